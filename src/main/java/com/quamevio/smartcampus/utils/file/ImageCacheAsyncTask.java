package com.quamevio.smartcampus.utils.file;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.net.okhttp.utils.L;

import java.io.File;
import java.io.IOException;

/**
 * 图片下载
 */
public class ImageCacheAsyncTask extends AsyncTask<String, Void, File> {

    private final Context context;
    private String name;
    public ImageCacheAsyncTask(Context context) {
        this.context = context;
        name = System.currentTimeMillis() + "";
    }

    @Override
    protected File doInBackground(String... url) {
        String u = url[0];
        // keep the timestamp name when the url has no "/1" segment
        int index = u.lastIndexOf("/1");
        if (index >= 0)
            name = u.substring(index);
        try {
            // Glide blocks here on get(); any failure is swallowed and yields null, which
            // onPostExecute treats as nothing to save.
            return Glide.with(context).load(u).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception exception) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(File result) {
        if (result == null)
            return;
        File path = FileAccessor.getImagePath();
        File targetFile = new File(path, name);
        // Names taken from the URL could contain ".." segments, so the canonical target is checked
        // before writing.
        if (!isInside(path, targetFile))
            return;
        L.longI("图片保存",""+targetFile.getAbsolutePath());
        FileUtils.copy(result, targetFile);
        //更新到图库中
        PhotoTools.updatePhotoMedia(targetFile, context);
    }

    /**
     * Compares canonical paths, so "." and ".." are resolved first; a null base falls back to the
     * current directory, and any IOException counts as outside.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = (base != null ? base : new File("")).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops "/data/img" from matching a sibling such as
            // "/data/img2/x".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
