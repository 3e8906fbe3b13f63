/*
 * An Android screen that adjusts the hue, saturation and lightness of one chosen colour range in a
 * photo handed over through the static sourceBitmap. Each move of any of the three sliders
 * rebuilds a rule string from all three slider values and the checked colour. It then filters a
 * baseline bitmap with CGENativeLibrary and shows the result. Switching colour clears the
 * baseline, so the next slider move takes the image on screen, with its earlier edits, as the new
 * base. Save puts the displayed bitmap in BitmapHolder.bitmap and opens PhotoEditorActivity.
 */
package com.caltetix.photo.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import app.listeners.PermissionResultActivity;
import app.dialog.PrefsHelper;
import ads.AdManager;
import ads.LocaleManager;
import listeners.SeekChangeListener;
import theme.ThemeSettings;
import holder.BitmapHolder;
import com.caltetix.babypics.babymilestone.photoeditor.R;

import com.google.android.gms.ads.AdView;
import com.warkiz.widget.IndicatorSeekBar;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * The screen's state is shared among its listeners through public fields, and every handler runs
 * on the UI thread.
 */
public class HSlActivity extends PermissionResultActivity {
    /**
     * Must be set by the caller before this activity starts, because onCreate shows it at once.
     */
    public static Bitmap sourceBitmap;

    public AdView adView;

    /**
     * Shows sourceBitmap at first, and after that whatever bitmap the sliders last produced; Save
     * reads its bitmap from here.
     */
    public ImageView img1;
    public IndicatorSeekBar hue, sat, light;
    public RadioGroup selcol;
    /**
     * Baseline that every filter call starts from. It is null until the first slider move, and
     * becomes null again whenever the colour selection changes.
     */
    public Bitmap originalBitmap;
    /**
     * Latest filter output. It is kept only for display and is never fed back into the filter, so
     * edits do not compound while the same colour stays selected.
     */
    public Bitmap enhancedBitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The stored dark-mode flag is read before super.onCreate, because setTheme only affects
        // views inflated after it is called. AdManager.defaultDarkMode is the fallback when the
        // key has never been saved.
        ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon", MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        // Runs after setTheme and before setContentView, so the chosen theme is applied when
        // fragment_hsl is inflated.
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.fragment_hsl);

        hue = findViewById(R.id.hue);
        sat = findViewById(R.id.sat);
        light = findViewById(R.id.light);
        selcol = findViewById(R.id.colorselection);
        img1 = findViewById(R.id.imageViewRatio);
        // Puts the incoming image on screen unfiltered; nothing is filtered until a slider moves.
        img1.setImageBitmap(sourceBitmap);

        // The banner is loaded only when PrefsHelper.getState() is false and editor banners are
        // enabled. In every other case the view is set to GONE, so it takes no layout space.
        adView  = findViewById(R.id.adView);


        // Banner Ad
        if (!PrefsHelper.getState() && AdManager.editorBannerEnabled) {
            AdManager.loadBannerAd(this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }

        // Leaves without writing BitmapHolder, so any adjustments made here are discarded.
        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                HSlActivity.this.finish();
            }
        });

        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                // The cast assumes the ImageView holds a BitmapDrawable, which is what
                // setImageBitmap installs. If the bitmap is null, BitmapHolder keeps whatever it
                // held before.
                if (((BitmapDrawable) img1.getDrawable()).getBitmap() != null) {
                    BitmapHolder.bitmap = ((BitmapDrawable) img1.getDrawable()).getBitmap();
                }
                // The "done" extra goes on the intent that launches PhotoEditorActivity, and the
                // same intent is also passed to setResult.
                Intent intent = new Intent(HSlActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                // -1 is the value of Activity.RESULT_OK.
                HSlActivity.this.setResult(-1, intent);
                HSlActivity.this.startActivity(intent);
                HSlActivity.this.finish();
            }
        });

        // The hue, sat and light listeners share the same body. Each reads all three bars, so
        // whichever bar moved, the rule always carries the current hue, saturation and lightness
        // together.
        hue.setOnSeekChangeListener(new SeekChangeListener() {
            @Override
            public void onStopTracking() {

            }

            @Override
            public void onStartTracking() {

            }

            // Runs on every progress step, so the native filter runs repeatedly while a slider is
            // being dragged. The start and stop callbacks are left empty.
            @Override
            public void onProgressChanged() {
                Bitmap textfilter;
                // The string stays empty when no listed radio button is checked.
                String selected = "";
                // Example: red checked with hue 30, sat 50 and light 20 builds "@selcolor
                // red(0.3,0.5,0.2,0.2)". The id mergenta produces the keyword magenta.
                if (selcol.getCheckedRadioButtonId() == R.id.red) {
                    selected = "@selcolor red("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.green) {
                    selected = "@selcolor green("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.blue) {
                    selected = "@selcolor blue("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.mergenta) {
                    selected = "@selcolor magenta("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.yellow) {
                    selected = "@selcolor yellow("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.cyan) {
                    selected = "@selcolor cyan("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.white) {
                    selected = "@selcolor white("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                }

                // The baseline is taken from what is currently displayed, not from sourceBitmap.
                // On the first move that is the source image; after a colour switch it is the
                // result of the previous colour's edits.
                if (originalBitmap == null) {
                    originalBitmap = ((BitmapDrawable) img1.getDrawable()).getBitmap();
                }

                // Slider values are divided by 100 for the rule string, so a progress of 50
                // becomes 0.5, and the rule is applied at full intensity. The
                // lightness value is written twice, giving four numbers per colour.
                textfilter = CGENativeLibrary.filterImage_MultipleEffects(originalBitmap, selected, 1.0f);

                // The ImageView is updated with the new output, while originalBitmap stays
                // unchanged for the next step.
                enhancedBitmap = textfilter;
                img1.setImageBitmap(enhancedBitmap);

            }
        });

        // Same body as the hue listener; only the bar it is attached to differs.
        sat.setOnSeekChangeListener(new SeekChangeListener() {
            @Override
            public void onStopTracking() {

            }

            @Override
            public void onStartTracking() {

            }

            @Override
            public void onProgressChanged() {
                Bitmap textfilter;

                String selected = "";
                if (selcol.getCheckedRadioButtonId() == R.id.red) {
                    selected = "@selcolor red("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.green) {
                    selected = "@selcolor green("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.blue) {
                    selected = "@selcolor blue("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.mergenta) {
                    selected = "@selcolor magenta("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.yellow) {
                    selected = "@selcolor yellow("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.cyan) {
                    selected = "@selcolor cyan("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.white) {
                    selected = "@selcolor white("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                }
                if (originalBitmap == null) {
                    originalBitmap = ((BitmapDrawable) img1.getDrawable()).getBitmap();
                }
                textfilter = CGENativeLibrary.filterImage_MultipleEffects(originalBitmap, selected, 1.0f);

                enhancedBitmap = textfilter;
                img1.setImageBitmap(enhancedBitmap);


            }
        });
        // Changing colour does not reset the sliders or redraw the image. The next slider move
        // therefore applies all three current slider values to the newly checked colour.
        selcol.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing the baseline locks in the previous colour's adjustments. For example,
                // after adjusting red and switching to blue, the red-adjusted image becomes the
                // base, and red can no longer be undone from this screen.
                originalBitmap = null;

            }
        });
        // Same body as the hue listener; only the bar it is attached to differs.
        light.setOnSeekChangeListener(new SeekChangeListener() {
            @Override
            public void onStopTracking() {

            }

            @Override
            public void onStartTracking() {

            }

            @Override
            public void onProgressChanged() {
                Bitmap textfilter;

                String selected = "";
                if (selcol.getCheckedRadioButtonId() == R.id.red) {
                    selected = "@selcolor red("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.green) {
                    selected = "@selcolor green("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.blue) {
                    selected = "@selcolor blue("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.mergenta) {
                    selected = "@selcolor magenta("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.yellow) {
                    selected = "@selcolor yellow("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.cyan) {
                    selected = "@selcolor cyan("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                } else if (selcol.getCheckedRadioButtonId() == R.id.white) {
                    selected = "@selcolor white("
                            + (hue.getProgressFloat() / 100) + ","
                            + (sat.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ","
                            + (light.getProgressFloat() / 100) + ")";
                }
                if (originalBitmap == null) {
                    originalBitmap = ((BitmapDrawable) img1.getDrawable()).getBitmap();
                }
                textfilter = CGENativeLibrary.filterImage_MultipleEffects(originalBitmap, selected, 1.0f);

                enhancedBitmap = textfilter;
                img1.setImageBitmap(enhancedBitmap);
            }
        });
        // Called last, after the theme, the layout and all listeners are set up.
        LocaleManager.applySavedLocale(this);
    }

    /**
     * Renders a view into a new bitmap of the view's own size.
     */
    public final Bitmap captureView(View view) {
        // A view that has not been laid out yet has width and height 0, so calling this before
        // layout returns null instead of a bitmap.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // Handle invalid dimensions
            return null;
        }

        // The capture has the view's on-screen size, not the resolution of sourceBitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // With ARGB_8888 each pixel takes 4 bytes, so a 1080 by 720 view needs 1080 × 720 × 4 =
        // 3,110,400 bytes.
        Canvas canvas = new Canvas(bitmap);
        // Draws the view's current content, including the bitmap its ImageView shows, into the
        // canvas backed by the new bitmap.
        view.draw(canvas);
        return bitmap;
    }

}
