package app.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import in.calvelia.miniphotogallery.AlbumActivity;
import in.calvelia.miniphotogallery.MainActivity;

/**
 * Обработчик кликов по альбомам главного экрана.
 * Открывает выбранный альбом.
 */
public class MainItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity.AlbumLoadTask task;

    /**
     * Создает обработчик кликов по альбомам главного экрана.
     * @param task asynctask загрузки альбомов
     */
    public MainItemClickListener(MainActivity.AlbumLoadTask task) {
        this.task = task;
    }

    /**
     * Вызывается при клике на элемент альбома.
     * Открывает AlbumActivity с выбранным альбомом.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(task.mainActivity, AlbumActivity.class);
        // Passes the album name under "name", which AlbumActivity reads as its title and query
        // filter.
        intent.putExtra("name", task.mainActivity.albums.get(position).
                get("album_name"));
        // Started from the activity held by the loading task.
        task.mainActivity.startActivity(intent);
    }
}
