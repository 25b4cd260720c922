package app.album;

import static org.junit.Assert.assertEquals;

import app.util.GalleryUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MapComparatorTest {

    private static List<String> sorted(String key, String order, String... values) {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        for (String value : values) {
            items.add(GalleryUtils.createItem(value, null, value, null, value));
        }
        Collections.sort(items, new MapComparator(key, order));
        List<String> result = new ArrayList<>();
        for (HashMap<String, String> item : items) {
            result.add(item.get(key));
        }
        return result;
    }

    @Test
    public void sortsAscendingAndDescendingIgnoringCase() {
        assertEquals(Arrays.asList("a", "B", "c"), sorted("album_name", "asc", "c", "a", "B"));
        assertEquals(Arrays.asList("c", "B", "a"), sorted("album_name", "DSC", "a", "c", "B"));
        assertEquals(Arrays.asList("a", "B", "c"), sorted("album_name", "ASC", "c", "a", "B"));
    }

    @Test
    public void numbersCompareByValue() {
        assertEquals(Arrays.asList("9 Photos", "10 Photos"), sorted("count", "asc", "10 Photos", "9 Photos"));
        assertEquals(Arrays.asList("1700000000", "999999999"), sorted("timestamp", "dsc", "999999999", "1700000000"));
    }

    @Test
    public void aMissingValueComparesGreaterEitherWay() {
        HashMap<String, String> missing = GalleryUtils.createItem(null, null, null, null, null);
        HashMap<String, String> present = GalleryUtils.createItem("a", null, null, null, null);
        for (String order : new String[]{"asc", "dsc"}) {
            MapComparator comparator = new MapComparator("album_name", order);
            assertEquals(1, comparator.compare(missing, present));
            assertEquals(1, comparator.compare(present, missing));
        }
    }
}
