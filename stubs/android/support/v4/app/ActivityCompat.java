package android.support.v4.app;

import android.app.Activity;

/**
 * Заглушка ActivityCompat библиотеки поддержки (stand-in for the support library's permission
 * request helper), on the platform's own call.
 */
public class ActivityCompat {
    /**
     * Запрашивает разрешения; ответ приходит в onRequestPermissionsResult.
     * @param activity запрашивающая Activity
     * @param permissions разрешения
     * @param requestCode код запроса
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
