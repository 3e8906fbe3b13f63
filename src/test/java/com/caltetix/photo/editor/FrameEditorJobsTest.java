/*
 * The tests drive the frame editor, PhotoEditorAllActivity, and two of the main editor's tools,
 * Square and Presets. openFrameEditorWithPhoto opens the frame editor from an Intent naming a
 * template code and URL, waits for the frame, and answers its Change tool's gallery request with a
 * generated photo file. The two frame tests build on it. The Square and Presets tests open the
 * main editor and pick tools through its recyclers, finding their fragments by tag. Results are
 * checked through started Intents, object identity and sampled pixels.
 */
package com.caltetix.photo.editor;

import static com.caltetix.photo.editor.AppTestSupport.openEditor;
import static com.caltetix.photo.editor.AppTestSupport.assertNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BabyShareActivity;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

import java.io.File;

import app.dialog.PrefsHelper;
import app.editor.fragments.SquareFragment;
import fragments.ShapeFragment;
import tools.ToolType;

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

/** J34, J25, J27: the frame editor, and the editor's shape and preset tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
        // ShadowEnvironment makes Environment.getExternalStorageState report MEDIA_MOUNTED for the
        // rest of the test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opens the frame editor from its Intent and puts a photo under the frame through its Change tool, as a user does. */
    private static PhotoEditorAllActivity openFrameEditorWithPhoto() throws Exception {
        // The static field is cleared first, so a bitmap left by an earlier test cannot stand in
        // for the downloaded frame.
        PhotoEditorAllActivity.sourceBitmap = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorAllActivity.class)
                .putExtra("openFrom", "openFrame").putExtra("template_code", "baby_frame_1")
                .putExtra("template_url", "https://templates-cdn.example/templates/baby_frame_1.png");
        // visible() attaches the window, so views are measured and recycler rows can be found.
        PhotoEditorAllActivity editor = Robolectric.buildActivity(PhotoEditorAllActivity.class, intent).setup().visible().get();
        // Waits until the view exists, holds the frame's bitmap and has bound the first tool row,
        // which is clicked next.
        assertTrue("the frame never arrived", AppTestSupport.waitFor(() -> editor.photoEditorView != null
                && editor.photoEditorView.getCurrentBitmap() != null && editor.toolsRecycler.findViewHolderForAdapterPosition(0) != null, 10000));

        // Tool row 0 must start the gallery with tool "activity_result". The test answers it
        // directly with the file path under "url", as the gallery would.
        editor.toolsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        Intent gallery = AppTestSupport.nextStarted(editor);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("activity_result", gallery.getStringExtra("tool"));
        File photo = AppTestSupport.makePicture("under-frame.jpg", 240, 180);
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", photo.getPath()));
        // The photo counts as placed once coverView holds a drawable.
        assertTrue("the photo never showed", AppTestSupport.waitFor(() -> editor.coverView.getDrawable() != null, 5000));
        return editor;
    }

    // J34: the frame comes from template_url; the photo picked through the "change" tool lies under it; Save writes both and opens the share screen.
    @Test
    public void photoUnderTheDownloadedFrameIsSaved() throws Exception {
        PhotoEditorAllActivity editor = openFrameEditorWithPhoto();

        editor.findViewById(R.id.imageViewSaveFinal).performClick();
        // A one-element array lets the waitFor lambda store the Intent it finds, since a captured
        // local must be effectively final.
        Intent[] share = new Intent[1];
        assertTrue("Save opened nothing", AppTestSupport.waitFor(() -> (share[0] = AppTestSupport.nextStarted(editor)) != null, 15000));
        assertEquals(BabyShareActivity.class.getName(), share[0].getComponent().getClassName());
        // decodeFile returns null for a missing or unreadable file, which assertNotNull then
        // catches.
        Bitmap saved = BitmapFactory.decodeFile(share[0].getStringExtra("path"));
        assertNotNull(saved);
        // The frame is read from the same local server data file that the test server serves, so
        // its pixels can be compared.
        Bitmap frame = BitmapFactory.decodeFile("stubs/server-data/templates/baby_frame_1.png");
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // An unpaid user's save carries the watermark, which darkens the centre.
        assertTrue("the photo's red disc is not under the frame: " + Integer.toHexString(centre),
                Color.red(centre) > 100 && Color.red(centre) < 180 && Color.blue(centre) < 90);
        // Corner pixel (3,3) of the frame is opaque, so the saved picture must show the frame
        // there. It is scaled into the saved size: for example, a frame 600 wide saved at 1200 is
        // sampled at x=6.
        assertEquals(255, Color.alpha(frame.getPixel(3, 3)));
        assertNear(frame.getPixel(3, 3), saved.getPixel(3 * saved.getWidth() / frame.getWidth(), 3 * saved.getHeight() / frame.getHeight()));
    }

    // J34's rule: for an unpaid user a locked filter in the frame editor opens the paywall and leaves the photo as it was.
    @Test
    public void lockedFrameEditorFilterOpensThePaywallForAnUnpaidUser() throws Exception {
        PhotoEditorAllActivity editor = openFrameEditorWithPhoto();
        // The photo's Bitmap object is kept, so the checks below can prove by identity that no
        // filtered copy replaced it.
        Bitmap photo = PhotoEditorAllActivity.currentBitmap;
        editor.toolsRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        assertTrue("the filter list did not open", AppTestSupport.waitFor(() -> editor.filterRecycler.getAdapter() != null, 10000));
        // The first id in PrefsHelper.idsF is used as the locked filter. onFilterSelected is
        // called directly, so the check covers the lock, not the list row.
        int locked = PrefsHelper.idsF.get(0);
        editor.onFilterSelected(locked, "@adjust brightness 0.5", "locked");
        assertEquals(BillingActivity.class.getName(), AppTestSupport.nextStarted(editor).getComponent().getClassName());
        AppTestSupport.settle();
        // Both the static filteredBitmap and the cover view's bitmap must still be the same object
        // as the photo.
        assertTrue(PhotoEditorAllActivity.filteredBitmap == photo);
        assertTrue(((BitmapDrawable) editor.coverView.getDrawable()).getBitmap() == photo);
    }

    /** Opens the Square tool's effect list and taps the effect at this position (Blur, Shape, Sketch). */
    private static void tapSquareEffect(PhotoEditorActivity editor, int position) throws Exception {
        // The recycler row for the position is awaited before clicking, because rows exist only
        // once laid out.
        editor.onToolSelected(ToolType.SQUARE);
        assertTrue("the square effects did not list", AppTestSupport.waitFor(
                () -> editor.effectRecycler.findViewHolderForAdapterPosition(position) != null, 5000));
        editor.effectRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
    }

    // J25: the Square tool's blur lays the downloaded splash shape over the photo; Save makes the result the editor's picture.
    @Test
    @Config(shadows = DecodingMediaStoreImages.class)
    public void squareBlurShapeChangesThePicture() throws Exception {
        PhotoEditorActivity editor = openEditor();
        // before is kept by reference; the tool's Save must install a new Bitmap object of the
        // same width and different pixels.
        Bitmap before = editor.editorView.getCurrentBitmap();
        tapSquareEffect(editor, 0);
        SquareFragment[] square = new SquareFragment[1];
        // The fragment is looked up by tag, and its view must hold a sticker; that sticker is
        // taken as the sign that the splash shape has arrived.
        assertTrue("the splash shape never arrived", AppTestSupport.waitFor(() -> (square[0] = (SquareFragment) editor
                .getSupportFragmentManager().findFragmentByTag("SquareFragment")) != null && square[0].squareView != null
                && square[0].squareView.getSticker() != null, 10000));
        square[0].getView().findViewById(R.id.ivSave).performClick();
        AppTestSupport.settle();
        Bitmap result = editor.editorView.getCurrentBitmap();
        assertTrue("Save kept the old picture", result != before);
        assertEquals(before.getWidth(), result.getWidth());
        assertFalse("the shape changed no pixels", before.sameAs(result));
    }

    // J25: the Shape tool cuts the photo to the picked shape on white (every shape button can be tapped); Save makes it
    // the editor's picture, and Shape opens again afterwards.
    @Test
    @Config(shadows = DecodingMediaStoreImages.class)
    public void shapeCutsThePhotoToTheShape() throws Exception {
        PhotoEditorActivity editor = openEditor();
        tapSquareEffect(editor, 1);
        AppTestSupport.settle();
        ShapeFragment shape = (ShapeFragment) editor.getSupportFragmentManager().findFragmentByTag("ShapeFragment");
        assertNotNull("the shape dialog did not open", shape);
        ViewGroup root = (ViewGroup) shape.getView();
        // Root child 1's first child holds the shape buttons. Each one must have a width, which
        // shows it was laid out and can be tapped.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            assertTrue("shape button " + i + " has no width", buttons.getChildAt(i).getWidth() > 0);
        }
        // The third shape button is picked before the save button, which is root child 2's second
        // child, is tapped.
        buttons.getChildAt(2).performClick();
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        AppTestSupport.settle();
        Bitmap result = editor.editorView.getCurrentBitmap();
        // The editor's picture must be the fragment's resultBitmap object. Its corner must be
        // white, and its centre at (160, 120) must show the photo's red.
        assertTrue("Save handed back no shape", result == shape.resultBitmap);
        assertEquals(Color.WHITE, result.getPixel(2, 2));
        int centre = result.getPixel(160, 120);
        assertTrue("the photo is not inside the star: " + Integer.toHexString(centre), Color.red(centre) > 180 && Color.blue(centre) < 90);

        tapSquareEffect(editor, 1);
        AppTestSupport.settle();
        // A second open must yield a new ShapeFragment under the same tag, not the closed instance
        // or nothing.
        assertTrue("Shape did not open a second time", editor.getSupportFragmentManager().findFragmentByTag("ShapeFragment") != shape
                && editor.getSupportFragmentManager().findFragmentByTag("ShapeFragment") != null);
    }

    // J27: the editor's Presets tool lists the presets; one tap shows the picture with that preset, and Back
    // closes the panel keeping it.
    @Test
    @Config(shadows = DecodingMediaStoreImages.class)
    public void presetTapInTheEditorChangesThePicture() throws Exception {
        PhotoEditorActivity editor = openEditor();
        // renderResult is the baseline here, because the preset may be shown as a rendered effect
        // before it is stored as the current bitmap.
        Bitmap before = editor.editorView.renderResult();
        // The Presets tool is the last row, so the list is scrolled there before that row can be
        // found and clicked.
        int presets = editor.toolsAdapter.getItemCount() - 1;
        editor.toolsRecycler.scrollToPosition(presets);
        assertTrue(AppTestSupport.waitFor(() -> editor.toolsRecycler.findViewHolderForAdapterPosition(presets) != null, 5000));
        editor.toolsRecycler.findViewHolderForAdapterPosition(presets).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        // The presets panel counts as open once allConfigRecycler has switched to
        // stickerItemAdapter and has bound row 1, which is tapped next.
        assertTrue("the presets never listed", AppTestSupport.waitFor(() -> editor.allConfigRecycler.getAdapter() == editor.stickerItemAdapter
                && editor.allConfigRecycler.findViewHolderForAdapterPosition(1) != null, 10000));
        assertEquals(94, editor.stickerItemAdapter.getItemCount());
        editor.allConfigRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.refresh_button_container).performClick();
        assertTrue("the preset changed no pixels", AppTestSupport.waitFor(() -> !before.sameAs(editor.editorView.renderResult()), 10000));
        // The tap at position 1 must also mark that row as the selected preset.
        assertEquals(1, editor.stickerItemAdapter.selectedPosition);

        // Back must hide the presets panel, bring the tools back, and leave the preset in the
        // editor's current bitmap.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.allConfigLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.toolsRecycler.getVisibility());
        assertTrue("the preset was not kept", AppTestSupport.waitFor(() -> !before.sameAs(editor.editorView.getCurrentBitmap()), 10000));
    }
}
