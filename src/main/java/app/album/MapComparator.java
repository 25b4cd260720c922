package app.album;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Компаратор для сортировки списка HashMap.
 * Использует указанный ключ для сравнения значений.
 */
public class MapComparator implements Comparator {
    public final String key;
    public final String order;

    /**
     * Создает компаратор для сортировки.
     * @param key ключ для сравнения (например, "timestamp" или "album_name")
     * @param order порядок сортировки ("asc" или "dsc")
     */
    public MapComparator(String key, String order) {
        this.key = key;
        this.order = order;
    }

    /**
     * Сравнивает два элемента HashMap без учета регистра.
     * Если одно из значений отсутствует, возвращает 1.
     * @param first первый элемент
     * @param second второй элемент
     * @return результат сравнения
     */
    @Override
    public int compare(Object first, Object second) {
        // Elements must be HashMaps with String values, or the casts throw ClassCastException.
        HashMap<?, ?> firstMap = (HashMap<?, ?>) first;
        HashMap<?, ?> secondMap = (HashMap<?, ?>) second;
        String firstValue = (String) firstMap.get(this.key);
        String secondValue = (String) secondMap.get(this.key);
        // Any order other than "asc", case ignored, sorts descending.
        if (this.order.toLowerCase().contentEquals("asc")) {
            // Returns 1 even when both values are null, so the ordering is not symmetric for
            // missing keys.
            if (firstValue == null || secondValue == null)
                return 1;
            return compareValues(firstValue, secondValue);
        } else {
            if (firstValue == null || secondValue == null)
                return 1;
            return compareValues(secondValue, firstValue);
        }
    }

    /**
     * Сравнивает два значения: числа, в том числе в начале текста, как в "12 Photos", по
     * величине, остальное как текст без учета регистра.
     * @param first первое значение
     * @param second второе значение
     * @return результат сравнения
     */
    public static int compareValues(String first, String second) {
        // Counts and timestamps compare by value, so "9" sorts before "10".
        String firstNumber = first.split(" ", 2)[0];
        String secondNumber = second.split(" ", 2)[0];
        if (firstNumber.matches("\\d{1,18}") && secondNumber.matches("\\d{1,18}")
                && !firstNumber.equals(secondNumber)) {
            return Long.compare(Long.parseLong(firstNumber), Long.parseLong(secondNumber));
        }
        return first.compareToIgnoreCase(second);
    }
}
