/*
 * Callback that turns the loaded template categories into the template screen's tabs, pager and
 * horizontal list. d keeps only templates that are neither frames nor collages and flattens them
 * into templateList while grouping them per category. Each non-empty category gets a tab and its
 * starting index in tabIndexPositions. It then builds both adapters, scrolls to and selects the
 * template whose image or background URL equals templateUrl, and swaps the loading view for the
 * confirm bar. A null response.b returns early and leaves the loading view visible; e ignores
 * failures.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.editor.adapter.TemplateAdapter;
import app.editor.adapter.TemplatePagerAdapter;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.model.TemplateTabModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public final class TemplateLoadCallback implements rh.d_2<List<TemplateCategoryModel>> {
    private final TemplateBackgroundActivity activity;

    public TemplateLoadCallback(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(rh.b_2<List<TemplateCategoryModel>> call,
                  rh.b0_2<List<TemplateCategoryModel>> response) {
        activity.templateCategories = response.b;
        // templateCategories is assigned before this check, so after a null result the activity's
        // field is null too.
        if (activity.templateCategories == null) return;
        ArrayList<TemplateTabModel> tabs = new ArrayList<>();
        activity.templateList = new ArrayList<>();
        for (int k = 0; k < activity.templateCategories.size(); k++) {
            TemplateCategoryModel model = activity.templateCategories.get(k);
            String title = model.getTitle();
            // Only titles longer than one character get a capital first letter, so cute becomes
            // Cute and a one-letter title stays as it is.
            if (title != null && title.length() > 1) {
                title = title.substring(0, 1).toUpperCase() + title.substring(1);
            }
            List<TemplateModel> templateModels = model.getItems();
            ArrayList<TemplateModel> temp = new ArrayList<>();
            for (int v = 0; v < templateModels.size(); v++) {
                TemplateModel templateModel = templateModels.get(v);
                if (!templateModel.getIsFrame()) {
                    if (!templateModel.getIsCollage()) {
                        activity.templateList.add(templateModel);
                        temp.add(templateModel);
                    }
                }
            }
            // Categories with no kept templates get no tab and no index, which keeps tab positions
            // and index entries aligned; a first category with 3 kept templates adds index 0, and
            // a second with 2 adds 3.
            if (temp.size() != 0) {
                tabs.add(new TemplateTabModel(title, temp));
                // first position of this tab's templates in the flat list
                activity.tabIndexPositions.add(activity.templateList.size() - temp.size());
                TabLayout.g tab = activity.templateTabs.j();
                tab.c(title);
                activity.templateTabs.b(tab);
                Log.e("sizeone", activity.templateList.size() + "");
            }
        }
        activity.templateTabs.getTabCount();
        activity.templatePagerAdapter = new TemplatePagerAdapter(activity, tabs,
                activity.templateUrl, new WorkerCallback(2, activity));
        activity.templatePager.setAdapter(activity.templatePagerAdapter);
        activity.templateAdapter = new TemplateAdapter(activity.templateList,
                activity, new WorkerCallback(3, activity), activity.templateUrl);
        activity.templateLayoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        activity.templateRecycler.setLayoutManager(activity.templateLayoutManager);
        activity.templateRecycler.setAdapter(activity.templateAdapter);
        activity.templateAdapter.templates = activity.templateList;
        activity.templateAdapter.notifyDataSetChanged();
        // The loop does not stop at a match, so if several templates match, the last one sets the
        // scroll and selection; for each template the image URL is checked before the background
        // URL.
        for (int k = 0; k < activity.templateList.size(); k++) {
            TemplateModel mk = activity.templateList.get(k);
            if (activity.templateUrl.equals(mk.getImageUrl())) {
                activity.templateLayoutManager.l1(k, 0);
                activity.templateAdapter.setSelectedUrl(mk.getImageUrl());
            } else if (activity.templateUrl.equals(mk.getImageUrlBackground())) {
                activity.templateLayoutManager.l1(k, 0);
                activity.templateAdapter.setSelectedUrl(mk.getImageUrlBackground());
            }
        }
        // These views switch only after both adapters are set and the selection is made.
        activity.findViewById(R.id.constraint_layout_confirm_template).setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void e(rh.b_2<List<TemplateCategoryModel>> call, Throwable t) {
        //empty
    }
}
