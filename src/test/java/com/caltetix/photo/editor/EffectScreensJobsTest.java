/*
 * Each test builds one effect screen straight from an Intent and hands it a picture through a
 * static field: BitmapHolder.bitmap, or the screen's own sourceBitmap. It then drives the screen
 * as a user would, through clicks, seek bar progress and drags mapped onto picture pixels. It
 * reads the result back from BitmapHolder.bitmap once handBack has checked that the screen
 * finished with the "done" message. The HSL case is started from the editor itself, and its result
 * is fed back into the editor. Pixels are judged by channel thresholds, mostly through
 * difference().
 */
package com.caltetix.photo.editor;

import static com.caltetix.photo.editor.AppTestSupport.drag;
import static com.caltetix.photo.editor.AppTestSupport.inputPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BlurActivity;
import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.activities.HSlActivity;
import com.caltetix.photo.editor.activities.MirrorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.SketchActivity;
import com.caltetix.photo.editor.activities.SplashActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import holder.BitmapHolder;
import host.DecodingMediaStoreImages;

/** J26, J29-J33: the editor's effect screens, started as its effects menu starts them, hand their picture back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectScreensJobsTest {

    /**
     * Runs before every test, so each screen is built after the server and storage-permission
     * helpers have been called.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
    }

    /** Where a picture point shows on screen under a view's image matrix. */
    private static float[] onScreen(Matrix matrix, float x, float y) {
        // mapPoints overwrites the array in place, so the same array comes back holding screen
        // coordinates. For example, a matrix that scales by 2 and moves right by 10 turns (30, 5)
        // into (70, 10).
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }

    /** The largest difference of two colours in one channel. */
    private static int difference(int a, int b) {
        // Alpha is ignored. For example, rgb(200, 10, 0) against rgb(180, 40, 0) differs by 20 in
        // red and 30 in green, so the result is 30.
        return Math.max(Math.abs(Color.red(a) - Color.red(b)), Math.max(Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b))));
    }

    /**
     * Every effect screen must end the same way: finishing, with a result Intent whose MESSAGE
     * extra is "done". That Intent is returned so the HSL test can deliver it to the editor as its
     * activity result.
     */
    private static Intent handBack(android.app.Activity screen) {
        assertTrue("the screen did not close", screen.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(screen).getResultIntent();
        assertEquals("done", result.getStringExtra("MESSAGE"));
        return result;
    }

    // J29: the blur screen shows the picture blurred; the eraser brush brings the sharp picture back under its stroke only; Save hands the picture back.
    @Test
    @Config(shadows = AppTestSupport.BoxBlurScript.class)
    public void blurBrushChangesThePixelsUnderTheStroke() throws Exception {
        Bitmap input = inputPicture();
        // The static field is set before the activity is built, and the same field is read after
        // Save, so the assertions compare the input with whatever the screen left there.
        BitmapHolder.bitmap = input;
        // setup() drives the activity through create, start and resume, so its views exist before
        // they are clicked.
        BlurActivity blur = Robolectric.buildActivity(BlurActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)).setup().get();
        AppTestSupport.settle();
        // The edges lie radius px either side of the centre on x. For example, a 320x240 picture
        // gives radius 80, leftEdge 80 and rightEdge 240. Edges are sampled because blur changes
        // pixels most where two colours meet.
        int w = input.getWidth(), h = input.getHeight(), radius = Math.min(w, h) / 3;
        int leftEdge = w / 2 - radius, rightEdge = w / 2 + radius;

        // The brush is widened before the eraser is picked, so the vertical stroke at leftEdge is
        // wide enough to cover the ±6 px window checked below.
        BlurActivity.sizeSeekBar.setProgress(90);
        blur.findViewById(R.id.ivEraser).performClick();
        // Picture points are mapped through the view's image matrix, so the drag lands on those
        // picture pixels however the view has scaled or offset the image.
        float[] from = onScreen(BlurActivity.blurView.imageMatrix, leftEdge, h / 2f - 20);
        float[] to = onScreen(BlurActivity.blurView.imageMatrix, leftEdge, h / 2f + 20);
        drag(BlurActivity.blurView, from[0], from[1], to[0], to[1]);
        blur.findViewById(R.id.imageViewSave).performClick();
        handBack(blur);

        Bitmap result = BitmapHolder.bitmap;
        assertEquals(w, result.getWidth());
        int sharp = 0, blurred = 0;
        // dx takes five values, -6, -3, 0, 3 and 6, along the middle row. sharp keeps the largest
        // change under the stroke, which must stay below 20 (the original restored). blurred keeps
        // the largest change at the untouched right edge, which must exceed 60.
        for (int dx = -6; dx <= 6; dx += 3) {
            sharp = Math.max(sharp, difference(input.getPixel(leftEdge + dx, h / 2), result.getPixel(leftEdge + dx, h / 2)));
            blurred = Math.max(blurred, difference(input.getPixel(rightEdge + dx, h / 2), result.getPixel(rightEdge + dx, h / 2)));
        }
        assertTrue("the stroke did not bring the sharp picture back: " + sharp, sharp < 20);
        assertTrue("the picture away from the stroke is not blurred: " + blurred, blurred > 60);
    }

    // J30: the colour splash shows the picture grey; a stroke paints its own colours back; Save hands the picture back.
    @Test
    public void colourSplashIsGreyExceptWherePainted() throws Exception {
        Bitmap input = inputPicture();
        BitmapHolder.bitmap = input;
        // The "openDripItem" extra is passed the way the effects menu starts this screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("openFrom", "openDripItem")).setup().get();
        AppTestSupport.settle();
        int w = input.getWidth(), h = input.getHeight();

        SplashActivity.sizeSeekBar.setProgress(20);
        splash.findViewById(R.id.ivColor).performClick();
        // The offset bar lifts the brush above the finger, 3 px a step.
        float lift = SplashActivity.offsetSeekBar.getProgress() * 3;
        // The lift is added to the finger's screen y, so the brush, raised above the finger,
        // paints along picture row h/2 from w/2-30 to w/2+30.
        float[] from = onScreen(SplashActivity.drawingView.transformMatrix, w / 2f - 30, h / 2f);
        float[] to = onScreen(SplashActivity.drawingView.transformMatrix, w / 2f + 30, h / 2f);
        drag(SplashActivity.drawingView, from[0], from[1] + lift, to[0], to[1] + lift);
        splash.findViewById(R.id.imageViewSave).performClick();
        handBack(splash);

        Bitmap result = BitmapHolder.bitmap;
        assertEquals(w, result.getWidth());
        // painted sits on the stroke. grey sits a quarter of the height below it, well outside a
        // 20-progress brush.
        int painted = result.getPixel(w / 2, h / 2), grey = result.getPixel(w / 2, h / 2 + h / 4);
        // A painted pixel must match the input within 30 and still be red. A grey pixel must have
        // its red within 20 of both blue and green.
        assertTrue("the stroke did not paint the picture's colour back: " + Integer.toHexString(painted),
                difference(painted, input.getPixel(w / 2, h / 2)) < 30 && Color.red(painted) > 150 && Color.blue(painted) < 100);
        assertTrue("the picture away from the stroke is not grey: " + Integer.toHexString(grey),
                Math.abs(Color.red(grey) - Color.blue(grey)) < 20 && Math.abs(Color.red(grey) - Color.green(grey)) < 20);
    }

    // J32: the editor's HSL tool opens the HSL screen on its picture; with red picked, the hue slider turns the red disc to another
    // hue and leaves the blue background; Save hands the picture (not the screen around it) back to the editor.
    @Test
    @Config(shadows = DecodingMediaStoreImages.class)
    public void hslChangesTheHueOfThePickedColourOnly() throws Exception {
        PhotoEditorActivity editor = AppTestSupport.openEditor();
        Bitmap picture = editor.editorView.getCurrentBitmap();
        // The tool row at position 4 is only clickable once the recycler has laid it out, hence
        // the wait.
        assertTrue(AppTestSupport.waitFor(() -> editor.toolsRecycler.findViewHolderForAdapterPosition(4) != null, 5000));
        editor.toolsRecycler.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        // The shadow records both the Intent and the request code, so the HSL screen below is
        // built from the very Intent the editor sent, extras included.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(HSlActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(900, started.requestCode);
        HSlActivity hsl = Robolectric.buildActivity(HSlActivity.class, started.intent).setup().get();
        AppTestSupport.settle();
        // This capture is the baseline. The checks below index it with the result's coordinates,
        // so it has to cover the same picture area.
        Bitmap before = hsl.captureView(hsl.img1);

        ((android.widget.RadioButton) hsl.findViewById(R.id.red)).setChecked(true);
        hsl.hue.setProgress(100);
        hsl.findViewById(R.id.imageViewSave).performClick();
        // The Intent returned by handBack is delivered to the editor as the answer to its request.
        // This runs the editor's result handling without a real activity switch.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, handBack(hsl));

        Bitmap result = BitmapHolder.bitmap;
        // The check is by reference: the editor must show the exact Bitmap object in BitmapHolder,
        // not a redraw of it.
        assertTrue("the editor did not take the HSL picture", AppTestSupport.waitFor(() -> editor.editorView.getCurrentBitmap() == result, 5000));
        int w = result.getWidth(), h = result.getHeight();
        // The aspect ratios must agree within 0.02; a 320x240 picture, for example, must give
        // about 1.333. An opaque pixel at each corner then rules out transparent letterbox bands.
        assertEquals("the result is not the picture's shape: " + w + "x" + h, (float) picture.getWidth() / picture.getHeight(), (float) w / h, 0.02f);
        assertEquals("the result has transparent bands", 255, Color.alpha(result.getPixel(0, 0)));
        assertEquals(255, Color.alpha(result.getPixel(w - 1, h - 1)));
        int disc = result.getPixel(w / 2, h / 2), wasDisc = before.getPixel(w / 2, h / 2);
        // This first check proves the baseline shows the red disc. The next one requires green or
        // blue to rise by more than 40, meaning the hue moved.
        assertTrue("the picture is not shown: " + Integer.toHexString(wasDisc), Color.red(wasDisc) > 180 && Color.green(wasDisc) < 90);
        assertTrue("the red disc kept its hue: " + Integer.toHexString(disc), Color.green(disc) > Color.green(wasDisc) + 40 || Color.blue(disc) > Color.blue(wasDisc) + 40);
        // Every fourth pixel in each direction is checked. Only pixels that were background (blue
        // over 150, red under 90) must stay within 12, because red was the only colour picked.
        for (int y = 0; y < h; y += 4) {
            for (int x = 0; x < w; x += 4) {
                int was = before.getPixel(x, y);
                if (Color.blue(was) > 150 && Color.red(was) < 90) {
                    assertTrue("the blue background changed at " + x + "," + y, difference(was, result.getPixel(x, y)) < 12);
                }
            }
        }
    }

    // J32: the saturation slider acts on its own, with hue left at 0: a dull red turns deep red.
    @Test
    public void hslSaturationActsWithHueAtZero() throws Exception {
        // The 60x60 fill is rgb(128, 64, 64). Full saturation with hue at 0 should push the minor
        // channels down, so green below 48 shows the saturation slider acted alone.
        Bitmap dull = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        dull.eraseColor(Color.rgb(128, 64, 64));
        HSlActivity.sourceBitmap = dull;
        HSlActivity hsl = Robolectric.buildActivity(HSlActivity.class, new Intent(RuntimeEnvironment.getApplication(), HSlActivity.class)).setup().get();
        ((android.widget.RadioButton) hsl.findViewById(R.id.red)).setChecked(true);
        hsl.sat.setProgress(100);
        hsl.findViewById(R.id.imageViewSave).performClick();
        int pixel = BitmapHolder.bitmap.getPixel(30, 30);
        assertTrue("the saturation slider changed nothing: " + Integer.toHexString(pixel), Color.green(pixel) < 48);
    }

    // J26: the mirror's "Right" reflects the right half onto the left; Save hands the mirrored picture back.
    @Test
    public void mirrorReflectsThePickedHalfOntoTheOther() throws Exception {
        // The 200x100 picture is blue with a green band from x=150 to x=200. Reflecting the right
        // half maps x to 199-x: x=20 takes x=179 (green), x=80 takes x=119 (blue), and x=120 and
        // x=180 stay as they were.
        Bitmap input = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.BLUE);
        new android.graphics.Canvas(input).drawRect(150, 0, 200, 100, new android.graphics.Paint() {{ setColor(Color.GREEN); }});
        BitmapHolder.bitmap = input;
        MirrorActivity mirror = Robolectric.buildActivity(MirrorActivity.class, new Intent(RuntimeEnvironment.getApplication(), MirrorActivity.class)).setup().get();

        java.util.ArrayList<View> right = new java.util.ArrayList<>();
        // Matching by text ignores case, and a TextView matches if its text contains the search
        // text. The first view found in traversal order is clicked.
        mirror.getWindow().getDecorView().findViewsWithText(right, "Right", View.FIND_VIEWS_WITH_TEXT);
        right.get(0).performClick();
        java.util.ArrayList<View> ok = new java.util.ArrayList<>();
        mirror.getWindow().getDecorView().findViewsWithText(ok, mirror.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        handBack(mirror);

        Bitmap result = BitmapHolder.bitmap;
        assertEquals("the right edge is not reflected onto the left", Color.GREEN, result.getPixel(20, 50));
        assertEquals(Color.GREEN, result.getPixel(180, 50));
        assertEquals(Color.BLUE, result.getPixel(80, 50));
        assertEquals(Color.BLUE, result.getPixel(120, 50));
    }

    /** The first view under root that shows the given text. */
    private static View withText(View root, CharSequence text) {
        // If nothing matches, get(0) throws, which fails the test at this step.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    // J33: the waist tool at full strength draws the middle band of the picture in; Apply keeps it and Save hands it back.
    @Test
    public void bodyWaistToolDrawsTheMiddleIn() throws Exception {
        Bitmap input = inputPicture();
        BodyActivity.sourceBitmap = input;
        // These extras are passed as the editor's menu passes them. booleanServicfeStatus is sent
        // as false.
        BodyActivity body = Robolectric.buildActivity(BodyActivity.class, new Intent(RuntimeEnvironment.getApplication(), BodyActivity.class)
                .putExtra("openFrom", "openFromTool").putExtra("booleanServicfeStatus", false)).setup().get();
        AppTestSupport.settle();
        // The tool row at position 3 is opened, and its strength is then set to the bar's top.
        body.toolList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        body.currentTool.strengthBar.setProgress(100);
        // The order matters: the first OK is looked up only inside the tool panel and applies the
        // tool; the second is looked up across the whole window.
        withText(body.toolContainer, body.getString(android.R.string.ok)).performClick();
        withText(body.getWindow().getDecorView(), body.getString(android.R.string.ok)).performClick();
        AppTestSupport.settle();
        handBack(body);

        Bitmap result = BitmapHolder.bitmap;
        int w = input.getWidth(), h = input.getHeight(), radius = Math.min(w, h) / 3;
        assertEquals(w, result.getWidth());
        // waist is sampled 6 px inside the disc's right edge on the middle row, and must show
        // background blue once the middle is drawn in. above is a quarter height down and must
        // stay within 20 of the input.
        int waist = result.getPixel(w / 2 + radius - 6, h / 2), above = result.getPixel(w / 2 + 30, h / 4);
        assertTrue("the waist was not drawn in: " + Integer.toHexString(waist), Color.blue(waist) > 150 && Color.red(waist) < 90);
        assertTrue("the picture above the waist moved: " + Integer.toHexString(above), difference(above, input.getPixel(w / 2 + 30, h / 4)) < 20);
    }

    // J31: the sketch screen turns the picture into a pencil sketch: white where it is flat, a dark line along a dark disc's edge; Save hands it back.
    @Test
    public void sketchDrawsThePictureAsPencilLines() throws Exception {
        // The 240x180 picture is a light grey field (230) with a dark disc (40) of radius 60 at
        // its centre, so its only edge is the disc's rim, which crosses the middle row at x=180.
        Bitmap input = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.rgb(230, 230, 230));
        new android.graphics.Canvas(input).drawCircle(120, 90, 60, new android.graphics.Paint() {{ setColor(Color.rgb(40, 40, 40)); }});
        SketchActivity.sourceBitmap = input;
        SketchActivity sketch = Robolectric.buildActivity(SketchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SketchActivity.class)
                .putExtra("openFrom", "sketch_out").putExtra("booleanServicfeStatus", false)).setup().get();
        AppTestSupport.settle();
        sketch.findViewById(R.id.ivSave).performClick();
        handBack(sketch);

        Bitmap result = BitmapHolder.bitmap;
        int w = input.getWidth(), h = input.getHeight(), radius = 60;
        assertEquals(w, result.getWidth());
        // Both sampled points lie in flat colour, away from any edge, so both must come out near
        // paper white (above 230).
        int flat = result.getPixel(w / 2, h / 2), corner = result.getPixel(8, 8);
        assertTrue("the disc's middle is not paper white: " + Integer.toHexString(flat), Color.red(flat) > 230 && Color.blue(flat) > 230);
        assertTrue("the background is not paper white: " + Integer.toHexString(corner), Color.red(corner) > 230 && Color.blue(corner) > 230);
        int line = 255;
        // The scan covers the nine pixels from x=176 to x=184 across the rim and keeps the darkest
        // green. Starting at 255 lets any darker sample lower it.
        for (int dx = -4; dx <= 4; dx++) line = Math.min(line, Color.green(result.getPixel(w / 2 + radius + dx, h / 2)));
        assertTrue("no dark line along the disc's edge: " + line, line < 200);
    }

    // Rules: a change can be taken back. The HSL sliders replace their effect rather than stack it, so hue back to 0 gives the
    // picture as it was; a body tool's Cancel keeps the picture as it was.
    @Test
    public void hslSliderBackAndBodyCancelTakeTheChangeBack() throws Exception {
        HSlActivity.sourceBitmap = inputPicture();
        HSlActivity hsl = Robolectric.buildActivity(HSlActivity.class, new Intent(RuntimeEnvironment.getApplication(), HSlActivity.class)).setup().get();
        AppTestSupport.settle();
        Bitmap before = hsl.captureView(hsl.img1);
        ((android.widget.RadioButton) hsl.findViewById(R.id.red)).setChecked(true);
        // The hue is moved to 100 and back to 0 before Save. If the effect stacked instead of
        // being replaced, the saved picture would differ from the baseline capture.
        hsl.hue.setProgress(100);
        hsl.hue.setProgress(0);
        hsl.findViewById(R.id.imageViewSave).performClick();
        assertTrue("the hue change stacked", before.sameAs(BitmapHolder.bitmap));

        Bitmap input = inputPicture();
        BodyActivity.sourceBitmap = input;
        // This body screen is built with no extras, unlike the waist test, and then gets the same
        // tool and strength.
        BodyActivity body = Robolectric.buildActivity(BodyActivity.class, new Intent(RuntimeEnvironment.getApplication(), BodyActivity.class)).setup().get();
        AppTestSupport.settle();
        body.toolList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        body.currentTool.strengthBar.setProgress(100);
        // Cancel replaces the first OK of the waist test, so the window's OK must save the picture
        // unchanged; sameAs compares it with the input pixel by pixel.
        withText(body.toolContainer, body.getString(android.R.string.cancel)).performClick();
        withText(body.getWindow().getDecorView(), body.getString(android.R.string.ok)).performClick();
        AppTestSupport.settle();
        assertTrue("Cancel kept the waist change", input.sameAs(BitmapHolder.bitmap));
    }
}
