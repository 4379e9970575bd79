/*
 * Scans barcodes from the live camera preview. onCreate may narrow the reader to one-dimensional
 * formats and registers this activity for surface callbacks. surfaceCreated then opens the camera
 * and starts the preview with this activity as the frame callback, and each onPreviewFrame tries
 * to decode the whole frame. The first successful decode releases the camera, returns the text as
 * the result and finishes. surfaceDestroyed also releases the camera, and releaseCamera nulls the
 * field, so the two paths never release it twice.
 */
package com.cyrimex.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.cyrimex.xingxingll.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码界面: 预览相机画面，用zxing逐帧识别，识别到的文字放在extra "result"里返回。
 * extra isBarCode为true时只识别一维条码，否则识别所有格式。
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null until surfaceCreated opens it and null again after releaseCamera, which checks it so
     * that it can run from either the decode path or the surface teardown.
     */
    private Camera camera;
    /**
     * Without hints the reader tries every format it supports; hints are set only when the caller
     * asked for bar codes.
     */
    private MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipca_capture);
        if (getIntent().getBooleanExtra("isBarCode", false)) {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_93, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
            // Set in onCreate, before any surface exists, so every frame decoded later already
            // uses the restricted format set.
            reader.setHints(hints);
        }
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any failure to open the camera, attach the surface or start the preview ends the screen
        // with a toast instead of leaving an empty preview.
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The source covers the full frame from offset (0,0) with no horizontal flip, so for a
        // 640x480 preview all 640x480 leading luminance bytes of the frame are scanned.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            // Releasing first clears the preview callback, so no later frame re-enters this method
            // once the result is set.
            releaseCamera();
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (NotFoundException e) {
            // 这一帧没有码，等下一帧
        } finally {
            // Runs after a hit and after a miss, so each frame is decoded without state left from
            // the one before.
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the callback before stopPreview keeps frames from reaching onPreviewFrame
            // while the camera is torn down.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
