package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.File;

/**
 * Заглушка медиахранилища Android (stand-in for Android's media store provider, authority
 * "media"): the images of the external and internal volumes in an in-memory SQLite database,
 * with the query, insert and delete that the app and its host make.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final int IMAGES = 1;
    public static final int IMAGE = 2;
    public static final String[] VOLUMES = {"external", "internal"};
    public static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (String volume : VOLUMES) {
            MATCHER.addURI("media", volume + "/images/media", IMAGES);
            MATCHER.addURI("media", volume + "/images/media/#", IMAGE);
        }
    }

    public SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        for (String volume : VOLUMES) {
            database.execSQL("CREATE TABLE " + volume + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " _data TEXT, bucket_display_name TEXT, date_modified INTEGER)");
        }
        return true;
    }

    /**
     * Возвращает таблицу тома из адреса.
     * @param uri адрес content://media/&lt;том&gt;/images/media[/id]
     * @param kind ожидаемый вид адреса: IMAGES или IMAGE
     * @return имя таблицы, равное имени тома
     */
    public static String table(Uri uri, int kind) {
        if (MATCHER.match(uri) != kind) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // The builder wraps the selection in parentheses, as the platform's provider does.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri, IMAGES));
        return builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, database.insert(table(uri, IMAGES), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Selection and its arguments are ignored here, unlike the platform provider, which
        // applies them.
        String table = table(uri, IMAGE);
        String[] id = {uri.getLastPathSegment()};
        // The record goes with its file, as on a device.
        try (Cursor cursor = database.query(table, new String[]{"_data"}, "_id = ?", id,
                null, null, null)) {
            if (cursor.moveToFirst()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return database.delete(table, "_id = ?", id);
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub; the platform provider gives an image MIME type.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app updates no media record");
    }
}
