/*
 * Handles the answer to the template-categories request. A response body replaces the fragment's
 * whole list and the adapter is told to redraw; a failure is only logged.
 */
package callbacks;

import android.util.Log;

import com.caltetix.photo.editor.activities.ui.home.HomeFragment;
import com.caltetix.photo.editor.model.TemplateCategoryModel;

import java.util.List;

import rh.b0_2;
import rh.b_2;
import rh.d_2;

/** Puts the template categories from the API into the home fragment's list and redraws it. */
public final class TemplateResponseListener implements d_2<List<TemplateCategoryModel>> {
    public final HomeFragment fragment;

    public TemplateResponseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void d(b_2<List<TemplateCategoryModel>> call, b0_2<List<TemplateCategoryModel>> response) {
        List<TemplateCategoryModel> categories = response.b;
        // A null body leaves the current list and screen as they were rather than emptying them.
        if (categories == null) {
            return;
        }
        // Cleared and refilled in place rather than replaced, so the field keeps the same list
        // object.
        fragment.templateCategories.clear();
        fragment.templateCategories.addAll(categories);
        fragment.templateAdapter.notifyDataSetChanged();
    }

    @Override
    public final void e(b_2<List<TemplateCategoryModel>> call, Throwable t) {
        Log.e("HomeFragment", "template categories failed", t);
    }
}
