package in.calvelia.miniphotogallery;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import app.album.DeleteClickListener;

import java.io.File;
import java.util.Objects;

/**
 * Activity для полноэкранного просмотра и удаления фото.
 * Загружает изображение через Glide и предоставляет кнопку удаления.
 */
public class GalleryPreview extends AppCompatActivity {
    public ImageView previewImage;
    public String imagePath;
    /**
     * Инициализирует активность просмотра фото.
     * Настраивает полноэкранный режим, загружает фото и кнопку удаления.
     * @param savedInstanceState сохраненное состояние
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView; throws if that call returns null.
        Objects.requireNonNull(getSupportActionBar()).hide();
        setContentView(R.layout.gallery_preview);
        Intent i = getIntent();
        imagePath = i.getStringExtra("path");
        previewImage = findViewById(R.id.GalleryPreviewImg);
        // A missing "path" extra makes new File throw here.
        Glide.with(this).load(new File (imagePath)).into(previewImage);
        findViewById(R.id.btn_delete).setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Удаляет изображение через указанную активность просмотра.
     * @param preview активность просмотра
     * @param file файл изображения для удаления
     */
    public static void deletePreviewImage(GalleryPreview preview, File file) {
        preview.deleteImage(file);
    }

    /**
     * Удаляет изображение из MediaStore по пути к файлу.
     * Находит запись в MediaStore и удаляет ее через content provider.
     * @param file файл изображения для удаления
     */
    public final void deleteImage(File file) {
        String[] projection = { MediaStore.Images.Media._ID };

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = { file.getAbsolutePath() };

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        // Only external storage is searched, so images from the internal volume are never found.
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c != null) {
            if (c.moveToFirst()) {
                // Delete the found item via the content provider
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                // The delete result is not checked, so a failed delete is not reported.
                contentResolver.delete(deleteUri, null, null);
            } else {
                // File not found in media store DB
                Toast.makeText(getApplicationContext(),"Unable to delete", Toast.LENGTH_SHORT).show();
            }
            // Closed on both branches; if the query returns null nothing happens and no message is
            // shown.
            c.close();
        }
    }
}
