/*
 * Supplies one page per TemplateTabModel, each a temp_tab layout holding a RecyclerView with a
 * TemplateAdapter over that tab's templates, all sharing the same listener and template source. A
 * page is added to the container when g builds it and removed when a is called with it. The page
 * view itself is the object returned for each page, which is what h compares.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.WorkerCallback;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateTabModel;

import viewpager.insets.a_2;

import java.util.ArrayList;

public final class TemplatePagerAdapter extends a_2 {
   public ArrayList<TemplateTabModel> tabs;
   public Context context;
   public TemplateAdapter.TemplateListener itemListener;
   public String templateSource;

   public TemplatePagerAdapter(TemplateBackgroundActivity context, ArrayList<TemplateTabModel> models, String templateSource, WorkerCallback listener) {
      super();
      this.context = context;
      this.tabs = models;
      this.templateSource = templateSource;
      this.itemListener = listener;
   }

   /**
    * Because g returns the inflated view as the page object, a view matches its object only by
    * identity.
    */
   @Override
   public boolean h(View view, Object object) {
      return view == object;
   }

   @Override
   public Object g(ViewGroup container, int position) {
      LayoutInflater inflater = LayoutInflater.from(this.context);
      View view = inflater.inflate(R.layout.temp_tab, container, false);
      TemplateTabModel model = this.tabs.get(position);
      RecyclerView recyclerView = view.findViewById(R.id.recycler_view_template);
      TemplateAdapter templateAdapter = new TemplateAdapter(model.getTemplateModels(), this.context, this.itemListener, templateSource);
      LinearLayoutManager manager = new LinearLayoutManager(0);
      recyclerView.setLayoutManager(manager);
      templateAdapter.templates = model.getTemplateModels();
      templateAdapter.notifyDataSetChanged();
      recyclerView.setAdapter(templateAdapter);
      container.addView(view);
      return view;
   }

   /**
    * The object must be the view that g returned, or the cast throws.
    */
   @Override
   public void a(ViewGroup container, int position, Object object) {
      View view = (View) object;
      container.removeView(view);
   }

   /**
    * The page count follows the tabs list passed to the constructor.
    */
   @Override
   public int c() {
      return this.tabs.size();
   }
}
