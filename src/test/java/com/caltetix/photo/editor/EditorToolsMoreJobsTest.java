package com.caltetix.photo.editor;

import static com.caltetix.photo.editor.AppTestSupport.drag;
import static com.caltetix.photo.editor.AppTestSupport.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import java.util.ArrayList;
import java.util.List;

import host.DecodingMediaStoreImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.assets.StickerLoader;
import app.editor.adapter.FilterAdapter3;
import app.editor.adapter.OverlayAdapter2;
import app.editor.fragments.MosaicFragment;
import app.editor.fragments.RatioFragment;
import ratio.AspectRatio;
import tools.ToolType;

/** More of the photo editor's tools: overlay, stickers, ratio and mosaic change the opened picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DecodingMediaStoreImages.class)
public class EditorToolsMoreJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
    }

    // J18: an overlay (the second one, free) downloaded from the server stand-in changes the picture's pixels, and Save keeps it.
    @Test
    public void overlayFromTheServerChangesThePicture() throws Exception {
        PhotoEditorActivity editor = openEditor();
        Bitmap before = editor.editorView.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, false);
        OverlayAdapter2.OverlayViewHolder item = overlayRow(editor, 2);
        item.refreshButtonContainer.performClick();
        assertTrue("the overlay was not applied", AppTestSupport.waitFor(() -> editor.overlayAdapterItems.selectedIndex == 2
                && editor.overlayAdapterItems.pendingIndex == 2, 15000));
        editor.findViewById(R.id.image_view_save_overlay).performClick();
        assertTrue("the overlay changed no pixels", AppTestSupport.waitFor(
                () -> !before.sameAs(editor.editorView.getCurrentBitmap()), 10000));
    }

    // A row recycled from a fetched overlay into the "none" row keeps its own image once the fetch arrives.
    @Test
    public void recycledOverlayRowKeepsItsImageWhenTheOldFetchArrives() throws Exception {
        PhotoEditorActivity editor = openEditor();
        OverlayAdapter2.OverlayViewHolder item = overlayRow(editor, 2);
        editor.overlayAdapterItems.onBindViewHolder(item, 2);
        editor.overlayAdapterItems.onBindViewHolder(item, 0);
        Drawable none = item.image.getDrawable();
        AppTestSupport.settle();
        assertSame(none, item.image.getDrawable());
    }

    // A locked overlay (the first one, listed in idsG), for an unpaid user, opens the paywall and is not applied.
    @Test
    public void lockedOverlayOpensThePaywallForAnUnpaidUser() throws Exception {
        PhotoEditorActivity editor = openEditor();
        OverlayAdapter2.OverlayViewHolder item = overlayRow(editor, 1);
        item.refreshButtonContainer.performClick();
        Intent next = AppTestSupport.nextStarted(editor);
        assertNotNull("the paywall did not open", next);
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, editor.overlayAdapterItems.selectedIndex);
        assertEquals("", editor.selectedOverlay);
    }

    /** Opens the overlay list and returns the row at the position. */
    private static OverlayAdapter2.OverlayViewHolder overlayRow(PhotoEditorActivity editor, int position) throws InterruptedException {
        editor.onToolSelected(ToolType.OVERLAY);
        assertTrue("the overlay list did not open", AppTestSupport.waitFor(() -> editor.overlayRecycler.getAdapter() != null, 10000));
        return (OverlayAdapter2.OverlayViewHolder) editor.overlayRecycler.findViewHolderForAdapterPosition(position);
    }

    /** The index of the first sticker pack whose premium flag is as given and that needs no reward. */
    /** Picks the tool in the editor and returns its dialog, found by tag, once it is shown. */
    @SuppressWarnings("unchecked")
    private static <T> T openDialog(PhotoEditorActivity editor, ToolType tool, String tag, String notOpened) throws InterruptedException {
        editor.onToolSelected(tool);
        assertTrue(notOpened, AppTestSupport.waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag(tag) != null, 10000));
        AppTestSupport.settle();
        return (T) editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static int pack(PhotoEditorActivity editor, boolean premium) {
        ArrayList<StickerLoader.StickerItem> items = editor.stickerAdapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isPremium == premium && (premium || !items.get(i).isReward) && !"Stickers".equals(items.get(i).code)) return i;
        }
        throw new AssertionError("no such sticker pack");
    }

    // J20: a free sticker pack downloads from the CDN stand-in; a sticker tapped in it is added, and Save draws it in.
    @Test
    public void stickerPackDownloadsAndATappedStickerIsAdded() throws Exception {
        PhotoEditorActivity editor = openEditor();
        Bitmap before = editor.editorView.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, false);
        editor.onToolSelected(ToolType.STICKER);
        AppTestSupport.settle();
        View page = (View) editor.stickerAdapter.g(new FrameLayout(editor), pack(editor, false));
        RecyclerView grid = page.findViewById(R.id.recycler_view_sticker);
        page.findViewById(R.id.dowloadSticker).performClick();
        assertTrue("the pack did not download", AppTestSupport.waitFor(
                () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() > 0, 15000));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, editor.editorView.getStickers().size());
        editor.findViewById(R.id.saveSticker).performClick();
        assertTrue("the sticker is not drawn into the picture", AppTestSupport.waitFor(
                () -> !before.sameAs(editor.editorView.getCurrentBitmap()), 10000));
    }

    // A locked (premium) sticker pack, for an unpaid user, offers no download: its Premium button opens the paywall.
    @Test
    public void lockedStickerPackOpensThePaywallForAnUnpaidUser() throws Exception {
        PhotoEditorActivity editor = openEditor();
        editor.onToolSelected(ToolType.STICKER);
        AppTestSupport.settle();
        View page = (View) editor.stickerAdapter.g(new FrameLayout(editor), pack(editor, true));
        assertEquals(View.GONE, page.findViewById(R.id.dowloadSticker).getVisibility());
        page.findViewById(R.id.dowloadStickerPremium).performClick();
        Intent next = AppTestSupport.nextStarted(editor);
        assertNotNull("the paywall did not open", next);
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.editorView.getStickers().isEmpty());
    }

    // J24: a 1:1 ratio picked in the ratio dialog makes the picture square, with the photo in it.
    @Test
    public void ratioMakesThePictureFollowTheRatio() throws Exception {
        PhotoEditorActivity editor = openEditor();
        RatioFragment ratio = openDialog(editor, ToolType.RATIO, "RatioFragment", "the ratio dialog did not open");
        ratio.onCropSelected(new AspectRatio(1, 1));
        AppTestSupport.settle();
        ratio.getView().findViewById(R.id.imageViewSave).performClick();
        assertTrue("the ratio did not come back", AppTestSupport.waitFor(
                () -> editor.editorView.getCurrentBitmap().getWidth() == editor.editorView.getCurrentBitmap().getHeight(), 10000));
        Bitmap result = editor.editorView.getCurrentBitmap();
        int centre = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
        assertTrue("the red disc is not in the square picture: " + Integer.toHexString(centre), Color.red(centre) > 150 && Color.blue(centre) < 100);
    }

    // J23: a stroke with a mosaic pattern (the third style, SH-1) across the photo paints the pattern into it on Save;
    // the photo away from the stroke stays.
    @Test
    public void mosaicStrokeIsPaintedIntoThePicture() throws Exception {
        PhotoEditorActivity editor = openEditor();
        Bitmap before = editor.editorView.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, false);
        MosaicFragment mosaic = openDialog(editor, ToolType.MOSAIC, "MosaicFragment", "the mosaic dialog did not open");
        ((FilterAdapter3.FilterViewHolder) mosaic.styleList.findViewHolderForAdapterPosition(2)).buttonContainer.performClick();
        int pattern = BitmapFactory.decodeResource(editor.getResources(), R.drawable.mosaic_abstract).getPixel(0, 0);
        View canvas = mosaic.mosaicView;
        assertTrue("the mosaic view has no size", canvas.getWidth() > 0 && canvas.getHeight() > 0);
        drag(canvas, canvas.getWidth() / 8f, canvas.getHeight() / 2f, canvas.getWidth() * 7 / 8f, canvas.getHeight() / 2f);
        mosaic.getView().findViewById(R.id.ivSave).performClick();
        assertTrue("the mosaic was not saved", AppTestSupport.waitFor(
                () -> editor.getSupportFragmentManager().findFragmentByTag("MosaicFragment") == null, 10000));
        Bitmap result = editor.editorView.getCurrentBitmap();
        assertEquals(before.getWidth(), result.getWidth());
        int centre = result.getPixel(160, 120);
        assertTrue("the pattern is not on the stroke: " + Integer.toHexString(centre) + " for " + Integer.toHexString(pattern),
                Math.abs(Color.red(centre) - Color.red(pattern)) < 30 && Math.abs(Color.green(centre) - Color.green(pattern)) < 30
                        && Math.abs(Color.blue(centre) - Color.blue(pattern)) < 30);
        int corner = result.getPixel(5, 5);
        assertTrue("the photo away from the stroke changed", Color.blue(corner) > 150 && Color.red(corner) < 100);
    }

    // J23: Close tapped while the mosaic's Save is still running drops that save without a crash,
    // and the editor takes touches again.
    @Test
    public void closeDuringAMosaicSaveLeavesTheEditorWorking() throws Exception {
        PhotoEditorActivity editor = openEditor();
        MosaicFragment mosaic = openDialog(editor, ToolType.MOSAIC, "MosaicFragment", "the mosaic dialog did not open");
        List<Runnable> saves = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(saves::add);
        mosaic.getView().findViewById(R.id.ivSave).performClick();
        mosaic.getView().findViewById(R.id.ivClose).performClick();
        assertTrue("the mosaic dialog did not close", AppTestSupport.waitFor(
                () -> editor.getSupportFragmentManager().findFragmentByTag("MosaicFragment") == null, 10000));
        assertEquals(1, saves.size());
        saves.get(0).run();
        AppTestSupport.settle();
        assertEquals(0, editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
