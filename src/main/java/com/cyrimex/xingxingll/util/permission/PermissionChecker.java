/*
 * Asks for runtime permissions that are not yet granted, through one shared instance and request
 * code 100. The checks return true only when all are granted. Otherwise they start the system
 * request and return false, and the user's answer arrives later in the activity's
 * onRequestPermissionsResult.
 */
package com.cyrimex.xingxingll.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: 未授予时向用户申请
 */
public class PermissionChecker {
    private static final PermissionChecker instance = new PermissionChecker();
    private static final int REQUEST_CODE = 100;

    public static PermissionChecker getInstance() {
        return instance;
    }

    // 申请应用用到的权限中尚未授予的
    public void checkPermissions(Activity activity) {
        // The return value is ignored, so this only triggers a request for whichever of the three
        // are missing.
        request(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean checkCameraPermission(Activity activity) {
        return request(activity, Manifest.permission.CAMERA);
    }

    public boolean checkStoragePermission(Activity activity) {
        return request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // 全部已授予时返回 true, 否则申请未授予的并返回 false
    private boolean request(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // With camera granted and storage and location missing, the request carries only
                // storage and location.
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
