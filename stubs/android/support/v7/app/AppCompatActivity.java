package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.HashMap;

/**
 * Заглушка AppCompatActivity библиотеки поддержки (stand-in for the support library's activity
 * base class): only the members that the app's activities call, on the platform's Activity.
 */
public class AppCompatActivity extends Activity {
    /** Фрагменты этой Activity по их ключу "who". */
    public final Fragments mFragments = new Fragments();
    /** Ключи "who" фрагментов, ждущих результата запроса, по номеру запроса. */
    public final SparseArray<String> mPendingFragmentActivityResults = new SparseArray<>();

    /**
     * Возвращает панель действий.
     * @return панель действий или null, если её нет
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /** Фрагменты Activity по ключу "who". */
    public static class Fragments extends HashMap<String, Fragment> {
        /** Отмечает, что состояние не сохранено; сохранённого состояния здесь нет. */
        public void noteStateNotSaved() {
        }

        /**
         * Находит фрагмент по ключу.
         * @param who ключ фрагмента
         * @return фрагмент или null
         */
        public Fragment findFragmentByWho(String who) {
            return get(who);
        }
    }
}
