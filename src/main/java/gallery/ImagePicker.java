/*
 * Lists device photos by album and collects a multi-selection for the collage screens. The
 * constructor finds the views, loads every album from MediaStore, fills the album spinner, wires
 * the grid and buttons, and shows "Recent". The selected list is shared by the grid badges, the
 * count label and done, and its order is the order of the picks. Thumbnails decode on one
 * background thread and are cached and applied on the main thread through main.
 */
package gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The multi-photo picker: the photos of MediaStore by album ("Recent" first, then each bucket),
 * a selection of up to maxSelection photos, and Done, which opens the collage screen for them:
 * TemplateCollageActivity for a collage frame or a scrapbook, CollageMakerActivity otherwise.
 */
public class ImagePicker {
    /** The most photos a picker takes unless its host sets another limit. */
    public static final int SELECTION_LIMIT = 20;

    /** One photo of MediaStore. */
    public static final class Photo {
        /**
         * Photo does not override equals, so remove and indexOf on selected match by object
         * identity. One object sits in both "Recent" and its bucket, so a pick made in one album
         * shows in the other.
         */
        public final long id;
        public final String path;
        /**
         * The value from the ORIENTATION column, forwarded by done.
         */
        public final int orientation;

        public Photo(long id, String path, int orientation) {
            this.id = id;
            this.path = path;
            this.orientation = orientation;
        }
    }

    public final Activity activity;
    public boolean isBlur;
    public boolean isScrapBook;
    public boolean isShape;
    /**
     * Together with maxIndex, this sets how many photos done requires and which screen it opens.
     */
    public boolean isCollageFrame;
    public int maxSelection = SELECTION_LIMIT;
    /** The last zero-based slot of a collage frame. */
    public int maxIndex;
    /**
     * The three template strings are forwarded only when a frame or scrapbook screen opens.
     */
    public String templateUrl;
    public String templateCode;
    public String imagesConfig;
    /** Set when the picker lives in a dialog: back and Done close it. */
    public Dialog dialog;

    /** Album name to its photos, newest first; "Recent" holds all of them. */
    public final Map<String, List<Photo>> albums = new LinkedHashMap<>();
    public final ArrayList<Photo> selected = new ArrayList<>();
    /**
     * The grid shows this list, and it is the album's own list rather than a copy.
     */
    public List<Photo> shown = new ArrayList<>();

    public final GridView grid;
    public final TextView countView;
    public final PhotoAdapter adapter = new PhotoAdapter();
    /**
     * LruCache counts entries by default, so it holds up to 120 thumbnails.
     */
    private final LruCache<String, Bitmap> thumbnails = new LruCache<>(120);
    /**
     * With zero core threads, at most one worker and an unbounded queue, decodes run one at a time
     * in submission order.
     */
    private final ExecutorService loader = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImagePicker(Activity activity, View root) {
        this.activity = activity;
        grid = root.findViewById(R.id.image_grid);
        countView = root.findViewById(R.id.selected_count);
        Spinner albumSpinner = root.findViewById(R.id.album_spinner);
        // Albums load before the spinner is filled, so the names list holds every album, with
        // "Recent" first in insertion order.
        loadAlbums();
        List<String> names = new ArrayList<>(albums.keySet());
        albumSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
        albumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showAlbum(names.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        grid.setAdapter(adapter);
        // The position indexes shown, which is the album currently displayed.
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(shown.get(position)));
        root.findViewById(R.id.done_button).setOnClickListener(v -> done());
        // Back dismisses the hosting dialog, or finishes the activity when there is none.
        root.findViewById(R.id.imageViewBack).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            } else {
                activity.finish();
            }
        });
        showAlbum("Recent");
    }

    public void setBlur(boolean blur) {
        isBlur = blur;
    }

    public void setScrapBook(boolean scrapBook) {
        isScrapBook = scrapBook;
    }

    /** Caps the selection; photos already picked past the new cap are dropped. */
    public void setMaxSelection(int max) {
        maxSelection = max;
        // Picks are trimmed from the end, so the latest go first. With five picked and a new cap
        // of 3, the fourth and fifth are dropped.
        while (selected.size() > max) {
            selected.remove(selected.size() - 1);
        }
        updateCount();
    }

    /** Reads every image of MediaStore, newest first, into "Recent" and its bucket. */
    public void loadAlbums() {
        albums.clear();
        // "Recent" is re-added first so it stays the first key of the LinkedHashMap.
        albums.put("Recent", new ArrayList<>());
        // The column order fixes the cursor indices below: 0 is the id, 1 the path, 2 the bucket
        // and 3 the orientation.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop and leaves "Recent" empty.
            while (cursor != null && cursor.moveToNext()) {
                Photo photo = new Photo(cursor.getLong(0), cursor.getString(1), cursor.getInt(3));
                // A row without a path is left out of every album.
                if (photo.path == null) {
                    continue;
                }
                albums.get("Recent").add(photo);
                String bucket = cursor.getString(2);
                if (bucket != null) {
                    // The same Photo object is added to the bucket, which keeps picks shared
                    // between albums.
                    List<Photo> list = albums.get(bucket);
                    if (list == null) {
                        list = new ArrayList<>();
                        albums.put(bucket, list);
                    }
                    list.add(photo);
                }
            }
        } catch (RuntimeException e) {
            // No media permission yet: the picker stays empty.
        }
    }

    public void showAlbum(String name) {
        // An unknown album name shows an empty grid instead of failing.
        List<Photo> photos = albums.get(name);
        shown = photos == null ? new ArrayList<>() : photos;
        adapter.notifyDataSetChanged();
        updateCount();
    }

    /** Picks or drops a photo; past the maximum a pick is refused with a message. */
    public void toggle(Photo photo) {
        // A successful remove means the photo was already picked, so the tap unpicks it. Otherwise
        // the photo is added if there is room. At the cap, a tap on a picked photo still unpicks
        // it, and only new picks are refused.
        if (!selected.remove(photo)) {
            if (selected.size() >= maxSelection) {
                Toast.makeText(activity, activity.getString(R.string.max_selection, maxSelection), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(photo);
        }
        adapter.notifyDataSetChanged();
        updateCount();
    }

    public void updateCount() {
        if (countView != null) {
            countView.setText(selected.size() + " / " + maxSelection);
        }
    }

    /**
     * Opens the collage for the picked photos. A collage frame needs exactly its number of photos
     * (maxIndex + 1); the other collages need at least one.
     */
    public void done() {
        // A frame with maxIndex 3 needs 4 photos. Any other collage needs at least 1.
        int needed = isCollageFrame ? maxIndex + 1 : 1;
        if (selected.size() < needed) {
            Toast.makeText(activity, activity.getString(R.string.select_photos, needed), Toast.LENGTH_SHORT).show();
            return;
        }
        // These are parallel arrays in pick order, so the first pick fills the first slot.
        long[] ids = new long[selected.size()];
        int[] orientations = new int[selected.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selected.get(i).id;
            orientations[i] = selected.get(i).orientation;
        }
        // The screens are named, not referenced: they come into the build with the large cycle.
        Intent intent = new Intent();
        // The template screen gets ids, orientations, the scrapbook flag and the template strings.
        // The grid collage gets only the ids, under KEY_DATA_RESULT.
        if (isCollageFrame || isScrapBook) {
            intent.setClassName(activity, "com.caltetix.photo.editor.activities.TemplateCollageActivity");
            intent.putExtra("photo_id_list", ids);
            intent.putExtra("photo_orientation_list", orientations);
            intent.putExtra("is_scrap_book", isScrapBook);
            intent.putExtra("imagesConfig", imagesConfig);
            intent.putExtra("template_code", templateCode);
            intent.putExtra("template_url", templateUrl);
        } else {
            intent.setClassName(activity, "com.caltetix.photo.editor.activities.CollageMakerActivity");
            intent.putExtra("KEY_DATA_RESULT", ids);
        }
        activity.startActivity(intent);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** A thumbnail of about 240 px, decoded off the main thread. */
    public void loadThumbnail(ImageView view, String path) {
        Bitmap cached = thumbnails.get(path);
        // The tag is set first, marking which path this view currently wants. Setting a null
        // bitmap on a cache miss clears a recycled cell's old thumbnail while the decode runs.
        view.setTag(path);
        view.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        loader.execute(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // The sample doubles while both halved sides stay at 240 or more. A 4000x3000 photo
            // stops at 8, because 16 would give a height of 187, so it decodes to about 500x375.
            while (options.outWidth / (sample * 2) >= 240 && options.outHeight / (sample * 2) >= 240) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // If the decode fails, nothing is cached and the cell keeps its grey background.
            if (bitmap == null) {
                return;
            }
            main.post(() -> {
                thumbnails.put(path, bitmap);
                // The cell may have been recycled for another photo during the decode, so the
                // bitmap is applied only if the tag still matches.
                if (path.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    /** The grid's cells: the thumbnail, with the pick's number over it once picked. */
    public final class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return shown.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its two children: child 0 is the image and child 1 is the
            // badge, and the getChildAt calls below rely on that order.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(activity);
                // The height is a third of the grid's width, or 240 before layout. It is fixed
                // when the cell is created, so recycled cells keep their first size.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView badge = new TextView(activity);
                badge.setTextColor(Color.WHITE);
                badge.setBackgroundColor(0xAA000000);
                badge.setGravity(Gravity.CENTER);
                cell.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            Photo photo = shown.get(position);
            loadThumbnail((ImageView) cell.getChildAt(0), photo.path);
            TextView badge = (TextView) cell.getChildAt(1);
            // The badge shows the 1-based pick position, so the first pick reads 1. It is hidden
            // when indexOf returns -1.
            int index = selected.indexOf(photo);
            badge.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            badge.setText(String.valueOf(index + 1));
            return cell;
        }
    }
}
