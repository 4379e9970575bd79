/*
 * Lets the user edit a freezer controller's parameters and switch its refrigeration and light over
 * a WebSocket. onCreate copies the current values into settingValues and builds a list with a
 * picker per row and two switches in the footer. onResume opens a fresh socket and schedules
 * heartbeats; onPause stops both. Each toggle or save bumps its own serial, sends JSON, shows
 * progress and starts a 30 second timeout. MessageHandler receives replies, sets the matching ack
 * flag, cancels countdownTimer, and then updates a switch or closes the screen.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.app.MyApplication;
import com.cyrimex.xingxingll.base.BaseActivity;
import com.cyrimex.xingxingll.bean.ConnectBean;
import com.cyrimex.xingxingll.bean.FreezerControlBean;
import com.cyrimex.xingxingll.bean.WebSocketResult;
import com.cyrimex.xingxingll.module.main.equipment.adapter.FreezerParamAdapter;
import com.cyrimex.xingxingll.module.main.equipment.socket.FreezerParamSocketClient;
import com.cyrimex.xingxingll.net.UrlUtil;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.CountdownTimer;
import com.cyrimex.xingxingll.util.DateUtils;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.util.OptionListBuilder;
import com.cyrimex.xingxingll.util.ToastUtil;
import com.cyrimex.xingxingll.widget.AlarmSwitchView;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冷柜 - 设置
 */
public class FreezerSettingActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    private FreezerParamAdapter paramAdapter;
    /**
     * Obtained from the application in onCreate; its setting list drives the rows, and its
     * terminalSN addresses every command.
     */
    private FreezerControlBean controlBean;
    private AlarmSwitchView lightSwitch;
    private AlarmSwitchView refrigerationSwitch;
    private OptionsPickerView optionPicker;
    private FreezerParamSocketClient webSocketClient;
    /**
     * Posted first by heartbeatTimer after 30 seconds, then reposts itself every 60 seconds on
     * mainHandler until removed in onPause or onBackPressed.
     */
    private Runnable heartbeatTask;
    /**
     * Holds whichever command timeout was started last; both toggles and save assign this one
     * field, so an acknowledgement cancels the most recently started timer.
     */
    private CountdownTimer countdownTimer;
    private CountdownTimer heartbeatTimer;// 延时启动心跳包, 不与指令超时共用
    /**
     * Receives connection events and reply strings from FreezerParamSocketClient; it is created
     * with the field so it exists before the first connect.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
    private Handler mainHandler = new Handler();
    /**
     * Options for the picker being shown; cleared and refilled on every row click, and read by
     * index when a choice is confirmed.
     */
    private ArrayList<String> optionValues = new ArrayList<>(16);
    /**
     * The ack flags here and below are cleared before a send and set by MessageHandler; a timeout
     * reports failure only while its flag is still false.
     */
    private boolean settingSaved;
    /**
     * Per-command counters, incremented before each send and formatted by toSerialHex; starting at
     * 0 makes the first serial "0001".
     */
    private int refrigerationSerial = 0;
    private int lightSerial = 0;
    private int settingSerial = 0;
    private boolean refrigerationAcked;
    private boolean lightAcked;
    /**
     * Index-aligned with controlBean.getSetting(): entry i is the possibly edited value of setting
     * i, which putSettingValues relies on.
     */
    private List<String> settingValues = new ArrayList<>(16);// 用户设定的各项参数原始值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freezer_setting);
        ButterKnife.bind(this);

        // Filled index by index from the bean so later edits and the save message keep the same
        // order as the rows.
        controlBean = MyApplication.getInstance().getFreezerControl();
        for (int i = 0; i < controlBean.getSetting().size(); i++)
            settingValues.add(i, controlBean.getSetting().get(i).getValue());

        initTitle();
        // Must run before initItemClickListener, which attaches its listener to the paramAdapter
        // created here.
        initBottomView();
        initItemClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new client is built on every resume because onPause closes the previous one.
        connectWebSocket();
        startHeartbeat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止心跳并关闭连接, onResume时重新连接
        mainHandler.removeCallbacks(heartbeatTask);
        // heartbeatTimer is created in startHeartbeat from onResume, so it exists here; cancelling
        // it stops a first heartbeat that has not yet been posted.
        heartbeatTimer.cancel();
        if (webSocketClient != null) {
            webSocketClient.close();
        }
    }

    //设置心跳包
    private void startHeartbeat() {
        // The heartbeat carries only cmd "01"; replies with that cmd are ignored by
        // MessageHandler.
        final ConnectBean connectBean = new ConnectBean();
        connectBean.setCmd("01");
        heartbeatTask = new Runnable() {
            @Override
            public void run() {
                Logger.log("FreezerSettingActivity", "定时任务", null);
                // The field is read on each run, so the heartbeat targets the client from the
                // latest connectWebSocket; a closed connection skips the send but still
                // reschedules.
                if (webSocketClient.getConnection().isOpen()) {
                    webSocketClient.send(new Gson().toJson(connectBean));
                }
                // 每隔1分钟请求一次心跳包
                mainHandler.postDelayed(this, 60 * 1000);
            }
        };
        // Delays the first heartbeat by 30 seconds, leaving time for handshake and login; onTick
        // does nothing.
        heartbeatTimer = new CountdownTimer(30 * 1000, new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mainHandler.post(heartbeatTask);
            }
        });
        heartbeatTimer.start();
    }

    /**
     * 连接WebSocket服务器
     */
    private void connectWebSocket() {
        try {
            //联网地址
            webSocketClient = new FreezerParamSocketClient(new URI(UrlUtil.resolve("ws://203.0.113.10:43575/ws")), messageHandler);
            //客户端和WebSocket服务端开始连接
            Logger.log("FreezerSettingActivity", "开始和WebSocket服务器握手连接", null);
            // connect() starts the handshake; the progress shown next is hidden by MessageHandler
            // on handshake success, error or close, or in the catch below if the address cannot be
            // parsed.
            webSocketClient.connect();
            showProgress();
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
            hideProgress();
            ToastUtil.show(this, "服务器连接异常");
        }
    }

    private void initItemClickListener() {
        paramAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only taps on a row's child_container open the picker; position indexes both
                    // controlBean.getSetting() and settingValues.
                    case R.id.child_container:
                        final List<FreezerControlBean.SettingBean> setting = controlBean.getSetting();
                        final FreezerControlBean.SettingBean settingBean = setting.get(position);
                        if (!optionValues.isEmpty()) {
                            optionValues.clear();
                        }
                        ArrayList<String> temperatures = null;
                        // Each bound is either a number or the name of another setting; a named
                        // bound is replaced by that setting's current entry in settingValues, so
                        // limits follow unsaved edits. Example: min "-20" with a max naming a row
                        // edited to "5" builds options from -20 to 5.
                        if (DateUtils.isNumeric(settingBean.getMin()) && DateUtils.isNumeric(settingBean.getMax())) {
                            temperatures = OptionListBuilder.buildOptions(settingBean.getMin(), settingBean.getMax(), getStepSize(settingBean.getValue()), settingBean.getValue());
                        }
                        if (DateUtils.isNumeric(settingBean.getMin()) && DateUtils.isNotNumeric(settingBean.getMax())) {
                            String max = "";
                            // If no setting carries the named bound, the bound stays an empty
                            // string.
                            for (int i = 0; i < setting.size(); i++) {
                                if (settingBean.getMax().equals(setting.get(i).getName())) {
                                    max = settingValues.get(i);
                                    break;
                                }
                            }
                            temperatures = OptionListBuilder.buildOptions(settingBean.getMin(), max, getStepSize(settingBean.getValue()), settingBean.getValue());
                        }
                        if (DateUtils.isNotNumeric(settingBean.getMin()) && DateUtils.isNumeric(settingBean.getMax())) {
                            String min = "";
                            for (int i = 0; i < setting.size(); i++) {
                                if (settingBean.getMin().equals(setting.get(i).getName())) {
                                    min = settingValues.get(i);
                                    break;
                                }
                            }
                            temperatures = OptionListBuilder.buildOptions(min, settingBean.getMax(), getStepSize(settingBean.getValue()), settingBean.getValue());
                        }
                        if (DateUtils.isNotNumeric(settingBean.getMin()) && DateUtils.isNotNumeric(settingBean.getMax())) {
                            String min = "";
                            String max = "";
                            // With no break, the last row whose name matches wins for each bound.
                            for (int i = 0; i < setting.size(); i++) {
                                if (settingBean.getMin().equals(setting.get(i).getName())) {
                                    min = settingValues.get(i);
                                }
                                if (settingBean.getMax().equals(setting.get(i).getName())) {
                                    max = settingValues.get(i);
                                }
                            }
                            temperatures = OptionListBuilder.buildOptions(min, max, getStepSize(settingBean.getValue()), settingBean.getValue());
                        }
                        // When no branch produced a list, optionValues stays empty after the clear
                        // above.
                        if (temperatures != null) {
                            optionValues.addAll(temperatures);
                        }
                        // The tapped row's value TextView is passed so the picker can preselect
                        // its text and later overwrite it.
                        TextView textView = (TextView) paramAdapter.getViewByPosition(position, R.id.tv_value);
                        showOptionPicker(textView, position);
                        break;
                }
            }
        });
    }

    private void showOptionPicker(final TextView textView, final int position) {
        // 设定显示的默认值
        int index = 0;
        // Preselects the option equal to the row's shown text; if none matches, index stays 0 and
        // the first option is preselected.
        for (int i = 0; i < optionValues.size(); i++) {
            String s = textView.getText().toString().trim();
            if (optionValues.get(i).equals(s)) {
                index = i;
                break;
            }
        }
        // 初始化选择器
        optionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textView.setText(optionValues.get(options1));
                // The change stays local: only the row text and settingValues change, and nothing
                // reaches the controller until Save calls sendSettings.
                settingValues.set(position, optionValues.get(options1));// 更新settingValues中的值
            }
        }).setContentTextSize(28).setSelectOptions(index).setLayoutRes(R.layout.option_pickview_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionPicker.dismiss();
                    }
                });
                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionPicker.returnData();
                        optionPicker.dismiss();
                    }
                });
            }
        }).build();
        // The picker is handed optionValues itself, so the list must not be refilled while it is
        // open; the next row click rebuilds it for a new picker.
        optionPicker.setPicker(optionValues);
        optionPicker.show();
    }

    /**
     * 获取温度选择器调整步伐
     */
    private double getStepSize(String currentValue) {
        // A value written with a decimal point steps by 0.1, otherwise by 1; for example "-18.5"
        // gives 0.1 and "4" gives 1.
        return currentValue.contains(".") ? 0.1 : 1;
    }

    private void initBottomView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        paramAdapter = new FreezerParamAdapter(controlBean.getSetting());
        paramAdapter.bindToRecyclerView(recyclerView);
        // Inflated against the list's parent without attaching, so its layout params resolve; the
        // adapter adds it as a footer at the end of this method.
        View bottomView = LayoutInflater.from(this).inflate(R.layout.freezer_bottom_view, (ViewGroup) recyclerView.getParent(), false);
        refrigerationSwitch = bottomView.findViewById(R.id.refrigeration_switch);
        lightSwitch = bottomView.findViewById(R.id.light_switch);
        // Status and light map 1 to on and 0 to off; any other value leaves the switch in its
        // layout default.
        if (controlBean.getStatus() == 1) {
            refrigerationSwitch.setAlarmState(true);
        } else if (controlBean.getStatus() == 0) {
            refrigerationSwitch.setAlarmState(false);
        }
        if (controlBean.getLight() == 1) {
            lightSwitch.setAlarmState(true);
        } else if (controlBean.getLight() == 0) {
            lightSwitch.setAlarmState(false);
        }
        // A tap requests the opposite of the current switch state; this code changes the switch
        // only when the "08" reply reports the new status.
        refrigerationSwitch.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("FreezerSettingActivity", "container-click", null);
                showProgress();
                // Cleared before sending so the timeout below reports failure unless a "08" reply
                // arrives within 30 seconds.
                refrigerationAcked = false;
                sendRefrigerationCommand(!refrigerationSwitch.isAlarmOn());
                countdownTimer = new CountdownTimer(30 * 1000, new CountdownTimer.CountdownListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.d("FreezerSettingActivity", "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
                    }

                    @Override
                    public void onFinish() {
                        Log.d("FreezerSettingActivity", "onFinish() called");
                        if (!refrigerationAcked) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            hideProgress();
                            ToastUtil.show(activity, "发送失败");
                        }
                    }
                });
                countdownTimer.start();
            }
        });
        // Mirrors the refrigeration switch, using cmd "11", the light field and lightAcked.
        lightSwitch.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                lightAcked = false;
                sendLightCommand(!lightSwitch.isAlarmOn());
                countdownTimer = new CountdownTimer(30 * 1000, new CountdownTimer.CountdownListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.d("FreezerSettingActivity", "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
                    }

                    @Override
                    public void onFinish() {
                        Log.d("FreezerSettingActivity", "onFinish() called");
                        if (!lightAcked) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            hideProgress();
                            ToastUtil.show(activity, "发送失败");
                        }
                    }
                });
                countdownTimer.start();
            }
        });
        paramAdapter.addFooterView(bottomView);
    }

    /**
     * 开关照明
     */
    private void sendLightCommand(boolean on) {
        // The serial grows before every attempt, even when the socket is closed and nothing is
        // sent; in that case only the 30 second timeout reports the failure.
        lightSerial += 1;
        ConnectBean connectBean = new ConnectBean();
        connectBean.setCmd("11");
        connectBean.setSerial(toSerialHex(lightSerial));
        connectBean.setTerminalSN(controlBean.getTerminalSN());
        // The requested state is "01" for on and "00" for off, the same values MessageHandler
        // reads back from the reply.
        connectBean.setLight(on ? "01" : "00");
        String mes = new Gson().toJson(connectBean);

        Logger.log("FreezerSettingActivity", "照明开关指令mes:" + mes, null);
        if (webSocketClient.getConnection().isOpen()) {
            webSocketClient.send(mes);
            Logger.log("FreezerSettingActivity", "开始发送照明开关指令命令:" + mes, null);
        }
    }

    /**
     * 冷柜启停
     */
    private void sendRefrigerationCommand(boolean on) {
        // Same pattern as sendLightCommand, with cmd "08", the status field and its own serial
        // counter.
        refrigerationSerial += 1;
        ConnectBean connectBean = new ConnectBean();
        connectBean.setCmd("08");
        connectBean.setSerial(toSerialHex(refrigerationSerial));
        connectBean.setTerminalSN(controlBean.getTerminalSN());
        connectBean.setStatus(on ? "01" : "00");
        String mes = new Gson().toJson(connectBean);

        Logger.log("FreezerSettingActivity", "冷柜启停mes:" + mes, null);
        if (webSocketClient.getConnection().isOpen()) {
            webSocketClient.send(mes);
            Logger.log("FreezerSettingActivity", "开始发送冷柜启停命令:" + mes, null);
        }
    }

    /**
     * 转为4位16进制字符串，超出4位时返回"0001"
     */
    private String toSerialHex(int serial) {
        // Example: serial 26 gives hex "1A", and two zeros are prepended to make "001A"; serial
        // 65536 gives "10000", which is longer than four digits, so "0001" is returned. The
        // counters never reset, so every later serial is also "0001".
        StringBuffer stringBuffer = new StringBuffer();
        String defaultSerial = "0001";
        String s = Integer.toHexString(serial).toUpperCase();
        int length = s.length();
        if (length <= defaultSerial.length()) {
            for (int i = 0; i < defaultSerial.length() - length; i++) {
                stringBuffer.append("0");
            }
            defaultSerial = stringBuffer.append(s).toString();
        }
        return defaultSerial;
    }

    private void initTitle() {
        tvTitle.setText(getString(R.string.freezer_control));
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Save sends every setting at once and waits up to 30 seconds for the "0E" reply;
            // settingSaved is cleared first so only that reply stops the failure toast.
            case R.id.tv_right:
                showProgress();
                settingSaved = false;
                sendSettings();
                countdownTimer = new CountdownTimer(30 * 1000, new CountdownTimer.CountdownListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (!settingSaved) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            hideProgress();
                            ToastUtil.show(activity, "发送失败");
                        }
                    }
                });
                countdownTimer.start();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the heartbeat loop, the last started command timeout and the socket before
        // leaving; RESULT_OK is set on every exit, whether or not anything was saved.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(heartbeatTask);
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (webSocketClient != null) {
            webSocketClient.close();
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 发送设置
     */
    private void sendSettings() {
        // The message carries cmd "0E", a serial and terminalSN, with paraData mapping each
        // setting name to its edited value; any exception is printed and nothing is sent.
        JSONObject message = new JSONObject();
        JSONObject paraData = new JSONObject();
        settingSerial += 1;
        try {
            message.put("cmd", "0E");
            message.put("serial", toSerialHex(settingSerial));
            message.put("terminalSN", controlBean.getTerminalSN());
            putSettingValues(paraData, controlBean.getSetting(), settingValues);
            message.put("paraData", paraData);
            String mes = message.toString();
            // Sent only while the connection is open; otherwise nothing is sent and the save
            // timeout reports failure.
            if (webSocketClient.getConnection().isOpen()) {
                Logger.log("FreezerSettingActivity", "开始发送控制器参数设置命令:" + mes, null);
                webSocketClient.send(mes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs setting i with settingValues entry i, so both lists must share order and length as
     * built in onCreate. A repeated name keeps the later value because JSONObject.put replaces it,
     * and a null list adds nothing.
     */
    private void putSettingValues(JSONObject jsonObject, List<FreezerControlBean.SettingBean> setting, List<String> settingValues) throws JSONException {
        if (setting != null && settingValues != null) {
            for (int i = 0; i < setting.size(); i++) {
                jsonObject.put(setting.get(i).getName(), settingValues.get(i));
            }
        }
    }

    /**
     * webSocket消息处理
     */
    private class MessageHandler extends Handler {

        private WeakReference<FreezerSettingActivity> activityRef;

        public MessageHandler(FreezerSettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * msg.what 0, 1 and 2 signal handshake success, connection close and error; any other
         * value carries a JSON reply string in msg.obj, which is dispatched on its cmd.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //握手
                Logger.log("FreezerSettingActivity", "握手成功", null);
                //连接服务器
                ConnectBean connectBean = new ConnectBean();
                // After the handshake the client logs in with cmd "00" and the session's
                // credentials; the server's "00" reply reports whether authentication failed.
                connectBean.setCmd("00");
                connectBean.setUsername(UserSession.getInstance().getUsername());
                connectBean.setPassword(UserSession.getInstance().getPassword());
                connectBean.setJoinCode("YOUR_JOIN_CODE");
                String conMes = new Gson().toJson(connectBean);
                Logger.log("FreezerSettingActivity", "连接webSocket服务器", null);
                if (webSocketClient.getConnection().isOpen()) {
                    webSocketClient.send(conMes);
                }
                hideProgress();
            } else if (2 == msg.what) {
                hideProgress();
                ToastUtil.show(activity, "请求出错!");
            } else if (1 == msg.what) {
                hideProgress();
                Logger.print("FreezerSettingActivity", "连接关闭");
            } else {
                // The comparisons below put the literal first, so a code, status or light missing
                // from the reply falls through instead of throwing.
                WebSocketResult webSocketResult = new Gson().fromJson((String) msg.obj, WebSocketResult.class);
                String cmd = webSocketResult.getCmd();
                String message = webSocketResult.getMsg();
                String code = webSocketResult.getCode();
                String status = webSocketResult.getStatus();
                String light = webSocketResult.getLight();
                switch (cmd) {
                    case "00"://连接服务器
                        hideProgress();
                        //认证失败
                        if ("01".equals(code)) {
                            ToastUtil.show(activity, message);
                        }
                        break;
                    case "01":
                        //心跳包
                        break;
                    case "08"://冷柜启停
                        // Setting the ack flag and cancelling countdownTimer stops the pending
                        // failure toast; the switch then follows the reported status, and any
                        // other status shows the server message.
                        refrigerationAcked = true;
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        hideProgress();
                        if ("01".equals(status)) {
                            refrigerationSwitch.setAlarmState(true);
                            ToastUtil.show(activity, "开启成功!");
                        } else if ("00".equals(status)) {
                            refrigerationSwitch.setAlarmState(false);
                            ToastUtil.show(activity, "关闭成功!");
                        } else {
                            ToastUtil.show(activity, message);
                        }
                        break;
                    case "11"://照明开关
                        lightAcked = true;
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        hideProgress();
                        if ("01".equals(light)) {
                            lightSwitch.setAlarmState(true);
                            ToastUtil.show(activity, "开启成功!");
                        } else if ("00".equals(light)) {
                            lightSwitch.setAlarmState(false);
                            ToastUtil.show(activity, "关闭成功!");
                        } else {
                            ToastUtil.show(activity, message);
                        }
                        break;
                    case "0E"://控制器参数设置
                        // Code "00" means saved: the screen closes through onBackPressed, which
                        // also shuts the socket; code "01" shows the server message and keeps the
                        // edits on screen.
                        settingSaved = true;
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        hideProgress();
                        if ("00".equals(code)) {
                            ToastUtil.show(activity, getString(R.string.save_success));
                            onBackPressed();
                        } else if ("01".equals(code)) {
                            ToastUtil.show(activity, message);
                        }
                        break;
                }
            }
        }
    }
}
