/*
 * Shows a picture in a SplashView and lets the user switch between the original, a grayscale copy,
 * and a grayscale copy tinted with a color picked from a horizontal list, or put the view in zoom
 * mode. The picture arrives through the static BitmapHolder. On save, the view's resultBitmap goes
 * back out through that holder and PhotoEditorActivity is started. The seek bars push brush size
 * and opacity into the drawing and brush views. The drawing view, seek bars and bitmaps are static
 * fields set in onCreate and read by FitButtonListener, so onCreate must run before any of them
 * are touched.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.fragment.app.d1_2;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PrefsHelper;
import app.editor.adapter.ColorSelectAdapter;
import app.inapp.AnalyticsHelpers;
import app.inapp.RecyclerUtils;
import app.listeners.PermissionResultActivity;
import app.listeners.SplashRunnable;

import ads.AdManager;
import ads.LocaleManager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.draw.SplashBrushView;
import com.caltetix.photo.editor.draw.SplashView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import holder.BitmapHolder;
import measurement.FirebaseAnalyticsImpl;
import core.CrashHandler;
import utils.StorageUtils;
import theme.ThemeSettings;

import java.io.File;
import java.util.Vector;

/**
 * One instance listens to all three seek bars and to the color list, so both callbacks below first
 * work out which control fired.
 */
public class SplashActivity extends PermissionResultActivity implements SeekBar.OnSeekBarChangeListener, ColorSelectAdapter.ColorSelectListener {
    /**
     * Every mode switch and color pick rebuilds its bitmap from this untouched image, never from
     * the one currently shown, so tints and grayscale never stack.
     */
    public static Bitmap originalBitmap;

    public static Vector vector;


    /**
     * Holds the latest grayscale or tinted copy and is replaced on each color pick.
     */
    public static Bitmap newBitmap;
    public static SplashBrushView brushView;
    public static SeekBar sizeSeekBar;
    public static SeekBar offsetSeekBar;
    public static SeekBar opacitySeekBar;
    /**
     * Static so that FitButtonListener can reach it without a reference to the activity.
     */
    public static SplashView drawingView;
    public RelativeLayout containerLayout;
    public static int screenWidth;

    public ImageView zoomButton;
    public ImageView colorButton;
    public ImageView manualButton;
    public ImageView grayButton;

    public static ImageView previewView;


    public static RoundedFrameLayout previewFrame;


    public View overlayView;
    public RecyclerView colorRecyclerView;

    public Runnable refreshTask;

    private Handler mHandler;

    public AdView adView;


    /**
     * Draws the source through a zero-saturation color matrix into a new bitmap of the same size,
     * leaving the source unchanged. Each call allocates a fresh bitmap. ARGB_4444 keeps only 4
     * bits per channel, so gradients come out coarser than in an 8-bit source.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        String str = null;


        // Request code 2 with RESULT_OK takes the first branch. Any other result that carries data
        // takes the second branch, and everything else only logs.
        if (i2 == RESULT_OK && i == 2) {
            if (StorageUtils.isValidPath(str)) {
                File c = new File(str);
                if (c.exists()) {
                    if (Build.VERSION.SDK_INT < 24) {
                        Uri.fromFile(c);
                    } else {
                        FileProvider.b(this, c, "com.example.photoeditor.provider");
                    }
                    containerLayout.post(new SplashRunnable(this));

                }
            }

        } else if (intent != null && intent.getData() != null) {
            if (i == 3) {
                intent.getData();
            }
            if (StorageUtils.isValidPath(str)) {
                containerLayout.post(new SplashRunnable(this));
            }
        } else {
            Log.e("TAG", "");
        }


    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        finish();

    }

    @Override
    public final void onCreate(Bundle bundle) {

        // The theme is chosen before super.onCreate and setContentView, because a theme set after
        // the views are inflated would not restyle them.
        final SharedPreferences sharedPref = getSharedPreferences("fotomelon", Context.MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = sharedPref.getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled)
            setTheme(R.style.ThemeApp);
        else
            setTheme(R.style.ThemeAppLight);

        super.onCreate(bundle);
        applyDialogAnimation();


        setContentView(R.layout.activity_splash);


        getIntent().getExtras().getBoolean("booleanServicfeStatus");

        /**
         * Firebase Analytics
         */
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = AnalyticsHelpers.createBundle("item_name", "Splash");
        String screennameID2 = android.support.v4.media.a_2.e("Splash", " ", "_",
                new StringBuilder("SCREEN_VIEW_"));
        FirebaseAnalyticsImpl analyticsImpl = mFirebaseAnalytics.a;
        d1_2.i(analyticsImpl, null, screennameID2, bundle1, false);
        mFirebaseAnalytics.a();

        // Replaces the process-wide default handler, so from here on uncaught exceptions on any
        // thread go to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        adView = findViewById(R.id.adView);

        // The banner loads only when the PrefsHelper state is false and ads are enabled. Otherwise
        // the view is set to GONE so it takes no layout space.
        if (!PrefsHelper.getState() && AdManager.adsEnabled) {

            AdManager.loadBannerAd(this, adView, "edit");

        } else {
            adView.setVisibility(View.GONE);

        }

        this.containerLayout = findViewById(R.id.relativeLayoutContainer);


        brushView = findViewById(R.id.brushView);


        vector = new Vector();


        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Stored as the display width in pixels.
        screenWidth = point.x;
        drawingView = findViewById(R.id.drawingImageView);


        // If the holder is empty, originalBitmap keeps whatever an earlier instance left in the
        // static field.
        Bitmap bitmap= BitmapHolder.bitmap;
        if(bitmap!=null)
            originalBitmap=bitmap;

        // Starts as a plain grayscale copy until a color is picked.
        newBitmap = toGrayscale(originalBitmap);
        grayButton = findViewById(R.id.ivGray);
        colorButton = findViewById(R.id.ivColor);
        manualButton = findViewById(R.id.ivManual);
        zoomButton = findViewById(R.id.ivZoom);
        previewView = findViewById(R.id.preview);


        previewFrame = findViewById(R.id.rfView);


        overlayView = findViewById(R.id.viewID);

        sizeSeekBar = findViewById(R.id.seekBarSize);
        offsetSeekBar = findViewById(R.id.seekBarOffset);
        opacitySeekBar = findViewById(R.id.seekBarOpacity);
        // Size runs 0 to 100, opacity 0 to 240, and offset 0 to 100 starting in the middle at 50.
        // The listeners are attached only after these setProgress calls, so the initial values do
        // not fire onProgressChanged and overwrite the view's radius and opacity.
        sizeSeekBar.setMax(100);
        opacitySeekBar.setMax(240);
        offsetSeekBar.setMax(100);
        offsetSeekBar.setProgress(50);
        // The float radius ratio is truncated to an int progress.
        sizeSeekBar.setProgress((int) drawingView.radiusRatio);
        opacitySeekBar.setProgress(drawingView.opacity);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        offsetSeekBar.setOnSeekBarChangeListener(this);

        drawingView.initialize();


        mHandler = new Handler();
        // Re-posts itself every two seconds
        refreshTask = new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(refreshTask, 2000);
            }
        };
        // Runs until onDestroy removes it. Without that removal the handler would keep reposting
        // the runnable and hold this activity after it is gone.
        mHandler.post(refreshTask);


        findViewById(R.id.imageViewClose).setOnClickListener(view -> {
            onBackPressed();
            finish();
        });
        findViewById(R.id.imageViewSave).setOnClickListener(view -> {
            // The result travels to PhotoEditorActivity through the static holder, not the intent.
            // If resultBitmap is null, the holder keeps its previous bitmap.
            Bitmap bitmap1 = drawingView.resultBitmap;

            if (bitmap1 != null) {
                BitmapHolder.bitmap=bitmap1;
            }


            Intent intentBack = new Intent(SplashActivity.this, PhotoEditorActivity.class);
            intentBack.putExtra("MESSAGE", "done");
            setResult(RESULT_OK, intentBack);
            startActivity(intentBack);
            finish();
        });


        colorRecyclerView = findViewById(R.id.rvColor);
        RecyclerUtils.setupRecycler(RecyclerView.HORIZONTAL, colorRecyclerView);
        // The activity is passed as the listener, so taps on list items arrive in
        // onColorSelectClick.
        ColorSelectAdapter filterAdapter = new ColorSelectAdapter(this, this);
        colorRecyclerView.setAdapter(filterAdapter);


        findViewById(R.id.ivColor).setOnClickListener(view -> {

            // Original-color mode shows overlayView and puts the untinted original back into the
            // view.
            overlayView.setVisibility(View.VISIBLE);

            drawingView.mode = 0;
            drawingView.imageBitmap = originalBitmap;
            // Each image swap copies the current matrix into matrixValues before calling
            // updateImage, in the same order here, in the other mode buttons and in
            // onColorSelectClick.
            drawingView.matrix.getValues(drawingView.matrixValues);
            drawingView.updateImage();


            // The selected tool is passed mainColor and the other three get the icon color for the
            // current theme. The same pattern repeats in every tool listener.
            if (ThemeSettings.darkModeEnabled) {
                d1_2.h(this, R.color.mainColor, colorButton);
                d1_2.h(this, R.color.iconColor, manualButton);
                d1_2.h(this, R.color.iconColor, grayButton);
                d1_2.h(this, R.color.iconColor, zoomButton);
            } else {
                d1_2.h(this, R.color.mainColor, colorButton);
                d1_2.h(this, R.color.iconColorLight, manualButton);
                d1_2.h(this, R.color.iconColorLight, grayButton);
                d1_2.h(this, R.color.iconColorLight, zoomButton);


            }


        });
        findViewById(R.id.ivManual).setOnClickListener(view -> {

            // Differs from the gray button only in hiding overlayView. Both rebuild a fresh
            // grayscale bitmap on each click.
            overlayView.setVisibility(View.GONE);


            drawingView.mode = 0;

            drawingView.imageBitmap = toGrayscale(originalBitmap);
            drawingView.matrix.getValues(drawingView.matrixValues);
            drawingView.updateImage();


            if (ThemeSettings.darkModeEnabled) {
                d1_2.h(this, R.color.iconColor, colorButton);
                d1_2.h(this, R.color.mainColor, manualButton);
                d1_2.h(this, R.color.iconColor, grayButton);
                d1_2.h(this, R.color.iconColor, zoomButton);
            } else {
                d1_2.h(this, R.color.iconColorLight, colorButton);
                d1_2.h(this, R.color.mainColor, manualButton);
                d1_2.h(this, R.color.iconColorLight, grayButton);
                d1_2.h(this, R.color.iconColorLight, zoomButton);

            }

        });
        findViewById(R.id.ivGray).setOnClickListener(view -> {

            overlayView.setVisibility(View.VISIBLE);


            drawingView.mode = 0;

            drawingView.imageBitmap = toGrayscale(originalBitmap);
            drawingView.matrix.getValues(drawingView.matrixValues);
            drawingView.updateImage();


            if (ThemeSettings.darkModeEnabled) {
                d1_2.h(this, R.color.iconColor, colorButton);
                d1_2.h(this, R.color.iconColor, manualButton);
                d1_2.h(this, R.color.mainColor, grayButton);
                d1_2.h(this, R.color.iconColor, zoomButton);
            } else {
                d1_2.h(this, R.color.iconColorLight, colorButton);
                d1_2.h(this, R.color.iconColorLight, manualButton);
                d1_2.h(this, R.color.mainColor, grayButton);
                d1_2.h(this, R.color.iconColorLight, zoomButton);

            }

        });
        findViewById(R.id.ivZoom).setOnClickListener(view -> {

            // Zoom mode only changes the mode and leaves the current image in place.
            drawingView.mode = 1;


            if (ThemeSettings.darkModeEnabled) {
                d1_2.h(this, R.color.iconColor, colorButton);
                d1_2.h(this, R.color.iconColor, manualButton);
                d1_2.h(this, R.color.iconColor, grayButton);
                d1_2.h(this, R.color.mainColor, zoomButton);
            } else {
                d1_2.h(this, R.color.iconColorLight, colorButton);
                d1_2.h(this, R.color.iconColorLight, manualButton);
                d1_2.h(this, R.color.iconColorLight, grayButton);
                d1_2.h(this, R.color.mainColor, zoomButton);

            }


        });
        findViewById(R.id.ivFit).setOnClickListener(new FitButtonListener());

        LocaleManager.applySavedLocale(this);

    }


    /**
     * Dispatches on the seek bar's id. The offset bar's branch does not touch the drawing view.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int id = seekBar.getId();
        if (id == R.id.seekBarOpacity) {
            brushView.showPreview = false;
            brushView.setShapeRadiusRatio(drawingView.radiusRatio);
            // The preview's alpha uses the raw progress (0 to 240), while the drawing view gets
            // progress plus 15 (15 to 255). At the maximum that is 240 + 15 = 255, fully opaque,
            // and the drawn brush never drops below 15.
            brushView.paintHolder.paint.setAlpha(opacitySeekBar.getProgress());


            brushView.invalidate();

            drawingView.opacity = opacitySeekBar.getProgress()+15;
            drawingView.updateBrush();

        } else if (id == R.id.seekBarSize) {

            Log.wtf("radious :", "" + sizeSeekBar.getProgress());
            // Progress 0 to 100 becomes 10 to 110 before dividing, so the ratio is never zero.
            // Dividing by scale shrinks it as zoom grows: progress 40 at scale 2 gives 50 / 2 =
            // 25.
            drawingView.radiusRatio = (float) (sizeSeekBar.getProgress() + 10) / drawingView.scale;
            drawingView.updateBrush();

        } else if (id == R.id.seekBarOffset) {

            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);

        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() != R.id.seekBarOffset) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    @Override
    public final void onColorSelectClick(ColorSelectAdapter.ColorOption filterItem, int adapterPosition) {


        // Starting from a new grayscale copy of the original means that picking a second color
        // replaces the first tint instead of multiplying it.
        newBitmap = toGrayscale(originalBitmap);

        Bitmap bitmap = newBitmap;
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // Scale each channel of the grayscale copy by the selected color
        float[] matrix = new float[20];
        int color = filterItem.color;

        // In the 4x5 color matrix, entries 0, 6, 12 and 18 are the red, green, blue and alpha
        // scale factors, and every offset stays 0. For pure red (255, 0, 0, 255), a gray pixel of
        // value v becomes about (0.996v, 0, 0), because each channel is divided by 256, not 255.
        matrix[0] = (Color.red(color) / 256f);
        matrix[6] = (Color.green(color) / 256f);
        matrix[12] = (Color.blue(color) / 256f);
        matrix[18] = (Color.alpha(color) / 256f);


        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);

        paint.setColorFilter(colorFilter);
        // The bitmap is drawn through the filter onto a canvas backed by that same bitmap, so the
        // tint lands on newBitmap itself.
        canvas.drawBitmap(newBitmap, 0, 0, paint);

        drawingView.imageBitmap = newBitmap;
        drawingView.matrix.getValues(drawingView.matrixValues);
        drawingView.updateImage();

    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleManager.applySavedLocale(context));
    }

    @Override
    public final void onDestroy() {
        // mHandler is still null if onCreate failed before creating it.
        if (mHandler != null) {
            mHandler.removeCallbacks(refreshTask);
        }
        super.onDestroy();
    }


    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onResume() {

        super.onResume();

    }

    /**
     * Releasing the thumb does nothing, because all updates happen in onProgressChanged while it
     * moves.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
