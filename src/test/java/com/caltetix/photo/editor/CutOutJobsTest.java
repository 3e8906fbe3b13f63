/*
 * Drives the cut-out screens (cut-out, background removal, drip, eraser and the style API screen)
 * under Robolectric with native graphics. Each test seeds a screen's static input bitmap, builds
 * the activity with toolIntent, waits for the asynchronous foreground or download, taps the
 * screen's Save and checks both the next started intent and the result's pixels. Results come back
 * in one of three ways: the share intent's "path" extra, the static BitmapHolder.bitmap, or an
 * activity result that the test delivers itself with shadowOf(...).receiveResult. Static fields
 * such as originalBitmap, backgroundBitmap and BitmapHolder.bitmap outlive a test, so each test
 * sets or clears the ones it reads before relying on them.
 */
package com.caltetix.photo.editor;

import static com.caltetix.photo.editor.AppTestSupport.assertDisc;
import static com.caltetix.photo.editor.AppTestSupport.inputPicture;
import static com.caltetix.photo.editor.AppTestSupport.toolIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BabyShareActivity;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import app.editor.EraserView;
import holder.BitmapHolder;

/** J35-J44: the cut-out screens, started the way the gallery and the homes start them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutOutJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
        // Storage is reported mounted before any activity is built, because the cut-out test saves
        // a PNG and asserts that the file exists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // J40: the subject is cut out, saved as a transparent PNG and shown on the share screen.
    @Test
    public void cutOutSavesTheSubjectAsTransparentPngAndOpensShare() throws Exception {
        // The static input is assigned before buildActivity, so it is already in place when
        // setup() runs the screen. The same reference is kept in input so the identity check
        // further down can compare against it.
        Bitmap input = CutOutActivity.originalBitmap = inputPicture();
        CutOutActivity cutOut = Robolectric.buildActivity(CutOutActivity.class,
                toolIntent(CutOutActivity.class, "openFromRemove")).setup().get();
        // The foreground arrives asynchronously, so the test goes on only once currentBitmap is
        // non-null. If the limit passes first, the assertion fails with the segmentation message.
        assertTrue("segmentation gave no foreground", AppTestSupport.waitFor(() -> cutOut.currentBitmap != null, 10000));
        // setProgress alone never calls onStopTrackingTouch, because only a touch does that. The
        // listener is therefore fetched from the shadow and called by hand, as if a finger had
        // just lifted at zero.
        cutOut.smoothSeekBar.setProgress(0);
        shadowOf(cutOut.smoothSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(cutOut.smoothSeekBar);
        // assertSame checks identity, not pixels: applying zero smoothing must leave the very same
        // original bitmap in the static field rather than a replacement.
        assertSame("the original was lost at zero smoothing", input, CutOutActivity.originalBitmap);

        cutOut.findViewById(R.id.imageViewSave).performClick();
        // A one-element array is used because the lambda can only capture effectively final
        // locals. The lambda writes the started intent into it, so the intent is still available
        // after the wait.
        Intent[] share = new Intent[1];
        assertTrue("the share screen did not open", AppTestSupport.waitFor(
                () -> (share[0] = AppTestSupport.nextStarted(cutOut)) != null, 10000));
        assertEquals(BabyShareActivity.class.getName(), share[0].getComponent().getClassName());
        String path = share[0].getStringExtra("path");
        // The path is the failure message, so a wrong extension or a missing file shows which path
        // was handed to the share screen.
        assertTrue(path, path.endsWith(".png") && new File(path).isFile());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        // The sampled corners are one pixel inside the edges, at (1,1) and (width-2, height-2). An
        // alpha of 0 there means the background around the subject was cut away.
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
        assertEquals(0, Color.alpha(saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2)));
        // The centre pixel goes to assertDisc, which checks that the subject in the middle
        // survived the cut.
        assertDisc(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }
    // J36: the subject is cut out onto the first downloaded background, and the picture goes back to the editor.
    @Test
    public void removeBgPutsTheSubjectOnANewBackgroundForTheEditor() throws Exception {
        RemoveBgActivity.originalBitmap = inputPicture();
        // The background is cleared so that the wait below passes only once this run's background
        // has loaded, not on a bitmap left over from an earlier test.
        RemoveBgActivity.backgroundBitmap = null;
        RemoveBgActivity removeBg = Robolectric.buildActivity(RemoveBgActivity.class,
                toolIntent(RemoveBgActivity.class, "openBg")).setup().get();
        assertTrue("no foreground or background", AppTestSupport.waitFor(
                () -> removeBg.currentBitmap != null && RemoveBgActivity.backgroundBitmap != null, 10000));

        // The holder is cleared so that the wait sees the bitmap produced by this Save and not a
        // stale one.
        BitmapHolder.bitmap = null;
        removeBg.findViewById(R.id.imageViewSave).performClick();
        // Both conditions must hold: the result is in the holder and the screen is finishing, so
        // nextStarted is read only after the hand-off is complete.
        assertTrue(AppTestSupport.waitFor(() -> BitmapHolder.bitmap != null && removeBg.isFinishing(), 10000));
        Intent editor = AppTestSupport.nextStarted(removeBg);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("done", editor.getStringExtra("MESSAGE"));
        Bitmap result = BitmapHolder.bitmap;
        assertDisc(result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // OR-ing with 0xFF000000 forces both alphas to 255, so only RGB is compared. For example,
        // 0x00FF0000 | 0xFF000000 and 0x80FF0000 | 0xFF000000 both give 0xFFFF0000. The pixel at
        // (1,1) must come from the new background.
        assertEquals("the background was not replaced", RemoveBgActivity.backgroundBitmap.getPixel(0, 0) | 0xFF000000,
                result.getPixel(1, 1) | 0xFF000000);
    }
    // J35: a drip style and a drip background, both downloaded, around the cut-out subject; the picture goes back to the editor.
    @Test
    public void dripLaysTheDownloadedStyleAndBackgroundAroundTheSubject() throws Exception {
        DripActivity.sourceBitmap = inputPicture();
        DripActivity drip = Robolectric.buildActivity(DripActivity.class, toolIntent(DripActivity.class, "openDripItem")).setup().get();
        // originalBitmap is the segmented foreground, not sourceBitmap, so its corner is expected
        // to be transparent.
        assertTrue("segmentation gave no foreground", AppTestSupport.waitFor(() -> drip.originalBitmap != null, 10000));
        Bitmap subject = drip.originalBitmap;
        assertEquals(0, Color.alpha(subject.getPixel(1, 1)));
        assertDisc(subject.getPixel(subject.getWidth() / 2, subject.getHeight() / 2));

        // The holder at adapter position 2 is tapped directly. The wait on styleImage's drawable
        // is what shows that the item was downloaded and applied.
        drip.styleList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue("drip_1 was not downloaded", AppTestSupport.waitFor(() -> drip.styleImage.getDrawable() != null, 10000));
        // llBg switches the bottom panel to the background list before a holder is tapped in
        // bgList.
        drip.findViewById(R.id.llBg).performClick();
        drip.bgList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue("bg_1 was not downloaded", AppTestSupport.waitFor(() -> drip.bgImage.getDrawable() != null, 10000));

        BitmapHolder.bitmap = null;
        drip.findViewById(R.id.imageViewSave).performClick();
        assertTrue(AppTestSupport.waitFor(() -> BitmapHolder.bitmap != null && drip.isFinishing(), 10000));
        assertEquals("done", AppTestSupport.nextStarted(drip).getStringExtra("MESSAGE"));
        Bitmap result = BitmapHolder.bitmap;
        assertDisc(result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        boolean style = false;
        // The whole middle row is scanned, and one opaque RGB match to rgb(30, 136, 229) anywhere
        // sets style. Because of the |=, a later non-matching pixel cannot clear it again.
        for (int x = 0; x < result.getWidth(); x++) {
            style |= (result.getPixel(x, result.getHeight() / 2) | 0xFF000000) == Color.rgb(30, 136, 229);
        }
        assertTrue("no drip style around the subject", style);
        // Alpha is forced to 255 as above, so the corner must show the downloaded background's
        // colour rgb(142, 36, 170) rather than the photo's ground.
        assertEquals("the background was not replaced", Color.rgb(142, 36, 170), result.getPixel(1, 1) | 0xFF000000);
    }
    // J37: the eraser, opened from the cut-out screen, erases a stroke, undoes and redoes it, and hands the result back.
    @Test
    public void eraserErasesUndoesAndHandsTheResultBackToCutOut() throws Exception {
        CutOutActivity.originalBitmap = inputPicture();
        CutOutActivity cutOut = Robolectric.buildActivity(CutOutActivity.class,
                toolIntent(CutOutActivity.class, "openFromRemove")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> cutOut.currentBitmap != null, 10000));
        // Tapping ivCurrent starts the eraser. The check on the openFrom extra confirms which
        // caller the eraser was told it has.
        cutOut.findViewById(R.id.ivCurrent).performClick();
        Intent open = AppTestSupport.nextStarted(cutOut);
        assertEquals("openFromBgEraser", open.getStringExtra("openFrom"));

        // Robolectric records started intents but never launches them, so the eraser is built by
        // hand from the recorded intent.
        EraserBgActivity eraser = Robolectric.buildActivity(EraserBgActivity.class, open).setup().get();
        assertTrue("the picture was not imported", AppTestSupport.waitFor(() -> eraser.cview != null, 10000));
        // settle lets layout run, so the view has a width and a height before touch coordinates
        // are taken from them.
        AppTestSupport.settle();
        EraserView view = eraser.cview;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // This is a 20-px horizontal drag through the view's centre, from x-10 to x+10, sent as
        // down, move and up at times t, t+10 and t+20 with one shared down time.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 10, y, 0));
        // The check uses workBitmap coordinates, not view coordinates. The bitmap's centre is the
        // point expected under the view-centre stroke.
        int cx = view.workBitmap.getWidth() / 2, cy = view.workBitmap.getHeight() / 2;
        assertEquals("the stroke did not erase", 0, Color.alpha(view.workBitmap.getPixel(cx, cy)));

        eraser.findViewById(R.id.imageViewUndo).performClick();
        AppTestSupport.settle();
        // After Undo the erased centre must show the disc again; after Redo it must be transparent
        // once more.
        assertDisc(view.workBitmap.getPixel(cx, cy));
        eraser.findViewById(R.id.imageViewRedo).performClick();
        AppTestSupport.settle();
        assertEquals(0, Color.alpha(view.workBitmap.getPixel(cx, cy)));

        eraser.findViewById(R.id.imageViewSave).performClick();
        assertTrue(eraser.isFinishing());
        // The eraser's result code is delivered to the cut-out screen by hand with null data, so
        // the bitmap comes back to currentBitmap without the intent carrying it.
        shadowOf(cutOut).receiveResult(open, shadowOf(eraser).getResultCode(), null);
        Bitmap back = cutOut.currentBitmap;
        assertEquals(0, Color.alpha(back.getPixel(back.getWidth() / 2, back.getHeight() / 2)));
        // A point a quarter of the height above the centre lies outside the 20-px stroke, so it
        // must still show the disc.
        assertDisc(back.getPixel(back.getWidth() / 2, back.getHeight() / 2 - back.getHeight() / 4));
    }
    // J44: styles listed from the style API; a style uploads the picture, polls for the result and shows the styled picture.
    @Test
    public void prismaStylesThePictureThroughTheStyleApi() throws Exception {
        Bitmap input = inputPicture();
        PrismaActivity.sharedBitmap = input;
        PrismaActivity prisma = Robolectric.buildActivity(PrismaActivity.class, toolIntent(PrismaActivity.class, "openFromRemove")).setup().get();
        // More than one model is needed because the holder at position 1 is tapped next.
        assertTrue("no styles from the style API", AppTestSupport.waitFor(() -> prisma.models.size() > 1, 10000));

        prisma.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // This wait has a longer limit than the others, because it covers the upload and the
        // polling before processedBitmap is set.
        assertTrue("no styled result", AppTestSupport.waitFor(() -> prisma.processedBitmap != null, 15000));
        Bitmap styled = prisma.processedBitmap;
        int centre = styled.getPixel(styled.getWidth() / 2, styled.getHeight() / 2);
        // The styled centre must differ from the input's centre pixel; an identical value means no
        // style was applied.
        assertTrue("the result is not styled: " + Integer.toHexString(centre), centre != input.getPixel(input.getWidth() / 2, input.getHeight() / 2));
        // The blend bar's top is the full style (the alpha 255 the code sets), so the user can return to it.
        assertEquals(255, prisma.opacitySeekBar.getProgress());

        BitmapHolder.bitmap = null;
        prisma.findViewById(R.id.imageViewSave).performClick();
        // The holder is checked right after the click, with no wait, so this Save has to fill it
        // before the click returns.
        assertNotNull(BitmapHolder.bitmap);
        assertEquals("done", AppTestSupport.nextStarted(prisma).getStringExtra("MESSAGE"));
    }

    // Rules: for an unpaid user a premium drip style, a premium drip background and a premium removal background
    // open the paywall and change nothing.
    @Test
    public void premiumDripAndBackgroundItemsOpenThePaywallForAnUnpaidUser() throws Exception {
        DripActivity.sourceBitmap = inputPicture();
        DripActivity drip = Robolectric.buildActivity(DripActivity.class, toolIntent(DripActivity.class, "openDripItem")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> drip.originalBitmap != null, 10000));
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled to 11 and settled before the holder is fetched.
        drip.styleList.scrollToPosition(11);
        AppTestSupport.settle();
        drip.styleList.findViewHolderForAdapterPosition(11).itemView.performClick();
        assertEquals(BillingActivity.class.getName(), AppTestSupport.nextStarted(drip).getComponent().getClassName());
        drip.findViewById(R.id.llBg).performClick();
        drip.bgList.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(BillingActivity.class.getName(), AppTestSupport.nextStarted(drip).getComponent().getClassName());
        AppTestSupport.settle();
        // Null drawables on both image views show that neither premium item was applied behind the
        // paywall.
        assertNull("a premium drip style was applied", drip.styleImage.getDrawable());
        assertNull("a premium drip background was applied", drip.bgImage.getDrawable());

        RemoveBgActivity.originalBitmap = inputPicture();
        RemoveBgActivity.backgroundBitmap = null;
        RemoveBgActivity removeBg = Robolectric.buildActivity(RemoveBgActivity.class, toolIntent(RemoveBgActivity.class, "openBg")).setup().get();
        // The default background must load first, so that its reference can be kept and compared
        // by identity after the premium tap.
        assertTrue(AppTestSupport.waitFor(() -> RemoveBgActivity.backgroundBitmap != null, 10000));
        Bitmap background = RemoveBgActivity.backgroundBitmap;
        removeBg.styleRecycler.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(BillingActivity.class.getName(), AppTestSupport.nextStarted(removeBg).getComponent().getClassName());
        AppTestSupport.settle();
        assertSame("a premium background was applied", background, RemoveBgActivity.backgroundBitmap);
    }

    // Rule: the eraser's undo and redo buttons are enabled only while there is a step to take back or
    // forward, and a new stroke after an undo drops the step that was undone.
    @Test
    public void eraserHistoryEnablesUndoAndRedoAndANewStrokeDropsTheUndoneStep() throws Exception {
        CutOutActivity.originalBitmap = inputPicture();
        CutOutActivity cutOut = Robolectric.buildActivity(CutOutActivity.class,
                toolIntent(CutOutActivity.class, "openFromRemove")).setup().get();
        // Tapping ivOriginal opens the eraser without waiting for segmentation, unlike the
        // ivCurrent path above.
        cutOut.findViewById(R.id.ivOriginal).performClick();
        EraserBgActivity eraser = Robolectric.buildActivity(EraserBgActivity.class, AppTestSupport.nextStarted(cutOut)).setup().get();
        assertTrue("the picture was not imported", AppTestSupport.waitFor(() -> eraser.cview != null, 10000));
        AppTestSupport.settle();
        EraserView view = eraser.cview;
        View undo = eraser.findViewById(R.id.imageViewUndo), redo = eraser.findViewById(R.id.imageViewRedo);
        // With no strokes yet there is nothing to undo or redo, so both buttons must be disabled.
        assertFalse(undo.isEnabled() || redo.isEnabled());
        // right is a quarter of the view width, and bx is a quarter of the bitmap width, so bx is
        // the bitmap point expected under the second stroke. For example, a 320-px-wide work
        // bitmap gives cx 160 and bx 240.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, right = view.getWidth() / 4f;
        int cx = view.workBitmap.getWidth() / 2, cy = view.workBitmap.getHeight() / 2, bx = cx + view.workBitmap.getWidth() / 4;
        stroke(view, x, y);
        stroke(view, x + right, y);
        assertTrue(undo.isEnabled() && !redo.isEnabled());

        undo.performClick();
        AppTestSupport.settle();
        // One Undo takes back only the latest stroke: the first spot stays transparent while the
        // second returns to alpha 255.
        assertEquals("the first stroke was undone too", 0, Color.alpha(view.workBitmap.getPixel(cx, cy)));
        assertEquals("the second stroke was not undone", 255, Color.alpha(view.workBitmap.getPixel(bx, cy)));
        assertTrue(undo.isEnabled() && redo.isEnabled());
        undo.performClick();
        AppTestSupport.settle();
        assertEquals(255, Color.alpha(view.workBitmap.getPixel(cx, cy)));
        assertTrue(!undo.isEnabled() && redo.isEnabled());

        // Two Undos have emptied the undo side. A new stroke now must clear the redo side, which
        // the next assertion shows with Redo disabled.
        stroke(view, x + right, y);
        assertTrue(undo.isEnabled() && !redo.isEnabled());
        undo.performClick();
        AppTestSupport.settle();
        // Undoing the new stroke leaves both spots opaque: the first stroke, dropped from redo,
        // does not reappear.
        assertEquals("a dropped stroke came back", 255, Color.alpha(view.workBitmap.getPixel(cx, cy)));
        assertEquals(255, Color.alpha(view.workBitmap.getPixel(bx, cy)));
    }

    /**
     * Sends the same 20-px down-move-up drag as the inline gesture, centred on (x, y) in view
     * coordinates, with event times 0, 10 and 20 ms after the current uptime.
     */
    private static void stroke(EraserView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 10, y, 0));
    }
}
