// Stand-in for the shrunk androidx ConstraintSet.
package androidx.constraintlayout.widget;

public class b_2 extends ConstraintSet {
}
