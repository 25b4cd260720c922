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
            // Timestamps are compared as text, so "9" sorts after "10".
            return firstValue.compareToIgnoreCase(secondValue);
        } else {
            if (firstValue == null || secondValue == null)
                return 1;
            return secondValue.compareToIgnoreCase(firstValue);
        }
    }
}
