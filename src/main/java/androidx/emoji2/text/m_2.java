// The app's own runnable under its shrunk name. PhotoEditorActivity.refreshEditorView posts it (kind 1)
// once a picture is in place, to show the editor view that onCreate keeps hidden until then.
package androidx.emoji2.text;

import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class m_2 implements Runnable {
    public final int a;
    public final Object b;

    public m_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        if (a == 1 && b instanceof PhotoEditorActivity) {
            ((PhotoEditorActivity) b).editorView.setVisibility(View.VISIBLE);
        }
    }
}
