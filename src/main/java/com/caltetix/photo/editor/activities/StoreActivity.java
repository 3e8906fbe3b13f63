/*
 * Hosts the store screen. onCreate applies the saved theme, registers a connectivity receiver,
 * shows or hides a banner ad, logs a screen-view analytics event and links a tabbed ViewPager to a
 * pull-to-refresh layout. checkPermissionsAndOpenTool requests the image permission that fits the
 * SDK level and, once it is granted, opens an image-choosing screen picked by selectedTool. A
 * picked image comes back through onActivityResult, which resolves its file path and passes it to
 * the preset or photo editor screen. Both paths read the public selectedTool field, which defaults
 * to 1, and the static needsRefresh flag is consumed by the next onResume.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.media.a_2;
import android.view.View;
import android.widget.Toast;

import androidx.activity.l_2;
import androidx.fragment.app.d1_2;
import androidx.fragment.app.o;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.dialog.PermissionSettingsHelper;
import app.dialog.PrefsHelper;
import app.editor.adapter.StorePagerAdapter;
import app.inapp.AnalyticsHelpers;
import app.listeners.PermissionResultActivity;
import app.listeners.StoreRefreshListener;
import listener.ConnectivityListener;
import app.runtime.ActivityErrorHandler;
import theme.ThemeSettings;

import ads.AdManager;
import ads.LoadingDialog;
import ads.LocaleManager;
import ads.NetworkReceiver;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StoreActivity extends PermissionResultActivity implements ConnectivityListener {
  /**
   * Created in onCreate with this activity as its listener and unregistered in onDestroy, so its
   * lifetime matches the activity.
   */
  public NetworkReceiver networkReceiver;
  public StorePagerAdapter pagerAdapter;
  public SwipeRefreshLayout swipeRefreshLayout;
  /**
   * selectedTool decides which activity both the permission callback and onActivityResult launch.
   * toolIndex is forwarded only for tools 14, 21, 15, 16 and 17.
   */
  public int toolIndex = 0, selectedTool = 1;
  public AdView adView;
  public ViewPager viewPager;
  public LoadingDialog loadingDialog;
  /**
   * Static, so it is shared across instances; onResume clears it after acting on it, so each set
   * causes one refresh.
   */
  public static boolean needsRefresh = false;

  @Override
  public final void onConnectivityChanged(boolean isConnected) {
    if (isConnected) {
      swipeRefreshLayout.setEnabled(true);

    } else {

      swipeRefreshLayout.setEnabled(false);
    }
  }

  @Override
  public final void onActivityResult(int i, int i2, Intent intent) {
    super.onActivityResult(i, i2, intent);
    // For request code 115 with RESULT_OK (-1), the result is passed to each fragment returned by
    // o0().c.f(), and the image handling below is skipped.
    if (i == 115 && i2 == -1) {
      for (o f : o0().c.f()) {
        f.I(i, i2, intent);
      }
      return;
    }

    // Any other result that carries no intent finishes the activity instead of opening an editor.
    if (intent == null) {
      finish();
      return;
    }

    try {

      Uri data = intent.getData();
      // Opening the stream makes an unreadable Uri throw FileNotFoundException, which the catch
      // below turns into a toast and no launch.
      InputStream stream = getContentResolver().openInputStream(data);
      try {
        BitmapFactory.decodeStream(stream);
      } finally {
        // Closing in finally releases the stream even if decoding throws, and an IOException on
        // close is swallowed so it cannot stop the launch.
        if (stream != null) {
          try {
            stream.close();
          } catch (IOException ignored) {
          }
        }
      }
      Intent intent3;
      // Tool 13 goes to PresetActivity and every other value goes to PhotoEditorActivity.
      if (selectedTool == 13) {

        intent3 = new Intent(getApplicationContext(), PresetActivity.class);
      } else {

        intent3 = new Intent(getApplicationContext(), PhotoEditorActivity.class);
      }

      // Only tools 14, 21, 15, 16 and 17 add a tool extra (filter, overlay, sticker, mirror,
      // paint). For example, 13 reaches PresetActivity with no tool extra.
      if (selectedTool == 14) {

        intent3.putExtra("tool", "filter");
      }
      if (selectedTool == 21) {

        intent3.putExtra("tool", "overlay");
      }
      if (selectedTool == 15) {

        intent3.putExtra("tool", "sticker");
      }
      if (selectedTool == 16)
        intent3.putExtra("tool", "mirror");
      if (selectedTool == 17) {

        intent3.putExtra("tool", "paint");
      }

      // The path comes from the MediaStore DATA column of the first row when that column exists.
      // For example, a cursor without the column gives index -1, so the code falls back to the
      // Uri's own path, as it does when the query returns null.
      Cursor query = this.getContentResolver().query(data, null, null, null, null);
      String picturePath;
      if (query != null) {
        int column = query.getColumnIndex(MediaStore.Images.Media.DATA);
        picturePath = query.moveToFirst() && column >= 0 ? query.getString(column) : data.getPath();
        // The cursor is closed whichever branch of the ternary produced the path.
        query.close();

      } else {
        picturePath = data.getPath();
      }
      intent3.putExtra("SELECTED_PHOTOS", picturePath);
      // openFrom is always "openPaint", whatever tool was chosen.
      intent3.putExtra("openFrom", "openPaint");
      startActivity(intent3);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    // The theme must be set before super.onCreate and setContentView so that views inflate with
    // it. The global ThemeSettings flag is updated too, and AdManager.defaultDarkMode is used when
    // the key is missing.
    SharedPreferences sharedPreferences = this.getSharedPreferences("fotomelon", Context.MODE_PRIVATE);
    boolean theme = sharedPreferences.getBoolean("dark", AdManager.defaultDarkMode);
    ThemeSettings.darkModeEnabled = theme;
    if (ThemeSettings.darkModeEnabled) {
      this.setTheme(R.style.ThemeApp);
    } else {
      this.setTheme(R.style.ThemeAppLight);
    }
    super.onCreate(savedInstanceState);
    applyDialogAnimation();
    setContentView(R.layout.activity_store);
    adView = findViewById(R.id.adView);
    swipeRefreshLayout = findViewById(R.id.pullToRefresh);

    networkReceiver = new NetworkReceiver(this);
    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    // This registration is paired with unregisterReceiver in onDestroy.
    registerReceiver(networkReceiver, filter);

    // The banner loads only when ads are enabled. Otherwise GONE hides it so it takes no layout
    // space.
    if (AdManager.adsEnabled) {
      AdManager.loadBannerAd(StoreActivity.this, adView, "store");
    } else {
      adView.setVisibility(View.GONE);
    }
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    String item_name = "Store";
    Bundle bundle = AnalyticsHelpers.createBundle(FirebaseAnalytics.Param.ITEM_NAME, item_name);
    String st = a_2.e(item_name, " ", "_", new StringBuilder("SCREEN_VIEW_"));
    d1_2.i(firebaseAnalytics.a, null, st, bundle, false);
    firebaseAnalytics.a();
    loadingDialog = new LoadingDialog(this);
    viewPager = findViewById(R.id.viewpager);
    pagerAdapter = new StorePagerAdapter(this, o0());
    viewPager.setAdapter(pagerAdapter);
    TabLayout tabLayout = findViewById(R.id.result_tabs);
    // Tabs take their titles and selection from the pager's pages.
    tabLayout.setupWithViewPager(viewPager);


    // On each page change, pull-to-refresh is enabled only on the first page (position 0) and only
    // when l_2.w returns true. For example, moving to position 2 disables it. The null check
    // covers a callback that arrives before the layout is assigned.
    viewPager.b(new TabLayout.h_2(tabLayout) {
      @Override
      public void a(int position) {
        super.a(position);
        StoreActivity storeActivity = StoreActivity.this;
        boolean isTop = position == 0;

        if (storeActivity.swipeRefreshLayout != null) {
          if (l_2.w(storeActivity)) {
            storeActivity.swipeRefreshLayout.setEnabled(isTop);
          }
          else {
            storeActivity.swipeRefreshLayout.setEnabled(false);
          }
        }
      }
    });

    // The refresh listener is attached only if l_2.w is true at creation, so otherwise a swipe has
    // no refresh handler.
    if (l_2.w(this)) {
      swipeRefreshLayout.setOnRefreshListener(new StoreRefreshListener(this));
    }

    findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    LocaleManager.applySavedLocale(this);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Matches the registerReceiver call in onCreate.
    unregisterReceiver(networkReceiver);
  }


  @Override
  public final void onPause() {
    super.onPause();
    // The loading dialog is dismissed on both pause and resume, so it never stays shown over a
    // screen the user comes back to.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Refresh the store pages when flagged
    if (needsRefresh) {
      // The flag is cleared right after the adapter call, so a later resume does not repeat it.
      viewPager.getAdapter().i();
      needsRefresh = false;
    }

    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  public final void checkPermissionsAndOpenTool() {
    // The permissions depend on the SDK level: below 29 both read and write storage, from 29 to 32
    // read only, and from 33 READ_MEDIA_IMAGES replaces them.
    String[] a2 = Build.VERSION.SDK_INT >= 29 ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    if (Build.VERSION.SDK_INT >= 33) {
      a2 = new String[]{"android.permission.READ_MEDIA_IMAGES"};
    }
    // Errors go to ActivityErrorHandler with code 3, and onSameThread delivers the callbacks on
    // the thread that called check.
    Dexter.withContext(this)
            .withPermissions(a2)
            .withListener(new MultiplePermissionsListener() {
              @Override
              public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // The request continues at once, with no explanation shown first.
                permissionToken.continuePermissionRequest();
              }

              @Override
              public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                Intent intent;
                // Routing happens only when every permission is granted. Tools 3 and 12 open
                // SelectImageActivity and differ only in isScrapBook. Tools 1, 13, 14–17, 21 and
                // 2–11 open GalleryActivity with the feature name. Any unlisted value, such as 0
                // or 18, opens nothing.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                  if (selectedTool == 3) {
                    intent = new Intent(StoreActivity.this, SelectImageActivity.class);
                    intent.putExtra("isBlur", false);
                    intent.putExtra("isScrapBook", false);
                    intent.putExtra("isShape", false);
                    // In every branch, a false PrefsHelper.getState() shows an interstitial before
                    // starting, and true starts the activity directly.
                    if (!PrefsHelper.getState()) {
                      AdManager.showInterstitialThenStart(StoreActivity.this, "store", intent);
                    } else {
                      startActivity(intent);
                    }
                  } else if (selectedTool == 12) {
                    intent = new Intent(StoreActivity.this, SelectImageActivity.class);
                    intent.putExtra("isBlur", false);
                    intent.putExtra("isScrapBook", true);
                    intent.putExtra("isShape", false);
                    if (!PrefsHelper.getState()) {
                      AdManager.showInterstitialThenStart(StoreActivity.this, "store", intent);
                    } else {
                      startActivity(intent);
                    }
                  } else if (selectedTool == 1) {
                    intent = new Intent(StoreActivity.this, GalleryActivity.class);
                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                    if (!PrefsHelper.getState()) {
                      AdManager.showInterstitialThenStart(StoreActivity.this, "store", intent);
                    } else {
                      startActivity(intent);
                    }
                  } else if (selectedTool == 13) {
                    intent = new Intent(StoreActivity.this, GalleryActivity.class);
                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                    if (!PrefsHelper.getState()) {
                      AdManager.showInterstitialThenStart(StoreActivity.this, "store", intent);
                    } else {
                      startActivity(intent);
                    }
                  } else if (selectedTool == 14 || selectedTool == 21 || selectedTool == 15 || selectedTool == 16 || selectedTool == 17) {
                    intent = new Intent(StoreActivity.this, GalleryActivity.class);
                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                    // Only this group also passes toolIndex as tool_index.
                    intent.putExtra("tool_index", toolIndex);
                    if (!PrefsHelper.getState()) {
                      AdManager.showInterstitialThenStart(StoreActivity.this, "store", intent);
                    } else {
                      startActivity(intent);
                    }
                  } else if (selectedTool == 2 || selectedTool == 4 || selectedTool == 5 || selectedTool == 7 || selectedTool == 6 || selectedTool == 8 || selectedTool == 10 || selectedTool == 11 || selectedTool == 9) {
                    intent = new Intent(StoreActivity.this, GalleryActivity.class);
                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                    if (!PrefsHelper.getState()) {
                      AdManager.showInterstitialThenStart(StoreActivity.this, "store", intent);
                    } else {
                      startActivity(intent);
                    }
                  }
                }

                // This is checked separately from the grant result. A permanently denied
                // permission gets no further system prompt, so a settings dialog is shown instead.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                  PermissionSettingsHelper.showSettingsDialog(StoreActivity.this);
                }
              }
            }).withErrorListener(new ActivityErrorHandler(3, this)).onSameThread().check();
  }

  @Override
  public final void attachBaseContext(Context newBase) {
    // The base context is wrapped with the saved locale before attaching, so resources resolve in
    // that locale from the start. onCreate applies it again after the views are built.
    super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
  }

}
