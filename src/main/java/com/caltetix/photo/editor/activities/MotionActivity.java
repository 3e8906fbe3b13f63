/*
 * Builds a motion-trail effect: a cut-out subject is drawn several times, semi-transparent and
 * offset along a chosen angle, over the original photo. The static sourceBitmap must be set before
 * launch. On the first layout pass an HMS image segmentation analyzer is started on it, and
 * results go to MotionSegmentationListener or MotionFailureListener. Tapping compare opens
 * EraserBgActivity with cutoutBitmap; when it returns OK on request 1024, the static eraserResult
 * becomes overlayBitmap and rendering is turned on. After that, every touch and the return itself
 * call applyMotionEffect, which redraws renderedBitmap from rotationRadians, motionCount and
 * opacity, the fields the slider listeners receive through this activity. Save hands
 * renderedBitmap to BitmapHolder.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;


import theme.ThemeSettings;

import core.CrashHandler;

import holder.BitmapHolder;

import app.listeners.PermissionResultActivity;
import app.listeners.MotionFailureListener;
import app.listeners.MotionSegmentationListener;
import app.listeners.RotateSeekListener;
import app.listeners.CountSeekListener;
import app.listeners.OpacitySeekListener;

import app.view.ImageTypes;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.LocaleManager;
import ads.DimenUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.Editor.MotionView;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

public class MotionActivity extends PermissionResultActivity {
    public AnalyticsTracker tracker;
    public AdView adView;
    public static Bitmap sourceBitmap;
    public Bitmap cutoutBitmap;

    /**
     * opacity is a 0–255 alpha value, while its slider shows a percentage; layoutPassed counts
     * completed setup passes in the layout listener.
     */
    public int layoutPassed = 0,opacity=200;
    public double rotationRadians =0;
    public double angleRadians = Math.toRadians(rotationRadians);
    public double defaultAngle = 30.0;
    public int motionCount=2;
    /**
     * Holds the first image matrix captured after layout and is never replaced afterwards.
     */
    public Matrix baseMatrix = null;
    public Matrix imageMatrix = null;
    public Bitmap scaledBitmap = null;
    public TextView rotateValueText, countValueText, opacityValueText;
    public ImageView coverView;
    public MotionView motionView;
    /**
     * Stays false until an eraser result arrives, and while false applyMotionEffect draws nothing,
     * so touches have no effect.
     */
    public boolean hasEraserBitmap = false;
    public Bitmap renderedBitmap=null;
    public SeekBar rotateSeekBar=null, countSeekBar=null,opacitySeekBar=null;
    public boolean serviceEnabled;

    public Bitmap overlayBitmap = null;

    static {
        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(DimenUtils.dp(30),DimenUtils.dp(30));
        lp.setMargins(DimenUtils.dp(5),DimenUtils.dp(5),DimenUtils.dp(5),DimenUtils.dp(5));
    }

    /**
     * Static hand-off slot read when request 1024 returns OK; it must be non-null for the result
     * to be used.
     */
    public static Bitmap eraserResult;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13337 only hides the banner on success; any code other than 13337 and 1024 is
        // ignored.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                if (this.adView != null) {
                    this.adView.setVisibility(View.GONE);
                }
            }
        } else if (requestCode != 1024) {
        } else {
            if (resultCode == RESULT_OK && eraserResult != null) {
                overlayBitmap = eraserResult;
                // Shows the last render until applyMotionEffect, called with zero coordinates,
                // replaces it with a new one built from the new overlay.
                coverView.setImageBitmap(renderedBitmap);
                hasEraserBitmap = true;
                applyMotionEffect(0, 0);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (getSharedPreferences("fotomelon", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode)) {
            ThemeSettings.darkModeEnabled = true;
            setTheme(R.style.ThemeApp);
        } else {
            ThemeSettings.darkModeEnabled = false;
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_motion);
        this.tracker = new AnalyticsTracker(this);
        this.tracker.logScreenView("Motion");
        this.adView = findViewById(R.id.adView);
        AdManager.loadBannerAd(this, this.adView, "edit");
        
        // The launching intent must carry extras, since getExtras() is dereferenced directly; a
        // missing key reads as false.
        serviceEnabled = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        // Installs CrashHandler as the process-wide default for uncaught exceptions on every
        // thread, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        motionView = findViewById(R.id.imageViewTouch);
        coverView = findViewById(R.id.imageViewCover);
        ImageView image_view_compare_eraser = findViewById(R.id.image_view_compare_eraser);
        motionView.setImageBitmap(sourceBitmap);
        motionView.setDisplayType(ImageTypes.ScaleType.FIT_TO_SCREEN);
        ViewTreeObserver vto=motionView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, and layoutPassed guards the body
                // as well, so setup runs once per activity instance.
                motionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (layoutPassed == 0) {
                    int width = sourceBitmap.getWidth();
                    int height = sourceBitmap.getHeight();
                    // Uses the source's own width and height, so the cover starts as a same-size
                    // image of the source.
                    scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,width,height,true);
                    coverView.setImageBitmap(scaledBitmap);
                    //覆盖层重置到原位置
                    imageMatrix = motionView.getImageViewMatrix();
                    layoutPassed++;
                    // Gives the cover view the touch view's matrix so the overlay lines up with
                    // the displayed photo.
                    coverView.setImageMatrix(imageMatrix);
                    if (baseMatrix == null) {
                        baseMatrix = imageMatrix;
                    }
                    Bitmap analSource = sourceBitmap;
                    MLImageSegmentationSetting setting =
                            new MLImageSegmentationSetting.Factory()
                                    .setAnalyzerType(0)
                                    .create();
                    // Any earlier analyzer goes to stopAnalyzer before a new one replaces it;
                    // onDestroy does the same for the current one.
                    stopAnalyzer(analyzer);
                    analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                    if (analSource != null) {
                        MLFrame frame = new MLFrame.Creator().setBitmap(analSource).create();
                        // Segmentation runs asynchronously, and its outcome is handled by listener
                        // objects that get this activity.
                        analyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new MotionSegmentationListener(MotionActivity.this)).addOnFailureListener(new MotionFailureListener(MotionActivity.this));
                    } else {
                        Toast.makeText(getApplicationContext(), (int) R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        if (rotateSeekBar == null) {
            //旋转角度调节
            rotateSeekBar =  (SeekBar) findViewById(R.id.seekbarRotate);
            rotateValueText = findViewById(R.id.textViewValueRotate);
            // The rotation slider runs from 0 to 360 and starts at 0, matching rotationRadians.
            rotateSeekBar.setMax(360);
            rotateSeekBar.setProgress(0);
            rotateValueText.setText("0");
            rotateSeekBar.setOnSeekBarChangeListener(new RotateSeekListener(this));
        }
        if (countSeekBar == null) {
            //数量调节
            countSeekBar = findViewById(R.id.seekbarCount);
            countValueText = findViewById(R.id.textViewValueCount);
            countSeekBar.setMax(50);
            // The count slider starts at 2, matching the motionCount default, and can go up to 50.
            countSeekBar.setProgress(2);
            countValueText.setText("2");
            countSeekBar.setOnSeekBarChangeListener(new CountSeekListener(this));
        }
        if (opacitySeekBar == null) {
            //透明度
            opacitySeekBar = findViewById(R.id.sbOpacity);;
            opacityValueText = findViewById(R.id.textViewValueOpacity);
            opacitySeekBar.setMax(100);
            // Converts alpha to a percentage with integer division: the default 200 gives
            // 20000/255 = 78.
            int percentOpacity = opacity*100/255;
            opacityValueText.setText(percentOpacity+"");
            opacitySeekBar.setProgress(percentOpacity);
            opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        }
        findViewById(R.id.imageViewSaveMotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.logClick("MOTION", "SAVE_FINAL");
                if (renderedBitmap != null) {
                    BitmapHolder.bitmap = renderedBitmap;
                    // When serviceEnabled is true the editor is started directly as well as
                    // receiving the result; otherwise the activity only returns the result (-1 is
                    // RESULT_OK) and finishes. With no render yet, Save does nothing.
                    if (serviceEnabled) {
                        Intent intent1 = new Intent(MotionActivity.this, PhotoEditorActivity.class);
                        intent1.putExtra("MESSAGE", "done");
                        setResult(-1, intent1);
                        startActivity(intent1);
                        finish();
                        return;
                    }
                    Intent intent = new Intent(MotionActivity.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    setResult(-1, intent);
                    finish();
                }
            }
        });
        image_view_compare_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.logClick("MOTION", "COMPARE");
                // Passes the cut-out to the eraser screen through its static field; the reply
                // comes back under request 1024 in onActivityResult.
                EraserBgActivity.myCacheBitmap = cutoutBitmap;
                Intent intent = new Intent(MotionActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromMotion");
                startActivityForResult(intent, 1024);
            }
        });
        findViewById(R.id.imageViewCloseMotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.logClick("MOTION", "CLOSE");
                onBackPressed();
            }
        });
        LocaleManager.applySavedLocale(this);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale before the activity uses it for resources.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnalyzer(analyzer);
    }

    public MLImageSegmentationAnalyzer analyzer;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        applyMotionEffect(event.getX(),event.getY());
        return true;
    }

    /**
     * Rebuilds the whole image on each call and does nothing until an eraser overlay exists.
     */
    public final void applyMotionEffect(float x, float y) {
        // rotationRadians is used with no conversion, so whatever sets it must already store
        // radians.
        angleRadians = rotationRadians;
        if (hasEraserBitmap) {
            Log.d("alpha=",angleRadians+"");
            // Draws on a fresh mutable copy each time, so sourceBitmap stays unchanged and ghost
            // copies from earlier calls never pile up.
            Bitmap sourceImage = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(sourceImage);
            Bitmap overlayImage = overlayBitmap;
            int alpha = opacity;
            //画一个透明度半透明的mForeground
            Bitmap alphaOverlayImage = Bitmap.createBitmap(overlayImage.getWidth(), overlayImage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(alphaOverlayImage);
            Paint paint03 = new Paint();
            // Paint alpha bakes the opacity into a separate overlay copy; at the default 200 the
            // ghosts are about 78% opaque.
            paint03.setAlpha(alpha);
            canvas1.drawBitmap(overlayImage, 0, 0, paint03);
            //处理旋转及x,y坐标偏移（带入弧度值）
            double cos = Math.cos(angleRadians);
            double sin = Math.sin(angleRadians);
            Log.d("alphacos=",cos+"");
            Log.d("alphasin=",sin+"");
            //绘制重影层
            if (motionCount > 0) {
                // The spacing uses integer division before the dp conversion: a count of 2 gives
                // dp(90), and 50 gives dp(3).
                int deta_x_y = DimenUtils.dp(180/motionCount);
                // Draws the farthest copy first so that nearer copies cover it. With count 2 at
                // angle 0, copies sit dp(180) and dp(90) to the right. The y offset is subtracted,
                // so a positive sine moves the copies upward on screen.
                for (int repeatCount = motionCount ; repeatCount > 0 ; repeatCount--) {
                    // copies are offset from the origin, not from the touch point
                    canvas.drawBitmap(alphaOverlayImage, (int)(0 + (double) (deta_x_y * repeatCount) * cos), (int)(0 - (double) (deta_x_y * repeatCount) * sin), null);
                }
            }

            // The overlay is drawn last at full opacity and with no offset, so the solid subject
            // sits on top of its trail.
            canvas.drawBitmap(overlayImage, 0, 0, null);
            renderedBitmap = sourceImage;
            coverView.setImageBitmap(renderedBitmap);

        }
    }
}
