/*
 * Shows a row of style thumbnails loaded from each model's URL and, when one is tapped, applies
 * that style to the photo held by the host screen. A tap updates selectedIndex and redraws the old
 * and new rows. It then reaches the screen through the listener, which has to be a PrismaListener.
 * The first tap also prepares a padded, downscaled Base64 PNG of the current picture in the
 * screen's encodedImage. Position 0 restores the shared bitmap. Another style reuses its result
 * from filtersJson when one is cached, or else uploads a JPEG of the shared bitmap to the style
 * service with a PrismaUploadCallback. The screen's fields encodedImage, workBitmap, paddingX,
 * paddingY, filtersJson and loadingDialog are the state shared along this path.
 */
package app.editor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.InAppUtils;
import app.json.JsonBody;
import app.listeners.PrismaUploadCallback;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.PrismaListener;
import com.caltetix.photo.editor.model.PrismaModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONException;

public final class PrismaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Thumbnail source for binding; the style id used on click is read from the host screen's own
     * models list at the same position, so both lists must be in the same order.
     */
    public ArrayList<PrismaModel> models;
	public Context context;
    /**
     * Declared with an empty interface type, but the click handler casts it to PrismaListener, so
     * it must hold one before any row is tapped.
     */
    public PrismaClickListener listener;
    public int selectedIndex = 0;

    public PrismaAdapter(Context context2, ArrayList<PrismaModel> arrayList) {
        this.context = context2;
        this.models = arrayList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PrismaViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_resource, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PrismaViewHolder prismaViewHolder = (PrismaViewHolder) viewHolder;
        ((RequestBuilder) Glide.with(this.context).load(this.models.get(i).getUrl()).f()).into(prismaViewHolder.thumbnail);
        if (this.selectedIndex == i) {
            // All three frames get the same border colour, mainColor for the selected row and
            // transparent otherwise, so only the selected thumbnail shows an outline.
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.mainColor, prismaViewHolder.frameItem);
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.mainColor, prismaViewHolder.framePicker);
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.mainColor, prismaViewHolder.frameNone);
        } else {
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.transparent, prismaViewHolder.frameItem);
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.transparent, prismaViewHolder.framePicker);
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.transparent, prismaViewHolder.frameNone);
        }

                // Visibility, padding and scale type are set on every bind, so a recycled row
                // never keeps settings from an earlier item; only the item frame is shown.
                prismaViewHolder.frameNone.setVisibility(View.GONE);
                prismaViewHolder.framePicker.setVisibility(View.GONE);
                prismaViewHolder.frameItem.setVisibility(View.VISIBLE);
                prismaViewHolder.dotView.setVisibility(View.GONE);
                prismaViewHolder.lockIcon.setVisibility(View.GONE);
				prismaViewHolder.thumbnail.setPadding(0,0,0,0);

                // FIT_XY stretches the thumbnail to fill the frame without keeping its aspect
                // ratio.
                prismaViewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);

    }


    @Override
    public final int getItemCount() {
        return this.models.size();
    }

    /**
     * Has no methods; the real callback type is reached by casting in onClick.
     */
    public interface PrismaClickListener {
    }

    public final class PrismaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View colorView;
        public View dotView;
        public View dotView2;
        public RoundedFrameLayout frameItem;
        public RoundedFrameLayout frameNone;
        public RoundedFrameLayout framePicker;
        public View lockIcon;
        public ImageView thumbnail;

        public PrismaViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.ivItem);
            ImageView imageView = view.findViewById(R.id.ivItem2);
            ImageView imageView2 = view.findViewById(R.id.ivNone);
            ImageView imageView3 = view.findViewById(R.id.ivPicker);
            this.frameItem = view.findViewById(R.id.rfItem);
            this.framePicker = view.findViewById(R.id.rfPicker);
            this.frameNone = view.findViewById(R.id.rfNone);
            this.lockIcon = view.findViewById(R.id.img_lock_pro);
            this.dotView = view.findViewById(R.id.viewDot);
            this.dotView2 = view.findViewById(R.id.viewDot2);
            this.colorView = view.findViewById(R.id.vColor);
            // The row's tag is the row view itself.
            view.setTag(view);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The old index is saved first so both the previously selected row and the new one can
            // be redrawn with notifyItemChanged instead of refreshing the whole list.
            int previousIndex = PrismaAdapter.this.selectedIndex;

            PrismaAdapter.this.selectedIndex = getAdapterPosition();
            PrismaAdapter.this.notifyItemChanged(previousIndex);
            PrismaAdapter.this.notifyItemChanged(PrismaAdapter.this.selectedIndex);
            PrismaListener prismaListener = (PrismaListener) PrismaAdapter.this.listener;
            int position = getAdapterPosition();
            // The preparation block runs only while encodedImage is still empty; once it holds
            // Base64 text, later taps go straight to the style step below.
            if (prismaListener.activity.encodedImage.equals("")) {
                PrismaActivity activity = prismaListener.activity;
                Bitmap bitmap = activity.gpuImageView.getGPUImage().a();
                // If the GPU image yields no bitmap, nothing is encoded and the code moves on to
                // the style step.
                if (bitmap != null) {
                    activity.tempBitmap = bitmap;
                    ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setTitle("Loading");
                    dialog.setMessage(" Please Wait Art Working...");
                    dialog.setCancelable(false);
                    dialog.show();
                    activity.workBitmap = bitmap;
                    bitmap.getHeight();
                    // A blank RGB_565 bitmap the size of the source sets the size and config of
                    // the copy, so workBitmap becomes an RGB_565 copy of the picture.
                    Bitmap blankBitmap = Bitmap.createBitmap(activity.workBitmap.getWidth(), activity.workBitmap.getHeight() + 0, Bitmap.Config.RGB_565);
                    Bitmap copiedBitmap = Bitmap.createBitmap(blankBitmap.getWidth(), blankBitmap.getHeight(), blankBitmap.getConfig());
                    Canvas canvas = new Canvas(copiedBitmap);
                    canvas.drawBitmap(activity.workBitmap, new Matrix(), null);
                    canvas.drawBitmap(activity.workBitmap, 0.0F, 0.0F, null);
                    activity.workBitmap = copiedBitmap;
                    // Surround the image with a 5% margin on every side
                    activity.paddingY = copiedBitmap.getHeight() * 5 / 100;
                    // Integer arithmetic: a 1000x800 picture gets paddingX 50 and paddingY 40,
                    // giving a 1100x880 canvas; sides under 20 pixels get no padding.
                    activity.paddingX = activity.workBitmap.getWidth() * 5 / 100;
                    int width = activity.workBitmap.getWidth();
                    int paddedWidth = activity.paddingX * 2 + width;
                    int height = activity.workBitmap.getHeight();
                    Bitmap paddedBitmap = Bitmap.createBitmap(paddedWidth, activity.paddingY * 2 + height, Bitmap.Config.ARGB_8888);
                    new Canvas(paddedBitmap);
                    Bitmap sourceBitmap = activity.workBitmap;
                    int left = activity.paddingX;
                    int top = activity.paddingY;
                    // The picture is drawn at the padding offset, so the margin stays transparent
                    // on the ARGB_8888 canvas; flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths
                    // scaled drawing.
                    new Canvas(paddedBitmap).drawBitmap(sourceBitmap, left, top, new Paint(2));
                    activity.workBitmap = paddedBitmap;
                    // Encode at decreasing sizes until the Base64 payload is small enough
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // First attempt at a 1024 bound; PNG is lossless, so the quality value has no
                    // effect and only the size bound shrinks the output.
                    PrismaActivity.scaleBitmap(activity.workBitmap, 1024, 1024).compress(Bitmap.CompressFormat.PNG, 100, stream);
                    // The size test uses the byte length of the Base64 text, which is about a
                    // third larger than the PNG bytes, and the default flag also adds line breaks.
                    int length = (activity.encodedImage = Base64.encodeToString(stream.toByteArray(), 0)).getBytes().length;
                    // Each following step re-encodes from the padded workBitmap at a smaller bound
                    // (900, 720, 620, 520, then 400) only while the last result is still over
                    // 740000 bytes.
                    if (length > 740000) {
                        ByteArrayOutputStream smallerStream = new ByteArrayOutputStream();
                        PrismaActivity.scaleBitmap(activity.workBitmap, 900, 900).compress(Bitmap.CompressFormat.PNG, 100, smallerStream);
                        length = (activity.encodedImage = Base64.encodeToString(smallerStream.toByteArray(), 0)).getBytes().length;
                    }
                    if (length > 740000) {
                        ByteArrayOutputStream smallerStream = new ByteArrayOutputStream();
                        PrismaActivity.scaleBitmap(activity.workBitmap, 720, 720).compress(Bitmap.CompressFormat.PNG, 100, smallerStream);
                        length = (activity.encodedImage = Base64.encodeToString(smallerStream.toByteArray(), 0)).getBytes().length;
                    }
                    if (length > 740000) {
                        ByteArrayOutputStream smallerStream = new ByteArrayOutputStream();
                        PrismaActivity.scaleBitmap(activity.workBitmap, 620, 620).compress(Bitmap.CompressFormat.PNG, 100, smallerStream);
                        length = (activity.encodedImage = Base64.encodeToString(smallerStream.toByteArray(), 0)).getBytes().length;
                    }
                    if (length > 740000) {
                        ByteArrayOutputStream smallerStream = new ByteArrayOutputStream();
                        PrismaActivity.scaleBitmap(activity.workBitmap, 520, 520).compress(Bitmap.CompressFormat.PNG, 100, smallerStream);
                        length = (activity.encodedImage = Base64.encodeToString(smallerStream.toByteArray(), 0)).getBytes().length;
                    }
                    if (length > 740000) {
                        ByteArrayOutputStream smallerStream = new ByteArrayOutputStream();
                        PrismaActivity.scaleBitmap(activity.workBitmap, 400, 400).compress(Bitmap.CompressFormat.PNG, 100, smallerStream);
                        // The 400 bound is the last try; its result stays in encodedImage whatever
                        // its size.
                        int finalLength = (activity.encodedImage = Base64.encodeToString(smallerStream.toByteArray(), 0)).getBytes().length;
                    }
                    // The progress dialog is shown and dismissed within this one call, around the
                    // encoding work.
                    dialog.dismiss();
                }
            }
            String id = prismaListener.activity.models.get(position).getId();
            // Position 0 restores the unstyled shared bitmap directly, with no cache lookup or
            // network call.
            if (position == 0) {
                prismaListener.activity.applyBitmap(PrismaActivity.sharedBitmap);
            } else {
                // A style already fetched is looked up by id in filtersJson; a hit loads the
                // stored result through ImageLoadTask and returns before any upload.
                if (prismaListener.activity.filtersJson.has(id)) {
                    try {
                        String cachedResult = prismaListener.activity.filtersJson.get(id).toString();
                        prismaListener.activity.loadingDialog.show();
                        PrismaActivity activity = prismaListener.activity;
                        GPUImageView imageView = activity.gpuImageView;
                        activity.new ImageLoadTask().execute(new String[]{cachedResult});
                        return;
                    } catch (JSONException jsonException) {
                        // A JSON read failure is only logged, and control falls through to a fresh
                        // upload of the same style.
                        jsonException.printStackTrace();
                    }
                }
                // The upload sends the shared bitmap as a JPEG, not the padded PNG kept in
                // encodedImage.
                Bitmap originalBitmap = PrismaActivity.sharedBitmap;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                String encoded = Base64.encodeToString(stream.toByteArray(), 0);
                JsonBody body = new JsonBody();
                // The loading dialog is shown before the request is queued and is not dismissed
                // here.
                prismaListener.activity.loadingDialog.show();
                body.addProperty("styleId", id);
                body.addProperty("imageBase64Encoded", encoded);
                // The request runs asynchronously; the callback gets the listener and the style id
                // so it can deliver the result.
                prismaListener.activity.noAuthApi.applyStyle(body).enqueue(new PrismaUploadCallback(prismaListener, id));
            }
        }
    }
}
