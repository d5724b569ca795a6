// The device's MediaStore for the run and the tests: Robolectric has no media provider, so this one
// lists the images, videos and audio found under a media folder, plus the rows the app inserts.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Device.install registers this provider under the authority "media". Each query rescans root, so
 * files copied onto storage later still appear without any insert.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Must be set before the provider is set up; a null root makes scan return at once, so queries
     * list only inserted rows.
     */
    public static File root;
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type",
            "date_added", "date_modified", "duration", "album_id", "size"};
    /**
     * Path to _id, kept per provider instance so a file keeps its id across queries; a new path
     * gets the map size plus one, e.g. the third distinct path gets 3.
     */
    private final Map<String, Long> ids = new HashMap<>();
    private final List<Map<String, Object>> inserted = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        List<Map<String, Object>> rows = new ArrayList<>();
        scan(root, kind, rows);
        for (Map<String, Object> row : inserted) {
            // An inserted row is added only when no scanned row has the same _data, so a file that
            // is both on disk and inserted is listed once, with its scanned values.
            if (row.get("kind").equals(kind) && rows.stream().noneMatch(r -> r.get("_data").equals(row.get("_data")))) {
                rows.add(row);
            }
        }
        // Selection and its arguments are ignored, so every row of the kind is returned. Only the
        // first word of sortOrder names the column, and a second word of DESC reverses it, e.g.
        // "title ASC" sorts by title.
        if (sortOrder != null && !sortOrder.isEmpty()) {
            String[] order = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> byColumn = Comparator.comparing(r -> (Comparable) r.get(order[0]));
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
        }
        // Cells are filled by projection name from each row map; a requested name the map lacks
        // gives a null cell.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[cursor.getColumnCount()];
            for (int i = 0; i < values.length; i++) values[i] = row.get(cursor.getColumnName(i));
            cursor.addRow(values);
        }
        return cursor;
    }

    private void scan(File dir, String kind, List<Map<String, Object>> rows) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().startsWith(".") || file.getName().equals("Android")) continue;
            if (file.isDirectory()) {
                scan(file, kind, rows);
            } else if (kind.equals(kindOf(file.getName()))) {
                rows.add(row(file.getPath(), kind, file.lastModified() / 1000));
            }
        }
    }

    private Map<String, Object> row(String path, String kind, long dateAdded) {
        File file = new File(path);
        String name = file.getName();
        Map<String, Object> row = new HashMap<>();
        row.put("kind", kind);
        // computeIfAbsent keeps the id a path already has and assigns the next number only on its
        // first sighting.
        row.put("_id", ids.computeIfAbsent(path, p -> (long) ids.size() + 1));
        row.put("_data", path);
        row.put("_display_name", name);
        row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // The MIME type is the kind's prefix plus the raw extension, e.g. photo1.jpg gives
        // "image/jpg".
        row.put("mime_type", kind.equals("images") ? "image/" + ext(name) : (kind.equals("video") ? "video/" : "audio/") + ext(name));
        row.put("date_added", dateAdded);
        row.put("date_modified", file.lastModified() / 1000);
        // Video and audio rows take their duration from ffprobe through Media, which yields 0 for
        // unreadable files.
        row.put("duration", kind.equals("images") ? 0L : Media.durationMs(path));
        row.put("album_id", 0L);
        row.put("size", file.length());
        return row;
    }

    private static String kindOf(String name) {
        switch (ext(name)) {
            case "jpg": case "jpeg": case "png": return "images";
            case "mp4": case "3gp": case "mkv": case "webm": return "video";
            case "mp3": case "m4a": case "aac": case "wav": case "ogg": return "audio";
            default: return "";
        }
    }

    private static String ext(String name) {
        // The text after the last dot, lower-cased; a name without a dot yields the whole name,
        // e.g. "README" gives "readme", which kindOf maps to "".
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        // The row is first built from the file at _data, then the given values overwrite its
        // columns, except date_added, which stays at the insert time in seconds.
        Map<String, Object> row = row(path, uri.getPathSegments().get(1), System.currentTimeMillis() / 1000);
        for (String key : values.keySet()) {
            if (!key.equals("date_added")) row.put(key, values.get(key));
        }
        inserted.add(row);
        // notifyChange tells observers of this URI to query again, so screens watching the store
        // can pick up the new row.
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, (Long) row.get("_id"));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * update and delete change nothing and report 0 rows; getType gives no type.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
