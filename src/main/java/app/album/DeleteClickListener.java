package app.album;

import android.view.View;

import in.calvelia.miniphotogallery.GalleryPreview;

import java.io.File;

/**
 * Обработчик нажатия на кнопку удаления фото.
 * Удаляет текущее изображение и закрывает активность.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final GalleryPreview preview;

    /**
     * Создает обработчик удаления.
     * @param preview GalleryPreview активность
     */
    public DeleteClickListener(GalleryPreview preview) {
        // The activity supplies the path of the image shown.
        this.preview = preview;
    }

    /**
     * Вызывается при нажатии на кнопку удаления.
     * Удаляет файл и закрывает экран превью.
     */
    @Override
    public void onClick(View v) {
        // Deletion runs first; the screen closes whether or not a media record was found.
        GalleryPreview.deletePreviewImage(preview, new File(preview.imagePath));
        preview.finish();
    }
}
