package gallery;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;

/**
 * The home screen's collage picker as a full-screen sheet: the multi-photo picker in a dialog.
 * Multiple means a scrapbook of the picked photos; otherwise they go to the grid collage.
 */
public class GallerySheet extends Dialog {
    public final ImagePicker picker;
    /** Videos are listed only when set; the picker reads images alone, so this stays false. */
    public boolean showVideos;

    public GallerySheet(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_NoActionBar);
        View content = activity.getLayoutInflater().inflate(R.layout.activity_select_image, null);
        setContentView(content);
        picker = new ImagePicker(activity, content);
        picker.dialog = this;
    }

    public void setMultiple(boolean multiple) {
        picker.setScrapBook(multiple);
    }

    public void setMaxCount(int max) {
        picker.setMaxSelection(max);
    }
}
