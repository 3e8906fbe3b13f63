/*
 * Full-screen dialog for cropping, rotating and flipping a bitmap, which hands the cropped result
 * to a callback. onCreateView builds the horizontal aspect-ratio list, wires the rotate, flip,
 * save and close buttons, and shows or hides a banner ad; e0 then loads the bitmap field into the
 * crop view, so that field must be set first. Saving runs SaveCropTask, which shows a loading
 * animation around the crop and then calls the callback. Q clears
 * PhotoEditorActivity.isProcessing.
 */
package app.editor.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import app.dialog.PrefsHelper;
import app.editor.adapter.CropRatioAdapter;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;
import ratio.AspectRatio;
import transform.ImageTransformer;

/**
 * The fragment registers itself as its ratio adapter's listener, so picks in the ratio list arrive
 * at onCropSelected.
 */
public class CropDialogFragment extends androidx.fragment.app.DialogFragment implements CropRatioAdapter.CropSelectionListener {

    public CropImageView cropImageView;
    public Bitmap bitmap;
    public LottieAnimationView loadingAnimation;
    public AdView adView;
    /**
     * Called in SaveCropTask.onPostExecute without a null check, so it must be assigned before the
     * save button is tapped.
     */
    public CropCallback callback;

    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }

    @Override
    public void H() {
        this.Z = true;

        this.C0.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    /**
     * The class which manages the saving crop task.
     */
    public final class SaveCropTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Runs on the main thread before the background step, so the touch lock and animation are
         * in place before cropping starts.
         */
        @Override
        protected void onPreExecute() {
            setLoading(true);
        }

        protected Bitmap doInBackground(Void... unused) {
            // Runs as AsyncTask's background step, keeping the crop computation off the main
            // thread.
            return cropImageView.getCroppedBitmap();
        }

        protected void onPostExecute(Bitmap result) {
            // Loading is cleared before the result is handed over, so the window accepts touches
            // again whatever the callback does.
            setLoading(false);
            callback.onCropped(result);
            s0(false, false);
        }
    }

    @Override
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);

        q0();
    }

    @Override
    public void onCropSelected(AspectRatio aspectRatio) {
        // The pair 10 and 10 selects FREE mode rather than a fixed ratio; any other pair, such as
        // 16 and 9, is passed on to m as the ratio.
        if (aspectRatio.ratioX == 10 && aspectRatio.ratioY == 10) {
            cropImageView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            cropImageView.m(aspectRatio.ratioX, aspectRatio.ratioY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // requestWindowFeature has to run before the window's content is set, so the window setup
        // comes before inflation.
        this.C0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.C0.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = layoutInflater.inflate(R.layout.fragment_cropper, viewGroup, false);
        FragmentActivity activity = t();
        CropRatioAdapter cropRatioAdapter = new CropRatioAdapter(activity);
        cropRatioAdapter.selectionListener = this;
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_ratio);
        v();
        // Orientation 0 is horizontal, so the ratio choices scroll in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(0));
        recyclerView.setAdapter(cropRatioAdapter);
        this.cropImageView = view.findViewById(R.id.crop_image_view);
        // Starts in FREE mode, the same mode the 10 and 10 ratio selects, until another ratio is
        // picked.
        this.cropImageView.setCropMode(CropImageView.CropMode.FREE);
        adView = view.findViewById(R.id.adView);
        // The banner loads only when PrefsHelper.getState() is false and AdManager.adsEnabled is
        // true; otherwise it is set to GONE so it takes no layout space.
        if (!PrefsHelper.getState() && AdManager.adsEnabled) {
            AdManager.loadBannerAd(t(), adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }

        view.findViewById(R.id.linearLayoutRotateLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.l(4);
            }
        });

        view.findViewById(R.id.linearLayoutRotateRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.l(1);
            }
        });

        view.findViewById(R.id.linearLayoutFlipV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageTransformer.flip(cropImageView, 1);
            }
        });

        view.findViewById(R.id.linearLayoutFlipH).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageTransformer.flip(cropImageView, 2);
            }
        });

        view.findViewById(R.id.imageViewSaveCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new task; the empty Void array is passed because the task
                // takes no input.
                new SaveCropTask().execute(new Void[0]);
            }
        });

        loadingAnimation = view.findViewById(R.id.lottie_animation_view);
        // Kept hidden until setLoading(true) shows it during a save.
        loadingAnimation.setVisibility(View.GONE);

        view.findViewById(R.id.imageViewCloseCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s0(false, false);
            }
        });

        return view;
    }

    @Override
    public void Q() {
        super.Q();
        PhotoEditorActivity.isProcessing = false;
    }

    @Override
    public void c0() {
        super.c0();
        Dialog dialog = this.C0;
        if (dialog != null) {
            // Width and height of -1 are MATCH_PARENT, so the dialog fills the screen over a black
            // background; skipped when C0 is null.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void e0(View view) {
        cropImageView = view.findViewById(R.id.crop_image_view);
        // Loads the bitmap field into the crop view; if it is still null when this runs, the view
        // has no image to crop.
        cropImageView.setImageBitmap(bitmap);
    }


    /**
     * Sets FLAG_NOT_TOUCHABLE on t()'s window while the animation shows and clears it when hiding
     * it; when t() returns null, neither the flag nor the animation's visibility changes.
     */
    public void setLoading(boolean isLoading) {
        if (t() != null) {
            if (isLoading) {
                t().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingAnimation.setVisibility(View.VISIBLE);
            } else {
                t().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                loadingAnimation.setVisibility(View.GONE);
            }
        }
    }
}
