/*
 * Tests the frame, template background, template border and preset editors. Each screen is built
 * with the extras its callers give, fed a generated picture, and its saved pixels are checked.
 * inputPicture, makePicture and solidPicture supply the photos, and assertDisc checks for the disc
 * at a photo's centre. A template or frame pixel is compared after mapping its source position
 * through the view's image matrix, which gives where that pixel lands on screen and so in the
 * saved bitmap. Results are read either from the static BitmapHolder.bitmap, which tests null
 * before acting so a stale value cannot pass, or from the file path the share screen's intent
 * carries. NATIVE graphics mode makes bitmap drawing produce real pixels to compare.
 */
package com.caltetix.photo.editor;

import static com.caltetix.photo.editor.AppTestSupport.assertDisc;
import static com.caltetix.photo.editor.AppTestSupport.assertNear;
import static com.caltetix.photo.editor.AppTestSupport.inputPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.BabyShareActivity;
import com.caltetix.photo.editor.activities.DownloadAssetsActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;
import com.caltetix.photo.editor.activities.TemplateBorderActivity;
import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.io.File;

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

import app.dialog.PrefsHelper;
import holder.BitmapHolder;

/** J48, J46, J47, J28: the template and frame editors, started the way their callers start them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEditJobsTest {

    /**
     * Runs before each test: templates and frames come from the server, and saving needs storage
     * permissions and external storage reported as mounted.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // J48: a frame downloaded from the server lies over the photo; Save hands both to the editor.
    @Test
    public void borderLaysTheDownloadedFrameOverThePhotoAndSaves() throws Exception {
        // BorderActivity takes its photo from this static field, so the field is set before the
        // activity is built.
        BorderActivity.sharedBitmap = inputPicture();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BorderActivity.class)
                .putExtra("tool", "FRAME").putExtra("openFrom", "openFrame").putExtra("booleanServicfeStatus", true);
        // visible() attaches the window, so views get real sizes and the saved picture has a size
        // to take.
        BorderActivity border = Robolectric.buildActivity(BorderActivity.class, intent).setup().visible().get();
        assertTrue("the photo never showed", AppTestSupport.waitFor(() -> border.coverImage.getDrawable() != null, 5000));

        // Tab 2 is the frame tab; onBgSelected(1) is called directly, as a tap on the list would
        // call it.
        border.tabLayout.getTabAt(2).select();
        border.onBgSelected(1);
        assertTrue("the frame never arrived", AppTestSupport.waitFor(() -> border.frameImage.getDrawable() != null, 10000));
        // The frame is decoded from the file the download wrote, to get the pixels the saved
        // picture is compared against.
        Bitmap frame = BitmapFactory.decodeFile(new File(border.getExternalFilesDir(null), "assets/frame/frame_1.webp").getPath());
        assertNotNull(frame);

        // Cleared so that only this Save can make the next check pass.
        BitmapHolder.bitmap = null;
        border.findViewById(R.id.imageViewSave).performClick();
        assertTrue("Save finished nothing", AppTestSupport.waitFor(() -> border.isFinishing(), 10000));
        assertNotNull("Save handed nothing on", BitmapHolder.bitmap);
        Intent editor = AppTestSupport.nextStarted(border);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is told with MESSAGE done that a finished picture is waiting in BitmapHolder.
        assertEquals("done", editor.getStringExtra("MESSAGE"));
        Bitmap saved = BitmapHolder.bitmap;
        // The centre still shows the photo's disc, so the frame leaves the middle of the photo
        // visible.
        assertDisc(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // The frame's opaque edge covers the photo where the frame lies.
        float[] corner = {3, 3};
        // The frame's source pixel (3,3) is mapped through a copy of the frame view's matrix,
        // which gives its position in the saved picture.
        Matrix m = new Matrix(border.frameImage.getImageMatrix());
        m.mapPoints(corner);
        int framePixel = frame.getPixel(3, 3);
        // The pixel must be fully opaque; only then can the saved pixel equal it exactly, with
        // nothing of the photo blended in.
        assertEquals(255, Color.alpha(framePixel));
        assertEquals(framePixel, saved.getPixel((int) corner[0], (int) corner[1]));
    }

    // J48's rule: for an unpaid user a locked frame or shape opens the paywall and lays nothing over the photo.
    @Test
    public void lockedBorderOverlaysOpenThePaywallForAnUnpaidUser() throws Exception {
        // No tool extra is given here, unlike the frame test above; the screen still opens and its
        // tabs can be selected.
        BorderActivity.sharedBitmap = inputPicture();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BorderActivity.class)
                .putExtra("openFrom", "openFrame").putExtra("booleanServicfeStatus", true);
        BorderActivity border = Robolectric.buildActivity(BorderActivity.class, intent).setup().visible().get();
        border.tabLayout.getTabAt(2).select();
        // The first id in PrefsHelper.idsK is picked on tab 2 and the first in idsL on tab 3. For
        // the unpaid user each must start BillingActivity.
        border.onBgSelected(PrefsHelper.idsK.get(0));
        assertEquals(BillingActivity.class.getName(), AppTestSupport.nextStarted(border).getComponent().getClassName());
        border.tabLayout.getTabAt(3).select();
        border.onBgSelected(PrefsHelper.idsL.get(0));
        assertEquals(BillingActivity.class.getName(), AppTestSupport.nextStarted(border).getComponent().getClassName());
        AppTestSupport.settle();
        // Once settled, neither the frame view nor the shape view holds a drawable, so nothing was
        // laid over the photo.
        assertNull(border.frameImage.getDrawable());
        assertNull(border.shapeImage.getDrawable());
    }

    // J46: the person is cut out of the picked photo onto the downloaded template background; Save writes both and opens the share screen.
    @Test
    public void templateBackgroundPutsTheCutOutPersonOnTheTemplateAndSaves() throws Exception {
        // The template model's code and image addresses are the same ones passed as the
        // template_url and template_url_face extras below.
        String json = "{\"code\":\"baby_bg_1\",\"imageUrl\":\"https://templates-cdn.example/templates/baby_bg_1.png\","
                + "\"templateUrl\":\"https://templates-cdn.example/templates/baby_bg_1_thumb.png\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateBackgroundActivity.class)
                .putExtra("openFrom", "openBg").putExtra("template_url", "https://templates-cdn.example/templates/baby_bg_1.png")
                .putExtra("templateModel", json).putExtra("imageSelected", false)
                .putExtra("template_url_face", "https://templates-cdn.example/templates/baby_bg_1_thumb.png")
                .putExtra("booleanServicfeStatus", true);
        TemplateBackgroundActivity screen = Robolectric.buildActivity(TemplateBackgroundActivity.class, intent).setup().visible().get();
        // coverView is checked for null before loadingView is read; the template counts as arrived
        // once the loading view is gone.
        assertTrue("the template never arrived", AppTestSupport.waitFor(() -> screen.coverView != null
                && screen.loadingView.getVisibility() == View.GONE, 10000));

        screen.addImageButton.performClick();
        Intent gallery = AppTestSupport.nextStarted(screen);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is opened in activity_result mode, so the picked file comes back to this
        // screen as a result.
        assertEquals("activity_result", gallery.getStringExtra("tool"));
        // makePicture writes a 240 by 180 photo, and its path is handed back in the result's url
        // extra.
        File photo = AppTestSupport.makePicture("person.jpg", 240, 180);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", photo.getPath()));
        // The cut-out is done when the editor view holds exactly one sticker.
        assertTrue("the person was never cut out", AppTestSupport.waitFor(() -> screen.coverEditorView.getStickers().size() == 1, 10000));

        screen.findViewById(R.id.imageViewSave).performClick();
        Intent[] share = new Intent[1];
        // Save's result arrives later, so nextStarted is called again inside waitFor. The array
        // lets the lambda keep the first non-null intent it finds.
        assertTrue("Save opened nothing", AppTestSupport.waitFor(() -> (share[0] = AppTestSupport.nextStarted(screen)) != null, 15000));
        assertEquals(BabyShareActivity.class.getName(), share[0].getComponent().getClassName());
        // The share screen receives the saved file's path in its path extra, and that file is
        // decoded for the pixel checks.
        Bitmap saved = BitmapFactory.decodeFile(share[0].getStringExtra("path"));
        assertNotNull(saved);
        // The template's own file is decoded from the files the server serves, for a pixel to
        // compare.
        Bitmap template = BitmapFactory.decodeFile("stubs/server-data/templates/baby_bg_1.png");
        // The person (the photo's red disc) stands in the middle, the template's own pixels around it.
        assertDisc(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // Template pixel (8,8) is mapped through coverView's matrix to where it lies in the saved
        // picture, then compared with assertNear instead of exact equality.
        float[] corner = {8, 8};
        screen.coverView.getImageMatrix().mapPoints(corner);
        assertNear(template.getPixel(8, 8), saved.getPixel((int) corner[0], (int) corner[1]));
    }

    /** The extras a template tap gives a template background screen (baby_framebg_1, no photo picked yet). */
    private static Intent templateIntent(Class<? extends Activity> type) {
        // All three template images come from one folder; the background, foreground and thumbnail
        // files share the template_code as their base name.
        String templates = "https://templates-cdn.example/templates/";
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("openFrom", "openBg")
                .putExtra("template_url", templates + "baby_framebg_1_bg.png").putExtra("template_foreground_url", templates + "baby_framebg_1.png")
                .putExtra("template_url_face", templates + "baby_framebg_1_thumb.png").putExtra("template_code", "baby_framebg_1")
                .putExtra("imageSelected", false).putExtra("booleanServicfeStatus", true);
    }

    // J46's other two screens, started with a template's extras as the template tap gives them: the picked person is cut
    // out onto the template's background (under its foreground layer) and Save hands that picture to the editor.
    @Test
    public void templateBgScreensSaveTheCutOutPersonOnTheTemplate() throws Exception {
        // Each screen type is built fresh with the same template extras, and the same checks run
        // for both.
        for (Class<? extends Activity> type : java.util.Arrays.asList(TemplateBgFrameActivity.class, TemplateBgActivity.class)) {
            Activity screen = Robolectric.buildActivity(type, templateIntent(type)).setup().visible().get();
            View add = screen.findViewById(R.id.add_image_new);
            ImageView preview = screen.findViewById(R.id.ivPreview);
            // The preview drawable appearing marks the template as loaded; only then is Add photo
            // tapped.
            assertTrue("the template never arrived", AppTestSupport.waitFor(() -> preview.getDrawable() != null, 10000));
            add.performClick();
            // The gallery opens through the editors' interstitial (no fill), at once or when the ad has failed.
            Intent[] opened = new Intent[1];
            // Add photo may start the gallery right away or only after the interstitial fails, so
            // the started intent is retried for up to 5 s.
            assertTrue("Add photo opened nothing", AppTestSupport.waitFor(() -> (opened[0] = AppTestSupport.nextStarted(screen)) != null, 5000));
            Intent gallery = opened[0];
            assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
            // Cleared before the pick, so the wait below only passes once the cut-out result has
            // been stored.
            BitmapHolder.bitmap = null;
            File photo = AppTestSupport.makePicture("person.jpg", 240, 180);
            shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", photo.getPath()));
            assertTrue("the person was never cut out", AppTestSupport.waitFor(() -> BitmapHolder.bitmap != null, 10000));

            screen.findViewById(R.id.imageViewSave).performClick();
            assertTrue("Save finished nothing", AppTestSupport.waitFor(screen::isFinishing, 10000));
            // These screens hand on their result through setResult with an intent naming
            // PhotoEditorActivity, rather than by starting it.
            assertEquals(PhotoEditorActivity.class.getName(), shadowOf(screen).getResultIntent().getComponent().getClassName());
            Bitmap saved = BitmapHolder.bitmap;
            // The saved picture is as wide as the content root view, which ties it to the
            // on-screen layout.
            assertEquals(screen.findViewById(R.id.mContentRootView).getWidth(), saved.getWidth());
            assertDisc(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
            // Beside the person, the template's top layer: the frame's foreground, or the background where there is none.
            Bitmap layer = BitmapFactory.decodeFile("stubs/server-data/templates/"
                    + (type == TemplateBgFrameActivity.class ? "baby_framebg_1.png" : "baby_framebg_1_bg.png"));
            float[] corner = {8, 8};
            ((ImageView) screen.findViewById(R.id.ivCover)).getImageMatrix().mapPoints(corner);
            assertNear(layer.getPixel(8, 8), saved.getPixel((int) corner[0], (int) corner[1]));
        }
    }

    // J46's background list: its first tile lets the user pick a picture of their own, which becomes the background.
    @Test
    public void backgroundGalleryTilePutsThePickedPictureBehindThePerson() throws Exception {
        // solidPicture writes an all-green photo, whose file URI is handed back as the picked
        // picture.
        Uri green = Uri.fromFile(AppTestSupport.solidPicture("own_bg.jpg", Color.GREEN));
        // All three template screens share this background list and run the same check.
        for (Class<? extends Activity> type : java.util.Arrays.asList(TemplateBackgroundActivity.class, TemplateBgFrameActivity.class, TemplateBgActivity.class)) {
            Activity screen = Robolectric.buildActivity(type, templateIntent(type)).setup().visible().get();
            ImageView cover = screen.findViewById(R.id.ivCover);
            assertTrue("the template never arrived", AppTestSupport.waitFor(() -> cover.getDrawable() != null, 10000));
            AppTestSupport.settle();
            ((app.callbacks.OnBgSelectListener) screen).onBgSelected(0);
            Intent pick = AppTestSupport.nextStarted(screen);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The picked URI comes back as the result's data; no extras are used on this path.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(green));
            Bitmap shown = ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap();
            // Once the result is handled, the cover shows the green picture, checked at its centre
            // pixel.
            assertNear(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
    }

    // J47: the border editor, started from its own Intent (no screen starts it), asks for the photo, shows it, keeps a filter
    // through its panel's Save (Adjust then starts from it) and hands the composed picture to the editor.
    @Test
    public void templateBorderShowsThePickedPhotoAndSaves() throws Exception {
        // The first start's asset download (J14) brings the sticker packs the screen lists.
        DownloadAssetsActivity download = Robolectric.buildActivity(DownloadAssetsActivity.class).setup().get();
        // This test only waits for assetsReady; the download screen is built without a splash
        // intent.
        assertTrue("the assets were not unpacked", AppTestSupport.waitFor(() -> download.assetsReady, 15000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateBorderActivity.class)
                .putExtra("openFrom", "openFrame").putExtra("booleanServicfeStatus", true);
        TemplateBorderActivity border = Robolectric.buildActivity(TemplateBorderActivity.class, intent).setup().visible().get();
        // No tap is needed: the screen asks the gallery for a photo as soon as it is set up.
        Intent gallery = AppTestSupport.nextStarted(border);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("activity_result", gallery.getStringExtra("tool"));
        File photo = AppTestSupport.makePicture("framed.jpg", 240, 180);
        shadowOf(border).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("url", photo.getPath()));
        assertTrue("the photo never showed", AppTestSupport.waitFor(() -> border.coverImage.getDrawable() != null, 5000));
        // The photo's centre pixel is kept, so later steps can show that the filter changed it.
        int photoCentre = border.currentBitmap.getPixel(border.currentBitmap.getWidth() / 2, border.currentBitmap.getHeight() / 2);
        assertDisc(photoCentre);

        // A filter tapped and kept with its panel's Save; Adjust, opened in place of the tool row, starts from it.
        border.toolsRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        assertTrue("the filter list did not open", AppTestSupport.waitFor(() -> border.filterRecycler.findViewHolderForAdapterPosition(1) != null, 10000));
        // Filter position 1 is applied; position 0 is skipped.
        border.filterRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.refresh_button_container).performClick();
        // The filter panel's Save commits the filter to currentBitmap; the assertions below depend
        // on it.
        border.findViewById(R.id.image_view_save_filter).performClick();
        Bitmap filtered = border.currentBitmap;
        int filteredCentre = filtered.getPixel(filtered.getWidth() / 2, filtered.getHeight() / 2);
        // The centre pixel must differ from the unfiltered one, or the filter did nothing.
        assertTrue("the filter changed nothing", filteredCentre != photoCentre);
        border.toolsRecycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        // Adjust, at tool position 2, replaces the tool row with the adjust row.
        assertTrue(border.adjustRecycler.isShown() && !border.toolsRecycler.isShown());
        // The adjust panel's filteredBitmap must start from the filtered pixels, not the original
        // photo.
        assertNear(filteredCentre, border.filteredBitmap.getPixel(filtered.getWidth() / 2, filtered.getHeight() / 2));
        border.findViewById(R.id.image_view_close_adjust).performClick();
        // Closing Adjust brings the tool row back.
        assertTrue(border.toolsRecycler.isShown() && !border.adjustRecycler.isShown());
        // Close on the text panel goes back to the tool row, not to the exit dialog.
        border.toolsRecycler.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        // Tool position 5 is the text panel; its close button must return to the tool row.
        border.findViewById(R.id.image_view_close_text).performClick();
        // The exit dialog must not be showing, so the close did not act as Back on the whole
        // screen.
        assertTrue(border.toolsRecycler.isShown() && !border.textLayout.isShown() && !border.exitDialog.isShowing());

        BitmapHolder.bitmap = null;
        border.findViewById(R.id.imageViewSave).performClick();
        assertTrue("Save finished nothing", AppTestSupport.waitFor(border::isFinishing, 10000));
        Intent editor = AppTestSupport.nextStarted(border);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("done", editor.getStringExtra("MESSAGE"));
        Bitmap saved = BitmapHolder.bitmap;
        // The saved picture is as wide as backgroundLayout, so the whole composed layout is what
        // gets saved.
        assertEquals(border.backgroundLayout.getWidth(), saved.getWidth());
        // The saved centre keeps the filtered colour, so the filter kept earlier reaches the
        // editor.
        assertNear(filteredCentre, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    // J28: the gallery opens the presets with the photo's path; one tap on a preset changes the picture's pixels; Export saves it.
    @Test
    @Config(shadows = DecodingMediaStoreImages.class)
    public void presetTapChangesThePictureAndExportSavesIt() throws Exception {
        // The preset screen gets this photo's file path through the SELECTED_PHOTOS extra;
        // media-store calls go through the DecodingMediaStoreImages shadow.
        File photo = AppTestSupport.makePicture("preset.jpg", 240, 180);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresetActivity.class)
                .putExtra("tool", "presets").putExtra("openFrom", "openPaint").putExtra("booleanServicfeStatus", true)
                .putExtra("SELECTED_PHOTOS", photo.getPath());
        PresetActivity presets = Robolectric.buildActivity(PresetActivity.class, intent).setup().visible().get();
        // Waits until the adapter is set, more than one preset is listed, and position 1 has a
        // bound view holder.
        assertTrue("the presets never listed", AppTestSupport.waitFor(() -> presets.filterRecycler.getAdapter() != null
                && presets.filters.size() > 1 && presets.filterRecycler.findViewHolderForAdapterPosition(1) != null, 10000));
        // The bitmap reference and its corner pixel (2,2) are kept, so a change can be detected
        // afterwards.
        Bitmap before = presets.photoEditorView.getCurrentBitmap();
        int corner = before.getPixel(2, 2);

        presets.filterRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.refresh_button_container).performClick();
        // The preset must produce a new bitmap object, and that bitmap's corner pixel must differ
        // from the old one.
        assertTrue("the preset changed nothing", AppTestSupport.waitFor(() -> presets.photoEditorView.getCurrentBitmap() != before
                && presets.photoEditorView.getCurrentBitmap().getPixel(2, 2) != corner, 15000));

        Bitmap result = presets.photoEditorView.getCurrentBitmap();
        presets.findViewById(R.id.exportButton).performClick();
        Intent[] share = new Intent[1];
        // Export's share screen is started later, so the started intent is retried inside waitFor
        // and kept in the array.
        assertTrue("Export opened nothing", AppTestSupport.waitFor(() -> (share[0] = AppTestSupport.nextStarted(presets)) != null, 10000));
        assertEquals(BabyShareActivity.class.getName(), share[0].getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share[0].getStringExtra("path"));
        assertNotNull(saved);
        // The exported file's corner must match the preset's result pixel within assertNear's
        // margin.
        assertNear(result.getPixel(2, 2), saved.getPixel(2, 2));
    }

}
