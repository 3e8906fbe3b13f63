package app.download;

/** Told by the asset download tasks whether the file is in place (downloaded or already present). */
public interface DownloadCallback {
    void onComplete(boolean success);
}
