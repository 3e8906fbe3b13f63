// Stand-in for RxJava's Maybe.doOnComplete / peek (shrunk name): subscribe() calls the source,
// hands a value to the consumer, and runs onComplete.
package jf;

public class f_2 {
    public final d_2 source;
    public final gf.a_2.c_2 consumer;
    public final ef.a_2 onComplete;

    public f_2(d_2 source, gf.a_2.c_2 consumer, ef.a_2 onComplete) {
        this.source = source;
        this.consumer = consumer;
        this.onComplete = onComplete;
    }

    public void subscribe() throws Exception {
        Object value = source.a.call();
        if (value != null) consumer.accept(value);
        onComplete.run();
    }
}
