// Stand-in for RxJava's DisposableHelper (shrunk name): DISPOSED marks a disposed reference.
package ff;

public enum b_2 implements bf.b_2 {
    DISPOSED;

    @Override
    public void g() {}
}
