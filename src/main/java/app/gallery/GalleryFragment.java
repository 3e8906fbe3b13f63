/*
 * Shows the device's pictures as albums in swipeable tabs and passes the picked picture to the
 * tool that the host activity asked for. onStart reads MediaStore images newest first and groups
 * them by bucket into Album objects, with a leading Recent album that holds every image. It gives
 * each album an AlbumItemsFragment page and a tab showing its name and newest picture. The pick
 * lives in the static selectedImagePath, which onStart clears. The next button runs
 * openSelectedTool, which reads the host intent's "tool" extra, may decode the picture into a
 * target activity's static bitmap, and starts that activity with the host's extras. onAttach and
 * onCreateView must run before onStart, because onStart uses the stored context and the views
 * looked up there.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Images;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.GalleryAlbumItem;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.editor.adapter.ImageItemAdapter;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.MotionActivity;
import com.caltetix.photo.editor.activities.NeonActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.SketchActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import theme.ThemeSettings;
import utils.StorageUtils;

import ads.LoadingDialog;
import ads.LocaleManager;

import model.Album;
import model.ImageItem;
import main.BackAction;
import app.editor.fragments.AlbumItemsFragment;

/**
 * Serves as the ImageItemAdapter selection listener, since every AlbumItemsFragment page gets this
 * instance, and as the next button's click listener.
 */
public class GalleryFragment extends Fragment implements ImageItemAdapter.SelectionListener, View.OnClickListener {
    /**
     * Album objects rebuilt in each onStart; after the scan, index 0 is Recent and the rest follow
     * the order in which each bucket first appears in the newest-first query.
     */
    public ArrayList albums;
    public FragmentActivity context;
    public LoadingDialog dialog;
    public int index = 0;

    /**
     * Static, so one value is shared by every instance and outlives this one; null means no
     * picture is picked.
     */
    public static String selectedImagePath;

    public TabLayout albumTabs;
    public ViewPager viewPager;
    public AlbumPagerAdapter albumAdapter;
    public MaterialButton nextButton;
    /**
     * Keeps four lists in step: entry i of titles, thumbnails and counts describes the page at
     * fragments[i]. getPageTitle is not overridden, so the tabs carry no text of their own and
     * onStart supplies it through custom tab views.
     */
    public static final class AlbumPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();
        public final ArrayList counts = new ArrayList();
        public final ArrayList thumbnails = new ArrayList();

        public AlbumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * Runs on every start, so the scan, the adapter and the tabs are rebuilt each time the
     * fragment becomes visible again.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The albums below are built anew with no picture checked, so no earlier pick stays.
        selectedImagePath = null;

        albums = new ArrayList();
        ArrayList list = new ArrayList();

        // A null cursor or one with no rows leaves albums empty, so the pager gets no pages and no
        // tabs.
        Cursor bucketCursor = attachedContext.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "bucket_id", "_id", Images.ImageColumns.ORIENTATION, Images.ImageColumns.DATA}, null, null, "date_modified DESC");
        if (bucketCursor != null && bucketCursor.moveToFirst()) {

            int displayName = bucketCursor.getColumnIndex("bucket_display_name");
            int bucketId = bucketCursor.getColumnIndex("bucket_id");
            int imageid = bucketCursor.getColumnIndex("_id");
            bucketCursor.getColumnIndex(Images.ImageColumns.ORIENTATION);
            int dataColumn = bucketCursor.getColumnIndex(Images.ImageColumns.DATA);

            // Recent collects every row, so it holds all images in the same newest-first order as
            // the query.
            Album recentAlbum = new Album();
            recentAlbum.name = "Recent";
            recentAlbum.ids = new ArrayList();
            recentAlbum.orientations = new ArrayList();
            recentAlbum.paths = new ArrayList();

            do {
                // list holds the bucket ids seen so far, at the same index as their album in
                // albums, so indexOf below finds this row's album. For example, rows from buckets
                // 7, 9, 7 give list [7, 9], and the third row is appended to albums[0].
                int bucketID = bucketCursor.getInt(bucketId);
                String coverPath = bucketCursor.getString(dataColumn);

                recentAlbum.ids.add(Long.valueOf(bucketCursor.getLong(imageid)));
                // Every image is recorded with orientation 0, whatever the media store holds.
                recentAlbum.orientations.add(Integer.valueOf(0));
                recentAlbum.paths.add(coverPath);

                String name = bucketCursor.getString(displayName);

                if (!list.contains(Integer.valueOf(bucketID))) {
                    Album album = new Album();
                    album.name = name;
                    album.ids = new ArrayList();
                    album.orientations = new ArrayList();
                    album.paths = new ArrayList();
                    list.add(Integer.valueOf(bucketID));
                    albums.add(album);
                }

                Album album = (Album) albums.get(list.indexOf(Integer.valueOf(bucketID)));
                album.ids.add(Long.valueOf(bucketCursor.getLong(imageid)));
                album.orientations.add(Integer.valueOf(0));
                album.paths.add(coverPath);
            } while (bucketCursor.moveToNext());

            // Inserted only after the loop because list indexes must match albums positions during
            // the scan; inserting earlier would shift every bucket's album by one.
            albums.add(0, recentAlbum);

            for (int i = 0; i < albums.size(); i++) {
                Album album = (Album) albums.get(i);
                ArrayList items = new ArrayList();
                Album album2 = (Album) albums.get(i);
                ArrayList ids = album2.ids;
                ArrayList orientations = album2.orientations;
                for (int j = 0; j < ids.size(); j++) {
                    // Each ImageItem gets an empty path string and is built from the image id and
                    // orientation, in the same order as paths, so item j and paths[j] are the same
                    // image.
                    items.add(new ImageItem(context, "", ((Long) ids.get(j)).longValue(), ((Integer) orientations.get(j)).intValue()));
                }
                album.items = items;
            }

        }

        if (bucketCursor != null) {
            bucketCursor.close();
        }

        ArrayList<GalleryAlbumItem> folderList = new ArrayList<>();
        albumAdapter = new AlbumPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < albums.size(); i++) {
            Album album = (Album) albums.get(i);
            // The fallback orientation of 1 only applies to an album with no entries; the albums
            // built above each get at least one, since an album is made only when a row is read.
            folderList.add(new GalleryAlbumItem(album.id, album.name, album.items.size(), album.orientations.size() > 0 ? ((Integer) album.orientations.get(0)).intValue() : 1));
            // Each page fragment receives its album's item list plus this fragment as the
            // selection listener.
            albumAdapter.fragments.add( new AlbumItemsFragment(album.items, this));
            albumAdapter.titles.add(album.name);
            // With date_modified DESC ordering, paths.get(0) is the album's newest image, which
            // becomes the tab thumbnail.
            albumAdapter.thumbnails.add(album.paths.get(0));
            albumAdapter.counts.add(album.count);
        }
        // setupWithViewPager creates one tab per adapter page, so the loop below can index titles
        // and thumbnails by tab position.
        viewPager.setAdapter(albumAdapter);
        albumTabs.setupWithViewPager(viewPager);

        for (int i=0;i<albumTabs.getTabCount();i++)
        {
            // Inflated with no parent because setCustomView gives the view to the tab.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.album_tab_view, null);
            TextView tabTitle = view.findViewById(R.id.tab_title);
            ImageView tabIcon = view.findViewById(R.id.tab_icon);
            tabTitle.setText(albumAdapter.titles.get(i).toString());
            Glide.with(getContext()).load(albumAdapter.thumbnails.get(i).toString()).f().into(tabIcon);
            albumTabs.getTabAt(i).setCustomView(view);
        }
    }

    public interface BackActionListener {
    }

    public Context attachedContext;

    public BackActionListener backListener;
    public ArrayList selectedItems = new ArrayList();
    public ArrayList imagePaths = new ArrayList();

    @Override
    public void onAttach(Context p00) {
        super.onAttach(p00);
        this.attachedContext = p00;
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Applies full screen to the host activity's whole window, not just to this fragment's
        // view.
        this.context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View inflate = inflater.inflate(R.layout.fragment_gallery_image, container, false);
        // A new dialog per view creation, shown and dismissed around the tool launch in onClick
        // and dismissed again in onDestroy.
        this.dialog = new LoadingDialog(context);

        albumTabs = inflate.findViewById(R.id.album_tabs);
        viewPager = inflate.findViewById(R.id.viewpager);
        nextButton = inflate.findViewById(R.id.nextButton);


        LocaleManager.applySavedLocale(this.context);

        ImageView imageBack = inflate.findViewById(R.id.imageBack);
        imageBack.setOnClickListener(this.imageBackClickListener);

        AnimationUtils.loadAnimation(this.attachedContext, R.anim.slide_in_left);

        nextButton.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialog is still null if onCreateView never ran.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * backListener must be a BackAction: the empty BackActionListener interface offers nothing to
     * call, so the listener is cast, and any other type fails with ClassCastException. With no
     * listener set, the back arrow does nothing.
     */
    public View.OnClickListener imageBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imageBack) {
                BackActionListener backActionListener = GalleryFragment.this.backListener;
                if (backActionListener != null) {
                    BackAction backAction = (BackAction) backActionListener;
                    // Show the hidden host view again, drop the gallery fragment and go back
                    View hostView = backAction.view;
                    if (hostView != null && hostView.getVisibility() != View.VISIBLE) {
                        backAction.view.setVisibility(View.VISIBLE);
                    }
                    backAction.activity.getSupportFragmentManager().beginTransaction().remove(backAction.fragment).commit();
                    backAction.activity.onBackPressed();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        // selectedImagePath is static; onStart clears it, so only a pick made on this visit counts.
        if (selectedImagePath != null) {
            this.dialog.show();
            // The work runs in a later main-thread message, 15 ms on, so the show request is
            // handled before the decode in openSelectedTool occupies the thread; the dialog is
            // dismissed once openSelectedTool returns.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                openSelectedTool();
                this.dialog.dismiss();
            }, 15);

        } else {
            Toast.makeText(this.context, "Please select image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the tool that the host's "tool" extra names with selectedImagePath. "activity_result"
     * returns the path under "url"; PRESETS and the editor tools get it as SELECTED_PHOTOS; the
     * other tools get the decoded picture in their static input bitmap; "template_frame" opens the
     * frame editor, which reads the host's template_url. The host's extras travel on.
     */
    public void openSelectedTool() {
        Intent source = this.context.getIntent();
        // A missing extra means EDITOR, which matches no case below and so opens
        // PhotoEditorActivity with openFrom openPaint.
        String tool = source.getStringExtra("tool") == null ? "EDITOR" : source.getStringExtra("tool");
        if (tool.equals("activity_result")) {
            this.context.setResult(Activity.RESULT_OK, new Intent().putExtra("url", selectedImagePath));
            this.context.finish();
            return;
        }
        Class<?> target = PhotoEditorActivity.class;
        // Default kept by CUTOUT, BODY, MOTION and PRISMA, whose cases set only the target.
        String openFrom = "openFromRemove";
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Bounds for the scaled decode: the screen size less 4 dp across and 109 dp down, in
            // pixels.
            int width = metrics.widthPixels - ThemeSettings.dpToPx(this.context, 4);
            int height = metrics.heightPixels - ThemeSettings.dpToPx(this.context, 109);
            Bitmap bitmap = null;
            // For example, BLUR or BG_BLUR selects BgBlurActivity with openFrom openBg; an
            // unlisted value falls to default and opens PhotoEditorActivity just like EDITOR.
            switch (tool) {
                case "PRESETS": target = PresetActivity.class; openFrom = "openPaint"; break;
                case "template_frame": target = PhotoEditorAllActivity.class; openFrom = "openFrame"; break;
                case "CUTOUT": target = CutOutActivity.class; break;
                case "DRIP": target = DripActivity.class; openFrom = "openDripItem"; break;
                case "NEON": target = NeonActivity.class; openFrom = "openNeon"; break;
                case "BG_CHANGE": target = RemoveBgActivity.class; openFrom = "openBg"; break;
                case "FRAME": target = BorderActivity.class; openFrom = "openFrame"; break;
                case "PORTRAIT": target = PortraitActivity.class; openFrom = "openPortrait"; break;
                case "BODY": target = BodyActivity.class; break;
                case "MOTION": target = MotionActivity.class; break;
                case "PRISMA": target = PrismaActivity.class; break;
                case "BLUR": case "BG_BLUR": target = BgBlurActivity.class; openFrom = "openBg"; break;
                case "SKETCH_OUT": target = SketchActivity.class; openFrom = "sketch_out"; break;
                default: openFrom = "openPaint"; break;
            }
            // Only tools other than the editor and presets get a decoded picture: the cache is
            // prepared and emptied, the file is decoded within the bounds, and the result is saved
            // there. Those two receive the path instead, and bitmap stays null.
            if (target != PhotoEditorActivity.class && target != PresetActivity.class) {
                StorageUtils.prepareCache(this.context);
                StorageUtils.clearCache(this.context);
                bitmap = ThemeSettings.loadScaledBitmap(this.context, Uri.fromFile(new File(selectedImagePath)), width, height);
                StorageUtils.saveBitmap(this.context, bitmap);
            }
            // Hands the bitmap over through the target's own static field, set before
            // startActivity so the activity finds it on creation; a new tool needs its own branch
            // here.
            if (target == PhotoEditorAllActivity.class) PhotoEditorAllActivity.sourceBitmap = bitmap;
            else if (target == CutOutActivity.class) CutOutActivity.originalBitmap = bitmap;
            else if (target == DripActivity.class) DripActivity.sourceBitmap = bitmap;
            else if (target == NeonActivity.class) NeonActivity.sourceBitmap = bitmap;
            else if (target == RemoveBgActivity.class) RemoveBgActivity.originalBitmap = bitmap;
            else if (target == BorderActivity.class) BorderActivity.sharedBitmap = bitmap;
            else if (target == PortraitActivity.class) PortraitActivity.sourceBitmap = bitmap;
            else if (target == BodyActivity.class) BodyActivity.sourceBitmap = bitmap;
            else if (target == MotionActivity.class) MotionActivity.sourceBitmap = bitmap;
            else if (target == PrismaActivity.class) PrismaActivity.sharedBitmap = bitmap;
            else if (target == BgBlurActivity.class) BgBlurActivity.sharedBitmap = bitmap;
            else if (target == SketchActivity.class) SketchActivity.sourceBitmap = bitmap;
        } catch (Exception e) {
            // Any failure in sizing, decoding or caching shows this toast and returns before an
            // activity starts, leaving the target's static field as it was.
            Toast.makeText(this.context, "Unsupported File!!", Toast.LENGTH_LONG).show();
            return;
        }
        // putExtras copies every extra of the host intent, tool included; openFrom and
        // booleanServicfeStatus are then overwritten, the latter defaulting to true when the host
        // lacks it.
        Intent intent = new Intent(this.context, target).putExtras(source);
        intent.putExtra("openFrom", openFrom);
        intent.putExtra("booleanServicfeStatus", source.getBooleanExtra("booleanServicfeStatus", true));
        if (target == PhotoEditorActivity.class || target == PresetActivity.class) {
            intent.putExtra("SELECTED_PHOTOS", selectedImagePath);
            // Lowercased with Locale.ROOT so the result does not depend on the device language,
            // e.g. PRESETS becomes presets and EDITOR becomes editor.
            intent.putExtra("tool", tool.toLowerCase(Locale.ROOT));
        }
        startActivity(intent);
    }

    /**
     * onResume, onPause and onStop add nothing to the base class; because the gallery is rebuilt
     * in onStart, returning to the fragment rescans the images and clears the pick.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
