/*
 * Shows a person cut out of a photo over a chosen backdrop, and lets the user refine and export
 * the result. On creation it applies the theme and wires the views. After layout it sends the
 * static originalBitmap to an HMS image segmentation analyzer, whose listeners receive this
 * activity. Backdrops come from a tabbed strip whose positions map to "bg/<name>.webp" assets,
 * bundled or downloaded, or from a gallery pick returned through onActivityResult; blur, smoothing
 * and color seek bars adjust the layers. Images pass between activities through static Bitmap
 * fields, and SaveTask renders the content root into BitmapHolder.bitmap before finishing.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.inapp.RecyclerUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.BitmapUtils;
import ads.LoadingDialog;
import ads.LocaleManager;

import app.dialog.PrefsHelper;
import app.editor.adapter.ResourceAdapter4;
import app.editor.adapter.ToolsAdapter;
import app.download.DownloadCallback;
import touch.ImageTouchListener;
import app.callbacks.OnBgSelectListener;
import app.listeners.BackgroundRemoveTask;
import app.listeners.PermissionResultActivity;
import app.listeners.RemoveBgColorSeekListener;
import app.listeners.RemoveBgFailureListener;
import app.listeners.RemoveBgRunnable2;
import app.listeners.RemoveBgSegmentationSuccessListener;
import imaging.ImageDecoder;
import imaging.StickerSources;
import core.CrashHandler;
import theme.ThemeSettings;
import app.tools.ThemeUtils;
import holder.BitmapHolder;

import asset.download.AssetDownloadTask;

import java.util.ArrayList;

public class RemoveBgActivity extends PermissionResultActivity implements OnBgSelectListener {
    /**
     * Static, so another screen can set the input photo before this activity starts;
     * runHumanSegmentation reads it, and the smooth bar swaps it when it reaches 0.
     */
    public static Bitmap originalBitmap;
    /**
     * Set by EraserBgActivity; onActivityResult adopts it as currentBitmap after request 1024
     * returns RESULT_OK.
     */
    public static Bitmap eraserBitmap;
    /**
     * Unblurred backdrop; the blur bar always starts from this bitmap, so repeated drags don't
     * stack blur on blur.
     */
    public static Bitmap backgroundBitmap;
    /**
     * Trades places with originalBitmap and currentBitmap when the smooth bar is set to 0.
     */
    public static Bitmap previousBackground;
    public ImageTouchListener touchHandler;
    /**
     * Set to this in onCreate and used as the Context for the style adapter and RenderScript.
     */
    public RemoveBgActivity selfActivity;

    public ImageView settingsButton;
    public SeekBar smoothSeekBar;
    public SeekBar blurSeekBar;
    public SeekBar adjustSeekBar;
    public ImageView coverView;
    public RecyclerView optionRecycler;
    public RecyclerView styleRecycler;
    public ResourceAdapter4 styleAdapter;
    /**
     * Person layer that the smooth bar processes and that the eraser screen edits and returns.
     */
    public Bitmap currentBitmap;
    public TabLayout tabLayout;
    public View divider;
    /**
     * Group boundaries for the 13 tabs, counted in position minus one; the last value equals
     * backgroundCount and closes the final group. Tab k covers positions tabOffsets[k]+1 through
     * tabOffsets[k+1], so tab 0 covers positions 1 to 4.
     */
    public int[] tabOffsets = new int[]{0, 4, 7, 13, 22, 59, 64, 69, 73, 93, 101, 107, 111, 123};
    public LinearLayoutManager layoutManager;
    /**
     * True while the style list is dragged or settling, so tab changes made by the scroll listener
     * don't scroll the list again.
     */
    public boolean isScrolling = false;
    /**
     * Names bg_1 through bg_123 are generated from this count.
     */
    public int backgroundCount = 123;

    public LoadingDialog loadingDialog;
    /**
     * 1 means the next gallery result becomes the backdrop; 2 to 6 follow the tool chosen in the
     * option list.
     */
    public int optionMode = 1;
    public AnalyticsTracker header;
    public boolean fromService;
    public ArrayList<String> backgroundNames = new ArrayList<>();
    public AdView adView;
    /**
     * Tracks whether the settings panel clSet is shown; the ivSet click toggles it.
     */
    public boolean settingsOpen = false;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    // view references
    public ImageView shadowView;
    public RelativeLayout contentRoot;
    public LottieAnimationView lottieView;
    public Bitmap sourceBitmap;
    /**
     * Lets the delayed segmentation in onCreate run at most once.
     */
    public boolean pendingAnalysis = true;
    public ToolsAdapter optionAdapter;

    @Override
    public final void attachBaseContext(Context baseContext) {
        // Wraps the base context with the saved locale, so every resource lookup in this activity
        // uses that language.
        super.attachBaseContext(LocaleManager.applySavedLocale(baseContext));
    }

    /**
     * Bakes whatever the shadow view shows, color filter included, into a new bitmap, then clears
     * the filter and displays that bitmap. The next adjustment therefore starts from the baked
     * pixels with a neutral filter. If capturing fails, snapshot stays null and the view is left
     * empty.
     */
    public final void snapshotShadowView() {
        Bitmap snapshot;
        try {
            ImageView target = this.shadowView;
            target.setDrawingCacheEnabled(true);
            target.buildDrawingCache();
            snapshot = Bitmap.createBitmap(target.getDrawingCache());
            target.destroyDrawingCache();
            target.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            snapshot = null;
        }

        this.shadowView.setColorFilter(null);
        this.shadowView.setImageBitmap(snapshot);
    }

    @Override
    public final void onCreate(Bundle icicle) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        boolean darkModeActive = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        ThemeSettings.darkModeEnabled = darkModeActive;
        boolean isDark = darkModeActive;
        if (isDark) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(icicle);
        applyDialogAnimation();
        setContentView(R.layout.activity_remove_bg);


        getIntent().getStringExtra("openFrom");

        Bundle bundle = getIntent().getExtras();
        // getExtras must not return null here; the launching intent has to carry extras or this
        // line throws.
        fromService = bundle.getBoolean("booleanServicfeStatus");

        this.header = new AnalyticsTracker(this);
        this.loadingDialog = new LoadingDialog(this);
        header.logScreenView("Remove Background");

        // From here on, uncaught exceptions on any thread go to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        selfActivity = this;
        // sourceBitmap starts as the shared input; the delayed check below runs segmentation only
        // when it is non-null.
        this.sourceBitmap = originalBitmap;

        adView = findViewById(R.id.adView);
        if (!PrefsHelper.getState() && AdManager.adsEnabled) {
            AdManager.loadBannerAd(this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }
        // Waits one second and then posts to the shadow view so that the view has been laid out,
        // because runHumanSegmentation fits the image to the view's width and height. shadowView
        // is assigned further down, which works because this runnable only runs later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shadowView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingAnalysis && sourceBitmap != null) {
                            // Cleared before the call so that a second trigger can't start another
                            // analysis.
                            pendingAnalysis = false;
                            runHumanSegmentation(RemoveBgActivity.this);
                        }
                    }
                });

            }
        }, 1000);


        // With this first entry, name bg_i sits at position i for i from 1 to 123, giving 124
        // items in all; onBgSelected sends position 0 to the gallery instead.
        backgroundNames.add("bg_1");
        for (int i = 1; i <= backgroundCount; i++) {
            backgroundNames.add("bg_" + i);
        }

        shadowView = findViewById(R.id.ivShadow);
        contentRoot = findViewById(R.id.mContentRootView);
        lottieView = findViewById(R.id.lottie_animation_view);
        shadowView.post(new RemoveBgRunnable2(this));
        this.tabLayout = findViewById(R.id.tabLayout);
        this.divider = findViewById(R.id.vLine);
        this.coverView = findViewById(R.id.ivCover);
        this.settingsButton = findViewById(R.id.ivSet);
        this.styleRecycler = findViewById(R.id.recyclerViewStyle);
        this.optionRecycler = findViewById(R.id.rvOption);


        // The shadow view takes its gestures from this listener; ImageTouchListener.reset is
        // applied to the same view whenever a new backdrop is set.
        touchHandler = new ImageTouchListener(this, true);
        shadowView.setOnTouchListener(touchHandler);

        smoothSeekBar = findViewById(R.id.sbSmooth);
        SeekBar seekbar = smoothSeekBar;
        Bitmap bitmap1 = currentBitmap;
        int colorPosition = seekbar.getProgress();
        Bitmap[] result2 = new Bitmap[1];
        // Starts one BackgroundRemoveTask on the UI thread with currentBitmap and the bar's
        // starting progress, plus a one-slot result array.
        runOnUiThread(new BackgroundRemoveTask(this, result2, bitmap1, colorPosition));

        smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // At 0 no task runs: originalBitmap takes previousBackground, previousBackground
                // takes currentBitmap, and that bitmap is shown. Any other value reruns
                // BackgroundRemoveTask on currentBitmap with the new progress.
                if (progress == 0) {
                    originalBitmap = previousBackground;
                    previousBackground = currentBitmap;
                    shadowView.setImageBitmap(previousBackground);
                } else {
                    Bitmap bitmap = currentBitmap;
                    Bitmap[] result = new Bitmap[1];
                    runOnUiThread(new BackgroundRemoveTask(RemoveBgActivity.this, result, bitmap, progress));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        blurSeekBar = findViewById(R.id.seekBarBlur);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Blurring only when the bar is released keeps RenderScript from running at every step
            // of the drag, and calls to setProgress from code never blur.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final float blurFloat = blurSeekBar.getProgress();
                ImageView imageView1 = coverView;
                Bitmap bitmap = backgroundBitmap;

                // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so progress is clamped:
                // 0 becomes 0.1 and 40 becomes 25.
                float actualRadius = Math.max(0.1f, blurFloat);
                if (actualRadius > 25.0f) {
                    actualRadius = 25.0f;
                }

                // With no backdrop the cover view is set to null and nothing is blurred.
                if (bitmap == null) {
                    imageView1.setImageBitmap(bitmap);
                    return;
                }
                // The output has the same size as the backdrop, in ARGB_8888 to match the
                // four-byte U8_4 element that the blur script uses.
                Bitmap outputBitmap = Bitmap.createBitmap(
                        bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                RenderScript rs = RenderScript.create(selfActivity);

                Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
                Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
                ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.setRadius(actualRadius);
                theIntrinsic.forEach(tmpOut);
                tmpOut.copyTo(outputBitmap);
                // A new RenderScript context is made on each release and destroyed once the pixels
                // have been copied back into outputBitmap.
                rs.destroy();

                imageView1.setImageBitmap(outputBitmap);
            }
        });
        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Baking the filter first puts the adjusted look into the shadow view's bitmap
                // before SaveTask renders the content root.
                snapshotShadowView();
                new SaveTask().execute();
            }
        });

        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ivSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the clSet panel and swaps the button icon to match the new state.
                if (RemoveBgActivity.this.settingsOpen) {
                    RemoveBgActivity.this.settingsOpen = false;
                    RemoveBgActivity.this.findViewById(R.id.clSet).setVisibility(View.GONE);
                    RemoveBgActivity.this.settingsButton.setImageResource(R.drawable.ic_set);
                } else {
                    RemoveBgActivity.this.settingsOpen = true;
                    RemoveBgActivity.this.findViewById(R.id.clSet).setVisibility(View.VISIBLE);
                    RemoveBgActivity.this.settingsButton.setImageResource(R.drawable.ic_bg);
                }
            }
        });
        findViewById(R.id.ivCurrent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap goes to EraserBgActivity through its static field, not in the intent;
                // the edited result comes back through eraserBitmap under request 1024.
                EraserBgActivity.myCacheBitmap = currentBitmap;
                Intent i = new Intent(RemoveBgActivity.this, EraserBgActivity.class);
                i.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(i, 1024);
            }
        });

        findViewById(R.id.ivOriginal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as above, but sends the unprocessed originalBitmap to the eraser.
                EraserBgActivity.myCacheBitmap = originalBitmap;
                Intent i = new Intent(RemoveBgActivity.this, EraserBgActivity.class);
                i.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(i, 1024);
            }
        });

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so backdrops scroll sideways.
        this.layoutManager = new LinearLayoutManager(0);
        styleRecycler.setLayoutManager(this.layoutManager);
        this.styleRecycler.setHasFixedSize(true);
        this.styleAdapter = new ResourceAdapter4(selfActivity, true);
        this.styleAdapter.listener = this;
        this.styleRecycler.setAdapter(this.styleAdapter);
        this.styleAdapter.s(backgroundNames);
        RecyclerUtils.setupRecycler(0, optionRecycler);
        optionRecycler.setHasFixedSize(true);
        ArrayList tools = ThemeUtils.getTools(this);
        optionAdapter = new ToolsAdapter(this, tools);
        optionRecycler.setAdapter(this.optionAdapter);
        this.optionAdapter.listener = new ToolsAdapter.ToolSelectListener() {
            @Override
            public void onToolSelected(int i) {
                // Each tool switch bakes the current adjustment into the bitmap and re-centers the
                // adjust bar at 100 of 200, so the new tool starts from neutral. Tool i maps to
                // optionMode i+2; indices above 4 leave the mode unchanged.
                snapshotShadowView();
                adjustSeekBar.setMax(200);
                adjustSeekBar.setProgress(100);
                if (i == 0) {
                    optionMode = 2;
                } else if (i == 1) {
                    optionMode = 3;
                } else if (i == 2) {
                    optionMode = 4;
                } else if (i == 3) {
                    optionMode = 5;
                } else if (i == 4) {
                    optionMode = 6;
                }


            }
        };

        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.abstact)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.blend)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.building)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.christmas)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.color)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.flower)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.glisten)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.memo)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.gradient)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.nature)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.space)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.texture)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.road)));


        // Only onTabSelected acts; the other callbacks are empty.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.d_2() {
            @Override
            public void c(TabLayout.Tab tab) {
            }

            @Override
            public void a() {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (!isScrolling) {
                    // The +1 skips the extra first entry: tab 2 has offset 7 and scrolls to
                    // position 8, which holds bg_8. The scroll is skipped while the list is
                    // moving, because then the scroll listener made the selection.
                    layoutManager.scrollToPositionWithOffset(tabOffsets[position] + 1, 0);
                }
            }
        });

        styleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state other than idle, whether dragging or settling, counts as scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // During a scroll, moves the tab strip to the group of the visible items;
                // setScrollPosition's last flag also updates the selected tab.
                if (isScrolling) {
                    int firstVisibleItemPosition = layoutManager.V0();
                    int lastPosition = layoutManager.W0();
                    int tabPosition = 0;

                    // When W0 returns the final index the last tab is used: 14 offsets give tab
                    // 12.
                    if (lastPosition == backgroundNames.size() - 1) {
                        tabPosition = tabOffsets.length - 2;
                    } else {
                        if (firstVisibleItemPosition == tabOffsets[tabOffsets.length - 1]) {
                            tabPosition = tabOffsets[tabOffsets.length - 1];
                        } else {
                            // Finds the group that holds V0's result minus one: a result of 10
                            // gives 9, which lies in [7, 13), so tab 3. With no match the tab
                            // stays 0.
                            for (int i = 0; i < tabOffsets.length - 1; i++) {
                                if ((firstVisibleItemPosition - 1) == tabOffsets[i] || ((firstVisibleItemPosition - 1) > tabOffsets[i] && (firstVisibleItemPosition - 1) < tabOffsets[i + 1])) {
                                    tabPosition = i;
                                    break;
                                }
                            }
                        }
                    }
                    tabLayout.setScrollPosition(tabPosition, 0.0f, true, true);
                }
            }
        });

        adjustSeekBar = findViewById(R.id.sbAdjust);
        adjustSeekBar.setOnSeekBarChangeListener(new RemoveBgColorSeekListener(this));
        // Initial bake and re-centering, the same as a tool switch, with optionMode 2 as the
        // starting tool.
        snapshotShadowView();
        adjustSeekBar.setMax(200);
        adjustSeekBar.setProgress(100);

        optionMode = 2;

        LocaleManager.applySavedLocale(this);

        // When getState is false and idsO contains 1, the billing screen opens under request 13337
        // instead of backdrop 1 being loaded.
        if (!PrefsHelper.getState() && PrefsHelper.idsO.contains(1)) {
            Intent intent = new Intent(this, BillingActivity.class);
            startActivityForResult(intent, 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);

        } else {
            this.loadBackground(1);
        }
    }

    /**
     * Shows the backdrop at position. It reads bg/<name>.webp with BitmapUtils.loadAssetBitmap;
     * when that returns null, it downloads the file and reads it again on success. Positions of -1
     * or past the list end do nothing. In both paths the adapter is given the position and the tab
     * strip follows it.
     */
    public final void loadBackground(int position) {
        if (position == -1 || position >= this.styleAdapter.items.size()) {
            // invalid index
        } else {
            Bitmap cachedBitmap = BitmapUtils.loadAssetBitmap(this, "bg/" + this.styleAdapter.items.get(position) + ".webp");
            if (cachedBitmap != null) {
                ImageTouchListener imageTouchListener = this.touchHandler;
                ImageView view = this.shadowView;
                imageTouchListener.getClass();
                // Resets the shadow view's gesture transform so the person starts in the default
                // placement on the new backdrop.
                ImageTouchListener.reset(view);
                backgroundBitmap = cachedBitmap;
                // Setting the blur back to 0 draws nothing new here, because the blur listener
                // only acts when the user releases the bar; the cover simply gets the sharp
                // bitmap.
                this.blurSeekBar.setProgress(0);
                this.coverView.setImageBitmap(backgroundBitmap);
                this.styleAdapter.t(position, true);
                styleAdapter.notifyDataSetChanged();
                TabLayout tabOrdinal = this.tabLayout;
                // Looks for the tab whose range holds position-1, treating the last offset as
                // open-ended. Position 10 gives 9, and 7 <= 9 < 13 selects tab 3; position 123
                // gives 122 and tab 12. Position 0 gives -1, matches nothing, and passes -1.
                int tabIndex = position - 1;
                int tabOffset = 0;
                int tabOffsetLength = tabOffsets.length;
                while (true) {
                    if (tabOffset >= tabOffsetLength) {
                        tabOffset = -1;
                        break;
                    } else if (tabIndex >= tabOffsets[tabOffset] && (tabOffset == tabOffsets.length - 1 || tabIndex < tabOffsets[tabOffset + 1])) {
                        break;
                    } else {
                        tabOffset++;
                    }
                }
                tabOrdinal.setScrollPosition(tabOffset, 0.0f, true, true);
                return;
            }
            // The asset couldn't be read, so the loading dialog blocks the screen until the
            // download calls back.
            this.loadingDialog.show();

            String url = "https://assets-cdn.example/assets/bg/" + (this.styleAdapter.items.get(position)) + ".webp";
            // Takes the "bg" folder and the file name; the callback's z is true when the download
            // succeeded.
            new AssetDownloadTask(getApplicationContext(), "bg", (this.styleAdapter.items.get(position)) + ".webp", new DownloadCallback() {
                @Override
                public void onComplete(boolean z) {
                    loadingDialog.dismiss();

                    // On success the asset is read again from the same path it was just saved
                    // under.
                    if (z) {
                        ImageTouchListener imageTouchListener = RemoveBgActivity.this.touchHandler;
                        ImageView i = RemoveBgActivity.this.shadowView;
                        imageTouchListener.getClass();
                        ImageTouchListener.reset(i);
                        backgroundBitmap = BitmapUtils.loadAssetBitmap(RemoveBgActivity.this, "bg/" + (RemoveBgActivity.this.styleAdapter.items.get(position)) + ".webp");
                        RemoveBgActivity.this.blurSeekBar.setProgress(0);
                        RemoveBgActivity.this.coverView.setImageBitmap(backgroundBitmap);
                    } else {
                        Toast.makeText(RemoveBgActivity.this, R.string.went_wrong, Toast.LENGTH_SHORT).show();
                    }
                    // Runs for both outcomes, so the adapter gets the success flag and the tabs
                    // still follow the chosen position.
                    RemoveBgActivity.this.styleAdapter.t(position, z);
                    styleAdapter.notifyDataSetChanged();
                    TabLayout tabOrdinal = RemoveBgActivity.this.tabLayout;
                    int tabIndex = position - 1;
                    int tabOffset = 0;
                    int tabOffsetLength = tabOffsets.length;
                    while (true) {
                        if (tabOffset >= tabOffsetLength) {
                            tabOffset = -1;
                            break;
                        } else if (tabIndex >= tabOffsets[tabOffset] && (tabOffset == tabOffsets.length - 1 || tabIndex < tabOffsets[tabOffset + 1])) {
                            break;
                        } else {
                            tabOffset++;
                        }
                    }
                    tabOrdinal.setScrollPosition(tabOffset, 0.0f, true, true);
                }
            }).execute(url);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the eraser: with RESULT_OK and a non-null eraserBitmap, the edited layer
        // replaces currentBitmap on screen.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            if (eraserBitmap != null) {
                currentBitmap = eraserBitmap;
                shadowView.setImageBitmap(currentBitmap);
            }
        } else if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                if (adView != null) adView.setVisibility(View.GONE);
            }
        } else if (resultCode == RESULT_OK && this.optionMode == 1) {
            try {
                String SelectedOva = data.getStringExtra("url");

                Bitmap bitmap = ImageDecoder.decode(StickerSources.of(3), SelectedOva, false);
                this.coverView.setImageBitmap(bitmap);
                backgroundBitmap = bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds two soft outlines from source's alpha. The mask is blurred by radius and drawn into
     * base in the paint's default black. Base is then shrunk by 2*radius and drawn at (radius,
     * radius), and grown by 2*radius and drawn at (-radius, -radius), so both are centered on
     * canvases of the original size. For 500x400 and radius 10, the inner copy is 480x380 at
     * (10,10) and the outer 520x420 at (-10,-10), cropped to 500x400. radius*2 must stay below
     * both dimensions, or createScaledBitmap throws.
     */
    public final Bitmap[] buildStrokeLayers(Bitmap source, int radius) {
        Bitmap base = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas drawer = new Canvas();
        drawer.setBitmap(base);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        Bitmap alpha = source.extractAlpha();
        drawer.drawBitmap(alpha, 0, 0, paint);
        Bitmap layer1 = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
        int reduce = radius * 2;
        Bitmap layer1Src = Bitmap.createScaledBitmap(base, base.getWidth() - reduce, base.getHeight() - reduce, true);
        Canvas c1 = new Canvas();
        c1.setBitmap(layer1);
        c1.drawBitmap(layer1Src, radius, radius, null);
        Bitmap layer2 = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
        int expand = radius * 2;
        Bitmap layer2Src = Bitmap.createScaledBitmap(base, base.getWidth() + expand, base.getHeight() + expand, true);
        Canvas c2 = new Canvas();
        c2.setBitmap(layer2);
        c2.drawBitmap(layer2Src, -radius, -radius, null);
        return new Bitmap[]{layer1, layer2};
    }

    @Override
    public final void onBgSelected(int toolIndex) {
        // Goes ahead when getState is true or idsO lacks this index; otherwise the billing screen
        // opens. Position 0 resets the view transform and opens GalleryActivity under request 20
        // with optionMode 1; other positions load that asset.
        if (PrefsHelper.getState() || !PrefsHelper.idsO.contains(toolIndex)) {
            if (toolIndex == 0) {
                ImageTouchListener imageTouchListener = this.touchHandler;
                ImageView view = shadowView;
                imageTouchListener.getClass();
                ImageTouchListener.reset(view);
                optionMode = 1;
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("tool", "activity_result");
                startActivityForResult(intent, 20);
            } else {
                loadBackground(toolIndex);
            }
        } else {
            Intent intent = new Intent(this, BillingActivity.class);
            startActivityForResult(intent, 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        }
    }

    /**
     * Static, but works on the given activity's fields and does nothing while originalBitmap is
     * null. It stores in sourceBitmap a version fitted to the shadow view's current size, and
     * passes the old analyzer to stopAnalyzer before creating a new one. It then analyzes the
     * full-size originalBitmap asynchronously; the success and failure listeners receive the
     * activity. The view must already be laid out, which is why onCreate delays the call.
     */
    public static void runHumanSegmentation(RemoveBgActivity activity) {
        if (originalBitmap != null) {
            RemoveBgActivity self = activity.selfActivity;
            Bitmap aiBitmap = originalBitmap;

            ImageView canvasRef = activity.shadowView;

            int vWidth = canvasRef.getWidth();
            int vHeight = canvasRef.getHeight();
            activity.sourceBitmap = BitmapUtils.scaleToFit(aiBitmap, vWidth, vHeight);
            Bitmap inputBitmap = originalBitmap;
            boolean bitmapOK = inputBitmap != null;

            MLImageSegmentationSetting analyzerSettings = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .create();
            stopAnalyzer(activity.segmentationAnalyzer);
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(analyzerSettings);
            if (bitmapOK) {
                MLFrame analysisFrame = new MLFrame.Creator().setBitmap(inputBitmap).create();
                activity.segmentationAnalyzer.asyncAnalyseFrame(analysisFrame)
                        .addOnSuccessListener(new RemoveBgSegmentationSuccessListener(activity))
                        .addOnFailureListener(new RemoveBgFailureListener(activity));
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the current analyzer to stopAnalyzer once the activity is torn down.
        stopAnalyzer(segmentationAnalyzer);
    }

    /**
     * Captures the finished composite and returns to the editor. Drawing happens in onPreExecute
     * because views may only be drawn on the UI thread; doInBackground just passes the bitmap on.
     */
    public final class SaveTask extends AsyncTask<String, Object, Bitmap> {

        private Bitmap snapshotResult;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            View root = contentRoot;
            root.setDrawingCacheEnabled(true);
            try {
                // A zero width or height makes createBitmap throw; the exception is swallowed and
                // the task delivers null.
                Bitmap snapshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(snapshot);
                root.draw(canvas);
                snapshotResult = snapshot;
            } catch (Exception ignored) {
            } finally {
                root.setDrawingCacheEnabled(false);
            }
        }

        @Override
        public final Bitmap doInBackground(String... param) {
            return snapshotResult;
        }

        @Override
        public final void onPostExecute(Bitmap result2) {
            super.onPostExecute(result2);
            // A null capture leaves BitmapHolder.bitmap as it was.
            if (result2 != null) {
                BitmapHolder.bitmap = result2;
            }
            // Both branches set result -1, which is RESULT_OK, with MESSAGE set to done and then
            // finish; only when fromService is true is PhotoEditorActivity also started directly.
            if (fromService == true) {
                Intent intent = new Intent(RemoveBgActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                setResult(-1, intent);
                RemoveBgActivity.this.startActivity(intent);
                RemoveBgActivity.this.finish();
            } else {
                Intent intent = new Intent(RemoveBgActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                setResult(-1, intent);
                RemoveBgActivity.this.finish();
            }
        }
    }

}
