// Stand-in for RxJava's Maybe.create (shrunk name); a_2 = its emitter: a = the observer,
// a() disposes, b() reports an error once.
package lf;

import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
    public static class a_2 extends AtomicReference<Object> {
        public final Observer a;

        public a_2(Observer observer) {
            this.a = observer;
        }

        public void a() {
            Object previous = getAndSet(ff.b_2.DISPOSED);
            if (previous instanceof bf.b_2) ((bf.b_2) previous).g();
        }

        public void b(Exception e) {
            if (get() != ff.b_2.DISPOSED) a.onError(e);
        }
    }

    public interface Observer {
        void onError(Throwable e);

        void onSuccess(Object value);
    }
}
