package app.album;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.calvelia.miniphotogallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Адаптер для списка альбомов.
 * Отображает альбомы с количеством фото и превью.
 */
public class AlbumListAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<HashMap<String, String>> items;

    /**
     * Создает адаптер списка альбомов.
     * @param activity родительская Activity
     * @param items список альбомов
     */
    public AlbumListAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Возвращает количество альбомов */
    @Override
    public int getCount() {
        return items.size();
    }

    /** Возвращает элемент по позиции */
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the map; callers read data from the list
        // directly.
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
     * Создает или возвращает view для элемента списка.
     * Отображает обложку альбома, название и количество фото.
     * @param position позиция элемента
     * @param convertView переиспользуемый view
     * @param parent родительский ViewGroup
     * @return заполненный view элемента
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        AlbumRowHolder holder = null;

        if (vi == null) {
            holder = new AlbumRowHolder();
            // Inflates only when no view is recycled; recycled rows reuse their stored holder.
            vi = LayoutInflater.from(activity).inflate(R.layout.album_row, parent, false);
            holder.imageView = vi.findViewById(R.id.galleryImage);
            holder.countView = vi.findViewById(R.id.gallery_count);
            holder.titleView = vi.findViewById(R.id.gallery_title);
            vi.setTag(holder);
        } else {
            holder = (AlbumRowHolder) vi.getTag();
        }

        // View ids are set to the row position, so the same id appears in several rows' children.
        holder.imageView.setId(position);

        holder.countView.setId(position);

        holder.titleView.setId(position);
        HashMap<String, String> item;
        item = items.get(position);

        try {

            // Keys must match the maps built by the loader: "album_name", "count" and "path".
            holder.titleView.setText(item.get("album_name"));

            holder.countView.setText(item.get("count"));
            // A missing path throws in requireNonNull and is swallowed below, leaving the row
            // without a new image.
            Glide.with(activity).load(new File(Objects.requireNonNull(item.get("path")))).into(holder.imageView);

        } catch(Exception e) {
            // ошибки заполнения строки игнорируются
        }

        return vi;
    }
}
