// Stand-in for RxJava's Maybe.fromCallable (shrunk name): holds the callable.
package jf;

import java.util.concurrent.Callable;

public class d_2 {
    public final Callable<?> a;

    public d_2(Callable<?> callable) {
        this.a = callable;
    }
}
