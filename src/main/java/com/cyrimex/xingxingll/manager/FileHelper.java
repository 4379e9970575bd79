/*
 * Hands out one fixed image file path shared by the writer and the reader of the device photo. The
 * path is in the external cache folder or, when that is unavailable, in the internal one. The
 * single shared instance holds no state.
 */
package com.cyrimex.xingxingll.manager;

import com.cyrimex.xingxingll.app.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * 设备图片文件: 裁剪结果写入 createImageFile(), 上传时由 getImageFile() 取回同一个文件
 */
public class FileHelper {
    private static final FileHelper instance = new FileHelper();

    public static FileHelper getInstance() {
        return instance;
    }

    public File getImageFile() {
        File dir = MyApplication.getInstance().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available, hence the
        // internal fallback.
        if (dir == null) {
            dir = MyApplication.getInstance().getCacheDir();
        }
        return new File(dir, "device_image.jpg");
    }

    // 新建空的图片文件, 已有的旧图片被替换
    public File createImageFile() {
        File file = getImageFile();
        try {
            // Delete then create leaves an empty file at the shared path, so the next writer
            // starts with no data from an earlier image.
            file.delete();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
