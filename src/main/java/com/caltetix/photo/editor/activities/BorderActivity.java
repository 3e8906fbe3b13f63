/*
 * Lets the user decorate a shared source bitmap with four overlay layers (a pixlab style, a
 * profile card, a frame and a shape), each picked from one horizontal list whose contents the tab
 * bar swaps, and then saves the composed layout. onCreate builds the name lists, adapters and
 * tabs. The tab listener sets currentMode and which overlay view is visible. onBgSelected uses
 * currentMode to route a picked index to the matching layer, loading the asset from local storage
 * or downloading it first. The gallery and billing screens come back through onActivityResult, and
 * SaveBorderTask renders backgroundLayout into BitmapHolder before finishing.
 */
package com.caltetix.photo.editor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.listeners.BorderCardCallback;
import app.listeners.BorderFrameCallback;
import app.listeners.BorderResultCallback;
import app.listeners.BorderShapeCallback;
import app.listeners.PermissionResultActivity;

import app.inapp.RecyclerUtils;

import app.dialog.PrefsHelper;

import core.CrashHandler;
import theme.ThemeSettings;

import app.editor.adapter.ColorSelectAdapter;
import app.editor.adapter.ResourceAdapter3;
import app.editor.adapter.ResourceAdapter4;

import touch.ImageTouchListener;
import app.callbacks.OnBgSelectListener;

import imaging.ImageDecoder;
import imaging.StickerSources;

import tools.ToolType;

import holder.BitmapHolder;

import asset.download.AssetDownloadTask;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.BitmapUtils;
import ads.LoadingDialog;
import ads.LocaleManager;

/**
 * Acts as the item listener for all four resource adapters and for the color adapter, so every
 * pick lands in onBgSelected or onColorSelectClick, and both branch on currentMode.
 */
public class BorderActivity extends PermissionResultActivity implements OnBgSelectListener, ColorSelectAdapter.ColorSelectListener {

    /**
     * Source image shown in coverImage; it is static, so it is read from the class rather than
     * from the launch intent, and each load scales it to fit within 1024 by 1024.
     */
    public static Bitmap sharedBitmap;
    public View frameOverlay;
    /**
     * Lets the delayed cover load in onCreate run its body only once; it is cleared before the
     * bitmap is set.
     */
    public boolean pendingBitmapLoad = true;
    public ImageView pixLabImage;
    public ImageView frameImage;
    public ImageView profileImage;
    public ImageView shapeImage;
    public ImageView coverImage;
    public RecyclerView styleRecycler;
    public RecyclerView colorRecycler;
    public FrameLayout backgroundLayout;

    public TabLayout tabLayout;
    public ResourceAdapter4 styleAdapter;
    public ResourceAdapter3 frameAdapter;
    public ResourceAdapter3 shapeAdapter;
    public ResourceAdapter4 profileAdapter;

    public AdView adView;
    public AnalyticsTracker tracker;
    public LoadingDialog progressDialog;
    public ImageTouchListener touchHandler;
    /**
     * Decides which layer onBgSelected and onColorSelectClick act on; the PIXLAB default matches
     * tab 0 and the style list that onCreate leaves attached.
     */
    public ToolType currentMode = ToolType.PIXLAB;
    /**
     * Name lists feeding the adapters; a name's position is the index onBgSelected receives, and
     * position 0 is never fetched as an asset because index 0 takes the gallery or clear path.
     */
    public ArrayList<String> profileNames = new ArrayList<>();
    public ArrayList<String> frameNames = new ArrayList<>();
    public ArrayList<String> styleNames = new ArrayList<>();
    public ArrayList<String> shapeNames = new ArrayList<>();

    /**
     * Read from the launch intent; when true, a successful save also starts PhotoEditorActivity
     * instead of only returning a result.
     */
    public boolean serviceStatus;


    /**
     * Handles a pick at index tool in the list for currentMode. When PrefsHelper.getState() is
     * false and tool is in that mode's premium id set, BillingActivity opens with request 13337
     * instead. Otherwise index 0 opens the gallery for frame and profile, or clears the layer for
     * style and shape. Any other index loads the named asset from local storage and starts a
     * download, with a mode-specific callback carrying tool, when that load returns null.
     */
    @Override
    public void onBgSelected(int tool) {


        if (currentMode == ToolType.FRAME) {
            // Premium items open the billing screen for users who have not purchased
            if (!PrefsHelper.getState() && PrefsHelper.idsK.contains(Integer.valueOf(tool))) {
                Intent s = new Intent(this, BillingActivity.class);
                startActivityForResult(s, 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            } else {
                // ImageTouchListener.reset runs on the cover only after the premium check here and
                // in the profile branch; the style and shape branches call it before the check, so
                // there it happens even when billing opens.
                ImageTouchListener.reset(coverImage);
                if (tool == 0) {
                    // Request 20 returns through onActivityResult, which uses currentMode to place
                    // the picked photo in frameImage.
                    this.currentMode = ToolType.FRAME;
                    Intent intent = new Intent(this, GalleryActivity.class);
                    intent.putExtra("tool", "activity_result");
                    startActivityForResult(intent, 20);
                } else {
                    // Example: tool 3 reads frame/frame_3.webp, since position 3 of frameNames
                    // holds frame_3.
                    Bitmap bmp = BitmapUtils.loadAssetBitmap(this, "frame/" + this.frameAdapter.items.get(tool) + ".webp");
                    // A null result means the file is not stored yet. The dialog is shown, and the
                    // return leaves the selection unchanged until BorderFrameCallback gets the
                    // download result for the same tool.
                    if (bmp == null) {
                        progressDialog.show();
                        AssetDownloadTask downloader = new AssetDownloadTask(getApplicationContext(), "frame", this.frameAdapter.items.get(tool) + ".webp", new BorderFrameCallback(this, tool));
                        downloader.execute(new String[]{"https://assets-cdn.example/assets/frame/" + this.frameAdapter.items.get(tool) + ".webp"});
                        return;
                    }
                    frameImage.setImageBitmap(bmp);
                    this.frameAdapter.selectedPosition = tool;
                    this.frameAdapter.viewType = tool;
                    this.frameAdapter.notifyDataSetChanged();
                }
            }
        } else if (this.currentMode == ToolType.PROFILE) {
            // Profile picks are checked against idsJ, as frames are against idsK above; the style
            // and shape branches below use idsI and idsL.
            if (!PrefsHelper.getState() && PrefsHelper.idsJ.contains(Integer.valueOf(tool))) {
                Intent s2 = new Intent(this, BillingActivity.class);
                startActivityForResult(s2, 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            } else {
                ImageTouchListener.reset(coverImage);
                if (tool == 0) {
                    this.currentMode = ToolType.PROFILE;
                    Intent intent2 = new Intent(this, GalleryActivity.class);
                    intent2.putExtra("tool", "activity_result");
                    startActivityForResult(intent2, 20);
                } else {
                    // Profile cards come from the card folder, so profile pick 5 reads
                    // card/frame_5.webp even though the names start with frame_.
                    Bitmap bmp2 = BitmapUtils.loadAssetBitmap(this, "card/" + this.profileAdapter.items.get(tool) + ".webp");
                    if (bmp2 == null) {
                        progressDialog.show();
                        AssetDownloadTask downloader2 = new AssetDownloadTask(getApplicationContext(), "card", this.profileAdapter.items.get(tool) + ".webp", new BorderCardCallback(this, tool));
                        downloader2.execute(new String[]{"https://assets-cdn.example/assets/card/" + this.profileAdapter.items.get(tool) + ".webp"});
                        return;
                    }
                    profileImage.setImageBitmap(bmp2);
                    profileAdapter.t(tool, true);
                    profileAdapter.notifyDataSetChanged();
                }
            }
        } else if (currentMode == ToolType.PIXLAB) {
            ImageTouchListener.reset(coverImage);

            if (!PrefsHelper.getState() && PrefsHelper.idsI.contains(Integer.valueOf(tool))) {
                Intent s3 = new Intent(this, BillingActivity.class);
                startActivityForResult(s3, 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            } else if (tool == 0) {

                this.currentMode = ToolType.PIXLAB;
                // Index 0 in the style list removes the overlay by clearing pixLabImage; no asset
                // is read.
                this.pixLabImage.setImageBitmap(null);
            } else {
                Bitmap bmp3 = BitmapUtils.loadAssetBitmap(this, "pixlab/" + this.styleAdapter.items.get(tool) + ".webp");
                // A name equal to none is never loaded or downloaded. Any other name with no local
                // file starts a download handled by BorderResultCallback.
                if (bmp3 == null && !"none".equals(this.styleAdapter.items.get(tool))) {
                    this.progressDialog.show();
                    AssetDownloadTask t = new AssetDownloadTask(getApplicationContext(), "pixlab", this.styleAdapter.items.get(tool) + ".webp", new BorderResultCallback(this, tool));
                    t.execute(new String[]{"https://assets-cdn.example/assets/pixlab/" + this.styleAdapter.items.get(tool) + ".webp"});
                } else if (!"none".equals(this.styleAdapter.items.get(tool))) {
                    this.pixLabImage.setImageBitmap(bmp3);
                    this.styleAdapter.t(tool, true);
                    this.styleAdapter.notifyDataSetChanged();
                }
            }
        } else if (currentMode == ToolType.SHAPE) {
            ImageTouchListener.reset(coverImage);

            if (!PrefsHelper.getState() && PrefsHelper.idsL.contains(Integer.valueOf(tool))) {
                Intent s4 = new Intent(this, BillingActivity.class);
                startActivityForResult(s4, 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            } else if (tool == 0) {

                this.currentMode = ToolType.SHAPE;
                this.shapeImage.setImageBitmap(null);
            } else {
                // Shapes are stored as .png, unlike the .webp used by the other three layers; a
                // missing file is downloaded and passed to BorderShapeCallback with tool.
                Bitmap bmp4 = BitmapUtils.loadAssetBitmap(this, "shape/" + this.shapeAdapter.items.get(tool) + ".png");
                if (bmp4 == null && !"none".equals(this.shapeAdapter.items.get(tool))) {
                    this.progressDialog.show();
                    AssetDownloadTask downloader3 = new AssetDownloadTask(getApplicationContext(), "shape", this.shapeAdapter.items.get(tool) + ".png", new BorderShapeCallback(this, tool));
                    downloader3.execute(new String[]{"https://assets-cdn.example/assets/shape/" + this.shapeAdapter.items.get(tool) + ".png"});
                } else if (!"none".equals(this.shapeAdapter.items.get(tool))) {
                    this.shapeImage.setImageBitmap(bmp4);
                    this.shapeAdapter.selectedPosition = tool;
                    this.shapeAdapter.viewType = tool;
                    this.shapeAdapter.notifyDataSetChanged();
                }
            }
        }


    }

    /**
     * Request 13337 is the billing screen: a RESULT_OK return (-1) hides the banner ad, and
     * nothing more is done for that request. Any other OK result is treated as a gallery pick. Its
     * url extra is decoded and placed in the frame or profile layer according to currentMode; in
     * style or shape mode the decoded image is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13337) {
            if (resultCode == -1 && this.adView != null) {
                this.adView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            String imagePath = data.getStringExtra("url");
            Bitmap bmp = ImageDecoder.decode(StickerSources.of(3), imagePath, false);
            switch (this.currentMode) {
                case FRAME:
                    this.frameImage.setImageBitmap(bmp);
                    return;
                case PROFILE:
                    this.profileImage.setImageBitmap(bmp);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Sets the theme, binds the views, loads the cover from sharedBitmap, fills the four name
     * lists, builds the adapters and the tab bar, and wires the close, save and tab listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The dark flag comes from the fotomelon preferences with AdManager.defaultDarkMode as
        // fallback. setTheme runs before super.onCreate and setContentView so the inflated views
        // use the chosen theme.
        SharedPreferences modeSettings = getSharedPreferences("fotomelon", MODE_PRIVATE);

        ThemeSettings.darkModeEnabled = modeSettings.getBoolean("dark", AdManager.defaultDarkMode);

        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }

        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_border);
        this.tracker = new AnalyticsTracker(this);
        this.progressDialog = new LoadingDialog(this);
        this.tracker.logScreenView("Border");
        // From here on, uncaught exceptions on any thread go to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        getIntent().getStringExtra("openFrom");
        // getExtras() is used directly, so this screen expects to be launched with an extras
        // bundle.
        this.serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        this.adView = findViewById(R.id.adView);
        AdManager.loadBannerAd(this, this.adView, "edit");
        this.frameImage = findViewById(R.id.ivFrame);
        this.coverImage = findViewById(R.id.ivCover);
        this.profileImage = findViewById(R.id.ivProfile);
        this.pixLabImage = findViewById(R.id.ivPixLab);
        this.shapeImage = findViewById(R.id.ivShape);
        this.styleRecycler = findViewById(R.id.rvStyle);


        this.frameOverlay = findViewById(R.id.viewID);
        new ImageTouchListener(this, Boolean.valueOf(true));
        this.touchHandler = new ImageTouchListener(this, Boolean.valueOf(true));
        // The touch listener is attached to the cover image, the same view that onBgSelected
        // resets.
        this.coverImage.setOnTouchListener(this.touchHandler);
        this.backgroundLayout = findViewById(R.id.frameLayoutBackground);

        // After a one-second delay and then the cover's next layout pass, the cover is set to
        // sharedBitmap scaled to fit 1024 by 1024. pendingBitmapLoad makes the body run once, and
        // a null sharedBitmap leaves the cover as it is.
        new Handler().postDelayed(() -> {
            coverImage.post(() -> {
                if (pendingBitmapLoad) {
                    pendingBitmapLoad = false;
                    Bitmap src = sharedBitmap;
                    if (src != null) {
                        Bitmap scaledBitmap = BitmapUtils.scaleToFit(src, 1024, 1024);
                        coverImage.setImageBitmap(scaledBitmap);
                    }
                }
            });
        }, 1000);


        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BorderActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // An empty argument array is passed because the task takes no input; it renders
                // the current layout and returns it.
                new SaveBorderTask().execute(new String[0]);
            }
        });
        // Each list gets its first name twice, so position n holds name n and index 0 holds an
        // entry that onBgSelected never loads. frameNames ends with 28 entries (position 27 is
        // frame_27), profileNames and styleNames with 92 each, and shapeNames with 15.
        this.frameNames.add("frame_1");
        for (int i = 1; i <= 27; i++) {
            this.frameNames.add("frame_" + i);
        }
        this.profileNames.add("frame_1");
        for (int i2 = 1; i2 <= 91; i2++) {
            this.profileNames.add("frame_" + i2);
        }
        this.shapeNames.add("shape_1");
        for (int i3 = 1; i3 <= 14; i3++) {
            this.shapeNames.add("shape_" + i3);
        }
        this.styleNames.add("style_1");
        for (int i4 = 1; i4 <= 91; i4++) {
            this.styleNames.add("style_" + i4);
        }
        // All four adapters are set on the one styleRecycler in turn, so only the last one set
        // stays attached. The second loadStyles below leaves the style list showing, matching the
        // PIXLAB default.
        loadStyles();
        this.profileAdapter = new ResourceAdapter4(this, false);
        this.profileAdapter.listener = this;
        this.styleRecycler.setAdapter(this.profileAdapter);
        this.profileAdapter.s(this.profileNames);
        this.frameAdapter = new ResourceAdapter3(this, false);
        this.frameAdapter.itemListener = this;
        this.styleRecycler.setAdapter(this.frameAdapter);
        this.frameAdapter.items.clear();
        this.frameAdapter.items.addAll(this.frameNames);
        this.frameAdapter.notifyDataSetChanged();
        this.shapeAdapter = new ResourceAdapter3(this, true);
        this.shapeAdapter.itemListener = this;
        this.styleRecycler.setAdapter(this.shapeAdapter);
        this.shapeAdapter.items.clear();
        this.shapeAdapter.items.addAll(this.shapeNames);
        this.shapeAdapter.notifyDataSetChanged();
        this.colorRecycler = findViewById(R.id.recyclerViewColor);
        RecyclerUtils.setupRecycler(0, this.colorRecycler);
        this.colorRecycler.setAdapter(new ColorSelectAdapter(this, this));
        // Orientation 0 is horizontal for LinearLayoutManager.
        this.styleRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        loadStyles();


        // Runs on the cover's next layout pass, ahead of the delayed load above, and sets the same
        // scaled sharedBitmap when it is not null.
        this.coverImage.post(new Runnable() {
            public void run() {

                if ((sharedBitmap != null) && (sharedBitmap != null)) {
                    Bitmap scaledBitmap = BitmapUtils.scaleToFit(sharedBitmap, 1024, 1024);

                    BorderActivity.this.coverImage.setImageBitmap(scaledBitmap);
                }
            }
        });
        // Tabs are added in the order style, profile, frame, shape, and onTabSelected maps
        // positions 0 to 3 to those modes.
        this.tabLayout = findViewById(R.id.tabTitle);
        TabLayout tabLayout = this.tabLayout;
        tabLayout.addTab((tabLayout.newTab().setText(getResources().getString(R.string.pixlab))));
        TabLayout tabLayout2 = this.tabLayout;
        tabLayout2.addTab((tabLayout2.newTab().setText(getResources().getString(R.string.profile))));
        TabLayout tabLayout3 = this.tabLayout;
        tabLayout3.addTab((tabLayout3.newTab().setText(getResources().getString(R.string.frame))));
        TabLayout tabLayout4 = this.tabLayout;
        tabLayout4.addTab((tabLayout4.newTab().setText(getResources().getString(R.string.shape))));
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Each switch builds a new adapter for that tab (through loadStyles for the style tab)
            // and shows only that mode's overlay view; frameOverlay is visible only on the profile
            // and frame tabs.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        BorderActivity.this.loadStyles();
                        BorderActivity.this.frameOverlay.setVisibility(View.GONE);
                        BorderActivity.this.pixLabImage.setVisibility(View.VISIBLE);
                        BorderActivity.this.shapeImage.setVisibility(View.GONE);
                        BorderActivity.this.frameImage.setVisibility(View.GONE);
                        BorderActivity.this.profileImage.setVisibility(View.GONE);
                        BorderActivity.this.currentMode = ToolType.PIXLAB;
                        return;
                    case 1:
                        BorderActivity.this.profileAdapter = new ResourceAdapter4(BorderActivity.this, false);
                        BorderActivity.this.profileAdapter.listener = BorderActivity.this;
                        BorderActivity.this.styleRecycler.setAdapter(BorderActivity.this.profileAdapter);
                        BorderActivity.this.profileAdapter.s(BorderActivity.this.profileNames);
                        BorderActivity.this.frameOverlay.setVisibility(View.VISIBLE);
                        BorderActivity.this.pixLabImage.setVisibility(View.GONE);
                        BorderActivity.this.frameImage.setVisibility(View.GONE);
                        BorderActivity.this.shapeImage.setVisibility(View.GONE);
                        BorderActivity.this.profileImage.setVisibility(View.VISIBLE);
                        BorderActivity.this.currentMode = ToolType.PROFILE;
                        return;
                    case 2:
                        BorderActivity.this.frameAdapter = new ResourceAdapter3(BorderActivity.this, false);
                        BorderActivity.this.frameAdapter.itemListener = BorderActivity.this;
                        BorderActivity.this.styleRecycler.setAdapter(BorderActivity.this.frameAdapter);
                        BorderActivity.this.frameAdapter.items.clear();
                        BorderActivity.this.frameAdapter.items.addAll(BorderActivity.this.frameNames);
                        BorderActivity.this.frameAdapter.notifyDataSetChanged();
                        BorderActivity.this.pixLabImage.setVisibility(View.GONE);
                        BorderActivity.this.frameImage.setVisibility(View.VISIBLE);
                        BorderActivity.this.frameOverlay.setVisibility(View.VISIBLE);
                        BorderActivity.this.profileImage.setVisibility(View.GONE);
                        BorderActivity.this.shapeImage.setVisibility(View.GONE);
                        BorderActivity.this.currentMode = ToolType.FRAME;
                        return;
                    case 3:
                        BorderActivity.this.shapeAdapter = new ResourceAdapter3(BorderActivity.this, true);
                        BorderActivity.this.shapeAdapter.itemListener = BorderActivity.this;
                        BorderActivity.this.styleRecycler.setAdapter(BorderActivity.this.shapeAdapter);
                        BorderActivity.this.shapeAdapter.items.clear();
                        BorderActivity.this.shapeAdapter.items.addAll(BorderActivity.this.shapeNames);
                        BorderActivity.this.shapeAdapter.notifyDataSetChanged();
                        BorderActivity.this.pixLabImage.setVisibility(View.GONE);
                        BorderActivity.this.shapeImage.setVisibility(View.VISIBLE);
                        BorderActivity.this.frameImage.setVisibility(View.GONE);
                        BorderActivity.this.frameOverlay.setVisibility(View.GONE);
                        BorderActivity.this.profileImage.setVisibility(View.GONE);
                        BorderActivity.this.currentMode = ToolType.SHAPE;
                        return;
                    default:
                        return;
                }
            }
        });
        // The saved locale is applied again after the screen is built, in addition to the wrap
        // done in attachBaseContext.
        LocaleManager.applySavedLocale(this);
    }

    /**
     * Tints only the style or shape overlay through setColorFilter; in profile or frame mode a
     * color pick has no effect.
     */
    @Override
    public void onColorSelectClick(ColorSelectAdapter.ColorOption colorOption, int position) {
        if (this.currentMode == ToolType.PIXLAB) {
            this.pixLabImage.setColorFilter(colorOption.color);
        } else if (this.currentMode == ToolType.SHAPE) {
            this.shapeImage.setColorFilter(colorOption.color);
        }
    }

    /**
     * Saves in two stages. onPreExecute draws backgroundLayout, with every visible layer, into a
     * new ARGB_8888 bitmap on the UI thread; doInBackground only hands that bitmap on;
     * onPostExecute stores it and closes the screen.
     */
    public final class SaveBorderTask extends AsyncTask<String, String, Bitmap> {
        private Bitmap outputBitmap;

        // Renders the composed background layout into a bitmap on the UI thread
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BorderActivity.this.backgroundLayout.setDrawingCacheEnabled(true);
            try {
                // The bitmap matches the layout's current size. If drawing throws, as createBitmap
                // does for a zero width or height, the output is null and onPostExecute reports
                // failure.
                outputBitmap = Bitmap.createBitmap(BorderActivity.this.backgroundLayout.getWidth(), BorderActivity.this.backgroundLayout.getHeight(), Bitmap.Config.ARGB_8888);
                BorderActivity.this.backgroundLayout.draw(new Canvas(outputBitmap));
            } catch (Exception e) {
                outputBitmap = null;
            } finally {
                BorderActivity.this.backgroundLayout.setDrawingCacheEnabled(false);
            }
        }


        @Override
        protected Bitmap doInBackground(String... strings) {
            return outputBitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // On failure the user is told, and the screen stays open without setting a result.
            if (bitmap == null) {
                Toast.makeText(BorderActivity.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
                return;
            }
            // The saved image is passed on through the static BitmapHolder.bitmap rather than the
            // intent; the intent carries only MESSAGE done with RESULT_OK (-1).
            BitmapHolder.bitmap = bitmap;
            // With serviceStatus set, PhotoEditorActivity is also started with the same intent
            // before this screen finishes; otherwise only the result goes back to the caller.
            if (BorderActivity.this.serviceStatus) {
                Intent applyIntent = new Intent(BorderActivity.this, PhotoEditorActivity.class);
                applyIntent.putExtra("MESSAGE", "done");
                BorderActivity.this.setResult(-1, applyIntent);
                BorderActivity.this.startActivity(applyIntent);
                BorderActivity.this.finish();
                return;
            }
            Intent applyIntent2 = new Intent(BorderActivity.this, PhotoEditorActivity.class);
            applyIntent2.putExtra("MESSAGE", "done");
            BorderActivity.this.setResult(-1, applyIntent2);
            BorderActivity.this.finish();
        }
    }

    /**
     * Replaces the style adapter with a new one, makes this activity its listener, attaches it to
     * the shared list and loads styleNames. It is called at startup and whenever tab 0 is picked.
     */
    public void loadStyles() {
        this.styleAdapter = new ResourceAdapter4(this, true);
        this.styleAdapter.listener = this;
        this.styleRecycler.setAdapter(this.styleAdapter);
        this.styleAdapter.s(this.styleNames);
    }

    /**
     * Wraps the base context with the saved locale before the activity reads any resources.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));

    }
}
