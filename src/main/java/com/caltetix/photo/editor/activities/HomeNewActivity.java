/*
 * Runs the home screen: it builds the view binding by hand, fills a slider, two tool grids and a
 * server-loaded template list, and turns taps and push-notification extras into editor screens. A
 * tap or a notification sets the shared selectedTool code. openToolActivity then checks storage or
 * media permissions and opens SelectImageActivity or GalleryActivity for that code.
 * onActivityResult reads the same code to decode a returned picture and start the matching editor,
 * so the code must not change between opening a picker and receiving its result. Template
 * categories come from ApiService through loadTemplates, which runs again whenever connectivity is
 * reported back.
 */
package com.caltetix.photo.editor.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.LanguageModel;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.smarteist.autoimageslider.SliderView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.editor.adapter.HomeSliderAdapter;
import app.editor.adapter.HomeToolsAdapter;
import app.editor.adapter.HomeToolsAdapter2;
import app.editor.adapter.LocaleAdapter;
import app.editor.adapter.TemplateCategoryAdapter;

import api.ApiService;
import api.ServiceLocator;

import camera.CameraHelper;

import app.inapp.RecyclerUtils;
import common.ToolCodes;
import common.UpdateCheckListener;

import app.assets.AssetCatalog;

import databinding.ActivityHomeNewBinding;

import tools.ToolType;

import app.runtime.ActivityErrorHandler;

import utils.StorageUtils;
import theme.ThemeSettings;

import listener.ConnectivityListener;

import app.dialog.PermissionSettingsHelper;
import app.dialog.PrefsHelper;

import asset.download.RemoteFetchTask;

import app.listeners.DialogActionClickListener;
import app.listeners.DismissClickListener;
import app.listeners.HomeNewRefreshRunnable;
import app.listeners.HomeNewStateListener;
import app.listeners.HomeRefreshListener;
import app.listeners.HomeTemplatePermissionListener;
import app.listeners.LanguageSelectListener;
import app.listeners.MenuClickListener;
import app.listeners.MultiListener;
import app.listeners.PermissionResultActivity;
import ui.PermissionResultCallback;
import app.listeners.SplashConsentAdapter;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.LocaleManager;
import ads.NetworkReceiver;

/**
 * Passed as this to HomeSliderAdapter, HomeToolsAdapter, HomeToolsAdapter2 and NetworkReceiver,
 * which is how taps and connectivity changes reach this activity. Permission results from
 * permissionLauncher go through the PermissionResultActivity base class.
 */
public class HomeNewActivity extends PermissionResultActivity
        implements HomeSliderAdapter.OnCategorySelectedListener, HomeToolsAdapter.ToolListener, HomeToolsAdapter2.HomeToolListener, ConnectivityListener {

    /**
     * Largest decode size, in pixels, for pictures handed to the bitmap-based editors. Both values
     * are set once in onCreate from the display size and read in onActivityResult as the bounds
     * for ThemeSettings.loadScaledBitmap. Being static, they hold whatever the most recently
     * created instance computed.
     */
    public static int maxHeight;
    public static int maxWidth;
    public static int position;
    /**
     * Built by hand in onCreate only after every required view has been found. Fields such as
     * sliderView, toolsRecycler and templatesRecycler are read from it right after construction.
     */
    public ActivityHomeNewBinding binding;
    /**
     * Created in onCreate, and again in onActivityResult if it is null there. It supplies the
     * camera intent for request code 1 and the selectedPhotos value sent to PhotoEditorActivity
     * when that result returns.
     */
    public CameraHelper cameraHelper;
    /**
     * Set only from results with request code 3. The Uri is what gets decoded; the path is used
     * only to gate the decode through StorageUtils.isValidPath.
     */
    public Uri selectedUri;
    public String selectedPath;
    /**
     * May be created early in onCreate so a push-notification open can be logged, then replaced
     * once the layout is built. Every click handler logs through it, so it must be non-null before
     * any tool callback runs.
     */
    public AnalyticsTracker tracker;
    /**
     * Obtained in onCreate from getApplicationContext. installStateListener is added to it in
     * onCreate and onRestart and removed in onStop, so there is one registration while the
     * activity is started.
     */
    public z9.b_2 updateManager;
    public HomeNewStateListener installStateListener;
    public SliderView imageSlider;
    public NestedScrollView nestedScrollView;
    public LottieAnimationView templateLoader;
    /**
     * optionsRecycler and optionsStickyRecycler share one HomeToolsAdapter instance. The sticky
     * copy lives inside optionsStickyLayout and is only made visible once the main grid has
     * scrolled out of view.
     */
    public RecyclerView optionsRecycler;
    public RecyclerView optionsStickyRecycler;
    public RecyclerView styleRecycler;
    public RecyclerView templateRecycler;
    public LinearLayout optionsStickyLayout;
    /**
     * The adapter reads the list through its public categories field. loadTemplates swaps a new
     * list into that field, and onConnectivityChanged replaces the adapter object itself, so code
     * holding an old adapter reference can go stale.
     */
    public TemplateCategoryAdapter templateAdapter;
    public List<TemplateCategoryModel> templateCategories;
    public ApiService apiService;
    /**
     * Built once at the end of onCreate and only shown from onBackPressed. The native ad and
     * button listeners are attached at build time, not on each show.
     */
    public Dialog exitDialog;
    /**
     * Registered for CONNECTIVITY_ACTION in onCreate with this activity as its listener, and
     * unregistered in onDestroy. Those two calls must stay paired, or Android reports a leaked
     * receiver.
     */
    public NetworkReceiver networkReceiver;
    /**
     * Disabled while offline by onConnectivityChanged and enabled again when connectivity returns;
     * its refresh callback is a HomeRefreshListener.
     */
    public SwipeRefreshLayout pullToRefresh;
    /**
     * Forwarded as the "booleanServicfeStatus" extra to most editors started from request-code-3
     * results. The CutOutActivity branch does not send it.
     */
    public boolean serviceStatus = true;
    /**
     * Compared against the request code only in the final branch of onActivityResult, which is
     * reached when a RESULT_OK result has no data intent.
     */
    public int cameraRequestCode = 100;
    /**
     * Set when onBackPressed shows the exit dialog. While it stays true, further back presses do
     * nothing at all.
     */
    public boolean exitDialogShown = false;
    /**
     * Six drawables, handed to HomeSliderAdapter in onCreate together with sliderTitles. The two
     * arrays are passed as a pair with matching lengths, so adding a slide means adding an entry
     * to both.
     */
    public int[] sliderImages = {
            R.drawable.slide_home_new_1,
            R.drawable.slide_home_new_2,
            R.drawable.slide_home_new_3,
            R.drawable.slide_home_new_4,
            R.drawable.slide_home_new_5,
            R.drawable.slide_home_new_6,
    };
    public String[] sliderTitles = {
            "filters",
            "effects",
            "collage",
            "filters",
            "neon",
            "presets",
    };
    /**
     * Tool code shared by onToolSelected, the push routing in onCreate, openToolActivity and
     * onActivityResult. The value in place when a picker opens decides which editor the result
     * goes to. It starts at 1, which openToolActivity sends to GalleryActivity.
     */
    public int selectedTool = 1;
    /**
     * Used once, in onCreate, to request POST_NOTIFICATIONS on Android 13 and later.
     */
    public ActivityResultLauncher<String> permissionLauncher;

    /**
     * Builds permissionLauncher at construction time, before onCreate runs, so it is ready when
     * onCreate launches the notification permission request. The launcher's result goes to a
     * PermissionResultCallback built with 0.
     */
    public HomeNewActivity() {
        d.c_2 permissionContract = new d.c_2();
        permissionLauncher = n0(new PermissionResultCallback(0), permissionContract);
    }

    /**
     * Called back by NetworkReceiver. When connectivity returns, the slider is hidden, the loader
     * shown and the categories requested again. The new adapter is built from the current list
     * right away. Because the request's callback reads the templateAdapter field only when the
     * response arrives, it writes the fresh list into this new adapter and not the replaced one.
     */
    @Override
    public final void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            templateLoader.setVisibility(View.VISIBLE);
            imageSlider.setVisibility(View.GONE);
            loadTemplates();
            templateAdapter = new TemplateCategoryAdapter(templateCategories);
            templateRecycler.setAdapter(templateAdapter);
            templateAdapter.notifyDataSetChanged();
            pullToRefresh.setEnabled(true);
        } else {
            // When offline, only pull-to-refresh is turned off. The templates already shown, the
            // loader and the slider are left as they were.
            pullToRefresh.setEnabled(false);
        }
    }

    /**
     * Maps the tapped ToolType to a tool code, logs the tap and, for most tools, hands off to
     * openToolActivity. The switch keys on ordinal(), so reordering or inserting ToolType
     * constants changes which branch each tool reaches. Example: ordinal 12 logs TOOL_FILTER and
     * sets selectedTool to 14. openToolActivity then opens GalleryActivity with
     * ToolCodes.toolName(14) once the storage or media permission is granted.
     */
    @Override
    public final void onToolSelected(ToolType toolType) {
        // Cases are the ordinals of the selected tool type
        switch (toolType.ordinal()) {
            case 1 -> {
                tracker.logClick("HOME", "TOOL_PAINT");
                selectedTool = 17;
                openToolActivity();
            }
            // More features skips openToolActivity and its permission check. It sets code 25 and
            // hands an AllFeaturesActivity intent straight to AdManager.showInterstitialThenStart.
            case 2 -> {
                tracker.logClick("HOME", "MORE");
                selectedTool = 25;
                AdManager.showInterstitialThenStart(
                        HomeNewActivity.this,
                        "home",
                        new Intent(HomeNewActivity.this, AllFeaturesActivity.class));
            }
            case 6 -> {
                tracker.logClick("HOME", "TOOL_BG_BLUR");
                selectedTool = 19;
                openToolActivity();
            }
            case 7 -> {
                tracker.logClick("HOME", "TOOL_MIRROR");
                selectedTool = 16;
                openToolActivity();
            }
            case 10 -> {
                tracker.logClick("HOME", "TOOL_BODY");
                selectedTool = 9;
                openToolActivity();
            }
            case 11 -> {
                tracker.logClick("HOME", "TOOL_TEXT");
                selectedTool = 21;
                openToolActivity();
            }
            case 12 -> {
                tracker.logClick("HOME", "TOOL_FILTER");
                selectedTool = 14;
                openToolActivity();
            }
            case 15 -> {
                tracker.logClick("HOME", "TOOL_MOTION");
                selectedTool = 10;
                openToolActivity();
            }
            case 16 -> {
                tracker.logClick("HOME", "TOOL_BG_CHANGE");
                selectedTool = 6;
                openToolActivity();
            }
            case 18 -> {
                tracker.logClick("HOME", "TOOL_ARTISTIC");
                selectedTool = 11;
                openToolActivity();
            }
            case 19 -> {
                tracker.logClick("HOME", "TOOL_STICKER");
                selectedTool = 15;
                openToolActivity();
            }
            case 20 -> {
                tracker.logClick("HOME", "TOOL_ADJUST");
                selectedTool = 20;
                openToolActivity();
            }
            // Effect and editor (ordinal 54) both use code 1, so both end in the same
            // GalleryActivity request.
            case 21 -> {
                tracker.logClick("HOME", "TOOL_EFFECT");
                selectedTool = 1;
                openToolActivity();
            }
            case 27 -> {
                tracker.logClick("HOME", "TOOL_DRIP");
                selectedTool = 4;
                openToolActivity();
            }
            case 29 -> {
                tracker.logClick("HOME", "TOOL_NEON");
                selectedTool = 5;
                openToolActivity();
            }
            // Code 24 appears only in openToolActivity's last GalleryActivity group.
            // onActivityResult has no bitmap branch for it.
            case 33 -> {
                tracker.logClick("HOME", "SKETCH_OUT");
                selectedTool = 24;
                openToolActivity();
            }
            case 34 -> {
                tracker.logClick("HOME", "TOOL_ART");
                selectedTool = 8;
                openToolActivity();
            }
            case 35 -> {
                tracker.logClick("HOME", "TOOL_SCRAPBOOK");
                selectedTool = 12;
                openToolActivity();
            }
            case 36 -> {
                tracker.logClick("HOME", "TOOL_CUTOUT");
                selectedTool = 2;
                openToolActivity();
            }
            case 37 -> {
                tracker.logClick("HOME", "TOOL_FRAME");
                selectedTool = 7;
                openToolActivity();
            }
            // Code 13 also changes the destination in onActivityResult to PresetActivity instead
            // of PhotoEditorActivity.
            case 49 -> {
                tracker.logClick("HOME", "TOOL_PRESETS");
                selectedTool = 13;
                openToolActivity();
            }
            // Code 3 is tested first in openToolActivity and opens SelectImageActivity with
            // isBlur, isScrapBook and isShape all false.
            case 50 -> {
                tracker.logClick("HOME", "TOOL_COLLAGE");
                selectedTool = 3;
                openToolActivity();
            }
            // Templates here and text-to-image (ordinal 57) start their screens directly. They
            // skip the permission check and leave selectedTool unchanged.
            case 52 -> {
                tracker.logClick("HOME", "TOOL_TEMPLATE");
                startActivity(new Intent(this, TemplatesActivity.class));
            }
            case 53 -> {
                tracker.logClick("HOME", "TOOL_OVERLAY");
                selectedTool = 22;
                openToolActivity();
            }
            case 54 -> {
                tracker.logClick("HOME", "TOOL_EDITOR");
                selectedTool = 1;
                openToolActivity();
            }
            // The camera asks for its own permissions instead of going through openToolActivity.
            // Its result comes back to onActivityResult with request code 1, which sends
            // cameraHelper.selectedPhotos to PhotoEditorActivity.
            case 55 -> {
                tracker.logClick("HOME", "TOOL_CAMERA");
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // From Android 10 (API 29) only CAMERA is requested, and the storage permissions
                // are dropped from the array.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissions = new String[]{
                            Manifest.permission.CAMERA
                    };
                }

                // onSameThread makes Dexter deliver the listener callbacks on the thread that
                // called check, the main thread here. That lets the listener start activities and
                // show toasts directly. Errors go to a SplashConsentAdapter.
                Dexter.withContext(this)
                        .withPermissions(permissions)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The camera opens only when every requested permission is
                                // granted. On a partial grant nothing opens, and the denial check
                                // below decides whether the settings dialog appears.
                                if (report.areAllPermissionsGranted()) {
                                    try {
                                        AppOpenManager.canShowAd = false;
                                        // createCameraIntent can throw IOException, and
                                        // startActivityForResult throws ActivityNotFoundException
                                        // when no app can handle the intent. Both are logged, the
                                        // flag is restored and the user is told.
                                        startActivityForResult(cameraHelper.createCameraIntent(), 1);
                                    } catch (IOException | ActivityNotFoundException e) {
                                        e.printStackTrace();
                                        AppOpenManager.canShowAd = true;
                                        Toast.makeText(HomeNewActivity.this, "Unable to open the camera", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // This check is separate from the grant test. A report in which
                                // one permission is permanently denied therefore always opens the
                                // settings dialog, whether or not the others were granted.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    PermissionSettingsHelper.showSettingsDialog(HomeNewActivity.this);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(
                                    List<PermissionRequest> permission, PermissionToken token) {
                                // Continues straight to the system prompt without showing a
                                // rationale of its own.
                                token.continuePermissionRequest();
                            }
                        })
                        .withErrorListener(new SplashConsentAdapter(this))
                        .onSameThread()
                        .check();
            }
            // Logged under the same TOOL_COLLAGE label as ordinal 50, but it sets code 23.
            // openToolActivity turns that into a SelectImageActivity request with isCollageFrame
            // true and maxImages 3.
            case 56 -> {
                tracker.logClick("HOME", "TOOL_COLLAGE");
                selectedTool = 23;
                openToolActivity();
            }
            case 57 -> {
                tracker.logClick("HOME", "TEXT_TO_IMAGE");
                startActivity(new Intent(this, StableDiffusionActivity.class));
            }
            // Ordinals without a case, such as 0, 3 or 4, log nothing and open nothing.
            default -> {
            }
        }
    }

    /**
     * Routes picker, camera and billing results by request code and selectedTool. A request-code-3
     * result with data is decoded for one of the bitmap-based editors. The other RESULT_OK results
     * go to the camera branch (code 1), to the PhotoEditorActivity or PresetActivity branch (any
     * other code with data), or to the cameraRequestCode branch (no data).
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // 13337 is the request code of the BillingActivity launch from the pro_version button.
        // That result, like request code 123, is ignored here beyond the superclass call above.
        if (requestCode == 13337) {
            return;
        }
        if (requestCode == 123) {
            return;
        }

        // Every branch below can assume RESULT_OK. A cancelled picker or camera ends here without
        // a toast.
        if (resultCode != RESULT_OK) {
            return;
        } else if (dataIntent != null && requestCode == 3) {
            if (requestCode == 3) {
                // A null Uri shows the retry toast, and selectedPath is not updated in that case.
                selectedUri = dataIntent.getData();
                if (selectedUri != null)
                    selectedPath = ThemeSettings.getPathFromUri(this, selectedUri);
                else
                    Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            } else {
                selectedPath = null;
            }
            // Only paths accepted by StorageUtils.isValidPath reach an editor. selectedTool values
            // with no branch below, such as 1 or 14, fall through with no action and no message.
            if (StorageUtils.isValidPath(selectedPath)) {
                // Each branch below follows one pattern. It prepares and clears the cache, decodes
                // the Uri scaled to maxWidth by maxHeight, stores the bitmap in a static field of
                // the target activity and saves it through StorageUtils. Then it starts the target
                // with an openFrom tag. An exception of any type before startActivity is caught,
                // reported as an unsupported file, and no editor opens.
                if (selectedTool == 2) {
                    try {
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        CutOutActivity.originalBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, maxWidth, maxHeight);
                        StorageUtils.saveBitmap(this, CutOutActivity.originalBitmap);
                        Intent intent = new Intent(this, CutOutActivity.class);
                        // Code 2 is the only bitmap branch that sends no "booleanServicfeStatus"
                        // extra.
                        intent.putExtra("openFrom", "openFromRemove");
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (selectedTool == 4) {
                    try {
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        DripActivity.sourceBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, maxWidth, maxHeight);
                        StorageUtils.saveBitmap(this, DripActivity.sourceBitmap);
                        Intent intent = new Intent(this, DripActivity.class);
                        intent.putExtra("openFrom", "openDripItem");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (selectedTool == 5) {
                    try {
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        NeonActivity.sourceBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, maxWidth, maxHeight);
                        StorageUtils.saveBitmap(this, NeonActivity.sourceBitmap);
                        Intent intent = new Intent(this, NeonActivity.class);
                        intent.putExtra("openFrom", "openNeon");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (selectedTool == 6) {
                    try {
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        // Codes 6 (RemoveBgActivity) and 19 (BgBlurActivity) both send openFrom
                        // "openBg"; the two differ only in the target class.
                        RemoveBgActivity.originalBitmap = ThemeSettings.loadScaledBitmap(this, selectedUri, maxWidth, maxHeight);
                        StorageUtils.saveBitmap(this, RemoveBgActivity.originalBitmap);
                        Intent intent = new Intent(this, RemoveBgActivity.class);
                        intent.putExtra("openFrom", "openBg");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (this.selectedTool == 19) {
                    try {
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        BgBlurActivity.sharedBitmap = ThemeSettings.loadScaledBitmap(this, this.selectedUri, maxWidth, maxHeight);
                        StorageUtils.saveBitmap(this, BgBlurActivity.sharedBitmap);
                        Intent intent = new Intent(this, BgBlurActivity.class);
                        intent.putExtra("openFrom", "openBg");
                        intent.putExtra("booleanServicfeStatus", this.serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (this.selectedTool == 7) {
                    try {
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        BorderActivity.sharedBitmap = ThemeSettings.loadScaledBitmap(this, this.selectedUri, maxWidth, maxHeight);
                        StorageUtils.saveBitmap(this, BorderActivity.sharedBitmap);
                        Intent intent = new Intent(this, BorderActivity.class);
                        // Frames use the "openFrame" tag, and code 8 below uses "openPortrait";
                        // each tag is fixed per branch.
                        intent.putExtra("openFrom", "openFrame");
                        intent.putExtra("booleanServicfeStatus", this.serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (this.selectedTool == 8) {
                    try {
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        PortraitActivity.sourceBitmap = ThemeSettings.loadScaledBitmap(this, this.selectedUri, maxWidth, maxHeight);
                        StorageUtils.saveBitmap(this, PortraitActivity.sourceBitmap);
                        Intent intent = new Intent(this, PortraitActivity.class);
                        intent.putExtra("openFrom", "openPortrait");
                        intent.putExtra("booleanServicfeStatus", this.serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (this.selectedTool == 11) {
                    try {
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        PrismaActivity.sharedBitmap = ThemeSettings.loadScaledBitmap(this, this.selectedUri, maxWidth, maxHeight);
                        StorageUtils.saveBitmap(this, PrismaActivity.sharedBitmap);
                        Intent intent = new Intent(this, PrismaActivity.class);
                        // Codes 11, 9 and 10 reuse the "openFromRemove" tag that code 2 sends to
                        // CutOutActivity.
                        intent.putExtra("openFrom", "openFromRemove");
                        intent.putExtra("booleanServicfeStatus", this.serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (this.selectedTool == 9) {
                    try {
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        BodyActivity.sourceBitmap = ThemeSettings.loadScaledBitmap(this, this.selectedUri, maxWidth, maxHeight);
                        StorageUtils.saveBitmap(this, BodyActivity.sourceBitmap);
                        Intent intent = new Intent(this, BodyActivity.class);
                        intent.putExtra("openFrom", "openFromRemove");
                        intent.putExtra("booleanServicfeStatus", this.serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else if (this.selectedTool == 10) {
                    try {
                        StorageUtils.prepareCache(this);
                        StorageUtils.clearCache(this);
                        MotionActivity.sourceBitmap = ThemeSettings.loadScaledBitmap(this, this.selectedUri, maxWidth, maxHeight);
                        StorageUtils.saveBitmap(this, MotionActivity.sourceBitmap);
                        Intent intent = new Intent(this, MotionActivity.class);
                        intent.putExtra("openFrom", "openFromRemove");
                        intent.putExtra("booleanServicfeStatus", this.serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }


            }
        } else {
            // Camera result from the Dexter branch in onToolSelected. The helper is rebuilt if it
            // is null, so the selectedPhotos read below always has an object to read from.
            if (requestCode == 1) {
                if (cameraHelper == null) {
                    cameraHelper = new CameraHelper(this);
                }
                // The ad flag is cleared again before leaving for PhotoEditorActivity, matching
                // the clear done before the camera launch.
                AppOpenManager.canShowAd = false;
                // Posting to the main Looper defers HomeNewRefreshRunnable until this callback has
                // returned. It therefore runs after PhotoEditorActivity has already been started
                // below.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new HomeNewRefreshRunnable(this));
                Intent intent = new Intent(HomeNewActivity.this.getApplicationContext(), PhotoEditorActivity.class);
                intent.putExtra("SELECTED_PHOTOS", cameraHelper.selectedPhotos);
                startActivity(intent);
            } else if (dataIntent != null) {
                try {
                    Uri selected = dataIntent.getData();
                    // inJustDecodeBounds reads only the image header, so outWidth and outHeight
                    // are filled but no pixels are allocated, and a large photo is checked
                    // cheaply. When the stream is not a decodable image, BitmapFactory leaves both
                    // sizes at -1, and the test below reports the file as unsupported.
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    // try-with-resources closes the stream even when decoding throws.
                    // openInputStream's FileNotFoundException is an IOException, so it reaches the
                    // catch below and shows the went_wrong toast.
                    try (InputStream in = getContentResolver().openInputStream(selected)) {
                        BitmapFactory.decodeStream(in, null, bounds);
                    }
                    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                        Toast.makeText(getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent;
                        // Code 13 goes to PresetActivity. Every other code, including 1 and 22,
                        // goes to PhotoEditorActivity.
                        if (this.selectedTool == 13) {
                            intent = new Intent(HomeNewActivity.this.getApplicationContext(), PresetActivity.class);
                        } else {
                            intent = new Intent(HomeNewActivity.this.getApplicationContext(), PhotoEditorActivity.class);
                        }
                        // The codes are distinct, so at most one test below matches. A "tool"
                        // extra is added only for codes 14, 15, 16, 17, 20 and 21. Example: code
                        // 15 sends tool "sticker", while code 22 sends no tool extra at all.
                        String tool;
                        if (this.selectedTool == 14) {
                            tool = "filter";
                            intent.putExtra("tool", tool);
                        }
                        if (this.selectedTool == 15) {
                            tool = "sticker";
                            intent.putExtra("tool", tool);
                        }
                        if (this.selectedTool == 16) {
                            tool = "mirror";
                            intent.putExtra("tool", tool);
                        }

                        if (this.selectedTool == 17) {
                            tool = "paint";
                            intent.putExtra("tool", tool);
                        }

                        if (this.selectedTool == 20) {
                            tool = "adjust";
                            intent.putExtra("tool", tool);
                        }
                        if (this.selectedTool == 21) {
                            tool = "text";
                            intent.putExtra("tool", tool);
                        }

                        // The file path is taken from the MediaStore "_data" column. When the
                        // provider returns no cursor or no readable "_data" value, it falls back to
                        // the path part of the Uri.
                        Cursor cursor = getContentResolver().query(selected, null, null, null, null);
                        String sourecPath = "";
                        if (cursor != null) {
                            try {
                                int idx = cursor.getColumnIndex("_data");
                                if (cursor.moveToFirst() && idx >= 0) {
                                    sourecPath = cursor.getString(idx);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        // getString returns null when the column holds SQL NULL, hence the
                        // separate null test next to the empty-string test.
                        if (cursor == null || sourecPath == null || sourecPath.isEmpty()) {
                            sourecPath = selected.getPath();
                        }
                        // Every destination in this branch gets the resolved path as
                        // SELECTED_PHOTOS and openFrom "openPaint", whatever the tool code.
                        intent.putExtra("SELECTED_PHOTOS", sourecPath);
                        intent.putExtra("openFrom", "openPaint");
                        startActivity(intent);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
                }


            } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
                Intent intent = new Intent(this, CollageActivity.class);
                String selectedImagePath = null;
                System.out.println("CAMERA IMAGE PATH" + selectedImagePath);
                intent.putExtra("selected_image_path", selectedImagePath);
                startActivity(intent);
            }

        }
    }

    /**
     * Replaces the default back action: super.onBackPressed is never called, so back never
     * finishes the activity on its own and leaving goes through the exit dialog. The first press
     * logs the tap, clears AppOpenManager.canShowAd and shows the dialog.
     */
    @Override
    public final void onBackPressed() {
        if (!exitDialogShown) {
            tracker.logClick("HOME", "BACK");
            AppOpenManager.canShowAd = false;
            exitDialogShown = true;

            // The ad card is looked up on each press and hidden when PrefsHelper.getState() is
            // true. That is the same check that hides pro_version and makes openToolActivity skip
            // AdManager.showInterstitialThenStart.
            CardView adView = exitDialog.findViewById(R.id.adCardView);
            if (adView != null) {
                if (PrefsHelper.getState()) {
                    adView.setVisibility(View.GONE);
                }

            }

            exitDialog.show();
        }
    }

    /**
     * Sets the theme, handles push-notification routing and the FCM token, then builds the binding
     * and wires every home-screen view. setTheme runs before super.onCreate so the chosen style
     * applies to views inflated afterwards. The click handlers that call findViewById are attached
     * only after setContentView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Dark mode is read from the "fotomelon" preferences, with AdManager.defaultDarkMode as
        // the default. It is copied into ThemeSettings.darkModeEnabled, which the locale dialog
        // reads later to choose its bar colours.
        boolean isDarkModeOn = getSharedPreferences("fotomelon", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        ThemeSettings.darkModeEnabled = isDarkModeOn;
        if (isDarkModeOn) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        // On Android 13 (API 33) and later, POST_NOTIFICATIONS is a runtime permission. It is
        // requested on every creation while it is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        // Push-notification extras: when "page" is set, the open is logged and the matching screen
        // is started before the home layout is built. A page value with no case is logged but
        // opens nothing.
        if (getIntent() != null && getIntent().getStringExtra("page") != null) {
            String page = getIntent().getStringExtra("page");
            String title = getIntent().getStringExtra("notification_title");
            // On a fresh activity tracker is still null at this point, so it is created for this
            // one log call. It is created again after the layout is built.
            if (tracker == null) {
                tracker = new AnalyticsTracker(this);
            }
            tracker.logToolEvent("Push Notification", title, "Open");
            switch (page) {
                case "editor":
                    // The "code" extra picks the editor tool: filter gives 14, overlay 22,
                    // stickers 15 and text 21. A missing or unknown code keeps 1. Example:
                    // "overlay" sets 22, and openToolActivity then opens GalleryActivity with
                    // ToolCodes.toolName(22).
                    String code = getIntent().getStringExtra("code");
                    selectedTool = 1;
                    switch (code == null ? "" : code) {
                        case "filter":
                            selectedTool = 14;
                            break;
                        case "overlay":
                            selectedTool = 22;
                            break;
                        case "stickers":
                            selectedTool = 15;
                            break;
                        case "text":
                            selectedTool = 21;
                            break;
                    }
                    // openToolActivity touches no views, so it can run here before setContentView.
                    openToolActivity();
                    break;

                case "template":
                    // The category code is forwarded unchanged to TemplatesActivity as its "code"
                    // extra, null included.
                    String categoryCode = getIntent().getStringExtra("code");
                    Intent intent = new Intent(this, TemplatesActivity.class);
                    intent.putExtra("code", categoryCode);
                    startActivity(intent);
                    break;

                case "template_edit":
                    String categoryId = getIntent().getStringExtra("code");
                    String categoryName = getIntent().getStringExtra("title");
                    String templateVideoURL = getIntent().getStringExtra("template_url");
                    String templateBackgroundURL = getIntent().getStringExtra("template_background_url");
                    String templateThumbnail = getIntent().getStringExtra("image_url");
                    // A missing "is_frame" extra gives false, because equalsIgnoreCase returns
                    // false for a null argument.
                    boolean isFrame = "true".equalsIgnoreCase(getIntent().getStringExtra("is_frame"));
                    // The model is built from the notification extras plus fixed values for the
                    // remaining constructor arguments. It is then handed to
                    // HomeTemplatePermissionListener together with this activity.
                    TemplateModel model = new TemplateModel(categoryName, categoryId, templateVideoURL, templateThumbnail, false, isFrame, templateBackgroundURL, "", "1", false, false);
                    // The permissions depend on the API level. Below 29 both storage permissions
                    // are requested, from 29 to 32 only READ_EXTERNAL_STORAGE, and from 33 only
                    // READ_MEDIA_IMAGES. Example: on API 33 the array ends as {READ_MEDIA_IMAGES}.
                    String[] per = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        per = new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                        };
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        per = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                    }
                    Dexter.withContext(this)
                            .withPermissions(per)
                            .withListener(new HomeTemplatePermissionListener(this, model))
                            .withErrorListener(new MultiListener(1, this))
                            .onSameThread()
                            .check();
                    break;
            }

        }

        // The token request is asynchronous, and its listener runs later. A failed task is only
        // logged. On success, the token and the device's ANDROID_ID are passed together to a new
        // RemoteFetchTask.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("FCMTAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

// Get new FCM registration token
                        String token = task.getResult();
                        // The log line records only that a token arrived, not the token itself.
                        Log.i("FCM TOken", "Registration token received");
                        String deviceID = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);


                        RemoteFetchTask remoteFetchTask = new RemoteFetchTask();
                        remoteFetchTask.execute(new String[]{token, deviceID});
                    }
                });

        // An empty list exists before TemplateCategoryAdapter is built below, so the adapter never
        // starts with a null list.
        templateCategories = new ArrayList<>();
        apiService = ServiceLocator.getClient().b(ApiService.class);
        updateManager = e.c_2.c(getApplicationContext());
        installStateListener = new HomeNewStateListener(this);
        // The layout is inflated without a parent so its root can be passed to setContentView. The
        // nested lookups below check every view the binding or a later findViewById call needs.
        View rootView = getLayoutInflater().inflate(R.layout.activity_home_new, null, false);
        // id always holds the view being checked. If a lookup returns null, the nested ifs end
        // without reaching the return, and the throw at the end of onCreate names that id.
        // Example: with no R.id.ivLogo in the layout, the message is "Missing required view with
        // ID: " followed by ivLogo's resource name.
        int id = R.id.adView;
        AdView bannerAd = ViewBindings.findChildViewById(rootView, R.id.adView);
        if (bannerAd != null) {
            id = R.id.appbar;
            if (ViewBindings.findChildViewById(rootView, R.id.appbar) != null) {
                // The inflated root must be a CoordinatorLayout; any other root type throws
                // ClassCastException here instead of the missing-view exception.
                CoordinatorLayout homeLayout = (CoordinatorLayout) rootView;
                id = R.id.filter_heading_rl;
                if (ViewBindings.findChildViewById(rootView, R.id.filter_heading_rl) != null) {
                    id = R.id.image_slider;
                    SliderView sliderView = ViewBindings.findChildViewById(rootView, R.id.image_slider);
                    if (sliderView != null) {
                        id = R.id.imageViewSettings;
                        // imageViewSettings, imageViewStore, ivLocale and pro_version are only
                        // checked here, not kept. Later code reaches them again with findViewById
                        // to attach click listeners, and this check ensures those calls find a
                        // view.
                        if (ViewBindings.findChildViewById(rootView, R.id.imageViewSettings) != null) {
                            id = R.id.imageViewStore;
                            if (ViewBindings.findChildViewById(rootView, R.id.imageViewStore) != null) {
                                id = R.id.ivLocale;
                                if (ViewBindings.findChildViewById(rootView, R.id.ivLocale) != null) {
                                    id = R.id.ivLogo;
                                    if (ViewBindings.findChildViewById(rootView, R.id.ivLogo) != null) {
                                        id = R.id.nestedScrollView;
                                        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.nestedScrollView);
                                        if (scrollView != null) {
                                            id = R.id.pro_version;
                                            if (ViewBindings.findChildViewById(rootView, R.id.pro_version) != null) {
                                                id = R.id.pullToRefresh;
                                                SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.pullToRefresh);
                                                if (refreshLayout != null) {
                                                    id = R.id.recyclerViewOptions;
                                                    RecyclerView mainToolsRecycler = ViewBindings.findChildViewById(rootView, R.id.recyclerViewOptions);
                                                    if (mainToolsRecycler != null) {
                                                        id = R.id.recyclerViewOptionsSticky;
                                                        RecyclerView stickyToolsRecycler = ViewBindings.findChildViewById(rootView, R.id.recyclerViewOptionsSticky);
                                                        if (stickyToolsRecycler != null) {
                                                            id = R.id.recyclerViewOptionsStickyRL;
                                                            LinearLayout stickyLayout = ViewBindings.findChildViewById(rootView, R.id.recyclerViewOptionsStickyRL);
                                                            if (stickyLayout != null) {
                                                                id = R.id.recyclerViewStyle;
                                                                RecyclerView stylesRecycler = ViewBindings.findChildViewById(rootView, R.id.recyclerViewStyle);
                                                                if (stylesRecycler != null) {
                                                                    id = R.id.recyclerViewStyleTemplate;
                                                                    RecyclerView templatesRecycler = ViewBindings.findChildViewById(rootView, R.id.recyclerViewStyleTemplate);
                                                                    if (templatesRecycler != null) {
                                                                        id = R.id.relativeLayoutAbout;
                                                                        if (ViewBindings.findChildViewById(rootView, R.id.relativeLayoutAbout) != null) {
                                                                            id = R.id.rl_main_content;
                                                                            if (ViewBindings.findChildViewById(rootView, R.id.rl_main_content) != null) {
                                                                                id = R.id.sqLayout;
                                                                                if (ViewBindings.findChildViewById(rootView, R.id.sqLayout) != null) {
                                                                                    id = R.id.template_loader;
                                                                                    LottieAnimationView templateLoaderView = ViewBindings.findChildViewById(rootView, R.id.template_loader);
                                                                                    if (templateLoaderView != null) {
                                                                                        id = R.id.trending_title;
                                                                                        if (ViewBindings.findChildViewById(rootView, R.id.trending_title) != null) {
                                                                                            id = R.id.tvTitle;
                                                                                            if (ViewBindings.findChildViewById(rootView, R.id.tvTitle) != null) {
                                                                                                id = R.id.useful_tool_title;
                                                                                                if (ViewBindings.findChildViewById(rootView, R.id.useful_tool_title) != null) {
                                                                                                    id = R.id.useful_tools;
                                                                                                    if (ViewBindings.findChildViewById(rootView, R.id.useful_tools) != null) {
                                                                                                        id = R.id.widget_icon;
                                                                                                        FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, R.id.widget_icon);
                                                                                                        if (widgetContainer != null) {

                                                                                                                    // Only the views passed here can be reached through
                                                                                                                    // binding; the rest are fetched again by id.
                                                                                                                    binding = new ActivityHomeNewBinding(
                                                                                                                            homeLayout,
                                                                                                                            bannerAd, sliderView, scrollView,
                                                                                                                            refreshLayout, mainToolsRecycler, stickyToolsRecycler, stickyLayout,
                                                                                                                            stylesRecycler, templatesRecycler, templateLoaderView, widgetContainer
                                                                                                                    );
                                                                                                                    // The root becomes the content view only after every
                                                                                                                    // lookup has passed, so a partial layout is never
                                                                                                                    // shown.
                                                                                                                    setContentView(homeLayout);
                                                                                                                    // Registers installStateListener for the first
                                                                                                                    // start. onRestart adds it back after each onStop,
                                                                                                                    // which does not run before the first onStart.
                                                                                                                    updateManager.a(installStateListener);
                                                                                                                    // The task returned by updateManager.c() gets an
                                                                                                                    // UpdateCheckListener built with 0 and this
                                                                                                                    // activity.
                                                                                                                    updateManager.c().g(new UpdateCheckListener(0, this));
                                                                                                                    bannerAd = binding.adView;
                                                                                                                    // When AdManager.bannerEnabled is false, the
                                                                                                                    // banner's space is removed with GONE rather than
                                                                                                                    // left empty.
                                                                                                                    if (AdManager.bannerEnabled) {

                                                                                                                        AdManager.loadBannerAd(this, bannerAd, "home");

                                                                                                                    } else {
                                                                                                                        bannerAd.setVisibility(View.GONE);
                                                                                                                    }
                                                                                                                    imageSlider = binding.sliderView;
                                                                                                                    templateLoader = binding.loaderView;
                                                                                                                    // The loader is visible from the first frame, and
                                                                                                                    // loadTemplates hides it once the request succeeds
                                                                                                                    // or fails.
                                                                                                                    templateLoader.setAnimation(R.raw.splash);
                                                                                                                    templateLoader.e();
                                                                                                                    templateLoader.setVisibility(View.VISIBLE);
                                                                                                                    // The slider adapter gets this activity as its
                                                                                                                    // OnCategorySelectedListener.
                                                                                                                    HomeSliderAdapter sliderAdapter = new HomeSliderAdapter(sliderImages, sliderTitles, this);
                                                                                                                    imageSlider.setSliderAdapter(sliderAdapter);
                                                                                                                    imageSlider.setIndicatorAnimation(ce.f_2.WORM);
                                                                                                                    imageSlider.setSliderTransformAnimation(wd.a_2.DEPTHTRANSFORMATION);
                                                                                                                    imageSlider.i();
                                                                                                                    HomeToolsAdapter gridAdapter = new HomeToolsAdapter(this);
                                                                                                                    optionsRecycler = binding.toolsRecycler;
                                                                                                                    // The main tool grid has four columns, with both
                                                                                                                    // grids fed by the same adapter.
                                                                                                                    GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
                                                                                                                    optionsRecycler.setLayoutManager(layoutManager);
                                                                                                                    optionsRecycler.setAdapter(gridAdapter);
                                                                                                                    optionsRecycler.setHasFixedSize(true);
                                                                                                                    optionsStickyLayout = binding.stickyLayout;
                                                                                                                    optionsStickyRecycler = binding.stickyToolsRecycler;
                                                                                                                    // The same gridAdapter instance backs both tool
                                                                                                                    // grids, so a change to its data appears in both.
                                                                                                                    RecyclerUtils.setupRecycler(0, optionsStickyRecycler);
                                                                                                                    optionsStickyRecycler.setAdapter(gridAdapter);
                                                                                                                    optionsStickyRecycler.setHasFixedSize(true);
                                                                                                                    nestedScrollView = binding.scrollView;
                                                                                                                    // From here on, connectivity changes can reload
                                                                                                                    // templates through onConnectivityChanged.
                                                                                                                    networkReceiver = new NetworkReceiver(this);
                                                                                                                    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                                                                                                                    registerReceiver(networkReceiver, filter);

// Set refresh listener
                                                                                                                    pullToRefresh = binding.refreshLayout;
                                                                                                                    // HomeRefreshListener receives this activity, and
                                                                                                                    // pull-to-refresh is later disabled while offline.
                                                                                                                    pullToRefresh.setOnRefreshListener(new HomeRefreshListener(this));
                                                                                                                    // Switches between the main tool grid and its sticky
                                                                                                                    // copy as the page scrolls. Each direction fires
                                                                                                                    // only on a state change: the fade-out when the bar
                                                                                                                    // is visible and the grid is back on screen, and the
                                                                                                                    // fade-in when the bar is gone and the grid has left
                                                                                                                    // the screen. Ordinary scrolling therefore does not
                                                                                                                    // restart the fade-in.
                                                                                                                    nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                                                                                                                        @Override
                                                                                                                        public void onScrollChanged() {
                                                                                                                            if (nestedScrollView == null) {
                                                                                                                                return;
                                                                                                                            }
                                                                                                                            // getLocalVisibleRect overwrites scrollBounds and
                                                                                                                            // returns true when any part of optionsRecycler is
                                                                                                                            // on screen, which is the only result used here.
                                                                                                                            Rect scrollBounds = new Rect();
                                                                                                                            nestedScrollView.getHitRect(scrollBounds);
                                                                                                                            if (optionsRecycler.getLocalVisibleRect(scrollBounds)) {
                                                                                                                                if (optionsStickyLayout.getVisibility() == View.VISIBLE) {
                                                                                                                                    // The bar fades to alpha 0 over 500 ms and becomes
                                                                                                                                    // GONE only when the animation ends. Until then it
                                                                                                                                    // stays VISIBLE, so later scroll events in that
                                                                                                                                    // window take this branch again.
                                                                                                                                    optionsStickyLayout.animate().alpha(0.0f).setDuration(500).setListener((Animator.AnimatorListener) new AnimatorListenerAdapter() {
                                                                                                                                        @Override
                                                                                                                                        public void onAnimationEnd(Animator animation) {
                                                                                                                                            super.onAnimationEnd(animation);
                                                                                                                                            optionsStickyLayout.setVisibility(View.GONE);
                                                                                                                                        }
                                                                                                                                    });

                                                                                                                                }
                                                                                                                            } else if (optionsStickyLayout.getVisibility() == View.GONE) {
                                                                                                                                // The alpha is reset to 0.5 first because the
                                                                                                                                // fade-out left it at 0. The animator then fades it
                                                                                                                                // from 0.5 to 1 over 300 ms.
                                                                                                                                optionsStickyLayout.setAlpha(0.5f);
                                                                                                                                optionsStickyLayout.setVisibility(View.VISIBLE);
                                                                                                                                optionsStickyLayout.requestLayout();
                                                                                                                                ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), Float.valueOf(0.5f), Float.valueOf(1.0f));
                                                                                                                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                                                                                    @Override
                                                                                                                                    public void onAnimationUpdate(ValueAnimator animation) {
                                                                                                                                        optionsStickyLayout.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
                                                                                                                                    }
                                                                                                                                });
                                                                                                                                animator.setDuration(300);
                                                                                                                                animator.start();
                                                                                                                            }
                                                                                                                        }
                                                                                                                    });
                                                                                                                    // Style tools use their own HomeToolsAdapter2, whose
                                                                                                                    // taps also reach this activity.
                                                                                                                    HomeToolsAdapter2 adapter = new HomeToolsAdapter2(this);
                                                                                                                    styleRecycler = binding.stylesRecycler;
                                                                                                                    styleRecycler.setHasFixedSize(true);
                                                                                                                    RecyclerUtils.setupRecycler(0, styleRecycler);
                                                                                                                    styleRecycler.setAdapter(adapter);
                                                                                                                    // The adapter starts with the empty list from above
                                                                                                                    // and is filled by loadTemplates.
                                                                                                                    templateAdapter = new TemplateCategoryAdapter(templateCategories);
                                                                                                                    templateRecycler = binding.templatesRecycler;
                                                                                                                    templateRecycler.setHasFixedSize(true);
                                                                                                                    // Up to 20 off-screen template rows are cached.
                                                                                                                    templateRecycler.setItemViewCacheSize(20);
                                                                                                                    RecyclerUtils.setupRecycler(1, templateRecycler);
                                                                                                                    templateRecycler.setAdapter(templateAdapter);

                                                                                                                    // Nested scrolling is off, so the template list
                                                                                                                    // moves with the outer NestedScrollView instead of
                                                                                                                    // scrolling on its own.
                                                                                                                    templateRecycler.setNestedScrollingEnabled(false);
                                                                                                                    loadTemplates();
                                                                                                                    // tracker is created again here, replacing any
                                                                                                                    // instance made for a push-notification open.
                                                                                                                    tracker = new AnalyticsTracker(this);
                                                                                                                    tracker.logScreenView("Home");
                                                                                                                    // pro_version is hidden when PrefsHelper.getState()
                                                                                                                    // is true. The click handler below repeats the
                                                                                                                    // check, so a visible button does nothing once the
                                                                                                                    // state turns true.
                                                                                                                    if (PrefsHelper.getState())
                                                                                                                        findViewById(R.id.pro_version).setVisibility(View.GONE);
                                                                                                                    findViewById(R.id.pro_version).setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public void onClick(View view) {
                                                                                                                            if (!PrefsHelper.getState()) {
                                                                                                                                // BillingActivity's result comes back with 13337,
                                                                                                                                // which onActivityResult returns on right after the
                                                                                                                                // superclass call.
                                                                                                                                startActivityForResult(new Intent(HomeNewActivity.this, BillingActivity.class), 13337);
                                                                                                                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    });
                                                                                                                    cameraHelper = new CameraHelper(this);
                                                                                                                    // onConnectivityChanged hides the slider again
                                                                                                                    // whenever connectivity returns, whatever is chosen
                                                                                                                    // here.
                                                                                                                    if (androidx.activity.l_2.w(this)) {
                                                                                                                        imageSlider.setVisibility(View.GONE);
                                                                                                                    } else {
                                                                                                                        imageSlider.setVisibility(View.VISIBLE);
                                                                                                                    }
                                                                                                                    // Decode bounds are the screen size minus a 4 dp
                                                                                                                    // width margin and a 109 dp height margin, converted
                                                                                                                    // by ThemeSettings.dpToPx. Example: on a 1080 by
                                                                                                                    // 2340 pixel screen where those margins convert to
                                                                                                                    // 12 and 327, maxWidth is 1068 and maxHeight is
                                                                                                                    // 2013.
                                                                                                                    DisplayMetrics metrics = new DisplayMetrics();
                                                                                                                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                                                                                                    maxWidth = metrics.widthPixels - ThemeSettings.dpToPx(this, 4);
                                                                                                                    maxHeight = metrics.heightPixels - ThemeSettings.dpToPx(this, 109);
                                                                                                                    findViewById(R.id.imageViewSettings).setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public void onClick(View view) {
                                                                                                                            tracker.logClick("HOME", "SETTINGS");
                                                                                                                            Intent intent = new Intent(HomeNewActivity.this, SettingsActivity.class);
                                                                                                                            startActivity(intent);
                                                                                                                        }
                                                                                                                    });
                                                                                                                    findViewById(R.id.imageViewStore).setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public void onClick(View view) {
                                                                                                                            tracker.logClick("HOME", "STORE");
                                                                                                                            Intent intent = new Intent(HomeNewActivity.this, StoreActivity.class);
                                                                                                                            startActivity(intent);
                                                                                                                        }
                                                                                                                    });
                                                                                                                    findViewById(R.id.ivLocale).setOnClickListener(new View.OnClickListener() {
                                                                                                                        @Override
                                                                                                                        public void onClick(View view) {
                                                                                                                            tracker.logClick("HOME", "LOCALE");
                                                                                                                            // A new locale dialog is built on every tap. It uses
                                                                                                                            // a translucent no-title theme and cannot be
                                                                                                                            // cancelled by back or by outside taps, so the close
                                                                                                                            // button is its only built-in exit.
                                                                                                                            final Dialog dialog = new Dialog(HomeNewActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                                                                                                                            dialog.setContentView(LayoutInflater.from(HomeNewActivity.this).inflate(R.layout.dialog_locale, null));
                                                                                                                            dialog.setCancelable(false);

                                                                                                                            final Window window = dialog.getWindow();
                                                                                                                            // Integer.MIN_VALUE equals
                                                                                                                            // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
                                                                                                                            // The window must have that flag before the status
                                                                                                                            // and navigation bar colours set below take effect.
                                                                                                                            window.addFlags(Integer.MIN_VALUE);
                                                                                                                            if (ThemeSettings.darkModeEnabled) {
                                                                                                                                window.setNavigationBarColor(ContextCompat.getColor(HomeNewActivity.this, R.color.BackgroundColor));
                                                                                                                                window.setStatusBarColor(ContextCompat.getColor(HomeNewActivity.this, R.color.BackgroundColor));
                                                                                                                            } else {
                                                                                                                                window.setNavigationBarColor(ContextCompat.getColor(HomeNewActivity.this, R.color.BackgroundColorLight));
                                                                                                                                window.setStatusBarColor(ContextCompat.getColor(HomeNewActivity.this, R.color.BackgroundColorLight));
                                                                                                                            }
                                                                                                                            dialog.findViewById(R.id.dialog_locale_close).setOnClickListener(new DismissClickListener(dialog));
                                                                                                                            LanguageModel[] languages = AssetCatalog.languages;
                                                                                                                            RecyclerView recyclerView = dialog.findViewById(R.id.rvLocale);
                                                                                                                            // One span gives a single-column list of languages.
                                                                                                                            StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1);
                                                                                                                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                                                                                                                            recyclerView.setLayoutManager(mLayoutManager);
                                                                                                                            LocaleAdapter localeAdapter = new LocaleAdapter(getApplicationContext(), languages);
                                                                                                                            recyclerView.setAdapter(localeAdapter);
                                                                                                                            LocaleAdapter adapter = localeAdapter;
                                                                                                                            // LanguageSelectListener gets the same languages
                                                                                                                            // array the adapter shows and the dialog itself.
                                                                                                                            adapter.listener = new LanguageSelectListener(HomeNewActivity.this, languages, dialog);
                                                                                                                            dialog.show();
                                                                                                                        }
                                                                                                                    });

                                                                                                                    // Built once in onCreate and reused by
                                                                                                                    // onBackPressed. requestWindowFeature(Window.FEATURE_NO_TITLE) is
                                                                                                                    // FEATURE_NO_TITLE and has to come before
                                                                                                                    // setContentView. Because the dialog is not
                                                                                                                    // cancelable, the back key and taps outside don't
                                                                                                                    // dismiss it. ColorDrawable(0) makes the background
                                                                                                                    // transparent.
                                                                                                                    exitDialog = new Dialog(this, R.style.Theme_Dialog);
                                                                                                                    exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                                                                    exitDialog.setCancelable(false);
                                                                                                                    exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                                                                                                    Window dialogWindow = exitDialog.getWindow();
                                                                                                                    WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
                                                                                                                    // 17 is Gravity.CENTER, and -1 is MATCH_PARENT for
                                                                                                                    // both height and width, so the dialog window covers
                                                                                                                    // the screen with its content centred.
                                                                                                                    wlp.gravity = 17;
                                                                                                                    wlp.height = -1;
                                                                                                                    wlp.width = -1;
                                                                                                                    dialogWindow.setAttributes(wlp);
                                                                                                                    exitDialog.setContentView(R.layout.dialog_exit_app);
                                                                                                                    TextView textViewCancel = exitDialog.findViewById(R.id.textViewCancel);
                                                                                                                    TextView mDiscardTextView = exitDialog.findViewById(R.id.textViewDiscard);
                                                                                                                    // Cancel is a MenuClickListener built with 0, and
                                                                                                                    // discard below is a DialogActionClickListener built
                                                                                                                    // with 1; both get this activity.
                                                                                                                    textViewCancel.setOnClickListener(new MenuClickListener(this, 0));
                                                                                                                    FrameLayout flAdplaceholder = exitDialog.findViewById(R.id.flAdplaceholder);
                                                                                                                    // The native ad is loaded once, when the dialog is
                                                                                                                    // built, not each time it opens. Its slide_up
                                                                                                                    // animation starts at this point too.
                                                                                                                    AdManager.loadNativeAd(this, flAdplaceholder, "app_exit", false);
                                                                                                                    flAdplaceholder.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                                                                                                                    mDiscardTextView.setOnClickListener(new DialogActionClickListener(this, 1));
                                                                                                                    // This return is the only normal exit from onCreate
                                                                                                                    // and skips the missing-view throw below.
                                                                                                                    return;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. id names the first view that was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Unregisters the receiver that onCreate registered. This assumes onCreate got that far.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Requests the category list asynchronously and shows the loader until the request ends.
     * Retrofit delivers the callbacks on the main thread, so they can touch views directly. The
     * templateAdapter field is read when the response arrives, so it updates whichever adapter is
     * installed at that moment.
     */
    public final void loadTemplates() {
        templateLoader.setVisibility(View.VISIBLE);
        apiService.getTemplateCategories().enqueue(new Callback<List<TemplateCategoryModel>>() {
            @Override
            public void onResponse(Call<List<TemplateCategoryModel>> call, Response<List<TemplateCategoryModel>> response) {
                // Retrofit returns a null body for non-2xx responses. An empty list then replaces
                // it, so the adapter never holds null and an error clears the shown categories.
                templateCategories = response.body();
                if (templateCategories == null) {
                    templateLoader.setVisibility(View.GONE);
                    templateCategories = new ArrayList<>();
                }
                // The adapter's list is replaced in place and redrawn, and the adapter object
                // itself stays the same.
                templateAdapter.categories = templateCategories;
                templateAdapter.notifyDataSetChanged();
                templateLoader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<TemplateCategoryModel>> call, Throwable th) {
                templateLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Removes the install-state listener that onCreate or onRestart registered.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (updateManager != null) {
            updateManager.d(installStateListener);
        }
    }

    /**
     * onRestart runs only when the activity returns from being stopped, never on the first start.
     * The listener therefore goes back only after onStop has removed it, and onCreate covers the
     * first start.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if (updateManager != null) {
            updateManager.a(installStateListener);
        }
    }

    /**
     * The saved locale is applied to the base context before super.attachBaseContext. Resources
     * and strings loaded through this activity then come from that locale.
     */
    @Override
    public final void attachBaseContext(Context newBase) {

        Context localizedContext = LocaleManager.applySavedLocale(newBase);

        super.attachBaseContext(localizedContext);
    }

    /**
     * Checks storage or media permissions, then opens the screen that matches selectedTool. When
     * PrefsHelper.getState() is false, each screen is started through
     * AdManager.showInterstitialThenStart, and otherwise with startActivity. Codes outside every
     * group below, such as 25, open nothing even after a grant.
     */
    public final void openToolActivity() {
        // Below API 29 both storage permissions are requested, from 29 to 32 only
        // READ_EXTERNAL_STORAGE, and from 33 only READ_MEDIA_IMAGES. Example: on API 30 the array
        // is {READ_EXTERNAL_STORAGE}.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // The callbacks arrive on the main thread through onSameThread, and errors go to an
        // ActivityErrorHandler built with 2 and this activity.
        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                            // Code 3 has its own if, separate from the else-if chain below. No
                            // test in that chain matches 3, so each code still opens at most one
                            // screen.
                            if (selectedTool == 3) {
                                Intent intent = new Intent(HomeNewActivity.this, SelectImageActivity.class);
                                intent.putExtra("isBlur", false);
                                intent.putExtra("isScrapBook", false);
                                intent.putExtra("isShape", false);
                                if (!PrefsHelper.getState()) {
                                    AdManager.showInterstitialThenStart(HomeNewActivity.this, "home", intent);
                                } else {
                                    startActivity(intent);
                                }
                            }
                            // Code 23 asks SelectImageActivity for a collage frame of at most 3
                            // images, with the other mode flags false.
                            if (selectedTool == 23) {
                                Intent intent = new Intent(HomeNewActivity.this, SelectImageActivity.class);
                                intent.putExtra("isBlur", false);
                                intent.putExtra("isCollage", false);
                                intent.putExtra("isScrapBook", false);
                                intent.putExtra("isShape", false);
                                intent.putExtra("isCollageFrame", true);
                                intent.putExtra("maxImages", 3);
                                if (!PrefsHelper.getState()) {
                                    AdManager.showInterstitialThenStart(HomeNewActivity.this, "home", intent);
                                } else {
                                    startActivity(intent);
                                }
                            } else if (selectedTool == 12) {
                                Intent intent = new Intent(HomeNewActivity.this, SelectImageActivity.class);
                                intent.putExtra("isBlur", false);
                                intent.putExtra("isScrapBook", true);
                                intent.putExtra("isShape", false);
                                if (!PrefsHelper.getState()) {
                                    AdManager.showInterstitialThenStart(HomeNewActivity.this, "home", intent);
                                } else {
                                    startActivity(intent);
                                }
                            } else if (selectedTool == 1) {
                                Intent intent = new Intent(HomeNewActivity.this, GalleryActivity.class);
                                intent.putExtra("tool", ToolCodes.toolName(selectedTool));
                                if (!PrefsHelper.getState()) {
                                    AdManager.showInterstitialThenStart(HomeNewActivity.this, "home", intent);
                                } else {
                                    startActivity(intent);
                                }
                            } else if (selectedTool == 13) {
                                Intent intent = new Intent(HomeNewActivity.this, GalleryActivity.class);
                                intent.putExtra("tool", ToolCodes.toolName(selectedTool));
                                if (!PrefsHelper.getState()) {
                                    AdManager.showInterstitialThenStart(HomeNewActivity.this, "home", intent);
                                } else {
                                    startActivity(intent);
                                }
                            } else if (selectedTool == 14
                                    || selectedTool == 22
                                    || selectedTool == 20    //adjust
                                    || selectedTool == 21    //text
                                    || selectedTool == 15    //sticker
                                    || selectedTool == 16    //mirror
                                    || selectedTool == 17) {    //paint

                                Intent intent = new Intent(HomeNewActivity.this, GalleryActivity.class);
                                intent.putExtra("tool", ToolCodes.toolName(selectedTool));
                                if (!PrefsHelper.getState()) {
                                    AdManager.showInterstitialThenStart(HomeNewActivity.this, "home", intent);
                                } else {
                                    startActivity(intent);
                                }
                            } else if (selectedTool == 19
                                    || selectedTool == 18
                                    || selectedTool == 2
                                    || selectedTool == 4
                                    || selectedTool == 5
                                    || selectedTool == 7
                                    || selectedTool == 6
                                    || selectedTool == 8
                                    || selectedTool == 10
                                    || selectedTool == 11
                                    || selectedTool == 9
                                    || selectedTool == 24
                            ) {

                                Intent intent = new Intent(HomeNewActivity.this, GalleryActivity.class);
                                intent.putExtra("tool", ToolCodes.toolName(selectedTool));
                                if (!PrefsHelper.getState()) {
                                    AdManager.showInterstitialThenStart(HomeNewActivity.this, "home", intent);
                                } else {
                                    startActivity(intent);
                                }
                            }


                        }
                        // Checked whether or not the grant succeeded, so a permanent denial always
                        // offers the settings dialog.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            PermissionSettingsHelper.showSettingsDialog(HomeNewActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(
                            List<PermissionRequest> permissions, PermissionToken token) {
                        // No rationale of its own is shown; the request continues to the system
                        // prompt.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new ActivityErrorHandler(2, this))
                .onSameThread()
                .check();
    }

    /**
     * Only defers to the superclass; no home-screen state is saved here.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Only defers to the superclass; templates and ads are not refreshed on resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

}
