package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import holder.BitmapHolder;
import theme.ThemeSettings;

/** J48, J46, J47, J28: the template and frame editors, started the way their callers start them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEditJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The test picture decoded the way GalleryFragment hands it to a tool's static field. */
    private static Bitmap inputPicture() throws Exception {
        File file = AppTestSupport.makePicture("input.jpg", 240, 180);
        return ThemeSettings.loadScaledBitmap(RuntimeEnvironment.getApplication(), Uri.fromFile(file), 1000, 1000);
    }

    private static void assertDisc(int pixel) {
        assertTrue("not the red disc: " + Integer.toHexString(pixel),
                Color.alpha(pixel) == 255 && Color.red(pixel) > 180 && Color.blue(pixel) < 90);
    }

    // J48: a frame downloaded from the server lies over the photo; Save hands both to the editor.
    @Test
    public void borderLaysTheDownloadedFrameOverThePhotoAndSaves() throws Exception {
        BorderActivity.sharedBitmap = inputPicture();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BorderActivity.class)
                .putExtra("tool", "FRAME").putExtra("openFrom", "openFrame").putExtra("booleanServicfeStatus", true);
        BorderActivity border = Robolectric.buildActivity(BorderActivity.class, intent).setup().visible().get();
        assertTrue("the photo never showed", AppTestSupport.waitFor(() -> border.coverImage.getDrawable() != null, 5000));

        border.tabLayout.getTabAt(2).select();
        border.onBgSelected(1);
        assertTrue("the frame never arrived", AppTestSupport.waitFor(() -> border.frameImage.getDrawable() != null, 10000));
        Bitmap frame = BitmapFactory.decodeFile(new File(border.getExternalFilesDir(null), "assets/frame/frame_1.webp").getPath());
        assertNotNull(frame);

        BitmapHolder.bitmap = null;
        border.findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.imageViewSave).performClick();
        assertTrue("Save finished nothing", AppTestSupport.waitFor(() -> border.isFinishing(), 10000));
        assertNotNull("Save handed nothing on", BitmapHolder.bitmap);
        Intent editor = AppTestSupport.nextStarted(border);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("done", editor.getStringExtra("MESSAGE"));
        Bitmap saved = BitmapHolder.bitmap;
        assertDisc(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // The frame's opaque edge covers the photo where the frame lies.
        float[] corner = {3, 3};
        Matrix m = new Matrix(border.frameImage.getImageMatrix());
        m.mapPoints(corner);
        int framePixel = frame.getPixel(3, 3);
        assertEquals(255, Color.alpha(framePixel));
        assertEquals(framePixel, saved.getPixel((int) corner[0], (int) corner[1]));
    }
}
