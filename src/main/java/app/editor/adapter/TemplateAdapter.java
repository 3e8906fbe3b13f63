/*
 * Shows template thumbnails, marks the one whose image URL matches selectedUrl and flags premium
 * ones. Clicks are handed to a PremiumClickListener built from the adapter, the holder and the
 * position. onCreateViewHolder builds a TemplateViewBinding by hand from the inflated row, and
 * onBindViewHolder fills it from the TemplateModel at each position. setSelectedUrl changes the
 * mark and rebinds every row.
 */
package app.editor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.TemplateModel;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import databinding.TemplateViewBinding;
import app.inapp.ViewInflater;
import androidx.viewbinding.ViewBindings;
import ads.LoadingDialog;

public final class TemplateAdapter extends RecyclerView.Adapter {


    /**
     * May be null. TextUtils.equals treats two nulls as equal, so a null selection marks any
     * template whose compared URL is also null.
     */
    public String selectedUrl;
    public ArrayList<TemplateModel> templates;
    public Context context;
    public TemplateListener listener;
    public LoadingDialog resourceHelper;

    public interface TemplateListener {
        void onTemplateClick(TemplateModel template, int position);
    }

    public TemplateAdapter(ArrayList<TemplateModel> templates, Context context, TemplateListener listener, String selectedUrl) {
        this.templates = templates;
        this.context = context;
        this.listener = listener;
        this.selectedUrl = selectedUrl;
        resourceHelper = new LoadingDialog(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_temp_bg, parent, false);
        // look up every child view, failing with the id of the first one that is missing
        int missingId = R.id.item_image;
        ImageView itemImage = (ImageView) ViewBindings.findChildViewById(view, R.id.item_image);
        if (itemImage != null) {
            missingId = R.id.ivPro;
            ImageView ivPro = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPro);
            if (ivPro != null) {
                missingId = R.id.ivSelected;
                ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(view, R.id.ivSelected);
                if (ivSelected != null) {
                    missingId = R.id.progress;
                    LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.progress);
                    if (progress != null) {
                        missingId = R.id.viewSpace;
                        View viewSpace = ViewBindings.findChildViewById(view, R.id.viewSpace);
                        if (viewSpace != null) {
                            // All five child views were found by this point. The row root must be
                            // a LinearLayout, or this cast throws.
                            LinearLayout root = (LinearLayout) view;
                            TemplateViewBinding binding = new TemplateViewBinding(root, itemImage, ivPro, ivSelected, progress, viewSpace);
                            return new TemplateHolder(binding);
                        }
                    }
                }
            }
        }
        // missingId holds the id whose lookup returned null, and getResourceName turns it into a
        // readable name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        TemplateHolder viewHolder = (TemplateHolder) holder;

        // Stored on the holder, which is passed to both listeners created below.
        viewHolder.template = templates.get(position);

        String url;
        // Frame-background templates are compared by their background URL and the others by their
        // image URL. The thumbnail itself always loads from getTemplateUrl.
        if (viewHolder.template.getIsFrameBg()) {
            url = viewHolder.template.getImageUrlBackground();
        } else {
            url = viewHolder.template.getImageUrl();
        }
        if (TextUtils.equals(selectedUrl, url)) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }


        // Uses this adapter's context. A HideOnLoadListenerRatio built from the holder is attached
        // through G before the load targets imageView.
        Glide.with(context).load(viewHolder.template.getTemplateUrl()).G(new HideOnLoadListenerRatio(viewHolder)).into(viewHolder.imageView);

        if (viewHolder.template.getIsPremium()) {
            viewHolder.proIcon.setVisibility(View.VISIBLE);

        } else {
            viewHolder.proIcon.setVisibility(View.GONE);


        }
        // A new click listener is created on every bind, so it carries the position of the current
        // binding.
        viewHolder.imageView.setOnClickListener(new PremiumClickListener(this, viewHolder, position));

    }

    @Override
    public final int getItemCount() {
        return templates.size();
    }

    public final void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
        // Rebinds every row, since the previously marked row is not tracked.
        notifyDataSetChanged();
    }

    public final class TemplateHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public LottieAnimationView progressView;
        public ImageView proIcon;
        public ImageView selectedIcon;
        public View spaceView;
        public TemplateModel template;

        public TemplateHolder(TemplateViewBinding binding) {
            // The binding's root becomes the item view.
            super((LinearLayout) binding.root);

            imageView = (ImageView) binding.itemImage;
            progressView = (LottieAnimationView) binding.progress;
            proIcon = (ImageView) binding.ivPro;
            selectedIcon = (ImageView) binding.ivSelected;
            spaceView = (View) binding.viewSpace;
        }
    }

}
