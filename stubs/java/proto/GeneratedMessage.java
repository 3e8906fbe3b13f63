// Stand-in for protobuf-lite's GeneratedMessageLite (renamed package): a message whose builder edits
// its instance in place and copies it first once it has been built.
package proto;

public abstract class GeneratedMessage implements Cloneable {
    protected GeneratedMessage copy() {
        try {
            return (GeneratedMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class Builder<M extends GeneratedMessage> {
        public M instance;
        private boolean built;

        public Builder(M instance) {
            this.instance = instance;
        }

        @SuppressWarnings("unchecked")
        public void ensureMutable() {
            if (built) {
                instance = (M) instance.copy();
                built = false;
            }
        }

        public M build() {
            built = true;
            return instance;
        }
    }
}
