/*
 * Runs the home screen that shows editing templates in three tabs and starts editing flows from a
 * floating action menu. loadTemplates fetches template categories through ApiService and sorts the
 * items into general, collage and frame lists, with optional ad placeholders. It hands each list
 * to its TemplateFragment, and the fragments are shown through TemplatePagerAdapter. A
 * NetworkReceiver is registered in onCreate and unregistered in onDestroy. Regained connectivity,
 * the retry button and a successful billing result each call loadTemplates again. The menu buttons
 * record an action code in actionType and then ask for storage permissions, while the camera
 * button returns its photo through onActivityResult with request code 1.
 */
package com.caltetix.photo.editor.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.e1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.g0_2;
import androidx.fragment.app.k0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.fragment.TemplateFragment;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.AdManager;
import ads.LoadingDialog;
import ads.LocaleManager;
import ads.NetworkReceiver;
import api.ApiService;
import api.ServiceLocator;
import camera.CameraHelper;
import app.dialog.PermissionSettingsHelper;
import app.dialog.PrefsHelper;
import listener.ConnectivityListener;
import rh.b0_2;
import theme.ThemeSettings;
import app.listeners.BabyHomePermissionListener;
import app.listeners.BabyHomeRefreshRunnable;
import app.listeners.HomeRefreshListener2;
import app.listeners.PermissionResultActivity;
import app.listeners.TaggedCallback;
import app.listeners.WorkerCallback;

public class BabyHomeScreenActivity extends PermissionResultActivity implements ConnectivityListener {

    public TabLayout resultTabs;
    public ViewPager viewPager;
    /**
     * Created in onCreate and again in onActivityResult if it is null; its createCameraIntent
     * starts the capture and its selectedPhotos is passed on to PhotoEditorActivity.
     */
    public CameraHelper photoPicker;
    public ImageView moreSettingsIcon;

    /**
     * Built once in onCreate with three fragments in a fixed order (general, collage, frame). It
     * is only attached to the pager after a successful template load.
     */
    public TemplatePagerAdapter pagerAdapter;
    /**
     * Holds the categories from the last successful response; it is null after a response whose
     * body field is null.
     */
    public List<TemplateCategoryModel> categories;
    public ApiService apiService;
    public boolean pendingStartFlag = false;
    public boolean pendingResultFlag = false;
    /**
     * Time in milliseconds of the previous back press. It starts at 0, so the first press can
     * never count as the second tap of a double tap.
     */
    public long lastBackPressTime;
    public Animation rotateOpenAnimation, rotateCloseAnimation, fromBottomAnimation, toBottomAnimation;
    /**
     * addFab opens and closes the menu; the other five buttons are visible and clickable only
     * while fabMenuOpen is true.
     */
    public ExtendedFloatingActionButton addFab, cameraFab, editFab, collageFab, scrapbookFab,moreFab;
    public ConstraintLayout fabLayout;
    public RelativeLayout noInternetLayout;
    public Button noInternetButton;
    public TemplateFragment generalFragment, collageFragment, frameFragment;
    /**
     * Read and flipped only by toggleFabMenu. dispatchTouchEvent uses it to decide whether a touch
     * outside the menu should close it.
     */
    public boolean fabMenuOpen = false;
    /**
     * Action code set by each menu button just before requestStoragePermissions. The permission
     * listener is built with this activity, so the code is in place by the time that listener
     * runs.
     */
    public int actionType=1;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AdView adView;
    /**
     * Starts empty so the fragments can be created in onCreate. Each successful load replaces all
     * three lists with new instances instead of clearing them.
     */
    public ArrayList<TemplateModel> generalTemplates = new ArrayList<>();
    public ArrayList<TemplateModel> collageTemplates = new ArrayList<>();
    public ArrayList<TemplateModel> frameTemplates = new ArrayList<>();
    public LoadingDialog loadingDialog;
    public NetworkReceiver connectivityReceiver;
    public final static int DEFAULT_CODE = 0;
    @Override
    public final void onConnectivityChanged(boolean isConnected) {
        // Only a regained connection is handled. A lost connection changes nothing here; the
        // no-internet layout appears only from the start-up check, the retry button or a failed
        // load.
        if (isConnected) {
            noInternetLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            resultTabs.setVisibility(View.VISIBLE);
            loadTemplates(viewPager);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so a single gesture closes the menu at most once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View fabLayout = this.fabLayout;
            if (fabLayout != null && fabMenuOpen) {
                Rect outRect = new Rect();
                // Compares screen-absolute raw coordinates with the layout's global visible
                // rectangle; both are in window-independent screen space.
                fabLayout.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    // Touch is outside the FAB menu, so close it
                    toggleFabMenu();
                }
            }
        }
        // The event is still dispatched after the menu closes, so the view under the touch also
        // receives it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13337 is the request code used when the pro button starts BillingActivity.
        if(requestCode==13337) {
            if (resultCode == Activity.RESULT_OK) {
                // After a successful billing result the pro button and banner are hidden, and
                // templates are reloaded. The reload re-runs the ad-placement checks, which also
                // read PrefsHelper.getState().
                findViewById(R.id.pro_version).setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
                loadTemplates(viewPager);
            }
        }else {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // Request code 1 is the one the camera button passes to
                    // startActivityForResult.
                    case 1:
                        if (photoPicker == null) {
                            photoPicker = new CameraHelper(BabyHomeScreenActivity.this);
                        }

                        // Launch PhotoEditorActivity with the selected photos
                        AppOpenManager.showAdOnResume = false;
                        // The runnable is posted to the main looper, so it runs after this method
                        // returns and after the editor activity has been requested.
                        new Handler(Looper.getMainLooper()).post(new BabyHomeRefreshRunnable(BabyHomeScreenActivity.this));
                        Intent editorIntent = new Intent(BabyHomeScreenActivity.this, PhotoEditorActivity.class);
                        // photoPicker was recreated above if it was null, but in that case it is a
                        // new instance and its selectedPhotos come only from that constructor.
                        editorIntent.putExtra("SELECTED_PHOTOS", photoPicker.selectedPhotos);
                        startActivity(editorIntent);
                        break;
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Exits when two presses fall within one second. For example, a press at 5000 ms followed
        // by one at 5600 ms gives 5000 + 1000 > 5600, so finishAffinity runs. A press at 6200 ms
        // would only show the toast again.
        if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
            AppOpenManager.showAdOnResume = false;
            // showAdOnResume is cleared first so leaving the app does not trigger an app-open ad
            // on the way out.
            finishAffinity();
        } else {

            Toast.makeText(getBaseContext(), getResources().getString(R.string.tap_exit), Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including the exiting one, so each toast restarts the one-second
        // window.
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Chooses storage permissions by API level. Below Q it asks for read and write, on Q through
     * 32 only read, and from 33 (TIRAMISU) only READ_MEDIA_IMAGES. The later check overrides the
     * earlier one, so each device gets exactly one of these sets.
     */
    public static void requestStoragePermissions(final BabyHomeScreenActivity activity) {
        // Default permissions for older versions
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Check for Android 10 (API 29) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }

        // Additional handling for Android 13 (API 33) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES // New granular permission
            };
        }

        // Request permissions
        Dexter.withContext(activity)
                .withPermissions(permissions) // Dynamically selected permissions
                .withListener(new BabyHomePermissionListener(activity))
                .withErrorListener(new TaggedCallback(0, activity))
                .onSameThread()
                .check();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Dark mode is read before setTheme and super.onCreate so it is already set while this
        // activity inflates. A missing "dark" key falls back to AdManager.defaultDarkMode.
        ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon", MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        // setTheme must come before super.onCreate and setContentView for the theme to apply to
        // the inflated layout.
        setTheme(R.style.ThemeAppLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_home_screen);
        applyDialogAnimation();
        lastBackPressTime = 0;
        // Initialize ServiceLocator and ApiService
        apiService = ServiceLocator.getClient().b(ApiService.class);
        this.viewPager = findViewById(R.id.viewpager);
        resultTabs = findViewById(R.id.result_tabs);
        loadingDialog = new LoadingDialog(this);
        adView = findViewById(R.id.adView);
        // The banner loads only when PrefsHelper.getState() is false and all three AdManager flags
        // are true; otherwise the ad view is hidden. The same state also hides the pro button and
        // stops template ads.
        if(!PrefsHelper.getState() && AdManager.adsEnabled && AdManager.bannerEnabled&&AdManager.homeBannerEnabled) {
            AdManager.loadBannerAd(BabyHomeScreenActivity.this,adView,"home");
        }else {
            adView.setVisibility(View.GONE);
        }
        pagerAdapter = new TemplatePagerAdapter(this.o0());
        // Each fragment is built from a list that is still empty here. Real data arrives later
        // through setTemplates in loadTemplates.
        generalFragment = TemplateFragment.newInstance(generalTemplates);
        collageFragment = TemplateFragment.newInstance(collageTemplates);
        frameFragment = TemplateFragment.newInstance(frameTemplates);
        // The third argument is the tab code. loadTemplates looks up the intent's "code" extra in
        // this list, so "general", "collage" and "frame" map to positions 0, 1 and 2.
        pagerAdapter.addFragment(generalFragment, "General","general");
        pagerAdapter.addFragment(collageFragment, "Collage","collage");
        pagerAdapter.addFragment(frameFragment, "Frame","frame");




        loadTemplates(this.viewPager);
        resultTabs.setupWithViewPager(this.viewPager);
        resultTabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        // Hides the selected-tab indicator by giving it both a transparent color and zero height.
        resultTabs.setSelectedTabIndicatorHeight(0);

        moreSettingsIcon = findViewById(R.id.moreSettings);
        this.viewPager.b(new TabLayout.h_2(resultTabs) {
            @Override
            public final void a(int position) {
                super.a(position);
                // Disable pull-to-refresh if not on the first tab
                SwipeRefreshLayout refreshLayout = swipeRefreshLayout;
                if (refreshLayout != null) {
                    // Pull-to-refresh stays enabled only on the first page. The null check covers
                    // page callbacks that arrive before swipeRefreshLayout is looked up later in
                    // onCreate.
                    refreshLayout.setEnabled(position == 0);
                }
            }
        });
        connectivityReceiver = new NetworkReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy; the receiver is given this activity as
        // its ConnectivityListener.
        registerReceiver(connectivityReceiver, filter);
        ImageView pro_version = findViewById(R.id.pro_version);
        if (PrefsHelper.getState()) {
            pro_version.setVisibility(View.GONE);
        }
        com.bumptech.glide.b_2.c(this).c(this).k(R.drawable.anim_vip).E(pro_version);
        pro_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(BabyHomeScreenActivity.this, BillingActivity.class);
                // Uses request code 13337 so onActivityResult can tell a billing result apart from
                // the camera result.
                startActivityForResult(in,13337);
            }
        });

        rotateOpenAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_open_animation);
        rotateCloseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_close_animation);
        fromBottomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_bottom_animation);
        toBottomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_bottom_animation);
        collageFab = findViewById(R.id.fabCollage);
        fabLayout = findViewById(R.id.fabLayout);
        scrapbookFab = findViewById(R.id.fabScrapebook);
        addFab = findViewById(R.id.fabAdd);
        editFab = findViewById(R.id.fabEdit);
        moreFab = findViewById(R.id.fabMore);
        cameraFab = findViewById(R.id.fabCamera);
        photoPicker = new CameraHelper(this);
        noInternetLayout = findViewById(R.id.no_internet_layout);
        noInternetButton = findViewById(R.id.nointernetbtn);
        swipeRefreshLayout = findViewById(R.id.pullToRefresh);

        // Check initial internet connectivity
        if (!androidx.activity.l_2.w(this)) {
            noInternetLayout.setVisibility(View.VISIBLE);
            resultTabs.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT).show();
        } else {
            noInternetLayout.setVisibility(View.GONE);
            resultTabs.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
        // Set up swipe refresh listener
        swipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener2(this));

        noInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button checks connectivity again and reloads only if the device is
                // online; offline it re-applies the same no-internet state.
                if (!androidx.activity.l_2.w(BabyHomeScreenActivity.this)) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    resultTabs.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    Toast.makeText(BabyHomeScreenActivity.this, getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT).show();
                    resultTabs.setVisibility(View.GONE);
                } else {
                    noInternetLayout.setVisibility(View.GONE); // Hide no internet layout
                    viewPager.setVisibility(View.VISIBLE); // Show pager
                    resultTabs.setVisibility(View.VISIBLE); // Show tabs
                    loadTemplates(viewPager);
                }
            }
        });


        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFabMenu();
            }
        });

        moreFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFabMenu();
                // Each menu button closes the menu first, then stores its own action code and
                // starts the same storage permission flow. Only the value of actionType differs
                // between buttons.
                actionType = 22;
                requestStoragePermissions(BabyHomeScreenActivity.this);
            }
        });
        editFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFabMenu();
                actionType = 1;
                requestStoragePermissions(BabyHomeScreenActivity.this);
            }
        });
        collageFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFabMenu();
                actionType = 3;
                requestStoragePermissions(BabyHomeScreenActivity.this);
            }
        });
        scrapbookFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFabMenu();
                actionType = 12;
                requestStoragePermissions(BabyHomeScreenActivity.this);
            }
        });

        cameraFab.setOnClickListener(new PermissionHandler() {
            @Override
            public void onClick(View view) {
                String[] permissions = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                // On Q and above only CAMERA is requested. The TIRAMISU branch selects the same
                // single permission, so storage permissions are asked for only below Q.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissions = new String[]{Manifest.permission.CAMERA};
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[]{
                            Manifest.permission.CAMERA
                    };
                }
                Dexter.withContext(BabyHomeScreenActivity.this)
                        .withPermissions(permissions)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public final void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The menu is closed here, once the permission result arrives,
                                // rather than at the click. The camera button is only clickable
                                // while the menu is open, so this toggle closes it.
                                toggleFabMenu();
                                if (report.areAllPermissionsGranted()) {
                                    try {
                                        AppOpenManager.showAdOnResume = false;
                                        // Request code 1 routes the captured photo to the editor
                                        // branch of onActivityResult. showAdOnResume is cleared so
                                        // returning from the camera does not show an app-open ad.
                                        startActivityForResult(photoPicker.createCameraIntent(), 1);
                                    } catch (IOException | ActivityNotFoundException e) {
                                        e.printStackTrace();
                                        Toast.makeText(BabyHomeScreenActivity.this, "Unable to open camera", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Checked separately from the grant check, so a permanently denied
                                // permission always leads to the settings dialog.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    PermissionSettingsHelper.showSettingsDialog(BabyHomeScreenActivity.this);
                                }
                            }

                            @Override
                            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues straight to the system prompt without showing any
                                // rationale of its own.
                                token.continuePermissionRequest();
                            }
                        })
                        .withErrorListener(new WorkerCallback(0, this))
                        .onSameThread()
                        .check();
            }
        });
        moreSettingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wrapper applies the PopupMenu style to the inflated menu and its popup.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(BabyHomeScreenActivity.this, R.style.PopupMenu);
                e1_2 popupMenu = new e1_2(wrapper, moreSettingsIcon);

                // Inflate the menu
                new k.f_2(wrapper).inflate(R.menu.popupmenu, popupMenu.a);

                // Set menu item click listener
                popupMenu.d = new e1_2.a_2() {
                    @Override
                    public boolean onMenuItemClick(android.view.MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_settings:
                                startActivity(new Intent(BabyHomeScreenActivity.this, SettingsActivity.class));
                                return true;
                            case R.id.menu_share: {
                                // As Settings' Share row sends it.
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                // The shared text is the download_this string followed by the
                                // store page address built from this app's package name.
                                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_this)
                                        + "\n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n");
                                startActivity(intent);
                                return true;
                            }
                            case R.id.menu_feedback: {
                                // As RatingDialog sends a low rating's feedback.
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                // The message/rfc822 type limits the chooser to apps that handle
                                // email-style messages. The recipient comes from the feedback
                                // string resource.
                                intent.setType("message/rfc822");
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback)});
                                intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.karumi.dexter.R.string.app_name));
                                startActivity(Intent.createChooser(intent, getString(R.string.feedback)));
                                return true;
                            }
                            case R.id.menu_policy:
                                startActivity(new Intent(BabyHomeScreenActivity.this, PolicyActivity.class));
                                return true;
                            default:
                                // Items not listed here return false, so the click is not treated
                                // as consumed.
                                return false;
                        }
                    }
                };

                // Show the popup menu; it cannot be shown without an anchor
                androidx.appcompat.view.menu.i_2 popupHelper = popupMenu.c;
                boolean shown = true;
                if (!popupHelper.b()) {
                    if (popupHelper.f == null) {
                        shown = false;
                    } else {
                        popupHelper.d(0, 0, false, false);
                    }
                }
                if (!shown) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
            }
        });
        // Applies the saved locale again once the views are set up; its return value is not used
        // here, unlike in attachBaseContext.
        LocaleManager.applySavedLocale(this);

    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is wrapped with the saved locale before the activity uses it, so
        // resources load in that language from the start.
        super.attachBaseContext(LocaleManager.applySavedLocale(base));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Both pending flags are cleared each time the activity comes back to the foreground.
        super.onResume();
        // Reset flags
        pendingStartFlag = false;
        pendingResultFlag = false;
    }

    /**
     * Opens or closes the menu in four steps: visibility, animation, clickability and the flag.
     * The first three steps all read the old value of fabMenuOpen, so the flag must flip last;
     * flipping it first would reverse every step. addFab is never hidden; it only rotates.
     */
    public final void toggleFabMenu() {
        if (!fabMenuOpen) {
            editFab.setVisibility(View.VISIBLE);
            moreFab.setVisibility(View.VISIBLE);
            cameraFab.setVisibility(View.VISIBLE);
            collageFab.setVisibility(View.VISIBLE);
            scrapbookFab.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the buttons' space in the layout, so fabLayout's
            // bounds stay the same whether the menu is open or closed.
            editFab.setVisibility(View.INVISIBLE);
            moreFab.setVisibility(View.INVISIBLE);
            cameraFab.setVisibility(View.INVISIBLE);
            collageFab.setVisibility(View.INVISIBLE);
            scrapbookFab.setVisibility(View.INVISIBLE);
        }

        if (!fabMenuOpen) {
            cameraFab.startAnimation(fromBottomAnimation);
            editFab.startAnimation(fromBottomAnimation);
            moreFab.startAnimation(fromBottomAnimation);
            collageFab.startAnimation(fromBottomAnimation);
            scrapbookFab.startAnimation(fromBottomAnimation);
            addFab.startAnimation(rotateOpenAnimation);
        } else {
            cameraFab.startAnimation(toBottomAnimation);
            editFab.startAnimation(toBottomAnimation);
            moreFab.startAnimation(toBottomAnimation);
            scrapbookFab.startAnimation(toBottomAnimation);
            collageFab.startAnimation(toBottomAnimation);
            addFab.startAnimation(rotateCloseAnimation);
        }

        if (!fabMenuOpen) {
            cameraFab.setClickable(true);
            editFab.setClickable(true);
            moreFab.setClickable(true);
            collageFab.setClickable(true);
            scrapbookFab.setClickable(true);
        } else {
            // Making the hidden buttons unclickable stops them from reacting to taps while
            // invisible.
            cameraFab.setClickable(false);
            editFab.setClickable(false);
            moreFab.setClickable(false);
            collageFab.setClickable(false);
            scrapbookFab.setClickable(false);
        }

        if (!fabMenuOpen) {
            fabMenuOpen = true;
        } else {
            fabMenuOpen = false;
        }
    }

    /**
     * Shows the loading dialog and requests the template categories. The first callback rebuilds
     * the three template lists and sets up the tabs. The second callback shows the no-internet
     * state. Both callbacks dismiss the dialog.
     */
    public final void loadTemplates(ViewPager viewPager) {
        loadingDialog.show();
        apiService.getTemplateCategories().U(new rh.d_2<List<TemplateCategoryModel>>() {
            @Override
            public final void d(rh.b_2<List<TemplateCategoryModel>> call, b0_2<List<TemplateCategoryModel>> response) {
                noInternetLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                resultTabs.setVisibility(View.VISIBLE);
                categories = response.b;
                // With no categories the dialog is closed and the lists, fragments and adapter
                // keep their earlier state. isFinishing is checked so the dialog is not dismissed
                // on a closing activity.
                if (categories == null) {
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                // Ad config: "<enabled>_<max ads>_<interval>_<first position>"
                String input = AdManager.gridNativeAds;
                // For example, "1_3_4_2" gives showAds true, maxAds 3, adInterval 4 and
                // firstAdPosition 2. A first part of "0" disables ads. Any other part count falls
                // back to interval 4, one ad and position 2. A non-numeric number part makes
                // Integer.parseInt throw NumberFormatException.
                String[] parts = input.split("_");
                int firstAdPosition = 2;
                boolean showAds;
                int maxAds;
                int adInterval;
                if (parts.length == 4) {
                    String enabledPart = parts[0];
                    showAds = enabledPart != null && !enabledPart.equalsIgnoreCase("0");
                    maxAds = Integer.parseInt(parts[1]);
                    firstAdPosition = Integer.parseInt(parts[3]);
                    adInterval = Integer.parseInt(parts[2]);
                } else {
                    adInterval = 4;
                    showAds = true;
                    maxAds = 1;
                }
                // New list instances are created on each load, so fragments keep their old lists
                // until setTemplates hands them the new ones.
                collageTemplates = new ArrayList<>();
                frameTemplates = new ArrayList<>();
                generalTemplates = new ArrayList<>();
                int collages = 0, templates = 0, frames = 0;
                for (int i = 0; i < categories.size(); i++) {
                    TemplateCategoryModel category = categories.get(i);
                    List<TemplateModel> models = category.getItems();

                    if (models != null) {
                        // Shuffles the category's own item list in place, so the template order
                        // changes on every load.
                        Collections.shuffle(models);
                        for (int j = 0; j < models.size(); j++) {
                            TemplateModel t = models.get(j);
                            // Copies every field of the source model into a new TemplateModel, so
                            // the lists never hold the response's own objects.
                            TemplateModel tempModel1 = new TemplateModel(t.getTitle(), t.getCode(), t.getTemplateUrl(), t.getImageUrl(), t.getIsPremium(), t.getIsFrame(), t.getImageUrlBackground(),
                                    t.getImageConfig(), t.getImageCount(), t.getIsCollage(), t.getIsFrameBg());
                            // Placeholder entry marked with title "Ad" and code "ad". A new one is
                            // built for each item, but it is added only when the placement rule
                            // below passes.
                            TemplateModel tempModel = new TemplateModel("Ad", "ad", "", "", false, false, "", "", "1", false, false);
                            // isCollage is checked before isFrame, so an item flagged as both goes
                            // only to the collage list.
                            if (t.getIsCollage()) {
                                collageTemplates.add(tempModel1);
                                int size = collageTemplates.size();
                                // The size is taken after the template is added and includes
                                // earlier ads, which is why the ad count is subtracted. With first
                                // 2, interval 4 and max 3: at size 2 an ad is added (count 1); at
                                // size 7, (7-2-1)%4 = 0 adds another; at size 12, (12-2-2)%4 = 0
                                // adds the third. That puts an ad after every fourth template.
                                if (!PrefsHelper.getState() && AdManager.adsEnabled && AdManager.templateAdsEnabled && showAds && maxAds > collages && (size == firstAdPosition || (size > firstAdPosition && (size - firstAdPosition - collages) % adInterval == 0))) {
                                    collageTemplates.add(tempModel);
                                    collages++;
                                }

                            } else if (t.getIsFrame()) {
                                frameTemplates.add(tempModel1);
                                // Same placement rule as the collage list, using the frame list's
                                // size and its own counter frames.
                                if (!PrefsHelper.getState() && AdManager.adsEnabled && AdManager.templateAdsEnabled&&showAds&&maxAds>frames && (frameTemplates.size() == firstAdPosition || (frameTemplates.size() > firstAdPosition && (frameTemplates.size() - firstAdPosition - frames) % adInterval == 0))) {
                                    frameTemplates.add(tempModel);
                                    frames++;
                                }
                            } else {
                                generalTemplates.add(tempModel1);
                                // Same placement rule again, for general templates with the
                                // counter templates.
                                if (!PrefsHelper.getState() && AdManager.adsEnabled && AdManager.templateAdsEnabled&&showAds&&maxAds>templates && (generalTemplates.size() == firstAdPosition || (generalTemplates.size() > firstAdPosition && (generalTemplates.size() - firstAdPosition - templates) % adInterval == 0))) {
                                    generalTemplates.add(tempModel);
                                    templates++;
                                }
                            }

                        }
                        // Called after each category that has items, so the fragments receive the
                        // lists as they grow; the last call holds the complete lists. The ad view
                        // is passed along with each list.
                        generalFragment.setTemplates(generalTemplates, adView);
                        collageFragment.setTemplates(collageTemplates, adView);
                        frameFragment.setTemplates(frameTemplates, adView);

                    }

                }
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
                // The adapter is attached only here, after data arrives. Until then the pager
                // shows no pages.
                viewPager.setAdapter(pagerAdapter);
                // Layout of tabs
                if (resultTabs.getTabCount() > 4) {
                    resultTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    resultTabs.setTabMode(TabLayout.MODE_FIXED);
                }
                for (int i = 0; i < resultTabs.getTabCount(); i++) {
                    // The first child of the TabLayout holds the tab views, so child i of it is
                    // the view for tab i. Each gets a 50-pixel right margin.
                    View tab = ((ViewGroup) resultTabs.getChildAt(0)).getChildAt(i);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                    layoutParams.setMargins(0, 0, 50, 0);
                    tab.requestLayout();
                }


                // Select the tab whose code is passed via the intent
                if (getIntent() != null && getIntent().getExtras() != null) {
                    String code = getIntent().getExtras().getString("code");
                    if (code != null && !code.equalsIgnoreCase("")) {
                        // Maps the intent's "code" extra to a tab position through the adapter's
                        // codes list. For example, "frame" gives index 2, and that tab is then
                        // selected.
                        int position = pagerAdapter.codes.indexOf(code);
                        TabLayout.g tab = resultTabs.i(position);
                        resultTabs.l(tab, true);
                    }
                }

            }

            @Override
            public final void e(rh.b_2<List<TemplateCategoryModel>> call, Throwable t) {
                // Any failure, from the network or otherwise, is shown as the no-internet state.
                // The retry button then becomes the way to call loadTemplates again.
                noInternetLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                resultTabs.setVisibility(View.GONE);
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * The camera button's click handler; WorkerCallback reaches the screen through outer.
     */
    public abstract class PermissionHandler implements View.OnClickListener {
        /**
         * Holds the enclosing activity so helpers given this handler can reach the screen.
         */
        public final BabyHomeScreenActivity outer = BabyHomeScreenActivity.this;
    }

    public static final class TemplatePagerAdapter extends k0_2 {

        /**
         * fragments, titles and codes are parallel lists indexed by page position. Only
         * addFragment adds to them, and it adds to all three at once, so their sizes always match.
         */
        public final ArrayList fragments = new ArrayList<>();
        public final ArrayList titles = new ArrayList<>();
        public final ArrayList codes = new ArrayList<>();

        public TemplatePagerAdapter(g0_2 fm) {
            super(fm);
        }

        public final void addFragment(TemplateFragment fragment, String title, String code) {
            this.fragments.add(fragment);
            this.titles.add(title);
            codes.add(code);
        }

        @Override
        public final int c() {
            // The page count is the number of fragments added, which is three after onCreate.
            return this.fragments.size();
        }

        @Override
        public final CharSequence e(int position) {
            // The raw list needs a cast; each title added through addFragment is a String, so the
            // cast to CharSequence holds.
            return (CharSequence) this.titles.get(position);
        }

        @Override
        public final androidx.fragment.app.o q(int position) {
            // Returns the fragment added at that position, cast back from the raw list.
            return (androidx.fragment.app.o) this.fragments.get(position);
        }


    }

}
