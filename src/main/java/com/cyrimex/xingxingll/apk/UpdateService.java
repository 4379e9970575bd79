/*
 * Downloads a file from the URL in the starting intent into the app's external downloads folder,
 * then asks the system to open it as an Android package for installation. IntentService runs each
 * intent on its own worker thread, one at a time, so the blocking network copy never runs on the
 * UI thread.
 */
package com.cyrimex.xingxingll.apk;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.cyrimex.xingxingll.net.UrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本apk (apk_url), 保存为apk_name, 下载完成后交给系统安装
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the name's last part is used, so the file stays in the downloads folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), new File(intent.getStringExtra("apk_name")).getName());
        try {
            // The URL extra goes through UrlUtil.resolve before it is opened. The stream is then
            // copied in 8192-byte chunks until read returns -1 at the end of the stream.
            InputStream in = new URL(UrlUtil.resolve(intent.getStringExtra("apk_url"))).openStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write error ends the method here, so no install screen is started for a
            // partial file.
            return;
        }
        // 安装
        Intent install = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK, which was set
        // when the intent was built.
        startActivity(install);
    }
}
