/*
 * Pairs a form field name with a file; HttpClient.postMultipart sends each one as its own file
 * part.
 */
package com.cyrimex.xingxingll.net;

import java.io.File;

/**
 * 用于Post方式下上传多份 文件时 代表一份文件
 */

public class FilePart {
    private String name;
    private File file;

    public FilePart(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }
}
