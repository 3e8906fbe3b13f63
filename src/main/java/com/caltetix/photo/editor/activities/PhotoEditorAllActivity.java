/*
 * Hosts a template photo editor: it downloads a frame image, shows a picked photo beneath it, and
 * lets the user add stickers and text, apply filter and adjustment effects, and save the composed
 * view as a JPEG. onCreate sets the theme, ads and exit dialog and starts LoadEditorTask, whose
 * onPostExecute binds nearly every view field, so the tool handlers depend on that task having
 * finished. The photo moves through static bitmaps: sourceBitmap is the picked image,
 * currentBitmap the committed result, and filteredBitmap the preview that a save button copies
 * into currentBitmap. currentTool lets only one tool be open at a time; onEditToolSelected sets
 * it, and back, close and save actions reset it to NONE. Filter and adjust previews run through
 * the native image handler while holding a shared GL lock.
 */
package com.caltetix.photo.editor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.inapp.RecyclerUtils;

import app.dialog.PrefsHelper;
import app.editor.adapter.AdjustAdapter;
import app.editor.adapter.EditToolsAdapter;
import app.editor.adapter.FilterAdapter;
import app.editor.adapter.StickerAdapter;
import app.editor.adapter.StickerPagerAdapter;
import app.editor.fragments.SaveFragment;
import app.assets.FilterLoader;
import app.assets.StickerLoader;
import app.listeners.ActivityClickListener;
import app.listeners.BillingOpenClickListener;
import app.listeners.CloseDialogClickListener;
import app.listeners.DirectoryFilter;
import app.listeners.DownloadResultListener;
import app.listeners.AdjustAllDegreeListener;
import app.listeners.EditorSeekBarListener;
import app.listeners.MainMenuClickListener;
import app.listeners.MultiCallback;
import app.listeners.NavigationClickListener2;
import app.listeners.PagePositionListener;
import app.listeners.PermissionResultActivity;
import app.listeners.PhotoEditorTemplateClickListener;
import app.listeners.PhotoEditorTouchListener;
import app.listeners.PremiumSheetClickListener;
import app.listeners.StickerEventListener;
import app.listeners.StickerOpacitySeekBarListener;
import app.listeners.ToolbarClickListener;

import app.sticker.ControlledSticker;
import app.sticker.DrawableSticker;

import ads.AdManager;
import ads.BitmapUtils;
import ads.ImageSaver;
import ads.LoadingDialog;
import ads.LocaleManager;

import asset.download.AssetDownloadTask;
import asset.download.RemoteRequestTask;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.adapters.RecyclerTabLayout;
import com.caltetix.photo.editor.adapters.StickerTabAdapter;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.caltetix.photo.editor.utils.DegreeSeekBar;
import com.caltetix.photo.editor.views.RectangularLayout;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import imaging.ImageDecoder;
import imaging.StickerSources;
import utils.StorageUtils;
import theme.ThemeSettings;
import gl.GlContextLock;
import app.resources.ColorResources;
import callbacks.FilterActionListener;
import callbacks.FilterSelectListener;
import touch.ImageTouchListener;
import app.editor.callbacks.StickerActionListener;
import editor.EditorController;
import editor.EditorListener;
import text.TextSticker;
import text.ShadowPresets;
import callbacks.AdjustListener;
import tools.ToolType;
import flipping.FlipHandler;
import deleting.DeleteHandler;
import scaling.ScaleRotateHandler;
import textedit.EditHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Template editor.
 * <p>
 * Manages photo editing pipeline: template frame, text/sticker overlays, filters, adjustments.
 */
public class PhotoEditorAllActivity extends PermissionResultActivity implements AdjustListener, EditToolsAdapter.EditToolListener, StickerAdapter.OnStickerSelectedListener, FilterSelectListener, FilterActionListener, StickerActionListener, SaveFragment.SaveCallback, EditorListener {
    /**
     * Picked photo as decoded; applySourceImage scales it down before it is shown or edited. Being
     * static, it outlives this activity instance.
     */
    public static Bitmap sourceBitmap;
    /**
     * Committed photo that filter and adjust previews start from; it is replaced by filteredBitmap
     * only when the user taps the filter or adjust save button.
     */
    public static Bitmap currentBitmap;
    /**
     * Latest preview output; it starts as the same bitmap as currentBitmap and is rewritten by
     * each applyFilter or applyPreviewFilter call.
     */
    public static Bitmap filteredBitmap;
    /**
     * Template frame decoded by LoadEditorTask and drawn over the photo by frameView.
     */
    public static Bitmap frameBitmap;
    /**
     * Built with this activity as its listener, so tool taps arrive in onEditToolSelected.
     */
    public final EditToolsAdapter toolsAdapter = new EditToolsAdapter(this);
    public ConstraintLayout filterLayout, adjustLayout, saveControlLayout, stickerLayout;
    public RecyclerView filterRecycler, toolsRecycler;
    public AdjustAdapter adjustAdapter;
    /**
     * Created in LoadEditorTask; SaveAndShareTask asks it for the paint bitmap, and the filter and
     * adjust back paths clear its filter effect.
     */
    public EditorController paintHistory;
    public ViewPager stickerViewPager;
    public String assetsPath;
    public PhotoEditorView photoEditorView;
    public RecyclerView adjustRecycler;
    public SeekBar filterSeekBar, stickerAlphaSeekBar;
    public DegreeSeekBar adjustSeekBar;
    public RelativeLayout saveTextLayout, textLayout, saveStickerLayout;
    public ImageView compareFilterView, compareAdjustView;
    public RecyclerTabLayout tabLayout;
    public LinearLayout stickerListLayout;
    public ImageView addStickerView, frameView, coverView, watermarkView;
    public StickerPagerAdapter stickerPagerAdapter;
    /**
     * Request code for the gallery pick started by the GALLERY tool; onActivityResult compares
     * against this field rather than a literal.
     */
    public int pickImageRequestCode = 20;
    public AdView adView;
    public LoadingDialog loadingDialog;
    public TextView saveTextView;
    /**
     * Config string of the last selected filter; applyFilter reads this field instead of taking a
     * parameter.
     */
    public String filterConfig;
    /**
     * Filter strength in percent; applyFilter divides it by 100, so 100 gives 1.0 and 50 gives
     * 0.5.
     */
    public int filterIntensity;
    public Dialog exitDialog;
    /**
     * Set when the exit dialog is shown, so later back presses do not show it again; nothing in
     * this class clears it.
     */
    public boolean exitDialogShown = false;
    public FilterAdapter filterAdapter;
    public Animation slideDownAnimation, slideUpAnimation;
    /**
     * Image source restored on photoEditorView when SaveAndShareTask finishes.
     */
    public Bitmap previewBitmap;
    /**
     * Tool currently open. onEditToolSelected refuses a new tool while this is not NONE, so every
     * path that closes a panel must reset it.
     */
    public ToolType currentTool = ToolType.NONE;
    /**
     * Template code from the launching intent, sent with the remote request at the end of
     * onCreate.
     */
    public String templateCode;
    /**
     * Filter asset names, shared by reference with filterAdapter. LoadFiltersTask fills the list,
     * the FILTER back path clears it, and onFilterSelected indexes it by adapter position.
     */
    public ArrayList filterNames = new ArrayList();
    public boolean filterLoaded = false;

    /**
     * Called by the native filter library when a filter config refers to an image by name. It
     * reads from assetsPath, which onCreate sets before registering this callback.
     */
    public CGENativeLibrary.LoadImageCallback imageLoadCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            try {
                // Names are resolved relative to the external-files assets directory; a missing or
                // unreadable file raises IOException, and null is returned to the native side.
                String fullPath = assetsPath + "/" + name;
                FileInputStream in = new FileInputStream(fullPath);
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            // Recycles the bitmap once the native library reports it loaded, so decoded source
            // images are not kept in memory.
            bmp.recycle();
        }
    };
    /**
     * One touch listener shared by the filter and adjust compare views, attached in
     * LoadEditorTask.
     */
    public PhotoEditorTouchListener compareTouchListener = new PhotoEditorTouchListener(this);

    /**
     * On photo premium item selected.
     *
     * @param i the item position
     */
    @Override
    public final void onFilterAction(int i) {
        // For non-premium users, a position listed in PrefsHelper.idsF opens BillingActivity with
        // request code 13337, which onActivityResult handles. Other positions do nothing here.
        if (!PrefsHelper.getState() && PrefsHelper.idsF.contains(i)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        }
    }

    /**
     * On editor tool selected.
     *
     * @param toolType the type
     */
    @Override
    public final void onEditToolSelected(ToolType toolType) {
        // HSL does not block other tools: switching from HSL to any other tool first clears the
        // gate.
        if (currentTool == ToolType.HSL && toolType != ToolType.HSL) {
            currentTool = ToolType.NONE;
        }

        // Any other open tool blocks the new selection until back, close or save resets
        // currentTool to NONE.
        if (currentTool != ToolType.NONE) {
            return;
        }

        currentTool = toolType;
        switch (toolType) {
            case SAVE:
                // Renders the whole editor view, frame and stickers included, at its on-screen
                // size into a new ARGB bitmap for SaveFragment.
                final Bitmap bp = Bitmap.createBitmap(photoEditorView.getWidth(), photoEditorView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bp);
                photoEditorView.draw(canvas);
                SaveFragment.saveBitmap(this, this, bp);
                // SAVE has no panel to close, so the gate is reopened after one second;
                // onImageSaved also resets it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentTool = ToolType.NONE;
                    }
                }, 1000);
                break;
            case GALLERY:
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("tool", "activity_result");
                // The gallery opens behind an interstitial, and the picked path comes back to
                // onActivityResult under pickImageRequestCode.
                AdManager.showInterstitialForResult(this, intent, pickImageRequestCode);
                break;
            case TEXT:
                saveControlLayout.setVisibility(View.GONE);
                photoEditorView.setLocked(false);
                // Request code 567 makes onActivityResult add the returned text as a new sticker.
                startActivityForResult(new Intent(this, TextEditorActivity.class), 567);
                slideDown(toolsRecycler);
                slideUp(saveTextLayout);
                textLayout.setVisibility(View.VISIBLE);
                break;
            case FILTER:
                saveControlLayout.setVisibility(View.GONE);
                // The filter panel is shown only in LoadFiltersTask.onPostExecute, after the
                // filter names have loaded.
                new LoadFiltersTask().execute();
                break;
            case ADJUST:
                saveControlLayout.setVisibility(View.GONE);
                compareAdjustView.setVisibility(View.GONE);
                // Each opening builds a new adapter rather than reusing the previous session's
                // values. The seek bar is zeroed to match, and the adapter's combined command is
                // previewed once.
                adjustAdapter = new AdjustAdapter(this, this);
                adjustRecycler.setAdapter(adjustAdapter);
                adjustSeekBar.setCurrentDegrees(0);
                applyPreviewFilter(adjustAdapter.buildCommand());
                slideUp(adjustLayout);
                slideDown(toolsRecycler);
                break;
            case STICKER:
                stickerLayout.setVisibility(View.VISIBLE);
                stickerListLayout.setVisibility(View.VISIBLE);
                saveControlLayout.setVisibility(View.GONE);
                photoEditorView.setLocked(false);
                slideDown(toolsRecycler);
                slideUp(stickerLayout);
                slideUp(saveStickerLayout);
                break;
        }
    }

    /**
     * On filter selected.
     *
     * @param position the filter position
     * @param cmd      the filter config
     * @param name     the name
     */
    @Override
    public final void onFilterSelected(int position, String cmd, String name) {
        // Same premium gate as onFilterAction. For allowed positions, the filter applies only when
        // names are loaded and currentBitmap has a non-zero width and height.
        if (!PrefsHelper.getState() && PrefsHelper.idsF.contains(position)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else if (filterNames.size() > 0) {
            if (currentBitmap != null && currentBitmap.getWidth() > 0 && currentBitmap.getHeight() > 0) {
                // The position indexes filterNames directly, so adapter positions and this list
                // must stay in the same order.
                String codeF = (String) filterNames.get(position);
                Bitmap bitmapF = BitmapUtils.loadAssetBitmap(this, "filter/" + codeF);
                // A non-empty name for which loadAssetBitmap finds nothing is downloaded first,
                // with DownloadResultListener carrying the position and cmd. An empty name, or one
                // whose bitmap is found, goes straight to applying the filter.
                if (!codeF.equalsIgnoreCase("") && bitmapF == null) {
                    loadingDialog.show();
                    String url = RecyclerUtils.concat("https://cdn.photo-assets.example/assets/filter/", codeF);
                    new AssetDownloadTask(getApplicationContext(), "filter", codeF, new DownloadResultListener(PhotoEditorAllActivity.this, position, cmd))
                            .execute(url);
                } else {
                    // Position 0 hides the intensity bar; every other position shows it, reset to
                    // 100.
                    if (position == 0) {
                        filterSeekBar.setVisibility(View.GONE);
                    } else {
                        filterSeekBar.setVisibility(View.VISIBLE);
                    }
                    filterSeekBar.setProgress(100);
                    // Must be set before applyFilter, which reads the field.
                    this.filterConfig = cmd;
                    applyFilter();
                    filterAdapter.updateSelection(position, true);
                    filterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * On activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 13337 comes from the billing screen. A successful result hides the banner
        // and remove-ads button and refreshes both adapters; any result for this code stops
        // processing here.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                if (adView != null)
                    adView.setVisibility(View.GONE);
                filterAdapter.notifyDataSetChanged();
                stickerPagerAdapter.i();
                findViewById(R.id.remove_ads).setVisibility(View.GONE);
            }
            return;
        }
        // Request code 3 carries a "url" extra; if no data comes back, the activity finishes.
        if (requestCode == 3) {
            if (data != null) {
                currentTool = ToolType.NONE;
                String url = data.getStringExtra("url");
                String imageFilePath = url;
                if (StorageUtils.isValidPath(imageFilePath)) {
                    try {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        // Target size is the screen size minus fixed margins, 4 dp across and 109
                        // dp down, converted to pixels.
                        int screenWidth = displaymetrics.widthPixels
                                - ThemeSettings.dpToPx(PhotoEditorAllActivity.this, 4);
                        int screenHeight = displaymetrics.heightPixels
                                - ThemeSettings.dpToPx(PhotoEditorAllActivity.this, 109);
                        StorageUtils.prepareCache(PhotoEditorAllActivity.this);
                        StorageUtils.prepareCache(PhotoEditorAllActivity.this);
                        Bitmap bmp = ThemeSettings.loadScaledBitmap(PhotoEditorAllActivity.this,
                                null, screenWidth, screenHeight);
                        // An undecodable image finishes the activity, while an exception in this
                        // block only shows the toast and keeps the editor open.
                        if (bmp == null) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            sourceBitmap = bmp;
                            applySourceImage();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                finish();
            }
        }
        // Text editor results: 567 adds the returned text as a new sticker, and 568 replaces the
        // sticker currently being handled.
        if (requestCode == 567) {
            if (data != null && data.getSerializableExtra("stickerTextView") != null) {
                ShadowPresets stickerCore = (ShadowPresets) data.getSerializableExtra("stickerTextView");
                TextSticker text = new TextSticker(this, stickerCore);
                photoEditorView.addSticker(text);
            }
        } else if (requestCode == 568) {
            if (data != null && data.getSerializableExtra("stickerTextView") != null) {
                ShadowPresets stickerCore = (ShadowPresets) data.getSerializableExtra("stickerTextView");
                TextSticker text = new TextSticker(this, stickerCore);
                photoEditorView.replaceSticker(text);
            } else {
                // With no returned text, the handled sticker is made visible again.
                photoEditorView.getLastHandlingSticker().visible = true;
            }
        } else if (requestCode == pickImageRequestCode) {
            // Photo picked from the gallery. Decode failures, including a null data intent, are
            // printed and leave the current image in place.
            currentTool = ToolType.NONE;
            try {
                String imageFilePath = data.getStringExtra("url");
                if (imageFilePath != null) {
                    sourceBitmap = ImageDecoder.decode(StickerSources.of(3), imageFilePath, false);
                    applySourceImage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On back pressed.
     */
    @Override
    public final void onBackPressed() {
        // Back acts on the open tool; with NONE or any tool without a case, it shows the exit
        // dialog instead of leaving.
        if (currentTool == null) {
            return;
        }
        // Resets the displayed photo to the committed bitmap, discarding any preview that was not
        // saved.
        if (coverView != null) {
            coverView.setImageBitmap(currentBitmap);
        }
        try {
            switch (currentTool) {
                case STICKER:
                    // Three cases. With no stickers placed, the panel closes. With the add-sticker
                    // button visible, the placed stickers are discarded. Otherwise the stickers
                    // are kept and the add button is shown. The lines after the branches reset the
                    // gate and controls in all three cases.
                    if (photoEditorView.getStickers().size() <= 0) {
                        stickerListLayout.setVisibility(View.VISIBLE);
                        slideUp(toolsRecycler);
                        slideDown(stickerLayout);
                        addStickerView.setVisibility(View.GONE);
                        photoEditorView.setHandlingSticker(null);
                        photoEditorView.setLocked(true);
                        currentTool = ToolType.NONE;
                    } else if (addStickerView.getVisibility() == View.VISIBLE) {
                        photoEditorView.getStickers().clear();
                        addStickerView.setVisibility(View.GONE);
                        slideUp(toolsRecycler);
                        slideDown(stickerLayout);
                        photoEditorView.setHandlingSticker(null);
                        stickerListLayout.setVisibility(View.VISIBLE);
                        currentTool = ToolType.NONE;
                    } else {
                        stickerListLayout.setVisibility(View.GONE);
                        addStickerView.setVisibility(View.VISIBLE);
                        slideUp(toolsRecycler);
                        slideDown(stickerLayout);
                        photoEditorView.setHandlingSticker(null);
                        photoEditorView.setLocked(true);
                    }
                    stickerListLayout.setVisibility(View.VISIBLE);
                    currentTool = ToolType.NONE;
                    showSaveControls();
                    saveStickerLayout.setVisibility(View.GONE);
                    break;
                case ADJUST:
                    // Clearing the controller's effect, together with showing currentBitmap above,
                    // cancels the adjustment preview.
                    paintHistory.setFilterEffect("");
                    compareAdjustView.setVisibility(View.GONE);
                    slideDown(adjustLayout);
                    slideUp(toolsRecycler);
                    showSaveControls();
                    currentTool = ToolType.NONE;
                    break;
                case TEXT:
                    // Backing out of the text tool clears the whole sticker list, not only text
                    // stickers.
                    if (!photoEditorView.getStickers().isEmpty()) {
                        photoEditorView.getStickers().clear();
                        photoEditorView.setHandlingSticker(null);
                    }
                    slideDown(saveTextLayout);
                    textLayout.setVisibility(View.GONE);
                    photoEditorView.setHandlingSticker(null);
                    slideUp(toolsRecycler);
                    photoEditorView.setLocked(true);
                    showSaveControls();
                    currentTool = ToolType.NONE;
                    break;
                case FILTER:
                    slideDown(filterLayout);
                    slideUp(toolsRecycler);
                    showSaveControls();
                    // Clearing filterNames empties the adapter's shared list, so LoadFiltersTask
                    // reloads it the next time the tool opens; selection returns to position 0.
                    paintHistory.setFilterEffect("");
                    filterNames.clear();
                    if (filterRecycler.getAdapter() != null) {
                        filterRecycler.getAdapter().notifyDataSetChanged();
                    }
                    currentTool = ToolType.NONE;
                    compareFilterView.setVisibility(View.GONE);
                    filterSeekBar.setVisibility(View.GONE);
                    filterAdapter.updateSelection(0, true);
                    filterAdapter.notifyDataSetChanged();
                    break;
                default:
                    showExitDialog();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On click.
     *
     * @param v the clicked view
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveSticker:
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setLocked(true);
                saveStickerLayout.setVisibility(View.GONE);
                addStickerView.setVisibility(View.GONE);
                coverView.setImageBitmap(currentBitmap);
                slideDown(stickerListLayout);
                slideDown(stickerLayout);
                slideDown(saveStickerLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                currentTool = ToolType.NONE;
                break;
            case R.id.image_view_save_text:
                photoEditorView.setHandlingSticker(null);
                photoEditorView.setLocked(true);
                saveTextLayout.setVisibility(View.GONE);
                slideDown(textLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                currentTool = ToolType.NONE;
                break;
            case R.id.image_view_save_filter:
                // Commits the preview: currentBitmap now refers to filteredBitmap, so later
                // filters start from the filtered result.
                currentBitmap = filteredBitmap;
                slideDown(filterLayout);
                slideUp(toolsRecycler);
                filterSeekBar.setVisibility(View.GONE);
                compareFilterView.setVisibility(View.GONE);
                showSaveControls();
                filterAdapter.updateSelection(0, true);
                filterAdapter.notifyDataSetChanged();
                currentTool = ToolType.NONE;
                break;
            case R.id.image_view_save_adjust:
                currentBitmap = filteredBitmap;
                slideDown(adjustLayout);
                slideUp(toolsRecycler);
                showSaveControls();
                currentTool = ToolType.NONE;
                break;
            case R.id.imageViewPaintUndo:
                // The paint undo/redo pair goes through the EditorController; the other pair goes
                // through photoEditorView's own history.
                paintHistory.undo();
                break;
            case R.id.imageViewPaintRedo:
                paintHistory.redo();
                break;
            case R.id.imageViewUndo:
                photoEditorView.undo();
                break;
            case R.id.imageViewRedo:
                photoEditorView.redo();
                break;
            case R.id.imageViewClosePaint:
            case R.id.image_view_close_filter:
            case R.id.image_view_close_overlay:
            case R.id.image_view_close_text:
            case R.id.image_view_close_adjust:
            case R.id.closeSticker:
                // Close buttons reuse the back logic for the open tool, then force the gate back
                // to NONE.
                showSaveControls();
                onBackPressed();
                currentTool = ToolType.NONE;
                break;
        }
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is chosen from the saved dark-mode flag before super.onCreate and
        // setContentView, so the layout inflates with it. LoadEditorTask reads the same flag later
        // for tab and seek bar colours.
        SharedPreferences sp = getSharedPreferences("push", Context.MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = sp.getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) setTheme(R.style.ThemeApp);
        else setTheme(R.style.ThemeAppLight);
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_photo_editor_all);
        adView = findViewById(R.id.adView);
        // The banner is hidden for premium users or when the editor banner is turned off in
        // AdManager.
        if (PrefsHelper.getState() || !AdManager.editorBannerEnabled) {
            adView.setVisibility(View.GONE);
        } else {
            AdManager.loadBannerAd(this, adView, "edit");
        }

        // Analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs a screen-view event whose name replaces spaces with underscores, giving
        // SCREEN_VIEW_Template_Frames.
        Bundle params1 = new Bundle();
        params1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Template Frames");
        mFirebaseAnalytics.logEvent("SCREEN_VIEW_" + "Template Frames".replace(" ", "_"), params1);
        mFirebaseAnalytics.a();

        loadingDialog = new LoadingDialog(this);


        // Directory against which the image-load callback resolves filter image names; the
        // callback is registered with the native library on the next line.
        assetsPath = new File(getApplicationContext().getExternalFilesDir(null), "assets").getAbsolutePath();
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null);


        getIntent().getStringExtra("openFrom");
        templateCode = getIntent().getStringExtra("template_code");


        // Animations
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // template_url is the frame image address that LoadEditorTask downloads; the editor views
        // are bound only when that download finishes.
        String frameCode = getIntent().getStringExtra("template_url");


        new LoadEditorTask().execute(frameCode);

        // Exit dialog
        exitDialog = new Dialog(this, R.style.Theme_Dialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window_exit = exitDialog.getWindow();
        WindowManager.LayoutParams wlp_exit = window_exit.getAttributes();
        wlp_exit.gravity = Gravity.BOTTOM;
        wlp_exit.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp_exit.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window_exit.setAttributes(wlp_exit);
        exitDialog.setContentView(R.layout.dialog_exit);
        TextView noBtn = exitDialog.findViewById(R.id.textViewCancel);
        TextView yesBtn = exitDialog.findViewById(R.id.textViewDiscard);
        noBtn.setOnClickListener(new CloseDialogClickListener(this, 0));
        FrameLayout exitNativeAd = exitDialog.findViewById(R.id.flAdplaceholder);
        // The native ad is requested now, when the dialog is built, not when it is shown.
        AdManager.loadNativeAd(this, exitNativeAd, "edit_exit", false);
        yesBtn.setOnClickListener(new PhotoEditorTemplateClickListener(this, 0));


        // Applies the saved locale to this activity; attachBaseContext already applied it to the
        // base context.
        LocaleManager.applySavedLocale(this);
        try {
            // Sends the template code, an empty string and "edit" to the remote request; any
            // exception while starting it is ignored.
            new RemoteRequestTask().execute(templateCode, "", "edit");
        } catch (Exception ignored) {

        }

    }

    /**
     * Hides the view at once and plays the slide-out animation on it; the listener does nothing.
     * Every caller shares one Animation instance.
     */
    public void slideDown(View v) {
        v.setVisibility(View.GONE);
        v.startAnimation(slideDownAnimation);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Shows the view and plays a freshly loaded slide-up animation, so views slid up together each
     * get their own instance; the empty listener has no effect.
     */
    public void slideUp(View v) {
        v.setVisibility(View.VISIBLE);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        v.startAnimation(slideUpAnimation);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public final void onStickerSelected(Bitmap sticker, int assetIndex) {
        // Sticker indexes in PrefsHelper.idsN send non-premium users to billing. Otherwise the
        // bitmap is wrapped as a drawable sticker, the list slides away and the add button
        // appears. onBackPressed later uses that button's visibility to decide whether placed
        // stickers are discarded.
        if (!PrefsHelper.getState() && PrefsHelper.idsN.contains(assetIndex)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), sticker)));
            slideDown(stickerListLayout);
            addStickerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onImageSaved(Bitmap bitmap) {
        // Reopens the tool gate once SaveFragment reports the image saved.
        currentTool = ToolType.NONE;
    }

    public final void showSaveControls() {
        saveControlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStickerEdited(int stickerId) {

    }

    @Override
    public final void onStickerRotated(int stickerId) {

    }

    @Override
    public final void onStickerFlipped(int stickerId) {

    }

    @Override
    public final void onStickerScaled() {

    }

    @Override
    public final void onStickerDeleted() {

    }

    @Override
    public final void onAdjustChanged(AdjustAdapter.AdjustItem item) {
        // Maps the item's value from [min, max] onto the seek bar range [-50, 50]
        float mid = (item.minValue + item.maxValue) / 2f;
        // Worked example with min -100, max 100 and value 0: mid 0, anchor 2, valRemap 100, ch 50,
        // so the bar shows 0. Value 100 gives 50, and value -100 gives -50. The int cast truncates
        // ch before 50 is subtracted, so 49.9 becomes -1.
        float anchor = (item.maxValue - mid) / 50f;
        float valRemap = item.value - item.minValue;
        float ch = valRemap / anchor;
        adjustSeekBar.setCurrentDegrees((int) ch - 50);
    }

    public final void applySourceImage() {
        if (sourceBitmap != null) {
            // Scales the photo to fit within 1024 by 1024. currentBitmap and filteredBitmap then
            // refer to the same object until a preview writes a new filteredBitmap.
            Bitmap resized = BitmapUtils.scaleToFit(sourceBitmap, 1024, 1024);
            filteredBitmap = resized;
            currentBitmap = resized;
            // coverView and frameView are null-checked, but watermarkView is not, so this method
            // must run after LoadEditorTask.onPostExecute has bound the views.
            if (coverView != null) {
                coverView.setImageBitmap(resized);
            }
            if (frameView != null) {
                frameView.setImageBitmap(frameBitmap);
            }
            // The watermark shows only for non-premium users, and only when AdManager enables it.
            if (PrefsHelper.getState() || !AdManager.watermarkEnabled) {
                watermarkView.setVisibility(View.GONE);
            } else {
                watermarkView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showExitDialog() {
        if (exitDialogShown) return;
        // Clears AppOpenManager.isShowing before showing. Premium users see the dialog without its
        // ad card.
        AppOpenManager.isShowing = false;
        exitDialogShown = true;
        CardView adCardLayout = exitDialog.findViewById(R.id.adCardView);
        if (adCardLayout != null) {
            if (PrefsHelper.getState()) {
                adCardLayout.setVisibility(View.GONE);
            }
        }
        exitDialog.show();
    }

    public final void applyFilter() {
        // Holds the shared GL lock around the native handler so filter runs do not use the GL
        // context at the same time. A new handler is built for each call and released once its
        // result is taken.
        GlContextLock glLock = GlContextLock.getInstance();
        glLock.lock();
        CGEImageHandler imageHandler = new CGEImageHandler();
        imageHandler.initWithBitmap(currentBitmap);
        imageHandler.setFilterWithConfig(filterConfig);
        // filterIntensity 100 becomes 1.0f, and 40 becomes 0.4f.
        imageHandler.setFilterIntensity(filterIntensity / 100f);
        imageHandler.processFilters();
        // The result replaces filteredBitmap and is shown on coverView; currentBitmap is left
        // untouched until a save button commits it.
        filteredBitmap = imageHandler.getResultBitmap();
        imageHandler.release();
        coverView.setImageBitmap(filteredBitmap);
        glLock.unlock();
    }

    /**
     * Same pipeline as applyFilter, but it takes the config as a parameter, sets no intensity, and
     * skips a missing or zero-sized bitmap. The adjust tool uses it with the adapter's combined
     * command.
     */
    public final void applyPreviewFilter(String filterConfig) {
        if (currentBitmap != null && currentBitmap.getWidth() > 0 && currentBitmap.getHeight() > 0) {
            GlContextLock glLock = GlContextLock.getInstance();
            glLock.lock();
            CGEImageHandler imageHandler = new CGEImageHandler();
            imageHandler.initWithBitmap(currentBitmap);
            imageHandler.setFilterWithConfig(filterConfig);
            imageHandler.processFilters();
            filteredBitmap = imageHandler.getResultBitmap();
            imageHandler.release();
            coverView.setImageBitmap(filteredBitmap);
            glLock.unlock();
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with the saved locale so resources resolve in the chosen language
        // from the start.
        super.attachBaseContext(LocaleManager.applySavedLocale(base));
    }

    // Inner classes
    public final class SaveAndShareTask extends AsyncTask<Void, Void, String> {

        public static final int defaultCode = 0;

        @Override
        public final void onPreExecute() {
            // Makes the GL surface transparent while the view is captured; onPostExecute restores
            // alpha 1.
            photoEditorView.getGLSurfaceView().setAlpha(0);
        }

        @Override
        public final String doInBackground(Void... voids) {
            final Bitmap[] paintBitmap = new Bitmap[]{null};
            // Wait until the paint layer has delivered its bitmap
            while (paintBitmap[0] == null) {
                try {
                    // The outer loop retries saveAsBitmap if it throws. The inner loop polls every
                    // 100 ms until slot 0 of the array is filled, so this background thread blocks
                    // until the paint bitmap arrives.
                    paintHistory.saveAsBitmap(new MultiCallback(paintBitmap));
                    while (paintBitmap[0] == null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            String filePath = null;

            try {
                // Draws the view at its on-screen size. The file name is the current time in
                // yyyyMMdd_HHmmss form, formatted in the English locale so the digits are not
                // localized.
                Bitmap finalImage = Bitmap.createBitmap(photoEditorView.getWidth(), photoEditorView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(finalImage);
                photoEditorView.draw(canvas);
                String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                File file = ImageSaver.saveJpeg(PhotoEditorAllActivity.this, finalImage, fileName, null);
                // A null file from ImageSaver or an IOException leaves filePath null, which
                // onPostExecute reports as a failure.
                if (file != null) filePath = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return filePath;
        }

        @Override
        public final void onPostExecute(String result) {
            // Restores previewBitmap as the image source and drops every sticker before the share
            // screen opens.
            photoEditorView.setImageSource(previewBitmap);
            photoEditorView.getStickers().clear();
            photoEditorView.getGLSurfaceView().setAlpha(1);

            if (result == null) {
                Toast.makeText(getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent shareIntent = new Intent(PhotoEditorAllActivity.this, BabyShareActivity.class);
                shareIntent.putExtra("path", result);
                // The share screen receives the saved path under "path" and opens after an
                // interstitial.
                AdManager.showInterstitialThenStart(PhotoEditorAllActivity.this, "editor", shareIntent);
            }
        }
    }

    /**
     * Load editor task.
     */
    // Async task
    public final class LoadEditorTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public final void onPreExecute() {

        }

        @Override
        public final Bitmap doInBackground(String... url) {
            // Only the first argument is used: the frame URL, passed through ServerAddress.rewrite
            // before the stream is opened.
            String urll = url[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(app.network.ServerAddress.rewrite(urll)).openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Stored in the static frameBitmap, which applySourceImage shows in frameView.
            frameBitmap = result;

            saveTextView = findViewById(R.id.imageViewSaveFinal);

            // Looks up the "save" string by name. An id of 0 means no such resource exists, and
            // the label keeps its layout text.
            int strId = getResources().getIdentifier("save", "string", getPackageName());
            if (strId != 0) {
                String saveResult = getResources().getString(strId);
                saveTextView.setText(saveResult);
            }
            saveTextView.setOnClickListener(new ActivityClickListener(PhotoEditorAllActivity.this, 1));

            photoEditorView = findViewById(R.id.photo_editor_view);

            // Without a frame the editor cannot continue, so it finishes. Everything below binds
            // the views and helpers the tool handlers use.
            if (frameBitmap == null) {
                Toast.makeText(getApplicationContext(), "Please try again after some time!!", Toast.LENGTH_LONG).show();
                finish();
            } else {
                photoEditorView.setImageSource(frameBitmap);
                // The controller wraps photoEditorView and reports back through this activity as
                // its EditorListener; undo/redo and SaveAndShareTask use it.
                EditorController.Builder paintBuilder = new EditorController.Builder(PhotoEditorAllActivity.this, photoEditorView);
                paintHistory = new EditorController(paintBuilder);
                paintHistory.editorListener = PhotoEditorAllActivity.this;
                RectangularLayout layoutWrapperPhoto = findViewById(R.id.relative_layout_wrapper_photo);
                toolsRecycler = findViewById(R.id.recycler_view_tools);

                watermarkView = findViewById(R.id.ivWatermark);
                watermarkView.setVisibility(View.GONE);
                watermarkView.setOnClickListener(new PremiumSheetClickListener(PhotoEditorAllActivity.this));
                RecyclerUtils.setupRecycler(0, toolsRecycler);
                toolsRecycler.setAdapter(toolsAdapter);
                toolsRecycler.setHasFixedSize(true);
                Guideline guidelineTop = findViewById(R.id.guideline);
                Guideline guidelinePaint = findViewById(R.id.guidelinePaint);
                ConstraintLayout rootLayout = findViewById(R.id.constraint_layout_root_view);
                saveControlLayout = findViewById(R.id.constraint_save_control);

                frameView = findViewById(R.id.ivFrame);
                coverView = findViewById(R.id.ivCover);
                coverView.setOnTouchListener(new ImageTouchListener(PhotoEditorAllActivity.this, true));

                saveTextLayout = findViewById(R.id.relativeLayoutSaveText);
                textLayout = findViewById(R.id.relativeLayoutText);

                TextView addNewText = findViewById(R.id.addNewText);
                addNewText.setOnClickListener(new ToolbarClickListener(PhotoEditorAllActivity.this, 0));

                findViewById(R.id.image_view_exit).setOnClickListener(new NavigationClickListener2(PhotoEditorAllActivity.this, 1));

                if (PrefsHelper.getState()) {
                    findViewById(R.id.remove_ads).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.remove_ads).setVisibility(View.VISIBLE);
                    findViewById(R.id.remove_ads).setOnClickListener(new BillingOpenClickListener(PhotoEditorAllActivity.this));
                }


                compareFilterView = findViewById(R.id.image_view_compare_filter);
                compareFilterView.setOnTouchListener(compareTouchListener);
                compareFilterView.setVisibility(View.GONE);
                compareAdjustView = findViewById(R.id.image_view_compare_adjust);
                compareAdjustView.setOnTouchListener(compareTouchListener);
                compareAdjustView.setVisibility(View.GONE);


                adjustLayout = findViewById(R.id.constraint_layout_adjust);
                adjustRecycler = findViewById(R.id.recycler_view_adjust);

                filterLayout = findViewById(R.id.constraint_layout_filter);
                filterRecycler = findViewById(R.id.recycler_view_filter);
                // filterNames is passed by reference, so LoadFiltersTask fills the adapter's list.
                // filteredBitmap is passed as it stands at bind time, and LoadFiltersTask later
                // sets the adapter's sourceBitmap to a thumbnail.
                filterAdapter = new FilterAdapter(filterNames, PhotoEditorAllActivity.this, PhotoEditorAllActivity.this, PhotoEditorAllActivity.this, FilterLoader.loadFilters(getApplicationContext()), filteredBitmap);

                filterSeekBar = findViewById(R.id.seekbar_filter);
                filterSeekBar.setOnSeekBarChangeListener(new EditorSeekBarListener(PhotoEditorAllActivity.this));

                stickerLayout = findViewById(R.id.constraint_layout_sticker);
                stickerAlphaSeekBar = findViewById(R.id.seekbarStickerAlpha);
                stickerAlphaSeekBar.setVisibility(View.GONE);
                stickerAlphaSeekBar.setOnSeekBarChangeListener(new StickerOpacitySeekBarListener(PhotoEditorAllActivity.this));
                saveStickerLayout = findViewById(R.id.relativeLayoutSaveSticker);
                addStickerView = findViewById(R.id.imageViewAddSticker);
                addStickerView.setVisibility(View.GONE);
                addStickerView.setOnClickListener(new MainMenuClickListener(PhotoEditorAllActivity.this, 2));

                File stickersDir = new File(assetsPath + "/stickers");
                stickersDir.listFiles(new DirectoryFilter());
                ArrayList<StickerLoader.StickerItem> stickerItems = StickerLoader.readStickerCodes(PhotoEditorAllActivity.this);
                // An extra "Stickers" tab is appended only when StickerLoader lists user stickers.
                if (StickerLoader.listUserStickers().size() > 0) {
                    stickerItems.add(new StickerLoader.StickerItem("Stickers", null, null, false, false));
                }
                stickerViewPager = findViewById(R.id.sticker_viewpaper);
                stickerPagerAdapter = new StickerPagerAdapter(PhotoEditorAllActivity.this, stickerItems, PhotoEditorAllActivity.this);
                stickerViewPager.setAdapter(stickerPagerAdapter);
                StickerTabAdapter stickerTabAdapter = new StickerTabAdapter(stickerViewPager, getApplicationContext(), stickerItems);
                // Page position changes are passed to the tab adapter through
                // PagePositionListener.
                stickerViewPager.b(new PagePositionListener(stickerTabAdapter));
                tabLayout = findViewById(R.id.recycler_tab_layout);
                tabLayout.setUpWithAdapter(stickerTabAdapter);
                tabLayout.setPositionThreshold(0.5f);
                if (ThemeSettings.darkModeEnabled) {
                    tabLayout.setBackgroundColor(ColorResources.ColorResolver.getColor(PhotoEditorAllActivity.this, R.color.BackgroundColor));
                } else {
                    tabLayout.setBackgroundColor(ColorResources.ColorResolver.getColor(PhotoEditorAllActivity.this, R.color.BackgroundColorLight));
                }
                adjustSeekBar = findViewById(R.id.seekbarAdjust);
                adjustSeekBar.setCenterTextColor(getResources().getColor(R.color.mainColor));
                if (ThemeSettings.darkModeEnabled) {
                    adjustSeekBar.setTextColor(getResources().getColor(R.color.iconColor));
                    adjustSeekBar.setPointColor(getResources().getColor(R.color.iconColor));
                } else {
                    adjustSeekBar.setTextColor(getResources().getColor(R.color.iconColorLight));
                    adjustSeekBar.setPointColor(getResources().getColor(R.color.iconColorLight));
                }
                adjustSeekBar.refresh();
                adjustSeekBar.setScrollingListener(new AdjustAllDegreeListener(PhotoEditorAllActivity.this));

                stickerListLayout = findViewById(R.id.linear_layout_wrapper_sticker_list);


                final Drawable drawClose = ColorResources.DrawableResolver.loadDrawable(PhotoEditorAllActivity.this, R.drawable.ic_outline_close);
                // Five corner controls are built, each from a drawable, an int and a tag, with its
                // own handler: delete, scale, flip, edit and rotate. Scale and rotate both use
                // ScaleRotateHandler.
                ControlledSticker deleteSticker = new ControlledSticker(drawClose,
                        0, "DELETE");
                deleteSticker.listener = new DeleteHandler();
                final Drawable drawScale = ColorResources.DrawableResolver.loadDrawable(PhotoEditorAllActivity.this, R.drawable.ic_outline_scale);
                ControlledSticker scaleChange = new ControlledSticker(drawScale, 3, "SCALE");
                scaleChange.listener = new ScaleRotateHandler();
                final Drawable drawFlip = ColorResources.DrawableResolver.loadDrawable(PhotoEditorAllActivity.this, R.drawable.ic_outline_flip);
                ControlledSticker flipSticker = new ControlledSticker(drawFlip, 2, "FLIP");
                flipSticker.listener = new FlipHandler();
                final Drawable drawEdit = ColorResources.DrawableResolver.loadDrawable(PhotoEditorAllActivity.this, R.drawable.ic_outline_edit);
                ControlledSticker editSticker = new ControlledSticker(drawEdit, 1, "EDIT");
                editSticker.listener = new EditHandler();
                final Drawable drawRotate = ColorResources.DrawableResolver.loadDrawable(PhotoEditorAllActivity.this, R.drawable.ic_outline_rotate);
                ControlledSticker rotateSticker = new ControlledSticker(drawRotate, 1, "ROTATE");
                rotateSticker.listener = new ScaleRotateHandler();

                photoEditorView.setIcons(Arrays.asList(deleteSticker, scaleChange, flipSticker, editSticker, rotateSticker));

                photoEditorView.setBackgroundColor(Color.BLACK);
                // Starts unlocked; closing the sticker or text tool calls setLocked(true).
                photoEditorView.setLocked(false);
                photoEditorView.refreshView();
                photoEditorView.onStickerOperationListener = new StickerEventListener(PhotoEditorAllActivity.this);
                // Shows a photo only if sourceBitmap is already set; otherwise the frame appears
                // alone until a photo comes back through onActivityResult.
                applySourceImage();
            }
        }

    }

    /**
     * The type Save image task.
     */
    // Async task
    public final class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        public final void onPreExecute() {

        }

        /**
         * Same capture and save as SaveAndShareTask, but without waiting for the paint layer or
         * hiding the GL surface.
         */
        @Override
        public final String doInBackground(Void... voids) {

            String filePath = null;

            try {
                Bitmap finalImage = Bitmap.createBitmap(photoEditorView.getWidth(), photoEditorView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(finalImage);
                photoEditorView.draw(canvas);
                String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                File file = ImageSaver.saveJpeg(PhotoEditorAllActivity.this, finalImage, fileName, null);
                if (file != null) filePath = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return filePath;
        }

        @Override
        public final void onPostExecute(String result) {

            // A null path means the save failed; otherwise the share screen opens after an
            // interstitial.
            if (result == null) {
                Toast.makeText(getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent shareIntent = new Intent(PhotoEditorAllActivity.this, BabyShareActivity.class);
                shareIntent.putExtra("path", result);
                AdManager.showInterstitialThenStart(PhotoEditorAllActivity.this, "editor", shareIntent);
            }
        }
    }

    /**
     * The type Load filter task.
     */
    public final class LoadFiltersTask extends AsyncTask<Void, Void, Void> {

        private final ArrayList loadedNames = new ArrayList();

        @Override
        public final void onPreExecute() {

        }

        @Override
        public final Void doInBackground(Void... v) {
            // The names are read off the main thread into a separate list. They are copied into
            // the list the adapter holds in onPostExecute, on the main thread.
            ThumbnailUtils.extractThumbnail(currentBitmap, 100, 100);
            // The order of these names must match the adapter positions that onFilterSelected uses
            // to index filterNames.
            loadedNames.addAll(FilterLoader.filterFileNames(getApplicationContext()));
            Log.d("XXXXXXXX", "LoadFilterBitmap " + loadedNames.size());
            return null;
        }

        @Override
        public final void onPostExecute(Void v) {
            // Clearing before adding keeps repeated openings from duplicating names.
            filterNames.clear();
            filterNames.addAll(loadedNames);
            filterRecycler.setAdapter(filterAdapter);
            // The adapter's sourceBitmap becomes a 100 by 100 center-cropped thumbnail of the
            // original photo, not of currentBitmap, so committed edits do not show in it.
            filterAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(sourceBitmap, 100, 100);
            filterAdapter.notifyDataSetChanged();
            // The filter panel appears only now, after the names and the thumbnail are in place.
            slideDown(toolsRecycler);
            slideUp(filterLayout);
            compareFilterView.setVisibility(View.GONE);
        }
    }
}
