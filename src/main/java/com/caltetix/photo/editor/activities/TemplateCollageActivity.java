/*
 * Builds a photo collage that sits under a template image fetched from a URL, lets the user edit
 * it, and saves the merged result. onCreate reads the intent extras, wires the seek bars,
 * recyclers and exit dialog, then starts two background tasks: one downloads the template bitmap
 * and one decodes the chosen photos into the shared bitmaps and slots arrays. When photo loading
 * finishes, the activity closes with an error if either result is missing. Otherwise it creates
 * CollageView, stacks the template ImageView above it, and raises the controls above both.
 * CollageView keeps one page of pieces per layout the config yields, sends touch, scale and
 * rotation gestures to the selected piece, and draws both to the screen and to an export bitmap.
 * SaveCollageTask merges that bitmap with a rescaled template and writes it as a JPEG; bitmaps,
 * slots and each page's pieces share indexes, and swaps, replacements and reordering keep them
 * aligned.
 */
package com.caltetix.photo.editor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerAddress;
import app.editor.adapter.ResourceAdapter2;

import app.inapp.AnalyticsHelpers;

import collage.BlurLayer;
import collage.CollagePage;
import collage.CollagePiece;
import collage.ImageDecoder;
import collage.ImageSlot;
import collage.RotationGesture;
import imaging.StickerSources;

import colors.ColorAdapter;
import base.SelectionAdapter;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import content.ContextHelper;

import gesture.CompatGestureDetector;

import ads.AdManager;
import ads.ImageSaver;
import ads.LocaleManager;

import app.injection.CommonUtils;

import layouts.CollageConfig;
import layouts.CollageLayout;
import layouts.CollageLayouts;
import layouts.MaskInfo;
import layouts.TemplateConfig;

import app.dialog.PrefsHelper;

import asset.download.RemoteRequestTask;

import theme.ThemeSettings;

import app.listeners.CollageClickListener;
import app.listeners.EditorBackClickListener;
import app.listeners.EditorSaveClickListener;
import app.listeners.PermissionResultActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

/**
 * The fields are public so the inner view and task classes read and write them directly. bitmaps,
 * slots and the pieces of each page are indexed by the same photo index, so any code that reorders
 * one of them must move the others the same way.
 */
public class TemplateCollageActivity extends PermissionResultActivity {
    public static final int DEFAULT_INDEX = 0;
    private static final String TAG = "CreateCollageActivity";
    /**
     * Set on the main thread by UrlImageTask.onPostExecute. It stays null when the download or
     * decode fails, and PhotoLoadTask then closes the activity. SaveCollageTask stretches it to
     * the export size and draws it over the rendered collage.
     */
    public Bitmap templateBitmap;
    /**
     * One decoded photo per piece index. Photos that fail to decode are compacted out, so the
     * length can be smaller than the number of ids requested. Replacing, swapping and scrapbook
     * reordering keep it in the same order as slots, and onDestroy recycles every non-null entry.
     */
    public Bitmap[] bitmaps;
    /**
     * Decoded only in scrapbook mode and handed to every CollagePiece; outside scrapbook mode both
     * icons stay null.
     */
    public Bitmap removeIcon;
    public Bitmap scaleIcon;
    /**
     * Layout description from the intent extras. TemplateConfig parses it again every time the
     * layout is built or rebuilt, together with the static image count.
     */
    public String imagesConfig;
    public String templateCode;
    public ResourceAdapter2 collageAdapter;
    public CollageView collageView;
    public LinearLayout colorContainer;
    public RelativeLayout loadingLayout;
    public ViewGroup contextMenu;
    /**
     * Raw display height read in onCreate. It is used to size the main layout and the template
     * ImageView, and to center the canvas vertically.
     */
    public int screenHeight;
    public RotationGesture gestureHelper;
    public Dialog exitDialog;
    public RelativeLayout collageMainLayout;
    public NinePatchDrawable shadowDrawable;
    /**
     * One ImageSlot per decoded photo, created at the end of PhotoLoadTask.doInBackground and
     * exchanged together with bitmaps during swaps and reorders.
     */
    public ImageSlot[] slots;
    /**
     * Filled lazily by highlightCropButton in the order of the ratio buttons, so index 0 is 1:1
     * and index 10 is 9:16, the same indexes myClickHandler passes.
     */
    public RelativeLayout[] cropButtons;
    public RecyclerView collageRecycler;
    public SeekBar roundSeekBar;
    public SeekBar sizeSeekBar;
    public View swapHint;
    public Animation slideInLeft;
    public Animation slideOutLeft;
    public Animation slideInRight;
    public Animation slideOutRight;
    /**
     * Filled lazily by ensurePanelViews with the five tool buttons; slot 5 is never assigned.
     */
    public View[] panels;
    public ViewFlipper viewFlipper;
    public int screenWidth;
    public AdView adView;
    /**
     * Sizes cropButtons and bounds the reset loop; it has to match the eleven ids assigned in
     * highlightCropButton.
     */
    public int cropButtonCount = 11;
    /**
     * Read from the extras on the background thread in PhotoLoadTask, before CollageView exists.
     * It then switches drawing, hit testing, rotation, spacing and export between the scrapbook
     * paths and the framed-template paths.
     */
    public boolean isScrapBook = false;
    public boolean exitShown = false;
    /**
     * One listener serves all four seek bars and dispatches on the view id. Every branch checks
     * that collageView exists, because the bars are wired in onCreate but the view is only created
     * after the photos load.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            int id = seekBar.getId();
            // The raw progress becomes the radius of a CornerPathEffect, applied to the pieces of
            // the current page only.
            if (id == R.id.seekbar_round) {
                if (collageView != null)
                    collageView.setCornerRadius(progress);
            } else if (id == R.id.seekbar_padding) {
                if (collageView != null)
                    collageView.setSpacing(collageView.currentPage, progress);
            } else if (id == R.id.seekbar_size) {
                // applyScale turns the progress into zoom = 1 - progress / 200. For example,
                // progress 45 gives 0.775 and progress 0 gives no zoom.
                if (collageView != null) {
                    collageView.applyScale(progress, collageView.scaleMatrix);
                }
            }
        }

        // Blur runs only when the finger lifts, not on every progress change, because each
        // applyBlur copies and blurs the whole first photo.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int id = seekBar.getId();
            if (id == R.id.seekbar_collage_blur) {
                // The progress is quartered and clamped to 0..25 before the int cast truncates it.
                // Progress 63 gives 15.75, which becomes 15; progress 120 gives 30, which is
                // clamped to 25.
                float blurRadius = seekBar.getProgress() / 4f;
                if (blurRadius > 25f) blurRadius = 25f;
                if (blurRadius < 0f) blurRadius = 0f;
                Log.e(TAG, "blur radius " + blurRadius);
                collageView.applyBlur((int) blurRadius);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Aspect ratio of the canvas, read by computeScale and fitBackground. The crop buttons set
     * both values. After loading, PhotoLoadTask sets aspectHeight to the template's height over
     * its width while aspectWidth stays 1.
     */
    public float aspectWidth = 1f;
    public float aspectHeight = 1f;
    /**
     * Index 0 holds a plain ColorAdapter and indexes 1..12 hold one ResourceAdapter2 per pattern
     * set. The pattern list maps option n to entry n - 1.
     */
    public ArrayList<SelectionAdapter> colorLists = new ArrayList<>();
    /**
     * Saved and restored with the instance state. In scrapbook mode it decides whether onDraw
     * draws the pieces through an offscreen layer.
     */
    public boolean showText = false;
    /**
     * While true, the next tap on a different piece in handleTap swaps it with the previously
     * selected one instead of opening the context menu.
     */
    public boolean swapMode = false;

    /**
     * Turns a status returned by CollagePiece.applyAction into a centered toast. Codes 1 to 6 have
     * messages. Any other value, including -1 when nothing is selected, shows nothing.
     */
    public final void showZoomToast(int status) {
        String desc = null;
        if (status == 1) {
            desc = "You reached maximum zoom!";
        } else if (status == 2) {
            desc = "You reached minimum zoom!";
        } else if (status == 6) {
            desc = "You reached max bottom!";
        } else if (status == 5) {
            desc = "You reached max top!";
        } else if (status == 4) {
            desc = "You reached max right!";
        } else if (status == 3) {
            desc = "You reached max left!";
        }
        if (desc != null) {
            Toast toast = Toast.makeText(TemplateCollageActivity.this, desc, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }

    /**
     * Shared click handler for the editor buttons. The first chain switches panels, changes the
     * ratio, swaps, deletes, replaces or hides hints; the second maps piece tools to action codes
     * 0..13 for the selected piece. Any exception is swallowed, for example a tap that arrives
     * before collageView has been created.
     */
    public void myClickHandler(View view) {
        try {
            int i = view.getId();
            if (i == R.id.relativeLayoutLayer) {
                switchPanel(0);
            } else if (i == R.id.relativeLayoutRatio) {
                switchPanel(3);
            } else if (i == R.id.relativeLayoutBlur) {
                // The blur tool first shows the blurred background and panel 4. It then primes the
                // view's animation: blurProgress starts from the size bar, tempMatrix snapshots
                // the current zoom matrix, and blurStep restarts at 0. Removing any pending post
                // first means repeated taps leave only one run scheduled, 150 ms later.
                collageView.applyBlur(collageView.blurRadius);
                switchPanel(4);

                CollageView cv = collageView;
                SeekBar sb = cv.outerActivity().sizeSeekBar;
                if (sb != null) {
                    cv.blurProgress = sb.getProgress();
                } else {
                    cv.blurProgress = 0;
                }
                cv.tempMatrix = new Matrix(cv.scaleMatrix);

                cv.blurStep = 0;
                cv.removeCallbacks(cv.animRunnable);
                cv.postDelayed(cv.animRunnable, 150);

            } else if (i == R.id.relativeLayoutBg) {
                switchPanel(1);
            } else if (i == R.id.relativeLayoutSpace) {
                switchPanel(2);
            } else if (i == R.id.relativeLayoutSwap) {
                CollageView cv = collageView;
                // With exactly two pieces there is only one possible swap, so it happens at once.
                // With more pieces the hint is shown and swapMode waits for the user to tap the
                // second piece.
                int length = cv.pages.get(cv.currentPage).pieces.length;
                if (length == 2) {
                    collageView.swapShapes(0, 1);
                } else {
                    swapHint.setVisibility(View.VISIBLE);
                    swapMode = true;
                }
            } else if (i == R.id.relativeLayoutDelete) {
                confirmDelete();
            } else if (i == R.id.relativeLayoutCrop1_1) {
                // Each ratio button stores its width and height, rebuilds every page's geometry at
                // screen width, and highlights the button at the matching cropButtons index.
                aspectWidth = 1f;
                aspectHeight = 1f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(0);
            } else if (i == R.id.relativeLayoutCrop2_1) {
                aspectWidth = 2f;
                aspectHeight = 1f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(1);
            } else if (i == R.id.relativeLayoutReplace) {
                // Opens the gallery through AdManager with request code 20. onActivityResult uses
                // that code to put the picked photo into the selected piece.
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("tool", "activity_result");
                AdManager.showInterstitialForResult(TemplateCollageActivity.this, intent, 20);
            } else if (i == R.id.relativeLayoutCrop1_2) {
                aspectWidth = 1f;
                aspectHeight = 2f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(2);
            } else if (i == R.id.relativeLayoutCrop3_2) {
                aspectWidth = 3f;
                aspectHeight = 2f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(3);
            } else if (i == R.id.relativeLayoutCrop2_3) {
                aspectWidth = 2f;
                aspectHeight = 3f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(4);
            } else if (i == R.id.relativeLayoutCrop4_3) {
                aspectWidth = 4f;
                aspectHeight = 3f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(5);
            } else if (i == R.id.relativeLayoutCrop3_4) {
                aspectWidth = 3f;
                aspectHeight = 4f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(6);
            } else if (i == R.id.relativeLayoutCrop4_5) {
                aspectWidth = 4f;
                aspectHeight = 5f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(7);
            } else if (i == R.id.relativeLayoutCrop5_7) {
                aspectWidth = 5f;
                aspectHeight = 7f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(8);
            } else if (i == R.id.relativeLayoutCrop16_9) {
                aspectWidth = 16f;
                aspectHeight = 9f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(9);
            } else if (i == R.id.relativeLayoutCrop9_16) {
                aspectWidth = 9f;
                aspectHeight = 16f;
                collageView.reapplyLayout(screenWidth);
                highlightCropButton(10);
            } else if (i == R.id.hide_select_image_warning) {
                swapHint.setVisibility(View.INVISIBLE);
                swapMode = false;
            } else if (i == R.id.hide_color_container) {
                hideColorContainer();
            }

            // Runs after the first chain. Rotate-left sends action 3 and rotate-right sends action
            // 2. Fit and center are actions 0 and 1, and flips are 4 and 5.
            if (i == R.id.relativeLayoutFit) {
                collageView.applyAction(0);
            } else if (i == R.id.relativeLayoutCenter) {
                collageView.applyAction(1);
            } else if (i == R.id.relativeLayoutRTLeft) {
                collageView.applyAction(3);
            } else if (i == R.id.relativeLayoutRTRight) {
                collageView.applyAction(2);
            } else if (i == R.id.relativeLayoutFlipH) {
                collageView.applyAction(4);
            } else if (i == R.id.relativeLayoutFlipV) {
                collageView.applyAction(5);
            } else if (i == R.id.relativeLayoutNegative) {
                collageView.applyAction(6);
            } else if (i == R.id.relativeLayoutPositive) {
                collageView.applyAction(7);
            } else if (i == R.id.relativeLayoutZoomIn) {
                // The zoom and nudge actions return a status. The toast reports when a piece has
                // hit its zoom or movement limit in that direction.
                int status = collageView.applyAction(8);
                showZoomToast(status);
            } else if (i == R.id.relativeLayoutZoomOut) {
                int status = collageView.applyAction(9);
                showZoomToast(status);
            } else if (i == R.id.relativeLayoutLeft) {
                int status = collageView.applyAction(10);
                showZoomToast(status);
            } else if (i == R.id.relativeLayoutRight) {
                int status = collageView.applyAction(11);
                showZoomToast(status);
            } else if (i == R.id.relativeLayoutUp) {
                int status = collageView.applyAction(12);
                showZoomToast(status);
            } else if (i == R.id.relativeLayoutDown) {
                int status = collageView.applyAction(13);
                showZoomToast(status);
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Handles two request codes and ignores the rest: 13337 hides the banner, and 20 installs a
     * photo picked for replacement.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13337) {
            // -1 is Activity.RESULT_OK, so the banner is hidden only when that flow completed
            // successfully.
            if (resultCode == -1) {
                if (adView != null) adView.setVisibility(View.GONE);
            }
            return;
        }
        if (requestCode == 20) {
            try {
                // A result without the url extra changes nothing. A null intent throws inside the
                // try and is only logged.
                String path = data.getStringExtra("url");
                if (path == null) return;
                // Decodes with the size limit of StickerSources.of(3), the same limit
                // PhotoLoadTask uses for one to three photos.
                Bitmap bm = imaging.ImageDecoder.decode(StickerSources.of(3), path, false);
                CollageView cv = collageView;
                // The new bitmap goes into the selected index on every page, so switching layouts
                // keeps the replacement. It also goes into bitmaps, so blur, swap and export see
                // it.
                int shapeIndex = cv.selectedShape;
                int k2 = 0;
                while (k2 < cv.pages.size()) {
                    CollagePage page = cv.pages.get(k2);
                    page.pieces[shapeIndex].setBitmap(bm);
                    ++k2;
                }
                cv.outerActivity().bitmaps[shapeIndex] = bm;
                cv.clearSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back closes the innermost state first: the color strip, then swap mode, then the piece
     * selection, then any tool panel other than child 5. Only from the default panel with nothing
     * open does it show the exit dialog.
     */
    @Override
    public final void onBackPressed() {
        if (colorContainer.getVisibility() == View.VISIBLE) {
            hideColorContainer();
        } else if (swapMode) {
            swapHint.setVisibility(View.INVISIBLE);
            swapMode = false;
        } else if (collageView != null && collageView.selectedShape >= 0) {
            collageView.clearSelection();
        } else if (viewFlipper != null && viewFlipper.getDisplayedChild() != 5) {
            switchPanel(5);
        } else {
            showExitDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so that the inflated views
        // use it. The same flag is copied into ThemeSettings for the color choices made below and
        // in CollageView.
        boolean isDark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        ThemeSettings.darkModeEnabled = isDark;
        if (isDark) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);

        // Logs the event name SCREEN_VIEW_Collage with an item_name bundle.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle analyticsBundle = AnalyticsHelpers.createBundle("item_name", "Collage");
        String eventName = "SCREEN_VIEW_" + "Collage".replace(" ", "_");
        analytics.logEvent(eventName, analyticsBundle);
        analytics.a();

        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The raw display size is the base of every layout calculation; both canvas dimensions are
        // multiples of screenWidth.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        setContentView(R.layout.activity_template_collage);
        Bundle data = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        imagesConfig = data.getString("imagesConfig");

        templateCode = data.getString("template_code");

        // Picks the set of layout icons for the requested number of photos, defaulting to one when
        // there is no id list. PhotoLoadTask corrects the set if some photos fail to decode.
        int numOfImages = 1;
        long[] images = data.getLongArray("photo_id_list");
        if (images != null) {
            numOfImages = images.length;
        }

        findViewById(R.id.image_view_exit).setOnClickListener(new CollageClickListener(this));

        findViewById(R.id.imageViewSaveFinal).setOnClickListener(new TemplateCollageSaveClickListener(this));

        adView = findViewById(R.id.adView);
        if (!PrefsHelper.getState()) {
            if (AdManager.bannerEnabled)
                AdManager.loadBannerAd(TemplateCollageActivity.this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }

        roundSeekBar = findViewById(R.id.seekbar_round);

        loadingLayout = this.findViewById(R.id.relative_layout_loading);

        roundSeekBar.setOnSeekBarChangeListener(seekListener);

        SeekBar spaceSeekBar = findViewById(R.id.seekbar_padding);
        spaceSeekBar.setOnSeekBarChangeListener(seekListener);

        sizeSeekBar = findViewById(R.id.seekbar_size);
        sizeSeekBar.setOnSeekBarChangeListener(seekListener);

        SeekBar blurSeekBar = findViewById(R.id.seekbar_collage_blur);
        blurSeekBar.setOnSeekBarChangeListener(seekListener);
        final RecyclerView colorRecycler = findViewById(R.id.recyclerViewColor);
        collageRecycler = findViewById(R.id.recyclerViewCollage);
        int defaultColor;
        int selectedColor;
        if (ThemeSettings.darkModeEnabled) {
            defaultColor = getResources()
                    .getColor(R.color.BackgroundColor);
            selectedColor = getResources()
                    .getColor(R.color.BackgroundColor);
        } else {
            defaultColor = getResources()
                    .getColor(R.color.BackgroundColorLight);
            selectedColor = getResources()
                    .getColor(R.color.BackgroundColorLight);
        }

        LinearLayoutManager manager = new LinearLayoutManager(1);
        manager.m1(0);
        collageRecycler.setLayoutManager(manager);
        // Selecting a layout switches the page. An index past the end wraps to 0, and a negative
        // one wraps to the last page. Corner radius and spacing are then reapplied, because both
        // setters only touch a single page.
        collageAdapter = new ResourceAdapter2(CollageLayouts.icons[numOfImages - 1], new ResourceAdapter2.ResourceSelectionListener() {
            @Override
            public void onResourceSelected(int index) {
                CollageView cv = TemplateCollageActivity.this.collageView;
                if (cv != null) {
                    cv.currentPage = index;
                    if (index >= cv.pages.size()) {
                        cv.currentPage = 0;
                    }

                    if (cv.currentPage < 0) {
                        cv.currentPage = cv.pages.size() - 1;
                    }

                    cv.setCornerRadius(cv.cornerRadius);
                    cv.setSpacing(cv.currentPage, cv.spacing);
                }

            }
        }, defaultColor, selectedColor, false, true);
        collageRecycler.setAdapter(collageAdapter);
        collageRecycler.setItemAnimator(new DefaultItemAnimator());
        viewFlipper = findViewById(R.id.collage_view_flipper);
        // Child 5 is the default panel. onBackPressed and handleTap both return to it.
        viewFlipper.setDisplayedChild(5);

        colorLists.clear();
        // The plain color list comes first, followed by one adapter for each of the first 12
        // pattern sets, so ImageDecoder.patternSets needs at least 12 entries.
        colorLists.add(new ColorAdapter(new TemplateCollageColorPickerListener(this), defaultColor, selectedColor));
        int[][] patternSets = ImageDecoder.patternSets;
        for (int i = 0; i < 12; i++) {
            int[] colors = patternSets[i];
            colorLists.add(new ResourceAdapter2(colors, new TemplateCollageColorListener(this), defaultColor, selectedColor, true, true));
        }
        RecyclerView patternRecycler = findViewById(R.id.recyclerViewPattern);

        LinearLayoutManager manager2 = new LinearLayoutManager(1);
        manager2.m1(0);
        colorContainer = findViewById(R.id.color_container);
        patternRecycler.setLayoutManager(manager2);
        // Option 0 resets the background to plain white. Any other option attaches
        // colorLists[option - 1] to the color strip and reveals it. Setting bgMode to 0 drops the
        // blurred background in favor of fillPaint.
        patternRecycler.setAdapter(new ResourceAdapter2(ImageDecoder.patterns, new ResourceAdapter2.ResourceSelectionListener() {

            @Override
            public void onResourceSelected(int option) {
                CollageView cv = collageView;
                cv.bgMode = 0;

                if (option == 0) {
                    cv.setBackgroundPattern(-1);
                    return;
                }
                int index = option - 1;
                // When the matching adapter is already attached, only its selection is cleared and
                // the list refreshed, so that stale highlights disappear.
                if (colorLists.get(index) != colorRecycler.getAdapter()) {
                    colorRecycler.setAdapter(colorLists.get(index));
                    colorLists.get(index).clearSelection();
                } else {
                    colorLists.get(index).clearSelection();
                    colorLists.get(index).notifyDataSetChanged();
                }
                TemplateCollageActivity.this.colorContainer.setVisibility(View.VISIBLE);
            }
        }, defaultColor, selectedColor, false, false));
        patternRecycler.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager3 = new LinearLayoutManager(1);
        manager3.m1(0);
        colorRecycler.setLayoutManager(manager3);
        // The color strip reports a color int. Clearing the shader first makes the solid color
        // replace any pattern in fillPaint.
        colorRecycler.setAdapter(new ColorAdapter(new ResourceAdapter2.ResourceSelectionListener() {

            @Override
            public void onResourceSelected(int option) {
                CollageView cv = collageView;
                if (cv.fillPaint == null) cv.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                cv.fillPaint.setShader(null);
                cv.fillPaint.setColor(option);
                cv.postInvalidate();
            }
        }, defaultColor, selectedColor));
        colorRecycler.setItemAnimator(new DefaultItemAnimator());
        // The footer is nudged right after 50 ms and back to x = 15 after 600 ms. View.postDelayed
        // runs these TimerTasks as plain Runnables on the main thread.
        final HorizontalScrollView bottomScrollView = findViewById(R.id.collage_footer);
        bottomScrollView.bringToFront();
        bottomScrollView.postDelayed(new ScrollHintTask(bottomScrollView), 50);
        bottomScrollView.postDelayed(new ScrollBackTask(bottomScrollView), 600);

        String templateUrl = getIntent().getStringExtra("template_url");
        // With AsyncTask's default serial executor, the template download finishes before photo
        // decoding begins, so its result is normally in place when PhotoLoadTask checks it.
        new UrlImageTask().execute(templateUrl);

        // The saved state is passed as a second argument and may be null; doInBackground reads it
        // but does not use it.
        new PhotoLoadTask().execute(data, savedInstanceState);

        LocaleManager.applySavedLocale(this);

        // Built once and reused. Because it is not cancelable, back presses and outside taps do
        // not dismiss it; only its two buttons do.
        exitDialog = new Dialog(TemplateCollageActivity.this, R.style.Theme_Dialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        Window window = exitDialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        exitDialog.setContentView(R.layout.dialog_exit);
        View continueEditingView = (TextView) exitDialog
                .findViewById(R.id.textViewCancel);
        View exitEditorView = (TextView) exitDialog
                .findViewById(R.id.textViewDiscard);
        continueEditingView
                .setOnClickListener(new EditorSaveClickListener(TemplateCollageActivity.this, 1));
        exitEditorView.setOnClickListener(new EditorBackClickListener(TemplateCollageActivity.this, 2));
        FrameLayout frameLayoutAd = exitDialog.findViewById(R.id.flAdplaceholder);
        // The native ad is loaded into the placeholder now. showExitDialog hides the surrounding
        // card when PrefsHelper.getState() is true.
        AdManager.loadNativeAd(this, frameLayoutAd, "edit_exit", false);

        try {
            // The request runs in the background without a callback here. Any exception thrown
            // while starting it is ignored.
            new RemoteRequestTask().execute(templateCode, "", "edit");
        } catch (Exception ignored) {
        }

    }

    /**
     * Recycles the decoded photos, every piece on every page, and the cached masks. Everything is
     * inside one try, so a failure part way through only logs and stops the remaining recycling.
     */
    @Override
    public final void onDestroy() {

        try {
            super.onDestroy();
            if (bitmaps != null) {
                for (int j = 0; j < bitmaps.length; j++) {
                    Bitmap bp = bitmaps[j];
                    if (bp != null) {
                        bp.recycle();
                    }
                }
            }
            if (collageView != null) {
                if (collageView.pages != null) {
                    for (int i = 0; i < collageView.pages.size(); i++) {

                        for (int j = 0; j < collageView.pages.get(i).pieces.length; j++) {
                            if (collageView.pages.get(i).pieces[j] != null)
                                collageView.pages.get(i).pieces[j].recycle();
                        }
                    }
                }

                if (collageView.maskCache != null) {
                    for (int j = 0; j < collageView.maskCache.length; j++) {

                        Bitmap bp = collageView.maskCache[j];
                        if (bp != null) {
                            if (!bp.isRecycled()) collageView.maskCache[j].recycle();
                            // Mask slots are nulled after recycling, so any later lookup decodes a
                            // fresh mask instead of reusing a recycled one.
                            collageView.maskCache[j] = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Restores showText and raises the context menu above the collage again, looking it up first
     * if PhotoLoadTask has not set it yet.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        showText = savedInstanceState.getBoolean("show_text");
        if (contextMenu == null) {
            contextMenu = findViewById(R.id.collage_context_menu);
        }
        if (contextMenu != null) {
            contextMenu.bringToFront();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("show_text", showText);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Deleting is refused while page 0 has a single piece, so the collage always keeps at least
     * one photo.
     */
    public final void confirmDelete() {
        if (collageView.pages.get(0).pieces.length == 1) {
            Toast toast = Toast.makeText(this, "You can't delete last image!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to delete it?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Looks the view up when it has not been cached yet. INVISIBLE keeps the strip's space in the
     * layout.
     */
    public final void hideColorContainer() {
        if (colorContainer == null) {
            colorContainer = findViewById(R.id.color_container);
        }
        colorContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * exitShown stops a second show. The static AppOpenManager flag is cleared before the dialog
     * appears, and the ad card is hidden when PrefsHelper.getState() is true.
     */
    public final void showExitDialog() {
        if (exitShown) return;
        AppOpenManager.canShowAd = false;
        exitShown = true;
        CardView adCardView = exitDialog.findViewById(R.id.adCardView);
        if (adCardView != null && PrefsHelper.getState()) {
            adCardView.setVisibility(View.GONE);
        }
        exitDialog.show();
    }

    /**
     * Resolves the eleven buttons on first use, resets all of them to the normal background, then
     * marks the one at index. index must be in 0..10.
     */
    public final void highlightCropButton(int index) {
        if (cropButtons == null) {
            cropButtons = new RelativeLayout[cropButtonCount];
            cropButtons[0] = findViewById(R.id.relativeLayoutCrop1_1);
            cropButtons[1] = findViewById(R.id.relativeLayoutCrop2_1);
            cropButtons[2] = findViewById(R.id.relativeLayoutCrop1_2);
            cropButtons[3] = findViewById(R.id.relativeLayoutCrop3_2);
            cropButtons[4] = findViewById(R.id.relativeLayoutCrop2_3);
            cropButtons[5] = findViewById(R.id.relativeLayoutCrop4_3);
            cropButtons[6] = findViewById(R.id.relativeLayoutCrop3_4);
            cropButtons[7] = findViewById(R.id.relativeLayoutCrop4_5);
            cropButtons[8] = findViewById(R.id.relativeLayoutCrop5_7);
            cropButtons[9] = findViewById(R.id.relativeLayoutCrop16_9);
            cropButtons[10] = findViewById(R.id.relativeLayoutCrop9_16);
        }

        for (int i = 0; i < cropButtonCount; i++) {
            cropButtons[i].setBackgroundResource(R.drawable.background_item);
        }
        cropButtons[index].setBackgroundResource(R.drawable.background_item_selected);
    }

    /**
     * Moves the flipper to child panel (0..5). Asking for the child already shown returns without
     * animating. The slide direction depends on the current child: moving to 0 always enters from
     * the left, moving to 5 always enters from the right, and moving to 3 enters from the left
     * only when coming from 5.
     */
    public final void switchPanel(int panel) {

        if (viewFlipper == null) return;

        ensurePanelViews();
        int currentView = viewFlipper.getDisplayedChild();
        // The color strip belongs to the background panel (child 1), so it is hidden whenever any
        // other child is showing, before the target is even checked.
        if (currentView != 1) {
            hideColorContainer();
        }
        if (panel == 0) {
            if (currentView == 0) {
                return;
            }
            viewFlipper.setInAnimation(slideInLeft);
            viewFlipper.setOutAnimation(slideOutRight);
            viewFlipper.setDisplayedChild(0);
        }
        if (panel == 1) {
            ensurePanelViews();
            if (currentView == 1) {
                return;
            }
            if (currentView == 0) {
                viewFlipper.setInAnimation(slideInRight);
                viewFlipper.setOutAnimation(slideOutLeft);
            } else {
                viewFlipper.setInAnimation(slideInLeft);
                viewFlipper.setOutAnimation(slideOutRight);
            }
            viewFlipper.setDisplayedChild(1);
        }
        if (panel == 4) {
            ensurePanelViews();
            if (currentView == 4) {
                return;
            }
            if (currentView == 0) {
                viewFlipper.setInAnimation(slideInRight);
                viewFlipper.setOutAnimation(slideOutLeft);
            } else {
                viewFlipper.setInAnimation(slideInLeft);
                viewFlipper.setOutAnimation(slideOutRight);
            }
            viewFlipper.setDisplayedChild(4);
        }
        if (panel == 2) {
            ensurePanelViews();
            if (currentView == 2) {
                return;
            }
            if (currentView == 0
                    || currentView == 1) {
                viewFlipper.setInAnimation(slideInRight);
                viewFlipper.setOutAnimation(slideOutLeft);
            } else {
                viewFlipper.setInAnimation(slideInLeft);
                viewFlipper.setOutAnimation(slideOutRight);
            }
            viewFlipper.setDisplayedChild(2);
        }
        if (panel == 3) {
            ensurePanelViews();
            if (currentView == 3) {
                return;
            }
            if (currentView == 5) {
                viewFlipper.setInAnimation(slideInLeft);
                viewFlipper.setOutAnimation(slideOutRight);
            } else {
                viewFlipper.setInAnimation(slideInRight);
                viewFlipper.setOutAnimation(slideOutLeft);
            }
            viewFlipper.setDisplayedChild(3);
        }

        if (panel == 5) {
            ensurePanelViews();
            if (currentView == 5) {
                return;
            }

            viewFlipper.setInAnimation(slideInRight);
            viewFlipper.setOutAnimation(slideOutLeft);

            viewFlipper.setDisplayedChild(5);
        }
    }

    /**
     * Fills the panel array once with the five tool buttons; later calls return immediately.
     */
    public final void ensurePanelViews() {
        if (panels == null) {
            panels = new View[6];
            panels[0] = findViewById(R.id.relativeLayoutLayer);
            panels[2] = findViewById(R.id.relativeLayoutSpace);

            panels[4] = findViewById(R.id.relativeLayoutBlur);
            panels[1] = findViewById(R.id.relativeLayoutBg);

            panels[3] = findViewById(R.id.relativeLayoutRatio);
        }
    }

    /**
     * The context returned by LocaleManager becomes the activity's base context, so resources
     * resolve with the saved locale from the start.
     */
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleManager.applySavedLocale(context));
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    /**
     * Fetches the template image from the first parameter after ServerAddress.rewrite. Any
     * failure, including a null URL, yields a null bitmap, and onPostExecute stores the result on
     * the main thread.
     */
    public final class UrlImageTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;
            try {
                URL mURL = new URL(ServerAddress.rewrite(url));
                // try-with-resources closes the stream even when decoding throws.
                try (InputStream in = mURL.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            templateBitmap = bitmap;
        }
    }

    /**
     * Decodes the photos off the main thread and then builds the editor on the main thread.
     * selectedImageIndex ends up holding the number of successfully decoded photos, not an index.
     */
    public final class PhotoLoadTask extends AsyncTask<Bundle, Void, Void> {

        public int selectedImageIndex;
        public Bundle extras;

        @Override
        public final Void doInBackground(Bundle... args) {
            extras = args[0];
            Bundle savedInstanceState = args[1];
            // Written on the background thread before any view exists, so the CollageView built in
            // onPostExecute sees the final mode.
            isScrapBook = extras.getBoolean("is_scrap_book", false);

            long[] selectedImageIdList = extras.getLongArray("photo_id_list");
            // The orientation array is indexed in step with the id list and must be at least as
            // long.
            int[] orientationList = extras.getIntArray("photo_orientation_list");
            selectedImageIndex = 0;
            if (selectedImageIdList != null) {
                selectedImageIndex = selectedImageIdList.length;
                bitmaps = new Bitmap[selectedImageIndex];
                int minSize = 3;
                // The count passed to StickerSources.of is never below 3, so one or two photos use the
                // same decode size as three.
                int min = selectedImageIndex >= minSize ? selectedImageIndex : minSize;
                // All photos share one decode size limit, which depends on how many photos there
                // are.
                int scale = StickerSources.of(min).maxSize;
                int errorCount = 0;
                // A photo that fails to decode leaves a null slot and is counted, instead of
                // stopping the loop.
                for (int i = 0; i < selectedImageIndex; ++i) {
                    Bitmap bm = ImageDecoder.decodeMediaImage(TemplateCollageActivity.this, selectedImageIdList[i], orientationList[i], scale, isScrapBook);
                    if (bm != null) {
                        bitmaps[i] = bm;
                    } else {
                        errorCount++;
                    }
                }
                // Compacts the array and keeps the order. With 4 ids where the second fails,
                // newLength is 3 and the array holds the photos from ids 0, 2 and 3. If every
                // decode fails, the count becomes 0 and onPostExecute closes the activity.
                if (errorCount > 0) {
                    int newLength = selectedImageIndex - errorCount;
                    Bitmap[] newBitmapList = new Bitmap[newLength];
                    int idx = 0;
                    for (int i = 0; i < selectedImageIndex; i++) {
                        Bitmap bitmap = bitmaps[i];
                        if (bitmap != null) {
                            newBitmapList[idx++] = bitmap;
                        }
                    }
                    selectedImageIndex = newLength;
                    bitmaps = newBitmapList;
                }
            } else {
                // Without an id list, a single file path is decoded with the three-photo limit. If
                // neither extra is present, the count stays 0.
                String selectedFile = extras.getString("selected_image_path");
                if (selectedFile != null) {
                    selectedImageIndex = 1;
                    bitmaps = new Bitmap[1];
                    bitmaps[0] = imaging.ImageDecoder.decode(StickerSources.of(3), selectedFile, isScrapBook);
                }
            }

            // Slots are sized to the final count, so they line up index for index with the
            // compacted bitmaps.
            slots = new ImageSlot[selectedImageIndex];
            for (int i = 0; i < slots.length; i++) {
                slots[i] = new ImageSlot();
            }

            return null;
        }

        @Override
        public final void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onPostExecute(Void result) {
            try {
                loadingLayout.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
            // The editor needs at least one photo and the template. Without either, it shows a
            // toast and finishes.
            if (selectedImageIndex <= 0 || templateBitmap == null) {
                Toast imageToast = Toast.makeText(TemplateCollageActivity.this, "Couldn't load images!", Toast.LENGTH_SHORT);
                imageToast.setGravity(Gravity.CENTER, imageToast.getXOffset() / 2, imageToast.getYOffset() / 2);
                imageToast.show();
                finish();
            } else {
                // Swaps in the icon set for the number of photos that actually decoded, refreshing
                // the list only when the set changes.
                if (CollageLayouts.icons[bitmaps.length - 1] != collageAdapter.resourceIds) {
                    collageAdapter.resourceIds = CollageLayouts.icons[bitmaps.length - 1];
                    collageAdapter.notifyDataSetChanged();
                    Log.e(TAG, "change premium icons");
                }
                if (isScrapBook) {
                    removeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.scrapbook_remove);
                    scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.scrapbook_scale);
                }
                if (isScrapBook) {
                    shadowDrawable = (NinePatchDrawable) ContextHelper.Api21.getDrawable(TemplateCollageActivity.this, R.drawable.shadow_7);
                    Log.e(TAG, "ndp width " + shadowDrawable.getMinimumHeight());
                }

                collageMainLayout = findViewById(R.id.collage_view_main_layout);
                collageMainLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

                RelativeLayout cropSlider = findViewById(R.id.collage_main_layout);

                // Makes the canvas follow the template's shape. A 1080×1350 template gives
                // aspectHeight 1.25 with aspectWidth 1, and computeScale then yields a canvas 1.25
                // times taller than wide.
                int h = templateBitmap.getHeight();
                int w = templateBitmap.getWidth();
                aspectHeight = (float) Math.round(h) / w;

                // The constructor reads bitmaps, imagesConfig and the aspect fields. reapplyLayout
                // then rebuilds every piece at the template's aspect instead of the square grid
                // the constructor uses.
                collageView = new CollageView(TemplateCollageActivity.this, screenWidth, screenHeight);
                collageView.reapplyLayout(screenWidth);
                collageMainLayout.addView(collageView);

                // Added after the collage so it draws on top. A plain ImageView is not clickable,
                // so touches fall through to CollageView beneath it.
                ImageView topTemplate = new ImageView(TemplateCollageActivity.this);
                topTemplate.setImageBitmap(templateBitmap);
                topTemplate.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
                topTemplate.setAdjustViewBounds(true);

                collageMainLayout.addView(topTemplate);
                collageMainLayout.setBackgroundColor(getResources().getColor(R.color.mainColor));
                collageView.setBackgroundColor(getResources().getColor(R.color.mainColor));

                viewFlipper.bringToFront();

                slideInLeft = AnimationUtils.loadAnimation(TemplateCollageActivity.this, R.anim.slide_in_left);
                slideOutLeft = AnimationUtils.loadAnimation(TemplateCollageActivity.this, R.anim.slide_out_left);
                slideInRight = AnimationUtils.loadAnimation(TemplateCollageActivity.this, R.anim.slide_in_right);
                slideOutRight = AnimationUtils.loadAnimation(TemplateCollageActivity.this, R.anim.slide_out_right);

                // With a single photo, the corner, spacing, delete and swap controls are removed.
                // Outside scrapbook mode the canvas starts at progress 45 (zoom 0.775) with the
                // size panel open; the blurred copy of the photo always becomes the background.
                if (selectedImageIndex == 1) {

                    findViewById(R.id.seekbar_corner_container).setVisibility(View.GONE);
                    findViewById(R.id.seekbar_space_container).setVisibility(View.GONE);
                    findViewById(R.id.relativeLayoutBlur).setVisibility(View.VISIBLE);
                    findViewById(R.id.relativeLayoutDelete).setVisibility(View.GONE);
                    findViewById(R.id.relativeLayoutSwap).setVisibility(View.GONE);

                    if (!isScrapBook) {
                        collageView.applyScale(45, collageView.scaleMatrix);
                        if (sizeSeekBar != null)
                            sizeSeekBar.setProgress(45);
                    }
                    collageView.applyBlur(collageView.blurRadius);

                    if (!isScrapBook) {
                        switchPanel(2);
                    }
                }

                // Views added to the main layout above would otherwise cover the controls, so the
                // flipper, footer, header, banner, context menu and swap hint are raised in that
                // order.
                viewFlipper = findViewById(R.id.collage_view_flipper);
                viewFlipper.bringToFront();

                findViewById(R.id.collage_footer).bringToFront();
                findViewById(R.id.collage_header).bringToFront();
                findViewById(R.id.adView).bringToFront();

                contextMenu = findViewById(R.id.collage_context_menu);
                contextMenu.bringToFront();

                swapHint = findViewById(R.id.select_image_swap);
                swapHint.bringToFront();
                swapHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Draws the current page of pieces over a plain, pattern or blurred background, and turns
     * touch, scale and rotation gestures into changes to the selected piece. Screen positions of
     * pieces include offsetX and offsetY, so drawing and export both work in these screen
     * coordinates.
     */
    public final class CollageView extends View {
        public float touchX;
        public float touchY;
        /**
         * Top-left corner of the canvas area on screen, set by centerCanvas and passed to every
         * piece at build and relayout time.
         */
        public int offsetX;
        public int offsetY;
        public Bitmap patternBitmap;
        /**
         * The selection recorded at ACTION_DOWN. handleTap compares it with the tapped piece, so
         * tapping an already selected piece clears the selection.
         */
        public int lastSelected;
        public float[] touchAnchor;
        public CollagePiece activePiece;
        public Bitmap backgroundBitmap;
        public BlurLayer blurLayer;
        public Matrix tempMatrix;
        public int maxCells = 16;
        public int blurProgress;
        public int blurStep;
        public int initialBlur;
        public int layerFlags;
        public int midStep = 15;
        public int frameDuration = 16;
        public int frameDelay = 16;
        public int blurRadius;
        /**
         * The last corner radius and spacing applied. They are reused when the page or ratio
         * changes, so every page ends up with the same settings.
         */
        public float cornerRadius;
        public int currentPage;
        public int maxCount;
        public Matrix baseMatrix;
        public int[] maskResIds;
        public float spacing;
        public Paint bitmapPaint;
        public Paint fillPaint;
        /**
         * -1 means no piece is selected. applyAction, onScale and the move handling all return or
         * skip while it is negative.
         */
        public int selectedShape;
        /**
         * One page per layout in the config. Every page holds the same photos in the same index
         * order, laid out differently.
         */
        public ArrayList<CollagePage> pages;
        /**
         * Zoom transform rebuilt by applyScale and installed in onDraw outside scrapbook mode.
         */
        public Matrix scaleMatrix;
        public float zoom;
        /**
         * For each page, the smallest getMinSize among its pieces, rebuilt whenever the layout is
         * rebuilt. setSpacing scales stroke widths by it.
         */
        public ArrayList<Float> minScales;
        public long startTime;
        /**
         * Canvas width and height as fractions of the screen width, both based on width.
         */
        public float widthScale;
        public float heightScale;
        public TemplateCollageAnimationRunnable animRunnable;
        public Rect tempRect;
        public RectF drawRect;
        public RectF canvasRect;
        public RectF topRect;
        public RectF leftRect;
        public RectF rightRect;
        public RectF bottomRect;
        public Paint backgroundPaint;
        public int activePointer;
        public PointF lastTouch;
        public float startAngle;
        public float minScaleRatio;
        public boolean rotating;
        public boolean deleteTouched;
        public boolean snapped;
        public float scaleFactor;
        public float[] matrixValues;
        public float pointerOffset;
        public TemplateCollageRotateListener rotateListener;
        public float[] tempValues;
        /**
         * 0 fills the canvas with fillPaint (a color or a tiled pattern); 1 draws the blurred
         * backgroundBitmap through srcRect.
         */
        public int bgMode;
        public Rect srcRect;
        /**
         * Parallel to maskResIds, so each mask is decoded at most once per view and shared by
         * every page that uses it.
         */
        public Bitmap[] maskCache;
        public Paint borderPaint;
        public int cellSize;
        public RectF topLeftRect;
        public RectF topRightRect;
        public RectF bottomLeftRect;
        public RectF bottomRightRect;
        public CompatGestureDetector gestureDetector;
        public ScaleGestureDetector scaleDetector;

        public CollageView(TemplateCollageActivity context, int width, int height) {
            super(context);
            blurProgress = 0;
            blurStep = 0;
            initialBlur = 50;
            // The opening zoom pulse steps up to midStep and back down over layerFlags steps.
            layerFlags = 31;
            blurRadius = 14;
            cornerRadius = 0f;
            currentPage = 0;
            maxCount = 10;
            baseMatrix = new Matrix();
            this.maskResIds = new int[]{R.drawable.mask_butterfly, R.drawable.mask_cloud, R.drawable.mask_clover
                    , R.drawable.mask_leaf, R.drawable.mask_left_foot, R.drawable.mask_diamond, R.drawable.mask_santa, R.drawable.mask_snowman
                    , R.drawable.mask_paw, R.drawable.mask_egg, R.drawable.mask_twitter, R.drawable.mask_circle, R.drawable.mask_hexagon, R.drawable.mask_heart};
            spacing = 0f;
            bitmapPaint = new Paint();
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            selectedShape = -1;
            pages = new ArrayList<>();
            scaleMatrix = new Matrix();
            zoom = 1f;
            minScales = new ArrayList<>();
            startTime = System.nanoTime();
            widthScale = 1f;
            heightScale = 1f;
            animRunnable = new TemplateCollageAnimationRunnable(this);
            tempRect = new Rect();
            new Matrix();
            drawRect = new RectF();
            canvasRect = new RectF();
            topRect = new RectF();
            leftRect = new RectF();
            rightRect = new RectF();
            bottomRect = new RectF();
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            activePointer = 1;
            lastTouch = new PointF();
            new Matrix();
            startAngle = 0f;
            minScaleRatio = 0.1f;
            rotating = false;
            deleteTouched = false;
            snapped = false;
            scaleFactor = 1f;
            matrixValues = new float[9];
            pointerOffset = 0f;
            rotateListener = new TemplateCollageRotateListener(this);
            tempValues = new float[9];
            bgMode = 0;
            srcRect = new Rect();
            // Same length as maskResIds, so a position found in maskResIds is also a valid index
            // into the cache.
            this.maskCache = new Bitmap[maskResIds.length];

            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(getResources().getColor(R.color.transparent));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(5);

            cellSize = width;
            new Paint().setColor(Color.RED);
            baseMatrix.reset();

            topLeftRect = new RectF(0 * cellSize, 0 * height, 0.5f * cellSize, 0.5f * height);
            topRightRect = new RectF(0.5f * cellSize, 0 * height, 1 * cellSize, 0.5f * height);
            bottomLeftRect = new RectF(0 * cellSize, 0.5f * height, 0.5f * cellSize, 1 * height);
            bottomRightRect = new RectF(0.5f * cellSize, 0.5f * height, 1 * cellSize, 1 * height);

            Path topLefPath = new Path();
            Path topRightPath = new Path();
            Path bottomLeftPath = new Path();
            Path bottomRightPath = new Path();

            topLefPath.addRect(topLeftRect, Path.Direction.CCW);
            topRightPath.addRect(topRightRect, Path.Direction.CCW);
            bottomLeftPath.addRect(bottomLeftRect, Path.Direction.CCW);
            bottomRightPath.addRect(bottomRightRect, Path.Direction.CCW);

            GestureListener gestureListener = new GestureListener();
            gestureDetector = new CompatGestureDetector(context, gestureListener);

            ScaleListener scaleListener = new ScaleListener();
            scaleDetector = new ScaleGestureDetector(context, scaleListener);

            // The rotation helper is stored in an activity field and receives touch events only in
            // scrapbook mode.
            gestureHelper = new RotationGesture(rotateListener);

            // Offsets depend on the aspect fields, which PhotoLoadTask has already set from the
            // template.
            centerCanvas();

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(Color.WHITE);

            // The view can only be created after bitmaps holds at least one decoded photo.
            int bitmapsLength = bitmaps.length;
            pages.clear();
            minScales.clear();
            // the layout config reads the number of images from this static field
            TemplateConfig.imageCount = bitmapsLength;
            CollageConfig config = new TemplateConfig(cellSize, cellSize, imagesConfig);
            // Layout 0's point count sizes the piece array on every page, and one piece is filled
            // per photo. The code therefore relies on the config giving exactly one point set per
            // photo.
            int pieceCount = ((CollageLayout) config.layouts.get(0)).points.size();

            Log.e(TAG, "bitmapList.length " + bitmaps.length);
            for (int l2 = 0; l2 < config.layouts.size(); ++l2) {
                CollageLayout layout = (CollageLayout) config.layouts.get(l2);
                CollagePiece[] pieces = new CollagePiece[pieceCount];
                for (int m2 = 0; m2 < bitmapsLength; ++m2) {
                    int shape = 0;
                    boolean hasBitmapShape = false;
                    // When several MaskInfo entries name the same index, the last one wins.
                    if (layout.masks != null && !layout.masks.isEmpty()) {
                        for (MaskInfo shapeInfo : (ArrayList<MaskInfo>) layout.masks) {
                            if (m2 == shapeInfo.index) {
                                shape = shapeInfo.resId;
                                hasBitmapShape = true;
                            }
                        }
                    }
                    PointF[] points = (PointF[]) layout.points.get(m2);
                    Bitmap bm = bitmaps[m2];
                    if (hasBitmapShape) {
                        Bitmap mask = null;
                        int maskIndex = -1;
                        // Translates the mask resource id into a cache position. An id not in
                        // maskResIds leaves mask null but still uses the mask constructor.
                        for (int i = 0; i < maskResIds.length; i++) {
                            if (shape == maskResIds[i]) {
                                maskIndex = i;
                                break;
                            }
                        }
                        if (maskIndex >= 0) {
                            if (maskCache == null) maskCache = new Bitmap[maskResIds.length];
                            if (maskCache[maskIndex] == null) {
                                // Copying onto an ALPHA_8 bitmap keeps only the alpha channel at
                                // one byte per pixel. The full-color decode is recycled right
                                // away.
                                Bitmap bitMask = BitmapFactory.decodeResource(getResources(), shape);
                                Bitmap mask2 = Bitmap.createBitmap(bitMask.getWidth(), bitMask.getHeight(), Bitmap.Config.ALPHA_8);
                                Canvas canvas = new Canvas(mask2);
                                canvas.drawBitmap(bitMask, 0, 0, null);
                                bitMask.recycle();
                                maskCache[maskIndex] = mask2;
                                Log.e(TAG, "load mask bitmap from factory");
                            } else {
                                Log.e(TAG, "load mask bitmap from pool");
                            }
                            mask = maskCache[maskIndex];
                        }

                        pieces[m2] = new CollagePiece(points, bm, offsetX, offsetY, mask, isScrapBook, m2, removeIcon, scaleIcon, cellSize);
                    } else {
                        pieces[m2] = new CollagePiece(points, bm, null, offsetX, offsetY, isScrapBook, m2, removeIcon, scaleIcon, cellSize);
                    }
                }
                ArrayList<Float> outerMinScales = minScales;
                // Starts from piece 0, so pieces[0] must exist; the minimum over the page feeds
                // setSpacing.
                float minScale = pieces[0].getMinSize();
                for (int p = 0; p < pieceCount; ++p) {
                    float currentMinScale = pieces[p].getMinSize();
                    if (currentMinScale < minScale) {
                        minScale = currentMinScale;
                    }
                }
                outerMinScales.add(minScale);
                CollagePage page = new CollagePage(pieces);
                // The layout's preferred main piece is used only when its index is within the
                // page; otherwise the page keeps its own default.
                int selectedIndex = layout.selectedIndex;
                if (selectedIndex >= 0 && selectedIndex < page.pieces.length) {
                    page.mainIndex = selectedIndex;
                }
                pages.add(page);
            }

            // With several photos, each page gets the default spacing and every piece runs action
            // 1 before the default zoom is applied. A single photo only gets the zoom.
            if (bitmapsLength != 1) {
                for (int i = 0; i < pages.size(); i++) {
                    setSpacing(i, getResources().getInteger(R.integer.default_space_value));
                    CollagePiece[] pieces = pages.get(i).pieces;
                    for (CollagePiece piece : pieces) {
                        piece.applyAction(1);
                    }
                }
                applyScale(getResources().getInteger(R.integer.default_ssize_value), scaleMatrix);
            } else if (bitmaps.length == 1) {
                applyScale(getResources().getInteger(R.integer.default_ssize_value), scaleMatrix);
            }

            // Paints the whole view before the canvas is drawn, and in scrapbook mode it also
            // masks the area outside the canvas.
            if (ThemeSettings.darkModeEnabled) {
                backgroundPaint.setColor(getResources()
                        .getColor(R.color.BackgroundCardColor));
            } else {
                backgroundPaint.setColor(getResources()
                        .getColor(R.color.BackgroundCardColorLight));
            }

        }

        /**
         * Centers the canvas on screen. With a 1080×2160 screen and scale (0.703, 1.25), offsetX =
         * (1080 − 759.3) / 2 = 160 and offsetY = (2160 − 1350) / 2 = 405.
         */
        public final void centerCanvas() {
            PointF scale = computeScale();
            int width = screenWidth;
            offsetX = (int) ((width - scale.x * width) / 2f);
            offsetY = (int) ((screenHeight - scale.y * width) / 2f);
        }

        /**
         * Reads the rotation angle from the matrix's scale and skew entries with atan2 and rounds
         * it to whole degrees, so the snapping code can compare it exactly with 0, ±90 and ±180.
         */
        public final float getRotationDegrees(Matrix matrix) {
            matrix.getValues(tempValues);
            return Math.round(Math.atan2(tempValues[1], tempValues[0]) * (180 / Math.PI));
        }

        /**
         * Returns the canvas size in screen widths. A ratio of 1920/1080 ≈ 1.78 is capped outside
         * scrapbook mode: widthScale becomes 1.25 / 1.78 ≈ 0.70 and heightScale 1.25, which keeps
         * the template's shape.
         */
        public final PointF computeScale() {
            heightScale = 1f;
            widthScale = 1f;
            float ratio = aspectHeight / aspectWidth;
            heightScale = ratio;
            // outside the scrapbook the canvas is never taller than 1.25 times its width
            if (!isScrapBook && ratio > 1.25f) {
                widthScale = 1.25f / ratio;
                heightScale = 1.25f;
            }
            return new PointF(widthScale, heightScale);
        }

        /**
         * Renders the current page offscreen, scaled so that the longer side equals
         * ImageDecoder.getMaxOutputSize(). A 1080×1350 canvas whose limit is twice its longer side
         * becomes 2160×2700. If a scaled side would truncate to 0, the unscaled size is kept.
         */
        public final Bitmap renderBitmap(int width, int height) throws IOException {
            float widthF = width;
            CollageView view = collageView;
            int bitmapWidth = (int) (view.widthScale * widthF);
            int bitmapHeight = (int) (view.heightScale * widthF);
            float maxSide = Math.max(bitmapWidth, bitmapHeight);
            float outputScale = ImageDecoder.getMaxOutputSize() / maxSide;
            float contentWidth = bitmapWidth;
            int scaledWidth = (int) (contentWidth * outputScale);
            float contentHeight = bitmapHeight;
            int scaledHeight = (int) (contentHeight * outputScale);
            if (scaledWidth > 0) {
                bitmapWidth = scaledWidth;
            }
            if (scaledHeight > 0) {
                bitmapHeight = scaledHeight;
            }
            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            CollagePage page = pages.get(currentPage);
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.preScale(outputScale, outputScale);
            canvas.setMatrix(matrix);
            // The background is drawn in unscaled canvas coordinates before zoom and offset are
            // added, so it fills the whole output regardless of zoom.
            if (bgMode == 0) {
                canvas.drawRect(0f, 0f, contentWidth, contentHeight, fillPaint);
            }
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled() && bgMode == 1) {
                RectF dst = new RectF(0f, 0f, contentWidth, contentHeight);
                canvas.drawBitmap(backgroundBitmap, srcRect, dst, bitmapPaint);
            }
            // Zooms about the output center and then removes the screen offset, so pieces
            // positioned at offsetX/offsetY land at the bitmap's origin.
            matrix.postScale(zoom, zoom, bitmapWidth / 2f, bitmapHeight / 2f);
            matrix.preTranslate(-offsetX, -offsetY);
            canvas.setMatrix(matrix);
            // The layer reaches well past the canvas on every side, divided by zoom, so pieces
            // shifted by the offset or shrunk by zoom still fall inside it. Its id is passed to
            // each piece's export drawing.
            int saveLayer = canvas.saveLayer(-width / zoom, -height / zoom, widthF / zoom + offsetX, height / zoom + offsetY, null, 31);
            for (int i = 0; i < page.pieces.length; i++) {
                boolean isMain = i == page.mainIndex;
                if (isScrapBook) {
                    page.pieces[i].drawScrap(canvas, false, false);
                } else {
                    page.pieces[i].drawExport(saveLayer, canvas, isMain);
                }
            }
            // Restoring to the saved count merges the layer back into the bitmap before it is
            // returned.
            canvas.restoreToCount(saveLayer);
            return bitmap;
        }

        /**
         * Selects the piece under the point. In scrapbook mode the topmost hit is moved to the end
         * of the stack; otherwise the last piece whose touch rect contains the point wins.
         * doubleTapped is true only from onSingleTapUp, where a tap on the piece that was selected
         * at ACTION_DOWN clears the selection.
         */
        public final void handleTap(float x, float y, boolean doubleTapped) {
            if (isScrapBook) {
                int shapeLength = pages.get(currentPage).pieces.length;
                int lastIndex = shapeLength - 1;
                boolean tapped = false;
                // Searches from the end because later pieces are drawn on top, so the visible
                // piece wins an overlap.
                for (int index = lastIndex; index >= 0; --index) {
                    if (pages.get(currentPage).pieces[index].contains(x, y)) {
                        selectedShape = index;
                        tapped = true;
                        break;
                    }
                }
                if (lastSelected == selectedShape && doubleTapped) {
                    clearSelection();
                } else if (!tapped) {
                    clearSelection();
                } else if (selectedShape >= 0 && selectedShape < shapeLength) {
                    // move the tapped piece to the top of the stack
                    CollagePiece selectedRect = pages.get(currentPage).pieces[selectedShape];
                    Bitmap selectedRectBm = bitmaps[selectedShape];
                    ImageSlot selectedRectSlot = slots[selectedShape];
                    // Shifts every entry after the tapped one down by one and puts the tapped
                    // piece last, moving bitmaps and slots in step. With 4 pieces and a tap on
                    // index 1, the order becomes 0, 2, 3, 1.
                    for (int i = 0; i < shapeLength; ++i) {
                        if (i >= selectedShape) {
                            if (i < lastIndex) {
                                pages.get(currentPage).pieces[i] = pages.get(currentPage).pieces[i + 1];
                                bitmaps[i] = bitmaps[i + 1];
                                slots[i] = slots[i + 1];
                            } else {
                                pages.get(currentPage).pieces[i] = selectedRect;
                                bitmaps[i] = selectedRectBm;
                                slots[i] = selectedRectSlot;
                            }
                        }
                    }
                    // Keeps lastSelected pointing at the same piece after the shift. In the
                    // example above, a lastSelected of 2 becomes 1, and a lastSelected equal to
                    // the tapped index becomes 3.
                    if (lastSelected == selectedShape) {
                        lastSelected = lastIndex;
                    } else if (lastSelected > selectedShape) {
                        lastSelected--;
                    }
                    selectedShape = lastIndex;
                    if (pages.get(0).pieces.length > 0) {
                        contextMenu.setVisibility(View.VISIBLE);
                        switchPanel(5);
                    }
                }
                if (selectedShape >= 0) {
                    CollagePiece piece = pages.get(currentPage).pieces[selectedShape];
                    // Value 0 of the matrix is its x scale, stored as the current scale factor of
                    // the selected piece.
                    piece.matrix.getValues(matrixValues);
                    scaleFactor = matrixValues[0];
                }
                postInvalidate();
                return;
            }
            int lastSelectedIndex = selectedShape;
            // If the point hits no piece, the previous selection stays, so a stray tap outside the
            // frames does not deselect.
            for (int index = 0; index < pages.get(currentPage).pieces.length; ++index) {
                CollagePiece shape = pages.get(currentPage).pieces[index];
                if (shape.touchRect.contains((int) x, (int) y)) {
                    selectedShape = index;
                }
            }
            if (swapMode) {
                Log.e(TAG, "PRE SWAP");

                // A swap needs a piece selected before this tap and a different piece hit by it;
                // otherwise swap mode stays on and waits.
                if (lastSelectedIndex != selectedShape && lastSelectedIndex > -1 && selectedShape > -1) {
                    Log.e(TAG, "SWAP");

                    swapShapes(selectedShape, lastSelectedIndex);
                    swapMode = false;
                }
            } else if (lastSelected == selectedShape && doubleTapped) {
                clearSelection();
            } else if (pages.get(0).pieces.length > 0) {
                contextMenu.setVisibility(View.VISIBLE);
                switchPanel(5);
                Log.e(TAG, "VISIBLE");
            }
            if (selectedShape >= 0) {
                CollagePiece piece = pages.get(currentPage).pieces[selectedShape];
                piece.matrix.getValues(matrixValues);
                scaleFactor = matrixValues[0];
            }
            postInvalidate();
        }

        /**
         * Copies the first photo as a mutable bitmap, blurs it with the given radius, and makes it
         * the background by switching bgMode to 1. The crop rect is then fitted to the canvas
         * aspect.
         */
        public final void applyBlur(int radius) {
            if (blurLayer == null) {
                blurLayer = new BlurLayer();
            }
            bgMode = 1;
            Bitmap source = bitmaps[0];
            Bitmap blurredBitmap = CommonUtils.blurBitmap(source.copy(source.getConfig(), true), radius);
            backgroundBitmap = blurredBitmap;
            if (blurredBitmap != null) {
                fitBackground(blurredBitmap.getWidth(), backgroundBitmap.getHeight());
            }
            postInvalidate();
        }

        /**
         * Center-crops the background to the canvas aspect. A 4000×3000 bitmap with aspect 1:1.25
         * would need a height of 5000, which does not fit, so the crop becomes 2400×3000 starting
         * at x = 800.
         */
        public final void fitBackground(float bitmapWidth, float bitmapHeight) {
            float width;
            float height;
            if (aspectHeight * bitmapWidth / aspectWidth < bitmapHeight) {
                width = (int) bitmapWidth;
                height = aspectHeight * bitmapWidth / aspectWidth;
            } else {
                width = (int) aspectWidth * bitmapHeight / aspectHeight;
                height = (int) bitmapHeight;
            }
            int x = (int) ((bitmapWidth - width) / 2);
            int y = (int) ((bitmapHeight - height) / 2);
            srcRect.set(x, y, (int) (x + width), (int) (y + height));
        }

        /**
         * Rebuilds the matrix from scratch, so calls do not accumulate. The pivot is the center of
         * the canvas area: offsetX plus half the canvas width, and offsetY plus half the canvas
         * height.
         */
        public final void applyScale(int progress, Matrix m) {
            m.reset();
            zoom = 1 - (progress / 200f);

            m.postScale(zoom, zoom, ((widthScale * screenWidth) + (offsetX + offsetX)) / 2f, ((heightScale * screenWidth) + (offsetY + offsetY)) / 2f);

            invalidate();
        }

        /**
         * One CornerPathEffect is shared by the fill and frame paints of every piece on the
         * current page; other pages get it when they become current.
         */
        public final void setCornerRadius(float processed) {
            cornerRadius = processed;
            CornerPathEffect effect = new CornerPathEffect(processed);
            for (CollagePiece piece : pages.get(currentPage).pieces) {
                piece.paint.setPathEffect(effect);
                piece.framePaint.setPathEffect(effect);
            }
            postInvalidate();
        }

        /**
         * Stroke width is the page's smallest min size times value / 250; for example, 500 and 10
         * give 20. The value is also stored as the global spacing, so the next page switch reuses
         * it.
         */
        public final void setSpacing(int pageIndex, float value) {
            spacing = value;
            for (int i = 0; i < pages.get(pageIndex).pieces.length; i++) {
                int strokeWidthOriginal = cellSize;
                CollagePiece piece = pages.get(pageIndex).pieces[i];
                float strokeWidth = minScales.get(pageIndex) / 250f * value;
                piece.setStrokeWidth(strokeWidth, strokeWidthOriginal, strokeWidthOriginal);

                if (!isScrapBook) {
                    CollagePiece current = pages.get(pageIndex).pieces[i];
                    // Takes the larger of the two frame-to-bitmap ratios, so the photo at minimum
                    // scale still covers its frame. Free-mode pieces may shrink to half that.
                    float scale = current.frameRect.width() / current.bitmapWidth;
                    float scaleY = current.frameRect.height() / current.bitmapHeight;
                    if (scale < scaleY) scale = scaleY;
                    if (current.freeMode) {
                        current.minScale = scale / 2f;
                    } else {
                        current.minScale = scale;
                    }

                    current.applyMinScale();
                    pages.get(pageIndex).pieces[i].keepInBounds();
                }
            }
            postInvalidate();
        }

        /**
         * -1 restores plain white. Any other id is decoded and tiled in both directions through
         * fillPaint's shader.
         */
        public final void setBackgroundPattern(int resId) {
            if (fillPaint == null) {
                fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                fillPaint.setColor(Color.WHITE);
            }
            if (resId == -1) {
                fillPaint.setShader(null);
                fillPaint.setColor(Color.WHITE);
                postInvalidate();
                return;
            }
            patternBitmap = BitmapFactory.decodeResource(getResources(), resId);
            fillPaint.setShader(new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            postInvalidate();
        }

        /**
         * Returns -1 without changing anything when no piece is selected. Otherwise it returns the
         * piece's own status, which showZoomToast reads.
         */
        public final int applyAction(int action) {
            if (selectedShape < 0) return -1;

            int status = pages.get(currentPage).pieces[selectedShape].applyAction(action);
            invalidate();
            return status;
        }

        /**
         * Reads the two bitmaps from page 0 and exchanges them at both indexes on every page. The
         * activity's bitmaps and slots are exchanged too, so the index alignment holds, and then
         * the hint and selection are cleared.
         */
        public final void swapShapes(int index1, int index2) {
            Bitmap bm1 = pages.get(0).pieces[index1].bitmap;
            Bitmap bm2 = pages.get(0).pieces[index2].bitmap;
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).pieces[index1].setBitmap(bm2);
                pages.get(i).pieces[index2].setBitmap(bm1);
            }
            TemplateCollageActivity activity = TemplateCollageActivity.this;
            Bitmap bitmap = activity.bitmaps[index1];
            activity.bitmaps[index1] = activity.bitmaps[index2];
            activity.bitmaps[index2] = bitmap;
            ImageSlot slot = activity.slots[index1];
            activity.slots[index1] = activity.slots[index2];
            activity.slots[index2] = slot;
            activity.swapHint.setVisibility(View.INVISIBLE);
            clearSelection();
        }

        /**
         * Hides the context menu and drops the selection. It does not touch swapMode; callers
         * reset that themselves.
         */
        public final void clearSelection() {
            contextMenu.setVisibility(View.INVISIBLE);

            selectedShape = -1;
            Log.e(TAG, "unselectShapes");
            postInvalidate();
        }

        /**
         * Rebuilds every page for the current aspect at the given width: new points, new min
         * sizes, spacing reapplied, and outside scrapbook mode action 1 on every piece. Corner
         * radius and the background crop are refreshed last. The config must yield a layout for
         * every existing page.
         */
        public final void reapplyLayout(int width) {
            int totalBitmaps = pages.get(0).pieces.length;

            PointF scale = computeScale();
            centerCanvas();
            float widthF = width;
            int layoutHeight = (int) (scale.y * widthF);
            TemplateConfig.imageCount = totalBitmaps;
            CollageConfig config = new TemplateConfig((int) (scale.x * widthF), layoutHeight, imagesConfig);
            minScales.clear();
            for (int pageIndex = 0; pageIndex < pages.size(); ++pageIndex) {
                CollageLayout layout = (CollageLayout) config.layouts.get(pageIndex);
                if (totalBitmaps == 1) {
                    pages.get(pageIndex).pieces[0].relayout((PointF[]) layout.points.get(0), offsetX, offsetY, isScrapBook, 0, (int) (scale.x * widthF), (int) (scale.y * widthF));
                } else {
                    for (int bitmapIndex = 0; bitmapIndex < totalBitmaps; ++bitmapIndex) {
                        pages.get(pageIndex).pieces[bitmapIndex].relayout((PointF[]) layout.points.get(bitmapIndex), offsetX, offsetY, isScrapBook, bitmapIndex, (int) (scale.x * widthF), (int) (scale.y * widthF));
                    }
                }
                ArrayList<Float> outerMinScales = minScales;
                CollagePiece[] pieces = pages.get(pageIndex).pieces;
                float currentMinScale = pieces[0].getMinSize();
                for (CollagePiece piece : pieces) {
                    float nextMinScale = piece.getMinSize();
                    if (nextMinScale < currentMinScale) {
                        currentMinScale = nextMinScale;
                    }
                }
                outerMinScales.add(currentMinScale);
                setSpacing(pageIndex, spacing);
                if (!isScrapBook) {
                    for (CollagePiece piece : pages.get(pageIndex).pieces) {
                        piece.applyAction(1);
                    }
                }
            }
            setCornerRadius(cornerRadius);
            if (backgroundBitmap != null) {
                fitBackground(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            }
            postInvalidate();
        }

        /**
         * Draws in layers: the full-view background, then fill or blur inside the canvas rect,
         * then the zoom matrix (outside scrapbook mode), then the pieces, then the selection
         * border. In scrapbook mode it finally masks everything outside the canvas.
         */
        @Override
        public final void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();

            canvas.save();
            // Both sides are multiples of the view width, matching computeScale.
            canvasRect.set(offsetX, offsetY, widthScale * w + offsetX, heightScale * w + offsetY);
            canvas.drawPaint(backgroundPaint);
            if (bgMode == 0) {
                canvas.drawRect(canvasRect, fillPaint);
            }
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled() && bgMode == 1) {
                drawRect.set(canvasRect);
                canvas.drawBitmap(backgroundBitmap, srcRect, drawRect, bitmapPaint);
            }
            if (!isScrapBook) {
                // setMatrix replaces the canvas matrix, so scaleMatrix must already include
                // everything the pieces need.
                canvas.setMatrix(scaleMatrix);
            }
            int count;
            // Scrapbook pieces are drawn straight onto the canvas unless showText is set, in which
            // case they get the same offscreen layer as framed pieces.
            if (isScrapBook && !showText) {
                count = 0;
            } else {
                count = canvas.saveLayer(0, 0, w / zoom, h / zoom, null, 31);
            }

            for (int i = 0; i < pages.get(currentPage).pieces.length; ++i) {
                boolean isSelectedMainRect = i == pages.get(currentPage).mainIndex;
                if (isScrapBook) {
                    pages.get(currentPage).pieces[i].drawScrap(canvas, i == selectedShape, snapped);
                } else {
                    pages.get(currentPage).pieces[i].drawPiece(count, canvas, isSelectedMainRect);
                }
            }
            // The border marks the selected frame only when the page has more than one piece.
            if (!isScrapBook && selectedShape >= 0 && pages.get(0).pieces.length > 1) {
                canvas.drawRect(pages.get(currentPage).pieces[selectedShape].frameRect, borderPaint);
            }

            if (isScrapBook) {
                // Undoes the save at the top. The four rects then cover everything outside
                // canvasRect with the background paint, hiding any part of a scrapbook piece
                // dragged past the canvas.
                canvas.restore();
                topRect.set(0, 0, canvas.getWidth(), canvasRect.top);
                leftRect.set(0, canvasRect.top, canvasRect.left, canvasRect.bottom);
                rightRect.set(canvasRect.right, canvasRect.top, canvas.getWidth(), canvasRect.bottom);
                bottomRect.set(0, canvasRect.bottom, canvas.getWidth(), canvas.getHeight());

                canvas.drawRect(topRect, backgroundPaint);
                canvas.drawRect(leftRect, backgroundPaint);
                canvas.drawRect(rightRect, backgroundPaint);
                canvas.drawRect(bottomRect, backgroundPaint);
            }
        }

        /**
         * Every event goes to the scale and tap detectors first, and in scrapbook mode to the
         * rotation helper. The switch below then handles selection, rotation handles and dragging.
         * It always returns true, so this view keeps the whole gesture.
         */
        @Override
        public final boolean onTouchEvent(MotionEvent ev) {
            scaleDetector.onTouchEvent(ev);
            gestureDetector.impl.detector.onTouchEvent(ev);
            if (isScrapBook) {
                gestureHelper.onTouchEvent(ev);
            }
            int action = ev.getAction();
            int actionMasked = action & MotionEvent.ACTION_MASK;
            int newPointerIndex = 0;
            // lastSelected is recorded before any new hit test, so a later tap-up can tell whether
            // the same piece was hit twice. A scrapbook piece that is already selected prepares
            // rotation and delete-handle tracking instead of selecting again.
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                lastSelected = selectedShape;
                float x = ev.getX();
                float y = ev.getY();
                touchX = x;
                touchY = y;

                snapped = false;
                activePointer = ev.getPointerId(0);

                if (isScrapBook && selectedShape >= 0) {
                    lastTouch.set(x, y);
                    touchAnchor = pages.get(currentPage).pieces[selectedShape].getCenter();
                    if (touchAnchor != null) {
                        startAngle = -ImageDecoder.getAngle(x, y, touchAnchor[0], touchAnchor[1]);
                    }

                    rotating = pages.get(currentPage).pieces[selectedShape].isOnRotateHandle(x, y);
                    deleteTouched = pages.get(currentPage).pieces[selectedShape].isOnDeleteHandle(x, y);
                } else {
                    handleTap(x, y, false);
                }
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                snapped = false;
                activePointer = 1;
                if (deleteTouched) {
                    confirmDelete();
                }

                rotating = false;
                deleteTouched = false;
                invalidate();
            } else if (actionMasked != MotionEvent.ACTION_MOVE) {
                if (actionMasked == MotionEvent.ACTION_CANCEL) {
                    activePointer = 1;
                    rotating = false;
                    deleteTouched = false;
                } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    pointerOffset = 0;
                    int pointerIndexPointerUp = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (ev.getPointerId(pointerIndexPointerUp) == activePointer) {
                        if (pointerIndexPointerUp == 0) {
                            newPointerIndex = 1;
                        }
                        touchX = ev.getX(newPointerIndex);
                        touchY = ev.getY(newPointerIndex);
                        activePointer = ev.getPointerId(newPointerIndex);
                    }
                }
            } else if (!deleteTouched) {
                // Dragging with nothing selected picks the piece under the finger first, so a drag
                // can start without a separate tap.
                int pointerIndexMove = ev.findPointerIndex(activePointer);
                float x = ev.getX(pointerIndexMove);
                float y = ev.getY(pointerIndexMove);
                if (selectedShape < 0) {
                    handleTap(x, y, false);
                }
                if (selectedShape >= 0) {
                    if (isScrapBook && rotating) {
                        touchAnchor = pages.get(currentPage).pieces[selectedShape].getCenter();

                        float currentAngle = -ImageDecoder.getAngle(x, y, touchAnchor[0], touchAnchor[1]);
                        Log.d(TAG, "currentAngle " + Float.toString(currentAngle));
                        float shapeOrientation = getRotationDegrees(pages.get(currentPage).pieces[selectedShape].matrix);
                        // an axis-aligned piece stays put until the finger has turned at least 4 degrees
                        if ((shapeOrientation == 0 || shapeOrientation == 90 || shapeOrientation == 180 || shapeOrientation == -180 || shapeOrientation == -90)
                                && Math.abs(startAngle - currentAngle) < 4f) {
                            snapped = true;
                        } else {
                            // otherwise snap to the nearest right angle within 4 degrees
                            if (Math.abs(shapeOrientation - startAngle + currentAngle) < 4) {
                                snapped = true;
                                Log.d(TAG, "aaaaa " + Float.toString(shapeOrientation));
                                currentAngle = startAngle;
                                currentAngle -= shapeOrientation;
                            } else if (Math.abs((90f) - (shapeOrientation - startAngle + currentAngle)) < 4) {
                                snapped = true;
                                Log.d(TAG, "bbbbb " + Float.toString(shapeOrientation));
                                currentAngle = startAngle;
                                currentAngle += 90f;
                                currentAngle -= shapeOrientation;
                            } else if (Math.abs((180f) - (shapeOrientation - startAngle + currentAngle)) < 4) {
                                snapped = true;
                                Log.d(TAG, "cccc " + Float.toString(shapeOrientation));
                                currentAngle = startAngle;
                                currentAngle += 180f;
                                currentAngle -= shapeOrientation;
                            } else if (Math.abs((-180f) - (shapeOrientation - startAngle + currentAngle)) < 4) {
                                snapped = true;
                                currentAngle = startAngle;
                                currentAngle += -180f;
                                currentAngle -= shapeOrientation;
                            } else if (Math.abs((-90f) - (shapeOrientation - startAngle + currentAngle)) < 4) {
                                snapped = true;
                                Log.d(TAG, "dddd " + Float.toString(shapeOrientation));
                                currentAngle = startAngle;
                                currentAngle += -90f;
                                currentAngle -= shapeOrientation;
                            } else {
                                snapped = false;
                            }

                            pages.get(currentPage).pieces[selectedShape].rotate(startAngle - currentAngle);

                            // The next move measures from this angle, so rotation builds up in
                            // small steps.
                            startAngle = currentAngle;
                        }
                        float dx = x - touchAnchor[0];
                        float dy = y - touchAnchor[1];
                        float distNow = (float) Math.sqrt(dy * dy + dx * dx);

                        dx = lastTouch.x - touchAnchor[0];
                        dy = lastTouch.y - touchAnchor[1];
                        float distBefore = (float) Math.sqrt(dy * dy + dx * dx);

                        // Scales by how much the finger's distance from the piece center changed.
                        // Moving from 100 px to 120 px away gives a factor of 1.2.
                        float scale = distNow / distBefore;

                        float pieceScale = pages.get(currentPage).pieces[selectedShape].getScale();
                        // Below minScaleRatio (0.1) only growth is allowed. lastTouch moves only
                        // when the scale is applied, so a rejected shrink does not shift the
                        // baseline.
                        if (pieceScale >= minScaleRatio || (pieceScale < minScaleRatio && scale > 1.0f)) {
                            pages.get(currentPage).pieces[selectedShape].scale(scale, scale);
                            lastTouch.set(x, y);
                        }
                        invalidate();
                        return true;
                    }

                    CollagePiece first = pages.get(currentPage).pieces[selectedShape];
                    float dx = x - touchX;
                    float dy = y - touchY;
                    // Moves the piece by the finger's movement since the last event. Framed pieces
                    // are then pulled back inside their frame.
                    first.matrix.postTranslate(dx, dy);

                    if (!first.freeMode)
                        first.keepInBounds();

                    touchX = x;
                    touchY = y;
                    invalidate();
                }
            }
            return true;
        }

        /**
         * Tap-up calls handleTap with doubleTapped true. When the finger landed on the piece that
         * was already selected, that clears the selection; a touch on the delete handle is left to
         * ACTION_UP.
         */
        public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public final boolean onSingleTapUp(MotionEvent e) {
                Log.d("Gestures", "onSingleTapUp: ");
                if (!deleteTouched)
                    outerActivity().collageView.handleTap(e.getX(), e.getY(), true);
                return true;
            }

            @Override
            public final boolean onSingleTapConfirmed(MotionEvent e) {
                Log.d("Gestures", "onSingleTapConfirmed: ");
                return true;
            }
        }

        /**
         * The factor for each event is clamped to 0.1..5. Scrapbook pieces scale themselves;
         * framed pieces scale about their frame center and are then held at or above their minimum
         * scale.
         */
        public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

            @Override
            public final boolean onScale(ScaleGestureDetector detector) {
                if (selectedShape < 0) return true;
                scaleFactor = detector.getScaleFactor();
                detector.isInProgress();
                scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));

                activePiece = pages.get(currentPage).pieces[selectedShape];

                if (outerActivity().isScrapBook) {
                    activePiece.scale(scaleFactor, scaleFactor);
                } else {
                    CollagePiece piece = activePiece;
                    float factor = scaleFactor;
                    float cx = piece.frameRect.centerX();
                    float cy = activePiece.frameRect.centerY();
                    piece.matrix.postScale(factor, factor, cx, cy);
                    piece.applyMinScale();
                }

                CollageView.this.invalidate();
                CollageView.this.requestLayout();

                return true;
            }
        }

        final TemplateCollageActivity outerActivity() {
            return TemplateCollageActivity.this;
        }
    }

    /**
     * Renders the current page, draws the template stretched over it without filtering, and saves
     * the result as a JPEG named from the current time. The path is returned, or null when saving
     * fails or throws IOException.
     */
    public final class SaveCollageTask extends AsyncTask<Void, Void, String> {

        @Override
        public final void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public final String doInBackground(Void... params) {
            String path = null;
            try {
                CollageView cv = collageView;
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

                Bitmap collageBitmap = cv.renderBitmap(screenWidth, screenHeight);

                Bitmap topTemplateScaled = Bitmap.createScaledBitmap(templateBitmap, collageBitmap.getWidth(), collageBitmap.getHeight(), false);
                Bitmap finalBitmap = Bitmap.createBitmap(collageBitmap.getWidth(), collageBitmap.getHeight(), collageBitmap.getConfig());
                Canvas canvas = new Canvas(finalBitmap);
                canvas.drawBitmap(collageBitmap, new Matrix(), null);
                canvas.drawBitmap(topTemplateScaled, 0, 0, null);
                // Both intermediate bitmaps are recycled once they have been drawn into the final
                // bitmap.
                collageBitmap.recycle();
                topTemplateScaled.recycle();
                File savedFile = ImageSaver.saveJpeg(TemplateCollageActivity.this, finalBitmap,
                        new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null);
                if (savedFile != null)
                    path = savedFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return path;
        }

        /**
         * On success the saved path goes to the share screen through AdManager; otherwise the
         * error toast is shown. The loading overlay is hidden in both cases.
         */
        @Override
        public final void onPostExecute(String path) {
            loadingLayout.setVisibility(View.GONE);
            if (path == null) {
                Toast.makeText(getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
            } else {
                Intent shareIntent = new Intent(TemplateCollageActivity.this, BabyShareActivity.class);
                shareIntent.putExtra("path", path);
                AdManager.showInterstitialThenStart(TemplateCollageActivity.this, "editor", shareIntent);
            }

        }

    }

    /**
     * Posted with View.postDelayed at 600 ms, so run() executes on the main thread and scrolls the
     * footer back near its start.
     */
    private class ScrollBackTask extends TimerTask {
        private HorizontalScrollView bottomScrollView;

        public ScrollBackTask(HorizontalScrollView bottomScrollView) {
            this.bottomScrollView = bottomScrollView;
        }

        public void run() {

            bottomScrollView.setSmoothScrollingEnabled(true);
            bottomScrollView.smoothScrollTo(15, 0);
        }

    }

    /**
     * Posted at 50 ms. It scrolls the footer 70 px when PrefsHelper.getState() is true and 500 px
     * otherwise, before ScrollBackTask returns it.
     */
    private class ScrollHintTask extends TimerTask {
        private HorizontalScrollView bottomScrollView;

        public ScrollHintTask(HorizontalScrollView scrollView) {
            this.bottomScrollView = scrollView;
        }

        public void run() {
            bottomScrollView.setSmoothScrollingEnabled(true);
            if (PrefsHelper.getState()) {
                bottomScrollView.smoothScrollTo(70, 0);
            } else {
                bottomScrollView.smoothScrollTo(500, 0);
            }
        }

    }
}
