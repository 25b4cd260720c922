package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Вспомогательные методы галереи: разрешения, дата и запись альбома или фото.
 */
public class GalleryUtils {

    /**
     * Проверяет, нужно ли ещё запросить разрешения.
     * @param context контекст приложения или Activity
     * @param permissions проверяемые разрешения
     * @return true, если хотя бы одно разрешение ещё не выдано
     */
    public static boolean needsPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Переводит DATE_MODIFIED из MediaStore (секунды) в читаемую дату.
     * @param timestamp время изменения в секундах
     * @return дата в виде текста
     */
    public static String formatDate(String timestamp) {
        // The media store keeps seconds, Date takes milliseconds.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                .format(new Date(Long.parseLong(timestamp) * 1000));
    }

    /**
     * Создает запись альбома или фото для адаптеров и сортировки.
     * @param album название альбома
     * @param path путь к файлу
     * @param timestamp время изменения в секундах
     * @param date время изменения в виде текста
     * @param count текст количества фото
     * @return запись с ключами "album_name", "path", "timestamp", "date" и "count"
     */
    public static HashMap<String, String> createItem(String album, String path, String timestamp,
                                                     String date, String count) {
        HashMap<String, String> map = new HashMap<>();
        map.put("album_name", album);
        map.put("path", path);
        map.put("timestamp", timestamp);
        map.put("date", date);
        map.put("count", count);
        return map;
    }
}
