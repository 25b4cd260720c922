package com.jsibbold.zoomage;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Заглушка ZoomageView из библиотеки zoomage (stand-in for the zoomage library's zoomable image
 * view): an ImageView whose gesture and animation parts are the app's own classes in app.zoom.
 */
public class ZoomageView extends ImageView {
    /** Обнаружен двойной тап. */
    public boolean doubleTapDetected;
    /** Обнаружен одиночный тап. */
    public boolean singleTapDetected;

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Отмечает двойной тап.
     * @param view представление
     * @param detected true, если двойной тап обнаружен
     */
    public static void a(ZoomageView view, boolean detected) {
        view.doubleTapDetected = detected;
    }

    /**
     * Отмечает одиночный тап.
     * @param view представление
     * @param detected true, если одиночный тап обнаружен
     */
    public static void b(ZoomageView view, boolean detected) {
        view.singleTapDetected = detected;
    }

    /** Слушатель анимации, у которого важен только конец. */
    public abstract class a_2 extends AnimatorListenerAdapter {
        /**
         * @param none не используется; вызывающие передают null
         */
        public a_2(Void none) {
        }
    }
}
