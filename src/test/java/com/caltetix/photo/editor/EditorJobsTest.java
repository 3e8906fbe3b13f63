package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BabyShareActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import ads.AdManager;
import app.dialog.PrefsHelper;

/** The photo editor: open a picture, edit it and save it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTestSupport.DecodingMediaStoreImages.class)
public class EditorJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
    }

    private static PhotoEditorActivity openEditor(File picture) throws InterruptedException {
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra("SELECTED_PHOTOS", picture.getAbsolutePath())).setup().get();
        assertTrue("the picture did not load", AppTestSupport.waitFor(() -> editor.editorView.getCurrentBitmap() != null, 10000));
        return editor;
    }

    // J15: a picture file opened with SELECTED_PHOTOS is saved under Pictures and shown in BabyShareActivity.
    @Test
    public void savedPictureGoesUnderPicturesAndToTheShareScreen() throws Exception {
        AdManager.watermarkEnabled = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = AppTestSupport.makePicture("editor.jpg", 320, 240);
        PhotoEditorActivity editor = openEditor(picture);
        assertFalse(PrefsHelper.getState());
        assertEquals("an unpaid user gets the watermark", View.VISIBLE, editor.watermarkView.getVisibility());

        editor.findViewById(R.id.imageViewSaveFinal).performClick();
        Intent[] next = new Intent[1];
        assertTrue("save opened no screen", AppTestSupport.waitFor(() -> (next[0] = AppTestSupport.nextStarted(editor)) != null, 15000));
        assertEquals(BabyShareActivity.class.getName(), next[0].getComponent().getClassName());
        File saved = new File(next[0].getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/FotoMelon"),
                saved.getParentFile());
        Bitmap result = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertNotNull("the saved file is no picture", result);
        assertEquals(320, result.getWidth());
        int centre = result.getPixel(160, 120);
        int corner = result.getPixel(5, 5);
        assertTrue("the red disc is not in the saved picture", Color.red(centre) > 150 && Color.blue(centre) < 100);
        assertTrue("the blue ground is not in the saved picture", Color.blue(corner) > 150 && Color.red(corner) < 100);
    }
}
