package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.gallery.GalleryFragment;

/** J7: the gallery lists MediaStore's pictures in albums and Next opens the tool its caller names. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.grantStoragePermissions();
        GalleryFragment.selectedImagePath = null;
    }

    // J7: a picture from MediaStore is picked in the Recent album; Next with tool EDITOR opens the editor with it.
    @Test
    public void pickedPhotoOpensTheEditorWithSelectedPhotos() throws Exception {
        File picture = AppTestSupport.insertPictureIntoMediaStore("gallery.jpg", "Camera", 300, 200);
        assertTrue(picture.length() > 0);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("tool", "EDITOR")).setup().get();
        AppTestSupport.settle();
        GalleryFragment fragment = (GalleryFragment) gallery.getSupportFragmentManager().findFragmentByTag("myFragmentTag");
        assertNotNull(fragment);
        assertEquals("Recent", fragment.albumAdapter.titles.get(0));
        assertEquals(2, fragment.albumTabs.getTabCount());

        RecyclerView grid = gallery.findViewById(R.id.gridView);
        assertNotNull("the album's grid is not shown", grid);
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() > 0, 5000));
        grid.getChildAt(0).performClick();
        assertEquals(picture.getAbsolutePath(), GalleryFragment.selectedImagePath);

        fragment.nextButton.performClick();
        AppTestSupport.settle();
        Intent next = AppTestSupport.nextStarted(gallery);
        assertNotNull("Next opened no screen", next);
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), next.getStringExtra("SELECTED_PHOTOS"));
    }
}
