/*
 * Hosts a photo screen that sends sourceBitmap to a body-segmentation analyzer, then layers a drip
 * style image, a background image or a solid color around the subject and saves the composed view.
 * Two ResourceAdapter4 lists share onBgSelected, which reads editMode to decide whether a position
 * picks a .webp drip style or a .png background. Each picked file goes through
 * BitmapUtils.loadAssetBitmap, or through AssetDownloadTask when that returns null. Other screens
 * hand bitmaps back through the static fields and onActivityResult: the eraser screen through
 * eraserBitmap, the gallery through a url extra. The smooth seek bar runs applyEdgeSmoothing on a
 * worker thread and swaps the result into mainImage on the UI thread, and SaveImageTask renders
 * frameLayoutBackground into BitmapHolder before finishing.
 */
package com.caltetix.photo.editor.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.ColorSelectAdapter;
import app.editor.adapter.ResourceAdapter4;
import app.dialog.PrefsHelper;
import core.CrashHandler;
import theme.ThemeSettings;
import asset.download.AssetDownloadTask;
import app.inapp.AnalyticsHelpers;
import app.inapp.RecyclerUtils;
import holder.BitmapHolder;
import imaging.ImageDecoder;
import imaging.StickerSources;
import tools.ToolType;
import touch.ImageTouchListener;
import app.callbacks.OnBgSelectListener;
import transform.ImageTransformer;
import app.listeners.DripBgrSeekListener;
import app.listeners.DripCallback;
import app.listeners.DripColorListener;
import app.listeners.DripFailureListener;
import app.listeners.DripPngCallback;
import app.listeners.DripRgbSeekListener;
import app.listeners.PermissionResultActivity;
import app.listeners.SegmentationListener;
import ads.AdManager;
import ads.BitmapUtils;
import ads.LoadingDialog;
import ads.LocaleManager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.util.ArrayList;

public class DripActivity extends PermissionResultActivity implements ColorSelectAdapter.ColorSelectListener, OnBgSelectListener {
    /**
     * Read by onActivityResult for request code 1024; when non-null it becomes the new
     * originalBitmap and is shown in mainImage.
     */
    public static Bitmap eraserBitmap;
    /**
     * Static working image: runHumanSegmentation reads it, while applyEdgeSmoothing and the
     * progress-0 seek bar path overwrite it with whatever mainImage then shows.
     */
    public static Bitmap sourceBitmap;
    public ImageView bgImage;
    public TextView bgLabel;
    public ImageView bgToolIcon;
    public LinearLayoutManager bgLayoutManager;
    public ResourceAdapter4 bgAdapter;
    public RecyclerView bgList;
    public ArrayList<String> bgNames = new ArrayList<>();
    public AdView adView;
    /**
     * True while the background list is in any non-idle scroll state; it gates the tab listener
     * and the scroll listener in onCreate.
     */
    public boolean isScrolling = false;
    public LinearLayout llFlip;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public RecyclerView colorList;
    public TextView colorLabel;
    public ImageView colorPreview;
    public ImageView colorToolIcon;
    public ImageView mainImage;
    public ResourceAdapter4 styleAdapter;
    public ImageView styleImage;
    public ImageTouchListener styleTouchListener;
    public RecyclerView styleList;
    public TextView styleLabel;
    public ImageView styleToolIcon;
    /**
     * Last choice in DRIP mode: 0 for the eraser entry, 1 for none, larger values for a style
     * position. onActivityResult reads it after erasing to decide whether the flip control comes
     * back.
     */
    public int selectedStyleIndex;
    public SeekBar smoothSeekBar;

    /**
     * Unsmoothed reference image. The smoothing seek bar always derives from it, so moving the
     * thumb back and forth never blurs an already blurred result. An eraser result replaces it.
     */
    public Bitmap originalBitmap;
    public LoadingDialog loadingDialog;

    /**
     * Read from the launching intent; when true, SaveImageTask also starts PhotoEditorActivity
     * before finishing.
     */
    public boolean serviceStatus;
    public TabLayout bgTabs;
    /**
     * Decides how onBgSelected reads its position. The style tool sets DRIP and the background
     * tool sets BG_CHANGE; the color tool leaves it unchanged.
     */
    public ToolType editMode = ToolType.DRIP;
    public ImageTouchListener bgTouchListener;

    public ArrayList<String> styleNames = new ArrayList<>();

    /**
     * Adapter position where each background tab's range begins, in the same order as the tabs
     * built in onCreate. findTabIndex, the tab listener and the scroll listener all index into it;
     * the last start is 64.
     */
    public int[] tabStartPositions = {0, 9, 13, 16, 21, 28, 37, 47, 57, 64};
    /**
     * Static so the posted runnables in onCreate can pass the activity in. Does nothing when
     * sourceBitmap is null. Otherwise it analyzes a copy sized through BitmapUtils.scaleToFit with
     * 1024 by 1024 limits.
     */
    public static void runHumanSegmentation(DripActivity dripActivity) {

        Bitmap bitmapOrg = sourceBitmap;
        if (bitmapOrg != null) {
            bitmapOrg = BitmapUtils.scaleToFit(bitmapOrg, 1024, 1024);

            Bitmap bitmapSeg = bitmapOrg;

            MLImageSegmentationSetting setting;
            setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                    .create();
            // Any earlier analyzer goes to stopAnalyzer before the field is overwritten, because
            // onCreate can start this method twice and the field holds the only reference.
            stopAnalyzer(dripActivity.segmentationAnalyzer);
            dripActivity.segmentationAnalyzer = MLAnalyzerFactory.getInstance()
                    .getImageSegmentationAnalyzer(setting);

            if (bitmapSeg != null) {
                MLFrame frame = new MLFrame.Creator().setBitmap(bitmapSeg).create();

                // Analysis is asynchronous. SegmentationListener receives a successful result and
                // DripFailureListener a failure; both get the activity, not the frame.
                dripActivity.segmentationAnalyzer.asyncAnalyseFrame(frame)
                        .addOnSuccessListener(new SegmentationListener(dripActivity))
                        .addOnFailureListener(new DripFailureListener(dripActivity));

            } else {
                Toast.makeText(dripActivity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared click callback for both ResourceAdapter4 lists. In DRIP mode, pos 0 opens the eraser,
     * 1 clears the style, and larger values name a .webp under drip/ taken from
     * styleAdapter.items. BG_CHANGE mode does the same with bgAdapter.items and .png files.
     */
    @Override
    public final void onBgSelected(int pos) {

        if (editMode == ToolType.DRIP) {
            // While PrefsHelper.getState() is false, positions listed in PrefsHelper.idsE go to
            // BillingActivity with request code 13337 instead of being applied; onActivityResult
            // hides the banner when that returns RESULT_OK.
            if (!PrefsHelper.getState() && (PrefsHelper.idsE.contains(pos))) {
                BitmapUtils.loadAssetBitmap(DripActivity.this, "drip/" + styleAdapter.items.get(pos) + ".webp");
                startActivityForResult(new Intent(DripActivity.this, BillingActivity.class), 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            } else {

                ImageTouchListener.reset(styleImage);
                ImageTouchListener.reset(mainImage);
                ImageTouchListener.reset(bgImage);

                if (pos == 1) {
                    selectedStyleIndex = 1;
                    findViewById(R.id.llFlip).setVisibility(View.GONE);
                    styleImage.setImageResource(0);
                } else if (pos == 0) {
                    selectedStyleIndex = 0;
                    findViewById(R.id.llFlip).setVisibility(View.GONE);
                    // EraserBgActivity takes its input through its static myCacheBitmap. The
                    // result is read from eraserBitmap in onActivityResult under request code
                    // 1024.
                    EraserBgActivity.myCacheBitmap = originalBitmap;

                    Intent intent = new Intent(DripActivity.this, EraserBgActivity.class);
                    intent.putExtra("openFrom", "openFromDrip");
                    startActivityForResult(intent, 1024);
                } else {
                    selectedStyleIndex = pos;
                    findViewById(R.id.llFlip).setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapUtils.loadAssetBitmap(DripActivity.this, "drip/" + styleAdapter.items.get(pos) + ".webp");
                    // When loadAssetBitmap returns null, the loading dialog is shown and
                    // AssetDownloadTask fetches the file into the drip folder. DripCallback
                    // receives pos so it can finish this same selection.
                    if (bitmap == null) {
                        loadingDialog.show();
                        new AssetDownloadTask(getApplicationContext(), "drip", styleAdapter.items.get(pos) + ".webp", new DripCallback(DripActivity.this, pos))
                                .execute("https://cdn.example/assets/drip/" + styleAdapter.items.get(pos) + ".webp");

                    } else {
                        styleImage.setImageBitmap(bitmap);
                        styleAdapter.t(pos, true);
                        styleAdapter.notifyDataSetChanged();

                        // Positions are shifted down by one before the lookup. Example: pos 5
                        // gives findTabIndex(4), which returns 0 because 0 <= 4 < 9; that index is
                        // passed to bgTabs.n.
                        int tabIndex = findTabIndex(pos -1,tabStartPositions);


                        bgTabs.n(tabIndex, 0, true, true);
                    }
                }

                // Reattached after every DRIP selection, including the none and eraser cases, so
                // the style layer always keeps styleTouchListener.
                styleImage.setOnTouchListener(styleTouchListener);
            }
        } else if (editMode == ToolType.BG_CHANGE) {
            // Same gating as the DRIP branch, but with PrefsHelper.idsD for background positions.
            if (!PrefsHelper.getState() && (PrefsHelper.idsD.contains(pos))) {
                BitmapUtils.loadAssetBitmap(DripActivity.this, "drip/" + bgAdapter.items.get(pos) + ".png");
                startActivityForResult(new Intent(DripActivity.this, BillingActivity.class), 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            } else {
                ImageTouchListener.reset(styleImage);
                ImageTouchListener.reset(mainImage);
                ImageTouchListener.reset(bgImage);
                // pos 0 opens GalleryActivity with request code 20, whose result reaches the last
                // branch of onActivityResult as a url extra. pos 1 clears bgImage.
                if (pos == 0 || pos == 1) {
                    if (pos != 1) {
                        Intent intent2 = new Intent(this, GalleryActivity.class);
                        intent2.putExtra("tool", "activity_result");
                        startActivityForResult(intent2, 20);
                    } else {
                        bgImage.setImageResource(0);
                    }
                } else {
                    Bitmap bitmap = BitmapUtils.loadAssetBitmap(DripActivity.this, "drip/" + bgAdapter.items.get(pos) + ".png");
                    if (bitmap == null) {
                        loadingDialog.show();
                        new AssetDownloadTask(getApplicationContext(), "drip", bgAdapter.items.get(pos) + ".png", new DripPngCallback(DripActivity.this, pos))
                                .execute("https://cdn.example/assets/drip/" + bgAdapter.items.get(pos) + ".png");

                    } else {
                        bgImage.setImageBitmap(bitmap);

                        bgAdapter.t(pos, true);
                        bgAdapter.notifyDataSetChanged();

                        // Example: pos 30 gives findTabIndex(29), which returns 5 because 28 <= 29
                        // < 37.
                        int tabIndex = findTabIndex(pos -1,tabStartPositions);


                        bgTabs.n(tabIndex, 0, true, true);
                    }
                }
                // bgTouchListener is attached to bgImage only here, so the background image does
                // not respond to touch until a background has been chosen once.
                bgImage.setOnTouchListener(bgTouchListener);

            }

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {

                if(adView!=null)
                    adView.setVisibility(View.GONE);

            }
        } else if (resultCode == RESULT_OK && requestCode == 1024){
            if(eraserBitmap!=null) {
                originalBitmap = eraserBitmap;
                mainImage.setImageBitmap(eraserBitmap);
                if(bgAdapter!=null){
                    // Only a real drip style, index above 1, brings back the flip control after
                    // erasing. bgAdapter stays null until the background tool has been opened,
                    // which the surrounding null check covers.
                    if(selectedStyleIndex>1) {
                        bgAdapter.selectedPosition = selectedStyleIndex;
                        bgAdapter.notifyDataSetChanged();
                        Log.e("selectPos", String.valueOf(selectedStyleIndex));
                        llFlip.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (resultCode == RESULT_OK) {
            // A null data intent throws inside the try and ends in the went_wrong toast rather
            // than a crash.
            try {
                String str = data.getStringExtra("url");

                Bitmap bitmap = ImageDecoder.decode(StickerSources.of(3), str, false);
                bgImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(DripActivity.this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Theme choice comes from the "fotomelon" preferences, key "dark", falling back to
        // AdManager.defaultDarkMode. setTheme has to run before super.onCreate and setContentView
        // so that the layout inflates with it.
        ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon",Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);

        if(ThemeSettings.darkModeEnabled){
            setTheme(R.style.ThemeApp);
        }else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_drip);
        loadingDialog = new LoadingDialog(this);


        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = AnalyticsHelpers.createBundle(FirebaseAnalytics.Param.ITEM_NAME, "Drip");
        // With no spaces in "Drip", the event name is SCREEN_VIEW_Drip.
        firebaseAnalytics.logEvent("SCREEN_VIEW_" + "Drip".replace(" ", "_"), bundle);
        firebaseAnalytics.a();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(DripActivity.this));

        getIntent().getStringExtra("openFrom");
        // getExtras() must be non-null here, so the launching intent has to carry extras or this
        // line throws. The key is spelled exactly as shown and has to match the sender.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");

        adView = findViewById(R.id.adView);
        AdManager.loadBannerAd(DripActivity.this, adView, "edit");

        llFlip = findViewById(R.id.llFlip);
        styleImage = findViewById(R.id.ivStyle);
        mainImage = findViewById(R.id.ivImage);

        bgImage = findViewById(R.id.ivBg);
        lottie_animation_view = findViewById(R.id.lottie_animation_view);

        frameLayoutBackground = findViewById(R.id.frameLayoutBackground);

        bgLabel = findViewById(R.id.tvBg);
        styleLabel = findViewById(R.id.tvStyle);
        colorLabel = findViewById(R.id.tvColor);

        colorPreview = findViewById(R.id.vColor);
        colorToolIcon = findViewById(R.id.ivColor);
        bgToolIcon = findViewById(R.id.ivBgTool);
        styleToolIcon = findViewById(R.id.ivStyleTool);

        // Separate listener instances for the main, style and background images. mainImage and
        // styleImage get theirs now; bgImage gets its listener only from onBgSelected.
        imageTouchListener = new ImageTouchListener(this, true);
        styleTouchListener = new ImageTouchListener(this, true);
        bgTouchListener = new ImageTouchListener(this, true);

        styleImage.setOnTouchListener(styleTouchListener);
        mainImage.setOnTouchListener(imageTouchListener);

        smoothSeekBar = findViewById(R.id.sbSmooth);
        // If the layout starts the seek bar above 0, smoothing runs once at launch on
        // sourceBitmap.
        int currentProgress = smoothSeekBar.getProgress();

        if (currentProgress > 0) {
            applyEdgeSmoothing(sourceBitmap, currentProgress);
        }

        smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 shows the unsmoothed original
                if (progress == 0) {
                    sourceBitmap = originalBitmap;
                    mainImage.setImageBitmap(sourceBitmap);
                } else {
                    // Any other progress value becomes the blur radius, always applied to
                    // originalBitmap. Example: progress 10 blurs and offsets the masks by 10
                    // pixels.
                    applyEdgeSmoothing(originalBitmap, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });



        // Second segmentation attempt, run one second later through mainImage's queue on the UI
        // thread. It runs only while segmentationPending is still true, and clearing the flag
        // first limits this path to a single run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mainImage.post(new Runnable() {
                    @Override
                    public void run() {
                        if(segmentationPending) {
                            segmentationPending = false;
                            runHumanSegmentation(DripActivity.this);
                        }
                    }
                });
            }
        }, 1000);
        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The empty array is enough because SaveImageTask ignores its parameters; the
                // capture happens in onPreExecute.
                new SaveImageTask().execute(new String[0]);

            }
        });

        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        // Order defines the DRIP positions used by onBgSelected: eraser at 0, none at 1, then
        // drip_1 to drip_20 at 2 to 21, 22 entries in all.
        styleNames.add("eraser");
        styleNames.add("none");
        for (int i = 1; i <= 20; i++) {
            styleNames.add("drip_" + i);
        }

        // Background positions: picker at 0, none at 1, then bg_1 to bg_64 at 2 to 65. That is 66
        // entries, so the scroll listener's last index, bgNames.size() - 1, is 65.
        bgNames.add("picker");
        bgNames.add("none");
        for (int i = 1; i <= 64; i++) {
            bgNames.add("bg_" + i);
        }


        styleList = findViewById(R.id.recyclerViewStyle);
        styleList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        bgList = findViewById(R.id.rvBg);
        bgLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bgList.setLayoutManager(bgLayoutManager);
        bgList.setHasFixedSize(true);

        colorList = findViewById(R.id.recyclerViewColor);
        RecyclerUtils.setupRecycler(0,this.colorList);

        this.colorList.setAdapter(new ColorSelectAdapter(this,this));


        // Runs segmentation as soon as the view queue reaches it, regardless of
        // segmentationPending.
        mainImage.post(new Runnable() {
            public void run() {
                runHumanSegmentation(DripActivity.this);
            }
        });




        llFlip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageTransformer.flip(styleImage, 2);
            }
        });


        // Style tool: highlights the style icon and label with mainColor, dims the other two with
        // iconColor in dark mode or iconColorLight otherwise, switches to DRIP mode and hides the
        // color panel.
        findViewById(R.id.llStyle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showStyleList();
                editMode = ToolType.DRIP;

                if(ThemeSettings.darkModeEnabled){
                    bgToolIcon.setColorFilter(getResources().getColor(R.color.iconColor));
                    colorToolIcon.setColorFilter(getResources().getColor(R.color.iconColor));
                    styleToolIcon.setColorFilter(getResources().getColor(R.color.mainColor));

                    bgLabel.setTextColor(getResources().getColor(R.color.iconColor));
                    colorLabel.setTextColor(getResources().getColor(R.color.iconColor));
                    styleLabel.setTextColor(getResources().getColor(R.color.mainColor));
                }else {
                    bgToolIcon.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    colorToolIcon.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    styleToolIcon.setColorFilter(getResources().getColor(R.color.mainColor));

                    bgLabel.setTextColor(getResources().getColor(R.color.iconColorLight));
                    colorLabel.setTextColor(getResources().getColor(R.color.iconColorLight));
                    styleLabel.setTextColor(getResources().getColor(R.color.mainColor));
                }

                findViewById(R.id.llColor).setVisibility(View.GONE);
            }
        });


        // Background tool: builds a new bgAdapter on every tap and points it back at this
        // activity. It then shows the tabs and background list, hides the style and color lists,
        // and switches to BG_CHANGE mode.
        findViewById(R.id.llBg).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                bgAdapter = new ResourceAdapter4(DripActivity.this, false);
                bgAdapter.listener = DripActivity.this;
                bgList.setAdapter(bgAdapter);
                bgAdapter.s(bgNames);



                bgTabs.setVisibility(View.VISIBLE);
                bgList.setVisibility(View.VISIBLE);
                colorList.setVisibility(View.GONE);
                styleList.setVisibility(View.GONE);

                editMode = ToolType.BG_CHANGE;

                if(ThemeSettings.darkModeEnabled){
                    bgToolIcon.setColorFilter(getResources().getColor(R.color.mainColor));
                    colorToolIcon.setColorFilter(getResources().getColor(R.color.iconColor));
                    styleToolIcon.setColorFilter(getResources().getColor(R.color.iconColor));

                    bgLabel.setTextColor(getResources().getColor(R.color.mainColor));
                    colorLabel.setTextColor(getResources().getColor(R.color.iconColor));
                    styleLabel.setTextColor(getResources().getColor(R.color.iconColor));
                }else {
                    bgToolIcon.setColorFilter(getResources().getColor(R.color.mainColor));
                    colorToolIcon.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    styleToolIcon.setColorFilter(getResources().getColor(R.color.iconColorLight));

                    bgLabel.setTextColor(getResources().getColor(R.color.mainColor));
                    colorLabel.setTextColor(getResources().getColor(R.color.iconColorLight));
                    styleLabel.setTextColor(getResources().getColor(R.color.iconColorLight));
                }
                findViewById(R.id.llColor).setVisibility(View.GONE);
            }
        });
        // Color tool: hides every list and the tabs and shows only the llColor panel. editMode is
        // left as it was, so the next list selection keeps the previous mode.
        findViewById(R.id.lColor).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if(ThemeSettings.darkModeEnabled){
                    bgToolIcon.setColorFilter(getResources().getColor(R.color.iconColor));
                    styleToolIcon.setColorFilter(getResources().getColor(R.color.iconColor));
                    colorToolIcon.setColorFilter(getResources().getColor(R.color.mainColor));

                    bgLabel.setTextColor(getResources().getColor(R.color.iconColor));
                    styleLabel.setTextColor(getResources().getColor(R.color.iconColor));
                    colorLabel.setTextColor(getResources().getColor(R.color.mainColor));
                }else {
                    bgToolIcon.setColorFilter(getResources().getColor(R.color.iconColorLight));
                    colorToolIcon.setColorFilter(getResources().getColor(R.color.mainColor));
                    styleToolIcon.setColorFilter(getResources().getColor(R.color.iconColorLight));

                    bgLabel.setTextColor(getResources().getColor(R.color.iconColorLight));
                    colorLabel.setTextColor(getResources().getColor(R.color.mainColor));
                    styleLabel.setTextColor(getResources().getColor(R.color.iconColorLight));
                }
                bgTabs.setVisibility(View.GONE);
                bgList.setVisibility(View.GONE);
                colorList.setVisibility(View.GONE);
                styleList.setVisibility(View.GONE);

                findViewById(R.id.llColor).setVisibility(View.VISIBLE);
            }
        });

        // One-element arrays hold the current red, green and blue values so all three seek bar
        // listeners share and update them. They start at 255 each, or at 0 in dark mode, to match
        // the seek bars reset just below.
        int[] iArr2 = {255};
        int[] iArr3 = {255};
        int[] iArr4 = {255};

        if (ThemeSettings.darkModeEnabled) {
            ((SeekBar) findViewById(R.id.sb_red)).setProgress(0);
            ((SeekBar) findViewById(R.id.sb_green)).setProgress(0);
            ((SeekBar) findViewById(R.id.sb_blue)).setProgress(0);

            iArr2[0] = 0;
            iArr3[0] = 0;
            iArr4[0] = 0;
        }

        ((SeekBar) findViewById(R.id.sb_red)).setOnSeekBarChangeListener(new DripColorListener(this, iArr2, iArr3, iArr4));

        ((SeekBar) findViewById(R.id.sb_green)).setOnSeekBarChangeListener(new DripRgbSeekListener(this, iArr3, iArr2, iArr4));

        ((SeekBar) findViewById(R.id.sb_blue)).setOnSeekBarChangeListener(new DripBgrSeekListener(this, iArr4, iArr2, iArr3));


        // bgTabs is assigned only here, after the click listeners that use it; those listeners run
        // later, so the order holds.
        bgTabs = findViewById(R.id.tabBg);

        // The same three calls repeat for nine string resources. Tab order must match
        // tabStartPositions, since tab indexes are used directly as indexes into it.
        TabLayout.g tab1 = bgTabs.j();
        tab1.c(this.getResources().getString(R.string.celebrate));
        bgTabs.b(tab1);

        TabLayout.g tab2 = bgTabs.j();
        tab2.c(this.getResources().getString(R.string.cyber));
        bgTabs.b(tab2);

        TabLayout.g tab3 = bgTabs.j();
        tab3.c(this.getResources().getString(R.string.emoji));
        bgTabs.b(tab3);

        TabLayout.g tab4 = bgTabs.j();
        tab4.c(this.getResources().getString(R.string.natural));
        bgTabs.b(tab4);

        TabLayout.g tab5 = bgTabs.j();
        tab5.c(this.getResources().getString(R.string.neon));
        bgTabs.b(tab5);

        TabLayout.g tab6 = bgTabs.j();
        tab6.c(this.getResources().getString(R.string.shape));
        bgTabs.b(tab6);

        TabLayout.g tab7 = bgTabs.j();
        tab7.c(this.getResources().getString(R.string.splash));
        bgTabs.b(tab7);

        TabLayout.g tab8 = bgTabs.j();
        tab8.c(this.getResources().getString(R.string.vibe));
        bgTabs.b(tab8);

        TabLayout.g tab9 = bgTabs.j();
        tab9.c(this.getResources().getString(R.string.wild));
        bgTabs.b(tab9);


        // Callback b uses tab.d as an index into tabStartPositions and passes that start to
        // bgLayoutManager.l1. It skips this while isScrolling is true, that is while the list is
        // being dragged or is settling.
        bgTabs.a(new TabLayout.d_2() {

            @Override
            public void c(TabLayout.g tab) { }

            @Override
            public void b(TabLayout.g tab) {
                int selectedTabIndex = tab.d;


                if (!isScrolling) {
                    bgLayoutManager.l1(tabStartPositions[selectedTabIndex], 0);
                }

            }

            @Override
            public void a() {

            }
        });

        // Keeps the selected tab in sync with the scrolled background list
        bgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both dragging and settling count as scrolling; only the idle state clears the
                // flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Works only while isScrolling is true. Example: with first visible position 30,
                // the loop stops at i = 5 because 28 < 30 < 37; with first visible 57, it matches
                // the start at i = 8.
                if (isScrolling) {
                    int firstVisibleItemPosition = bgLayoutManager.V0();
                    int lastVisibleItemPosition = bgLayoutManager.W0();


                    int selectedTabIndex = 0;

                    // Reaching the final item selects the last tab, index length - 2, regardless
                    // of which item comes first on screen.
                    if (lastVisibleItemPosition == bgNames.size() - 1) {
                        selectedTabIndex = tabStartPositions.length - 2;
                    } else if (firstVisibleItemPosition == tabStartPositions[tabStartPositions.length - 1]) {
                        selectedTabIndex = tabStartPositions[tabStartPositions.length - 1];
                    } else {
                        // The loop stops one short of the array's end so that tabStartPositions[i
                        // + 1] stays in range. If no range matches, the index stays 0.
                        for (int i = 0; i < tabStartPositions.length - 1; i++) {
                            if (firstVisibleItemPosition == tabStartPositions[i])
                            {
                                selectedTabIndex = i;
                                break;
                            }
                            else  if (firstVisibleItemPosition > tabStartPositions[i] && firstVisibleItemPosition < tabStartPositions[i + 1]) {
                                selectedTabIndex = i;
                                break;
                            }
                        }

                    }

                    bgTabs.n(selectedTabIndex, 0, true, true);
                }
            }
        });
        showStyleList();



    }

    @Override
    public final void onColorSelectClick(ColorSelectAdapter.ColorOption option, int position) {
        frameLayoutBackground.setBackgroundColor(option.color);
        styleImage.setColorFilter( option.color);
    }

    /**
     * Null is ignored. Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException otherwise. Unlike onColorSelectClick, this also tints colorPreview.
     */
    public final void applyBackgroundColor(String color) {
        if (color != null) {
            frameLayoutBackground.setBackgroundColor(Color.parseColor(color));
            styleImage.setColorFilter(Color.parseColor(color));
            colorPreview.setColorFilter(Color.parseColor(color));
        }
    }

    // Returns a shrunk and an enlarged copy of the blurred alpha mask
    public final Bitmap[] createBlurredMasks(Bitmap originalBitmap, int maskRadius) {
        // The blurred mask keeps the source's size and config; only the alpha channel drawn below
        // gives it content.
        Bitmap blurredAlphaBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());


        // extractAlpha yields an alpha-only copy, so the blur below acts on the subject's outline
        // and not its colors.
        Bitmap outerBitmap = originalBitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(blurredAlphaBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setMaskFilter(new BlurMaskFilter(maskRadius, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(outerBitmap, 0, 0, paint);


        Bitmap innerMask = Bitmap.createBitmap(blurredAlphaBitmap.getWidth(), blurredAlphaBitmap.getHeight(), blurredAlphaBitmap.getConfig());


        // Shrunk copy. Example: a 1024x768 mask with radius 10 scales to 1004x748 and is drawn at
        // (10, 10), pulling the edge inward by 10 pixels on each side. Width and height must
        // exceed twice the radius, or createScaledBitmap throws IllegalArgumentException.
        Bitmap shrunkBitmap = Bitmap.createScaledBitmap(blurredAlphaBitmap, blurredAlphaBitmap.getWidth() - 2 * maskRadius, blurredAlphaBitmap.getHeight() - 2 * maskRadius, true);
        Canvas innerCanvas = new Canvas();
        innerCanvas.setBitmap(innerMask);
        innerCanvas.drawBitmap(shrunkBitmap, maskRadius, maskRadius, null);


        Bitmap outerMask = Bitmap.createBitmap(blurredAlphaBitmap.getWidth(), blurredAlphaBitmap.getHeight(), blurredAlphaBitmap.getConfig());


        // Enlarged copy. With the same example it becomes 1044x788 drawn at (-10, -10), so the
        // outline grows by 10 pixels on each side and the canvas clips it back to 1024x768.
        Bitmap expandedBitmap = Bitmap.createScaledBitmap(blurredAlphaBitmap, blurredAlphaBitmap.getWidth() + 2 * maskRadius, blurredAlphaBitmap.getHeight() + 2 * maskRadius, true);
        Canvas outerCanvas = new Canvas();
        outerCanvas.setBitmap(outerMask);
        outerCanvas.drawBitmap(expandedBitmap, -maskRadius, -maskRadius, null);

        return new Bitmap[]{innerMask, outerMask};
    }


    /**
     * Returns the index i whose range array[i] <= position < array[i + 1] holds, with the last
     * entry open-ended. Example: 14 gives 2, and 70 gives 9. A position below array[0], such as
     * -1, gives -1.
     */
    public final int findTabIndex(int position,int[] array) {
        for (int i = 0; i < array.length; i++) {
            if (position >= array[i] && (i == array.length - 1 || position < array[i + 1])) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Starts true; the one-second delayed runnable in onCreate clears it before running
     * segmentation.
     */
    public boolean segmentationPending = true;

    /**
     * Touch listener for mainImage, set up in onCreate.
     */
    public ImageTouchListener imageTouchListener;

    /**
     * Runs on the UI thread and returns at once. The work happens on a new thread, and the result
     * reaches mainImage and sourceBitmap through the dialog's dismiss listener.
     */
    public final void applyEdgeSmoothing(Bitmap bitmap, int smoothRadius) {
        // One-slot array so the worker thread can hand its result to the dismiss listener, since
        // captured locals must be effectively final.
        Bitmap[] results = new Bitmap[1];
        // Display progress dialog for when processing image
        ProgressDialog progressDialog = ProgressDialog.show(this, "", "Processing image...", true);
        // Not cancelable, so only the worker thread dismisses the dialog and the dismiss listener
        // fires once with a finished result.
        progressDialog.setCancelable(false);


        // Process image in background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap smoothedImage;

                try {
                    Bitmap smoothedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());


                    // The colors come from originalBitmap, resized to the input's size, while the
                    // masks come from the input itself.
                    Bitmap scaledOriginal = Bitmap.createScaledBitmap(originalBitmap, bitmap.getWidth(), bitmap.getHeight(), false);

                    Bitmap[] blurredMasks = createBlurredMasks(bitmap, smoothRadius);


                    Canvas canvas = new Canvas();
                    canvas.setBitmap(smoothedBitmap);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    // SRC_IN keeps the source's color and multiplies its alpha by the
                    // destination's. The original pixels therefore survive only inside the
                    // enlarged mask, fading where that mask is blurred.
                    canvas.drawBitmap(blurredMasks[1], 0, 0, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(scaledOriginal, 0, 0, paint);


                    smoothedImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas smoothedCanvas = new Canvas();
                    smoothedCanvas.setBitmap(smoothedImage);
                    Paint smoothedPaint = new Paint();
                    smoothedPaint.setAntiAlias(true);
                    // The second SRC_IN pass applies the shrunk mask. The final alpha is original
                    // alpha times enlarged-mask alpha times shrunk-mask alpha, so the edge fades
                    // inward.
                    smoothedCanvas.drawBitmap(blurredMasks[0], 0, 0, smoothedPaint);
                    smoothedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    smoothedCanvas.drawBitmap(smoothedBitmap, 0, 0, smoothedPaint);

                } catch (Exception e) {
                    e.printStackTrace();
                    smoothedImage = null;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    smoothedImage = null;
                }

                results[0] = smoothedImage;


                // Dismiss processing progress dialog
                progressDialog.dismiss();

            }
        }).start();

        // The listener is set after start() and is still in place in time. A dismiss() from a
        // non-UI thread is posted to the UI thread, and that thread is busy in this method until
        // the listener is attached.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Bitmap resultBitmap = results[0];
                sourceBitmap = resultBitmap;
                mainImage.setImageBitmap(sourceBitmap);

            }
        });

    }




    /**
     * Called at the end of onCreate and by the style tool. It builds a new styleAdapter each time
     * and shows the color list beside the style list.
     */
    public final void showStyleList() {
        ResourceAdapter4 resourceAdapter = new ResourceAdapter4(DripActivity.this, true);
        styleAdapter = resourceAdapter;
        resourceAdapter.listener = DripActivity.this;
        styleList.setAdapter(styleAdapter);
        styleAdapter.s(styleNames);

        bgTabs.setVisibility(View.GONE);
        bgList.setVisibility(View.GONE);
        colorList.setVisibility(View.VISIBLE);
        styleList.setVisibility(View.VISIBLE);
    }




    /**
     * Saving is split across threads: the snapshot must be drawn on the UI thread, so onPreExecute
     * does it and doInBackground only passes it on to onPostExecute.
     */
    public final class SaveImageTask extends AsyncTask<String, String, Bitmap> {

        private Bitmap rendered;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Bitmap bitmap;
            frameLayoutBackground.setDrawingCacheEnabled(true);
            try {
                View background = frameLayoutBackground;

                // Before layout the view's width or height is 0, and createBitmap then throws
                // IllegalArgumentException. That ends up as a null snapshot.
                bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
                background.draw(new Canvas(bitmap));
            } catch (Exception e) {

                bitmap = null;
            } finally {
                frameLayoutBackground.setDrawingCacheEnabled(false);
            }
            rendered = bitmap;
        }

        @Override
        public Bitmap doInBackground(String... strArr) {
            // No work happens here; it returns the snapshot taken in onPreExecute.
            return rendered;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null snapshot leaves BitmapHolder.bitmap untouched, but the activity still
            // finishes below.
            if (bitmap != null) {
                BitmapHolder.bitmap = bitmap;
            }


            // Both branches set RESULT_OK with MESSAGE "done" and finish. When serviceStatus is
            // true, PhotoEditorActivity is also started as a new screen.
            if (serviceStatus) {
                Intent intent = new Intent(DripActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                setResult(RESULT_OK, intent);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(DripActivity.this, PhotoEditorActivity.class);
                intent.putExtra("MESSAGE", "done");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }





    public LottieAnimationView lottie_animation_view;


    public RelativeLayout frameLayoutBackground;


    @Override
    public final void attachBaseContext(Context newBase) {
        // The context returned by LocaleManager.applySavedLocale becomes the base, so resources
        // resolve through it.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the last segmentation analyzer to stopAnalyzer when the screen is destroyed.
        stopAnalyzer(segmentationAnalyzer);
    }

}
