/*
 * Shows a list of font rows, with a black border on selectedPosition and a plain border on the
 * others. When listener is set, a row tap records the position and shows the loading dialog. It
 * then applies the chosen font to the row's name through FontLoader, applies the same-index font
 * from FontLoader.listFontNames() to the text fragment's preview, and stores it in the fragment's
 * textStyle. Every tap ends by rebinding the rows.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ads.LoadingDialog;
import app.assets.FontLoader;
import app.editor.fragments.TaskWrapper;
import app.editor.fragments.TextFragment;
import app.listeners.MultiCallback;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public final class FontAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public List<String> fonts;
    /**
     * listener must be a TextFragment, because onClick casts it; while it is null, a tap only
     * rebinds the rows.
     */
    public FontListener listener;
    public int selectedPosition = 0;
    /**
     * dialog is shown at tap time and is passed with callback to the row-level
     * FontLoader.applyFont.
     */
    public LoadingDialog dialog;
    public FontLoader.FontCallback callback;

    public FontAdapter(Context context, ArrayList<String> fonts, LoadingDialog dialog, TaskWrapper callback) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fonts = fonts;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FontViewHolder) holder).wrapper.setBackground(ContextCompat.getDrawable(context, selectedPosition != position ? R.drawable.border_view : R.drawable.border_black_view));
    }

    @Override
    public final int getItemCount() {
        return fonts.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never reused for a different
        // position.
        return position;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontViewHolder(inflater.inflate(R.layout.item_font, parent, false));
    }

    public Context context;

    /**
     * Declares no methods; onClick casts listener to TextFragment instead.
     */
    public interface FontListener {
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView fontNameView;

        public ConstraintLayout wrapper;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            this.fontNameView = itemView.findViewById(R.id.text_view_font_item);
            this.wrapper = itemView.findViewById(R.id.constraint_layout_wrapper_font_item);
            LottieAnimationView loadingView = itemView.findViewById(R.id.progress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return -1 when the row has no position, and both the
                // lookup below and fontIndex map that to 0.
                selectedPosition = getAdapterPosition();
                dialog.show();
                // The font is applied to this row's name first. The preview then uses the same
                // index into FontLoader.listFontNames(), so fonts and that list must share one
                // order.
                FontLoader.applyFont(context, fontNameView, callback, dialog, fonts.get(selectedPosition == -1 ? 0 : selectedPosition));
                TextFragment textFragment = (TextFragment) listener;
                int fontIndex = selectedPosition;
                // No valid position falls back to the first font
                if (fontIndex == -1) {
                    fontIndex = 0;
                }
                // The preview apply uses the value from k0() as its context, the fragment's
                // styleDialog, and a MultiCallback wrapping the fragment.
                Context fragmentContext = textFragment.k0();
                TextView previewText = textFragment.previewText;
                String fontName = FontLoader.listFontNames().get(fontIndex);
                LoadingDialog fragmentDialog = textFragment.styleDialog;
                FontLoader.applyFont(fragmentContext, previewText, new MultiCallback(textFragment), fragmentDialog, fontName);
                // Saves the chosen name and index in the fragment's textStyle.
                textFragment.textStyle.fontName = FontLoader.listFontNames().get(fontIndex);
                textFragment.textStyle.selectedIndex = fontIndex;
            }
            // Runs even when listener is null, so every tap rebinds the rows.
            notifyDataSetChanged();
        }
    }
}
