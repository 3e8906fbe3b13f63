/*
 * Wraps a PhotoEditorView, taking its GL surface view and brush view once at construction. It
 * replaces the brush view's listener with one that forwards to editorListener. That field is read
 * on every event, so a screen may set it at any time after construction, and events arriving while
 * it is null are dropped. The other methods delegate directly to the view or its brush.
 */
package editor;

import android.content.Context;

import app.editor.BitmapCallback;
import com.caltetix.photo.editor.Editor.BrushDrawingView;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import gl.ImageGLSurfaceView;

/**
 * Drives a PhotoEditorView: its filter, its brush (on or off, undo / redo), clearing, and the
 * final picture.
 */
public class EditorController {
    public final Context context;
    public final PhotoEditorView editorView;
    public final ImageGLSurfaceView glSurfaceView;
    public final BrushDrawingView brushDrawingView;
    /**
     * May be null; read by the forwarding listener on each event.
     */
    public EditorListener editorListener;

    /**
     * Only carries the context and view into the constructor.
     */
    public static class Builder {
        public final Context context;
        public final PhotoEditorView editorView;

        public Builder(Context context, PhotoEditorView editorView) {
            this.context = context;
            this.editorView = editorView;
        }
    }

    public EditorController(Builder builder) {
        this.context = builder.context;
        this.editorView = builder.editorView;
        // Read once here, so these fields keep whatever the view returned at construction.
        this.glSurfaceView = editorView.getGLSurfaceView();
        this.brushDrawingView = editorView.brushDrawingView;
        // Overwrites any listener already set on the brush view.
        brushDrawingView.editorListener = new EditorListener() {
            @Override
            public void onStartViewChangeListener() {
                if (editorListener != null) {
                    editorListener.onStartViewChangeListener();
                }
            }

            @Override
            public void onStopViewChangeListener() {
                if (editorListener != null) {
                    editorListener.onStopViewChangeListener();
                }
            }

            @Override
            public void onAddViewListener(int numberOfAddedViews) {
                if (editorListener != null) {
                    editorListener.onAddViewListener(numberOfAddedViews);
                }
            }

            @Override
            public void onRemoveViewListener(int numberOfAddedViews) {
                if (editorListener != null) {
                    editorListener.onRemoveViewListener(numberOfAddedViews);
                }
            }
        };
    }

    /** Turns drawing on the photo on or off; while on, touches draw instead of moving stickers. */
    public void setBrushDrawingMode(boolean enabled) {
        brushDrawingView.setBrushDrawingMode(enabled);
    }

    public void setFilterEffect(String config) {
        editorView.setFilterEffect(config);
    }

    public boolean undo() {
        // Returns whatever the brush view's undo reports.
        return brushDrawingView.undo();
    }

    public boolean redo() {
        return brushDrawingView.redo();
    }

    /** Removes all brush strokes and stickers. */
    public void clearAllViews() {
        // Clears brush strokes, removes stickers, then resets the view, in that order.
        brushDrawingView.clearAll();
        editorView.removeAllStickers();
        editorView.resetView();
    }

    /** Renders the edited picture (filter, brush and stickers) and hands it to the callback. */
    public void saveAsBitmap(BitmapCallback callback) {
        // Runs synchronously: the callback receives the bitmap before this method returns, on the
        // calling thread.
        callback.onBitmapReady(editorView.renderResult());
    }
}
