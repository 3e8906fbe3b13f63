/*
 * Shows an editor where a sticker is laid over the photo: the source bitmap fills ivBg, the mask
 * bitmap goes into the SquareView, and a horizontal style list lets the user swap stickers.
 * newInstance sets sourceBitmap, maskBitmap, host and hideBrush directly on the new instance, and
 * N, the save handler and BrushTask read them later. Each move of the brush seek bar starts a
 * BrushTask that blurs the source off the main thread and puts the result in the view. The style
 * list and the tab row are kept in step through tabPositions, with isScrolling telling a tab
 * picked by the user from one set while the list scrolls. Saving renders the final bitmap into the
 * host activity's editor view.
 */
package app.editor.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.BitmapUtils;
import app.assets.FilterLoader;
import app.assets.StickerLoader;
import app.dialog.PrefsHelper;
import app.editor.adapter.FilterAdapter2;
import app.download.DownloadCallback;
import tools.ToolType;
import app.sticker.BitmapSticker;
import asset.download.MultiFileDownloadTask;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.square.SquareView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class SquareFragment extends n_2 implements FilterAdapter2.OnFilterSelectedListener {

    public Bitmap sourceBitmap;
    public Bitmap maskBitmap;
    public SquareView squareView;
    public EditorHost host;
    public SeekBar brushSeekBar;
    public boolean hideBrush;
    public RecyclerView styleRecycler;
    public TabLayout tabs;
    // first style index of each tab
    public int[] tabPositions = {0, 14, 28, 43, 54, 72, 86};
    /**
     * True while the style list is not idle; the scroll listener sets it, and both listeners read
     * it so that a tab chosen during scrolling does not move the list again.
     */
    public boolean isScrolling = false;
    public LinearLayoutManager styleLayoutManager;
    public AdView adView;
    public ImageView backgroundImage;

    public interface EditorHost {
    }

    public SquareFragment() {
    }

    /**
     * The fields are assigned on the object, not passed in a Bundle, so only the instance built
     * here carries them.
     */
    public static void newInstance(PhotoEditorActivity ctx, Bitmap source, Bitmap maskBitmap, PhotoEditorActivity host, boolean hideBrush) {
        SquareFragment dlg = new SquareFragment();
        dlg.sourceBitmap = source;
        dlg.maskBitmap = maskBitmap;
        dlg.host = host;
        dlg.hideBrush = hideBrush;
        dlg.v0(ctx.o0(), "SquareFragment");
    }

    @Override
    public void H() {
        Z = true;
        C0.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        q0();
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to run before the window gets content, so it comes before
        // inflation.
        C0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        C0.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View rootView = inflater.inflate(R.layout.fragment_square, container, false);
        adView = rootView.findViewById(R.id.adView);
        // The banner loads only when PrefsHelper.getState() is false and the editor banner flag is
        // on; otherwise the ad view is set to GONE and takes no space.
        if (!PrefsHelper.getState() && AdManager.editorBannerEnabled) {
            AdManager.loadBannerAd(t(), adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }
        backgroundImage = rootView.findViewById(R.id.ivBg);
        squareView = rootView.findViewById(R.id.spView);
        backgroundImage.setImageBitmap(sourceBitmap);
        squareView.setImageBitmap(maskBitmap);
        styleRecycler = rootView.findViewById(R.id.rvStyle);
        // 0 = horizontal
        styleLayoutManager = new LinearLayoutManager(0);
        FilterAdapter2 styleAdapter = new FilterAdapter2(v(), this);
        styleRecycler.setAdapter(styleAdapter);
        styleRecycler.setLayoutManager(styleLayoutManager);
        styleRecycler.setHasFixedSize(true);
        // The local path needs both splash bitmaps; if either is null, both files are downloaded
        // and the sticker is built in the callback instead.
        Bitmap mask = StickerLoader.loadStickerBitmap(v(), "splash/mask_1.webp");
        Bitmap frame = StickerLoader.loadStickerBitmap(v(), "splash/frame_1.webp");
        if (mask != null && frame != null) {
            Bitmap maskSticker = StickerLoader.loadStickerBitmap(v(), "splash/mask_1.webp");
            Bitmap frameSticker = StickerLoader.loadStickerBitmap(v(), "splash/frame_1.webp");
            final BitmapSticker initialSticker = new BitmapSticker(maskSticker, frameSticker);
            squareView.setSticker(initialSticker);
            squareView.refreshDrawableState();
            squareView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            Context ctx = v();
            // On success the sticker is rebuilt with BitmapUtils.loadAssetBitmap from the same two
            // names; on failure s0(false, false) is called and a went_wrong toast follows.
            DownloadCallback downloadCallback = new DownloadCallback() {
                @Override
                public void onComplete(boolean success) {
                    if (success) {
                        Bitmap bitmapMask = BitmapUtils.loadAssetBitmap(ctx, "splash/mask_1.webp");
                        Bitmap bitmapFrame = BitmapUtils.loadAssetBitmap(ctx, "splash/frame_1.webp");
                        final BitmapSticker initialSticker = new BitmapSticker(bitmapMask, bitmapFrame);
                        squareView.setSticker(initialSticker);
                        squareView.refreshDrawableState();
                        squareView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    } else {
                        s0(false, false);

                        // The toast is skipped when v() returns null, since both the Toast and the
                        // string lookup need that Context.
                        if (v() != null) {
                            Toast.makeText(v(), v().getResources().getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            };
            // The file names and the source addresses are given in matching order, mask first and
            // then frame, under the splash folder.
            new MultiFileDownloadTask(ctx, "splash", "mask_1.webp", "frame_1.webp", downloadCallback)
                    .execute("https://cdn.example/assets/splash/mask_1.webp",
                            "https://cdn.example/assets/splash/frame_1.webp");
        }


        brushSeekBar = rootView.findViewById(R.id.seekbar_brush);
        // hideBrush only hides the bar; the listener below is still attached.
        if (hideBrush) {
            brushSeekBar.setVisibility(View.GONE);
        }
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress step starts its own BrushTask, so one drag can start many blurs;
                // each result replaces the view's bitmap when it arrives.
                BrushTask brushTask = new BrushTask(progress);
                brushTask.execute();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rootView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s0(false, false);
            }
        });
        rootView.findViewById(R.id.ivSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap result = squareView.createFinalBitmap(sourceBitmap);
                // The cast holds for instances built by newInstance, which always stores a
                // PhotoEditorActivity as host.
                PhotoEditorActivity activity = (PhotoEditorActivity) host;
                activity.editorView.setImageSource(result);
                activity.currentTool = ToolType.NONE;
                s0(false, false);
            }
        });
        tabs = rootView.findViewById(R.id.tabBg);
        // The six tabs are added in the order of the first six tabPositions entries: animal 0,
        // basic 14, bubble 28, drop 43, food 54, geometry 72.
        TabLayout.g newTab = tabs.j();
        newTab.c(z().getString(R.string.animal));
        tabs.b(newTab);
        TabLayout.g newTab2 = tabs.j();
        newTab2.c(z().getString(R.string.basic));
        tabs.b(newTab2);
        TabLayout.g newTab3 = tabs.j();
        newTab3.c(z().getString(R.string.bubble));
        tabs.b(newTab3);
        TabLayout.g newTab4 = tabs.j();
        newTab4.c(z().getString(R.string.drop));
        tabs.b(newTab4);
        TabLayout.g newTab5 = tabs.j();
        newTab5.c(z().getString(R.string.food));
        tabs.b(newTab5);
        TabLayout.g newTab6 = tabs.j();
        newTab6.c(z().getString(R.string.geometry));
        tabs.b(newTab6);
        tabs.a(new TabLayout.d_2() {
            @Override
            public void b(TabLayout.g tab) {
                // tab.d indexes tabPositions; a tab selected while isScrolling is true leaves the
                // list where it is, so tab changes made by the scroll listener do not move the
                // list.
                int pos = tab.d;
                if (!isScrolling) {
                    styleLayoutManager.l1(tabPositions[pos], 0);
                }
            }

            @Override
            public void a() {

            }

            @Override
            public void c(TabLayout.g tab) {

            }
        });

        styleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 = idle
                if (newState == 0)
                    isScrolling = false;
                else
                    isScrolling = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Tabs follow the list only while isScrolling is true; with the list idle the tab
                // row is left alone.
                if (isScrolling) {
                    int topPosition = styleLayoutManager.V0();
                    int tabPosition;
                    // When W0() equals the last index of FilterAdapter2.items, or V0() is exactly
                    // tabPositions[6] = 86, the tab is length - 2 = 5, the last of the six tabs
                    // added above.
                    if (styleLayoutManager.W0() == FilterAdapter2.items.size() - 1)
                        tabPosition = tabPositions.length - 2;
                    else if (topPosition == tabPositions[tabPositions.length - 1])
                        tabPosition = tabPositions.length - 2;
                    else {
                        // Otherwise the first range that holds topPosition wins: for 20, i = 0
                        // fails because 20 is not below 14, and i = 1 matches since 14 < 20 < 28,
                        // giving tab 1. A position matching no range keeps tab 0.
                        tabPosition = 0;
                        for (int i = 0; i < tabPositions.length - 1; i++) {
                            if (topPosition == tabPositions[i]) {
                                tabPosition = i;
                                break;
                            }
                            if (topPosition > tabPositions[i] && topPosition < tabPositions[i + 1]) {
                                tabPosition = i;
                                break;
                            }
                        }
                    }
                    tabs.n(tabPosition, 0, true, true);
                }
            }
        });
        return rootView;
    }


    @Override
    public void e0(View view) {
    }

    @Override
    public void O() {
        Z = true;
        // With no sticker the method returns at once, so the bitmap fields and
        // FilterAdapter2.items are left as they are.
        if (squareView.getSticker() == null)
            return;
        squareView.getSticker().release();
        if (maskBitmap != null) {
            maskBitmap.isRecycled();
        }
        maskBitmap = null;
        sourceBitmap = null;
        // items is reached through the class, so clearing it empties the one list that every
        // adapter and onScrolled's size check read.
        FilterAdapter2.items.clear();
    }

    @Override
    public void onFilterSelected(BitmapSticker sticker, int pos) {
        // The sticker is shown first; the rest of the method only picks the tab that matches.
        squareView.setSticker(sticker);
        int tabPosition = -1;
        // pos is lowered by one before the range search, so 30 becomes 29, which lies in 28 to 42
        // and selects tab 2; a pos of 0 becomes -1, fits no range and leaves tabPosition at -1.
        pos = pos - 1;
        for (int i = 0; i < tabPositions.length; i++) {
            // The last entry has no upper bound, so any lowered pos of 86 or more lands on index
            // 6.
            if (pos >= tabPositions[i] && (i == tabPositions.length - 1 || pos < tabPositions[i + 1])) {
                tabPosition = i;
                break;
            }
        }
        tabs.n(tabPosition, 0, true, true);
    }

    /**
     * Blurs sourceBitmap in doInBackground, with the seek bar progress as brushSize, and shows the
     * result in squareView from onPostExecute, which runs on the main thread.
     */
    public final class BrushTask extends AsyncTask<Void, Void, Bitmap> {
        public float brushSize;

        public BrushTask(float brushSize) {
            this.brushSize = brushSize;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return FilterLoader.applyBlurFilter(sourceBitmap, brushSize);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            squareView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void c0() {
        super.c0();
        if (C0 != null) {
            C0.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            C0.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
        }
    }
}
