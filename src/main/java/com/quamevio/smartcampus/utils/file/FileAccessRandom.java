/*
 * Splits a file into numbered chunks and copies each chunk into its own temp file, along with the
 * metadata a chunked upload sends: chunk size, total size, chunk count, file name and an
 * identifier built from the start time and the MD5 of the name. The constructor opens the file and
 * fixes the chunk size and count. writeSaveTempFile is then called once per chunk number from 1 to
 * getFileTotalChunks, and close releases the source file afterwards. All chunks share one
 * RandomAccessFile, whose seek and read run inside a synchronized method.
 */
package com.quamevio.smartcampus.utils.file;

import android.text.TextUtils;

import com.quamevio.smartcampus.comment.AppConfig;
import com.net.okhttp.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileAccessRandom {

    RandomAccessFile randomAccessFile;

    String name;

    /**
     * 文件id
     */
    private String fileIdentifier;

    /**
     * 剪切的文件大小
     */
    long cutSize;
    /**
     * 文件总大小
     */
    private long fileTotalSize;

    private File sourceFile;

    private int fileTotalChunks;

    private long startTimeMillis;

    public FileAccessRandom(File sourceFile) throws FileNotFoundException {
        this.sourceFile = sourceFile;
        randomAccessFile = new RandomAccessFile(sourceFile, "rw");
        name = sourceFile.getName();
        // FILE_CUT_SIZE is in mebibytes: shifting left by 20 multiplies by 1,048,576, so a setting
        // of 2 gives 2,097,152 bytes, and zero or less falls back to 1 MiB.
        cutSize = AppConfig.FILE_CUT_SIZE > 0 ? AppConfig.FILE_CUT_SIZE << 20 : 1048576L;
        fileTotalSize = getFileLength();
        // Integer division rounds down, so the remainder joins the last chunk: a 5.5 MiB file with
        // 1 MiB chunks gives 5 chunks, the fifth covering 1.5 MiB, and a file smaller than one
        // chunk, even an empty one, still counts as one chunk.
        fileTotalChunks = (int) (fileTotalSize / cutSize);
        if (fileTotalChunks == 0) {
            fileTotalChunks++;
        }
        startTimeMillis = System.currentTimeMillis();
        // The start time makes the identifier differ when a file with the same name is split at
        // another moment.
        fileIdentifier = startTimeMillis + "_" + md5(name);
    }

    /**
     * Copies the outer file's metadata when created; startseek and currentChunkSize are filled in
     * afterwards by writeSaveTempFile.
     */
    public class CutDetail {
        public long chunkSize;

        public long startseek;  // start offset of this chunk.

        public int chunkNumber;  // current chunk.

        public File file;  // file or temp file.

        public long currentChunkSize; // bytes read for current chunk

        public long totalSize;//文件总字节

        public String identifier;//保证每个文件的唯一性

        public int totalChunks;//总块数

        public String filename;//文件名

        public String relativePath;//文件相对路径

        public CutDetail(int chunkNumber, File file) {
            this.chunkNumber = chunkNumber;
            this.file = file;
            this.chunkSize = cutSize;
            this.totalSize = fileTotalSize;
            this.identifier = fileIdentifier;
            this.totalChunks = fileTotalChunks;
            this.filename = name;
            this.relativePath = name;
        }
    }

    public int getFileTotalChunks() {
        return fileTotalChunks;
    }

    public long getFileTotalSize() {
        return fileTotalSize;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    /**
     * num is 1-based, so chunk 3 with 1 MiB chunks starts at offset 2,097,152; the method is
     * synchronized because seek and read move the shared file pointer.
     */
    public synchronized CutDetail writeSaveTempFile(int num) throws IOException {
        String prefix = "tmp_" + num;
        File tempFile = File.createTempFile(prefix, null);
        // The temp file is removed when the JVM exits normally, not when the chunk is done with.
        tempFile.deleteOnExit();
        L.i("临时文件", "position:" + num + ":" + tempFile.getAbsolutePath());
        CutDetail cutDetail = new CutDetail(num, tempFile);
        FileOutputStream fos = new FileOutputStream(tempFile);
        long startPosition = (num - 1) * cutSize;
        cutDetail.startseek = startPosition;
        randomAccessFile.seek(startPosition);

        byte[] bytes = new byte[(int) cutSize];
        // The last chunk gets a buffer of two chunk sizes, because it carries the rounded-down
        // remainder as well, which keeps it under two chunk sizes.
        if (num == fileTotalChunks) {
            bytes = new byte[(int) (2 * cutSize)];//最后一个切片包含最后一块只有不超过两块的数据内容
        }
        // Reads up to the buffer length; -1 means the offset is at the end of the file, as with an
        // empty source.
        int byteread = randomAccessFile.read(bytes);
        if (byteread != -1) {
            fos.write(bytes, 0, byteread);
        } else if (num == 1) {//总共一个文件块的情况
            cutDetail.file = sourceFile;
        }
        cutDetail.chunkSize = cutSize;
        // Holds -1 when nothing could be read.
        cutDetail.currentChunkSize = byteread;
        fos.close();
        return cutDetail;
    }

    /**
     * Lets go of the source file once its chunks are read. An error on closing is only logged.
     */
    public void close() {
        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A length that cannot be read counts as 0, which the constructor turns into a single chunk.
     */
    private long getFileLength() {
        long length = 0;
        try {
            length = randomAccessFile.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }


    /**
     * Returns the lowercase hex digest, two digits per byte for 32 characters in all, with single
     * digits zero-padded; null or empty input and a missing MD5 algorithm both return an empty
     * string.
     */
    public String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
