/*
 * Click listener that dismisses the bottom sheet given to its constructor whenever the view it is
 * attached to is tapped.
 */
package app.editor.adapter;

import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
   public final com.google.android.material.bottomsheet.b_2 bottomSheet;

   public DismissOnClickListener(com.google.android.material.bottomsheet.b_2 bottomSheet) {
      this.bottomSheet = bottomSheet;
   }

   @Override
   public void onClick(View view) {
      this.bottomSheet.dismiss();
   }
}
