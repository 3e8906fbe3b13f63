/*
 * Shows a downloaded template (background, a face or placeholder layer and a foreground) and lets
 * the user place a photo of a person into it. onCreate starts ImageLoadTask, whose result calls
 * initViews; initViews wires every control and, after a delay, calls updateImageViews, which
 * either shows the add-image prompt or starts runSegmentation. A photo chosen in GalleryActivity
 * comes back with request 20 and also goes to runSegmentation, whose cutout is shown in
 * shadowImage between coverImage and foregroundImage. Bitmaps are shared through static fields,
 * and saving renders contentRootView into BitmapHolder.bitmap before finishing or opening
 * PhotoEditorActivity.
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

import app.editor.adapter.ResourceAdapter4;
import app.editor.adapter.ToolsAdapter;
import app.inapp.AnalyticsHelpers;
import app.inapp.RecyclerUtils;
import app.dialog.PrefsHelper;
import app.listeners.CloseDialogClickListener;
import app.listeners.FilterSeekListener;
import app.listeners.MainMenuClickListener;
import app.listeners.MaskCompositeRunnable;
import app.listeners.PermissionResultActivity;
import app.listeners.TemplateFrameAnimationListener;
import app.listeners.TemplateFrameRunnable;
import asset.download.RemoteRequestTask;

import ads.AdManager;
import ads.BitmapUtils;
import ads.LocaleManager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.tools.ThemeUtils;
import holder.BitmapHolder;
import imaging.ImageDecoder;
import core.CrashHandler;
import utils.StorageUtils;
import theme.ThemeSettings;
import touch.ImageTouchListener;
import app.callbacks.OnBgSelectListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Implements OnBgSelectListener so the background adapter in initViews can report taps to
 * onBgSelected.
 */
public class TemplateBgFrameActivity extends PermissionResultActivity implements OnBgSelectListener {

    /**
     * Static, so it is shared with the static updateImageViews, the smooth bar and the eraser
     * launch. It holds either the downloaded face layer or the photo the user picked.
     */
    public static Bitmap sourceBitmap;
    public ImageView shadowImage;
    public TemplateBgFrameActivity hostActivity;
    public ConstraintLayout contentRootView;
    public LottieAnimationView loadingAnimation;
    public LottieAnimationView addImageAnimation;
    public TabLayout tabLayout;
    public View dividerLine;
    /**
     * The unblurred background currently chosen. Each blur pass reads from it, so blurs never
     * stack on earlier ones.
     */
    public static Bitmap backgroundBitmap;
    public ImageView coverImage;
    public ImageView previewImage;
    public ImageView setButtonImage;
    public RecyclerView styleRecyclerView;
    public ResourceAdapter4 styleAdapter;
    public RecyclerView optionRecyclerView;
    public ToolsAdapter optionAdapter;
    /**
     * True while the background strip is moving. The tab listener only scrolls the strip when this
     * is false, and the scroll listener only moves the tab indicator when it is true, so the two
     * never drive each other in a loop.
     */
    public boolean userScrolling = false;
    public LinearLayoutManager layoutManager;
    public int backgroundCount;
    /**
     * Entry i is the first adapter position of tab i; the next entry is where that tab ends.
     */
    public int[] tabStartPositions;
    public AdView adView;
    public ArrayList<String> backgroundNames;
    /**
     * Chooses what onActivityResult does with an OK result that matches no request code. Only the
     * value 1 is acted on there.
     */
    public int pendingRequestType;
    public boolean setPanelVisible;
    public boolean imageSelected;
    public String selectedImagePath;
    public Uri selectedImageUri;
    public Dialog exitDialog;
    public boolean exitShown;
    public ImageView foregroundImage;
    public Bitmap foregroundCutout;
    /**
     * In the code shown it is read only by the delayed check in initViews, which waits for it to
     * be non-null before the first updateImageViews call.
     */
    public Bitmap workingBitmap;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public SeekBar adjustSeekBar;
    public SeekBar smoothSeekBar;
    public SeekBar blurSeekBar;
    /**
     * Set in onCreate and cleared by the first delayed run in initViews, so updateImageViews is
     * called from there at most once.
     */
    public boolean initialLoad;
    /**
     * Used only by the smooth bar's zero branch, which swaps it with sourceBitmap.
     */
    public static Bitmap previousSourceBitmap;
    /**
     * Set by ImageLoadTask; onBgSelected and the end of initViews fall back on them when a
     * background is applied.
     */
    public static Bitmap defaultBackgroundBitmap;
    public static Bitmap defaultForegroundBitmap;
    public boolean serviceEnabled;
    public String templateCode;
    public boolean removeWatermark;
    public ImageView watermarkView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The theme is chosen before super.onCreate and setContentView, because views take their
        // styled attributes from the theme when they are inflated.
        SharedPreferences defaultPrefs = getSharedPreferences("push",0);
        ThemeSettings.darkModeEnabled = defaultPrefs.getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) setTheme(R.style.ThemeApp);
        else setTheme(R.style.ThemeAppLight);
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_template_bg_frame);
        initialLoad = true;
        // 123 backgrounds, names bg_1 to bg_123, matching the last entry of tabStartPositions.
        backgroundCount = 123;
        userScrolling = false;
        // Fourteen bounds for thirteen tabs. For example, tab 5 covers positions 59 to 63 and the
        // last tab covers 111 to 122.
        tabStartPositions = new int[]{0, 4, 7, 13, 22, 59, 64, 69, 73, 93, 101, 107, 111, 123};
        backgroundNames = new ArrayList<>();
        pendingRequestType = 1;
        setPanelVisible = false;
        exitShown = false;

        getIntent().getStringExtra("openFrom");
        imageSelected = getIntent().getExtras().getBoolean("imageSelected");
        templateCode = getIntent().getExtras().getString("template_code");
        serviceEnabled = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);

        // Send screen view event for this activity
        Bundle bundle = AnalyticsHelpers.createBundle("item_name", "Template Background");
        // Spaces become underscores, giving SCREEN_VIEW_Template_Background.
        String eventName = "SCREEN_VIEW" + "_" + "Template Background".replace(" ", "_");

        d1_2.i(analytics.a, null, eventName, bundle, false);
        analytics.a();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        this.hostActivity = this;

        String imageUrl = getIntent().getStringExtra("template_url");
        String foregroundUrl = getIntent().getStringExtra("template_foreground_url");
        String urlFace = getIntent().getStringExtra("template_url_face");

        // The download runs off the main thread. Its onPostExecute calls initViews, so the views
        // and listeners below are wired only after all three URLs have been tried.
        new ImageLoadTask().execute(imageUrl, foregroundUrl, urlFace);
        adView = findViewById(R.id.adView);
        // When PrefsHelper.getState() is true the banner is removed. When it is false, the banner
        // loads only if editorBannerEnabled is set; otherwise it is left untouched.
        if (!PrefsHelper.getState()) {
            if (AdManager.editorBannerEnabled) {
                AdManager.loadBannerAd(this, adView, "edit");
            }
        }
        else {
            adView.setVisibility(View.GONE);
        }

        exitDialog = new Dialog( this, R.style.Theme_Dialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and touches outside the dialog do not dismiss it; only
        // its own views' listeners do.
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams layoutParameter = window.getAttributes();
        // This sizes the activity's window, not the dialog's, to match the parent (-1) in both
        // directions.
        getWindow().setLayout(-1, -1);

        // The dialog is pinned to the bottom of the screen.
        layoutParameter.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParameter);
        exitDialog.setContentView(R.layout.dialog_exit);
        TextView cancelExit = exitDialog.findViewById(R.id.textViewCancel);
        TextView tv_dialog_exit = exitDialog.findViewById(R.id.textViewDiscard);
        cancelExit.setOnClickListener(new MainMenuClickListener(this,3));
        AdManager.loadNativeAd(this, (FrameLayout) exitDialog.findViewById(R.id.flAdplaceholder), "edit_exit", false);

        tv_dialog_exit.setOnClickListener(new CloseDialogClickListener(this,1));
        try {
            // Sends the template code tagged edit; the save button sends the same code tagged
            // save. Any exception thrown while starting the request is swallowed so the screen
            // still opens.
            new RemoteRequestTask().execute(templateCode, "", "edit");
        } catch (Exception e) {

        }

    }

    /**
     * Dispatches results by request code first: 13337 is billing, 3 a scaled photo pick, 20 a
     * photo path from GalleryActivity and 1024 the eraser. Any other OK result is treated as a
     * background pick only while pendingRequestType is 1.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Purchase result
        if (requestCode == 13337) {
            // Returns after the billing result so it cannot fall into the later branches.
            if (resultCode == RESULT_OK) {
                // A successful purchase hides the banner right away.
                if (adView != null) adView.setVisibility(View.GONE);

            }
            return;
        }

        // Source image selected from gallery
        if (requestCode == 3) {
            if (data != null) {
                selectedImageUri = data.getData();

                // A null Uri leaves selectedImagePath unchanged, so the check below sees the
                // previous path, or null.
                if (selectedImageUri != null) {
                    selectedImagePath = ThemeSettings.getPathFromUri(this, selectedImageUri);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }

                if (StorageUtils.isValidPath(selectedImagePath)) {
                    try {
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // The decode is bounded by the display size less fixed dp margins, which
                        // keeps the bitmap near what the screen can show.
                        int screenWidth = metrics.widthPixels - ThemeSettings.dpToPx(this, 4);
                        int screenHeight = metrics.heightPixels - ThemeSettings.dpToPx(this, 109);

                        // The cache is prepared and then cleared before the new decode.
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);

                        Bitmap photoBitmap = ThemeSettings.loadScaledBitmap(this, selectedImageUri, screenWidth, screenHeight);

                        // A null decode and a thrown exception are handled the same way: a toast,
                        // then the screen closes.
                        if (photoBitmap == null) {
                            Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // Both fields get the same bitmap, so the delayed check in initViews
                            // can pass and updateImageViews shows it.
                            sourceBitmap = photoBitmap;
                            workingBitmap = photoBitmap;
                             initViews();


                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            } else {
                // Cancelling the pick (no data) closes the screen.
                finish();
            }
        }

        // Image received from the gallery screen
        else if (requestCode == 20) {
            try {
                // GalleryActivity returns a file path in the url extra, not a Uri. A null data
                // intent throws inside the try, and the exception is swallowed.
                String diskPath = data.getStringExtra("url");
                if (diskPath != null) {
                   // From here on the screen is in edit mode: dragging the cutout is enabled, the
                   // prompt and preview are hidden, and the cover and foreground layers are shown.
                   imageSelected = true;
                    ImageView targetView = shadowImage;
                    targetView.setOnTouchListener(new ImageTouchListener(this, Boolean.TRUE));
                    findViewById(R.id.add_image_anim).setVisibility(View.GONE);
                    foregroundImage.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.VISIBLE);
                    previewImage.setVisibility(View.GONE);
                    findViewById(R.id.add_image_new).setVisibility(View.GONE);
                    shadowImage.setVisibility(View.VISIBLE);
                    // The old cutout is cleared until segmentation delivers the new one.
                    shadowImage.setImageBitmap(null);
                    sourceBitmap = ImageDecoder.loadBitmap(this, diskPath);
                    runSegmentation(sourceBitmap);
                }
            } catch (Exception ex) {

            }
        }

        // Result from eraser/background crop screen
        else if (resultCode == RESULT_OK && requestCode == 1024) {

        }

        // Background image picked from gallery
        else if (resultCode == RESULT_OK && pendingRequestType == 1) {
            // openInputStream throws FileNotFoundException for an unreadable Uri, which is an
            // IOException and ends in the toast below.
            try {
                // Read the image
                Uri imageStream = data.getData();
                InputStream stream = getContentResolver().openInputStream(imageStream);
                // Decoded at full size without scaling and shown directly in coverImage;
                // backgroundBitmap is not updated, so a later blur works on the previous
                // background.
                Bitmap selectedImage = BitmapFactory.decodeStream(stream);
                coverImage.setImageBitmap(selectedImage);
                if (stream != null) stream.close();
            } catch (IOException e) {
                Toast.makeText(TemplateBgFrameActivity.this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Premium positions open billing with request 13337 when PrefsHelper.getState() is false.
     * Position 0 opens the system picker. Any other position loads bg/ plus the adapter's item at
     * that position plus .webp from assets, resets the blur bar and reapplies the default
     * foreground.
     */
    @Override
    public final void onBgSelected(int position) {
        if (!PrefsHelper.getState() && PrefsHelper.idsO.contains(position)) {
            Intent intent = new Intent(this, BillingActivity.class);
            startActivityForResult(intent, 13337);
            this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        }
        else if (position == 0) {
            // Position 0 is the gallery tile. The pick uses its own request code, so its result is
            // handled by the background-pick branch of onActivityResult.
            pendingRequestType = 1;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 21);
        }
        else {
            backgroundBitmap = BitmapUtils.loadAssetBitmap(this, "bg/" + styleAdapter.items.get(position) + ".webp");
            // setProgress only changes the bar; the blur runs in onStopTrackingTouch, so the new
            // background is shown unblurred.
            blurSeekBar.setProgress(0);
            coverImage.setImageBitmap(backgroundBitmap);
            foregroundImage.setImageBitmap(defaultForegroundBitmap);
        }
    }

    /**
     * The previous analyzer is stopped before a new one is built, so repeated calls keep only one
     * analyzer in the field, and onDestroy stops the last one. Results arrive asynchronously in
     * the listeners below, which update the UI. What they do depends on imageSelected at that
     * moment.
     */
    public final void runSegmentation(Bitmap sourceBitmap) {

        // Set up the segmentation analyzer.
        MLImageSegmentationSetting setting =
                new MLImageSegmentationSetting.Factory()
                        .setAnalyzerType(0)
                        .create();
        stopAnalyzer(segmentationAnalyzer);
        segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

        // Create an MLFrame by using the bitmap.
        Boolean success = sourceBitmap != null;
        // A null bitmap skips analysis and only shows the no-human toast. The loading animation is
        // not hidden on this path.
        if (success) {
            MLFrame frame = new MLFrame.Creator().setBitmap(sourceBitmap).create();
            // Pass the MLFrame to the method for parsing the result.
            segmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                @Override
                public void onSuccess(MLImageSegmentation mlImageSegmentation) {
                    // Processing logic for recognition success.

                    if (  mlImageSegmentation != null ) {
                        // Without a chosen photo, the result is discarded and the placeholder
                        // image and add-image prompt are shown instead.
                        if (!imageSelected) {
                            mlImageSegmentation.getForeground();
                            loadingAnimation.setVisibility(View.GONE);
                            findViewById(R.id.add_image_new).setVisibility(View.VISIBLE);
                            shadowImage.setImageResource(R.drawable.human_place_03);
                            addImageAnimation.setVisibility(View.VISIBLE);
                            ValueAnimator val = ValueAnimator.ofFloat(0, 1);
                            val.setDuration(addImageAnimation.getDuration() * 2);
                            addImageAnimation.e();

                        }
                        else {
                            // The cutout is stored in both foregroundCutout and
                            // BitmapHolder.bitmap. The eraser button and the smooth bar read
                            // foregroundCutout.
                            foregroundCutout = mlImageSegmentation.getForeground();
                            Bitmap resultBitmap = foregroundCutout;
                            // Also published through BitmapHolder.bitmap, where other classes read
                            // it.
                            BitmapHolder.bitmap = resultBitmap;
                            shadowImage.setImageBitmap(resultBitmap);
                            shadowImage.setAdjustViewBounds(true);
                            // The first mask pass runs once the cutout exists, at the smooth bar's
                            // current value; at 0, as the bar's own rule says, none runs.
                            if (smoothSeekBar.getProgress() != 0) {
                                Bitmap[] x = new Bitmap[1];
                                Thread thread = new Thread(new MaskCompositeRunnable(TemplateBgFrameActivity.this, x, foregroundCutout, smoothSeekBar.getProgress()));
                                thread.start();
                            }
                            loadingAnimation.setVisibility(View.GONE);
                            shadowImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null result and a failed task both end in the same way: the loader is
                        // hidden and a failure toast is shown.
                        loadingAnimation.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Callback listener for recognition failure.
                    loadingAnimation.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Fail), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns two bitmaps of the source's size, both built from a blurred copy of its alpha: the
     * first is shrunk by outlineSize on each side and centred, the second is enlarged by
     * outlineSize on each side and cropped to the same frame. For a 100x80 source and size 5, the
     * inner copy is 90x70 drawn at (5,5) and the outer is 110x90 drawn at (-5,-5). outlineSize*2
     * must be smaller than both dimensions, or createScaledBitmap gets a size of zero or less and
     * throws.
     */
    public final Bitmap[] createOutlineBitmaps(Bitmap srcBitmap, int outlineSize) {

        // Outer: create source bitmap with outline
        Bitmap outerBitmap = Bitmap.createBitmap(
                srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());

        // Only the alpha channel is kept, so the outline follows the shape of the cutout and not
        // its colours.
        Bitmap alphaBitmap = srcBitmap.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(outerBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(outlineSize, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(alphaBitmap, 0, 0, paint);

        // Inner
        // store scaled-down image
        Bitmap scaledBitmap = Bitmap.createBitmap(outerBitmap.getWidth(), outerBitmap.getHeight(), outerBitmap.getConfig());

        // scale down source image
        int innerWidth = outerBitmap.getWidth() - outlineSize * 2;
        int innerHeight = outerBitmap.getHeight() - outlineSize * 2;
        // The scale is taken from the blurred silhouette, not from the source, so both results
        // carry the soft edge.
        Bitmap innerScaledBitmap = Bitmap.createScaledBitmap(outerBitmap, innerWidth, innerHeight, true);

        // Draw scaled-down image centered on the same-sized bitmap
        Canvas cacheCanvas = new Canvas();
        cacheCanvas.setBitmap(scaledBitmap);
        cacheCanvas.drawBitmap(innerScaledBitmap, outlineSize, outlineSize, null);

        // Outer enlarged
        Bitmap extraScaledBitmap = Bitmap.createBitmap(outerBitmap.getWidth(), outerBitmap.getHeight(), outerBitmap.getConfig());

        // scale up source image
        int extraInnerWidth = outerBitmap.getWidth() + outlineSize * 2;
        int extraInnerHeight = outerBitmap.getHeight() + outlineSize * 2;

        Bitmap extraInnerScaledBitmap = Bitmap.createScaledBitmap(outerBitmap, extraInnerWidth, extraInnerHeight, true);

        // Draw scaled-up image centered on the same-sized bitmap
        Canvas extraCacheCanvas = new Canvas();
        extraCacheCanvas.setBitmap(extraScaledBitmap);
        // Drawing at the negative offset centres the enlarged copy; its outer outlineSize border
        // falls outside the bitmap.
        extraCacheCanvas.drawBitmap(extraInnerScaledBitmap, -outlineSize, -outlineSize, null);

        return new Bitmap[]{scaledBitmap, extraScaledBitmap};
    }

    /**
     * Downloads the three template layers on a background thread and hands them to the activity's
     * static fields on the main thread.
     */
    public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        public Bitmap HDbitmap;
        public Bitmap faceBitmap;
        public Bitmap hdCompositeBitmap;
        @Override
        protected Bitmap doInBackground(String... url) {
            // Parameters arrive as main image, foreground, face. They are fetched in the order
            // main, face, foreground.
            String imageUrl = url[0];
            String urlForegound = url[1];
            String faceUrl = url[2];
            HDbitmap = null;
            hdCompositeBitmap = null;
            faceBitmap =null;
            // All three downloads share one try, so an IOException on one leaves it and every
            // later layer null. For example, a failed face download leaves the foreground null
            // too.
            try {

                InputStream inputStream = new URL(app.network.ServerAddress.rewrite(imageUrl)).openStream();
                HDbitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                InputStream inputStreamFace = new URL(app.network.ServerAddress.rewrite(faceUrl)).openStream();

                faceBitmap = BitmapFactory.decodeStream(inputStreamFace);
                inputStreamFace.close();
                InputStream inputStreamfore = new URL(app.network.ServerAddress.rewrite(urlForegound)).openStream();
                hdCompositeBitmap = BitmapFactory.decodeStream(inputStreamfore);
                inputStreamfore.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return HDbitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread, so the static fields and views can be set here. The face
            // layer becomes sourceBitmap and workingBitmap, which lets the delayed first-load
            // check in initViews pass.
            super.onPostExecute(HDbitmap);
            sourceBitmap = faceBitmap;
            defaultBackgroundBitmap = HDbitmap;
            defaultForegroundBitmap = hdCompositeBitmap;
            workingBitmap = sourceBitmap;

            initViews();
        }
    }

    /**
     * Static and driven by the static sourceBitmap. It either starts segmentation of a chosen
     * photo or puts the screen into prompt mode, with only the preview and the add-image controls
     * visible.
     */
    public static void updateImageViews(TemplateBgFrameActivity activity) {
        if (sourceBitmap != null) {

            // With a chosen photo, the face layer itself is segmented, and the cutout appears once
            // the analyzer answers.
            if (activity.imageSelected) {
                activity.runSegmentation(sourceBitmap);
            } else {
                // Without a chosen photo, the template's face layer is shown as a preview under
                // the add-image prompt, and the layered views are hidden.
                activity.loadingAnimation.setVisibility(View.GONE);
                activity.findViewById(R.id.add_image_new).setVisibility(View.VISIBLE);
                activity.shadowImage.setImageBitmap(null);
                activity.previewImage.setImageBitmap(sourceBitmap);
                activity.addImageAnimation.setVisibility(View.VISIBLE);
                ValueAnimator va = ValueAnimator.ofFloat( 0,1);
                // Set Duration
                va.setDuration(activity.addImageAnimation.getDuration() * 2);
                activity.addImageAnimation.e();
                activity.previewImage.setVisibility(View.VISIBLE);
                activity.shadowImage.setVisibility(View.GONE);    //hidden human area
                activity.foregroundImage.setVisibility(View.GONE);    //hidden foreground area
                activity.coverImage.setVisibility(View.GONE);    //hidden background area
            }
        } else {
            // No source bitmap: the same prompt mode, but with nothing in the preview.
            activity.loadingAnimation.setVisibility(View.GONE);
            activity.findViewById(R.id.add_image_new).setVisibility(View.VISIBLE);
            activity.previewImage.setVisibility(View.VISIBLE);
            activity.shadowImage.setVisibility(View.GONE);    //hidden human area
            activity.foregroundImage.setVisibility(View.GONE);    //hidden foreground area
            activity.coverImage.setVisibility(View.GONE);    //hidden background area
            activity.shadowImage.setImageBitmap(null);
            activity.addImageAnimation.setVisibility(View.VISIBLE);
            ValueAnimator va = ValueAnimator.ofFloat( 0,1);
            // Set Duration
            va.setDuration(activity.addImageAnimation.getDuration() * 2);
            activity.addImageAnimation.e();

        }
    }
    /**
     * Wires every view and listener and applies the first background. The delayed runnable reads
     * shadowImage only when it fires, a second later and after this method has assigned it. It
     * then posts to the view's queue so updateImageViews runs after layout.
     */
    public final void initViews() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shadowImage.post(new Runnable() {
                    @Override
                    public void run() {
                        // Requires a non-null workingBitmap and clears initialLoad first, so later
                        // calls of initViews cannot trigger a second first load.
                        if (initialLoad && workingBitmap != null) {
                            initialLoad = false;
                            updateImageViews(TemplateBgFrameActivity.this);
                        }
                    }
                });
            }
        }, 1000);

        // Appends bg_1 to bg_123. The list is appended to, not replaced, on each call.
        for (int i = 1; i <= backgroundCount; i++) {
            backgroundNames.add("bg_" + i);
        }

        shadowImage = findViewById(R.id.ivShadow);
        foregroundImage = findViewById(R.id.ivForeground);
        contentRootView = findViewById(R.id.mContentRootView);
        loadingAnimation = findViewById(R.id.lottie_animation_view);
        addImageAnimation = findViewById(R.id.add_image_anim);
        LottieAnimationView animationView = addImageAnimation;
        TemplateFrameAnimationListener listener = new TemplateFrameAnimationListener(this);
        animationView.h.c.addListener(listener);

        // Posted to the view's queue, so it runs after the view is attached.
        shadowImage.post(new TemplateFrameRunnable(this));

        watermarkView = findViewById(R.id.ivWatermark);
        watermarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Replace image button
        findViewById(R.id.image_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TemplateBgFrameActivity.this, GalleryActivity.class);
                intent.putExtra("tool", "activity_result");
                // Uses request 20, whose result is handled in onActivityResult as a file path.
                AdManager.showInterstitialForResult( TemplateBgFrameActivity.this,intent, 20);

            }
        });
        findViewById(R.id.add_image_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The add button opens the gallery only while no photo has been chosen;
                // afterwards, replacing goes through image_replace.
                if (!imageSelected) {
                    Intent intent = new Intent(TemplateBgFrameActivity.this, GalleryActivity.class);
                    intent.putExtra("tool", "activity_result");
                    AdManager.showInterstitialForResult( TemplateBgFrameActivity.this,intent, 20);
                }
            }
        });
        // The watermark shows only when PrefsHelper.getState() is false and
        // AdManager.watermarkEnabled is set.
        if (PrefsHelper.getState() || !AdManager.watermarkEnabled) {
            watermarkView.setVisibility(View.GONE);
        }
        else {
            watermarkView.setVisibility(View.VISIBLE);
        }


        tabLayout = findViewById(R.id.tabLayout);
        dividerLine = findViewById(R.id.vLine);
        coverImage = findViewById(R.id.ivCover);
        previewImage = findViewById(R.id.ivPreview);
        setButtonImage = findViewById(R.id.ivSet);
        styleRecyclerView = findViewById(R.id.recyclerViewStyle);
        optionRecyclerView = findViewById(R.id.rvOption);

        // Dragging is enabled only when a photo was already chosen at this point; otherwise the
        // request-20 result enables it.
        ImageView targetView = shadowImage;
        if (imageSelected) {
            targetView.setOnTouchListener(new ImageTouchListener(this, Boolean.TRUE));
        }

        smoothSeekBar = findViewById(R.id.sbSmooth);

        smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // At 0 the unsmoothed cutout is shown: sourceBitmap takes the previous value, if
                // any, and previousSourceBitmap takes the cutout.
                if (progress == 0) {
                    if (previousSourceBitmap != null) sourceBitmap = previousSourceBitmap;
                    previousSourceBitmap = foregroundCutout;

                    shadowImage.setImageBitmap(previousSourceBitmap);
                } else {

                    // A new thread with a fresh one-element array is started for each change of a
                    // nonzero value. The cutout is always the input, so each pass starts from the
                    // unsmoothed mask, not from the previous pass.
                    Bitmap[] x = new Bitmap[1];
                    Thread thread = new Thread(new MaskCompositeRunnable(TemplateBgFrameActivity.this, x, foregroundCutout, progress));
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The blur runs only when the finger lifts, not on every change, because each pass
            // builds a full RenderScript blur.
            public void onStopTrackingTouch(SeekBar seekBar) {
                float blurAmount = blurSeekBar.getProgress();
                ImageView blurTarget = coverImage;
                Bitmap blurSource = backgroundBitmap;
                float clamped;

                // RenderScript blur radius must be within (0, 25]
                if (blurAmount <= 0) {
                    // Progress 0 becomes 0.1, the smallest step the code uses; values above 25 are
                    // capped. For example, 40 blurs at 25 and 12 at 12.
                    clamped = 0.1f;
                } else if (blurAmount <= 25) {
                    clamped = blurAmount;
                } else {
                    clamped = 25;
                }

                Bitmap result;
                // With no background chosen yet, the result is null and coverImage is cleared.
                if (blurSource == null) {
                    result = null;
                } else {
                    // The output is always ARGB_8888, matching the U8_4 element used by the blur
                    // script.
                    result = Bitmap.createBitmap(blurSource.getWidth(), blurSource.getHeight(), Bitmap.Config.ARGB_8888);
                    RenderScript rs = RenderScript.create(TemplateBgFrameActivity.this);
                    Allocation input = Allocation.createFromBitmap(rs, blurSource);
                    Allocation output = Allocation.createFromBitmap(rs, result);
                    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    blurScript.setInput(input);
                    blurScript.setRadius(clamped);
                    blurScript.forEach(output);
                    output.copyTo(result);
                    // The RenderScript context is created and destroyed on each release, so
                    // nothing is kept between blurs.
                    rs.destroy();
                }

                // Only the display changes; backgroundBitmap keeps the unblurred source.
                blurTarget.setImageBitmap(result);
            }
        });

        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageSelected) {
                    // Hidden before the capture so contentRootView is drawn without it.
                    watermarkView.setVisibility(View.GONE);
                    try {
                        new RemoteRequestTask().execute(templateCode, "", "save");
                    } catch (Exception e) {

                    }
                    // The shadow view's current rendering, with any colour filter, is baked into
                    // its bitmap before the whole root view is drawn.
                    captureShadowImage();
                    new ScreenCaptureTask().execute();

                } else {
                    Toast.makeText(TemplateBgFrameActivity.this, "Add any image to it", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close does nothing until a source bitmap exists, as with the back button.
                if (sourceBitmap != null) {
                    showExitDialog();
                }

            }
        });

        findViewById(R.id.ivSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageSelected) {
                    // Toggles the clSet panel and swaps the button icon. The panel can only be
                    // opened once a photo is chosen.
                    if (setPanelVisible) {
                        setPanelVisible = false;
                        findViewById(R.id.clSet).setVisibility(View.GONE);
                        setButtonImage.setImageResource(R.drawable.ic_set);
                    } else {
                        setPanelVisible = true;
                        findViewById(R.id.clSet).setVisibility(View.VISIBLE);
                        setButtonImage.setImageResource(R.drawable.ic_round_check);
                    }

                } else {
                    Toast.makeText(TemplateBgFrameActivity.this, "add an image to apply effect", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.ivCurrent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The eraser screen reads its input from a static field, so the field is set
                // before the activity starts. This button passes the current cutout, and
                // ivOriginal passes sourceBitmap.
                EraserBgActivity.myCacheBitmap = foregroundCutout;
                Intent intent = new Intent(TemplateBgFrameActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(intent, 1024);

            }
        });

        findViewById(R.id.ivOriginal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EraserBgActivity.myCacheBitmap = sourceBitmap;
                Intent intent = new Intent(TemplateBgFrameActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(intent, 1024);
            }
        });

        // 0 is the horizontal orientation.
        layoutManager = new LinearLayoutManager(0);
        styleRecyclerView.setLayoutManager(layoutManager);
        styleRecyclerView.setHasFixedSize(true);

        styleAdapter = new ResourceAdapter4(hostActivity, true);
        styleAdapter.listener = (OnBgSelectListener) this;
        styleRecyclerView.setAdapter(styleAdapter);
        styleAdapter.s(backgroundNames);

        RecyclerUtils.setupRecycler(0, optionRecyclerView);
        optionRecyclerView.setHasFixedSize(true);

        // The tool list is built without generics, so the adapter receives a raw list.
        ArrayList toolsList = ThemeUtils.getTools( this);
        optionAdapter = new ToolsAdapter(this, toolsList);
        optionRecyclerView.setAdapter(optionAdapter);

        // Each tool tap bakes the current adjustment into shadowImage and resets the adjust bar to
        // 100 of 200. Positions 0 to 4 then map to request types 2 to 6 (position 3 gives 5);
        // other positions leave the type unchanged.
        optionAdapter.listener = new ToolsAdapter.ToolSelectListener() {
            @Override
            public void onToolSelected(int position) {
                captureShadowImage();
                adjustSeekBar.setMax(200);
                adjustSeekBar.setProgress(100);
                if (position == 0) {
                    pendingRequestType = 2;
                } else if (position == 1) {
                    pendingRequestType = 3;
                } else if (position == 2) {
                    pendingRequestType = 4;
                } else if (position == 3) {
                    pendingRequestType = 5;
                } else if (position == 4) {
                    pendingRequestType = 6;
                }
            }
        };

        // Tabs are added in this order, and tab i's value read from tab.d indexes
        // tabStartPositions, so the thirteen tabs here must stay in step with its fourteen bounds.
        TabLayout.g abstractTab = tabLayout.j();
        abstractTab.c(getResources().getString(R.string.abstact));
        tabLayout.b(abstractTab);
        TabLayout.g blendTab = tabLayout.j();
        blendTab.c(getResources().getString(R.string.blend));
        tabLayout.b(blendTab);
        TabLayout.g buildingTab = tabLayout.j();
        buildingTab.c(getResources().getString(R.string.building));
        tabLayout.b(buildingTab);
        TabLayout.g christmasTab = tabLayout.j();
        christmasTab.c(getResources().getString(R.string.christmas));
        tabLayout.b(christmasTab);
        TabLayout.g colorTab = tabLayout.j();
        colorTab.c(getResources().getString(R.string.color));
        tabLayout.b(colorTab);
        TabLayout.g flowerTab = tabLayout.j();
        flowerTab.c(getResources().getString(R.string.flower));
        tabLayout.b(flowerTab);
        TabLayout.g glistenTab = tabLayout.j();
        glistenTab.c(getResources().getString(R.string.glisten));
        tabLayout.b(glistenTab);
        TabLayout.g memoTab = tabLayout.j();
        memoTab.c(getResources().getString(R.string.memo));
        tabLayout.b(memoTab);
        TabLayout.g gradientTab = tabLayout.j();
        gradientTab.c(getResources().getString(R.string.gradient));
        tabLayout.b(gradientTab);
        TabLayout.g natureTab = tabLayout.j();
        natureTab.c(getResources().getString(R.string.nature));
        tabLayout.b(natureTab);
        TabLayout.g spaceTab = tabLayout.j();
        spaceTab.c(getResources().getString(R.string.space));
        tabLayout.b(spaceTab);
        TabLayout.g textureTab = tabLayout.j();
        textureTab.c(getResources().getString(R.string.texture));
        tabLayout.b(textureTab);
        TabLayout.g roadTab = tabLayout.j();
        roadTab.c(getResources().getString(R.string.road));
        tabLayout.b(roadTab);

        tabLayout.a(new TabLayout.d_2() {
            @Override
            public void b(TabLayout.g tab) {
                int cachedTabPos = tab.d;
                // The strip is moved only when the user is not scrolling it. For example,
                // selecting the seventh tab (value 6) moves the strip to position 64.
                if (!userScrolling) {
                    layoutManager.l1(tabStartPositions[cachedTabPos], 0);
                }
            }

            @Override
            public void c(TabLayout.g tab) {
            }

            @Override
            public void a() {
            }
        });

        styleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (userScrolling) {
                    // Finds the tab to highlight from the values V0 and W0 return.
                    int itemCurrent = layoutManager.V0();
                    int itemTotal = layoutManager.W0();
                    int total = backgroundNames.size() - 1;
                    int count;

                    // When W0 returns backgroundNames.size()-1 (122 for 123 names), count becomes
                    // 12, the last tab.
                    if (itemTotal == total) {
                        count = tabStartPositions.length - 2;
                    } else if (itemCurrent == tabStartPositions[tabStartPositions.length - 1]) {
                        count = tabStartPositions[tabStartPositions.length - 1];
                    } else {
                        int i = 0;
                        while (true) {
                            if (i < tabStartPositions.length - 1) {
                                // Picks the i for which tabStartPositions[i] is at most
                                // itemCurrent and tabStartPositions[i+1] is above it. For example,
                                // 60 lies between 59 and 64, giving tab 5.
                                if (itemCurrent == tabStartPositions[i] || (itemCurrent > tabStartPositions[i] && itemCurrent < tabStartPositions[i + 1])) {
                                    count = i;
                                    break;
                                }
                                i++;
                            } else {
                                // No range matched: falls back to the first tab.
                                count = 0;
                                break;
                            }
                        }
                    }

                    tabLayout.n(count, 0f, true, true);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is the idle scroll state
                if (newState == 0) {
                    // Any state other than idle counts as user scrolling, so the tab indicator
                    // follows the strip.
                    userScrolling = false;
                } else {
                    userScrolling = true;
                }
            }
        });

        adjustSeekBar = findViewById(R.id.sbAdjust);

        adjustSeekBar.setOnSeekBarChangeListener(new FilterSeekListener(this));
        // The shadow view is baked and the adjust bar starts at 100 of 200 before any tool is
        // chosen, matching what a tool tap does.
        captureShadowImage();
        adjustSeekBar.setMax(200);
        adjustSeekBar.setProgress(100);
        // 2 is the same value tool position 0 sets.
        pendingRequestType = 2;
        LocaleManager.applySavedLocale(this);
        // If background 1 is premium and PrefsHelper.getState() is false, billing opens at once,
        // and no background is applied until a later selection.
        if (!PrefsHelper.getState() && PrefsHelper.idsO.contains(1)) {
            Intent intent = new Intent(this, BillingActivity.class);
            startActivityForResult(intent, 13337);
            this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            // Otherwise the downloaded template background and foreground are applied, with the
            // blur bar reset.
            backgroundBitmap = TemplateBgFrameActivity.defaultBackgroundBitmap;
            blurSeekBar.setProgress(0);
            coverImage.setImageBitmap(backgroundBitmap);
            foregroundImage.setImageBitmap(defaultForegroundBitmap);

        }
    }

    /**
     * Replaces shadowImage's bitmap with a copy of how it is currently drawn, colour filter
     * included, then clears the filter, so the colour change becomes part of the bitmap. If the
     * capture throws, result stays null and the view is cleared.
     */
    public final void captureShadowImage() {
        Bitmap result = null;
        try {
            shadowImage.setDrawingCacheEnabled(true);
            shadowImage.buildDrawingCache();
            // The drawing cache is reused by the view, so a separate copy is made before the cache
            // is destroyed.
            Bitmap drawing = shadowImage.getDrawingCache();
            result = Bitmap.createBitmap(drawing);
            shadowImage.destroyDrawingCache();
            shadowImage.setDrawingCacheEnabled(false);
        } catch (Exception ignored) {
        }
        shadowImage.setColorFilter(null);
        shadowImage.setImageBitmap(result);
    }

    /**
     * The exitShown flag lets the dialog open only once per activity instance; only onCreate
     * clears it. The ad card is hidden when PrefsHelper.getState() is true.
     */
    public final void showExitDialog() {
        if (exitShown) {
            return;
        }
        AppOpenManager.suppressAppOpenAd = false;
        exitShown = true;
        CardView adCardView = exitDialog.findViewById(R.id.adCardView);
        if (adCardView != null && PrefsHelper.getState()) adCardView.setVisibility(View.GONE);
        exitDialog.show();
    }

    /**
     * super is not called, so back never closes the screen directly: with a source bitmap it opens
     * the exit dialog, and otherwise it does nothing.
     */
    @Override
    public final void onBackPressed() {
        if (sourceBitmap != null) {
            showExitDialog();
        }
    }

    /**
     * The activity's base context is the one returned by applySavedLocale, so resources resolve in
     * the saved locale from the start.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.applySavedLocale(base));
    }

    /**
     * Renders the whole content view and passes it on. The drawing happens in onPreExecute on the
     * main thread, where views may be drawn, and doInBackground only returns the captured bitmap.
     */
    public final class ScreenCaptureTask extends AsyncTask<String, Void, Bitmap> {

        private Bitmap capturedBitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
             contentRootView.setDrawingCacheEnabled(true);
            Bitmap result = null;
            try {
                 // Drawn into a fresh bitmap of the root view's size. A zero-width or zero-height
                 // view makes createBitmap throw, which leaves result null.
                 result = Bitmap.createBitmap(contentRootView.getWidth(), contentRootView.getHeight(), Bitmap.Config.ARGB_8888);
                 Canvas canvas = new Canvas(result);
                 contentRootView.draw(canvas);
             } catch (Exception ignored) {
             } finally {
                 contentRootView.setDrawingCacheEnabled(false);
             }
            capturedBitmap = result;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return capturedBitmap;
        }
        @Override
        protected void onPostExecute(Bitmap x){

            super.onPostExecute(x);
            // A failed capture leaves BitmapHolder.bitmap holding its earlier value, such as the
            // cutout set by runSegmentation.
            if (x != null) {
                BitmapHolder.bitmap = x;
            }
            // With serviceEnabled the editor is started directly; otherwise the screen only
            // returns RESULT_OK with the intent, and the caller handles it.
            if (serviceEnabled) {
                Intent intent = new Intent(TemplateBgFrameActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                intent.putExtra("remove_watermark",removeWatermark);
                intent.putExtra("openFrom", "openBg");
                // A second put with the same key overwrites the first, so openFrom arrives as
                // openPaint.
                intent.putExtra("openFrom", "openPaint");
                setResult(RESULT_OK, intent);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(TemplateBgFrameActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                intent.putExtra("remove_watermark",removeWatermark);
                intent.putExtra("openFrom", "openBg");
                intent.putExtra("openFrom", "openPaint");
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    /**
     * Stops the analyzer from the latest runSegmentation call when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnalyzer(segmentationAnalyzer);
    }
}
