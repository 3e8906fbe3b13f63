/*
 * Hosts the blur editor: it blurs the incoming bitmap once, then lets the user paint with either
 * the blurred copy (blur) or the untouched original (eraser) through BlurView, or pan and zoom
 * instead. State is kept in static fields so FitClickListener and the nested BlurTask can reach
 * the same views and bitmaps without a reference to the activity. Seek bars drive brush size and
 * blur radius. Ending a drag on the blur bar opens a warning dialog whose listeners get this
 * activity. Save hands BlurView's mask bitmap back through BitmapHolder and finishes with
 * RESULT_OK.
 */
package com.caltetix.photo.editor.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.Window;

import androidx.fragment.app.d1_2;

import app.inapp.AnalyticsHelpers;
import app.inapp.ViewInflater;

import app.listeners.BlurDialogClickListener;
import app.listeners.BlurResetClickListener;
import app.listeners.PermissionResultActivity;

import app.dialog.PrefsHelper;

import ads.AdManager;
import ads.LocaleManager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.draw.BlurBrushView;
import com.caltetix.photo.editor.draw.BlurView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import holder.BitmapHolder;

import core.CrashHandler;
import theme.ThemeSettings;

public class BlurActivity extends PermissionResultActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Shared statics written in onCreate and read by FitClickListener and BlurTask; the three
     * bitmap fields are cleared again in onDestroy.
     */
    public static BlurView blurView;
    public static BlurBrushView brushView;
    public static RoundedFrameLayout previewFrame;
    public static ImageView previewImage;
    public static int screenWidth;
    public static Bitmap blurredBitmap;
    public static Bitmap originalBitmap;
    public static SeekBar sizeSeekBar, blurSeekBar, offsetSeekBar;
    /**
     * True while the eraser tool is active; BlurTask reads it to decide whether a fresh blur
     * replaces the painting source.
     */
    public boolean eraseMode;
    public ProgressDialog progressDialog;
    public int startBlurProgress;
    public ImageView blurButton, eraserButton, zoomButton;
    public AdView adView;
    public boolean serviceStatus;

    // Returns a blurred copy of the bitmap using RenderScript.
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        Bitmap input = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap output = Bitmap.createBitmap(input);
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, input);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, output);
        blurScript.setRadius((float) radius);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
        renderScript.destroy();
        return output;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme must be chosen before super.onCreate and setContentView, or the layout
        // inflates with the default theme.
        SharedPreferences sharedPreferences = getSharedPreferences("fotomelon", MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = sharedPreferences.getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }


        super.onCreate(bundle);
        applyDialogAnimation();
        setContentView(R.layout.activity_blur);

        adView = findViewById(R.id.adView);
        // The banner loads only when PrefsHelper.getState() is false and the editor banner flag is
        // set; otherwise the ad view is hidden.
        if (!PrefsHelper.getState() && AdManager.editorBannerEnabled) {
            AdManager.loadBannerAd(this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }

        if (getIntent().getExtras() != null) {
            // The extra's key is used exactly as spelled; reading it under any other spelling
            // returns false.
            this.serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        }

        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        Bundle params = AnalyticsHelpers.createBundle("item_name", "Blur");
        String eventName = android.support.v4.media.a_2.e("Blur", " ", "_", new StringBuilder("SCREEN_VIEW_"));
        d1_2.i(instance.a, null, eventName, params, false);
        instance.a();

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        screenWidth = point.x;
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayoutContainer);
        blurView = findViewById(R.id.drawingImageView);
        // If BitmapHolder is empty, originalBitmap keeps whatever an earlier instance left there,
        // and that is what gets blurred.
        Bitmap bitmap = BitmapHolder.bitmap;
        if (bitmap != null) {
            originalBitmap = bitmap;
        }
        // blurView must already be found here, since its defaultBrushSize doubles as the initial
        // blur radius; this blur runs on the main thread.
        blurredBitmap = blurBitmap(this, originalBitmap, blurView.defaultBrushSize);
        sizeSeekBar = findViewById(R.id.seekBarSize);
        blurSeekBar = findViewById(R.id.seekBarBlur);
        previewImage = findViewById(R.id.preview);
        previewFrame = findViewById(R.id.rfView);
        blurButton = findViewById(R.id.ivBlur);
        eraserButton = findViewById(R.id.ivEraser);
        zoomButton = findViewById(R.id.ivZoom);
        offsetSeekBar = findViewById(R.id.seekBarOffset);
        brushView = findViewById(R.id.brushView);
        float progress = (float) sizeSeekBar.getProgress();
        float max = (float) sizeSeekBar.getMax();
        // The brush preview ratio comes from the size bar as placed by the layout, e.g. progress
        // 30 of max 100 gives 0.3, before the bars are moved to BlurView's values.
        brushView.setShapeRadiusRatio(progress / max);
        // Progress is set before the listeners below are attached, so these initial values do not
        // run onProgressChanged.
        sizeSeekBar.setProgress((int) blurView.brushWidth);
        blurSeekBar.setProgress(blurView.defaultBrushSize);
        Bitmap emptyBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Bitmap bitmapCopy = emptyBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmapCopy);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        offsetSeekBar.setOnSeekBarChangeListener(this);
        blurView.initCanvas();
        progressDialog = new ProgressDialog(this);
        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A null mask leaves BitmapHolder unchanged, so the editor keeps the previous
                // image.
                Bitmap bitmap = BlurActivity.blurView.maskBitmap;
                if (bitmap != null) {
                    BitmapHolder.bitmap = bitmap;
                }
                // Both branches return RESULT_OK (-1) with MESSAGE set to done; only when
                // serviceStatus is true is PhotoEditorActivity also started as a new screen.
                if (BlurActivity.this.serviceStatus) {
                    Intent intent = new Intent(BlurActivity.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    BlurActivity.this.setResult(-1, intent);
                    BlurActivity.this.startActivity(intent);
                    BlurActivity.this.finish();
                } else {
                    Intent intent = new Intent(BlurActivity.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    BlurActivity.this.setResult(-1, intent);
                    BlurActivity.this.finish();
                }
            }
        });
        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                BlurActivity.this.onBackPressed();
                BlurActivity.this.finish();
            }
        });
        findViewById(R.id.ivBlur).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if(ThemeSettings.darkModeEnabled){
                    ViewInflater.applyTint(BlurActivity.this, R.color.mainColor, blurButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColor, eraserButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColor, zoomButton);
                }else{
                    ViewInflater.applyTint(BlurActivity.this, R.color.mainColor, blurButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColorLight, eraserButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColorLight, zoomButton);
                }
                BlurActivity.this.eraseMode = false;
                // Touch mode 0 is the painting mode; the zoom button switches to 1.
                BlurActivity.blurView.touchMode = 0;
                // Painting with the blurred bitmap as source is what applies blur where the user
                // strokes.
                BlurActivity.blurView.sourceBitmap = BlurActivity.blurredBitmap;
                // The current matrix values are copied out before updateShader redraws with the
                // new source.
                BlurActivity.blurView.imageMatrix.getValues(BlurActivity.blurView.matrixValues);
                BlurActivity.blurView.updateShader();
            }
        });
        findViewById(R.id.ivEraser).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if(ThemeSettings.darkModeEnabled){
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColor, blurButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.mainColor, eraserButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColor, zoomButton);
                }else{
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColorLight, blurButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.mainColor, eraserButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColorLight, zoomButton);
                }
                BlurActivity.this.eraseMode = true;
                BlurActivity.blurView.touchMode = 0;
                // Switching the source to the original bitmap makes strokes paint the unblurred
                // pixels back.
                BlurActivity.blurView.sourceBitmap = BlurActivity.originalBitmap;
                BlurActivity.blurView.imageMatrix.getValues(BlurActivity.blurView.matrixValues);
                BlurActivity.blurView.updateShader();
            }
        });
        findViewById(R.id.ivZoom).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if(ThemeSettings.darkModeEnabled){
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColor, blurButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColor, eraserButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.mainColor, zoomButton);
                }else{
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColorLight, blurButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColorLight, eraserButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.mainColor, zoomButton);
                }
                // Only the touch mode changes here, so the current source bitmap and eraseMode
                // stay as they were.
                BlurActivity.blurView.touchMode = 1;
            }
        });
        findViewById(R.id.ivFit).setOnClickListener(new FitClickListener());
        findViewById(R.id.ivReset).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // After the canvas is reinitialised, zoom returns to 1 and the image is refitted.
                // The stroke width is then recomputed because it depends on brushWidth and the
                // static brushScale.
                BlurActivity.blurView.initCanvas();
                BlurActivity.blurView.zoomScale = 1.0f;
                BlurActivity.blurView.fitImageToView();
                BlurActivity.blurView.updateShader();
                BlurView resetView = BlurActivity.blurView;
                try {
                    resetView.brushPaint.setStrokeWidth(resetView.brushWidth * BlurView.brushScale);
                } catch (Exception ignored) {
                }
                // The tints are reset so the blur button shows as selected.
                if(ThemeSettings.darkModeEnabled){
                    ViewInflater.applyTint(BlurActivity.this, R.color.mainColor, blurButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColor, eraserButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColor, zoomButton);
                }else{
                    ViewInflater.applyTint(BlurActivity.this, R.color.mainColor, blurButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColorLight, eraserButton);
                    ViewInflater.applyTint(BlurActivity.this, R.color.iconColorLight, zoomButton);
                }
            }
        });
        LocaleManager.applySavedLocale(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the shared bitmaps lets them be freed once the screen closes, since static
        // fields would otherwise keep them alive.
        blurView.maskBitmap = null;
        originalBitmap = null;
        blurredBitmap = null;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All three bars share this callback, so the bar is identified by its view id.
        if (seekBar.getId() == R.id.seekBarBlur) {
            brushView.brushStrokeBased = true;
            brushView.setShapeRadiusRatio(blurView.brushWidth);
            // The blur bar's progress is applied as the preview's alpha, which Paint treats in the
            // 0 to 255 range.
            brushView.brushShape.paint.setAlpha(blurSeekBar.getProgress());
            brushView.invalidate();
            // The +1 keeps the radius within ScriptIntrinsicBlur's accepted range: progress 0
            // gives radius 1, and progress 24 gives 25.
            blurView.defaultBrushSize = progress + 1;
            try {
                blurView.brushPaint.setStrokeWidth(blurView.brushWidth * BlurView.brushScale);
            } catch (Exception ignored) {
            }
        } else if (seekBar.getId() == R.id.seekBarSize) {
            brushView.brushStrokeBased = false;
            brushView.brushShape.paint.setAlpha(255);
            // The brush width is the bar's progress plus 10, divided by the zoom, so it stays the
            // same on screen: progress 40 at zoom 2 gives (40 + 10) / 2 = 25.
            float size = (float) (sizeSeekBar.getProgress() + 10);
            brushView.setShapeRadiusRatio(size / blurView.zoomScale);
            brushView.invalidate();
            blurView.brushWidth = (((float) sizeSeekBar.getProgress()) + 10.0f) / blurView.zoomScale;
            try {
                // Any exception while setting the stroke width is swallowed so the slider keeps
                // working.
                blurView.brushPaint.setStrokeWidth(blurView.brushWidth * BlurView.brushScale);
            } catch (Exception ignored) {
            }
        } else if (seekBar.getId() == R.id.seekBarOffset) {
            Bitmap emptyBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            emptyBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekBarBlur) {
            // The progress at the start of the drag is kept in startBlurProgress, a public field
            // the dialog listeners can read through this activity.
            this.startBlurProgress = blurSeekBar.getProgress();
        } else if (seekBar.getId() == R.id.seekBarOffset) {
            Bitmap emptyBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            emptyBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Each time a drag on the blur bar ends, a warning dialog opens; its continue and cancel
        // buttons get listeners holding this activity and the dialog.
        if (seekBar.getId() == R.id.seekBarBlur) {
            Dialog dialog = new Dialog(this, R.style.UploadDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_warning);
            dialog.setCancelable(true);
            dialog.show();
            TextView cancelView = dialog.findViewById(R.id.textViewCancel);
            TextView continueView = dialog.findViewById(R.id.textViewContinue);
            continueView.setOnClickListener(new BlurDialogClickListener(this,dialog));
            cancelView.setOnClickListener(new BlurResetClickListener(this, dialog));
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context applies the saved locale before any resources are resolved.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    /**
     * Re-blurs the original bitmap with the current radius off the main thread while a progress
     * dialog blocks input.
     */
    public final class BlurTask extends AsyncTask<String, Integer, Bitmap> {

        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        public Bitmap doInBackground(String... strArr) {
            // The application context is used so the background work holds no reference to the
            // activity's own context; the result also replaces the shared blurredBitmap.
            Bitmap blurred = blurBitmap(BlurActivity.this.getApplicationContext(), originalBitmap, blurView.defaultBrushSize);
            blurredBitmap = blurred;
            return blurred;
        }

        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // In eraser mode the source stays on the original bitmap, and the new blur is used the
            // next time the blur tool is picked.
            if (!BlurActivity.this.eraseMode) {
                blurView.sourceBitmap = blurredBitmap;
                blurView.imageMatrix.getValues(blurView.matrixValues);
                blurView.updateShader();
            }
            // The view is then reset in the same way as the reset button: the canvas is
            // reinitialised, zoom returns to 1, the image is refitted and the stroke width is
            // reapplied.
            blurView.initCanvas();
            blurView.zoomScale = 1.0f;
            blurView.fitImageToView();
            blurView.updateShader();
            try {
                blurView.brushPaint.setStrokeWidth(blurView.brushWidth * BlurView.brushScale);
            } catch (Exception ignored) {
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            progressDialog.setMessage("Blurring...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
