/*
 * Runs a collage editor. It turns the MediaStore image IDs from the intent into file paths and
 * loads up to one photo per layout area into a PuzzleView. The user can then change layout, ratio,
 * border, background, blur, filters, stickers and text, and finally render the collage and save it
 * as a JPEG. Each tool opens a bottom panel and sets currentToolType. The panel's save button in
 * toolClickListener copies its state into snapshot fields such as savedPuzzleLayout,
 * backgroundState, stickersSnapshot, pieceFilterPairs and lastFilterConfig, and onBackPressed
 * reads currentToolType to roll the view back to those snapshots. Filters run through the native
 * CGE image handler under a shared GL lock, over every piece from its kept original or, when
 * filterMode is true, over the selected piece only.
 */
package com.caltetix.photo.editor.activities;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.adapters.RecyclerTabLayout;
import com.caltetix.photo.editor.adapters.StickerTabAdapter;
import com.caltetix.photo.editor.newcollage.PuzzleLayout;
import com.caltetix.photo.editor.newcollage.PuzzleView;
import com.caltetix.photo.editor.sticker.StickerView;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import le.c0_2;
import le.w_2;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

import app.editor.adapter.AspectRatioAdapter;
import app.editor.adapter.BackgroundSelectAdapter;
import app.editor.adapter.CollageAdapter;
import app.editor.adapter.CollageToolsAdapter;
import app.editor.adapter.FilterAdapter;
import app.editor.adapter.ResourceAdapter2;
import app.editor.adapter.StickerAdapter;
import app.editor.adapter.StickerPagerAdapter;
import app.editor.adapter.ToolAdapter2;
import app.assets.FilterLoader;
import app.assets.StickerLoader;
import holder.BitmapHolder;
import common.PuzzleLayouts;
import app.editor.fragments.CropDialogFragment;
import deleting.DeleteHandler;
import asset.download.AssetDownloadTask;
import textedit.EditHandler;
import callbacks.FilterActionListener;
import callbacks.FilterSelectListener;
import flipping.FlipHandler;
import gl.GlContextLock;
import app.runtime.ActivityErrorHandler;
import app.inapp.RecyclerUtils;
import imaging.ImageDecoder;
import base.SelectionAdapter;
import keyboard.KeyboardHeightProvider;
import keyboard.KeyboardLayoutListener;
import permission.PermissionHelper;
import app.dialog.PrefsHelper;
import puzzle.PieceFilterPair;
import puzzle.PuzzlePiece;
import ratio.AspectRatio;
import app.listeners.ActionClickListener;
import app.listeners.CollageBackgroundListener;
import app.listeners.CollageBitmapCallback;
import app.listeners.DialogActionClickListener;
import app.listeners.ErrorAndEventHandler;
import app.listeners.MultiListener;
import app.listeners.PermissionResultActivity;
import app.sticker.ControlledSticker;
import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import text.ShadowPresets;
import text.TextSticker;
import theme.ThemeSettings;
import tools.ToolType;
import scaling.ScaleRotateHandler;
import ads.AdManager;
import ads.BitmapUtils;
import ads.ImageSaver;
import ads.LoadingDialog;

/**
 * Implements the callback interfaces of its adapters, the crop dialog and the filter list, so each
 * of them is handed this activity and calls straight back into it. All shared editing state sits
 * in the public fields below, and the inner tasks and listeners reach it through
 * CollageMakerActivity.this.
 */
public class CollageMakerActivity extends PermissionResultActivity implements StickerAdapter.OnStickerSelectedListener, CollageToolsAdapter.CollageToolListener, AspectRatioAdapter.AspectSelectionListener, BackgroundSelectAdapter.BackgroundSelectListener, ToolAdapter2.ToolListener, CollageAdapter.CollageListener, CropDialogFragment.CropCallback, FilterSelectListener, FilterActionListener {

    /**
     * Static, so every instance shares it. Each onCreate overwrites it with the whole text of the
     * new_collage_shapes raw resource before any layout is built.
     */
    public static String shapesJson;
    /**
     * Last committed layout settings. The layout panel's save button writes all four, and the back
     * branch for the border and ratio panels puts padding, radian and ratio back from them.
     * savedAspectRatio starts as 1:1 in onCreate.
     */
    public PuzzleLayout savedPuzzleLayout;
    public float savedPiecePadding;
    public float savedPieceRadian;
    public AspectRatio savedAspectRatio;

    /**
     * Holds String file paths in the order of the IDs that resolved. An ID with no matching
     * MediaStore row is skipped, so this list can be shorter than the ID array.
     */
    public ArrayList photoPaths;
    public PuzzleView puzzleView;
    public ConstraintLayout puzzleWrapper;

    public ResourceAdapter2 backgroundAdapter;
    public RecyclerView pieceToolsRecycler;
    public RecyclerView filterRecycler;
    public ConstraintLayout saveControl;
    public ConstraintLayout changeLayoutLayout;
    public ConstraintLayout changeBackgroundLayout;
    public ConstraintLayout blurContainer;
    public LinearLayout blurSeekbarContainer;
    /**
     * Source image for image-mode backgrounds. onRatioSelected center-crops it through
     * cropBitmapToRatio whenever the ratio changes while the background mode is 2.
     */
    public Bitmap backgroundBitmap;
    /**
     * Written only by cropBitmapToRatio. The blur seek bar reads it on every tick, so it must hold
     * a bitmap before that bar is moved.
     */
    public Bitmap croppedBackground;
    public ConstraintLayout textControl;
    public ConstraintLayout stickerLayout;
    public RecyclerView toolsRecycler;
    public Dialog exitDialog;
    public RecyclerView puzzleList;
    public RecyclerView ratioList;
    public RecyclerView backgroundList;
    public RecyclerView blurBackgroundList;
    public RecyclerView colorList;
    public RecyclerView radianList;
    public ConstraintLayout rootLayout;
    public CollageAdapter puzzleListAdapter;
    public RelativeLayout pieceControlLayout;

    public ConstraintLayout stickerControl;

    public SeekBar collageBlurSeekBar;
    public ImageView saveLayoutIcon;
    public ImageView layoutCloseIcon;
    public TextView layoutTab;
    public TextView ratioTab;

    public SeekBar stickerAlphaSeekBar;
    public ViewPager stickerPager;
    public RecyclerTabLayout stickerTabLayout;
    public LinearLayout stickerListWrapper;
    public ImageView addStickerButton;
    public TextView addNewTextButton;
    public ImageView hideColorContainer;
    public ImageView hideSelectImageWarning;
    public RelativeLayout textLayout;
    public LinearLayout borderLayout;
    public TextView borderTab;
    public LinearLayout colorContainer;
    public SeekBar borderRadiusSeekBar;
    public SeekBar borderSeekBar;
    public PuzzlePiece selectedPiece;
    public LinearLayout selectImageSwap;

    public KeyboardHeightProvider keyboardHeightProvider;
    public RelativeLayout loadingView;
    public LoadingDialog loadingDialog;

    public AdView adView;
    public androidx.appcompat.app.b_2 alertDialog;
    public BackgroundSelectAdapter backgroundSelectAdapter;
    /**
     * False means a chosen filter goes to all pieces through FilterApplyTask in the background.
     * True means it goes only to the selected piece, on the main thread, and applyFilter also
     * places the result on the view's handling piece.
     */
    public boolean filterMode = false;
    /**
     * The committed background. Exactly one of isColor, isImageBacked or isPlainFill picks how it
     * is restored; with none set, the drawable is used, or colorOrResId as a resource id when the
     * drawable is null. onCreate starts it as plain white.
     */
    public BackgroundSelectAdapter.BackgroundItem backgroundState;
    public FilterAdapter filterAdapter;
    public ConstraintLayout filterLayout;

    public SeekBar filterSeekBar;
    /**
     * Progress of the filter bar. applyFilter divides it by 100, so the default 100 gives full
     * strength 1.0f and a progress of 35 gives 0.35f.
     */
    public int filterIntensity = 100;
    /**
     * Config picked for the whole collage but not yet saved. The filter panel's save button copies
     * it into lastFilterConfig, and releasing the intensity bar re-runs it.
     */
    public String pendingFilterConfig;
    /**
     * Config picked for the single selected piece in filterMode. Selecting a different piece
     * resets it to an empty string.
     */
    public String selectedFilterConfig;
    /**
     * Whole-collage config from the last filter save. Replaced or cropped pieces are filtered with
     * it outside filterMode, so a new photo matches the rest; while it is null they are inserted
     * unfiltered.
     */
    public String lastFilterConfig;
    public int screenWidth = 0;
    /**
     * Null means no tool panel is open, and a back press then shows the exit dialog. Any other
     * value sends onBackPressed to the branch for that tool's ordinal.
     */
    public ToolType currentToolType;
    /**
     * Twelve palette adapters, one per pattern set. Position p (1 or more) of backgroundAdapter
     * shows entry p minus 1.
     */
    public ArrayList<SelectionAdapter> backgroundColorItems = new ArrayList<>();
    /**
     * Stickers as of the last sticker or text save. Closing a panel compares its size with the
     * view's list and cuts off the stickers added since.
     */
    public ArrayList stickersSnapshot = new ArrayList<>();
    /**
     * Despite its name it holds filter file name strings at the same positions as the filter
     * adapter, so onFilterSelected reads the name for position i as element i.
     */
    public ArrayList filterThumbnails = new ArrayList<>();
    /**
     * One PieceFilterPair per piece, at the same index as getPuzzlePieces(). The original half is
     * the unfiltered drawable every filter run starts from, and the applied half is what pieces
     * return to when the filter panel closes without saving.
     */
    public ArrayList pieceFilterPairs = new ArrayList<>();
    public PuzzlePiece previousSelectedPiece;
    /**
     * Holds each CollageBitmapCallback made for the photo loads, in load order.
     */
    public ArrayList loadedPieces = new ArrayList<>();

    public TextView blurTab;
    public TextView colorTab;
    public TextView radianTab;
    public ConstraintLayout k1Placeholder;

    public CollageToolsAdapter toolsAdapter = new CollageToolsAdapter(this);
    public ToolAdapter2 pieceToolsAdapter = new ToolAdapter2(this);

    /**
     * The native filter library calls this when a filter config names an image. The name is opened
     * as an app asset and decoded; a missing or unreadable asset returns null instead of throwing.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public final Bitmap loadImage(String s, Object obj) {
            try (InputStream in = CollageMakerActivity.this.getAssets().open(s)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException unused) {
                return null;
            }
        }

        @Override
        public final void loadImageOK(Bitmap bitmap, Object obj) {
            // The library hands the bitmap back once it is finished with it, and it is recycled at
            // once, so nothing may keep using it after this call.
            bitmap.recycle();
        }
    };
    /**
     * Set by showExitDialog, and stays set until the dialog's cancel action clears it. It guards
     * only the exit dialog, not any filter dialog.
     */
    public boolean filterDialogShown = false;

    /**
     * Fills the filter list and opens the filter panel. It requires at least one puzzle piece and
     * one entry in pieceFilterPairs, because both are read at index 0.
     */
    public final class PieceFilterLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final Void doInBackground(Void... voidArr) {
            // Cleared first so that running the task again replaces the names instead of appending
            // a second copy.
            CollageMakerActivity.this.filterThumbnails.clear();
            Bitmap bitmap = ((BitmapDrawable) ((PuzzlePiece) CollageMakerActivity.this.puzzleView.getPuzzlePieces().get(0)).drawable).getBitmap();
            ArrayList access = CollageMakerActivity.this.filterThumbnails;
            ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
            // Only file names are gathered here. The bitmaps for the list come later from the
            // adapter, built from the first piece's original.
            access.addAll(FilterLoader.filterFileNames(CollageMakerActivity.this.getApplicationContext()));
            Log.d("XXXXXXXX", "LoadFilterBitmap " + CollageMakerActivity.this.filterThumbnails.size());
            return null;
        }

        @Override
        public final void onPostExecute(Void voidR) {
            // The first piece's unfiltered original becomes the preview source. extractThumbnail
            // center-crops and scales it to 100 x 100 for the small list previews.
            Bitmap bitmap = ((BitmapDrawable) ((PieceFilterPair) CollageMakerActivity.this.pieceFilterPairs.get(0)).original).getBitmap();
            CollageMakerActivity.this.filterAdapter = new FilterAdapter(CollageMakerActivity.this.filterThumbnails, CollageMakerActivity.this, CollageMakerActivity.this, CollageMakerActivity.this.getApplicationContext(), FilterLoader.loadFilters(CollageMakerActivity.this.getApplicationContext()), bitmap);
            CollageMakerActivity.this.filterAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
            // The new adapter replaces the placeholder built in onCreate. The tool bar is hidden
            // only after the list has its data, and then the filter panel is shown.
            CollageMakerActivity.this.filterRecycler.setAdapter(CollageMakerActivity.this.filterAdapter);
            CollageMakerActivity.this.filterAdapter.notifyDataSetChanged();
            CollageMakerActivity collageMakerActivity = CollageMakerActivity.this;
            collageMakerActivity.slideDown(collageMakerActivity.toolsRecycler);
            CollageMakerActivity.this.toolsRecycler.setVisibility(View.GONE);
            CollageMakerActivity.this.filterLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filters every piece in the background with one config and applies the results on the main
     * thread. Callers here start it only while filterMode is false, so applyFilter's per-piece
     * branch does not run on this worker.
     */
    public final class FilterApplyTask extends AsyncTask<String, Void, List<Bitmap>> {

        @Override
        public final void onPreExecute() {
            // The loading overlay also blocks touches on the window until onPostExecute clears it,
            // so pieces can't be swapped or removed while results are pending.
            CollageMakerActivity.this.setLoadingVisible(true);
        }

        @Override
        public final List<Bitmap> doInBackground(String... strArr) {
            ArrayList arrayList = new ArrayList();
            Iterator it = CollageMakerActivity.this.pieceFilterPairs.iterator();
            while (it.hasNext()) {
                // Each result is built from the pair's original at the filterIntensity current
                // when the worker reaches that pair. Result i therefore belongs to pair i.
                arrayList.add(CollageMakerActivity.this.applyFilter(((BitmapDrawable) ((PieceFilterPair) it.next()).original).getBitmap(), strArr[0]));
            }
            return arrayList;
        }

        @Override
        public final void onPostExecute(List<Bitmap> list) {
            // Result i goes to piece i. This relies on pieceFilterPairs being in the same order as
            // the view's pieces and no longer than that list.
            for (int i = 0; i < list.size(); i++) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(CollageMakerActivity.this.getResources(), list.get(i));
                bitmapDrawable.setAntiAlias(true);
                // Anti-aliasing and bitmap filtering smooth the piece when it is scaled or rotated
                // inside its area.
                bitmapDrawable.setFilterBitmap(true);
                ((PuzzlePiece) CollageMakerActivity.this.puzzleView.getPuzzlePieces().get(i)).setDrawable(bitmapDrawable);
            }
            CollageMakerActivity.this.puzzleView.invalidate();
            CollageMakerActivity.this.setLoadingVisible(false);
        }
    }

    /**
     * Takes exactly two bitmaps: index 0 is the full render and index 1 the overlay drawn over it.
     * Returns the saved file's absolute path, or null on failure.
     */
    public final class SaveCollageTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        public final void onPreExecute() {
            CollageMakerActivity.this.setLoadingVisible(true);
        }

        @Override
        public final String doInBackground(Bitmap... bitmapArr) {
            Bitmap bitmap = bitmapArr[0];
            Bitmap bitmap2 = bitmapArr[1];
            // The output size comes from the first bitmap, and the second is stretched to the same
            // rectangle. For example, a 1920 x 2400 render with a 1080 x 1350 overlay scales the
            // overlay by about 1.78 on each axis.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
            String str = null;
            canvas.drawBitmap(bitmap, null, rectF, null);
            canvas.drawBitmap(bitmap2, null, new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), null);
            // Only the first input is recycled here, after both draws. The overlay bitmap is not
            // recycled in this task.
            bitmap.recycle();
            try {
                // The file name is the current time in yyyyMMdd_HHmmss form. The fixed English
                // locale keeps that name the same whatever the device locale is.
                File b = ImageSaver.saveJpeg(CollageMakerActivity.this, createBitmap, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null);
                if (b != null) {
                    str = b.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        public final void onPostExecute(String str) {
            // Null covers both an IOException and a null File from ImageSaver. Success hides the
            // overlay first, then opens the share screen with the path in the "path" extra through
            // the interstitial helper.
            if (str == null) {
                CollageMakerActivity.this.setLoadingVisible(false);
                Toast.makeText(CollageMakerActivity.this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(CollageMakerActivity.this, BabyShareActivity.class);
                intent.putExtra("path", str);
                CollageMakerActivity.this.setLoadingVisible(false);
                AdManager.showInterstitialThenStart(CollageMakerActivity.this, "editor", intent);
            }
        }
    }

    /**
     * Keeps the sticker alpha bar in step with whichever sticker is touched, and opens the text
     * editor for text stickers.
     */
    public StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public final void onStickerClicked(Sticker sticker) {
            CollageMakerActivity.this.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
            // The bar shows the touched sticker's alpha. The bar's own listener then writes any
            // new value back to the view's current sticker.
            CollageMakerActivity.this.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
        }

        @Override
        public final void onStickerDoubleTapped(Sticker sticker) {
            // Only text stickers open the editor. The result comes back with request code 568, and
            // onActivityResult swaps in the edited sticker for the last handled one.
            if (sticker instanceof TextSticker) {
                CollageMakerActivity.this.puzzleView.setHandlingSticker(null);
                Intent intent = new Intent(CollageMakerActivity.this, TextEditorActivity.class);
                intent.putExtra("ptext", ((TextSticker) sticker).text);
                CollageMakerActivity.this.startActivityForResult(intent, 568);
            }
        }

        @Override
        public final void onStickerDeleted(Sticker sticker) {
            // Removed by identity so that a deleted sticker no longer counts when the snapshot
            // size is later compared with the view's list.
            for (int i = 0; i < CollageMakerActivity.this.stickersSnapshot.size(); i++) {
                if (CollageMakerActivity.this.stickersSnapshot.get(i) == sticker) {
                    CollageMakerActivity.this.stickersSnapshot.remove(sticker);
                }
            }
            CollageMakerActivity.this.stickerAlphaSeekBar.setVisibility(View.GONE);
        }

        @Override
        public final void onStickerTouchedDown(Sticker sticker) {
            CollageMakerActivity.this.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
            CollageMakerActivity.this.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
        }

        @Override
        public final void onStickerAdded(Sticker sticker) {
        }

        @Override
        public final void onTouchDown() {
        }

        @Override
        public final void onStickerNoneTouched() {
            CollageMakerActivity.this.stickerAlphaSeekBar.setVisibility(View.GONE);
        }

        @Override
        public final void onStickerDragFinished(Sticker sticker) {
        }

        @Override
        public final void onTouchMove() {
        }

        @Override
        public final void onTouchUp() {
        }

        @Override
        public final void onStickerZoomFinished(Sticker sticker) {
        }

        @Override
        public final void onStickerFlipped(Sticker sticker) {
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme is chosen before super.onCreate and setContentView so the layout inflates with
        // it. "dark" is read from the private "push" preferences, with AdManager.defaultDarkMode
        // as the default.
        ThemeSettings.darkModeEnabled = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(bundle);
        applyDialogAnimation();
        setContentView((int) R.layout.puzzle_layout);
        // Below API 26, soft input mode 48 (SOFT_INPUT_ADJUST_NOTHING) stops the window from
        // resizing or panning when the keyboard opens.
        if (Build.VERSION.SDK_INT < 26) {
            getWindow().setSoftInputMode(48);
        }
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // resource as one token. An empty resource would make next() throw NoSuchElementException.
        // The try block closes the scanner and its stream.
        try (Scanner shapesScanner = new Scanner(getResources().openRawResource(R.raw.new_collage_shapes))) {
            shapesJson = shapesScanner.useDelimiter("\\A").next();
        }
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        int i = getResources().getDisplayMetrics().heightPixels;
        this.loadingView = findViewById(R.id.loadingView);
        this.loadingDialog = new LoadingDialog(this);
        this.adView = findViewById(R.id.adView);
        // The banner loads only when PrefsHelper.getState() is false and banners are enabled. When
        // getState() is true the ad view is removed from layout; when it is false but banners are
        // off, the view stays as inflated.
        if (!PrefsHelper.getState()) {
            if (AdManager.bannerEnabled) {
                AdManager.loadBannerAd(this, this.adView, "edit");
            }
        } else {
            this.adView.setVisibility(View.GONE);
        }
        this.selectImageSwap = findViewById(R.id.select_image_swap);
        this.hideSelectImageWarning = findViewById(R.id.hide_select_image_warning);
        this.puzzleView = findViewById(R.id.puzzle_view);
        this.puzzleWrapper = findViewById(R.id.wrapPuzzleView);
        this.filterLayout = findViewById(R.id.filterLayout);
        this.filterSeekBar = findViewById(R.id.seekbar_filter);
        this.blurContainer = findViewById(R.id.new_blur_container);
        this.filterRecycler = findViewById(R.id.rvFilterView);
        this.colorContainer = findViewById(R.id.color_container);
        this.hideColorContainer = findViewById(R.id.hide_color_container);
        this.blurSeekbarContainer = findViewById(R.id.seekbar_blur_container);
        this.collageBlurSeekBar = findViewById(R.id.seekbar_collage_blur);
        this.filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Progress is only recorded while dragging. The filter re-runs once on release, so
                // a drag doesn't start a background task for every tick.
                CollageMakerActivity.this.filterIntensity = i;
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                if (!CollageMakerActivity.this.filterMode) {
                    // In whole-collage mode, releasing the bar re-runs the chosen filter
                    // over every piece's original at the new intensity. In single-piece mode, only
                    // the selected piece is redone, also from its original, so filters never
                    // stack.
                    new FilterApplyTask().execute(new String[]{CollageMakerActivity.this.pendingFilterConfig});
                    return;
                }
                // Per-piece mode starts from the selected piece's unfiltered original. applyFilter
                // itself puts the result on the view's handling piece, so the return value isn't
                // used here. selectedPiece must be one of the view's pieces for the index lookup
                // to work.
                Bitmap bitmap = ((BitmapDrawable) ((PieceFilterPair) CollageMakerActivity.this.pieceFilterPairs.get(CollageMakerActivity.this.pieceIndexOf(CollageMakerActivity.this.selectedPiece))).original).getBitmap();
                CollageMakerActivity collageMakerActivity = CollageMakerActivity.this;
                collageMakerActivity.applyFilter(bitmap, collageMakerActivity.selectedFilterConfig);
            }
        });
        this.collageBlurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // The blur is recomputed from croppedBackground on every tick, with strength equal
                // to progress times 0.05. Progress 40 gives 2.0, and progress 0 gives 0.0.
                CollageMakerActivity.this.puzzleView.setBackground(new BitmapDrawable(CollageMakerActivity.this.getResources(), BitmapHolder.blur(CollageMakerActivity.this.croppedBackground, (float) (((double) i) * 0.05d))));
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.hideColorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing a palette puts the background list back on the category adapter and
                // hides its own close icon.
                CollageMakerActivity.this.hideColorContainer.setVisibility(View.GONE);
                CollageMakerActivity.this.backgroundList.setAdapter(CollageMakerActivity.this.backgroundAdapter);
            }
        });
        this.layoutCloseIcon = findViewById(R.id.imgCloseLayout);
        this.saveLayoutIcon = findViewById(R.id.imgSaveLayout);
        this.toolsRecycler = findViewById(R.id.rvConstraintTools);
        RecyclerUtils.setupRecycler(0, this.toolsRecycler);
        this.toolsRecycler.setAdapter(this.toolsAdapter);
        this.pieceControlLayout = findViewById(R.id.rvPieceControlLayout);
        this.pieceToolsRecycler = findViewById(R.id.rvPieceControl);
        RecyclerUtils.setupRecycler(0, this.pieceToolsRecycler);
        this.pieceToolsRecycler.setAdapter(this.pieceToolsAdapter);
        this.borderSeekBar = findViewById(R.id.sk_border);
        // Both border bars share pieceSizeListener, which tells them apart by view id.
        this.borderSeekBar.setOnSeekBarChangeListener(this.pieceSizeListener);
        this.borderRadiusSeekBar = findViewById(R.id.sk_border_radius);
        this.borderRadiusSeekBar.setOnSeekBarChangeListener(this.pieceSizeListener);
        // The intent must carry "KEY_DATA_RESULT" as a long array of MediaStore image IDs. Each ID
        // becomes one photo path.
        long[] longArrayExtra = getIntent().getLongArrayExtra("KEY_DATA_RESULT");
        ArrayList arrayList = new ArrayList();
        String[] strArr = {"_data"};
        for (long valueOf : longArrayExtra) {
            // One query per ID against external images, asking only for the "_data" column of the
            // row whose "_id" matches. A cursor with no row adds nothing, and it is closed in
            // either case.
            Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, "_id=?", new String[]{String.valueOf(Long.valueOf(valueOf))}, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    arrayList.add(query.getString(query.getColumnIndex(strArr[0])));
                }
                query.close();
            }
        }
        this.photoPaths = arrayList;
        // Takes the first layout offered for the resolved photo count, so getLayouts must return a
        // non-empty list for that count.
        this.savedPuzzleLayout = (PuzzleLayout) PuzzleLayouts.getLayouts(arrayList.size()).get(0);
        this.puzzleView.setPuzzleLayout(this.savedPuzzleLayout);
        this.puzzleView.setTouchEnable(true);
        // Grid lines are off and pieces are separated by padding 6 and corner radian 15 instead.
        // showBorderTools later reads these same values back into the border bars.
        this.puzzleView.setNeedDrawLine(false);
        this.puzzleView.setNeedDrawOuterLine(false);
        this.puzzleView.setLineSize(8);
        this.puzzleView.setPiecePadding(6.0f);
        this.puzzleView.setPieceRadian(15.0f);
        this.puzzleView.setLineColor(getResources().getColor(R.color.white));
        this.puzzleView.setSelectedLineColor(getResources().getColor(R.color.colorAccent));
        this.puzzleView.setHandleBarColor(getResources().getColor(R.color.colorAccent));
        this.puzzleView.setAnimateDuration(300);
        this.puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            public final void onPieceSelected(PuzzlePiece puzzlePiece) {
                CollageMakerActivity.this.selectedPiece = puzzlePiece;
                // Outside filterMode, picking a piece swaps the main tool bar for the piece
                // controls and hides the save bar until closePieceTools or a back press reverses
                // it.
                if (!CollageMakerActivity.this.filterMode) {
                    CollageMakerActivity collageMakerActivity = CollageMakerActivity.this;
                    collageMakerActivity.slideDown(collageMakerActivity.toolsRecycler);
                    CollageMakerActivity.this.toolsRecycler.setVisibility(View.GONE);
                    CollageMakerActivity.this.pieceControlLayout.setVisibility(View.VISIBLE);
                    CollageMakerActivity collageMakerActivity2 = CollageMakerActivity.this;
                    collageMakerActivity2.slideUp(collageMakerActivity2.pieceControlLayout);
                    CollageMakerActivity.this.hideSaveControl();
                } else if (CollageMakerActivity.this.previousSelectedPiece != null) {
                    if (CollageMakerActivity.this.previousSelectedPiece == puzzlePiece) {
                        CollageMakerActivity.this.puzzleView.setHandlingPiece(puzzlePiece);
                    } else {
                        CollageMakerActivity.this.selectedFilterConfig = "";
                        CollageMakerActivity.this.puzzleView.setHandlingPiece(puzzlePiece);
                        CollageMakerActivity.this.filterAdapter.updateSelection(0, true);
                        CollageMakerActivity.this.filterAdapter.notifyDataSetChanged();
                        CollageMakerActivity.this.filterRecycler.getLayoutManager().scrollToPosition(0);
                        CollageMakerActivity.this.filterSeekBar.setVisibility(View.GONE);
                    }
                }
                // Set in every case, so the next back press goes to the piece branch of
                // onBackPressed.
                CollageMakerActivity.this.currentToolType = ToolType.PIECE;
            }
        });
        this.puzzleView.setOnPieceUnSelectedListener(new PuzzleView.OnPieceUnSelectedListener() {
        });
        this.puzzleView.setOnPieceIndexChangeListener(new PuzzleView.OnPieceIndexChangeListener() {
        });
        this.saveControl = findViewById(R.id.saveControl);
        // Posted so the loads begin after onCreate returns and the view is attached. count is the
        // smaller of paths and layout areas: 5 paths on a 4-area layout start 4 loads, and the
        // fifth path is ignored.
        this.puzzleView.post(new Runnable() {
            @Override
            public final void run() {
                CollageMakerActivity activity = CollageMakerActivity.this;
                int count;
                ArrayList arrayList = new ArrayList();
                if (activity.photoPaths.size() > activity.savedPuzzleLayout.getAreaCount()) {
                    count = activity.savedPuzzleLayout.getAreaCount();
                } else {
                    count = activity.photoPaths.size();
                }
                for (int i2 = 0; i2 < count; i2++) {
                    // Every callback gets the same shared list and the same expected count.
                    CollageBitmapCallback collageBitmapCallback = new CollageBitmapCallback(activity, arrayList, count);
                    // Picasso singleton, loading each photo into the callback at screen width
                    if (le.q.m == null) {
                        // Double-checked creation: the outer null check skips the lock once the
                        // instance exists, and the inner check under the class lock stops two
                        // threads from building it twice. A null provider context throws
                        // IllegalStateException instead.
                        synchronized (le.q.class) {
                            if (le.q.m == null) {
                                Context context = PicassoProvider.a;
                                if (context == null) {
                                    throw new IllegalStateException("context == null");
                                }
                                Context applicationContext = context.getApplicationContext();
                                le.p_2 downloader = new le.p_2(applicationContext);
                                le.l_2 cache = new le.l_2(applicationContext);
                                le.r_2 service = new le.r_2();
                                le.q.e_2 transformer = le.q.e_2.a;
                                w_2 stats = new w_2(cache);
                                le.h_2 dispatcher = new le.h_2(applicationContext, service, le.q.l, downloader, cache, stats);
                                le.q.m = new le.q(applicationContext, dispatcher, cache, transformer, stats);
                            }
                        }
                    }
                    le.q y = le.q.m;
                    StringBuilder sb = new StringBuilder();
                    sb.append("file:///");
                    sb.append((String) activity.photoPaths.get(i2));
                    String sb2 = sb.toString();
                    le.t_2 tVar;
                    if (sb2 == null) {
                        tVar = new le.t_2(y, null);
                    } else {
                        if (sb2.trim().length() == 0) {
                            throw new IllegalArgumentException("Path must not be empty.");
                        }
                        tVar = new le.t_2(y, Uri.parse(sb2));
                    }
                    tVar.b.a(activity.screenWidth, activity.screenWidth);
                    tVar.b.e = true;
                    // RGB_565 stores 2 bytes per pixel and no alpha. A 1080 x 1080 photo takes
                    // 2,332,800 bytes instead of 4,665,600 in ARGB_8888.
                    Bitmap.Config config = Bitmap.Config.RGB_565;
                    if (config == null) {
                        throw new IllegalArgumentException("config == null");
                    }
                    tVar.b.f = config;
                    long nanoTime = System.nanoTime();
                    c0_2.a();
                    le.s_2.a_2 data = tVar.b;
                    if (data.a == null && data.b == 0) {
                        tVar.a.a(collageBitmapCallback);
                    } else {
                        le.s_2 a2 = tVar.a(nanoTime);
                        String b = c0_2.b(a2);
                        Bitmap d = tVar.a.d(b);
                        // When the lookup on the request key yields a bitmap, the callback gets it
                        // at once through onBitmapLoaded. Otherwise the callback is wrapped
                        // together with the request and key and handed off.
                        if (d != null) {
                            tVar.a.a(collageBitmapCallback);
                            collageBitmapCallback.onBitmapLoaded(d);
                        } else {
                            le.z zVar = new le.z(tVar.a, collageBitmapCallback, a2, b);
                            tVar.a.c(zVar);
                        }
                    }
                    activity.loadedPieces.add(collageBitmapCallback);
                }
            }
        });
        findViewById(R.id.exitEditMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same dialog that a back press shows when no tool is open.
                CollageMakerActivity.this.showExitDialog();
            }
        });
        this.stickerControl = findViewById(R.id.stickerControl);
        // Every close and save button shares toolClickListener, which dispatches on the clicked
        // view's id.
        findViewById(R.id.imgCloseLayout).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgSaveLayout).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgCloseSticker).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgCloseFilter).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgCloseBackground).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgSaveSticker).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgCloseText).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgCloseBlur).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgSaveBlur).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgSaveText).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgSaveFilter).setOnClickListener(this.toolClickListener);
        findViewById(R.id.imgSaveBackground).setOnClickListener(this.toolClickListener);
        this.changeLayoutLayout = findViewById(R.id.changeLayoutLayout);
        this.borderLayout = findViewById(R.id.change_border);
        this.layoutTab = findViewById(R.id.tv_change_layout);
        this.layoutTab.setOnClickListener(this.toolClickListener);
        this.borderTab = findViewById(R.id.tv_change_border);
        this.borderTab.setOnClickListener(this.toolClickListener);
        this.ratioTab = findViewById(R.id.tv_change_ratio);
        this.ratioTab.setOnClickListener(this.toolClickListener);
        this.colorTab = findViewById(R.id.tv_color);
        this.colorTab.setOnClickListener(this.toolClickListener);
        this.radianTab = findViewById(R.id.tv_radian);
        this.radianTab.setOnClickListener(this.toolClickListener);
        this.blurTab = findViewById(R.id.tv_blur);
        this.blurTab.setOnClickListener(this.toolClickListener);
        this.puzzleListAdapter = new CollageAdapter(this);
        this.puzzleList = findViewById(R.id.puzzleList);
        RecyclerUtils.setupRecycler(0, this.puzzleList);
        this.puzzleList.setAdapter(this.puzzleListAdapter);
        CollageAdapter collageAdapter = this.puzzleListAdapter;
        // The layout list offers every layout for the photo count. selectedIndex -1 leaves nothing
        // highlighted at start, even though the first layout is the one in use.
        collageAdapter.layouts = PuzzleLayouts.getLayouts(this.photoPaths.size());
        collageAdapter.selectedIndex = -1;
        collageAdapter.notifyDataSetChanged();
        this.puzzleListAdapter.listener = this;
        AspectRatioAdapter aspectRatioAdapter = new AspectRatioAdapter(this);
        aspectRatioAdapter.selectionListener = this;
        this.ratioList = findViewById(R.id.radioLayout);
        RecyclerUtils.setupRecycler(0, this.ratioList);
        this.ratioList.setAdapter(aspectRatioAdapter);
        this.textControl = findViewById(R.id.textControl);
        this.addNewTextButton = findViewById(R.id.addNewText);
        this.textLayout = findViewById(R.id.relativeLayoutText);
        this.addNewTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clears the sticker handle first so the new text isn't tied to an old selection.
                // Request 567 adds the returned text as a new sticker.
                CollageMakerActivity.this.puzzleView.setHandlingSticker(null);
                ComponentActivity activity = CollageMakerActivity.this;
                activity.startActivityForResult(new Intent(activity, TextEditorActivity.class), 567);
            }
        });
        this.hideSelectImageWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // warningState is set to 1 before the back press, which then closes the piece
                // controls.
                CollageMakerActivity.this.puzzleView.warningState = 1;
                CollageMakerActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.cancel_piece_tools).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollageMakerActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.puzzle_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Visibility 0 is VISIBLE and 8 is GONE. A touch anywhere on the root closes the
                // open piece controls, except while the filter panel is showing. Returning false
                // lets the touch keep reaching other views.
                if (CollageMakerActivity.this.pieceControlLayout.getVisibility() == 0 && CollageMakerActivity.this.filterLayout.getVisibility() == 8) {
                    CollageMakerActivity.this.onBackPressed();
                }
                return false;
            }
        });
        this.stickerListWrapper = findViewById(R.id.linear_layout_wrapper_sticker_list);
        this.stickerPager = findViewById(R.id.sticker_viewpaper);
        ArrayList<StickerLoader.StickerItem> stickerItems = StickerLoader.readStickerCodes(this);
        // A "Stickers" tab for user stickers is added only when at least one exists, with null for
        // its remaining fields.
        if (StickerLoader.listUserStickers().size() > 0) {
            stickerItems.add(new StickerLoader.StickerItem("Stickers", null, null, false, false));
        }
        ActivityErrorHandler activityErrorHandler = new ActivityErrorHandler(1, this);
        StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(this, stickerItems, activityErrorHandler);
        this.stickerPager.setAdapter(stickerPagerAdapter);
        StickerTabAdapter stickerTabAdapter = new StickerTabAdapter(this.stickerPager, getApplicationContext(), stickerItems);
        this.stickerPager.b(new CollageMakerPageListener(stickerTabAdapter));
        this.stickerLayout = findViewById(R.id.stickerLayout);
        this.stickerAlphaSeekBar = findViewById(R.id.stickerAlpha);
        this.stickerAlphaSeekBar.setVisibility(View.GONE);
        this.stickerAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                Sticker currentSticker = CollageMakerActivity.this.puzzleView.getCurrentSticker();
                // With no current sticker, moving the bar changes nothing.
                if (currentSticker != null) {
                    currentSticker.setAlpha(i);
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.stickerTabLayout = findViewById(R.id.recycler_tab_layout);
        this.stickerTabLayout.setUpWithAdapter(stickerTabAdapter);
        this.stickerTabLayout.setPositionThreshold(0.5f);
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        ArrayList access = this.filterThumbnails;
        MultiListener multiListener = new MultiListener(0, this);
        ErrorAndEventHandler errorAndEventHandler = new ErrorAndEventHandler(this);
        ArrayList<FilterLoader.FilterItem> filterCategories = FilterLoader.loadFilters(getApplicationContext());
        // A placeholder adapter: filterThumbnails is still empty and the logo stands in for a
        // preview. PieceFilterLoadTask later replaces it with one built from the first piece.
        this.filterAdapter = new FilterAdapter(access, multiListener, errorAndEventHandler, this, filterCategories, decodeResource);
        new LinearLayoutManager(0);
        ((TextView) findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Nothing is saved unless PermissionHelper reports the permission as granted.
                if (PermissionHelper.hasPermission(CollageMakerActivity.this)) {
                    // clear the selection before drawing the collage
                    PuzzleView fullView = CollageMakerActivity.this.puzzleView;
                    // Selection, swap target, dragged line, changed pieces and sticker handle are
                    // all cleared so that no highlight or handle is drawn into the saved image.
                    fullView.handlingPiece = null;
                    fullView.previousHandlingPiece = null;
                    fullView.swapTargetPiece = null;
                    fullView.handlingLine = null;
                    fullView.changedPieces.clear();
                    fullView.setHandlingSticker(null);
                    fullView.invalidate();
                    // Width is fixed at 1920 and height keeps the view's aspect ratio. A 1080 x
                    // 1350 view has ratio 0.8, giving 1920 / 0.8 = 2400. The float cast keeps the
                    // division from truncating to an integer.
                    Bitmap fullBitmap = Bitmap.createBitmap(1920, (int) (1920 / ((float) fullView.getWidth() / fullView.getHeight())), Bitmap.Config.ARGB_8888);
                    fullView.draw(new Canvas(fullBitmap));
                    PuzzleView overlayView = CollageMakerActivity.this.puzzleView;
                    // The second render is made after pieceLayer is set to null, at the view's own
                    // size. SaveCollageTask stretches it over the 1920-wide first render.
                    overlayView.pieceLayer = null;
                    Bitmap overlayBitmap = Bitmap.createBitmap(overlayView.getWidth(), overlayView.getHeight(), Bitmap.Config.ARGB_8888);
                    overlayView.draw(new Canvas(overlayBitmap));
                    new SaveCollageTask().execute(new Bitmap[]{fullBitmap, overlayBitmap});
                }
            }
        });
        this.addStickerButton = findViewById(R.id.imageViewAddSticker);
        this.addStickerButton.setVisibility(View.GONE);
        this.addStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reopens the sticker list that onStickerSelected slid away.
                CollageMakerActivity.this.addStickerButton.setVisibility(View.GONE);
                CollageMakerActivity.this.addStickerButton.setVisibility(View.GONE);
                CollageMakerActivity.this.slideUp(CollageMakerActivity.this.stickerListWrapper);
            }
        });
        // Five control icons for stickers. EDIT and ROTATE are given the same second argument, 1,
        // and ScaleRotateHandler serves both SCALE and ROTATE.
        ControlledSticker u = new ControlledSticker(d0.a_2.c_2.b(this, R.drawable.ic_outline_close), 0, "DELETE");
        u.listener = new DeleteHandler();
        ControlledSticker u2 = new ControlledSticker(d0.a_2.c_2.b(this, R.drawable.ic_outline_scale), 3, "SCALE");
        u2.listener = new ScaleRotateHandler();
        ControlledSticker u3 = new ControlledSticker(d0.a_2.c_2.b(this, R.drawable.ic_outline_flip), 2, "FLIP");
        u3.listener = new FlipHandler();
        ControlledSticker u4 = new ControlledSticker(d0.a_2.c_2.b(this, R.drawable.ic_outline_edit), 1, "EDIT");
        u4.listener = new EditHandler();
        ControlledSticker u5 = new ControlledSticker(d0.a_2.c_2.b(this, R.drawable.ic_outline_rotate), 1, "ROTATE");
        u5.listener = new ScaleRotateHandler();
        // Icons are set before initIcons, and the listener is attached before any sticker can be
        // added.
        this.puzzleView.setIcons(Arrays.asList(new ControlledSticker[]{u, u2, u3, u4, u5}));
        this.puzzleView.initIcons();
        this.puzzleView.onStickerOperationListener = this.stickerListener;
        this.changeBackgroundLayout = findViewById(R.id.changeBackgroundLayout);
        this.rootLayout = findViewById(R.id.puzzle_layout);
        // Panels are made transparent so that positioning them off-screen below is not seen on
        // first layout.
        this.changeLayoutLayout.setAlpha(0.0f);
        this.stickerLayout.setAlpha(0.0f);
        this.filterLayout.setAlpha(0.0f);
        this.changeBackgroundLayout.setAlpha(0.0f);
        this.blurContainer.setAlpha(0.0f);
        this.pieceToolsRecycler.setAlpha(0.0f);
        // Posted so the views already have heights when slideDown reads getHeight for its
        // translation. Each panel ends up hidden.
        this.rootLayout.post(new Runnable() {
            @Override
            public final void run() {
                CollageMakerActivity collageMakerActivity = CollageMakerActivity.this;
                collageMakerActivity.slideDown(collageMakerActivity.changeLayoutLayout);
                CollageMakerActivity collageMakerActivity2 = CollageMakerActivity.this;
                collageMakerActivity2.slideDown(collageMakerActivity2.stickerLayout);
                CollageMakerActivity.this.textControl.setVisibility(View.GONE);
                CollageMakerActivity collageMakerActivity3 = CollageMakerActivity.this;
                collageMakerActivity3.slideDown(collageMakerActivity3.changeBackgroundLayout);
                CollageMakerActivity collageMakerActivity4 = CollageMakerActivity.this;
                collageMakerActivity4.slideDown(collageMakerActivity4.blurContainer);
                CollageMakerActivity collageMakerActivity5 = CollageMakerActivity.this;
                collageMakerActivity5.slideDown(collageMakerActivity5.filterLayout);
                CollageMakerActivity.this.filterLayout.setVisibility(View.GONE);
                CollageMakerActivity collageMakerActivity6 = CollageMakerActivity.this;
                collageMakerActivity6.slideDown(collageMakerActivity6.pieceControlLayout);
                CollageMakerActivity.this.pieceControlLayout.setVisibility(View.GONE);
            }
        });
        // After 1000 ms the panels are opaque again, so they show normally when a tool later
        // slides them up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                CollageMakerActivity.this.changeLayoutLayout.setAlpha(1.0f);
                CollageMakerActivity.this.stickerLayout.setAlpha(1.0f);
                CollageMakerActivity.this.textControl.setAlpha(1.0f);
                CollageMakerActivity.this.filterLayout.setAlpha(1.0f);
                CollageMakerActivity.this.changeBackgroundLayout.setAlpha(1.0f);
                CollageMakerActivity.this.blurContainer.setAlpha(1.0f);
                CollageMakerActivity.this.pieceToolsRecycler.setAlpha(1.0f);
            }
        }, 1000);
        // The stored keyboard height is reset to 0 each time the screen is created.
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit();
        edit.putInt("height_of_keyboard", 0);
        edit.apply();
        this.keyboardHeightProvider = new KeyboardHeightProvider(this);
        this.keyboardHeightProvider.observers.add(new KeyboardHeightProvider.KeyboardHeightObserver() {
            @Override
            public final void onKeyboardHeightChanged(int i) {
                CollageMakerActivity collageMakerActivity = CollageMakerActivity.this;
                // Only heights of 0 or less are stored, negated, under "height_of_notch": -24
                // stores 24. Positive heights are ignored.
                if (i <= 0) {
                    SharedPreferences.Editor edit = collageMakerActivity.getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit();
                    edit.putInt("height_of_notch", -i);
                    edit.apply();
                }
            }
        });
        // Clears any touch block left on the window and hides the loading view.
        setLoadingVisible(false);
        int parseColor = Color.parseColor("#ffffff");
        // The starting background is white in color mode, matching what a back press from the
        // background panel restores before any save.
        this.backgroundState = new BackgroundSelectAdapter.BackgroundItem(parseColor, 0);
        this.colorList = findViewById(R.id.colorList);
        this.colorList.setLayoutManager(new LinearLayoutManager(0));
        this.colorList.setHasFixedSize(true);
        this.colorList.setAdapter(new BackgroundSelectAdapter(getApplicationContext(), this));
        this.radianList = findViewById(R.id.radianList);
        this.radianList.setLayoutManager(new LinearLayoutManager(0));
        this.radianList.setHasFixedSize(true);
        // The radian list uses the adapter's three-argument form, with 0 as the extra argument.
        this.radianList.setAdapter(new BackgroundSelectAdapter(getApplicationContext(), this, 0));
        this.backgroundList = findViewById(R.id.backgroundList);
        this.blurBackgroundList = findViewById(R.id.backgroundListBlur);
        this.backgroundList.setLayoutManager(new LinearLayoutManager(0));
        this.backgroundList.setHasFixedSize(true);
        // The puzzle view starts as a square as wide as the display, for example 1080 x 1080,
        // which matches the 1:1 savedAspectRatio set below.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.puzzleView.getLayoutParams();
        layoutParams.height = point.x;
        layoutParams.width = point.x;
        this.puzzleView.setLayoutParams(layoutParams);
        this.savedAspectRatio = new AspectRatio(1, 1);
        this.puzzleView.setAspectRatio(new AspectRatio(1, 1));
        this.currentToolType = null;
        // The asset loader must be registered before any filter config that names an image is
        // processed.
        CGENativeLibrary.setLoadImageCallback(this.loadImageCallback, null);
        this.exitDialog = new Dialog(this, R.style.Theme_Dialog);
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside taps don't dismiss it. Only its two buttons close
        // it.
        this.exitDialog.setCancelable(false);
        this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = this.exitDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Gravity 80 is Gravity.BOTTOM, and -2 is WRAP_CONTENT for both sides, so the dialog sits
        // at the bottom at its content size.
        attributes.gravity = 80;
        attributes.height = -2;
        attributes.width = -2;
        window.setAttributes(attributes);
        this.exitDialog.setContentView((int) R.layout.dialog_exit);
        TextView textView = this.exitDialog.findViewById(R.id.textViewCancel);
        TextView textView2 = this.exitDialog.findViewById(R.id.textViewDiscard);
        // Cancel and discard each get a listener constructed from this activity and mode 0.
        textView.setOnClickListener(new DialogActionClickListener(this, 0));
        textView2.setOnClickListener(new ActionClickListener(this, 0));
        AdManager.loadNativeAd(this, (FrameLayout) this.exitDialog.findViewById(R.id.flAdplaceholder), "edit_exit", false);
        this.backgroundColorItems.clear();
        // The first 12 palettes each get their own adapter, so patternSets needs at least 12
        // entries.
        int[][] a = collage.ImageDecoder.patternSets;
        // patternSets is indexed from 0 to 11 here, one palette adapter each, all reporting to the
        // same CollageBackgroundListener.
        for (int i2 = 0; i2 < 12; i2++) {
            this.backgroundColorItems.add(new ResourceAdapter2(a[i2], new CollageBackgroundListener(this), 0, 0, true, true));
        }
        this.backgroundAdapter = new ResourceAdapter2(ImageDecoder.colorCategories, new ResourceAdapter2.ResourceSelectionListener() {
            @Override
            public final void onResourceSelected(int i) {
                // Position 0 re-applies the saved backgroundState. Mode 0 is a plain color, 2 an
                // image drawable, 3 a plain fill drawable, and 1 a drawable or, when that is null,
                // a resource id.
                if (i == 0) {
                    if (CollageMakerActivity.this.backgroundState.isColor) {
                        CollageMakerActivity.this.puzzleView.setBackgroundResourceMode(0);
                        CollageMakerActivity.this.puzzleView.setBackgroundColor(CollageMakerActivity.this.backgroundState.colorOrResId);
                    } else if (CollageMakerActivity.this.backgroundState.isImageBacked) {
                        CollageMakerActivity.this.puzzleView.setBackgroundResourceMode(2);
                        CollageMakerActivity.this.puzzleView.setBackground(CollageMakerActivity.this.backgroundState.drawable);
                    } else if (CollageMakerActivity.this.backgroundState.isPlainFill) {
                        CollageMakerActivity.this.puzzleView.setBackgroundResourceMode(3);
                        CollageMakerActivity.this.puzzleView.setBackground(CollageMakerActivity.this.backgroundState.drawable);
                    } else {
                        CollageMakerActivity.this.puzzleView.setBackgroundResourceMode(1);
                        Drawable drawable = CollageMakerActivity.this.backgroundState.drawable;
                        if (drawable != null) {
                            CollageMakerActivity.this.puzzleView.setBackground(drawable);
                        } else {
                            CollageMakerActivity.this.puzzleView.setBackgroundResource(CollageMakerActivity.this.backgroundState.colorOrResId);
                        }
                    }
                    return;
                }
                // Positions from 1 up open palette p minus 1: position 5 shows
                // backgroundColorItems entry 4. Only positions 1 to 12 have a palette to show.
                int i2 = i - 1;
                CollageMakerActivity.this.backgroundList.setAdapter(CollageMakerActivity.this.backgroundColorItems.get(i2));
                CollageMakerActivity.this.backgroundColorItems.get(i2).refresh();
                CollageMakerActivity.this.colorContainer.setVisibility(View.VISIBLE);
                CollageMakerActivity.this.hideColorContainer.setVisibility(View.VISIBLE);
            }
        }, 0, 0, false, false);
    }

    /**
     * Static helper that reverses the piece-selection UI: piece controls hidden, main tool bar and
     * save bar back. Clearing currentToolType means the next back press shows the exit dialog.
     */
    public static void closePieceTools(CollageMakerActivity activity) {
        activity.slideDown(activity.pieceControlLayout);
        activity.pieceControlLayout.setVisibility(View.GONE);
        activity.toolsRecycler.setVisibility(View.VISIBLE);
        activity.slideUp(activity.toolsRecycler);
        activity.showSaveControl();
        activity.currentToolType = null;
    }

    public final void showSaveControl() {
        this.saveControl.setVisibility(View.VISIBLE);
    }

    public final void hideSaveControl() {
        this.saveControl.setVisibility(View.GONE);
    }

    @Override
    public final void onStickerSelected(Bitmap bitmap, int i) {
        // Each chosen sticker is appended to the end of the view's sticker list, which is what the
        // snapshot rollback relies on. Piece touch is turned off so drags move the sticker
        // instead.
        this.puzzleView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
        slideDown(this.stickerListWrapper);
        this.addStickerButton.setVisibility(View.VISIBLE);
        this.puzzleView.setTouchEnable(false);
    }

    public final void initPieceFilterPairs() {
        // Fills the pairs only when the list is empty, so a second call keeps pairs that already
        // hold filtered results. Each new pair uses the piece's current drawable for both halves.
        if (this.pieceFilterPairs.isEmpty()) {
            for (PuzzlePiece puzzlePiece : this.puzzleView.getPuzzlePieces()) {
                Drawable drawable;
                this.pieceFilterPairs.add(new PieceFilterPair(drawable = puzzlePiece.drawable, drawable));
            }
        }
    }

    /**
     * Center-crops the bitmap to the given ratio and stores the result in croppedBackground. It
     * returns null without cropping while the puzzle view has no size yet.
     */
    public final Bitmap cropBitmapToRatio(Bitmap bitmap, AspectRatio aspectRatio) {
        int width = this.puzzleView.getWidth();
        int height = this.puzzleView.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }

        float targetRatio = aspectRatio.getRatio();
        float currentRatio = (float) bitmap.getWidth() / bitmap.getHeight();

        int newWidth = bitmap.getWidth();
        int newHeight = bitmap.getHeight();
        int xOffset = 0;
        int yOffset = 0;

        // A wider source has its width trimmed, otherwise its height. With 1200 x 800 and a ratio
        // of 1.0, currentRatio 1.5 is larger, so newWidth = round(800 * 1.0) = 800 and xOffset =
        // (1200 - 800) / 2 = 200.
        if (currentRatio > targetRatio) {
            newWidth = Math.round(bitmap.getHeight() * targetRatio);
            xOffset = (bitmap.getWidth() - newWidth) / 2;
        } else {
            newHeight = Math.round(bitmap.getWidth() / targetRatio);
            yOffset = (bitmap.getHeight() - newHeight) / 2;
        }

        return croppedBackground = Bitmap.createBitmap(bitmap, xOffset, yOffset, newWidth, newHeight);
    }

    public final void showColorTools() {
        // Inactive tabs take the theme's iconColor; the active tab gets the accent color and a
        // bottom-border underline.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.iconColor, typedValue, true);
        int i = typedValue.data;
        this.colorList.setVisibility(View.VISIBLE);
        this.colorTab.setBackgroundResource(R.drawable.border_bottom);
        this.colorTab.setTextColor(getResources().getColor(R.color.colorAccent));
        this.radianList.setVisibility(View.GONE);
        this.radianTab.setBackgroundResource(0);
        this.radianTab.setTextColor(i);
        this.colorContainer.setVisibility(View.GONE);
        this.blurTab.setBackgroundResource(0);
        this.blurTab.setTextColor(i);
    }

    public final void showBorderTools() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.iconColor, typedValue, true);
        int i = typedValue.data;
        this.borderLayout.setVisibility(View.VISIBLE);
        this.borderTab.setBackgroundResource(R.drawable.border_bottom);
        this.borderTab.setTextColor(getResources().getColor(R.color.colorAccent));
        this.puzzleList.setVisibility(View.GONE);
        this.layoutTab.setBackgroundResource(0);
        this.layoutTab.setTextColor(i);
        this.ratioList.setVisibility(View.GONE);
        this.ratioTab.setBackgroundResource(0);
        this.ratioTab.setTextColor(i);
        // Progress is the view's float value truncated, so 6.0 becomes 6. If that changes the bar,
        // pieceSizeListener fires and writes the int value back to the view.
        this.borderRadiusSeekBar.setProgress((int) this.puzzleView.getPieceRadian());
        this.borderSeekBar.setProgress((int) this.puzzleView.getPiecePadding());
        showSaveLayoutIcon();
    }

    public final void showLayoutTools() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.iconColor, typedValue, true);
        int i = typedValue.data;
        this.puzzleList.setVisibility(View.VISIBLE);
        this.layoutTab.setBackgroundResource(R.drawable.border_bottom);
        this.layoutTab.setTextColor(getResources().getColor(R.color.colorAccent));
        this.borderLayout.setVisibility(View.GONE);
        this.borderTab.setBackgroundResource(0);
        this.borderTab.setTextColor(i);
        this.ratioList.setVisibility(View.GONE);
        this.ratioTab.setBackgroundResource(0);
        this.ratioTab.setTextColor(i);
        this.layoutCloseIcon.setVisibility(View.GONE);
        // Only the save icon stays visible while the layout tab is open, so the panel is closed
        // through save or a back press.
        this.saveLayoutIcon.setVisibility(View.VISIBLE);
    }

    public final void showRatioTools() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.iconColor, typedValue, true);
        int i = typedValue.data;
        this.ratioList.setVisibility(View.VISIBLE);
        this.ratioTab.setTextColor(getResources().getColor(R.color.colorAccent));
        this.ratioTab.setBackgroundResource(R.drawable.border_bottom);
        this.puzzleList.setVisibility(View.GONE);
        this.layoutTab.setBackgroundResource(0);
        this.layoutTab.setTextColor(i);
        this.borderLayout.setVisibility(View.GONE);
        this.borderTab.setBackgroundResource(0);
        this.borderTab.setTextColor(i);
        showSaveLayoutIcon();
    }

    public final void showSaveLayoutIcon() {
        this.layoutCloseIcon.setVisibility(View.GONE);
        this.saveLayoutIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Pins the puzzle wrapper between the top of the parent and the top of the main tool bar. Id 0
     * is ConstraintSet.PARENT_ID, and sides 1, 2, 3 and 4 are LEFT, RIGHT, TOP and BOTTOM.
     */
    public final void resetToolsConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.c(this.rootLayout);
        constraintSet.connect(this.puzzleWrapper.getId(), 3, 0, 3);
        constraintSet.connect(this.puzzleWrapper.getId(), 1, this.rootLayout.getId(), 1);
        constraintSet.connect(this.puzzleWrapper.getId(), 4, this.toolsRecycler.getId(), 3);
        constraintSet.connect(this.puzzleWrapper.getId(), 2, this.rootLayout.getId(), 2);
        constraintSet.a(this.rootLayout);
    }

    public final void setLoadingVisible(boolean z) {
        if (z) {
            // Flag 16 is FLAG_NOT_TOUCHABLE, so the window ignores all touches while the loading
            // view shows. Every call with true must be followed by a call with false.
            getWindow().setFlags(16, 16);
            this.loadingView.setVisibility(View.VISIBLE);
            return;
        }
        getWindow().clearFlags(16);
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * Same pinning as resetToolsConstraints, except the wrapper's bottom rests on the top of the
     * given panel.
     */
    public final void constrainPuzzleBelow(ConstraintLayout constraintLayout) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.c(this.rootLayout);
        constraintSet.connect(this.puzzleWrapper.getId(), 3, 0, 3);
        constraintSet.connect(this.puzzleWrapper.getId(), 1, this.rootLayout.getId(), 1);
        constraintSet.connect(this.puzzleWrapper.getId(), 4, constraintLayout.getId(), 3);
        constraintSet.connect(this.puzzleWrapper.getId(), 2, this.rootLayout.getId(), 2);
        constraintSet.a(this.rootLayout);
    }

    public final Bitmap applyFilter(Bitmap bitmap, String str) {
        // The lock is held across the native handler's whole life, from creation to release. This
        // keeps a background FilterApplyTask and a main-thread call from using the GL context at
        // the same time.
        GlContextLock a = GlContextLock.getInstance();
        a.acquire();
        CGEImageHandler cGEImageHandler = new CGEImageHandler();
        cGEImageHandler.initWithBitmap(bitmap);
        cGEImageHandler.setFilterWithConfig(str);
        // Intensity is filterIntensity over 100, read at call time: a bar at 70 gives 0.7f.
        cGEImageHandler.setFilterIntensity(((float) this.filterIntensity) / 100.0f);
        cGEImageHandler.processFilters();
        Bitmap resultBitmap = cGEImageHandler.getResultBitmap();
        cGEImageHandler.release();
        // In filterMode the result also replaces the view's handling piece and redraws it. With no
        // handling piece only a Toast is shown. In both cases the filtered bitmap is returned to
        // the caller.
        if (this.filterMode) {
            if (this.puzzleView.handlingPiece != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), resultBitmap);
                PuzzleView view = this.puzzleView;
                try {
                    PuzzlePiece handlingPiece = view.handlingPiece;
                    if (handlingPiece != null) {
                        handlingPiece.setDrawable(bitmapDrawable);
                        view.refreshPiece(view.handlingPiece);
                        view.invalidate();
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                Toast.makeText(this, "select any layout to apply filter", Toast.LENGTH_SHORT).show();
            }
        }
        a.release();
        return resultBitmap;
    }

    /**
     * Fits the ratio inside the area of screen width by wrapper height, resizes the puzzle view to
     * that, re-crops an image background, and centers the view in the wrapper.
     */
    public final void onRatioSelected(AspectRatio aspectRatio) {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int height = this.puzzleWrapper.getHeight();
        int[] size;
        // For taller-than-wide ratios the width comes from the wrapper height. With height 1200, a
        // ratio of 0.5625 and screen width 1080, a = 675 fits, giving 675 x 1200. Had a been 1080
        // or more, the width would clamp to the screen and the height follow from it.
        if (aspectRatio.height > aspectRatio.width) {
            int a = (int) (aspectRatio.getRatio() * ((float) height));
            int x = point.x;
            if (a < x) {
                size = new int[]{a, height};
            } else {
                size = new int[]{x, (int) (((float) x) / aspectRatio.getRatio())};
            }
        } else {
            // For other ratios the height comes from the screen width. With width 1080, a ratio of
            // 1.7778 and wrapper height 1200, a2 = 607 fits, giving 1080 x 607. A value above 1200
            // would clamp the height instead.
            int a2 = (int) (((float) point.x) / aspectRatio.getRatio());
            if (a2 > height) {
                size = new int[]{(int) (aspectRatio.getRatio() * ((float) height)), height};
            } else {
                size = new int[]{point.x, a2};
            }
        }
        // Brand-new layout params drop the old constraints, which is why the view is reconnected
        // to all four sides of the wrapper below.
        this.puzzleView.setLayoutParams(new ConstraintLayout.LayoutParams(size[0], size[1]));
        // Mode 2 is the image background. It is cropped again from backgroundBitmap so its shape
        // follows the new ratio.
        if (this.puzzleView.getBackgroundResourceMode() == 2) {
            try {
                Bitmap bitmap = cropBitmapToRatio(this.backgroundBitmap, aspectRatio);
                this.puzzleView.setBackground(new BitmapDrawable(getResources(), bitmap));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.c(this.puzzleWrapper);
        constraintSet.connect(this.puzzleView.getId(), 3, this.puzzleWrapper.getId(), 3);
        constraintSet.connect(this.puzzleView.getId(), 1, this.puzzleWrapper.getId(), 1);
        constraintSet.connect(this.puzzleView.getId(), 4, this.puzzleWrapper.getId(), 4);
        constraintSet.connect(this.puzzleView.getId(), 2, this.puzzleWrapper.getId(), 2);
        constraintSet.a(this.puzzleWrapper);
        this.puzzleView.setAspectRatio(aspectRatio);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request 20 on RESULT_OK (-1) reads a "url" extra, loads that bitmap and puts it in the
        // handling piece. If loadBitmap returns null a Toast is shown.
        if (i == 20) {
            if (i2 == -1) {
                try {
                    String stringExtra = intent.getStringExtra("url");
                    if (stringExtra != null) {
                        Bitmap b = ImageDecoder.loadBitmap(this, stringExtra);
                        if (b != null) {
                            // The active config is selectedFilterConfig in filterMode and
                            // lastFilterConfig otherwise. While it is null the new photo goes in
                            // unfiltered.
                            if ((this.filterMode ? this.selectedFilterConfig : this.lastFilterConfig) == null) {
                                new BitmapDrawable(getResources(), b);
                                setLoadingVisible(false);
                                int pieceIndexOf = pieceIndexOf(this.puzzleView.handlingPiece);
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), b);
                                ((PuzzlePiece) this.puzzleView.getPuzzlePieces().get(pieceIndexOf)).setDrawable(bitmapDrawable);
                                // Both halves of the pair hold the raw photo, so a later filter
                                // run starts from it.
                                this.pieceFilterPairs.set(pieceIndexOf, new PieceFilterPair(bitmapDrawable, bitmapDrawable));
                                this.puzzleView.getPuzzlePieces();
                                this.puzzleView.updateHandlingBitmap(b);
                                this.puzzleView.setHandlingPiece(null);
                                this.puzzleView.setPreviousHandlingPiece(null);
                                this.puzzleView.invalidate();
                                closePieceTools(this);
                            } else {
                                BitmapDrawable bitmapDrawable2 = new BitmapDrawable(getResources(), b);
                                Bitmap filtered;
                                if (!this.filterMode) {
                                    filtered = applyFilter(b, this.lastFilterConfig);
                                } else {
                                    filtered = applyFilter(b, this.selectedFilterConfig);
                                }
                                setLoadingVisible(false);
                                int pieceIndexOf2 = pieceIndexOf(this.puzzleView.handlingPiece);
                                BitmapDrawable filteredDrawable = new BitmapDrawable(getResources(), filtered);
                                // The pair keeps the filtered drawable as shown and the raw photo
                                // as original, so the next filter replaces this one instead of
                                // stacking on it.
                                this.pieceFilterPairs.set(pieceIndexOf2, new PieceFilterPair(filteredDrawable, bitmapDrawable2));
                                ((PuzzlePiece) this.puzzleView.getPuzzlePieces().get(pieceIndexOf2)).setDrawable(filteredDrawable);
                                this.puzzleView.getPuzzlePieces();
                                this.puzzleView.updateHandlingBitmap(filtered);
                                this.puzzleView.setHandlingPiece(null);
                                this.puzzleView.setPreviousHandlingPiece(null);
                                this.puzzleView.invalidate();
                                closePieceTools(this);
                            }
                        } else {
                            Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        } else if (i == 567) {
            try {
                // Request 567 adds a new text sticker built from the serialized "stickerTextView"
                // extra. Request 568 removes the last handled sticker and adds the edited one in
                // its place.
                if (i2 == -1 && intent != null && intent.getSerializableExtra("stickerTextView") != null) {
                    TextSticker textSticker = new TextSticker(this, (ShadowPresets) intent.getSerializableExtra("stickerTextView"));
                    this.puzzleView.addSticker(textSticker);
                }
            } catch (Exception e2) {
                throw new RuntimeException(e2);
            }
        } else {
            try {
                if (i == 568 && i2 == -1 && intent != null && intent.getSerializableExtra("stickerTextView") != null) {
                    TextSticker textSticker2 = new TextSticker(this, (ShadowPresets) intent.getSerializableExtra("stickerTextView"));
                    this.puzzleView.getStickers().remove(this.puzzleView.getLastHandlingSticker());
                    this.puzzleView.addSticker(textSticker2);
                }
            } catch (Exception e3) {
                throw new RuntimeException(e3);
            }
        }
    }

    public View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CollageMakerActivity activity = CollageMakerActivity.this;
            int id = view.getId();
            switch (id) {
                // Resets both background selectors, then leaves the switch. The code after the
                // switch shows the save bar and a back press restores the saved background.
                case R.id.imgCloseBackground:
                    activity.radianList.smoothScrollToPosition(0);
                    ((BackgroundSelectAdapter) activity.radianList.getAdapter()).selectedIndex = -1;
                    activity.radianList.getAdapter().notifyDataSetChanged();
                    activity.colorList.smoothScrollToPosition(0);
                    ((BackgroundSelectAdapter) activity.colorList.getAdapter()).selectedIndex = -1;
                    activity.colorList.getAdapter().notifyDataSetChanged();
                    break;
                case R.id.imgCloseBlur:
                    activity.onBackPressed();
                    return;
                case R.id.imgCloseFilter:
                    if (activity.filterMode) {
                        activity.filterMode = false;
                    }
                    // Pieces return to the applied half of each pair, throwing away any preview
                    // that was not saved, before the sticker close steps run.
                    for (int i = 0; i < activity.pieceFilterPairs.size(); i++) {
                        Bitmap bitmap = ((BitmapDrawable) ((PieceFilterPair) activity.pieceFilterPairs.get(i)).applied).getBitmap();
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
                        bitmapDrawable.setAntiAlias(true);
                        bitmapDrawable.setFilterBitmap(true);
                        ((PuzzlePiece) activity.puzzleView.getPuzzlePieces().get(i)).setDrawable(bitmapDrawable);
                    }
                    activity.puzzleView.invalidate();
                    activity.filterLayout.setVisibility(View.GONE);
                    activity.currentToolType = ToolType.PIECE;
                    activity.filterAdapter.updateSelection(0, true);
                    activity.filterAdapter.notifyDataSetChanged();
                    activity.filterRecycler.getLayoutManager().scrollToPosition(0);
                    activity.puzzleView.setPiecesEnabled(true);
                    activity.puzzleView.setTouchEnable(true);
                    // falls through: the sticker close steps bring the tool bar back
                case R.id.imgCloseSticker:
                    activity.showSaveControl();
                    // Rolls back stickers added since the last save. With 2 in the snapshot and 5
                    // in the view, indices 2 to 4 are removed; with an empty snapshot all stickers
                    // go.
                    if (!activity.puzzleView.getStickers().isEmpty()) {
                        if (activity.stickersSnapshot.size() != activity.puzzleView.getStickers().size()) {
                            activity.puzzleView.setHandlingSticker(null);
                            int size = activity.puzzleView.getStickers().size() - 1;
                            int size2 = activity.stickersSnapshot.size();
                            if (size2 == 0) {
                                activity.puzzleView.removeAllStickers();
                            } else {
                                // subList(size2, size + 1) spans from the first unsaved sticker to
                                // the end of the list. This works because new stickers are always
                                // appended after the saved ones.
                                activity.puzzleView.stickerList.subList(size2, size + 1).clear();
                            }
                        }
                        activity.puzzleView.setHandlingSticker(null);
                    }
                    activity.addStickerButton.setVisibility(View.GONE);
                    activity.slideUp(activity.stickerListWrapper);
                    activity.slideDown(activity.stickerLayout);
                    activity.toolsRecycler.setVisibility(View.VISIBLE);
                    activity.slideUp(activity.toolsRecycler);
                    activity.stickerControl.setVisibility(View.GONE);
                    activity.puzzleView.setTouchEnable(true);
                    activity.showSaveControl();
                    activity.currentToolType = null;
                    return;
                // Leaves the switch like imgCloseBackground, so the layout panel closes through
                // onBackPressed.
                case R.id.imgCloseLayout:
                    break;
                case R.id.imgCloseText:
                    activity.onBackPressed();
                    return;
                default:
                    switch (id) {
                        // Copies the view's current background into backgroundState by mode, so
                        // later back presses restore it. Mode 0 requires the background to be a
                        // ColorDrawable. The blur bar shows only in image mode.
                        case R.id.imgSaveBackground:
                            activity.slideDown(activity.changeBackgroundLayout);
                            activity.toolsRecycler.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.toolsRecycler);
                            activity.showSaveControl();
                            activity.resetToolsConstraints();
                            activity.puzzleView.setPiecesEnabled(true);
                            activity.puzzleView.setTouchEnable(true);
                            if (activity.puzzleView.getBackgroundResourceMode() == 0) {
                                activity.backgroundState.isColor = true;
                                activity.backgroundState.isImageBacked = false;
                                activity.backgroundState.isPlainFill = false;
                                activity.backgroundState.colorOrResId = ((ColorDrawable) activity.puzzleView.getBackground()).getColor();
                                activity.backgroundState.drawable = null;
                                activity.blurSeekbarContainer.setVisibility(View.GONE);
                            } else if (activity.puzzleView.getBackgroundResourceMode() == 1) {
                                activity.backgroundState.isColor = false;
                                activity.backgroundState.isImageBacked = false;
                                activity.backgroundState.isPlainFill = false;
                                activity.backgroundState.drawable = activity.puzzleView.getBackground();
                                activity.blurSeekbarContainer.setVisibility(View.GONE);
                            } else if (activity.puzzleView.getBackgroundResourceMode() == 3) {
                                activity.backgroundState.isColor = false;
                                activity.backgroundState.isPlainFill = true;
                                activity.backgroundState.isImageBacked = false;
                                activity.backgroundState.drawable = activity.puzzleView.getBackground();
                                activity.blurSeekbarContainer.setVisibility(View.GONE);
                            } else {
                                activity.backgroundState.isColor = false;
                                activity.backgroundState.isImageBacked = true;
                                activity.backgroundState.isPlainFill = false;
                                activity.backgroundState.drawable = activity.puzzleView.getBackground();
                                activity.blurSeekbarContainer.setVisibility(View.VISIBLE);
                            }
                            // Both selectors go back to the start with nothing highlighted.
                            activity.radianList.smoothScrollToPosition(0);
                            ((BackgroundSelectAdapter) activity.radianList.getAdapter()).selectedIndex = -1;
                            activity.radianList.getAdapter().notifyDataSetChanged();
                            activity.colorList.smoothScrollToPosition(0);
                            ((BackgroundSelectAdapter) activity.colorList.getAdapter()).selectedIndex = -1;
                            activity.colorList.getAdapter().notifyDataSetChanged();
                            activity.currentToolType = null;
                            activity.hideColorContainer.setVisibility(View.GONE);
                            return;
                        case R.id.imgSaveBlur:
                            activity.slideDown(activity.blurContainer);
                            activity.toolsRecycler.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.toolsRecycler);
                            activity.puzzleView.setPiecesEnabled(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.showSaveControl();
                            activity.resetToolsConstraints();
                            if (activity.puzzleView.getBackgroundResourceMode() == 0) {
                                activity.backgroundState.isColor = true;
                                activity.backgroundState.isImageBacked = false;
                                activity.backgroundState.colorOrResId = ((ColorDrawable) activity.puzzleView.getBackground()).getColor();
                                activity.backgroundState.drawable = null;
                            } else if (activity.puzzleView.getBackgroundResourceMode() == 1) {
                                activity.backgroundState.isColor = false;
                                activity.backgroundState.isImageBacked = false;
                                activity.backgroundState.drawable = activity.puzzleView.getBackground();
                            } else if (activity.puzzleView.getBackgroundResourceMode() == 3) {
                                activity.backgroundState.isColor = false;
                                activity.backgroundState.isImageBacked = false;
                                activity.backgroundState.isPlainFill = true;
                                activity.backgroundState.drawable = activity.puzzleView.getBackground();
                            } else {
                                activity.backgroundState.isColor = false;
                                activity.backgroundState.isImageBacked = true;
                                activity.backgroundState.isPlainFill = false;
                                activity.backgroundState.drawable = activity.puzzleView.getBackground();
                            }
                            activity.currentToolType = null;
                            return;
                        case R.id.imgSaveFilter:
                            if (activity.filterMode) {
                                activity.filterMode = false;
                            }
                            if (activity.filterMode) {
                                activity.filterMode = false;
                            }
                            // Each pair is rebuilt from the piece's current, possibly filtered,
                            // drawable and the pair's kept original, so saving commits the filter
                            // without losing the unfiltered source.
                            for (int i2 = 0; i2 < activity.puzzleView.getPuzzlePieces().size(); i2++) {
                                Drawable pieceDrawable = ((PuzzlePiece) activity.puzzleView.getPuzzlePieces().get(i2)).drawable;
                                PieceFilterPair pieceFilterPair = (PieceFilterPair) activity.pieceFilterPairs.get(i2);
                                activity.pieceFilterPairs.set(i2, new PieceFilterPair(pieceDrawable, pieceFilterPair.original));
                            }
                            activity.filterAdapter.updateSelection(0, true);
                            activity.filterAdapter.notifyDataSetChanged();
                            activity.filterRecycler.getLayoutManager().scrollToPosition(0);
                            activity.filterSeekBar.setVisibility(View.GONE);
                            activity.slideDown(activity.filterLayout);
                            activity.filterLayout.setVisibility(View.GONE);
                            activity.toolsRecycler.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.toolsRecycler);
                            activity.puzzleView.setHandlingPiece(null);
                            activity.puzzleView.setPreviousHandlingPiece(null);
                            activity.puzzleView.invalidate();
                            activity.currentToolType = null;
                            activity.showSaveControl();
                            activity.puzzleView.setPiecesEnabled(true);
                            activity.puzzleView.setTouchEnable(true);
                            // The whole-collage config becomes the committed one that replaced and
                            // cropped pieces are filtered with.
                            activity.lastFilterConfig = activity.pendingFilterConfig;
                            return;
                        // Records layout, radian, padding and ratio so that a later back press
                        // from the border or ratio panels can return to them.
                        case R.id.imgSaveLayout:
                            activity.toolsRecycler.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.toolsRecycler);
                            activity.slideDown(activity.changeLayoutLayout);
                            activity.showSaveControl();
                            activity.resetToolsConstraints();
                            activity.savedPuzzleLayout = activity.puzzleView.getPuzzleLayout();
                            activity.savedPieceRadian = activity.puzzleView.getPieceRadian();
                            activity.savedPiecePadding = activity.puzzleView.getPiecePadding();
                            activity.puzzleView.setPiecesEnabled(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.savedAspectRatio = activity.puzzleView.getAspectRatio();
                            activity.currentToolType = null;
                            return;
                        case R.id.imgSaveSticker:
                            // The snapshot is replaced with the view's current stickers, so the
                            // next rollback keeps everything up to this point.
                            activity.stickersSnapshot.clear();
                            activity.stickersSnapshot.addAll(activity.puzzleView.getStickers());
                            activity.puzzleView.setHandlingSticker(null);
                            activity.stickerAlphaSeekBar.setVisibility(View.GONE);
                            activity.addStickerButton.setVisibility(View.GONE);
                            activity.slideUp(activity.stickerListWrapper);
                            activity.slideDown(activity.stickerLayout);
                            activity.toolsRecycler.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.toolsRecycler);
                            activity.showSaveControl();
                            activity.puzzleView.setPiecesEnabled(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.showSaveControl();
                            activity.stickerControl.setVisibility(View.GONE);
                            activity.currentToolType = null;
                            return;
                        case R.id.imgSaveText:
                            // Text stickers share the view's sticker list, so saving text takes
                            // the same snapshot as saving stickers.
                            activity.stickersSnapshot.clear();
                            activity.stickersSnapshot.addAll(activity.puzzleView.getStickers());
                            activity.puzzleView.setHandlingSticker(null);
                            activity.puzzleView.setPiecesEnabled(true);
                            activity.textLayout.setVisibility(View.GONE);
                            activity.toolsRecycler.setVisibility(View.VISIBLE);
                            activity.slideUp(activity.toolsRecycler);
                            activity.showSaveControl();
                            activity.puzzleView.setPiecesEnabled(true);
                            activity.puzzleView.setTouchEnable(true);
                            activity.textControl.setVisibility(View.GONE);
                            activity.currentToolType = null;
                            return;
                        default:
                            switch (id) {
                                case R.id.tv_blur: {
                                    TypedValue typedValue = new TypedValue();
                                    activity.getTheme().resolveAttribute(R.attr.iconColor, typedValue, true);
                                    int i3 = typedValue.data;
                                    ArrayList arrayList = new ArrayList();
                                    for (PuzzlePiece puzzlePiece2 : activity.puzzleView.getPuzzlePieces()) {
                                        arrayList.add(puzzlePiece2.drawable);
                                    }
                                    new BackgroundSelectAdapter(activity.getApplicationContext(), activity, arrayList, false).selectedIndex = -1;
                                    // Shows the background category list with the palette
                                    // container, and underlines the blur tab while the color and
                                    // radian lists are hidden.
                                    activity.backgroundList.setAdapter(activity.backgroundAdapter);
                                    activity.colorContainer.setVisibility(View.VISIBLE);
                                    activity.blurTab.setBackgroundResource(R.drawable.border_bottom);
                                    activity.blurTab.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                                    activity.radianList.setVisibility(View.GONE);
                                    activity.radianTab.setBackgroundResource(0);
                                    activity.radianTab.setTextColor(i3);
                                    activity.colorList.setVisibility(View.GONE);
                                    activity.colorTab.setBackgroundResource(0);
                                    activity.colorTab.setTextColor(i3);
                                    return;
                                }
                                case R.id.tv_change_border:
                                    activity.showBorderTools();
                                    return;
                                case R.id.tv_change_layout:
                                    activity.showLayoutTools();
                                    return;
                                case R.id.tv_change_ratio:
                                    activity.showRatioTools();
                                    return;
                                case R.id.tv_color:
                                    activity.showColorTools();
                                    return;
                                case R.id.tv_radian: {
                                    TypedValue typedValue2 = new TypedValue();
                                    activity.getTheme().resolveAttribute(R.attr.iconColor, typedValue2, true);
                                    int i4 = typedValue2.data;
                                    activity.radianList.setVisibility(View.VISIBLE);
                                    activity.radianTab.setBackgroundResource(R.drawable.border_bottom);
                                    activity.radianTab.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                                    activity.colorList.setVisibility(View.GONE);
                                    activity.colorTab.setBackgroundResource(0);
                                    activity.colorTab.setTextColor(i4);
                                    activity.colorContainer.setVisibility(View.GONE);
                                    activity.blurTab.setBackgroundResource(0);
                                    activity.blurTab.setTextColor(i4);
                                    return;
                                }
                                default:
                                    return;
                            }
                    }
            }
            // Reached only through break, from imgCloseBackground and imgCloseLayout. The back
            // press then runs the undo branch chosen by currentToolType.
            activity.showSaveControl();
            activity.onBackPressed();
        }
    };

    public SeekBar.OnSeekBarChangeListener pieceSizeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            // The padding bar sets piece padding and the radius bar sets corner radian, each
            // straight from progress, so progress 12 becomes 12.0f. The view redraws after either
            // change.
            switch (seekBar.getId()) {
                case R.id.sk_border:
                    CollageMakerActivity.this.puzzleView.setPiecePadding((float) i);
                    break;
                case R.id.sk_border_radius:
                    seekBar.getMax();
                    CollageMakerActivity.this.puzzleView.setPieceRadian((float) i);
                    break;
                default:
                    break;
            }
            CollageMakerActivity.this.puzzleView.invalidate();
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Puts every piece back to the applied half of its pair and resets the filter list to position
     * 0 with the intensity bar hidden.
     */
    public final void restoreFilteredPieces() {
        for (int i = 0; i < this.pieceFilterPairs.size(); i++) {
            Bitmap bitmap = ((BitmapDrawable) ((PieceFilterPair) this.pieceFilterPairs.get(i)).applied).getBitmap();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            bitmapDrawable.setAntiAlias(true);
            bitmapDrawable.setFilterBitmap(true);
            ((PuzzlePiece) this.puzzleView.getPuzzlePieces().get(i)).setDrawable(bitmapDrawable);
        }
        this.puzzleView.invalidate();
        this.filterSeekBar.setVisibility(View.GONE);
        this.filterAdapter.notifyDataSetChanged();
        this.filterAdapter.updateSelection(0, true);
        this.filterRecycler.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public final void onCropped(Bitmap bitmap) {
        // Same replacement steps as request 20 in onActivityResult, but it finishes with
        // onBackPressed instead of closePieceTools and leaves the previous handling piece as it
        // is. A null bitmap only shows a Toast.
        if (bitmap != null) {
            if ((this.filterMode ? this.selectedFilterConfig : this.lastFilterConfig) == null) {
                new BitmapDrawable(getResources(), bitmap);
                setLoadingVisible(false);
                int pieceIndexOf = pieceIndexOf(this.puzzleView.handlingPiece);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                ((PuzzlePiece) this.puzzleView.getPuzzlePieces().get(pieceIndexOf)).setDrawable(bitmapDrawable);
                this.pieceFilterPairs.set(pieceIndexOf, new PieceFilterPair(bitmapDrawable, bitmapDrawable));
                this.puzzleView.getPuzzlePieces();
                this.puzzleView.updateHandlingBitmap(bitmap);
                this.puzzleView.setHandlingPiece(null);
                this.puzzleView.invalidate();
                onBackPressed();
            } else {
                BitmapDrawable bitmapDrawable2 = new BitmapDrawable(getResources(), bitmap);
                Bitmap filtered;
                if (!this.filterMode) {
                    filtered = applyFilter(bitmap, this.lastFilterConfig);
                } else {
                    filtered = applyFilter(bitmap, this.selectedFilterConfig);
                }
                setLoadingVisible(false);
                int pieceIndexOf2 = pieceIndexOf(this.puzzleView.handlingPiece);
                BitmapDrawable filteredDrawable = new BitmapDrawable(getResources(), filtered);
                ((PuzzlePiece) this.puzzleView.getPuzzlePieces().get(pieceIndexOf2)).setDrawable(filteredDrawable);
                this.pieceFilterPairs.set(pieceIndexOf2, new PieceFilterPair(filteredDrawable, bitmapDrawable2));
                this.puzzleView.getPuzzlePieces();
                this.puzzleView.updateHandlingBitmap(filtered);
                this.puzzleView.setHandlingPiece(null);
                this.puzzleView.invalidate();
                onBackPressed();
            }
        } else {
            Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares by identity, not equals. Returns -1 when the piece is null or not in the view's
     * list.
     */
    public final int pieceIndexOf(PuzzlePiece puzzlePiece) {
        for (int i = 0; i < this.puzzleView.getPuzzlePieces().size(); i++) {
            if (this.puzzleView.getPuzzlePieces().get(i) == puzzlePiece) {
                return i;
            }
        }
        return -1;
    }

    public final void showExitDialog() {
        // The flag stays set until the dialog's cancel button clears it, so repeated calls do nothing.
        if (this.filterDialogShown) {
            return;
        }
        // Sets AppOpenManager.allowShow to false before the dialog shows. The ad card is hidden
        // under the same PrefsHelper.getState() condition that hides the banner.
        AppOpenManager.allowShow = false;
        this.filterDialogShown = true;
        CardView cardView = this.exitDialog.findViewById(R.id.adCardView);
        if (cardView != null && PrefsHelper.getState()) {
            cardView.setVisibility(View.GONE);
        }
        this.exitDialog.show();
    }

    @Override
    public final void onFilterAction(int i) {
    }

    @Override
    public final void onBackPressed() {
        if (this.currentToolType == null) {
            showExitDialog();
            return;
        }
        // Any exception thrown in a branch is caught and dropped, so the back press then does
        // nothing further.
        try {
            // branches are keyed by the ToolType ordinal
            switch (this.currentToolType.ordinal()) {
                // The ordinal values come from ToolType's declaration order, so reordering its
                // constants changes which branch a tool reaches. Ordinal 0 only clears the tool
                // type.
                case 0:
                    this.currentToolType = null;
                    return;
                // Closes the blur panel and restores the saved background by its flags. The blur
                // bar stays visible only for an image background.
                case 5:
                    this.toolsRecycler.setVisibility(View.VISIBLE);
                    slideUp(this.toolsRecycler);
                    slideDown(this.blurContainer);
                    this.puzzleView.setPiecesEnabled(true);
                    this.puzzleView.setTouchEnable(true);
                    if (this.backgroundState.isColor) {
                        this.puzzleView.setBackgroundResourceMode(0);
                        this.puzzleView.setBackgroundColor(this.backgroundState.colorOrResId);
                        this.blurSeekbarContainer.setVisibility(View.GONE);
                    } else if (this.backgroundState.isImageBacked) {
                        this.puzzleView.setBackgroundResourceMode(2);
                        this.puzzleView.setBackground(this.backgroundState.drawable);
                        this.blurSeekbarContainer.setVisibility(View.VISIBLE);
                    } else if (this.backgroundState.isPlainFill) {
                        this.puzzleView.setBackgroundResourceMode(3);
                        this.puzzleView.setBackground(this.backgroundState.drawable);
                        this.blurSeekbarContainer.setVisibility(View.GONE);
                    } else {
                        this.puzzleView.setBackgroundResourceMode(1);
                        Drawable drawable = this.backgroundState.drawable;
                        if (drawable != null) {
                            this.puzzleView.setBackground(drawable);
                        } else {
                            this.puzzleView.setBackgroundResource(this.backgroundState.colorOrResId);
                        }
                        this.blurSeekbarContainer.setVisibility(View.GONE);
                    }
                    showSaveControl();
                    resetToolsConstraints();
                    this.currentToolType = null;
                    return;
                // Closes the piece controls. If the filter panel is still open it is closed too,
                // pieces return to their applied drawables and filterMode is switched off.
                case 87:
                    this.selectImageSwap.setVisibility(View.GONE);
                    slideDown(this.pieceControlLayout);
                    this.pieceControlLayout.setVisibility(View.GONE);
                    this.toolsRecycler.setVisibility(View.VISIBLE);
                    slideUp(this.toolsRecycler);
                    showSaveControl();
                    if (this.filterLayout.getVisibility() == 0) {
                        slideDown(this.filterLayout);
                        this.filterLayout.setVisibility(View.GONE);
                        restoreFilteredPieces();
                        this.filterMode = false;
                    }
                    this.currentToolType = null;
                    this.puzzleView.setHandlingPiece(null);
                    this.puzzleView.setPreviousHandlingPiece(null);
                    this.puzzleView.invalidate();
                    this.pieceToolsRecycler.smoothScrollToPosition(0);
                    this.currentToolType = null;
                    return;
                // Goes back one sticker step at a time. With no stickers the handle is cleared.
                // With the list and add button both hidden, touch returns to pieces. Otherwise
                // unsaved stickers are rolled back while the list is closed. An open list slides
                // away and shows the add button; a closed one closes the whole sticker panel.
                case 19:
                    if (this.puzzleView.getStickers().size() <= 0) {
                        this.puzzleView.setHandlingSticker(null);
                    } else if (this.addStickerButton.getVisibility() == 8 && this.stickerListWrapper.getVisibility() == 8) {
                        this.addStickerButton.setVisibility(View.GONE);
                        this.puzzleView.setHandlingSticker(null);
                        this.puzzleView.setPiecesEnabled(true);
                        this.puzzleView.setTouchEnable(true);
                    } else {
                        if (!this.puzzleView.getStickers().isEmpty()) {
                            if (this.stickersSnapshot.size() != this.puzzleView.getStickers().size() && this.stickerListWrapper.getVisibility() != 0) {
                                this.puzzleView.setHandlingSticker(null);
                                int size = this.puzzleView.getStickers().size() - 1;
                                int size2 = this.stickersSnapshot.size();
                                if (size2 == 0) {
                                    this.puzzleView.removeAllStickers();
                                } else {
                                    this.puzzleView.stickerList.subList(size2, size + 1).clear();
                                }
                            } else if (this.stickersSnapshot.size() != this.puzzleView.getStickers().size()) {
                                this.stickerListWrapper.getVisibility();
                            }
                            this.puzzleView.setHandlingSticker(null);
                        }
                        this.addStickerButton.setVisibility(View.VISIBLE);
                    }
                    if (this.stickerListWrapper.getVisibility() != 0) {
                        slideUp(this.stickerListWrapper);
                        slideDown(this.stickerLayout);
                        this.toolsRecycler.setVisibility(View.VISIBLE);
                        slideUp(this.toolsRecycler);
                        this.stickerControl.setVisibility(View.GONE);
                        this.puzzleView.setTouchEnable(true);
                        showSaveControl();
                        this.currentToolType = null;
                    } else {
                        slideDown(this.stickerListWrapper);
                        this.addStickerButton.setVisibility(View.VISIBLE);
                    }
                    return;
                // Closes the filter panel without saving: every piece returns to its applied
                // drawable.
                case 12:
                    this.toolsRecycler.setVisibility(View.VISIBLE);
                    slideUp(this.toolsRecycler);
                    slideDown(this.filterLayout);
                    this.filterLayout.setVisibility(View.GONE);
                    for (int i = 0; i < this.pieceFilterPairs.size(); i++) {
                        ((PuzzlePiece) this.puzzleView.getPuzzlePieces().get(i)).setDrawable(((PieceFilterPair) this.pieceFilterPairs.get(i)).applied);
                    }
                    this.puzzleView.invalidate();
                    showSaveControl();
                    this.puzzleView.setPiecesEnabled(true);
                    this.puzzleView.setTouchEnable(true);
                    this.currentToolType = null;
                    return;
                // Closes the text panel, first removing text stickers added since the last save,
                // using the same index rule as the sticker close button.
                case 11:
                    if (!this.puzzleView.getStickers().isEmpty()) {
                        if (this.stickersSnapshot.size() != this.puzzleView.getStickers().size()) {
                            this.puzzleView.setHandlingSticker(null);
                            int size3 = this.puzzleView.getStickers().size() - 1;
                            int size4 = this.stickersSnapshot.size();
                            if (size4 == 0) {
                                this.puzzleView.removeAllStickers();
                            } else {
                                this.puzzleView.stickerList.subList(size4, size3 + 1).clear();
                            }
                        }
                        this.puzzleView.setHandlingSticker(null);
                    }
                    this.textLayout.setVisibility(View.GONE);
                    this.puzzleView.setHandlingSticker(null);
                    this.toolsRecycler.setVisibility(View.VISIBLE);
                    slideUp(this.toolsRecycler);
                    this.textControl.setVisibility(View.GONE);
                    showSaveControl();
                    this.puzzleView.setPiecesEnabled(true);
                    this.currentToolType = null;
                    this.puzzleView.setTouchEnable(true);
                    return;
                // Closes the background panel and restores the saved background; this branch
                // checks color and image only, leaving all other states to mode 1.
                case 83:
                    this.toolsRecycler.setVisibility(View.VISIBLE);
                    slideUp(this.toolsRecycler);
                    slideDown(this.changeBackgroundLayout);
                    this.puzzleView.setPiecesEnabled(true);
                    this.puzzleView.setTouchEnable(true);
                    if (this.backgroundState.isColor) {
                        this.puzzleView.setBackgroundResourceMode(0);
                        this.puzzleView.setBackgroundColor(this.backgroundState.colorOrResId);
                    } else if (this.backgroundState.isImageBacked) {
                        this.puzzleView.setBackgroundResourceMode(2);
                        this.puzzleView.setBackground(this.backgroundState.drawable);
                    } else {
                        this.puzzleView.setBackgroundResourceMode(1);
                        Drawable drawable2 = this.backgroundState.drawable;
                        if (drawable2 != null) {
                            this.puzzleView.setBackground(drawable2);
                        } else {
                            this.puzzleView.setBackgroundResource(this.backgroundState.colorOrResId);
                        }
                    }
                    showSaveControl();
                    resetToolsConstraints();
                    this.currentToolType = null;
                    this.hideColorContainer.setVisibility(View.GONE);
                    return;
                // Closes the layout panel and keeps whatever layout is now on the view.
                case 81:
                    slideDown(this.changeLayoutLayout);
                    this.toolsRecycler.setVisibility(View.VISIBLE);
                    slideUp(this.toolsRecycler);
                    showSaveControl();
                    resetToolsConstraints();
                    this.puzzleView.setTouchEnable(true);
                    this.puzzleView.setPiecesEnabled(true);
                    this.currentToolType = null;
                    return;
                // Closes the layout panel for these two tools and puts back the saved padding,
                // radian and ratio. onRatioSelected resizes the view to that ratio.
                case 22:
                case 82:
                    slideDown(this.changeLayoutLayout);
                    this.toolsRecycler.setVisibility(View.VISIBLE);
                    slideUp(this.toolsRecycler);
                    showSaveControl();
                    resetToolsConstraints();
                    this.puzzleView.setPiecePadding(this.savedPiecePadding);
                    this.puzzleView.setPieceRadian(this.savedPieceRadian);
                    this.currentToolType = null;
                    getWindowManager().getDefaultDisplay().getSize(new Point());
                    onRatioSelected(this.savedAspectRatio);
                    this.puzzleView.setAspectRatio(this.savedAspectRatio);
                    this.puzzleView.setPiecesEnabled(true);
                    this.puzzleView.setTouchEnable(true);
                    return;
                default:
                    super.onBackPressed();
                    return;
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Releases the view and resets its layout. Any exception here is ignored, so teardown
            // continues.
            PuzzleView view = this.puzzleView;
            view.release();
            PuzzleLayout puzzleLayout = view.puzzleLayout;
            if (puzzleLayout != null) {
                puzzleLayout.reset();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Detaches the keyboard height provider while the screen is paused. onResume starts it
        // again, so the two calls must stay paired.
        KeyboardHeightProvider provider = this.keyboardHeightProvider;
        vh.a_2.b.a("onPause", new Object[0]);
        provider.parentView.getViewTreeObserver().removeOnGlobalLayoutListener(new KeyboardLayoutListener(provider));
        provider.dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.keyboardHeightProvider.start();
    }

    /**
     * The view becomes GONE as soon as the animation starts, not when it ends. The translation
     * starts at the view's current height.
     */
    public void slideDown(View view) {
        ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, (float) view.getHeight()}).start();
        view.setVisibility(View.GONE);
    }

    /**
     * The view becomes VISIBLE at once and moves up from its own height to 0. A view of height 0
     * shows no movement.
     */
    public void slideUp(View view) {
        ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) view.getHeight(), 0.0f}).start();
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFilterSelected(int i, String str, String str2) {
        // While PrefsHelper.getState() is false, filter indices listed in idsF open the billing
        // screen with request code 13337 and apply no filter.
        if (!PrefsHelper.getState() && PrefsHelper.idsF.contains(i)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            String str5 = (String) this.filterThumbnails.get(i);
            this.filterSeekBar.setProgress(100);
            Bitmap d = BitmapUtils.loadAssetBitmap(this, "filter/" + str5);
            // A named filter with no local asset is downloaded first, under the loading overlay.
            // CollageMakerLoadCallback receives the index and config to continue with. An empty
            // name (position 0 in the list) skips this step.
            if (!str5.equalsIgnoreCase("") && d == null) {
                setLoadingVisible(true);
                new AssetDownloadTask(getApplicationContext(), "filter", str5, new CollageMakerLoadCallback(this, i, str))
                        .execute(new String[]{RecyclerUtils.concat("https://cdn.photoapp.example/assets/filter/", str5)});
            } else {
                // Position 0 hides the intensity bar and any other position shows it. The bar is
                // reset to 100 beforehand, so every new filter starts at full strength.
                if (i == 0) {
                    this.filterSeekBar.setVisibility(View.GONE);
                } else {
                    this.filterSeekBar.setVisibility(View.VISIBLE);
                }
                // Outside filterMode the config is applied to every piece in the background. In
                // filterMode only the selected piece is filtered, from its original, on the main
                // thread.
                if (!this.filterMode) {
                    this.pendingFilterConfig = str;
                    new FilterApplyTask().execute(new String[]{this.pendingFilterConfig});
                } else {
                    this.selectedFilterConfig = str;
                    int index = pieceIndexOf(this.selectedPiece);
                    applyFilter(((BitmapDrawable) ((PieceFilterPair) this.pieceFilterPairs.get(index)).original).getBitmap(), this.selectedFilterConfig);
                }
                this.filterAdapter.updateSelection(i, true);
                this.filterAdapter.notifyDataSetChanged();
            }
        }
    }

}
