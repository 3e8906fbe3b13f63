/*
 * Home screen that applies the saved theme and locale, builds and checks the main layout, wires
 * the bottom navigation and header buttons, and sends a picked image on to the matching editing
 * screen. The field selectedTool is the shared state that ties the steps together.
 * requestStoragePermission reads it after Dexter grants media access and opens a picker screen.
 * onActivityResult reads it again when the picked image comes back, and chooses the activity that
 * receives it. Most tool screens get the image through a static bitmap field, loaded at the size
 * canvasWidth × canvasHeight. onCreate sets those static sizes, so image results depend on
 * onCreate having run first.
 */
package com.caltetix.photo.editor.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.inapp.AnalyticsHelpers;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.LanguageModel;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import i1.a0_2;
import i1.z;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import pg.e_2$a;

import app.listeners.EditClickListener;
import app.listeners.DialogDismissClickListener3;
import app.listeners.DispatchRunnable;
import app.listeners.LanguageSelectListener3;
import app.listeners.MainActivityUpdateListener;
import app.listeners.MainMenuClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.PermissionCallback;
import app.listeners.PermissionResultActivity;
import app.listeners.ResultCallbackHandler;

import databinding.ActivityMainBinding;
import camera.CameraHelper;
import theme.ThemeSettings;
import utils.StorageUtils;
import app.dialog.PrefsHelper;
import app.dialog.PermissionSettingsHelper;
import app.assets.AssetCatalog;
import app.editor.adapter.LocaleAdapter;
import ads.AdManager;
import ads.AnalyticsTracker;
import ads.LoadingDialog;
import ads.LocaleManager;

public class MainActivity extends PermissionResultActivity {

    /**
     * Results with this request code are dropped in onActivityResult before any image handling
     * takes place.
     */
    private static final int FLEXIBLE_UPDATE_CODE = 123;
    /**
     * Set in onCreate to the display width minus 4dp, and used as the width bound when a picked
     * image is loaded for a tool screen.
     */
    public static int canvasWidth;
    /**
     * Set in onCreate to the display height minus 109dp, and used as the height bound for the same
     * scaled loads.
     */
    public static int canvasHeight;
    /**
     * Created in onCreate only after every required view of activity_main has been found; it keeps
     * the root, the bottom navigation view and the widget icon.
     */
    public ActivityMainBinding binding;
    /**
     * Time in milliseconds of the previous back press. It starts at 0, so the first press can only
     * show the exit toast.
     */
    public long lastBackPressTime;
    /**
     * Created in onCreate. The request-code-1 result branch creates it again if it is null, before
     * it reads selectedPhotos from it.
     */
    public CameraHelper photoPicker;
    public z9.b_2 appUpdateManager;
    public MainActivityUpdateListener installStateListener;

    /**
     * Sent to the tool screens as the "booleanServicfeStatus" extra. The ad and pro-button checks
     * in this class use PrefsHelper.getState() instead.
     */
    public boolean isSubscribed = true;
    /**
     * Assigned in onCreate. onBackPressed and the header click listeners call it, so they depend
     * on onCreate having completed.
     */
    public AnalyticsTracker analytics;


    /**
     * Tool code read twice: once by requestStoragePermission to pick the screen to open, and again
     * by onActivityResult to pick where the returned image goes. A value matched by neither
     * routine opens nothing.
     */
    public int selectedTool = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 13337 only controls the pro button: RESULT_OK hides it, and any other result
        // leaves it as it is.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                findViewById(R.id.pro_version).setVisibility(View.GONE);
            }
            return; // Ensure we don't process other results below
        }

        if (requestCode == FLEXIBLE_UPDATE_CODE) {
            return;
        }
        // A cancelled or failed result is passed to super here, and no tool is opened.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (data != null && requestCode == PICK_IMAGE) {
            if (requestCode == PICK_IMAGE) {
                // selectedUri keeps the raw content URI for the scaled load below, and
                // selectedPath is derived from that URI through ThemeSettings.getPathFromUri. A
                // null URI only shows the retry toast.
                Uri uri = data.getData();
                selectedUri = uri;
                if (uri != null) {
                    selectedPath = ThemeSettings.getPathFromUri(this, uri);
                } else {
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }

            } else {
                selectedPath = null;
            }
            // Nothing is opened unless StorageUtils accepts the path. The bitmap itself is still
            // read from selectedUri, not from the path.
            if (!StorageUtils.isValidPath(selectedPath)) {
                return;
            }

            // Every tool branch below takes the same steps. It clears the cache, loads the URI
            // scaled to canvasWidth × canvasHeight into the target activity's static bitmap field,
            // and saves that bitmap. It then starts the activity with an "openFrom" tag. Any
            // exception during these steps shows "Unsupported File!!" and opens nothing. Unlike
            // the others, tool 2 sends no subscription extra.
            if (selectedTool == 2) {
                try {
                    StorageUtils.clearCache(this);
                    StorageUtils.clearCache(this); // Clear old images

                    // The bitmap goes through a static field, not through the intent, so the field
                    // has to be set before startActivity runs.
                    CutOutActivity.originalBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, canvasWidth, canvasHeight);
                    StorageUtils.saveBitmap(this, CutOutActivity.originalBitmap);

                    Intent cutoutIntent = new Intent(this, CutOutActivity.class);
                    cutoutIntent.putExtra("openFrom", "openFromRemove");
                    startActivity(cutoutIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            // Similar handling for other AI tools
            else if (selectedTool == 4) {
                try {
                    StorageUtils.clearCache(this);
                    StorageUtils.clearCache(this); // Clear old images

                    // Tool 4 tags its launch "openDripItem".
                    DripActivity.sourceBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, canvasWidth, canvasHeight);
                    StorageUtils.saveBitmap(this, DripActivity.sourceBitmap);

                    Intent dripIntent = new Intent(this, DripActivity.class);
                    dripIntent.putExtra("openFrom", "openDripItem");
                    dripIntent.putExtra("booleanServicfeStatus", isSubscribed);
                    startActivity(dripIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else if (selectedTool == 5) {
                try {
                    StorageUtils.clearCache(this);
                    StorageUtils.clearCache(this); // Clear old images

                    // Tool 5 tags its launch "openNeon".
                    NeonActivity.sourceBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, canvasWidth, canvasHeight);
                    StorageUtils.saveBitmap(this, NeonActivity.sourceBitmap);

                    Intent neonIntent = new Intent(this, NeonActivity.class);
                    neonIntent.putExtra("openFrom", "openNeon");
                    neonIntent.putExtra("booleanServicfeStatus", isSubscribed);
                    startActivity(neonIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else if (selectedTool == 6) {
                try {
                    StorageUtils.clearCache(this);
                    StorageUtils.clearCache(this); // Clear old images

                    // Tool 6 and tool 18 below both use the "openBg" tag, even though each opens a
                    // different activity.
                    RemoveBgActivity.originalBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, canvasWidth, canvasHeight);
                    StorageUtils.saveBitmap(this, RemoveBgActivity.originalBitmap);

                    Intent scarletIntent = new Intent(this, RemoveBgActivity.class);
                    scarletIntent.putExtra("openFrom", "openBg");
                    scarletIntent.putExtra("booleanServicfeStatus", isSubscribed);
                    startActivity(scarletIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else if (selectedTool == 18) {
                try {
                    StorageUtils.clearCache(this);
                    StorageUtils.clearCache(this); // Clear old images

                    // Tool 18 is tested here, between 6 and 7. The order of the chain does not
                    // follow the numbers, but each value matches only one branch.
                    BgBlurActivity.sharedBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, canvasWidth, canvasHeight);
                    StorageUtils.saveBitmap(this, BgBlurActivity.sharedBitmap);

                    Intent bgBlurIntent = new Intent(this, BgBlurActivity.class);
                    bgBlurIntent.putExtra("openFrom", "openBg");
                    bgBlurIntent.putExtra("booleanServicfeStatus", isSubscribed);
                    startActivity(bgBlurIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else if (selectedTool == 7) {
                try {
                    StorageUtils.clearCache(this);
                    StorageUtils.clearCache(this); // Clear old images

                    // Tool 7 tags its launch "openFrame".
                    BorderActivity.sharedBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, canvasWidth, canvasHeight);
                    StorageUtils.saveBitmap(this, BorderActivity.sharedBitmap);

                    Intent borderIntent = new Intent(this, BorderActivity.class);
                    borderIntent.putExtra("openFrom", "openFrame");
                    borderIntent.putExtra("booleanServicfeStatus", isSubscribed);
                    startActivity(borderIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else if (selectedTool == 8) {
                try {
                    StorageUtils.clearCache(this);
                    StorageUtils.clearCache(this); // Clear old images

                    PortraitActivity.sourceBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, canvasWidth, canvasHeight);
                    StorageUtils.saveBitmap(this, PortraitActivity.sourceBitmap);

                    Intent portraitIntent = new Intent(this, PortraitActivity.class);
                    portraitIntent.putExtra("openFrom", "openPortrait");
                    portraitIntent.putExtra("booleanServicfeStatus", isSubscribed);
                    startActivity(portraitIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else if (selectedTool == 11) {
                try {
                    StorageUtils.clearCache(this);
                    StorageUtils.clearCache(this); // Clear old images

                    // Tools 11, 9 and 10 reuse the "openFromRemove" tag of tool 2. The target
                    // activity is what tells them apart.
                    PrismaActivity.sharedBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, canvasWidth, canvasHeight);
                    StorageUtils.saveBitmap(this, PrismaActivity.sharedBitmap);

                    Intent prismaIntent = new Intent(this, PrismaActivity.class);
                    prismaIntent.putExtra("openFrom", "openFromRemove");
                    prismaIntent.putExtra("booleanServicfeStatus", isSubscribed);
                    startActivity(prismaIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else if (selectedTool == 9) {
                try {
                    StorageUtils.clearCache(this);
                    StorageUtils.clearCache(this); // Clear old images

                    BodyActivity.sourceBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, canvasWidth, canvasHeight);
                    StorageUtils.saveBitmap(this, BodyActivity.sourceBitmap);

                    Intent bodyIntent = new Intent(this, BodyActivity.class);
                    bodyIntent.putExtra("openFrom", "openFromRemove");
                    bodyIntent.putExtra("booleanServicfeStatus", isSubscribed);
                    startActivity(bodyIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else if (selectedTool == 10) {
                try {
                    StorageUtils.clearCache(this);
                    StorageUtils.clearCache(this); // Clear old images

                    MotionActivity.sourceBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, canvasWidth, canvasHeight);
                    StorageUtils.saveBitmap(this, MotionActivity.sourceBitmap);

                    Intent motionIntent = new Intent(this, MotionActivity.class);
                    motionIntent.putExtra("openFrom", "openFromRemove");
                    motionIntent.putExtra("booleanServicfeStatus", isSubscribed);
                    startActivity(motionIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1) {


            // Request code 1 is the camera intent that StoragePermissionListener starts with
            // photoPicker.createCameraIntent(). A fresh helper is created if the field is null, so
            // the extra read below does not dereference null.
            if (photoPicker == null) {
                photoPicker = new CameraHelper(this);
            }
            // The runnable is posted to the main looper, so it runs only after this method has
            // returned and the editor launch below has been requested.
            AppOpenManager.hasShownAd = false;
            // Post a Runnable to the UI thread
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(1, this));

            // Start the PhotoEditorActivity
            Intent i = new Intent(getApplicationContext(), PhotoEditorActivity.class);
            // photoPicker.selectedPhotos is passed to the editor as SELECTED_PHOTOS.
            i.putExtra("SELECTED_PHOTOS", photoPicker.selectedPhotos);
            startActivity(i);


        } else if (data != null) {
            try {
                // This branch handles OK results with data for any other request code. The bitmap
                // is decoded only to check it: a null result means the stream is not a decodable
                // image, and the user gets the unsupported-file toast.
                Uri selectedImage = data.getData();
                Bitmap bitmap;
                // try-with-resources closes the stream even if decoding fails. If openInputStream
                // throws FileNotFoundException, which is an IOException, the catch at the end of
                // this branch handles it.
                try (InputStream input = getContentResolver().openInputStream(selectedImage)) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    return;
                }
                // Tool 13 opens PresetActivity, and every other value opens PhotoEditorActivity.
                // For example, selectedTool 16 opens PhotoEditorActivity with tool "mirror", while
                // 21 opens it with no "tool" extra.
                Intent i = (selectedTool == 13)
                        ? new Intent(getApplicationContext(), PresetActivity.class)
                        : new Intent(getApplicationContext(), PhotoEditorActivity.class);

                if (selectedTool == 14) {
                    i.putExtra("tool", "filter");
                }
                if (selectedTool == 15) {
                    i.putExtra("tool", "sticker");
                }
                if (selectedTool == 16) {
                    i.putExtra("tool", "mirror");
                }
                if (selectedTool == 17) {
                    i.putExtra("tool", "paint");
                }
                if (selectedTool == 19) {
                    i.putExtra("tool", "adjust");
                }
                if (selectedTool == 20) {
                    i.putExtra("tool", "text");
                }
                // With no cursor, row or "_data" column, the editor gets the URI's own path.
                // Otherwise it gets the "_data" column of the first row.
                Cursor cursor = getContentResolver().query(selectedImage,
                        null, null, null, null);
                if (cursor == null) {
                    i.putExtra("SELECTED_PHOTOS", selectedImage.getPath());
                } else {
                    try {
                        int idx = cursor.getColumnIndex("_data");
                        i.putExtra("SELECTED_PHOTOS", cursor.moveToFirst() && idx >= 0
                                ? cursor.getString(idx) : selectedImage.getPath());
                    } finally {
                        // Closing in finally releases the cursor even when getString throws.
                        cursor.close();
                    }
                }
                // Every launch from this branch is tagged "openPaint", including the
                // PresetActivity launch.
                i.putExtra("openFrom", "openPaint");
                startActivity(i);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {

            // Start CollageActivity
            Intent cameraIntent = new Intent(this, CollageActivity.class);
            String path = null;
            System.out.println("CAMERA IMAGE PATH" + path);
            cameraIntent.putExtra("selected_image_path", path);
            startActivity(cameraIntent);


        }
    }

    /**
     * Built when the field is initialised, so it exists before onCreate attaches it to
     * imageViewEdit.
     */
    public EditClickListener editClickListener = new EditClickListener(0, this);


    /**
     * Name of the preferences file that holds the "dark" flag read in onCreate.
     */
    private static final String SHARED_PREFS_KEY = "fotomelon";

    /**
     * Dark mode is read and the theme applied before super.onCreate, so the first inflated views
     * already use it. A missing "dark" key falls back to AdManager.defaultDarkMode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS_KEY, MODE_PRIVATE);
        // Load saved dark mode status from SharedPreferences
        ThemeSettings.darkModeEnabled = sharedPreferences.getBoolean("dark", AdManager.defaultDarkMode);
        // Apply the corresponding theme based on dark mode state
        if (ThemeSettings.darkModeEnabled) {
            f.e_2.w(2);
            setTheme(R.style.ThemeApp);
        } else {
            f.e_2.w(1);
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();

        lastBackPressTime = 0;
        appUpdateManager = e.c_2.c(getApplicationContext());
        // Created here; onResume and onStop then pass this same instance to appUpdateManager.
        installStateListener = new MainActivityUpdateListener(this);

        // Inflated with a null parent. The view is attached only when setContentView runs, after
        // every required id has been checked.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        ConstraintLayout root = (ConstraintLayout) rootView;
        // Resolve the required views of activity_main; the first missing one aborts with its id
        int missingId = R.id.imageViewEdit;
        bindViews:
        {
            if ((ImageView) a1.a_2.l(rootView, R.id.imageViewEdit) == null) {
                break bindViews;
            }
            missingId = R.id.imageViewSettings;
            if ((ImageView) a1.a_2.l(rootView, R.id.imageViewSettings) == null) {
                break bindViews;
            }
            missingId = R.id.imageViewStore;
            if ((ImageView) a1.a_2.l(rootView, R.id.imageViewStore) == null) {
                break bindViews;
            }
            missingId = R.id.ivLocale;
            if ((ImageView) a1.a_2.l(rootView, R.id.ivLocale) == null) {
                break bindViews;
            }
            missingId = R.id.ivLogo;
            if ((ImageView) a1.a_2.l(rootView, R.id.ivLogo) == null) {
                break bindViews;
            }
            missingId = R.id.nav_view;
            BottomNavigationView boundNavView = (BottomNavigationView) a1.a_2.l(rootView, R.id.nav_view);
            if (boundNavView == null) {
                break bindViews;
            }
            missingId = R.id.nav_view_card;
            if ((MaterialCardView) a1.a_2.l(rootView, R.id.nav_view_card) == null) {
                break bindViews;
            }
            missingId = R.id.pro_version;
            if ((ImageView) a1.a_2.l(rootView, R.id.pro_version) == null) {
                break bindViews;
            }
            missingId = R.id.relativeLayoutAbout;
            if ((ConstraintLayout) a1.a_2.l(rootView, R.id.relativeLayoutAbout) == null) {
                break bindViews;
            }
            missingId = R.id.tvTitle;
            if ((TextView) a1.a_2.l(rootView, R.id.tvTitle) == null) {
                break bindViews;
            }
            missingId = R.id.widget_icon;
            FrameLayout widgetIcon = (FrameLayout) a1.a_2.l(rootView, R.id.widget_icon);
            if (widgetIcon == null) {
                break bindViews;
            }
            binding = new ActivityMainBinding(root, boundNavView, widgetIcon);
            missingId = 0;
        }
        // A non-zero value means some required view was missing, and the activity stops with an
        // NPE naming that resource.
        if (missingId != 0) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // setContentView runs only once every required view of the layout is known to exist.
        setContentView(root);

        // Register the listener to listen for install state updates
        appUpdateManager.a(installStateListener);

        // Check for an update before launching the app
        appUpdateManager.c().g(new PermissionCallback(this));


        analytics = new AnalyticsTracker(this);
        analytics.logScreenView("Home");

        LoadingDialog loadingDialog = new LoadingDialog(this);

        // When PrefsHelper.getState() is true the pro button is hidden. Otherwise it stays visible
        // and opens NavigationClickListener(0) when tapped.
        if (!PrefsHelper.getState()) {
            findViewById(R.id.pro_version).setOnClickListener(new NavigationClickListener(0, this));
        } else {
            findViewById(R.id.pro_version).setVisibility(View.GONE);
        }
        // Created here so the camera and result branches have a helper ready.
        photoPicker = new CameraHelper(this);


        BottomNavigationView navView = findViewById(R.id.nav_view);
        int[] topLevelDestinationIds = {R.id.navigation_dashboard, R.id.navigation_home};
        HashSet<Integer> topLevelDestinations = new HashSet<>();
        for (int destinationId : topLevelDestinationIds) {
            topLevelDestinations.add(destinationId);
        }

        // Find the NavController of the host fragment by walking up from its view through the parents
        View hostView;
        // From API 28 the host view is fetched through c0.b_2.c_2.a. On older versions
        // findViewById is used, and a missing host throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= 28) {
            hostView = (View) c0.b_2.c_2.a(this, R.id.nav_host_fragment_activity_main);
        } else {
            hostView = findViewById(R.id.nav_host_fragment_activity_main);
            if (hostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        pg.g parentViews = pg.h_2.m(hostView, z.a);
        pg.e_2 navControllers = new pg.e_2<>(new pg.n_2<>(parentViews, a0_2.a));
        e_2$a navControllerIterator = new e_2$a(navControllers);
        // Only the first controller the iterator yields is used. If there is none, the
        // IllegalStateException below is thrown, naming the host fragment id.
        i1.i_2 navController = (i1.i_2) (navControllerIterator.hasNext() ? navControllerIterator.next() : null);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on " + R.id.nav_host_fragment_activity_main);
        }

        BottomNavigationView navigationBarView2 = binding.navigationBarView;
        // Item taps on the bar go to the l1.a_2 listener built around the controller.
        navigationBarView2.setOnItemSelectedListener(new l1.a_2(navController));
        // A WeakReference does not keep the bar alive, so the destination listener does not hold
        // the view in memory by itself.
        WeakReference navigationBarReference = new WeakReference<>(navigationBarView2);
        l1.b_2 destinationListener = new l1.b_2(navigationBarReference, navController);
        navController.p.add(destinationListener);
        // When g_3 is not empty, the listener is called right away with the last entry, instead of
        // waiting for the next destination change.
        if (!navController.g_3.isEmpty()) {
            destinationListener.a(navController, navController.g_3.last().b);
        }

        // Set click listeners
        findViewById(R.id.imageViewEdit).setOnClickListener(editClickListener);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // For example, if dpToPx returns 12 for 4dp and 327 for 109dp, a 1080 × 2340 display gives
        // a canvas of 1068 × 2013.
        canvasWidth = width - ThemeSettings.dpToPx(this, 4);
        canvasHeight = height - ThemeSettings.dpToPx(this, 109);
        findViewById(R.id.imageViewSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logClick("HOME", "SETTINGS");
                Intent settingsScreen = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(settingsScreen);
            }
        });
        findViewById(R.id.imageViewStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logClick("HOME", "STORE");
                Intent intent = new Intent(MainActivity.this, StoreActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ivLocale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logClick("HOME", "LOCALE");
                MainActivity main = MainActivity.this;
                // The translucent full-screen theme has no title bar. setCancelable(false) blocks
                // dismissal by back press or by touching outside. The dialog closes through the
                // close button, or through the language listener that is given the dialog.
                Dialog dialog = new Dialog(main, android.R.style.Theme_Translucent_NoTitleBar);
                View customView = LayoutInflater.from(main).inflate(R.layout.dialog_locale, null);
                dialog.setContentView(customView);
                dialog.setCancelable(false);

                Window window = dialog.getWindow();
                // The status bar and navigation bar colours set below only take effect when the
                // window draws the system bar backgrounds.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (ThemeSettings.darkModeEnabled) {
                    Object colorResources = d0.a_2.a;
                    // Set navigation bar and status bar color
                    window.setNavigationBarColor(d0.a_2.d_2.a(main, R.color.BackgroundColor));
                    window.setStatusBarColor(d0.a_2.d_2.a(main, R.color.BackgroundColor));
                } else {
                    Object colorResources = d0.a_2.a;

                    // Set navigation bar and status bar color
                    window.setNavigationBarColor(d0.a_2.d_2.a(main, R.color.BackgroundColorLight));
                    window.setStatusBarColor(d0.a_2.d_2.a(main, R.color.BackgroundColorLight));
                }
                customView.findViewById(R.id.dialog_locale_close).setOnClickListener(new DialogDismissClickListener3(dialog));
                LanguageModel[] languages = AssetCatalog.languages;
                RecyclerView recyclerView = customView.findViewById(R.id.rvLocale);
                // A span count of 1 makes the staggered grid a single vertical column of
                // languages.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(layoutManager);

                LocaleAdapter adapter = new LocaleAdapter(main.getApplicationContext(), languages);
                recyclerView.setAdapter(adapter);
                // The listener is set after setAdapter but before show, so it is in place before
                // any row can be tapped.
                adapter.listener = new LanguageSelectListener3(main, languages, dialog);

                dialog.show();
            }
        });


        // Runs last, after the item-selected listener has been set on nav_view, so selecting home
        // goes through that listener.
        navView.setSelectedItemId(R.id.navigation_home);
    }


    @Override
    public void onStop() {
        super.onStop();

        // Unregisters the install listener; onResume adds it again.
        if (appUpdateManager != null) {
            appUpdateManager.d(installStateListener);
        }
    }

    /**
     * The snackbar stays on screen until it is dismissed or its action is tapped, and the action
     * runs MainMenuClickListener(this, 1). The first child of snackbar.c is cast to
     * SnackbarContentLayout so the action text can be coloured with mainColor.
     */
    public void showAppReadySnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content).getRootView(), "Your app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new MainMenuClickListener(this, 1));
        int color = getResources().getColor(R.color.mainColor);
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.c.getChildAt(0);
        contentLayout.getActionView().setTextColor(color);
        snackbar.show();
    }


    /**
     * The permission set depends on the API level. API 33 and later requests READ_MEDIA_IMAGES
     * only. API 29–32 requests only READ_EXTERNAL_STORAGE. Earlier versions request both
     * READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE.
     */
    public void requestStoragePermission() {
        String[] PERMISSIONS_STORAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+ (Scoped Storage)
            PERMISSIONS_STORAGE = new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE"
            };
        } else { // For older devices
            PERMISSIONS_STORAGE = new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };
        }

        String[] PERMISSIONS_IMAGES;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            PERMISSIONS_IMAGES = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        } else { // For below Android 13
            // Include the permissions determined by the API level for compatibility
            PERMISSIONS_IMAGES = PERMISSIONS_STORAGE;
        }
        // onSameThread makes Dexter deliver the callbacks on the thread that called check.
        Dexter.withContext(this)
                .withPermissions(PERMISSIONS_IMAGES)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Nothing opens unless every requested permission is granted. Tool 3 opens
                        // SelectImageActivity with all three flags false, and tool 12 opens it
                        // with isScrapBook true. The other listed tools open GalleryActivity,
                        // tagged with AnalyticsHelpers.getFeatureName(selectedTool). Any unlisted
                        // value, such as 0, opens nothing.
                        if (report.areAllPermissionsGranted()) {
                            if (selectedTool == 3) {
                                Intent intent = new Intent(MainActivity.this, SelectImageActivity.class);
                                intent.putExtra("isBlur", false);
                                intent.putExtra("isScrapBook", false);
                                intent.putExtra("isShape", false);
                                // If PrefsHelper.getState() is false, AdManager runs the "home"
                                // interstitial and then starts the intent. If it is true, the
                                // intent starts directly.
                                if (!PrefsHelper.getState()) { // If the app is not subscribed,
                                    AdManager.showInterstitialThenStart(MainActivity.this, "home", intent);// show ads
                                } else {
                                    startActivity(intent); // Otherwise, just load the operation.
                                }
                            } else if (selectedTool == 12) {
                                Intent intent = new Intent(MainActivity.this, SelectImageActivity.class);
                                intent.putExtra("isBlur", false);
                                intent.putExtra("isScrapBook", true);
                                intent.putExtra("isShape", false);
                                if (!PrefsHelper.getState()) { // If the app is not subscribed,
                                    AdManager.showInterstitialThenStart(MainActivity.this, "home", intent);// show ads
                                } else {
                                    startActivity(intent); // Otherwise, just load the operation.
                                }
                            } else if (selectedTool == 1) {
                                Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                                intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));

                                if (!PrefsHelper.getState()) { // If the app is not subscribed,
                                    AdManager.showInterstitialThenStart(MainActivity.this, "home", intent);// show ads
                                } else {
                                    startActivity(intent); // Otherwise, just load the operation.
                                }
                            } else if (selectedTool == 13) {
                                Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                                intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));

                                if (!PrefsHelper.getState()) { // If the app is not subscribed,
                                    AdManager.showInterstitialThenStart(MainActivity.this, "home", intent);// show ads
                                } else {
                                    startActivity(intent); // Otherwise, just load the operation.
                                }
                            } else if (selectedTool == 14 || selectedTool == 21 || selectedTool == 19 || selectedTool == 20 || selectedTool == 15 || selectedTool == 16 || selectedTool == 17) {
                                Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                                intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                if (!PrefsHelper.getState()) { // If the app is not subscribed,
                                    AdManager.showInterstitialThenStart(MainActivity.this, "home", intent);// show ads
                                } else {
                                    startActivity(intent); // Otherwise, just load the operation.
                                }

                            } else if (selectedTool == 18 || selectedTool == 2 || selectedTool == 4 || selectedTool == 5 || selectedTool == 7 || selectedTool == 6 || selectedTool == 8 || selectedTool == 10 || selectedTool == 11 || selectedTool == 9) {
                                Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                                intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                if (!PrefsHelper.getState()) { // If the app is not subscribed,
                                    AdManager.showInterstitialThenStart(MainActivity.this, "home", intent);// show ads
                                } else {
                                    startActivity(intent); // Otherwise, just load the operation.
                                }
                            }
                        }
                        // This check runs apart from the grant branch: any permanently denied
                        // permission sends the user to the app settings screen.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            PermissionSettingsHelper.openAppSettings(MainActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // The request goes on without showing any rationale UI.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new ResultCallbackHandler(this))
                .onSameThread()
                .check();
    }


    @Override
    public void onBackPressed() {
        // Two presses less than 1000 ms apart close the whole task. For example, a press at 5000
        // only shows the toast; a second press at 5800 exits, since 5000 + 1000 > 5800, while one
        // at 6200 shows the toast again. super.onBackPressed is never called here.
        analytics.logClick("HOME", "BACK");
        BottomNavigationView navView = findViewById(R.id.nav_view);

        int currentTabId = navView.getSelectedItemId();

        if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
            // AppOpenManager.hasShownAd is reset before the task finishes.
            AppOpenManager.hasShownAd = false;
            finishAffinity();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.tap_exit), Toast.LENGTH_SHORT).show();
        }
        // The time is stored after both outcomes, so every press begins a new 1000 ms window.
        lastBackPressTime = System.currentTimeMillis();

    }


    /**
     * Request code whose returned URI is sent to the static-bitmap tool screens in
     * onActivityResult.
     */
    private static final int PICK_IMAGE = 3;
    // Stores the raw (unscaled) URI of the image selected from gallery (used for editing)
    public Uri selectedUri;

    // Stores the file path of the selected image
    public String selectedPath;
    /**
     * Request code of the branch in onActivityResult that opens CollageActivity.
     */
    public int cameraRequestCode = 100;

    @Override
    public void attachBaseContext(Context newBase) {
        // Apply the locale setting before the activity is created
        Context context = LocaleManager.applySavedLocale(newBase);
        // The wrapped context from LocaleManager becomes the base context, so this activity's
        // resources are looked up through it.
        super.attachBaseContext(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume passes the listener to d and then to a. onStop calls d alone. The null check
        // covers the case where onCreate has not assigned appUpdateManager.
        if (appUpdateManager != null) {
            appUpdateManager.d(installStateListener);
            appUpdateManager.a(installStateListener);
        }

    }


}
