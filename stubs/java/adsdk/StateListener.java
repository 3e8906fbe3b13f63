// Stand-in for an ads SDK state listener (renamed package).
package adsdk;

public interface StateListener {
    void onStateChanged(boolean z);
}
