/*
 * Applies one frame of a matrix animation to a ScaleImage. On each tick it rebuilds the image
 * matrix from a fixed target matrix plus translate and scale offsets multiplied by the animated
 * value. The animator must produce Float values. Offsets are added onto the target rather than
 * onto the previous frame, so frames never accumulate.
 */
package ads;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.caltetix.photo.editor.utils.ScaleImage;

public final class MatrixAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleImage scaleImage;
    public final Matrix targetMatrix;
    public final float translateX;
    public final float translateY;
    public final float scaleX;
    public final float scaleY;

    public MatrixAnimationUpdater(ScaleImage scaleImage, Matrix matrix, float translateX, float translateY, float scaleX, float scaleY) {
        this.scaleImage = scaleImage;
        this.targetMatrix = matrix;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // This copy of the image's matrix is overwritten on every update, so, like the
        // nine-element values array, it only serves as reusable scratch space.
        this.currentMatrix = new Matrix(this.scaleImage.getImageMatrix());
        this.values = new float[9];
    }
    private final Matrix currentMatrix;
    private final float[] values;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.currentMatrix.set(this.targetMatrix);
        this.currentMatrix.getValues(this.values);
        float[] matrixValues = this.values;
        // Indices follow Matrix's row-major layout: 2 and 5 are the X and Y translation, and 0 and
        // 4 are the X and Y scale. With translateX 100 and an animated value of 0.25, the target's
        // X translation grows by 25.
        matrixValues[2] = (this.translateX * floatValue) + matrixValues[2];
        matrixValues[5] = (this.translateY * floatValue) + matrixValues[5];
        matrixValues[0] = (this.scaleX * floatValue) + matrixValues[0];
        matrixValues[4] = (floatValue * this.scaleY) + matrixValues[4];
        this.currentMatrix.setValues(matrixValues);
        this.scaleImage.setImageMatrix(this.currentMatrix);
    }
}
