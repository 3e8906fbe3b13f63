/*
 * Lets the user paint a mosaic effect over a photo and hand the result back to the editor. The
 * photo comes from the static sourceBitmap, which must be set before launch. MosaicView draws on
 * top of a background view that shows a fully mosaicked copy from BitmapHolder.createMosaicBitmap.
 * The horizontal style list built by FilterAdapter3 reports taps through onFilterSelected, which
 * changes the view's mosaic item. Saving writes the composed image to BitmapHolder.bitmap and
 * opens PhotoEditorActivity. The brush size, undo and redo controls act directly on the view.
 */
package com.caltetix.photo.editor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.inapp.RecyclerUtils;

import theme.ThemeSettings;

import holder.BitmapHolder;

import app.dialog.PrefsHelper;

import app.editor.adapter.FilterAdapter3;

import app.listeners.PermissionResultActivity;

import ads.AdManager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.Editor.MosaicView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;

/**
 * Receives the style chosen in the adapter's list; this activity passes itself to the adapter as
 * the listener.
 */
public class MosaicActivity extends PermissionResultActivity implements FilterAdapter3.FilterSelectListener {

    public AdView adView;

    public RecyclerView styleRecyclerView;
    public FilterAdapter3 styleAdapter;
    public ImageView backgroundView;
    public MosaicView mosaicView;
    /**
     * Static input image, read in onCreate and cleared in onDestroy, so the caller must assign it
     * again before each launch.
     */
    public static Bitmap sourceBitmap;
    /**
     * Fully mosaicked copy of sourceBitmap, shown behind the drawing view and passed with the
     * source when the final bitmap is built.
     */
    public Bitmap resultBitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is picked before super.onCreate and setContentView so that the inflated layout
        // uses it; the "dark" flag falls back to AdManager.defaultDarkMode when it has never been
        // stored.
        if (getSharedPreferences("fotomelon", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode)) {
            ThemeSettings.darkModeEnabled = true;
            setTheme(R.style.ThemeApp);
        } else {
            ThemeSettings.darkModeEnabled = false;
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.fragment_mosaic);
        adView = findViewById(R.id.adView);
        // The banner loads only when PrefsHelper.getState() is false and ads are enabled;
        // otherwise the ad view is removed from the layout.
        if (!PrefsHelper.getState() && AdManager.adsEnabled) {
            AdManager.loadBannerAd(this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }

        mosaicView = findViewById(R.id.mcView);
        mosaicView.setImageBitmap(sourceBitmap);

        backgroundView = findViewById(R.id.ivBg);

        resultBitmap = BitmapHolder.createMosaicBitmap(sourceBitmap);
        backgroundView.setImageBitmap(resultBitmap);

        LottieAnimationView lottieAnimationView = findViewById(R.id.lottie_animation_view);
        lottieAnimationView.setVisibility(View.GONE);

        styleRecyclerView = findViewById(R.id.rvStyle);
        RecyclerUtils.setupRecycler(LinearLayoutManager.HORIZONTAL, styleRecyclerView);
        styleRecyclerView.setHasFixedSize(true);
        styleAdapter = new FilterAdapter3(this, sourceBitmap, this);
        styleRecyclerView.setAdapter(styleAdapter);
        // Preselects the first style so painting works before any tap, which requires the adapter
        // to hold at least one item.
        mosaicView.setMosaicItemDelay((FilterAdapter3.FilterItem) styleAdapter.items.get(0));

        findViewById(R.id.ivSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no result bitmap is produced, BitmapHolder.bitmap keeps its old
                // value.
                if (mosaicView.createMosaicBitmap(sourceBitmap, resultBitmap) != null) {
                    BitmapHolder.bitmap = mosaicView.createMosaicBitmap(sourceBitmap, resultBitmap);
                }
                Intent go = new Intent(MosaicActivity.this, PhotoEditorActivity.class);
                go.putExtra("MESSAGE", "done");
                // The result is set for a caller waiting on it, and the editor is also started
                // directly, so both launch paths end up in PhotoEditorActivity.
                setResult(Activity.RESULT_OK, go);
                startActivity(go);
                finish();
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SeekBar seekBar = findViewById(R.id.sbSize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 15 to the slider value so the brush is never smaller than 15; for example
                // progress 0 gives 15 and progress 40 gives 55, and updateBrush applies the new
                // size.
                mosaicView.setBrushBitmapSize(progress + 15);
                mosaicView.updateBrush();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.imageViewUndo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mosaicView.undo();
            }
        });
        findViewById(R.id.imageViewRedo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mosaicView.redo();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping the static reference stops the bitmap from outliving the activity.
        sourceBitmap = null;
        resultBitmap = null;
    }

    @Override
    public final void onFilterSelected(FilterAdapter3.FilterItem mosaicItem) {
        mosaicView.setMosaicItem(mosaicItem);
    }
}
