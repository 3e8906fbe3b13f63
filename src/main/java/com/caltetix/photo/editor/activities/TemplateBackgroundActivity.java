/*
 * Composes a photo onto a downloaded template: the person is cut out by an image segmentation
 * analyzer, trimmed to its opaque bounds and placed as a movable sticker on coverEditorView,
 * between the coverView background and the foregroundView overlay. stickerModels stays
 * index-aligned with coverEditorView's sticker list and holds each sticker's original and
 * processed bitmaps, so filter and adjust previews are recomputed from the original and then
 * committed or rebuilt by the panel buttons. Template layers arrive through AsyncTasks that fill
 * the static bitmap fields, and the load started in onCreate calls initViews to wire the UI.
 * Results are routed by request code, and saving renders on a worker thread before opening the
 * share screen.
 */
package com.caltetix.photo.editor.activities;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.inapp.AnalyticsHelpers;
import app.inapp.RecyclerUtils;

import app.editor.adapter.AdjustAdapter;
import app.editor.adapter.FilterAdapter;
import app.editor.adapter.ResourceAdapter4;
import app.editor.adapter.TemplateAdapter;
import app.editor.adapter.TemplatePagerAdapter;
import app.editor.adapter.ToolAdapter3;
import app.editor.adapter.ToolsAdapter;

import app.listeners.ColorFilterSeekListener;
import app.listeners.DismissClickListener2;
import app.listeners.ErrorAndEventHandler;
import app.listeners.HomeClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.PermissionResultActivity;
import app.listeners.ResultCallbackHandler;
import app.listeners.TemplateApplyCallback;
import app.listeners.TemplateBackgroundAnimListener;
import app.listeners.TemplateBackgroundBillingClickListener;
import app.listeners.TemplateBackgroundRunnable;
import app.listeners.TemplateBackgroundSheetClickListener;
import app.listeners.TemplateLoadCallback;
import app.listeners.TemplateMaskRunnable;

import app.sticker.ControlledSticker;
import app.sticker.DrawableSticker;
import app.sticker.Sticker;

import app.dialog.PrefsHelper;
import app.assets.FilterLoader;
import asset.download.AssetDownloadTask;
import asset.download.RemoteRequestTask;

import ads.AdManager;
import ads.BitmapUtils;
import ads.ImageSaver;
import ads.LoadingDialog;
import ads.LocaleManager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.model.TemplateBitmapModel;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.model.ToolModel;
import com.caltetix.photo.editor.sticker.StickerView;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.caltetix.photo.editor.utils.DegreeSeekBar;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.wysaid.nativePort.CGEImageHandler;

import editor.EditorController;
import editor.EditorListener;
import text.TextSticker;
import app.callbacks.AdjustChangeListener;
import callbacks.FilterActionListener;
import callbacks.FilterSelectListener;
import touch.ImageTouchListener;
import app.callbacks.OnBgSelectListener;
import api.ApiService;
import api.ServiceLocator;
import tools.ToolType;
import holder.BitmapHolder;
import gl.GlContextLock;
import core.CrashHandler;
import utils.StorageUtils;
import theme.ThemeSettings;
import imaging.ImageDecoder;
import app.tools.ThemeUtils;
import textedit.EditHandler;
import scaling.ScaleRotateHandler;
import deleting.DeleteHandler;
import flipping.FlipHandler;
import app.filters.FilterClickListener;
import app.actions.FilterActionHandler;

/**
 * Implements the listener interfaces for background, tool, template, filter and adjust callbacks,
 * so the adapters created here report back to this activity. Several of those callbacks are left
 * empty further down.
 */
public class TemplateBackgroundActivity extends PermissionResultActivity implements OnBgSelectListener, EditorListener, ToolAdapter3.ToolListener, TemplateAdapter.TemplateListener, FilterSelectListener, FilterActionListener, AdjustChangeListener {

    /**
     * Static, so it outlives any single activity instance. It is the source the blur seek bar
     * reads when it writes a blurred copy into coverView. onBgSelected, initViews and template
     * confirmation all replace it.
     */
    public static Bitmap backgroundBitmap;
    /**
     * Set to true only while the STICKER tool writes the current sticker to storage, and reset on
     * both the success path and the null-result path.
     */
    public static boolean isSavingSticker;
    /**
     * Holds the last confirmed template layers. The template panel's close button restores
     * coverView and foregroundView from these fields, and its save button overwrites them from
     * whatever the views show at that moment.
     */
    public static Bitmap templateBackground;
    public static Bitmap templateForeground;
    /**
     * Image shown in previewView. A non-null value is also the condition for the back button and
     * the close button to open the exit dialog, and applyPreviewState branches on it.
     */
    public static Bitmap previewBitmap;
    /**
     * Swapped by the smooth seek bar when it reaches 0: previewBitmap takes the old value and this
     * field then takes foregroundCutout.
     */
    public static Bitmap defaultPreviewBitmap;

    public String templateCode;
    /**
     * Starts from the "imageSelected" intent extra and becomes true when a gallery result arrives
     * with request 20. Most sticker tools require it together with a non-empty sticker list.
     */
    public boolean imageSelected;
    public Uri pickedImageUri;
    public String pickedImagePath;
    public Dialog exitDialog;
    public ImageView watermarkView;
    /**
     * Follows the template being previewed. templateUrl keeps the last confirmed one: cancelling
     * the panel copies templateUrl back here, and confirming copies this value into templateUrl.
     */
    public String currentTemplateUrl;
    /**
     * Filter config string and intensity read by applyFilterToSticker. filterProgress is 0 to 100
     * and is divided by 100 into the handler's 0.0 to 1.0 intensity.
     */
    public String currentFilterConfig;
    public PhotoEditorView photoEditorView;
    public PhotoEditorView coverEditorView;
    public PhotoEditorView sampleEditorView;
    public EditorController imageProcessor;
    public FilterAdapter filterAdapter;
    /**
     * Set only by the request-3 result in onActivityResult. A non-null value lets the delayed
     * first-preview runnable in initViews run.
     */
    public Bitmap sourceBitmap;
    public int filterProgress;
    /**
     * Cropped person cutout from segmentForeground. It feeds the smoothing runnable and is handed
     * to EraserBgActivity by the ivCurrent button.
     */
    public Bitmap foregroundCutout;
    public RecyclerView toolsRecycler;
    public LoadingDialog loadingDialog;
    public RecyclerView templateRecycler;
    public ApiService apiService;
    public List<TemplateCategoryModel> templateCategories;
    public ArrayList<TemplateModel> templateList;
    public String templateUrl;
    public TemplateBackgroundActivity activityRef;
    public String foregroundUrl;
    public ConstraintLayout contentRoot;
    public String faceUrl;
    public LottieAnimationView loadingView;
    public LottieAnimationView addImageAnimation;
    public TabLayout templateTabs;
    public SeekBar adjustSeekBar;
    public ViewPager templatePager;
    public SeekBar smoothSeekBar;
    public SeekBar blurSeekBar;
    public DegreeSeekBar degreeSeekBar;
    public SeekBar filterSeekBar;
    public AdjustAdapter adjustAdapter;
    public ImageView shadowView;
    public ImageView coverView;
    public ImageView setButton;
    public ImageView foregroundView;
    public ImageView previewView;
    public ImageView coverDuplicateView;
    public Animation slideUpAnimation;
    public ImageView addImageButton;
    public Animation slideOutAnimation;
    public View lineView;
    public ConstraintLayout filterPanel;
    public ResourceAdapter4 backgroundAdapter;
    public ConstraintLayout adjustPanel;
    public TabLayout categoryTabs;
    public ConstraintLayout templatePanel;
    public LinearLayoutManager styleLayoutManager;
    public ConstraintLayout savePanel;
    public LinearLayoutManager templateLayoutManager;
    public RecyclerView styleRecycler;
    public TemplateAdapter templateAdapter;
    public RecyclerView optionRecycler;
    public TemplatePagerAdapter templatePagerAdapter;
    public RecyclerView filterRecycler;
    /**
     * Icon list read back from coverEditorView right after the first cutout sticker is added.
     */
    public List<ControlledSticker> iconList;
    public RecyclerView adjustRecycler;
    public ToolsAdapter optionAdapter;
    /**
     * Fallback used whenever coverEditorView.getCurrentSticker() returns null. Many handlers
     * re-select it before editing so that filter and adjust output lands on the sticker being
     * edited.
     */
    public Sticker selectedSticker;
    /**
     * Replaced on every segmentation call. The previous analyzer goes to stopAnalyzer first, and
     * onDestroy stops the last one.
     */
    public MLImageSegmentationAnalyzer segmenter;
    public AdView adView;
    /**
     * Makes the delayed preview runnable in initViews apply the preview state at most once, even
     * if initViews runs again.
     */
    public boolean firstLoad = true;
    /**
     * Set when a save starts with no photo chosen. onResume uses it to bring back the add-image
     * button that the save hid.
     */
    public boolean savedFlag = false;
    /**
     * Tool bar contents when no sticker is selected: the same ten slots as stickerTools, with
     * every sticker tool set to a disabled *NOT type.
     */
    public ArrayList<ToolModel> defaultTools = new ArrayList<>();
    /**
     * Tool bar contents while a sticker is selected, built in onCreate in this order: 0 TEMPLATE,
     * 1 ADDMORE, 2 REPLACE, 3 DELETE, 4 FILTER, 5 ADJUST, 6 FLIP, 7 UP, 8 DOWN, 9 STICKER. Slots
     * 3, 7 and 8 are rewritten in place elsewhere, so this order must not change.
     */
    public ArrayList<ToolModel> stickerTools = new ArrayList<>();
    public ArrayList<String> filterNames = new ArrayList<>();
    /**
     * True while styleRecycler is in any scroll state other than 0. While it is true, tab
     * selection does not move the list, and scrolling updates the selected tab instead.
     */
    public boolean isUserScrolling = false;
    /**
     * Number of bundled backgrounds, named bg_1 to bg_123 by initViews. The last entry of
     * tabScrollPositions equals this count and marks the end of the last category.
     */
    public int backgroundCount = 123;
    // first background index of every category tab
    public int[] tabScrollPositions = {0, 4, 7, 13, 22, 59, 64, 69, 73, 93, 101, 107, 111, 123};
    public ArrayList<String> backgroundNames = new ArrayList<>();
    /**
     * Value 1 makes the generic branch of onActivityResult decode a picked image into coverView.
     * The tool picker sets values 2 to 6 for tool indexes 0 to 4.
     */
    public int adjustMode = 1;
    /**
     * Toggles the clSet panel and swaps setButton's icon between the set and check drawables.
     */
    public boolean setExpanded = false;
    public boolean exitDialogShown = false;
    public ToolAdapter3 toolAdapter = new ToolAdapter3(new ErrorAndEventHandler(this), this);
    public boolean watermarkHidden = false;
    public boolean templateScrolling = false;
    /**
     * These two flags route the next request-20 gallery result. addingSticker adds a new cutout
     * sticker and is cleared afterwards. replacingSticker replaces the selected sticker's bitmap
     * and is cleared once the replacement succeeds.
     */
    public boolean addingSticker = false;
    public boolean templateSelected = false;
    /**
     * True from onPreExecute to onPostExecute of either template task. onTemplateClick ignores
     * taps while it is true, and TemplatePreviewTask applies its result only if this flag or the
     * loading view is still set.
     */
    public boolean templateLoading = false;
    /**
     * Set by onTemplateClick before a TemplateLoadTask starts. This sends that load's result to
     * the view-only branch instead of the initViews branch.
     */
    public boolean frameBackgroundFlag = false;
    public boolean replacingSticker = false;
    /**
     * Kept index-aligned with coverEditorView.getStickers(): indexOfSticker returns a position in
     * the view's list, and that position is then used to index this list. Adding, removing and
     * reordering stickers must update both lists together.
     */
    public ArrayList<TemplateBitmapModel> stickerModels = new ArrayList<>();
    /**
     * First template index of each template category tab. The template list's scroll listener and
     * tab listener read it the same way tabScrollPositions is read for backgrounds.
     */
    public ArrayList<Integer> tabIndexPositions = new ArrayList<>();

    /**
     * Trims fully transparent rows and columns from every edge. Only pixels equal to
     * Color.TRANSPARENT (all bits 0) count as empty, so a pixel with alpha 0 but non-zero colour
     * bits is kept. A fully transparent bitmap keeps its whole size. Example on a 10x10 image
     * whose only non-empty pixels are (3,2) and (6,7): smallX 3, smallY 2, largeX 7, largeY 8,
     * which gives a 4x6 crop starting at (3,2).
     */
    public static Bitmap cropTransparentBorders(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        // The defaults describe the whole image. The large bounds are exclusive, so width and
        // height come out as largeX - smallX and largeY - smallY.
        int smallX = 0;
        int largeX = imgWidth;
        int smallY = 0;
        int largeY = imgHeight;
        int pixel = 0;
        int[] arrayHolder = new int[imgWidth * imgHeight];

        // Pixels are read row by row, so the pixel at (x, y) sits at index imgWidth * y + x in
        // arrayHolder.
        bmp.getPixels(arrayHolder, 0, imgWidth, 0, 0, imgWidth, imgHeight);

        // ---- crop the width first -----
        for (int x = 0; x < imgWidth; x++) {
            for (int y = 0; y < imgHeight; y++) {
                pixel = arrayHolder[(imgWidth * y) + x];
                if (pixel != Color.TRANSPARENT) {
                    smallX = x;
                    x = imgWidth; // will cause the outer loop to break
                    break;
                }
            }
        }

        // ---- crop the height next ----
        for (int y = 0; y < imgHeight; y++) {
            // The scan starts at smallX because the left pass already proved that every column
            // left of it is empty.
            for (int x = smallX; x < imgWidth; x++) {
                pixel = arrayHolder[(imgWidth * y) + x];
                if (pixel != Color.TRANSPARENT) {
                    smallY = y;
                    y = imgHeight; // will cause the outer loop to break
                    break;
                }
            }

        }

        // ---- crop the sum of the width next ----
        for (int x = imgWidth - 1; x >= smallX; x--) {
            // Both ranges stop at the bounds already found. The first hit gives the last non-empty
            // column, and adding 1 turns it into an exclusive bound.
            for (int y = imgHeight - 1; y >= smallY; y--) {
                pixel = arrayHolder[(imgWidth * y) + x];
                if (pixel != Color.TRANSPARENT) {
                    largeX = x + 1;
                    x = -1; // will cause the outer loop to break
                    break;
                }
            }
        }

        // ---- crop the sum of the height next ----
        for (int y = imgHeight - 1; y >= smallY; y--) {
            for (int x = imgWidth - 1; x >= smallX; x--) {
                pixel = arrayHolder[(imgWidth * y) + x];
                if (pixel != Color.TRANSPARENT) {
                    largeY = y + 1;
                    y = -1; // will cause the outer loop to break
                    break;
                }
            }
        }

        // The crop rectangle always lies inside the source bitmap, because every bound comes from
        // a real pixel position or from the image edges.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX, largeY - smallY);
    }

    /**
     * Chooses what the editor shows once a preview image exists. If the photo is already chosen,
     * the preview goes to segmentation. If it is not, the preview is shown with the add-image
     * animation. With no preview at all, only the add-image button and the animation are shown. In
     * all three cases the cutout layers stay hidden.
     */
    public static void applyPreviewState(TemplateBackgroundActivity activity) {
        Bitmap bitmap = previewBitmap;
        if (bitmap != null) {
            if (activity.imageSelected) {
                activity.segmentForeground(bitmap);
            } else {
                activity.loadingView.setVisibility(View.GONE);
                activity.shadowView.setImageBitmap(null);
                activity.previewView.setImageBitmap(previewBitmap);
                activity.addImageAnimation.setVisibility(View.VISIBLE);
                ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(activity.addImageAnimation.getDuration() * 2L);
                activity.addImageAnimation.e();
                activity.previewView.setVisibility(View.VISIBLE);
                activity.shadowView.setVisibility(View.GONE);
                activity.foregroundView.setVisibility(View.GONE);
                activity.coverView.setVisibility(View.GONE);
            }
        } else {
            activity.loadingView.setVisibility(View.GONE);
            activity.addImageButton.setVisibility(View.VISIBLE);
            activity.previewView.setVisibility(View.VISIBLE);
            activity.shadowView.setVisibility(View.GONE);
            activity.foregroundView.setVisibility(View.GONE);
            activity.coverView.setVisibility(View.GONE);
            activity.shadowView.setImageBitmap(null);
            activity.addImageAnimation.setVisibility(View.VISIBLE);
            ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(activity.addImageAnimation.getDuration() * 2L);
            activity.addImageAnimation.e();
        }
    }

    /**
     * Shows the shared R.string.Fail message after a failed or empty segmentation result.
     */
    public static void showSegmentationError(TemplateBackgroundActivity activity) {
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns two glow images the same size as the source. Index 0 holds the blurred alpha mask
     * shrunk by 2*radius and centred. Index 1 holds it enlarged by 2*radius and centre-cropped.
     * Example: a 200x100 source with radius 10 gives 180x80 drawn at (10,10) and 220x120 drawn at
     * (-10,-10). Width and height must both exceed 2*radius, or createScaledBitmap receives a size
     * of 0 or less.
     */
    public final Bitmap[] createGlowBitmaps(Bitmap srcBitmap, int radius) {
        Bitmap glowBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
        // extractAlpha keeps only the shape, so the blur is drawn in the paint's colour. A new
        // Paint draws in opaque black.
        Bitmap alphaBitmap = srcBitmap.extractAlpha();
        Canvas glowCanvas = new Canvas();
        glowCanvas.setBitmap(glowBitmap);

        // Apply the blur mask filter to create the glow effect
        Paint glowPaint = new Paint();
        glowPaint.setAntiAlias(true);
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        glowPaint.setMaskFilter(blurMaskFilter);
        glowCanvas.drawBitmap(alphaBitmap, 0, 0, glowPaint);

        Bitmap[] glowBitmaps = new Bitmap[2];

        // Shrunken glow centred on the original size
        Bitmap innerGlowBitmap = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
        Bitmap smallerBitmap = Bitmap.createScaledBitmap(glowBitmap, glowBitmap.getWidth() - (2 * radius), glowBitmap.getHeight() - (2 * radius), true);
        Canvas innerGlowCanvas = new Canvas();
        innerGlowCanvas.setBitmap(innerGlowBitmap);
        innerGlowCanvas.drawBitmap(smallerBitmap, radius, radius, null);
        glowBitmaps[0] = innerGlowBitmap;

        // Enlarged glow cropped to the original size
        Bitmap outerGlowBitmap = Bitmap.createBitmap(glowBitmap.getWidth(), glowBitmap.getHeight(), glowBitmap.getConfig());
        Bitmap largerBitmap = Bitmap.createScaledBitmap(glowBitmap, glowBitmap.getWidth() + (2 * radius), glowBitmap.getHeight() + (2 * radius), true);
        Canvas outerGlowCanvas = new Canvas();
        outerGlowCanvas.setBitmap(outerGlowBitmap);
        outerGlowCanvas.drawBitmap(largerBitmap, -radius, -radius, null);
        glowBitmaps[1] = outerGlowBitmap;

        return glowBitmaps;
    }

    /**
     * Finds the sticker by identity (==) in coverEditorView's list. It returns -1 for an empty
     * list or a missing sticker. The loop does not stop early, so a sticker listed twice yields
     * its last position. The result is also used as an index into stickerModels.
     */
    public final int indexOfSticker(Sticker sticker) {
        List<Sticker> stickers = coverEditorView.getStickers();
        int i = -1;
        if (stickers.size() > 0) {
            for (int j = 0; j < stickers.size(); j++) {
                if (sticker == stickers.get(j)) {
                    i = j;
                }
            }
        }
        return i;
    }

    /**
     * Wires most of the editor UI: listeners, adapters, tabs and the sticker callbacks. It runs
     * after the template bitmaps exist and ends by putting the template background and foreground
     * into their views. It is reached from TemplateLoadTask and from the request-3 result, so the
     * views it touches, such as addImageButton and coverEditorView, must already be assigned by
     * onCreate.
     */
    public final void initViews() {

        // The first preview is applied one second later and then posted to shadowView, so it runs
        // on the UI thread after layout. firstLoad makes sure it happens only once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shadowView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (firstLoad && sourceBitmap != null) {
                            firstLoad = false;
                            applyPreviewState(TemplateBackgroundActivity.this);
                        }
                    }
                });
            }
        }, 1000);


        // Produces bg_1 through bg_123. onBgSelected turns each name into an asset path of the
        // form bg/<name>.webp.
        for (int i = 1; i <= backgroundCount; i++) {
            backgroundNames.add("bg_" + i);
        }
        shadowView = findViewById(R.id.ivShadow);
        foregroundView = findViewById(R.id.ivForeground);
        contentRoot = findViewById(R.id.mContentRootView);
        loadingView = findViewById(R.id.lottie_animation_view);
        addImageAnimation = findViewById(R.id.add_image_anim);
        addImageAnimation.h.c.addListener(new TemplateBackgroundAnimListener(this));
        shadowView.post(new TemplateBackgroundRunnable(this));
        watermarkView = findViewById(R.id.ivWatermark);
        // The watermark opens the premium bottom sheet only when AdManager.skipPremiumWithRewardAd
        // is set. The sheet offers a close button, a rewarded-ad button and a billing button.
        watermarkView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AdManager.skipPremiumWithRewardAd) {
                    BottomSheetDialog sheet = new BottomSheetDialog(TemplateBackgroundActivity.this);
                    sheet.setContentView(R.layout.one_time_premium);
                    sheet.findViewById(R.id.closeBottomSheet).setOnClickListener(new DismissClickListener2(sheet));
                    sheet.findViewById(R.id.rewardAdButton).setOnClickListener(new TemplateBackgroundSheetClickListener(TemplateBackgroundActivity.this, sheet));
                    sheet.findViewById(R.id.premiumButton).setOnClickListener(new TemplateBackgroundBillingClickListener(TemplateBackgroundActivity.this, sheet));
                    sheet.show();
                }
            }
        });
        // Replacing the photo goes through GalleryActivity with request 20. The chosen path comes
        // back in the "url" extra.
        findViewById(R.id.image_replace).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TemplateBackgroundActivity.this, GalleryActivity.class);
                intent.putExtra("tool", "activity_result");
                AdManager.showInterstitialForResult(TemplateBackgroundActivity.this, intent, 20);
            }
        });
        // Ignored once a photo is chosen. While the loading animation is visible, a wait message
        // is shown instead, so a second segmentation cannot start on top of a running one.
        addImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!imageSelected) {

                    if (loadingView.getVisibility() == View.GONE) {

                        Intent intent = new Intent(TemplateBackgroundActivity.this, GalleryActivity.class);
                        intent.putExtra("tool", "activity_result");
                        AdManager.showInterstitialForResult(TemplateBackgroundActivity.this, intent, 20);


                    } else {
                        Toast.makeText(TemplateBackgroundActivity.this, "wait till the processing to be completed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // When PrefsHelper.getState() is true the remove-ads entry is hidden. Otherwise it opens
        // BillingActivity with request 13337, and a RESULT_OK for that request hides the entry
        // again.
        if (PrefsHelper.getState()) {
            findViewById(R.id.remove_ads).setVisibility(View.GONE);
        } else {
            findViewById(R.id.remove_ads).setVisibility(View.VISIBLE);
            findViewById(R.id.remove_ads).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivityForResult(new Intent(TemplateBackgroundActivity.this, BillingActivity.class), 13337);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
                }
            });
        }
        // The watermark shows only for users without that state and only when
        // AdManager.watermarkEnabled is set. The save button repeats this check and also honours
        // watermarkHidden.
        if (!PrefsHelper.getState() && AdManager.watermarkEnabled) {
            watermarkView.setVisibility(View.VISIBLE);
        } else {
            watermarkView.setVisibility(View.GONE);
        }
        categoryTabs = findViewById(R.id.tabLayout);
        lineView = findViewById(R.id.vLine);
        coverView = findViewById(R.id.ivCover);
        coverDuplicateView = findViewById(R.id.ivCoverDuplicate);
        previewView = findViewById(R.id.ivPreview);
        setButton = findViewById(R.id.ivSet);
        styleRecycler = findViewById(R.id.recyclerViewStyle);
        optionRecycler = findViewById(R.id.rvOption);
        filterRecycler = findViewById(R.id.recycler_view_filter);
        adjustRecycler = findViewById(R.id.recycler_view_adjust);


        // Touch handling on shadowView is attached only if a photo was already chosen when
        // initViews ran.
        if (imageSelected) {
            shadowView.setOnTouchListener(new ImageTouchListener(this, Boolean.TRUE));
        }

        // The first smoothing pass runs off the UI thread with the seek bar's current progress.
        // bitmapSmooth is a one-slot array handed to TemplateMaskRunnable together with the source
        // and the progress.
        smoothSeekBar = findViewById(R.id.sbSmooth);
        Bitmap smoothSource = foregroundCutout;
        int smoothProgress = smoothSeekBar.getProgress();
        Bitmap[] bitmapSmooth = new Bitmap[1];
        Thread thread = new Thread(new TemplateMaskRunnable(this, bitmapSmooth, smoothSource, smoothProgress));
        thread.start();

        smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 skips smoothing: shadowView shows foregroundCutout, and the two
                // preview fields are swapped as shown. Any other value starts a new
                // TemplateMaskRunnable thread for that value, so dragging the bar can start
                // several threads.
                if (progress == 0) {
                    previewBitmap = defaultPreviewBitmap;
                    defaultPreviewBitmap = foregroundCutout;
                    shadowView.setImageBitmap(defaultPreviewBitmap);
                } else {
                    Bitmap bitmapSmooth = foregroundCutout;
                    Bitmap[] bitmapSmooth2 = new Bitmap[1];
                    Thread thread = new Thread(new TemplateMaskRunnable(TemplateBackgroundActivity.this, bitmapSmooth2, bitmapSmooth, progress));
                    thread.start();

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        blurSeekBar = findViewById(R.id.seekBarBlur);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // RenderScript's intrinsic blur accepts radii in (0, 25], so progress 0 becomes
                // 0.1 and anything above 25 becomes 25. For example, progress 40 blurs at 25. The
                // blur always starts from backgroundBitmap, never from the current coverView
                // image, so repeated blurs do not stack.
                float radius = blurSeekBar.getProgress();
                ImageView target = coverView;
                Bitmap originalBitmap = backgroundBitmap;
                // RenderScript blur accepts radii in (0, 25]
                if (radius <= 0) {
                    radius = 0.1f;
                } else if (radius > 25) {
                    radius = 25;
                }
                Bitmap blurredBitmap;
                if (originalBitmap == null) {
                    blurredBitmap = null;
                } else {
                    // Output is ARGB_8888 to match the U8_4 element of the blur script. The
                    // RenderScript context is created and destroyed on every stop-touch event.
                    blurredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    RenderScript renderScript = RenderScript.create(TemplateBackgroundActivity.this);
                    Allocation input = Allocation.createFromBitmap(renderScript, originalBitmap);
                    Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);
                    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    blurScript.setInput(input);
                    blurScript.setRadius(radius);
                    blurScript.forEach(output);
                    output.copyTo(blurredBitmap);
                    renderScript.destroy();
                }
                target.setImageBitmap(blurredBitmap);

            }
        });


        // Commits the adjust preview: the sticker's current bitmap becomes both the processed and
        // the original bitmap, so the next edit starts from this result. Afterwards it restores
        // the controller icons for the sticker count and re-selects the sticker.
        findViewById(R.id.image_view_save_adjust).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int stickerIndex = indexOfSticker(selectedSticker);
                if (stickerIndex >= 0) {
                    Bitmap drawableStickerBitmap = ((BitmapDrawable) selectedSticker.getDrawable()).getBitmap();
                    stickerModels.get(stickerIndex).setProcessed(drawableStickerBitmap);
                    stickerModels.get(stickerIndex).setOriginal(drawableStickerBitmap);
                    stickerModels.get(stickerIndex).setSticker(selectedSticker);
                }
                adjustPanel.setVisibility(View.GONE);
                filterSeekBar.setVisibility(View.GONE);
                coverEditorView.setHandlingSticker(null);
                // With exactly one sticker left, updateStickerTools(false) removes the delete icon
                // and disables the DELETE tool, so the last photo cannot be removed from here.
                if (coverEditorView.getStickers().size() == 1) {
                    updateStickerTools(false);
                } else {
                    updateStickerTools(true);
                }
                coverEditorView.setHandlingSticker(selectedSticker);
                slideUp(toolsRecycler);
                savePanel.setVisibility(View.VISIBLE);

            }
        });

        // Discards the adjust preview. A new DrawableSticker is built from the model's stored
        // original bitmap, and both the model and selectedSticker are pointed at it, so the index
        // alignment with the view's list is kept.
        findViewById(R.id.image_view_close_adjust).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (coverEditorView.getStickers().size() == 1) {
                    updateStickerTools(false);
                } else {
                    updateStickerTools(true);
                }

                Sticker currentSticker = coverEditorView.getCurrentSticker();
                int getCurrentStickerIndex = indexOfSticker(selectedSticker);

                if (getCurrentStickerIndex >= 0) {
                    Bitmap original = stickerModels.get(getCurrentStickerIndex).getOriginal();
                    if (currentSticker != null) {
                        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), original));
                        coverEditorView.addSticker(sticker);
                        stickerModels.get(getCurrentStickerIndex).setSticker(sticker);
                        selectedSticker = sticker;
                    } else {
                        coverEditorView.setHandlingSticker(selectedSticker);
                        coverEditorView.invalidate(); // Redraw the view
                        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), original));
                        coverEditorView.addSticker(sticker);
                        stickerModels.get(getCurrentStickerIndex).setSticker(sticker);
                        selectedSticker = sticker;
                    }

                }

                slideDown(adjustPanel);
                savePanel.setVisibility(View.VISIBLE);
                filterSeekBar.setVisibility(View.GONE);
                slideUp(toolsRecycler);
                savePanel.setVisibility(View.VISIBLE);
            }
        });

        // Commits the filter preview the same way the adjust save does, then sets the filter
        // adapter's selection back to item 0 for the next time the panel opens.
        findViewById(R.id.image_view_save_filter).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                int getCurrentStickerIndex = indexOfSticker(selectedSticker);
                if (getCurrentStickerIndex >= 0) {
                    Bitmap drawableStickerBitmap = ((BitmapDrawable) selectedSticker.getDrawable()).getBitmap();
                    stickerModels.get(getCurrentStickerIndex).setProcessed(drawableStickerBitmap);
                    stickerModels.get(getCurrentStickerIndex).setOriginal(drawableStickerBitmap);
                    stickerModels.get(getCurrentStickerIndex).setSticker(selectedSticker);
                }
                filterPanel.setVisibility(View.GONE);
                savePanel.setVisibility(View.VISIBLE);
                savePanel.setVisibility(View.VISIBLE);
                filterSeekBar.setVisibility(View.GONE);
                coverEditorView.setHandlingSticker(null);
                if (coverEditorView.getStickers().size() == 1) {
                    updateStickerTools(false);
                } else {
                    updateStickerTools(true);
                }
                coverEditorView.setHandlingSticker(selectedSticker);
                slideUp(toolsRecycler);
                filterAdapter.updateSelection(0, true);
                filterAdapter.notifyDataSetChanged();

            }
        });

        // Discards the filter preview by rebuilding the sticker from the stored original, as the
        // adjust close does, and resets the filter selection to item 0.
        findViewById(R.id.image_view_close_filter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (coverEditorView.getStickers().size() == 1) {
                    updateStickerTools(false);
                } else {
                    updateStickerTools(true);
                }

                Sticker currentSticker = coverEditorView.getCurrentSticker();
                int getCurrentStickerIndex = indexOfSticker(selectedSticker);

                if (getCurrentStickerIndex >= 0) {
                    Bitmap original = stickerModels.get(getCurrentStickerIndex).getOriginal();
                    if (currentSticker != null) {
                        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), original));
                        coverEditorView.addSticker(sticker);
                        stickerModels.get(getCurrentStickerIndex).setSticker(sticker);
                        selectedSticker = sticker;
                    } else {
                        coverEditorView.setHandlingSticker(selectedSticker);
                        coverEditorView.invalidate(); // Redraw the view
                        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), original));
                        coverEditorView.addSticker(sticker);
                        stickerModels.get(getCurrentStickerIndex).setSticker(sticker);
                        selectedSticker = sticker;
                    }

                }
                filterPanel.setVisibility(View.GONE);
                savePanel.setVisibility(View.VISIBLE);
                filterSeekBar.setVisibility(View.GONE);
                slideUp(toolsRecycler);
                filterAdapter.updateSelection(0, true);
                filterAdapter.notifyDataSetChanged();
            }
        });

        // Both branches decide the watermark, deselect the sticker and lock coverEditorView before
        // ShareSaveTask renders, so no sticker is selected while the image is captured. onResume
        // unlocks the view again. Only a save with a chosen photo reports the "save" event through
        // RemoteRequestTask, and only a save without one sets savedFlag.
        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imageSelected) {

                    if (!PrefsHelper.getState() && AdManager.watermarkEnabled && !watermarkHidden) {
                        watermarkView.setVisibility(View.VISIBLE);
                    } else {
                        watermarkView.setVisibility(View.GONE);
                    }

                    try {
                        new RemoteRequestTask().execute(templateCode, "", "save");
                    } catch (Exception e) {
                    }
                    coverEditorView.setHandlingSticker(null);


                    coverEditorView.setLocked(true);

                    new ShareSaveTask().execute();

                } else {
                    savedFlag = true;
                    if (!PrefsHelper.getState() && AdManager.watermarkEnabled && !watermarkHidden) {
                        watermarkView.setVisibility(View.VISIBLE);
                    } else {
                        watermarkView.setVisibility(View.GONE);
                    }

                    coverEditorView.setHandlingSticker(null);


                    coverEditorView.setLocked(true);
                    addImageButton.setVisibility(View.GONE);

                    new ShareSaveTask().execute();
                }
            }
        });

        // Does nothing until previewBitmap exists; onBackPressed follows the same rule.
        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (previewBitmap != null) {
                    showExitDialog();
                }
            }
        });
        // Without a chosen photo the set panel stays closed and a hint toast is shown.
        setButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (imageSelected) {
                    if (setExpanded) {
                        setExpanded = false;
                        findViewById(R.id.clSet).setVisibility(View.GONE);
                        setButton.setImageResource(R.drawable.ic_set);

                    } else {
                        setExpanded = true;
                        findViewById(R.id.clSet).setVisibility(View.VISIBLE);
                        setButton.setImageResource(R.drawable.ic_round_check);

                    }
                } else {
                    Toast.makeText(TemplateBackgroundActivity.this, "add an image to apply effect", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Both eraser buttons hand their bitmap over through EraserBgActivity's static field and
        // use request 1024. onActivityResult leaves 1024 out of its generic background branch.
        findViewById(R.id.ivCurrent).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EraserBgActivity.myCacheBitmap = foregroundCutout;
                Intent intent = new Intent(TemplateBackgroundActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(intent, 1024);
            }
        });
        findViewById(R.id.ivOriginal).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EraserBgActivity.myCacheBitmap = previewBitmap;
                Intent intent = new Intent(TemplateBackgroundActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(intent, 1024);
            }
        });

        styleLayoutManager = new LinearLayoutManager(0);
        styleRecycler.setLayoutManager(styleLayoutManager);
        styleRecycler.setHasFixedSize(true);
        backgroundAdapter = new ResourceAdapter4(activityRef, true);
        backgroundAdapter.listener = this;
        styleRecycler.setAdapter(backgroundAdapter);
        backgroundAdapter.s(backgroundNames);
        // The option tools bake the current look into shadowView first, then reset sbAdjust to a 0
        // to 200 range centred at 100. Tool index 0 to 4 maps to adjustMode 2 to 6, for example
        // index 3 gives 5.
        RecyclerUtils.setupRecycler(RecyclerView.HORIZONTAL, optionRecycler);
        optionRecycler.setHasFixedSize(true);

        optionAdapter = new ToolsAdapter(this, ThemeUtils.getTools(this));
        optionRecycler.setAdapter(optionAdapter);
        optionAdapter.listener = toolIndex -> {
            captureBackgroundView();
            adjustSeekBar.setMax(200);
            adjustSeekBar.setProgress(100);
            if (toolIndex == 0) {
                adjustMode = 2;

            } else if (toolIndex == 1) {
                adjustMode = 3;
            } else if (toolIndex == 2) {
                adjustMode = 4;
            } else if (toolIndex == 3) {
                adjustMode = 5;
            } else if (toolIndex == 4) {
                adjustMode = 6;
            }

        };


        // Thirteen category tabs are added in list order. Tab n covers background items
        // tabScrollPositions[n] up to but not including tabScrollPositions[n+1], for example tab 1
        // covers items 4 to 6 and tab 4 covers 22 to 58.
        TabLayout tabLayout = this.categoryTabs;
        TabLayout.g tabLayout2 = tabLayout.j();
        tabLayout2.c(getResources().getString(R.string.abstact));
        tabLayout.b(tabLayout2);

        TabLayout tabLayout3 = this.categoryTabs;
        TabLayout.g tabLayout4 = tabLayout3.j();
        tabLayout4.c(getResources().getString(R.string.blend));
        tabLayout3.b(tabLayout4);

        TabLayout tabLayout5 = this.categoryTabs;
        TabLayout.g tabLayout6 = tabLayout5.j();
        tabLayout6.c(getResources().getString(R.string.building));
        tabLayout5.b(tabLayout6);

        TabLayout tabLayout7 = this.categoryTabs;
        TabLayout.g tabLayout8 = tabLayout7.j();
        tabLayout8.c(getResources().getString(R.string.christmas));
        tabLayout7.b(tabLayout8);

        TabLayout tabLayout9 = this.categoryTabs;
        TabLayout.g tabLayout10 = tabLayout9.j();
        tabLayout10.c(getResources().getString(R.string.color));
        tabLayout9.b(tabLayout10);

        TabLayout tabLayout11 = this.categoryTabs;
        TabLayout.g tabLayout12 = tabLayout11.j();
        tabLayout12.c(getResources().getString(R.string.flower));
        tabLayout11.b(tabLayout12);

        TabLayout tabLayout13 = this.categoryTabs;
        TabLayout.g tabLayout14 = tabLayout13.j();
        tabLayout14.c(getResources().getString(R.string.glisten));
        tabLayout13.b(tabLayout14);

        TabLayout tabLayout15 = this.categoryTabs;
        TabLayout.g tabLayout16 = tabLayout15.j();
        tabLayout16.c(getResources().getString(R.string.memo));
        tabLayout15.b(tabLayout16);

        TabLayout tabLayout17 = this.categoryTabs;
        TabLayout.g tabLayout18 = tabLayout17.j();
        tabLayout18.c(getResources().getString(R.string.gradient));
        tabLayout17.b(tabLayout18);

        TabLayout tabLayout19 = this.categoryTabs;
        TabLayout.g tabLayout20 = tabLayout19.j();
        tabLayout20.c(getResources().getString(R.string.nature));
        tabLayout19.b(tabLayout20);

        TabLayout tabLayout21 = this.categoryTabs;
        TabLayout.g tabLayout22 = tabLayout21.j();
        tabLayout22.c(getResources().getString(R.string.space));
        tabLayout21.b(tabLayout22);

        TabLayout tabLayout23 = this.categoryTabs;
        TabLayout.g tabLayout24 = tabLayout23.j();
        tabLayout24.c(getResources().getString(R.string.texture));
        tabLayout23.b(tabLayout24);

        TabLayout tabLayout25 = this.categoryTabs;
        TabLayout.g tabLayout26 = tabLayout25.j();
        tabLayout26.c(getResources().getString(R.string.road));
        tabLayout25.b(tabLayout26);

        categoryTabs.a(new TabLayout.d_2() {
            @Override
            public void a() {
            }

            // A selected tab's position, read from tab.d, indexes tabScrollPositions, and that
            // item position is passed to styleLayoutManager.l1. The call is skipped while the user
            // is scrolling the list.
            @Override
            public void b(TabLayout.g tab) {
                int position = tab.d;
                if (!isUserScrolling) {
                    styleLayoutManager.l1(tabScrollPositions[position], 0);
                }
            }

            @Override
            public void c(TabLayout.g tab) {
            }
        });
        // Scroll state 0 is idle. Any other state counts as user scrolling, and only then does
        // onScrolled update the selected tab.
        styleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0) {
                    isUserScrolling = false;
                } else {
                    isUserScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Maps the first visible item to its category. Example: a first visible item of 10
                // lies between 7 and 13, so the tab index becomes 2. When the last visible item is
                // the final background (index 122), the tab index becomes length - 2, which is 12,
                // the last tab.
                if (isUserScrolling) {
                    int firstVisibleItemPosition = styleLayoutManager.V0();
                    int lastVisibleItemPosition = styleLayoutManager.W0();
                    int lastIndex = backgroundNames.size() - 1;
                    int tabIndex = 0;
                    if (lastVisibleItemPosition == lastIndex) {
                        tabIndex = tabScrollPositions.length - 2;
                    } else if (firstVisibleItemPosition != tabScrollPositions[tabScrollPositions.length - 1]) {
                        for (int position = 0; position < tabScrollPositions.length - 1; position++) {
                            if (firstVisibleItemPosition == tabScrollPositions[position] || firstVisibleItemPosition > tabScrollPositions[position] && firstVisibleItemPosition < tabScrollPositions[position + 1]) {
                                tabIndex = position;
                                break;
                            }
                        }
                    } else {
                        tabIndex = tabScrollPositions[tabScrollPositions.length - 1];
                    }
                    categoryTabs.n(tabIndex, 0.0F, true, true);
                }
            }
        });
        // Sticker events from coverEditorView. While the adjust or filter panel is open, taps,
        // moves, flips and scales re-select selectedSticker instead of switching, so the preview
        // keeps going to the sticker being edited.
        coverEditorView.onStickerOperationListener = new StickerView.StickerListener() {

            @Override
            public void onStickerTapped(Sticker sticker) {
                if (adjustPanel != null && adjustPanel.getVisibility() == View.VISIBLE || filterPanel != null && filterPanel.getVisibility() == View.VISIBLE) {
                    coverEditorView.setHandlingSticker(null);
                    coverEditorView.setHandlingSticker(selectedSticker);
                    coverEditorView.invalidate(); // Redraw the view
                    refreshLayerTools();
                } else {
                    selectedSticker = sticker;
                    refreshLayerTools();
                }
            }

            @Override
            public void onStickerDeselected() {
                // With no panel open, deselecting a sticker swaps the tool bar back to the
                // disabled defaultTools set.
                if (adjustPanel != null && adjustPanel.getVisibility() == View.VISIBLE || filterPanel != null && filterPanel.getVisibility() == View.VISIBLE) {
                    coverEditorView.setHandlingSticker(null);
                    coverEditorView.setHandlingSticker(selectedSticker);
                    coverEditorView.invalidate(); // Redraw the view
                } else {
                    coverEditorView.setHandlingSticker(null);
                    toolAdapter.setTools(defaultTools);
                }
            }

            // A modified sticker's current bitmap becomes both its processed and its original
            // bitmap in the model, so later filters start from the modified image.
            @Override
            public void onStickerModified(Sticker sticker) {
                selectedSticker = sticker;
                int stickerIndex = indexOfSticker(sticker);
                if (stickerIndex >= 0) {
                    Bitmap drawableStickerBitmap = ((BitmapDrawable) selectedSticker.getDrawable()).getBitmap();
                    stickerModels.get(stickerIndex).setProcessed(drawableStickerBitmap);
                    stickerModels.get(stickerIndex).setOriginal(drawableStickerBitmap);
                    stickerModels.get(stickerIndex).setSticker(selectedSticker);
                }
            }

            // Appends a model for every added sticker, which keeps stickerModels aligned with the
            // view's list. The icon set depends on the new count: 1 hides delete, 2 or more shows
            // it.
            @Override
            public void onStickerAdded(Sticker sticker) {
                if (coverEditorView.getStickers().size() == 1) {
                    updateStickerTools(false);
                } else {
                    updateStickerTools(true);
                }
                Bitmap bitmap1 = ((BitmapDrawable) sticker.getDrawable()).getBitmap();


                stickerModels.add(new TemplateBitmapModel(bitmap1, bitmap1, sticker));
                selectedSticker = sticker;
                refreshLayerTools();
            }

            @Override
            public void onTextStickerTapped(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    coverEditorView.setHandlingSticker(sticker);
                    Intent intent = new Intent(TemplateBackgroundActivity.this, TextEditorActivity.class);
                    intent.putExtra("ptext", ((TextSticker) sticker).text);
                    startActivityForResult(intent, 568);
                }
            }

            @Override
            public void onStickerRemoved(Sticker sticker) {
                if (coverEditorView.getStickers().size() == 1) {
                    updateStickerTools(false);
                } else {
                    updateStickerTools(true);
                }
                // After removing the model, the code picks a neighbour to select. Position 0
                // selects the new first sticker. A middle position selects whatever now sits at
                // that index. A removed last item selects the one before it. For example, removing
                // index 2 of 3 leaves 2 stickers, so index 1 is selected. An empty list clears the
                // selection and restores defaultTools.
                int position = -1;

                for (int i = 0; i < stickerModels.size(); i++) {
                    if (sticker == stickerModels.get(i).getSticker()) {
                        stickerModels.remove(i);
                        position = i;
                    }
                }
                if (position == 0 && coverEditorView.getStickers().size() >= 1) {
                    selectedSticker = coverEditorView.getStickers().get(0);
                    coverEditorView.setHandlingSticker(selectedSticker);
                    refreshLayerTools();
                } else if (position > 0 && coverEditorView.getStickers().size() > position) {
                    selectedSticker = coverEditorView.getStickers().get(position);
                    coverEditorView.setHandlingSticker(selectedSticker);
                    refreshLayerTools();
                } else if (position == coverEditorView.getStickers().size() && coverEditorView.getStickers().size() > 0) {
                    selectedSticker = coverEditorView.getStickers().get(position - 1);
                    coverEditorView.setHandlingSticker(selectedSticker);
                    refreshLayerTools();
                } else if (coverEditorView.getStickers().size() == 0) {
                    selectedSticker = null;
                    coverEditorView.setHandlingSticker(null);
                    coverEditorView.setHandlingSticker(null);
                    toolAdapter.setTools(defaultTools);
                }
            }

            @Override
            public void onStickerMoved(Sticker sticker) {
                if (adjustPanel != null && adjustPanel.getVisibility() == View.VISIBLE || filterPanel != null && filterPanel.getVisibility() == View.VISIBLE) {
                    coverEditorView.setHandlingSticker(null);
                    coverEditorView.setHandlingSticker(selectedSticker);
                    coverEditorView.invalidate(); // Redraw the view
                    refreshLayerTools();
                } else {
                    selectedSticker = sticker;
                    refreshLayerTools();
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                if (adjustPanel != null && adjustPanel.getVisibility() == View.VISIBLE || filterPanel != null && filterPanel.getVisibility() == View.VISIBLE) {
                    coverEditorView.setHandlingSticker(null);
                    coverEditorView.setHandlingSticker(selectedSticker);
                    coverEditorView.invalidate(); // Redraw the view
                    refreshLayerTools();
                } else {
                    selectedSticker = sticker;
                    refreshLayerTools();
                }
            }

            @Override
            public void onStickerScaled(Sticker sticker) {
                if (adjustPanel != null && adjustPanel.getVisibility() == View.VISIBLE || filterPanel != null && filterPanel.getVisibility() == View.VISIBLE) {
                    coverEditorView.setHandlingSticker(null);
                    coverEditorView.setHandlingSticker(selectedSticker);
                    coverEditorView.invalidate(); // Redraw the view
                    refreshLayerTools();
                } else {
                    selectedSticker = sticker;
                    refreshLayerTools();
                }
            }

            @Override
            public void onStickerPressed() {
            }

            @Override
            public void onStickerLongPressed() {
            }

            @Override
            public void onStickerReleased() {
            }
        };
        // EditorController wraps photoEditorView. ShareSaveTask later asks it for the rendered
        // bitmap, and brush drawing stays off.
        EditorController.Builder builder = new EditorController.Builder(this, photoEditorView);
        imageProcessor = new EditorController(builder);
        imageProcessor.editorListener = this;
        imageProcessor.setBrushDrawingMode(false);
        // The filter adapter gets the shared filterNames list, click and action handlers and the
        // loaded filters. FilterLoadTask fills the names before the adapter is attached to
        // filterRecycler.
        filterAdapter = new FilterAdapter(filterNames, new FilterClickListener(1, this), new FilterActionHandler(this), this, FilterLoader.loadFilters(getApplicationContext()), previewBitmap);
        adjustSeekBar = findViewById(R.id.sbAdjust);
        adjustSeekBar.setOnSeekBarChangeListener(new ColorFilterSeekListener(this));
        // Starts in adjust mode 2 with sbAdjust centred at 100 of 200, the same state the first
        // option tool selects.
        captureBackgroundView();
        adjustSeekBar.setMax(200);
        adjustSeekBar.setProgress(100);
        adjustMode = 2;
        LocaleManager.applySavedLocale(this);
        // If background 1 is premium and the user lacks the state, billing opens first. Otherwise
        // the template background and foreground are shown, with the blur reset to 0.
        if (!PrefsHelper.getState() && PrefsHelper.idsO.contains(1)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            backgroundBitmap = templateBackground;
            blurSeekBar.setProgress(0);
            coverView.setImageBitmap(backgroundBitmap);
            foregroundView.setImageBitmap(templateForeground);
        }
    }

    /**
     * Shows stickerTools and sets the UP (slot 7) and DOWN (slot 8) tools from the layer position.
     * Index 0 disables DOWN. The last index disables UP. A middle index enables both. With fewer
     * than 2 stickers or no chosen photo, both are disabled. Example: with 3 stickers and index 2
     * selected, UP becomes inactive and DOWN active.
     */
    public final void refreshLayerTools() {
        toolAdapter.setTools(stickerTools);
        Sticker getCurrentSticker = null;
        if (coverEditorView.getStickers().size() > 0) {
            if (coverEditorView.getCurrentSticker() != null) {
                getCurrentSticker = coverEditorView.getCurrentSticker();
            } else {
                getCurrentSticker = selectedSticker;
            }
        }
        if (getCurrentSticker != null) {
            int stickerIndex = indexOfSticker(getCurrentSticker);
            if (coverEditorView.getStickers().size() >= 2 && imageSelected) {
                if (stickerIndex == 0) {
                    stickerTools.get(8).toolIcon = R.drawable.move_down_layer_inactive;
                    stickerTools.get(8).active = false;
                    stickerTools.get(7).toolIcon = R.drawable.move_up_layer;
                    stickerTools.get(7).active = true;
                    toolAdapter.setTools(stickerTools);
                } else if (stickerIndex == stickerModels.size() - 1) {
                    stickerTools.get(7).toolIcon = R.drawable.move_up_layer_inactive;
                    stickerTools.get(7).active = false;
                    stickerTools.get(8).toolIcon = R.drawable.move_down_layer;
                    stickerTools.get(8).active = true;
                    toolAdapter.setTools(stickerTools);
                } else {
                    stickerTools.get(7).toolIcon = R.drawable.move_up_layer;
                    stickerTools.get(7).active = true;
                    stickerTools.get(8).toolIcon = R.drawable.move_down_layer;
                    stickerTools.get(8).active = true;
                    toolAdapter.setTools(stickerTools);
                }
            } else {
                stickerTools.get(7).toolIcon = R.drawable.move_up_layer_inactive;
                stickerTools.get(7).active = false;
                stickerTools.get(8).toolIcon = R.drawable.move_down_layer_inactive;
                stickerTools.get(8).active = false;
                toolAdapter.setTools(stickerTools);
            }
        }
    }

    /**
     * While busy the window ignores all touches via FLAG_NOT_TOUCHABLE and the loading animation
     * shows. Clearing busy removes the flag and hides the animation.
     */
    public final void setBusy(boolean busy) {
        if (busy) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Snapshots shadowView as drawn, including any colour filter, then clears the filter and shows
     * the snapshot. The current adjustment is baked into the pixels, so the next adjustment
     * applies on top of it. If capture throws, shadowView is left with no image.
     */
    public final void captureBackgroundView() {
        View view = shadowView;
        Bitmap capturedBitmap;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();

            capturedBitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);

        } catch (Exception ignored) {
            capturedBitmap = null;
        }
        shadowView.setColorFilter(null);
        shadowView.setImageBitmap(capturedBitmap);
    }

    /**
     * Opens the app gallery with request 20, so the result goes to the segmentation branch of
     * onActivityResult.
     */
    public final void openGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("tool", "activity_result");
        AdManager.showInterstitialForResult(this, intent, 20);
    }

    /**
     * Premium backgrounds listed in PrefsHelper.idsO open billing when the user lacks the state.
     * Index 0 opens the system picker with request 21 and sets adjustMode to 1, so the generic
     * branch of onActivityResult puts the picked image into coverView. Other indexes load the
     * bundled asset and reset the blur to 0.
     */
    @Override
    public final void onBgSelected(int i) {
        if (!PrefsHelper.getState() && PrefsHelper.idsO.contains(i)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else if (i == 0) {
            adjustMode = 1;

            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 21);
        } else {
            backgroundBitmap = BitmapUtils.loadAssetBitmap(this, "bg/" + backgroundAdapter.items.get(i) + ".webp");
            blurSeekBar.setProgress(0);
            coverView.setImageBitmap(backgroundBitmap);
            foregroundView.setImageBitmap(templateForeground);
        }
    }

    /**
     * exitDialogShown stops a second show while it is set. The dialog hides its ad card when
     * PrefsHelper.getState() is true.
     */
    public final void showExitDialog() {
        if (exitDialogShown) {
            return;
        }
        AppOpenManager.suppressAppOpen = false;
        exitDialogShown = true;
        CardView cardView = exitDialog.findViewById(R.id.adCardView);
        if (cardView != null && PrefsHelper.getState()) {
            cardView.setVisibility(View.GONE);
        }
        exitDialog.show();
    }

    /**
     * The template confirm and cancel buttons are hidden while a template download runs, so the
     * panel cannot be committed halfway.
     */
    public final void setTemplateButtonsVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.image_view_save_template).setVisibility(View.VISIBLE);
            findViewById(R.id.image_view_close_template).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.image_view_save_template).setVisibility(View.GONE);
            findViewById(R.id.image_view_close_template).setVisibility(View.GONE);
        }
    }

    /**
     * Runs the CGE filter on the given bitmap while GlContextLock is held. It uses
     * currentFilterConfig, with intensity filterProgress / 100, for example 100 gives 1.0. The
     * result is set as selectedSticker's drawable, and the stored model is not touched until a
     * save button commits it.
     */
    public final void applyFilterToSticker(Bitmap imageBitmap) {

        GlContextLock mmgr = GlContextLock.getInstance();
        mmgr.lock();

        CGEImageHandler handler = new CGEImageHandler();
        handler.initWithBitmap(imageBitmap);
        handler.setFilterWithConfig(currentFilterConfig);
        handler.setFilterIntensity(filterProgress / 100f);
        handler.processFilters();
        Bitmap resultBitmap = handler.getResultBitmap();
        handler.release();
        BitmapDrawable drawableSticker;
        drawableSticker = new BitmapDrawable(getResources(), resultBitmap);

        selectedSticker.setDrawable(drawableSticker);
        coverEditorView.setHandlingSticker(selectedSticker);
        mmgr.unlock();
    }

    /**
     * Always filters the model's original bitmap rather than the sticker's current one, so each
     * new command string replaces the last preview instead of stacking on it. With no stickers,
     * the handler gets a null bitmap. Requires the current or selected sticker to be found,
     * because indexOfSticker's -1 would be used directly as a list index.
     */
    public final void applyAdjustCommand(String command) {
        Bitmap original;
        if (coverEditorView.getStickers().size() > 0) {
            if (coverEditorView.getCurrentSticker() != null) {
                Sticker currentSticker = coverEditorView.getCurrentSticker();
                original = stickerModels.get(indexOfSticker(currentSticker)).getOriginal();
            } else {
                coverEditorView.setHandlingSticker(selectedSticker);
                coverEditorView.invalidate(); // Redraw the view
                original = stickerModels.get(indexOfSticker(selectedSticker)).getOriginal();
            }
        } else {
            original = null;
        }

        GlContextLock mmgr = GlContextLock.getInstance();
        mmgr.lock();

        CGEImageHandler handler = new CGEImageHandler();
        handler.initWithBitmap(original);
        handler.setFilterWithConfig(command);
        handler.processFilters();
        Bitmap resultBitmap = handler.getResultBitmap();
        handler.release();
        BitmapDrawable drawable = new BitmapDrawable(getResources(), resultBitmap);
        selectedSticker.setDrawable(drawable);
        coverEditorView.setHandlingSticker(selectedSticker);

        mmgr.unlock();
    }

    @Override
    public final void onTemplateClick(TemplateModel templateModel, int position) {
        // Taps are ignored while a template task runs. When androidx.activity.l_2.w(this) returns
        // false, the no-internet message is shown instead.
        if (!templateLoading) {
            if (androidx.activity.l_2.w(this)) {
                templateSelected = true;
                String backgroundImageUrl = templateModel.getImageUrlBackground();
                String templateImageUrl = templateModel.getImageUrl();
                String templateUrl = templateModel.getTemplateUrl();
                frameBackgroundFlag = true;
                if (imageSelected) {
                    coverEditorView.setVisibility(View.GONE);
                    // Puts the background URL first when it is non-empty, otherwise the image URL.
                    // The second argument is used as the foreground (skipped when empty) and the
                    // third as the preview or face image. With a chosen photo, the choice only
                    // goes to TemplatePreviewTask and coverEditorView is hidden. Without one,
                    // TemplateLoadTask shows it directly.
                    if (backgroundImageUrl != null && !backgroundImageUrl.equalsIgnoreCase("")) {
                        new TemplatePreviewTask().execute(backgroundImageUrl, templateImageUrl, templateUrl);
                    } else {
                        new TemplatePreviewTask().execute(templateImageUrl, backgroundImageUrl, templateUrl);
                    }
                    templateLayoutManager.l1(position, 0);
                    // Frame-background templates are matched by their background URL, others by
                    // their image URL, and that URL is marked as selected in the adapter.
                    if (templateModel.getIsFrameBg()) {
                        templateAdapter.setSelectedUrl(templateModel.getImageUrlBackground());
                    } else {
                        templateAdapter.setSelectedUrl(templateModel.imageUrl);
                    }
                } else {
                    if (backgroundImageUrl != null && !backgroundImageUrl.equalsIgnoreCase("")) {
                        new TemplateLoadTask().execute(backgroundImageUrl, templateImageUrl, templateUrl);
                    } else {
                        new TemplateLoadTask().execute(templateImageUrl, backgroundImageUrl, templateUrl);
                    }
                    templateLayoutManager.l1(position, 0);
                    if (templateModel.getIsFrameBg()) {
                        templateAdapter.setSelectedUrl(templateModel.getImageUrlBackground());
                    } else {
                        templateAdapter.setSelectedUrl(templateModel.imageUrl);
                    }

                }
            } else {
                Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public final void onToolSelected(ToolType toolType) {
        switch (toolType) {
            // The filter panel opens only after FilterLoadTask has loaded the filter names in the
            // background.
            case FILTER:
                if (imageSelected && coverEditorView.getStickers().size() > 0) {
                    new FilterLoadTask().execute();
                } else {
                    Toast.makeText(this, "please select image from album", Toast.LENGTH_SHORT).show();
                }
                break;
            // Templates are fetched once: a non-null templateList skips the request, and
            // TemplateLoadCallback receives the response. The panel then replaces the tool bar,
            // and the add-image button is hidden.
            case TEMPLATE:
                if (androidx.activity.l_2.w(this)) {
                    if (addImageButton.getVisibility() == View.VISIBLE) {
                        addImageButton.setVisibility(View.GONE);
                    }
                    if (templateList == null) {
                        loadingView.setVisibility(View.VISIBLE);
                        apiService = ServiceLocator.getInstance().create(ApiService.class);
                        apiService.getTemplates().U(new TemplateLoadCallback(this));
                    }
                    slideDown(toolsRecycler);
                    templatePanel.setVisibility(View.VISIBLE);
                    savePanel.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            // Writes the selected sticker's bitmap as a JPEG under PhotoEditor/Stickers, named
            // with a yyyyMMdd_HHmmss timestamp. A null File counts as failure. An IOException is
            // rethrown unchecked.
            case STICKER:
                if (imageSelected && coverEditorView.getStickers().size() > 0) {
                    Bitmap imageBitmap;
                    if (coverEditorView.getCurrentSticker() != null) {
                        imageBitmap = ((BitmapDrawable) coverEditorView.getCurrentSticker().getDrawable()).getBitmap();
                    } else {
                        coverEditorView.setHandlingSticker(selectedSticker);
                        coverEditorView.invalidate();
                        imageBitmap = ((BitmapDrawable) selectedSticker.getDrawable()).getBitmap();
                    }
                    try {
                        isSavingSticker = true;
                        if (ImageSaver.saveJpeg(this, imageBitmap, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), "PhotoEditor" + File.separator + "Stickers") != null) {
                            isSavingSticker = false;
                            Toast.makeText(this, "Sticker Saved Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            isSavingSticker = false;
                            Toast.makeText(this, "There was an error while saving sticker", Toast.LENGTH_SHORT).show();

                        }
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    Toast.makeText(this, "please select image first ", Toast.LENGTH_SHORT).show();
                }
                break;
            // A fresh AdjustAdapter resets the adjust values. The degree bar returns to 0, the
            // command built from the defaults is applied once, and then the adjust panel replaces
            // the tool bar.
            case ADJUST:
                if (imageSelected && coverEditorView.getStickers().size() > 0) {
                    adjustAdapter = new AdjustAdapter(this, this);
                    adjustRecycler.setAdapter(adjustAdapter);
                    degreeSeekBar.setCurrentDegrees(0);
                    setupStickerEditor();
                    applyAdjustCommand(adjustAdapter.buildCommand());
                    slideDown(toolsRecycler);
                    slideUp(adjustPanel);
                    savePanel.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, "please select image from album", Toast.LENGTH_SHORT).show();
                }
                break;
            // Swaps the selected sticker with the one above it, index + 1, in both the view's list
            // and stickerModels, so their alignment holds. Example with 3 stickers: moving index 0
            // up gives target 1, which is a middle position, so both tools are enabled. Moving
            // index 1 up gives target 2, the last index, so UP is disabled.
            case UP:
                if (coverEditorView.getStickers().size() >= 2 && imageSelected) {
                    int getCurrentStickerIndex = indexOfSticker(selectedSticker);
                    if (getCurrentStickerIndex < stickerModels.size() - 1) {
                        int currentStickerIndex = indexOfSticker(selectedSticker);
                        if (currentStickerIndex >= 0) {
                            List<Sticker> stickers = coverEditorView.getStickers();
                            int targetIndex = currentStickerIndex + 1;
                            Sticker s1 = stickers.get(targetIndex);
                            Sticker s2 = coverEditorView.getStickers().get(currentStickerIndex);
                            Sticker s3 = coverEditorView.getStickers().get(currentStickerIndex);
                            coverEditorView.getStickers().set(currentStickerIndex, s1);
                            coverEditorView.getStickers().set(targetIndex, s2);
                            TemplateBitmapModel templateBitmapModel1 = stickerModels.get(targetIndex);
                            TemplateBitmapModel templateBitmapModel2 = stickerModels.get(currentStickerIndex);
                            stickerModels.set(currentStickerIndex, templateBitmapModel1);
                            stickerModels.set(targetIndex, templateBitmapModel2);
                            if (targetIndex != 0 && targetIndex != stickerModels.size() - 1) {
                                stickerTools.get(8).toolIcon = R.drawable.move_down_layer;
                                stickerTools.get(8).active = true;
                                stickerTools.get(7).toolIcon = R.drawable.move_up_layer;
                                stickerTools.get(7).active = true;
                                toolAdapter.setTools(stickerTools);
                            } else if (targetIndex != 0 && targetIndex == stickerModels.size() - 1) {
                                stickerTools.get(8).toolIcon = R.drawable.move_down_layer;
                                stickerTools.get(8).active = true;
                                stickerTools.get(7).toolIcon = R.drawable.move_up_layer_inactive;
                                stickerTools.get(7).active = false;
                                toolAdapter.setTools(stickerTools);
                            }
                        }

                    } else if (getCurrentStickerIndex == 0) {
                        stickerTools.get(8).toolIcon = R.drawable.move_down_layer_inactive;
                        stickerTools.get(8).active = false;
                        stickerTools.get(7).toolIcon = R.drawable.move_up_layer;
                        stickerTools.get(7).active = true;
                        toolAdapter.setTools(stickerTools);
                    } else if (getCurrentStickerIndex == stickerModels.size() - 1) {
                        stickerTools.get(7).toolIcon = R.drawable.move_up_layer_inactive;
                        stickerTools.get(7).active = false;
                        stickerTools.get(8).toolIcon = R.drawable.move_down_layer;
                        stickerTools.get(8).active = true;
                        toolAdapter.setTools(stickerTools);
                    }
                }
                break;
            // Mirror of UP: swaps with index - 1 in both lists. Reaching target 0 disables DOWN. A
            // middle target enables both tools.
            case DOWN:
                if (coverEditorView.getStickers().size() >= 2 && imageSelected) {
                    int getCurrentStickerIndex = indexOfSticker(selectedSticker);

                    if (getCurrentStickerIndex > 0) {
                        int currentStickerIndex = indexOfSticker(selectedSticker);
                        if (currentStickerIndex >= 0) {
                            List<Sticker> stickers = coverEditorView.getStickers();
                            int targetIndex = currentStickerIndex - 1;
                            Sticker s1 = stickers.get(targetIndex);
                            Sticker s2 = coverEditorView.getStickers().get(currentStickerIndex);
                            Sticker s3 = coverEditorView.getStickers().get(currentStickerIndex);
                            coverEditorView.getStickers().set(currentStickerIndex, s1);
                            coverEditorView.getStickers().set(targetIndex, s2);
                            TemplateBitmapModel templateBitmapModel1 = stickerModels.get(targetIndex);
                            TemplateBitmapModel templateBitmapModel2 = stickerModels.get(currentStickerIndex);
                            stickerModels.set(currentStickerIndex, templateBitmapModel1);
                            stickerModels.set(targetIndex, templateBitmapModel2);
                            if (targetIndex != 0 && targetIndex != stickerModels.size() - 1) {
                                stickerTools.get(8).toolIcon = R.drawable.move_down_layer;
                                stickerTools.get(8).active = true;
                                stickerTools.get(7).toolIcon = R.drawable.move_up_layer;
                                stickerTools.get(7).active = true;
                                toolAdapter.setTools(stickerTools);
                            } else if (targetIndex == 0) {
                                stickerTools.get(8).toolIcon = R.drawable.move_down_layer_inactive;
                                stickerTools.get(8).active = false;
                                stickerTools.get(7).toolIcon = R.drawable.move_up_layer;
                                stickerTools.get(7).active = true;
                                toolAdapter.setTools(stickerTools);
                            }

                        }

                    } else if (getCurrentStickerIndex == 0) {
                        stickerTools.get(8).toolIcon = R.drawable.move_down_layer_inactive;
                        stickerTools.get(8).active = false;
                        stickerTools.get(7).toolIcon = R.drawable.move_up_layer;
                        stickerTools.get(7).active = true;
                        toolAdapter.setTools(stickerTools);
                    } else if (getCurrentStickerIndex == stickerModels.size() - 1) {
                        stickerTools.get(7).toolIcon = R.drawable.move_up_layer_inactive;
                        stickerTools.get(7).active = false;
                        stickerTools.get(8).toolIcon = R.drawable.move_down_layer;
                        stickerTools.get(8).active = true;
                        toolAdapter.setTools(stickerTools);
                    }
                }
                break;
            // Marks the next gallery result as a replacement of the selected sticker rather than
            // an addition.
            case REPLACE:
                if (imageSelected && coverEditorView.getStickers().size() > 0) {
                    replacingSticker = true;
                    addingSticker = false;
                    openGallery();
                } else {
                    Toast.makeText(this, "please select image from album", Toast.LENGTH_SHORT).show();
                }
                break;
            // Needs at least two stickers. The current sticker, or selectedSticker when none is
            // current, is removed from the view, and its model is removed by identity.
            case DELETE:
                if (imageSelected && coverEditorView.getStickers().size() > 0) {
                    if (coverEditorView.getStickers().size() > 1) {
                        Sticker currentSticker;
                        if (coverEditorView.getCurrentSticker() != null) {
                            currentSticker = coverEditorView.getCurrentSticker();
                            coverEditorView.removeSticker(currentSticker);
                        } else {
                            coverEditorView.setHandlingSticker(selectedSticker);
                            coverEditorView.invalidate();
                            currentSticker = selectedSticker;
                            coverEditorView.removeSticker(currentSticker);
                        }
                        for (int i = 0; i < stickerModels.size(); i++) {
                            if (currentSticker == stickerModels.get(i).getSticker()) {
                                stickerModels.remove(i);
                            }
                        }
                    } else {
                        Toast.makeText(this, "you can't delete default image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "please select image from album", Toast.LENGTH_SHORT).show();
                }
                break;
            // Adding is blocked once more than 10 stickers exist, so at most 11 can be reached.
            // Without a chosen photo the gallery opens with neither flag set, and the result
            // becomes the first cutout.
            case ADDMORE:
                if (coverEditorView.getStickers().size() > 10) {
                    Toast.makeText(this, "Max limit reached", Toast.LENGTH_SHORT).show();
                } else {
                    if (imageSelected && coverEditorView.getStickers().size() > 0) {
                        replacingSticker = false;
                        addingSticker = true;
                        openGallery();
                    } else {
                        openGallery();
                    }
                }
                break;
            // Builds a horizontally mirrored copy with a (-1, 1) scale matrix and adds it as a new
            // sticker. If the new sticker is found in the view's list, its model entry is pointed
            // at it with the mirrored bitmap as both original and processed.
            case FLIP:
                if (imageSelected && coverEditorView.getStickers().size() > 0) {
                    Bitmap imageBitmap;
                    if (coverEditorView.getCurrentSticker() != null) {
                        imageBitmap = ((BitmapDrawable) coverEditorView.getCurrentSticker().getDrawable()).getBitmap();
                    } else {
                        coverEditorView.setHandlingSticker(selectedSticker);
                        coverEditorView.invalidate();
                        imageBitmap = ((BitmapDrawable) selectedSticker.getDrawable()).getBitmap();
                    }

                    Matrix matrix = new Matrix();
                    matrix.setScale(-1, 1);

                    // Create the new bitmap from the original
                    Bitmap mirroredBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
                    DrawableSticker drawableSticker;
                    drawableSticker = new DrawableSticker(new BitmapDrawable(getResources(), mirroredBitmap));
                    coverEditorView.addSticker(drawableSticker);

                    selectedSticker = drawableSticker;
                    int stickerIndex = indexOfSticker(drawableSticker);
                    if (stickerIndex >= 0) {
                        Bitmap drawableStickerBitmap = ((BitmapDrawable) selectedSticker.getDrawable()).getBitmap();
                        stickerModels.get(stickerIndex).setProcessed(drawableStickerBitmap);
                        stickerModels.get(stickerIndex).setOriginal(drawableStickerBitmap);
                        stickerModels.get(stickerIndex).setSticker(selectedSticker);
                    }

                } else {
                    Toast.makeText(this, "please select image from album", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public final void onFilterSelected(int i, String config, String label) {

        // Premium filters listed in PrefsHelper.idsF open billing for users without the state.
        if (!PrefsHelper.getState() && PrefsHelper.idsF.contains(i)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            // The source is the stored original, so choosing another filter replaces the previous
            // one rather than stacking on it.
            Bitmap imageBitmap;
            if (coverEditorView.getStickers().size() > 0) {
                if (coverEditorView.getCurrentSticker() != null) {
                    Sticker currentSticker = coverEditorView.getCurrentSticker();
                    imageBitmap = stickerModels.get(indexOfSticker(currentSticker)).getOriginal();
                } else {
                    coverEditorView.setHandlingSticker(selectedSticker);
                    coverEditorView.invalidate(); // Redraw the view
                    imageBitmap = stickerModels.get(indexOfSticker(selectedSticker)).getOriginal();
                }
            } else {
                imageBitmap = null;
            }
            // Only a real bitmap of at least 1x1 pixels is filtered. When the filter asset is
            // missing locally, it is downloaded first and TemplateApplyCallback applies it
            // afterwards. Otherwise the intensity is reset to 100 and applied immediately.
            if (imageBitmap != null && imageBitmap.getWidth() > 0 && imageBitmap.getHeight() > 0) {
                String filterName = filterNames.get(i);
                Bitmap loadAssetBitmap = BitmapUtils.loadAssetBitmap(this, "filter/" + filterName);
                if (!filterName.equalsIgnoreCase("") && loadAssetBitmap == null) {
                    loadingDialog.show();
                    new AssetDownloadTask(getApplicationContext(), "filter", filterName, new TemplateApplyCallback(this, i, config, imageBitmap, imageBitmap)).execute(RecyclerUtils.concat(
                            "https://assets-cdn.example/assets/filter/", filterName));
                } else {
                    if (i == 0) {
                        filterSeekBar.setVisibility(View.GONE);
                    } else {
                        filterSeekBar.setVisibility(View.GONE);
                    }
                    filterSeekBar.setProgress(100);
                    currentFilterConfig = config;
                    if (coverEditorView.getStickers().size() > 0) {
                        applyFilterToSticker(imageBitmap);
                    }

                    filterAdapter.updateSelection(i, true);
                    filterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Dispatches by request code: 13337 billing, 3 start image, 20 gallery photo for segmentation.
     * Any other code with RESULT_OK, other than 1024, goes to the custom background branch, but
     * only while adjustMode is 1.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // A successful purchase hides the banner and remove-ads entry and refreshes both adapters
        // so premium markers redraw.
        if (i == 13337) {
            if (i2 == RESULT_OK) {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                filterAdapter.notifyDataSetChanged();
                templateAdapter.notifyDataSetChanged();

                findViewById(R.id.remove_ads).setVisibility(View.GONE);
            }
            return;
        }
        // Loads the picked image scaled to the screen minus margins. Example: a 1080-pixel-wide
        // screen at density 3 gives 1080 - 12 = 1068 pixels of width, and the height loses 109dp.
        // A null result or any exception shows an error toast and finishes the activity. Success
        // stores the bitmap as both preview and source and runs initViews.
        if (i == 3) {
            if (intent != null) {
                pickedImageUri = intent.getData();
                if (pickedImageUri != null) {
                    pickedImagePath = ThemeSettings.getPathFromUri(this, pickedImageUri);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
                if (StorageUtils.isValidPath(pickedImagePath)) {
                    try {
                        DisplayMetrics m = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(m);
                        int maxWidth = m.widthPixels - ThemeSettings.dpToPx(this, 4);
                        int maxHeight = m.heightPixels - ThemeSettings.dpToPx(this, 109);
                        StorageUtils.prepareCache(this);
                        StorageUtils.prepareCache(this);
                        Bitmap scaledBitmap = ThemeSettings.loadScaledBitmap(this, pickedImageUri, maxWidth, maxHeight);
                        if (scaledBitmap == null) {
                            Toast.makeText(
                                    this.getApplicationContext(),
                                    "Unsupported File!!",
                                    Toast.LENGTH_LONG)
                                    .show();
                            finish();
                        } else {
                            previewBitmap = scaledBitmap;
                            sourceBitmap = scaledBitmap;
                            initViews();
                        }
                    } catch (Exception e) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Unsupported File!!",
                                Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }
                }
            } else {
                finish();
            }

        } else if (i == 20) {
            // A missing "url" extra changes nothing. With a path, the cutout layers become visible
            // and the flags choose the route: addingSticker adds a sticker and is cleared,
            // replacingSticker replaces one, and otherwise a full segmentation runs. All
            // exceptions here are swallowed.
            try {
                String imagePath = intent.getStringExtra("url");

                if (imagePath != null) {
                    imageSelected = true;
                    previewView.setVisibility(View.GONE);
                    addImageButton.setVisibility(View.GONE);
                    shadowView.setVisibility(View.GONE);
                    coverView.setVisibility(View.VISIBLE);
                    foregroundView.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ImageDecoder.loadBitmap(this, imagePath);
                    if (!addingSticker) {
                        if (!replacingSticker) {
                            segmentForeground(bitmap);
                        } else {
                            segmentForegroundAsSticker(bitmap);
                        }

                    } else {
                        segmentForegroundAsSticker(bitmap);
                        addingSticker = false;

                    }

                }
                if (imageSelected) {
                    addImageAnimation.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        } else if (i2 == RESULT_OK && i != 1024 && adjustMode == 1) {
            // Reached by the request-21 background pick while adjustMode is 1. The picked image is
            // decoded straight into coverView, and the stream is closed by try-with-resources.
            final Uri imageUri = intent.getData();
            try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {

                Bitmap image = BitmapFactory.decodeStream(imageStream);
                coverView.setImageBitmap(image);

            } catch (IOException e) {
                Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Back does not call super, so it never finishes the screen directly. It only opens the exit
     * dialog, and only once previewBitmap exists.
     */
    @Override
    public final void onBackPressed() {
        if (previewBitmap != null) {
            showExitDialog();
        }
    }

    /**
     * Sets up the theme, tool lists, seek bars, template panels, ads and exit dialog, and starts
     * the first TemplateLoadTask. That task's result then calls initViews.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would use the default theme.
        ThemeSettings.darkModeEnabled = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_template_background);
        loadingDialog = new LoadingDialog(this);
        // Both lists use the same slot order. defaultTools keeps TEMPLATE and ADDMORE enabled and
        // every sticker tool disabled.
        defaultTools.add(new ToolModel(R.string.template, R.drawable.ic_template_round, ToolType.TEMPLATE, true));
        defaultTools.add(new ToolModel(R.string.person, R.drawable.baseline_person_add, ToolType.ADDMORE, true));
        defaultTools.add(new ToolModel(R.string.change, R.drawable.ic_photo_not, ToolType.REPLACENOT, false));
        defaultTools.add(new ToolModel(R.string.delete, R.drawable.ic_delete_not, ToolType.DELETENOT, false));
        defaultTools.add(new ToolModel(R.string.filter, R.drawable.ic_filter_not, ToolType.FILTERNOT, false));
        defaultTools.add(new ToolModel(R.string.adjust, R.drawable.ic_set_not, ToolType.ADJUSTNOT, false));
        defaultTools.add(new ToolModel(R.string.flip, R.drawable.ic_flip_not, ToolType.FLIPNOT, false));
        defaultTools.add(new ToolModel(R.string.up, R.drawable.move_up_layer_inactive, ToolType.UP, false));
        defaultTools.add(new ToolModel(R.string.down, R.drawable.move_down_layer_inactive, ToolType.DOWN, false));
        defaultTools.add(new ToolModel(R.string.save_sticker, R.drawable.sticker__save_not, ToolType.STICKERNOT, false));
        stickerTools.add(new ToolModel(R.string.template, R.drawable.ic_template_round, ToolType.TEMPLATE, true));
        stickerTools.add(new ToolModel(R.string.person, R.drawable.baseline_person_add, ToolType.ADDMORE, true));
        stickerTools.add(new ToolModel(R.string.change, R.drawable.ic_photo, ToolType.REPLACE, true));
        stickerTools.add(new ToolModel(R.string.delete, R.drawable.ic_delete, ToolType.DELETE, true));
        stickerTools.add(new ToolModel(R.string.filter, R.drawable.ic_filter, ToolType.FILTER, true));
        stickerTools.add(new ToolModel(R.string.adjust, R.drawable.ic_set, ToolType.ADJUST, true));
        stickerTools.add(new ToolModel(R.string.flip, R.drawable.ic_flip, ToolType.FLIP, true));
        stickerTools.add(new ToolModel(R.string.up, R.drawable.move_up_layer_inactive, ToolType.UP, false));
        stickerTools.add(new ToolModel(R.string.down, R.drawable.move_down_layer_inactive, ToolType.DOWN, false));
        stickerTools.add(new ToolModel(R.string.save_sticker, R.drawable.sticker__save, ToolType.STICKER, true));
        getIntent().getStringExtra("openFrom");
        // The intent must carry extras: getExtras() is read without a null check, and
        // "imageSelected" and "template_code" come from it.
        imageSelected = getIntent().getExtras().getBoolean("imageSelected");
        templateCode = getIntent().getExtras().getString("template_code");
        getIntent().getExtras().getBoolean("booleanServicfeStatus");


        // Logs a screen event whose name has spaces replaced with underscores, giving
        // SCREEN_VIEW_Template_Background.
        FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(this);
        Bundle params2 = AnalyticsHelpers.createBundle(FirebaseAnalytics.Param.ITEM_NAME, "Template Background");
        String screenName = "Template Background";
        mFirebaseAnalytics2.logEvent("SCREEN_VIEW_" + screenName.replace(" ", "_"), params2);
        mFirebaseAnalytics2.a();

        // Replaces the process-wide default handler for uncaught exceptions with CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        activityRef = this;
        slideOutAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_out_down);
        slideUpAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_up);
        addImageButton = findViewById(R.id.add_image_new);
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
        degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
            }

            @Override
            public void onScrolled(int degrees) {

                AdjustAdapter.AdjustItem item = adjustAdapter.getSelectedItem();

                // Maps the degree bar onto the selected item's range linearly: -50 gives minValue,
                // 0 the midpoint and 50 maxValue. Example with min -1 and max 1: degrees 0 gives
                // value 50, and (1 - 0) / 50 * 50 + (-1) = 0. The new value is applied from the
                // original bitmap each time.
                float value = Math.abs(degrees + 50);
                float maxValue = item.maxValue;
                float minValue = item.minValue;

                // map the degree position onto the item's value range
                item.value = (maxValue - (maxValue + minValue) / 2.0F) / 50.0F * value + minValue;
                applyAdjustCommand(adjustAdapter.buildCommand());
            }
        });

        filterSeekBar = findViewById(R.id.seekbar_filter);
        // Only records the progress. Nothing is re-rendered until the next applyFilterToSticker
        // call reads filterProgress.
        filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                filterProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        savePanel = findViewById(R.id.clSave);
        templatePanel = findViewById(R.id.constraint_layout_template);
        ConstraintLayout normalTemplate = findViewById(R.id.constraint_layout_confirm_template);
        filterPanel = findViewById(R.id.constraint_layout_filter);
        adjustPanel = findViewById(R.id.constraint_layout_adjust);
        // The intent's background, foreground and face URLs start the first template load.
        // currentTemplateUrl and templateUrl both begin at the background URL.
        currentTemplateUrl = templateUrl = getIntent().getStringExtra("template_url");
        foregroundUrl = getIntent().getStringExtra("template_foreground_url");
        faceUrl = getIntent().getStringExtra("template_url_face");
        new TemplateLoadTask().execute(templateUrl, foregroundUrl, faceUrl);
        adView = findViewById(R.id.adView);
        photoEditorView = findViewById(R.id.photo_editor_view);
        coverEditorView = findViewById(R.id.pvEditorCover);
        sampleEditorView = findViewById(R.id.ivSample);
        // sampleEditorView, the template preview surface, gets only the edit controller icon.
        ControlledSticker editController = new ControlledSticker(
                ContextCompat.getDrawable(this, R.drawable.ic_outline_edit), 1, "EDIT");
        editController.listener = new EditHandler();
        sampleEditorView.setIcons(Arrays.asList(new ControlledSticker[]{editController}));
        sampleEditorView.setBackgroundColor(Color.BLACK);
        sampleEditorView.setLocked(false);
        sampleEditorView.refreshView();
        toolsRecycler = findViewById(R.id.recycler_view_tools);
        RecyclerUtils.setupRecycler(RecyclerView.HORIZONTAL, toolsRecycler);
        toolsRecycler.setAdapter(toolAdapter);
        toolsRecycler.setHasFixedSize(true);
        templateRecycler = findViewById(R.id.recycler_view_template);

        // Both branches run the same mapping: the first visible template item picks its category
        // tab from tabIndexPositions, and a last visible item at the end of templateList picks the
        // last tab. Example with positions [0, 5, 9]: a first visible item of 6 selects tab 1.
        // templateList must already be loaded when this fires.
        templateRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0) {
                    templateScrolling = false;
                } else {
                    templateScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int i = 0;
                if (templateScrolling) {
                    int firstVisibleItemPosition2 = templateLayoutManager.V0();

                    if (templateLayoutManager.W0() == templateList.size() - 1) {
                        i = tabIndexPositions.size() - 1;
                    } else if (firstVisibleItemPosition2 != tabIndexPositions.get(tabIndexPositions.size() - 1)) {

                        for (int position = 0; position < tabIndexPositions.size() - 1; position++) {

                            if (firstVisibleItemPosition2 == tabIndexPositions.get(position) || firstVisibleItemPosition2 > tabIndexPositions.get(position) && firstVisibleItemPosition2 < tabIndexPositions.get(position + 1)) {
                                i = position;
                                break;
                            }
                        }

                    } else {
                        i = tabIndexPositions.size() - 1;
                    }
                    templateTabs.n(i, 0.0F, true, true);
                } else {
                    int firstVisibleItemPosition2 = templateLayoutManager.V0();

                    if (templateLayoutManager.W0() == templateList.size() - 1) {
                        i = tabIndexPositions.size() - 1;
                    } else if (firstVisibleItemPosition2 != tabIndexPositions.get(tabIndexPositions.size() - 1)) {

                        for (int position = 0; position < tabIndexPositions.size() - 1; position++) {

                            if (firstVisibleItemPosition2 == tabIndexPositions.get(position) || firstVisibleItemPosition2 > tabIndexPositions.get(position) && firstVisibleItemPosition2 < tabIndexPositions.get(position + 1)) {
                                i = position;
                                break;
                            }
                        }

                    } else {
                        i = tabIndexPositions.size() - 1;
                    }
                    templateTabs.n(i, 0.0F, true, true);
                }
            }
        });


        templateTabs = findViewById(R.id.template_tab);
        templatePager = findViewById(R.id.template_view_pager);

        // Tab taps pass the category's first template index to templateLayoutManager.l1, once the
        // template list has a layout manager.
        templateTabs.a(new TabLayout.d_2() {
            @Override
            public void a() {

            }

            @Override
            public void b(TabLayout.g tab) {
                if (templateLayoutManager != null) {
                    templateLayoutManager.l1(tabIndexPositions.get(tab.d), 0);

                }
            }

            @Override
            public void c(TabLayout.g tab) {

            }
        });

        // Cancels the template panel: currentTemplateUrl goes back to the confirmed templateUrl
        // and the matching list item is re-highlighted. With a chosen photo, the sample preview is
        // hidden and coverEditorView shown again. Without one, coverView and the preview views are
        // restored from the static template bitmaps. Clearing templateLoading here makes a
        // still-running TemplatePreviewTask skip its result.
        findViewById(R.id.image_view_close_template).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (templateSelected || templateLoading) {
                    templateSelected = false;
                    templateLoading = false;
                }
                loadingView.setVisibility(View.GONE);
                currentTemplateUrl = templateUrl;
                for (int i = 0; i < templateList.size(); i++) {
                    TemplateModel templateModel = templateList.get(i);
                    if (currentTemplateUrl.equals(templateModel.getImageUrl())) {
                        templateLayoutManager.l1(i, 0);
                        templateAdapter.setSelectedUrl(templateModel.getImageUrl());
                    } else if (currentTemplateUrl.equals(templateModel.getImageUrlBackground())) {
                        templateLayoutManager.l1(i, 0);
                        templateAdapter.setSelectedUrl(templateModel.getImageUrlBackground());
                    }
                }
                if (loadingView.getVisibility() == View.GONE && imageSelected) {
                    sampleEditorView.setVisibility(View.GONE);
                    coverDuplicateView.setImageBitmap(null);
                    coverEditorView.setVisibility(View.VISIBLE);
                    coverEditorView.getGLSurfaceView().setAlpha(0.0f);
                    if (templateForeground != null) {
                        foregroundView.setImageBitmap(templateForeground);
                    } else {
                        foregroundView.setImageBitmap(null);
                    }
                    contentRoot.invalidate();
                } else {
                    if (!imageSelected && addImageButton.getVisibility() == View.GONE) {
                        addImageButton.setVisibility(View.VISIBLE);
                    }
                    if (loadingView.getVisibility() == View.GONE) {
                        coverView.setImageBitmap(templateBackground);
                        if (templateForeground != null) {
                            foregroundView.setImageBitmap(templateForeground);
                        } else {
                            foregroundView.setImageBitmap(null);
                        }

                        shadowView.setImageBitmap(previewBitmap);
                        previewView.setImageBitmap(previewBitmap);
                        contentRoot.invalidate();
                    }
                }

                slideUp(toolsRecycler);
                slideDown(templatePanel);
                savePanel.setVisibility(View.VISIBLE);
            }
        });


        // Confirms the previewed template, but only when no load is showing. The layers are read
        // back from the views that displayed the preview, so those views must hold
        // BitmapDrawables. With a chosen photo, only the last model's sticker survives: the view
        // is cleared and re-given a single sticker, and stickerModels is rebuilt with just that
        // entry. If no template was previewed, it behaves like cancel.
        findViewById(R.id.image_view_save_template).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (loadingView.getVisibility() == View.GONE) {
                    if (templateLoading) {
                        templateLoading = false;
                    }
                    if (templateSelected) {
                        templateSelected = false;
                        templateUrl = currentTemplateUrl;
                        if (loadingView.getVisibility() == View.GONE && imageSelected) {
                            templateForeground = getImageBitmap(foregroundView);
                            templateBackground = getImageBitmap(coverDuplicateView);
                            previewBitmap = getImageBitmap(previewView);
                            shadowView.setVisibility(View.GONE);
                            previewView.setVisibility(View.GONE);
                            sampleEditorView.setVisibility(View.GONE);
                            contentRoot.invalidate();
                            if (coverEditorView.getStickers().size() > 0) {
                                TemplateBitmapModel model = stickerModels.get(stickerModels.size() - 1);
                                DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), model.getOriginal()));
                                coverEditorView.removeAllStickers();
                                coverView.setImageBitmap(null);
                                coverEditorView.resetView();
                                coverEditorView.getGLSurfaceView().setAlpha(0.0f);
                                coverView.invalidate();
                                contentRoot.invalidate();
                                coverEditorView.setVisibility(View.VISIBLE);
                                coverView.setImageBitmap(templateBackground);
                                coverEditorView.addStickerOnly(sticker);

                                stickerModels.clear();
                                stickerModels.add(new TemplateBitmapModel(model.getOriginal(), model.getProcessed(), sticker));
                            } else {
                                coverView.setImageBitmap(templateBackground);
                            }
                            coverEditorView.setVisibility(View.VISIBLE);
                        } else {
                            if (!imageSelected && addImageButton.getVisibility() == View.GONE) {
                                addImageButton.setVisibility(View.VISIBLE);
                            }
                            if (loadingView.getVisibility() == View.GONE) {
                                templateBackground = backgroundBitmap = getImageBitmap(coverView);
                                previewBitmap = getImageBitmap(previewView);
                                contentRoot.invalidate();
                            }
                        }

                    } else {
                        loadingView.setVisibility(View.GONE);
                        currentTemplateUrl = templateUrl;
                        for (int i = 0; i < templateList.size(); i++) {
                            TemplateModel templateModel = templateList.get(i);
                            if (currentTemplateUrl.equals(templateModel.getImageUrl())) {
                                templateLayoutManager.l1(i, 0);
                                templateAdapter.setSelectedUrl(templateModel.getImageUrl());
                            } else if (currentTemplateUrl.equals(templateModel.getImageUrlBackground())) {
                                templateLayoutManager.l1(i, 0);
                                templateAdapter.setSelectedUrl(templateModel.getImageUrlBackground());
                            }
                        }
                        if (loadingView.getVisibility() == View.GONE && imageSelected) {
                            sampleEditorView.setVisibility(View.GONE);
                            coverEditorView.setVisibility(View.VISIBLE);
                            coverEditorView.getGLSurfaceView().setAlpha(0.0f);
                            contentRoot.invalidate();
                        } else {
                            if (!imageSelected && addImageButton.getVisibility() == View.GONE) {
                                addImageButton.setVisibility(View.VISIBLE);
                            }
                            if (loadingView.getVisibility() == View.GONE) {
                                coverView.setImageBitmap(templateBackground);
                                shadowView.setImageBitmap(previewBitmap);
                                previewView.setImageBitmap(previewBitmap);
                                contentRoot.invalidate();
                            }
                        }
                    }

                    slideUp(toolsRecycler);
                    slideDown(templatePanel);
                    savePanel.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(TemplateBackgroundActivity.this, "wait till image processing ", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Users without the premium state get the editor banner when AdManager.editorBannerEnabled
        // is set. Premium users have the banner hidden.
        if (!PrefsHelper.getState()) {
            if (AdManager.editorBannerEnabled) {
                AdManager.loadBannerAd(this, adView, "edit");
            }
        } else {
            adView.setVisibility(View.GONE);
        }

        // The exit dialog is built once here: untitled, not cancelable, transparent background and
        // anchored to the bottom. Cancel and discard use listener classes, and a native ad is
        // loaded into its placeholder.
        exitDialog = new Dialog(this, R.style.Theme_Dialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        exitDialog.setContentView(R.layout.dialog_exit);
        TextView btnCancel = exitDialog.findViewById(R.id.textViewCancel);
        TextView btnDiscard = exitDialog.findViewById(R.id.textViewDiscard);
        btnCancel.setOnClickListener(new NavigationClickListener(2, this));
        AdManager.loadNativeAd(this, (FrameLayout) exitDialog.findViewById(R.id.flAdplaceholder), "edit_exit", false);
        btnDiscard.setOnClickListener(new HomeClickListener(this, 1));

        // Reports the "edit" event for this template code; any exception is ignored.
        try {
            new RemoteRequestTask().execute(templateCode, "", "edit");
        } catch (Exception e) {

        }
    }

    /**
     * Unlocks the sticker view locked by a save and re-selects the last selected sticker. If the
     * last save ran without a photo, the add-image button comes back.
     */
    @Override
    public final void onResume() {
        super.onResume();
        StickerView stickerView = coverEditorView;
        if (stickerView != null) {
            stickerView.setLocked(false);
            if (selectedSticker != null) {
                coverEditorView.setHandlingSticker(selectedSticker);
            }

        }
        if (savedFlag) {
            savedFlag = false;
            if (!imageSelected && addImageButton.getVisibility() == View.GONE) {
                addImageButton.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * The view is hidden first and then animated out with the shared slide-out animation. The
     * listener is attached after the animation starts.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        view.startAnimation(this.slideOutAnimation);
        this.slideOutAnimation.setAnimationListener(new SlideDownListener());
    }

    /**
     * Loads a fresh slide-up animation for every call and stores it in slideUpAnimation before
     * starting it.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
        slideUpAnimation.setAnimationListener(new SlideUpListener());
    }

    /**
     * Runs segmentation asynchronously with the analyzer type set to 0. The old analyzer is
     * stopped before a new one replaces it. Success and failure callbacks both hide the loading
     * animation. A null bitmap only shows the not-detected message.
     */
    public final void segmentForeground(Bitmap bitmap) {
        loadingView.setVisibility(View.VISIBLE);
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        stopAnalyzer(segmenter);
        segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        if (bitmap != null) {
            MLFrame mlFrame = new MLFrame.Creator().setBitmap(bitmap).create();
            segmenter.asyncAnalyseFrame(mlFrame).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation segmentation) {
                    if (segmentation != null) {
                        // Without a chosen photo the result is ignored: a placeholder figure goes
                        // into shadowView and the add-image prompt is shown again.
                        if (!imageSelected) {
                            segmentation.getForeground();
                            loadingView.setVisibility(View.GONE);
                            addImageButton.setVisibility(View.VISIBLE);
                            shadowView.setImageResource(R.drawable.human_place_03);
                            addImageAnimation.setVisibility(View.VISIBLE);
                            ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(addImageAnimation.getDuration() * 2L);
                            addImageAnimation.e();
                            loadingView.setVisibility(View.GONE);
                        } else {

                            // The cutout is trimmed to its opaque bounds and shared through
                            // BitmapHolder. It becomes the first sticker via addStickerOnly, with
                            // the view unlocked.
                            foregroundCutout = segmentation.getForeground(); // Get the foreground bitmap from the segmentation result
                            foregroundCutout = cropTransparentBorders(foregroundCutout);
                            BitmapHolder.bitmap = foregroundCutout;
                            DrawableSticker drawableSticker = new DrawableSticker(new BitmapDrawable(getResources(), foregroundCutout));
                            coverEditorView.setLocked(false);
                            coverEditorView.addStickerOnly(drawableSticker); // add the Sticker to the StickerView
                            iconList = coverEditorView.getIcons();
                            addImageAnimation.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE); // Hide the progress bar
                        }
                    } else {
                        loadingView.setVisibility(View.GONE);
                        showSegmentationError(TemplateBackgroundActivity.this);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    loadingView.setVisibility(View.GONE);
                    showSegmentationError(TemplateBackgroundActivity.this);
                }
            });
            return;
        }
        Toast.makeText(getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();

    }


    /**
     * Same analyzer flow as segmentForeground, but the trimmed cutout is added as an extra
     * sticker, or, when replacingSticker is set, replaces the selected one. Unlike
     * segmentForeground, a null bitmap also hides the loading animation.
     */
    public final void segmentForegroundAsSticker(Bitmap bitmap) {
        loadingView.setVisibility(View.VISIBLE);
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        stopAnalyzer(segmenter);
        segmenter = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        if (bitmap != null) {
            MLFrame mlFrame = new MLFrame.Creator().setBitmap(bitmap).create();
            segmenter.asyncAnalyseFrame(mlFrame).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation segmentation) {
                    if (segmentation != null) {
                        Bitmap foreground2 = cropTransparentBorders(segmentation.getForeground());
                        if (!replacingSticker) {
                            DrawableSticker drawableSticker = new DrawableSticker(new BitmapDrawable(getResources(), foreground2));
                            coverEditorView.addStickerOnly(drawableSticker); // add the Sticker to the StickerView
                        } else {
                            Sticker currentSticker2;
                            if (coverEditorView.getCurrentSticker() != null) {
                                currentSticker2 = coverEditorView.getCurrentSticker();
                            } else {
                                currentSticker2 = selectedSticker;
                                coverEditorView.setHandlingSticker(currentSticker2);
                                coverEditorView.invalidate(); // Redraw the view
                            }
                            // The index is read before the new sticker is added, so it points at
                            // the replaced sticker's model. That model is then pointed at the new
                            // sticker and its bitmap, keeping stickerModels aligned.
                            int index = indexOfSticker(currentSticker2);

                            DrawableSticker drawableSticker = new DrawableSticker(new BitmapDrawable(getResources(), foreground2));
                            coverEditorView.addSticker(drawableSticker);

                            selectedSticker = drawableSticker;

                            Bitmap drawableStickerBitmap = ((BitmapDrawable) drawableSticker.drawable).getBitmap();

                            stickerModels.get(index).setProcessed(drawableStickerBitmap);
                            stickerModels.get(index).setOriginal(drawableStickerBitmap);
                            stickerModels.get(index).setSticker(selectedSticker);
                            replacingSticker = false;
                        }
                        loadingView.setVisibility(View.GONE); // Hide the progress bar
                    } else {
                        loadingView.setVisibility(View.GONE);
                        showSegmentationError(TemplateBackgroundActivity.this);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    loadingView.setVisibility(View.GONE); // Hide the progress bar
                    showSegmentationError(TemplateBackgroundActivity.this);
                }
            });
            return;
        }
        loadingView.setVisibility(View.GONE); // Hide the progress bar
        Toast.makeText(getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();

    }

    /**
     * true installs delete, scale, flip and edit controller icons and enables the DELETE tool in
     * slot 3. false omits the delete icon and disables slot 3. Callers pass false when exactly one
     * sticker remains.
     */
    public final void updateStickerTools(boolean value) {
        if (value) {
            ControlledSticker deleteIcon = new ControlledSticker(ContextCompat.getDrawable(this, R.drawable.ic_outline_close), 0, "DELETE");
            deleteIcon.listener = new DeleteHandler();
            ControlledSticker scaleIcon = new ControlledSticker(ContextCompat.getDrawable(this, R.drawable.zoom_drag), 3, "SCALE");
            scaleIcon.listener = new ScaleRotateHandler();
            ControlledSticker flipIcon = new ControlledSticker(ContextCompat.getDrawable(this, R.drawable.ic_outline_flip), 2, "FLIP");
            flipIcon.listener = new FlipHandler();
            ControlledSticker editIcon = new ControlledSticker(ContextCompat.getDrawable(this, R.drawable.ic_outline_edit), 1, "EDIT");
            editIcon.listener = new EditHandler();

            coverEditorView.setIcons(Arrays.asList(new ControlledSticker[]{deleteIcon, scaleIcon, flipIcon, editIcon}));
            coverEditorView.setBackgroundColor(Color.BLACK);
            coverEditorView.setLocked(false);
            coverEditorView.refreshView();
            stickerTools.set(3, new ToolModel(R.string.delete, R.drawable.ic_delete, ToolType.DELETE, true));
        } else {
            ControlledSticker scaleIcon = new ControlledSticker(ContextCompat.getDrawable(this, R.drawable.zoom_drag), 3, "SCALE");
            scaleIcon.listener = new ScaleRotateHandler();
            ControlledSticker flipIcon = new ControlledSticker(ContextCompat.getDrawable(this, R.drawable.ic_outline_flip), 2, "FLIP");
            flipIcon.listener = new FlipHandler();
            ControlledSticker editIcon = new ControlledSticker(ContextCompat.getDrawable(this, R.drawable.ic_outline_edit), 1, "EDIT");
            editIcon.listener = new EditHandler();

            coverEditorView.setIcons(Arrays.asList(new ControlledSticker[]{scaleIcon, flipIcon, editIcon}));
            coverEditorView.setBackgroundColor(Color.BLACK);
            coverEditorView.setLocked(false);
            coverEditorView.refreshView();
            stickerTools.set(3, new ToolModel(R.string.delete, R.drawable.ic_delete_not, ToolType.DELETENOT, false));
        }

    }

    /**
     * Limits the controller icons to edit while a filter or adjust panel is open, then re-selects
     * the current sticker, or selectedSticker when none is current. Setting the handling sticker
     * to null and then back forces a fresh selection.
     */
    public final void setupStickerEditor() {
        ControlledSticker editIcon = new ControlledSticker(ContextCompat.getDrawable(this, R.drawable.ic_outline_edit), 1, "EDIT");
        editIcon.listener = new EditHandler();
        coverEditorView.setIcons(Arrays.asList(new ControlledSticker[]{editIcon}));
        coverEditorView.setBackgroundColor(Color.BLACK);
        coverEditorView.setLocked(false);
        coverEditorView.refreshView();
        if (coverEditorView.getCurrentSticker() != null) {
            Sticker currentSticker = coverEditorView.getCurrentSticker();
            indexOfSticker(currentSticker);
            coverEditorView.setHandlingSticker(null);
            coverEditorView.setHandlingSticker(currentSticker);
        } else {
            coverEditorView.setHandlingSticker(selectedSticker);
            coverEditorView.invalidate(); // Redraw the view
        }
    }

    /**
     * Requires a BitmapDrawable. A null drawable throws NullPointerException and any other
     * drawable type throws ClassCastException.
     */
    public static Bitmap getImageBitmap(ImageView view) {
        BitmapDrawable myDrawable = (BitmapDrawable) view.getDrawable();
        Bitmap bitmap = myDrawable.getBitmap();
        return bitmap;
    }

    /**
     * The URL passes through ServerAddress.rewrite before opening. BitmapFactory returns null for
     * data it cannot decode, and the stream is closed by try-with-resources.
     */
    private static Bitmap downloadBitmap(String url) throws IOException {
        try (InputStream stream = new URL(app.network.ServerAddress.rewrite(url)).openStream()) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    /**
     * Interface callbacks with empty bodies, so opacity, sticker-count, adjust, intensity and blur
     * events from the adapters have no effect here.
     */
    @Override
    public final void onOpacityChanged(int opacity) {
    }

    @Override
    public final void onStickerAdded() {
    }

    @Override
    public final void onAdjustChanged(int progress) {
    }

    @Override
    public final void onStickerRemoved() {
    }

    /**
     * Wraps the base context with the saved locale, so resources load in that language from the
     * start.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    @Override
    public final void onFilterIntensityChanged(int progress) {
    }

    /**
     * Passes filter actions to a new FilterActionHandler, the same handler type given to the
     * filter adapter.
     */
    @Override
    public final void onFilterAction(int position) {
        new FilterActionHandler(this).onFilterAction(position);
    }

    @Override
    public final void onBlurChanged(int progress) {
    }

    @Override
    public final void onAdjustChanged(AdjustAdapter.AdjustItem item) {
    }

    /**
     * Empty animation listeners attached by slideUp and slideDown.
     */
    public class SlideUpListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    public class SlideDownListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Downloads a template's background, preview and optional foreground on a worker thread, then
     * applies them on the UI thread. The fields carry the bitmaps from doInBackground to
     * onPostExecute.
     */
    public final class TemplateLoadTask extends AsyncTask<String, Void, Bitmap> {
        Bitmap foreground = null;
        Bitmap background = null;
        Bitmap preview = null;

        /**
         * Arguments are background, foreground and preview URLs. An IOException stops the
         * remaining downloads, leaving those fields null. An empty foreground URL means no
         * overlay.
         */
        @Override
        protected Bitmap doInBackground(String... strings) {
            String backgroundUrl = strings[0];
            String foregroundUrl = strings[1];
            String previewUrl = strings[2];
            background = null;
            foreground = null;
            preview = null;
            try {
                background = downloadBitmap(backgroundUrl);
                preview = downloadBitmap(previewUrl);
                if (foregroundUrl != null && !foregroundUrl.equalsIgnoreCase("")) {
                    foreground = downloadBitmap(foregroundUrl);
                } else {
                    foreground = null;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return background;
        }

        /**
         * Applies results only while templateLoading is set. The load started from onCreate has
         * frameBackgroundFlag false and, without a photo, stores the static template fields and
         * runs initViews. A template tap without a photo only updates the views. In every other
         * case the views are reset from the stored template bitmaps.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(background);

            if (templateLoading) {
                if (!frameBackgroundFlag && !imageSelected) {
                    previewBitmap = preview;
                    templateBackground = background;
                    templateForeground = foreground;
                    initViews();
                } else if (frameBackgroundFlag && !imageSelected) {
                    frameBackgroundFlag = false;
                    previewView.setImageBitmap(preview);
                    coverView.setImageBitmap(background);
                    if (foreground != null) {
                        foregroundView.setImageBitmap(foreground);
                    } else {
                        foregroundView.setImageBitmap(null);
                    }
                } else {
                    previewView.setImageBitmap(previewBitmap);
                    coverView.setImageBitmap(templateBackground);
                    foregroundView.setImageBitmap(templateForeground);
                    frameBackgroundFlag = false;
                }
            }
            setTemplateButtonsVisible(true);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // When there is no photo and no pending template choice, the add-image prompt returns
            // and the tool bar falls back to defaultTools.
            if (!templateSelected && !imageSelected && addImageButton.getVisibility() == View.GONE) {
                addImageButton.setVisibility(View.VISIBLE);
                coverEditorView.setHandlingSticker(null);
                toolAdapter.setTools(defaultTools);

            }
            // The save panel stays hidden while a template choice awaits confirmation.
            // templateLoading is cleared at the end in every case.
            if (templateSelected) {
                findViewById(R.id.clSave).setVisibility(View.GONE);
            } else {
                findViewById(R.id.clSave).setVisibility(View.VISIBLE);
            }
            templateLoading = false;

        }

        /**
         * Hides the save panel and template buttons and sets templateLoading, which blocks further
         * template taps until onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.clSave).setVisibility(View.GONE);
            setTemplateButtonsVisible(false);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            templateLoading = true;
        }
    }

    /**
     * Loads filter file names off the UI thread, then attaches the filter adapter with a 100x100
     * thumbnail of previewBitmap and opens the filter panel in place of the tool bar. shadowView
     * must hold a BitmapDrawable.
     */
    public final class FilterLoadTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<String> loadedNames;

        @Override
        protected Void doInBackground(Void... voids) {
            Bitmap bitmap = ((BitmapDrawable) shadowView.getDrawable()).getBitmap();
            ArrayList<String> names = new ArrayList<>();
            ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
            names.addAll(FilterLoader.filterFileNames(getApplicationContext()));
            loadedNames = names;
            Log.d("XXXXXXXX", "LoadFilterBitmap " + names.size());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // filterNames is the list given to the adapter in initViews, so it is refilled in
            // place rather than replaced.
            filterNames.clear();
            filterNames.addAll(loadedNames);
            filterRecycler.setAdapter(filterAdapter);
            filterAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(previewBitmap, 100, 100);
            filterAdapter.notifyDataSetChanged();
            setupStickerEditor();
            toolsRecycler.setVisibility(View.GONE);
            filterPanel.setVisibility(View.VISIBLE);
            savePanel.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Downloads a tapped template for preview while a photo is chosen. Arguments are background,
     * foreground and face URLs, and the first one is kept in templateUrl to become
     * currentTemplateUrl.
     */
    public final class TemplatePreviewTask extends AsyncTask<String, Void, Bitmap> {
        public Bitmap foreground;
        public Bitmap background;
        public Bitmap face;
        public String templateUrl;

        @Override
        protected Bitmap doInBackground(String... urls) {
            String backgroundUrl = templateUrl = urls[0];
            String foregroundUrl = urls[1];
            String faceUrl = urls[2];
            background = null;
            foreground = null;
            face = null;
            try {
                background = downloadBitmap(backgroundUrl);
                face = downloadBitmap(faceUrl);
                if (foregroundUrl != null && !foregroundUrl.equalsIgnoreCase("")) {
                    foreground = downloadBitmap(foregroundUrl);
                } else {
                    foreground = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return background;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The result is shown only if a null background did not come back and the load was not
            // cancelled. The template close button clears templateLoading and hides the loading
            // view, so a late result is dropped.
            if (result != null) {
                sampleEditorView.setVisibility(View.VISIBLE);
                if (loadingView.getVisibility() == View.VISIBLE || templateLoading) {
                    setTemplateButtonsVisible(true);
                    currentTemplateUrl = templateUrl;

                    coverEditorView.setVisibility(View.GONE);
                    if (foreground != null) {
                        foregroundView.setImageBitmap(foreground);
                        foregroundView.setVisibility(View.VISIBLE);
                    } else {
                        foregroundView.setImageBitmap(null);
                        foregroundView.setVisibility(View.VISIBLE);
                    }
                    previewView.setImageBitmap(face);
                    coverDuplicateView.setImageBitmap(null);
                    sampleEditorView.removeAllStickers();
                    sampleEditorView.resetView();
                    sampleEditorView.refreshView();
                    sampleEditorView.invalidate();

                    contentRoot.invalidate();
                    coverDuplicateView.setImageBitmap(background);
                    sampleEditorView.removeAllStickers();
                    sampleEditorView.setLocked(false);
                    sampleEditorView.invalidate();
                    // sampleEditorView gets a copy of the last model's original bitmap, so the
                    // preview shows the latest cutout over the new layers without touching
                    // coverEditorView's stickers.
                    if (coverEditorView.getStickers().size() > 0) {
                        TemplateBitmapModel model = stickerModels.get(stickerModels.size() - 1);
                        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), model.getOriginal()));


                        sampleEditorView.addStickerOnly(sticker);
                    }
                    sampleEditorView.setVisibility(View.VISIBLE);
                    if (!PrefsHelper.getState() && AdManager.watermarkEnabled && !watermarkHidden) {
                        watermarkView.setVisibility(View.VISIBLE);
                    }
                    loadingView.setVisibility(View.GONE);
                    shadowView.setVisibility(View.GONE);

                }
            }
            templateLoading = false;
            loadingView.setVisibility(View.GONE);
        }

        /**
         * Hides every preview layer and the watermark while downloading, and sets templateLoading
         * so taps and cancels can see the load.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            setTemplateButtonsVisible(false);
            sampleEditorView.setVisibility(View.GONE);
            foregroundView.setVisibility(View.GONE);
            watermarkView.setVisibility(View.GONE);
            if (coverEditorView.getVisibility() == View.VISIBLE) {
                coverEditorView.setVisibility(View.GONE);
            }
            templateLoading = true;
        }
    }

    /**
     * Renders the edited image through EditorController, saves it as a JPEG and opens
     * BabyShareActivity after an interstitial.
     */
    public final class ShareSaveTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // result is a one-slot array that ResultCallbackHandler fills. The outer loop asks
            // again whenever saveAsBitmap throws, and the inner loop polls every 100 ms until the
            // bitmap arrives, so the task only returns once a bitmap exists.
            final Bitmap[] result = {null};

            // retry until the processor delivers a rendered bitmap
            while (result[0] == null) {
                try {
                    imageProcessor.saveAsBitmap(new ResultCallbackHandler(result));
                    while (result[0] == null) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            return result[0];
        }

        /**
         * The rendered bitmap is shared through BitmapHolder and saved under a yyyyMMdd_HHmmss
         * name. An IOException is rethrown unchecked. setBusy(false) runs on every path that
         * returns normally.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                BitmapHolder.bitmap = result;
                File file;
                try {
                    file = ImageSaver.saveJpeg(TemplateBackgroundActivity.this,
                            result,
                            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                                    .format(new Date()),
                            null);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                if (file != null) {
                    Intent intent = new Intent(TemplateBackgroundActivity.this, BabyShareActivity.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    AdManager.showInterstitialThenStart(TemplateBackgroundActivity.this, "editor", intent);
                }

            }
            setBusy(false);
        }

        /**
         * Makes photoEditorView's GL surface transparent and blocks touches for the length of the
         * save.
         */
        @Override
        protected void onPreExecute() {
            photoEditorView.getGLSurfaceView().setAlpha(0.0f);
            setBusy(true);
        }
    }

    /**
     * Stops the last segmentation analyzer when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnalyzer(segmenter);
    }
}
