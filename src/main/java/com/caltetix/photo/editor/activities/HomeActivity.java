/*
 * Runs the home screen of the photo editor. It wires click handlers to eight card and row views,
 * fills two tool lists and an auto-cycling slider, fetches remote config to offer an update,
 * connects billing to hide the pro banner, and counts resumes to offer a rating dialog. Choosing a
 * tool stores an internal code in pendingTool, asks for storage or media permissions, and then
 * starts an image picker. The picker's request code, 3 or 20, decides which onActivityResult
 * branch loads the image and starts an editor. pendingTool is the state shared by selection, the
 * permission callback and result handling, so it must be set before requestPermissionsAndPick
 * runs.
 */
package com.caltetix.photo.editor.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.activity.NetworkUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.HomeSliderAdapter;
import app.editor.adapter.HomeToolsAdapter;
import app.editor.adapter.HomeToolsAdapter2;

import ads.AdManager;
import ads.LocaleManager;

import billing.BillingClient;
import billing.PurchaseRecord;

import camera.CameraHelper;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.smarteist.autoimageslider.SliderView;

import config.ConfigSettings;
import config.RemoteConfig;

import contract.StartForResultContract;

import app.dialog.PermissionSettingsHelper;
import app.dialog.PrefsHelper;
import app.dialog.RatingDialog;
import app.dialog.UpdateDialog;

import gallery.GallerySheet;

import inapp.PermissionErrorListener;
import app.inapp.RecyclerUtils;

import indicator.IndicatorAnimationType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.listeners.ActivityClickListener;
import app.listeners.DispatchRunnable;
import app.listeners.HomeClickListener;
import app.listeners.PermissionResultActivity;
import app.listeners.TaggedCallback;

import picker.GalleryFactory;

import remote.FetchTask;

import slider.SliderAnimations;

import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.TaskRunner;

import tools.ToolType;

import utils.StorageUtils;
import theme.ThemeSettings;

public class HomeActivity extends PermissionResultActivity
        implements BillingClient.BillingEventHandler,
        HomeToolsAdapter2.HomeToolListener,
        HomeToolsAdapter.ToolListener,
        HomeSliderAdapter.OnCategorySelectedListener {

    /**
     * Request code for the billing screen. A RESULT_OK under this code hides the pro banner and
     * skips all image handling in onActivityResult.
     */
    private static final int REQ_CACHE_FORCE = 13337;

    /**
     * Builds the camera capture intent used by CameraPermissionListener. It also holds
     * selectedPhotos, which the request-code-1 result passes to the photo editor.
     */
    public CameraHelper photoHelper;
    public RemoteConfig remoteConfig;
    public GallerySheet optionsSheet;
    public Uri selectedImageUri;
    public String selectedImagePath;
    /**
     * Static upper size for every image loaded in the code-3 result branch. onCreate sets it from
     * the display metrics, so it is zero until onCreate has run.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Passed to most editors as the "booleanServicfeStatus" extra. The constructor sets it to true
     * and nothing shown changes it.
     */
    public boolean serviceEnabled;
    public RecyclerView styleRecycler;
    public RecyclerView optionsRecycler;
    public SliderView imageSlider;
    public BillingClient billingHelper;
    /**
     * Compared only in the last result branch, which is reached with RESULT_OK and no returned
     * intent, and which opens the collage screen.
     */
    public int cameraRequestCode = 100;

    public final HomeToolsAdapter2 styleAdapter = new HomeToolsAdapter2(this);
    public final HomeToolsAdapter optionsAdapter = new HomeToolsAdapter(this);

    public int[] sliderImages = {
            R.drawable.slide_home_1,
            R.drawable.slide_home_2,
            R.drawable.slide_home_3,
            R.drawable.slide_home_4
    };

    /**
     * Internal tool code read by the permission callback and by onActivityResult. Codes 3 and 12
     * open the gallery sheet; 1 and 13 to 17 use picker request 20; 2 and 4 to 11 use picker
     * request 3. The default 1 gives a plain pick that opens the photo editor with no tool extra.
     */
    public int pendingTool = 1;
    /**
     * A single instance is attached to all eight card and row views in onCreate.
     */
    public HomeClickListener clickHandler;

    /**
     * Creates the click handler and sets serviceEnabled before any lifecycle call, so both exist
     * by the time onCreate wires the views.
     */
    public HomeActivity() {
        StartForResultContract contract = new StartForResultContract();
        n0(new TaggedCallback(1, this), contract);
        clickHandler = new HomeClickListener(this, 0);
        serviceEnabled = true;
    }

    /**
     * Saves the language through LocaleManager, then restarts host with home's intent flagged
     * NEW_TASK and CLEAR_TASK. The flags clear the existing task, so the new instance passes
     * through attachBaseContext again, where the saved locale is applied.
     */
    public static void startEditorWithFlags(HomeActivity host, HomeActivity home, String langCode) {
        LocaleManager.setLanguage(host, langCode);
        host.startActivity(home.getIntent()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public final void onBillingConnected() {}

    /**
     * Runs after billing reports purchases. If the purchase list holds the product id from
     * resources, the pro state is stored as true; nothing here sets it back to false when the
     * product is missing.
     */
    @Override
    public final void onPurchaseChecked() {
        String skuId = this.getResources().getString(R.string.product_id);
        if (BillingClient.findPurchase(skuId, billingHelper.purchaseList) != null) {
            PrefsHelper.setState(true);
        }
    }

    @Override
    public final void onPurchaseFailed(String sku, PurchaseRecord record) {}

    @Override
    public final void onBillingError(int errorCode) {}

    /**
     * Wraps the base context with the saved locale before the activity uses it, so resources
     * resolve in the chosen language.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    /**
     * Maps a ToolType to an internal pendingTool code, then asks for permissions. For example,
     * ordinal 36 sets code 2, which picks with request 3 and later opens CutOutActivity. Ordinals
     * not listed are ignored.
     */
    @Override
    public final void onToolSelected(ToolType tool) {
        // Matching on ordinal() ties this table to the declaration order of ToolType. Inserting or
        // reordering constants there silently changes which tool opens.
        switch (tool.ordinal()) {
            case 1:
                pendingTool = 17;
                requestPermissionsAndPick();
                break;
            case 7:
                pendingTool = 16;
                requestPermissionsAndPick();
                break;
            case 10:
                pendingTool = 9;
                requestPermissionsAndPick();
                break;
            case 12:
                pendingTool = 14;
                requestPermissionsAndPick();
                break;
            case 15:
                pendingTool = 10;
                requestPermissionsAndPick();
                break;
            case 16:
                pendingTool = 6;
                requestPermissionsAndPick();
                break;
            case 18:
                pendingTool = 11;
                requestPermissionsAndPick();
                break;
            case 19:
                pendingTool = 15;
                requestPermissionsAndPick();
                break;
            case 27:
                pendingTool = 4;
                requestPermissionsAndPick();
                break;
            case 29:
                pendingTool = 5;
                requestPermissionsAndPick();
                break;
            case 34:
                pendingTool = 8;
                requestPermissionsAndPick();
                break;
            case 35:
                pendingTool = 12;
                requestPermissionsAndPick();
                break;
            case 36:
                pendingTool = 2;
                requestPermissionsAndPick();
                break;
            case 37:
                pendingTool = 7;
                requestPermissionsAndPick();
                break;
            case 49:
                pendingTool = 13;
                requestPermissionsAndPick();
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on the request code and on whether an intent came back. The billing result is
     * handled first, and any other non-OK result ends without action. Code 3 with data opens a
     * bitmap-based editor, and code 1 opens the photo editor with the camera photos. Any other OK
     * result with data is treated as a picked image for the photo or preset editor. An OK result
     * with no data under code 100 opens the collage screen.
     */
    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        // Checked before anything else, so a billing result never reaches the image branches.
        if (reqCode == REQ_CACHE_FORCE) {
            if (resCode == Activity.RESULT_OK) {
                findViewById(R.id.pro_version).setVisibility(View.GONE);
            }
            return;
        }

        if (resCode != Activity.RESULT_OK) {
            super.onActivityResult(reqCode, resCode, data);
        } else if (data != null && reqCode == 3) {
            if (reqCode == 3) {
                // The URI is kept in a field because each editor case below loads the bitmap from
                // the URI, not from the resolved path.
                selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    selectedImagePath = ThemeSettings.getPathFromUri(this, selectedImageUri);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            } else {
                selectedImagePath = null;
            }
            // No editor opens unless the resolved path passes StorageUtils.isValidPath.
            if (StorageUtils.isValidPath(selectedImagePath)) {
                Intent editorIntent;
                // Every case follows the same order: empty the cache, prepare it again, load the
                // image scaled to screenWidth by screenHeight, store it in the editor's static
                // bitmap field, save it to the cache, then start the editor. The static field is
                // set before startActivity so the editor finds the bitmap when it is created. Only
                // case 2 tells the user about a failure; the other cases only print the stack
                // trace.
                switch (pendingTool) {
                    case 2:
                        try {
                            StorageUtils.clearCache(this);
                            StorageUtils.prepareCache(this);
                            Bitmap removeBg = ThemeSettings.loadScaledBitmap(this, selectedImageUri,
                                    screenWidth, screenHeight);
                            CutOutActivity.originalBitmap = removeBg;
                            StorageUtils.saveBitmap(this, removeBg);
                            editorIntent = new Intent(this, CutOutActivity.class);
                            editorIntent.putExtra("openFrom", "openFromRemove");
                            startActivity(editorIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
                        }
                        return;
                    // Code 3, and any code without a case here, ends without opening an editor.
                    case 3:
                    default:
                        return;
                    case 4:
                        try {
                            StorageUtils.clearCache(this);
                            StorageUtils.prepareCache(this);
                            Bitmap dripBitmap = ThemeSettings.loadScaledBitmap(this, selectedImageUri,
                                    screenWidth, screenHeight);
                            DripActivity.sourceBitmap = dripBitmap;
                            StorageUtils.saveBitmap(this, dripBitmap);
                            editorIntent = new Intent(this, DripActivity.class);
                            editorIntent.putExtra("openFrom", "openDripItem");
                            editorIntent.putExtra("booleanServicfeStatus", serviceEnabled);
                            startActivity(editorIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case 5:
                        try {
                            StorageUtils.clearCache(this);
                            StorageUtils.prepareCache(this);
                            Bitmap glowBitmap = ThemeSettings.loadScaledBitmap(this, selectedImageUri,
                                    screenWidth, screenHeight);
                            NeonActivity.sourceBitmap = glowBitmap;
                            StorageUtils.saveBitmap(this, glowBitmap);
                            editorIntent = new Intent(this, NeonActivity.class);
                            editorIntent.putExtra("openFrom", "openNeon");
                            editorIntent.putExtra("booleanServicfeStatus", serviceEnabled);
                            startActivity(editorIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case 6:
                        try {
                            StorageUtils.clearCache(this);
                            StorageUtils.prepareCache(this);
                            Bitmap bgBitmap = ThemeSettings.loadScaledBitmap(this, selectedImageUri,
                                    screenWidth, screenHeight);
                            RemoveBgActivity.originalBitmap = bgBitmap;
                            StorageUtils.saveBitmap(this, bgBitmap);
                            editorIntent = new Intent(this, RemoveBgActivity.class);
                            editorIntent.putExtra("openFrom", "openBg");
                            editorIntent.putExtra("booleanServicfeStatus", serviceEnabled);
                            startActivity(editorIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case 7:
                        try {
                            StorageUtils.clearCache(this);
                            StorageUtils.prepareCache(this);
                            Bitmap frameBitmap = ThemeSettings.loadScaledBitmap(this, selectedImageUri,
                                    screenWidth, screenHeight);
                            BorderActivity.sharedBitmap = frameBitmap;
                            StorageUtils.saveBitmap(this, frameBitmap);
                            editorIntent = new Intent(this, BorderActivity.class);
                            editorIntent.putExtra("openFrom", "openFrame");
                            editorIntent.putExtra("booleanServicfeStatus", serviceEnabled);
                            startActivity(editorIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case 8:
                        try {
                            StorageUtils.clearCache(this);
                            StorageUtils.prepareCache(this);
                            Bitmap portraitBitmap = ThemeSettings.loadScaledBitmap(this, selectedImageUri,
                                    screenWidth, screenHeight);
                            PortraitActivity.sourceBitmap = portraitBitmap;
                            StorageUtils.saveBitmap(this, portraitBitmap);
                            editorIntent = new Intent(this, PortraitActivity.class);
                            editorIntent.putExtra("openFrom", "openPortrait");
                            editorIntent.putExtra("booleanServicfeStatus", serviceEnabled);
                            startActivity(editorIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    // The body, motion and prisma editors reuse the "openFromRemove" marker that
                    // case 2 sends.
                    case 9:
                        try {
                            StorageUtils.clearCache(this);
                            StorageUtils.prepareCache(this);
                            Bitmap bodyBitmap = ThemeSettings.loadScaledBitmap(this, selectedImageUri,
                                    screenWidth, screenHeight);
                            BodyActivity.sourceBitmap = bodyBitmap;
                            StorageUtils.saveBitmap(this, bodyBitmap);
                            editorIntent = new Intent(this, BodyActivity.class);
                            editorIntent.putExtra("openFrom", "openFromRemove");
                            editorIntent.putExtra("booleanServicfeStatus", serviceEnabled);
                            startActivity(editorIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case 10:
                        try {
                            StorageUtils.clearCache(this);
                            StorageUtils.prepareCache(this);
                            Bitmap motionBitmap = ThemeSettings.loadScaledBitmap(this, selectedImageUri,
                                    screenWidth, screenHeight);
                            MotionActivity.sourceBitmap = motionBitmap;
                            StorageUtils.saveBitmap(this, motionBitmap);
                            editorIntent = new Intent(this, MotionActivity.class);
                            editorIntent.putExtra("openFrom", "openFromRemove");
                            editorIntent.putExtra("booleanServicfeStatus", serviceEnabled);
                            startActivity(editorIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case 11:
                        try {
                            StorageUtils.clearCache(this);
                            StorageUtils.prepareCache(this);
                            Bitmap prismaBitmap = ThemeSettings.loadScaledBitmap(this, selectedImageUri,
                                    screenWidth, screenHeight);
                            PrismaActivity.sharedBitmap = prismaBitmap;
                            StorageUtils.saveBitmap(this, prismaBitmap);
                            editorIntent = new Intent(this, PrismaActivity.class);
                            editorIntent.putExtra("openFrom", "openFromRemove");
                            editorIntent.putExtra("booleanServicfeStatus", serviceEnabled);
                            startActivity(editorIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                }
            }
        } else if (reqCode == 1) {
            // Reached on RESULT_OK for the camera request started by CameraPermissionListener.
            // photoHelper is rebuilt if missing so that selectedPhotos can be read. The
            // DispatchRunnable is queued on the main looper, so it runs only after this method has
            // returned and the editor has been started.
            if (photoHelper == null) {
                photoHelper = new CameraHelper(this);
            }
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(0, this));
            Intent intent = new Intent(getApplicationContext(), PhotoEditorActivity.class);
            intent.putExtra("SELECTED_PHOTOS", photoHelper.selectedPhotos);
            startActivity(intent);
        } else if (data != null) {
            // Handles any other OK result that carries data. This includes the picker started with
            // request 20 for pendingTool 1 and 13 to 17.
            try {
                Uri paintUri = data.getData();
                // Decoding only the bounds reads the image header without allocating pixels. A URI
                // that cannot be opened throws FileNotFoundException here and ends in the toast
                // before any editor starts.
                try (InputStream paintStream = getContentResolver().openInputStream(paintUri)) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(paintStream, null, bounds);
                }
                // Example: pendingTool 13 opens PresetActivity with no tool extra, pendingTool 15
                // opens PhotoEditorActivity with tool "sticker", and pendingTool 1 opens
                // PhotoEditorActivity with no tool extra.
                Intent paintIntent;
                if (pendingTool == 13) {
                    paintIntent = new Intent(getApplicationContext(), PresetActivity.class);
                } else {
                    paintIntent = new Intent(getApplicationContext(), PhotoEditorActivity.class);
                }
                if (pendingTool == 14) {
                    paintIntent.putExtra("tool", "filter");
                }
                if (pendingTool == 15) {
                    paintIntent.putExtra("tool", "sticker");
                }
                if (pendingTool == 16) {
                    paintIntent.putExtra("tool", "mirror");
                }
                if (pendingTool == 17) {
                    paintIntent.putExtra("tool", "paint");
                }
                // The file path comes from the "_data" column. When the provider returns no
                // cursor, no row or no such column, the URI's own path is used instead.
                Cursor cursor = getContentResolver().query(paintUri, null, null, null, null);
                String path;
                if (cursor == null) {
                    path = paintUri.getPath();
                } else {
                    try {
                        int idIdx = cursor.getColumnIndex("_data");
                        path = cursor.moveToFirst() && idIdx >= 0
                                ? cursor.getString(idIdx) : paintUri.getPath();
                    } finally {
                        // Closed in finally, so the cursor is released even if reading the column
                        // throws.
                        cursor.close();
                    }
                }
                // The editor receives a single path string under SELECTED_PHOTOS. The camera
                // branch passes photoHelper.selectedPhotos under the same key.
                paintIntent.putExtra("SELECTED_PHOTOS", path);
                paintIntent.putExtra("openFrom", "openPaint");
                startActivity(paintIntent);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            }
        } else if (reqCode == cameraRequestCode && resCode == Activity.RESULT_OK) {
            // Reachable only with RESULT_OK and no returned intent, because any OK result with
            // data is taken by the branch above. The collage screen is started with a null image
            // path.
            Intent intent = new Intent(this, CollageActivity.class);
            System.out.println("CAMERA IMAGE PATHnull");
            intent.putExtra("selected_image_path", (String) null);
            startActivity(intent);
        }
    }

    /**
     * Replaces the default back behaviour: it opens the thank-you screen and finishes the home
     * screen.
     */
    @Override
    public final void onBackPressed() {
        startActivity(new Intent(this, ThankYouActivity.class));
        finish();
    }

    /**
     * Order matters here. The theme is chosen before super.onCreate and setContentView so the
     * layout inflates with it. screenWidth and screenHeight are computed here, before any picker
     * result can need them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The "dark" flag lives in the "fotomelon" preferences; if it has never been saved,
        // AdManager.defaultDarkMode decides.
        SharedPreferences prefs = getSharedPreferences("fotomelon", MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = prefs
                .getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_home);

        getApplicationContext();
        findViewById(R.id.cardEdit).setOnClickListener(clickHandler);
        findViewById(R.id.cardCamera).setOnClickListener(clickHandler);
        findViewById(R.id.cardCutout).setOnClickListener(clickHandler);
        findViewById(R.id.cardCollage).setOnClickListener(clickHandler);
        findViewById(R.id.rlEditor).setOnClickListener(clickHandler);
        findViewById(R.id.rlPresets).setOnClickListener(clickHandler);
        findViewById(R.id.rlCamera).setOnClickListener(clickHandler);
        findViewById(R.id.rlCollage).setOnClickListener(clickHandler);

        // CameraPermissionListener reads this field from the activity when it builds the capture
        // intent.
        photoHelper = new CameraHelper(this);

        findViewById(R.id.ivLocale).setOnClickListener(
                new ActivityClickListener(this, 0));
        // Both lists get the same RecyclerUtils setup with argument 0. They use the adapters
        // created at field initialization, which call back into this activity through the listener
        // interfaces it implements.
        styleRecycler = findViewById(R.id.recyclerViewStyle);
        RecyclerUtils.setupRecycler(0, styleRecycler);
        styleRecycler.setAdapter(styleAdapter);
        optionsRecycler = findViewById(R.id.recyclerViewOptions);
        RecyclerUtils.setupRecycler(0, optionsRecycler);
        optionsRecycler.setAdapter(optionsAdapter);

        // The local default for "version" is 5, the same number the fetch callback compares
        // against. No update dialog appears unless a fetched value larger than 5 is activated.
        Map<String, Object> defaultConfig = new HashMap<>();
        defaultConfig.put("version", 5);

        remoteConfig = RemoteConfig.getInstance();
        ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
        settingsBuilder.setMinFetchInterval(1L);
        ConfigSettings configSettings = new ConfigSettings(settingsBuilder);
        Executor executor = remoteConfig.executor;
        // Starts a fetch with the new settings on remoteConfig's own executor, apart from the
        // fetchAndActivate call below.
        TaskRunner.execute(new FetchTask(1, remoteConfig, configSettings), executor);

        // Defaults are handed over as strings; byte arrays are decoded first
        Map<String, String> stringDefaults = new HashMap<>();
        // Every default becomes a string: byte arrays are decoded with the platform default
        // charset, and any other value goes through toString, so 5 becomes "5".
        for (Map.Entry<String, Object> entry : defaultConfig.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put(entry.getKey(), value.toString());
        }
        remoteConfig.setDefaults(stringDefaults);
        remoteConfig.fetchAndActivate().addCompletionListener(new CompletionListener<Boolean>() {
            @Override
            public void onComplete(PendingTask<Boolean> remoteConfigFetchAndActivateResponse) {
                // Runs when fetch and activate complete. A remote "version" of 6 or more shows the
                // update dialog; 5 or less, including the local default, does nothing.
                if (HomeActivity.this.remoteConfig.getLong("version") > 5L) {
                    UpdateDialog updateDialog = new UpdateDialog(HomeActivity.this, HomeActivity.this.remoteConfig);
                    // Gives the dialog a transparent window background, with width MATCH_PARENT
                    // (-1) and height WRAP_CONTENT (-2).
                    updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    updateDialog.getWindow().setLayout(-1, -2);
                    updateDialog.show();
                }
            }
        });

        // Settings replaces this screen: the activity finishes right after starting
        // SettingsActivity.
        findViewById(R.id.imageViewSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
                HomeActivity.this.startActivity(intent);
                HomeActivity.this.finish();
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The usable image size is the display size minus fixed margins of 4 dp in width and 109
        // dp in height. Example: on a 1080 by 2340 px display where dpToPx returns 12 and 327, the
        // result is 1068 by 2013.
        screenWidth = displayMetrics.widthPixels - ThemeSettings.dpToPx(this, 4);
        screenHeight = displayMetrics.heightPixels - ThemeSettings.dpToPx(this, 109);
        // The cache is emptied and set up again at startup, as each editor case in
        // onActivityResult does before saving its bitmap.
        StorageUtils.clearCache(this);
        StorageUtils.prepareCache(this);

        imageSlider = findViewById(R.id.image_slider);
        String[] sliderTitles = {"filter", "effects", "collage", "prisma", "neon", "presets"};
        // This activity is passed as the HomeSliderAdapter.OnCategorySelectedListener, so slider
        // pages report their selection back here.
        HomeSliderAdapter sliderAdapter = new HomeSliderAdapter(sliderImages, sliderTitles, this);
        imageSlider.setSliderAdapter(sliderAdapter);
        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        imageSlider.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION);
        imageSlider.startAutoCycle();

        // Connects to billing with the license key from resources. Results arrive through the
        // BillingEventHandler methods above, where only onPurchaseChecked acts.
        billingHelper = new BillingClient(getApplicationContext(),
                getResources().getString(R.string.play_console_license), this);
        billingHelper.connect();

        // A stored pro state hides the banner at once. Otherwise, tapping the banner opens
        // BillingActivity under REQ_CACHE_FORCE, and a RESULT_OK from it hides the banner in
        // onActivityResult.
        if (PrefsHelper.getState()) {
            findViewById(R.id.pro_version).setVisibility(View.GONE);
        } else {
            findViewById(R.id.pro_version).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HomeActivity.this, BillingActivity.class);
                    HomeActivity.this.startActivityForResult(intent, REQ_CACHE_FORCE);
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
                }
            });
        }
    }

    @Override
    public final void onDestroy() {
        PrefsHelper.instance = null;
        super.onDestroy();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Counts resumes while the device is online, and offers the rating dialog on every sixth count
     * until the user has rated.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (NetworkUtils.isOnline(getApplicationContext())) {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE);
            boolean rated = prefs.getBoolean("is_rated_2", false);
            if (!rated) {
                int counter = getApplicationContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getInt("counter", 1);
                // The counter starts at 1 and is read before it is increased, so the dialog
                // appears on the 6th, 12th and later online resumes. For example, a stored 6 shows
                // the dialog and then 7 is saved.
                if (counter % 6 == 0) {
                    RatingDialog rateDialog = new RatingDialog(this);
                    rateDialog.show();
                }
            }
            // The counter is incremented on every online resume, whether or not the user has
            // rated; apply() writes it asynchronously.
            Context ctx = getApplicationContext();
            android.content.SharedPreferences.Editor editor = ctx.getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).edit();
            int counter = ctx.getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getInt("counter", 1) + 1;
            editor.putInt("counter", counter);
            editor.apply();
        }
    }

    /**
     * Builds the gallery sheet used for codes 3 and 12. The sheet cannot be cancelled and hides
     * videos, and the cap of 20 is applied only when multiSelect is false.
     */
    public final void showOptionsSheet(boolean multiSelect) {
        optionsSheet = GalleryFactory.create(this);
        optionsSheet.setCancelable(false);
        optionsSheet.setMultiple(multiSelect);
        optionsSheet.showVideos = false;
        if (!multiSelect) {
            optionsSheet.setMaxCount(20);
        }
    }

    /**
     * Asks for the storage permission set that fits the running Android version. It then routes
     * the grant by pendingTool, either to the gallery sheet or to a system picker whose request
     * code tells onActivityResult how to handle the image.
     */
    public final void requestPermissionsAndPick() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String[] permissions;
        // API 33 and later read images through READ_MEDIA_IMAGES, API 29 to 32 need only read
        // access, and older versions ask for both read and write.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        } else if (Build.VERSION.SDK_INT >= 29) {
            permissions = new String[]{read};
        } else {
            permissions = new String[]{read, write};
        }

        // Rationale prompts are skipped by continuing the request, and errors go to
        // PermissionErrorListener. onSameThread makes Dexter deliver the callbacks on the thread
        // that called check().
        Dexter.withContext(this).withPermissions(permissions).withListener(
                new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> perms, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // A pendingTool value outside the listed codes starts nothing, even when
                        // permission is granted.
                        if (report.areAllPermissionsGranted()) {
                            if (HomeActivity.this.pendingTool == 3 ||
                                    HomeActivity.this.pendingTool == 12) {
                                boolean multiSelect = HomeActivity.this.pendingTool == 12;
                                HomeActivity.this.showOptionsSheet(multiSelect);
                            } else if (HomeActivity.this.pendingTool == 1 ||
                                    HomeActivity.this.pendingTool == 13) {
                                // Codes 1 and 13 to 17 share request code 20, so their result goes
                                // to the generic branch in onActivityResult. That branch picks
                                // PresetActivity for 13 and adds a tool extra for 14 to 17.
                                Intent pickIntent = new Intent();
                                pickIntent.setAction("android.intent.action.PICK");
                                pickIntent.setType("image/*");
                                pickIntent.putExtra("android.intent.extra.MIME_TYPES",
                                        new String[]{"image/*"});
                                HomeActivity.this.startActivityForResult(pickIntent, 20);
                            } else if (HomeActivity.this.pendingTool == 14 ||
                                    HomeActivity.this.pendingTool == 15 ||
                                    HomeActivity.this.pendingTool == 16 ||
                                    HomeActivity.this.pendingTool == 17) {
                                Intent pickIntent = new Intent();
                                pickIntent.setAction("android.intent.action.PICK");
                                pickIntent.setType("image/*");
                                pickIntent.putExtra("android.intent.extra.MIME_TYPES",
                                        new String[]{"image/*"});
                                HomeActivity.this.startActivityForResult(pickIntent, 20);
                            } else if (HomeActivity.this.pendingTool == 2 ||
                                    HomeActivity.this.pendingTool == 4 ||
                                    HomeActivity.this.pendingTool == 5 ||
                                    HomeActivity.this.pendingTool == 7 ||
                                    HomeActivity.this.pendingTool == 6 ||
                                    HomeActivity.this.pendingTool == 8 ||
                                    HomeActivity.this.pendingTool == 10 ||
                                    HomeActivity.this.pendingTool == 11 ||
                                    HomeActivity.this.pendingTool == 9) {
                                Intent pickIntent = new Intent("android.intent.action.PICK");
                                pickIntent.setType("image/*");
                                pickIntent.putExtra("android.intent.extra.MIME_TYPES",
                                        new String[]{"image/*"});
                                // Request code 3 sends the result to the branch that loads a
                                // scaled bitmap into the editor chosen by pendingTool.
                                HomeActivity.this.startActivityForResult(pickIntent, 3);
                            }
                        }
                        // Checked even after the grant branch; a permanent denial sends the user
                        // to the app settings screen.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            PermissionSettingsHelper.openAppSettings(HomeActivity.this);
                        }
                    }
                }
        ).withErrorListener(
                new PermissionErrorListener(1, this)
        ).onSameThread().check();
    }
}
