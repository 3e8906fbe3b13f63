package listener;

/** Told whether the device is online whenever the connection changes. */
public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected);
}
