/*
 * Shows a list of image items in a RecyclerView laid out as a grid, handing the items and
 * selection listener given at construction to an ImageItemAdapter when the view is created.
 */
package app.editor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.adapter.ImageItemAdapter;
import model.ImageItem;

public class AlbumItemsFragment extends androidx.fragment.app.Fragment {

    public List<ImageItem> albums;
    public RecyclerView recyclerView;
    public ImageItemAdapter.SelectionListener listener;

    public AlbumItemsFragment() {
    }

    /**
     * Both values are only stored here and read later in onCreateView, so they must be set before
     * the view is built; the no-argument constructor leaves them null.
     */
    public AlbumItemsFragment(ArrayList<ImageItem> albums, ImageItemAdapter.SelectionListener listener) {
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        if (this.g_3 != null) {
            this.g_3.getInt("column-count");
        }
    }

    @Override public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.album_items_list, container, false);
        recyclerView = view.findViewById(R.id.gridView);
        Context context = v();
        ImageItemAdapter adapter = new ImageItemAdapter(context, albums);
        v();
        // Three columns per row: seven items, for example, fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(3));
        recyclerView.setAdapter(adapter);
        // The listener is copied onto the adapter by direct field assignment, so a null listener
        // here stays null there.
        adapter.listener = this.listener;
        return view;
    }
}
