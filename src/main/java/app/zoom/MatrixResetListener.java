package app.zoom;

import android.animation.Animator;
import android.graphics.Matrix;

import com.jsibbold.zoomage.ZoomageView;

/**
 * Слушатель для завершения анимации сброса матрицы.
 * Устанавливает окончательную матрицу после окончания анимации.
 */
public class MatrixResetListener extends ZoomageView.SimpleAnimatorListener {
    public final ZoomageView zoomView;
    public final Matrix matrix;

    /**
     * Создает слушатель сброса матрицы.
     * @param view ZoomageView для сброса
     * @param resetMatrix матрица для установки после анимации
     */
    public MatrixResetListener(ZoomageView view, Matrix resetMatrix) {
        // Qualified superclass call, needed because the parent is an inner class of ZoomageView.
        view.super(null);
        this.zoomView = view;
        this.matrix = resetMatrix;
    }

    /**
     * Вызывается при завершении анимации.
     * Устанавливает окончательную матрицу.
     * @param animation объект анимации
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Sets the final matrix at the end so the image ends exactly on it regardless of the last
        // animated frame.
        zoomView.setImageMatrix(matrix);
    }
}
