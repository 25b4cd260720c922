package a.b.c.a;

import android.app.Activity;

/**
 * Заглушка ActivityCompat библиотеки поддержки (stand-in for the support library's permission
 * request helper), on the platform's own call.
 */
public class b_2 {
    /**
     * Запрашивает разрешения; ответ приходит в onRequestPermissionsResult.
     * @param activity запрашивающая Activity
     * @param permissions разрешения
     * @param requestCode код запроса
     */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
