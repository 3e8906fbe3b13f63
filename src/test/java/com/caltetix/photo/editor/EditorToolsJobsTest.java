/*
 * Drives PhotoEditorActivity's tools (adjust, filter, paint, text and crop) and calls
 * FilterLoader's blur directly. A typical test opens the editor with openEditor, switches tool
 * with onToolSelected, acts through views or the tool's callbacks, taps that tool's save and then
 * compares editorView.getCurrentBitmap() with a copy taken earlier. typeText is the route through
 * TextEditorActivity: the started screen is built by hand, given text, saved, and its result
 * handed back with receiveResult, because Robolectric does not launch started activities.
 */
package com.caltetix.photo.editor;

import static com.caltetix.photo.editor.AppTestSupport.drag;
import static com.caltetix.photo.editor.AppTestSupport.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;


import host.DecodingMediaStoreImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.assets.FilterLoader;
import app.editor.fragments.CropDialogFragment;
import ratio.AspectRatio;
import text.TextSticker;
import tools.ToolType;

/** The photo editor's tools: adjust, filter, paint and text change the opened picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DecodingMediaStoreImages.class)
public class EditorToolsJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
    }

    private static boolean changed(Bitmap before, Bitmap after) {
        // sameAs compares width, height, config and pixel data, so a difference in any one of them
        // counts as changed.
        return !before.sameAs(after);
    }

    // J19: moving the adjust slider (brightness, the first item) up changes the picture's pixels, and Save keeps the change.
    @Test
    public void adjustSliderChangesThePictureAndSaveKeepsIt() throws Exception {
        PhotoEditorActivity editor = openEditor();
        // copy(..., false) makes a separate, immutable baseline, so later edits to the editor's
        // bitmap cannot alter it.
        Bitmap before = editor.editorView.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, false);
        editor.onToolSelected(ToolType.ADJUST);
        AppTestSupport.settle();
        // The drag crosses degreeSeekBar leftwards from x 100 to x -200 at y 10. The assertion
        // below expects this to raise brightness.
        drag(editor.degreeSeekBar, 100, 10, -200, 10);
        AppTestSupport.settle();
        editor.findViewById(R.id.image_view_save_adjust).performClick();
        assertTrue("adjust changed no pixels", AppTestSupport.waitFor(
                () -> changed(before, editor.editorView.getCurrentBitmap()), 10000));
        int centre = editor.editorView.getCurrentBitmap().getPixel(160, 120);
        // Green at the centre must rise by more than 40 over the baseline, and red must stay above
        // blue, so the disc's hue survives the brightening.
        assertTrue("brightness did not rise: " + Integer.toHexString(centre),
                Color.green(centre) > Color.green(before.getPixel(160, 120)) + 40 && Color.red(centre) > Color.blue(centre));
    }

    // Rule: the blur rule "@blur lerp v" (FilterLoader.applyBlurFilter, value / 10), which the Square
    // tool's blur layer and slider, Ratio and Sketch use, softens the disc's edge more as v grows; 0 leaves it.
    @Test
    public void blurSoftensThePictureMoreAsTheValueGrows() throws Exception {
        Bitmap photo = AppTestSupport.inputPicture();
        // Per the rule above, the values 2.5 and 10 become 0.25 and 1.0. The disc's sharpest step
        // must strictly fall as the value grows.
        int sharp = edge(photo), light = edge(FilterLoader.applyBlurFilter(photo, 2.5f)), strong = edge(FilterLoader.applyBlurFilter(photo, 10f));
        assertTrue(sharp + " > " + light + " > " + strong, sharp > light && light > strong);
        // A value of 0 must give exactly the original edge step, so zero blur leaves the picture
        // unchanged.
        assertEquals(sharp, edge(FilterLoader.applyBlurFilter(photo, 0f)));
    }

    /** The largest step of red between neighbours along the middle row: the disc's edge. */
    private static int edge(Bitmap picture) {
        // most starts at 0, so a uniform row returns 0.
        int most = 0, y = picture.getHeight() / 2;
        // x starts at 1 so that x-1 is always a valid column. For example, neighbours with red 230
        // and 20 give a step of 210, and the largest such step is returned.
        for (int x = 1; x < picture.getWidth(); x++) {
            most = Math.max(most, Math.abs(Color.red(picture.getPixel(x, y)) - Color.red(picture.getPixel(x - 1, y))));
        }
        return most;
    }

    // J17: a filter picked in the filter list changes the picture's pixels, and Save keeps it.
    @Test
    public void filterChangesThePicture() throws Exception {
        PhotoEditorActivity editor = openEditor();
        Bitmap before = editor.editorView.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, false);
        editor.onToolSelected(ToolType.FILTER);
        // The adapter must exist before a filter is chosen, which shows the filter panel has been
        // built.
        assertTrue("the filter list did not open", AppTestSupport.waitFor(() -> editor.filterRecycler.getAdapter() != null, 10000));
        FilterLoader.FilterItem warm = FilterLoader.loadFilters(editor).get(1);
        // The callback is called directly with index 1 and that item's path and type, instead of
        // tapping a list holder.
        editor.onFilterSelected(1, warm.path, warm.type);
        AppTestSupport.settle();
        editor.findViewById(R.id.image_view_save_filter).performClick();
        assertTrue("the filter changed no pixels", AppTestSupport.waitFor(
                () -> changed(before, editor.editorView.getCurrentBitmap()), 10000));
    }

    // J22: a paint stroke is drawn into the picture; Undo takes the last stroke back.
    @Test
    public void paintStrokeIsDrawnAndUndoTakesItBack() throws Exception {
        PhotoEditorActivity editor = openEditor();
        editor.onToolSelected(ToolType.PAINT);
        AppTestSupport.settle();
        View canvas = editor.editorController.brushDrawingView;
        assertTrue("the drawing view has no size", canvas.getWidth() > 0);
        editor.editorController.brushDrawingView.setBrushColor(Color.GREEN);
        // Two green strokes are drawn across the top eighth and then the bottom eighth. The one
        // Undo that follows removes only the later, bottom stroke.
        drag(canvas, canvas.getWidth() / 8f, canvas.getHeight() / 8f, canvas.getWidth() * 7 / 8f, canvas.getHeight() / 8f);
        drag(canvas, canvas.getWidth() / 8f, canvas.getHeight() * 7 / 8f, canvas.getWidth() * 7 / 8f, canvas.getHeight() * 7 / 8f);
        editor.findViewById(R.id.imageViewPaintUndo).performClick();
        editor.findViewById(R.id.imageViewSavePaint).performClick();
        AppTestSupport.settle();
        Bitmap result = editor.editorView.getCurrentBitmap();
        int kept = result.getPixel(result.getWidth() / 2, result.getHeight() / 8);
        int undone = result.getPixel(result.getWidth() / 2, result.getHeight() * 7 / 8);
        assertTrue("the stroke is not in the picture: " + Integer.toHexString(kept), Color.green(kept) > 200 && Color.blue(kept) < 100);
        // At the bottom eighth the undone stroke must be gone, leaving the blue ground: blue above
        // 150 and green below 150.
        assertTrue("the undone stroke is in the picture: " + Integer.toHexString(undone), Color.blue(undone) > 150 && Color.green(undone) < 150);
    }

    // The paint history's rules: Redo brings an undone stroke back; a new stroke after an Undo leaves
    // nothing to redo.
    @Test
    public void paintRedoBringsAnUndoneStrokeBackUntilANewStroke() throws Exception {
        PhotoEditorActivity editor = openEditor();
        editor.onToolSelected(ToolType.PAINT);
        AppTestSupport.settle();
        View canvas = editor.editorController.brushDrawingView;
        editor.editorController.brushDrawingView.setBrushColor(Color.GREEN);
        drag(canvas, canvas.getWidth() / 8f, canvas.getHeight() / 8f, canvas.getWidth() * 7 / 8f, canvas.getHeight() / 8f);
        editor.findViewById(R.id.imageViewPaintUndo).performClick();
        editor.findViewById(R.id.imageViewPaintRedo).performClick();
        // renderResult is read before any Save, so the redone stroke is checked in the rendered
        // picture while the paint tool is still open.
        Bitmap redone = editor.editorView.renderResult();
        int top = redone.getPixel(redone.getWidth() / 2, redone.getHeight() / 8);
        assertTrue("Redo did not bring the stroke back: " + Integer.toHexString(top), Color.green(top) > 200 && Color.blue(top) < 100);

        editor.findViewById(R.id.imageViewPaintUndo).performClick();
        // After undoing the top stroke, the new bottom stroke must empty the redo side, so the
        // Redo tap that follows has nothing to bring back.
        drag(canvas, canvas.getWidth() / 8f, canvas.getHeight() * 7 / 8f, canvas.getWidth() * 7 / 8f, canvas.getHeight() * 7 / 8f);
        editor.findViewById(R.id.imageViewPaintRedo).performClick();
        editor.findViewById(R.id.imageViewSavePaint).performClick();
        AppTestSupport.settle();
        Bitmap result = editor.editorView.getCurrentBitmap();
        top = result.getPixel(result.getWidth() / 2, result.getHeight() / 8);
        int bottom = result.getPixel(result.getWidth() / 2, result.getHeight() * 7 / 8);
        assertTrue("the new stroke is not in the picture: " + Integer.toHexString(bottom), Color.green(bottom) > 200 && Color.blue(bottom) < 100);
        // The top must still show the blue ground, proving the stroke undone before the new one
        // stayed gone.
        assertTrue("Redo after a new stroke brought the undone one back: " + Integer.toHexString(top), Color.blue(top) > 150 && Color.green(top) < 150);
    }

    /** Opens the text tool, types the text in the screen it starts and taps its Save; hands the result back. */
    private static TextEditorActivity typeText(PhotoEditorActivity editor, String text) throws Exception {
        editor.onToolSelected(ToolType.TEXT);
        Intent started = AppTestSupport.nextStarted(editor);
        assertEquals(TextEditorActivity.class.getName(), started.getComponent().getClassName());
        TextEditorActivity textEditor = Robolectric.buildActivity(TextEditorActivity.class, started).setup().get();
        AppTestSupport.settle();
        textEditor.textFragment.textInput.setText(text);
        textEditor.textFragment.saveTextIcon.performClick();
        // Both the result code and the result intent are forwarded, since the editor's handling of
        // the text screen's result is what adds the sticker.
        Shadows.shadowOf(editor).receiveResult(started, Shadows.shadowOf(textEditor).getResultCode(),
                Shadows.shadowOf(textEditor).getResultIntent());
        return textEditor;
    }

    // J21: the text screen returns the typed text's style; the editor adds it as a text sticker and Save draws it in.
    @Test
    public void typedTextBecomesATextStickerOnThePicture() throws Exception {
        PhotoEditorActivity editor = openEditor();
        Bitmap before = editor.editorView.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, false);
        TextEditorActivity textEditor = typeText(editor, "Hello");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(textEditor).getResultCode());
        // Exactly one sticker is expected, and it must be a TextSticker built from the returned
        // style.
        assertEquals(1, editor.editorView.getStickers().size());
        assertTrue(editor.editorView.getStickers().get(0) instanceof TextSticker);
        editor.findViewById(R.id.image_view_save_text).performClick();
        // The picture must differ from the baseline only after image_view_save_text, so the
        // sticker is drawn into the bitmap at that point.
        assertTrue("the text is not drawn into the picture", AppTestSupport.waitFor(
                () -> changed(before, editor.editorView.getCurrentBitmap()), 10000));
    }

    // Empty text is refused: the text screen cancels and the editor adds no sticker.
    @Test
    public void emptyTextAddsNoSticker() throws Exception {
        PhotoEditorActivity editor = openEditor();
        TextEditorActivity textEditor = typeText(editor, "");
        // Save with empty text still closes the text screen, but with RESULT_CANCELED. Forwarding
        // that result must add no sticker.
        assertTrue("Save with empty text did not close the text screen", textEditor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(textEditor).getResultCode());
        assertTrue(editor.editorView.getStickers().isEmpty());
    }

    // J16: a 1:1 ratio picked in the crop dialog crops the picture to a square taken from it.
    @Test
    public void cropByRatioMakesTheCroppedPictureTheEditorsPicture() throws Exception {
        PhotoEditorActivity editor = openEditor();
        editor.onToolSelected(ToolType.CROP);
        AppTestSupport.settle();
        // The crop dialog is looked up by its tag, and the 1:1 ratio is passed to onCropSelected
        // directly instead of being picked from its list.
        CropDialogFragment crop = (CropDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("CropFragment");
        assertNotNull("the crop dialog did not open", crop);
        crop.onCropSelected(new AspectRatio(1, 1));
        crop.getView().findViewById(R.id.imageViewSaveCrop).performClick();
        // A width below the opened 320 shows the cropped bitmap has replaced the editor's picture;
        // equal width and height then confirm the 1:1 ratio.
        assertTrue("the crop did not come back", AppTestSupport.waitFor(() -> editor.editorView.getCurrentBitmap().getWidth() < 320, 10000));
        Bitmap result = editor.editorView.getCurrentBitmap();
        assertEquals(result.getHeight(), result.getWidth());
        int centre = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        // The centre of the square crop must still show the red disc: red above 150 and blue below
        // 100.
        assertTrue("the red disc is not in the cropped picture", Color.red(centre) > 150 && Color.blue(centre) < 100);
    }
}
