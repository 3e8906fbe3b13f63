/*
 * Shows a full-screen dialog where a mosaic is brushed onto a photo, then hands the result back to
 * the photo editor. The caller assigns sourceBitmap and host first. View creation puts the bitmap
 * into the MosaicView, places a blurred copy behind it, and wires the style list, brush-size bar,
 * undo, redo, close and save controls to that view. Saving runs SaveMosaicTask, which has the
 * MosaicView build the final bitmap off the UI thread and passes it to the host's editor view. The
 * fragment owns both bitmaps and recycles them in O(), or, while a save is still running, when
 * that task is cancelled.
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.Editor.MosaicView;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;

import ads.AdManager;
import app.dialog.PrefsHelper;
import holder.BitmapHolder;
import app.editor.adapter.FilterAdapter3;
import tools.ToolType;

public class MosaicFragment extends DialogFragment implements FilterAdapter3.FilterSelectListener {
    public ImageView backgroundView;
    public MosaicView mosaicView;
    public RecyclerView styleList;
    public AdView adView;
    /**
     * Must be assigned before the view is built, because it is shown in the MosaicView, blurred
     * for the backdrop and given to the style adapter.
     */
    public Bitmap sourceBitmap;
    public Bitmap blurredBitmap;
    public FilterAdapter3 styleAdapter;
    public LottieAnimationView loadingView;

    /**
     * Cast to PhotoEditorActivity when a save finishes, so it must be that activity for
     * onPostExecute to succeed.
     */
    public MosaicHost host;

    /**
     * Kept so O() can tell whether a save is still reading the bitmaps; it is set back to null
     * once a save completes normally.
     */
    private SaveMosaicTask saveTask;

    @Override
    public View N(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {



        C0.requestWindowFeature(Window.FEATURE_NO_TITLE);

        C0.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View layout = inflater.inflate(R.layout.fragment_mosaic, container, false);


        adView = layout.findViewById(R.id.adView);

        if (!PrefsHelper.getState() && AdManager.bannerEnabled) {
            AdManager.loadBannerAd(t(), adView, "edit");
        } else {

            adView.setVisibility(View.GONE);
        }


        mosaicView = layout.findViewById(R.id.mcView);
        mosaicView.setImageBitmap(sourceBitmap);

        backgroundView = layout.findViewById(R.id.ivBg);
        blurredBitmap = BitmapHolder.blur(sourceBitmap);
        backgroundView.setImageBitmap(blurredBitmap);

        loadingView = layout.findViewById(R.id.lottie_animation_view);
        loadingView.setVisibility(View.GONE);

        styleList = layout.findViewById(R.id.rvStyle);
        styleList.setLayoutManager(new LinearLayoutManager(v(), RecyclerView.HORIZONTAL, false));
        styleList.setHasFixedSize(true);
        styleAdapter = new FilterAdapter3(v(), sourceBitmap, this);
        styleList.setAdapter(styleAdapter);
        // Starts the view on the adapter's first item, so the adapter must hold at least one
        // entry; later picks arrive through onFilterSelected.
        mosaicView.setMosaicItemDelay((FilterAdapter3.FilterItem) styleAdapter.items.get(0));


        layout.findViewById(R.id.ivSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh task is made on each click because an AsyncTask can be executed only
                // once.
                saveTask = new SaveMosaicTask();
                saveTask.execute();
            }
        });

        layout.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s0(false, false);
            }
        });

        SeekBar sizeSeekBar = layout.findViewById(R.id.sbSize);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The brush never goes below 15: progress 0 gives 15 and progress 40 gives 55, and
                // updateBrush then applies the new size.
                mosaicView.setBrushBitmapSize(15 + progress);
                mosaicView.updateBrush();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        layout.findViewById(R.id.imageViewUndo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mosaicView.undo();
            }
        });
        layout.findViewById(R.id.imageViewRedo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mosaicView.redo();
            }
        });

        return layout;

    }



    @Override
    public void e0(@NonNull View view) {
    }


    public void c0() {
        super.c0();
        Dialog dialog = C0;
        // The window is only stretched to full width and height over a black background when the
        // dialog exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    public void H() {
        // marks the lifecycle callback as handled
        Z = true;
        this.C0.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }



    /**
     * Recycles both bitmaps and nulls them. A SaveMosaicTask that still reads them is cancelled
     * and releases them itself when it ends.
     */
    public void O() {
        Z = true;

        // A pending or running task still reads both bitmaps. cancel(false) does not interrupt
        // doInBackground, and Android then calls onCancelled instead of onPostExecute, so
        // recycling is left to onCancelled.
        if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
            saveTask.cancel(false);
            // onPostExecute is skipped after a cancel, so the touch block and the loading view it
            // would have cleared are cleared here.
            setLoading(false);
            return;
        }

        recycleBitmaps();
    }

    /**
     * Each field is nulled even when it was already null, so a repeat call does nothing more.
     */
    private void recycleBitmaps() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;

        if (blurredBitmap != null) {
            blurredBitmap.recycle();
        }
        blurredBitmap = null;
    }

    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        q0();
    }

    @Override
    public void d0() {
        super.d0();
    }



    public interface MosaicHost {

    }

    public class SaveMosaicTask extends AsyncTask<Void, Void, Bitmap> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            setLoading(true);
        }

        @Override
        protected Bitmap doInBackground(Void... infloDialog) {

            // Runs on a worker thread, and both bitmaps stay unrecycled until it returns because
            // O() defers to onCancelled while the task is active.
            return mosaicView.createMosaicBitmap(sourceBitmap, blurredBitmap);
        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            super.onPostExecute(resultBitmap);

            setLoading(false);

            // The result replaces the editor's image and the tool is reset before the dialog is
            // closed with the same s0(false, false) call the close button uses.
            PhotoEditorActivity photoAct = (PhotoEditorActivity) host;
            photoAct.editorView.setImageSource(resultBitmap);

            photoAct.currentTool = ToolType.NONE;

            // With the reference cleared, a later O() sees no active task and recycles the bitmaps
            // directly.
            saveTask = null;
            s0(false, false);
        }

        @Override
        protected void onCancelled(Bitmap resultBitmap) {
            recycleBitmaps();
        }
    }

    // Blocks touches on the activity while the loading animation is shown.
    public void setLoading(boolean loading) {
        if (loading) {
            // Raised in onPreExecute, and cleared in onPostExecute or by O() when a save is
            // cancelled, so the flag stays paired with the loading animation.
            t().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            t().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFilterSelected(FilterAdapter3.FilterItem filter) {
        mosaicView.setMosaicItem(filter);
    }
}
