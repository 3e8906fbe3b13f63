/*
 * Shows a source photo scaled into an image view, runs image segmentation on it about a second
 * after creation, and lets the user tint the image and change opacity before saving. The static
 * sourceBitmap is the input; onCreate copies it into segmentedBitmap, and a delayed runnable calls
 * applySegmentation once. applySegmentation replaces segmentedBitmap with a scaled copy and hands
 * the unscaled source to the segmentation analyzer, whose success and failure listeners receive
 * this activity. SnapshotTask renders the layout into a bitmap, stores it in BitmapHolder and
 * finishes with an OK result. The analyzer is stopped before a replacement is created and again in
 * onDestroy.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.d1_2;

import app.inapp.AnalyticsHelpers;
import app.listeners.ActivityRunnable;
import app.listeners.AlphaSeekListener;
import app.listeners.DoubleBackClickListener;
import app.listeners.DoubleFailureListener;
import app.listeners.PermissionResultActivity;
import app.listeners.SegmentationSuccessListener;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.utils.ColorSeekBar;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import core.CrashHandler;
import theme.ThemeSettings;
import measurement.FirebaseAnalyticsImpl;
import holder.BitmapHolder;
import touch.ImageTouchListener;
import ads.AdManager;
import ads.BitmapUtils;
import ads.LocaleManager;


public class DoubleActivity extends PermissionResultActivity {
    /**
     * Static, so it outlives any single instance; it must be set before this activity starts,
     * because onCreate copies it and applySegmentation does nothing while it is null.
     */
    public static Bitmap sourceBitmap;
    /**
     * Holds the source until applySegmentation replaces it with the copy scaled to fit imageView.
     */
    public Bitmap segmentedBitmap;
    public AdView adView;
    public DoubleActivity host;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    /**
     * Cleared on the first delayed run, so segmentation starts at most once per instance.
     */
    public boolean pendingSegmentation = true;
    /**
     * Read from the launching intent; in SnapshotTask it decides whether PhotoEditorActivity is
     * also started before finishing.
     */
    public boolean serviceStatus;
    public Bitmap cachedBitmap;
    public RelativeLayout layoutView;
    public ImageView imageView;
    public ImageView coverView;
    public ImageView shadowView;


    public static void applySegmentation(DoubleActivity activity) {
        if (sourceBitmap != null) {
            DoubleActivity host = activity.host;
            // Uses imageView's current width and height, which is why this is reached only through
            // imageView.post, after layout has run.
            activity.segmentedBitmap = BitmapUtils.scaleToFit(sourceBitmap, activity.imageView.getWidth(), activity.imageView.getHeight());
            // layoutView takes the scaled bitmap's exact pixel size, so the views stacked in it
            // line up with the image and SnapshotTask later captures exactly that area.
            activity.layoutView.setLayoutParams(new LinearLayout.LayoutParams(activity.segmentedBitmap.getWidth(), activity.segmentedBitmap.getHeight()));
            if (activity.segmentedBitmap != null && activity.shadowView != null) {
                activity.shadowView.setImageBitmap(activity.segmentedBitmap);
            }
            Bitmap image = sourceBitmap;
            int type = image == null ? 0 : 1;
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
            // Any earlier analyzer is stopped before the field is overwritten, so only one stays
            // open; onDestroy stops whichever is current.
            stopAnalyzer(activity.segmentationAnalyzer);
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            if (type != 0) {
                // The frame is built from the unscaled source, not from the scaled copy shown on
                // screen.
                MLFrame frame = new MLFrame.Creator().setBitmap(image).create();
                // Analysis is asynchronous, and its outcome reaches this activity only through
                // these two listener objects.
                activity.segmentationAnalyzer.asyncAnalyseFrame(frame)
                        .addOnSuccessListener(new SegmentationSuccessListener(activity))
                        .addOnFailureListener(new DoubleFailureListener(activity));
                return;
            }
            Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 13337 hides the banner; any other result leaves it
        // visible.
        if (requestCode == 13337 && resultCode == RESULT_OK && this.adView != null) {
            this.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView, or the views inflate
        // with the default theme; the flag comes from the fotomelon preferences and defaults to
        // AdManager.defaultDarkMode.
        ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        // The analytics bundle tags the item as Double and is prepared before the activity's own
        // setup.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = AnalyticsHelpers.createBundle("item_name", "Double");
        String eventName = android.support.v4.media.a_2.e("Double", " ", "_", new StringBuilder("SCREEN_VIEW_"));
        FirebaseAnalyticsImpl analyticsImpl = firebaseAnalytics.a;
        d1_2.i(analyticsImpl, null, eventName, params, false);
        firebaseAnalytics.a();
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_shadow);
        // Replaces the process-wide default handler, not just the handler for this activity's
        // thread.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        this.host = this;
        this.segmentedBitmap = sourceBitmap;
        this.adView = findViewById(R.id.adView);
        // getExtras() returns null when the intent carries no extras, so the launcher must supply
        // at least one extra; a missing key reads as false.
        this.serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");

        AdManager.loadBannerAd(this, this.adView, "edit");
        // Fires one second later on the main thread, by which time the view fields assigned
        // further down in onCreate are set; the extra post to imageView then waits for its layout
        // so that its size is known.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                imageView.post(new Runnable() {
                    public final void run() {
                        DoubleActivity activity = DoubleActivity.this;
                        // Proceeds only while segmentation has not run yet and a source existed at
                        // creation.
                        if (pendingSegmentation && activity.segmentedBitmap != null) {
                            pendingSegmentation = false;
                            applySegmentation(activity);
                        }
                    }
                });
            }
        }, 1000L);
        this.layoutView = findViewById(R.id.rlView);
        this.coverView = findViewById(R.id.ivCover);
        this.shadowView = findViewById(R.id.ivShadow);
        this.imageView = findViewById(R.id.ivImage);
        this.imageView.setOnTouchListener(new ImageTouchListener(this, Boolean.TRUE));
        findViewById(R.id.imageViewClose).setOnClickListener(new DoubleBackClickListener(this));
        // The rotation around the vertical axis starts at zero, so the shadow is not mirrored at
        // first.
        shadowView.setRotationY(0.0f);
        imageView.post(new ActivityRunnable(this));
        ((SeekBar) findViewById(R.id.sbOpacity)).setOnSeekBarChangeListener(new AlphaSeekListener(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new DoubleActivityClickListener(this));
        ((ColorSeekBar) findViewById(R.id.sbTemp)).setOnColorChangeListener(new ColorSeekBar.ColorChangeListener() {
            @Override
            public final void onColorChanged(int i) {
                ImageView imageView = DoubleActivity.this.imageView;
                int red = Color.red(i);
                int green = Color.green(i);
                int blue = Color.blue(i);
                // Scale each colour channel by the picked colour, keep alpha
                float[] fArr = new float[20];
                // These are diagonal gains in the row-major 4x5 ColorMatrix: indices 0, 6 and 12
                // scale red, green and blue, index 18 keeps alpha, and the offset column stays
                // zero. Picking (255, 128, 0) turns a pixel (200, 200, 200) into about (200, 100,
                // 0).
                fArr[0] = ((float) red) / 255.0f;
                fArr[1] = 0.0f;
                fArr[2] = 0.0f;
                fArr[3] = 0.0f;
                fArr[4] = 0.0f;
                fArr[5] = 0.0f;
                fArr[6] = ((float) green) / 255.0f;
                fArr[7] = 0.0f;
                fArr[8] = 0.0f;
                fArr[9] = 0.0f;
                fArr[10] = 0.0f;
                fArr[11] = 0.0f;
                fArr[12] = ((float) blue) / 255.0f;
                fArr[13] = 0.0f;
                fArr[14] = 0.0f;
                fArr[15] = 0.0f;
                fArr[16] = 0.0f;
                fArr[17] = 0.0f;
                fArr[18] = 1.0f;
                fArr[19] = 0.0f;
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.set(fArr);
                // Each change replaces the previous filter, so tints do not stack.
                imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }
        });
        LocaleManager.applySavedLocale(this);
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The saved locale is applied to the base context before any resources are resolved.
        super.attachBaseContext(LocaleManager.applySavedLocale(context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the current analyzer; one that was replaced earlier was already stopped in
        // applySegmentation.
        stopAnalyzer(segmentationAnalyzer);
    }

    /**
     * Captures what layoutView currently shows as a single bitmap, then closes the screen with
     * that image stored.
     */
    public final class SnapshotTask extends AsyncTask<String, Void, Bitmap> {
        private Bitmap snapshot;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Drawing is done on the UI thread in onPreExecute, because views may only be drawn
            // there; doInBackground just passes the bitmap on.
            layoutView.setDrawingCacheEnabled(true);
            RelativeLayout relativeLayout = layoutView;
            // Sized to the layout's current bounds; createBitmap throws if either dimension is
            // zero, so the layout must already have been measured.
            Bitmap createBitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
            relativeLayout.draw(new Canvas(createBitmap));
            layoutView.setDrawingCacheEnabled(false);
            snapshot = createBitmap;
        }

        @Override
        public final Bitmap doInBackground(String... strArr) {
            return snapshot;
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                // Kept in a static holder for the next screen; a null result leaves whatever was
                // held before.
                BitmapHolder.bitmap = result;
            }
            // Both branches set RESULT_OK (-1) with MESSAGE set to done and then finish; only when
            // serviceStatus is true is PhotoEditorActivity also started as a new screen.
            if (serviceStatus) {
                Intent intent = new Intent(DoubleActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                setResult(-1, intent);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(DoubleActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                setResult(-1, intent);
                finish();
            }
        }
    }
}
