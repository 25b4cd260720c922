package app.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jsibbold.zoomage.ZoomageView;

/**
 * Обработчик жестов для масштабирования изображения.
 * Обрабатывает двойные тапы, одиночные тапы и другие жесты.
 */
public class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomageView zoomView;

    /**
     * Создает обработчик жестов.
     * @param view ZoomageView для обработки
     */
    public ZoomGestureListener(ZoomageView view) {
        this.zoomView = view;
    }

    /**
     * Обрабатывает одиночный тап (после подтверждения).
     * @param event событие касания
     * @return всегда false
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Returns false so the event is not treated as consumed by this listener.
        ZoomageView.setSingleTapDetected(zoomView, false);
        return false;
    }

    /**
     * Обрабатывает событие двойного тапа.
     * @param event событие касания
     * @return всегда false
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        int action = event.getAction();
        // Acts only when the second tap is released, not on its down or move events.
        if (action == MotionEvent.ACTION_UP) {
            ZoomageView.setDoubleTapDetected(zoomView, true);
        }
        return false;
    }

    /**
     * Обрабатывает нажатие (в самом начале касания).
     * @param event событие касания
     * @return всегда true
     */
    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true on down is required for GestureDetector to deliver later tap and
        // double-tap callbacks.
        return true;
    }

    /**
     * Обрабатывает одиночный тап (сразу после отпускания).
     * @param event событие касания
     * @return всегда false
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        ZoomageView.setSingleTapDetected(zoomView, true);
        return false;
    }
}
