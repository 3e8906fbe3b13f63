package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BabyShareActivity;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J50, J8, J49, J5: collages from picked photos and collage templates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.createManifestProviders();
    }

    // J50: the picked photos fill the puzzle view's cells; Save writes them and opens the share screen.
    @Test
    public void collageMakerLaysOutThePhotosAndSavesThem() throws Exception {
        long[] ids = AppTestSupport.addToMediaStore(solidPicture("green.jpg", Color.GREEN), solidPicture("yellow.jpg", Color.YELLOW));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMakerActivity.class).putExtra("KEY_DATA_RESULT", ids);
        CollageMakerActivity collage = Robolectric.buildActivity(CollageMakerActivity.class, intent).setup().visible().get();
        assertTrue("the photos never reached the collage", AppTestSupport.waitFor(() -> collage.puzzleView.getPuzzlePieces().size() == 2, 10000));

        AppTestSupport.acceptSaves(collage);
        collage.findViewById(R.id.save).performClick();
        assertTrue("Save opened nothing", AppTestSupport.waitFor(() -> shadowOf(collage).peekNextStartedActivity() != null, 10000));
        Intent share = AppTestSupport.nextStarted(collage);
        assertEquals(BabyShareActivity.class.getName(), share.getComponent().getClassName());
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(share.getStringExtra("path")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull("no picture at " + share.getStringExtra("path"), saved);
        float sx = saved.getWidth() / (float) collage.puzzleView.getWidth();
        float sy = saved.getHeight() / (float) collage.puzzleView.getHeight();
        // The photos fill the cells in the order they finish loading: one cell each.
        int[] cells = new int[2];
        for (int i = 0; i < 2; i++) {
            RectF area = collage.savedPuzzleLayout.getAreaRect(i);
            cells[i] = saved.getPixel((int) (area.centerX() * sx), (int) (area.centerY() * sy));
        }
        boolean greenFirst = Color.green(cells[0]) > 200 && Color.red(cells[0]) < 60;
        assertNear(greenFirst ? Color.GREEN : Color.YELLOW, cells[0]);
        assertNear(greenFirst ? Color.YELLOW : Color.GREEN, cells[1]);
    }

    private static File solidPicture(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        return file;
    }

    private static void assertNear(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%06X, got #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF), d < 60);
    }
}
