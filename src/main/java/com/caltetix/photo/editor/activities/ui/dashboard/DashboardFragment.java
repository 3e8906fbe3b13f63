/*
 * Shows the template dashboard: it applies the saved light or dark theme, then inflates a tabbed
 * ViewPager whose pages are filled asynchronously. onCreateView enqueues the category request and
 * gives a TemplateLoadCallback this fragment and the pager. The callback stores the response in
 * categories, appends one page per tab to pagerAdapter, and then attaches that adapter. The search
 * button filters every category's templates by title and pushes the matches, with ad placeholder
 * entries, into the existing pages. The retry button repeats the request with a fresh adapter when
 * l_2.w(t()) returns true.
 */
package com.caltetix.photo.editor.activities.ui.dashboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.content.Context;

import androidx.activity.l_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k0_2;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.fragment.TemplateFragment;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.google.android.material.tabs.TabLayout;

import app.dialog.PrefsHelper;
import theme.NightModeHelper;
import theme.ThemeSettings;
import ads.AdManager;
import ads.AnalyticsTracker;
import ads.LoadingDialog;
import api.ApiService;
import api.ServiceLocator;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DashboardFragment extends Fragment {

    /**
     * Set from t() in onCreateView and read statically by TemplateLoadCallback for resources,
     * inflation and Glide, so it has to be assigned before the enqueued request returns;
     * onCreateView assigns it before enqueuing.
     */
    public static FragmentActivity activity;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public AnalyticsTracker tracker;
    public RelativeLayout noInternetLayout;
    public Button noInternetButton;
    /**
     * Starts with no pages; TemplateLoadCallback appends pages to it and only then sets it on
     * viewPager.
     */
    public TemplatePagerAdapter pagerAdapter;
    public ApiService api;
    public EditText searchInput;

    /**
     * Stays null until a category response with a body arrives; the search button does nothing
     * while it is null.
     */
    public List<TemplateCategoryModel> categories;

    @Override
    public final void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        q0();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The stored "dark" flag wins over AdManager.defaultDarkMode, which applies only when nothing
        // has been saved. This runs before the layout is inflated below.
        SharedPreferences sharedPreferences = v().getSharedPreferences("fotomelon", Context.MODE_PRIVATE);


        ThemeSettings.darkModeEnabled = sharedPreferences.getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            NightModeHelper.setNightMode(2);
            v().setTheme(R.style.ThemeApp);
        } else {
            NightModeHelper.setNightMode(1);
            v().setTheme(R.style.ThemeAppLight);
        }

        activity = t();

        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        tracker = new AnalyticsTracker(v());

        tracker.logClick("Home", "Template");
        tracker.logScreenView("Home Template");

        new LoadingDialog(v());

        api = ServiceLocator.getInstance().create(ApiService.class);

        viewPager = root.findViewById(R.id.viewpager);

        pagerAdapter = new TemplatePagerAdapter(u());

        Call<List<TemplateCategoryModel>> call = api.getTemplateCategories();
        // Runs asynchronously, and nothing below waits for it, so the remaining setup runs against
        // an empty pager.
        call.enqueue(new TemplateLoadCallback(this, viewPager));

        tabLayout = root.findViewById(R.id.result_tabs);
        // Linking before any adapter exists works because setupWithViewPager keeps listening for
        // adapter changes and rebuilds the tabs when the callback calls setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // A transparent colour together with zero height hides the selected-tab underline
        // completely.
        tabLayout.setSelectedTabIndicatorColor(t().getResources().getColor(R.color.transparent));
        tabLayout.setSelectedTabIndicatorHeight(0);

        noInternetLayout = root.findViewById(R.id.no_internet_layout);
        CoordinatorLayout mainLayout = root.findViewById(R.id.main_content);
        noInternetButton = root.findViewById(R.id.nointernetbtn);

        searchInput = root.findViewById(R.id.search_input);

        ImageView svg = root.findViewById(R.id.search_btn);
        svg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categories == null) {
                    return;
                }
                // Matching below is a case-sensitive substring test against each template title.
                String name = searchInput.getText().toString();

                // Native ad settings are encoded as "on_limit_interval_position"
                String sVersion = AdManager.version;
                String[] myStr = sVersion.split("_");

                boolean native_ads_on = true;
                int native_ads_limit = 1;
                int native_ads_position = 2;
                int native_ads_after = 4;
                // The defaults stay unless the setting splits into exactly four parts. Part 2 is
                // the interval and part 3 the first position, so "1_3_4_2" means on, at most 3
                // ads, the first at position 2, then every 4.
                if (myStr.length == 4) {
                    native_ads_on = myStr[0] != null && !myStr[0].equalsIgnoreCase("0");
                    native_ads_limit = Integer.parseInt(myStr[1]);
                    native_ads_position = Integer.parseInt(myStr[3]);
                    native_ads_after = Integer.parseInt(myStr[2]);
                }
                int addvalue = 0;

                final ArrayList<TemplateModel> relatedTemplates = new ArrayList<>();
                for (int i = 0; i < categories.size(); i++) {
                    TemplateCategoryModel category = categories.get(i);
                    String sectionCode = category.getCode();
                    List<TemplateModel> categoryTemplates = category.getItems();
                    ArrayList<TemplateModel> templates = new ArrayList<>();
                    // Reset for each category, so the ad cap applies to each page separately.
                    addvalue = 0;
                    if (categoryTemplates != null) {
                        for (int j = 0; j < categoryTemplates.size(); j++) {
                            TemplateModel item = categoryTemplates.get(j);
                            if (item.getTitle().contains(name)) {
                                // The same copy goes to the category page and, when its section
                                // qualifies, to the related list.
                                TemplateModel model = new TemplateModel
                                        (item.getTitle(), item.getCode(), item.getTemplateUrl(), item.getImageUrl(),
                                                item.getIsPremium(), item.getIsFrame(), item.getImageUrlBackground(),
                                                item.getImageConfig(), item.getImageCount(), item.getIsCollage(), item.getIsFrameBg());
                                templates.add(model);
                                // Sizes include earlier ads, and addvalue subtracts them back out.
                                // With position 2, interval 4 and limit 3: after the 2nd match the
                                // size is 2, so an ad makes it 3. At size 7, (7-2-1)%4 is 0, so an
                                // ad follows the 6th match, and at size 12, (12-2-2)%4 is 0, after
                                // the 10th. With the default limit of 1, only the first ad is
                                // added. No ads are added when PrefsHelper.getState() is true or
                                // either AdManager flag is false.
                                if (
                                        !PrefsHelper.getState() && AdManager.adsEnabled && AdManager.nativeEnabled &&
                                                native_ads_on &&
                                                native_ads_limit > addvalue &&
                                                (
                                                        templates.size() == native_ads_position ||
                                                                templates.size() > native_ads_position &&
                                                                        (templates.size() - native_ads_position - addvalue) % native_ads_after == 0
                                                )
                                ) {

                                    // Placeholder entry with code "ad" and empty URLs that marks
                                    // where a native ad sits in the list.
                                    TemplateModel am = new TemplateModel("Ad", "ad", "", "",
                                            false, false, "", "", "1", false, false);
                                    templates.add(am);
                                    addvalue++;
                                }
                                // Only sections with a non-null code other than nature or neon
                                // (any case) feed the related page; ad placeholders never go into
                                // it here.
                                if (sectionCode != null && !sectionCode.equalsIgnoreCase("nature") && !sectionCode.equalsIgnoreCase("neon")) {
                                    relatedTemplates.add(model);
                                }
                            }
                        }
                    }
                    ((TemplateFragment) pagerAdapter.q(i + 1)).setTemplates(templates, null);
                }
                // Shuffled before ads go in, so ad slots follow the shuffled order.
                Collections.shuffle(relatedTemplates);
                if (
                        !PrefsHelper.getState() && AdManager.adsEnabled && AdManager.nativeEnabled &&
                                native_ads_on
                ) {
                    // The same placement rule is run again over the shuffled list, with its own
                    // counter.
                    List<TemplateModel> templatewithads = new ArrayList<>();
                    addvalue = 0;
                    for (int j = 0; j < relatedTemplates.size(); j++) {
                        TemplateModel model = relatedTemplates.get(j);
                        templatewithads.add(model);
                        if (
                                !PrefsHelper.getState() && AdManager.adsEnabled && AdManager.nativeEnabled &&
                                        native_ads_on &&
                                        native_ads_limit > addvalue &&
                                        (
                                                templatewithads.size() == native_ads_position ||
                                                        templatewithads.size() > native_ads_position &&
                                                                (templatewithads.size() - native_ads_position - addvalue) % native_ads_after == 0
                                        )
                        ) {

                            TemplateModel am = new TemplateModel("Ad", "ad", "", "",
                                    false, false, "", "", "1", false, false);
                            templatewithads.add(am);
                            addvalue++;
                        }
                    }
                    // The contents are replaced in place, because relatedTemplates is a final
                    // local.
                    relatedTemplates.clear();
                    relatedTemplates.addAll(templatewithads);
                }
                ((TemplateFragment) pagerAdapter.q(0)).setTemplates(relatedTemplates, null);
                viewPager.destroyDrawingCache();
                viewPager.invalidate();
            }
        });


        // Only visibility changes here; the request above was enqueued whatever this check
        // returns.
        if (!l_2.w(t())) {
            noInternetLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        }

        noInternetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!l_2.w(t())) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                } else {
                    noInternetLayout.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    // A fresh adapter is needed because the callback appends to the adapter's
                    // lists; reusing the old one would add every tab a second time.
                    pagerAdapter = new TemplatePagerAdapter(u());
                    Call<List<TemplateCategoryModel>> call = api.getTemplateCategories();
                    call.enqueue(new TemplateLoadCallback(DashboardFragment.this, viewPager));
                }
            }
        });

        View imgBack = root.findViewById(R.id.imageViewBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                t().onBackPressed();
            }
        });
        return root;
    }

    @Override
    public final void Q() {
        Z = true;
    }

    /**
     * Holds three parallel lists that TemplateLoadCallback fills together, so index i of
     * fragments, titles and codes describes the same tab. q returns the fragment stored at a
     * position and c returns the page count; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public static final class TemplatePagerAdapter extends k0_2 {

        public final ArrayList<TemplateFragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public final ArrayList<String> codes = new ArrayList<>();

        public TemplatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment q(int position) {
            return fragments.get(position);
        }

        @Override
        public final int c() {
            return fragments.size();
        }

        /**
         * Returns PagerAdapter.POSITION_NONE unconditionally.
         */
        @Override
        public final int d() {
            return POSITION_NONE;
        }
    }
}
