/*
 * Lists the available languages, marking with a check icon and an accent-coloured title the row
 * whose code matches the stored language preference. That preference is read from LocaleManager on
 * every bind, so the mark follows the saved setting rather than selectedPosition. A tap updates
 * selectedPosition, rebinds the old and new rows, and reports the tapped position to listener,
 * which must be assigned before any tap because nothing here sets it or checks it for null.
 */
package app.editor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import ads.LocaleManager;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.LanguageModel;

public final class LocaleAdapter extends RecyclerView.Adapter {
   public OnLocaleSelectedListener listener;
   public LanguageModel[] locales;
   public Context context;
   /**
    * Decides only which two rows are rebound on the next tap; it starts at 0, so the first tap
    * also refreshes row 0.
    */
   public int selectedPosition = 0;

   public LocaleAdapter(Context context, LanguageModel[] locales) {
      this.context = context;
      this.locales = locales;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      LocaleAdapter.LocaleViewHolder localeHolder = (LocaleAdapter.LocaleViewHolder)holder;
      localeHolder.title.setText(this.locales[position].getTitle());
      String languageCode = LocaleManager.getLanguagePref(this.context);
      // The comparison ignores case, so a preference of "en" marks a row whose code is "EN".
      if (this.locales[position].getCode().equalsIgnoreCase(languageCode)) {
         localeHolder.checkIcon.setVisibility(View.VISIBLE);
         localeHolder.title.setTextColor(this.context.getResources().getColor(R.color.colorAccent));
      } else {
         localeHolder.checkIcon.setVisibility(View.GONE);
         // Restores the colours captured when the holder was created, undoing the accent on a
         // recycled holder that last showed the marked row.
         localeHolder.title.setTextColor(localeHolder.defaultTitleColors);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new LocaleAdapter.LocaleViewHolder(ViewInflater.inflate(parent, R.layout.item_locale, parent, false));
   }

   @Override
   public final int getItemCount() {
      return this.locales.length;
   }

   public interface OnLocaleSelectedListener {
      void onLocaleSelected(int position);
   }

   public final class LocaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public TextView title;
      public ImageView checkIcon;
      private final ColorStateList defaultTitleColors;

      public LocaleViewHolder(View itemView) {
         super(itemView);
         this.title = itemView.findViewById(R.id.tvLocale);
         // Captured before any bind changes the colour, so it holds the layout's own text colours
         // for later restores.
         this.defaultTitleColors = this.title.getTextColors();
         this.checkIcon = itemView.findViewById(R.id.ivLocale);
         itemView.setTag(itemView);
         itemView.setOnClickListener(this);
      }

      @Override
      public void onClick(View view) {
         // The old position is kept before it is overwritten so both rows are redrawn; tapping row
         // 1 and then row 4 rebinds rows 1 and 4 on the second tap.
         int previousPosition = LocaleAdapter.this.selectedPosition;
         LocaleAdapter.this.selectedPosition = this.getAdapterPosition();
         // Refresh the previously and the newly selected rows
         LocaleAdapter.this.notifyItemChanged(previousPosition);
         LocaleAdapter.this.notifyItemChanged(LocaleAdapter.this.selectedPosition);
         LocaleAdapter.this.listener.onLocaleSelected(this.getAdapterPosition());
      }
   }
}
