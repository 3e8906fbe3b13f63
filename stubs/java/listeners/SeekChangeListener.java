// Stand-in for IndicatorSeekBar's OnSeekChangeListener under this renamed package.
package listeners;

public interface SeekChangeListener {
    void onProgressChanged();

    void onStartTracking();

    void onStopTracking();
}
