package app.album;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import in.calvelia.miniphotogallery.AlbumActivity;
import in.calvelia.miniphotogallery.GalleryPreview;

/**
 * Обработчик кликов по элементам альбома.
 * Открывает превью выбранного фото.
 */
public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    public final AlbumActivity.LoadAlbumTask task;

    /**
     * Создает обработчик кликов по элементам альбома.
     * @param task asynctask загрузки альбома
     */
    public AlbumItemClickListener(AlbumActivity.LoadAlbumTask task) {
        this.task = task;
    }

    /**
     * Вызывается при клике на элемент альбома.
     * Открывает GalleryPreview с выбранным фото.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(task.albumActivity, GalleryPreview.class);
        // The position indexes the activity's current list, which is cleared and refilled on each
        // reload.
        intent.putExtra("path", task.albumActivity.albumItems.get(position).get("path"));
        // The preview reads this path from the "path" extra.
        task.albumActivity.startActivity(intent);
    }
}
