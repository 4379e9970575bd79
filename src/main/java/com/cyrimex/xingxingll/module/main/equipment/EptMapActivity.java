/*
 * Shows one device's position on a map and offers navigation to it. onCreate reads the device's
 * latitude, longitude and address from the intent, drops a marker there, and starts location
 * updates that keep the user's own coordinates in two fields. The navigate icon passes those user
 * coordinates and the device's string coordinates to a navigation dialog. The map view's lifecycle
 * calls are forwarded from the matching activity callbacks, and onDestroy also detaches and
 * releases the location client.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.widget.dialog.NavigationDialog;

public class EptMapActivity extends Activity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.map)
    MapView mMapView;
    @Bind(R.id.tv_ept_location)
    TextView tvEptLocation;
    private AMap aMap;
    /**
     * User coordinates from the latest successful fix. They stay 0.0 until the first fix arrives,
     * and the navigation dialog gets whatever values they hold when tapped.
     */
    private double currentLongitude;
    private double currentLatitude;
    /**
     * Device coordinates as given in the intent; empty or absent means the device has no known
     * position.
     */
    private String longitude;
    private String latitude;
    /**
     * 设备位置地址
     */
    private String locationAddress;

    private AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    private AMapLocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ept_map);
        ButterKnife.bind(this);

        // The map view must receive onCreate before showLocationMarker calls getMap.
        mMapView.onCreate(savedInstanceState);

        // Extras are read first because showLocationMarker needs latitude and longitude.
        readIntentExtras();

        showLocationMarker();

        //初始化定位
        initLocation();
    }

    /**
     * Requests high-accuracy mode with a 20000 ms HTTP timeout. The listener and options are set
     * before startLocation is called.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setHttpTimeOut(20000);

        locationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location is ignored. Error code 0 means success; any other code only logs
                // and leaves the previous coordinates unchanged.
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        currentLatitude = location.getLatitude();
                        currentLongitude = location.getLongitude();
                        Log.e("EptMapActivity", "定位用户当前位置,经纬度" + currentLongitude + ";" + currentLatitude);
                    } else {
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                }
            }
        };
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void showLocationMarker() {
        // The null check makes this run once per map. The marker and camera are applied only when
        // both device coordinates are present, and each must then parse as a double.
        if (aMap == null) {
            aMap = mMapView.getMap();
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                aMap.addMarker(new MarkerOptions().position(latLng));
                // Centres the camera on the device at zoom level 8.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
                Logger.log("EptMapActivity", "经度+纬度：" + longitude + "+" + latitude, null);
            }
        }
    }

    private void readIntentExtras() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("地图");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        locationAddress = getIntent().getStringExtra("locationAddress");
        tvEptLocation.setText(locationAddress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location callbacks into this activity once it is destroyed, then stops and
        // releases the location client.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }



    /**
     * Back closes the screen. Navigate needs both device coordinates: without them a toast says no
     * location is available, otherwise the dialog opens with the user's current position and the
     * device's position.
     */
    @OnClick({R.id.iv_back,R.id.iv_navigate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_navigate:
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    ToastUtil.show(this, "该设备暂无位置信息");
                } else {
                    NavigationDialog navigationDialog = new NavigationDialog(this,
                            currentLongitude, currentLatitude, longitude, latitude);
                    navigationDialog.show();
                }
                break;
        }
    }
}
