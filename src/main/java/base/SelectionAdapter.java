package base;

import androidx.recyclerview.widget.RecyclerView;

/** A list adapter with one selected item that the screen can clear and redraw. */
public abstract class SelectionAdapter extends RecyclerView.Adapter {
    public abstract void clearSelection();

    /** Redraws every item. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
