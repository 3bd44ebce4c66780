/*
 * Moves data between files, streams and Uris. copy writes bytes into a destination file, file2Uri
 * builds a Uri another app can open, and getAudioDuration reads a media length. getUriPath turns a
 * picked Uri into a readable path: it tries document provider ids, then queries the data column
 * through getDataColumn, and falls back to copyToCache, which writes the content into the cache
 * directory with the private stream copy. Most failures come back as false, 0 or null rather than
 * as exceptions.
 */
package com.quamevio.smartcampus.utils.file;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：Uri 与路径互转、复制、音频时长
 */
public class FileUtils {
    /**
     * getUriForFile needs a FileProvider registered under exactly this authority; otherwise it
     * throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.quamevio.smartcampus.fileProvider";

    public static boolean copy(File src, File dest) {
        // The input stream is closed here by try-with-resources; the private overload only closes
        // the output stream it opens itself.
        try (InputStream in = new FileInputStream(src)) {
            return copy(in, dest);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads until read returns -1 and never closes the input stream, which stays owned by the
     * caller.
     */
    private static boolean copy(InputStream in, File dest) {
        File parent = dest.getParentFile();
        // Missing parent folders are created first; if they cannot be made, opening the output
        // below throws and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Uri file2Uri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /** 音频时长，毫秒 */
    public static int getAudioDuration(Context context, File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes as millisecond text, e.g. "183500" gives 183500; a missing value
            // gives 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Release runs on every path, including the returns above; its own exceptions are
                // swallowed so they cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** 选择文件返回的 Uri 转为可读的文件路径 */
    public static String getUriPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no lookup is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return getRealPathFromUriAboveApi19(context, uri);
    }

    public static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        // Document Uris from the system picker are resolved by their provider authority and
        // document id; other content Uris are queried directly.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id such as "primary:Download/a.pdf" maps to a path under the external storage
                // root; ids for other volumes fall through to copyToCache.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Media ids are "type:rowId", e.g. "image:42" queries the images table for _id 42;
                // any type other than image or video is looked up in the audio table.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String path = getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                if (path != null) {
                    return path;
                }
            } else if ("com.android.providers.downloads.documents".equals(authority) && docId.matches("\\d+")) {
                String path = getDataColumn(context, ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                if (path != null) {
                    return path;
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = getDataColumn(context, uri, null, null);
            if (path != null) {
                return path;
            }
        } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Reached whenever none of the branches above returned a readable path.
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        // Only the data column is requested, and the cursor is closed by try-with-resources.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A path is returned only if the file can be read, so a path the app cannot open
                // leads to the cache copy instead.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** 无法得到路径时（如分区存储），把内容复制到缓存目录 */
    private static String copyToCache(Context context, Uri uri) {
        // Time-based fallback name, used when the provider gives no display name.
        String name = "file_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the part after the last separator, so the file always lands
                // directly in the cache directory.
                name = new File(cursor.getString(0)).getName();
            }
        } catch (Exception ignored) {
        }
        // An existing cache file with the same name is overwritten, because FileOutputStream
        // truncates it.
        File dest = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Returns null when the resolver gives no stream or the copy fails.
            return in != null && copy(in, dest) ? dest.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
