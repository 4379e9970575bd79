/*
 * Shows the about/share screen. onCreate inflates the layout, binds views, and sets the title and
 * version label. It then makes sure a PNG copy of the bundled QR code image exists on external
 * storage. Tapping share builds a OnekeyShare request whose local image path points at that file,
 * so the file must be written before any share. The share's outcome is reported through toasts on
 * the activity.
 */
package com.cyrimex.xingxingll.module.main.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.util.app.AppUtils;
import com.cyrimex.xingxingll.onekeyshare.OnekeyShare;
import com.cyrimex.xingxingll.onekeyshare.ShareConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    /**
     * A fixed file name in the external storage root. The same file is reused across launches and
     * is written only when it is absent.
     */
    private File qrCodeFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);

        initView();

        qrCodeFile = new File(Environment.getExternalStorageDirectory(), "qr_code_official.png");
        // Only existence is checked, so a file that is already there is left as it is, whatever it
        // contains.
        if (!qrCodeFile.exists()) {
            try {
                qrCodeFile.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(qrCodeFile);
                Bitmap qrCode = BitmapFactory.decodeResource(getResources(), R.mipmap.qr_code);
                // PNG is lossless, so the quality argument of 100 does not change the output.
                qrCode.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (IOException e) {
                // An IOException here is only logged, and showShare still passes this path later.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the header text to the share title and makes the share icon visible, because this
     * screen uses it.
     */
    private void initView() {
        tvTitle.setText("分享");
        ivShare.setVisibility(View.VISIBLE);
        if ("host-a.example/".equals("host-b.example/")){
            tvVersion.setText("v" + AppUtils.getVersionName(this) + "(测试服务器)2018-01-11");
        }else {
            // The label is "v" plus AppUtils.getVersionName. For example, a version name of 1.2.0
            // gives v1.2.0.
            tvVersion.setText("v" + AppUtils.getVersionName(this));
        }
    }

    /**
     * One handler serves both header icons and dispatches on view id. Back just finishes the
     * activity.
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                showShare();
                break;
        }
    }

    /**
     * Fills the share request. The title link, image URL and site URL come from ShareConfig, the
     * title and body text are fixed, and the QR file is attached as the local image.
     */
    private void showShare() {
        OnekeyShare sp = new OnekeyShare();
        ShareConfig config = ShareConfig.getInstance(this);
        if (!TextUtils.isEmpty(config.getTitleUrl())) {
            sp.setTitleUrl(config.getTitleUrl()); // 标题的超链接
        } else {
            sp.setTitleUrl(config.getTitleUrl()); // 标题的超链接
        }
        sp.setTitle("来自冷链管家的分享");
        sp.setText("和我一起来使用冷链管家吧!");
        sp.setImageUrl(config.getImageUrl());
        sp.setSiteUrl(config.getSiteUrl());
        sp.setSilent(false);
        sp.setImagePath(qrCodeFile.getAbsolutePath());
        // The callback turns complete, error and cancel into toasts, and nothing is retried.
        sp.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showToast(activity, "分享成功!");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showToast(activity, "分享出错!");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showToast(activity, "分享取消!");
            }
        });
        // Opens the share UI. activity is the field inherited from BaseActivity.
        sp.show(activity);
    }
}
