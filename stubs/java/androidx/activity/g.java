// Stand-in for a shrunk androidx runnable posted by the app with a kind and a target; its body is the
// app's own code, which a stand-in cannot reach, so running it changes nothing.
package androidx.activity;

public final class g implements Runnable {
    public final int a;
    public final Object b;

    public g(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
    }
}
