/*
 * Opens PhotoEditorActivity on generated pictures and checks three things: saving, the watermark
 * for unpaid and paid users, and the rules for opening input. Every test runs with the
 * DecodingMediaStoreImages shadow. saveAndShare is the shared save path: tap the final Save, wait
 * for the next started intent, check that it targets BabyShareActivity with a path under
 * Pictures/FotoMelon, then decode and check the file. The paid state in PrefsHelper is global, so
 * the paid test restores it in a finally block.
 */
package com.caltetix.photo.editor;

import static com.caltetix.photo.editor.AppTestSupport.openEditor;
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

import host.DecodingMediaStoreImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dialog.PrefsHelper;

/** The photo editor: open a picture, edit it and save it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DecodingMediaStoreImages.class)
public class EditorJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
    }

    /** Saves through the editor's Save, checks the share screen and the folder, and returns the saved picture. */
    private static Bitmap saveAndShare(PhotoEditorActivity editor) throws InterruptedException {
        editor.findViewById(R.id.imageViewSaveFinal).performClick();
        Intent[] next = new Intent[1];
        // The lambda stores the started intent into the one-element array, because lambdas can
        // only capture effectively final locals.
        assertTrue("save opened no screen", AppTestSupport.waitFor(() -> (next[0] = AppTestSupport.nextStarted(editor)) != null, 15000));
        assertEquals(BabyShareActivity.class.getName(), next[0].getComponent().getClassName());
        File saved = new File(next[0].getStringExtra("path"));
        // The saved file's parent folder must equal Pictures/FotoMelon under external storage,
        // compared as File objects.
        assertEquals(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/FotoMelon"),
                saved.getParentFile());
        Bitmap result = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertNotNull("the saved file is no picture", result);
        // A width of 320 shows the picture was saved at the opened 320x240 size, not rescaled.
        assertEquals(320, result.getWidth());
        // The pixel at (5, 5) lies in the picture's ground, which must stay blue: blue above 150
        // and red below 100.
        int corner = result.getPixel(5, 5);
        assertTrue("the blue ground is not in the saved picture", Color.blue(corner) > 150 && Color.red(corner) < 100);
        return result;
    }

    // J15: a picture file opened with SELECTED_PHOTOS is saved under Pictures, with the watermark for an
    // unpaid user, and shown in BabyShareActivity.
    @Test
    public void savedPictureGoesUnderPicturesWithTheWatermarkAndToTheShareScreen() throws Exception {
        AppTestSupport.settle();
        // Storage is marked mounted before the editor opens, so the save has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoEditorActivity editor = openEditor(AppTestSupport.makePicture("editor.jpg", 320, 240));
        assertFalse(PrefsHelper.getState());
        assertEquals("an unpaid user gets the watermark", View.VISIBLE, editor.watermarkView.getVisibility());
        assertTrue("the picture is not shown", AppTestSupport.waitFor(() -> editor.editorView.getVisibility() == View.VISIBLE, 2000));

        // (160, 120) is the centre of the 320x240 picture, where the red disc lies.
        int centre = saveAndShare(editor).getPixel(160, 120);
        assertTrue("the red disc is not in the saved picture", Color.red(centre) > 100 && Color.blue(centre) < 60);
        // Red above 100 but below 180 means the disc is present and darkened by the watermark. The
        // paid test instead demands red above 200.
        assertTrue("the watermark is not in the saved picture: " + Integer.toHexString(centre), Color.red(centre) < 180);
    }

    // A paid user's picture is saved without the watermark.
    @Test
    public void paidUsersPictureIsSavedWithoutTheWatermark() throws Exception {
        AppTestSupport.settle();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The paid state is set before the editor opens, so the watermark is hidden from the
        // start. The finally block puts it back so that later tests again see an unpaid user.
        PrefsHelper.setState(true);
        try {
            PhotoEditorActivity editor = openEditor(AppTestSupport.makePicture("paid.jpg", 320, 240));
            assertEquals(View.GONE, editor.watermarkView.getVisibility());
            int centre = saveAndShare(editor).getPixel(160, 120);
            assertTrue("the saved red disc is darkened: " + Integer.toHexString(centre), Color.red(centre) > 200 && Color.blue(centre) < 60);
        } finally {
            PrefsHelper.setState(false);
        }
    }

    // J15's opening rules: a picture is capped at 1280 px on its long side and turned as its EXIF
    // orientation says; a tool's result in the holder, with MESSAGE "done", opens as the picture; a file
    // that is no picture closes the editor with "Unsupported File!!".
    @Test
    public void openedPictureIsCappedTurnedByExifAndTakenFromTheHolder() throws Exception {
        File wide = AppTestSupport.makePicture("wide.jpg", 2560, 1000);
        android.media.ExifInterface exif = new android.media.ExifInterface(wide.getAbsolutePath());
        // The ORIENTATION_ROTATE_90 tag is written into the file itself, so the editor has to read
        // it from EXIF when opening.
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, String.valueOf(android.media.ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap opened = openEditor(wide).editorView.getCurrentBitmap();
        // The 2560x1000 picture is scaled by 1280/2560 = 0.5 to 1280x500, then turned 90 degrees
        // to 500x1280.
        assertEquals(500, opened.getWidth());
        assertEquals(1280, opened.getHeight());

        Bitmap result = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.GREEN);
        // The holder is filled before the activity is built with MESSAGE "done", so the editor
        // opens this bitmap instead of reading a file.
        holder.BitmapHolder.bitmap = result;
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra("MESSAGE", "done")).setup().get();
        assertTrue("the holder's picture did not open", AppTestSupport.waitFor(() -> editor.editorView.getCurrentBitmap() != null, 10000));
        Bitmap shown = editor.editorView.getCurrentBitmap();
        assertEquals(300, shown.getWidth());
        // (150, 100) is the centre of the 300x200 green bitmap.
        assertEquals(Color.GREEN, shown.getPixel(150, 100));

        File notAPicture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.jpg");
        // The file has a .jpg name but plain text bytes, so the name alone must not let it open.
        java.nio.file.Files.write(notAPicture.toPath(), "not a picture".getBytes());
        PhotoEditorActivity refused = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra("SELECTED_PHOTOS", notAPicture.getAbsolutePath())).setup().get();
        assertTrue("the editor stayed open on a file that is no picture", AppTestSupport.waitFor(refused::isFinishing, 10000));
        assertEquals("Unsupported File!!", ShadowToast.getTextOfLatestToast());
    }
}
