/*
 * Builds the home screen. It inflates the layout, attaches one click listener to a fixed set of
 * views, and at once requests two summaries with the session token: device counts and alarm
 * counts, each filling text views from its reply. The two requests start back to back and share
 * one params map, and only the first shows and hides the progress dialog. A tap either opens a
 * detail screen with an extra naming the day or month range, or switches the host MainActivity to
 * its device tab with a filter preset. The unread message dot is refreshed from UserSession on
 * every resume.
 */
package com.cyrimex.xingxingll.module.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseFragment;
import com.cyrimex.xingxingll.bean.AlarmStatisticBean;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.MainEptFragment;
import com.cyrimex.xingxingll.net.HttpClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页: 设备数量, 今日/本月报警统计, 故障设备和消息中心入口
 */
public class MainHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every id here must exist in fragment_main_home. findViewById returns null for a missing id,
     * and the setOnClickListener call in onCreateView would then throw. tv_device_warning and
     * tv_device_offline get text but take no clicks.
     */
    private static final int[] CLICK_IDS = {R.id.tv_device_total, R.id.tv_device_normal,
            R.id.tv_temp_day, R.id.tv_temp_month, R.id.tv_power_day, R.id.tv_power_month,
            R.id.tv_position_day, R.id.tv_position_month, R.id.tv_hum_day, R.id.tv_hum_month,
            R.id.tv_fault_list, R.id.tv_fault_group, R.id.tv_fault_location, R.id.tv_message};

    /**
     * Kept so that setText can find views when the replies arrive; it is the view from the latest
     * onCreateView.
     */
    private View rootView;
    private TextView tvMessagePoint;

    public static MainHomeFragment newInstance() {
        return new MainHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_home, container, false);
        tvMessagePoint = rootView.findViewById(R.id.tv_message_point);
        for (int id : CLICK_IDS) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        // Runs on every onCreateView, so when the view is recreated, for example on return from
        // the back stack, both requests are sent again.
        loadDeviceCount();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume rather than once, so the dot follows any change to UserSession's
        // flag made while another screen was in front.
        tvMessagePoint.setVisibility(UserSession.getInstance().hasNewMessage() ? View.VISIBLE : View.GONE);
    }

    // 设备数量和报警统计
    public void loadDeviceCount() {
        showProgressWithMessage(getString(R.string.requesting));
        Map<String, String> params = new HashMap<>();
        // The map holds only the token and is reused as is for the alarm request.
        params.put("token", UserSession.getInstance().getToken());
        try {
            // If building the URL or starting the request throws IOException, the catch below
            // hides the progress and shows a toast. Otherwise the outcome arrives through one of
            // the three callbacks.
            HttpClient.get(UrlUtil.buildUrl("https://app.service.example/api/device/getDeviceCount", params), new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    hideProgress();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // data is read before success is checked but used only on success. A
                        // missing or non-object data leaves the four counts unchanged, with no
                        // message.
                        JSONObject data = jsonObject.optJSONObject("data");
                        // optBoolean gives false for a missing success key, so such a reply is
                        // shown as an error with its errorMsg.
                        if (!jsonObject.optBoolean("success")) {
                            ToastUtil.show(getContext(), jsonObject.optString("errorMsg"));
                        } else if (data != null) {
                            // optInt gives 0 for a missing key, so an absent count shows as 0.
                            // Each count is the single format argument, e.g. total 12 fills
                            // home_device_total with 12.
                            setText(R.id.tv_device_total, getString(R.string.home_device_total, data.optInt("total")));
                            setText(R.id.tv_device_normal, getString(R.string.home_device_normal, data.optInt("normal")));
                            setText(R.id.tv_device_warning, getString(R.string.home_device_warning, data.optInt("warning")));
                            setText(R.id.tv_device_offline, getString(R.string.home_device_offline, data.optInt("offline")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(getContext(), getString(R.string.parse_error));
                    }
                }

                @Override
                public void onFailure(String request, Exception e) {
                    hideProgress();
                    ToastUtil.show(getContext(), getString(R.string.request_error));
                }

                @Override
                public void onSessionExpired(String msg) {
                    hideProgress();
                    // The reaction to an expired token is left to BaseFragment's
                    // handleTokenExpired.
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            ToastUtil.show(getContext(), getString(R.string.request_error));
        }
        // Runs even when the first request could not start, and does not wait for its reply, so
        // the alarm counts load on their own.
        loadAlarmStatistic(params);
    }

    /**
     * Sends the alarm statistic request with no progress dialog, so its failures only show a
     * toast.
     */
    private void loadAlarmStatistic(Map<String, String> params) {
        try {
            HttpClient.get(UrlUtil.buildUrl("https://app.service.example/api/device/getAlarmStatistic", params), new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Gson returns null for an empty body, which the first branch handles;
                        // malformed JSON throws JsonSyntaxException.
                        AlarmStatisticBean bean = new Gson().fromJson(response, AlarmStatisticBean.class);
                        if (bean == null) {
                            ToastUtil.show(getContext(), getString(R.string.parse_error));
                        } else if (!bean.isSuccess()) {
                            ToastUtil.show(getContext(), bean.getErrorMsg());
                        } else if (bean.getData() != null) {
                            AlarmStatisticBean.DataBean data = bean.getData();
                            // Each call passes the alarm name and a count to a day or month
                            // format. For example, 3 temperature alarms today becomes
                            // getString(home_day_alarm, text of temp_alarm, 3).
                            setAlarmText(R.id.tv_temp_day, R.string.home_day_alarm, R.string.temp_alarm, data.getTempAlarmDayCount());
                            setAlarmText(R.id.tv_temp_month, R.string.home_month_alarm, R.string.temp_alarm, data.getTempAlarmMonthCount());
                            setAlarmText(R.id.tv_power_day, R.string.home_day_alarm, R.string.low_power_alarm, data.getPowerAlarmDayCount());
                            setAlarmText(R.id.tv_power_month, R.string.home_month_alarm, R.string.low_power_alarm, data.getPowerAlarmMonthCount());
                            setAlarmText(R.id.tv_position_day, R.string.home_day_alarm, R.string.displacement_alarm, data.getPositionAlarmDayCount());
                            setAlarmText(R.id.tv_position_month, R.string.home_month_alarm, R.string.displacement_alarm, data.getPositionAlarmMonthCount());
                            setAlarmText(R.id.tv_hum_day, R.string.home_day_alarm, R.string.humility_alarm, data.getHumAlarmDayCount());
                            setAlarmText(R.id.tv_hum_month, R.string.home_month_alarm, R.string.humility_alarm, data.getHumAlarmMonthCount());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        ToastUtil.show(getContext(), getString(R.string.parse_error));
                    }
                }

                @Override
                public void onFailure(String request, Exception e) {
                    ToastUtil.show(getContext(), getString(R.string.request_error));
                }

                @Override
                public void onSessionExpired(String msg) {
                    handleTokenExpired();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(getContext(), getString(R.string.request_error));
        }
    }

    /**
     * Looks the view up on each call, so it throws if rootView has no view with that id.
     */
    private void setText(int viewId, String text) {
        ((TextView) rootView.findViewById(viewId)).setText(text);
    }

    private void setAlarmText(int viewId, int formatId, int alarmId, int count) {
        // The format takes two arguments in this order: the alarm type text, then the count.
        setText(viewId, getString(formatId, getString(alarmId), count));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_device_total:
                showEquipment(false);
                break;
            case R.id.tv_device_normal:
                showEquipment(true);
                break;
            case R.id.tv_temp_day:
                // Each detail screen gets its own extra key (temp_type, voltage_type,
                // position_type, humility_type). The value ends in day_type or month_type to match
                // the view that was tapped.
                startActivity(intent(TempAlarmDetailActivity.class).putExtra("temp_type", "temp_day_type"));
                break;
            case R.id.tv_temp_month:
                startActivity(intent(TempAlarmDetailActivity.class).putExtra("temp_type", "temp_month_type"));
                break;
            case R.id.tv_power_day:
                startActivity(intent(PowerAlarmDetailActivity.class).putExtra("voltage_type", "voltage_day_type"));
                break;
            case R.id.tv_power_month:
                startActivity(intent(PowerAlarmDetailActivity.class).putExtra("voltage_type", "voltage_month_type"));
                break;
            case R.id.tv_position_day:
                startActivity(intent(PositionAlarmDetailActivity.class).putExtra("position_type", "position_day_type"));
                break;
            case R.id.tv_position_month:
                startActivity(intent(PositionAlarmDetailActivity.class).putExtra("position_type", "position_month_type"));
                break;
            case R.id.tv_hum_day:
                startActivity(intent(HumAlarmDetailActivity.class).putExtra("humility_type", "humility_day_type"));
                break;
            case R.id.tv_hum_month:
                startActivity(intent(HumAlarmDetailActivity.class).putExtra("humility_type", "humility_month_type"));
                break;
            case R.id.tv_fault_list:
                startActivity(intent(FaultListActivity.class));
                break;
            case R.id.tv_fault_group:
                startActivity(intent(FaultGroupActivity.class));
                break;
            case R.id.tv_fault_location:
                startActivity(intent(FaultLocationActivity.class));
                break;
            case R.id.tv_message:
                startActivity(intent(MessageActivity.class));
                break;
            default:
                break;
        }
    }

    private Intent intent(Class<?> cls) {
        // Builds an explicit intent from the host activity to the given screen.
        return new Intent(getActivity(), cls);
    }

    // 跳到设备页: 全部设备, 或只看正常设备
    private void showEquipment(boolean normal) {
        // Casts the host to MainActivity and reads its equipmentFragment field directly. So this
        // fragment works only inside MainActivity, and that field must be set before a tap.
        MainActivity mainActivity = (MainActivity) getActivity();
        MainEptFragment equipmentFragment = mainActivity.equipmentFragment;
        // true for the normal-devices tap, which applies the default filter; false for the total
        // tap, which clears all filters.
        equipmentFragment.showDefaultFilter = normal;
        if (normal) {
            equipmentFragment.applyDefaultFilter();
        } else {
            equipmentFragment.clearFilters();
        }
        // Index 1 is used for both the tab selection and the shown fragment. They must change
        // together, or the highlighted tab and the visible content would differ.
        mainActivity.selectTab(1);
        mainActivity.switchFragment(1);
    }
}
