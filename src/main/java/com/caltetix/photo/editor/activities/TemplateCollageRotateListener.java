/*
 * Rotates the selected piece of the current template page to follow a rotation gesture, snapping
 * near right angles. The piece's present angle is read from its matrix, and view.startAngle holds
 * the gesture angle already applied. Each update rotates the piece by startAngle − angle, then
 * stores angle as the new startAngle. While selectedShape is below 0 the gesture is ignored.
 */
package com.caltetix.photo.editor.activities;

import collage.RotationGesture;

public final class TemplateCollageRotateListener implements RotationGesture.RotationListener {

    public final TemplateCollageActivity.CollageView view;

    public TemplateCollageRotateListener(final TemplateCollageActivity.CollageView collageView) {
        this.view = collageView;
    }

    @Override
    public final void onRotate(final RotationGesture rotationGesture) {
        if (this.view.selectedShape >= 0) {
            TemplateCollageActivity.CollageView view = this.view;
            float angle = rotationGesture.angle;

            float currentAngle;

            view.activePiece = view.pages.get(view.currentPage).pieces[view.selectedShape];
            view = this.view;

            currentAngle = view.getRotationDegrees(view.activePiece.matrix);

            // Snap the piece to a right angle when the rotation gets within 4 degrees of one
            if ((currentAngle == 0F || currentAngle == 90F || currentAngle == 180F
                    || currentAngle == -180F || currentAngle == -90F) &&
                    Math.abs(this.view.startAngle - angle) < 4F) {
                // For a piece already exactly on a right angle, an update less than 4 degrees from
                // startAngle returns without rotating or storing. The piece therefore stays put
                // until the gesture moves 4 degrees or more from where it was.
                this.view.snapped = true;
                return;
            } else {
                // Each check tests the predicted piece angle, currentAngle − view.startAngle +
                // angle. For example, a piece at 85 with previous gesture 10 and new gesture 13
                // predicts 88. That is within 4 of 90, so angle becomes 10 + 90 − 85 = 15.
                if (Math.abs(currentAngle - this.view.startAngle + angle) < 4F) {
                    // A match sets angle so that currentAngle − startAngle + angle is exactly the
                    // target, here 0.
                    angle = this.view.startAngle - currentAngle;
                    this.view.snapped = true;
                }
                if (Math.abs(90F - (currentAngle - this.view.startAngle + angle)) < 4F) {
                    angle = this.view.startAngle + 90F - currentAngle;
                    this.view.snapped = true;
                }
                if (Math.abs(180F - (currentAngle - this.view.startAngle + angle)) < 4F) {
                    angle = this.view.startAngle + 180F - currentAngle;
                    this.view.snapped = true;
                }
                if (Math.abs(-180F - (currentAngle - this.view.startAngle + angle)) < 4F) {
                    angle = this.view.startAngle - 180F - currentAngle;
                    this.view.snapped = true;
                }
                if (Math.abs(-90F - (currentAngle - this.view.startAngle + angle)) < 4F) {
                    angle = this.view.startAngle - 90F - currentAngle;
                    this.view.snapped = true;
                } else {
                    this.view.snapped = false;
                }
            }

            view = this.view;
            // Storing angle only after this rotation keeps startAngle as the baseline for the next
            // update's difference.
            view.activePiece.rotate(view.startAngle - angle);
            view = this.view;
            view.startAngle = angle;
            this.view.invalidate();
            this.view.requestLayout();
        }
    }
}
