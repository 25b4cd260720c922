package in.calvelia.miniphotogallery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.internal.view.SupportMenu;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import app.album.AlbumItemClickListener;
import app.album.GalleryAdapter;
import app.album.MapComparator;
import app.util.GalleryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Activity альбома, отображающая фотографии выбранного альбома в сетке.
 * Загружает фото по названию альбома и отображает их через GalleryAdapter.
 */
public class AlbumActivity extends AppCompatActivity {
    public GridView gridView;
    /**
     * Refilled by LoadAlbumTask on the UI thread once its background query ends, and shared with
     * the adapter and click listener.
     */
    public ArrayList<HashMap<String, String>> albumItems = new ArrayList<>();
    public String albumName;
    public LoadAlbumTask loadTask;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Инициализирует активность альбома.
     * Получает имя альбома из Intent, настраивает GridView и настройки сортировки.
     * @param savedInstanceState сохраненное состояние
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Intent i = getIntent();
        albumName = i.getStringExtra("name");
        setTitle(albumName);
        gridView = findViewById(R.id.galleryGridView);
        // Screen width in dp: pixels divided by densityDpi/160, e.g. 1080 px at 480 dpi gives 360
        // dp.
        float width = getResources().getDisplayMetrics().widthPixels /
                (getApplicationContext().getResources().
                        getDisplayMetrics().densityDpi / 160f);
        // Narrow screens only: two columns with 17 dp taken off, e.g. 320 dp at 2.0 density gives
        // 303 dp, 606 px.
        if (width < 360) {
            width = ((width - 17) / 2) * (getApplicationContext().getResources().
                    getDisplayMetrics().densityDpi / 160f);
            gridView.setColumnWidth(Math.round(width));
        }
        // Sort settings persist under this file with keys "order" and "view".
        prefs = getApplicationContext().getSharedPreferences("GalleryAlbumSortBy", MODE_PRIVATE);
    }
    /**
     * Создает меню опций для активности альбома.
     * @param menu объект меню для заполнения
     * @return всегда true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album_menu, menu);
        // Uses the menu class's own call where available, else the platform call that only exists
        // from API 28.
        if (menu instanceof SupportMenu) {
            ((SupportMenu)menu).setGroupDividerEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            menu.setGroupDividerEnabled(true);
        }
        return true;
    }
    /**
     * Обрабатывает выбор элементов меню.
     * Управляет сортировкой (по дате/имени, по возрастанию/убыванию) и навигацией.
     * @param item выбранный элемент меню
     * @return true если обработано, false в противном случае
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each sort choice saves the setting and reloads, because the sort happens inside the
        // loading task.
        prefsEditor = prefs.edit();
        switch (item.getItemId()) {
            case R.id.ascending:
                prefsEditor.putString("order", "asc");
                prefsEditor.apply();
                loadTask = new LoadAlbumTask();
                loadTask.execute(new String[0]);
                return true;
            case R.id.descending:
                prefsEditor.putString("order", "dsc");
                prefsEditor.apply();
                loadTask = new LoadAlbumTask();
                loadTask.execute(new String[0]);
                return true;
            case R.id.name:
                prefsEditor.putString("view", "path");
                prefsEditor.apply();
                loadTask = new LoadAlbumTask();
                loadTask.execute(new String[0]);
                return true;
            case R.id.date_modified:
                prefsEditor.putString("view", "timestamp");
                prefsEditor.apply();
                loadTask = new LoadAlbumTask();
                loadTask.execute(new String[0]);
                return true;
            case R.id.share:
                String shareString = getString(R.string.share_string) + getString(R.string.playStoreURL);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
                return true;
            case R.id.about:
                return true;
            case R.id.rate_us:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playStoreURL))));
                return true;
            case R.id.more_apps:
                // If the first view intent fails to start, the market search is tried instead.
                try { // get more apps
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                } catch (Exception ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + "Example Studio")));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Загружает фото выбранного альбома.
     * Запускает AsyncTask для асинхронной загрузки из MediaStore.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so photos deleted in the preview drop out of the grid.
        loadTask = new LoadAlbumTask();
        loadTask.execute(new String[0]);
    }
    /**
     * AsyncTask для загрузки фото альбома из MediaStore.
     * Фильтрует изображения по названию альбома, сортирует согласно
     * сохраненным настройкам и отображает в GridView.
     */
    public class LoadAlbumTask extends AsyncTask {
        /** Activity, которой принадлежит задача. */
        public final AlbumActivity albumActivity = AlbumActivity.this;
        /** Фото, найденные этой задачей; показываются в onPostExecute. */
        public final ArrayList<HashMap<String, String>> loaded = new ArrayList<>();

        /**
         * Фоновая загрузка фото альбома.
         * Запрашивает изображения из MediaStore по названию альбома.
         * Извлекает путь к файлу, имя альбома и метку даты.
         * @param args аргументы задачи
         * @return пустая строка (результат не используется)
         */
        @Override
        public Object doInBackground(Object[] args) {

            Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

            // activity_album column keys
            String keyData = MediaStore.Images.Media.DATA;
            String keyBucketName = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
            String keyTimeStamp = MediaStore.Images.Media.DATE_MODIFIED;
            String fullPath;
            String timeStamp;

            String[] projection = {keyData, keyBucketName, keyTimeStamp};

            // Both queries filter by the bucket name, so albums with the same name in different
            // folders are merged.
            Cursor externalCursor = getContentResolver().query(
                    externalUri,
                    projection, // Which columns to return
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", // Which rows to return
                    new String[]{String.valueOf(albumName)}, // Selection arguments
                    null        // Ordering
            );

            Cursor internalCursor = getContentResolver().query(
                    internalUri,
                    projection, // Which columns to return
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", // Which rows to return
                    new String[]{String.valueOf(albumName)}, // Selection arguments
                    null        // Ordering
            );

            // External and internal images are combined into one sequence; either cursor may be
            // null.
            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{externalCursor, internalCursor});

            while (mergeCursor.moveToNext()) {
                int dataIndex = mergeCursor.getColumnIndexOrThrow(keyData);
                int bucketNameIndex = mergeCursor.getColumnIndexOrThrow(keyBucketName);
                int timeStampIndex = mergeCursor.getColumnIndexOrThrow(keyTimeStamp);

                fullPath = mergeCursor.getString(dataIndex);
                String album = mergeCursor.getString(bucketNameIndex);
                timeStamp = mergeCursor.getString(timeStampIndex);
                // A derived value is made from the timestamp and stored with the raw one.
                String date = GalleryUtils.formatDate(timeStamp);
                String count = null;

                loaded.add(GalleryUtils.createItem(album, fullPath, timeStamp, date, count));
            }
            mergeCursor.close();

            // Defaults are descending by timestamp, which sorts the raw date text.
            String order = prefs.getString("order", "dsc");
            String view = prefs.getString("view", "timestamp");

            // Sorting happens here, off the UI thread, before the adapter sees the list.
            Collections.sort(loaded, new MapComparator(view, order));

            return "";
        }

        /**
         * Обновляет UI после загрузки фото.
         * Заменяет список найденными фото, устанавливает GalleryAdapter в GridView и настраивает клик.
         * @param result результат фоновой задачи
         */
        @Override
        public void onPostExecute(Object result) {
            // The shown list changes only here, on the UI thread, so a load that still runs can't
            // add to it twice.
            albumItems.clear();
            albumItems.addAll(loaded);
            // A new adapter is set on each load, bound to the same list instance.
            GalleryAdapter adapter = new GalleryAdapter(AlbumActivity.this, albumItems);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AlbumItemClickListener(this));
        }
    }
}
