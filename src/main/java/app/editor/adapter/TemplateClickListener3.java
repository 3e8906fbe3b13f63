/*
 * Starts TemplatesActivity for one category when tapped, passing the category code as the "code"
 * extra.
 */
package app.editor.adapter;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.model.TemplateCategoryModel;

// Opens the template list when the "view all" button is tapped
public final class TemplateClickListener3 implements View.OnClickListener {
    public final TemplateCategoryAdapter adapter;
    public final TemplateCategoryModel category;

    public TemplateClickListener3(TemplateCategoryAdapter templateCategoryAdapter, TemplateCategoryModel templateCategoryModel) {
        this.adapter = templateCategoryAdapter;
        this.category = templateCategoryModel;
    }

    @Override
    public void onClick(View view) {
        String str = this.category.getCode();
        // Uses the adapter's context at click time; onCreateViewHolder sets it when a row is
        // created, which happens before any row's button can be tapped.
        Intent intent = new Intent(this.adapter.context, TemplatesActivity.class);
        intent.putExtra("code", str);
        this.adapter.context.startActivity(intent);
    }
}
