package app.album;

import android.widget.ImageView;

/**
 * Холдер для элемента сетки фотографий в альбоме.
 * Хранит ссылку на view миниатюры для переиспользования при прокрутке.
 */
public class GalleryRowHolder {
    public ImageView imageView;

}
