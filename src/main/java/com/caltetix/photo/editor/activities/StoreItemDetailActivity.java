/*
 * Shows one store item, which arrives as JSON in the launching intent, and lets the user download,
 * unlock or apply it. onCreate picks the theme and layout, starts the item's image requests, fills
 * two lists, and chooses which action buttons are visible. That choice rests on
 * PrefsHelper.getState(), the item's reward and premium flags, and androidx.activity.l_2.v called
 * with the title and item code. The download button runs startDownload, the premium button opens
 * BillingActivity, the free button goes through a rewarded ad, and the use button maps the title
 * to a ToolType. applyEffect turns that type into selectedTool and sometimes toolIndex.
 * checkPermissionsAndOpen reads both fields inside its permission callback, so applyEffect must
 * set them before it calls it.
 */
package com.caltetix.photo.editor.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.inapp.AnalyticsHelpers;
import app.inapp.RecyclerUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.StorePreviewItemModel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

import ads.AdManager;
import ads.RewardAdDialog;

import app.dialog.PermissionSettingsHelper;
import app.dialog.PrefsHelper;
import app.editor.adapter.StoreListAdapter2;
import app.editor.adapter.StorePreviewAdapter;
import app.listeners.MultiListener;
import app.listeners.PermissionResultActivity;
import app.listeners.StoreItemAdCallback;

import asset.download.StoreItemZipDownloadTask;

import theme.NightModeHelper;

import com.google.gson.Gson;

import theme.ThemeSettings;

import imageload.ImageLoadListener;

import loading.ImageLoadError;

import tools.ToolType;

/**
 * View fields are looked up in onCreate, and the button and progress fields are changed again by
 * startDownload and the click handlers.
 */
public class StoreItemDetailActivity extends PermissionResultActivity {

    public AppCompatButton downloadButton, useEffectButton;
    public RecyclerView itemRecyclerView, overlayRecyclerView;
    /**
     * Preview entries come from the parsed item. The sticker layout reads indexes 0 and 1, so for
     * stickers the list needs at least two entries.
     */
    public ArrayList<StorePreviewItemModel> previewList;
    public StorePreviewAdapter adapter;
    public LinearLayout freeEffectButton, premiumEffectButton;
    /**
     * Category string from the intent. It picks the layout, the preview adapter mode, the folder
     * in the download URL and the ToolType applied by the use button.
     */
    public String title;
    public StoreListItemModel selectedItem;
    public CircularProgressIndicator progressIndicator;
    public ImageView thumbImage;
    /**
     * Prefix of every download URL. startDownload appends the title, a slash, the item code and
     * .zip.
     */
    public String assetBaseUrl = "https://assets-cdn.example/assets/";
    /**
     * All store items of the category, shown three per row in overlayRecyclerView.
     */
    public List<StoreListItemModel> itemList;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Taken from the intent extra position, default 0, and passed to applyEffect as pos when the
     * use button is tapped.
     */
    public int position;
    public LottieAnimationView loadingAnimation;
    /**
     * Set by applyEffect for only three ordinals and sent as the tool_index extra for selectedTool
     * 14, 15, 16, 17 and 21. Otherwise it keeps its last value, which is 0 at first.
     */
    public int toolIndex = 0;
    /**
     * Written by applyEffect and read in the permission callback to choose which screen opens. It
     * stays 1 until applyEffect runs.
     */
    public int selectedTool = 1;

    @Override
    public final void onBackPressed() {
        // The static flag StoreActivity.needsRefresh is set on every back press, including the
        // toolbar back view, which calls this method.
        StoreActivity.needsRefresh = true;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Reads key dark from the push preferences, with AdManager.defaultDarkMode as the default,
        // and stores it in the static ThemeSettings.darkModeEnabled.
        ThemeSettings.darkModeEnabled = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        // Night mode and theme are set before super.onCreate and setContentView so the views are
        // inflated with the chosen theme.
        if (ThemeSettings.darkModeEnabled) {
            NightModeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            setTheme(R.style.ThemeApp);
        } else {
            NightModeHelper.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        // The item is parsed with Gson into StoreListItemModel, and its preview list is read right
        // away, so this extra must hold a valid item.
        String storeObjectString = getIntent().getStringExtra("storeObject");
        Gson gsonParser = new Gson();
        selectedItem = gsonParser.fromJson(storeObjectString, StoreListItemModel.class);
        previewList = selectedItem.getStorePreviewList();
        // Unchecked cast of the serializable list extra; it feeds the grid adapter further down.
        itemList = (List<StoreListItemModel>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);

        // Only stickers has its own layout; every other title, filter and overlay included, uses
        // the shared one.
        switch (title) {
            case "stickers":
                setContentView(R.layout.activity_store_item_detail_stickers);
                break;
            default:
                setContentView(R.layout.activity_store_item_detail);
                break;
        }
        loadingAnimation = findViewById(R.id.lottie_animation_view);
        TextView itemName = findViewById(R.id.store_item);
        itemName.setText(selectedItem.getTitle());

        findViewById(R.id.onBack).setOnClickListener(v -> onBackPressed());
        thumbImage = findViewById(R.id.image_thumb);
        progressIndicator = findViewById(R.id.item_progress_bar);
        TextView titleView = findViewById(R.id.store_item_title);
        // Example: title Cute and subtitle 12 items produce the text Cute (12 items).
        titleView.setText(selectedItem.getTitle() + " (" + selectedItem.getSubTitle() + ")");

        // The sticker layout has two extra image views, filled from the first two preview URLs.
        // The loading animation is shown before each of these requests.
        if (title.equals("stickers")) {

            setLoadingVisible(true);
            com.bumptech.glide.b_2.c(this).c(this).l(previewList.get(0).getUrl()).G(new ImageLoadListener<Drawable>() {
                // On success it hides both the progress indicator and the loading animation, so
                // whichever sticker request succeeds first hides the animation.
                @Override
                public void onResourceReady(Drawable resource) {
                    progressIndicator.setVisibility(View.GONE);
                    setLoadingVisible(false);
                }

                // On failure only the progress indicator is hidden. The loading animation stays
                // visible unless the other sticker request succeeds.
                @Override
                public void onLoadFailed(ImageLoadError error) {
                    progressIndicator.setVisibility(View.GONE);
                }
            }).E((ImageView) findViewById(R.id.sticker_img_one));

            setLoadingVisible(true);
            com.bumptech.glide.b_2.c(this).c(this).l(previewList.get(1).getUrl()).G(new ImageLoadListener<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource) {
                    progressIndicator.setVisibility(View.GONE);
                    setLoadingVisible(false);
                }

                @Override
                public void onLoadFailed(ImageLoadError error) {
                    progressIndicator.setVisibility(View.GONE);
                }
            }).E((ImageView) findViewById(R.id.sticker_img_two));
        }
        // Thumbnail request made for every title. Both callbacks only hide the progress indicator
        // and leave the loading animation as it is.
        com.bumptech.glide.b_2.c(this).c(this).l(selectedItem.getImageUrl()).G(new ImageLoadListener<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource) {
                progressIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(ImageLoadError error) {
                progressIndicator.setVisibility(View.GONE);
            }
        }).E(thumbImage);

        NestedScrollView nestedScrollView = findViewById(R.id.nested_main);

        freeEffectButton = findViewById(R.id.free_effect_btn);
        useEffectButton = findViewById(R.id.use_effect_btn);
        downloadButton = findViewById(R.id.download_effect);
        premiumEffectButton = findViewById(R.id.premium_effect_btn);

        itemRecyclerView = findViewById(R.id.rv_store_items);
        // The third constructor argument is true only for overlay items.
        if (title.equals("overlay")) {
            adapter = new StorePreviewAdapter(previewList, this, true);
        } else {
            adapter = new StorePreviewAdapter(previewList, this, false);
        }
        RecyclerUtils.setupRecycler(1, itemRecyclerView);
        itemRecyclerView.setAdapter(adapter);

        // The second list shows the whole category from itemList in a three-column grid, with this
        // activity passed to its adapter.
        overlayRecyclerView = findViewById(R.id.rv_store_items_overlay);
        StoreListAdapter2 storeListAdapter = new StoreListAdapter2(itemList, this);
        overlayRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        overlayRecyclerView.setAdapter(storeListAdapter);

        // Only the use button shows when two things hold: PrefsHelper.getState() is true or the
        // item is not premium, and androidx.activity.l_2.v returns true for this title and code.
        // Example: getState false, premium false, check true gives the use button alone. Premium
        // true with getState false always falls to the else branch.
        if ((PrefsHelper.getState() || !selectedItem.getIsPremium()) && androidx.activity.l_2.v(this, title, selectedItem.getCode())) {
            downloadButton.setVisibility(View.GONE);
            freeEffectButton.setVisibility(View.GONE);
            premiumEffectButton.setVisibility(View.GONE);
            progressIndicator.setVisibility(View.GONE);
            useEffectButton.setVisibility(View.VISIBLE);
        } else {
            // Otherwise exactly one of download, free or premium shows. With getState true the
            // download button shows whatever the item's flags say.
            if (PrefsHelper.getState()) {
                downloadButton.setVisibility(View.VISIBLE);
                freeEffectButton.setVisibility(View.GONE);
                premiumEffectButton.setVisibility(View.GONE);
            } else {
                // Reward is tested before premium, so an item flagged both shows the free button.
                // Example: getState false, reward true, premium true gives freeEffectButton.
                if (selectedItem.getIsReward()) {
                    downloadButton.setVisibility(View.GONE);
                    freeEffectButton.setVisibility(View.VISIBLE);
                    premiumEffectButton.setVisibility(View.GONE);
                } else if (selectedItem.getIsPremium()) {
                    downloadButton.setVisibility(View.GONE);
                    freeEffectButton.setVisibility(View.GONE);
                    premiumEffectButton.setVisibility(View.VISIBLE);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                    freeEffectButton.setVisibility(View.GONE);
                    premiumEffectButton.setVisibility(View.GONE);
                }
            }
            // Common to every case of this branch: progress indicator and use button are hidden.
            progressIndicator.setVisibility(View.GONE);
            useEffectButton.setVisibility(View.GONE);
        }

        // Downloads the item shown on this screen, not one picked from the grid.
        downloadButton.setOnClickListener(v -> {
            startDownload(selectedItem);
        });

        premiumEffectButton.setOnClickListener(v -> {
            // Opens BillingActivity for a result under request code 115, sliding it up from below
            // while this screen stays in place.
            Intent intent = new Intent(StoreItemDetailActivity.this, BillingActivity.class);
            startActivityForResult(intent, 115);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
        });

        freeEffectButton.setOnClickListener(v -> {
            // The free button opens a RewardAdDialog. Its reward button closes the dialog and
            // starts a rewarded ad with placement store.
            RewardAdDialog dialog = new RewardAdDialog(this);
            dialog.show();
            RelativeLayout rewardAdButton = dialog.findViewById(R.id.rewardAdButton);
            rewardAdButton.setOnClickListener(v_ -> {
                dialog.dismiss();
                // StoreItemAdCallback receives this activity and the selected item, and it handles
                // what happens after the ad.
                StoreListItemModel item=selectedItem;
                AdManager.showRewardedAd(this, new StoreItemAdCallback(this,item), "store");
            });
            ImageView crossButton = dialog.findViewById(R.id.closeBottomSheet);
            // The cross icon only closes the dialog, with no ad shown.
            crossButton.setOnClickListener(new DismissSheetListener(dialog));
        });

        // Maps the title to a ToolType and passes position along. Titles other than filter,
        // overlay and stickers do nothing.
        useEffectButton.setOnClickListener(v -> {
            switch (title) {
                case "filter":
                    applyEffect(ToolType.FILTER, position);
                    break;
                case "overlay":
                    applyEffect(ToolType.OVERLAY, position);
                    break;
                case "stickers":
                    applyEffect(ToolType.STICKER, position);
                    break;
            }
        });
    }

    /**
     * initiates download for a particular item
     *
     * @param item : containing data for the item to be downloaded
     */
    public final void startDownload(StoreListItemModel item) {
        // The item code names the zip file and is also handed to the download task as the asset
        // name.
        String assetName = item.getCode();
        // Action buttons are hidden and progress is shown before the task starts, so they cannot
        // be tapped again while the download runs.
        downloadButton.setVisibility(View.GONE);
        freeEffectButton.setVisibility(View.GONE);
        premiumEffectButton.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.VISIBLE);
        // The task receives the progress indicator and use button views along with the title and
        // asset name.
        StoreItemZipDownloadTask storeItemZipDownloadTask = new StoreItemZipDownloadTask(this, title, assetName, progressIndicator, useEffectButton);
        // URL example: title filter and code f12 give assetBaseUrl followed by filter/f12.zip.
        storeItemZipDownloadTask.execute(assetBaseUrl + title + "/" + assetName + ".zip");
    }

    /**
     * Sets the loading visible/invisible
     *
     * @param visible visiblity state
     */
    public final void setLoadingVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden animation takes no layout space.
        if (visible)
            loadingAnimation.setVisibility(View.VISIBLE);
        else
            loadingAnimation.setVisibility(View.GONE);

    }
    /**
     * Picks the tool to open for the given tool type and asks for the needed permissions
     *  @param op  The tool type; cases below are its ordinals
     * @param pos index passed on as "tool_index" for some tools
     */
    public final void applyEffect(ToolType op, int pos) {
        // Cases are enum ordinals, so reordering ToolType constants changes which tool opens.
        // Ordinals not listed set nothing and request no permissions.
        switch (op.ordinal()) {
            // Ordinal 1 gives selectedTool 17. That tool's intent carries tool_index, but
            // toolIndex is not set here, so it keeps its earlier value.
            case 1 -> {
                selectedTool = 17;
                checkPermissionsAndOpen();
            }
            // Ordinal 7 gives 16, which also sends the toolIndex left from before.
            case 7 -> {
                selectedTool = 16;
                checkPermissionsAndOpen();
            }
            case 10 -> {
                selectedTool = 9;
                checkPermissionsAndOpen();
            }
            // Ordinals 12, 19 and 53 are the only ones that also store pos as toolIndex, before
            // the permission callback reads it.
            case 12 -> {
                selectedTool = 14;
                toolIndex = pos;
                checkPermissionsAndOpen();
            }
            case 21 -> {
                selectedTool = 1;
                checkPermissionsAndOpen();
            }
            case 27 -> {
                selectedTool = 4;
                checkPermissionsAndOpen();
            }
            case 29 -> {
                selectedTool = 5;
                checkPermissionsAndOpen();
            }
            case 53 -> {
                selectedTool = 21;
                toolIndex = pos;
                checkPermissionsAndOpen();
            }
            // The order of cases has no effect; each ordinal maps to one selectedTool value.
            case 15 -> {
                selectedTool = 10;
                checkPermissionsAndOpen();
            }
            case 16 -> {
                selectedTool = 6;
                checkPermissionsAndOpen();
            }
            case 18 -> {
                selectedTool = 11;
                checkPermissionsAndOpen();
            }
            case 19 -> {
                selectedTool = 15;
                toolIndex = pos;
                checkPermissionsAndOpen();
            }
            case 49 -> {
                selectedTool = 13;
                checkPermissionsAndOpen();
            }
            case 50 -> {
                selectedTool = 3;
                checkPermissionsAndOpen();
            }
            case 34 -> {
                selectedTool = 8;
                checkPermissionsAndOpen();
            }
            case 35 -> {
                selectedTool = 12;
                checkPermissionsAndOpen();
            }
            case 36 -> {
                selectedTool = 2;
                checkPermissionsAndOpen();
            }
            case 37 -> {
                selectedTool = 7;
                checkPermissionsAndOpen();
            }

        }
    }

    /**
     * Requests storage or media permissions for the running Android version. Once all are granted,
     * it opens the screen chosen by selectedTool.
     */
    public final void checkPermissionsAndOpen() {

        // Below SDK 29 it asks for read and write storage, from 29 to 32 only read, and from 33 up
        // only READ_MEDIA_IMAGES, because the later check replaces the array. Example: SDK 30 ends
        // with READ_EXTERNAL_STORAGE alone.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= 29) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        }
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};

        }
        // Dexter runs the request, and onSameThread delivers the listener callbacks on the thread
        // that calls check.
        Dexter
                .withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        /* When all permissions granted! */
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // selectedTool values with no case here open nothing, even with every
                            // permission granted.
                            switch (selectedTool) {
                                // Tools 3 and 12 open SelectImageActivity with isBlur and isShape
                                // false; only 12 sets isScrapBook true.
                                case 3 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, SelectImageActivity.class);
                                    intent.putExtra("isBlur", false);
                                    intent.putExtra("isScrapBook", false);
                                    intent.putExtra("isShape", false);
                                    startActivity(intent);
                                }
                                case 12 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, SelectImageActivity.class);
                                    intent.putExtra("isBlur", false);
                                    intent.putExtra("isScrapBook", true);
                                    intent.putExtra("isShape", false);
                                    startActivity(intent);
                                }
                                // Every other listed tool opens GalleryActivity with the tool
                                // extra set to AnalyticsHelpers.getFeatureName(selectedTool).
                                case 1 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                                case 13 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                                // Tools 14, 15, 16, 17 and 21 also pass toolIndex. When
                                // PrefsHelper.getState() is false, they go through
                                // AdManager.showInterstitialThenStart with placement store instead
                                // of starting the activity directly.
                                case 14 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    intent.putExtra("tool_index", toolIndex);
                                    if (!PrefsHelper.getState()) {
                                        AdManager.showInterstitialThenStart(StoreItemDetailActivity.this, "store", intent);
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                                case 21 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    intent.putExtra("tool_index", toolIndex);
                                    if (!PrefsHelper.getState()) {
                                        AdManager.showInterstitialThenStart(StoreItemDetailActivity.this, "store", intent);
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                                case 15 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    intent.putExtra("tool_index", toolIndex);
                                    if (!PrefsHelper.getState()) {
                                        AdManager.showInterstitialThenStart(StoreItemDetailActivity.this, "store", intent);
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                                case 16 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    intent.putExtra("tool_index", toolIndex);
                                    if (!PrefsHelper.getState()) {
                                        AdManager.showInterstitialThenStart(StoreItemDetailActivity.this, "store", intent);
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                                case 17 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    intent.putExtra("tool_index", toolIndex);
                                    if (!PrefsHelper.getState()) {
                                        AdManager.showInterstitialThenStart(StoreItemDetailActivity.this, "store", intent);
                                    } else {
                                        startActivity(intent);
                                    }
                                }
                                case 2 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                                case 4 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                                case 5 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                                case 7 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                                case 6 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                                case 8 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                                case 10 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                                case 11 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                                case 9 -> {
                                    Intent intent = new Intent(StoreItemDetailActivity.this, GalleryActivity.class);
                                    intent.putExtra("tool", AnalyticsHelpers.getFeatureName(selectedTool));
                                    startActivity(intent);
                                }
                            }
                        }

                        // check for permanent denial of any permission
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            // This runs after the granted check and can only be true when not
                            // every permission was granted. In that case it hands this activity to
                            // PermissionSettingsHelper.openAppSettings.
                            PermissionSettingsHelper.openAppSettings(StoreItemDetailActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues the request straight away without showing the user any
                        // rationale.
                        permissionToken.continuePermissionRequest();
                    }


                })
                .withErrorListener(new MultiListener(2, this))
                .onSameThread()
                .check();
    }
}
