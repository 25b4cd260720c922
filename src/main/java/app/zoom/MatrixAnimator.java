package app.zoom;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.jsibbold.zoomage.ZoomageView;

/**
 * Анимация матрицы трансформации изображения.
 * Реализует плавное изменение позиции и масштаба через ValueAnimator.
 */
public class MatrixAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomageView view;
    public final Matrix targetMatrix;
    public final float translateXDelta;
    public final float translateYDelta;
    public final float scaleXDelta;
    public final float scaleYDelta;
    public final Matrix currentMatrix;
    public final float[] valuesBuffer;

    /**
     * Создает аниматор матрицы.
     * @param view ZoomageView для анимации
     * @param finalMatrix конечная матрица трансформации
     * @param deltaX изменение значения X
     * @param deltaY изменение значения Y
     * @param deltaA изменение коэффициента масштабирования по X
     * @param deltaD изменение коэффициента масштабирования по Y
     */
    public MatrixAnimator(ZoomageView view, Matrix finalMatrix,
                          float deltaX, float deltaY,
                          float deltaA, float deltaD) {
        this.view = view;
        this.targetMatrix = finalMatrix;
        this.translateXDelta = deltaX;
        this.translateYDelta = deltaY;
        this.scaleXDelta = deltaA;
        this.scaleYDelta = deltaD;
        // Copies the view's matrix at construction so later frames do not write into the view's
        // own instance.
        this.currentMatrix = new Matrix(view.getImageMatrix());
        // Matrix.getValues and setValues work on exactly nine entries.
        this.valuesBuffer = new float[9];
    }

    /**
     * Обновляет матрицу при изменении анимированного значения.
     * Интерполирует значения матрицы трансформации.
     * @param animator аниматор значений
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float fraction = (float) animator.getAnimatedValue();

        // Every frame starts from the target matrix, so at fraction 0 the image sits at the target
        // and the deltas are offsets from it.
        currentMatrix.set(targetMatrix);

        currentMatrix.getValues(valuesBuffer);

        // Linear offset: with delta 100 and fraction 0.25 the translation is target plus 25.
        valuesBuffer[Matrix.MTRANS_X] += translateXDelta * fraction;
        valuesBuffer[Matrix.MTRANS_Y] += translateYDelta * fraction;
        // Scale is offset the same way, so a negative delta shrinks toward the target scale as
        // fraction falls.
        valuesBuffer[Matrix.MSCALE_X] += scaleXDelta * fraction;
        valuesBuffer[Matrix.MSCALE_Y] += scaleYDelta * fraction;

        currentMatrix.setValues(valuesBuffer);
        // The shared matrix is reused every frame, so no allocation happens per update.
        view.setImageMatrix(currentMatrix);
    }
}
