package callbacks;

import app.editor.adapter.AdjustAdapter;

/** Told which adjustment (brightness, contrast, ...) of the adjust list was tapped. */
public interface AdjustListener {
    void onAdjustChanged(AdjustAdapter.AdjustItem item);
}
