/*
 * Re-encodes a list of images as JPEG copies in a cache folder, and separately tells the media
 * scanner about a file. photoCompress walks the paths in order and calls compress for each one
 * that is not a GIF. compress reads the bounds, picks a power-of-two sample size, decodes and
 * writes the bitmap at quality 80. The result has one entry per input, in input order.
 */
package com.quamevio.smartcampus.utils.file;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩、通知图库刷新
 */
public class PhotoTools {
    /**
     * Limit for the longer side after sampling, in pixels.
     */
    private static final int MAX_SIDE = 1280;

    /** 压缩到缓存目录，返回压缩后的路径；gif 与压缩失败的保留原图 */
    public static ArrayList<String> photoCompress(Context context, List<String> paths) {
        ArrayList<String> result = new ArrayList<>();
        if (paths == null) {
            return result;
        }
        File dir = new File(context.getCacheDir(), "compress");
        // Creates the folder if it is missing and does nothing if it already exists.
        dir.mkdirs();
        for (String path : paths) {
            String out = path;
            // GIFs are passed through unchanged, since decoding and re-encoding as JPEG keeps only
            // one frame.
            if (!path.toLowerCase().endsWith(".gif")) {
                // The name is the current millis, an underscore and the base name with its last
                // extension swapped for .jpg, e.g. IMG_1.png becomes millis_IMG_1.jpg.
                File dest = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg");
                // If compression fails, the original path stays in the list.
                if (compress(path, dest)) {
                    out = dest.getAbsolutePath();
                }
            }
            result.add(out);
        }
        return result;
    }

    private static boolean compress(String path, File dest) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the width and height without allocating pixels; on an unreadable
        // file both come back -1, the loop below stops at once, and the second decode returns
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits, e.g. 4000x3000 gives 4000, then 2000,
        // then 1000 at sample 4, decoding about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            // Quality 80 out of 100; a false result from compress keeps the original path in the
            // list.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Frees the pixel memory after writing, whether or not the write succeeded.
            bitmap.recycle();
        }
    }

    public static void updatePhotoMedia(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast takes a file Uri, so the gallery can index the file.
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
