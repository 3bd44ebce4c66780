/*
 * Classifies a path or URL as audio, image or video by looking up its lower-cased extension in
 * three fixed lists. getExtension is package-visible so that LocalFileUtil can reuse it.
 */
package com.quamevio.smartcampus.utils.file;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按扩展名判断媒体类型
 */
public class MediaFileUtil {
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "amr", "aac", "m4a", "ogg", "flac", "wma", "mid");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb", "rm", "m4v", "mpg", "mpeg", "ts", "webm", "m3u8");

    static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "a.b/file" yields ""; null, no dot
        // and a trailing dot also yield "", which none of the lists contain.
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isAudioFileType(String path) {
        return AUDIO.contains(getExtension(path));
    }

    public static boolean isImageFileType(String path) {
        return IMAGE.contains(getExtension(path));
    }

    public static boolean isVideoFileType(String path) {
        return VIDEO.contains(getExtension(path));
    }
}
