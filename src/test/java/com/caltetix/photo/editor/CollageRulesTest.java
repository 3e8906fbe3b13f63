/*
 * Checks the rules the collage screens are built on, below the level of whole user journeys, by
 * reaching into activity fields such as collageView.pages, puzzleView pieces and the pieces'
 * bitmaps. Photos come from MediaStore with clear solid colours, and results are judged by
 * sampling the centre pixel of each piece. The private helpers build a template collage, tap a
 * piece and then its tool row, send raw touch events, and pop an activity started for a result
 * after checking its request code. Gallery results are delivered with receiveResult, so no real
 * gallery screen runs. The premium test saves and restores AdManager.rewardEnabled so later tests
 * see it unchanged.
 */
package com.caltetix.photo.editor;

import static com.caltetix.photo.editor.AppTestSupport.tapTemplate;
import static com.caltetix.photo.editor.AppTestSupport.solidPicture;
import static com.caltetix.photo.editor.AppTestSupport.assertNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;

import java.util.List;

import ads.AdManager;
import app.dialog.PrefsHelper;
import app.editor.adapter.TemplateAdapter2;
import collage.CollagePiece;
import holder.BitmapHolder;
import puzzle.PuzzlePiece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules J49 and J50 rest on: the holes of imagesConfig, piece swap/replace/delete, premium collages locked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageRulesTest {

    /**
     * Runs before every test, so each one gets the server, storage permissions and providers set
     * up again.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
        AppTestSupport.createManifestProviders();
    }

    // The holes of imagesConfig take the photos in order: rectangles and polygons, a mask name shapes
    // its photo and '*' marks the page's main piece; with no config the photos get three grid pages.
    @Test
    public void templateCollagePutsThePhotosInTheHolesItsConfigNames() throws Exception {
        long[] ids = AppTestSupport.addToMediaStore(solidPicture("green.jpg", Color.GREEN), solidPicture("yellow.jpg", Color.YELLOW));
        // The first hole is four numbers, a rectangle over the left part. The second hole is eight
        // numbers, four corner points of a polygon over the right part. Its "heart" name gives
        // that photo a mask, and "*" makes it the page's main piece, index 1.
        TemplateCollageActivity sides = startTemplateCollage(ids, "0.05,0.05,0.45,0.95;*heart:0.55,0.05,0.95,0.05,0.95,0.95,0.55,0.95");
        assertEquals(1, sides.collageView.pages.size());
        CollagePiece left = sides.collageView.pages.get(0).pieces[0];
        CollagePiece right = sides.collageView.pages.get(0).pieces[1];
        // Both holes span 0.05 to 0.95 of the height but only 0.4 of the width, so they should sit
        // side by side at the same top and with near-equal widths. The 2-pixel slack absorbs
        // rounding.
        assertTrue("the holes are not side by side", left.touchRect.right < right.touchRect.left);
        assertEquals(left.touchRect.top, right.touchRect.top, 2);
        assertEquals(left.touchRect.width(), right.touchRect.width(), 2);
        assertTrue("a hole is not taller than wide", left.touchRect.height() > 2 * left.touchRect.width());
        assertNear(Color.GREEN, centre(left.bitmap));
        assertNear(Color.YELLOW, centre(right.bitmap));
        assertNull(left.mask);
        assertNotNull("the heart hole has no mask", right.mask);
        assertEquals(1, sides.collageView.pages.get(0).mainIndex);

        // An empty config makes the screen build its own pages, three of them: a grid, rows and
        // columns.
        TemplateCollageActivity grid = startTemplateCollage(ids, "");
        assertEquals("grid, rows and columns", 3, grid.collageView.pages.size());
        Rect first = grid.collageView.pages.get(0).pieces[0].touchRect;
        Rect second = grid.collageView.pages.get(0).pieces[1].touchRect;
        // The 1-pixel slack allows neighbouring rounded rectangles to share or overlap an edge.
        assertTrue("the grid page does not put two photos side by side", first.right <= second.left + 1);
        first = grid.collageView.pages.get(1).pieces[0].touchRect;
        second = grid.collageView.pages.get(1).pieces[1].touchRect;
        assertTrue("the rows page does not stack the photos", first.bottom <= second.top + 1);
    }

    // J49 cell actions: Swap exchanges the two photos, and Replace puts the gallery's picture in the tapped cell.
    @Test
    public void templateCollageCellActionsSwapAndReplaceThePhotos() throws Exception {
        long[] ids = AppTestSupport.addToMediaStore(solidPicture("green.jpg", Color.GREEN), solidPicture("yellow.jpg", Color.YELLOW));
        TemplateCollageActivity collage = startTemplateCollage(ids, "0.05,0.05,0.95,0.475;0.05,0.525,0.95,0.95");
        // Swap must exchange the photos on every page and also in the activity's bitmaps array,
        // which is why both are checked.
        collage.findViewById(R.id.relativeLayoutSwap).performClick();
        for (int page = 0; page < collage.collageView.pages.size(); page++) {
            assertNear(Color.YELLOW, centre(collage.collageView.pages.get(page).pieces[0].bitmap));
            assertNear(Color.GREEN, centre(collage.collageView.pages.get(page).pieces[1].bitmap));
        }
        assertNear(Color.YELLOW, centre(collage.bitmaps[0]));

        Rect cell = collage.collageView.pages.get(0).pieces[1].touchRect;
        // A down and up at the centre of piece 1 is a tap, and it must set selectedShape to 1 so
        // that Replace knows which cell to fill.
        touch(collage.collageView, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY());
        touch(collage.collageView, MotionEvent.ACTION_UP, cell.centerX(), cell.centerY());
        assertEquals(1, collage.collageView.selectedShape);
        collage.findViewById(R.id.relativeLayoutReplace).performClick();
        // The gallery is started for result code 20 with tool "activity_result". receiveResult
        // below then hands back a red picture's path as if the gallery had returned it.
        Intent gallery = startedForResult(collage, 20);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("activity_result", gallery.getStringExtra("tool"));
        shadowOf(collage).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", solidPicture("red.jpg", Color.RED).getPath()));
        assertNear(Color.RED, centre(collage.collageView.pages.get(0).pieces[1].bitmap));
        assertNear(Color.RED, centre(collage.bitmaps[1]));
        assertNear(Color.YELLOW, centre(collage.collageView.pages.get(0).pieces[0].bitmap));
    }

    // J50 piece tools: a drag onto another piece swaps the photos, Replace puts the gallery's picture in the
    // tapped piece, Delete removes it and lays the rest out again, and deleting down to one photo opens it in the editor.
    @Test
    public void collageMakerPiecesSwapReplaceAndDelete() throws Exception {
        // Three photos give three pieces. Their colours are read after loading because the pieces
        // take the photos in the order they finish loading.
        long[] ids = AppTestSupport.addToMediaStore(solidPicture("green.jpg", Color.GREEN), solidPicture("yellow.jpg", Color.YELLOW),
                solidPicture("blue.jpg", Color.BLUE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMakerActivity.class).putExtra("KEY_DATA_RESULT", ids);
        CollageMakerActivity collage = Robolectric.buildActivity(CollageMakerActivity.class, intent).setup().visible().get();
        assertTrue("the photos never reached the collage", AppTestSupport.waitFor(() -> collage.puzzleView.getPuzzlePieces().size() == 3, 10000));
        List<PuzzlePiece> pieces = collage.puzzleView.getPuzzlePieces();
        int first = colour(pieces.get(0)), second = colour(pieces.get(1)), third = colour(pieces.get(2));

        // Down on piece 0, a move onto piece 1 and up there make a drag between the pieces. The
        // colours must trade places, while the list keeps its order.
        RectF from = pieces.get(0).area, to = pieces.get(1).area;
        touch(collage.puzzleView, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        touch(collage.puzzleView, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(collage.puzzleView, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        assertNear(second, colour(pieces.get(0)));
        assertNear(first, colour(pieces.get(1)));

        tapPiece(collage, pieces.get(2));
        // Position 1 in the piece tools is Replace, and it must open the gallery for result code
        // 20, like the template screen does.
        tapPieceTool(collage, 1);
        Intent gallery = startedForResult(collage, 20);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        shadowOf(collage).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", solidPicture("red.jpg", Color.RED).getPath()));
        assertNear(Color.RED, colour(collage.puzzleView.getPuzzlePieces().get(2)));

        tapPiece(collage, collage.puzzleView.getPuzzlePieces().get(0));
        // Position 2 is Delete. It asks in alertDialog first, and the positive button confirms the
        // removal.
        tapPieceTool(collage, 2);
        collage.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        // Piece 0 held the second colour after the swap, so two pieces remain: the first colour
        // and the red replacement, in that order.
        List<PuzzlePiece> left = collage.puzzleView.getPuzzlePieces();
        assertEquals(2, left.size());
        assertNear(first, colour(left.get(0)));
        assertNear(Color.RED, colour(left.get(1)));

        tapPiece(collage, left.get(1));
        // Deleting the second-to-last piece leaves one photo. Instead of a one-piece collage, the
        // screen starts the editor with that photo in BitmapHolder and finishes itself.
        tapPieceTool(collage, 2);
        collage.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        Intent editor = AppTestSupport.nextStarted(collage);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertNear(first, centre(BitmapHolder.bitmap));
        assertTrue(collage.isFinishing());
    }

    // For an unpaid user a premium collage template opens no photo pick: the reward sheet's ad has no fill,
    // and with rewards off the tap opens the paywall. A premium filter in the collage maker opens the paywall too.
    @Test
    public void premiumCollagesStayLockedForAnUnpaidUser() throws Exception {
        // The test relies on other tests resetting the paid state to false.
        assertFalse(PrefsHelper.getState());
        TemplatesActivity templates = Robolectric.buildActivity(TemplatesActivity.class).setup().get();
        // The template list arrives from the server, so the test waits up to 15000 ms for the
        // "birthday" category before tapping "Three Moments".
        assertTrue("the templates did not arrive", AppTestSupport.waitFor(() -> templates.pagerAdapter.ids.contains("birthday"), 15000));
        tapTemplate(templates, "birthday", "Three Moments");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("no unlock sheet", sheet != null && sheet.isShowing());
        // The reward ad gets no fill in tests, so the sheet shows a toast and must start nothing.
        sheet.findViewById(R.id.rewardAdButton).performClick();
        AppTestSupport.settle();
        assertEquals("Ad not available", ShadowToast.getTextOfLatestToast());
        assertNull("the premium collage opened without a reward", AppTestSupport.nextStarted(templates));

        // rewardEnabled is static, so its old value is restored in finally, even if an assertion
        // fails, to keep other tests unaffected.
        boolean rewards = AdManager.rewardEnabled;
        try {
            AdManager.rewardEnabled = false;
            tapTemplate(templates, "birthday", "Three Moments");
            Intent paywall = AppTestSupport.nextStarted(templates);
            assertNotNull("the premium collage opened nothing", paywall);
            assertEquals(BillingActivity.class.getName(), paywall.getComponent().getClassName());
            // The tap must start exactly one screen, the paywall.
            assertNull(AppTestSupport.nextStarted(templates));
        } finally {
            AdManager.rewardEnabled = rewards;
        }

        long[] ids = AppTestSupport.addToMediaStore(solidPicture("green.jpg", Color.GREEN), solidPicture("yellow.jpg", Color.YELLOW));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMakerActivity.class).putExtra("KEY_DATA_RESULT", ids);
        CollageMakerActivity collage = Robolectric.buildActivity(CollageMakerActivity.class, intent).setup().visible().get();
        assertTrue(AppTestSupport.waitFor(() -> collage.puzzleView.getPuzzlePieces().size() == 2, 10000));
        int before = colour(collage.puzzleView.getPuzzlePieces().get(0));
        // Passing "locked" marks the filter as premium. The paywall opens for result code 13337,
        // and after settling, the piece's centre colour must be unchanged, so no filter was
        // applied.
        collage.onFilterSelected(PrefsHelper.idsF.get(0), "@adjust brightness 0.5", "locked");
        Intent billing = startedForResult(collage, 13337);
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        AppTestSupport.settle();
        assertNear(before, colour(collage.puzzleView.getPuzzlePieces().get(0)));
    }

    /**
     * Shared setup for template collages. The orientation array is sized to the ids and all zeros,
     * and the call returns only after collageView exists, so callers can read pages at once.
     */
    private static TemplateCollageActivity startTemplateCollage(long[] ids, String config) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateCollageActivity.class)
                .putExtra("photo_id_list", ids).putExtra("photo_orientation_list", new int[ids.length]).putExtra("is_scrap_book", false)
                .putExtra("imagesConfig", config).putExtra("template_code", "birthday_collage_1")
                .putExtra("template_url", "https://templates-cdn.example/templates/birthday_collage_1.png");
        TemplateCollageActivity collage = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup().visible().get();
        assertTrue("the template or the photos never arrived", AppTestSupport.waitFor(() -> collage.collageView != null, 10000));
        return collage;
    }

    /**
     * A tap at the piece's centre must make it the handling piece and show the piece controls. The
     * tool taps that follow depend on both.
     */
    private static void tapPiece(CollageMakerActivity collage, PuzzlePiece piece) {
        touch(collage.puzzleView, MotionEvent.ACTION_DOWN, piece.area.centerX(), piece.area.centerY());
        touch(collage.puzzleView, MotionEvent.ACTION_UP, piece.area.centerX(), piece.area.centerY());
        assertSame(piece, collage.puzzleView.getHandlingPiece());
        assertEquals(View.VISIBLE, collage.pieceControlLayout.getVisibility());
    }

    /** Taps the piece tools row at this position (Swap, Replace, Delete, ...). */
    private static void tapPieceTool(CollageMakerActivity collage, int position) throws Exception {
        // The tools row binds holders only after layout, so the test waits for the holder at this
        // position before clicking it, then settles so the tool's work finishes.
        RecyclerView tools = collage.pieceToolsRecycler;
        assertTrue(AppTestSupport.waitFor(() -> tools.findViewHolderForAdapterPosition(position) != null, 5000));
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.settle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same moment, and metaState is 0. The event is recycled
        // after dispatch to return it to MotionEvent's pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Waits up to 10000 ms, takes the started-for-result record and checks its request code.
     * Robolectric also keeps the intent in its plain started queue, so nextStarted removes it
     * there, and a later nextStarted does not return this same intent.
     */
    private static Intent startedForResult(Activity activity, int requestCode) throws Exception {
        assertTrue("nothing was started for result " + requestCode,
                AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 10000));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        AppTestSupport.nextStarted(activity);
        return started.intent;
    }

    /**
     * Expects the piece's drawable to be a BitmapDrawable. Reading its centre pixel gives the
     * piece's colour.
     */
    private static int colour(PuzzlePiece piece) {
        return centre(((BitmapDrawable) piece.drawable).getBitmap());
    }

    /**
     * Integer halves: a 101×101 bitmap is sampled at (50, 50).
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

}
