/*
 * Runs the home screen. It shows a tabbed pager of template categories fetched through ApiService,
 * and a search box that rebuilds every tab's list with native-ad placeholders. A floating button
 * menu opens the edit, collage, scrapbook or camera flows after runtime permission checks.
 * onCreate applies the saved theme, binds views and listeners, registers the connectivity receiver
 * and enqueues the first templates request with a TemplatesCallback that is given the pager.
 * onConnectivityChanged repeats that request with a fresh adapter when the network returns. Shared
 * state includes the menu's open flag, the chosen template type and the camera helper, whose
 * selected photos go to PhotoEditorActivity when request code 1 returns OK.
 */
package com.caltetix.photo.editor.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k0_2;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.fragment.TemplateFragment;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.ServiceLocator;
import app.listeners.PermissionResultActivity;
import app.listeners.TemplatesPermissionListener;
import app.listeners.TemplatesTaskRunnable;
import camera.CameraHelper;
import app.dialog.PermissionSettingsHelper;
import app.dialog.PrefsHelper;
import inapp.PermissionErrorListener;
import listener.ConnectivityListener;
import theme.ThemeSettings;
import ads.AdManager;
import ads.AnalyticsTracker;
import ads.LocaleManager;
import ads.NetworkReceiver;

public class TemplatesActivity extends PermissionResultActivity implements ConnectivityListener {
	public static final int NO_OP_INDEX = 0;

	public AnalyticsTracker analytics;

	/**
	 * Wall-clock time in milliseconds of the previous back press. It is 0 until the first press,
	 * so that press always shows the exit toast instead of closing.
	 */
	public long lastBackPressTime;
	/**
	 * Builds the camera intent and holds selectedPhotos. onActivityResult recreates it if it is
	 * null, so the editor launch never reads a null helper.
	 */
	public CameraHelper imagePicker;
	public NetworkReceiver connectivityReceiver;

	public ApiService dataService;
	/**
	 * Read only by the search button. While it is null, a search click returns without changing
	 * any tab.
	 */
	public List<TemplateCategoryModel> categories;
	/**
	 * Fragment 0 shows the combined search results and fragment i + 1 shows category i. These are
	 * the indexes the search handler writes to.
	 */
	public TemplatePagerAdapter pagerAdapter;
	public ViewPager viewPager;
	public TabLayout tabLayout;
	public RelativeLayout noInternetLayout;
	public EditText searchInput;

	// FAB menu state
	public ExtendedFloatingActionButton addFab;
	public ExtendedFloatingActionButton editFab;
	public ExtendedFloatingActionButton collageFab;
	public ExtendedFloatingActionButton scrapbookFab;
	public ExtendedFloatingActionButton cameraFab;
	// 1 = edit, 3 = collage, 12 = scrapbook
	public int selectedTemplateType = 1;
	/**
	 * True while the four secondary buttons are shown. It is flipped only at the very end of
	 * toggleFabMenu.
	 */
	public boolean fabMenuOpen = false;

	public Animation rotateOpenAnim;
	public Animation rotateCloseAnim;
	public Animation fromBottomAnim;
	public Animation toBottomAnim;

	public ConstraintLayout fabLayout;
	public ImageView settingsButton;

	/**
	 * Picks the permissions by API level. Below 29 it asks for storage read and write, from 29 to
	 * 32 only read, and from 33 only READ_MEDIA_IMAGES, since the second check overwrites the
	 * first. The check runs on the calling thread and reports to TemplatesPermissionListener,
	 * which receives this activity.
	 */
	public static void requestStoragePermissions(TemplatesActivity instance) {
		String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
		int apiVersion = Build.VERSION.SDK_INT;
		if (apiVersion >= 29) {
			permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
		}
		if (apiVersion >= 33) {
			permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
		}
		Dexter.withContext(instance).withPermissions(permissions).withListener(new TemplatesPermissionListener(instance)).withErrorListener(new PermissionErrorListener(2, instance)).onSameThread().check();
	}

	/**
	 * Acts only when the network comes back; false leaves every view as it is. It shows the tabs,
	 * replaces pagerAdapter with an empty adapter and enqueues a new templates request whose
	 * callback receives the current pager.
	 */
	@Override
	public final void onConnectivityChanged(boolean isConnected) {
		if (isConnected) {
			noInternetLayout.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);

			final ViewPager targetViewPager = this.viewPager;
			TemplatePagerAdapter newAdapter = new TemplatePagerAdapter(getSupportFragmentManager());
			this.pagerAdapter = newAdapter;

			dataService.getTemplates().enqueue(new TemplatesCallback(this, targetViewPager));
		}
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && fabLayout != null && fabMenuOpen) {
			Rect fabRect = new Rect();
			fabLayout.getGlobalVisibleRect(fabRect);
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			if (!fabRect.contains(x, y)) {
				toggleFabMenu();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Request code 13337 hides the pro badge after an OK result. Request code 1 is the capture
	 * started from the camera button.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 13337) {
			if (resultCode == RESULT_OK) {
				findViewById(R.id.pro_version).setVisibility(View.GONE);
			}
		} else if (requestCode == 1) {
			// A cancelled capture stops here, so no editor is opened.
			if (resultCode != RESULT_OK) {
				return;
			}
			if (imagePicker == null) {
				imagePicker = new CameraHelper(this);
			}
			// Set false before the editor starts, as it also is before finishAffinity and before
			// the camera launch.
			AppOpenManager.showAdOnResume = false;
			final Handler handler = new Handler(Looper.getMainLooper());
			// Posting to the main looper defers the runnable until this callback has returned, so
			// it runs after the startActivity call below.
			handler.post(new TemplatesTaskRunnable(this));
			Intent editorIntent = new Intent(getApplicationContext(), PhotoEditorActivity.class);
			editorIntent.putExtra("SELECTED_PHOTOS", imagePicker.selectedPhotos);
			startActivity(editorIntent);
		}
	}

	/**
	 * Exits on two presses less than 1000 ms apart. A press at 5000 ms stores 5000; a second press
	 * at 5800 ms passes because 6000 > 5800, so finishAffinity closes this task's activities. The
	 * time is stored after either branch, so every press restarts the window.
	 */
	@Override
	public final void onBackPressed() {
		analytics.logClick("HOME", "BACK");
		if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
			AppOpenManager.showAdOnResume = false;
			finishAffinity();
		} else {
			Toast.makeText(getBaseContext(), this.getResources().getString(R.string.tap_exit), Toast.LENGTH_SHORT).show();
		}
		lastBackPressTime = System.currentTimeMillis();
	}

	/**
	 * The theme comes from the "dark" key in the "fotomelon" preferences and is set before
	 * super.onCreate and setContentView so the inflated views use it. The static ThemeSettings
	 * flag is also written by the other screens.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// 1. Configure Theme
		SharedPreferences prefs = this.getSharedPreferences("fotomelon", Context.MODE_PRIVATE);
		ThemeSettings.darkModeEnabled = prefs.getBoolean("dark", AdManager.defaultDarkMode);
		
		if (ThemeSettings.darkModeEnabled) {
			this.setTheme(R.style.ThemeApp);
		} else {
			this.setTheme(R.style.ThemeAppLight);
		}
		super.onCreate(savedInstanceState);
		applyDialogAnimation();
		this.setContentView(R.layout.activity_templates);

		// 2. Initialize State
		this.lastBackPressTime = 0;
		// The animations must load before any listener can call toggleFabMenu, which starts them.
		this.initializeAnimations();

		// 3. Bind Views
		this.bindViews();

		// 4. Initial Setup
		this.connectivityReceiver = new NetworkReceiver(this);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy, so each registration is matched over one
		// lifecycle.
		this.registerReceiver(this.connectivityReceiver, filter);
		
		this.imagePicker = new CameraHelper(this);

		// 5. Setup Listeners
		this.setupListeners();

		// 6. Analytics & Data
		this.analytics = new AnalyticsTracker(this);
		// The listeners wired above read analytics only when clicked, so it only needs to exist
		// before the first click.
		this.analytics.logScreenView("Templates");

		// Must be assigned before initializeViewPager, which enqueues the first request through
		// it.
		this.dataService = ServiceLocator.getInstance().get(ApiService.class);
		this.initializeViewPager();

		this.tabLayout = findViewById(R.id.result_tabs);
		// Needs the viewPager that initializeViewPager found above. The selection indicator is
		// hidden by a transparent color and zero height.
		this.tabLayout.setupWithViewPager(this.viewPager);
		this.tabLayout.setSelectedTabIndicatorColor(
				this.getResources().getColor(R.color.transparent));
		this.tabLayout.setSelectedTabIndicatorHeight(0);

		this.noInternetLayout = findViewById(R.id.no_internet_layout);
		CoordinatorLayout mainContent = findViewById(R.id.main_content);
		Button noInternetButton = findViewById(R.id.nointernetbtn);
		noInternetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hides the offline layout first. It then either shows it again with a toast and
				// hides the tabs, or treats the tap as a reconnect and calls
				// onConnectivityChanged(true).
				noInternetLayout.setVisibility(View.GONE);
				if (!androidx.activity.l_2.w(TemplatesActivity.this)) {
					noInternetLayout.setVisibility(View.VISIBLE);
					Toast.makeText(TemplatesActivity.this, TemplatesActivity.this.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
					tabLayout.setVisibility(View.GONE);
				} else {
					TemplatesActivity.this.onConnectivityChanged(true);
				}
			}
		});
		// Only sets initial visibility; the first templates request was already enqueued above
		// whatever this check returns.
		if (androidx.activity.l_2.w(TemplatesActivity.this)) {
			noInternetLayout.setVisibility(View.GONE);
			tabLayout.setVisibility(View.VISIBLE);
		} else {
			noInternetLayout.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
		}

		this.searchInput = findViewById(R.id.search_input);
		this.setupSearchListeners();

		// The locale is also applied to the base context in attachBaseContext; this call passes
		// the activity itself.
		LocaleManager.applySavedLocale(this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; without it the receiver would stay
		// registered to a destroyed activity.
		this.unregisterReceiver(this.connectivityReceiver);
	}

	private void initializeAnimations() {
		this.rotateOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_open_animation);
		this.rotateCloseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_close_animation);
		this.fromBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_bottom_animation);
		this.toBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_bottom_animation);
	}

	/**
	 * Must run before setupListeners, which sets click listeners on these fields.
	 */
	private void bindViews() {
		this.collageFab = findViewById(R.id.fabCollage);
		this.settingsButton = findViewById(R.id.imageViewSettings);
		this.fabLayout = findViewById(R.id.fabLayout);
		this.scrapbookFab = findViewById(R.id.fabScrapebook);
		this.addFab = findViewById(R.id.fabAdd);
		this.editFab = findViewById(R.id.fabEdit);
		this.cameraFab = findViewById(R.id.fabCamera);
	}

	private void setupListeners() {
		this.settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analytics.logClick("HOME", "SETTINGS");
				Intent intent = new Intent(TemplatesActivity.this, SettingsActivity.class);
				startActivity(intent);
			}
		});

		// The same badge is hidden by onActivityResult after request 13337 returns OK.
		ImageView proVersion = findViewById(R.id.pro_version);
		proVersion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analytics.logClick("HOME", "PRO");
				Intent intent = new Intent(TemplatesActivity.this, BillingActivity.class);
				startActivity(intent);
			}
		});

		Glide.with(this).load(R.drawable.anim_vip).into(proVersion);

		View widgetIcon = findViewById(R.id.widget_icon);
		widgetIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analytics.logClick("HOME", "STORE");
				Intent intent = new Intent(TemplatesActivity.this, StoreActivity.class);
				startActivity(intent);
			}
		});

		this.addFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleFabMenu();
			}
		});

		this.editFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes the menu, stores the type on the activity and only then starts the
				// permission check. The collage and scrapbook buttons below follow the same order
				// with types 3 and 12.
				toggleFabMenu();
				selectedTemplateType = 1;
				TemplatesActivity.requestStoragePermissions(TemplatesActivity.this);
			}
		});

		this.collageFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleFabMenu();
				selectedTemplateType = 3;
				TemplatesActivity.requestStoragePermissions(TemplatesActivity.this);
			}
		});

		this.scrapbookFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleFabMenu();
				selectedTemplateType = 12;
				TemplatesActivity.requestStoragePermissions(TemplatesActivity.this);
			}
		});

		this.cameraFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analytics.logClick("HOME", "CAMERA");
				// Below API 29 storage read and write are requested with the camera. From 29 only
				// CAMERA is requested, and the API 33 branch assigns that same single permission.
				String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
				int apiVersion = Build.VERSION.SDK_INT;
				if (apiVersion >= 29) {
					permissions = new String[]{"android.permission.CAMERA"};
				}
				if (apiVersion >= 33) {
					permissions = new String[]{"android.permission.CAMERA"};
				}
				Dexter.withContext(TemplatesActivity.this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
					@Override
					public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
						// Continues straight to the system prompt without showing an explanation
						// first.
						token.continuePermissionRequest();
					}

					@Override
					public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
						// The menu closes when the permission result arrives, not on the click
						// itself.
						toggleFabMenu();
						if (multiplePermissionsReport.areAllPermissionsGranted()) {
							try {
								AppOpenManager.showAdOnResume = false;
								// Request code 1 is matched in onActivityResult. A failure from
								// createIntent or a missing camera app is logged and the user is told.
								startActivityForResult(imagePicker.createCameraIntent(), 1);
							} catch (IOException | android.content.ActivityNotFoundException e) {
								e.printStackTrace();
								Toast.makeText(TemplatesActivity.this, "Unable to open the camera", Toast.LENGTH_SHORT).show();
							}
						}
						// Checked separately from the grant branch. It opens the app's settings
						// page when any permission can no longer be requested.
						if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
							PermissionSettingsHelper.openAppSettings(TemplatesActivity.this);
						}
					}
				}).withErrorListener(new PermissionErrorListener(TemplatesActivity.this)).onSameThread().check();
			}
		});
	}

	/**
	 * Enqueues the first templates request as soon as the pager is found. The callback is given
	 * the pager, not the adapter.
	 */
	private void initializeViewPager() {
		this.viewPager = findViewById(R.id.viewpager);
		this.pagerAdapter = new TemplatePagerAdapter(getSupportFragmentManager());
		this.dataService.getTemplates().enqueue(new TemplatesCallback(this, this.viewPager));
	}

	private void setupSearchListeners() {
		ImageView searchButton = findViewById(R.id.search_btn);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// String.contains is case-sensitive, and an empty query matches every title.
				String query = searchInput.getText().toString();
				// AdManager.version is read as four underscore-separated fields: an enable flag,
				// then frequency, interval and offset. Any other count keeps the defaults, and a
				// non-numeric field makes parseInt throw. For example, "1_3_4_2" gives ads
				// enabled, at most 3 per category, one every 4 matches, the first after 2.
				String[] versionParts = AdManager.version.split("_");

				boolean isAdEnabled = true;
				int adFrequency = 1;
				int adOffset = 2;
				int adInterval = 4;

				if (versionParts.length == 4) {
					String adEnabledString = versionParts[0];
					// Only the text "0", in any case, disables ads.
					isAdEnabled = adEnabledString != null && !adEnabledString.equalsIgnoreCase("0");
					adFrequency = Integer.parseInt(versionParts[1]);
					adOffset = Integer.parseInt(versionParts[3]);
					adInterval = Integer.parseInt(versionParts[2]);
				}

				// Until categories is set, the click changes nothing.
				if (categories == null) {
					return;
				}

				ArrayList<TemplateModel> searchResults = new ArrayList<TemplateModel>();

				for (int i = 0; i < categories.size(); i++) {
					TemplateCategoryModel categoryModel = categories.get(i);
					String category = categoryModel.getCode();
					List<TemplateModel> items = categoryModel.getItems();
					// Every category gets a fresh list even when nothing matches, so each search
					// resets every tab.
					ArrayList<TemplateModel> categoryModelArrayList = new ArrayList<TemplateModel>();

					if (items != null) {
						// Counts the placeholders added to this category; it caps them at
						// adFrequency and shifts the spacing test for each one already inserted.
						int adCount = 0;

						for (int j = 0; j < items.size(); j++) {
							TemplateModel item = items.get(j);
							if (item.getTitle().contains(query)) {
								// Each match is copied into a new model, and that one copy goes
								// into both the category tab and the combined results.
								TemplateModel itemCopy = new TemplateModel(
										item.getTitle(),
										item.getCode(),
										item.getTemplateUrl(),
										item.getImageUrl(),
										item.getIsPremium(),
										item.getIsFrame(),
										item.getImageUrlBackground(),
										item.getImageConfig(),
										item.getImageCount(),
										item.getIsCollage(),
										item.getIsFrameBg()
								);
								categoryModelArrayList.add(itemCopy);

								// A placeholder follows a match when ads are allowed, fewer than
								// adFrequency ads have been added, and the size either equals
								// adOffset or, past it, size minus adOffset minus adCount is a
								// multiple of adInterval. With frequency 3, offset 2 and interval
								// 4, ads land at size 3 after match 2, size 8 after match 6 and
								// size 13 after match 10. With the default frequency of 1 only the
								// first ad is added.
								if (!PrefsHelper.getState() && AdManager.adsEnabled && AdManager.nativeEnabled &&
										isAdEnabled && adFrequency > adCount &&
										(categoryModelArrayList.size() == adOffset ||
												categoryModelArrayList.size() > adOffset && (categoryModelArrayList.size() - adOffset - adCount) % adInterval == 0)) {
									categoryModelArrayList.add(new TemplateModel("Ad", "ad", "", "", false, false, "", "", "1", false, false));
									adCount++;
								}

								// Matches from categories coded "nature" or "neon" in any case, or
								// with a null code, stay out of the combined results but still
								// appear in their own tab.
								if (category != null && !category.equalsIgnoreCase("nature") && !category.equalsIgnoreCase("neon")) {
									searchResults.add(itemCopy);
								}
							}
						}
					}

					((TemplateFragment) pagerAdapter.getItem(i + 1)).setTemplates(categoryModelArrayList, null);
				}

				((TemplateFragment) pagerAdapter.getItem(0)).setTemplates(searchResults, null);

				// Forces the pager to redraw with the new lists.
				viewPager.destroyDrawingCache();
				viewPager.invalidate();
			}
		});
	}

	/**
	 * Every block tests the old fabMenuOpen value, which flips only at the end. Opening shows the
	 * four buttons, plays the slide-in and rotate-open animations and makes them clickable;
	 * closing does the reverse. INVISIBLE keeps their layout space, and turning clicks off keeps
	 * hidden buttons from taking taps.
	 */
	public final void toggleFabMenu() {
		if (!fabMenuOpen) {
			editFab.setVisibility(View.VISIBLE);
			cameraFab.setVisibility(View.VISIBLE);
			collageFab.setVisibility(View.VISIBLE);
			scrapbookFab.setVisibility(View.VISIBLE);
		} else {
			editFab.setVisibility(View.INVISIBLE);
			cameraFab.setVisibility(View.INVISIBLE);
			collageFab.setVisibility(View.INVISIBLE);
			scrapbookFab.setVisibility(View.INVISIBLE);
		}

		if (!fabMenuOpen) {
			cameraFab.startAnimation(fromBottomAnim);
			editFab.startAnimation(fromBottomAnim);
			collageFab.startAnimation(fromBottomAnim);
			scrapbookFab.startAnimation(fromBottomAnim);
			addFab.startAnimation(rotateOpenAnim);
		} else {
			cameraFab.startAnimation(toBottomAnim);
			editFab.startAnimation(toBottomAnim);
			scrapbookFab.startAnimation(toBottomAnim);
			collageFab.startAnimation(toBottomAnim);
			addFab.startAnimation(rotateCloseAnim);
		}

		if (!fabMenuOpen) {
			cameraFab.setClickable(true);
			editFab.setClickable(true);
			collageFab.setClickable(true);
			scrapbookFab.setClickable(true);
		} else {
			cameraFab.setClickable(false);
			editFab.setClickable(false);
			collageFab.setClickable(false);
			scrapbookFab.setClickable(false);
		}

		if (!fabMenuOpen) {
			fabMenuOpen = true;
		} else {
			fabMenuOpen = false;
		}
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		// Wraps the incoming context with the saved locale before the activity reads resources
		// through it.
		super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	/**
	 * getCount and getItem read only the fragments list, so the page order is the order of that
	 * list.
	 */
	public static final class TemplatePagerAdapter extends k0_2 {
		public final ArrayList fragments = new ArrayList<>();
		public final ArrayList titles = new ArrayList<>();
		public final ArrayList ids = new ArrayList<>();

		public TemplatePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public final int getCount() {
			return this.fragments.size();
		}

		@Override
		public final Fragment getItem(int position) {
			// Indexes the list directly, so a position past the end throws
			// IndexOutOfBoundsException. The search handler therefore needs one fragment per
			// category plus one.
			return (Fragment) this.fragments.get(position);
		}
	}
}
