package app.album;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Холдер для элемента списка альбомов.
 * Содержит ссылки на view элементы для оптимизации прокрутки.
 */
public class AlbumRowHolder {
    /**
     * Filled once when the row is inflated and kept in the view's tag.
     */
    public ImageView imageView;
    public TextView countView;
    public TextView titleView;
}
