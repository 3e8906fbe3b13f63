/*
 * Shows a list of TemplateModel entries, each with a remote image, a title, and a pro badge when
 * the model is premium. Each bind attaches a new TemplateClickListener built from this adapter and
 * that row's model, so tap handling lives in that listener.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.TemplateModel;

import java.util.ArrayList;

import ads.LoadingDialog;
import app.inapp.ViewInflater;
import request.ImageRequestOptions;

public final class TemplateAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The caller's list is kept as is; getItemCount() and binding read it directly by position.
     */
    public ArrayList<TemplateModel> templates;

    public LoadingDialog loadingDialog;

    public TemplateAdapter2(Context context, ArrayList<TemplateModel> arrayList) {
        this.context = context;
        this.templates = arrayList;
        this.loadingDialog = new LoadingDialog(context);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        TemplateViewHolder holder = (TemplateViewHolder) viewHolder;
        TemplateModel templateModel = this.templates.get(position);
        // Holders are marked non-recyclable, so RecyclerView does not return them to its pool for
        // use at other positions.
        holder.setIsRecyclable(false);
        // Each bind starts a new image request for the template URL, with request options sized
        // 400 by 400.
        com.bumptech.glide.b_2.e(context).l(templateModel.getTemplateUrl()).B(new ImageRequestOptions().resize(400, 400)).E(holder.templateImage);
        holder.titleText.setText(templateModel.getTitle());
        // Both branches set the badge, so its state never depends on an earlier bind.
        if (templateModel.getIsPremium()) {
            holder.proIcon.setVisibility(View.VISIBLE);
        } else {
            holder.proIcon.setVisibility(View.GONE);
        }
        // Only the image takes taps from this adapter, and its listener is replaced on every bind.
        holder.templateImage.setOnClickListener(new TemplateClickListener(this, templateModel));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup recyclerView, int viewType) {
        return new TemplateViewHolder(ViewInflater.inflate(recyclerView, R.layout.item_home_template, recyclerView, false));
    }

    @Override
    public final int getItemCount() {
        return this.templates.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. Clicks are wired in onBindViewHolder().
     */
    public static final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public ImageView templateImage;
        public ImageView proIcon;
        public TextView titleText;

        public TemplateViewHolder(@NonNull View view) {
            super(view);
            this.templateImage = view.findViewById(R.id.ivImage);
            ConstraintLayout constraintLayout = view.findViewById(R.id.templateCl);
            this.proIcon = view.findViewById(R.id.ivPro);
            this.titleText = view.findViewById(R.id.tvTitle);
        }
    }
}
