/*
 * Shows a full-screen dialog that frames a photo at a chosen aspect ratio, with a blurred
 * backdrop, a colour or a colour resource behind it, an optional coloured border and a shrink
 * control. It then flattens the frame into a new image for the photo editor. The caller sets
 * ratioBitmap, blurBitmap and host before the view is built. Four tabs switch which horizontal
 * list is visible, and the lists call onCropSelected, onColorPicked and onColorSelected, which
 * resize or recolour previewFrame and ratioImageView. Saving draws previewFrame into a bitmap, and
 * SaveRatioTask runs it through a CGEImageHandler under GlContextLock before giving the result to
 * the host's editor view.
 */
package app.editor.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

import org.wysaid.nativePort.CGEImageHandler;

import ads.AdManager;
import app.dialog.PrefsHelper;
import app.util.AppUtils;
import app.editor.adapter.ColorAdapter;
import app.editor.adapter.ColorAdapter2;
import app.editor.adapter.CropRatioAdapter;
import ratio.AspectRatio;
import gl.GlContextLock;
import tools.ToolType;

public class RatioFragment extends DialogFragment implements CropRatioAdapter.CropSelectionListener, ColorAdapter2.OnColorPickedListener, ColorAdapter.ColorListener {
    /**
     * Only one of the four lists is visible at a time, and the tab listener picks which.
     */
    public RecyclerView ratioList, backgroundList, colorList, borderList;
    public LottieAnimationView loadingView;
    public ImageView ratioImageView, blurImageView;
    public Bitmap ratioBitmap, blurBitmap;
    /**
     * Cast to PhotoEditorActivity when a save finishes, so it must be that activity.
     */
    public RatioHost host;
    public ConstraintLayout layoutRoot;
    /**
     * Decides where onColorSelected puts a colour: 1 means previewFrame's background and 2 means a
     * border around ratioImageView.
     */
    public int selectedTab = 1;
    public TabLayout tabLayout;
    public AdView adView;
    public FrameLayout previewFrame;
    /**
     * Kept so Q() can cancel a save that has not finished.
     */
    private SaveRatioTask saveTask;

    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        q0();
    }

    @Override
    public View N(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        C0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        C0.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View layout = inflater.inflate(R.layout.fragment_ratio, container, false);

        C0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        C0.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        CropRatioAdapter adapter = new CropRatioAdapter(t());
        adapter.selectionListener = this;

        adView = layout.findViewById(R.id.adView);

        if (!PrefsHelper.getState() && AdManager.bannerEnabled) {
            AdManager.loadBannerAd(t(), adView, "edit");
        } else {

            adView.setVisibility(View.GONE);
        }

        loadingView = layout.findViewById(R.id.lottie_animation_view);
        loadingView.setVisibility(View.GONE);

        ratioList = layout.findViewById(R.id.rvStyle);
        ratioList.setLayoutManager(new LinearLayoutManager(v(), RecyclerView.HORIZONTAL, false));
        ratioList.setAdapter(adapter);

        backgroundList = layout.findViewById(R.id.recycler_view_background);
        backgroundList.setLayoutManager(new LinearLayoutManager(v(), RecyclerView.HORIZONTAL, false));
        backgroundList.setAdapter(new ColorAdapter2(v(), this));

        colorList = layout.findViewById(R.id.recycler_view_color);
        colorList.setLayoutManager(new LinearLayoutManager(v(), RecyclerView.HORIZONTAL, false));
        colorList.setAdapter(new ColorAdapter(v(), this, true));

        // colorList and borderList report to the same listener, so onColorSelected relies on
        // selectedTab to tell them apart.
        borderList = layout.findViewById(R.id.recycler_view_border);
        borderList.setLayoutManager(new LinearLayoutManager(v(), RecyclerView.HORIZONTAL, false));
        borderList.setAdapter(new ColorAdapter(v(), this, true));

        tabLayout = layout.findViewById(R.id.tabRatio);

        tabLayout.b(tabLayout.j().c(z().getString(R.string.ratio)));
        tabLayout.b(tabLayout.j().c(z().getString(R.string.color)));
        tabLayout.b(tabLayout.j().c(z().getString(R.string.degrade)));
        tabLayout.b(tabLayout.j().c(z().getString(R.string.border)));

        tabLayout.a(new TabLayout.d_2() {
            public void a() {
            }

            @Override
            public void b(Tab tab){
                // Each case shows one list and hides the other three. Cases 1 and 3 also set
                // selectedTab, while cases 0 and 2 leave it at its last value.
                switch (tab.d) {
                    case 0:
                        ratioList.setVisibility(View.VISIBLE);
                        backgroundList.setVisibility(View.GONE);
                        colorList.setVisibility(View.GONE);
                        borderList.setVisibility(View.GONE);
                        break;
                    case 1:
                        selectedTab = 1;
                        colorList.setVisibility(View.VISIBLE);
                        ratioList.setVisibility(View.GONE);
                        backgroundList.setVisibility(View.GONE);
                        borderList.setVisibility(View.GONE);
                        break;
                    case 2:
                        ratioList.setVisibility(View.GONE);
                        backgroundList.setVisibility(View.VISIBLE);
                        colorList.setVisibility(View.GONE);
                        borderList.setVisibility(View.GONE);
                        break;
                    case 3:
                        selectedTab = 2;
                        colorList.setVisibility(View.GONE);
                        borderList.setVisibility(View.VISIBLE);
                        ratioList.setVisibility(View.GONE);
                        backgroundList.setVisibility(View.GONE);
                        break;
                }
            }

            public void c(Tab tab) {
            }
        });


        SeekBar paddingbar = layout.findViewById(R.id.seekbarPadding);

        paddingbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress shrinks the image about its centre: progress 20 gives a scale of 0.8,
                // and progress 0 leaves it at full size.
                float padWeiSize = ((float) progress) / 100.0f;
                ratioImageView.setScaleX(1.0f-padWeiSize);
                ratioImageView.setScaleY(1.0f-padWeiSize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ratioImageView = layout.findViewById(R.id.image_view_ratio);
        ratioImageView.setImageBitmap(ratioBitmap);
        ratioImageView.setAdjustViewBounds(true);

        // Screen size in pixels. Its width is the side of the first, square frame and the width
        // limit in onCropSelected.
        Display display = t().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        layoutRoot = layout.findViewById(R.id.constraint_layout_ratio);


        blurImageView = layout.findViewById(R.id.image_view_blur);
        blurImageView.setImageBitmap(blurBitmap);


        previewFrame = layout.findViewById(R.id.frame_layout_wrapper);
        previewFrame.setLayoutParams(new ConstraintLayout.LayoutParams(size.x, size.x));
        // These ConstraintSet steps run after the new layout params are set, and onCropSelected
        // repeats them the same way after each resize.
        ConstraintSet set = new ConstraintSet();
        set.c(layoutRoot);
        set.d(previewFrame.getId(), 3, layoutRoot.getId(), 3);
        set.d(previewFrame.getId(), 1, layoutRoot.getId(), 1);
        set.d(previewFrame.getId(), 4, layoutRoot.getId(), 4);
        set.d(previewFrame.getId(), 2, layoutRoot.getId(), 2);
        set.a(layoutRoot);

        layout.findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Render the preview frame into a bitmap and process it off the UI thread.
                Bitmap frameBitmap = Bitmap.createBitmap(previewFrame.getWidth(), previewFrame.getHeight(), Bitmap.Config.ARGB_8888);
                // The snapshot captures the frame with its current background, border padding and
                // scale. The frame must already be laid out, because createBitmap throws on a zero
                // width or height.
                previewFrame.draw(new Canvas(frameBitmap));

                // A new task is made per click, since an AsyncTask runs only once, and the
                // snapshot is passed as its single parameter.
                saveTask = new SaveRatioTask();
                saveTask.execute(frameBitmap);
            }
        });

        layout.findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s0(false, false);
            }
        });

        return layout;
    }

    @Override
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
     * cancel(false) lets doInBackground finish and then skips onPostExecute, so the touch block is
     * lifted here instead. Only blurBitmap is recycled; ratioBitmap is just dropped, and
     * PhotoEditorActivity.isProcessing is cleared.
     */
    public void Q() {
        super.Q();
        if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
            saveTask.cancel(false);
            setLoading(false);
        }
        if (this.blurBitmap != null) {
            this.blurBitmap.recycle();
            this.blurBitmap = null;
        }
        this.ratioBitmap = null;
        PhotoEditorActivity.isProcessing = false;
    }

    @Override
    public void d0() {
        super.d0();
    }

    @Override
    public void onCropSelected(AspectRatio ratio) {
        Display display = t().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int layoutHeight = layoutRoot.getHeight();

        int[] dimen;
        // Taller-than-wide ratios first try to fill the layout's height, and all others, squares
        // included, first try to fill the screen width. Each branch falls back to the other limit
        // when the frame would overflow.
        if (ratio.height > ratio.width) {

            // With layoutHeight 1600, screen width 1080 and a ratio() of 0.5625 this is 900, which
            // is under 1080, so the frame is 900 by 1600. A ratio() of 0.8 gives 1280, which is
            // too wide, so the frame becomes 1080 by 1350.
            int rotatedFrameHeight = (int) (layoutHeight * ratio.ratio());

            if (rotatedFrameHeight < size.x) {
                dimen = new int[]{rotatedFrameHeight, layoutHeight};
            } else {
                dimen = new int[]{size.x, (int) (size.x / ratio.ratio())};
            }
        } else {
            // With screen width 1080 and a ratio() of 1.5 this is 720; if the layout were only 600
            // tall, the frame would instead be 900 by 600.
            int frameHeight = (int) (size.x / ratio.ratio());

            if (frameHeight > layoutHeight) {

                dimen = new int[]{(int) (layoutHeight * ratio.ratio()), layoutHeight};
            } else {
                dimen = new int[]{size.x, frameHeight};
            }
        }

        // dimen holds the width, then the height, in pixels.
        previewFrame.setLayoutParams(new ConstraintLayout.LayoutParams(dimen[0], dimen[1]));

        ConstraintSet set = new ConstraintSet();
        set.c(layoutRoot);
        set.d(previewFrame.getId(), 3, layoutRoot.getId(), 3);
        set.d(previewFrame.getId(), 1, layoutRoot.getId(), 1);
        set.d(previewFrame.getId(), 4, layoutRoot.getId(), 4);
        set.d(previewFrame.getId(), 2, layoutRoot.getId(), 2);
        set.a(layoutRoot);
    }




    @Override
    public void onColorPicked(int pos, ColorAdapter2.ColorItem colorInfo) {
        // Position 0 stands for the blurred backdrop: blurImageView is shown again and the
        // background is left as it was. Any other position sets the item's colorRes as the
        // background and hides the blur.
        if (pos == 0) {
            blurImageView.setVisibility(View.VISIBLE);
        } else if (pos != 0) {

            previewFrame.setBackgroundResource(colorInfo.colorRes);
            blurImageView.setVisibility(View.GONE);

        }

        previewFrame.invalidate();
    }

    @Override
    public void onColorSelected(int postion, ColorAdapter.ColorItem item) {
        // With selectedTab 1, position 0 brings back the blur and any other position paints
        // previewFrame.
        if (this.selectedTab == 1) {
            if (postion != 0) {
                previewFrame.setBackgroundColor(item.colorValue);
                blurImageView.setVisibility(View.GONE);
            } else if (postion == 0) {
                blurImageView.setVisibility(View.VISIBLE);
            }
            previewFrame.invalidate();
        } else if (selectedTab == 2) {
            // For the border, 10 dp of padding lets ratioImageView's own background colour show as
            // a ring around the bitmap; position 0 sets the padding back to 0.
            if (postion != 0) {
                ratioImageView.setBackgroundColor(item.colorValue);
                int pad = AppUtils.dpToPxWithContext(v(), 10);
                ratioImageView.setPadding(pad, pad, pad, pad);
                return;
            } else if (postion == 0) {
                ratioImageView.setPadding(0, 0, 0, 0);
            }
            previewFrame.invalidate();
        }
    }

    public interface RatioHost {

    }

    public class SaveRatioTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            setLoading(true);
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {

            Bitmap finalBitmap = bitmaps[0];

            // lock() and unlock() bracket every CGEImageHandler call, from creation to release().
            GlContextLock glLock = GlContextLock.getInstance();
            glLock.lock();

            CGEImageHandler imageHandler = new CGEImageHandler();
            imageHandler.initWithBitmap(finalBitmap);
            imageHandler.setFilterWithConfig("");

            imageHandler.processFilters();

            finalBitmap = imageHandler.getResultBitmap();
            imageHandler.release();

            glLock.unlock();

            // The click's snapshot is recycled only after the handler has been released and its
            // result taken, and the array slot is cleared so it no longer holds a recycled bitmap.
            bitmaps[0].recycle();
            bitmaps[0] = null;

            return finalBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            super.onPostExecute(resultBitmap);

            setLoading(false);

            // The result replaces the editor's image, then the tool is reset and the editor view
            // refreshed before the dialog closes.
            PhotoEditorActivity photoAct = (PhotoEditorActivity) host;
            photoAct.editorView.setImageSource(resultBitmap);

            photoAct.currentTool = ToolType.NONE;
            photoAct.refreshEditorView();

            s0(false, false);
        }
    }

    // Blocks touches on the activity while the loading animation is shown.
    public void setLoading(boolean loading) {
        if (loading) {
            // Set in onPreExecute, and cleared in onPostExecute or in Q() when a save is
            // cancelled.
            t().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            t().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }
}
