// Stand-in for a reactive library's Flowable.create (renamed package): SourceEmitter hands each
// emitted value to its consumer.
package emitting;

import functions.ValueConsumer;
import streams.ValueEmitter;

public final class EmitterSource {
    private EmitterSource() {}

    public static class SourceEmitter<T> implements ValueEmitter<T> {
        private final ValueConsumer consumer;

        public SourceEmitter(ValueConsumer consumer) {
            this.consumer = consumer;
        }

        @Override
        public void emit(T value) {
            consumer.accept(value);
        }
    }
}
