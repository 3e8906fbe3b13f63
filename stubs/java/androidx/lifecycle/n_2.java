// Stand-in for a shrunk androidx lifecycle type (a ViewModel); the code only names it.
package androidx.lifecycle;

public abstract class n_2 {
}
