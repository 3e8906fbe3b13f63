/*
 * Shows a background image in ivCover behind the image in ivShadow, which can be moved by touch.
 * The background comes from a tabbed, horizontally scrolling list of local or downloaded images,
 * or from the gallery. onCreate wires the views, and list taps arrive in onBgSelected.
 * onBgSelected either opens billing, opens the gallery for position 0, or calls loadBackground,
 * which shows the image and selects the matching tab. Tab headers and list position are kept in
 * step through tabStartPositions and the isScrolling flag. Saving renders mContentRootView into
 * BitmapHolder and finishes with RESULT_OK.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.ResourceAdapter4;
import app.editor.adapter.ToolsAdapter;
import api.ApiClient;
import api.RemoveBgService;
import app.dialog.PrefsHelper;
import app.listeners.FilterSeekBarListener;
import app.listeners.PermissionResultActivity;
import app.listeners.RemoveBgRunnable;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.BitmapUtils;
import ads.LoadingDialog;
import ads.LocaleManager;

import asset.download.AssetDownloadTask;

import holder.BitmapHolder;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import app.tools.ThemeUtils;

import imaging.ImageDecoder;
import imaging.StickerSources;

import core.CrashHandler;
import theme.ThemeSettings;

import java.util.ArrayList;

import app.download.DownloadCallback;
import touch.ImageTouchListener;
import app.callbacks.OnBgSelectListener;

import rh.c0_2;

public class RemoveBgObjectsActivity extends PermissionResultActivity implements OnBgSelectListener {
    public static final int NO_OFFSET = 0;
    public boolean isReady = true;
    /**
     * True while the style list is in a non-idle scroll state; while set, the tab listener does
     * not move the list, so a tab change caused by the list's own scrolling does not loop back
     * into another scroll.
     */
    public boolean isScrolling = false;
    public int backgroundCount = 123;
    /**
     * Segment bounds of the 13 tabs, in list positions minus one: tab i covers positions
     * tabStartPositions[i]+1 through tabStartPositions[i+1], because position 0 is the gallery
     * slot. For example tab 1 starts at 4, so its first background is at position 5; the last
     * bound, 123, equals backgroundCount.
     */
    public int[] tabStartPositions = new int[]{0, 4, 7, 13, 22, 59, 64, 69, 73, 93, 101, 107 , 111 , 123};
    public ArrayList<String> backgroundNames = new ArrayList<>();
    public AdView adView;
    public AnalyticsTracker toolbarHelper;
    public RemoveBgObjectsActivity activityRef;
    public RelativeLayout contentRoot;
    public ToolsAdapter optionAdapter;
    public ImageView coverView;
    public RecyclerView optionRecyclerView, styleRecyclerView;
    public ResourceAdapter4 styleAdapter;
    public ImageView setButton;
    public TabLayout tabLayout;

    public LinearLayoutManager styleLayoutManager;
    public ImageView shadowView;
    public ImageTouchListener touchHandler;
    public View dividerLine;
    public SeekBar adjustSeekBar;
    public LoadingDialog loadingDialog;
    public RemoveBgService apiService;
    public boolean serviceStatusFlag;

    /**
     * Tracks whether the clSet panel is shown; the ivSet click flips it and swaps the button icon
     * to match.
     */
    public boolean isPanelVisible = false;
    /**
     * 1 means the cover is taken from the gallery and gates decoding in onActivityResult; the tool
     * row sets 2 to 6.
     */
    public int selectedMode = 1;

    @Override
    public final void attachBaseContext(final Context newBase) {
        // The saved locale is applied to the base context before super, so every resource this
        // activity resolves uses it.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated layout
        // picks it up; the preference is also copied into the static
        // ThemeSettings.darkModeEnabled.
        final SharedPreferences sPref = this.getSharedPreferences("push", Context.MODE_PRIVATE);
        final boolean isDark = sPref.getBoolean("dark", AdManager.defaultDarkMode);
        ThemeSettings.darkModeEnabled = isDark;
        if (ThemeSettings.darkModeEnabled) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_remove_bg_object);
        // The static ApiClient.retrofit is built only when still null, so later instances reuse
        // the same client for the service below.
        if (ApiClient.retrofit == null) {
            c0_2.b_2 builder = new c0_2.b_2();
            builder.a("https://bgremove.example/");
            sh.a_2 converterFactory = sh.a_2.c();
            builder.d.add(converterFactory);
            ApiClient.retrofit = builder.b();
        }
        apiService = ApiClient.retrofit.b(RemoveBgService.class);
        String from = getIntent().getStringExtra("openFrom");
        // getExtras() is dereferenced directly, so the launching intent must carry extras; this
        // flag later decides whether saving also starts PhotoEditorActivity.
        serviceStatusFlag = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        toolbarHelper = new AnalyticsTracker(this);
        loadingDialog = new LoadingDialog(this);
        toolbarHelper.logScreenView("Remove Background");
        // Replaces the process-wide default handler for uncaught exceptions on all threads, each
        // time this screen is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        activityRef = this;
        adView = findViewById(R.id.adView);
        // A banner is loaded only while PrefsHelper.getState() is false; otherwise the ad view is
        // removed from the layout.
        if (!PrefsHelper.getState()) {
            AdManager.loadBannerAd(this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shadowView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isReady) {
                        }
                    }
                });
            }
        }, 1000);
        // Index 0 is filled with bg_1 but onBgSelected treats position 0 as the gallery slot; the
        // loop then appends bg_1 to bg_123 at indices 1 to 123, giving 124 items that line up with
        // tabStartPositions.
        backgroundNames.add("bg_1");
        for (int i = 1; i <= backgroundCount; i++) {
            backgroundNames.add("bg_" + i);
        }
        shadowView = this.findViewById(R.id.ivShadow);
        contentRoot = this.findViewById(R.id.mContentRootView);
        shadowView.post(new RemoveBgRunnable(this));
        tabLayout = this.findViewById(R.id.tabLayout);
        dividerLine = this.findViewById(R.id.vLine);
        coverView = this.findViewById(R.id.ivCover);
        setButton = this.findViewById(R.id.ivSet);
        styleRecyclerView = this.findViewById(R.id.recyclerViewStyle);
        optionRecyclerView = this.findViewById(R.id.rvOption);
        touchHandler = new ImageTouchListener(this, true);
        // Touches on the shadow view go to this handler; ImageTouchListener.reset(shadowView) is
        // called before each new background or gallery pick.
        shadowView.setOnTouchListener(touchHandler);

        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current shadow rendering is flattened before the capture so adjustments in
                // progress are part of the saved image.
                resetShadowView();
                new BgSaveTask().execute(new String[0]);
            }
        });
        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ivSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPanelVisible){
                    isPanelVisible = false;
                    findViewById(R.id.clSet).setVisibility(View.GONE);
                    setButton.setImageResource(R.drawable.ic_set);
                } else {
                    isPanelVisible = true;
                    findViewById(R.id.clSet).setVisibility(View.VISIBLE);
                    setButton.setImageResource(R.drawable.ic_bg);
                }
            }
        });
        // Both this button and ivOriginal clear the eraser's static cache and open it with request
        // 1024; onActivityResult does nothing for a successful 1024 result.
        findViewById(R.id.ivCurrent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraserBgActivity.myCacheBitmap = null;
                Intent intent = new Intent(RemoveBgObjectsActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(intent, 1024);
            }
        });
        findViewById(R.id.ivOriginal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraserBgActivity.myCacheBitmap = null;
                Intent intent = new Intent(RemoveBgObjectsActivity.this, EraserBgActivity.class);
                intent.putExtra("openFrom", "openFromRemoveBg");
                startActivityForResult(intent, 1024);
            }
        });
        // Kept in a field because the tab listener positions it and the scroll listener reads the
        // visible range from it.
        styleLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        styleRecyclerView.setLayoutManager(styleLayoutManager);
        styleRecyclerView.setHasFixedSize(true);
        styleAdapter = new ResourceAdapter4(activityRef, true);
        styleAdapter.listener = this;
        styleRecyclerView.setAdapter(styleAdapter);
        styleAdapter.s(backgroundNames);
        optionRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        optionRecyclerView.setHasFixedSize(true);
        optionAdapter = new ToolsAdapter(this, ThemeUtils.getTools(this));
        optionRecyclerView.setAdapter(optionAdapter);
        // Each tool change flattens the current adjustment, recentres the seek bar at 100 of 200,
        // and maps tool 0 to 4 onto modes 2 to 6; any other index leaves selectedMode unchanged.
        optionAdapter.listener = new ToolsAdapter.ToolSelectListener() {
            @Override
            public final void onToolSelected(int i) {
                resetShadowView();
                adjustSeekBar.setMax(200);
                adjustSeekBar.setProgress(100);
                if (i == 0) {
                    selectedMode = 2;
                } else if (i == 1) {
                    selectedMode = 3;
                } else if (i == 2) {
                    selectedMode = 4;
                } else if (i == 3) {
                    selectedMode = 5;
                } else if (i == 4) {
                    selectedMode = 6;
                }
            }
        };

        // The 13 tabs are added in the order of the segments in tabStartPositions, so adding,
        // removing or reordering a tab needs the same change there.
        TabLayout.g tab = tabLayout.j();
        tab.c(getResources().getString(R.string.abstact));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.blend));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.building));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.christmas));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.color));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.flower));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.glisten));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.memo));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.gradient));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.nature));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.space));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.texture));
        tabLayout.b(tab);

        tab = tabLayout.j();
        tab.c(getResources().getString(R.string.road));
        tabLayout.b(tab);

        tabLayout.a(new TabLayout.d_2() {
            public final void c(TabLayout.g tab) {
            }

            public final void a() {
            }

            public final void b(TabLayout.g tab) {
                // tab.d is used as the tab index; the list is placed at
                // tabStartPositions[position] + 1, that tab's first background, with no offset,
                // e.g. tab 3 jumps to position 14.
                int position = tab.d;
                if (!isScrolling) {
                    styleLayoutManager.l1(tabStartPositions[position] + 1, 0);
                }
            }
        });
        styleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE; any other state counts as scrolling.
                if (i == 0) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
            }

            public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
                int tabPosition;
                // Maps the visible range back to a tab. If the last item is visible, the last tab,
                // index 12, is chosen. Otherwise the loop finds i3 with firstVisibleItem - 1 in
                // [tabStartPositions[i3], tabStartPositions[i3+1]). For example, a first visible
                // item of 10 gives 9, which lies in [7, 13), so tab 2. When nothing matches, tab 0
                // is chosen.
                if (isScrolling) {
                    int firstVisibleItem = styleLayoutManager.V0();
                    int lastVisibleItem = styleLayoutManager.W0();
                    int i3 = 0;
                    if (lastVisibleItem == backgroundNames.size() - 1) {
                        tabPosition = tabStartPositions.length - 2;
                    } else if (firstVisibleItem == tabStartPositions[tabStartPositions.length - 1]) {
                        tabPosition = tabStartPositions[tabStartPositions.length - 1];
                    } else {
                        while (true) {
                            if (i3 >= tabStartPositions.length - 1) {
                                tabPosition = 0;
                                break;
                            } else if ((firstVisibleItem - 1) == tabStartPositions[i3] || ((firstVisibleItem - 1) > tabStartPositions[i3] && (firstVisibleItem - 1) < tabStartPositions[i3 + 1])) {
                                tabPosition = i3;
                                break;
                            } else {
                                i3++;
                            }
                        }
                    }
                    tabLayout.n(tabPosition, 0.0f, true, true);
                }
            }
        });

        // FilterSeekBarListener receives this activity; the range is set to 0 to 200 with 100 as
        // the neutral start, as on every tool change.
        adjustSeekBar = this.findViewById(R.id.sbAdjust);
        adjustSeekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this));
        resetShadowView();
        adjustSeekBar.setMax(200);
        adjustSeekBar.setProgress(100);
        // Starts in the same state as choosing tool 0.
        selectedMode = 2;
        LocaleManager.applySavedLocale(this);
        // If position 1 needs billing (getState() false and idsO containing 1), the billing screen
        // opens with request 13337 and no background is loaded yet; otherwise the first background
        // is shown.
        if (!PrefsHelper.getState() && PrefsHelper.idsO.contains(1)) {
            Intent intent = new Intent(this, BillingActivity.class);
            startActivityForResult(intent, 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            loadBackground(1);
        }
    }


    /**
     * The capture happens in onPreExecute on the UI thread, where views may be drawn;
     * doInBackground only passes the captured bitmap on to onPostExecute, which runs on the UI
     * thread again.
     */
    public final class BgSaveTask extends AsyncTask {
        private Bitmap captured;

        public void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                BitmapHolder.bitmap = bitmap;
            }
            // Both branches return RESULT_OK with MESSAGE set to done; only when the flag is set
            // is PhotoEditorActivity also started directly.
            if (serviceStatusFlag) {
                Intent resultIntent = new Intent(RemoveBgObjectsActivity.this, PhotoEditorActivity.class);
                resultIntent.putExtra("MESSAGE", "done");
                setResult(RESULT_OK, resultIntent);
                startActivity(resultIntent);
                finish();
            } else {
                Intent resultIntent2 = new Intent(RemoveBgObjectsActivity.this, PhotoEditorActivity.class);
                resultIntent2.putExtra("MESSAGE", "done");
                setResult(RESULT_OK, resultIntent2);
                finish();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            Bitmap bitmap = null;
            contentRoot.setDrawingCacheEnabled(true);
            try {
                // A zero width or height makes createBitmap throw, so captured stays null;
                // BitmapHolder then keeps its previous bitmap, but the result is still sent.
                bitmap = Bitmap.createBitmap(contentRoot.getWidth(), contentRoot.getHeight(), Bitmap.Config.ARGB_8888);
                contentRoot.draw(new Canvas(bitmap));
            } catch (Exception unused) {
                bitmap = null;
            } finally {
                contentRoot.setDrawingCacheEnabled(false);
            }
            captured = bitmap;
        }

        public Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            return captured;
        }
    }

    @Override
    public final void onBgSelected(int position) {
        // Billing is checked first for any position listed in idsO; position 0 then opens the
        // gallery with request 20 and switches to mode 1, and any other position is loaded as a
        // background.
        if (!PrefsHelper.getState() && PrefsHelper.idsO.contains(position)) {
            Intent intent = new Intent(this, BillingActivity.class);
            startActivityForResult(intent, 13337);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        } else {
            if (position == 0) {
                ImageTouchListener.reset(shadowView);
                selectedMode = 1;
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("tool", "activity_result");
                startActivityForResult(intent, 20);
            } else {
                loadBackground(position);
            }
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13337 with RESULT_OK hides the banner. Any other successful request except 1024
        // counts as a gallery pick, decoded only while selectedMode is 1. A null data or a failing
        // decode ends in the catch and shows a toast.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }
        } else {
            if (resultCode == RESULT_OK && requestCode == 1024) {
                // nothing to do after returning from the eraser
            } else {
                if (resultCode == RESULT_OK) {
                    if (selectedMode == 1) {
                        try {
                            String imageUrl = data.getStringExtra("url");
                            Bitmap bitmap = ImageDecoder.decode(StickerSources.of(3), imageUrl, false);
                            coverView.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    public final void loadBackground(final int position) {
        // Looks for bg/<name>.webp using the adapter's item at position; a non-null result is
        // shown at once, while null starts a download of the same file name into the bg folder and
        // shows it from the callback.
        Bitmap bitmap = BitmapUtils.loadAssetBitmap(this, "bg/" + styleAdapter.items.get(position) + ".webp");

        if (bitmap != null) {
            ImageTouchListener.reset(shadowView);
            coverView.setImageBitmap(bitmap);
            styleAdapter.t(position, true);
            styleAdapter.notifyDataSetChanged();

            int size = tabStartPositions.length;
            int i2 = 0;

            // Finds i2 with position - 1 in [tabStartPositions[i2], tabStartPositions[i2+1]); the
            // last bound accepts any larger value. E.g. position 5 gives 4 in [4, 7), tab 1, and
            // position 123 gives 122 in [111, 123), tab 12; with no match i2 is -1.
            while (true) {
                if (i2 >= size) {
                    i2 = -1;
                    break;
                } else if (position - 1 >= tabStartPositions[i2] && (i2 == tabStartPositions.length - 1 || position - 1 < tabStartPositions[i2 + 1])) {
                    break;
                } else {
                    i2++;
                }
            }
            tabLayout.n(i2, 0.0F, true, true);
        } else {
            // Background is not stored locally yet: download it first
            loadingDialog.show();
            AssetDownloadTask downloadTask = new AssetDownloadTask(this.getApplicationContext(), "bg", styleAdapter.items.get(position) + ".webp", new DownloadCallback() {
                @Override
                public void onComplete(boolean isSuccessful) {
                    // The dialog is dismissed before anything else; on failure the cover stays as
                    // it was, a toast is shown, and the adapter receives false for this position.
                    loadingDialog.dismiss();
                    if (isSuccessful) {
                        ImageTouchListener.reset(shadowView);
                        coverView.setImageBitmap(BitmapUtils.loadAssetBitmap(RemoveBgObjectsActivity.this, "bg/" + styleAdapter.items.get(position) + ".webp"));
                    } else {
                        Toast.makeText(RemoveBgObjectsActivity.this, R.string.went_wrong, Toast.LENGTH_SHORT).show();
                    }
                    styleAdapter.t(position, isSuccessful);
                    styleAdapter.notifyDataSetChanged();

                    int size = tabStartPositions.length;
                    int i2 = 0;

                    // Same tab lookup as the local path, repeated here because this runs only
                    // after the download finishes.
                    while (true) {
                        if (i2 >= size) {
                            i2 = -1;
                            break;
                        } else if (position - 1 >= tabStartPositions[i2] && (i2 == tabStartPositions.length - 1 || position - 1 < tabStartPositions[i2 + 1])) {
                            break;
                        } else {
                            i2++;
                        }
                    }
                    tabLayout.n(i2, 0.0F, true, true);
                }
            });
            downloadTask.execute(new String[]{"https://cdn.example/assets/bg/" + styleAdapter.items.get(position) + ".webp"});
        }
    }

    /**
     * Renders the shadow view as it is now shown, colour filter included, into a new bitmap, then
     * clears the filter and shows that bitmap. Earlier adjustments therefore stay baked in while
     * the seek bar restarts from its midpoint. Any failure while building the copy leaves crop
     * null, so the view is cleared.
     */
    public final void resetShadowView() {
        ImageView view = shadowView;
        Bitmap crop = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            crop = Bitmap.createBitmap(view.getDrawingCache());
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            crop = null;
        }
        shadowView.setColorFilter(null);
        shadowView.setImageBitmap(crop);
    }
}
