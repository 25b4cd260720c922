package a.b.d.a;

import a.b.c.a.i;

import android.app.ActionBar;
import android.app.Activity;
import android.util.SparseArray;

import java.util.HashMap;

/**
 * Заглушка базовой Activity библиотеки поддержки (stand-in for the support library's activity
 * base class): only the members that the app's activities call, on the platform's Activity.
 */
public class m extends Activity {
    /** Фрагменты этой Activity по их ключу "who". */
    public final Fragments c_4 = new Fragments();
    /** Ключи "who" фрагментов, ждущих результата запроса, по номеру запроса. */
    public final RequestIndices l = new RequestIndices();

    /**
     * Возвращает панель действий.
     * @return панель действий или null, если её нет
     */
    public Bar g() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new Bar(actionBar);
    }

    /** Панель действий Activity. */
    public static class Bar {
        public final ActionBar actionBar;

        public Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        /** Скрывает панель действий. */
        public void d() {
            actionBar.hide();
        }
    }

    /** Фрагменты Activity по ключу "who". */
    public static class Fragments extends HashMap<String, i> {
        /** Отмечает, что состояние не сохранено; сохранённого состояния здесь нет. */
        public void c() {
        }

        /**
         * Находит фрагмент по ключу.
         * @param who ключ фрагмента
         * @return фрагмент или null
         */
        public i a(String who) {
            return get(who);
        }
    }

    /** Ключи фрагментов по номеру запроса. */
    public static class RequestIndices extends SparseArray<String> {
        /**
         * @param index номер запроса
         * @return ключ фрагмента или null
         */
        public String a(int index) {
            return get(index);
        }

        /**
         * Удаляет номер запроса.
         * @param index номер запроса
         */
        public void c(int index) {
            remove(index);
        }
    }
}
