/*
 * Lets the user lay a two-layer neon style (a back image and a front image) over a photo, with an
 * opacity or blur control. The photo arrives through the static sourceBitmap, and results from
 * other screens come back through static fields. onCreate sets the theme, fills the style list
 * neon_1 to neon_123, and links the tab bar to the horizontal list so each one follows the other.
 * One second later it runs human segmentation on the photo, and success and failure listener
 * objects receive the result. Picking a style loads local asset files, downloads missing ones
 * first, or opens billing for premium items. SaveCanvasTask snapshots the composed view into
 * BitmapHolder.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.editor.adapter.ResourceAdapter4;
import app.dialog.PrefsHelper;
import app.listeners.NeonCloseListener;
import app.listeners.NeonFailureListener;
import app.listeners.NeonFilterApplyListener;
import app.listeners.NeonFilterLoadListener;
import app.listeners.NeonInitRunnable;
import app.listeners.NeonSegmentationSuccessListener;
import app.listeners.NeonTouchListener;
import app.listeners.PermissionResultActivity;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.BitmapUtils;
import ads.LoadingDialog;
import ads.LocaleManager;

import asset.download.AssetDownloadTask;
import asset.download.MultiFileDownloadTask;

import holder.BitmapHolder;
import theme.ThemeSettings;
import touch.ImageTouchListener;
import app.callbacks.OnBgSelectListener;
import tools.ToolType;

public class NeonActivity extends PermissionResultActivity implements
        OnBgSelectListener {
    /**
     * This class only reads it: on a 1024 result it replaces eraserBitmap and the cover image.
     */
    public static Bitmap resultBitmap;
    public static ImageView fontImageView;
    /**
     * Must be set before this screen starts; runHumanSegmentation does nothing while it is null.
     */
    public static Bitmap sourceBitmap;
    /**
     * Handed to EraserBgActivity.myCacheBitmap when position 0 is picked, and replaced by
     * resultBitmap when that screen returns OK.
     */
    public Bitmap eraserBitmap;
    public NeonActivity thisActivity;
    /**
     * Starts as the unscaled source and is replaced by a copy fitted to coverImageView; the blur
     * slider always reads from it.
     */
    public Bitmap scaledBitmap;
    public ResourceAdapter4 styleAdapter;
    public RecyclerView styleRecyclerView;
    public ImageView coverImageView;
    public ImageView bgImageView;
    public LottieAnimationView lottieAnimationView;
    public AdView adView;
    public TabLayout tabBg;
    public AnalyticsTracker tracker;
    public boolean serviceStatus;
    public LoadingDialog loadingDialog;
    public ImageView backImageView;
    public SeekBar opacitySeekBar;
    public RelativeLayout mContentRootView;

    public NeonTouchListener neonTouchListener = new NeonTouchListener(this);
    public MLImageSegmentationAnalyzer analyzer;
    /**
     * Lets the delayed start-up runnable launch segmentation at most once.
     */
    public boolean pendingRun = true;
    public ArrayList<String> items = new ArrayList<>();
    // Item names: neon_1 … neon_NEON_COUNT
    public int NEON_COUNT = 123;

    public LinearLayoutManager layoutManager;
    /**
     * True while the list is not idle, so a tab selection does not move the list during a user
     * scroll.
     */
    public boolean isScrolling = false;
    /**
     * Index of the first item of each of the seven tabs; the eighth value, 123, is the item count
     * and bounds the last tab. For example, tab 2 covers positions 36 to 57.
     */
    public int[] tabRanges = new int[]{0, 18, 36, 58, 71, 83, 92, 123};
    public ImageTouchListener imageTouchListener;
    /**
     * Records whether the last pick took the free path or the premium path.
     */
    public ToolType lastState = ToolType.NEON;

    public ImageView opacityToggleView;
    public SeekBar blurSeekBar;
    /**
     * Selects which of the two sliders is shown; the toggle button flips it.
     */
    public boolean blurMode = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }
        } else {
            if (resultCode == RESULT_OK && requestCode == 1024) {
                if (resultBitmap != null) {
                    this.eraserBitmap = resultBitmap;
                    coverImageView.setImageBitmap(resultBitmap);
                }
            } else {
                if (resultCode == RESULT_OK) {
                    try {
                        Uri imageUri = data.getData();
                        // try-with-resources closes the stream; decodeStream returns null for
                        // unreadable data, which clears the back layer.
                        try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                            Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                            backImageView.setImageBitmap(selectedImage);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView so that the inflated
        // views use it.
        SharedPreferences mprefs = getSharedPreferences("fotomelon", Context.MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = mprefs.getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_neon);

        loadingDialog = new LoadingDialog(this);

        tracker = new AnalyticsTracker(this);
        tracker.logScreenView("Neon");

        String comingFrom = getIntent().getStringExtra("openFrom");
        // getExtras() must not be null here. The flag later decides whether saving also starts
        // PhotoEditorActivity.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        lottieAnimationView = findViewById(R.id.lottie_animation_view);
        thisActivity = NeonActivity.this;
        scaledBitmap = sourceBitmap;

        adView = findViewById(R.id.adView);
        AdManager.loadBannerAd(this, adView, "edit");
        Handler handler = new Handler();
        // Posting to coverImageView runs after layout, so segmentation can read the view's real
        // width and height when it scales the photo.
        Runnable runnable = () -> {
            coverImageView.post(() -> {
                if (pendingRun && scaledBitmap != null) {
                    pendingRun = false;
                    runHumanSegmentation(NeonActivity.this);
                }
            });
        };
        handler.postDelayed(runnable, 1000);

        // Populate item list — neon_1 … neon_NEON_COUNT
        for (int i = 1; i <= NEON_COUNT; i++) {
            items.add("neon_" + i);
        }
        mContentRootView = findViewById(R.id.mContentRootView);
        fontImageView = findViewById(R.id.imageViewFont);
        backImageView = findViewById(R.id.imageViewBack);
        bgImageView = findViewById(R.id.ivBg);
        coverImageView = findViewById(R.id.imageViewCover);
        opacityToggleView = findViewById(R.id.ivOpacity);
        blurSeekBar = findViewById(R.id.sbBlur);
        styleRecyclerView = findViewById(R.id.rvStyle);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        styleRecyclerView.setLayoutManager(layoutManager);
        styleRecyclerView.setHasFixedSize(true);
        styleAdapter = new ResourceAdapter4(thisActivity, true);
        styleAdapter.listener = this;
        styleRecyclerView.setAdapter(styleAdapter);
        styleAdapter.s(items);

        opacitySeekBar = findViewById(R.id.sbOpacity);
        bgImageView.setRotationY(0f);
        styleAdapter.s(items);
        // Runs after coverImageView has been laid out, like the segmentation runnable.
        coverImageView.post(new NeonInitRunnable(this));
        findViewById(R.id.imageViewSave).setOnClickListener(new NeonSaveClickListener(this));

        findViewById(R.id.imageViewClose).setOnClickListener(new NeonCloseListener(this));
        LocaleManager.applySavedLocale(this);
        tabBg = findViewById(R.id.tabBg);

        // The tabs are added in order, so tab index i matches tabRanges[i].
        TabLayout.Tab tabBackground = tabBg.j();
        tabBackground.c(getResources().getString(R.string.aperture));
        tabBg.b(tabBackground);

        TabLayout.Tab tabInsta = tabBg.j();
        tabInsta.c(getResources().getString(R.string.words));
        tabBg.b(tabInsta);

        TabLayout.Tab tabEraser = tabBg.j();
        tabEraser.c(getResources().getString(R.string.frame));
        tabBg.b(tabEraser);

        TabLayout.Tab tabChangBg = tabBg.j();
        tabChangBg.c(getResources().getString(R.string.geometry));
        tabBg.b(tabChangBg);

        TabLayout.Tab Effects = tabBg.j();
        Effects.c(getResources().getString(R.string.neon));
        tabBg.b(Effects);

        TabLayout.Tab eNeon = tabBg.j();
        eNeon.c(getResources().getString(R.string.scene));
        tabBg.b(eNeon);

        TabLayout.Tab tabFilter = tabBg.j();
        tabFilter.c(getResources().getString(R.string.wing));
        tabBg.b(tabFilter);

        tabBg.a(new TabLayout.d_2() {
            @Override
            public void b(TabLayout.Tab gVar) {

                // The tab position selects the start index in tabRanges, for example tab 3 gives
                // 58. The call is skipped during a user scroll so that the two do not drive each
                // other.
                int selectedTabPosition = gVar.d;
                if (!isScrolling) {
                    layoutManager.l1(tabRanges[selectedTabPosition], 0);
                }
            }

            @Override
            public void c(TabLayout.Tab gVar) {

            }

            @Override
            public void a() {

            }
        });
        styleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any non-idle state (dragging or settling) counts as scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Tab syncing happens only while the user scrolls, so it follows the list and not
                // the reverse.
                if (isScrolling) {
                    int focusedItemPosition = layoutManager.V0();
                    int lastItemPosition = layoutManager.W0();
                    int autoSelectedTab;
                    // Once the final item is visible, the last tab (7 − 1 = 6) is chosen, because
                    // items near the end may never reach the first visible slot.
                    if (lastItemPosition == items.size() - 1) {
                        autoSelectedTab = tabRanges.length - 2;
                    } else {
                        if (focusedItemPosition != tabRanges[tabRanges.length - 1]) {
                            int match = 0;
                            // Finds i with tabRanges[i] ≤ position < tabRanges[i + 1]; for
                            // example, 40 gives 2 (36 to 57). If nothing matches, match stays 0.
                            for (int i = 0; i < tabRanges.length - 1; i++) {
                                if ((focusedItemPosition == tabRanges[i]) ||
                                        (focusedItemPosition > tabRanges[i] && focusedItemPosition < tabRanges[i + 1])) {
                                    match = i;
                                    break;
                                }
                            }
                            autoSelectedTab = match;
                        } else {
                            autoSelectedTab = tabRanges[tabRanges.length - 1];
                        }
                    }
                    // Moves the tab indicator to the computed tab.
                    tabBg.setScrollPosition(autoSelectedTab, 0, true, true);
                }
            }
        });
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (backImageView != null && fontImageView != null) {
                    // Both neon layers fade together; progress 50 gives alpha 0.5, assuming the
                    // slider's 0–100 range.
                    float alpha = progress * 0.01f;
                    backImageView.setAlpha(alpha);
                    fontImageView.setAlpha(alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The blur runs only when the slider is released, so one drag costs one pass.
                float radius = blurSeekBar.getProgress();
                ImageView imageView = bgImageView;
                Bitmap source = scaledBitmap;
                // ScriptIntrinsicBlur accepts radii in (0, 25]
                if (radius <= 0f) {
                    // For example, progress 0 becomes 0.1 (almost no blur) and 40 is clamped to
                    // 25.
                    radius = 0.1f;
                } else if (radius > 25f) {
                    radius = 25f;
                }
                // The output bitmap has the same size as the source. Because the source is always
                // scaledBitmap, repeated blurs replace each other and do not stack.
                Bitmap blurred = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                // A new RenderScript context is made for each release and destroyed below after
                // the copy-out.
                RenderScript renderScript = RenderScript.create(NeonActivity.this);
                Allocation input = Allocation.createFromBitmap(renderScript, source);
                Allocation output = Allocation.createFromBitmap(renderScript, blurred);
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                blur.setInput(input);
                blur.setRadius(radius);
                blur.forEach(output);
                output.copyTo(blurred);
                renderScript.destroy();
                // The blurred photo goes into bgImageView, the layer behind the neon images.
                imageView.setImageBitmap(blurred);
            }
        });

        findViewById(R.id.ivCompare).setOnTouchListener(neonTouchListener);
        // Shows exactly one slider at a time, with the icon matching it.
        opacityToggleView.setOnClickListener(v -> {
            if (blurMode) {
                blurMode = false;
                opacityToggleView.setImageResource(R.drawable.ic_opacity);
                blurSeekBar.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.VISIBLE);
            } else {
                blurMode = true;
                opacityToggleView.setImageResource(R.drawable.ic_blur);
                blurSeekBar.setVisibility(View.VISIBLE);
                opacitySeekBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fits sourceBitmap to coverImageView's current size and sizes the content root to match, so
     * the saved snapshot has the image's bounds. It then shows the fitted copy as the background,
     * replaces the analyzer and analyses the unscaled source asynchronously. Because the caller
     * waits for layout, the view dimensions used here are non-zero.
     */
    public static void runHumanSegmentation(NeonActivity activity) {
        if (sourceBitmap == null) {
            return;
        }
        NeonActivity context = activity.thisActivity;
        Bitmap rawBitmap = sourceBitmap;
        activity.scaledBitmap = BitmapUtils.scaleToFit(rawBitmap, activity.coverImageView.getWidth(), activity.coverImageView.getHeight());
        // The content root takes exactly the scaled bitmap's size; SaveCanvasTask later captures
        // at this size.
        activity.mContentRootView.setLayoutParams(new LinearLayout.LayoutParams(activity.scaledBitmap.getWidth(), activity.scaledBitmap.getHeight()));
        Bitmap localBitmap = activity.scaledBitmap;
        if (localBitmap != null) {
            ImageView imageView = activity.bgImageView;
            if (imageView != null) {
                imageView.setImageBitmap(localBitmap);
            }
        }
        Bitmap bitmapCopy = sourceBitmap;
        MLImageSegmentationSetting mlImageSegmentationSetting = new MLImageSegmentationSetting.Factory()
                .setAnalyzerType(0)
                .create();
        // The previous analyzer goes to stopAnalyzer before the field is overwritten, as onDestroy
        // does for the last one.
        stopAnalyzer(activity.analyzer);
        activity.analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(mlImageSegmentationSetting);
        boolean hasBitmap = (bitmapCopy == null) ? false : true;
        if (hasBitmap) {
            MLFrame mlFrame = new MLFrame.Creator()
                    .setBitmap(bitmapCopy)
                    .create();
            // Analysis uses the full-size sourceBitmap, not scaledBitmap. The outcome goes to the
            // success or failure listener, each given this activity.
            activity.analyzer
                    .asyncAnalyseFrame(mlFrame)
                    .addOnSuccessListener(new NeonSegmentationSuccessListener(activity))
                    .addOnFailureListener(new NeonFailureListener(activity));
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBgSelected(int position) {
        try {
            if (PrefsHelper.getState() || !PrefsHelper.idsM.contains(position)) {
                // Free item or premium user
                lastState = ToolType.FREE;
                if (position == 0) { // Erase background
                    EraserBgActivity.myCacheBitmap = this.eraserBitmap;
                    Intent eraserIntent = new Intent(this, EraserBgActivity.class);
                    eraserIntent.putExtra("openFrom", "openFromNeon");
                    // The eraser result returns with request code 1024, which onActivityResult
                    // handles.
                    startActivityForResult(eraserIntent, 1024);
                } else if (position == 1) { // Remove neon sticker
                    // Resource id 0 empties both layers.
                    backImageView.setImageResource(0);
                    fontImageView.setImageResource(0);
                } else {   // Apply new neon style
                    this.imageTouchListener = new ImageTouchListener(this, true);
                    ImageTouchListener.reset(backImageView);
                    ImageTouchListener.reset(fontImageView);

                    tracker.logClick("NEON", styleAdapter.items.get(position));
                    Bitmap bg = null;
                    // Item "neon_5" reads "neon/neon_5_b.png" and "neon/neon_5_f.png"; a null
                    // result counts as not yet cached.
                    bg = BitmapUtils.loadAssetBitmap(thisActivity, "neon" + "/" + styleAdapter.items.get(position) + "_b.png");
                    Bitmap font = BitmapUtils.loadAssetBitmap(thisActivity, "neon" + "/" + styleAdapter.items.get(position) + "_f.png");

                    // Cached: the background, plus the front unless the style has only a background
                    boolean singleAssetExists = (bg != null) && ((position >= 19 && position <= 36) || (position >= 93 && position <= 123) || (font != null));
                    if (singleAssetExists) {
                        fontImageView.setImageBitmap(font);
                        backImageView.setImageBitmap(bg);
                        styleAdapter.t(position, true);
                        styleAdapter.notifyDataSetChanged();
                        // The position is shifted by one before the range lookup, so position 40
                        // becomes 39 and selects tab 2.
                        tabBg.setScrollPosition(findRangeIndex(position - 1, tabRanges), 0, true, true);
                    } else { // Download from CDN first

                        loadingDialog.show();
                        // Styles 19–36 and 93–123 have only a background image
                        if ((position >= 19 && position <= 36) || (position >= 93 && position <= 123)) {
                            // Background-only styles fetch one file; NeonFilterLoadListener
                            // receives the position to apply when the download finishes.
                            new AssetDownloadTask(
                                    getApplicationContext(),
                                    "neon",
                                    styleAdapter.items.get(position) + "_b" + ".png",
                                    new NeonFilterLoadListener(this, position)
                            ).execute("https://cdn.editor-assets.example/assets/neon/" + styleAdapter.items.get(position) + "_b.png");
                        } else {
                            // Download BOTH _b and _f
                            new MultiFileDownloadTask(
                                    getApplicationContext(),
                                    "neon",
                                    styleAdapter.items.get(position) + "_b" + ".png",
                                    styleAdapter.items.get(position) + "_f" + ".png",
                                    new NeonFilterApplyListener(this, position)
                            ).execute(
                                    "https://cdn.editor-assets.example/assets/neon/" + styleAdapter.items.get(position) + "_b.png",
                                    "https://cdn.editor-assets.example/assets/neon/" + styleAdapter.items.get(position) + "_f.png"
                            );
                        }
                    }
                }
            } else {
                // Premium item — show upgrade prompt
                lastState = ToolType.PRO;
                // A premium style is previewed only from local assets, with no download; a missing
                // file leaves that layer empty.
                Bitmap bgPro = BitmapUtils.loadAssetBitmap(thisActivity, "neon" + "/" + styleAdapter.items.get(position) + "_b.png");
                Bitmap fontPro = BitmapUtils.loadAssetBitmap(thisActivity, "neon" + "/" + styleAdapter.items.get(position) + "_f.png");
                backImageView.setImageBitmap(bgPro);
                fontImageView.setImageBitmap(fontPro);
                Intent intent = new Intent(this, BillingActivity.class);
                // Billing returns with 13337, which hides the banner on success.
                startActivityForResult(intent, 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            }
            // Whichever branch ran, the back layer gets a fresh touch listener so it can be moved.
            this.backImageView.setOnTouchListener(new ImageTouchListener(this, true));
        } catch (Exception exception) {
        }

    }

    // Index of the range that contains position, or -1 if none does
    public final int findRangeIndex(int position, int[] ranges) {
        // The last entry has no upper bound, so 130 returns 7, and only a position below ranges[0]
        // (such as −1) returns −1. With tabRanges, 39 returns 2.
        for (int idx = 0; idx < ranges.length; idx++) {
            boolean inRange = position >= ranges[idx];
            boolean beforeNext = (idx == ranges.length - 1) || position < ranges[idx + 1];
            if (inRange && beforeNext) {
                return idx;
            }
        }
        return -1;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The saved locale is applied to the base context so that this screen's resources resolve
        // in that language.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the analyzer; the field is null if segmentation never started.
        stopAnalyzer(analyzer);
    }

    /**
     * Snapshots the composed content root, stores it in BitmapHolder, and closes with RESULT_OK.
     */
    public final class SaveCanvasTask extends AsyncTask<String, Integer, Bitmap> {

        private Bitmap canvasBitmap;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            mContentRootView.setDrawingCacheEnabled(true);
            // The capture happens on the UI thread because it draws views. The root must already
            // be laid out, since createBitmap rejects a zero width or height.
            canvasBitmap = Bitmap.createBitmap(mContentRootView.getWidth(), mContentRootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            mContentRootView.draw(canvas);
            mContentRootView.setDrawingCacheEnabled(false);
        }

        @Override
        public final Bitmap doInBackground(String... strings) {
            // No background work is done; the bitmap was already drawn in onPreExecute.
            return canvasBitmap;
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                BitmapHolder.bitmap = result;
            }
            // Both branches set the result and finish; only when serviceStatus is true does the
            // code also start PhotoEditorActivity.
            if (serviceStatus) {
                Intent returnIntent = new Intent(NeonActivity.this, PhotoEditorActivity.class);
                returnIntent.putExtra("MESSAGE", "done");
                NeonActivity.this.setResult(RESULT_OK, returnIntent);
                NeonActivity.this.startActivity(returnIntent);
                NeonActivity.this.finish();
            } else {
                Intent returnIntent = new Intent(NeonActivity.this, PhotoEditorActivity.class);
                returnIntent.putExtra("MESSAGE", "done");
                NeonActivity.this.setResult(RESULT_OK, returnIntent);
                NeonActivity.this.finish();
            }
        }
    }
}
