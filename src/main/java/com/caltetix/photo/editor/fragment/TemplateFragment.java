/*
 * Shows TemplateModel items in a two-column staggered grid and loads them page by page as the user
 * scrolls. The full list arrives through the bundle built by newInstance or through setTemplates.
 * getTemplatesPage cuts out pageSize items and advances currentPage, so successive calls return
 * successive slices. N sets the ad padding, the grid, and a TemplateAdapter2 with the first page,
 * plus a scroll listener that appends the next page near the end.
 */
package com.caltetix.photo.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.l_2;
import androidx.fragment.app.o;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.editor.adapter.TemplateAdapter2;

import ads.AdManager;

import app.dialog.PrefsHelper;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.TemplateModel;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 */
public class TemplateFragment extends o {

    private static final String ARG_COLUMN_COUNT = "column-count";
    public RecyclerView recyclerView;
    public TemplateAdapter2 adapter;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * May be null until K or setTemplates sets it; getTemplatesPage then returns empty pages.
     */
    public ArrayList<TemplateModel> allTemplates;
    /**
     * The list the adapter shows; the scroll listener appends to it in place, and setTemplates
     * replaces it.
     */
    public ArrayList<TemplateModel> visibleTemplates;
    public AdView adView;
    public Context context;

    /**
     * With 1, a new page is requested once the last loaded item is visible, since itemCount <=
     * lastVisible + 1.
     */
    public int preloadThreshold = 1;
    /**
     * Index of the next page to return; each getTemplatesPage call increments it, even when the
     * page is empty.
     */
    public int currentPage = 0;
    public int pageSize = 10;
    public View adPadding;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TemplateFragment() {
    }

    public static TemplateFragment newInstance(ArrayList<TemplateModel> templateModels) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle args = new Bundle();
        // The list travels as a Serializable under "templates", which K reads back.
        args.putSerializable("templates", templateModels);
        fragment.o0(args);
        return fragment;
    }

    @Override
    public final void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);

        if (g_3 != null) {
            g_3.getInt(ARG_COLUMN_COUNT);
            // The bundle's list is used only if setTemplates has not already supplied one.
            if (allTemplates == null) allTemplates = (ArrayList<TemplateModel>) g_3.getSerializable("templates");
        }
    }

    @Override
    public final View N(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_template_item_list, container, false);
        context = view.getContext();
        adPadding = view.findViewById(R.id.adViewPadding);

        // Padding is hidden when l_2.x(v()) is false, when PrefsHelper.getState() is true, or when
        // ads or banners are off in AdManager. A non-null adView then overrides this to match its
        // own visibility.
        if (!l_2.x(v()) || PrefsHelper.getState()) {
            adPadding.setVisibility(View.GONE);
        } else {
            if (!AdManager.adsEnabled || !AdManager.bannerEnabled) {
                adPadding.setVisibility(View.GONE);
            }
        }
        if (adView != null)
            if (adView.getVisibility() == View.VISIBLE) {
                adPadding.setVisibility(View.VISIBLE);
            } else {
                adPadding.setVisibility(View.GONE);
            }
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        layoutManager = new StaggeredGridLayoutManager(2);
        layoutManager.m(null);
        // Disable gap handling
        if (layoutManager.W != 0) {
            layoutManager.W = 0;
            layoutManager.requestLayout();
        }
        recyclerView.setLayoutManager(layoutManager);

        // Each new view restarts at page 0 and rebuilds the first page from allTemplates.
        currentPage = 0;
        visibleTemplates = getTemplatesPage(currentPage, pageSize);
        adapter = new TemplateAdapter2(context, visibleTemplates);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(500);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Find the last visible item position of each span
                int[] lastVisibleItemPositions = new int[layoutManager.J];
                // Collects one last-visible position per span; which end of each span's list is
                // scanned depends on Q.
                for (int i = 0; i < layoutManager.J; i++) {
                    StaggeredGridLayoutManager.f_2 span = layoutManager.K[i];
                    lastVisibleItemPositions[i] = layoutManager.Q
                            ? span.e(0, span.a.size(), true, false)
                            : span.e(span.a.size() - 1, -1, true, false);
                }
                // The furthest span decides. With 10 items loaded and spans ending at 8 and 9, 10
                // <= 9 + 1 loads the next page.
                int lastVisibleItem = getLastVisibleItem(lastVisibleItemPositions);
                if (layoutManager.getItemCount() <= lastVisibleItem + preloadThreshold) {
                    // Computed before getTemplatesPage advances currentPage. After the first page
                    // currentPage is 1, so previousSize is 10 and the new page fills items 10 to
                    // 19.
                    int previousSize = currentPage * pageSize;
                    ArrayList<TemplateModel> nextTemplates = getTemplatesPage(currentPage, pageSize);
                    // An empty page means every template is already shown, so nothing is appended.
                    if (nextTemplates.size() > 0) {
                        visibleTemplates.addAll(nextTemplates);
                        adapter.a.d(previousSize, nextTemplates.size());
                        layoutManager.Z0(previousSize, nextTemplates.size(), 1);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        return view;
    }

    public final ArrayList<TemplateModel> getTemplatesPage(int currentPage, int pageSize) {
        // The end is clamped to the list size. With 25 templates, page 2 gives indices 20 to 24,
        // and page 3 starts at 30, so the loop adds nothing.
        int startIndex = currentPage * pageSize;
        int endIndex = (currentPage + 1) * pageSize;
        int size;
        if (allTemplates != null) {
            size = allTemplates.size();
        } else {
            size = 0;
        }
        if (endIndex > size) {
            endIndex = size;
        }
        ArrayList<TemplateModel> departsmentModelDataArrayList = new ArrayList<>();
        for (int index = startIndex; index < endIndex; index++) {
            departsmentModelDataArrayList.add(allTemplates.get(index));
        }
        // Advances the field, not the parameter; callers pass the field itself, so repeated calls
        // step through pages.
        this.currentPage++;
        return departsmentModelDataArrayList;
    }

    public final void setTemplates(ArrayList<TemplateModel> templates, AdView adView) {
        allTemplates = templates;
        visibleTemplates = new ArrayList<TemplateModel>();
        currentPage = 0;
        this.adView = adView;
        // Restarts paging on the new list. If the adapter exists yet, it gets the new first page
        // and redraws fully.
        visibleTemplates = getTemplatesPage(currentPage, pageSize);
        if (adapter != null) {
            adapter.templates = visibleTemplates;
            adapter.notifyDataSetChanged();
        }
    }

    private int getLastVisibleItem(int[] lastVisibleItemPositions) {
        // The first entry seeds the maximum, so [-1,-1] returns -1; an empty array returns 0.
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }
}
