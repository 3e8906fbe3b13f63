// Stand-in for in-app messaging's impression counter (shrunk name, renamed package): a = client.
package app.inapp;

public class n1 {
    public final f1_2 a;

    public n1(f1_2 client) {
        this.a = client;
    }
}
