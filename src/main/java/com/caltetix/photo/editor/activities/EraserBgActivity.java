/*
 * Runs a background-eraser screen where the user erases, auto-erases, lasso-cuts or restores parts
 * of an image over a checkered backdrop, then returns the cut-out to the activity that opened it.
 * onCreate applies the saved theme, logs a screen view and shows or hides the banner ad. It also
 * wires the toolbar buttons, seek bars and five mode tabs. One second later it shows a blocking
 * progress dialog while EraserBgResizeTask runs on a worker thread. The eraser canvas cview is
 * null until it is assigned, so onClick and tab selection do nothing with it before then. Saving
 * trims padding from the canvas result, restores the stored image size and masks it, then writes
 * it into a static field of the activity named by the "openFrom" extra.
 */
package com.caltetix.photo.editor.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import app.inapp.AnalyticsHelpers;

import ads.AdManager;
import ads.BitmapUtils;
import ads.LocaleManager;

import app.dialog.PrefsHelper;
import app.listeners.EraserBgDismissListener;
import app.listeners.EraserBgResizeTask;
import app.listeners.EraserBrushSeekListener;
import app.listeners.EraserOffsetSeekListener;
import app.listeners.EraserRadiusSeekListener;
import app.listeners.EraserThresholdSeekListener;
import app.listeners.EraserUndoRedoListener;
import app.listeners.ImageViewUpdater;
import app.listeners.PermissionResultActivity;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.CrashHandler;
import theme.ThemeSettings;
import app.editor.EraserView;
import gesture.DefaultTouchListener;

/**
 * Handles its own toolbar clicks through onClick. The static fields below belong to the class, not
 * to one instance, so they outlive the activity.
 */
public class EraserBgActivity extends PermissionResultActivity implements View.OnClickListener {
    /**
     * The eraser canvas. Every use in onClick and onTabSelected checks it for null first.
     */
    public EraserView cview;
    public RelativeLayout mainLayout;
    public LinearLayout linearLayoutAuto, linearLayoutEraser, layLassoCut;
    public ImageView imageViewCutInSide, imageViewCutOutSide, imageViewUndo, imageViewRedo, imageViewShowHide, imageViewClose, imageViewSave;
    public SeekBar seekBarOffset, seekBarExtractOffset, seekBarBrushOffset;
    public SeekBar seekBarSize, seekBarThreshold;
    /**
     * Which checkered backdrop is shown, from 1 to 6, advanced by clicks on imageViewBg; onCreate
     * resets it to 1, which pairs with the tbg2 drawable.
     */
    public static int backgroundIndex = 1;
    /**
     * Size used for every tiled backdrop: the full screen width, and the screen height less 120dp.
     */
    public int canvasHeight, screenwidth;

    /**
     * Passed as the first argument of BitmapUtils.maskBitmap when the result is saved.
     */
    public Bitmap mybitmap;
    public LottieAnimationView progressBar;
    /**
     * Holds the saved result; on save it is also copied into the static field of the caller chosen
     * by openFrom.
     */
    public static Bitmap finalBitmap;
    /**
     * Static, so onDestroy drops this reference by hand.
     */
    public static Bitmap myCacheBitmap;
    public ImageView imageViewBackgroundCover;
    public static BitmapShader bgShader;
    public boolean isImportInProgress = false;
    /**
     * Read from the launching intent's "openFrom" extra; on save it picks which activity's static
     * field receives the result.
     */
    public String openFrom;

    public TabLayout tabLayout;

    public AdView adView;

    /**
     * Target size of the saved result; the cropped canvas output is scaled back to exactly these
     * dimensions.
     */
    public static int intBitmapWidth, intBitmapHeight;

    /**
     * Chooses the first backdrop, tbg3 when true and tbg2 when false; onCreate sets it false, so
     * tbg2 is shown, matching backgroundIndex 1.
     */
    public boolean useFirstBackground = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // up the dark or light style.
        SharedPreferences sharedPref = getSharedPreferences("push", MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = sharedPref.getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);

        applyDialogAnimation();
        setContentView(R.layout.activity_eraser_bg);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFBAnalytics = FirebaseAnalytics.getInstance(this);
        // The event name is built from the page name with spaces turned into underscores, so
        // "Erase Background" is logged as "SCREEN_VIEW_Erase_Background".
        Bundle bundle = AnalyticsHelpers.createBundle(FirebaseAnalytics.Param.ITEM_NAME,
                "Erase Background");
        String pageName = "Erase Background";
        String name = "SCREEN_VIEW_" + pageName.replace(" ", "_");
        mFBAnalytics.logEvent(name, bundle);
        mFBAnalytics.a();

        // Replaces the default uncaught exception handler for every thread in the process, not
        // only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        openFrom = getIntent().getStringExtra("openFrom");

        adView = findViewById(R.id.adView);
        // The banner is loaded only while PrefsHelper.getState() is false; otherwise the ad view
        // is removed from layout.
        if (!PrefsHelper.getState()) {
            AdManager.loadBannerAd(EraserBgActivity.this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_up);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale_anim);

        RelativeLayout relativeLayoutSeekBar = findViewById(R.id.relativeLayoutSeekBar);
        progressBar = findViewById(R.id.lottie_animation_view);
        mainLayout = findViewById(R.id.main_rel);
        linearLayoutAuto = findViewById(R.id.linearLayoutAuto);
        linearLayoutEraser = findViewById(R.id.linearLayoutEraser);
        layLassoCut = findViewById(R.id.lay_lasso_cut);
        imageViewCutInSide = findViewById(R.id.imageViewCutInSide);
        imageViewCutOutSide = findViewById(R.id.imageViewCutOutSide);
        imageViewUndo = findViewById(R.id.imageViewUndo);
        imageViewRedo = findViewById(R.id.imageViewRedo);
        imageViewClose = findViewById(R.id.imageViewClose);
        imageViewSave = findViewById(R.id.imageViewSave);
        imageViewBackgroundCover = findViewById(R.id.imageViewBackgroundCover);

        imageViewClose.setOnClickListener(this);
        imageViewUndo.setOnClickListener(this);
        imageViewRedo.setOnClickListener(this);
        // Undo and redo start disabled; onClick reports counts to the EraserUndoRedoListener after
        // each step.
        imageViewUndo.setEnabled(false);
        imageViewRedo.setEnabled(false);
        imageViewSave.setOnClickListener(this);
        imageViewCutInSide.setOnClickListener(this);
        imageViewCutOutSide.setOnClickListener(this);

        seekBarBrushOffset = findViewById(R.id.seekBarBrushOffset);
        seekBarOffset = findViewById(R.id.seekBarOffset);
        seekBarExtractOffset = findViewById(R.id.seekBarExtractOffset);

        // In the light theme the undo and redo icons are swapped for their dark variants.
        if (!ThemeSettings.darkModeEnabled) {
            imageViewRedo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_redo_dark_active, getTheme()));
            imageViewUndo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_undo_dark_active, getTheme()));
        }
        seekBarBrushOffset.setOnSeekBarChangeListener(new EraserBrushSeekListener(this));
        // The auto and lasso offset bars each get their own EraserOffsetSeekListener instance of
        // the same type.
        seekBarOffset.setOnSeekBarChangeListener(new EraserOffsetSeekListener(this));
        seekBarExtractOffset.setOnSeekBarChangeListener(new EraserOffsetSeekListener(this));

        seekBarSize = findViewById(R.id.seekBarSize);
        seekBarSize.setOnSeekBarChangeListener(new EraserRadiusSeekListener(this));
        seekBarThreshold = findViewById(R.id.seekBarThreshold);
        seekBarThreshold.setOnSeekBarChangeListener(new EraserThresholdSeekListener(this));

        // To set Background
        useFirstBackground = false;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenHeight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

        // Calculate the height for the canvas, leaving room for the bottom controls
        canvasHeight = screenHeight - BitmapUtils.dpToPx(EraserBgActivity.this, 120f);
        backgroundIndex = 1;

        // After a 1000 ms delay on the main thread, this shows the backdrop, then opens a
        // non-cancelable progress dialog and starts EraserBgResizeTask on a new thread with that
        // dialog. The dismiss listener is attached after the thread starts.
        mainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (useFirstBackground) {
                    imageViewBackgroundCover.setImageBitmap(BitmapUtils.createTiledBitmap(EraserBgActivity.this,
                            R.drawable.tbg3, screenwidth, canvasHeight));
                } else {
                    imageViewBackgroundCover.setImageBitmap(BitmapUtils.createTiledBitmap(EraserBgActivity.this,
                            R.drawable.tbg2, screenwidth, canvasHeight));
                }
                try {
                    isImportInProgress = false;
                    // The dialog is indeterminate with an empty title; setCancelable(false) stops
                    // the back key from closing it while the import runs.
                    ProgressDialog dialog = ProgressDialog.show(EraserBgActivity.this, "", getResources().getString(R.string.importing_image), true);
                    dialog.setCancelable(false);
                    new Thread(new EraserBgResizeTask(EraserBgActivity.this, dialog)).start();
                    dialog.setOnDismissListener(new EraserBgDismissListener(EraserBgActivity.this));
                } catch (Exception e) {
                }
            }
        }, 1000);

        // Five tabs are added in order: eraser, auto, lasso, restore and zoom. onTabSelected maps
        // positions 0 to 4 to cview modes 1, 2, 3, 4 and 0.
        tabLayout = findViewById(R.id.tabLayout);
        TabLayout.Tab firstTab = tabLayout.newTab();
        firstTab.setText(getResources().getString(R.string.eraser));
        tabLayout.addTab(firstTab);

        TabLayout.Tab secondTab = tabLayout.newTab();
        secondTab.setText(getResources().getString(R.string.auto));
        tabLayout.addTab(secondTab);

        TabLayout.Tab thirdTab = tabLayout.newTab();
        thirdTab.setText(getResources().getString(R.string.lasso));
        tabLayout.addTab(thirdTab);

        TabLayout.Tab fourthTab = tabLayout.newTab();
        fourthTab.setText(getResources().getString(R.string.restore));
        tabLayout.addTab(fourthTab);

        TabLayout.Tab fifthTab = tabLayout.newTab();
        fifthTab.setText(getResources().getString(R.string.zoom));
        tabLayout.addTab(fifthTab);

        // Icons are set by position, so these lines must follow the addTab calls; getTabAt returns
        // null for a position that has no tab yet.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_eraser);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_auto);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_lasso);
        tabLayout.getTabAt(3).setIcon(R.drawable.ic_rotate_left);
        tabLayout.getTabAt(4).setIcon(R.drawable.ic_round_zoom_in);

        // The first tab added becomes selected, but the selection listener is registered later and
        // never sees it, so its icon is tinted here.
        tabLayout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.mainColor), PorterDuff.Mode.SRC_IN);

        // Cycles through the checkered background patterns
        findViewById(R.id.imageViewBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click moves one step around a ring: 1 to 2 shows tbg1, 2 to 3 tbg, 3 to 4
                // tbg3, 4 to 5 tbg4, 5 to 6 tbg5, and 6 back to 1 shows tbg2. Each step clears the
                // old image before setting the new tiled bitmap and passes the same drawable to
                // applyCircleMask. A value outside 1 to 6 matches no branch, and clicks then
                // change nothing.
                if (backgroundIndex == 1) {
                    backgroundIndex = 2;
                    imageViewBackgroundCover.setImageBitmap(null);
                    imageViewBackgroundCover.setImageBitmap(BitmapUtils.createTiledBitmap(EraserBgActivity.this,
                            R.drawable.tbg1, screenwidth, canvasHeight));
                    BitmapUtils.applyCircleMask(EraserBgActivity.this, R.drawable.tbg1);
                } else if (backgroundIndex == 2) {
                    backgroundIndex = 3;
                    imageViewBackgroundCover.setImageBitmap(null);
                    imageViewBackgroundCover.setImageBitmap(BitmapUtils.createTiledBitmap(EraserBgActivity.this,
                            R.drawable.tbg, screenwidth, canvasHeight));
                    BitmapUtils.applyCircleMask(EraserBgActivity.this, R.drawable.tbg);
                } else if (backgroundIndex == 3) {
                    backgroundIndex = 4;
                    imageViewBackgroundCover.setImageBitmap(null);
                    imageViewBackgroundCover.setImageBitmap(BitmapUtils.createTiledBitmap(EraserBgActivity.this,
                            R.drawable.tbg3, screenwidth, canvasHeight));
                    BitmapUtils.applyCircleMask(EraserBgActivity.this, R.drawable.tbg3);
                } else if (backgroundIndex == 4) {
                    backgroundIndex = 5;
                    imageViewBackgroundCover.setImageBitmap(null);
                    imageViewBackgroundCover.setImageBitmap(BitmapUtils.createTiledBitmap(EraserBgActivity.this,
                            R.drawable.tbg4, screenwidth, canvasHeight));
                    BitmapUtils.applyCircleMask(EraserBgActivity.this, R.drawable.tbg4);
                } else if (backgroundIndex == 5) {
                    backgroundIndex = 6;
                    imageViewBackgroundCover.setImageBitmap(null);
                    imageViewBackgroundCover.setImageBitmap(BitmapUtils.createTiledBitmap(EraserBgActivity.this,
                            R.drawable.tbg5, screenwidth, canvasHeight));
                    BitmapUtils.applyCircleMask(EraserBgActivity.this, R.drawable.tbg5);
                } else if (backgroundIndex == 6) {
                    backgroundIndex = 1;
                    imageViewBackgroundCover.setImageBitmap(null);
                    imageViewBackgroundCover.setImageBitmap(BitmapUtils.createTiledBitmap(EraserBgActivity.this,
                            R.drawable.tbg2, screenwidth, canvasHeight));
                    BitmapUtils.applyCircleMask(EraserBgActivity.this, R.drawable.tbg2);
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected icon takes the main color; onTabUnselected puts back the theme icon
                // color.
                tab.getIcon().setColorFilter(getResources().getColor(R.color.mainColor), PorterDuff.Mode.SRC_IN);
                if (cview != null) {
                    // Tab position selects the eraser mode and the matching control panel
                    switch (tab.getPosition()) {
                        case 0:
                            cview.setTouchEnabled(true);
                            mainLayout.setOnTouchListener(null);
                            cview.setMODE(1);
                            cview.invalidate();
                            seekBarBrushOffset.setProgress(cview.getOffset() + 150);
                            linearLayoutEraser.setVisibility(View.VISIBLE);
                            linearLayoutAuto.setVisibility(View.GONE);
                            layLassoCut.setVisibility(View.GONE);
                            break;
                        case 1:
                            cview.setTouchEnabled(true);
                            mainLayout.setOnTouchListener(null);
                            cview.setMODE(2);
                            cview.invalidate();
                            seekBarOffset.setProgress(cview.getOffset() + 150);
                            linearLayoutEraser.setVisibility(View.GONE);
                            linearLayoutAuto.setVisibility(View.VISIBLE);
                            layLassoCut.setVisibility(View.GONE);
                            break;
                        case 2:
                            cview.setTouchEnabled(true);
                            mainLayout.setOnTouchListener(null);
                            cview.setMODE(3);
                            cview.invalidate();
                            seekBarExtractOffset.setProgress(cview.getOffset() + 150);
                            linearLayoutEraser.setVisibility(View.GONE);
                            linearLayoutAuto.setVisibility(View.GONE);
                            layLassoCut.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            cview.setTouchEnabled(true);
                            mainLayout.setOnTouchListener(null);
                            cview.setMODE(4);
                            cview.invalidate();
                            seekBarBrushOffset.setProgress(cview.getOffset() + 150);
                            linearLayoutEraser.setVisibility(View.VISIBLE);
                            linearLayoutAuto.setVisibility(View.GONE);
                            layLassoCut.setVisibility(View.GONE);

                            break;
                        // Zoom turns off drawing on cview and hands touches on mainLayout to
                        // DefaultTouchListener. Every other tab clears that listener to null so
                        // pan or zoom gestures stop.
                        case 4:
                            cview.setTouchEnabled(false);
                            mainLayout.setOnTouchListener(new DefaultTouchListener());
                            cview.setMODE(0);
                            cview.invalidate();
                            linearLayoutEraser.setVisibility(View.GONE);
                            linearLayoutAuto.setVisibility(View.GONE);
                            layLassoCut.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The unselected icon color depends on the theme, iconColor in dark mode and
                // iconColorLight otherwise.
                if (ThemeSettings.darkModeEnabled) {
                    tab.getIcon().setColorFilter(getResources().getColor(R.color.iconColor), PorterDuff.Mode.SRC_IN);
                } else {
                    tab.getIcon().setColorFilter(getResources().getColor(R.color.iconColorLight), PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Applied to the activity after setup; attachBaseContext uses the returned context to wrap
        // the base context.
        LocaleManager.applySavedLocale(this);
    }

    @Override
    public void onClick(View v) {
        // Until cview exists, only the close button works; every other button shows the import
        // warning toast.
        if (cview != null) {
            switch (v.getId()) {
                case R.id.imageViewUndo:
                    // The progress indicator appears at once. The worker thread only posts the
                    // undo work to the UI thread and then sleeps 500 ms, so the undo itself runs
                    // on the main thread.
                    progressBar.setVisibility(View.VISIBLE);
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        cview.isDrawing = false;
                                        // baseBitmap is restored first and undoOPerations is
                                        // called after currentIndex moves back. With currentIndex
                                        // 2, it becomes 1, the undo count reported is 2 and the
                                        // redo count is historyActions.size() minus 2.
                                        cview.setImageBitmap(cview.baseBitmap);
                                        Log.i("testings", "Performing UNDO Curindx " + cview.currentIndex + "  " + cview.historyIndexes.size());
                                        // At currentIndex -1 nothing is undone and only the
                                        // progress indicator is hidden.
                                        if (cview.currentIndex >= 0) {
                                            cview.currentIndex -= 1;
                                            cview.undoOPerations();
                                            Log.i("testings", " Curindx " + cview.currentIndex + "  " + cview.historyIndexes.size());
                                            if (cview.undoRedoListener != null) {
                                                ((EraserUndoRedoListener) cview.undoRedoListener).onUndoChanged(cview.currentIndex + 1, true);
                                                ((EraserUndoRedoListener) cview.undoRedoListener).onRedoChanged(cview.historyActions.size() - (cview.currentIndex + 1), true);
                                            }
                                            // Reaching -1 reports an undo count of 0 with the
                                            // enabled flag false.
                                            if (cview.currentIndex < 0) {
                                                if (cview.undoRedoListener != null) {
                                                    ((EraserUndoRedoListener) cview.undoRedoListener).onUndoChanged(cview.currentIndex + 1, false);
                                                }
                                            }
                                        }
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });

                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    t.start();
                    break;
                case R.id.imageViewRedo:
                    progressBar.setVisibility(View.VISIBLE);
                    Thread t2 = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        cview.isDrawing = false;

                                        Log.i("testings", ((cview.currentIndex + 1) >= cview.historyIndexes.size()) + " Curindx " + cview.currentIndex + " " + cview.historyIndexes.size());
                                        // Redo runs only while a later entry exists in
                                        // historyIndexes; unlike undo, baseBitmap is reset only
                                        // inside this check. With currentIndex 1 and three
                                        // entries, it becomes 2, and since 3 is not below 3 the
                                        // redo count historyActions.size() minus 3 is reported
                                        // with false.
                                        if ((cview.currentIndex + 1) < cview.historyIndexes.size()) {
                                            cview.setImageBitmap(cview.baseBitmap);
                                            cview.currentIndex += 1;
                                            cview.undoOPerations();
                                            if (cview.undoRedoListener != null) {
                                                ((EraserUndoRedoListener) cview.undoRedoListener).onUndoChanged(cview.currentIndex + 1, true);
                                                ((EraserUndoRedoListener) cview.undoRedoListener).onRedoChanged(cview.historyActions.size() - (cview.currentIndex + 1), true);
                                            }

                                            if ((cview.currentIndex + 1) >= cview.historyIndexes.size()) {
                                                if (cview.undoRedoListener != null) {
                                                    ((EraserUndoRedoListener) cview.undoRedoListener).onRedoChanged(cview.historyActions.size() - (cview.currentIndex + 1), false);
                                                }
                                            }
                                        }
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });

                                // This sleep runs after the UI work is posted and only delays the
                                // end of the worker thread.
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    t2.start();
                    break;
                case R.id.imageViewCutInSide:
                    // The inside and outside buttons differ only in the flag passed to
                    // applyLassoCut, true for inside and false for outside. Both clear any running
                    // animation on the two buttons.
                    cview.applyLassoCut(true);
                    imageViewCutInSide.clearAnimation();
                    imageViewCutOutSide.clearAnimation();
                    break;
                case R.id.imageViewCutOutSide:
                    cview.applyLassoCut(false);
                    imageViewCutInSide.clearAnimation();
                    imageViewCutOutSide.clearAnimation();
                    break;
                case R.id.imageViewClose:
                    onBackPressed();
                    break;
                case R.id.imageViewSave:
                    // If the canvas returns null, the activity finishes with no result set, so the
                    // caller receives RESULT_CANCELED.
                    finalBitmap = cview.getFinalBitmap();

                    if (finalBitmap != null) {
                        try {
                            // Crop the padding off the result and restore the original size
                            int paddingPx = BitmapUtils.dpToPx(EraserBgActivity.this, 42f);

                            finalBitmap = BitmapUtils.fitToRatio(finalBitmap, intBitmapWidth + 2 * paddingPx, intBitmapHeight + 2 * paddingPx);
                            finalBitmap = Bitmap.createBitmap(finalBitmap, paddingPx, paddingPx,
                                    finalBitmap.getWidth() - 2 * paddingPx, finalBitmap.getHeight() - 2 * paddingPx);
                            finalBitmap = Bitmap.createScaledBitmap(finalBitmap, intBitmapWidth, intBitmapHeight, true);
                            finalBitmap = BitmapUtils.maskBitmap(mybitmap, finalBitmap);

                            // The result goes to the static field of the activity named by
                            // openFrom, compared ignoring case. An unmatched value still sets
                            // RESULT_OK and finishes, leaving the bitmap only in finalBitmap.
                            if (openFrom.equalsIgnoreCase("openFromRemoveBg")) {
                                RemoveBgActivity.eraserBitmap = finalBitmap;
                            } else if (openFrom.equalsIgnoreCase("openFromDrip")) {
                                DripActivity.eraserBitmap = finalBitmap;
                            } else if (openFrom.equalsIgnoreCase("openFromNeon")) {
                                NeonActivity.resultBitmap = finalBitmap;
                            } else if (openFrom.equalsIgnoreCase("openFromArt")) {
                                PortraitActivity.resultBitmap = finalBitmap;
                            } else if (openFrom.equalsIgnoreCase("openFromMotion")) {
                                MotionActivity.eraserResult = finalBitmap;
                            } else if (openFrom.equalsIgnoreCase("openFromBgEraser")) {
                                CutOutActivity.eraserResultBitmap = finalBitmap;
                            }

                            setResult(RESULT_OK);
                            finish(); // Close the activity
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    } else {
                        finish(); // Close the activity
                    }
                    break;
            }
        } else {
            if (v.getId() != R.id.imageViewClose) {
                Toast.makeText(EraserBgActivity.this, getResources().getString(R.string.import_img_warning), Toast.LENGTH_SHORT).show();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Request code 13337 returning RESULT_OK hides the banner ad; other codes and results
            // are ignored.
            case 13337: {
                if (resultCode == RESULT_OK) {
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static cache reference so the bitmap is not held after this screen is
        // destroyed.
        if (myCacheBitmap != null) {
            myCacheBitmap = null;
        }
        try {
            // The canvas loading dialog is dismissed only when the activity is destroyed without
            // finishing. A null cview throws a NullPointerException, which is caught here so
            // super.onDestroy still runs.
            if (!this.isFinishing()) {
                if (cview.loadingDialog != null && cview.loadingDialog.isShowing()) {
                    cview.loadingDialog.dismiss();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale so this activity's resources resolve in
        // that language from the start.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    /**
     * Can be called from any thread; ImageViewUpdater receives the view, drawable id and
     * visibility and runs on the UI thread.
     */
    public void postViewUpdate(ImageView view, int drawableId, boolean isVisible) {
        runOnUiThread(new ImageViewUpdater(view, drawableId, isVisible));
    }
}
