// Stand-in for the remote-config settings (shrunk name): a = minimum fetch interval in seconds.
package cd;

public class f_2 {
    public final long a;

    public f_2(a_2 builder) {
        this.a = builder.a;
    }

    public static class a_2 {
        long a;

        public a_2 a(long seconds) {
            this.a = seconds;
            return this;
        }
    }
}
