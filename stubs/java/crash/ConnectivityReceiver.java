// Stand-in for the crash-reporting core (renamed package): holds the collection gate.
package crash;

public class ConnectivityReceiver {
    public final CollectionGate collectionGate;

    public ConnectivityReceiver(platform.CoreApp app) {
        this.collectionGate = new CollectionGate(app);
    }
}
