/*
 * Shows one photo in an editor view, loads a list of filter presets for it, renders a chosen
 * preset step by step, and saves and shares the result. onCreate picks the image source from the
 * launch intent: a file path goes to PhotoLoadTask and a held bitmap goes to ScaleBitmapTask. Both
 * cap the image size and set it into photoEditorView, then start LoadPresetsTask. LoadPresetsTask
 * fills the shared filters list, attaches filterAdapter and swaps the tools strip for the filter
 * panel. ApplyFiltersTask and SaveImageTask work on the editor view's current bitmap. Every task
 * shows and hides the same progress dialog through setProgressVisible, and isScrolling keeps the
 * preset list and the tab strip from moving each other.
 */
package com.caltetix.photo.editor.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.d1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.inapp.AnalyticsHelpers;
import app.inapp.RecyclerUtils;

import app.assets.FilterCategory;
import app.assets.LabelValue;

import app.callback.EditorHost;

import app.dialog.PrefsHelper;

import app.editor.adapter.DrawToolsAdapter;
import app.editor.adapter.EffectMenuAdapter;
import app.editor.adapter.EffectToolAdapter;
import app.editor.adapter.FilterAdapter4;
import app.editor.adapter.ToolAdapter;

import editor.EditorListener;
import editor.EditorController;
import editor.FilterCaptureTask;

import holder.BitmapHolder;

import app.listeners.ActionClickListener;
import app.listeners.DialogActionClickListener;
import app.listeners.EditorBackClickListener;
import app.listeners.MenuClickListener;
import app.listeners.PermissionResultActivity;
import app.listeners.PresetDispatchRunnable;
import app.listeners.PresetTouchListener;
import app.listeners.TaggedCallback;
import app.listeners.ZoomTouchListener2;

import exif.ExifReader;

import gl.QueuedEventRunnable;
import gl.ImageGLSurfaceView;

import theme.ThemeSettings;

import tools.ToolType;

import app.util.AppUtils;

import ads.AdManager;
import ads.ImageSaver;
import ads.LoadingDialog;
import ads.LocaleManager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.views.ZoomLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import g8.j2_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Every listener callback declared in this class has an empty body; the real work runs in the
 * AsyncTask inner classes, which read and write this activity's public fields directly.
 */
public class PresetActivity extends PermissionResultActivity implements EditorListener, EditorHost, ToolAdapter.ToolSelectListener, EffectToolAdapter.EffectSelectListener, DrawToolsAdapter.ToolSelectListener, EffectMenuAdapter.EffectSelectListener {

    public RecyclerView toolsRecycler;
    public RecyclerView filterRecycler;
    /**
     * Raw list shared with filterAdapter, which is built over this same instance in onCreate.
     * LoadPresetsTask clears and refills it off the main thread and then notifies the adapter, so
     * position 0 is always the "None" entry.
     */
    public ArrayList filters = new ArrayList();

    public RelativeLayout toolsLayout;

    public PhotoEditorView photoEditorView;

    public EditorController filterManager;
    /**
     * Set by PhotoLoadTask or ScaleBitmapTask when loading ends; holds null if decoding or scaling
     * failed.
     */
    public Bitmap currentBitmap;
    public ZoomLayout photoZoomLayout;
    public ConstraintLayout rootLayout;
    public ConstraintLayout filterLayout;

    public ImageView compareImageView;
    public View backgroundView;
    public LinearLayoutManager filterLayoutManager;

    public AdView adView;

    /**
     * Shown and hidden only through setProgressVisible, except in onResume, which dismisses it
     * directly.
     */
    public LoadingDialog progressDialog;
    public FilterAdapter4 filterAdapter;
    public TabLayout filterTabs;

    public Animation slideDownAnimation;
    public Animation slideUpAnimation;
    /**
     * Stays "" unless the activity was opened with a SELECTED_PHOTOS path.
     */
    public String selectedPhotos;
    public String defaultFilter = "";

    public static final int NO_INDEX = 0;
    /**
     * True while the preset list is not idle (scroll state other than 0). Tab selections made
     * while it is true leave the list where it is, so the tab updates made in onScrolled do not
     * pull the list back.
     */
    public boolean isScrolling = false;

    /**
     * Registered with CGENativeLibrary in onCreate, so the native filters can load image resources
     * by name from the app's external assets folder.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        public Bitmap loadImage(String str, Object arg) {
            try {
                // Names resolve under <external files dir>/assets/; for example "x.png" opens
                // .../assets/x.png. A missing or unreadable file is reported as a null bitmap, not
                // an exception.
                try (FileInputStream in = new FileInputStream((new File(PresetActivity.this.getApplicationContext().getExternalFilesDir((String) null), "assets").getAbsolutePath() + "/") + str)) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (IOException unused) {
                return null;
            }
        }

        // Called back with the bitmap that loadImage produced; recycling it here frees its pixels,
        // so nothing may use that bitmap after this call.
        public void loadImageOK(Bitmap bitmap, Object arg) {
            bitmap.recycle();
        }
    };
    public PresetTouchListener compareTouchListener = new PresetTouchListener(this);
    /**
     * Adapter positions at which each tab's group of presets begins, in ascending order (21
     * entries). A tab's index looks up its start here, and onScrolled maps the first visible
     * position back to a tab index.
     */
    public int[] tabStartPositions = {0, 4, 8, 18, 21, 33, 39, 46, 58, 64, 73, 93, 100, 109, 116, 121, 132, 148, 158, 173, 187};
    /**
     * Always hides toolsLayout when the slide-down ends, whichever view slideDown animated.
     */
    public class SlideDownListener implements Animation.AnimationListener {
        public SlideDownListener() {
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            PresetActivity.this.toolsLayout.clearAnimation();
            PresetActivity.this.toolsLayout.setVisibility(View.GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }
    /**
     * Only clears the animation; the view stays visible because slideUp already made it VISIBLE
     * before starting.
     */
    public class SlideUpListener implements Animation.AnimationListener {
        public SlideUpListener() {
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            PresetActivity.this.toolsLayout.clearAnimation();
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public void onLoadComplete() {
    }

    /**
     * Loads the photo at a file path on a background thread, caps its longer side at 1280 px,
     * applies its EXIF rotation, and then hands it to the editor.
     */
    public final class PhotoLoadTask extends AsyncTask<String, Void, Bitmap> {
        public PhotoLoadTask() {
        }

        public void onPreExecute() {
            PresetActivity.this.setProgressVisible(true);
        }

        @SuppressLint({"WrongThread"})

        public Bitmap doInBackground(String... url) {
            Bitmap decodeBitmap=null;
            try {
                Uri imageURI = Uri.fromFile(new File(url[0]));
                // Any failure from here on (unreadable file, null decode, EXIF read error) is
                // caught below, and the task returns null.
                decodeBitmap=MediaStore.Images.Media.getBitmap(PresetActivity.this.getContentResolver(), imageURI);

                float w = decodeBitmap.getWidth();
                float h = decodeBitmap.getHeight();

                // Scale factor for the longer side. For a 4000x3000 photo, max(3.125, 2.34) =
                // 3.125, which gives 1280x960. For 1000x800 the ratio is 0.78, so the bitmap is
                // used unscaled.
                float ratio = Math.max(w / (float) 1280, h / (float) 1280);

                Bitmap bitmap = null;
                if (ratio > 1.0f) {
                    w = w / ratio;
                    h = h / ratio;
                    bitmap = Bitmap.createScaledBitmap(decodeBitmap, (int) w, (int) h, false);
                } else {
                    bitmap = decodeBitmap;
                }
                // Opens a second stream on the same URI, because the decode above consumed its own
                // stream.
                int orientation = new ExifReader(PresetActivity.this.getContentResolver().openInputStream(imageURI)).readOrientation();
                Bitmap orientedImage = AppUtils.applyExifOrientation(bitmap, orientation);
                // applyExifOrientation may hand back the same object when no rotation is needed;
                // recycling in that case would destroy the bitmap being returned.
                if (orientedImage != bitmap) {
                    bitmap.recycle();
                }
                return orientedImage;
            } catch (Exception ignored) {
                PresetActivity.this.setProgressVisible(false);
                ignored.printStackTrace();
            }
            decodeBitmap = null;
            return decodeBitmap;
        }

        /**
         * A null result is still stored and passed to the editor. Presets load only after the
         * image is set, because LoadPresetsTask builds its placeholder thumbnail from the editor's
         * current bitmap.
         */
        public void onPostExecute(Bitmap result) {
            PresetActivity.this.setProgressVisible(false);
            PresetActivity.this.currentBitmap = result;
            PresetActivity.this.photoEditorView.setImageSource(PresetActivity.this.currentBitmap);
            PresetActivity.this.finishLoading();
            new LoadPresetsTask().execute(new Void[0]);
            PresetActivity.this.toolsLayout.setVisibility(View.GONE);
            PresetActivity.this.setProgressVisible(false);
        }
    }

    /**
     * Builds the preset list from presets.json in the external assets folder, or from the bundled
     * raw resource when that file cannot be opened, and then shows the filter panel.
     */
    public final class LoadPresetsTask extends AsyncTask<Void, Void, Void> {

        public void onPreExecute() {
            PresetActivity.this.setProgressVisible(true);
        }


        public Void doInBackground(Void... params) {
            FileInputStream stream;
            PresetActivity.this.filters.clear();
            List<FilterCategory> filterItems = new ArrayList<>();
            // The "None" entry is added first, so real presets start at position 1. It is the only
            // entry left when no JSON can be read or parsed.
            filterItems.add(new FilterCategory("", "None", null, null, null));
            File fileAssets = new File(PresetActivity.this.getExternalFilesDir(null), "assets");
            String filterDataPath = RecyclerUtils.concat(fileAssets.getAbsolutePath(), "/presets.json");
            try {
                // A missing file leaves stream null, which selects the bundled raw resource below.
                stream=new FileInputStream(new File(filterDataPath));
            }catch (FileNotFoundException e2){
                stream=null;
                e2.printStackTrace();
            }

            String json = null;
            if (stream != null) {
                json = null;
                try {
                    // Maps the whole file read-only and decodes it with the platform default
                    // charset. On an IOException json stays null and only "None" is kept.
                    MappedByteBuffer bb = stream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, stream.getChannel().size());
                    json = Charset.defaultCharset().decode(bb).toString();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Fall back to the bundled presets when none were downloaded.
                try (Scanner scanner = new Scanner(PresetActivity.this.getResources().openRawResource(R.raw.presets))) {
                    // The "\\A" delimiter makes the whole stream a single token, so next() returns
                    // the full file text.
                    json = scanner.useDelimiter("\\A").next();
                }
            }
            if (json != null) {
                try {
                    // Expects an array of objects, each with string fields title, preset, filter
                    // and overlay and an items array whose objects carry value, key and intensity.
                    // A JSONException stops parsing at the bad entry, but the entries already
                    // added to filterItems are kept.
                    JSONArray filterListJSON = new JSONArray(json);
                    for (int i = 0; i < filterListJSON.length(); i++) {
                        JSONObject jsonObject = filterListJSON.getJSONObject(i);
                        String title = jsonObject.getString("title");
                        String preset = jsonObject.getString("preset");
                        String filter = jsonObject.getString("filter");
                        String overlay = jsonObject.getString("overlay");
                        JSONArray items = jsonObject.getJSONArray("items");
                        ArrayList<LabelValue> listItems = new ArrayList<>();
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject item = (JSONObject) items.get(j);
                            String value = item.getString("value");
                            String key = item.getString("key");
                            String intensity = item.getString("intensity");

                            // Each preset step is kept as its value and intensity strings, in file
                            // order; ApplyFiltersTask reads these pairs as effect name and
                            // intensity.
                            listItems.add(new LabelValue(value, intensity));
                        }
                        FilterCategory filterItem = new FilterCategory(preset, title, filter, overlay, listItems);
                        filterItems.add(filterItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The shared list is filled in one call, after parsing has finished.
            PresetActivity.this.filters.addAll(filterItems);


            // The logged count includes the "None" entry.
            Log.d("XXXXXXXX", "LoadFilterBitmap " + PresetActivity.this.filters.size());
            return null;
        }


        public void onPostExecute(Void result) {
            // The thumbnail is a 100x100 centre crop of the photo now in the editor, replacing the
            // placeholder the adapter was given in onCreate.
            PresetActivity.this.filterAdapter.placeholderBitmap = ThumbnailUtils.extractThumbnail(PresetActivity.this.photoEditorView.getCurrentBitmap(), 100, 100);
            PresetActivity.this.filterRecycler.setAdapter(PresetActivity.this.filterAdapter);
            PresetActivity.this.filterAdapter.notifyDataSetChanged();
            // Hides the tools strip, shows the filter panel and hides the compare button.
            PresetActivity.this.slideDown(PresetActivity.this.toolsRecycler);
            PresetActivity.this.slideUp(PresetActivity.this.filterLayout);
            PresetActivity.this.compareImageView.setVisibility(View.GONE);

            androidx.constraintlayout.widget.b_2 set = new androidx.constraintlayout.widget.b_2();
            set.c(PresetActivity.this.rootLayout);
            set.d(PresetActivity.this.photoZoomLayout.getId(), 1, PresetActivity.this.rootLayout.getId(), 1);
            set.d(PresetActivity.this.photoZoomLayout.getId(), 4, PresetActivity.this.filterLayout.getId(), 3);
            set.d(PresetActivity.this.photoZoomLayout.getId(), 2, PresetActivity.this.rootLayout.getId(), 2);
            set.a(PresetActivity.this.rootLayout);
            // Progress is hidden only after the layout change has been applied.
            PresetActivity.this.setProgressVisible(false);
            PresetActivity.this.finishLoading();
        }
    }


    /**
     * Runs a preset's steps in order. Each step's GL render becomes the editor's new source, so
     * the next step works on the previous result. With steps (E1,"50") and (E2,""): E1 is set at
     * intensity 0.5 and rendered; E2 is then rendered at whatever intensity is already set.
     */
    public final class ApplyFiltersTask extends AsyncTask<Void, Void, Bitmap> {

        public static final int DEFAULT_INDEX = 0;
        private List<LabelValue> filterItems;

        public ApplyFiltersTask(List<LabelValue> filterItems2) {
            this.filterItems = filterItems2;
        }

        public void onPreExecute() {
            PresetActivity.this.setProgressVisible(true);
        }


        public Bitmap doInBackground(Void... params) {
            // A one-element array lets the GL-thread callback hand back the bitmap. It is reset to
            // null before each step so the wait loop only accepts that step's render.
            final Bitmap[] currentBitmap = {null};
            if (this.filterItems != null) {
                for (int animal2 = 0; animal2 < this.filterItems.size(); animal2++) {
                    currentBitmap[0] = null;
                    LabelValue filterItem = this.filterItems.get(animal2);
                    // Steps with an empty effect name are skipped entirely and do not touch the
                    // bitmap.
                    if (!Objects.equals(filterItem.label, "")) {
                        PresetActivity.this.filterManager.setFilterEffect(filterItem.label);
                        if (!Objects.equals(filterItem.value, "")) {
                            // The value is read as an integer percentage, for example "75" gives
                            // 0.75. An empty value leaves the intensity unchanged.
                            float filterIntensity = Integer.valueOf(filterItem.value).intValue() / 100.0f;
                            PresetActivity.this.photoEditorView.setFilterIntensity(filterIntensity);
                        }
                        PhotoEditorView editorView = PresetActivity.this.photoEditorView;
                        TaggedCallback callback = new TaggedCallback(2, currentBitmap);
                        // The render is queued on the GL thread only while the GL surface's
                        // visibility is 0 (View.VISIBLE).
                        if (editorView.glSurfaceView.getVisibility() == 0) {
                            ImageGLSurfaceView glRenderView = editorView.glSurfaceView;
                            FilterCaptureTask renderRunnable = new FilterCaptureTask(callback);
                            glRenderView.queueEvent(new QueuedEventRunnable(glRenderView, renderRunnable));
                        }
                        // Wait until the GL thread has delivered the rendered bitmap.
                        while (true) {
                            // Polls every 100 ms until the callback has stored the rendered
                            // bitmap. That bitmap becomes the source before the next step starts.
                            if (currentBitmap[0] != null) {
                                PresetActivity.this.photoEditorView.setImageSource(currentBitmap[0]);
                                break;
                            }
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                }
                // Holds the last step's render, or null when no step had an effect name.
                return currentBitmap[0];
            }
            return null;
        }


        /**
         * The result becomes the source and the live effect is set to the empty name. A null
         * result leaves the editor as it was.
         */
        public void onPostExecute(Bitmap result) {
            if (result != null) {
                PresetActivity.this.photoEditorView.setImageSource(result);
                PresetActivity.this.photoEditorView.setFilterEffect("");
            }
            PresetActivity.this.setProgressVisible(false);
        }
    }

    /**
     * Same 1280 px cap as PhotoLoadTask, for a bitmap already in memory, with no EXIF step. The
     * input bitmap is not recycled here.
     */
    public final class ScaleBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
        public ScaleBitmapTask() {
        }

        public void onPreExecute() {
            PresetActivity.this.setProgressVisible(true);
        }


        public Bitmap doInBackground(Bitmap... args) {
            Bitmap bitmap = null;
            try {
                bitmap = args[0];
                float w = (float) bitmap.getWidth();
                float h = (float) bitmap.getHeight();
                // For 2560x1440, max(2.0, 1.125) = 2, which gives 1280x720. Ratios of 1 or less
                // return the input bitmap itself.
                float ratio = Math.max(w / 1280.0f, h / 1280.0f);
                if (ratio > 1.0f) {
                    w /= ratio;
                    h /= ratio;
                }
                if (ratio > 1.0f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) w, (int) h, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }

        /**
         * Follows the same steps as PhotoLoadTask.onPostExecute, so both loading paths end by
         * starting LoadPresetsTask.
         */
        public void onPostExecute(Bitmap result) {
            PresetActivity.this.currentBitmap = result;
            PresetActivity.this.photoEditorView.setImageSource(PresetActivity.this.currentBitmap);
            PresetActivity.this.finishLoading();
            new LoadPresetsTask().execute(new Void[0]);
            PresetActivity.this.toolsLayout.setVisibility(View.GONE);
            PresetActivity.this.setProgressVisible(false);
        }
    }

    /**
     * Writes the editor's current bitmap as a JPEG and opens the share screen with the saved path.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, String> {
        public SaveImageTask() {
        }

        public void onPreExecute() {
            PresetActivity.this.setProgressVisible(true);
        }


        public String doInBackground(Void... v) {
            String absolutePath;
            try {
                PresetActivity activity = PresetActivity.this;
                // The name follows yyyyMMdd_HHmmss with Locale.ENGLISH, so it uses ASCII digits
                // whatever the device locale. A null from saveJpeg becomes a null result.
                File saved = ImageSaver.saveJpeg(activity, activity.photoEditorView.getCurrentBitmap(), new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null);
                absolutePath = saved != null ? saved.getAbsolutePath() : null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return absolutePath;
        }


        /**
         * A null path shows an error toast. Otherwise BabyShareActivity starts with the path in
         * the "path" extra, after AdManager's interstitial step.
         */
        public void onPostExecute(String result) {
            PresetActivity.this.setProgressVisible(false);
            if (result == null) {
                Toast.makeText(PresetActivity.this.getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
                return;
            }
            Intent sharePhotoIntent = new Intent(PresetActivity.this, BabyShareActivity.class);
            sharePhotoIntent.putExtra("path", result);
            AdManager.showInterstitialThenStart(PresetActivity.this, "editor", sharePhotoIntent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView, or the layout
        // inflates with the default theme. The flag is read from the "push" preferences and
        // defaults to AdManager.defaultDarkMode.
        boolean enabled = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        ThemeSettings.darkModeEnabled=enabled;
        if (enabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }

        super.onCreate(savedInstanceState);
        this.progressDialog = new LoadingDialog(this);
        applyDialogAnimation();
        setContentView(R.layout.activity_preset);

        this.backgroundView = findViewById(R.id.viewID);
        PhotoEditorView photoEditorView2 = findViewById(R.id.photo_editor_view);
        this.photoEditorView = photoEditorView2;
        // The editor view starts INVISIBLE while the image loads.
        photoEditorView2.setVisibility(View.INVISIBLE);
        this.toolsRecycler = findViewById(R.id.recycler_view_tools);
        this.filterRecycler = findViewById(R.id.recycler_view_filter);
        this.toolsLayout = findViewById(R.id.rlTools);
        this.rootLayout = findViewById(R.id.constraint_layout_root_view);
        this.filterLayout = findViewById(R.id.constraint_layout_filter);
        this.photoZoomLayout = findViewById(R.id.relative_layout_wrapper_photo);
        ImageView imageView = findViewById(R.id.vColor);

        this.photoZoomLayout.setOnTouchListener(new ZoomTouchListener2(this));

        View exitButton = findViewById(R.id.image_view_exit);
        exitButton.setOnClickListener(new EditorBackClickListener(this,1));

        ImageView compareImageView2 = findViewById(R.id.image_view_compare_filter);
        this.compareImageView = compareImageView2;
        compareImageView2.setOnTouchListener(this.compareTouchListener);

        Button editButton=findViewById(R.id.editButton);
        editButton.setOnClickListener(new MenuClickListener(this,2));

        Button exportButton=findViewById(R.id.exportButton);
        exportButton.setOnClickListener(new DialogActionClickListener(this,3));


        TextView imageViewSaveFinal=findViewById(R.id.imageViewSaveFinal);
        imageViewSaveFinal.setOnClickListener(new ActionClickListener(this,2));

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

            this.adView = findViewById(R.id.adView);


        // The banner loads only when PrefsHelper.getState() is false; otherwise the ad view is
        // hidden.
        if (!PrefsHelper.getState()) {
            AdManager.loadBannerAd(this,adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = AnalyticsHelpers.createBundle("item_name", "Presets");
        String eventName = android.support.v4.media.a_2.e("Presets", " ", "_", new StringBuilder("SCREEN_VIEW_"));
        j2_2 measurement = analytics.a;
        d1_2.i(measurement, null, eventName, params, false);
        analytics.a();

        this.slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
        this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // Registered before any filter work starts, so native resource loads go through
        // loadImageCallback.
        CGENativeLibrary.setLoadImageCallback(this.loadImageCallback, null);
        if (Build.VERSION.SDK_INT < 26) {
            getWindow().setSoftInputMode(48);
        }

        this.filterLayoutManager = new LinearLayoutManager(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(0);
        this.filterRecycler.setLayoutManager(filterLayoutManager);
        this.filterRecycler.setHasFixedSize(true);


        EditorController.Builder builder = new EditorController.Builder(this, this.photoEditorView);

        this.filterManager = new EditorController(builder);
        // The controller sends its editor events to this activity.
        this.filterManager.editorListener = this;
        this.selectedPhotos = "";


        // Launch modes are checked in this order: a SELECTED_PHOTOS path; then MESSAGE "done" with
        // a held bitmap; then source == 1 with a held bitmap. If none match, no task starts and no
        // presets are loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("SELECTED_PHOTOS") != null) {
            this.selectedPhotos = extras.getString("SELECTED_PHOTOS");
            new PhotoLoadTask().execute(new String[]{extras.getString("SELECTED_PHOTOS")});
        } else if (extras != null && extras.getString("MESSAGE") != null && extras.getString("MESSAGE").equals("done")) {
            if (BitmapHolder.bitmap != null) {
                new ScaleBitmapTask().execute(new Bitmap[]{BitmapHolder.bitmap});
            }

        } else if (getIntent().getIntExtra("source",0)==1 && BitmapHolder.bitmap != null) {
            new ScaleBitmapTask().execute(new Bitmap[]{BitmapHolder.bitmap});
        }


        // Created after the tasks are started but before any of their onPostExecute calls can run,
        // since those run on the main thread after onCreate returns; so filterAdapter is set by
        // the time they use it.
        this.filterAdapter = new FilterAdapter4(this.filters, this, getApplicationContext(), ThumbnailUtils.extractThumbnail(this.photoEditorView.getCurrentBitmap(), 100, 100));

        this.filterTabs = findViewById(R.id.tabLayoutFilter);
        TabLayout.g PRESETS = this.filterTabs.j();
        PRESETS.c(getResources().getString(R.string.presets));
        this.filterTabs.b(PRESETS);
        this.filterTabs.a(new TabLayout.d_2() {
            public void c(TabLayout.g tab) {
            }

            public void b(TabLayout.g tab) {
                int position = tab.d;

                // The tab's start position is passed on only while the list is idle, so a tab
                // change driven by scrolling does not move the list.
                if (!PresetActivity.this.isScrolling) {
                    PresetActivity.this.filterLayoutManager.l1(PresetActivity.this.tabStartPositions[position], 0);
                }
            }

            public void a() {
            }
        });

        this.filterRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is idle; every other state counts as scrolling.
                if (newState == 0) {
                    PresetActivity.this.isScrolling = false;
                } else {
                    PresetActivity.this.isScrolling = true;
                }
            }

            // Keeps the selected tab in step with the first visible preset while the user scrolls.
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PresetActivity.this.isScrolling) {
                    int index;
                    int i;
                    int firstPos = PresetActivity.this.filterLayoutManager.V0();
                    int visiblePos = PresetActivity.this.filterLayoutManager.W0();
                    // When the last preset is visible, the last tab is chosen even if the first
                    // visible item belongs to an earlier group.
                    if (visiblePos == PresetActivity.this.filters.size() - 1) {
                        index = PresetActivity.this.tabStartPositions.length - 1;
                    } else if (firstPos == PresetActivity.this.tabStartPositions[PresetActivity.this.tabStartPositions.length - 1]) {
                        index = PresetActivity.this.tabStartPositions[PresetActivity.this.tabStartPositions.length - 1];
                    } else {
                        // Finds the group that contains firstPos. For firstPos 20: kk=0..2 fail,
                        // and at kk=3 we have 18 < 20 < 21, so the index is 3. A position beyond
                        // every range falls back to 0.
                        int kk = 0;
                        while (true) {
                            if (kk >= PresetActivity.this.tabStartPositions.length - 1) {
                                i = 0;
                                break;
                            }
                            int a = PresetActivity.this.tabStartPositions[kk];
                            if (firstPos == a) {
                                i = kk;
                                break;
                            }
                            if (firstPos > a) {
                                int b = PresetActivity.this.tabStartPositions[kk + 1];
                                if (firstPos < b) {
                                    i = kk;
                                    break;
                                }
                            }
                            kk++;
                        }
                        index = i;
                    }

                    PresetActivity.this.filterTabs.n(index, 0.0f, true, true);
                }
            }
        });

        LocaleManager.applySavedLocale(this);

    }

    /**
     * Closes any progress dialog still open when the activity returns to the foreground.
     */
    public void onResume() {
        super.onResume();
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The view is made GONE before the animation starts, and the listener is attached after the
     * start. SlideDownListener then hides toolsLayout when the animation ends.
     */
    public void slideDown(View View) {
        View.setVisibility(View.GONE);
        View.startAnimation(this.slideDownAnimation);
        this.slideDownAnimation.setAnimationListener(new SlideDownListener());
    }

    /**
     * The animation is reloaded on every call, so each slide-up gets a fresh instance and its own
     * listener.
     */
    public void slideUp(View View) {
        View.setVisibility(View.VISIBLE);
        this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        View.startAnimation(this.slideUpAnimation);
        this.slideUpAnimation.setAnimationListener(new SlideUpListener());
    }

    @SuppressLint({"WrongConstant"})

    public final void setProgressVisible(boolean isVisible) {
        if (!(this.progressDialog == null || !isVisible || this.progressDialog.isShowing())) {
            this.progressDialog.show();
        }
        if (!(this.progressDialog == null || isVisible || isFinishing() || !this.progressDialog.isShowing())) {
            this.progressDialog.dismiss();
        }
    }


    @Override
    public void onEffectSelected(ToolType toolType) {

    }

    @Override
    public void onToolSelected2(ToolType toolType) {

    }

    /**
     * Posts PresetDispatchRunnable with code 0 on the editor view 300 ms later, and hides progress
     * at once.
     */
    public final void finishLoading() {
        PhotoEditorView PhotoEditorView2 = this.photoEditorView;
        PhotoEditorView2.postDelayed(new PresetDispatchRunnable(0,this), 300);
        setProgressVisible(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    @Override
    public void onIntensityChanged(int intensity) {

    }

    @Override
    public void onScrollStateChanged(int newState) {

    }

    @Override
    public void onEditorReset() {

    }

}
