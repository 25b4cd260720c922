package app.util;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * Утилиты для работы со строками.
 * Содержит методы конкатенации строк, логирования и работы с XML парсером.
 */
public class StringUtils {
    /**
     * Объединяет две строки.
     * @param first первая строка
     * @param second вторая строка
     * @return объединенная строка
     */
    public static String concatPair(String first, Object second) {
        // String concatenation turns a null second into the text "null" rather than throwing.
        return first + second;
    }

    /**
     * Объединяет три строки.
     * @param first первая строка
     * @param second вторая строка
     * @param third третья строка
     * @return объединенная строка
     */
    public static String concatTriple(String first, Object second, String third) {
        // Null arguments appear as "null" in the result; the call never fails on null.
        return first + second + third;
    }

    /**
     * Объединяет четыре строки.
     * @param first первая строка
     * @param second вторая строка
     * @param third третья строка
     * @param fourth четвертая строка
     * @return объединенная строка
     */
    public static String concatQuad(String first, Object second,String third, String fourth) {
        // Left-to-right concatenation, so the order of arguments is the order in the output.
        return first + second + third + fourth;
    }

    /**
     * Добавляет строку к StringBuilder с позицией парсера.
     * @param parser XML парсер
     * @param builder StringBuilder для добавления
     * @param str строка для добавления
     * @return результат добавления
     */
    public static String appendWithPosition(XmlPullParser parser, StringBuilder builder, String str) {
        // The position text goes first, so the result reads as position followed by the message.
        builder.append(parser.getPositionDescription());
        builder.append(str);
        // Returns the builder's full contents, including anything appended before this call.
        return builder.toString();
    }

    /**
     * Создает StringBuilder с начальной строкой.
     * @param str начальная строка
     * @return StringBuilder с заданной строкой
     */
    public static StringBuilder startBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Логирует строку в уровень verbose.
     * @param message часть сообщения
     * @param value значение для включения в сообщение
     * @param tag тег лога
     */
    public static void logVerbose(String message, Object value, String tag) {
        // The message and value are joined before logging; a null value is logged as "null".
        Log.v(tag, message + value);
    }
}
