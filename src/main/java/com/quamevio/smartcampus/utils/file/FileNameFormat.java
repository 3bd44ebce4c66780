/*
 * Builds a safe file name from an explicit name or a path or URL, and makes sure it ends with an
 * extension. The shorter constructors pass their arguments on to the three-argument one and leave
 * the unset fields null. getFileName picks a base (the name, else the last path segment, else the
 * current time in milliseconds), cleans it with formatName, then appends the extension from format
 * or from the path when needed.
 */
package com.quamevio.smartcampus.utils.file;

import android.net.Uri;
import android.text.TextUtils;

public class FileNameFormat {
    String name;
    String path;
    String format;

    public FileNameFormat() {
        this(null);
    }

    public FileNameFormat(String path) {
        this(null, path);
    }

    public FileNameFormat(String name, String path) {
        this(name, path, null);
    }

    public FileNameFormat(String name, String path, String format) {
        this.name = name;
        this.path = path;
        this.format = format;
    }


    public String getFileName() {
        String fileNameBase = name;
        if (fileNameBase == null) {

            if (path != null && path.contains("/")) {
                fileNameBase = path.substring(path.lastIndexOf("/"));
            } else {
                fileNameBase = System.currentTimeMillis() + "";
            }
        }
        fileNameBase = formatName(fileNameBase);
        String format = getFileFormat(path).toLowerCase();
        // A name with no dot, or with a dot but a different ending, gets the extension added:
        // "a.tmp" with ".jpg" becomes "a.tmp.jpg". An empty extension leaves the name unchanged.
        if (!fileNameBase.contains(".")) {
            //没有后缀名
            fileNameBase = fileNameBase + format;
        } else if (!fileNameBase.toLowerCase().endsWith(format)) {
            //后缀名不完整
            fileNameBase = fileNameBase + format;
        }
        return fileNameBase;
    }

    private String formatName(String fileName) {
        if (fileName != null) {
            fileName = fileName.replace("/", "_");
        } else {
            return null;
        }
        // An empty name is replaced with a timestamp.
        if (fileName.length() < 1) {
            return System.currentTimeMillis() + "";
        }
        // Names starting with '+', '-' or '.' get the prefix "f_".
        if ("+".equals(fileName.substring(0, 1)) || "-".equals(fileName.substring(0, 1)) || ".".equals(fileName.substring(0, 1))) {
            fileName = "f_" + fileName;
        }
        return fileName;
    }

    private String getFileFormat(String fileName) {
        // A non-empty format is returned as given, so it must carry its own leading dot.
        if (TextUtils.isEmpty(format)) {
            String urlPath = fileName == null ? null : Uri.parse(fileName).getPath();
            // The extension is taken only when the last dot comes after the last slash, so
            // "dir.v2/file" gives "".
            if (urlPath != null && urlPath.lastIndexOf(".") > urlPath.lastIndexOf("/")) {
                return urlPath.substring(urlPath.lastIndexOf("."));
            } else {
                return "";
            }
        }
        return format;
    }
}
