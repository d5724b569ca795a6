// Stand-in for androidx.core.content.FileProvider: serves files under the roots named in the provider's android.support.FILE_PROVIDER_PATHS xml (external-path and external-files-path) as content:// uris.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library's FileProvider, this stub does not override attachInfo, so it never rejects a
 * provider that is exported or lacks grantUriPermissions.
 */
public class FileProvider extends ContentProvider {
    private static final String TAG = "FileProvider";
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    /**
     * content://authority/<root name>/<path below the root>, taking the root that holds the file
     * most closely.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file).getPath();
        String rootName = null;
        String rootPath = null;
        for (Map.Entry<String, File> root : readRoots(context, authority).entrySet()) {
            String candidate = root.getValue().getPath();
            if ((path.equals(candidate) || path.startsWith(candidate + "/"))
                    && (rootPath == null || candidate.length() > rootPath.length())) {
                rootName = root.getKey();
                rootPath = candidate;
            }
        }
        if (rootName == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String encodedPath = "/" + Uri.encode(rootName) + Uri.encode(path.substring(rootPath.length()), "/");
        Log.d(TAG, "getUriForFile: " + path + " -> " + encodedPath);
        return new Uri.Builder().scheme("content").authority(authority).encodedPath(encodedPath).build();
    }

    private static Map<String, File> readRoots(Context context, String authority) {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo info = packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        Map<String, File> roots = new HashMap<>();
        try (XmlResourceParser parser = info.loadXmlMetaData(packageManager, META_DATA_FILE_PROVIDER_PATHS)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                File base = null;
                // Only external-path and external-files-path give roots here; the library also
                // maps tags such as files-path and cache-path, which this stub skips, so files
                // under those roots get no uri.
                if ("external-path".equals(tag)) {
                    base = Environment.getExternalStorageDirectory();
                } else if ("external-files-path".equals(tag)) {
                    base = context.getExternalFilesDir(null);
                }
                if (base != null) {
                    roots.put(parser.getAttributeValue(null, "name"),
                            canonical(new File(base, parser.getAttributeValue(null, "path"))));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS, e);
        }
        return roots;
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }

    private File fileForUri(Uri uri) {
        List<String> segments = uri.getPathSegments();
        File root = readRoots(getContext(), uri.getAuthority()).get(segments.get(0));
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        return new File(root, TextUtils.join("/", segments.subList(1, segments.size())));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileForUri(uri);
        if (projection == null) {
            projection = COLUMNS;
        }
        // A projection column other than the two known names keeps a null value here, while the
        // library drops such columns from the cursor.
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(projection[i])) {
                row[i] = file.length();
            }
        }
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = fileForUri(uri).getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The library's delete removes the file and returns 1 or 0; this stub throws instead.
        throw new UnsupportedOperationException("No external deletes");
    }
}
