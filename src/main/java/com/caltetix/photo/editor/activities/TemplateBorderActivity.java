/*
 * Lets the user pick a photo, shows it under a frame image, and edits it with filter, adjustment,
 * text and sticker tools, then renders the framed layout to a bitmap and returns. onCreate wires
 * the views, opens the gallery at once and builds the exit dialog, and onActivityResult loads the
 * picked file scaled to the screen. Choosing a tool in onEditToolSelected slides its panel up over
 * the tool list. onClick and onBackPressed slide the panel down again and restore the confirm bar.
 * Filter and adjust previews go through applyFilter into filteredBitmap, and their save buttons
 * commit that into currentBitmap. Saving stores the rendered layout in BitmapHolder and finishes
 * with RESULT_OK.
 */
package com.caltetix.photo.editor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.d1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.inapp.AnalyticsHelpers;
import app.inapp.InAppUtils;
import app.inapp.RecyclerUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.adapters.RecyclerTabLayout;
import com.caltetix.photo.editor.adapters.StickerTabAdapter;
import com.caltetix.photo.editor.sticker.StickerView;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.caltetix.photo.editor.utils.DegreeSeekBar;
import com.google.firebase.analytics.FirebaseAnalytics;

import measurement.FirebaseAnalyticsImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

import app.listeners.DialogClickListener;
import app.listeners.DismissAndFinishListener;
import app.listeners.DirectoryFilter3;
import app.listeners.PermissionResultActivity;
import app.listeners.PhotoEditorTemplateClickListener;
import app.listeners.StickerPagerAdapter;
import app.listeners.TemplateBorderClickListener;
import app.listeners.TemplateImageLoader;
import app.listeners.TemplateStickerListener;

import app.editor.adapter.AdjustAdapter;
import app.editor.adapter.EditToolsAdapter;
import app.editor.adapter.FilterAdapter;
import app.editor.adapter.StickerAdapter;

import app.editor.fragments.TextFragment;
import fragments.ToolFragment;

import app.assets.FilterLoader;
import app.assets.StickerLoader;

import app.sticker.DrawableSticker;

import app.dialog.PrefsHelper;

import asset.download.RemoteRequestTask;

import ads.AdManager;
import ads.LoadingDialog;
import ads.LocaleManager;

import tools.ToolType;

import core.CrashHandler;
import utils.StorageUtils;
import theme.ThemeSettings;

import app.resources.ColorResources;

import holder.BitmapHolder;

import callbacks.AdjustListener;
import callbacks.FilterActionListener;
import callbacks.FilterSelectListener;
import touch.ImageTouchListener;

import gl.GlContextLock;

public class TemplateBorderActivity extends PermissionResultActivity implements EditToolsAdapter.EditToolListener, FilterSelectListener, FilterActionListener, AdjustListener, StickerAdapter.OnStickerSelectedListener, ToolFragment.Callback {
    /**
     * Static, so it outlives this activity and is shared with any other instance. onActivityResult
     * sets it from the picked file, scaled to fit the screen, and LoadFilterTask reads it.
     */
    public static Bitmap originalBitmap;

    public FrameLayout backgroundLayout;

    public String templateCode;
    /**
     * Set to true each time a new photo is picked, just before the delayed TemplateImageLoader is
     * posted.
     */
    public boolean pendingReload = true;
    public ImageView frameImage;

    public ImageView coverImage;

    /**
     * The committed image. applyFilter always starts from it, filter previews are built from it,
     * and it changes only through the save buttons or onBitmapUpdated.
     */
    public Bitmap currentBitmap;
    /**
     * Tells onBackPressed which panel to close. NONE, or any value without its own case, makes a
     * back press open the exit dialog instead.
     */
    public ToolType currentTool = ToolType.NONE;


    /**
     * Latest applyFilter output, shown as a preview. It is discarded unless a save button copies
     * it into currentBitmap.
     */
    public Bitmap filteredBitmap;
    public ImageView addStickerImage;
    public AdjustAdapter adjustAdapter;
    public Animation slideUpAnimation;
    public Animation slideDownAnimation;
    public String assetsPath;
    public ConstraintLayout filterLayout;
    public ConstraintLayout confirmLayout;
    public ConstraintLayout adjustLayout;
    public ConstraintLayout stickerLayout;
    public RelativeLayout textLayout;
    public RecyclerView toolsRecycler;
    public RecyclerView adjustRecycler;
    public RecyclerView filterRecycler;
    public final EditToolsAdapter toolsAdapter = new EditToolsAdapter(this);
    public boolean serviceStatus;
    public LinearLayout stickerListWrapper;
    /**
     * Untyped list that LoadFilterTask fills with filter file names and hands to FilterAdapter.
     * Backing out of the filter panel clears it.
     */
    public ArrayList filterThumbnails = new ArrayList();
    public DegreeSeekBar degreeSeekBar;

    public StickerView stickerView;
    /**
     * Set by showExitDialog so that repeated calls show the dialog only once while the flag stays
     * set.
     */
    public boolean exitDialogShown;
    public Dialog exitDialog;
    public LoadingDialog progressDialog;


    /**
     * Resetting to NONE first means any later back press falls through to the exit dialog, unless
     * a case below sets another tool.
     */
    public void onClick(View v) {
        currentTool = ToolType.NONE;
        switch (v.getId()) {

            case R.id.closeSticker:
                // Discards a pending preview by pointing filteredBitmap back at the committed
                // image.
                filteredBitmap = currentBitmap;
                slideDown(stickerListWrapper);
                slideDown(stickerLayout);
                slideUp(toolsRecycler);
                showConfirmLayout();
                return;

            case R.id.image_view_close_adjust:
                // The cover goes back to the committed image, so the adjust preview in
                // filteredBitmap is dropped.
                coverImage.setImageBitmap(currentBitmap);
                slideDown(adjustLayout);
                slideUp(toolsRecycler);
                showConfirmLayout();
                return;

            case R.id.image_view_close_filter:
                coverImage.setImageBitmap(currentBitmap);
                slideDown(filterLayout);
                slideUp(toolsRecycler);
                showConfirmLayout();
                return;

            case R.id.image_view_close_text:
                showConfirmLayout();
                // Set after the reset so that onBackPressed takes its TEXT branch, which hides the
                // text panel and sets the tool back to NONE.
                currentTool = ToolType.TEXT;
                onBackPressed();
                return;

            case R.id.image_view_save_adjust:
                // Commits the preview, so later filters and adjustments build on it.
                currentBitmap = filteredBitmap;
                slideDown(adjustLayout);
                slideUp(toolsRecycler);
                showConfirmLayout();
                return;

            case R.id.image_view_save_filter:
                currentBitmap = filteredBitmap;
                slideDown(filterLayout);
                slideUp(toolsRecycler);
                showConfirmLayout();
                return;

            case R.id.image_view_save_text:
                // Clears the selected sticker and locks the sticker view before the text panel
                // closes.
                stickerView.setHandlingSticker(null);
                stickerView.setLocked(true);
                slideDown(textLayout);
                slideUp(toolsRecycler);
                showConfirmLayout();
                return;

            case R.id.saveSticker:
                // Redisplays the committed image and leaves filteredBitmap as it is.
                coverImage.setImageBitmap(currentBitmap);
                slideDown(stickerListWrapper);
                slideDown(stickerLayout);
                slideUp(toolsRecycler);
                showConfirmLayout();
                return;

            default:
                return;
        }
    }

    @Override
    public final void onEditToolSelected(ToolType toolType) {
        // Stored before branching so that onBackPressed and the close buttons know which panel is
        // open.
        currentTool = toolType;
        switch (currentTool) {
            case FILTER:
                confirmLayout.setVisibility(View.GONE);
                // The filter panel slides up only in LoadFilterTask.onPostExecute, after the list
                // is loaded off the UI thread.
                new LoadFilterTask().execute(new Void[0]);
                return;
            case ADJUST:
                confirmLayout.setVisibility(View.GONE);
                // A new adapter resets all adjust values, and the seek bar goes back to 0. The
                // default command is applied at once so the preview starts from currentBitmap.
                adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
                adjustRecycler.setAdapter(adjustAdapter);
                degreeSeekBar.setCurrentDegrees(0);
                applyFilter(adjustAdapter.buildCommand());
                slideUp(adjustLayout);
                slideDown(toolsRecycler);
                return;
            case TEXT:
                confirmLayout.setVisibility(View.GONE);
                // Unlocks the sticker view so text stickers can be placed and moved.
                // TemplateStickerListener receives the fragment's result.
                stickerView.setLocked(false);
                TextFragment.newInstance(this).callback = new TemplateStickerListener(this);
                slideDown(toolsRecycler);
                textLayout.setVisibility(View.VISIBLE);
                return;
            // The picked image comes back to onActivityResult with request code 20.
            case GALLERY:
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("tool", "activity_result");
                startActivityForResult(intent, 20);
                return;
            case STICKER:
                // Both the panel and the list inside it are made visible, because selecting a
                // sticker hides only the list.
                stickerLayout.setVisibility(View.VISIBLE);
                stickerListWrapper.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                stickerView.setLocked(false);
                slideDown(toolsRecycler);
                slideUp(stickerLayout);
                return;

            case GALLERY_V2:
                // Passes the committed image, and this activity serves as the callback.
                ToolFragment.open(this, this, currentBitmap);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFilterSelected(int id , String code, String name) {

        // When PrefsHelper.getState() is false and the id is in idsF, the billing screen opens for
        // result instead, and the filter is not applied.
        if (!PrefsHelper.getState() && PrefsHelper.idsF.contains(id)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            applyFilter(code);
        }


    }

    /**
     * Holds the shared GlContextLock for the whole native render. A new CGEImageHandler is set up
     * from currentBitmap on every call, so the previous preview is never fed back in. Repeated
     * adjust calls therefore replace the preview rather than stack on it.
     */
    public final void applyFilter(String filterNameConfig) {
        GlContextLock lock = GlContextLock.getInstance();
        lock.lock();

        CGEImageHandler handler = new CGEImageHandler();
        handler.initWithBitmap(currentBitmap);
        handler.setFilterWithConfig(filterNameConfig);
        handler.processFilters();

        // The result is read before release(), because the handler's resources are freed
        // afterwards.
        filteredBitmap = handler.getResultBitmap();
        handler.release();
        coverImage.setImageBitmap(filteredBitmap);



        lock.unlock();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20 (the gallery) is handled. A null data intent finishes the whole
        // activity, not just the picker flow.
        if (requestCode == 20) {
            if (data != null) {
                // The frame is made visible even when the path below turns out to be invalid.
                frameImage.setVisibility(View.VISIBLE);
                String url = data.getStringExtra("url");

                if (StorageUtils.isValidPath(url)) {
                    try {
                        DisplayMetrics metrics = new DisplayMetrics();
                        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        // The target size is the screen size less margins of 4 dp wide and 109 dp
                        // high, converted to pixels by ThemeSettings.dpToPx.
                        int width = metrics.widthPixels - ThemeSettings.dpToPx(this, 4);
                        int height = metrics.heightPixels - ThemeSettings.dpToPx(this, 109);
                        // The cache is prepared and cleared before a new photo is decoded.
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);


                        originalBitmap = ThemeSettings.loadScaledBitmap(this, android.net.Uri.fromFile(new java.io.File(url)), width, height);
                        frameImage.setImageBitmap(null);
                        pendingReload = true;

                        // Loading runs on this thread's looper about one second later. Any
                        // exception above is swallowed, which leaves the previous image in place.
                        new Handler().postDelayed(new TemplateImageLoader(this), 1000);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                this.finish();
            }
        }
    }


    @Override
    public final void onBackPressed() {
        // This local holds the NONE value that every panel branch writes back into the field.
        ToolType currentTool = ToolType.NONE;

        // A null tool makes the back press do nothing. super.onBackPressed is never called, so
        // leaving goes through the exit dialog only.
        if (this.currentTool != null) {
            try {
                switch (this.currentTool) {
                    case ADJUST: {
                        this.slideDown(this.adjustLayout);
                        this.slideUp(this.toolsRecycler);
                        this.showConfirmLayout();
                    }
                    this.currentTool = currentTool;
                    return;
                    case TEXT: {
                        this.textLayout.setVisibility(View.GONE);
                        this.slideUp(this.toolsRecycler);
                        this.showConfirmLayout();
                    }
                    this.currentTool = currentTool;
                    return;
                    case FILTER: {
                        this.slideDown(this.filterLayout);
                        this.slideUp(this.toolsRecycler);
                        this.showConfirmLayout();
                        // Dropping the names, and telling the adapter, makes the next opening
                        // reload the list through LoadFilterTask.
                        this.filterThumbnails.clear();
                        if (this.filterRecycler.getAdapter() != null)
                            this.filterRecycler.getAdapter().notifyDataSetChanged();
                    }
                    this.currentTool = currentTool;
                    return;
                    case STICKER: {
                        // The sticker list is restored so that the next opening starts at the
                        // list, and the add button is hidden.
                        this.stickerListWrapper.setVisibility(View.VISIBLE);
                        this.slideUp(this.toolsRecycler);
                        this.slideDown(this.stickerLayout);
                        this.addStickerImage.setVisibility(View.GONE);
                        this.currentTool = currentTool;
                        this.showConfirmLayout();
                        return;
                    }

                    case PHOTO_V2:
                    case IMAGE_BLEND_V2:
                    case STICKER_V2:
                    case PHOTO_V3:
                    case _3D_FILTER_V2:
                    case GALLERY_V2:
                    default: {
                        this.showExitDialog();
                        return;
                    }
                }
            } catch (Exception e) {
                // Exceptions from the panel handling are only printed. The back press is consumed
                // either way.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Applies the saved locale to the base context, so resources resolve in that language from
        // the start.
        super.attachBaseContext(LocaleManager.applySavedLocale(base));
    }


    @Override
    public final void onCreate(Bundle bundle) {
        // The theme is chosen before super.onCreate and setContentView so the layout inflates with
        // it. The dark flag is also stored in ThemeSettings.darkModeEnabled for other code to
        // read.
        if ((ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon", MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode))) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(bundle);

        applyDialogAnimation();
        setContentView(R.layout.activity_template_border);

        // Replaces the default uncaught exception handler for the whole process, not only for this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        getIntent().getStringExtra("openFrom");
        templateCode = getIntent().getStringExtra("template_code");
        // templateCode is sent with the remote requests at startup and at save, and serviceStatus
        // decides how saving leaves this screen.
        serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        progressDialog = new LoadingDialog(this);

        // Logs the screen view of this editor
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle eventParams = AnalyticsHelpers.createBundle("item_name", "Template Border");
        String eventName = android.support.v4.media.a_2.e("Template Border", " ", "_",
                new StringBuilder("SCREEN_VIEW_"));
        FirebaseAnalyticsImpl analyticsImpl = analytics.a;
        d1_2.i(analyticsImpl, null, eventName, eventParams, false);
        analytics.a();

        // Root for external assets. The native image callback and the sticker folders both resolve
        // files under it.
        assetsPath = new File(getApplicationContext().getExternalFilesDir(null), "assets").getAbsolutePath();
        filterLayout = findViewById(R.id.constraint_layout_filter);
        confirmLayout = findViewById(R.id.constraint_layout_confirm);
        adjustLayout = findViewById(R.id.constraint_layout_adjust);
        stickerView = findViewById(R.id.stickerviewlayout);

        adjustRecycler = findViewById(R.id.recycler_view_adjust);
        RecyclerUtils.setupRecycler(0, adjustRecycler);

        adjustRecycler.setHasFixedSize(true);
        // Starts with a default adapter so the seek bar listener always has one to read, even
        // before ADJUST is chosen.
        adjustAdapter = new AdjustAdapter(getApplicationContext(), this);
        adjustRecycler.setAdapter(adjustAdapter);

        degreeSeekBar = findViewById(R.id.seekbarAdjust);
        degreeSeekBar.setCenterTextColor(this.getResources().getColor(R.color.mainColor));

        if (ThemeSettings.darkModeEnabled) {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.iconColor));
            degreeSeekBar.setPointColor(this.getResources().getColor(R.color.iconColor));
        } else {
            degreeSeekBar.setTextColor(getResources().getColor(R.color.iconColorLight));
            degreeSeekBar.setPointColor(this.getResources().getColor(R.color.iconColorLight));
        }
        degreeSeekBar.refresh();
        degreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {

            @Override
            public final void onScrollEnd() {
            }

            // Maps the seek bar position onto the selected item's value range
            @Override
            public final void onScroll(int progress) {
                AdjustAdapter.AdjustItem item = adjustAdapter.getSelectedItem();
                float newValue = Math.abs(50 + progress);
                float mMax = item.maxValue;
                float mMin = item.minValue;
                // The step is (max minus the midpoint) divided by 50. With min -1 and max 1 the
                // step is 0.02, so progress -50 gives -1, 0 gives 0 and 50 gives 1. With min 0 and
                // max 2, progress 0 gives the midpoint, 1.
                item.value = ((mMax - (mMax + mMin) / 2) / 50) * newValue + mMin;
                applyFilter(adjustAdapter.buildCommand());
            }


            @Override
            public final void onScrollStart() {

            }
        });

        filterRecycler = findViewById(R.id.recycler_view_filter);
        toolsRecycler = findViewById(R.id.recycler_view_tools);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(0);
        toolsRecycler.setLayoutManager(linearLayoutManager);
        toolsRecycler.setAdapter(toolsAdapter);
        toolsRecycler.setHasFixedSize(true);

        findViewById(R.id.image_view_save_filter);
        findViewById(R.id.image_view_close_filter);

        slideDownAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_out_down);
        slideUpAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_up);


        // Lets CGE filter configs that name image files load them from assetsPath through
        // loadImageCallback.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);

        frameImage = findViewById(R.id.ivFrame);
        coverImage = findViewById(R.id.ivCover);
        coverImage.setOnTouchListener(new ImageTouchListener(this, true));
        FrameLayout fl = findViewById(R.id.frameLayoutBackground);

        backgroundLayout = fl;

        // The editor opens the gallery at once. If the picker returns without data, the activity
        // finishes.
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("tool", "activity_result");
        startActivityForResult(intent, 20);

        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new SaveImageTask().execute(new String[0]);
            }
        });


        stickerLayout = findViewById(R.id.constraint_layout_sticker);
        stickerListWrapper = findViewById(R.id.linear_layout_wrapper_sticker_list);
        SeekBar stickerAlphaSeekBar = findViewById(R.id.seekbarStickerAlpha);
        stickerAlphaSeekBar.setVisibility(View.GONE);

        addStickerImage = findViewById(R.id.imageViewAddSticker);
        addStickerImage.setVisibility(View.GONE);


        addStickerImage.setOnClickListener(new TemplateBorderClickListener(this));

        // Lists only the entries under assetsPath/stickers that DirectoryFilter3 accepts. As with
        // any File.listFiles call, this is null when that directory is missing.
        String stickerCode = InAppUtils.appendAll(new StringBuilder(), assetsPath, "/stickers");
        File[] folders = new File(stickerCode).listFiles(new DirectoryFilter3());

        ArrayList<StickerLoader.StickerItem> stickerItems3 = StickerLoader.readStickerCodes(this);

        ViewPager vpReader = findViewById(R.id.sticker_viewpaper);

        StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(this, folders);


        vpReader.setAdapter(stickerPagerAdapter);

        RecyclerTabLayout recyclerTabLayout = findViewById(R.id.recycler_tab_layout);
        // The tabs follow the view pager and are labelled from the sticker codes read by
        // StickerLoader.
        recyclerTabLayout.setUpWithAdapter(new StickerTabAdapter(vpReader, getApplicationContext(), stickerItems3));
        recyclerTabLayout.setPositionThreshold(0.5f);

        if (ThemeSettings.darkModeEnabled) {
            recyclerTabLayout.setBackgroundColor(ColorResources.ColorResolver.getColor(this, R.color.BackgroundColor));
        } else {
            recyclerTabLayout.setBackgroundColor(ColorResources.ColorResolver.getColor(this, R.color.BackgroundColorLight));
        }

        textLayout = findViewById(R.id.relativeLayoutText);
        ((TextView) findViewById(R.id.addNewText)).setOnClickListener(
                new PhotoEditorTemplateClickListener(this, 1));

        LocaleManager.applySavedLocale(this);


        // Built once and not cancelable, so back or an outside tap can't close it. Only its cancel
        // and discard buttons can.
        this.exitDialog = new Dialog(this, R.style.Theme_Dialog);
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.exitDialog.setCancelable(false);
        this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window exitDialogWindow = this.exitDialog.getWindow();
        WindowManager.LayoutParams windowAttrs = exitDialogWindow.getAttributes();
        windowAttrs.gravity = 80;
        windowAttrs.height = -2;
        windowAttrs.width = -2;
        exitDialogWindow.setAttributes(windowAttrs);
        this.exitDialog.setContentView(R.layout.dialog_exit);


        TextView textViewCancel = this.exitDialog.findViewById(R.id.textViewCancel);
        TextView textViewDiscard = this.exitDialog.findViewById(R.id.textViewDiscard);
        textViewCancel.setOnClickListener(new DialogClickListener(this, 1));

        FrameLayout exitAdPlaceholder = exitDialog.findViewById(R.id.flAdplaceholder);
        // The native ad is requested here, when the activity is created. showExitDialog hides its
        // card when PrefsHelper.getState() is true.
        AdManager.loadNativeAd(this, exitAdPlaceholder, "edit_exit", false);


        textViewDiscard.setOnClickListener(new DismissAndFinishListener(this, 1));




        try {
            // Reports an "edit" request for this template. Any exception is swallowed so that
            // setup still completes.
            new RemoteRequestTask().execute(new String[]{templateCode,"", "edit"});
        } catch (Exception ignored) {
        }
    }

    public final void showConfirmLayout() {
        confirmLayout.setVisibility(View.VISIBLE);
    }


    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {

        @Override
        public final void loadImageOK(Bitmap bitmap, Object obj) {
            // The native side hands back each loaded bitmap and it is recycled here, so a decoded
            // image must not be kept anywhere else.
            bitmap.recycle();
        }

        @Override
        public final Bitmap loadImage(String uri, Object arg) {
            try {
                // Filter configs name images relative to assetsPath. A missing or unreadable file
                // yields null instead of an exception.
                uri = assetsPath + "/" + uri;
                try (InputStream stream = new FileInputStream(uri)) {
                    return BitmapFactory.decodeStream(stream);
                }
            } catch (IOException unused) {
                return null;
            }
        }
    };

    // Inverse of the seek bar mapping: puts the seek bar at the item's current value
    @Override
    public final void onAdjustChanged(AdjustAdapter.AdjustItem adjustItem) {
        // The inverse of the scroll mapping. With min -1, max 1 and value 0.5, the step is 0.02,
        // so (0.5 + 1) / 0.02 = 75, and 75 - 50 gives 25. Scrolling to 25 maps back to 0.5, and
        // the int cast truncates any fraction.
        float centerF = adjustItem.value;
        float minValue = adjustItem.minValue;
        float maxValue = adjustItem.maxValue;
        degreeSeekBar.setCurrentDegrees((int) ((centerF - minValue) / ((maxValue - (minValue + maxValue) / 2) / 50)) - 50);
    }

    @Override
    public final void onFilterAction(int progress) {
    }

    public final class SaveImageTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Captured on the UI thread in onPreExecute. doInBackground only passes it through to
         * onPostExecute.
         */
        private Bitmap bitmap;

        // Renders the layout on the UI thread, before the task's background step.
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            FrameLayout frameLayout = backgroundLayout;
            frameLayout.setDrawingCacheEnabled(true);
            try {
                // Bitmap.createBitmap throws for a zero width or height, for example before
                // layout. The catch then leaves the bitmap null, and the user sees the save-failed
                // toast.
                bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                frameLayout.draw(new Canvas(bitmap));
            } catch (Exception e) {
                bitmap = null;
            } finally {
                frameLayout.setDrawingCacheEnabled(false);
            }
        }

        @Override
        public final Bitmap doInBackground(String[] s) {
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);


            // On a null render the user is told, and the screen stays open without a result.
            if (bitmap == null) {
                Toast.makeText(TemplateBorderActivity.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
                return;
            }
            // The render is handed over through the static BitmapHolder rather than through the
            // intent.
            BitmapHolder.bitmap = bitmap;

            try {
                new RemoteRequestTask().execute(new String[]{templateCode,"", "save"});
            } catch (Exception ignored) {
            }


            // With serviceStatus true, the same intent both sets the result and starts
            // PhotoEditorActivity. Otherwise it only sets the result before finishing.
            if (serviceStatus) {
                Intent bck = new Intent(TemplateBorderActivity.this, PhotoEditorActivity.class);
                bck.putExtra("MESSAGE", "done");
                setResult(RESULT_OK, bck);
                startActivity(bck);
                finish();
            } else {
                Intent bck1 = new Intent(TemplateBorderActivity.this, PhotoEditorActivity.class);
                bck1.putExtra("MESSAGE", "done");
                setResult(RESULT_OK, bck1);
                finish();
            }
        }
    }

    public final class LoadFilterTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public final void onPreExecute() {
            // Shown on the UI thread and dismissed in onPostExecute, after the panel has slid up.
            progressDialog.show();
        }

        @Override
        public final Void doInBackground(Void[] v) {

            // Cleared first, so opening the panel again doesn't duplicate the names.
            filterThumbnails.clear();
            ArrayList arrayList = filterThumbnails;
            ThumbnailUtils.extractThumbnail(originalBitmap, 100, 100);
            arrayList.addAll(FilterLoader.filterFileNames(getApplicationContext()));
            Log.d("XXXXXXXX", "LoadFilterBitmap " + filterThumbnails.size());
            return null;
        }

        @Override
        public final void onPostExecute(Void unused) {
            // The previews use currentBitmap, the last committed image.
            RecyclerView.Adapter filterAdapter = new FilterAdapter(
                    filterThumbnails, TemplateBorderActivity.this, TemplateBorderActivity.this, getApplicationContext(),
                    FilterLoader.loadFilters(getApplicationContext()), currentBitmap);
            filterRecycler.setAdapter(filterAdapter);

            slideDown(toolsRecycler);
            slideUp(filterLayout);
            progressDialog.dismiss();
        }
    }

    public final class SlideDownAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public final class SlideUpAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Loads a fresh animation on each call and makes the view visible before it starts.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        slideUpAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_up);
        view.startAnimation(slideUpAnimation);
        slideUpAnimation.setAnimationListener(new SlideUpAnimationListener());
    }

    /**
     * Reuses the animation loaded in onCreate, so it can only run after onCreate has set
     * slideDownAnimation.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        view.startAnimation(slideDownAnimation);
        slideDownAnimation.setAnimationListener(new SlideDownAnimationListener());
    }

    @Override
    public final void onStickerSelected(Bitmap bitmap, int stickerItem) {


        // Gated like filters, here by idsN. A locked sticker opens the billing screen and is not
        // added.
        if (!PrefsHelper.getState() && PrefsHelper.idsN.contains(stickerItem)) {
            startActivityForResult(new Intent(this, BillingActivity.class), 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            // Wraps the bitmap as a drawable sticker, then hides the list and shows the add button
            // for picking another.
            stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
            slideDown(stickerListWrapper);
            addStickerImage.setVisibility(View.VISIBLE);
        }

    }

    public final void showExitDialog() {
        if (this.exitDialogShown) {
            return;
        }

        // Clears the static AppOpenManager.enabled flag and marks the dialog as shown, before the
        // dialog appears.
        AppOpenManager.enabled = false;
        this.exitDialogShown = true;

        CardView adContainer = exitDialog.findViewById(R.id.adCardView);
        if (adContainer != null && PrefsHelper.getState()) {
            adContainer.setVisibility(View.GONE);
        }

        this.exitDialog.show();
    }

    @Override
    public final void onBitmapUpdated(Bitmap bitmap) {
        // Replaces the committed image directly, without going through filteredBitmap. Later
        // filters and adjustments start from this bitmap.
        currentBitmap = bitmap;
        coverImage.setImageBitmap(bitmap);
    }

}
