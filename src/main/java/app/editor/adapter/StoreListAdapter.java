/*
 * Lists the downloadable store items of one category, each with a thumbnail, a title and a set of
 * buttons that depends on the item and on the user's state. onBindViewHolder picks which of the
 * download, reward, premium and use buttons shows and wires each to its own click listener.
 * startDownload hides the buy buttons, shows progress and runs a StoreItemZipDownloadTask on a URL
 * built from baseUrl, category and the item code; RewardAdCallback calls it once a reward ad
 * finishes.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PrefsHelper;
import app.inapp.ViewInflater;
import asset.download.StoreItemZipDownloadTask;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Start of each zip URL. startDownload appends the category, "/", the code and ".zip", so
     * category "frames" and code "f01" give this prefix plus frames/f01.zip.
     */
    public String baseUrl = "https://assets-cdn.example/assets/";
    /**
     * Path segment for downloads. It is also passed to the task and to the bind-time check that
     * decides whether the use button shows.
     */
    public String category;
    public Context context;
    public List<StoreListItemModel> items;
    public StoreListener listener;

    public interface StoreListener {
        void openFeature(tools.ToolType feature, int position);
    }

    public static final class StoreViewHolder extends RecyclerView.ViewHolder {
        public Button downloadButton;
        public LottieAnimationView progressAnimation;
        public CircularProgressIndicator progressBar;
        public RelativeLayout rewardButton;
        public RelativeLayout premiumButton;
        public ImageView thumbnailView;
        public TextView titleView;
        public Button useButton;

        public StoreViewHolder(View view) {
            super(view);
            this.thumbnailView = view.findViewById(R.id.item_image);
            this.progressAnimation = view.findViewById(R.id.progress);
            this.titleView = view.findViewById(R.id.item_title);
            this.downloadButton = view.findViewById(R.id.downloadButton);
            this.rewardButton = view.findViewById(R.id.rewardDownloadButton);
            this.premiumButton = view.findViewById(R.id.premiumDownloadButton);
            this.useButton = view.findViewById(R.id.useButton);
            this.progressBar = view.findViewById(R.id.item_progress_bar);
        }
    }

    public StoreListAdapter(ArrayList arrayList, Context context, String category, StoreListener storeListener) {
        this.items = arrayList;
        this.context = context;
        this.category = category;
        this.listener = storeListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int i) {
        return new StoreViewHolder(ViewInflater.inflate(view, R.layout.store_list_item, view, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StoreViewHolder storeViewHolder = (StoreViewHolder) holder;
        StoreListItemModel storeListItemModel = (StoreListItemModel) this.items.get(i);
        this.items.get(i).title.toLowerCase(Locale.ROOT);
        // Looks up a string resource named by the item's code. An identifier of 0 means none
        // exists, and the raw title is used instead; either way the subtitle follows in
        // parentheses.
        int identifier = this.context.getResources().getIdentifier(this.items.get(i).code, "string", this.context.getPackageName());
        if (identifier != 0) {
            storeViewHolder.titleView.setText(this.context.getResources().getString(identifier) + " (" + storeListItemModel.getSubTitle() + ")");
        } else {
            storeViewHolder.titleView.setText(storeListItemModel.getTitle() + " (" + storeListItemModel.getSubTitle() + ")");
        }
        // Loads the item's image URL into the thumbnail, with an OverlayLoadListener built on this
        // holder.
        com.bumptech.glide.b_2.e(this.context).l(storeListItemModel.getImageUrl()).G(new OverlayLoadListener(storeViewHolder)).E(storeViewHolder.thumbnailView);
        // Listeners are created on every bind, so a recycled holder acts on the item it now shows,
        // not the one it held before.
        storeViewHolder.downloadButton.setOnClickListener(new StoreItemClickListener(this, storeListItemModel, storeViewHolder));
        storeViewHolder.premiumButton.setOnClickListener(new UpgradeClickListener(this));
        storeViewHolder.rewardButton.setOnClickListener(new RewardAdClickListener(this, storeListItemModel, storeViewHolder));
        storeViewHolder.thumbnailView.setOnClickListener(new StoreDetailClickListener(this, storeListItemModel, storeViewHolder));
        storeViewHolder.useButton.setOnClickListener(new FilterClickListener(this, storeViewHolder));

        // Shows only the use button when the item passes the check on context, category and code,
        // and either PrefsHelper.getState() is true or the item is not premium. For example, a
        // premium item with getState() false never reaches this branch, whatever the check
        // returns.
        if ((PrefsHelper.getState() || !storeListItemModel.getIsPremium()) && androidx.activity.l_2.v(this.context, this.category, storeListItemModel.getCode())) {
            storeViewHolder.downloadButton.setVisibility(View.GONE);
            storeViewHolder.rewardButton.setVisibility(View.GONE);
            storeViewHolder.premiumButton.setVisibility(View.GONE);
            storeViewHolder.progressBar.setVisibility(View.GONE);
            storeViewHolder.useButton.setVisibility(View.VISIBLE);
        } else {
            // Otherwise exactly one of three buttons shows, tested in this order: getState() true
            // gives download, then a reward item gives reward, then a premium item gives premium,
            // else download. An item that is both reward and premium shows reward when getState()
            // is false.
            if (PrefsHelper.getState()) {
                storeViewHolder.downloadButton.setVisibility(View.VISIBLE);
                storeViewHolder.rewardButton.setVisibility(View.GONE);
                storeViewHolder.premiumButton.setVisibility(View.GONE);
            } else if (storeListItemModel.getIsReward()) {
                storeViewHolder.downloadButton.setVisibility(View.GONE);
                storeViewHolder.rewardButton.setVisibility(View.VISIBLE);
                storeViewHolder.premiumButton.setVisibility(View.GONE);
            } else if (storeListItemModel.getIsPremium()) {
                storeViewHolder.downloadButton.setVisibility(View.GONE);
                storeViewHolder.rewardButton.setVisibility(View.GONE);
                storeViewHolder.premiumButton.setVisibility(View.VISIBLE);
            } else {
                storeViewHolder.downloadButton.setVisibility(View.VISIBLE);
                storeViewHolder.rewardButton.setVisibility(View.GONE);
                storeViewHolder.premiumButton.setVisibility(View.GONE);
            }

            // Hides progress and use in every non-use case, clearing whatever a recycled holder
            // showed.
            storeViewHolder.progressBar.setVisibility(View.GONE);
            storeViewHolder.useButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all three buy buttons and shows the progress bar before the task starts, so those
     * buttons cannot start a second download for this row.
     */
    public final void startDownload(StoreListItemModel storeListItemModel, StoreViewHolder storeViewHolder) {
        String code = storeListItemModel.getCode();
        storeViewHolder.downloadButton.setVisibility(View.GONE);
        storeViewHolder.rewardButton.setVisibility(View.GONE);
        storeViewHolder.premiumButton.setVisibility(View.GONE);
        storeViewHolder.progressBar.setVisibility(View.VISIBLE);
        // The task gets this holder's progress bar and use button plus the context, category and
        // code; the single URL is its only execute argument.
        StoreItemZipDownloadTask storeItemZipDownloadTask = new StoreItemZipDownloadTask(this.context, this.category, code, storeViewHolder.progressBar, storeViewHolder.useButton);
        String[] strArr = new String[1];
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.baseUrl);
        stringBuilder.append(this.category);
        stringBuilder.append("/");
        stringBuilder.append(code);
        stringBuilder.append(".zip");
        strArr[0] = stringBuilder.toString();
        storeItemZipDownloadTask.execute(strArr);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
