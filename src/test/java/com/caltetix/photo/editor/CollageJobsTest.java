/*
 * Runs the collage screens end to end in Robolectric: photos added to MediaStore are handed to the
 * collage maker or the template collage, and the saved JPEG that the share screen receives is
 * checked pixel by pixel. Each test builds its activity from an Intent carrying the photo ids or
 * paths. It then polls with AppTestSupport.waitFor until the asynchronous loading has finished,
 * and only after that taps views. Saved pictures are read back from the share Intent's "path"
 * extra. View coordinates are scaled to the picture's size before sampling, and colours are
 * compared with assertNear, so small JPEG errors still pass.
 */
package com.caltetix.photo.editor;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import static com.caltetix.photo.editor.AppTestSupport.solidPicture;
import static com.caltetix.photo.editor.AppTestSupport.assertNear;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.widget.GridView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BabyShareActivity;
import com.caltetix.photo.editor.activities.CollageActivity;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.SelectImageActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J50, J8, J49, J5: collages from picked photos and collage templates. */
@RunWith(RobolectricTestRunner.class)
public class CollageJobsTest {

    /**
     * Runs before every test, so each one gets the server, storage permissions and manifest
     * providers set up again rather than relying on an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.createManifestProviders();
    }

    // J50: the picked photos fill the puzzle view's cells; Save writes them with a picked sticker (not its handles) and opens the share screen.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collageMakerLaysOutThePhotosAndSavesThem() throws Exception {
        // Two solid-colour pictures give colours that are easy to tell apart when the saved
        // collage is sampled later.
        long[] ids = AppTestSupport.addToMediaStore(solidPicture("green.jpg", Color.GREEN), solidPicture("yellow.jpg", Color.YELLOW));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMakerActivity.class).putExtra("KEY_DATA_RESULT", ids);
        CollageMakerActivity collage = Robolectric.buildActivity(CollageMakerActivity.class, intent).setup().visible().get();
        // waitFor gives back whether the condition held within the time limit, so a timeout fails
        // here with this message instead of a later null or index error.
        assertTrue("the photos never reached the collage", AppTestSupport.waitFor(() -> collage.puzzleView.getPuzzlePieces().size() == 2, 10000));
        // A sticker picked from the list stays selected (border and handle icons) until Save.
        Bitmap blue = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A plain 100×100 blue sticker lets one sampled pixel prove whether the sticker made it
        // into the saved picture.
        blue.eraseColor(Color.BLUE);
        collage.onStickerSelected(blue, 0);
        AppTestSupport.settle();
        // Mapping the point (0,0) through the sticker's matrix gives the sticker's top-left corner
        // in puzzle-view coordinates, which is where its handle icon sits while it is selected.
        float[] corner = new float[2];
        collage.puzzleView.getCurrentSticker().matrix.mapPoints(corner);

        collage.findViewById(R.id.save).performClick();
        assertTrue("Save opened nothing", AppTestSupport.waitFor(() -> shadowOf(collage).peekNextStartedActivity() != null, 10000));
        Intent share = AppTestSupport.nextStarted(collage);
        assertEquals(BabyShareActivity.class.getName(), share.getComponent().getClassName());
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(share.getStringExtra("path")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull("no picture at " + share.getStringExtra("path"), saved);
        // The saved picture need not be the view's size, so sx and sy turn view coordinates into
        // picture pixels. For example, a 500-wide view saved at 1000 gives sx = 2, and view x 40
        // becomes pixel 80.
        float sx = saved.getWidth() / (float) collage.puzzleView.getWidth();
        float sy = saved.getHeight() / (float) collage.puzzleView.getHeight();
        // The photos fill the cells in the order they finish loading: one cell each (seen beside the sticker in the middle).
        int[] cells = new int[2];
        // Each cell is sampled a tenth of its size in from its top-left corner. For a cell at left
        // 0 and width 300, that is view x 30, which keeps the sample away from the sticker in the
        // middle.
        for (int i = 0; i < 2; i++) {
            RectF area = collage.savedPuzzleLayout.getAreaRect(i);
            cells[i] = saved.getPixel((int) ((area.left + area.width() / 10) * sx), (int) ((area.top + area.height() / 10) * sy));
        }
        // Which cell gets which photo depends on loading order. Green has a high green channel and
        // little red, while yellow has a lot of red, so this test tells the two orders apart.
        boolean greenFirst = Color.green(cells[0]) > 200 && Color.red(cells[0]) < 60;
        assertNear(greenFirst ? Color.GREEN : Color.YELLOW, cells[0]);
        assertNear(greenFirst ? Color.YELLOW : Color.GREEN, cells[1]);
        // The sticker is in the picture without its border and the handle icon at its corner: the photo's colour there.
        for (int d = 1; d <= 9; d += 4) {
            int handle = saved.getPixel((int) ((corner[0] - d) * sx), (int) ((corner[1] - 1) * sy));
            assertTrue("the sticker's handle was saved: " + Integer.toHexString(handle), Color.green(handle) > 200 && Color.blue(handle) < 100);
        }
        // Twenty picture pixels right of and below the corner lie inside the 100-pixel sticker, so
        // this sample must be blue.
        assertNear(Color.BLUE, saved.getPixel((int) (corner[0] * sx) + 20, (int) (corner[1] * sy) + 20));

        // The background tool opens its panel from the collage's own background.
        RecyclerView tools = collage.toolsRecycler;
        // A RecyclerView only binds holders for visible rows, so the background tool at position 5
        // has to be scrolled into view before its holder can be found.
        tools.scrollToPosition(5);
        assertTrue(AppTestSupport.waitFor(() -> tools.findViewHolderForAdapterPosition(5) != null, 5000));
        tools.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.wrapTool).performClick();
        assertEquals(View.VISIBLE, collage.changeBackgroundLayout.getVisibility());
    }

    // J50: the photo collage asks before leaving on back, also after the question was dismissed by back.
    @Test
    public void photoCollageAsksAgainAfterTheExitQuestionWasDismissed() throws Exception {
        // makePicture gives a 200×200 file whose path is passed in, because this screen takes a
        // file path rather than MediaStore ids.
        File photo = AppTestSupport.makePicture("collage.jpg", 200, 200);
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class).putExtra("selected_image_path", photo.getAbsolutePath())).setup().get();
        collage.onBackPressed();
        assertTrue("back showed no exit dialog", collage.exitDialog.isShowing());
        // Dismissing with the dialog's own back must leave the activity able to show the same
        // dialog again on the next back press.
        collage.exitDialog.onBackPressed();
        AppTestSupport.settle();
        assertFalse(collage.exitDialog.isShowing());
        collage.onBackPressed();
        assertTrue("a second back showed no exit dialog", collage.exitDialog.isShowing());
    }

    // J8: two photos picked from MediaStore; Done opens the grid collage, or the template collage for a collage frame.
    @Test
    public void pickerHandsThePickedPhotosToTheCollageScreens() throws Exception {
        long[] ids = AppTestSupport.addToMediaStore(solidPicture("green.jpg", Color.GREEN), solidPicture("yellow.jpg", Color.YELLOW));
        // With isScrapBook false the picker is expected to hand off to the grid collage maker, not
        // the template screen.
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class).putExtra("isScrapBook", false);
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, plain).setup().visible().get();
        GridView grid = picker.findViewById(R.id.image_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Each click carries a picture's id. The array passed on must follow the pick order,
        // ids[0] then ids[1], which is why the check below compares it with ids exactly.
        grid.performItemClick(null, 1, ids[0]);
        grid.performItemClick(null, 0, ids[1]);
        picker.findViewById(R.id.done_button).performClick();
        Intent collage = AppTestSupport.nextStarted(picker);
        assertEquals(CollageMakerActivity.class.getName(), collage.getComponent().getClassName());
        assertArrayEquals(ids, collage.getLongArrayExtra("KEY_DATA_RESULT"));

        // Two holes of four fractions each: the top band from 0.05 to 0.475 of the height and the
        // bottom band from 0.525 to 0.95, both 0.05 to 0.95 wide.
        String config = "0.05,0.05,0.95,0.475;0.05,0.525,0.95,0.95";
        Intent frame = new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class).putExtra("isCollageFrame", true)
                .putExtra("maxImages", 2).putExtra("template_code", "birthday_collage_1").putExtra("images_config", config)
                .putExtra("template_url", "https://templates-cdn.example/templates/birthday_collage_1.png");
        SelectImageActivity framePicker = Robolectric.buildActivity(SelectImageActivity.class, frame).setup().visible().get();
        GridView frameGrid = framePicker.findViewById(R.id.image_grid);
        frameGrid.performItemClick(null, 1, ids[0]);
        framePicker.findViewById(R.id.done_button).performClick();
        // maxImages is 2, so Done with one pick must start nothing. nextStarted gives null when no
        // activity was started.
        assertNull("a two-hole frame took one photo", AppTestSupport.nextStarted(framePicker));
        frameGrid.performItemClick(null, 0, ids[1]);
        framePicker.findViewById(R.id.done_button).performClick();
        Intent template = AppTestSupport.nextStarted(framePicker);
        assertEquals(TemplateCollageActivity.class.getName(), template.getComponent().getClassName());
        assertArrayEquals(ids, template.getLongArrayExtra("photo_id_list"));
        assertEquals(config, template.getStringExtra("imagesConfig"));
        assertEquals("birthday_collage_1", template.getStringExtra("template_code"));
    }

    // J49: the photos fill the holes of the collage template downloaded from the server; Save writes the template over them.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void templateCollagePutsThePhotosInTheTemplateHolesAndSaves() throws Exception {
        long[] ids = AppTestSupport.addToMediaStore(solidPicture("green.jpg", Color.GREEN), solidPicture("yellow.jpg", Color.YELLOW));
        // An int array of zeros stands for no rotation on either photo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateCollageActivity.class)
                .putExtra("photo_id_list", ids).putExtra("photo_orientation_list", new int[2]).putExtra("is_scrap_book", false)
                .putExtra("imagesConfig", "0.05,0.05,0.95,0.475;0.05,0.525,0.95,0.95").putExtra("template_code", "birthday_collage_1")
                .putExtra("template_url", "https://templates-cdn.example/templates/birthday_collage_1.png");
        TemplateCollageActivity collage = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup().visible().get();
        // collageView stays null until the template and both photos have arrived, so its presence
        // marks the end of loading.
        assertTrue("the template or the photos never arrived", AppTestSupport.waitFor(() -> collage.collageView != null, 10000));

        collage.findViewById(R.id.imageViewSaveFinal).performClick();
        assertTrue("Save opened nothing", AppTestSupport.waitFor(() -> shadowOf(collage).peekNextStartedActivity() != null, 10000));
        Intent share = AppTestSupport.nextStarted(collage);
        assertEquals(BabyShareActivity.class.getName(), share.getComponent().getClassName());
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(share.getStringExtra("path")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Worked through the config: y 0.26 lies in the first hole (0.05 to 0.475), so it is
        // green. y 0.74 and 0.92 lie in the second (0.525 to 0.95), so they are yellow, which
        // shows the photo fills the hole down to its lower part.
        assertNear(Color.GREEN, pixelAt(saved, 0.5f, 0.26f));
        assertNear(Color.YELLOW, pixelAt(saved, 0.5f, 0.74f));
        assertNear(Color.YELLOW, pixelAt(saved, 0.5f, 0.92f));
        // At 0.02 × 0.02 the sample lies outside both holes, whose edges start at 0.05, so the
        // saved pixel must match the template image from the test server's data.
        Bitmap template = BitmapFactory.decodeFile("stubs/server-data/templates/birthday_collage_1.png");
        assertNear(pixelAt(template, 0.02f, 0.02f), pixelAt(saved, 0.02f, 0.02f));
    }

    /**
     * Turns fractions into a pixel: 0.5 of a 1000-wide bitmap gives x 500. Fractions must stay
     * below 1, because 1.0 would index one past the last pixel.
     */
    private static int pixelAt(Bitmap bitmap, float x, float y) {
        return bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
    }

}
