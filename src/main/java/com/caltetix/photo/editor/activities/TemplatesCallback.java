/*
 * Builds the template browser from the category list returned by Retrofit. Each category with
 * cards becomes a tab page. Cards whose category code is not null, nature or neon are also
 * gathered into a shuffled for-you page placed first. When native ads are enabled, ad cards are
 * inserted into every list by one position rule. Afterwards the method attaches the pager adapter,
 * chooses the tab mode, gives every tab a title and a remote icon, and selects the tab named by
 * the intent's code extra.
 */
package com.caltetix.photo.editor.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import ads.AdManager;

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

public final class TemplatesCallback implements Callback<List<TemplateCategoryModel>> {

    public final TemplatesActivity activity;
    public final ViewPager pager;

    public TemplatesCallback(final TemplatesActivity activity, final ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void onResponse(final Call<List<TemplateCategoryModel>> call, final Response<List<TemplateCategoryModel>> response) {
        this.activity.categories = response.body();
        if (this.activity.categories == null) {
            return;
        }

        ArrayList<TemplateModel> justForYouList = new ArrayList<>();
        // The for-you fragment is created from justForYouList while that list is still empty. The
        // list is later filled, shuffled and rewritten in place, never replaced, and this page
        // always sits at index 0 with id foryou.
        TemplateFragment justForYou = TemplateFragment.newInstance(justForYouList);
        TemplatesActivity.TemplatePagerAdapter pagerAdapter = this.activity.pagerAdapter;
        String title = this.activity.getResources().getString(R.string.foryou);
        pagerAdapter.fragments.add(justForYou);
        pagerAdapter.titles.add(title);
        pagerAdapter.ids.add("foryou");

        // Ad config format: "<enabled>_<max ads>_<interval>_<first position>"
        int prevAdId = 2;
        int adLimit = 1;
        int nativeAdOn = 1;
        int adInterval = 4;
        // The defaults apply unless the version splits into exactly four parts. Only a first part
        // of 0 turns native ads off, and a non-numeric part makes parseInt throw
        // NumberFormatException out of this callback.
        String[] adsVersion = AdManager.version.split("_");

        if (adsVersion.length == 4) {
            nativeAdOn = adsVersion[0] != null && !adsVersion[0].equalsIgnoreCase("0") ? 1 : 0;
            adLimit = Integer.parseInt(adsVersion[1]);
            prevAdId = Integer.parseInt(adsVersion[3]);
            adInterval = Integer.parseInt(adsVersion[2]);
        }

        for (int i = 0; i < this.activity.categories.size(); i += 1) {
            // adCount restarts for each category, so adLimit caps ads per page, not overall.
            int adCount = 0;
            TemplateCategoryModel model = this.activity.categories.get(i);
            String code = model.getCode();
            List<TemplateModel> cards = model.getItems();
            ArrayList<TemplateModel> cardsForItem = new ArrayList<>();

            if (cards != null) {
                for (int j = 0; j < cards.size(); j += 1) {
                    TemplateModel model1 = cards.get(j);
                    // Each card is copied into a new TemplateModel, and the same copy goes to the
                    // category page and, when eligible, to the for-you list.
                    TemplateModel model2 = new TemplateModel(
                            model1.getTitle(), model1.getCode(),
                            model1.getTemplateUrl(), model1.getImageUrl(),
                            model1.getIsPremium(), model1.getIsFrame(),
                            model1.getImageUrlBackground(), model1.getImageConfig(),
                            model1.getImageCount(), model1.getIsCollage(),
                            model1.getIsFrameBg());
                    cardsForItem.add(model2);

                    if (!PrefsHelper.getState() && AdManager.adsEnabled && AdManager.nativeEnabled) {
                        if (nativeAdOn != 0 && adLimit > adCount) {
                            // An ad follows the card that brings the count to prevAdId, then one
                            // follows every adInterval further cards, because subtracting adCount
                            // leaves earlier ads out of the count. For example, prevAdId 2,
                            // adInterval 4 and adLimit 3 place ads after cards 2, 6 and 10, at
                            // positions 3, 8 and 13.
                            if (cardsForItem.size() == prevAdId || (cardsForItem.size() > prevAdId) && ((cardsForItem.size() - prevAdId - adCount) % adInterval == 0)) {
                                cardsForItem.add(new TemplateModel("Ad", "ad", "", "", false, false, "", "", "1", false, false));
                                ++adCount;
                            }
                        }
                    }

                    // A null code skips only the for-you step. The card and any ad were already
                    // added to the category list.
                    if (code == null) continue;
                    if (!code.equalsIgnoreCase("nature")) {
                        if (!code.equalsIgnoreCase("neon"))
                            justForYouList.add(model2);
                    }
                }
            }

            if (cardsForItem.size() > 0) {
                // getIdentifier returns 0 when no string resource is named after the lowercase
                // code, and the server title is then kept. For example, code Love looks up a
                // string named love.
                int resId = code == null ? 0 : this.activity.getResources().getIdentifier(code.toLowerCase(Locale.ROOT), "string", this.activity.getPackageName());
                String localTitle = model.getTitle();
                if (resId != 0) {
                    localTitle = this.activity.getResources().getString(resId);
                }
                TemplateFragment fragment = TemplateFragment.newInstance(cardsForItem);
                TemplatesActivity.TemplatePagerAdapter pagerAdapter1 = this.activity.pagerAdapter;
                String id = model.getCode();
                pagerAdapter1.fragments.add(fragment);
                pagerAdapter1.titles.add(localTitle);
                pagerAdapter1.ids.add(id);
            }
        }

        // Shuffling happens before ads are placed, so ad positions on the for-you page stay fixed
        // while the cards around them change order on each response.
        Collections.shuffle(justForYouList);

        if (!PrefsHelper.getState() && AdManager.adsEnabled && AdManager.nativeEnabled) {
            if (nativeAdOn != 0) {
                // Ads go into a separate list, which is then copied back. It uses the same rule
                // and settings as the category pages, with its own adCount starting at 0.
                ArrayList<TemplateModel> justForYouAdList = new ArrayList<>();
                int adCount = 0;
                for (int i = 0; i < justForYouList.size(); i += 1) {
                    justForYouAdList.add(justForYouList.get(i));

                    if (!PrefsHelper.getState() && AdManager.adsEnabled && AdManager.nativeEnabled) {
                        if (nativeAdOn != 0 && adLimit > adCount) {
                            if (justForYouAdList.size() == prevAdId || (justForYouAdList.size() > prevAdId) && ((justForYouAdList.size() - prevAdId - adCount) % adInterval == 0)) {
                                justForYouAdList.add(new TemplateModel("Ad", "ad", "", "", false, false, "", "", "1", false, false));
                                ++adCount;
                            }
                        }
                    }
                }

                justForYouList.clear();
                justForYouList.addAll(justForYouAdList);
            }
        }

        this.pager.setAdapter(this.activity.pagerAdapter);
        // TabLayout mode 0 is scrollable and mode 1 is fixed, so more than four tabs scroll and
        // four or fewer stay fixed.
        if (this.activity.tabLayout.getTabCount() > 4) {
            this.activity.tabLayout.setTabMode(0);
        } else {
            this.activity.tabLayout.setTabMode(1);
        }

        // Tabs are matched to titles and ids by index, so tab idx shows the page added at position
        // idx. Its icon path is built from that page's id plus .png.
        for (int idx = 0; idx < this.activity.tabLayout.getTabCount(); idx += 1) {
            View root = LayoutInflater.from(this.activity).inflate(R.layout.template_tab_item, null);
            TextView textView = root.findViewById(R.id.tab_title);
            ImageView image = root.findViewById(R.id.tab_icon);
            textView.setText((String) this.activity.pagerAdapter.titles.get(idx));
            String imageUrl = AnalyticsHelpers.concatThree("https://templates-cdn.example/templates/icons/", (String) this.activity.pagerAdapter.ids.get(idx), ".png");
            ((RequestBuilder) Glide.getRetriever(this.activity).get(this.activity).load(imageUrl).f()).into(image);
            TabLayout.Tab tab = this.activity.tabLayout.getTabAt(idx);
            tab.customView = root;
            TabLayout.TabView tabView = tab.view;
            if (tabView != null) {
                tabView.update();
            }
        }

        if (this.activity.getIntent() != null) {
            if (this.activity.getIntent().getExtras() != null) {
                String intentTabCode = this.activity.getIntent().getExtras().getString("code");
                if (intentTabCode != null) {
                    if (!intentTabCode.equalsIgnoreCase("")) {
                        // The code extra is matched against page ids with equals, so case must
                        // agree.
                        int intentTabIndex = this.activity.pagerAdapter.ids.indexOf(intentTabCode);
                        TabLayout.Tab tabByIndex = this.activity.tabLayout.getTabAt(intentTabIndex);
                        this.activity.tabLayout.selectTab(tabByIndex, true);
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(final Call<List<TemplateCategoryModel>> call, final Throwable th) {
    }
}
