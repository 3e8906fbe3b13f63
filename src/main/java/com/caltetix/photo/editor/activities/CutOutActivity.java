/*
 * Runs Huawei ML Kit image segmentation on a photo passed in through the static originalBitmap,
 * and lets the user refine, preview and save the result. onCreate sets the theme, ads and
 * listeners, then delays segmentation until the result view has a size, because runSegmentation
 * scales to that view. A seek bar reruns CutOutMaskTask on currentBitmap. Two buttons send the
 * current or the original bitmap to the eraser screen, which returns through onActivityResult.
 * SaveImageTask writes the shown bitmap to the gallery and moves on to the share screen, and
 * onDestroy passes the last analyzer to stopAnalyzer.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import app.dialog.PrefsHelper;
import app.listeners.CutOutFailureListener;
import app.listeners.CutOutMaskTask;
import app.listeners.CutOutRunnable;
import app.listeners.CutOutSuccessListener;
import app.listeners.PermissionResultActivity;

import ads.AdManager;
import ads.BitmapUtils;
import ads.ImageSaver;
import ads.LocaleManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import core.CrashHandler;
import theme.ThemeSettings;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import touch.ImageTouchListener;

public class CutOutActivity extends PermissionResultActivity {
    /**
     * Selects which tiled backdrop is shown, cycling from 1 to 6. It is static, so onCreate resets
     * it to 1 to match the tbg2 tile it draws first.
     */
    public static int backgroundIndex = 1;
    /**
     * Must be set before launch. runSegmentation does nothing while it is null, and the Original
     * button hands this bitmap to the eraser.
     */
    public static Bitmap originalBitmap;
    public static Bitmap previousBitmap;
    /**
     * Read only when the eraser screen returns RESULT_OK for request 1024; a null value leaves the
     * shown bitmap unchanged.
     */
    public static Bitmap eraserResultBitmap;
    public Bitmap savedBitmap;
    public Bitmap sourceBitmap;
    public Bitmap currentBitmap;
    public AdView adView;
    /**
     * Screen height less BitmapUtils.dpToPx(this, 120). Together with screenWidth, it sizes every
     * tiled backdrop.
     */
    public int bottomAreaHeight;
    public CutOutActivity activity;
    public LottieAnimationView loadingAnimation;
    public ImageView resultView;
    public int screenWidth;
    public SeekBar smoothSeekBar;
    public ImageView transparentView;
    public MLImageSegmentationAnalyzer segmenter;

    /**
     * Guards the delayed start so segmentation runs at most once per activity instance, and only
     * if sourceBitmap is non-null.
     */
    public boolean segmentationPending = true;
    public int s = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13337 is handled on its own and returns early. RESULT_OK only hides the banner,
        // and the bitmaps are never touched.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                if (adView != null) adView.setVisibility(View.GONE);
            }
            return;
        }
        // The returned bitmap replaces currentBitmap, so later smoothing passes start from the
        // erased image.
        if (resultCode == RESULT_OK && requestCode == 1024 && eraserResultBitmap != null) {
            currentBitmap = eraserResultBitmap;
            resultView.setImageBitmap(currentBitmap);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences pushPrefs = getSharedPreferences("push", MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = pushPrefs.getBoolean("dark", AdManager.defaultDarkMode);
        // The theme has to be applied before super.onCreate and setContentView so the layout
        // inflates with it. The flag is read from the "push" preferences.
        if (ThemeSettings.darkModeEnabled)
            setTheme(com.caltetix.babypics.babymilestone.photoeditor.R.style.ThemeApp);
        else setTheme(com.caltetix.babypics.babymilestone.photoeditor.R.style.ThemeAppLight);
        final FirebaseAnalytics todayInfo = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Cutout");
        // "Cutout" has no spaces, so the replace leaves the event name as SCREEN_VIEW_Cutout.
        todayInfo.logEvent("SCREEN_VIEW_" + "Cutout".replace(" ", "_"), bundle);
        todayInfo.a();
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(com.caltetix.babypics.babymilestone.photoeditor.R.layout.activity_cutout);
        // Replaces the process-wide default handler for every thread, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        activity = CutOutActivity.this;
        // sourceBitmap starts as the unscaled original; runSegmentation later swaps in a copy
        // scaled to resultView.
        sourceBitmap = originalBitmap;
        adView = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.adView);
        if (!PrefsHelper.getState()) {
            if (AdManager.editorBannerEnabled) {
                AdManager.loadBannerAd(this, adView, "edit");
            }
        } else adView.setVisibility(View.GONE);

        transparentView = this.findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.ivTransparent);
        resultView = this.findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.ivResult);

        final Handler handler = new Handler();
        // Waits one second, then posts to resultView so the call runs after layout.
        // runSegmentation reads resultView's width and height, which are zero before the view is
        // laid out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (segmentationPending && sourceBitmap != null) {
                            segmentationPending = false;
                            runSegmentation(CutOutActivity.this);
                        }
                    }
                });
            }
        }, 1000);

        loadingAnimation = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.lottie_animation_view);

        resultView.post(new CutOutRunnable(this));
        resultView.setOnTouchListener(new ImageTouchListener(this, Boolean.TRUE));
        SeekBar seek = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.sbSmooth);
        smoothSeekBar = seek;
        Bitmap bitmap = currentBitmap;
        int progress = seek.getProgress();
        Bitmap[] bitmapArr = new Bitmap[1];
        // Runs a first mask pass on a background thread using the seek bar's starting progress.
        // Each task gets its own fresh one-slot array.
        new Thread(new CutOutMaskTask(activity, bitmapArr, bitmap, progress)).start();
        smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Only records progress during a drag; no work starts until the finger lifts.
                s = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // At zero, no mask task runs. The current bitmap becomes previousBitmap and is
                // shown unchanged; the original stays for later edits.
                if (s == 0) {

                    previousBitmap = currentBitmap;
                    resultView.setImageBitmap(previousBitmap);
                } else {
                    // Each release starts its own thread running CutOutMaskTask on currentBitmap
                    // with the released progress; earlier threads are not cancelled.
                    Bitmap bitmap = currentBitmap;
                    Bitmap[] bitmapArr = new Bitmap[1];
                    new Thread(new CutOutMaskTask(activity, bitmapArr, bitmap, s)).start();
                }
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Example: with heightPixels 2400 and dpToPx returning 360, the backdrop is 2400 minus
        // 360, or 2040 pixels tall.
        bottomAreaHeight = i - BitmapUtils.dpToPx(this, 120.0f);
        backgroundIndex = 1;
        transparentView.setImageBitmap(BitmapUtils.createTiledBitmap(this, com.caltetix.babypics.babymilestone.photoeditor.R.drawable.tbg2, screenWidth, bottomAreaHeight));

        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new SaveImageTask().execute(new Void[0]);
            }
        });
        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.ivCurrent).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hands currentBitmap over through the static EraserBgActivity.myCacheBitmap
                // before starting with request 1024. The Original button below differs only in
                // handing over originalBitmap.
                EraserBgActivity.myCacheBitmap = currentBitmap;
                Intent intent = new Intent(activity, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromBgEraser");
                startActivityForResult(intent, 1024);
            }
        });
        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.ivOriginal).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EraserBgActivity.myCacheBitmap = originalBitmap;
                Intent intent = new Intent(activity, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromBgEraser");
                startActivityForResult(intent, 1024);
            }
        });
        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.ivBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap advances one step: 1 to 2 shows tbg1, 2 to 3 tbg, 3 to 4 tbg3, 4 to 5
                // tbg4, and 5 to 6 tbg5, while 6 wraps to 1 with tbg2. Clearing the view first
                // drops its reference to the old tile before the new one is built.
                int i = backgroundIndex;
                if (i == 1) {
                    backgroundIndex = 2;
                    transparentView.setImageBitmap(null);
                    transparentView.setImageBitmap(BitmapUtils.createTiledBitmap(activity, com.caltetix.babypics.babymilestone.photoeditor.R.drawable.tbg1, screenWidth, bottomAreaHeight));
                } else if (i == 2) {
                    backgroundIndex = 3;
                    transparentView.setImageBitmap(null);
                    transparentView.setImageBitmap(BitmapUtils.createTiledBitmap(activity, com.caltetix.babypics.babymilestone.photoeditor.R.drawable.tbg, screenWidth, bottomAreaHeight));
                } else if (i == 3) {
                    backgroundIndex = 4;
                    transparentView.setImageBitmap(null);
                    transparentView.setImageBitmap(BitmapUtils.createTiledBitmap(activity, com.caltetix.babypics.babymilestone.photoeditor.R.drawable.tbg3, screenWidth, bottomAreaHeight));
                } else if (i == 4) {
                    backgroundIndex = 5;
                    transparentView.setImageBitmap(null);
                    transparentView.setImageBitmap(BitmapUtils.createTiledBitmap(activity, com.caltetix.babypics.babymilestone.photoeditor.R.drawable.tbg4, screenWidth, bottomAreaHeight));
                } else if (i == 5) {
                    backgroundIndex = 6;
                    transparentView.setImageBitmap(null);
                    transparentView.setImageBitmap(BitmapUtils.createTiledBitmap(activity, com.caltetix.babypics.babymilestone.photoeditor.R.drawable.tbg5, screenWidth, bottomAreaHeight));
                } else if (i == 6) {
                    backgroundIndex = 1;
                    transparentView.setImageBitmap(null);
                    transparentView.setImageBitmap(BitmapUtils.createTiledBitmap(activity, com.caltetix.babypics.babymilestone.photoeditor.R.drawable.tbg2, screenWidth, bottomAreaHeight));
                }
            }
        });

        // The return value is not used here; attachBaseContext already applies the locale to the
        // base context.
        LocaleManager.applySavedLocale(CutOutActivity.this);
    }

    /**
     * Static and driven by the passed activity. It scales originalBitmap to resultView's current
     * size into sourceBitmap, builds a fresh analyzer and sends the full-size originalBitmap as
     * the frame. Results arrive asynchronously in CutOutSuccessListener or CutOutFailureListener.
     * With originalBitmap null, the method returns without doing anything.
     */
    public static void runSegmentation(CutOutActivity cutOutActivity) {
        if (originalBitmap != null) {
            CutOutActivity ownerActivity = cutOutActivity.activity;
            cutOutActivity.sourceBitmap = BitmapUtils.scaleToFit(originalBitmap, cutOutActivity.resultView.getWidth(), cutOutActivity.resultView.getHeight());
            Bitmap bitmap = originalBitmap;
            boolean z = true;
            MLImageSegmentationSetting setting = new
                    MLImageSegmentationSetting.Factory().
                    setAnalyzerType(0).
                    create();
            // A new analyzer is created on every call and kept on the activity; the previous one
            // is stopped first.
            stopAnalyzer(cutOutActivity.segmenter);
            cutOutActivity.segmenter=MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            if (bitmap == null) {
                z = false;
            }
            if (z) {
                MLFrame frame = new
                        MLFrame.Creator().setBitmap(bitmap).
                        create();
                cutOutActivity.segmenter.asyncAnalyseFrame(frame).
                        addOnSuccessListener(new CutOutSuccessListener(cutOutActivity)).addOnFailureListener(new CutOutFailureListener(cutOutActivity));

                return;
            }
            Toast.makeText(cutOutActivity.getApplicationContext(), com.caltetix.babypics.babymilestone.photoeditor.R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Saves the bitmap resultView is showing. onPreExecute blocks input behind the loading
     * animation, doInBackground writes the file and returns its path or null, and onPostExecute
     * restores input before reporting an error or moving on.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, String> {
        @Override
        public final void onPreExecute() {
            setLoading(true);
        }

        @Override
        public final String doInBackground(Void... voids) {
            String absolutePath = null;
            try {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resultView.getDrawable();
                savedBitmap = bitmapDrawable.getBitmap();
                // Locale.ENGLISH keeps the yyyyMMdd_HHmmss file name in ASCII digits whatever the
                // device locale.
                File saved = ImageSaver.saveToGallery(CutOutActivity.this, savedBitmap, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()));
                if (saved != null) absolutePath = saved.getAbsolutePath();

            } catch (IOException e) {
                // Only IOException is caught here; the path stays null and onPostExecute shows the
                // error toast.
                e.printStackTrace();
            }
            return absolutePath;
        }

        @Override
        public final void onPostExecute(String savedFilePath) {
            setLoading(false);
            // A null path means the save threw or returned no file.
            if (savedFilePath == null) {
                Toast.makeText(getApplicationContext(), com.caltetix.babypics.babymilestone.photoeditor.R.string.Something_went_wrong, Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(CutOutActivity.this, BabyShareActivity.class);
            intent.putExtra("path", savedFilePath);
            // The saved path travels on the intent for BabyShareActivity, which is handed to
            // AdManager.showInterstitialThenStart.
            AdManager.showInterstitialThenStart(CutOutActivity.this, "editor", intent);
        }
    }

    /**
     * Blurs a silhouette of the bitmap's alpha channel with radius i, then returns two copies at
     * the original size. Index 0 is shrunk by i pixels on each side and centered; index 1 is grown
     * by i on each side and cropped. Example with a 100 by 80 bitmap and i = 5: index 0 is a 90 by
     * 70 image drawn at (5, 5), and index 1 is a 110 by 90 image drawn at (-5, -5). i must be
     * under half the smaller side, or the shrunken size is not positive and createScaledBitmap
     * throws.
     */
    public final Bitmap[] createOutlineBitmaps(Bitmap bitmap, int i) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Bitmap extractAlpha = bitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(createBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float f = (float) i;
        paint.setMaskFilter(new BlurMaskFilter(f, BlurMaskFilter.Blur.NORMAL));
        // The alpha-only bitmap is drawn in the paint's color, so the result is a soft-edged
        // silhouette rather than the original pixels.
        canvas.drawBitmap(extractAlpha, 0.0f, 0.0f, paint);
        Bitmap[] bitmapArr = new Bitmap[2];
        Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(), createBitmap.getConfig());
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(createBitmap, createBitmap.getWidth() - (i * 2), createBitmap.getHeight() - (i * 2), true);
        Canvas canvas2 = new Canvas();
        canvas2.setBitmap(createBitmap2);
        canvas2.drawBitmap(createScaledBitmap, f, f, null);
        bitmapArr[0] = createBitmap2;
        Bitmap createBitmap3 = Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(), createBitmap.getConfig());
        Bitmap createScaledBitmap2 = Bitmap.createScaledBitmap(createBitmap, createBitmap.getWidth() + (i * 2), createBitmap.getHeight() + (i * 2), true);
        Canvas canvas3 = new Canvas();
        canvas3.setBitmap(createBitmap3);
        canvas3.drawBitmap(createScaledBitmap2, (float) (-i), (float) (-i), null);
        bitmapArr[1] = createBitmap3;
        return bitmapArr;
    }

    public final void setLoading(boolean z) {
        if (z) {
            // Flag 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, so the window ignores
            // touches while the animation shows; clearFlags restores input.
            getWindow().setFlags(16, 16);
            loadingAnimation.setVisibility(View.VISIBLE);
            return;
        }
        getWindow().clearFlags(16);
        loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context before super makes this activity's resources resolve in the
        // saved locale.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // segmenter is the last analyzer runSegmentation created, and it is null if segmentation
        // never started.
        stopAnalyzer(segmenter);
    }
}
