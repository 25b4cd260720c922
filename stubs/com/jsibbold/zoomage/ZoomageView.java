package com.jsibbold.zoomage;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.zoom.MatrixAnimator;
import app.zoom.MatrixIndexAnimator;
import app.zoom.MatrixResetListener;
import app.zoom.ZoomGestureListener;

/**
 * Заглушка ZoomageView из библиотеки zoomage (stand-in for the zoomage library's zoomable image
 * view): an ImageView whose gesture and animation parts are the app's own classes in app.zoom.
 * Double tap zooms in about the tap and back, pinch scales, one finger drags a zoomed image.
 */
public class ZoomageView extends ImageView {
    /** Во сколько раз двойной тап увеличивает изображение. */
    public static final float DOUBLE_TAP_SCALE = 3f;
    /** Длительность анимаций, мс. */
    public static final long ANIMATION_DURATION = 200;

    /** Обнаружен двойной тап. */
    public boolean doubleTapDetected;
    /** Обнаружен одиночный тап. */
    public boolean singleTapDetected;
    /** Вписанная матрица, с которой начинается масштабирование; null до первого касания. */
    public Matrix startMatrix;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;
    /** Пальцев в прошлом событии касания или движения; 0 после отпускания. */
    public int lastPointerCount;

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        Matrix matrix = new Matrix(getImageMatrix());
                        matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                                detector.getFocusX(), detector.getFocusY());
                        setImageMatrix(matrix);
                        return true;
                    }
                });
    }

    /**
     * Отмечает двойной тап.
     * @param view представление
     * @param detected true, если двойной тап обнаружен
     */
    public static void setDoubleTapDetected(ZoomageView view, boolean detected) {
        view.doubleTapDetected = detected;
    }

    /**
     * Отмечает одиночный тап.
     * @param view представление
     * @param detected true, если одиночный тап обнаружен
     */
    public static void setSingleTapDetected(ZoomageView view, boolean detected) {
        view.singleTapDetected = detected;
    }

    /** Слушатель анимации, у которого важен только конец. */
    public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
        /**
         * @param none не используется; вызывающие передают null
         */
        public SimpleAnimatorListener(Void none) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (startMatrix == null) {
            // From the first touch on, the fitted matrix is the start and the image matrix is ours.
            startMatrix = new Matrix(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(startMatrix);
        }
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && lastPointerCount == 1 && scale(getImageMatrix()) > scale(startMatrix)) {
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        lastPointerCount = down ? event.getPointerCount() : 0;
        if (action == MotionEvent.ACTION_UP) {
            if (doubleTapDetected) {
                Matrix target = new Matrix(startMatrix);
                if (scale(getImageMatrix()) <= scale(startMatrix)) {
                    target.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, event.getX(), event.getY());
                }
                animateTo(target);
            } else if (!singleTapDetected) {
                settle();
            }
            doubleTapDetected = false;
            singleTapDetected = false;
        }
        return true;
    }

    /**
     * Возвращает масштаб матрицы по X.
     * @param matrix матрица
     * @return масштаб
     */
    public static float scale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Плавно переводит изображение к целевой матрице.
     * @param target целевая матрица
     */
    public void animateTo(Matrix target) {
        Matrix current = new Matrix(getImageMatrix());
        float[] from = new float[9];
        float[] to = new float[9];
        current.getValues(from);
        target.getValues(to);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new MatrixAnimator(this, current,
                to[Matrix.MTRANS_X] - from[Matrix.MTRANS_X], to[Matrix.MTRANS_Y] - from[Matrix.MTRANS_Y],
                to[Matrix.MSCALE_X] - from[Matrix.MSCALE_X], to[Matrix.MSCALE_Y] - from[Matrix.MSCALE_Y]));
        animator.addListener(new MatrixResetListener(this, target));
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    /**
     * После щипка или перетаскивания возвращает масштаб не меньше начального и убирает зазоры у
     * краёв.
     */
    public void settle() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (scale(getImageMatrix()) < scale(startMatrix)) {
            animateTo(startMatrix);
            return;
        }
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        snapEdge(values, Matrix.MTRANS_X, values[Matrix.MSCALE_X] * drawable.getIntrinsicWidth(), getWidth());
        snapEdge(values, Matrix.MTRANS_Y, values[Matrix.MSCALE_Y] * drawable.getIntrinsicHeight(), getHeight());
    }

    /**
     * Анимирует сдвиг по одной оси к краю, у которого остался зазор; меньшее вида изображение
     * центрируется.
     * @param values значения текущей матрицы
     * @param index MTRANS_X или MTRANS_Y
     * @param imageSize размер изображения на экране по этой оси
     * @param viewSize размер вида по этой оси
     */
    public void snapEdge(float[] values, int index, float imageSize, float viewSize) {
        float translation = values[index];
        float target = imageSize < viewSize ? (viewSize - imageSize) / 2
                : Math.min(0, Math.max(viewSize - imageSize, translation));
        if (target != translation) {
            ValueAnimator animator = ValueAnimator.ofFloat(translation, target);
            animator.addUpdateListener(new MatrixIndexAnimator(this, index));
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }
    }
}
