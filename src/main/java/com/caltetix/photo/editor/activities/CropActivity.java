/*
 * Lets the user crop a bitmap handed in through the static pendingBitmap and passes the result on
 * to the photo editor. onCreate themes the screen from saved preferences, loads the image into the
 * crop view in free mode, and wires the ratio list and the rotate, flip, save and close buttons.
 * Ratio taps come back through onCropSelected, which switches the crop view between free and fixed
 * ratios. Saving stores the cropped bitmap, when there is one, in BitmapHolder.bitmap before
 * opening PhotoEditorActivity, and onDestroy clears pendingBitmap.
 */
package com.caltetix.photo.editor.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PrefsHelper;
import app.editor.adapter.CropRatioAdapter;
import app.listeners.PermissionResultActivity;

import ads.AdManager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;

import holder.BitmapHolder;

import theme.ThemeSettings;

import ratio.AspectRatio;

import transform.ImageTransformer;

public class CropActivity extends PermissionResultActivity implements CropRatioAdapter.CropSelectionListener {

    /**
     * Set by the launching code before this activity starts and read once in onCreate. It is
     * cleared in onDestroy so the static reference does not keep the bitmap reachable after the
     * screen is gone.
     */
    public static Bitmap pendingBitmap;
    public CropImageView cropView;
    public AdView adView;

    @Override
    public final void onCropSelected(AspectRatio aspectRatio) {
        // A 10 by 10 ratio means free cropping; any other pair, for example 16 by 9, becomes
        // setCustomRatio(16, 9).
        if (aspectRatio.width == 10 && aspectRatio.height == 10) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            cropView.setCustomRatio(aspectRatio.width, aspectRatio.height);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences pref = getSharedPreferences("fotomelon", MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = pref.getBoolean("dark", AdManager.defaultDarkMode);
        // The theme has to be applied before super.onCreate and setContentView, or the layout
        // inflates with the default theme.
        if (ThemeSettings.darkModeEnabled)
            setTheme(R.style.ThemeApp);
        else setTheme(R.style.ThemeAppLight);
        super.onCreate(savedInstanceState);
        applyDialogAnimation();

        setContentView(com.caltetix.babypics.babymilestone.photoeditor.R.layout.fragment_cropper);

        CropRatioAdapter adapter = new CropRatioAdapter(this);
        // The adapter reports taps through this field, so onCropSelected only fires once it is
        // set.
        adapter.selectionListener = this;
        RecyclerView recyclerView = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.recycler_view_ratio);
        recyclerView.setLayoutManager(new LinearLayoutManager(0));
        recyclerView.setAdapter(adapter);

        cropView = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.crop_image_view);
        cropView.setImageBitmap(pendingBitmap);
        cropView.setCropMode(CropImageView.CropMode.FREE);

        adView = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.adView);
        // The banner loads only when PrefsHelper.getState() is false and editor banners are
        // enabled. Otherwise it is set GONE so it takes no layout space.
        if (!PrefsHelper.getState() && AdManager.editorBannerEnabled) {
            AdManager.loadBannerAd(this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }

        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.linearLayoutRotateLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rotate left
                cropView.l(4);
            }
        });
        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.linearLayoutRotateRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rotate right
                cropView.l(1);
            }
        });

        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.linearLayoutFlipV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageTransformer.flip(cropView, 1);

            }
        });
        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.linearLayoutFlipH).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageTransformer.flip(cropView, 2);

            }
        });

        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.imageViewSaveCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the crop view yields no bitmap, BitmapHolder.bitmap keeps whatever it held
                // before.
                if (cropView.getCroppedBitmap() != null) {
                    BitmapHolder.bitmap = cropView.getCroppedBitmap();
                }
                // The same intent, carrying MESSAGE "done", is set as the result and used to start
                // PhotoEditorActivity. finish then takes the crop screen off the back stack.
                Intent intent = new Intent(CropActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                setResult(RESULT_OK, intent);
                startActivity(intent);
                finish();
            }
        });
        LottieAnimationView lottieAnimationView = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.lottie_animation_view);
        // The loading animation is hidden at start, and nothing in this screen shows it again.
        lottieAnimationView.setVisibility(View.GONE);

        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.imageViewCloseCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing sets no result and leaves BitmapHolder untouched.
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        pendingBitmap = null;
    }
}
