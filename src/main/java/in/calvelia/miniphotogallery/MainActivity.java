/*
 * Shows the device's image albums as a grid and lets the user re-sort them. Once storage
 * permission is granted, onResume or the permission callback starts an AlbumLoadTask, which
 * queries the media store off the UI thread, builds one map per album and sorts them by the field
 * and direction kept in shared preferences. onPostExecute then copies those maps into albums and
 * binds a fresh adapter to galleryGrid. The options menu either writes a new sort setting and
 * starts another load, or opens the camera, a store page or a share sheet.
 */
package in.calvelia.miniphotogallery;

import android.Manifest.permission;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.internal.view.SupportMenu;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import app.album.AlbumListAdapter;
import app.album.MainItemClickListener;
import app.album.MapComparator;
import app.util.GalleryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class MainActivity extends AppCompatActivity {

    /**
     * The list the grid adapter shows; in this class it is replaced only in onPostExecute, on the
     * UI thread.
     */
    public ArrayList<HashMap<String, String>> albums = new ArrayList<>();

    /**
     * Holds the most recently started load; each reload replaces the reference without stopping
     * earlier tasks.
     */
    public AlbumLoadTask loadTask;
    public GridView galleryGrid;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        galleryGrid = findViewById(R.id.galleryGridView);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Converts the screen width to dp: dpi divided by the default 160 gives the density, so
        // 960 px at 480 dpi is 960 / 3 = 320 dp.
        float widthInPixels = metrics.widthPixels;
        float dpi = getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        float density = dpi / DisplayMetrics.DENSITY_DEFAULT;
        float screenWidthDp = widthInPixels / density;

        float scaleFactor;
        float columnWidth;
        // On narrow screens fit two columns into the available width
        if (screenWidthDp < 360) {
            // Subtracts 17 dp, halves the rest and converts back to pixels; for 320 dp at 480 dpi,
            // 303 / 2 = 151.5 dp, times 3 is 454.5 px, rounded to 455. Wider screens keep the
            // column width set by the layout.
            scaleFactor = screenWidthDp - 17;
            columnWidth = (scaleFactor / 2f) * (dpi / DisplayMetrics.DENSITY_DEFAULT);
            galleryGrid.setColumnWidth(Math.round(columnWidth));
        }


        String[] permissions = {permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE};
        // Request code 1 is the value onRequestPermissionsResult checks before it starts a load.
        if (GalleryUtils.needsPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions,
                    1);
        }

        // MODE_PRIVATE: these sort settings belong to this app alone.
        preferences = getApplicationContext().getSharedPreferences("GallerySortBy", MODE_PRIVATE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The support menu can show group dividers on any version, but the framework menu offers
        // this only from API 28, so older framework menus get none.
        if (menu instanceof SupportMenu) {
            ((SupportMenu)menu).setGroupDividerEnabled(true);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            menu.setGroupDividerEnabled(true);
        }
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        mFragments.noteStateNotSaved();
        // Requests made by fragments carry the fragment's index in the upper 16 bits
        int index = (requestCode>>16)&0xffff;
        // Zero means the activity made the request itself. Otherwise the stored index is one more
        // than the key: 0x00020001 looks up key 1, and the fragment receives the low 16 bits, 1.
        if (index != 0) {
            index--;

            String who = mPendingFragmentActivityResults.get(index);
            // Removing the entry means each pending result is delivered at most once.
            mPendingFragmentActivityResults.remove(index);
            if (who == null) {
                Log.w("FragmentActivity", "Activity result delivered for unknown Fragment.");
            } else {
                Fragment frag = mFragments.findFragmentByWho(who);
                if (frag == null) {
                    Log.w("FragmentActivity", "Activity result no fragment exists for who: " + who);
                } else {
                    frag.onRequestPermissionsResult(requestCode&0xffff, permissions, grantResults);
                }
            }
        }
        // Only the first result is checked, which belongs to WRITE_EXTERNAL_STORAGE, the first
        // permission in the requested array; an empty or denied result shows the toast instead.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                loadTask = new AlbumLoadTask();
                loadTask.execute();

            } else {
                Toast.makeText(MainActivity.this, "You must accept permissions.",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new editor per selection. apply updates the in-memory preferences at once, so the task
        // started right after it reads the new value when it sorts.
        preferencesEditor = preferences.edit();

        switch (item.getItemId()) {

            case R.id.about:
                return true;
            // view names the field MapComparator sorts by (album_name, timestamp or count); order
            // holds asc or dsc.
            case R.id.name:
                preferencesEditor.putString("view", "album_name");
                preferencesEditor.apply();

                loadTask = new AlbumLoadTask();
                loadTask.execute();

                return true;
            case R.id.ascending:
                preferencesEditor.putString("order", "asc");
                preferencesEditor.apply();

                loadTask = new AlbumLoadTask();
                loadTask.execute();

                return true;
            case R.id.descending:
                preferencesEditor.putString("order", "dsc");
                preferencesEditor.apply();

                loadTask = new AlbumLoadTask();
                loadTask.execute();
                return true;
            case R.id.date_modified:
                preferencesEditor.putString("view", "timestamp");
                preferencesEditor.apply();

                loadTask = new AlbumLoadTask();
                loadTask.execute();
                return true;
            case R.id.file_count:
                preferencesEditor.putString("view", "count");
                preferencesEditor.apply();

                loadTask = new AlbumLoadTask();
                loadTask.execute();
                return true;
            case R.id.camera:
                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                startActivity(intent);
                return true;


            case R.id.rate_us:
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R
                        .string.playStoreURL)));
                startActivity(rateIntent);

                return true;
            case R.id.more_apps:
                // If starting the web page throws, a market: search URI is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google" +
                            ".com/store/apps/dev?id=0000000000000000000")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub" +
                            ":" + "Sample Developer")));
                }

                return true;
            case R.id.share:
                String shareString = getString(R.string.share_string);

                // The store URL is appended after the share text.
                shareString += getString(R.string.playStoreURL);

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        shareString);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent,
                        getResources().getText(R.string.share)));

                return true;

        }

        // Items not handled above go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        String[] permissions = {permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE};
        // Loads again on every resume once permissions are held; otherwise the load waits for the
        // permission callback.
        if (GalleryUtils.needsPermissions(this, permissions)) {

            ActivityCompat.requestPermissions(this, permissions,
                    1);
        } else {


            loadTask = new AlbumLoadTask();
            loadTask.execute();
        }

    }

    /**
     * An AsyncTask runs once, so every caller creates a new instance per load. doInBackground
     * fills only loaded, and onPostExecute moves it into albums on the UI thread.
     */
    public class AlbumLoadTask extends AsyncTask<String, String, String> {
        /** Activity, которой принадлежит задача. */
        public final MainActivity mainActivity = MainActivity.this;
        /** Альбомы, найденные этой задачей; показываются в onPostExecute. */
        public final ArrayList<HashMap<String, String>> loaded = new ArrayList<>();


        @Override
        public String
        doInBackground(String... params) {
            Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri INTERNAL_CONTENT_URI = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

            // The selection closes the WHERE clause early so that rows are grouped by album
            Cursor externalCursor = getContentResolver().query(EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns
                    .DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns
                    .DATE_MODIFIED}, MediaStore.Images.ImageColumns.DATA + " IS NOT NULL) GROUP BY (" + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                    , null, null);
            Cursor internalCursor = getContentResolver().query(INTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns
                    .DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns
                    .DATE_MODIFIED}, MediaStore.Images.ImageColumns.DATA + " IS NOT NULL) GROUP BY (" + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                    , null, null);

            // MergeCursor yields the external rows first, then the internal ones, so an album on
            // both volumes takes its path and date from its external row.
            Cursor cursor = new MergeCursor(new Cursor[]{externalCursor, internalCursor});
            HashSet<String> albumNames = new HashSet<>();
            while (cursor.moveToNext()) {

                String album, imagePath, timestamp, count;

                imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images
                        .ImageColumns.DATA));
                album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images
                        .ImageColumns.BUCKET_DISPLAY_NAME));
                // An album on both volumes gets one entry, whose count covers both.
                if (!albumNames.add(album)) {
                    continue;
                }
                timestamp = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images
                        .ImageColumns.DATE_MODIFIED));


                // formatDate builds the display date from the stored DATE_MODIFIED string; the raw
                // timestamp is passed along as well.
                String date = GalleryUtils.formatDate(timestamp);


                // Counts the album by querying each volume again for rows whose bucket name equals
                // it, with the name passed as a selection argument.
                Cursor externalCountCursor = getApplicationContext().getContentResolver().query(EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns
                        .DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns
                        .DATE_MODIFIED}, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{String.valueOf(album)}, null);
                Cursor internalCountCursor = getApplicationContext().getContentResolver().query(INTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns
                        .DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns
                        .DATE_MODIFIED}, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{String.valueOf(album)}, null);

                Cursor photoCursor = new MergeCursor(new Cursor[]{externalCountCursor, internalCountCursor});
                // For example, 12 external and 3 internal rows give "15 Photos".
                count = photoCursor.getCount() + " Photos";
                photoCursor.close();


                loaded.add(GalleryUtils.createItem(album, imagePath, timestamp, date, count));


            }
            cursor.close();

            // These defaults apply until a menu choice is stored: ascending by album name.
            String order = preferences.getString("order", "asc");
            String view = preferences.getString("view", "album_name");

            Collections.sort(loaded, new MapComparator(view, order));

            // The result string carries nothing; the albums travel in loaded.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // The shown list changes only here, on the UI thread. Without clearing, each reload
            // would add the albums a second time.
            albums.clear();
            albums.addAll(loaded);
            // A new adapter is built for every load rather than refreshing the old one.
            AlbumListAdapter albumListAdapter = new AlbumListAdapter(MainActivity.this, albums);
            galleryGrid.setAdapter(albumListAdapter);
            // The listener receives the task, not the activity; the task exposes the activity
            // through mainActivity and the found albums through loaded.
            galleryGrid.setOnItemClickListener(new MainItemClickListener(this));
        }
    }


}
