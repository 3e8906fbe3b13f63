// Stand-in for an ads SDK delegate (renamed package): told when the ad's state changes.
package adsdk;

public interface AdDelegate {
    void notifyChanged();
}
