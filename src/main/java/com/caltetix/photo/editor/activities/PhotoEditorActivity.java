/*
 * Runs the main photo editing screen. One picture is held in a PhotoEditorView, and each tool
 * either opens a panel on this screen (paint, magic brush, stickers, text, filters, overlays,
 * adjust, presets) or hands the picture to another activity or dialog fragment. An inline panel
 * slides in over the tools bar and pins the photo's bottom edge above itself with a ConstraintSet.
 * Its Save button captures the rendered result in an AsyncTask that polls a one-slot array and
 * then installs that result as the new image source; Back and the close buttons mostly throw the
 * work away. Separate tools get the picture through static fields and return it through
 * BitmapHolder under request code 900, so onActivityResult is where their results come back. The
 * fields currentTool and colorTarget are shared state: the first decides what Back and Save close
 * or commit, and the second picks the brush colour path and which activity OpenToolActivityTask
 * starts.
 */
package com.caltetix.photo.editor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.editor.adapter.AdjustAdapter;
import app.editor.adapter.OverlayAdapter;
import app.editor.adapter.BrushResourceAdapter;
import app.editor.adapter.ColorSelectAdapter;
import app.editor.adapter.DrawToolsAdapter;
import app.editor.adapter.EffectMenuAdapter;
import app.editor.adapter.EffectToolAdapter;
import app.editor.adapter.FilterAdapter;
import app.editor.adapter.OverlayAdapter2;
import app.editor.adapter.StickerAdapter;
import app.editor.adapter.StickerPagerAdapter;
import app.editor.adapter.ToolAdapter;
import app.editor.interfaces.OverlayListener;

import app.assets.FilterLoader;
import app.assets.OverlayLoader;
import app.assets.StickerLoader;

import app.dialog.PrefsHelper;

import callbacks.AdjustListener;
import callbacks.CompareListener;
import app.download.DownloadCallback;
import callbacks.FilterActionListener;
import callbacks.FilterSelectListener;
import callbacks.ToolListener;

import gl.GlContextLock;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.Editor.BrushDrawingView;
import com.caltetix.photo.editor.Editor.MagicBrush;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.adapters.RecyclerTabLayout;
import com.caltetix.photo.editor.adapters.StickerTabAdapter;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.caltetix.photo.editor.utils.DegreeSeekBar;
import com.caltetix.photo.editor.views.ZoomLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import deleting.DeleteHandler;

import asset.download.AssetDownloadTask;

import editor.EditorController;
import editor.EditorListener;
import editor.FilterCaptureTask;
import text.ShadowPresets;
import text.TextSticker;

import exif.ExifReader;

import flipping.FlipHandler;

import app.editor.fragments.CropDialogFragment;
import app.editor.fragments.MosaicFragment;
import app.editor.fragments.RatioFragment;
import fragments.ShapeFragment;
import app.editor.fragments.SquareFragment;

import gl.ImageGLSurfaceView;
import gl.QueuedEventRunnable;

import app.inapp.RecyclerUtils;
import helpers.StringHelpers;
import app.listeners.WorkerCallback;

import holders.AllConfigPresets;
import holder.BitmapHolder;

import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import tools.ToolType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

import picker.ColorPickerDialog;
import picker.LayoutListener;

import scaling.ScaleRotateHandler;

import utils.StorageUtils;
import theme.ThemeSettings;

import app.sticker.ControlledSticker;
import app.sticker.DrawableSticker;

import textedit.EditHandler;

import toasts.ToastHelper;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.BitmapUtils;
import ads.ImageSaver;
import ads.LoadingDialog;
import ads.LocaleManager;

import app.listeners.AdUnlockClickListener;
import app.listeners.BottomSheetDismissListener;
import app.listeners.BrushSizeSeekBarListener;
import app.listeners.ColorSeekListener;
import app.listeners.AdjustDegreeListener;
import app.listeners.DialogActionClickListener;
import app.listeners.EditorBackClickListener;
import app.listeners.EditorSaveClickListener;
import app.listeners.EditorTouchListener;
import app.listeners.ActionClickListener;
import ui.FilterBitmapCallback;
import app.listeners.MenuClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.OpacitySeekBarListener;
import ui.OverlayViewObserver;
import app.listeners.PagerChangeListener;
import app.listeners.PermissionResultActivity;
import app.listeners.PhotoColorListener;
import app.listeners.PhotoEditorBillingClickListener;
import app.listeners.PhotoEditorColorListener;
import app.listeners.PhotoEditorStickerListener;
import app.listeners.PhotoFilterIntensityListener;
import app.listeners.PhotoFilterSeekListener;
import ui.PremiumClickListener;
import ui.StickerDirectoryFilter;
import app.listeners.StickerOpacityListener;

/**
 * Implements the callback interfaces of its adapters, dialog fragments and editor controller. The
 * tools, list items and dialogs therefore report back into this one activity, which then updates
 * the shared fields below.
 */
public class PhotoEditorActivity extends PermissionResultActivity implements EditorListener,
        ColorSelectAdapter.ColorSelectListener, ToolListener, View.OnClickListener, MosaicFragment.MosaicHost,
        ShapeFragment.ShapeCallback, StickerAdapter.OnStickerSelectedListener, CropDialogFragment.CropCallback,
        RatioFragment.RatioHost, SquareFragment.EditorHost, ToolAdapter.ToolSelectListener,
        EffectToolAdapter.EffectSelectListener, DrawToolsAdapter.ToolSelectListener,
        EffectMenuAdapter.EffectSelectListener, FilterSelectListener, FilterActionListener, AdjustListener,
        CompareListener, OverlayListener {
    // Guards against opening the crop, shape and ratio dialogs twice
    public static boolean isProcessing;
    /**
     * Category tabs built in onCreate from the overlay codes. The EFFECT tool's overlay list
     * scrolls in step with them, and onFilterSelected moves them to the chosen item's category.
     */
    public TabLayout stickerTabLayout;
    /**
     * Category tabs for the filter list, one tab per entry in the filter codes. The listeners set
     * up in onCreate keep them in step with filterRecycler.
     */
    public TabLayout filterTabLayout;
    /**
     * Holds two tabs, paint and neon, shown in the paint panel. Selecting a tab switches the brush
     * draw mode and the colour list that feeds it.
     */
    public TabLayout backgroundTabLayout;
    public ColorPickerDialog colorPickerDialog;
    public AdjustAdapter adjustAdapter;
    /**
     * Built in onCreate around editorView. It gives access to the brush drawing view and the GL
     * surface, and the Save tasks get flattened bitmaps from it through saveAsBitmap.
     */
    public EditorController editorController;
    public PhotoEditorView editorView;
    /**
     * slideInAnimation is loaded again on every slideUp call, while slideOutAnimation is loaded
     * once in onCreate and reused by every slideDown call.
     */
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    /**
     * Shown only after a sticker has been picked from the list. onBackPressed checks its
     * visibility to decide whether the placed stickers are discarded or kept.
     */
    public ImageView addStickerView;
    public ImageView compareFilterView;
    public ImageView compareOverlayView;
    public ImageView compareAdjustView;
    public ImageView colorPreviewView;
    public AdView adView;
    public TextView addTextView;
    public RelativeLayout textLayout;
    public RelativeLayout saveStickerLayout;
    public RelativeLayout saveTextLayout;
    public RelativeLayout toolsPanel;
    public ZoomLayout photoZoomLayout;
    public OverlayAdapter2 overlayAdapterItems;
    public LinearLayout stickerListLayout;
    public FilterAdapter filterAdapter;
    public LinearLayout colorLayout;
    public OverlayAdapter stickerItemAdapter;
    /**
     * Hidden whenever a brush colour list is set up.
     */
    public View dimmerView;
    public BrushResourceAdapter colorAdapter;
    public DegreeSeekBar degreeSeekBar;
    public SeekBar eraserSizeSeekBar;
    public ViewPager stickerViewPager;
    public SeekBar filterSeekBar;
    public RecyclerTabLayout recyclerTabLayout;
    public SeekBar brushSizeSeekBar;
    public LinearLayoutManager filterLayoutManager;
    public SeekBar overlaySeekBar;
    public LinearLayoutManager overlayLayoutManager;
    public SeekBar stickerAlphaSeekBar;
    public ConstraintLayout paintLayout;
    public AnalyticsTracker analyticsLogger;
    public ConstraintLayout filterLayout;
    public Dialog exitDialog;
    public ConstraintLayout rootLayout;
    public LoadingDialog loadingDialog;
    public ConstraintLayout adjustLayout;
    public ImageView watermarkView;
    public ConstraintLayout overlayLayout;
    /**
     * Installed as the image source again once SaveAndShareTask has written its file.
     */
    public Bitmap processedBitmap;
    public ConstraintLayout saveControlLayout;
    public StickerPagerAdapter stickerAdapter;
    public ConstraintLayout stickerLayout;
    public ConstraintLayout allConfigLayout;
    public RecyclerView adjustRecycler;
    public RecyclerView filterRecycler;
    public RecyclerView overlayRecycler;
    public RecyclerView toolsRecycler;
    public String assetsPath;
    public RecyclerView effectRecycler;
    public RecyclerView colorRecycler;
    public RecyclerView allConfigRecycler;
    public Guideline guidelinePaint;
    public Guideline guideline;
    /**
     * The four tool adapters are created once with this activity as listener. toolsAdapter fills
     * the main bar, and onToolSelected swaps the other three into effectRecycler to show a second
     * row of tools.
     */
    public final ToolAdapter toolsAdapter = new ToolAdapter(this);
    public final EffectToolAdapter toolsEffectAdapter = new EffectToolAdapter(this);
    public final DrawToolsAdapter toolsAdjustAdapter = new DrawToolsAdapter(this);
    public final EffectMenuAdapter toolsFilterAdapter = new EffectMenuAdapter(this);
    /**
     * Shared selector. Values 1 and 2 choose the brush colour path in onColorSelectClick and
     * setBrushColorFromHex. Values from 3 up are set by onEffectSelected and read later by
     * OpenToolActivityTask to pick the activity to start; for example 6 starts PortraitActivity.
     */
    public int colorTarget = 1;
    /**
     * The tool whose panel or dialog is open. onBackPressed and the Save buttons read it to decide
     * what to close, and then set it back to NONE.
     */
    public ToolType currentTool = ToolType.NONE;
    /**
     * The lists behind the adapters: filterNames holds filter file names, stickerNames the preset
     * names for the presets panel and overlayNames the overlay file names. Each list is cleared
     * and refilled by its loading task and indexed by the position an adapter reports.
     */
    public ArrayList filterNames = new ArrayList<>();
    public ArrayList stickerNames = new ArrayList<>();
    public ArrayList overlayNames = new ArrayList<>();
    /**
     * Set by showExitDialog. While it is true, later calls return without showing the dialog
     * again.
     */
    public boolean exitDialogShown = false;
    /**
     * selectedFilter and selectedOverlay hold the name last applied in their panel, and the
     * matching Save appends it to savedConfig. adjustValues keeps the adjust command last saved.
     * savedConfig grows as a space-separated record of saves: saving filter warm with the bar at
     * 80 turns an empty string into " warm 80".
     */
    public String selectedFilter = "";
    public String adjustValues = "";
    public String selectedOverlay = "";
    public String savedConfig = "";
    /**
     * Filled from the launching intent's tool and tool_index extras once LoadSelectedPhotoTask has
     * shown the photo.
     */
    public int toolIndex = 0;
    public String toolName = "";
    /**
     * Set to true when the sticker, filter, preset or overlay panel opens.
     */
    public boolean panelShown = false;
    /**
     * True while filterRecycler or overlayRecycler is moving. While it is set, the tab listeners
     * do not move the list, so a tab picked by a scroll listener does not drag the list back to
     * that tab's start.
     */
    public boolean tabScrolling = false;
    /**
     * Taken from the remove_watermark intent extra; when true, the watermark view stays hidden.
     */
    public boolean watermarkRemoved = false;
    /**
     * Image source for the native filter library, registered in onCreate. When a filter config
     * names an image, the library asks for it by name and this reads it from the downloaded asset
     * folder: for the name blend.jpg it opens assetsPath + "/blend.jpg".
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public final Bitmap loadImage(String name, Object arg) {
            String path = PhotoEditorActivity.this.assetsPath + "/" + name;
            try (FileInputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A missing or unreadable file returns null instead of throwing out of the
                // callback.
                return null;
            }
        }

        @Override
        public final void loadImageOK(Bitmap bmp, Object arg) {
            // Called once the library has used a bitmap this callback loaded, so its pixel memory
            // is freed here.
            bmp.recycle();
        }
    };
    /**
     * One listener is shared by the three compare buttons so each compares the same way. The photo
     * wrapper gets its own EditorTouchListener instance in onCreate.
     */
    public EditorTouchListener compareTouchListener = new EditorTouchListener(this);
    /**
     * Start index in the filter list of each filter tab: tab i covers the items from entry i up
     * to, but not including, entry i+1. onCreate replaces these starting values with ones computed
     * from the filter codes.
     */
    public int[] filterTabPositions = {0, 4, 8, 18, 21, 33, 39, 46, 58, 64, 73, 93, 100, 109, 116, 121, 132, 148, 158, 173, 187};
    /**
     * Start index in the overlay list of each overlay tab, read the same way as
     * filterTabPositions. onCreate also recomputes it from the overlay codes.
     */
    public int[] overlayTabPositions = {0, 33, 92, 122, 155, 175, 205, 225, 281};

    /**
     * Checks the premium lists first for EFFECT and FILTER: without the premium state, a locked
     * position opens BillingActivity and the method returns. Otherwise it logs the tap and shows
     * the active tool's intensity bar. At position 0 the bar stays hidden.
     */
    @Override
    public final void onFilterAction(int pos) {
        if (currentTool == ToolType.EFFECT) {
            if (!PrefsHelper.getState() && PrefsHelper.idsG.contains(pos)) {
                startActivityForResult(new Intent(this, BillingActivity.class), 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
                return;
            }
        } else if (currentTool == ToolType.FILTER && !PrefsHelper.getState() && PrefsHelper.idsF.contains(pos)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            return;
        }
        if (currentTool != null) {
            analyticsLogger.logToolEvent("PhotoEditor", currentTool.name(), "SEEKBAR");
        }
        if (currentTool == ToolType.EFFECT) {
            overlaySeekBar.setVisibility(View.VISIBLE);
            // The bar is shown first and then hidden for position 0, so it ends up visible for
            // every other position.
            if (pos == 0) {
                overlaySeekBar.setVisibility(View.GONE);
            }
        } else if (currentTool == ToolType.FILTER) {
            filterSeekBar.setVisibility(View.VISIBLE);
            if (pos == 0) {
                filterSeekBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Schedules a runnable built with this activity on editorView, 300 ms later, and dismisses the
     * loading dialog at once. The dialog is therefore gone before the delayed work runs. Most
     * paths that open or close a panel end with this call.
     */
    public final void refreshEditorView() {
        editorView.postDelayed(new androidx.emoji2.text.m_2(1, this), 300L);
        setLoading(false);
    }

    @Override
    public final void onStartViewChangeListener() {
        Log.d("PhotoEditorActivity",
                "onStartViewChangeListener() called with: viewType = [" + ToolType.BRUSH_DRAWING + "]");
    }

    /**
     * Handles the second row of effect tools. It records the tool, hides the tools panel, and then
     * either hands the picture straight to another activity or stores a code in colorTarget and
     * runs OpenToolActivityTask. That task reads the code in onPostExecute, so each case sets
     * colorTarget before calling execute.
     */
    @Override
    public final void onEffectSelected(ToolType toolType) {
        currentTool = toolType;
        analyticsLogger.logClick("PhotoEditor", new StringBuilder("TOOL_EFFECT_").append(toolType.name()).toString());
        toolsPanel.setVisibility(View.GONE);
        // Branches follow the ordinal values of ToolType
        switch (toolType.ordinal()) {
            // Blur and case 9 hand the bitmap over through BitmapHolder.bitmap and read the
            // result back under request code 900 in onActivityResult.
            case 5: {
                BitmapHolder.bitmap = editorView.getCurrentBitmap();
                startActivityForResult(new Intent(this, BlurActivity.class), 900);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            }
            // Code 4 makes OpenToolActivityTask start PrismaActivity.
            case 18:
                colorTarget = 4;
                new OpenToolActivityTask().execute();
                break;
            // Opens the overlay panel: LoadStickerListTask refills overlayNames and slides the
            // panel in. Code 12 has no branch in OpenToolActivityTask, so it starts no activity.
            case 21:
                hideSaveOptions();
                colorTarget = 12;
                new LoadStickerListTask().execute();
                break;
            // Code 3 makes OpenToolActivityTask start DripActivity.
            case 27:
                colorTarget = 3;
                new OpenToolActivityTask().execute();
                break;
            // Code 5 makes OpenToolActivityTask start NeonActivity.
            case 29:
                colorTarget = 5;
                new OpenToolActivityTask().execute();
                break;
            // Code 8 makes OpenToolActivityTask start BorderActivity.
            case 37:
                colorTarget = 8;
                new OpenToolActivityTask().execute();
                break;
            case 9: {
                BitmapHolder.bitmap = editorView.getCurrentBitmap();
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("openFrom", "openDripItem");
                startActivityForResult(intent, 900);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            }
            // Code 10 makes OpenToolActivityTask start BodyActivity.
            case 10:
                colorTarget = 10;
                new OpenToolActivityTask().execute();
                break;
            // Code 13 makes OpenToolActivityTask start SketchActivity.
            case 33:
                colorTarget = 13;
                new OpenToolActivityTask().execute();
                break;
            // Code 6 makes OpenToolActivityTask start PortraitActivity.
            case 34:
                colorTarget = 6;
                new OpenToolActivityTask().execute();
                break;
            // Code 7 makes OpenToolActivityTask start DoubleActivity, which is the one launch sent
            // without the booleanServicfeStatus extra.
            case 14:
                colorTarget = 7;
                new OpenToolActivityTask().execute();
                break;
            // Code 9 makes OpenToolActivityTask start MotionActivity.
            case 15:
                colorTarget = 9;
                new OpenToolActivityTask().execute();
                break;
            // Code 11 makes OpenToolActivityTask start RemoveBgActivity.
            case 16:
                colorTarget = 11;
                new OpenToolActivityTask().execute();
                toolsPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Clears the sticker being handled, so no sticker stays selected while the next tool works
        // on the picture.
        editorView.setHandlingSticker(null);
    }

    /**
     * Logs the editor's view-change callbacks for debugging. The type in each message is the fixed
     * value BRUSH_DRAWING, whatever change occurred.
     */
    @Override
    public final void onAddViewListener(int numberOfAddedViews) {
        Log.d("PhotoEditorActivity",
                "onAddViewListener() called with: viewType = [" + ToolType.BRUSH_DRAWING + "], numberOfAddedViews = ["
                + numberOfAddedViews + "]");
    }

    @Override
    public final void onStopViewChangeListener() {
        Log.d("PhotoEditorActivity",
                "onStopViewChangeListener() called with: viewType = [" + ToolType.BRUSH_DRAWING + "]");
    }

    /**
     * Second entry point for tool selection; it does exactly what onToolSelected does.
     */
    @Override
    public final void onToolSelected2(ToolType toolType) {
        onToolSelected(toolType);
    }

    /**
     * Entry point for the main tool bar and for the tool extra read in LoadSelectedPhotoTask. It
     * records and logs the tool, then does one of four things: opens an inline panel that hides
     * the tool bar, opens a second row of tools in effectRecycler, starts a loading task whose
     * onPostExecute shows a dialog fragment, or starts another activity under request code 900.
     */
    public final void onToolSelected(ToolType toolType) {
        currentTool = toolType;
        analyticsLogger.logClick("PhotoEditor", new StringBuilder("TOOL_").append(toolType.name()).toString());
        // Branches follow the ordinal values of ToolType
        switch (toolType.ordinal()) {
            // Paint panel in plain brush mode. setupBrushTool resets the colour list, the sizes
            // and draw mode 1. Tab 0 is selected so the tab row matches that mode, and draw mode 1
            // is set again last, after the layout changes.
            case 1: {
                getIntent().putExtra("openFrom", "openPaint");
                findViewById(R.id.llColor).setVisibility(View.GONE);
                setupBrushTool();
                refreshEditorView();
                backgroundTabLayout.setVisibility(View.VISIBLE);
                TabLayout tabLayout = backgroundTabLayout;
                tabLayout.selectTab(tabLayout.getTabAt(0), true);
                toolsPanel.setVisibility(View.GONE);
                editorController.setBrushDrawingMode(true);
                slideDown(toolsRecycler);
                slideUp(paintLayout);
                saveControlLayout.setVisibility(View.GONE);
                // Ties the photo's bottom to guidelinePaint instead of the usual guideline, so the
                // paint panel does not cover the picture.
                applyPaintConstraints();
                editorController.brushDrawingView.setDrawMode(1);
                findViewById(R.id.llPaint).setVisibility(View.VISIBLE);
                break;
            }
            // Mosaic: LoadMosaicTask prepares the source and pixelated bitmaps in the background
            // and then shows MosaicFragment.
            case 17:
                new LoadMosaicTask().execute();
                toolsPanel.setVisibility(View.GONE);
                break;
            // Ratio: the guard is set before the blur task runs, so a second tap while the blur is
            // computed returns at once.
            case 22:
                if (isProcessing) {
                    return;
                }
                isProcessing = true;
                new LoadRatioTask().execute();
                toolsPanel.setVisibility(View.GONE);
                break;
            // LoadMagicTask builds a lightly blurred copy and passes both bitmaps to
            // SquareFragment.
            case 26:
                new LoadMagicTask().execute();
                toolsPanel.setVisibility(View.GONE);
                break;
            // Shows the second row with toolsFilterAdapter. Nothing is applied until an item in
            // that row is chosen.
            case 28:
                slideUp(toolsPanel);
                effectRecycler.setAdapter(toolsFilterAdapter);
                break;
            // Forwards to onEffectSelected with EFFECT, which opens the overlay panel.
            case 53:
                onEffectSelected(ToolType.EFFECT);
                break;
            // Presets panel: LoadOverlayStickersTask fills stickerNames and shows allConfigLayout.
            // Its Back path keeps the preset last tapped.
            case 99:
                hideSaveOptions();
                new LoadOverlayStickersTask().execute();
                toolsPanel.setVisibility(View.GONE);
                break;
            // Magic brush. The colour list is replaced by brush resources, and the first brush
            // from loadBrushItems becomes current, with selectedIndex 0 marking it in the list.
            // The sizes are reset to eraser 100 and brush 20, and draw mode 3 is set both before
            // and after the panel layout changes.
            case 3: {
                findViewById(R.id.llColor).setVisibility(View.GONE);
                colorRecycler.smoothScrollToPosition(0);
                colorRecycler.setAdapter(new BrushResourceAdapter(this, this));
                this.colorAdapter = (BrushResourceAdapter) colorRecycler.getAdapter();
                MagicBrush magicBrush = (MagicBrush) BrushResourceAdapter.loadBrushItems(getApplicationContext()).get(0);
                editorController.brushDrawingView.setCurrentMagicBrush(magicBrush);
                BrushResourceAdapter colorAdapter = this.colorAdapter;
                if (colorAdapter != null) {
                    colorAdapter.selectedIndex = 0;
                }
                if (colorAdapter != null) {
                    colorAdapter.notifyDataSetChanged();
                }
                dimmerView.setVisibility(View.GONE);
                eraserSizeSeekBar.setProgress(100);
                editorController.brushDrawingView.setDrawMode(3);
                editorController.setBrushDrawingMode(true);
                brushSizeSeekBar.setProgress(20);
                refreshEditorView();
                backgroundTabLayout.setVisibility(View.GONE);
                toolsPanel.setVisibility(View.GONE);
                editorController.setBrushDrawingMode(true);
                slideDown(toolsRecycler);
                slideUp(paintLayout);
                saveControlLayout.setVisibility(View.GONE);
                applyPaintConstraints();
                editorController.brushDrawingView.setDrawMode(3);
                findViewById(R.id.llPaint).setVisibility(View.VISIBLE);
                break;
            }
            // Shows the second row with toolsAdjustAdapter, whose items call back into
            // onToolSelected2.
            case 4:
                slideUp(toolsPanel);
                effectRecycler.setAdapter(toolsAdjustAdapter);
                break;
            // Mirror: the picture goes out through BitmapHolder, and the result comes back under
            // request code 900.
            case 7:
                BitmapHolder.bitmap = editorView.getCurrentBitmap();
                startActivityForResult(new Intent(this, MirrorActivity.class), 900);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                toolsPanel.setVisibility(View.GONE);
                break;
            // HSlActivity takes its input from its own static field rather than BitmapHolder; its
            // result is still read under request code 900.
            case 23:
                HSlActivity.sourceBitmap = editorView.getCurrentBitmap();
                startActivityForResult(new Intent(this, HSlActivity.class), 900);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                toolsPanel.setVisibility(View.GONE);
                break;
            // Shape: ShapeFragment gets the current bitmap directly and reports back through
            // ShapeCallback. The isProcessing guard keeps a double tap from opening two dialogs.
            case 8:
                if (isProcessing) {
                    return;
                }
                isProcessing = true;
                ShapeFragment.showDialog(this, this, editorView.getCurrentBitmap());
                toolsPanel.setVisibility(View.GONE);
                break;
            // Sticker panel. editorView is unlocked so stickers can be moved; saveSticker and Back
            // lock it again.
            case 19:
                stickerLayout.setVisibility(View.VISIBLE);
                stickerListLayout.setVisibility(View.VISIBLE);
                hideSaveOptions();
                editorView.setLocked(false);
                slideDown(toolsRecycler);
                toolsPanel.setVisibility(View.GONE);
                slideUp(stickerLayout);
                slideUp(saveStickerLayout);
                applyDefaultConstraints();
                panelShown = true;
                refreshEditorView();
                break;
            // Adjust panel. A fresh AdjustAdapter starts from its own defaults, and its command is
            // sent to the GL view at once so the preview matches the sliders. The degree bar
            // starts centred at 0. ConstraintSet sides 1, 2, 3 and 4 are LEFT, RIGHT, TOP and
            // BOTTOM, so the photo's bottom is tied to the adjust panel's top.
            case 20: {
                hideSaveOptions();
                refreshEditorView();
                compareAdjustView.setVisibility(View.VISIBLE);
                AdjustAdapter adapter = adjustAdapter = new AdjustAdapter(this, this);
                adjustRecycler.setAdapter(adapter);
                degreeSeekBar.setCurrentDegrees(0);
                EditorController controller = editorController;
                String command = adjustAdapter.buildCommand();
                controller.glSurfaceView.setFilterWithConfig(command);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rootLayout);
                constraintSet.connect(photoZoomLayout.getId(), 1, rootLayout.getId(), 1);
                constraintSet.connect(photoZoomLayout.getId(), 4, adjustLayout.getId(), 3);
                constraintSet.connect(photoZoomLayout.getId(), 2, rootLayout.getId(), 2);
                constraintSet.applyTo(rootLayout);
                slideUp(adjustLayout);
                slideDown(toolsRecycler);
                toolsPanel.setVisibility(View.GONE);
                break;
            }
            // The text editor returns under request code 567, where onActivityResult adds the text
            // sticker. The text Save row and layout are shown now, so they are in place on return.
            case 11:
                hideSaveOptions();
                editorView.setLocked(false);
                startActivityForResult(new Intent(this, TextEditorActivity.class), 567);
                slideDown(toolsRecycler);
                slideUp(saveTextLayout);
                textLayout.setVisibility(View.VISIBLE);
                toolsPanel.setVisibility(View.GONE);
                applyDefaultConstraints();
                break;
            // Filter panel: LoadFiltersTask refills filterNames in the background and then slides
            // the panel in.
            case 12:
                hideSaveOptions();
                new LoadFiltersTask().execute();
                toolsPanel.setVisibility(View.GONE);
                break;
            // Crop: CropDialogFragment gets the bitmap and this activity as its callback, and
            // onCropped installs the result. It uses the same isProcessing guard as shape and
            // ratio.
            case 13: {
                if (isProcessing) {
                    return;
                }
                isProcessing = true;
                Bitmap currentBitmap = editorView.getCurrentBitmap();
                CropDialogFragment cropFragment = new CropDialogFragment();
                cropFragment.bitmap = currentBitmap;
                cropFragment.callback = this;
                cropFragment.show(getSupportFragmentManager(), "CropFragment");
                toolsPanel.setVisibility(View.GONE);
                break;
            }
            // LoadEffectTask builds an effect copy at strength 0.8 and hands both bitmaps to
            // SquareFragment.
            case 30:
                new LoadEffectTask().execute();
                toolsPanel.setVisibility(View.GONE);
                break;
            // Shows the second row with toolsEffectAdapter, whose items call back into
            // onEffectSelected.
            case 31:
                slideUp(toolsPanel);
                effectRecycler.setAdapter(toolsEffectAdapter);
                break;
            // LoadSquareTask builds a squared copy and opens SquareFragment with both bitmaps.
            case 32:
                new LoadSquareTask().execute();
                toolsPanel.setVisibility(View.GONE);
                break;
            // Same as the matching case in onEffectSelected: code 13 makes OpenToolActivityTask
            // start SketchActivity.
            case 33:
                colorTarget = 13;
                new OpenToolActivityTask().execute();
                break;
            default:
                break;
        }
        editorView.setHandlingSticker(null);
    }

    @Override
    public final void onRemoveViewListener(int numberOfAddedViews) {
        Log.d("PhotoEditorActivity",
                "onRemoveViewListener() called with: viewType = [" + ToolType.BRUSH_DRAWING + "], numberOfAddedViews = ["
                + numberOfAddedViews + "]");
    }

    /**
     * Applies the item chosen in the filter list (FILTER) or the overlay list (EFFECT). It maps
     * the category name to its translated string when one exists and finds the tab with that
     * label, so the tab row can follow the choice. A locked item restores the old selection and
     * opens BillingActivity. An unlocked item is applied at once if its bitmap is bundled, or
     * downloaded first and applied in the download callback.
     */
    @Override
    public final void onFilterSelected(int pos, String name, String assetPath) {
        // For example, assetPath Vintage looks up the string resource vintage; if it exists, its
        // text replaces assetPath, so the search below compares against the translated tab labels.
        // If no tab matches, the tab position stays 0.
        int resId = getResources().getIdentifier(assetPath.toLowerCase(Locale.ROOT), "string", getPackageName());
        if (resId != 0) {
            assetPath = getResources().getString(resId);
        }
        int finalAssetTabPos = 0;
        if (currentTool == ToolType.FILTER) {
            for (int i = 0; i < filterTabLayout.getTabCount(); i++) {
                if (filterTabLayout.getTabAt(i).getText().toString().equalsIgnoreCase(assetPath)) {
                    finalAssetTabPos = i;
                    break;
                }
            }
        } else if (currentTool == ToolType.EFFECT) {
            for (int i = 0; i < stickerTabLayout.getTabCount(); i++) {
                if (stickerTabLayout.getTabAt(i).getText().toString().equalsIgnoreCase(assetPath)) {
                    finalAssetTabPos = i;
                    break;
                }
            }
        }
        // currentTool.name() is called without a null check here, so a tool must be set before
        // this runs.
        analyticsLogger.logToolEvent("PhotoEditor", currentTool.name(), name);
        // Locked filter: the adapter is told the selection did not succeed, the same call the
        // download path makes when a download fails.
        if (!PrefsHelper.getState() && currentTool == ToolType.FILTER && PrefsHelper.idsF.contains(pos)) {
            filterAdapter.updateSelection(pos, false);
            filterAdapter.notifyDataSetChanged();
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else if (!PrefsHelper.getState() && currentTool == ToolType.EFFECT && PrefsHelper.idsG.contains(pos)) {
            overlayAdapterItems.selectedIndex = overlayAdapterItems.pendingIndex;
            overlayAdapterItems.notifyDataSetChanged();
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else if (currentTool == ToolType.EFFECT) {
            String overlayName = (String) overlayNames.get(pos);
            Bitmap overlayBitmap = BitmapUtils.loadAssetBitmap(this, "overlay/" + overlayName);
            // A download starts only when the name is not empty and no bundled bitmap loads from
            // overlay/ plus the name. An empty name goes straight to the direct path below.
            if (!overlayName.equalsIgnoreCase("") && overlayBitmap == null) {
                setLoading(true);
                // Copied into a local that is never reassigned, because the anonymous callback
                // cannot capture finalAssetTabPos, which is reassigned above.
                int finalPos6 = finalAssetTabPos;
                new AssetDownloadTask(getApplicationContext(), "overlay", overlayName, new DownloadCallback() {
                    @Override
                    public final void onComplete(boolean success) {
                        setLoading(false);
                        if (success) {
                            filterSeekBar.setVisibility(View.GONE);
                            overlaySeekBar.setVisibility(View.GONE);
                            editorController.setFilterEffect(name);
                            filterSeekBar.setProgress(100);
                            overlaySeekBar.setProgress(100);
                            editorView.getGLSurfaceView().setFilterIntensity(1.0f);
                            selectedOverlay = name;
                            onFilterAction(pos);
                            stickerTabLayout.setScrollPosition(finalPos6, 0.0f, true, true);
                        } else {
                            Toast.makeText(PhotoEditorActivity.this, R.string.went_wrong, Toast.LENGTH_SHORT).show();
                        }
                        if (success) {
                            overlayAdapterItems.selectedIndex = pos;
                            overlayAdapterItems.pendingIndex = pos;
                        } else {
                            overlayAdapterItems.selectedIndex = overlayAdapterItems.pendingIndex;
                        }
                        overlayAdapterItems.notifyDataSetChanged();
                    }
                }).execute(RecyclerUtils.concat("https://cdn.example/assets/overlay/", overlayName));
            } else {
                // Bundled path. Both bars are hidden and set to 100 and the intensity to 1.0, so
                // each new item starts at full strength. onFilterAction then shows the overlay bar
                // again unless the position is 0.
                filterSeekBar.setVisibility(View.GONE);
                overlaySeekBar.setVisibility(View.GONE);
                editorController.setFilterEffect(name);
                filterSeekBar.setProgress(100);
                overlaySeekBar.setProgress(100);
                editorView.getGLSurfaceView().setFilterIntensity(1.0f);
                selectedOverlay = name;
                overlayAdapterItems.selectedIndex = pos;
                overlayAdapterItems.pendingIndex = pos;
                overlayAdapterItems.notifyDataSetChanged();
                onFilterAction(pos);
                stickerTabLayout.setScrollPosition(finalAssetTabPos, 0.0f, true, true);
            }
        } else if (currentTool == ToolType.FILTER) {
            // Filter path, with the same download rule as overlays but under the filter folder.
            String filterName = (String) filterNames.get(pos);
            Bitmap filterBitmap = BitmapUtils.loadAssetBitmap(this, "filter/" + filterName);
            if (!filterName.equalsIgnoreCase("") && filterBitmap == null) {
                setLoading(true);
                int finalPos5 = finalAssetTabPos;
                new AssetDownloadTask(getApplicationContext(), "filter", filterName, new DownloadCallback() {
                    @Override
                    public final void onComplete(boolean success) {
                        setLoading(false);
                        if (success) {
                            filterSeekBar.setVisibility(View.GONE);
                            overlaySeekBar.setVisibility(View.GONE);
                            editorController.setFilterEffect(name);
                            filterSeekBar.setProgress(100);
                            overlaySeekBar.setProgress(100);
                            editorView.getGLSurfaceView().setFilterIntensity(1.0f);
                            selectedFilter = name;
                            onFilterAction(pos);
                            filterTabLayout.setScrollPosition(finalPos5, 0.0f, true, true);
                        } else {
                            Toast.makeText(PhotoEditorActivity.this, R.string.went_wrong, Toast.LENGTH_SHORT).show();
                        }
                        // The download result is passed on to the adapter's selection, so a failed
                        // download is reported the same way as a locked item.
                        filterAdapter.updateSelection(pos, success);
                        filterAdapter.notifyDataSetChanged();
                    }
                }).execute(RecyclerUtils.concat("https://cdn.example/assets/filter/", filterName));
            } else {
                // Bundled filter: it is applied at full strength, marked as selected, and the tab
                // row scrolls to its category.
                filterSeekBar.setVisibility(View.GONE);
                overlaySeekBar.setVisibility(View.GONE);
                editorController.setFilterEffect(name);
                filterSeekBar.setProgress(100);
                overlaySeekBar.setProgress(100);
                editorView.getGLSurfaceView().setFilterIntensity(1.0f);
                selectedFilter = name;
                filterAdapter.updateSelection(pos, true);
                filterAdapter.notifyDataSetChanged();
                onFilterAction(pos);
                filterTabLayout.setScrollPosition(finalAssetTabPos, 0.0f, true, true);
            }
        }
    }

    /**
     * The crop result replaces the picture and no tool is left active.
     */
    @Override
    public final void onCropped(Bitmap bitmap) {
        editorView.setImageSource(bitmap);
        currentTool = ToolType.NONE;
    }

    /**
     * Results from every activity this screen starts are handled here, chosen by request code:
     * 13337 billing, 123 a picked image Uri, 900 a tool's bitmap in BitmapHolder, 567 a new text
     * sticker and 568 an edited one.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Billing returned OK: the banner and the remove_ads button are hidden and the lists are
        // redrawn with the new state, and stickerAdapter.i() is called as well. Any other billing
        // result returns with nothing changed.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                View view = adView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                filterAdapter.notifyDataSetChanged();
                overlayAdapterItems.notifyDataSetChanged();
                stickerAdapter.i();
                findViewById(R.id.remove_ads).setVisibility(View.GONE);
            }
            return;
        }
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                try {
                    Bitmap selectedImage;
                    // The Uri is opened twice: this stream is decoded for the pixels, and a second
                    // stream is opened below to read the orientation, because this one has already
                    // been consumed.
                    try (InputStream imageStream = getContentResolver().openInputStream(data.getData())) {
                        selectedImage = BitmapFactory.decodeStream(imageStream);
                    }
                    float w = selectedImage.getWidth();
                    float h = selectedImage.getHeight();
                    // Scales so the longer side is at most 1280 px: 4000 x 3000 gives a ratio of
                    // 3.125 and becomes 1280 x 960. Images already within the limit give a ratio
                    // of 1 or less and keep their size.
                    float ratio = Math.max(w / 1280.0f, h / 1280.0f);
                    if (ratio > 1.0f) {
                        selectedImage = Bitmap.createScaledBitmap(selectedImage, (int) (w / ratio), (int) (h / ratio), false);
                    }
                    Bitmap rotatedBitmap;
                    try (InputStream exifStream = getContentResolver().openInputStream(data.getData())) {
                        rotatedBitmap = AppUtils.applyExifOrientation(selectedImage,
                                new ExifReader(exifStream).readOrientation());
                    }
                    // The unrotated bitmap is recycled only when applyExifOrientation returned a
                    // new object. When it returns the same bitmap, recycling it would destroy the
                    // image about to be shown.
                    if (rotatedBitmap != selectedImage) {
                        selectedImage.recycle();
                    }
                    editorView.setImageSource(rotatedBitmap);
                    refreshEditorView();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure shows a long toast through the shared ToastHelper. Its Toast is
                    // rebuilt when the stored context is missing or belongs to another activity,
                    // so the message is tied to this one.
                    Reference reference = ToastHelper.contextRef;
                    if (reference == null || reference.get() != this) {
                        ToastHelper.contextRef = new WeakReference(this);
                        ToastHelper.toast = Toast.makeText((Context) ToastHelper.contextRef.get(), "", Toast.LENGTH_LONG);
                        ToastHelper.toast.setDuration(Toast.LENGTH_LONG);
                    }
                    if (ToastHelper.contextRef.get() != null) {
                        Toast toast = ToastHelper.toast;
                        if (toast != null) {
                            toast.setText("Error: Can not open image");
                            ToastHelper.toast.show();
                        }
                    }
                }
            } else {
                // A cancelled image pick finishes the editor.
                finish();
            }
        } else if (requestCode == 900) {
            // Tools started with 900 return their output through BitmapHolder.bitmap. It is
            // used only when the result carries MESSAGE "done", and it is capped in size before
            // display. A cancelled tool leaves the image unchanged.
            if (data != null && "done".equals(data.getStringExtra("MESSAGE")) && BitmapHolder.bitmap != null) {
                new ScaleBitmapTask().execute(BitmapHolder.bitmap);
            }
        } else if (requestCode == 567) {
            // A new text sticker built from the returned ShadowPresets is added on top of the
            // picture.
            if (data != null && data.getSerializableExtra("stickerTextView") != null) {
                ShadowPresets textState = (ShadowPresets) data.getSerializableExtra("stickerTextView");
                editorView.addSticker(new TextSticker(this, textState));
            }
        } else if (requestCode == 568) {
            // An edited text replaces the sticker being handled. Without a result nothing is
            // replaced, and the last handled sticker's visible flag is set back to true.
            if (data != null && data.getSerializableExtra("stickerTextView") != null) {
                ShadowPresets textState = (ShadowPresets) data.getSerializableExtra("stickerTextView");
                editorView.replaceSticker(new TextSticker(this, textState));
            } else {
                editorView.getLastHandlingSticker().visible = true;
            }
        }
    }

    /**
     * Closes whatever panel currentTool names, throwing away its unsaved changes, and shows the
     * exit dialog for tools that have no panel to close. With currentTool null, only the tools
     * panel is hidden. Exceptions inside the closing steps are printed and swallowed.
     */
    @Override
    public final void onBackPressed() {
        ToolType activeTool = ToolType.NONE;
        toolsPanel.setVisibility(View.GONE);
        if (currentTool != null) {
            analyticsLogger.logClick("PhotoEditor", new StringBuilder("BACK_TOOL_").append(currentTool.name()).toString());
            try {
                // Branches follow the ordinal values of ToolType
                int ordinal = currentTool.ordinal();
                if (ordinal != 0) {
                    // Paint and magic brush: clearAllViews drops the strokes that were not saved.
                    // Strokes saved earlier were already drawn into the picture by applyPaint.
                    if (ordinal == 1 || ordinal == 3) {
                        slideDown(paintLayout);
                        slideUp(toolsRecycler);
                        saveControlLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.llPaint).setVisibility(View.GONE);
                        editorController.setBrushDrawingMode(false);
                        applyDefaultConstraints();
                        editorController.clearAllViews();
                        showSaveOptions();
                        currentTool = activeTool;
                        refreshEditorView();
                        return;
                    }
                    // Tools that run in other activities or dialogs have no panel here, so these
                    // ordinals skip the switch and reach showExitDialog at the end.
                    if (ordinal != 5 && ordinal != 17 && ordinal != 32 && ordinal != 34 && ordinal != 37
                            && ordinal != 26 && ordinal != 27 && ordinal != 29 && ordinal != 30) {
                        switch (ordinal) {
                            // A break from these cases leaves the switch and also reaches
                            // showExitDialog at the end.
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 13:
                            case 14:
                                break;
                            // Text panel: all stickers are discarded, the view is locked again and
                            // the tool bar comes back.
                            case 11:
                                if (!editorView.getStickers().isEmpty()) {
                                    editorView.getStickers().clear();
                                    editorView.setHandlingSticker(null);
                                }
                                slideDown(saveTextLayout);
                                textLayout.setVisibility(View.GONE);
                                editorView.setHandlingSticker(null);
                                slideUp(toolsRecycler);
                                editorView.setLocked(true);
                                showSaveOptions();
                                applyDefaultConstraints();
                                currentTool = activeTool;
                                refreshEditorView();
                                return;
                            // Filter panel: the live filter is removed and filterNames is emptied,
                            // and the adapter is told, so the list is rebuilt the next time the
                            // panel opens.
                            case 12:
                                slideDown(filterLayout);
                                slideUp(toolsRecycler);
                                showSaveOptions();
                                editorController.setFilterEffect("");
                                filterNames.clear();
                                if (filterRecycler.getAdapter() != null) {
                                    filterRecycler.getAdapter().notifyDataSetChanged();
                                }
                                applyDefaultConstraints();
                                currentTool = activeTool;
                                compareFilterView.setVisibility(View.GONE);
                                filterSeekBar.setVisibility(View.GONE);
                                refreshEditorView();
                                return;
                            default:
                                switch (ordinal) {
                                    // Three cases. With no stickers the panel closes. When the add
                                    // button is showing, the stickers are cleared and the panel
                                    // closes. Otherwise the panel closes and the stickers stay.
                                    case 19:
                                        if (editorView.getStickers().size() <= 0) {
                                            stickerListLayout.setVisibility(View.VISIBLE);
                                            slideUp(toolsRecycler);
                                            slideDown(stickerLayout);
                                            addStickerView.setVisibility(View.GONE);
                                            editorView.setHandlingSticker(null);
                                            editorView.setLocked(true);
                                            currentTool = activeTool;
                                        } else if (addStickerView.getVisibility() == View.VISIBLE) {
                                            editorView.getStickers().clear();
                                            addStickerView.setVisibility(View.GONE);
                                            slideUp(toolsRecycler);
                                            slideDown(stickerLayout);
                                            editorView.setHandlingSticker(null);
                                            stickerListLayout.setVisibility(View.VISIBLE);
                                            currentTool = activeTool;
                                        } else {
                                            stickerListLayout.setVisibility(View.GONE);
                                            addStickerView.setVisibility(View.VISIBLE);
                                            slideUp(toolsRecycler);
                                            slideDown(stickerLayout);
                                            editorView.setHandlingSticker(null);
                                            editorView.setLocked(true);
                                        }
                                        // After any of the three branches, the list is shown again
                                        // and no tool stays active, so the next visit starts from
                                        // the list.
                                        stickerListLayout.setVisibility(View.VISIBLE);
                                        currentTool = activeTool;
                                        showSaveOptions();
                                        saveStickerLayout.setVisibility(View.GONE);
                                        applyDefaultConstraints();
                                        refreshEditorView();
                                        return;
                                    // Adjust panel: the live adjust command is removed from the GL
                                    // view, so the picture returns to its last saved state.
                                    case 20:
                                        editorController.setFilterEffect("");
                                        compareAdjustView.setVisibility(View.GONE);
                                        slideDown(adjustLayout);
                                        slideUp(toolsRecycler);
                                        showSaveOptions();
                                        applyDefaultConstraints();
                                        currentTool = activeTool;
                                        refreshEditorView();
                                        return;
                                    // Overlay panel: the live overlay is removed and overlayNames
                                    // emptied, and the adapter is notified of the empty list.
                                    case 21:
                                        editorController.setFilterEffect("");
                                        overlayNames.clear();
                                        slideUp(toolsRecycler);
                                        slideDown(overlayLayout);
                                        showSaveOptions();
                                        applyDefaultConstraints();
                                        overlayRecycler.getAdapter().notifyDataSetChanged();
                                        currentTool = activeTool;
                                        compareOverlayView.setVisibility(View.GONE);
                                        overlaySeekBar.setVisibility(View.GONE);
                                        refreshEditorView();
                                        return;
                                    case 99:
                                        // The presets panel has no Save of its own: leaving it
                                        // keeps the preset last tapped, as the filter's Save does.
                                        new ApplyFilterTask().execute();
                                        slideDown(allConfigLayout);
                                        slideUp(toolsRecycler);
                                        showSaveOptions();
                                        applyDefaultConstraints();
                                        compareFilterView.setVisibility(View.GONE);
                                        currentTool = activeTool;
                                        refreshEditorView();
                                        return;
                                    default:
                                        showExitDialog();
                                        return;
                                }
                        }
                    }
                }
                // Reached when there is no panel to close, including the break cases above.
                showExitDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the panel buttons registered in onCreate. Close buttons call onBackPressed, so
     * discarding stays in one place. Save buttons append to savedConfig where it applies, start a
     * capture task, close the panel and set currentTool back to NONE.
     */
    @Override
    public void onClick(View v) {
        ToolType activeTool = ToolType.NONE;
        switch (v.getId()) {
            // The four close buttons share the Back path: onBackPressed closes whichever panel
            // currentTool names.
            case R.id.closeSticker:
            case R.id.imageViewClosePaint:
            case R.id.image_view_close_adjust:
            case R.id.image_view_close_text:
                analyticsLogger.logClick("PhotoEditor", "FILTER_Adjust_PAINT_STICKER_TEXT");
                showSaveOptions();
                onBackPressed();
                return;
            // Both buttons of the RGB picker only hide it and bring back the clSave row.
            case R.id.imageViewClosePaintPicker:
            case R.id.imageViewSavePaintPicker:
                colorLayout.setVisibility(View.GONE);
                findViewById(R.id.clSave).setVisibility(View.VISIBLE);
                return;
            // Paint undo and redo go through the controller, which keeps the brush strokes; the
            // plain undo and redo below go to editorView.
            case R.id.imageViewPaintRedo:
                analyticsLogger.logClick("PhotoEditor", "PAINT_REDO");
                editorController.redo();
                return;
            case R.id.imageViewPaintUndo:
                analyticsLogger.logClick("PhotoEditor", "PAINT_UNDO");
                editorController.undo();
                return;
            case R.id.imageViewRedo:
                analyticsLogger.logClick("PhotoEditor", "REDO");
                editorView.redo();
                return;
            // The loading dialog stays up until applyPaint's callback closes it. Because this runs
            // on the UI thread, runOnUiThread calls applyPaint at once, and currentTool is reset
            // before the capture callback arrives.
            case R.id.imageViewSavePaint:
                analyticsLogger.logClick("PhotoEditor", "PAINT_SAVE");
                setLoading(true);
                findViewById(R.id.llPaint).setVisibility(View.GONE);
                runOnUiThread(this::applyPaint);
                showSaveOptions();
                currentTool = activeTool;
                return;
            case R.id.imageViewUndo:
                analyticsLogger.logClick("PhotoEditor", "UNDO");
                editorView.undo();
                return;
            // selectedFilter is cleared after onBackPressed has closed the panel, so a later
            // filter Save does not reuse the old name.
            case R.id.image_view_close_filter:
                analyticsLogger.logClick("PhotoEditor", "FILTER_CLOSE");
                showSaveOptions();
                onBackPressed();
                selectedFilter = "";
                return;
            // Both indices go back to 0, so the overlay list reopens with the first item
            // highlighted and the last applied index reset.
            case R.id.image_view_close_overlay: {
                analyticsLogger.logClick("PhotoEditor", "OVERLAY_CLOSE");
                OverlayAdapter2 adapter = overlayAdapterItems;
                adapter.selectedIndex = 0;
                adapter.pendingIndex = 0;
                adapter.notifyDataSetChanged();
                showSaveOptions();
                onBackPressed();
                selectedOverlay = "";
                return;
            }
            // Stores the adjust command in adjustValues and savedConfig; ApplyFilterTask then
            // captures the GL output, which becomes the new picture.
            case R.id.image_view_save_adjust:
                analyticsLogger.logClick("PhotoEditor", "ADJUST_SAVE");
                adjustValues = adjustAdapter.buildCommand();
                savedConfig = savedConfig + " " + adjustValues;
                new ApplyFilterTask().execute();
                compareAdjustView.setVisibility(View.GONE);
                slideDown(adjustLayout);
                slideUp(toolsRecycler);
                showSaveOptions();
                applyDefaultConstraints();
                refreshEditorView();
                currentTool = activeTool;
                return;
            // Example: with selectedFilter warm and the bar at 80, savedConfig gains " warm 80".
            // The bar is read before ApplyFilterTask runs.
            case R.id.image_view_save_filter:
                analyticsLogger.logClick("PhotoEditor", "FILTER_SAVE");
                savedConfig = savedConfig + " " + selectedFilter + " " + filterSeekBar.getProgress();
                new ApplyFilterTask().execute();
                slideDown(filterLayout);
                slideUp(toolsRecycler);
                showSaveOptions();
                applyDefaultConstraints();
                refreshEditorView();
                compareFilterView.setVisibility(View.GONE);
                filterSeekBar.setVisibility(View.GONE);
                currentTool = activeTool;
                return;
            // Same steps as the filter Save, using the overlay name and bar. The overlay list's
            // indices are then reset to 0 for the next visit.
            case R.id.image_view_save_overlay: {
                analyticsLogger.logClick("PhotoEditor", "OVERLAY_SAVE");
                savedConfig = savedConfig + " " + selectedOverlay + " " + overlaySeekBar.getProgress();
                new ApplyFilterTask().execute();
                slideDown(overlayLayout);
                slideUp(toolsRecycler);
                showSaveOptions();
                applyDefaultConstraints();
                compareOverlayView.setVisibility(View.GONE);
                overlaySeekBar.setVisibility(View.GONE);
                refreshEditorView();
                currentTool = activeTool;
                OverlayAdapter2 adapter = overlayAdapterItems;
                adapter.selectedIndex = 0;
                adapter.pendingIndex = 0;
                adapter.notifyDataSetChanged();
                return;
            }
            // Stickers are deselected and locked first, so none is being handled during the
            // capture. Rendering runs only when at least one sticker exists.
            case R.id.image_view_save_text:
                analyticsLogger.logClick("PhotoEditor", "TEXT_SAVE");
                editorView.setHandlingSticker(null);
                editorView.setLocked(true);
                saveTextLayout.setVisibility(View.GONE);
                if (!editorView.getStickers().isEmpty()) {
                    new RenderStickersTask().execute();
                }
                applyDefaultConstraints();
                slideDown(textLayout);
                slideUp(toolsRecycler);
                showSaveOptions();
                refreshEditorView();
                currentTool = activeTool;
                return;
            // Same flow as the text Save: the stickers are merged into the picture only if there
            // are any, and then the sticker list, panel and Save row slide away.
            case R.id.saveSticker:
                analyticsLogger.logClick("PhotoEditor", "STICKER_SAVE");
                editorView.setHandlingSticker(null);
                editorView.setLocked(true);
                saveStickerLayout.setVisibility(View.GONE);
                addStickerView.setVisibility(View.GONE);
                if (!editorView.getStickers().isEmpty()) {
                    new RenderStickersTask().execute();
                }
                refreshEditorView();
                applyDefaultConstraints();
                slideDown(stickerListLayout);
                slideDown(stickerLayout);
                slideDown(saveStickerLayout);
                slideUp(toolsRecycler);
                showSaveOptions();
                currentTool = activeTool;
                return;
            default:
                return;
        }
    }

    /** Paint's Save: draws the strokes into the picture, then closes the paint panel as Back does. */
    private void applyPaint() {
        // The callback receives the picture with the strokes drawn in. Strokes are cleared only
        // after it is installed, and the loading dialog closes last.
        editorController.saveAsBitmap(bitmap -> {
            editorView.setImageSource(bitmap);
            editorController.brushDrawingView.clearAll();
            editorController.setBrushDrawingMode(false);
            slideDown(paintLayout);
            slideUp(toolsRecycler);
            saveControlLayout.setVisibility(View.VISIBLE);
            applyDefaultConstraints();
            refreshEditorView();
            setLoading(false);
        });
    }

    /**
     * Builds the screen: theme, views, click and seek listeners, sticker icons, adapters, category
     * tabs, the paint tabs and the exit dialog. Partway through, it starts loading the picture
     * from whichever intent extras are present.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so the inflated views use
        // it. The dark flag is also stored in ThemeSettings for the colours picked later in this
        // method.
        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = sharedPreferences.getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_photo_editor);
        loadingDialog = new LoadingDialog(this);

        watermarkView = findViewById(R.id.ivWatermark);
        // The watermark is shown only when the user lacks the premium state, watermarks are
        // enabled and the intent did not ask to remove it.
        if (getIntent() != null && getIntent().getBooleanExtra("remove_watermark", false)) {
            watermarkRemoved = getIntent().getBooleanExtra("remove_watermark", false);
        }

        if (!PrefsHelper.getState() && AdManager.watermarkEnabled && !watermarkRemoved) {
            watermarkView.setVisibility(View.VISIBLE);
        } else {
            watermarkView.setVisibility(View.GONE);
        }

        // Tapping the watermark opens either a bottom sheet offering a reward ad or premium, or
        // BillingActivity directly, depending on skipPremiumWithRewardAd.
        watermarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdManager.skipPremiumWithRewardAd) {
                    PhotoEditorActivity activity = PhotoEditorActivity.this;
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                    bottomSheetDialog.setContentView(R.layout.one_time_premium);
                    bottomSheetDialog.findViewById(R.id.closeBottomSheet).setOnClickListener(new BottomSheetDismissListener(bottomSheetDialog));
                    bottomSheetDialog.findViewById(R.id.rewardAdButton).setOnClickListener(new AdUnlockClickListener(activity, bottomSheetDialog));
                    bottomSheetDialog.findViewById(R.id.premiumButton).setOnClickListener(new PremiumClickListener(activity, bottomSheetDialog));
                    bottomSheetDialog.show();
                } else {
                    startActivityForResult(new Intent(PhotoEditorActivity.this, BillingActivity.class), 13337);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
                }
            }
        });
        analyticsLogger = new AnalyticsTracker(this);
        analyticsLogger.logScreenView("Photo Editor Main");

        File dir = getApplicationContext().getExternalFilesDir(null);
        // Downloaded assets live in an assets folder under the app's external files directory. The
        // native image callback and the sticker lookup build their paths from this value.
        assetsPath = new File(dir, "assets").getAbsolutePath();
        new ArrayList<>();
        getIntent().getStringExtra("openFrom");
        dimmerView = findViewById(R.id.viewID);
        stickerListLayout = findViewById(R.id.linear_layout_wrapper_sticker_list);
        colorLayout = findViewById(R.id.llColor);
        editorView = findViewById(R.id.photo_editor_view);
        colorPreviewView = findViewById(R.id.vColor);
        editorView.setVisibility(View.INVISIBLE);

        toolsRecycler = findViewById(R.id.recycler_view_tools);
        effectRecycler = findViewById(R.id.recycler_view_tools_effect);
        guidelinePaint = findViewById(R.id.guidelinePaint);
        guideline = findViewById(R.id.guideline);
        filterRecycler = findViewById(R.id.recycler_view_filter);
        allConfigRecycler = findViewById(R.id.recycler_view_allconfig);
        overlayRecycler = findViewById(R.id.rvOverlay);
        toolsPanel = findViewById(R.id.rlTools);
        adjustRecycler = findViewById(R.id.recycler_view_adjust);

        rootLayout = findViewById(R.id.constraint_layout_root_view);
        filterLayout = findViewById(R.id.constraint_layout_filter);
        allConfigLayout = findViewById(R.id.constraint_layout_all_config);
        overlayLayout = findViewById(R.id.constraint_layout_overlay);
        adjustLayout = findViewById(R.id.constraint_layout_adjust);
        stickerLayout = findViewById(R.id.constraint_layout_sticker);
        saveStickerLayout = findViewById(R.id.relativeLayoutSaveSticker);
        saveTextLayout = findViewById(R.id.relativeLayoutSaveText);
        stickerViewPager = findViewById(R.id.sticker_viewpaper);

        filterSeekBar = findViewById(R.id.seekbar_filter);
        overlaySeekBar = findViewById(R.id.seekbar_overlay);
        stickerAlphaSeekBar = findViewById(R.id.seekbarStickerAlpha);
        stickerAlphaSeekBar.setVisibility(View.GONE);

        paintLayout = findViewById(R.id.constraintLayoutPaint);

        photoZoomLayout = findViewById(R.id.relative_layout_wrapper_photo);

        adView = findViewById(R.id.adView);
        // The banner loads only when banner ads are enabled; otherwise the ad view is removed from
        // the layout.
        if (AdManager.bannerEnabled) {
            AdManager.loadBannerAd(this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }

        photoZoomLayout.setOnTouchListener(new EditorTouchListener(this));
        brushSizeSeekBar = findViewById(R.id.seekbarBrushSize);
        eraserSizeSeekBar = findViewById(R.id.seekbarEraserSize);

        TextView saveText = findViewById(R.id.imageViewSaveFinal);
        // Uses the save string resource when one exists, found by name at run time.
        int resId = getResources().getIdentifier("save", "string", getPackageName());
        if (resId != 0) {
            saveText.setText(getResources().getString(resId));
        }
        saveControlLayout = findViewById(R.id.constraint_save_control);
        saveText.setOnClickListener(new EditorSaveClickListener(this, 0));
        compareAdjustView = findViewById(R.id.image_view_compare_adjust);
        compareAdjustView.setOnTouchListener(compareTouchListener);
        compareAdjustView.setVisibility(View.GONE);
        compareFilterView = findViewById(R.id.image_view_compare_filter);
        compareFilterView.setOnTouchListener(compareTouchListener);
        compareOverlayView = findViewById(R.id.image_view_compare_overlay);
        compareOverlayView.setOnTouchListener(compareTouchListener);
        findViewById(R.id.image_view_exit).setOnClickListener(new EditorBackClickListener(this, 0));
        // Each of these buttons is routed to onClick, which switches on the view id.
        for (int id : new int[]{R.id.closeSticker, R.id.imageViewClosePaint, R.id.image_view_close_adjust, R.id.image_view_close_text,
                R.id.imageViewClosePaintPicker, R.id.imageViewSavePaintPicker, R.id.imageViewPaintRedo, R.id.imageViewPaintUndo,
                R.id.imageViewRedo, R.id.imageViewSavePaint, R.id.imageViewUndo, R.id.image_view_close_filter, R.id.image_view_close_overlay,
                R.id.image_view_save_adjust, R.id.image_view_save_filter, R.id.image_view_save_overlay, R.id.image_view_save_text, R.id.saveSticker}) {
            findViewById(id).setOnClickListener(this);
        }

        // Premium users never see the remove_ads button; for everyone else it opens billing.
        if (PrefsHelper.getState()) {
            findViewById(R.id.remove_ads).setVisibility(View.GONE);
        } else {
            findViewById(R.id.remove_ads).setVisibility(View.VISIBLE);
            findViewById(R.id.remove_ads).setOnClickListener(new PhotoEditorBillingClickListener(this));
        }

        eraserSizeSeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));

        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeSeekBarListener(this));

        stickerAlphaSeekBar.setOnSeekBarChangeListener(new StickerOpacityListener(this));

        addStickerView = findViewById(R.id.imageViewAddSticker);
        addStickerView.setVisibility(View.GONE);
        addStickerView.setOnClickListener(new MenuClickListener(this, 1));

        addTextView = findViewById(R.id.addNewText);
        textLayout = findViewById(R.id.relativeLayoutText);
        addTextView.setOnClickListener(new DialogActionClickListener(this, 2));

        degreeSeekBar = findViewById(R.id.seekbarAdjust);
        degreeSeekBar.setCenterTextColor(getResources().getColor(R.color.mainColor));
        if (ThemeSettings.darkModeEnabled) {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.iconColor));
            degreeSeekBar.setPointColor(getResources().getColor(R.color.iconColor));
        } else {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.iconColorLight));
            degreeSeekBar.setPointColor(getResources().getColor(R.color.iconColorLight));
        }
        degreeSeekBar.refresh();

        degreeSeekBar.setScrollingListener(new AdjustDegreeListener(this));
        // Five control icons are handed to editorView for stickers: delete, scale, flip, edit and
        // rotate, each paired with the handler that acts when it is touched. Scale and rotate use
        // the same handler type.
        Drawable deleteVector = ContextCompat.getDrawable(this, R.drawable.ic_outline_close);
        ControlledSticker deleteIcon = new ControlledSticker(deleteVector, 0, "DELETE");
        deleteIcon.listener = new DeleteHandler();
        Drawable scaleVector = ContextCompat.getDrawable(this, R.drawable.ic_outline_scale);
        ControlledSticker scaleIcon = new ControlledSticker(scaleVector, 3, "SCALE");
        scaleIcon.listener = new ScaleRotateHandler();
        Drawable flipVector = ContextCompat.getDrawable(this, R.drawable.ic_outline_flip);
        ControlledSticker flipIcon = new ControlledSticker(flipVector, 2, "FLIP");
        flipIcon.listener = new FlipHandler();
        Drawable editVector = ContextCompat.getDrawable(this, R.drawable.ic_outline_edit);
        ControlledSticker editIcon = new ControlledSticker(editVector, 1, "EDIT");
        editIcon.listener = new EditHandler();
        Drawable rotateVector = ContextCompat.getDrawable(this, R.drawable.ic_outline_rotate);
        ControlledSticker rotateIcon = new ControlledSticker(rotateVector, 1, "ROTATE");
        rotateIcon.listener = new ScaleRotateHandler();

        editorView.setIcons(Arrays.asList(new ControlledSticker[]{deleteIcon, scaleIcon, flipIcon, editIcon, rotateIcon}));
        editorView.setBackgroundColor(Color.BLACK);
        // editorView starts unlocked; the Save and Back paths of the sticker and text panels lock
        // it.
        editorView.setLocked(false);
        editorView.refreshView();
        editorView.onStickerOperationListener = new PhotoEditorStickerListener(this);
        filterSeekBar.setOnSeekBarChangeListener(new PhotoFilterSeekListener(this));
        overlaySeekBar.setOnSeekBarChangeListener(new PhotoFilterIntensityListener(this));

        getWindowManager().getDefaultDisplay().getSize(new Point());

        String stickersPath = StringHelpers.appendAll(new StringBuilder(), assetsPath, "/stickers");
        new File(stickersPath).listFiles(new StickerDirectoryFilter());
        // The sticker tabs come from the bundled sticker codes. A Stickers tab is added at the end
        // only when listUserStickers finds any.
        ArrayList<StickerLoader.StickerItem> tabsList = StickerLoader.readStickerCodes(this);
        if (StickerLoader.listUserStickers().size() > 0) {
            tabsList.add(new StickerLoader.StickerItem("Stickers", null, null, false, false));
        }

        stickerAdapter = new StickerPagerAdapter(this, tabsList, this);
        stickerViewPager.setAdapter(stickerAdapter);

        StickerTabAdapter stickerTabAdapter = new StickerTabAdapter(stickerViewPager, getApplicationContext(), tabsList);
        stickerViewPager.b(new PagerChangeListener(stickerTabAdapter));

        recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        // The tab strip and the pager share stickerTabAdapter, so tabs and pages follow the same
        // tabsList.
        recyclerTabLayout.setUpWithAdapter(stickerTabAdapter);
        recyclerTabLayout.setPositionThreshold(0.5f);

        if (ThemeSettings.darkModeEnabled) {
            recyclerTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.BackgroundColor));
        } else {
            recyclerTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.BackgroundColorLight));
        }

        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        // Registers the asset loader with the native library; a failure here is ignored and
        // onCreate carries on.
        try {
            CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        } catch (Exception e) {
        }

        // On versions below Android 8.0, the window is told not to adjust its layout for the soft
        // keyboard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        RecyclerUtils.setupRecycler(0, toolsRecycler);
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.setHasFixedSize(true);

        RecyclerUtils.setupRecycler(0, effectRecycler);
        effectRecycler.setHasFixedSize(true);

        // The two horizontal managers are kept in fields because the tab and scroll listeners
        // below call them directly.
        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        overlayLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(filterLayoutManager);
        filterRecycler.setHasFixedSize(true);

        overlayRecycler.setLayoutManager(overlayLayoutManager);
        overlayRecycler.setHasFixedSize(true);

        // These adapters are built once and reused each time their panel opens. The loading tasks
        // only refill the backing lists and replace sourceBitmap.
        overlayAdapterItems = new OverlayAdapter2(overlayNames, this, this, getApplicationContext(), OverlayLoader.loadOverlays(getApplicationContext()));
        stickerItemAdapter = new OverlayAdapter(stickerNames, this, getApplicationContext(), ThumbnailUtils.extractThumbnail(editorView.getCurrentBitmap(), 100, 100));
        filterAdapter = new FilterAdapter(filterNames, this, this, this, FilterLoader.loadFilters(getApplicationContext()), ThumbnailUtils.extractThumbnail(editorView.getCurrentBitmap(), 100, 100));

        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerUtils.setupRecycler(0, adjustRecycler);
        adjustRecycler.setHasFixedSize(true);

        adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
        adjustRecycler.setAdapter(adjustAdapter);

        // The controller reports view changes back through editorListener, which points to this
        // activity.
        EditorController controller = editorController = new EditorController(new EditorController.Builder(this, editorView));
        controller.editorListener = this;

        // Any touch on the photo slides the tools panel away. Returning false lets the view still
        // handle the touch itself.
        editorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                if (toolsPanel.getVisibility() == View.VISIBLE) {
                    slideDown(toolsPanel);
                }
                return false;
            }
        });

        if (toolsPanel.getVisibility() == View.VISIBLE) {
            slideDown(toolsPanel);
        }

        // One-element arrays start each channel at 255, and all three listeners receive them, so
        // each sees the others' current values. Each listener gets its own channel first.
        final int[] red = new int[]{255};
        final int[] green = new int[]{255};
        final int[] blue = new int[]{255};

        ((SeekBar) findViewById(R.id.sb_red)).setOnSeekBarChangeListener(new ColorSeekListener(this, red, green, blue));
        ((SeekBar) findViewById(R.id.sb_green)).setOnSeekBarChangeListener(new PhotoColorListener(this, green, red, blue));
        ((SeekBar) findViewById(R.id.sb_blue)).setOnSeekBarChangeListener(new PhotoEditorColorListener(this, blue, red, green));

        findViewById(R.id.vColor).setOnClickListener(new ColorPreviewClickListener());

        SharedPreferences.Editor sharedPreferenceEditor = getApplicationContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).edit();
        // Stores a keyboard height of 0 under height_of_keyboard in the APP_EDITOR preferences
        // each time the screen is created.
        sharedPreferenceEditor.putInt("height_of_keyboard", 0);
        sharedPreferenceEditor.apply();

        ColorPickerDialog pickerDialog = colorPickerDialog = new ColorPickerDialog(this);
        // The colour picker gets an OverlayViewObserver added to its observers; it is dismissed in
        // onPause and started in onResume.
        pickerDialog.observers.add(new OverlayViewObserver());

        colorRecycler = findViewById(R.id.recyclerViewColor);
        RecyclerUtils.setupRecycler(0, colorRecycler);

        // Brush drawing starts off, until a paint tool turns it on.
        editorController.setBrushDrawingMode(false);

        // The picture comes from one of three sources, checked in order: a file path in
        // SELECTED_PHOTOS, a BitmapHolder result flagged by MESSAGE done, or BitmapHolder with the
        // source extra set to 1. If none applies, nothing is loaded here.
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("SELECTED_PHOTOS") != null) {
            new LoadSelectedPhotoTask().execute(bundle.getString("SELECTED_PHOTOS"));
        } else if (bundle != null && bundle.getString("MESSAGE") != null && bundle.getString("MESSAGE").equals("done")) {
            if (BitmapHolder.bitmap != null) {
                new ScaleBitmapTask().execute(BitmapHolder.bitmap);
            }
        } else if (getIntent().getIntExtra("source", 0) == 1 && BitmapHolder.bitmap != null) {
            new ScaleBitmapTask().execute(BitmapHolder.bitmap);
        }

        stickerTabLayout = findViewById(R.id.tabLayout);

        Context context = getApplicationContext();
        List<String> names = new ArrayList<>();
        // Tab names are the overlay types with consecutive repeats merged: the types a, a, b, a
        // give the tabs a, b, a.
        String overlaysJson = OverlayLoader.readOverlayCodes(context);
        String lastType = "";

        if (overlaysJson != null) {
            try {
                JSONArray array = new JSONArray(overlaysJson);
                String previousType = "";
                for (int i = 0; i < array.length(); i++) {
                    String thisType = array.getJSONObject(i).getString("type");
                    if (!previousType.equalsIgnoreCase(thisType)) {
                        names.add(thisType);
                    }
                    previousType = thisType;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Start index of each overlay tab, built as a running sum of the counts. With the entries
        // (a,10), (a,5), (b,20), (c,7) the result is 0, 15, 35: a starts at 0, b after 15 a items
        // and c after 20 b items. The last entry's count is never needed, so both loops stop one
        // short.
        String jsonFile = OverlayLoader.readOverlayCodes(getApplicationContext());
        int[] positions;
        if (jsonFile == null) {
            positions = new int[]{0};
        } else {
            try {
                JSONArray jsonArray = new JSONArray(jsonFile);
                String name = "";
                // Starts at 1 and adds one for each change of type among all entries except the
                // last, counting the change from the empty start to the first entry.
                int convertedLength = 1;
                for (int i = 0; i < jsonArray.length() - 1; i++) {
                    String typeAtI = jsonArray.getJSONObject(i).getString("type");
                    if (!name.equalsIgnoreCase(typeAtI)) {
                        convertedLength++;
                    }
                    name = typeAtI;
                }
                positions = new int[convertedLength];
                positions[0] = 0;
                int posConverted = 0;
                for (int i = 0; i < jsonArray.length() - 1; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int countAtInt = jsonObject.getInt("count");
                    String typeAtI = jsonObject.getString("type");
                    if (lastType.equalsIgnoreCase(typeAtI)) {
                        positions[posConverted] += countAtInt;
                    } else {
                        posConverted++;
                        positions[posConverted] = positions[posConverted - 1] + countAtInt;
                    }
                    lastType = typeAtI;
                }
            } catch (JSONException e) {
                // Bad JSON leaves a single tab start of 0.
                positions = new int[1];
                e.printStackTrace();
            }
        }
        overlayTabPositions = positions;
        // Each tab label uses the string resource named after the lower-cased type when one
        // exists, and the raw type otherwise.
        for (int i = 0; i < names.size(); i++) {
            int resIdS = getResources().getIdentifier(names.get(i).toLowerCase(Locale.ROOT), "string", getPackageName());
            if (resIdS != 0) {
                TabLayout.Tab tab = stickerTabLayout.newTab();
                tab.setText(getResources().getString(resIdS));
                stickerTabLayout.addTab(tab);
            } else {
                TabLayout.Tab tab = stickerTabLayout.newTab();
                tab.setText(names.get(i));
                stickerTabLayout.addTab(tab);
            }
        }

        stickerTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // A tap on a tab moves the overlay list to that tab's start index. While the list
                // is scrolling the call is skipped, because then the tab was selected by the
                // scroll listener below.
                if (!tabScrolling) {
                    overlayLayoutManager.l1(overlayTabPositions[tab.getPosition()], 0);
                }
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });
        filterTabLayout = findViewById(R.id.tabLayoutFilter);
        Context filterContext = getApplicationContext();
        List<String> categories = new ArrayList<>();
        String categoriesJson = FilterLoader.readFilterCodes(filterContext);

        // One filter tab per JSON entry, in order. Unlike the overlay tabs, repeated types are not
        // merged.
        if (categoriesJson != null) {
            try {
                JSONArray categoriesArray = new JSONArray(categoriesJson);
                for (int i = 0; i < categoriesArray.length(); i++) {
                    categories.add(categoriesArray.getJSONObject(i).getString("type"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Start index of each filter tab, one entry per JSON object. For example, the counts 4, 4,
        // 10 give 0, 4, 8; the last count is not needed.
        String jsonText = FilterLoader.readFilterCodes(getApplicationContext());
        int[] arrayNeeded;
        if (jsonText == null) {
            arrayNeeded = new int[]{0};
        } else {
            try {
                JSONArray jsonArray = new JSONArray(jsonText);
                arrayNeeded = new int[jsonArray.length()];
                arrayNeeded[0] = 0;
                // Each category starts where the previous one's items end
                for (int i = 0; i < jsonArray.length() - 1; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObject.getString("type");
                    int count = jsonObject.getInt("count");
                    arrayNeeded[i + 1] = arrayNeeded[i] + count;
                }
            } catch (JSONException e) {
                // Bad JSON leaves a single tab start of 0.
                arrayNeeded = new int[1];
                e.printStackTrace();
            }
        }
        filterTabPositions = arrayNeeded;
        for (int i = 0; i < categories.size(); i++) {
            int resIdS = getResources().getIdentifier(categories.get(i).toLowerCase(Locale.ROOT), "string", getPackageName());
            if (resIdS != 0) {
                TabLayout.Tab tab = filterTabLayout.newTab();
                tab.setText(getResources().getString(resIdS));
                filterTabLayout.addTab(tab);
            } else {
                TabLayout.Tab tab = filterTabLayout.newTab();
                tab.setText(categories.get(i));
                filterTabLayout.addTab(tab);
            }
        }

        filterTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // Same rule as the overlay tabs: the list is moved only for a tab changed by the
                // user, not by the scroll listener.
                if (!tabScrolling) {
                    filterLayoutManager.l1(filterTabPositions[tab.getPosition()], 0);
                }
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });
        overlayRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView rv, int newState) {
                // Any state other than idle marks the list as scrolling. That lets onScrolled move
                // the tabs and stops the tab listener from moving the list back.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tabScrolling = false;
                } else {
                    tabScrolling = true;
                }
            }

            @Override
            public final void onScrolled(RecyclerView rv, int dx, int dy) {
                // Picks the tab for the current scroll position. It takes the last tab when right
                // equals the last item index or left sits exactly at the last tab's start;
                // otherwise it takes the tab whose range holds left. With starts 0, 33, 92 and
                // left 40, the loop picks tab 1, since 33 < 40 < 92. When nothing matches, tab 0
                // stays chosen.
                if (tabScrolling) {
                    int left = overlayLayoutManager.V0();
                    int right = overlayLayoutManager.W0();
                    int finalNeededPos = 0;
                    if (right == overlayNames.size() - 1) {
                        finalNeededPos = overlayTabPositions.length - 1;
                    } else if (left == overlayTabPositions[overlayTabPositions.length - 1]) {
                        finalNeededPos = overlayTabPositions.length - 1;
                    } else {
                        for (int i = 0; i < overlayTabPositions.length - 1; i++) {
                            if (left == overlayTabPositions[i] || (left > overlayTabPositions[i] && left < overlayTabPositions[i + 1])) {
                                finalNeededPos = i;
                                break;
                            }
                        }
                    }
                    stickerTabLayout.setScrollPosition(finalNeededPos, 0.0f, true, true);
                }
            }
        });
        filterRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tabScrolling = false;
                } else {
                    tabScrolling = true;
                }
            }

            @Override
            public final void onScrolled(RecyclerView rv, int dx, int dy) {
                // Same rule as the overlay list. With starts 0, 4, 8, 18 and left 10, tab 2 is
                // chosen, because 8 < 10 < 18.
                if (tabScrolling) {
                    int left = filterLayoutManager.V0();
                    int right = filterLayoutManager.W0();
                    int finalNeededPos = 0;
                    if (right == filterNames.size() - 1) {
                        finalNeededPos = filterTabPositions.length - 1;
                    } else if (left == filterTabPositions[filterTabPositions.length - 1]) {
                        finalNeededPos = filterTabPositions.length - 1;
                    } else {
                        // The tab whose range holds the first visible item gets selected
                        for (int i = 0; i < filterTabPositions.length - 1; i++) {
                            if (left == filterTabPositions[i] || (left > filterTabPositions[i] && left < filterTabPositions[i + 1])) {
                                finalNeededPos = i;
                                break;
                            }
                        }
                    }
                    filterTabLayout.setScrollPosition(finalNeededPos, 0.0f, true, true);
                }
            }
        });

        // The paint panel's two tabs are added in a fixed order, paint then neon, and the tab
        // listener below relies on that order.
        backgroundTabLayout = findViewById(R.id.tabBg);
        TabLayout.Tab paintTab = backgroundTabLayout.newTab();
        paintTab.setText(getResources().getString(R.string.paint));
        backgroundTabLayout.addTab(paintTab);
        TabLayout.Tab neonTab = backgroundTabLayout.newTab();
        neonTab.setText(getResources().getString(R.string.neon));
        backgroundTabLayout.addTab(neonTab);
        backgroundTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        setupBrushTool();
                        break;
                    // Neon: colorTarget 2 sends later colour picks to the brush in draw mode 2,
                    // and the colour list and sizes are reset as setupBrushTool does.
                    case 1:
                        colorTarget = 2;
                        colorRecycler.smoothScrollToPosition(0);
                        colorRecycler.setAdapter(new ColorSelectAdapter(PhotoEditorActivity.this, PhotoEditorActivity.this));
                        ColorSelectAdapter adapter = (ColorSelectAdapter) colorRecycler.getAdapter();
                        if (adapter != null) {
                            adapter.selectedPosition = 0;
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        dimmerView.setVisibility(View.GONE);
                        eraserSizeSeekBar.setProgress(100);
                        editorController.brushDrawingView.setDrawMode(2);
                        editorController.setBrushDrawingMode(true);
                        brushSizeSeekBar.setProgress(20);
                        break;
                }
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Built once here and shown later by showExitDialog. setCancelable(false) means Back and
        // outside taps do not close it, so it stays until one of its buttons acts. It sits at the
        // bottom at its content size, and a native ad placeholder animates in.
        exitDialog = new Dialog(this, R.style.Theme_Dialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = exitDialog.getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        exitDialog.setContentView(R.layout.dialog_exit);
        TextView textView = exitDialog.findViewById(R.id.textViewCancel);
        TextView discard = exitDialog.findViewById(R.id.textViewDiscard);
        textView.setOnClickListener(new ActionClickListener(this, 1));
        FrameLayout placeholder = exitDialog.findViewById(R.id.flAdplaceholder);
        AdManager.loadNativeAd(this, placeholder, "edit_exit", false);
        placeholder.startAnimation(slideInAnimation);
        discard.setOnClickListener(new NavigationClickListener(1, this));
    }

    /**
     * Dismisses the colour picker and the loading dialog when the screen is paused; the picker
     * starts again in onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ColorPickerDialog pickerDialog = colorPickerDialog;
        Object[] args = new Object[0];
        Logger.tree.debug("onPause", args);
        pickerDialog.parentView.getViewTreeObserver().removeOnGlobalLayoutListener(new LayoutListener(pickerDialog));
        pickerDialog.dismiss();
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        // A loading dialog left over from before the pause is dismissed, and the colour picker
        // starts again.
        super.onResume();
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        colorPickerDialog.start();
    }

    /**
     * Position 0 opens the custom RGB picker: the three bars are read and formatted as hex, so
     * 255, 128, 0 gives #ff8000, and setBrushColorFromHex applies it. Any other position sets the
     * option's colour on the brush, but only while colorTarget is 1 or 2.
     */
    @Override
    public final void onColorSelectClick(ColorSelectAdapter.ColorOption colorOption, int position) {
        if (position == 0) {
            findViewById(R.id.llColor).setVisibility(View.VISIBLE);
            findViewById(R.id.clSave).setVisibility(View.GONE);
            String hex = String.format("#%02x%02x%02x",
                    ((SeekBar) findViewById(R.id.sb_red)).getProgress(),
                    ((SeekBar) findViewById(R.id.sb_green)).getProgress(),
                    ((SeekBar) findViewById(R.id.sb_blue)).getProgress());
            setBrushColorFromHex(hex);
            findViewById(R.id.vColor).setVisibility(View.VISIBLE);
        } else {
            if (colorTarget == 1) {
                BrushDrawingView brushDrawingView = editorController.brushDrawingView;
                if (brushDrawingView != null) {
                    brushDrawingView.setBrushColor(colorOption.color);
                }
            } else if (colorTarget == 2) {
                BrushDrawingView brushDrawingView = editorController.brushDrawingView;
                if (brushDrawingView != null) {
                    brushDrawingView.setBrushColor(colorOption.color);
                }
            }
        }
    }

    /**
     * Visibility changes at once, so the layout does not wait for the animation. slideOutAnimation
     * is a single shared object, reused by every view that slides down.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        view.startAnimation(slideOutAnimation);
        slideOutAnimation.setAnimationListener(new SlideDownListener());
    }

    /**
     * A fresh animation is loaded on each call, so several views can slide up together without
     * sharing one animation object.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        view.startAnimation(slideInAnimation);
        slideInAnimation.setAnimationListener(new SlideUpListener());
    }

    /**
     * A locked sticker opens billing. Otherwise the sticker is added, the list slides away and the
     * add button appears, which is the state onBackPressed checks for the sticker panel.
     */
    @Override
    public final void onStickerSelected(Bitmap bitmap, int pos) {
        analyticsLogger.logClick("PhotoEditor", "Sticker_ITEM_" + pos);
        if (!PrefsHelper.getState() && PrefsHelper.premiumStickerIds.contains(pos)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            editorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
            slideDown(stickerListLayout);
            addStickerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null is ignored. Color.parseColor throws IllegalArgumentException for text it cannot parse,
     * such as a value without #. Only colorTarget 1 and 2 change the brush and the preview swatch.
     */
    public final void setBrushColorFromHex(String hex) {
        if (hex != null) {
            if (colorTarget == 1) {
                int parsedColor = Color.parseColor(hex);
                BrushDrawingView brushDrawingView = editorController.brushDrawingView;
                if (brushDrawingView != null) {
                    brushDrawingView.setBrushColor(parsedColor);
                }
                colorPreviewView.setColorFilter(Color.parseColor(hex));
            } else if (colorTarget == 2) {
                int parsedColor = Color.parseColor(hex);
                BrushDrawingView brushDrawingView = editorController.brushDrawingView;
                if (brushDrawingView != null) {
                    brushDrawingView.setBrushColor(parsedColor);
                }
                colorPreviewView.setColorFilter(Color.parseColor(hex));
            }
        }
    }

    /**
     * Resets the paint tool to the plain brush: the colour list with its first entry selected,
     * eraser at 100, brush size 20, draw mode 1 and drawing on. colorTarget 1 routes later colour
     * picks to this brush.
     */
    public final void setupBrushTool() {
        colorTarget = 1;
        colorRecycler.smoothScrollToPosition(0);
        colorRecycler.setAdapter(new ColorSelectAdapter(this, this));
        ColorSelectAdapter adapter = (ColorSelectAdapter) colorRecycler.getAdapter();
        if (adapter != null) {
            adapter.selectedPosition = 0;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        dimmerView.setVisibility(View.GONE);
        eraserSizeSeekBar.setProgress(100);
        editorController.brushDrawingView.setDrawMode(1);
        editorController.setBrushDrawingMode(true);
        brushSizeSeekBar.setProgress(20);
    }

    /**
     * Shows or hides the loading dialog only when its state differs, so repeated calls do no harm.
     * Before the dialog is created in onCreate, the call does nothing.
     */
    public final void setLoading(boolean isLoading) {
        Dialog dialog = this.loadingDialog;
        if (dialog == null) {
            return;
        }
        if (isLoading && !dialog.isShowing()) {
            this.loadingDialog.show();
        }
        if (!isLoading && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Null bitmaps are ignored, so an empty result leaves the current picture in place.
     */
    @Override
    public final void onImageReady(Bitmap bitmap) {
        PhotoEditorView view = editorView;
        if (view != null && bitmap != null) {
            view.setImageSource(bitmap);
            currentTool = ToolType.NONE;
            refreshEditorView();
        }
    }

    /**
     * Ties the photo's left and right to the root and its bottom to the top of guideline; the
     * panels that close use this as their layout.
     */
    public final void applyDefaultConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(photoZoomLayout.getId(), 1, rootLayout.getId(), 1);
        constraintSet.connect(photoZoomLayout.getId(), 4, guideline.getId(), 3);
        constraintSet.connect(photoZoomLayout.getId(), 2, rootLayout.getId(), 2);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * Same as applyDefaultConstraints, but the bottom is tied to guidelinePaint for the paint
     * panels.
     */
    public final void applyPaintConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(photoZoomLayout.getId(), 1, rootLayout.getId(), 1);
        constraintSet.connect(photoZoomLayout.getId(), 4, guidelinePaint.getId(), 3);
        constraintSet.connect(photoZoomLayout.getId(), 2, rootLayout.getId(), 2);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * Shows the exit dialog at most once while exitDialogShown stays true. It first sets
     * AppOpenManager.canShowAd to false, and it hides the ad card for premium users.
     */
    public final void showExitDialog() {
        if (exitDialogShown) {
            return;
        }
        AppOpenManager.canShowAd = false;
        exitDialogShown = true;
        View adCardView = exitDialog.findViewById(R.id.adCardView);
        if (adCardView != null && PrefsHelper.getState()) {
            adCardView.setVisibility(View.GONE);
        }
        exitDialog.show();
    }

    public final void showSaveOptions() {
        saveControlLayout.setVisibility(View.VISIBLE);
    }

    public final void hideSaveOptions() {
        saveControlLayout.setVisibility(View.GONE);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with the saved locale before the activity uses it, so resources
        // load in that language.
        super.attachBaseContext(LocaleManager.applySavedLocale(base));
    }

    @Override
    public final void onViewRemoved(int numberOfAddedViews) {
        Log.d("PhotoEditorActivity", "onRemoveViewListener() called with: numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A confirmed save writes the current picture to a JPEG with ShareBitmapTask; a refusal does
     * nothing.
     */
    @Override
    public final void onSaveConfirmed(boolean confirmed) {
        if (confirmed) {
            new ShareBitmapTask().execute();
        }
    }

    /**
     * Maps an adjust value onto the degree bar's range of -50 to 50. With min -1 and max 1, the
     * step is (1 - 0) / 50 = 0.02, so value 0 gives 1 / 0.02 - 50 = 0 and value 1 gives 2 / 0.02 -
     * 50 = 50. The result is cut to an int.
     */
    @Override
    public final void onAdjustChanged(AdjustAdapter.AdjustItem item) {
        DegreeSeekBar seekBar = this.degreeSeekBar;
        float value = item.value;
        float minValue = item.minValue;
        float maxValue = item.maxValue;
        seekBar.setCurrentDegrees((int) ((value - minValue) / ((maxValue - (minValue + maxValue) / 2.0f) / 50.0f)) - 50);
    }

    /**
     * A listener with no actions: slideDown sets visibility before the animation starts, so
     * nothing is left for its end.
     */
    public final class SlideDownListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationEnd(Animation animation) {
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    }

    /**
     * A listener with no actions, for the same reason as SlideDownListener.
     */
    public final class SlideUpListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationEnd(Animation animation) {
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Tapping the colour swatch does nothing.
     */
    public final class ColorPreviewClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
        }
    }

    /**
     * Loads the photo file named in SELECTED_PHOTOS off the UI thread, caps its longer side at
     * 1280 px and applies its EXIF orientation. Back on the UI thread it either shows the picture
     * or, if loading failed, shows a toast and finishes the activity. After showing the picture it
     * opens the tool named in the tool extra.
     */
    public final class LoadSelectedPhotoTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public final Bitmap doInBackground(String[] paths) {
            Bitmap result;
            try {
                Uri imageUri = Uri.fromFile(new File(paths[0]));
                Bitmap selectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                float w = selectedImage.getWidth();
                float h = selectedImage.getHeight();
                // For example, 3000 x 6000 gives a ratio of 4.6875 and becomes 640 x 1280.
                float ratio = Math.max(w / 1280.0f, h / 1280.0f);
                if (ratio > 1.0f) {
                    selectedImage = Bitmap.createScaledBitmap(selectedImage, (int) (w / ratio), (int) (h / ratio), false);
                }
                try (InputStream exifStream = getContentResolver().openInputStream(imageUri)) {
                    result = AppUtils.applyExifOrientation(selectedImage,
                            new ExifReader(exifStream).readOrientation());
                }
                if (result != selectedImage) {
                    selectedImage.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            setLoading(false);
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                finish();
            } else {
                editorView.setImageSource(bitmap);
                BaseBundle bundle = getIntent().getExtras();
                if (bundle != null && bundle.getString("tool") != null) {
                    toolName = bundle.getString("tool");
                    toolIndex = bundle.getInt("tool_index", 0);
                    // An unknown tool name opens nothing; the picture is still shown.
                    switch (toolName) {
                        case "e_tools":
                            onToolSelected(ToolType.E_TOOLS);
                            break;
                        case "sticker":
                            onToolSelected(ToolType.STICKER);
                            break;
                        case "adjust":
                            onToolSelected(ToolType.ADJUST);
                            break;
                        case "effect":
                            onEffectSelected(ToolType.EFFECT);
                            break;
                        case "filter":
                            onToolSelected(ToolType.FILTER);
                            break;
                        case "overlay":
                            onToolSelected(ToolType.OVERLAY);
                            break;
                        case "mirror":
                            onToolSelected(ToolType.MIRROR);
                            break;
                        case "square":
                            onToolSelected(ToolType.SQUARE);
                            break;
                        case "draw":
                            onToolSelected(ToolType.DRAW);
                            break;
                        case "text":
                            onToolSelected(ToolType.TEXT);
                            break;
                        case "magic":
                            onToolSelected(ToolType.MAGIC);
                            break;
                        case "paint":
                            onToolSelected(ToolType.PAINT);
                            break;
                        default:
                            break;
                    }
                }
                refreshEditorView();
            }
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Shrinks a returned tool bitmap so its longer side is at most 1280 px, so 2560 x 1440 becomes
     * 1280 x 720, and installs it. On an exception the result is null, and setImageSource receives
     * null.
     */
    public final class ScaleBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        public final Bitmap doInBackground(Bitmap[] bitmaps) {
            Bitmap scaledBitmap;
            try {
                scaledBitmap = bitmaps[0];
                float width = scaledBitmap.getWidth();
                float height = scaledBitmap.getHeight();
                float ratio = Math.max(width / 1280.0f, height / 1280.0f);
                if (ratio > 1.0f) {
                    scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) (width / ratio), (int) (height / ratio), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                scaledBitmap = null;
            }
            return scaledBitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            editorView.setImageSource(bitmap);
            setLoading(false);
            refreshEditorView();
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Flattens the picture through the controller and writes it as a JPEG named with the pattern
     * yyyyMMdd_HHmmss. It then opens BabyShareActivity with the file path, after an interstitial.
     */
    public final class SaveAndShareTask extends AsyncTask<Void, Void, String> {
        @Override
        public final String doInBackground(Void[] voids) {
            Bitmap[] bitmapHolder = new Bitmap[1];
            bitmapHolder[0] = null;
            Bitmap bitmap;
            // The controller fills bitmapHolder from its callback, and this thread checks it every
            // 100 ms. If saveAsBitmap throws, the outer loop asks again.
            while (true) {
                bitmap = bitmapHolder[0];
                if (bitmap != null) {
                    break;
                }
                try {
                    editorController.saveAsBitmap(new WorkerCallback(2, bitmapHolder));
                    while (bitmapHolder[0] == null) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            }
            File file;
            try {
                file = ImageSaver.saveJpeg(PhotoEditorActivity.this, bitmap,
                        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null);
            } catch (IOException e) {
                // A failed write is rethrown unchecked.
                throw new RuntimeException(e);
            }
            return file != null ? file.getAbsolutePath() : null;
        }

        @Override
        public final void onPostExecute(String path) {
            setLoading(false);
            // processedBitmap becomes the image source again, the stickers are cleared and the GL
            // view hidden in onPreExecute is shown again.
            editorView.setImageSource(processedBitmap);
            editorView.getStickers().clear();
            editorView.getGLSurfaceView().setAlpha(1.0f);
            refreshEditorView();
            if (path == null) {
                Toast.makeText(getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(PhotoEditorActivity.this, BabyShareActivity.class);
                intent.putExtra("path", path);
                AdManager.showInterstitialThenStart(PhotoEditorActivity.this, "editor", intent);
            }
        }

        @Override
        public final void onPreExecute() {
            // The GL surface is made fully transparent for the length of the capture.
            editorView.getGLSurfaceView().setAlpha(0.0f);
            setLoading(true);
        }
    }

    /**
     * Writes the bitmap the view currently holds as a JPEG, with no capture step. A null path
     * means saveJpeg returned null or threw.
     */
    public final class ShareBitmapTask extends AsyncTask<Void, Void, String> {
        @Override
        public final String doInBackground(Void[] voids) {
            String result = null;
            try {
                File file = ImageSaver.saveJpeg(PhotoEditorActivity.this, editorView.getCurrentBitmap(),
                        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null);
                if (file != null) {
                    result = file.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public final void onPostExecute(String filePath) {
            setLoading(false);
            if (filePath == null) {
                Toast.makeText(getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(PhotoEditorActivity.this, BabyShareActivity.class);
                intent.putExtra("path", filePath);
                AdManager.showInterstitialThenStart(PhotoEditorActivity.this, "editor", intent);
            }
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Captures the GL surface's filtered image so it becomes part of the picture. The capture is
     * queued on the GL thread through queueEvent, and this background thread checks the one-slot
     * array every 100 ms until the callback fills it.
     */
    public final class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public final Bitmap doInBackground(Void[] voids) {
            Bitmap[] bitmaps = {null};
            PhotoEditorView view = editorView;
            FilterBitmapCallback callback = new FilterBitmapCallback(1, bitmaps);
            if (view.glSurfaceView.getVisibility() == View.VISIBLE) {
                ImageGLSurfaceView glSurfaceView = view.glSurfaceView;
                FilterCaptureTask captureTask = new FilterCaptureTask(callback);
                glSurfaceView.queueEvent(new QueuedEventRunnable(glSurfaceView, captureTask));
            }
            while (true) {
                Bitmap bitmap = bitmaps[0];
                if (bitmap != null) {
                    return bitmap;
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            editorView.setImageSource(bitmap);
            // The filter string is cleared after the filtered bitmap is installed, so the effect
            // is not applied again on top of the captured result.
            editorView.setFilterEffect("");
            setLoading(false);
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Merges the stickers into the picture. It asks the controller for a flattened bitmap, polls
     * every 100 ms as SaveAndShareTask does, then installs the result and clears the stickers.
     */
    public final class RenderStickersTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public final Bitmap doInBackground(Void[] voids) {
            Bitmap[] bitmaps = {null};
            while (true) {
                Bitmap bitmap = bitmaps[0];
                if (bitmap != null) {
                    return bitmap;
                }
                try {
                    editorController.saveAsBitmap(new FilterBitmapCallback(1, bitmaps));
                    while (bitmaps[0] == null) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            editorView.setImageSource(bitmap);
            editorView.getStickers().clear();
            editorView.getGLSurfaceView().setAlpha(1.0f);
            setLoading(false);
            refreshEditorView();
        }

        @Override
        public final void onPreExecute() {
            editorView.getGLSurfaceView().setAlpha(0.0f);
            setLoading(true);
        }
    }

    /**
     * Prepares MosaicFragment's two inputs: the current picture run through the native handler
     * with an empty config, and a pixelated copy made with factor 8.0 from the picture as
     * editorView holds it.
     */
    public final class LoadMosaicTask extends AsyncTask<Void, Void, List<Bitmap>> {
        @Override
        public final List<Bitmap> doInBackground(Void[] voids) {
            List<Bitmap> list = new ArrayList<>();
            Bitmap currentBitmap = editorView.getCurrentBitmap();
            // The handler runs only on a bitmap with positive width and height; otherwise the
            // first entry is the bitmap as it was.
            if (currentBitmap != null && currentBitmap.getWidth() > 0 && currentBitmap.getHeight() > 0) {
                // The shared GL lock is held for the whole native call, and the finally block
                // releases both the handler and the lock even if processing throws.
                GlContextLock contextHelper = GlContextLock.getInstance();
                contextHelper.acquire();
                CGEImageHandler handler = null;
                try {
                    handler = new CGEImageHandler();
                    handler.initWithBitmap(currentBitmap);
                    handler.setFilterWithConfig("");
                    handler.processFilters();
                    currentBitmap = handler.getResultBitmap();
                } finally {
                    if (handler != null) {
                        handler.release();
                    }
                    contextHelper.release();
                }
            }
            list.add(currentBitmap);
            list.add(BitmapHolder.pixelate(editorView.getCurrentBitmap(), 8.0f));
            return list;
        }

        @Override
        public final void onPostExecute(List<Bitmap> list) {
            setLoading(false);
            Bitmap bitmap = list.get(0);
            Bitmap pixelated = list.get(1);
            MosaicFragment mosaicFragment = new MosaicFragment();
            mosaicFragment.sourceBitmap = bitmap;
            mosaicFragment.blurredBitmap = pixelated;
            mosaicFragment.host = PhotoEditorActivity.this;
            mosaicFragment.show(getSupportFragmentManager(), "MosaicFragment");
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Refills filterNames from FilterLoader off the UI thread. On the UI thread it gives the
     * adapter a 100 x 100 thumbnail of the current picture, slides the filter panel in and ties
     * the photo's bottom to that panel's top.
     */
    public final class LoadFiltersTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void[] voids) {
            filterNames.clear();
            ArrayList list = filterNames;
            ThumbnailUtils.extractThumbnail(editorView.getCurrentBitmap(), 100, 100);
            list.addAll(FilterLoader.filterFileNames(getApplicationContext()));
            Log.d("XXXXXXXX", "LoadFilterBitmap " + filterNames.size());
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            filterAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(editorView.getCurrentBitmap(), 100, 100);
            filterRecycler.setAdapter(filterAdapter);
            filterAdapter.notifyDataSetChanged();
            slideDown(toolsRecycler);
            slideUp(filterLayout);
            compareFilterView.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            constraintSet.connect(photoZoomLayout.getId(), 1, rootLayout.getId(), 1);
            constraintSet.connect(photoZoomLayout.getId(), 4, filterLayout.getId(), 3);
            constraintSet.connect(photoZoomLayout.getId(), 2, rootLayout.getId(), 2);
            constraintSet.applyTo(rootLayout);
            setLoading(false);
            panelShown = true;
            refreshEditorView();
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Blurs the picture with radius 5.0 off the UI thread; RatioFragment gets both the sharp
     * picture and the blurred copy.
     */
    public final class LoadRatioTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public final Bitmap doInBackground(Void[] voids) {
            return FilterLoader.applyBlurFilter(editorView.getCurrentBitmap(), 5.0f);
        }

        @Override
        public final void onPostExecute(Bitmap blurred) {
            setLoading(false);
            Bitmap currentBitmap = editorView.getCurrentBitmap();
            RatioFragment ratioFragment = new RatioFragment();
            ratioFragment.ratioBitmap = currentBitmap;
            ratioFragment.blurBitmap = blurred;
            ratioFragment.host = PhotoEditorActivity.this;
            ratioFragment.show(getSupportFragmentManager(), "RatioFragment");
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Builds the current picture and a squared copy for SquareFragment. When createSquareBitmap
     * returns null, the original takes the second slot.
     */
    public final class LoadSquareTask extends AsyncTask<Void, Void, List<Bitmap>> {
        public boolean enabled = true;

        @Override
        public final List<Bitmap> doInBackground(Void[] voids) {
            Bitmap current = editorView.getCurrentBitmap();
            List<Bitmap> list = new ArrayList<>();
            list.add(current);
            if (enabled && current != null && current.getWidth() > 0 && current.getHeight() > 0) {
                Bitmap squareBitmap = BitmapHolder.createSquareBitmap(current);
                if (squareBitmap != null) {
                    list.add(squareBitmap);
                } else {
                    list.add(current);
                }
            }
            return list;
        }

        @Override
        public final void onPostExecute(List<Bitmap> list) {
            setLoading(false);
            if (enabled) {
                SquareFragment.newInstance(PhotoEditorActivity.this, list.get(0), list.get(1), PhotoEditorActivity.this, true);
            }
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Pairs the current picture with an effect copy made at 0.8 and opens SquareFragment with true
     * as its last argument, as the square tool does.
     */
    public final class LoadEffectTask extends AsyncTask<Void, Void, List<Bitmap>> {
        public boolean enabled = true;

        @Override
        public final List<Bitmap> doInBackground(Void[] voids) {
            Bitmap current = editorView.getCurrentBitmap();
            List<Bitmap> list = new ArrayList<>();
            list.add(current);
            if (enabled) {
                list.add(BitmapHolder.createEffectBitmap(current, 0.8f));
            }
            return list;
        }

        @Override
        public final void onPostExecute(List<Bitmap> resultList) {
            setLoading(false);
            if (enabled) {
                SquareFragment.newInstance(PhotoEditorActivity.this, resultList.get(0), resultList.get(1), PhotoEditorActivity.this, true);
            }
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Pairs the current picture with a copy blurred at 2.5 and opens SquareFragment with false as
     * its last argument; the loading dialog closes after the fragment is created.
     */
    public final class LoadMagicTask extends AsyncTask<Void, Void, List<Bitmap>> {
        public boolean enabled = true;

        @Override
        public final List<Bitmap> doInBackground(Void[] voids) {
            Bitmap current = editorView.getCurrentBitmap();
            List<Bitmap> list = new ArrayList<>();
            list.add(current);
            if (enabled) {
                list.add(FilterLoader.applyBlurFilter(current, 2.5f));
            }
            return list;
        }

        @Override
        public final void onPostExecute(List<Bitmap> list) {
            if (enabled) {
                SquareFragment.newInstance(PhotoEditorActivity.this, list.get(0), list.get(1), PhotoEditorActivity.this, false);
            }
            setLoading(false);
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Starts the activity chosen by colorTarget. The background step does nothing. On the UI
     * thread it clears and prepares the cache, hands the picture to the target activity's static
     * field and to storage, and starts it under request code 900. A code with no branch starts
     * nothing, but the transition is still applied.
     */
    public final class OpenToolActivityTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final void onPostExecute(Void result) {
            StorageUtils.clearCache(PhotoEditorActivity.this);
            StorageUtils.prepareCache(PhotoEditorActivity.this);
            setLoading(false);
            int target = colorTarget;
            if (target == 3) {
                DripActivity.sourceBitmap = editorView.getCurrentBitmap();
                StorageUtils.saveBitmap(PhotoEditorActivity.this, editorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, DripActivity.class);
                intent.putExtra("openFrom", "openDripItem");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (target == 6) {
                PortraitActivity.sourceBitmap = editorView.getCurrentBitmap();
                StorageUtils.saveBitmap(PhotoEditorActivity.this, editorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, PortraitActivity.class);
                intent.putExtra("openFrom", "openPortrait");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (target == 13) {
                SketchActivity.sourceBitmap = editorView.getCurrentBitmap();
                StorageUtils.saveBitmap(PhotoEditorActivity.this, editorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, SketchActivity.class);
                intent.putExtra("openFrom", "sketch_out");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (target == 5) {
                NeonActivity.sourceBitmap = editorView.getCurrentBitmap();
                StorageUtils.saveBitmap(PhotoEditorActivity.this, editorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, NeonActivity.class);
                intent.putExtra("openFrom", "openNeon");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (target == 8) {
                BorderActivity.sharedBitmap = editorView.getCurrentBitmap();
                StorageUtils.saveBitmap(PhotoEditorActivity.this, editorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, BorderActivity.class);
                intent.putExtra("openFrom", "openFrame");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (target == 9) {
                MotionActivity.sourceBitmap = editorView.getCurrentBitmap();
                StorageUtils.saveBitmap(PhotoEditorActivity.this, editorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, MotionActivity.class);
                intent.putExtra("openFrom", "openFromTool");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (target == 7) {
                DoubleActivity.sourceBitmap = editorView.getCurrentBitmap();
                StorageUtils.saveBitmap(PhotoEditorActivity.this, editorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, DoubleActivity.class);
                intent.putExtra("openFrom", "openFromTool");
                startActivityForResult(intent, 900);
            } else if (target == 11) {
                RemoveBgActivity.originalBitmap = editorView.getCurrentBitmap();
                StorageUtils.saveBitmap(PhotoEditorActivity.this, editorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, RemoveBgActivity.class);
                intent.putExtra("openFrom", "openBg");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (target == 10) {
                BodyActivity.sourceBitmap = editorView.getCurrentBitmap();
                StorageUtils.saveBitmap(PhotoEditorActivity.this, editorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, BodyActivity.class);
                intent.putExtra("openFrom", "openFromTool");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            } else if (target == 4) {
                PrismaActivity.sharedBitmap = editorView.getCurrentBitmap();
                StorageUtils.saveBitmap(PhotoEditorActivity.this, editorView.getCurrentBitmap());
                Intent intent = new Intent(PhotoEditorActivity.this, PrismaActivity.class);
                intent.putExtra("openFrom", "openFromTool");
                intent.putExtra("booleanServicfeStatus", false);
                startActivityForResult(intent, 900);
            }
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }

        @Override
        public final Void doInBackground(Void[] voids) {
            return null;
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Fills stickerNames with the first 94 entries of AllConfigPresets.names, so that array must
     * hold at least 94. On the UI thread it shows the presets panel with a fresh thumbnail and
     * turns on the filter compare button.
     */
    public final class LoadOverlayStickersTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void[] voids) {
            stickerNames.clear();
            ArrayList list = stickerNames;
            ThumbnailUtils.extractThumbnail(editorView.getCurrentBitmap(), 100, 100);
            getApplicationContext();
            ArrayList presetNames = new ArrayList<>();
            for (int i = 0; i < 94; i++) {
                presetNames.add(AllConfigPresets.names[i]);
            }
            list.addAll(presetNames);
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            stickerItemAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(editorView.getCurrentBitmap(), 100, 100);
            allConfigRecycler.setAdapter(stickerItemAdapter);
            stickerItemAdapter.notifyDataSetChanged();
            slideDown(toolsRecycler);
            slideUp(allConfigLayout);
            compareFilterView.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            constraintSet.connect(photoZoomLayout.getId(), 1, rootLayout.getId(), 1);
            constraintSet.connect(photoZoomLayout.getId(), 4, filterLayout.getId(), 3);
            constraintSet.connect(photoZoomLayout.getId(), 2, rootLayout.getId(), 2);
            constraintSet.applyTo(rootLayout);
            setLoading(false);
            panelShown = true;
            refreshEditorView();
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }

    /**
     * Refills overlayNames with the file names from OverlayLoader. On the UI thread it slides the
     * overlay panel in, ties the photo's bottom to that panel's top and sets the overlay bar to
     * 100.
     */
    public final class LoadStickerListTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void[] voids) {
            overlayNames.clear();
            ArrayList list = overlayNames;
            ThumbnailUtils.extractThumbnail(editorView.getCurrentBitmap(), 100, 100);
            ArrayList<OverlayLoader.OverlayItem> overlays = OverlayLoader.loadOverlays(getApplicationContext());
            ArrayList overlayList = new ArrayList<>();
            for (int i = 0; i < overlays.size(); i++) {
                overlayList.add(overlays.get(i).fileName);
            }
            list.addAll(overlayList);
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            overlayRecycler.setAdapter(overlayAdapterItems);
            overlayAdapterItems.notifyDataSetChanged();
            slideDown(toolsRecycler);
            slideUp(overlayLayout);
            compareOverlayView.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            constraintSet.connect(photoZoomLayout.getId(), 1, rootLayout.getId(), 1);
            constraintSet.connect(photoZoomLayout.getId(), 4, overlayLayout.getId(), 3);
            constraintSet.connect(photoZoomLayout.getId(), 2, rootLayout.getId(), 2);
            constraintSet.applyTo(rootLayout);
            panelShown = true;
            refreshEditorView();
            setLoading(false);
            overlaySeekBar.setProgress(100);
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }
    }
}
