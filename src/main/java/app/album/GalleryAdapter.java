package app.album;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.calvelia.miniphotogallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Адаптер для отображения фотографий в сетке альбома.
 * Использует Glide для загрузки миниатюр.
 */
public class GalleryAdapter extends BaseAdapter {

    public Activity activity;

    public ArrayList<HashMap<String, String>> items;

    /**
     * Создает адаптер галереи.
     * @param activity родительская Activity
     * @param items список фотографий
     */
    public GalleryAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Возвращает количество фотографий */
    @Override
    public int getCount() {
        return items.size();
    }

    /** Возвращает элемент по позиции */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Возвращает идентификатор элемента.
     * @param position позиция элемента
     * @return ID элемента
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Создает или возвращает view для элемента сетки.
     * Загружает миниатюру фото через Glide.
     * @param position позиция элемента
     * @param convertView переиспользуемый view
     * @param parent родительский ViewGroup
     * @return заполненный view элемента
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        GalleryRowHolder holder = null;

        if (vi == null) {
            holder = new GalleryRowHolder();
            // Inflates a new row only when no recycled view is given.
            vi = LayoutInflater.from(activity).inflate(R.layout.single_album_row, parent, false);
            holder.imageView = vi.findViewById(R.id.galleryImage);
            vi.setTag(holder);
        } else {
            holder = (GalleryRowHolder) vi.getTag();
        }

        // Sets the image view id to the row position on every bind.
        holder.imageView.setId(position);
        HashMap<String, String> item;
        item = items.get(position);

        try {
            // Keyed on "path"; a missing path is caught below and the cell keeps whatever it
            // showed before.
            Glide.with(activity).load(new File(Objects.requireNonNull(item.get("path")))).into(holder.imageView);

        } catch(Exception e) {
            // ошибки загрузки миниатюры игнорируются
        }

        return vi;
    }
}
