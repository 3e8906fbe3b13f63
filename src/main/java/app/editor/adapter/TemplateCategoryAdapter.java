/*
 * Binds home-screen rows, one per template category, each with a localized title, a remote icon, a
 * view-all button and a nested list of up to five shuffled templates. onCreateViewHolder captures
 * the context and gives each row's nested RecyclerView the same recycledPool, so template item
 * views can be reused across rows. onBindViewHolder then fills the row and installs a fresh
 * TemplateAdapter2. The view-all button passes the category to TemplateClickListener3, which reads
 * the context from this adapter.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.inapp.ImageLoader;
import app.inapp.ViewInflater;

// Adapter for template categories on the home screen
public final class TemplateCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until onCreateViewHolder() runs, which takes it from the RecyclerView;
     * onBindViewHolder() relies on it already being set.
     */
    public Context context;
    public List<TemplateCategoryModel> categories;
    /**
     * Created once per adapter and shared by the nested list of every row.
     */
    public RecyclerView.r_2 recycledPool;

    public TemplateCategoryAdapter(List<TemplateCategoryModel> list) {
        new ArrayList();
        this.categories = list;
        this.recycledPool = new RecyclerView.r_2();
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder a0Var, int i) {
        TemplateHolder templateHolder = (TemplateHolder) a0Var;
        TemplateCategoryModel templateCategoryModel = this.categories.get(i);
        // The lowercased code names a string resource, e.g. code "Birthday" looks up string
        // "birthday"; getIdentifier returns 0 when none exists, and the model's own title is used
        // then.
        int identifier = this.context.getResources().getIdentifier(templateCategoryModel.getCode().toLowerCase(Locale.ROOT), "string", this.context.getPackageName());
        if (identifier != 0) {
            templateHolder.nameText.setText(this.context.getResources().getString(identifier));
        } else {
            templateHolder.nameText.setText(templateCategoryModel.getTitle());
        }
        // The icon file name uses the raw code, not the lowercased one, plus ".png".
        String str = new StringBuilder("https://cdn.imagestore.example/templates/icons/").append(templateCategoryModel.getCode()).append(".png").toString();
        ((com.bumptech.glide.l_2) ImageLoader.load(this.context, str)).E(templateHolder.templateIcon);
        // A new listener is set on every bind, so a recycled row opens its current category.
        templateHolder.viewAllButton.setOnClickListener(new TemplateClickListener3(this, templateCategoryModel));
        ArrayList arrayList = new ArrayList();
        // A null item list leaves the row with no templates, which hides its name area below.
        List<TemplateModel> items = templateCategoryModel.getItems();
        if (items != null) {
            // Caps the preview at five: 8 templates give 5, 3 give 3, 0 give 0.
            int min = items.size() > 5 ? 5 : items.size();
            for (int i2 = 0; i2 < min; i2++) {
                TemplateModel templateModel = items.get(i2);
                // Each kept template is rebuilt field by field into a new TemplateModel for the
                // nested adapter.
                arrayList.add(new TemplateModel(templateModel.getTitle(), templateModel.getCode(), templateModel.getTemplateUrl(), templateModel.getImageUrl(), templateModel.getIsPremium(), templateModel.getIsFrame(), templateModel.getImageUrlBackground(), templateModel.getImageConfig(), templateModel.getImageCount(), templateModel.getIsCollage(), templateModel.getIsFrameBg()));
            }
        }
        if (arrayList.size() <= 0) {
            templateHolder.nameContainer.setVisibility(View.GONE);
        } else {
            templateHolder.nameContainer.setVisibility(View.VISIBLE);
        }
        // Shuffles only the copied list, so preview order can change every time the row is rebound
        // while the category's own list keeps its order.
        Collections.shuffle(arrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(0);
        templateHolder.itemsRecycler.setItemViewCacheSize(20);
        templateHolder.itemsRecycler.setLayoutManager(linearLayoutManager);
        templateHolder.itemsRecycler.setHasFixedSize(true);
        templateHolder.itemsRecycler.setNestedScrollingEnabled(false);
        // A new TemplateAdapter2 is created on every bind; the shared pool still lets its item
        // views be reused.
        templateHolder.itemsRecycler.setAdapter(new TemplateAdapter2(this.context, arrayList));
        templateHolder.itemsRecycler.getItemAnimator();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        this.context = recyclerView.getContext();
        FirebaseAnalytics.getInstance(this.context);
        TemplateHolder templateHolder = new TemplateHolder(ViewInflater.inflate(recyclerView, R.layout.template_home_tools, recyclerView, false));
        // Each new row's nested list is attached to the shared pool before the holder is returned.
        templateHolder.itemsRecycler.setRecycledViewPool(this.recycledPool);
        return templateHolder;
    }

    // Each row shows a category name, icon, and horizontal list of templates
    public final class TemplateHolder extends RecyclerView.ViewHolder {
        public ImageView templateIcon;
        public TextView nameText;
        public RecyclerView itemsRecycler;
        public RelativeLayout nameContainer;
        public RelativeLayout viewAllButton;

        public TemplateHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.template_name);
            this.templateIcon = view.findViewById(R.id.template_icon);
            this.viewAllButton = view.findViewById(R.id.rl_view_all);
            this.nameContainer = view.findViewById(R.id.template_name_rl);
            this.itemsRecycler = view.findViewById(R.id.recyclerViewStyleTemplate);
        }
    }
}
