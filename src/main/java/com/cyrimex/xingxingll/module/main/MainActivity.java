/*
 * Main screen with a four-tab bottom radio group. Each tab maps by index to the fragments array (0
 * home, 1 equipment, 2 services, 3 me), and switchFragment hides the current fragment and adds or
 * shows the target. onCreate binds views, registers the activity and checks permissions. It then
 * builds the fragments and fetches a version file to offer an update download. currentIndex is the
 * shared state: it is saved and restored with instance state and decides whether tapping the
 * equipment tab refreshes it. Back press closes the equipment popup first; otherwise a second
 * press within two seconds exits the process.
 */
package com.cyrimex.xingxingll.module.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.apk.UpdateService;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.module.main.equipment.MainEptFragment;
import com.cyrimex.xingxingll.module.main.home.MainHomeFragment;
import com.cyrimex.xingxingll.module.main.me.MainMeFragment;
import com.cyrimex.xingxingll.module.main.services.MainServicesFragment;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ClickUtils;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.util.app.AppUtils;
import com.cyrimex.xingxingll.util.permission.PermissionChecker;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    @Bind(R.id.rg_container)
    RadioGroup rgContainer;
    /**
     * Same instance as fragments[1], kept typed so the back press and the equipment tab can call
     * its popup and refresh methods without a cast.
     */
    public MainEptFragment equipmentFragment;

    /**
     * Index into fragments of the visible fragment.
     */
    private int currentIndex = 0;
    private boolean fromNotification;
    private Fragment[] fragments;// 装fragment的数组
    /**
     * Milliseconds of the last back press; it starts at 0, so the first press is always treated as
     * more than 2000 ms later.
     */
    private long lastBackPressTime;//上次点击返回键时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to run before initFragments, which reads rgContainer.
        ButterKnife.bind(this);
        com.cyrimex.xingxingll.app.MyApplication.getInstance().addActivity(this);
        fromNotification = getIntent().getBooleanExtra("is_notification", false);
        PermissionChecker.getInstance().checkPermissions(this);
        UserSession.getInstance().setExiting(false);
        initFragments();
        // From a notification, home is forced: if the first-login path had shown tab 1, this
        // switches back to 0; otherwise switchFragment is a no-op.
        if (fromNotification) {
            RadioButton rb0 = (RadioButton) rgContainer.getChildAt(0);
            rb0.setChecked(true);
            switchFragment(0);
        }
        checkNewVersion();
    }

    // 设置选择的fragment
    public void selectTab(int position) {
        // Only checks the button; it does not call switchFragment.
        RadioButton rb = (RadioButton) rgContainer.getChildAt(position);
        rb.setChecked(true);
    }

    // 检查新版本
    private void checkNewVersion() {
        try {
            HttpClient.get("https://downloads.example/files/app-version.json", new HttpClient.ResultCallback() {
                @Override
                public void onSessionExpired(String response) {
                    handleTokenExpired();
                }

                @Override
                public void onSuccess(String response) {
                    Logger.log("kk", "response = " + response, null);
                    try {
                        // optInt yields 0 when versionCode is missing, so no dialog appears then.
                        // Example: server 12 against installed 11 opens the dialog; 11 against 11
                        // does not.
                        JSONObject jsonObject = new JSONObject(response);
                        int newVersion = jsonObject.optInt("versionCode");
                        String versionName = jsonObject.optString("versionName");
                        if (newVersion > AppUtils.getVersionCode(activity)) {
                            // 提示用户更新版本
                            showUpdateDialog(versionName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, getString(R.string.parse_error));
                    }
                    // The progress indicator is hidden on every outcome: success, parse error or
                    // failure.
                    hideProgress();
                }

                @Override
                public void onFailure(String request, Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtil.show(activity, getString(R.string.request_error));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(activity, getString(R.string.request_error));
        }
    }

    private void showUpdateDialog(final String versionName) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("发现新版本!")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ToastUtil.show(activity, "开始下载");
                        Intent intent = new Intent(getApplicationContext(), UpdateService.class);
                        // Both extras embed versionName; for "1.2.0" the file name becomes
                        // xingxingll_1.2.0.apk.
                        intent.putExtra("apk_url", "https://downloads.example/files/app-user-" + versionName + ".apk");
                        intent.putExtra("apk_name", "xingxingll_" + versionName + ".apk");
                        startService(intent);
                    }
                }).create();
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    // 创建各fragment并显示初始页面
    private void initFragments() {
        MainHomeFragment mainHomeFragment = MainHomeFragment.newInstance();
        equipmentFragment = MainEptFragment.newInstance();
        MainServicesFragment servicesFragment = MainServicesFragment.newInstance();
        MainMeFragment meFragment = MainMeFragment.newInstance();

        // The array order defines the tab-to-fragment mapping and must match the child order of
        // rgContainer.
        fragments = new Fragment[]{
                mainHomeFragment, equipmentFragment, servicesFragment, meFragment};

        //第一次登录
        boolean firstAppLogin = getIntent().getBooleanExtra("firstAppLogin", false);
        //第一次登录
        if (firstAppLogin) {
            // The first fragment is added directly and currentIndex is set before switchFragment,
            // so switchFragment sees equal indexes and does nothing. Otherwise it would try to
            // hide fragments[0], which was never added.
            getSupportFragmentManager().beginTransaction().add(R.id.content, equipmentFragment).commit();
            currentIndex = 1;
            RadioButton rb1 = (RadioButton) rgContainer.getChildAt(1);
            rb1.setChecked(true);
            switchFragment(1);
            //不是第一登录
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content, mainHomeFragment).commit();
            currentIndex = 0;
            RadioButton rb0 = (RadioButton) rgContainer.getChildAt(0);
            rb0.setChecked(true);
            switchFragment(0);
        }
    }

    // 切换fragment
    public void switchFragment(int index) {
        // Selecting the tab already shown changes nothing.
        if (currentIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentIndex]);
            // Each fragment is added on its first visit and only shown afterwards, so it keeps its
            // state between switches.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.content, fragments[index]).hide(fragments[currentIndex]);
            } else {
                trx.show(fragments[index]).hide(fragments[currentIndex]);
            }
            trx.commit();
            currentIndex = index;
            Logger.log("MainActivity", "currentIndex = [" + currentIndex + "]", null);
        }
    }

    @OnClick({R.id.rb_home, R.id.rb_equipment, R.id.rb_services, R.id.rb_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_home:
                // The device count reloads only when the home fragment has already been added, and
                // this happens before switching.
                if (fragments[0].isAdded()) {
                    MainHomeFragment mainHomeFragment = (MainHomeFragment) fragments[0];
                    mainHomeFragment.loadDeviceCount();
                }
                switchFragment(0);
                break;
            case R.id.rb_equipment:
                // A second tap on this tab within 1000 ms is ignored. A tap while tab 1 is already
                // shown refreshes it instead of switching.
                if (!ClickUtils.isFastClick(R.id.rb_equipment, 1000L)) {
                    if (currentIndex == 1) {
                        Logger.log("kk", "rb_equipment内", null);
                        if (equipmentFragment != null && equipmentFragment.isAdded()) {
                            equipmentFragment.onRefresh(); // 下拉刷新: 回到顶部, 重新加载第一页
                        }
                    }
                    switchFragment(1);
                    Logger.log("kk", "rb_equipment外", null);
                }
                Logger.log("kk", "快速点击", null);
                break;
            case R.id.rb_services:
                switchFragment(2);
                break;
            case R.id.rb_me:
                switchFragment(3);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open equipment popup takes the back press and is dismissed instead of counting toward
        // exit.
        if (equipmentFragment.isPopupShowing()) {
            equipmentFragment.dismissPopup();
        } else {
            // Example: first press at t shows the hint; a press at t+1500 exits; a press at t+2500
            // shows the hint again and resets the time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(this, "再按一次退出");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // The session is marked exiting before the process ends; onCreate resets this flag
                // to false.
                UserSession.getInstance().setExiting(true);
                finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        com.cyrimex.xingxingll.app.MyApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.e("MainActivity", "onSaveInstanceState() called with: outState = [" + outState + "]");
        if (outState != null) {
            // Saved under the key that onRestoreInstanceState reads back.
            outState.putInt("cur_fragment_position", currentIndex);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.e("MainActivity", "onRestoreInstanceState() called with: savedInstanceState = [" + savedInstanceState + "]");
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, which falls back to the home tab.
            int curFragmentPosition = savedInstanceState.getInt("cur_fragment_position");
            Logger.log("MainActivity", "curFragmentPosition = [" + curFragmentPosition + "]", null);
            // This runs after onCreate, so fragments already exist; the saved tab is shown first,
            // then its button is checked to match.
            switchFragment(curFragmentPosition);
            RadioButton rb = (RadioButton) rgContainer.getChildAt(curFragmentPosition);
            rb.setChecked(true);
        }
    }

}
