/*
 * Lists store items of one category, fetched through ApiService, and switches between the list and
 * a no-internet panel as the connection allows. K builds the ApiService and the loading dialog
 * before N uses them. N shows the dialog, builds the adapter over filterItems and registers a
 * connectivity receiver, which O unregisters. loadItems chooses the request by category; its
 * callbacks either refill filterItems or show the no-internet panel, and both dismiss the dialog.
 * Taps on store items come back through openFeature, which turns a ToolType into a tool code on
 * the hosting StoreActivity.
 */
package app.editor.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.activity.l_2;
import androidx.fragment.app.o;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.LoadingDialog;
import ads.LocaleManager;
import ads.NetworkReceiver;
import app.dialog.PrefsHelper;
import app.editor.adapter.StoreListAdapter;
import listener.ConnectivityListener;
import api.ApiService;
import api.ServiceLocator;
import tools.ToolType;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.StoreActivity;
import com.caltetix.photo.editor.model.StoreListItemModel;

import java.util.ArrayList;
import java.util.List;

import rh.b0_2;
import rh.b_2;
import rh.d_2;

public class StoreFragment extends o implements StoreListAdapter.StoreListener, ConnectivityListener {

    private static final String TAG = "TAG";
    public RecyclerView recyclerView;
    /**
     * The list handed to the adapter in N; loadItems clears and refills it in place.
     */
    public ArrayList<StoreListItemModel> filterItems;
    public StoreListAdapter adapter;
    public Button retryButton;
    /**
     * Stays null when the no-arg constructor is used; loadItems then falls back to "filter".
     */
    public String category;
    public ApiService apiService;
    public RelativeLayout noInternetLayout;
    public LoadingDialog loadingDialog;
    public View adPaddingView;
    /**
     * The raw list from the last successful response; filterItems holds copies of its items.
     */
    public List<StoreListItemModel> responseItems;
    public NetworkReceiver connectivityReceiver;

    @Override
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        // Built here so it exists before N, a retry or a reconnect calls loadItems.
        apiService = ServiceLocator.getClient()
                .b(ApiService.class);
        loadingDialog = new LoadingDialog(v());
    }

    @Override
    public View N(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_store_filters, container, false);
        filterItems = new ArrayList<>();
        loadingDialog.show();
        recyclerView = view.findViewById(R.id.recycler_view);
        adPaddingView = view.findViewById(R.id.adViewPadding);
        // The ad padding is hidden when l_2.x(v()) is false, when PrefsHelper.getState() is true,
        // or when the store banner flag or the global ads flag is off; it stays visible only when
        // all four allow it.
        if (!l_2.x(v()) || PrefsHelper.getState()) {
            adPaddingView.setVisibility(View.GONE);
        } else if (!AdManager.storeBannerEnabled || !AdManager.adsEnabled) {
            adPaddingView.setVisibility(View.GONE);
        }
        noInternetLayout = view.findViewById(R.id.no_internet_layout);
        retryButton = view.findViewById(R.id.nointernetbtn);
        LocaleManager.applySavedLocale(v());
        adapter = new StoreListAdapter(filterItems, v(), category, this);
        // 1 = vertical
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(adapter);

        // The receiver is registered on k0() here and unregistered in O(), so the two calls must
        // stay paired; unregisterReceiver throws IllegalArgumentException for a receiver that is
        // not registered.
        connectivityReceiver = new NetworkReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        k0().registerReceiver(connectivityReceiver, filter);

        if (l_2.w(v())) {
            recyclerView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            loadItems();
        } else {
            recyclerView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        // Retry runs the same check as N, so a tap while still offline only keeps the no-internet
        // layout in view.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l_2.w(v())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    loadItems();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    /**
     * When the framework recreates a fragment it uses the no-arg constructor, so category is not
     * kept and loadItems falls back to "filter".
     */
    public StoreFragment(String category) {
        this.category = category;
    }

    public StoreFragment() {

    }

    @Override
    public void I(int requestCode, int resultCode, Intent data) {
        // Any returning result, whatever its request or result code, only redraws the current
        // list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void O() {
        Z = true;
        k0().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Only a regained connection acts; losing it leaves the list and the panel as they are.
        if (isConnected) {
            recyclerView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            loadItems();
        }
    }

    @Override
    public void X() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Z = true;
    }

    public void loadItems() {
        // The default is set before the switch, because a switch on a null String throws
        // NullPointerException.
        if (category == null)
            category = "filter";

        b_2<List<StoreListItemModel>> call;

        // Unknown categories go to default and fetch filters, the same as "filter".
        switch (category) {
            case "overlay":
                call = apiService.getOverlays();
                break;
            case "stickers":
                call = apiService.getStickers();
                break;
            case "filter":
            default:
                call = apiService.getFilters();
                break;
        }

        call.U(new d_2<List<StoreListItemModel>>() {
            @Override
            public void d(b_2<List<StoreListItemModel>> call, b0_2<List<StoreListItemModel>> response) {

                // When response.b is null it is handled like a failed call: the dialog is
                // dismissed, the list hidden and the no-internet layout shown.
                responseItems = response.b;
                if (responseItems == null) {
                    loadingDialog.dismiss();
                    noInternetLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // Clearing first stops rows from doubling when loadItems runs again after a retry
                // or reconnect.
                filterItems.clear();
                for (int i = 0; i < responseItems.size(); i++) {
                    StoreListItemModel storeListItemModel = responseItems.get(i);
                    StoreListItemModel model = new StoreListItemModel(storeListItemModel.getTitle(),
                            storeListItemModel.getSubTitle(),
                            storeListItemModel.getImageUrl(),
                            storeListItemModel.getCode(),
                            storeListItemModel.getIsPremium(),
                            storeListItemModel.getIsReward(),
                            storeListItemModel.getStorePreviewList());
                    filterItems.add(model);
                }
                // adapter.items is pointed at filterItems before notifyDataSetChanged, so the
                // adapter reads the refilled list.
                adapter.items = filterItems;
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }

            @Override
            public void e(b_2<List<StoreListItemModel>> call, Throwable t) {
                Log.d(TAG, "Response = " + t.toString());
                loadingDialog.dismiss();
                noInternetLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                //hide progress
                loadingDialog.hide();
            }
        });
    }

    @Override
    public void openFeature(ToolType feature, int position) {
        // t() is cast to StoreActivity, so this fragment must be hosted by that activity.
        StoreActivity activity = (StoreActivity) t();
        switch (feature.ordinal()) {
            case 1:
                activity.selectedTool = 17;
                activity.checkPermissionsAndOpenTool();
                break;
            case 7:
                activity.selectedTool = 16;
                activity.checkPermissionsAndOpenTool();
                break;
            case 10:
                activity.selectedTool = 9;
                activity.checkPermissionsAndOpenTool();
                break;
            // Ordinals 12, 19 and 53 are the only cases that also store position as toolIndex
            // before the tool is opened.
            case 12:
                activity.selectedTool = 14;
                activity.toolIndex = position;
                activity.checkPermissionsAndOpenTool();
                break;
            case 15:
                activity.selectedTool = 10;
                activity.checkPermissionsAndOpenTool();
                break;
            case 16:
                activity.selectedTool = 6;
                activity.checkPermissionsAndOpenTool();
                break;
            case 18:
                activity.selectedTool = 11;
                activity.checkPermissionsAndOpenTool();
                break;
            case 19:
                activity.selectedTool = 15;
                activity.toolIndex = position;
                activity.checkPermissionsAndOpenTool();
                break;
            case 21:
                activity.selectedTool = 1;
                activity.checkPermissionsAndOpenTool();
                break;
            case 27:
                activity.selectedTool = 4;
                activity.checkPermissionsAndOpenTool();
                break;
            case 29:
                activity.selectedTool = 5;
                activity.checkPermissionsAndOpenTool();
                break;
            case 34:
                activity.selectedTool = 8;
                activity.checkPermissionsAndOpenTool();
                break;
            case 35:
                activity.selectedTool = 12;
                activity.checkPermissionsAndOpenTool();
                break;
            case 36:
                activity.selectedTool = 2;
                activity.checkPermissionsAndOpenTool();
                break;
            case 37:
                activity.selectedTool = 7;
                activity.checkPermissionsAndOpenTool();
                break;
            case 49:
                activity.selectedTool = 13;
                activity.checkPermissionsAndOpenTool();
                break;
            case 50:
                activity.selectedTool = 3;
                activity.checkPermissionsAndOpenTool();
                break;
            case 53:
                activity.selectedTool = 21;
                activity.toolIndex = position;
                activity.checkPermissionsAndOpenTool();
                break;
            default:
                break;
        }
    }
}
