/*
 * Shows a blurred version of the image held in the static sharedBitmap, lets a seek bar set the
 * blur radius, and saves the composed view for the photo editor. About a second after onCreate,
 * once the cover view is laid out, runSegmentation scales the image to the cover view and sizes
 * the content root to match. It then starts an image segmentation analyzer on the full bitmap and
 * draws a blurred background at the current seek bar value. SaveBlurredImageTask snapshots the
 * content root into BitmapHolder.bitmap and returns an OK result aimed at PhotoEditorActivity. The
 * analyzer is replaced on each segmentation run and stopped in onDestroy.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.BitmapUtils;
import ads.LocaleManager;
import app.listeners.BgBlurFailureListener;
import app.listeners.BgBlurRunnable;
import app.listeners.BgBlurSegmentationListener;
import app.listeners.BlurTouchListener;
import app.listeners.CloseClickListener;
import app.listeners.PermissionResultActivity;
import holder.BitmapHolder;
import theme.ThemeSettings;

public class BgBlurActivity extends PermissionResultActivity {
    /**
     * Input image, set from outside before launch; onCreate and runSegmentation both read it, and
     * nothing is drawn while it is null.
     */
    public static Bitmap sharedBitmap;
    /**
     * Holds the input at first, then the copy scaled to the cover view after runSegmentation;
     * applyBlur always reads from it and writes a new bitmap, so successive radii replace each
     * other rather than stack.
     */
    public Bitmap blurredBitmap;
    public Bitmap originalBitmap;
    public ImageView bgImageView;
    public SeekBar blurSeekBar;
    public ImageView coverImageView;
    public RelativeLayout contentRoot;
    public LottieAnimationView lottieView;
    public boolean openedFromService;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public AdView adView;
    public BgBlurActivity selfRef;
    public AnalyticsTracker analytics;

    /**
     * Attached to the compare button at the end of onCreate.
     */
    public BlurTouchListener compareTouchListener = new BlurTouchListener();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request 13337 with OK hides the banner; the else branch covers every other case except
        // request 1024 with OK.
        if (requestCode == 13337) {
            if (resultCode == -1 && adView != null)
                adView.setVisibility(View.GONE);
        } else if (resultCode != -1 || requestCode != 1024) {
            // For an OK result, the returned URI is opened and decoded and the stream is closed; a
            // missing file prints the trace and shows a toast.
            if (resultCode == -1) {
                try {
                    Uri imageUri = intent.getData();
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) {
                        try { imageStream.close(); } catch (IOException ignored) { }
                    }

                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_bg_blur);
        this.analytics = new AnalyticsTracker(this);

        this.analytics.logScreenView("Neon");

        String openFrom = getIntent().getStringExtra("openFrom");
        // Needs extras on the launching intent; this flag decides in SaveBlurredImageTask whether
        // PhotoEditorActivity is started before finishing.
        this.openedFromService = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        lottieView = findViewById(R.id.lottie_animation_view);

        selfRef = this;
        // Until runSegmentation runs, the unscaled input is the blur source.
        blurredBitmap = sharedBitmap;

        adView = findViewById(R.id.adView);
        AdManager.loadBannerAd(this, adView, "edit");

        // The one-second delay and the post to coverImageView let layout finish, so the view has a
        // real width and height for scaling; by then the field has been assigned further down in
        // onCreate. blurPending makes this path run segmentation at most once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                coverImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (blurPending && blurredBitmap != null) {
                            blurPending = false;
                            runSegmentation(BgBlurActivity.this);
                        }
                    }
                });
            }
        }, 1000L);



        // Field initializers run at construction, so neonCount is already 123 here and the list
        // gets neon_1 through neon_123.
        for( int i = 1; i <= neonCount; i++ )
            neonNames.add( "neon_" + i);




        contentRoot = findViewById(R.id.mContentRootView);
        bgImageView = findViewById(R.id.ivBg);
        coverImageView = findViewById(R.id.imageViewCover);
        blurSeekBar = findViewById(R.id.sbBlur);

        bgImageView.setRotationY(0.0F);


        coverImageView.post(new BgBlurRunnable(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new BgBlurSaveListener(this));
        findViewById(R.id.imageViewClose).setOnClickListener(new CloseClickListener(this));
        LocaleManager.applySavedLocale(this);

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar param1SeekBar, int param1Int, boolean param1Boolean) {
            }


            @Override
            public void onStartTrackingTouch(SeekBar param1SeekBar) {
            }


            @Override
            public void onStopTrackingTouch(SeekBar param1SeekBar) {
                // The blur is recomputed only when the thumb is released, not on every progress
                // tick, since each pass creates and destroys a RenderScript context.
                float f2 = (float) BgBlurActivity.this.blurSeekBar.getProgress();
                BgBlurActivity.this.bgImageView.setImageBitmap(BgBlurActivity.this.applyBlur(BgBlurActivity.this.blurredBitmap, f2));
            }
        });


        findViewById(R.id.ivCompare).setOnTouchListener(compareTouchListener);
    }

    public final Bitmap applyBlur(Bitmap paramBitmap, float paramFloat) {
        // ScriptIntrinsicBlur takes radii above 0 up to 25, so 0 or less becomes 0.1 and anything
        // above 25 becomes 25; progress 40 gives 25, progress 12 stays 12.
        paramFloat = (paramFloat <= 0.0F) ? 0.1F : (float) ((paramFloat > 25.0F) ? Float.valueOf(25.0F) : Float.valueOf(paramFloat));
        if (paramBitmap == null)
            return paramBitmap;
        // The output has the source's size and uses ARGB_8888, which matches the U8_4 element the
        // blur script is created with.
        Bitmap bitmap = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(this);
        Allocation allocation2 = Allocation.createFromBitmap(renderScript, paramBitmap);
        Allocation allocation1 = Allocation.createFromBitmap(renderScript, bitmap);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.setInput(allocation2);
        scriptIntrinsicBlur.setRadius(paramFloat);
        scriptIntrinsicBlur.forEach(allocation1);
        allocation1.copyTo(bitmap);
        // The context is destroyed after each call, so nothing RenderScript holds is kept between
        // blurs.
        renderScript.destroy();
        return bitmap;
    }


    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleManager.applySavedLocale(context));
    }

    /**
     * Its real work happens in onPreExecute on the main thread, where drawing the view is allowed;
     * doInBackground only passes the snapshot on to onPostExecute.
     */
    public final class SaveBlurredImageTask extends AsyncTask<String, String, Bitmap> {
        private Bitmap snapshot;

        @Override
        protected Bitmap doInBackground(String... args) {
            return snapshot;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            contentRoot.setDrawingCacheEnabled(true);
            // The content root must be laid out with a nonzero size, or createBitmap throws;
            // runSegmentation sets that size to the scaled bitmap's.
            Bitmap bitmap = Bitmap.createBitmap((int) contentRoot.getWidth(), (int) contentRoot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            contentRoot.draw(canvas);
            contentRoot.setDrawingCacheEnabled(false);
            snapshot = bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The snapshot goes to BitmapHolder.bitmap for the receiver to pick up; the result
            // intent itself carries only MESSAGE with the value done.
            if (bitmap != null)
            BitmapHolder.bitmap = bitmap;
            Intent resultData = null;
            // When the intent flag was set, PhotoEditorActivity is also started directly;
            // otherwise the activity only sets the OK result and finishes.
            if (openedFromService) {
                resultData = new Intent(BgBlurActivity.this, PhotoEditorActivity.class);
                resultData.putExtra("MESSAGE", "done");
                BgBlurActivity.this.setResult(-1, resultData);
                BgBlurActivity.this.startActivity(resultData);
                BgBlurActivity.this.finish();
                return;
            }
            resultData = new Intent(BgBlurActivity.this, PhotoEditorActivity.class);
            resultData.putExtra("MESSAGE", "done");
            BgBlurActivity.this.setResult(-1, resultData);
            BgBlurActivity.this.finish();
        }
    }

    public ArrayList<String> neonNames = new ArrayList<>();

    /**
     * Cleared by the delayed runnable in onCreate before it calls runSegmentation, so that path
     * calls it at most once.
     */
    public boolean blurPending = true;

    public int neonCount = 123;

    /**
     * Static, with the activity passed in explicitly; does nothing while sharedBitmap is null.
     */
    public static void runSegmentation(BgBlurActivity paramActivity) {
        Bitmap currentBitmap = BgBlurActivity.sharedBitmap;
        if (currentBitmap != null) {
            BgBlurActivity selfRef = paramActivity.selfRef;
            // Scales to the cover view's current size, which is why callers wait for layout; the
            // content root then takes the scaled size, so the saved snapshot matches the shown
            // image.
            paramActivity.blurredBitmap = BitmapUtils.scaleToFit(currentBitmap, paramActivity.coverImageView.getWidth(), paramActivity.coverImageView.getHeight());
            paramActivity.contentRoot.setLayoutParams(new LinearLayout.LayoutParams(paramActivity.blurredBitmap.getWidth(), paramActivity.blurredBitmap.getHeight()));
            Bitmap bitmap2 = paramActivity.blurredBitmap;
            if (bitmap2 != null) {
                ImageView imageView = paramActivity.bgImageView;
                if (imageView != null)
                    imageView.setImageBitmap(bitmap2);
            }
            Bitmap bitmap = BgBlurActivity.sharedBitmap;
            byte b3 = 1;
            MLImageSegmentationSetting setting = (new MLImageSegmentationSetting.Factory()).setAnalyzerType(0).create();
            // The previous analyzer goes to stopAnalyzer before a new one is created, so repeated
            // runs replace the analyzer rather than add more.
            stopAnalyzer(paramActivity.segmentationAnalyzer);
            paramActivity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            byte b2 = b3;
            // sharedBitmap is read again here; the toast branch is reached only when this second
            // read is null.
            if (bitmap == null)
                b2 = 0;

            if (b2 != 0) {
                // Segmentation runs on the full-size input, not the scaled copy, and its outcome
                // arrives later through the success and failure listeners.
                MLFrame mLFrame = (new MLFrame.Creator()).setBitmap(bitmap).create();
                paramActivity.segmentationAnalyzer.asyncAnalyseFrame(mLFrame).addOnSuccessListener(new BgBlurSegmentationListener(paramActivity)).addOnFailureListener(new BgBlurFailureListener(paramActivity));
            } else {
                Toast.makeText(paramActivity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
            }
            // Runs right away, before any segmentation result, and replaces the unblurred preview
            // set above with one blurred at the current seek bar value.
            paramActivity.bgImageView.setImageBitmap(paramActivity.applyBlur(paramActivity.blurredBitmap, (float) paramActivity.blurSeekBar.getProgress()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the analyzer left by the last runSegmentation call when the activity is torn down.
        stopAnalyzer(segmentationAnalyzer);
    }
}
