/*
 * Shows a bottom dialog with one button per map app and a cancel button. Each map button builds
 * that app's route URI from the stored positions and hands it to navigate. navigate aims an
 * ACTION_VIEW intent at that app's package, shows a toast when the app is missing, and always
 * closes the dialog.
 */
package com.cyrimex.xingxingll.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.cyrimex.xingxingll.util.ToastUtil;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.util.display.DisplayUtil;

/**
 * Bottom dialog offering a map app for the way from the user's position to the device. A
 * position of 0.0/0.0 means no fix yet, and the map app then starts from its own position.
 */
public class NavigationDialog extends Dialog {

    /**
     * Kept for starting activities, toasts and reading the screen width after construction.
     */
    private Context context;
    private double curLongitude;
    private double curLatitude;
    /**
     * The destination coordinates are kept as strings and inserted into the URIs unchanged.
     */
    private String longitude;
    private String latitude;

    public NavigationDialog(Context context, double curLongitude, double curLatitude, String longitude, String latitude) {
        super(context, R.style.AppDialog);
        this.context = context;
        this.curLongitude = curLongitude;
        this.curLatitude = curLatitude;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_navigation);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Uses 90% of the screen width, so a 1080-pixel screen gives a 972-pixel dialog.
        layoutParams.width = (int) (0.9 * DisplayUtil.getScreenWidth(context));
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);

        // Either non-zero coordinate counts as a fix, so latitude 0 with a non-zero longitude
        // still sends an origin.
        final boolean located = curLongitude != 0 || curLatitude != 0;
        findViewById(R.id.tv_amap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // slat and slon are added only when located; otherwise the URI carries only the
                // destination dlat and dlon.
                String from = located ? "&slat=" + curLatitude + "&slon=" + curLongitude : "";
                navigate("amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude + from + "&dev=0&t=0",
                        "com.autonavi.minimap", "高德地图");
            }
        });
        findViewById(R.id.tv_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This URI puts latitude before longitude in both points. The origin part, with
                // its trailing "&", is left out when there is no fix.
                String from = located ? "origin=" + curLatitude + "," + curLongitude + "&" : "";
                navigate("baidumap://map/direction?" + from + "destination=" + latitude + "," + longitude
                        + "&coord_type=gcj02&mode=driving", "com.baidu.BaiduMap", "百度地图");
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void navigate(String uri, String mapPackage, String mapName) {
        try {
            // Setting the package means only that app can handle the intent, so a missing app
            // raises ActivityNotFoundException instead of showing a chooser.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(mapPackage));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "未安装" + mapName);
        }
        dismiss();
    }
}
