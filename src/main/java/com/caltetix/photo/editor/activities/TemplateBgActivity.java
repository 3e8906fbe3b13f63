/*
 * Builds a template photo screen where a person cut out of a picture by Huawei ML Kit image
 * segmentation sits over a chosen background, can be smoothed, color-adjusted and blurred, and is
 * then saved as a snapshot. onCreate reads the launch extras and starts LoadTemplateImagesTask,
 * whose result fills the static templateBitmap and defaultBackgroundBitmap and then calls
 * initViews, which wires the controls and, a second later, calls showTemplatePreview to either
 * segment the template or prompt for a photo. A gallery result with request code 20 feeds
 * runHumanSegmentation, and the smooth slider queues TemplateMaskTask jobs on one shared
 * background thread. The save button runs SaveCompositeTask, which captures the content root into
 * BitmapHolder before handing off to PhotoEditorActivity.
 */
package com.caltetix.photo.editor.activities;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.media.a_2;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.d1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import measurement.FirebaseAnalyticsImpl;
import holder.BitmapHolder;
import app.dialog.PrefsHelper;
import app.editor.adapter.ResourceAdapter4;
import app.editor.adapter.ToolsAdapter;
import touch.ImageTouchListener;
import app.callbacks.OnBgSelectListener;
import imaging.ImageDecoder;
import app.inapp.AnalyticsHelpers;
import app.inapp.RecyclerUtils;
import app.listeners.BillingBottomSheetClickListener;
import app.listeners.DialogDismissClickListener2;
import app.listeners.HideOnAnimationEndListener;
import app.listeners.NavigationClickListener2;
import app.listeners.PermissionResultActivity;
import app.listeners.TemplateBgColorFilterListener;
import app.listeners.TemplateBgUpdater;
import app.listeners.TemplateMaskTask;
import app.listeners.ToolbarClickListener;
import app.listeners.WatchAdBottomSheetClickListener;
import com.google.gson.Gson;
import core.CrashHandler;
import utils.StorageUtils;
import theme.ThemeSettings;
import app.tools.ThemeUtils;
import ads.AdManager;
import ads.BitmapUtils;
import ads.LocaleManager;
import asset.download.RemoteRequestTask;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.utils.AppOpenManager;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TemplateBgActivity extends PermissionResultActivity implements OnBgSelectListener {

    /**
     * Request codes matched in onActivityResult; the gallery launches in initViews pass the
     * literal 20, which equals REQUEST_BG_SELECT, and the system picker in onBgSelected uses 21,
     * which has no constant and is handled by the last branch there.
     */
    private static final int REQUEST_GALLERY = 3;
    private static final int REQUEST_BG_SELECT = 20;
    private static final int REQUEST_BILLING = 13337;
    private static final int REQUEST_REMOVE_BG = 1024;

    public ImageView previewImage;
    public ImageView coverImage;
    public ImageView previewView;
    public RecyclerView styleRecycler;
    public LinearLayoutManager layoutManager;
    public ResourceAdapter4 styleAdapter;
    public SeekBar blurSeekBar;
    public RecyclerView optionRecycler;
    public ToolsAdapter optionAdapter;
    public SeekBar smoothSeekBar;
    public SeekBar adjustSeekBar;
    public ImageView setButton;
    public ConstraintLayout contentRoot;
    public ImageView watermarkView;
    public View dividerLine;
    public TabLayout tabLayout;
    public LottieAnimationView loadingAnimation;
    public LottieAnimationView addImageAnimation;

    /**
     * Segmented foreground from the latest successful runHumanSegmentation with an image selected;
     * the smooth slider and the ivCurrent eraser button both read it, so it is null until such a
     * segmentation succeeds.
     */
    public Bitmap foregroundBitmap;
    public Bitmap bitmap;
    public static Bitmap savedTemplateBitmap;

    public Uri imageUri;
    public String imagePath;
    public String templateCode;
    /**
     * Comes from the launch extras and turns true once a gallery pick with a "url" extra arrives;
     * it decides whether segmentation keeps the foreground, whether save and the settings panel
     * respond, and whether add_image_new opens the gallery.
     */
    public boolean imageSelected;
    /**
     * Read from the launch extra "booleanServicfeStatus"; in SaveCompositeTask it decides whether
     * PhotoEditorActivity is also started directly or the screen only returns a result.
     */
    public boolean serviceStatus;
    public boolean removeWatermark = false;
    /**
     * Selects what a later result does: 1 lets a picker result with code 21 replace the cover
     * image, and the tool list sets values 2 to 6; initViews starts it at 2.
     */
    public int pickMode = 1;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public AdView adView;
    /**
     * Static, so one thread serves every instance of this screen and outlives each one; the first
     * mask pass after segmentation and each nonzero smooth-slider change submit to it.
     */
    private static final ExecutorService MASK_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Makes the delayed preview in initViews call showTemplatePreview at most once; it stays true,
     * allowing a later try, while bitmap is null.
     */
    public boolean firstLoad = true;

    /**
     * Static bitmaps shared across instances: templateBitmap is the second download and is
     * replaced by a bitmap picked through the REQUEST_GALLERY branch, defaultBackgroundBitmap is
     * the first download, and backgroundBitmap is the source the blur slider reads, set from the
     * default in initViews or from assets in onBgSelected.
     */
    public static Bitmap templateBitmap;
    public static Bitmap defaultBackgroundBitmap;
    public static Bitmap backgroundBitmap;

    /**
     * True while the style list is being dragged or settling; it stops tab taps from scrolling the
     * list and lets scrolling drive the tab selection instead.
     */
    public boolean isScrolling = false;
    public TemplateBgActivity templateActivity;
    /**
     * Number of asset backgrounds; initViews turns it into the names bg_1 through bg_123.
     */
    public int backgroundCount = 123;
    /**
     * Start index of each of the 13 tab categories in the style list, in the order the tabs are
     * added, plus a final entry 123 equal to backgroundCount that closes the last range; for
     * example tab 2 covers items 7 to 12.
     */
    public int[] tabScrollOffsets = {0, 4, 7, 13, 22, 59, 64, 69, 73, 93, 101, 107, 111, 123};
    public ArrayList<String> backgroundNames = new ArrayList<>();

    /**
     * Tracks whether the clSet panel is open; the ivSet button flips it and swaps its icon between
     * ic_set and ic_bg.
     */
    public boolean setPanelVisible = false;
    /**
     * Guard for showExitDialog, so repeated back or close presses do not show the dialog again
     * while it is true.
     */
    public boolean exitShown = false;
    public Dialog exitDialog;

    /**
     * Segments the bitmap with a new analyzer on each call. A null bitmap only shows the
     * not-detected message, and a null result or a failure shows the generic failure message. On
     * success with no image selected, a placeholder is shown. Otherwise the foreground is kept in
     * foregroundBitmap and BitmapHolder.bitmap.
     */
    public final void runHumanSegmentation(Bitmap bitmap) {

        loadingAnimation.setVisibility(View.VISIBLE);
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                .setAnalyzerType(0)
                .create();
        // The old analyzer goes to stopAnalyzer before the field is overwritten, the same call
        // onDestroy makes for the last one.
        stopAnalyzer(segmentationAnalyzer);
        segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        boolean isValid = bitmap != null;

        if (isValid) {
            MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();

            // The analysis runs asynchronously: the method returns right after registering the
            // listeners, and each callback outcome hides the loading animation itself.
            segmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                public void onSuccess(MLImageSegmentation mLImageSegmentation) {
                    if (mLImageSegmentation != null) {
                        // With no image selected, the segmentation result is not kept and the
                        // screen falls back to the placeholder drawable and the add-image prompt.
                        if (!imageSelected) {
                            Bitmap bitmap1 = mLImageSegmentation.getForeground();
                            previewImage.setImageResource(R.drawable.human_place_03);

                            loadingAnimation.setVisibility(View.GONE);
                            findViewById(R.id.add_image_new).setVisibility(View.VISIBLE);
                            previewImage.setImageResource(R.drawable.human_place_03);
                            addImageAnimation.setVisibility(View.VISIBLE);
                            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                            animator.setDuration((long) (addImageAnimation.getDuration() * 2));
                            addImageAnimation.e();

                        } else {
                            previewImage.setVisibility(View.VISIBLE);
                            foregroundBitmap = mLImageSegmentation.getForeground();


                            // BitmapHolder.bitmap now holds the cut-out; SaveCompositeTask later
                            // replaces it with the full screen snapshot when a capture succeeds.
                            BitmapHolder.bitmap = foregroundBitmap;
                            previewImage.setImageBitmap(foregroundBitmap);
                            previewImage.setAdjustViewBounds(true);
                            // The first mask pass runs once the cut-out exists, at the slider's
                            // current value; at zero, as the slider's own rule says, none runs.
                            if (smoothSeekBar.getProgress() != 0) {
                                MASK_EXECUTOR.execute(new TemplateMaskTask(TemplateBgActivity.this, new Bitmap[1], foregroundBitmap, smoothSeekBar.getProgress()));
                            }
                            addImageAnimation.setVisibility(View.GONE);
                            loadingAnimation.setVisibility(View.GONE);


                        }
                    } else {
                        loadingAnimation.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                public void onFailure(Exception e) {
                    loadingAnimation.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        loadingAnimation.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity directly; with a
        // template loaded it opens the exit dialog, and with none it does nothing.
        if (templateBitmap != null) {
            showExitDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the inflated
        // layout picks up the dark or light style; the "dark" flag falls back to
        // AdManager.defaultDarkMode when unset.
        SharedPreferences firebasePreferences;
        firebasePreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = firebasePreferences.getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_template_bg);

        String value = getIntent().getStringExtra("openFrom");
        templateCode = getIntent().getStringExtra("template_code");
        String model_json = getIntent().getStringExtra("templateModel");
        Gson gsonParser = new Gson();
        TemplateModel model = gsonParser.fromJson(model_json, TemplateModel.class);
        // getExtras() returns null when the launching intent carries no extras, which would throw
        // here, so callers must supply them; a missing boolean reads as false.
        imageSelected = getIntent().getExtras().getBoolean("imageSelected");
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");

        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        Bundle createBundle = AnalyticsHelpers.createBundle("item_name", "Template Background");
        String insert = a_2.e("Template Background", " ", "_", new StringBuilder("SCREEN_VIEW_"));
        FirebaseAnalyticsImpl firebaseAnalyticsImpl = instance.a;
        firebaseAnalyticsImpl.getClass();
        d1_2.i(firebaseAnalyticsImpl, null, insert, createBundle, false);
        instance.a();
        // Replaces the process-wide default uncaught exception handler, so the handler built with
        // this activity receives crashes on any thread until something replaces it again.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(TemplateBgActivity.this));

        // The same instance, used as the style adapter's context in initViews.
        templateActivity = this;

        String template_url = getIntent().getStringExtra("template_url");
        String template_url_face = getIntent().getStringExtra("template_url_face");

        // Both URLs are downloaded before anything else is set up: the view fields stay null until
        // the task's onPostExecute calls initViews, so nothing may touch them earlier.
        new LoadTemplateImagesTask().execute(new String[]{template_url, template_url_face});

        adView = findViewById(R.id.adView);
        // The banner loads only when PrefsHelper.getState() is false and
        // AdManager.editorBannerEnabled is set; when getState() is true the ad view is hidden, and
        // onActivityResult also hides it after an OK billing result.
        if (!PrefsHelper.getState()) {
            if (AdManager.editorBannerEnabled) {
                AdManager.loadBannerAd(this, adView, "edit");
            }
        } else {
            adView.setVisibility(View.GONE);
        }

        // The exit dialog is built once here and reused by showExitDialog; setCancelable(false)
        // means the back key and outside touches do not dismiss it, leaving that to its Cancel and
        // Discard buttons.
        exitDialog = new Dialog(this, R.style.Theme_Dialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // This call sizes the activity's own window, not the dialog's, to match parent (-1) in
        // both directions; the dialog window only gets bottom gravity from the attributes set
        // here.
        getWindow().setLayout(-1, -1);
        attrs.gravity = Gravity.BOTTOM;
        window.setAttributes(attrs);
        exitDialog.setContentView(R.layout.dialog_exit);
        TextView cancelButton = exitDialog.findViewById(R.id.textViewCancel);
        TextView discardButton = exitDialog.findViewById(R.id.textViewDiscard);

        cancelButton.setOnClickListener(new ToolbarClickListener(this, 2));
        AdManager.loadNativeAd(this, (FrameLayout) exitDialog.findViewById(R.id.flAdplaceholder), "edit_exit", false);
        discardButton.setOnClickListener(new NavigationClickListener2(this, 3));

        // The "edit" request is not awaited, and any exception while starting it is swallowed so
        // the screen still opens.
        try {
            new RemoteRequestTask().execute(new String[]{templateCode, "", "edit"});
        } catch (Exception e) {
        }

    }

    public final void initViews() {
        // The one-second delay plus a post to previewImage's queue lets layout finish first; the
        // runnable reads previewImage only when it runs, which is after the findViewById below has
        // assigned it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                previewImage.post(new Runnable() {
                    public void run() {
                        if (firstLoad && bitmap != null) {
                            firstLoad = false;
                            showTemplatePreview(TemplateBgActivity.this);
                        }
                    }
                });
            }
        }, 1000L);
        // Builds bg_1 to bg_123 from backgroundCount; these names go to the style adapter, and
        // onBgSelected turns an item such as bg_6 into the asset path bg/bg_6.webp.
        int index = 1;
        while (index <= backgroundCount) {
            backgroundNames.add("bg_" + index);
            index++;
        }

        previewImage = findViewById(R.id.ivShadow);
        contentRoot = findViewById(R.id.mContentRootView);
        loadingAnimation = findViewById(R.id.lottie_animation_view);
        addImageAnimation = findViewById(R.id.add_image_anim);
        HideOnAnimationEndListener hideOnAnimationEndListener = new HideOnAnimationEndListener(this);
        LottieAnimationView lottieAnimationView = this.addImageAnimation;
        lottieAnimationView.h.c.addListener(hideOnAnimationEndListener);
        this.previewImage.post(new TemplateBgUpdater(this));
        this.watermarkView = findViewById(R.id.ivWatermark);
        // The tap only does something when AdManager.skipPremiumWithRewardAd is set; then a bottom
        // sheet offers close, reward-ad and premium buttons, each with its own listener.
        this.watermarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdManager.skipPremiumWithRewardAd) {
                    TemplateBgActivity fragment = TemplateBgActivity.this;
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(fragment);
                    bottomSheetDialog.setContentView(R.layout.one_time_premium);
                    View closeButton = bottomSheetDialog.findViewById(R.id.closeBottomSheet);
                    closeButton.setOnClickListener(new DialogDismissClickListener2(bottomSheetDialog));
                    View adButton = bottomSheetDialog.findViewById(R.id.rewardAdButton);
                    adButton.setOnClickListener(new WatchAdBottomSheetClickListener(fragment, bottomSheetDialog));
                    View premiumButton = bottomSheetDialog.findViewById(R.id.premiumButton);
                    premiumButton.setOnClickListener(new BillingBottomSheetClickListener(fragment, bottomSheetDialog));
                    bottomSheetDialog.show();
                }
            }
        });
        // The watermark shows only when PrefsHelper.getState() is false and
        // AdManager.watermarkEnabled is set; the save button hides it again before capturing.
        if (!PrefsHelper.getState()) {
            if (!AdManager.watermarkEnabled) {
                this.watermarkView.setVisibility(View.GONE);
            } else {
                this.watermarkView.setVisibility(View.VISIBLE);
            }
        } else {
            this.watermarkView.setVisibility(View.GONE);
        }
        this.tabLayout = findViewById(R.id.tabLayout);
        this.dividerLine = findViewById(R.id.vLine);
        this.coverImage = findViewById(R.id.ivCover);
        this.previewView = findViewById(R.id.ivPreview);
        // Replacing always opens the gallery, while add_image_new below does so only before an
        // image is chosen; both use request code 20, whose result must carry a "url" extra.
        this.findViewById(R.id.image_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TemplateBgActivity.this, GalleryActivity.class);
                intent.putExtra("tool", "activity_result");
                AdManager.showInterstitialForResult(TemplateBgActivity.this,
                        intent,
                        20);
            }
        });
        findViewById(R.id.add_image_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!imageSelected) {
                    Intent intent = new Intent(TemplateBgActivity.this, GalleryActivity.class);
                    intent.putExtra("tool", "activity_result");
                    AdManager.showInterstitialForResult(TemplateBgActivity.this,
                            intent,
                            20);
                }
            }
        });
        this.setButton = findViewById(R.id.ivSet);
        this.styleRecycler = findViewById(R.id.recyclerViewStyle);
        this.optionRecycler = findViewById(R.id.rvOption);
        // The ImageTouchListener is attached here only if an image was already selected at launch;
        // otherwise onActivityResult attaches it once a gallery pick arrives.
        if (imageSelected) {
            previewImage.setOnTouchListener(new ImageTouchListener(this, Boolean.TRUE));
        }
        this.smoothSeekBar = findViewById(R.id.sbSmooth);
        // fromUser is not checked, so setProgress calls made from code take the same path as
        // drags.
        this.smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // At zero no mask task runs. The previous savedTemplateBitmap, when there is one,
                // moves into templateBitmap, and the unmasked foreground becomes the saved and
                // displayed bitmap.
                if (progress == 0) {
                    if (savedTemplateBitmap != null) {
                        templateBitmap = savedTemplateBitmap;
                    }
                    savedTemplateBitmap = foregroundBitmap;
                    previewImage.setImageBitmap(savedTemplateBitmap);
                } else {
                    final Bitmap[] bitmapArr = new Bitmap[1];
                    Bitmap bitmap = foregroundBitmap;
                    // Every nonzero progress change, not only the final one, queues its own
                    // task, and the tasks run one at a time in order.
                    MASK_EXECUTOR.execute(new TemplateMaskTask(TemplateBgActivity.this, bitmapArr, bitmap, progress));
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.blurSeekBar = this.findViewById(R.id.seekBarBlur);
        // The blur is applied only when the user releases the thumb; onBgSelected and initViews
        // reset progress with setProgress(0), which reaches the empty onProgressChanged, so a
        // newly chosen background shows unblurred.
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int i, boolean bl) {
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // Each pass starts from backgroundBitmap rather than from the blurred image on
                // screen, so releasing at 10 after an earlier 20 gives a radius-10 blur, not a
                // stacked one.
                float blurRadius = (float) blurSeekBar.getProgress();
                ImageView imageView = coverImage;
                Bitmap originalBitmap = backgroundBitmap;

                // RenderScript only accepts radii in (0, 25]
                float radius = blurRadius;
                // Progress 0 becomes 0.1 and progress 40 becomes 25; values from 1 to 25 pass
                // unchanged.
                if (radius <= 0f) radius = 0.1f;
                if (radius > 25f) radius = 25f;

                // The output is always ARGB_8888 and the same size as the source, matching the
                // four-channel U8_4 element used by the blur script. When backgroundBitmap is
                // null, no pass runs.
                if (originalBitmap == null) return;
                Bitmap blurredBitmap = Bitmap.createBitmap(
                        originalBitmap.getWidth(),
                        originalBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888
                );

                // A new RenderScript context is created on the UI thread for each release and
                // destroyed before the result is shown.
                RenderScript rs = RenderScript.create(TemplateBgActivity.this);

                Allocation input = Allocation.createFromBitmap(rs, originalBitmap);
                Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);

                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                blur.setInput(input);
                blur.setRadius(radius);
                blur.forEach(output);
                // forEach writes only into the output allocation; copyTo brings the pixels back
                // into blurredBitmap before it is displayed.
                output.copyTo(blurredBitmap);

                rs.destroy();

                imageView.setImageBitmap(blurredBitmap);
            }
        });
        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: the watermark is hidden and capturePreview bakes the current
                // color filter into previewImage before SaveCompositeTask snapshots contentRoot in
                // its onPreExecute; without an image the save is refused with a toast.
                if (imageSelected) {
                    watermarkView.setVisibility(View.GONE);
                    try {
                        // The save request uses the same swallow-all handling as the edit request
                        // in onCreate.
                        new RemoteRequestTask().execute(new String[]{templateCode, "", "save"});
                    } catch (Exception e) {
                    }
                    capturePreview();
                    SaveCompositeTask task = new SaveCompositeTask();
                    task.execute(new String[0]);
                } else {
                    Toast.makeText(TemplateBgActivity.this, "Add any image to it", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like back, close only opens the exit dialog once a template bitmap is loaded.
                if (templateBitmap != null) {
                    showExitDialog();
                }
            }
        });
        findViewById(R.id.ivSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TemplateBgActivity fragment = TemplateBgActivity.this;
                // The panel can be toggled only after an image is selected.
                if (imageSelected) {
                    if (setPanelVisible) {
                        setPanelVisible = false;
                        findViewById(R.id.clSet).setVisibility(View.GONE);
                        setButton.setImageResource(R.drawable.ic_set);
                    } else {
                        setPanelVisible = true;
                        findViewById(R.id.clSet).setVisibility(View.VISIBLE);
                        setButton.setImageResource(R.drawable.ic_bg);
                    }
                } else {
                    Toast.makeText(fragment, "add an image to apply effect", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.ivCurrent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The eraser screen receives its input through the static
                // EraserBgActivity.myCacheBitmap: the cut-out foreground here, the template below;
                // both use REQUEST_REMOVE_BG, whose OK result onActivityResult skips.
                EraserBgActivity.myCacheBitmap = foregroundBitmap;
                Intent intent = new Intent(TemplateBgActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(intent, REQUEST_REMOVE_BG);
            }
        });
        findViewById(R.id.ivOriginal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EraserBgActivity.myCacheBitmap = templateBitmap;
                Intent intent = new Intent(TemplateBgActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(intent, REQUEST_REMOVE_BG);
            }
        });
        this.layoutManager = new LinearLayoutManager(0);
        this.styleRecycler.setLayoutManager(this.layoutManager);
        this.styleRecycler.setHasFixedSize(true);
        this.styleAdapter = new ResourceAdapter4(this.templateActivity, true);
        // Setting the listener routes item taps from the style list to onBgSelected.
        this.styleAdapter.listener = this;
        this.styleRecycler.setAdapter(this.styleAdapter);
        this.styleAdapter.s(this.backgroundNames);
        RecyclerUtils.setupRecycler(0, this.optionRecycler);
        this.optionRecycler.setHasFixedSize(true);
        ArrayList arrayList = ThemeUtils.getTools(this);
        this.optionAdapter = new ToolsAdapter(this, arrayList);
        this.optionRecycler.setAdapter(this.optionAdapter);
        this.optionAdapter.listener = new ToolsAdapter.ToolSelectListener() {
            @Override
            public final void onToolSelected(int position) {
                // capturePreview first flattens the current color filter into previewImage, so
                // switching tools keeps the look while the adjust slider resets to 100 of 200;
                // pickMode becomes position plus 2, e.g. position 3 gives 5, and positions above 4
                // leave it unchanged.
                capturePreview();
                adjustSeekBar.setMax(200);
                adjustSeekBar.setProgress(100);
                if (position == 0) {
                    pickMode = 2;
                } else if (position == 1) {
                    pickMode = 3;
                } else if (position == 2) {
                    pickMode = 4;
                } else if (position == 3) {
                    pickMode = 5;
                } else if (position == 4) {
                    pickMode = 6;
                }
            }
        };
        // The 13 tabs are added in the same order as the ranges in tabScrollOffsets, so tab index
        // i maps to entry i.
        TabLayout tabLayout = this.tabLayout;
        tabLayout.b(tabLayout.j().c(getResources().getString(R.string.abstact)));
        TabLayout tabLayout2 = this.tabLayout;
        tabLayout2.b(tabLayout2.j().c(getResources().getString(R.string.blend)));
        TabLayout tabLayout3 = this.tabLayout;
        tabLayout3.b(tabLayout3.j().c(getResources().getString(R.string.building)));
        TabLayout tabLayout4 = this.tabLayout;
        tabLayout4.b(tabLayout4.j().c(getResources().getString(R.string.christmas)));
        TabLayout tabLayout5 = this.tabLayout;
        tabLayout5.b(tabLayout5.j().c(getResources().getString(R.string.color)));
        TabLayout tabLayout6 = this.tabLayout;
        tabLayout6.b(tabLayout6.j().c(getResources().getString(R.string.flower)));
        TabLayout tabLayout7 = this.tabLayout;
        tabLayout7.b(tabLayout7.j().c(getResources().getString(R.string.glisten)));
        TabLayout tabLayout8 = this.tabLayout;
        tabLayout8.b(tabLayout8.j().c(getResources().getString(R.string.memo)));
        TabLayout tabLayout9 = this.tabLayout;
        tabLayout9.b(tabLayout9.j().c(getResources().getString(R.string.gradient)));
        TabLayout tabLayout10 = this.tabLayout;
        tabLayout10.b(tabLayout10.j().c(getResources().getString(R.string.nature)));
        TabLayout tabLayout11 = this.tabLayout;
        tabLayout11.b(tabLayout11.j().c(getResources().getString(R.string.space)));
        TabLayout tabLayout12 = this.tabLayout;
        tabLayout12.b(tabLayout12.j().c(getResources().getString(R.string.texture)));
        TabLayout tabLayout13 = this.tabLayout;
        tabLayout13.b(tabLayout13.j().c(getResources().getString(R.string.road)));
        TabLayout tabLayout14 = this.tabLayout;
        tabLayout14.a(new TabLayout.d_2() {
            @Override
            public final void a() {
            }

            @Override
            public final void b(TabLayout.g tab) {
                int position = tab.d;
                // scroll the list to the first item of the tapped category
                if (!isScrolling) {
                    layoutManager.l1(tabScrollOffsets[position], 0);
                }
            }

            @Override
            public final void c(TabLayout.g tab) {
            }
        });
        this.styleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE; any other state, dragging or
                // settling, counts as scrolling.
                if (newState == 0) {
                    isScrolling = false;
                    return;
                }
                isScrolling = true;
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int tabPosition = 0;
                // keep the selected tab in sync with the visible category
                if (isScrolling) {
                    int firstVisibleItem = layoutManager.V0();
                    int lastVisibleItem = layoutManager.W0();

                    // When lastVisibleItem equals the last index of backgroundNames, the last tab,
                    // index 12, is chosen; otherwise the loop finds the range holding
                    // firstVisibleItem, e.g. 10 lies between 7 and 13 and selects tab 2, and 59
                    // matches entry 5 exactly.
                    if (lastVisibleItem == backgroundNames.size() - 1) {
                        tabPosition = tabScrollOffsets.length - 2;
                    } else if (firstVisibleItem == tabScrollOffsets[tabScrollOffsets.length - 1]) {
                        tabPosition = tabScrollOffsets[tabScrollOffsets.length - 1];
                    } else {
                        for (int i = 0; i < tabScrollOffsets.length - 1; i++) {
                            if (firstVisibleItem == tabScrollOffsets[i]) {
                                tabPosition = i;
                                break;
                            } else if (firstVisibleItem > tabScrollOffsets[i] && firstVisibleItem < tabScrollOffsets[i + 1]) {
                                tabPosition = i;
                                break;
                            }
                        }
                    }

                    tabLayout.n(tabPosition, 0.0F, true, true);
                }
            }
        });
        this.adjustSeekBar = findViewById(R.id.sbAdjust);
        this.adjustSeekBar.setOnSeekBarChangeListener(new TemplateBgColorFilterListener(this));
        // This capturePreview flattens whatever filter was set before the adjust slider is reset
        // to 100 of 200, the same reset the tool list performs.
        capturePreview();
        this.adjustSeekBar.setMax(200);
        this.adjustSeekBar.setProgress(100);
        this.pickMode = 2;
        LocaleManager.applySavedLocale(this);
        // When getState() is false and PrefsHelper.idsO contains 1, BillingActivity opens and the
        // default background is not applied here; otherwise the first downloaded image becomes the
        // background with blur reset to 0.
        if (!PrefsHelper.getState() && PrefsHelper.idsO.contains(1)) {
            startActivityForResult(new Intent(this, BillingActivity.class), REQUEST_BILLING);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            backgroundBitmap = defaultBackgroundBitmap;
            blurSeekBar.setProgress(0);
            coverImage.setImageBitmap(backgroundBitmap);
        }
    }

    // ── regular drop shadow
    public final Bitmap[] createBorderBitmaps(Bitmap sourceBitmap, int outlineflurRadius) {
        // Create a blank bitmap with the same dimensions as the source bitmap
        Bitmap alphaMap = Bitmap.createBitmap(
                sourceBitmap.getWidth(),
                sourceBitmap.getHeight(),
                sourceBitmap.getConfig());

        // extractAlpha gives an alpha-only copy, so the blur paint draws only the shape's
        // coverage, softened by the mask filter, onto alphaMap; BlurMaskFilter needs a radius
        // above 0.
        Bitmap borderMask = sourceBitmap.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(alphaMap);

        Paint blurPaint = new Paint();
        blurPaint.setAntiAlias(true);

        // Apply a blur filter to the border mask
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(outlineflurRadius, BlurMaskFilter.Blur.NORMAL);
        blurPaint.setMaskFilter(blurMaskFilter);

        // Draw the blurred border mask onto the alpha map
        canvas.drawBitmap(borderMask, 0, 0, blurPaint);

        // Create shadow
        int shadowRadiusRed = outlineflurRadius;
        // Worked example for a 100 by 80 source and radius 5: the shrunken copy is 90 by 70 drawn
        // at (5, 5), centred inside a 100 by 80 canvas. The source must be wider and taller than
        // twice the radius, or this scale gets a size of zero or less.
        Bitmap shadowBitmap = Bitmap.createBitmap(
                alphaMap.getWidth(),
                alphaMap.getHeight(),
                alphaMap.getConfig());

        Bitmap smallerShadow = Bitmap.createScaledBitmap(
                alphaMap,
                alphaMap.getWidth() - (2 * shadowRadiusRed),
                alphaMap.getHeight() - (2 * shadowRadiusRed),
                true);

        Canvas shadowCanvas = new Canvas();
        shadowCanvas.setBitmap(shadowBitmap);
        shadowCanvas.drawBitmap(smallerShadow, shadowRadiusRed, shadowRadiusRed, null /* paint */);

        // Create shadow2
        int shadowRadius2 = outlineflurRadius;
        Bitmap shadowBitmap2 = Bitmap.createBitmap(
                alphaMap.getWidth(),
                alphaMap.getHeight(),
                alphaMap.getConfig());

        // For the same example the enlarged copy is 110 by 90 drawn at (-5, -5), so its centre
        // lines up with the canvas and the 5-pixel overflow on each side is cropped.
        Bitmap biggerShadow = Bitmap.createScaledBitmap(
                alphaMap,
                alphaMap.getWidth() + (2 * shadowRadius2),
                alphaMap.getHeight() + (2 * shadowRadius2),
                true);

        Canvas shadowCanvas2 = new Canvas();
        shadowCanvas2.setBitmap(shadowBitmap2);
        shadowCanvas2.drawBitmap(biggerShadow, -shadowRadius2, -shadowRadius2, null /* paint */);

        // Return the shrunken and the enlarged shadow bitmaps
        return new Bitmap[]{shadowBitmap, shadowBitmap2};
    }

    /**
     * Expects two URL strings: the first becomes defaultBackgroundBitmap, the second
     * templateBitmap and the activity's bitmap field. Both downloads share one try, so an
     * IOException on the first skips the second; a failed decode gives null, and onPostExecute
     * still stores the nulls and calls initViews.
     */
    public final class LoadTemplateImagesTask extends AsyncTask {
        public Bitmap firstBitmap = null;
        public Bitmap secondBitmap = null;

        @Override
        public final Object doInBackground(Object[] objArr) {
            String[] urls = (String[]) objArr;
            String str = urls[0];
            String str2 = urls[1];

            try {
                // URLs pass through ServerAddress.rewrite before opening; try-with-resources
                // closes each stream even when decoding fails.
                try (InputStream firstStream = new URL(app.network.ServerAddress.rewrite(str)).openStream()) {
                    firstBitmap = BitmapFactory.decodeStream(firstStream);
                }
                try (InputStream secondStream = new URL(app.network.ServerAddress.rewrite(str2)).openStream()) {
                    secondBitmap = BitmapFactory.decodeStream(secondStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return firstBitmap;
        }

        @Override
        public final void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            super.onPostExecute((bitmap));
            // Order matters: the static fields and bitmap must be set before initViews, because
            // its last branch and the delayed preview read them.
            templateBitmap = this.secondBitmap;
            defaultBackgroundBitmap = bitmap;
            bitmap = templateBitmap;
            TemplateBgActivity.this.bitmap = bitmap;
            initViews();
        }
    }

    /**
     * The snapshot is drawn in onPreExecute because drawing views has to happen on the main
     * thread; doInBackground only passes it through, and onPostExecute publishes it and leaves the
     * screen.
     */
    public final class SaveCompositeTask extends AsyncTask {
        private Bitmap capturedSnapshot;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            contentRoot.setDrawingCacheEnabled(true);
            Bitmap capturedBitmap = null;
            try {
                View viewToCapture = contentRoot;
                // Zero width or height makes createBitmap throw. The catch then returns null, and
                // onPostExecute leaves BitmapHolder.bitmap as it was.
                capturedBitmap = Bitmap.createBitmap(
                        viewToCapture.getWidth(),
                        viewToCapture.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(capturedBitmap);
                viewToCapture.draw(canvas);
            } catch (Exception e) {
                capturedBitmap = null;
            } finally {
                contentRoot.setDrawingCacheEnabled(false);
            }
            capturedSnapshot = capturedBitmap;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            String[] newEntries = (String[]) objArr;
            return capturedSnapshot;
        }

        @Override
        public final void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            super.onPostExecute((bitmap));

            if (bitmap != null) {
                BitmapHolder.bitmap = bitmap;
            }

            Intent intent;
            // Both branches set RESULT_OK with the same extras and finish; only when serviceStatus
            // is true is PhotoEditorActivity also started directly. Intent extras keep one value
            // per key, so "openFrom" arrives as "openPaint".
            if (serviceStatus) {
                intent = new Intent(TemplateBgActivity.this,
                        PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                intent.putExtra("remove_watermark", removeWatermark);
                intent.putExtra("openFrom", "openBg");
                intent.putExtra("openFrom", "openPaint");

                setResult(RESULT_OK, intent);
                startActivity(intent);
                finish();
            } else {
                intent = new Intent(TemplateBgActivity.this,
                        PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                intent.putExtra("remove_watermark", removeWatermark);
                intent.putExtra("openFrom", "openBg");
                intent.putExtra("openFrom", "openPaint");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public final void onBgSelected(final int position) {
        Intent intent;
        // Positions listed in PrefsHelper.idsO open billing while getState() is false. Position 0
        // opens the system image picker with code 21 and pickMode 1, so its result replaces the
        // cover image; any other position loads bg/<item>.webp from assets and resets the blur
        // slider.
        if (!PrefsHelper.getState() && PrefsHelper.idsO.contains(Integer.valueOf(position))) {
            startActivityForResult(new Intent(this, BillingActivity.class), REQUEST_BILLING);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else if (position == 0) {
            this.pickMode = 1;
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 21);
        } else {
            backgroundBitmap = BitmapUtils.loadAssetBitmap(this,
                    new StringBuilder("bg/").append(styleAdapter.items.get(position)).append(".webp").toString());
            blurSeekBar.setProgress(0);
            coverImage.setImageBitmap(backgroundBitmap);
        }
    }

    /**
     * Flattens whatever previewImage currently draws, including its color filter and scaling, into
     * a bitmap of the view's size, then clears the filter and shows that bitmap, so later filters
     * apply on top of the baked result. If the drawing cache is null, createBitmap throws and the
     * view is cleared to null.
     */
    public final void capturePreview() {
        Bitmap bitmap;
        View view = previewImage;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            bitmap = null;
        }
        previewImage.setColorFilter(null);
        previewImage.setImageBitmap(bitmap);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Billing results end here whatever the result; only RESULT_OK hides the banner.
        if (requestCode == REQUEST_BILLING) {
            if (resultCode == RESULT_OK && adView != null) {
                adView.setVisibility(View.GONE);
            }
            return;
        }

        // A missing data intent finishes the activity; otherwise the picked image is scaled to the
        // screen width less 4 dp and height less 109 dp, stored as templateBitmap and bitmap, and
        // initViews runs. A null result or any exception shows "Unsupported File!!" and finishes.
        if (requestCode == REQUEST_GALLERY) {
            if (data != null) {
                imageUri = data.getData();
                if (imageUri != null) {
                    imagePath = ThemeSettings.getPathFromUri(this, imageUri);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }

                if (StorageUtils.isValidPath(imagePath)) {
                    try {
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int width = dm.widthPixels - ThemeSettings.dpToPx(this, 4);
                        int height = dm.heightPixels - ThemeSettings.dpToPx(this, 109);

                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        Bitmap scaled = ThemeSettings.loadScaledBitmap(this, imageUri, width, height);

                        if (scaled == null) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            finish();
                        } else {

                            TemplateBgActivity.templateBitmap = scaled;
                            bitmap = scaled;
                            initViews();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_BG_SELECT) {
            // A missing data intent throws inside the try and is only logged. With a "url" extra,
            // imageSelected becomes true before runHumanSegmentation, so its success path keeps
            // the foreground instead of showing the placeholder.
            try {
                String stringExtra = data.getStringExtra("url");
                if (stringExtra != null) {
                    imageSelected = true;
                    findViewById(R.id.add_image_new).setVisibility(View.GONE);
                    previewView.setVisibility(View.GONE);
                    previewImage.setOnTouchListener(new ImageTouchListener(TemplateBgActivity.this, Boolean.TRUE));
                    addImageAnimation.setVisibility(View.GONE);
                    previewImage.setVisibility(View.GONE);
                    Bitmap selectedBitmap = ImageDecoder.loadBitmap(TemplateBgActivity.this, stringExtra);
                    coverImage.setVisibility(View.VISIBLE);
                    previewImage.setVisibility(View.VISIBLE);
                    runHumanSegmentation(selectedBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!(resultCode == -1 && requestCode == REQUEST_REMOVE_BG)) {
            if (resultCode == -1 && pickMode == 1) {
                try {
                    InputStream stream = getContentResolver().openInputStream(data.getData());
                    Bitmap decodeStream = BitmapFactory.decodeStream(stream);
                    stream.close();
                    coverImage.setImageBitmap(decodeStream);
                    return;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public final void showExitDialog() {
        // exitShown is set before the dialog shows and nothing in this class clears it, so later
        // calls return early; AppOpenManager.isShowingAd is cleared first, and the native ad card
        // is hidden when getState() is true.
        if (exitShown) return;
        AppOpenManager.isShowingAd = false;
        exitShown = true;

        CardView adCard = exitDialog.findViewById(R.id.adCardView);
        if (adCard != null && PrefsHelper.getState()) {
            adCard.setVisibility(View.GONE);
        }
        exitDialog.show();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale before any resources are resolved, so
        // strings follow the chosen language from the first inflation; initViews applies it to the
        // activity again.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    /**
     * Three outcomes: with a template and an image already selected, the template itself is
     * segmented; with a template but no image, the template is shown in previewView while the
     * cover and cut-out views hide and the add-image prompt plays; with no template, only the
     * prompt plays.
     */
    public static void showTemplatePreview(TemplateBgActivity activity) {
        if (templateBitmap != null) {
            if (activity.imageSelected) {
                activity.runHumanSegmentation(templateBitmap);
            } else {
                activity.loadingAnimation.setVisibility(View.GONE);
                activity.findViewById(R.id.add_image_new).setVisibility(View.VISIBLE);
                activity.previewImage.setImageBitmap(null);
                activity.previewView.setImageBitmap(templateBitmap);
                activity.addImageAnimation.setVisibility(View.VISIBLE);
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.setDuration((long) (activity.addImageAnimation.getDuration() * 2));
                activity.addImageAnimation.e();
                activity.coverImage.setVisibility(View.GONE);
                activity.previewImage.setVisibility(View.GONE);
            }
        } else {
            activity.loadingAnimation.setVisibility(View.GONE);
            activity.findViewById(R.id.add_image_new).setVisibility(View.VISIBLE);
            activity.previewImage.setImageBitmap(null);
            activity.addImageAnimation.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration((long) (activity.addImageAnimation.getDuration() * 2));
            activity.addImageAnimation.e();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The analyzer from the last runHumanSegmentation call goes to stopAnalyzer; the field is
        // null if segmentation never ran.
        stopAnalyzer(segmentationAnalyzer);
    }
}
