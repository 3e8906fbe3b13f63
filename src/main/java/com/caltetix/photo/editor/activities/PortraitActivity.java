/*
 * Shows a portrait editing screen that segments the person in a shared static source bitmap and
 * layers the result between a selectable front and back style image. onCreate applies the saved
 * theme, builds the views and lists, then starts segmentation after layout, with a second delayed
 * attempt guarded by a one-shot flag. Picking a style either opens billing or the eraser screen,
 * clears the layers, or loads a front/back image pair from assets, downloading it when missing.
 * Saving draws the whole background layout into a bitmap, stores it in BitmapHolder and closes
 * with RESULT_OK.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.inapp.RecyclerUtils;

import app.dialog.PrefsHelper;

import theme.ThemeSettings;
import core.CrashHandler;

import touch.ImageTouchListener;
import app.callbacks.OnBgSelectListener;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.LoadingDialog;
import ads.BitmapUtils;
import ads.LocaleManager;

import app.editor.adapter.PortraitColorAdapter;
import app.editor.adapter.ResourceAdapter4;

import app.listeners.PermissionResultActivity;
import app.listeners.PortraitFailureListener;
import app.listeners.PortraitSuccessListener;
import app.listeners.DripPartCallback;

import tools.ToolType;

import asset.download.MultiFileDownloadTask;

import holder.BitmapHolder;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.util.ArrayList;

public class PortraitActivity extends PermissionResultActivity implements OnBgSelectListener, PortraitColorAdapter.ColorPickListener {
    /**
     * Input image for segmentation, read by runSegmentation; when it is null no analysis happens.
     */
    public static Bitmap sourceBitmap;
    /**
     * Read in onActivityResult when the eraser screen returns for request 1024, and it then
     * replaces currentBitmap.
     */
    public static Bitmap resultBitmap;
    public static ImageView styleImageView;
    /**
     * Bitmap handed to the eraser screen through EraserBgActivity.myCacheBitmap when position 0 is
     * picked.
     */
    public Bitmap currentBitmap;
    public FrameLayout backgroundLayout;
    public ImageView imageView;
    public ImageView backgroundImageView;
    public RecyclerView styleRecycler;
    public RecyclerView colorRecycler;
    public ResourceAdapter4 styleAdapter;
    public LottieAnimationView lottieView;
    public AdView adView;
    public boolean serviceStatus;
    public AnalyticsTracker eventLogger;
    public LoadingDialog progressDialog;
    public ImageTouchListener touchListener;
    /**
     * Replaced on each runSegmentation call and stopped in onDestroy.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    /**
     * Lets the delayed segmentation run only once; it is cleared just before that run.
     */
    public boolean pendingSegmentation = true;

    /**
     * Style names given to the style adapter, filled in onCreate.
     */
    public ArrayList<String> frameNames = new ArrayList<>();

    public boolean isBusy = false;
    public ToolType userPlan = ToolType.NONE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The saved flag is assigned into ThemeSettings.darkModeEnabled and tested in one step;
        // this must happen before super.onCreate and setContentView so the chosen theme applies to
        // the inflated views.
        if (ThemeSettings.darkModeEnabled = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode)) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }

        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_portrait);


        String openFrom = getIntent().getStringExtra("openFrom");
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        eventLogger = new AnalyticsTracker(this);
        progressDialog = new LoadingDialog(this);

        eventLogger.logScreenView("PORTRAIT");

        // Replaces the process-wide handler for uncaught exceptions on every thread, not just this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        //retrieve a reference to an instance of AdMobView.
        adView = findViewById(R.id.adView);

        // The banner is loaded only when PrefsHelper.getState() is false; otherwise the view is
        // hidden.
        if (!PrefsHelper.getState()) {
            AdManager.loadBannerAd(this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }


        styleImageView = findViewById(R.id.ivStyle);
        imageView = findViewById(R.id.ivImage);
        backgroundImageView = findViewById(R.id.ivBg);
        lottieView = findViewById(R.id.lottie_animation_view);
        backgroundLayout = findViewById(R.id.frameLayoutBackground);

        // The same listener is later reset through ImageTouchListener.reset before the eraser
        // opens or a new style is loaded.
        touchListener = new ImageTouchListener(this, true);
        imageView.setOnTouchListener(touchListener);

        SeekBar seekBar = findViewById(R.id.sbSmooth);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Maps progress to a scale of 1 plus progress/20, so 0 gives 1.0 and 20 gives 2.0.
                float s = (1 + ((float) progress) / 20);
                // Front and back style layers get the same scale on both axes so they stay aligned
                // with each other.
                styleImageView.setScaleX(s);
                backgroundImageView.setScaleX(s);

                styleImageView.setScaleY(s);
                backgroundImageView.setScaleY(s);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // Run segmentation once more after a short delay
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked and cleared before the call, so later firings of this runnable
                        // do nothing.
                        if (pendingSegmentation) {
                            pendingSegmentation = false;
                            runSegmentation(PortraitActivity.this);
                        }
                    }
                });
            }
        }, 1000);

        styleRecycler = findViewById(R.id.recyclerViewStyle);
        styleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        colorRecycler = findViewById(R.id.recyclerViewColor);
        RecyclerUtils.setupRecycler(0, colorRecycler);
        PortraitColorAdapter colorAdapter = new PortraitColorAdapter(this, this, true);
        colorRecycler.setAdapter(colorAdapter);

        userPlan = ToolType.PRO;

        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
                // finish is still called after onBackPressed, so the screen closes even if the
                // back handling is overridden.
                finish();
            }
        });


        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new CaptureTask().execute();
            }
        });

        // The list ends up with 21 names whose first two entries are both "frame_1"; positions 0
        // and 1 are handled as special cases in onBgSelected.
        frameNames.add("frame_1");
        for (int i = 1; i <= 20; i++) {
            frameNames.add("frame_" + i);
        }
        styleAdapter = new ResourceAdapter4(this, true);
        styleAdapter.listener = this;
        styleRecycler.setAdapter(styleAdapter);
        styleAdapter.s(frameNames);

        // Posted so segmentation starts after the image view has been attached and laid out.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                runSegmentation(PortraitActivity.this);
            }
        });
        LocaleManager.applySavedLocale(this);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with the saved locale before the activity uses it for resources.
        super.attachBaseContext(LocaleManager.applySavedLocale(base));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the last analyzer created by runSegmentation when the screen is destroyed.
        stopAnalyzer(segmentationAnalyzer);
    }


    /**
     * Does nothing while sourceBitmap is null. The result arrives asynchronously through the
     * success and failure listeners. Each call builds a new analyzer and replaces the one stored
     * on the activity, which is stopped first.
     */
    public static void runSegmentation(final PortraitActivity activity) {
        Bitmap defaultBitmap = null;
        if (sourceBitmap != null) {
            defaultBitmap = BitmapUtils.scaleToFit(sourceBitmap, 1024, 1024);
            defaultBitmap = sourceBitmap;
            // Analyzer type 0 is passed as is to the segmentation setting factory.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .create();
            // The previous analyzer is stopped before its field is overwritten, so only the newest
            // one stays referenced.
            stopAnalyzer(activity.segmentationAnalyzer);
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            boolean useDummy = defaultBitmap == null;
            if (!useDummy) {
                MLFrame frame = new MLFrame.Creator().setBitmap(defaultBitmap).create();
                // Both listeners get the activity, so they can update its views once the
                // asynchronous analysis finishes or fails.
                activity.segmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new PortraitSuccessListener(activity)).addOnFailureListener(new PortraitFailureListener(activity));
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onBgSelected(int position) {
        // While PrefsHelper.getState() is false, positions listed in idsB open the billing screen
        // with request code 13337 instead of applying the style.
        if (!PrefsHelper.getState() && PrefsHelper.idsB.contains(position)) {
            Intent intent = new Intent(this, BillingActivity.class);
            startActivityForResult(intent, 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            // Position 0 opens the eraser on the current bitmap; its result comes back in
            // onActivityResult under request code 1024.
            if (position == 0) {
                ImageTouchListener.reset(imageView);
                EraserBgActivity.myCacheBitmap = currentBitmap;
                Intent intent = new Intent(this, EraserBgActivity.class);

                intent.putExtra("openFrom", "openFromArt");
                startActivityForResult(intent, 1024);

            } else if (position == 1) {
                // Both layers are first cleared, then set to the same transparent gradient, and
                // the adapter marks this position as selected.
                styleImageView.setImageResource(0);
                backgroundImageView.setImageResource(0);
                styleImageView.setImageResource(R.drawable.transparent_gradient);
                backgroundImageView.setImageResource(R.drawable.transparent_gradient);
                styleAdapter.t(position,true);
                styleAdapter.notifyDataSetChanged();
            } else {
                ImageTouchListener.reset(imageView);
                // Each style is a pair of assets under "dripart/": the name plus "_f.webp" for the
                // front layer and "_b.webp" for the back, e.g. "frame_5" gives frame_5_f.webp and
                // frame_5_b.webp.
                Bitmap bm = BitmapUtils.loadAssetBitmap(this, "dripart/" + styleAdapter.items.get(position) + "_f" + ".webp");
                Bitmap bm1 = BitmapUtils.loadAssetBitmap(this, "dripart/" + styleAdapter.items.get(position) + "_b" + ".webp");
                // Both files must load; if either is missing, both are downloaded again.
                if (bm != null && bm1 != null) {
                    styleImageView.setImageBitmap(bm);
                    backgroundImageView.setImageBitmap(bm1);
                    styleAdapter.t(position,true);
                    styleAdapter.notifyDataSetChanged();
                } else {

                    // The progress dialog is shown here, and the download's completion goes to
                    // DripPartCallback along with the picked position.
                    progressDialog.show();
                    MultiFileDownloadTask mDownloadTask = new MultiFileDownloadTask(getApplicationContext(),
                            "dripart",
                            styleAdapter.items.get(position) + "_b" + ".webp",
                            styleAdapter.items.get(position) + "_f" + ".webp",
                            new DripPartCallback(this, position));
                    // The two URLs are passed in the same back-then-front order as the file names
                    // in the constructor.
                    mDownloadTask.execute(

                            "https://cdn.photoapp.example/assets/dripart/" + styleAdapter.items.get(position) + "_b" + ".webp",
                            "https://cdn.photoapp.example/assets/dripart/" + styleAdapter.items.get(position) + "_f" + ".webp"
                    );

                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful billing result hides the banner right away.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                if (adView != null)
                    adView.setVisibility(View.GONE);
            }
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == 1024) {

                    // A RESULT_OK without a bitmap leaves the current image as it was.
                    if (resultBitmap != null) {
                        // Update the currently displayed bitmap
                        currentBitmap = resultBitmap;
                        imageView.setImageBitmap(resultBitmap);
                    }
                }
            }


        }
    }

    /**
     * Captures the visible composition of the background layout and passes it on to the editor
     * screen.
     */
    public final class CaptureTask extends AsyncTask<String, String, Bitmap> {
        /**
         * Filled on the UI thread in onPreExecute and only returned by doInBackground.
         */
        private Bitmap bmOverlay;

        public CaptureTask() {
            super();
        }

        @Override
        public final Bitmap doInBackground(String... params) {
            // No work happens off the UI thread; the bitmap captured earlier is just passed
            // through to onPostExecute.
            return bmOverlay;
        }

        // Captures the layout on the UI thread, before the task's background step.
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            backgroundLayout.setDrawingCacheEnabled(true);
            try {
                // The bitmap takes the layout's current size; a layout with zero width or height
                // makes createBitmap throw, which the catch turns into a null result.
                bmOverlay = Bitmap.createBitmap(backgroundLayout.getWidth(), backgroundLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmOverlay);
                backgroundLayout.draw(canvas);
            } catch (Exception e) {
                bmOverlay = null;
            } finally {
                // Runs whether drawing worked or not, so the drawing cache is never left enabled.
                backgroundLayout.setDrawingCacheEnabled(false);

            }
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // On a null capture the user is told, and the screen stays open without a result.
            // Both other branches set RESULT_OK, and only the serviceStatus branch also starts
            // PhotoEditorActivity.
            if (bitmap == null) {
                Toast.makeText(PortraitActivity.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
                return;
            }
            // The captured bitmap is handed over through the static BitmapHolder field instead of
            // the intent.
            BitmapHolder.bitmap = bitmap;
            if (serviceStatus) {
                Intent intent = new Intent(PortraitActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                setResult(RESULT_OK ,intent);
                startActivity(intent);

                finish();
            } else {
                Intent intent = new Intent(PortraitActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                setResult(RESULT_OK ,intent);
                finish();

            }
        }
    }
}
