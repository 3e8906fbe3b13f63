package app.callback;

/** The preset screen as host of its editor: page, load, intensity and scroll changes. */
public interface EditorHost {
    void onPageChanged(int position);

    void onLoadComplete();

    void onIntensityChanged(int intensity);

    void onScrollStateChanged(int newState);

    void onEditorReset();
}
