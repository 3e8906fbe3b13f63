/*
 * Click listener that closes the RatingDialog it was built with; the dialog wires it to its later
 * button.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

        public final RatingDialog dialog;

        public DismissClickListener(RatingDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            this.dialog.dismiss();
        }
}
