/*
 * Turns the template category response into the dashboard's pages and tabs. onResponse stores the
 * list on the fragment and adds a shuffled "for you" page built from categories other than nature
 * and neon. It then adds one page per category that has templates, inserting ad placeholder
 * entries by the same rule the fragment's search uses. Finally it attaches the fragment's adapter
 * to the pager, gives each tab a custom view with a title and a Glide-loaded icon, and selects the
 * tab named by an intent extra. Resources and inflation go through the static
 * DashboardFragment.activity.
 */
package com.caltetix.photo.editor.activities.ui.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dialog.PrefsHelper;
import app.inapp.AnalyticsHelpers;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.fragment.TemplateFragment;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ads.AdManager;

public final class TemplateLoadCallback implements Callback<List<TemplateCategoryModel>> {
    public final ViewPager viewPager;
    /**
     * Its categories, pagerAdapter and tabLayout are written and read here. A local variable in
     * onResponse shadows this name, which is why the adapter is reached through this.fragment
     * there.
     */
    public final DashboardFragment fragment;

    public TemplateLoadCallback(DashboardFragment fragment, ViewPager viewPager) {
        this.fragment = fragment;
        this.viewPager = viewPager;
    }

    /**
     * Errors are dropped: no page is added and categories keeps its previous value.
     */
    @Override
    public final void onFailure(Call<List<TemplateCategoryModel>> call, Throwable t) {
    }

    @Override
    public final void onResponse(Call<List<TemplateCategoryModel>> call, Response<List<TemplateCategoryModel>> response) {
        // Retrofit gives a null body for a non-successful HTTP status. In that case categories is
        // null, no tab is built and the search button stays inactive.
        fragment.categories = response.body();
        if (fragment.categories == null) {
            return;
        }
        ArrayList<TemplateModel> relatedtemplates = new ArrayList<>();
        // The page receives the list while it is still empty; below, the list is only changed in
        // place (add, shuffle, clear, addAll) and is never replaced.
        TemplateFragment fragment1 = TemplateFragment.newInstance(relatedtemplates);

        String categoryTitle = DashboardFragment.activity.getResources().getString(R.string.foryou);
        // Appended to all three lists at once to keep them in step; this is the first tab, at
        // index 0.
        fragment.pagerAdapter.fragments.add(fragment1);
        fragment.pagerAdapter.titles.add(categoryTitle);
        fragment.pagerAdapter.codes.add("foryou");

        // Native ad settings are encoded as "on_limit_interval_position"
        String sVersion = AdManager.version;
        String[] myStr = sVersion.split("_");

        boolean native_ads_on = true;
        int native_ads_limit = 1;
        int native_ads_position = 2;
        int native_ads_after = 4;
        // Same parsing as the search handler: the defaults hold unless the setting has exactly
        // four parts.
        if (myStr.length == 4) {
            native_ads_on = myStr[0] != null && !myStr[0].equalsIgnoreCase("0");
            native_ads_limit = Integer.parseInt(myStr[1]);
            native_ads_position = Integer.parseInt(myStr[3]);
            native_ads_after = Integer.parseInt(myStr[2]);
        }
        int addvalue = 0;

        for (int i = 0; i < fragment.categories.size(); i++) {

            TemplateCategoryModel category = fragment.categories.get(i);
            String sectionCode = category.getCode();
            List<TemplateModel> categoryTemplates = category.getItems();
            ArrayList<TemplateModel> templates = new ArrayList<>();
            // Ad counter for each category; the placement rule below is identical to the one in
            // the fragment's search handler.
            addvalue = 0;
            if (categoryTemplates != null) {

                for (int j = 0; j < categoryTemplates.size(); j++) {

                    TemplateModel item = categoryTemplates.get(j);
                    TemplateModel model = new TemplateModel
                        (item.getTitle(), item.getCode(), item.getTemplateUrl(), item.getImageUrl(),
                                item.getIsPremium(), item.getIsFrame(), item.getImageUrlBackground(),
                            item.getImageConfig(),item.getImageCount(), item.getIsCollage(), item.getIsFrameBg());
                    templates.add(model);
                    // With the defaults (limit 1, position 2), the ad follows the 2nd template
                    // only, because addvalue then equals the limit.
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

                        TemplateModel am = new TemplateModel("Ad", "ad", "", "",
                                false, false, "", "", "1", false, false);
                        templates.add(am);
                        addvalue++;
                    }

                    // Templates from a section with a null code, or coded nature or neon in any
                    // case, stay off the for-you page.
                    if (sectionCode != null && !sectionCode.equalsIgnoreCase("nature") && !sectionCode.equalsIgnoreCase("neon")) {
                        relatedtemplates.add(model);
                    }
                }
            }

            // A category whose items are null or empty gets no tab.
            if (templates.size() > 0) {
                // The lower-cased code names a string resource. getIdentifier returns 0 when no
                // such resource exists, and then the server title is kept; a code "Birthday" looks
                // up the string named birthday.
                String key = category.getCode().toLowerCase(Locale.ROOT);
                int value = DashboardFragment.activity.getResources().getIdentifier(key, "string", DashboardFragment.activity.getPackageName());
                String title = category.getTitle();
                if (value != 0) {
                    title = DashboardFragment.activity.getResources().getString(value);
                }

                // This local shadows the field, hence this.fragment on the next lines.
                TemplateFragment fragment = TemplateFragment.newInstance(templates);
                String code = category.getCode();
                this.fragment.pagerAdapter.fragments.add(fragment);
                this.fragment.pagerAdapter.titles.add(title);
                this.fragment.pagerAdapter.codes.add(code);
            }
        }
        // Shuffled before ads are placed, so ad slots follow the shuffled order.
        Collections.shuffle(relatedtemplates);
        if (
                !PrefsHelper.getState() && AdManager.adsEnabled && AdManager.nativeEnabled &&
                        native_ads_on
        ) {
            List<TemplateModel> templatewithads = new ArrayList<>();
            addvalue = 0;
            for (int j = 0; j < relatedtemplates.size(); j++) {
                TemplateModel model = relatedtemplates.get(j);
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
            relatedtemplates.clear();
            relatedtemplates.addAll(templatewithads);
        }
        // Setting the adapter makes the TabLayout, linked in onCreateView, create one tab per
        // page, so tab counts are read only after this call.
        viewPager.setAdapter(fragment.pagerAdapter);


        // For example, for-you plus four category pages gives 5 tabs, which scroll; 4 or fewer
        // tabs are fixed.
        if (fragment.tabLayout.getTabCount() > 4) {
            fragment.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            fragment.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // Titles and codes are read at the tab's index, which matches the order in which the pages
        // were appended.
        for (int i = 0; i < fragment.tabLayout.getTabCount(); i++) {

            if (DashboardFragment.activity == null) {
                continue;
            }

            View tab = LayoutInflater.from(DashboardFragment.activity).inflate(R.layout.template_tab_item, null);

            if (tab == null) {
                continue;
            }

            TextView tabTitle = tab.findViewById(R.id.tab_title);
            ImageView tabIcon = tab.findViewById(R.id.tab_icon);

            tabTitle.setText(fragment.pagerAdapter.titles.get(i));
            // The icon address is a fixed base followed by the tab's code and .png, so the for-you
            // tab requests foryou.png.
            String url = AnalyticsHelpers.concatThree("https://templates-cdn.example/templates/icons/", fragment.pagerAdapter.codes.get(i), ".png");

            // Skips the icon load when fragment.t() is null or finishing; the tab still gets its
            // title.
            if (fragment.t() != null && !fragment.t().isFinishing()) {
                RequestBuilder requestBuilder = (RequestBuilder) Glide.with(DashboardFragment.activity).load(url).f();
                requestBuilder.into(tabIcon);
            }
            TabLayout.Tab tabAt = fragment.tabLayout.getTabAt(i);
            tabAt.setCustomView(tab);
        }

        // An extra named code picks the tab to open on. indexOf compares codes exactly, case
        // included, and takes the first match.
        if (fragment.t() != null && fragment.t().getIntent() != null && fragment.t().getIntent().getExtras() != null) {
            String code = fragment.t().getIntent().getExtras().getString("code");
            if (code != null && !code.equalsIgnoreCase("")) {
                int index = fragment.pagerAdapter.codes.indexOf(code);
                TabLayout.Tab tab = fragment.tabLayout.getTabAt(index);
                fragment.tabLayout.l(tab, true);
            }
        }
    }
}
