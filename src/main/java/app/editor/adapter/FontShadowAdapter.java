/*
 * Lists shadow presets as sample text and applies a tapped preset to the TextFragment passed in as
 * listener. Each row draws its preset's shadow on the label, with the border_black_view background
 * at selectedIndex, which starts at 0, and border_view elsewhere. A tap updates the fragment,
 * stores the new index and rebinds the whole list.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.fragments.TextFragment;
import app.resources.ColorResources;
import text.ShadowPresets;
import text.ShadowPresets.ShadowPreset;

public final class FontShadowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public List<ShadowPreset> presets;
    public int selectedIndex = 0;
    /**
     * The constructor never sets this; while it is null, onClick only moves the selection, and
     * otherwise it must be a TextFragment.
     */
    public FontListener listener;

    public interface FontListener {
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView fontName;
        public ConstraintLayout wrapper;

        public FontViewHolder(View view) {
            super(view);
            this.fontName = view.findViewById(R.id.text_view_font_item);
            this.wrapper = view.findViewById(R.id.constraint_layout_wrapper_font_item);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            FontListener fontListener = FontShadowAdapter.this.listener;
            if (fontListener != null) {
                int position = getAdapterPosition();
                // the listener is the text fragment whose preview gets the picked shadow
                TextFragment textFragment = (TextFragment) fontListener;
                // The preset comes from ShadowPresets.getPresets() rather than presets, so both
                // lists must share the same order for the tapped row to match the applied shadow.
                ShadowPreset shadowPreset = (ShadowPreset) ShadowPresets.getPresets().get(position);
                textFragment.previewText.setShadowLayer(shadowPreset.radius, shadowPreset.dx, shadowPreset.dy, shadowPreset.color);
                // invalidate forces a redraw with the new shadow layer, and the preset is then
                // kept in textStyle.shadow.
                textFragment.previewText.invalidate();
                textFragment.textStyle.shadow = shadowPreset;
            }
            // The selection moves even when there is no listener, and a full rebind swaps the
            // border on both the old and new rows.
            FontShadowAdapter.this.selectedIndex = getAdapterPosition();
            FontShadowAdapter.this.notifyDataSetChanged();
        }
    }

    public FontShadowAdapter(Context context, ArrayList arrayList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.presets = arrayList;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FontViewHolder(this.inflater.inflate(R.layout.item_shadow, viewGroup, false));
    }

    @Override
    public final int getItemViewType(int i) {
        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        ShadowPreset shadowPreset = (ShadowPreset) this.presets.get(i);
        fontViewHolder.fontName.setShadowLayer(shadowPreset.radius, shadowPreset.dx, shadowPreset.dy, shadowPreset.color);
        View view = fontViewHolder.wrapper;
        int backgroundRes = R.drawable.border_black_view;
        if (this.selectedIndex != i) {
            backgroundRes = R.drawable.border_view;
        }
        view.setBackground(ColorResources.DrawableResolver.loadDrawable(this.context, backgroundRes));
    }

    @Override
    public final int getItemCount() {
        return this.presets.size();
    }
}
