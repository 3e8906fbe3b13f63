/*
 * Reacts to the checkbox of one gallery grid item. When the box is checked, it moves the adapter's
 * single-selection marker to this item and records the picked image's id and path in the
 * GalleryFragment that acts as the adapter's listener. It then shows the fragment's next button
 * and refreshes the old and new rows. When the box is unchecked, it only clears the static
 * selected path. The ImageItem passed to the constructor is not kept.
 */
package app.editor.adapter;

import android.view.View;
import android.widget.CompoundButton;

import app.gallery.GalleryFragment;
import model.Album;
import model.ImageItem;

public final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ImageItemAdapter owner;
    public final ImageItemAdapter.ImageViewHolder viewHolder;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            ImageItemAdapter imageItemAdapter = this.owner;
            // Saves the old selection before overwriting it, so that both rows can be refreshed
            // below.
            imageItemAdapter.previousPosition = imageItemAdapter.selectedPosition;
            imageItemAdapter.selectedPosition = this.viewHolder.getLayoutPosition();
            ImageItemAdapter.SelectionListener selectionListener = this.owner.listener;
            int i = this.viewHolder.getLayoutPosition();
            // The adapter's listener must be a GalleryFragment; with any other listener this cast
            // throws.
            GalleryFragment galleryFragment = (GalleryFragment) selectionListener;
            galleryFragment.index = galleryFragment.albumTabs.getSelectedTabPosition();
            int selectedTabPosition = galleryFragment.albumTabs.getSelectedTabPosition();
            // Checks both the current album tab and the item position. When either is out of
            // range, the fragment's selection and the next button are left alone, but the two rows
            // are still refreshed.
            if (selectedTabPosition >= 0 && selectedTabPosition < galleryFragment.albums.size() && i >= 0 && i < ((Album) galleryFragment.albums.get(galleryFragment.index)).ids.size()) {
                long itemId = ((Long) ((Album) galleryFragment.albums.get(galleryFragment.index)).ids.get(i)).longValue();
                galleryFragment.selectedItems.add(Long.valueOf(itemId));
                galleryFragment.imagePaths.add(0);
                GalleryFragment.selectedImagePath = (String) ((Album) galleryFragment.albums.get(galleryFragment.index)).paths.get(i);
                galleryFragment.nextButton.setVisibility(View.VISIBLE);
            }
            ImageItemAdapter imageItemAdapter2 = this.owner;
            // Rebinds the previously selected row and this row so each redraws with the updated
            // positions.
            imageItemAdapter2.notifyItemChanged(imageItemAdapter2.previousPosition);
            ImageItemAdapter imageItemAdapter3 = this.owner;
            imageItemAdapter3.notifyItemChanged(imageItemAdapter3.selectedPosition);
            return;
        }
        // Unchecking clears only the shared static path; selectedItems and the adapter's positions
        // stay as they were.
        GalleryFragment.selectedImagePath = null;
    }

    public FilterCheckListener(ImageItemAdapter imageItemAdapter, ImageItemAdapter.ImageViewHolder imageViewHolder, ImageItem imageItem) {
        this.owner = imageItemAdapter;
        this.viewHolder = imageViewHolder;
    }
}
