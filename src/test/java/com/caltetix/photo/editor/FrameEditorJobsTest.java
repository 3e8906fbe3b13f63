package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BabyShareActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** J34, J25, J27: the frame editor, and the editor's shape and preset tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void assertNear(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%06X, got #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF), d < 60);
    }

    // J34: the frame comes from template_url; the photo picked through the "change" tool lies under it; Save writes both and opens the share screen.
    @Test
    public void photoUnderTheDownloadedFrameIsSaved() throws Exception {
        PhotoEditorAllActivity.sourceBitmap = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorAllActivity.class)
                .putExtra("openFrom", "openFrame").putExtra("template_code", "baby_frame_1")
                .putExtra("template_url", "https://templates-cdn.example/templates/baby_frame_1.png");
        PhotoEditorAllActivity editor = Robolectric.buildActivity(PhotoEditorAllActivity.class, intent).setup().visible().get();
        assertTrue("the frame never arrived", AppTestSupport.waitFor(() -> editor.photoEditorView != null
                && editor.photoEditorView.getCurrentBitmap() != null && editor.toolsRecycler.findViewHolderForAdapterPosition(0) != null, 10000));

        editor.toolsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        Intent gallery = AppTestSupport.nextStarted(editor);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("activity_result", gallery.getStringExtra("tool"));
        File photo = AppTestSupport.makePicture("under-frame.jpg", 240, 180);
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", photo.getPath()));
        assertTrue("the photo never showed", AppTestSupport.waitFor(() -> editor.coverView.getDrawable() != null, 5000));

        editor.findViewById(R.id.imageViewSaveFinal).performClick();
        Intent[] share = new Intent[1];
        assertTrue("Save opened nothing", AppTestSupport.waitFor(() -> (share[0] = AppTestSupport.nextStarted(editor)) != null, 15000));
        assertEquals(BabyShareActivity.class.getName(), share[0].getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share[0].getStringExtra("path"));
        assertNotNull(saved);
        Bitmap frame = BitmapFactory.decodeFile("stubs/server-data/templates/baby_frame_1.png");
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue("the photo's red disc is not under the frame: " + Integer.toHexString(centre),
                Color.red(centre) > 180 && Color.blue(centre) < 90);
        assertEquals(255, Color.alpha(frame.getPixel(3, 3)));
        assertNear(frame.getPixel(3, 3), saved.getPixel(3 * saved.getWidth() / frame.getWidth(), 3 * saved.getHeight() / frame.getHeight()));
    }
}
