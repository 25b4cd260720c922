package app.zoom;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.jsibbold.zoomage.ZoomageView;

/**
 * Анимация отдельных элементов матрицы трансформации.
 * Изменяет одно значение матрицы по указанному индексу.
 */
public class MatrixIndexAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomageView zoomView;
    public Matrix matrix;
    public final int valueIndex;
    public final float[] values;

    /**
     * Создает аниматор элемента матрицы.
     * @param view ZoomageView для анимации
     * @param index индекс элемента матрицы для изменения (0-8)
     */
    public MatrixIndexAnimator(ZoomageView view, int index) {
        this.zoomView = view;
        this.valueIndex = index;
        // Buffer of nine values matching the 3x3 matrix layout; index must be 0 to 8.
        this.values = new float[9];
        this.matrix = new Matrix();
    }

    /**
     * Изменяет значение матрицы при обновлении анимации.
     * Обновляет только указанный элемент матрицы.
     * @param animation аниматор значений
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Reads the current view matrix every frame, so changes made elsewhere to other entries
        // are kept.
        matrix.set(zoomView.getImageMatrix());
        matrix.getValues(values);

        float animatedValue = (float) animation.getAnimatedValue();
        // Only this one entry is replaced; the animated value must be a Float or the cast fails.
        values[valueIndex] = animatedValue;

        matrix.setValues(values);
        zoomView.setImageMatrix(matrix);
    }
}
