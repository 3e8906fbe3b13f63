/*
 * Drives GalleryActivity under Robolectric against pictures inserted into MediaStore. Each test
 * builds the activity with a "tool" extra, waits for the album grid to fill, taps its first cell
 * and then the fragment's Next button, and inspects the intent or activity result that follows.
 * GalleryFragment.selectedImagePath is a static that outlives any one activity, so setUp clears
 * it, and the second test checks that a new visit does not reuse it. pickFirstAndNext bundles the
 * tap sequence so the routing test can repeat it once per tool.
 */
package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.SketchActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.gallery.GalleryFragment;

/** J7: the gallery lists MediaStore's pictures in albums and Next opens the tool its caller names. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    /**
     * Each test starts with storage permissions granted and no remembered selection. Without the
     * reset, the static path could carry a pick over from an earlier test and make a Next
     * assertion pass or fail for the wrong reason.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.grantStoragePermissions();
        GalleryFragment.selectedImagePath = null;
    }

    // J7: a picture from MediaStore is picked in the Recent album; Next with tool EDITOR opens the editor with it.
    @Test
    public void pickedPhotoOpensTheEditorWithSelectedPhotos() throws Exception {
        // The picture is 300 by 200 in a Camera bucket. A non-zero length confirms that the insert
        // wrote real bytes before the gallery reads the picture.
        File picture = AppTestSupport.insertPictureIntoMediaStore("gallery.jpg", "Camera", 300, 200);
        assertTrue(picture.length() > 0);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("tool", "EDITOR")).setup().get();
        AppTestSupport.settle();
        // The fragment is looked up by the tag it is added under; its public fields are read
        // directly for the album and tab checks.
        GalleryFragment fragment = (GalleryFragment) gallery.getSupportFragmentManager().findFragmentByTag("myFragmentTag");
        assertNotNull(fragment);
        // Recent comes first, and with the one picture in one Camera bucket the tab strip holds
        // two tabs.
        assertEquals("Recent", fragment.albumAdapter.titles.get(0));
        assertEquals(2, fragment.albumTabs.getTabCount());

        RecyclerView grid = gallery.findViewById(R.id.gridView);
        assertNotNull("the album's grid is not shown", grid);
        // Grid cells appear only after loading, so the test polls for up to 5000 ms for a first
        // child instead of reading the grid at once. Tapping cell 0 must store that picture's
        // absolute path in the static selection.
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() > 0, 5000));
        grid.getChildAt(0).performClick();
        assertEquals(picture.getAbsolutePath(), GalleryFragment.selectedImagePath);

        // Next reads the stored selection. With tool EDITOR, the started intent targets
        // PhotoEditorActivity and carries the same path under SELECTED_PHOTOS.
        fragment.nextButton.performClick();
        AppTestSupport.settle();
        Intent next = AppTestSupport.nextStarted(gallery);
        assertNotNull("Next opened no screen", next);
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), next.getStringExtra("SELECTED_PHOTOS"));
    }

    // Rule: a pick is made on each visit; a second visit's Next with nothing picked asks for a picture.
    @Test
    public void secondVisitWithoutAPickAsksForOne() throws Exception {
        // The first visit picks and taps Next, which sets the static path. The second visit taps
        // Next without a pick, so the test passes only if opening the gallery again dropped the
        // earlier selection.
        AppTestSupport.insertPictureIntoMediaStore("visit.jpg", "Camera", 300, 200);
        assertNotNull(AppTestSupport.nextStarted(pickFirstAndNext(new Intent().putExtra("tool", "EDITOR"))));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtra("tool", "EDITOR")).setup().get();
        AppTestSupport.settle();
        ((GalleryFragment) gallery.getSupportFragmentManager().findFragmentByTag("myFragmentTag")).nextButton.performClick();
        AppTestSupport.settle();
        // Nothing starts, and the latest toast is the prompt to choose a picture.
        assertNull("Next opened the last visit's picture", AppTestSupport.nextStarted(gallery));
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the gallery with the caller's extras, taps the first picture and Next. */
    private static GalleryActivity pickFirstAndNext(Intent caller) throws InterruptedException {
        // There is no settle() between setup and the grid wait because waitFor already polls for
        // up to 5000 ms. settle() after Next runs before the caller reads the started intent or
        // the finish state.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, caller).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.gridView);
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() > 0, 5000));
        grid.getChildAt(0).performClick();
        GalleryFragment fragment = (GalleryFragment) gallery.getSupportFragmentManager().findFragmentByTag("myFragmentTag");
        fragment.nextButton.performClick();
        AppTestSupport.settle();
        return gallery;
    }

    // J7's routing by the tool extra: a frame template opens the frame editor with the decoded picture and
    // the template's frame; PRESETS gets the path; a cut-out, sketch or blur tool its static input bitmap and
    // openFrom (Body then hands its picture on to the editor); a caller asking for a result gets the path back
    // under "url".
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nextOpensTheToolTheCallerNames() throws Exception {
        // One picture is inserted, and each pickFirstAndNext below opens a fresh gallery over the
        // same MediaStore contents, so every run picks that same first cell.
        File picture = AppTestSupport.insertPictureIntoMediaStore("route.jpg", "Camera", 300, 200);
        // Each tool's static bitmap is cleared before its run. The non-null check that follows
        // then proves that this run's Next set it.
        PhotoEditorAllActivity.sourceBitmap = null;
        GalleryActivity gallery = pickFirstAndNext(new Intent().putExtra("tool", "template_frame")
                .putExtra("template_url", "https://templates-cdn.example/templates/baby_frame_1.png"));
        Intent next = AppTestSupport.nextStarted(gallery);
        assertEquals(PhotoEditorAllActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://templates-cdn.example/templates/baby_frame_1.png", next.getStringExtra("template_url"));
        assertNotNull("the frame editor got no picture", PhotoEditorAllActivity.sourceBitmap);

        next = AppTestSupport.nextStarted(pickFirstAndNext(new Intent().putExtra("tool", "PRESETS")));
        assertEquals(PresetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), next.getStringExtra("SELECTED_PHOTOS"));

        DripActivity.sourceBitmap = null;
        next = AppTestSupport.nextStarted(pickFirstAndNext(new Intent().putExtra("tool", "DRIP")));
        assertEquals(DripActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("openDripItem", next.getStringExtra("openFrom"));
        assertNotNull("the drip screen got no picture", DripActivity.sourceBitmap);

        SketchActivity.sourceBitmap = null;
        next = AppTestSupport.nextStarted(pickFirstAndNext(new Intent().putExtra("tool", "SKETCH_OUT")));
        assertEquals(SketchActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull("the sketch screen got no picture", SketchActivity.sourceBitmap);

        BgBlurActivity.sharedBitmap = null;
        next = AppTestSupport.nextStarted(pickFirstAndNext(new Intent().putExtra("tool", "BG_BLUR")));
        assertEquals(BgBlurActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("openBg", next.getStringExtra("openFrom"));
        assertNotNull("the background blur screen got no picture", BgBlurActivity.sharedBitmap);

        // Body opened from the gallery hands its picture on to the editor when saved.
        next = AppTestSupport.nextStarted(pickFirstAndNext(new Intent().putExtra("tool", "BODY")));
        // BodyActivity is built from the intent the gallery started, and save() hands the picture
        // on. The editor intent carries MESSAGE "done", and the holder's static bitmap must be the
        // very same object as BodyActivity's source (reference equality, not an equal copy).
        BodyActivity body = Robolectric.buildActivity(BodyActivity.class, next).setup().get();
        body.save();
        Intent editor = AppTestSupport.nextStarted(body);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("done", editor.getStringExtra("MESSAGE"));
        assertTrue(BodyActivity.sourceBitmap == holder.BitmapHolder.bitmap);

        // With tool activity_result the gallery opens nothing. It finishes with RESULT_OK, and the
        // picked path sits under "url" in the result intent, which is read through the Robolectric
        // shadow.
        gallery = pickFirstAndNext(new Intent().putExtra("tool", "activity_result"));
        ShadowActivity shadow = shadowOf(gallery);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(picture.getAbsolutePath(), shadow.getResultIntent().getStringExtra("url"));
    }
}
