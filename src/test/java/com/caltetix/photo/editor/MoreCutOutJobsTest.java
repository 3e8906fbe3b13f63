/*
 * Robolectric tests that start each cut-out tool screen with the intent a launcher would build and
 * feed it a picture through the screen's static source field. Each test waits for segmentation to
 * finish, presses save, and checks the editor intent and the bitmap left in BitmapHolder.bitmap.
 * The screens' source fields and BitmapHolder.bitmap are static and outlive a test, so every test
 * sets its own input and clears BitmapHolder.bitmap before saving. Most pixel checks use the
 * centre, which assertDisc must accept as the subject, and points just inside or outside a radius
 * of min(w, h)/3 around it. The text-to-image checks and an eraser round trip follow, with two
 * private helpers that drive the eraser and check what it returns.
 */
package com.caltetix.photo.editor;

import static com.caltetix.photo.editor.AppTestSupport.assertDisc;
import static com.caltetix.photo.editor.AppTestSupport.inputPicture;
import static com.caltetix.photo.editor.AppTestSupport.toolIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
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
import android.widget.SeekBar;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.EraserBgActivity;
import com.caltetix.photo.editor.activities.MotionActivity;
import com.caltetix.photo.editor.activities.NeonActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.activities.StableDiffusionActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import app.editor.EraserView;
import holder.BitmapHolder;

/** J38-J45: more cut-out screens and text to image, started the way the gallery and the homes start them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreCutOutJobsTest {

    /**
     * Runs before every test, so each screen starts with the support server up and storage
     * permission granted.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
        // The mounted state is set on each run, so screens that read or write external storage,
        // such as the download folder checked in the premium test, see usable storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // J42: the background is blurred at the slider's strength while the cut-out subject stays sharp on top; the picture goes to the editor.
    @Test
    @Config(shadows = AppTestSupport.BoxBlurScript.class)
    public void bgBlurBlursTheBackgroundAndKeepsTheSubjectSharp() throws Exception {
        // The static input is set before the activity is built, so it is already in place when
        // setup runs.
        BgBlurActivity.sharedBitmap = inputPicture();
        BgBlurActivity blur = Robolectric.buildActivity(BgBlurActivity.class, toolIntent(BgBlurActivity.class, "openBg")).setup().get();
        // Both conditions are needed: blurPending must be cleared and originalBitmap set, which
        // together mark a finished segmentation that found a foreground.
        assertTrue("segmentation gave no foreground", AppTestSupport.waitFor(() -> !blur.blurPending && blur.originalBitmap != null, 10000));
        AppTestSupport.settle();

        SeekBar slider = blur.findViewById(R.id.sbBlur);
        // setProgress from code does not call onStopTrackingTouch, so the listener is called by
        // hand to apply the strength of 25 as if the user had let go.
        slider.setProgress(25);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // Cleared so the wait below can only pass on the bitmap this save produces, not one left
        // by an earlier test.
        BitmapHolder.bitmap = null;
        blur.findViewById(R.id.imageViewSave).performClick();
        // The save finishes asynchronously, so the wait requires both a stored result and a
        // finishing screen before the started intent is read.
        assertTrue(AppTestSupport.waitFor(() -> BitmapHolder.bitmap != null && blur.isFinishing(), 10000));
        Intent editor = AppTestSupport.nextStarted(blur);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("done", editor.getStringExtra("MESSAGE"));

        Bitmap result = BitmapHolder.bitmap;
        // Example: a 300 by 200 result gives radius 66, so the inner subject check falls at x 213
        // and the outer background check at x 221, both on row 100.
        int w = result.getWidth(), h = result.getHeight(), radius = Math.min(w, h) / 3;
        assertDisc(result.getPixel(w / 2, h / 2));
        assertDisc(result.getPixel(w / 2 + radius - 3, h / 2));
        int outside = result.getPixel(w / 2 + radius + 5, h / 2);
        // The red above 70 and blue above 100 bounds are how this test recognises a blurred pixel
        // just outside the subject's edge.
        assertTrue("the background next to the subject is not blurred: " + Integer.toHexString(outside),
                Color.red(outside) > 70 && Color.blue(outside) > 100);
    }

    // J38: a neon style downloaded from the CDN is laid behind and in front of the cut-out subject; the picture goes to the editor.
    @Test
    public void neonLaysTheDownloadedStyleAroundTheSubject() throws Exception {
        NeonActivity.sourceBitmap = inputPicture();
        NeonActivity neon = Robolectric.buildActivity(NeonActivity.class, toolIntent(NeonActivity.class, "openNeon")).setup().get();
        assertTrue("segmentation gave no foreground", AppTestSupport.waitFor(() -> !neon.pendingRun && neon.eraserBitmap != null, 10000));
        AppTestSupport.settle();

        // Position 3 is a style this user may use, so the tap starts a download rather than the
        // paywall.
        neon.styleRecyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The style is complete only when both layers have drawables: the back view of the screen
        // and the static front view drawn over the subject.
        assertTrue("neon_4 was not downloaded", AppTestSupport.waitFor(
                () -> neon.backImageView.getDrawable() != null && NeonActivity.fontImageView.getDrawable() != null, 10000));
        BitmapHolder.bitmap = null;
        neon.findViewById(R.id.imageViewSave).performClick();
        assertTrue(AppTestSupport.waitFor(() -> BitmapHolder.bitmap != null && neon.isFinishing(), 10000));
        assertEquals("done", AppTestSupport.nextStarted(neon).getStringExtra("MESSAGE"));
        Bitmap result = BitmapHolder.bitmap;
        int w = result.getWidth(), h = result.getHeight();
        assertDisc(result.getPixel(w / 2, h / 2));
        // Integer division happens first: for w 300, w / 12 * 2 is 25 * 2 = 50, left of the disc,
        // where the neon colour must match exactly.
        assertEquals("no neon beside the subject", Color.rgb(142, 36, 170), result.getPixel(w / 12 * 2, h / 2));
        // A blue channel within 8 of the source at the corner shows the photo still lies under the
        // neon layers.
        assertEquals("the photo is not behind the neon", Color.blue(NeonActivity.sourceBitmap.getPixel(1, 1)), Color.blue(result.getPixel(1, 1)), 8);
    }

    // J39: a drip-art frame downloaded from the CDN around the cut-out subject, coloured from the colour list; the picture goes to the editor.
    @Test
    public void portraitFramesTheSubjectWithADownloadedStyleAndColours() throws Exception {
        PortraitActivity.sourceBitmap = inputPicture();
        PortraitActivity portrait = Robolectric.buildActivity(PortraitActivity.class, toolIntent(PortraitActivity.class, "openPortrait")).setup().get();
        assertTrue("segmentation gave no foreground", AppTestSupport.waitFor(() -> !portrait.pendingSegmentation && portrait.currentBitmap != null, 10000));
        AppTestSupport.settle();

        // As in the neon test, the style is only applied after both the background view and the
        // static style view receive their downloaded drawables.
        portrait.styleRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue("frame_2 was not downloaded", AppTestSupport.waitFor(
                () -> portrait.backgroundImageView.getDrawable() != null && PortraitActivity.styleImageView.getDrawable() != null, 10000));
        // Picking colour row 1 sets a pair of colours: the checks below expect its second colour
        // on the background and its first on the style.
        portrait.colorRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        BitmapHolder.bitmap = null;
        portrait.findViewById(R.id.imageViewSave).performClick();
        assertTrue(AppTestSupport.waitFor(() -> BitmapHolder.bitmap != null && portrait.isFinishing(), 10000));
        assertEquals("done", AppTestSupport.nextStarted(portrait).getStringExtra("MESSAGE"));
        Bitmap result = BitmapHolder.bitmap;
        int w = result.getWidth(), h = result.getHeight();
        assertEquals("the background is not the pair's second colour", Color.parseColor("#f6e58d"), result.getPixel(0, 0));
        assertEquals("the style is not tinted with the pair's first colour", Color.parseColor("#f9ca24"), result.getPixel(w / 2, h / 2));
        int subject = 0;
        // Every second pixel in both directions is sampled; for a 300 by 200 result that is 150
        // times 100 samples, and more than 20 strongly red, low-green ones show the subject is
        // visible through the frame.
        for (int y = 0; y < h; y += 2) for (int x = 0; x < w; x += 2) if (Color.red(result.getPixel(x, y)) > 200 && Color.green(result.getPixel(x, y)) < 60) subject++;
        assertTrue("the subject does not show through the style", subject > 20);
    }

    // J43: a second copy of the cut-out subject, tinted from the colour bar and half transparent, lies over the photo; the picture goes to the editor.
    @Test
    public void doubleLaysATintedSecondCopyOfTheSubjectOverThePhoto() throws Exception {
        DoubleActivity.sourceBitmap = inputPicture();
        DoubleActivity twice = Robolectric.buildActivity(DoubleActivity.class, toolIntent(DoubleActivity.class, "openDouble")).setup().get();
        assertTrue("segmentation gave no foreground", AppTestSupport.waitFor(() -> !twice.pendingSegmentation && twice.cachedBitmap != null, 10000));
        AppTestSupport.settle();

        ((SeekBar) twice.findViewById(R.id.sbOpacity)).setProgress(50);
        // With opacity at 50 set above, the colour bar is tapped at the point this test takes as
        // blue.
        View colours = twice.findViewById(R.id.sbTemp);
        // The x skips a quarter of the bar's height at the left end and goes 5/7 of the way along
        // the remaining width less half the height; for a 400 by 40 bar that is 10 + 360 * 5/7,
        // about 267.
        float blue = colours.getHeight() / 4f + (colours.getWidth() - colours.getHeight() / 2f) * 5 / 7f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap; the up is 10 ms later so the two events
        // keep their order.
        colours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, blue, colours.getHeight() / 2f, 0));
        colours.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, blue, colours.getHeight() / 2f, 0));
        BitmapHolder.bitmap = null;
        twice.findViewById(R.id.imageViewSave).performClick();
        assertTrue(AppTestSupport.waitFor(() -> BitmapHolder.bitmap != null && twice.isFinishing(), 10000));
        assertEquals("done", AppTestSupport.nextStarted(twice).getStringExtra("MESSAGE"));
        Bitmap result = BitmapHolder.bitmap;
        int w = result.getWidth(), h = result.getHeight();
        // The reference is the centre of the screen's own cut-out, so the check does not depend on
        // the input's exact colours.
        int centre = result.getPixel(w / 2, h / 2), subject = twice.cachedBitmap.getPixel(twice.cachedBitmap.getWidth() / 2, twice.cachedBitmap.getHeight() / 2);
        // At half opacity the centre's red must be half the subject's within 8; a subject red of
        // 200 needs 92 to 108, while blue must stay within 8 of the subject's.
        assertEquals("not half the subject under half a blue-tinted copy", Color.red(subject) / 2f, Color.red(centre), 8);
        assertEquals(Color.blue(subject), Color.blue(centre), 8);
        assertEquals("the photo is not behind", Color.blue(DoubleActivity.sourceBitmap.getPixel(1, 1)), Color.blue(result.getPixel(1, 1)), 8);
    }

    // J41: faded copies of the cut-out subject trail from it in the direction the rotate slider gives; the picture goes to the editor.
    @Test
    public void motionTrailsFadedCopiesOfTheSubject() throws Exception {
        Bitmap input = inputPicture();
        MotionActivity.sourceBitmap = input;
        MotionActivity motion = Robolectric.buildActivity(MotionActivity.class, toolIntent(MotionActivity.class, "openPaint")).setup().get();
        // The motion screen exposes no pending flag, so a rendered bitmap is the only sign that
        // segmentation finished.
        assertTrue("segmentation gave no trail", AppTestSupport.waitFor(() -> motion.renderedBitmap != null, 10000));

        // Rotation 90 should send the trail straight up: the checks expect it above the subject
        // and nothing to its right.
        motion.rotateSeekBar.setProgress(90);
        BitmapHolder.bitmap = null;
        motion.findViewById(R.id.imageViewSaveMotion).performClick();
        // No wait here: saving on this screen finishes it before performClick returns.
        assertTrue(motion.isFinishing());
        assertEquals("done", AppTestSupport.nextStarted(motion).getStringExtra("MESSAGE"));
        Bitmap result = BitmapHolder.bitmap;
        int w = result.getWidth(), h = result.getHeight(), radius = Math.min(w, h) / 3;
        assertDisc(result.getPixel(w / 2, h / 2));
        int above = result.getPixel(w / 2, h / 2 - radius - 5), beside = result.getPixel(w / 2 + radius + 5, h / 2);
        assertTrue("no trail above the subject: " + Integer.toHexString(above), Color.red(above) > 150 && Color.blue(above) < 120);
        // An exact match with the input beside the subject shows no copy was drawn sideways.
        assertEquals("a trail beside the subject", input.getPixel(w / 2 + radius + 5, h / 2), beside);
        assertEquals("the photo is not behind", input.getPixel(1, 1), result.getPixel(1, 1));
    }

    // J45: a prompt goes to the text-to-image API, its picture is shown, and Edit opens it in the photo editor.
    @Test
    public void textToImageShowsThePictureForThePromptAndOpensItInTheEditor() throws Exception {
        // Built with a plain intent, since this screen takes a prompt, not a picture.
        StableDiffusionActivity screen = Robolectric.buildActivity(StableDiffusionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StableDiffusionActivity.class)).setup().get();
        screen.promptEditText.setText("a blue sun");
        screen.generateButton.performClick();
        assertTrue("no picture for the prompt", AppTestSupport.waitFor(
                () -> screen.resultImageView.getVisibility() == View.VISIBLE && screen.resultImageView.getDrawable() != null, 10000));

        screen.editButton.performClick();
        Intent editor = AppTestSupport.nextStarted(screen);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets a file path, not a bitmap, so the picture is decoded from disk and
        // checked for a blue corner and a yellow centre.
        Bitmap picture = BitmapFactory.decodeFile(editor.getStringExtra("SELECTED_PHOTOS"));
        assertEquals("the background is not the prompt's colour", Color.BLUE, picture.getPixel(2, 2));
        assertEquals("the shape is not the prompt's sun", Color.YELLOW, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    // Rules: for an unpaid user a premium neon or portrait style opens the paywall and is not downloaded.
    @Test
    public void premiumStylesOpenThePaywallForAnUnpaidUser() throws Exception {
        // Only setup and settle are used, with no wait for segmentation: tapping a premium style
        // should go to the paywall whatever the cut-out state.
        NeonActivity.sourceBitmap = inputPicture();
        NeonActivity neon = Robolectric.buildActivity(NeonActivity.class, toolIntent(NeonActivity.class, "openNeon")).setup().get();
        AppTestSupport.settle();
        // Style position 2 in the neon list is premium for a user who has not paid.
        neon.styleRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(BillingActivity.class.getName(), AppTestSupport.nextStarted(neon).getComponent().getClassName());

        PortraitActivity.sourceBitmap = NeonActivity.sourceBitmap;
        PortraitActivity portrait = Robolectric.buildActivity(PortraitActivity.class, toolIntent(PortraitActivity.class, "openPortrait")).setup().get();
        AppTestSupport.settle();
        // Position 4 in the portrait list is premium in the same way.
        portrait.styleRecycler.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(BillingActivity.class.getName(), AppTestSupport.nextStarted(portrait).getComponent().getClassName());

        // Settling first lets any download that had wrongly started finish, so the missing files
        // prove none was made.
        AppTestSupport.settle();
        File assets = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "assets");
        assertFalse("a premium neon style was downloaded", new File(assets, "neon/neon_3_b.png").exists());
        assertFalse("a premium portrait style was downloaded", new File(assets, "dripart/frame_4_b.webp").exists());
    }

    // Rule: an empty prompt is refused with a message, and nothing is asked of the API.
    @Test
    public void textToImageRefusesAnEmptyPrompt() throws Exception {
        StableDiffusionActivity screen = Robolectric.buildActivity(StableDiffusionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StableDiffusionActivity.class)).setup().get();
        // A prompt of only spaces counts as empty, so the screen trims or otherwise rejects
        // whitespace.
        screen.promptEditText.setText("   ");
        screen.generateButton.performClick();
        assertNotNull(screen.promptEditText.getError());
        AppTestSupport.settle();
        // The result view stays hidden, showing no picture arrived after the refusal.
        assertEquals(View.GONE, screen.resultImageView.getVisibility());
    }

    // Rule: the eraser, opened from the neon, portrait and motion screens, hands its result back to each caller's own field.
    @Test
    public void eraserHandsItsResultBackToNeonPortraitAndMotion() throws Exception {
        NeonActivity.sourceBitmap = inputPicture();
        NeonActivity neon = Robolectric.buildActivity(NeonActivity.class, toolIntent(NeonActivity.class, "openNeon")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> neon.eraserBitmap != null, 10000));
        // On this screen the first style entry opens the eraser, and the helper reads the intent
        // it started.
        neon.styleRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        eraseTheMiddleAndReturn(neon);
        assertErasedSubject(neon.eraserBitmap);

        PortraitActivity.sourceBitmap = NeonActivity.sourceBitmap;
        PortraitActivity portrait = Robolectric.buildActivity(PortraitActivity.class, toolIntent(PortraitActivity.class, "openPortrait")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> portrait.currentBitmap != null, 10000));
        portrait.styleRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        eraseTheMiddleAndReturn(portrait);
        assertErasedSubject(portrait.currentBitmap);

        MotionActivity.sourceBitmap = NeonActivity.sourceBitmap;
        MotionActivity motion = Robolectric.buildActivity(MotionActivity.class, toolIntent(MotionActivity.class, "openPaint")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> motion.cutoutBitmap != null, 10000));
        // The motion screen opens the eraser from its compare-eraser button instead of a style
        // list.
        motion.findViewById(R.id.image_view_compare_eraser).performClick();
        eraseTheMiddleAndReturn(motion);
        // The motion screen's result is checked in overlayBitmap, not in cutoutBitmap, which was
        // only used to wait for segmentation.
        assertErasedSubject(motion.overlayBitmap);
    }

    /** Opens the eraser the caller started, erases a stroke across the middle, saves and hands the result to the caller. */
    private static void eraseTheMiddleAndReturn(android.app.Activity caller) throws Exception {
        // The eraser is built from the exact intent the caller started, so it receives whatever
        // the caller put in it.
        Intent open = AppTestSupport.nextStarted(caller);
        EraserBgActivity eraser = Robolectric.buildActivity(EraserBgActivity.class, open).setup().get();
        // cview appears only after the import finishes, so it is awaited before the view is
        // touched.
        assertTrue("the picture was not imported", AppTestSupport.waitFor(() -> eraser.cview != null, 10000));
        AppTestSupport.settle();
        EraserView view = eraser.cview;
        // The stroke runs 20 px across the middle row of the view, from 10 px left of the centre
        // to 10 px right.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 10, y, 0));
        eraser.findViewById(R.id.imageViewSave).performClick();
        // Save finishes the eraser at once, so its result code can be read straight away.
        assertTrue(eraser.isFinishing());
        // The result is delivered with null data, so the erased picture has to reach the caller
        // some other way than the result intent.
        shadowOf(caller).receiveResult(open, shadowOf(eraser).getResultCode(), null);
    }

    /**
     * Checks a returned cut-out: the erased centre must be fully transparent, while a point a
     * quarter height above it is still the subject; for a 200 high bitmap those are rows 100 and
     * 50.
     */
    private static void assertErasedSubject(Bitmap back) {
        assertEquals("the erased stroke did not come back", 0, Color.alpha(back.getPixel(back.getWidth() / 2, back.getHeight() / 2)));
        assertDisc(back.getPixel(back.getWidth() / 2, back.getHeight() / 2 - back.getHeight() / 4));
    }
}
