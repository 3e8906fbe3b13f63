// Stand-in for the crash reporter's binary image record (renamed package).
package model;

public final class BinaryImage {
    public final String name;
    public final long size;
    public final String uuid;
    public final long baseAddress;

    BinaryImage(Builder b) {
        name = b.name;
        size = b.size;
        uuid = b.uuid;
        baseAddress = b.baseAddress;
    }

    public static final class Builder {
        public String name;
        public long size;
        public String uuid;
        public long baseAddress;

        public BinaryImage build() {
            return new BinaryImage(this);
        }
    }
}
