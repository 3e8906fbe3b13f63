/*
 * Keeps a StickerTabAdapter's selectedPosition in step with the ViewPager page, so the adapter
 * redraws to mark the page just selected; scroll callbacks are ignored.
 */
package com.caltetix.photo.editor.activities;

import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.adapters.StickerTabAdapter;

public final class CollageMakerPageListener implements ViewPager.OnPageChangeListener {
   public final StickerTabAdapter adapter;

   public CollageMakerPageListener(StickerTabAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onPageScrolled(int i, float v, int offsetPixels) {
   }

   @Override
   public void onPageScrollStateChanged(int i) {
   }

   @Override
   public void onPageSelected(int i) {
      // The page index is used directly as the adapter position, so page i marks item i.
      this.adapter.selectedPosition = i;
      this.adapter.notifyDataSetChanged();
      this.adapter.notifyDataSetChanged();
   }
}
