/*
 * Tests the device detail screen and the screens it leads to. These are renaming, uploading a
 * cropped gallery photo, moving to another group, and linking a terminal SN typed or scanned. Each
 * change is confirmed on the detail screen and again on a detail reopened from a newly loaded
 * list, so the saved state is checked. Scanning is driven by a fake camera preview frame that
 * carries a Code 128 bar code drawn into an NV21 buffer.
 */
package com.cyrimex.xingxingll.equipment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.view.View;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.module.main.equipment.DeviceRenameActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptDetailActivity;
import com.cyrimex.xingxingll.module.main.equipment.MoveGroupActivity;
import com.cyrimex.xingxingll.module.main.equipment.ScanTerminalSNActivity;
import com.cyrimex.zxing.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device detail and what it leads to: rename, photo, move to a group, link a terminal SN. */
public class EptDetailTest extends EptTestBase {

    /** The detail of a device, opened from its row of a newly loaded list. */
    private static EptDetailActivity detail(String deviceName) {
        // Each call opens a new equipment tab and reloads the list, so later reads reflect what
        // the server holds.
        return detail(equipmentTab(), deviceName);
    }

    @Test
    public void detailShowsTheDevice() {
        EptDetailActivity detail = detail("冷藏箱A1");
        assertEquals("860000000000001", text(detail, R.id.tv_device_terminalSN));
        assertEquals("4.6℃", text(detail, R.id.tv_temperature));
        assertEquals("88%", text(detail, R.id.tv_humidity));
        assertEquals("86%", text(detail, R.id.tv_electric));
        assertEquals("北京市朝阳区建国路88号", text(detail, R.id.tv_location));
        assertTrue(text(detail, R.id.tv_group).endsWith("冷库1"));
    }

    /**
     * Renaming must change only the name. The group text is captured before and compared on the
     * answered screen and on a reloaded detail.
     */
    @Test
    public void renameKeepsTheGroup() {
        EptDetailActivity detail = detail("冷藏箱A1");
        String group = text(detail, R.id.tv_group);
        click(detail, R.id.rl_name);
        Intent intent = started(detail, DeviceRenameActivity.class);
        DeviceRenameActivity rename = open(DeviceRenameActivity.class, intent);
        assertEquals("冷藏箱A1", text(rename, R.id.et_name));
        type(rename, R.id.et_name, "蔬果箱");
        click(rename, R.id.tv_right);
        answer(detail, intent, rename);
        assertEquals("蔬果箱", text(detail, R.id.tv_device_rename));
        assertEquals(group, text(detail, R.id.tv_group));

        EptDetailActivity again = detail("蔬果箱");
        assertEquals(group, text(again, R.id.tv_group));
    }

    /**
     * Photo flow: tapping the image opens a dialog, the gallery entry starts ACTION_PICK, and the
     * picked URI leads to a crop intent.
     */
    @Test
    public void photoIsUploaded() throws IOException {
        EptDetailActivity detail = detail("冷藏箱A2");
        click(detail, R.id.circle_imageView);
        Dialog pick = ShadowDialog.getLatestDialog();
        click(pick.findViewById(R.id.tv_choose_picture_gallery));
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes an 8x8 JPEG to the crop intent's EXTRA_OUTPUT path itself, as a crop
        // screen would, and keeps its bytes.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] photo = Files.readAllBytes(new File(output.getPath()).toPath());
        // The crop result carries no data intent. The server copy is later compared with the file
        // written at the output path.
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast(detail.getString(R.string.device_detail_upload_image_success));

        EptDetailActivity again = detail("冷藏箱A2");
        // After reloading, the uploaded file's name is read from the application's device detail
        // and must be a .jpg.
        String fileName = com.cyrimex.xingxingll.app.MyApplication.getInstance().getDeviceDetail().getFileName();
        assertTrue(fileName.endsWith(".jpg"));
        // The file is fetched from the test server's /UploadedFile/ path and must match the
        // written JPEG byte for byte.
        try (InputStream in = new URL(TestServer.start().url() + "/UploadedFile/" + fileName).openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) >= 0; ) got.write(buffer, 0, n);
            assertArrayEquals(photo, got.toByteArray());
        }
        assertFalse(again.isFinishing());
    }

    /**
     * Moving: the intent carries the current group's id "2". Choosing 上海仓 updates the detail, and
     * a reloaded detail confirms it.
     */
    @Test
    public void moveToAnotherGroup() {
        EptDetailActivity detail = detail("冷藏箱A1");
        click(detail, R.id.rl_belong_group);
        Intent intent = started(detail, MoveGroupActivity.class);
        assertEquals("2", intent.getStringExtra("group_id"));
        MoveGroupActivity move = open(MoveGroupActivity.class, intent);
        waitFor(() -> texts(move).contains("上海仓"));
        click((View) find(move.findViewById(R.id.container), "上海仓").getParent());
        answer(detail, intent, move);
        assertEquals("上海仓", text(detail, R.id.tv_group));
        assertEquals("上海仓", text(detail("冷藏箱A1"), R.id.tv_group));
    }

    /** A frame of the camera preview (NV21, preview size) showing this text as a Code 128 bar code. */
    private static byte[] barcodeFrame(String text, Camera camera) throws WriterException {
        // NV21 needs width*height luma bytes plus width*height/2 chroma bytes. For a 640x480
        // preview that is 307200 + 153600 = 460800 bytes. Filling with 255 makes the luma white.
        // The code is width-40 wide and height/2 tall, drawn black with a 20-pixel left margin and
        // a height/4 top offset, so it is centred. It only ever touches the luma plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, size.width - 40, size.height / 2);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) frame[(y + size.height / 4) * size.width + x + 20] = 0;
            }
        }
        return frame;
    }

    /** Scans a bar code on the scanner screen the caller started. */
    private static void scan(Activity caller, String text) throws WriterException {
        // The caller must have asked for bar-code mode. surfaceCreated is called on every
        // registered callback of the fake holder so the scanner starts its camera. That camera is
        // read from its private "camera" field and fed the frame through the preview callback. The
        // scanner then finishes and its result goes back to the caller.
        Intent intent = started(caller, MipcaActivityCapture.class);
        assertTrue(intent.getBooleanExtra("isBarCode", false));
        MipcaActivityCapture scanner = open(MipcaActivityCapture.class, intent);
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        ShadowCamera shadowCamera = shadowOf(camera);
        shadowCamera.invokePreviewCallback(barcodeFrame(text, camera));
        answer(caller, intent, scanner);
    }

    /**
     * Linking a terminal SN: a 21-character typed value is ignored, a 21-character scan is refused
     * with a toast, and a 14-character scan is accepted and saved.
     */
    @Test
    public void linkTerminalTypedOrScanned() throws WriterException {
        EptDetailActivity detail = detail("冷藏箱A1");
        click(detail, R.id.rl_relevance_terminal_sn);
        Intent intent = started(detail, ScanTerminalSNActivity.class);
        ScanTerminalSNActivity link = open(ScanTerminalSNActivity.class, intent);
        EditText sn = link.findViewById(R.id.et_edit);

        sn.setText("TS0000000001000000001");      // 21 characters: the button stays off
        click(link, R.id.tv_relevance);
        assertFalse(link.isFinishing());

        click(link, R.id.iv_scan);
        scan(link, "TS0000000001000000001");
        // A scanned 21-character SN does not fill the field. It only shows the length error toast.
        assertEquals(link.getString(R.string.terminal_sn_length_error), ShadowToast.getTextOfLatestToast());

        click(link, R.id.iv_scan);
        scan(link, "TS000000000199");
        assertEquals("TS000000000199", sn.getText().toString());
        click(link, R.id.tv_relevance);
        answer(detail, intent, link);
        assertEquals("TS000000000199", text(detail, R.id.tv_relevance));
        // A reloaded detail still shows the linked SN, so the link was saved and not only
        // displayed.
        assertEquals("TS000000000199", text(detail("冷藏箱A1"), R.id.tv_relevance));
    }
}
