/*
 * Places a source image inside a resizable frame, lets the user choose the frame's aspect ratio,
 * background, border and image scale, and then renders the frame to a new bitmap. The static
 * sourceBitmap must be set before the activity starts, because onCreate shows it and makes a
 * blurred copy of it. Four tabs switch between four horizontal lists, and the tab listener also
 * sets selectedTab, which decides how color picks are applied. Ratio picks come back through
 * onCropSelected, which resizes and re-centers frameWrapper. Saving draws frameWrapper into
 * BitmapHolder.bitmap and opens PhotoEditorActivity, and onDestroy clears sourceBitmap.
 */
package com.caltetix.photo.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.inapp.RecyclerUtils;
import app.util.AppUtils;
import app.assets.FilterLoader;
import app.dialog.PrefsHelper;
import app.editor.adapter.ColorAdapter;
import app.editor.adapter.ColorAdapter2;
import app.editor.adapter.CropRatioAdapter;
import app.listeners.PermissionResultActivity;
import ads.AdManager;
import holder.BitmapHolder;
import theme.ThemeSettings;
import ratio.AspectRatio;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class RatioActivity extends PermissionResultActivity implements ColorAdapter2.OnColorPickedListener, ColorAdapter.ColorListener, CropRatioAdapter.CropSelectionListener {
    /**
     * Static, so it is shared by every instance; onCreate reads it for the image view and the
     * blur, and onDestroy sets it to null.
     */
    public static Bitmap sourceBitmap;
    public FrameLayout frameWrapper;
    /**
     * 1 means color picks fill the frame background, and 2 means they draw a border around the
     * image. Only tab positions 1 and 3 change it, so tabs 0 and 2 keep whatever value was set
     * last.
     */
    public int selectedTab = 1;
    public RecyclerView styleRecycler;
    public ImageView ratioImageView;
    public TabLayout tabLayout;
    public ImageView blurImageView;
    public RecyclerView backgroundRecycler;
    public RecyclerView colorRecycler;
    public ConstraintLayout constraintLayout;
    public AdView adView;
    public RecyclerView borderRecycler;

    @Override
    public final void onColorPicked(int i, ColorAdapter2.ColorItem colorItem) {
        // Index 0 of the background list shows the blurred copy instead of a color. Any other
        // index sets that item's resource as the frame background and hides the blur view.
        if (i == 0) {
            blurImageView.setVisibility(View.VISIBLE);
        } else if (i != 0) {
            frameWrapper.setBackgroundResource(colorItem.colorRes);
            blurImageView.setVisibility(View.GONE);
        }
        frameWrapper.invalidate();
    }

    @Override
    public final void onColorSelected(int i, ColorAdapter.ColorItem colorItem) {
        ImageView imageView;
        // The color list and the border list both report here with the same listener, so
        // selectedTab is the only thing that tells them apart.
        if (selectedTab == 1) {
            if (i != 0) {
                frameWrapper.setBackgroundColor(colorItem.colorValue);
                blurImageView.setVisibility(View.GONE);
            } else if (i == 0) {
                blurImageView.setVisibility(View.VISIBLE);
            }

            frameWrapper.invalidate();
        } else if (selectedTab == 2) {
            if (i != 0) {
                // The color fills the image view's background, and 10dp of padding leaves that
                // color visible as a frame around the image. The early return skips invalidate
                // because setPadding already requests a new layout.
                ratioImageView.setBackgroundColor(colorItem.colorValue);
                imageView = ratioImageView;
                int dpToPx = AppUtils.dpToPxWithContext(this, 10);
                imageView.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                return;
            }
            if (i == 0) {
                // Index 0 removes the border by clearing the padding; the background color set
                // earlier stays on the view.
                ratioImageView.setPadding(0, 0, 0, 0);
            }

            frameWrapper.invalidate();
        }
    }

    @Override
    public final void onCropSelected(AspectRatio aRatio) {

        int frameWidth, frameHeight;

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The available height is the constraint layout's current height, so this is only
        // meaningful after that layout has been measured.
        int viewSpace = constraintLayout.getHeight();

        // The code treats getRatio() as width divided by height. Example with a 1080px screen and
        // viewSpace 1500: if getRatio() returns 0.5625 (taller than wide), width = 1500 × 0.5625 =
        // 843, which is under 1080, so the frame is 843×1500.
        if (aRatio.height > aRatio.width) {
            // this aspect ratio height > width

            frameHeight = viewSpace;
            frameWidth = (int) (frameHeight * aRatio.getRatio());
            // The comparison is strict, so a width exactly equal to the screen also takes the else
            // branch, which gives the same width and recomputes the height from it.
            if (frameWidth < size.x) {
                // this is allowed
            } else {
                // this exceeds width
                frameWidth = size.x;
                frameHeight = (int) (frameWidth / aRatio.getRatio());
            }
        } else {
            // this aspect ratio height <= width

            frameWidth = size.x;
            // Example: if getRatio() returns 1.777, the height is 1080 / 1.777 = 607, which fits
            // in 1500, so the frame is 1080×607. A tall viewSpace is needed before the clamp below
            // applies.
            int spaceForHeight = (int) (frameWidth / aRatio.getRatio());
            if (spaceForHeight > viewSpace) {
                // for this height spaceForHeight exceeds view space

                frameHeight = viewSpace;
                frameWidth = (int) (frameHeight * aRatio.getRatio());

            } else {
                frameHeight = spaceForHeight;
            }
        }

        // Fresh LayoutParams replace the old ones and drop their constraints, which is why the
        // constraints are reconnected below.
        frameWrapper.setLayoutParams(new ConstraintLayout.LayoutParams(frameWidth, frameHeight));

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // 3, 1, 4 and 2 are ConstraintSet TOP, LEFT, BOTTOM and RIGHT. Tying both pairs of
        // opposite sides to the parent centers the frame.
        constraintSet.connect(frameWrapper.getId(), 3, constraintLayout.getId(), 3);
        constraintSet.connect(frameWrapper.getId(), 1, constraintLayout.getId(), 1);
        constraintSet.connect(frameWrapper.getId(), 4, constraintLayout.getId(), 4);
        constraintSet.connect(frameWrapper.getId(), 2, constraintLayout.getId(), 2);
        constraintSet.applyTo(constraintLayout);

    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The assignment stores the dark-mode preference in ThemeSettings.darkModeEnabled and also
        // picks the theme. The theme has to be set before super.onCreate and setContentView.
        if (ThemeSettings.darkModeEnabled = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode)) {
            setTheme(com.caltetix.babypics.babymilestone.photoeditor.R.style.ThemeApp);
        } else {
            setTheme(com.caltetix.babypics.babymilestone.photoeditor.R.style.ThemeAppLight);
        }
        super.onCreate(bundle);
        applyDialogAnimation();
        setContentView(com.caltetix.babypics.babymilestone.photoeditor.R.layout.fragment_ratio);
        // Ratio picks from this adapter are sent to onCropSelected through selectionListener.
        CropRatioAdapter addCircleImageViewAdapter = new CropRatioAdapter(this);
        addCircleImageViewAdapter.selectionListener = this;
        adView = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.adView);
        // The banner loads only when PrefsHelper.getState() is false and the editor banner flag is
        // on; otherwise the ad view is hidden.
        if (!PrefsHelper.getState() && AdManager.editorBannerEnabled) {
            AdManager.loadBannerAd(this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }
        ((LottieAnimationView) findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.lottie_animation_view)).setVisibility(View.GONE);
        styleRecycler = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.rvStyle);

        RecyclerUtils.setupRecycler(0, styleRecycler);
        styleRecycler.setAdapter(addCircleImageViewAdapter);
        backgroundRecycler = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.recycler_view_background);
        RecyclerUtils.setupRecycler(0, backgroundRecycler);
        // The ColorAdapter2 list calls onColorPicked, while both ColorAdapter lists below call
        // onColorSelected.
        backgroundRecycler.setAdapter(new ColorAdapter2(this, this));
        colorRecycler = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.recycler_view_color);
        RecyclerUtils.setupRecycler(0, colorRecycler);
        colorRecycler.setAdapter(new ColorAdapter(this, this, true));
        borderRecycler = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.recycler_view_border);
        RecyclerUtils.setupRecycler(0, borderRecycler);
        borderRecycler.setAdapter(new ColorAdapter(this, this, true));
        tabLayout = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.tabRatio);
        TabLayout tabLayout2 = tabLayout;
        // The order in which tabs are added fixes their positions, 0 to 3, which the listener
        // below relies on.
        tabLayout2.addTab(tabLayout2.newTab().setText(getResources().getString(com.caltetix.babypics.babymilestone.photoeditor.R.string.ratio)));
        TabLayout tabLayout3 = tabLayout;
        tabLayout3.addTab(tabLayout3.newTab().setText(getResources().getString(com.caltetix.babypics.babymilestone.photoeditor.R.string.color)));
        TabLayout tabLayout4 = tabLayout;
        tabLayout4.addTab(tabLayout4.newTab().setText(getResources().getString(com.caltetix.babypics.babymilestone.photoeditor.R.string.degrade)));
        TabLayout tabLayout5 = tabLayout;
        tabLayout5.addTab(tabLayout5.newTab().setText(getResources().getString(com.caltetix.babypics.babymilestone.photoeditor.R.string.border)));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each position shows exactly one list and hides the other three. Position 0 shows
                // ratios, 1 shows colors (selectedTab 1), 2 shows backgrounds and 3 shows borders
                // (selectedTab 2). The lists' visibility before the first tab change comes from
                // the layout.
                int position = tab.getPosition();
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            if (position == 3) {
                                selectedTab = 2;
                                colorRecycler.setVisibility(View.GONE);
                                borderRecycler.setVisibility(View.VISIBLE);
                                styleRecycler.setVisibility(View.GONE);
                                backgroundRecycler.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                        styleRecycler.setVisibility(View.GONE);
                        backgroundRecycler.setVisibility(View.VISIBLE);
                        colorRecycler.setVisibility(View.GONE);
                        borderRecycler.setVisibility(View.GONE);
                        return;
                    }
                    selectedTab = 1;
                    colorRecycler.setVisibility(View.VISIBLE);
                    styleRecycler.setVisibility(View.GONE);
                    backgroundRecycler.setVisibility(View.GONE);
                    borderRecycler.setVisibility(View.GONE);
                    return;
                }
                styleRecycler.setVisibility(View.VISIBLE);
                backgroundRecycler.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                borderRecycler.setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        ((SeekBar) findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.seekbarPadding)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Progress maps to a shrink factor: progress 25 gives a scale of 0.75, and
                // progress 100 would give 0, so the image would vanish.
                float f = 1.0f - (((float) i) / 100.0f);
                ratioImageView.setScaleX(f);
                ratioImageView.setScaleY(f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ratioImageView = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.image_view_ratio);
        ratioImageView.setImageBitmap(sourceBitmap);
        ratioImageView.setAdjustViewBounds(true);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        constraintLayout = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.constraint_layout_ratio);
        blurImageView = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.image_view_blur);

        // The blur is computed once, with radius 5, from sourceBitmap; it is not recomputed when
        // the frame changes size.
        Bitmap blurredBitmap = FilterLoader.applyBlurFilter(sourceBitmap, 5.0f);
        // Until a ratio is picked, the frame is a square as wide as the screen.
        int frameWidth = size.x;
        int frameHeight = size.x;

        blurImageView.setImageBitmap(blurredBitmap);

        frameWrapper = findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.frame_layout_wrapper);

        frameWrapper.setLayoutParams(new ConstraintLayout.LayoutParams(frameWidth, frameHeight));

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(frameWrapper.getId(), 3, constraintLayout.getId(), 3);
        constraintSet.connect(frameWrapper.getId(), 1, constraintLayout.getId(), 1);
        constraintSet.connect(frameWrapper.getId(), 4, constraintLayout.getId(), 4);
        constraintSet.connect(frameWrapper.getId(), 2, constraintLayout.getId(), 2);
        constraintSet.applyTo(constraintLayout);

        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The bitmap takes the frame's current on-screen size, so drawing the frame
                // captures its background, the blur layer and the image with its padding and
                // scale.
                Bitmap createBitmap = Bitmap.createBitmap(frameWrapper.getWidth(), frameWrapper.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                frameWrapper.draw(canvas);
                if (createBitmap != null) {
                    Bitmap createBitmap2 = Bitmap.createBitmap(frameWrapper.getWidth(), frameWrapper.getHeight(), Bitmap.Config.ARGB_8888);
                    frameWrapper.draw(new Canvas(createBitmap2));
                    // The bitmap drawn just above is the one passed on through the static holder
                    // to the next screen.
                    BitmapHolder.bitmap = createBitmap2;
                }
                Intent intent = new Intent(RatioActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                // -1 is RESULT_OK. The same intent, which carries "MESSAGE" = "done", is both set
                // as the result and used to start PhotoEditorActivity before this activity
                // finishes.
                setResult(-1, intent);
                startActivity(intent);
                finish();
            }
        });
        findViewById(com.caltetix.babypics.babymilestone.photoeditor.R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After this, sourceBitmap has to be set again before the activity is opened another time.
        sourceBitmap = null;
    }
}
