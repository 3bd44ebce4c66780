/*
 * POST variant of the request builder that can also queue files, each stored as a name, a filename
 * and a File.
 */
package com.net.okhttp.builder;

import java.io.File;

/**
 * POST 表单，有文件时为 multipart
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    public PostFormBuilder() {
        super("POST");
    }

    /**
     * Files accumulate in call order, and the same name may be added more than once.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    //只清除文件，参数保留
    public PostFormBuilder clearAllFile() {
        files.clear();
        return this;
    }
}
