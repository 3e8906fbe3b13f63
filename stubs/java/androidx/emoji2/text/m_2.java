// Stand-in for a shrunk runnable the app posts with a kind and a target; its body is the app's own code,
// which a stand-in cannot reach, so running it changes nothing.
package androidx.emoji2.text;

public final class m_2 implements Runnable {
    public final int a;
    public final Object b;

    public m_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
    }
}
