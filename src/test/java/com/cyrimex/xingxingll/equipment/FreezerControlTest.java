/*
 * Drives the freezer control screen under Robolectric. control() taps the 冷柜C1 row on the
 * equipment tab and opens the resulting FreezerSettingActivity. It then waits until the latest
 * dialog is no longer showing, which the tests treat as the connection being ready. The tests flip
 * the compressor and light switches and save, and check that the screen's login still works after
 * a WeChat login or a password change. They also check that a refused login shows its message, and
 * that pausing and resuming leaves no connection or repeating task behind.
 */
package com.cyrimex.xingxingll.equipment;

import android.app.Dialog;
import android.os.Looper;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.TestServer;
import com.cyrimex.xingxingll.account.AccountTestBase;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.FreezerSettingActivity;
import com.cyrimex.xingxingll.module.main.me.ChangePasswordActivity;
import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.widget.AlarmSwitchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Freezer remote control over the WebSocket: login, compressor, light, parameters. */
public class FreezerControlTest extends EptTestBase {

    /** The control screen of freezer 冷柜C1, opened from its row, its WebSocket open. */
    private static FreezerSettingActivity control() {
        MainActivity main = equipmentTab();
        FreezerSettingActivity control = open(FreezerSettingActivity.class,
                tapRow(main, "冷柜C1", R.id.tv_freezer_control, FreezerSettingActivity.class));
        // The latest dialog is taken to be the progress dialog shown while connecting. A null
        // dialog means none has appeared yet, so the wait goes on until one has been shown and
        // then dismissed.
        waitFor(() -> {
            Dialog progress = ShadowDialog.getLatestDialog();
            return progress != null && !progress.isShowing();
        });
        return control;
    }

    @Test
    public void compressorLightAndParameters() {
        FreezerSettingActivity control = control();
        assertTrue(texts(control).contains("设定温度"));
        assertFalse(texts(control).contains("压机延时"));
        AlarmSwitchView compressor = control.findViewById(R.id.refrigeration_switch);
        AlarmSwitchView light = control.findViewById(R.id.light_switch);
        // These are the states read on opening: compressor on, light off. Each click below must
        // therefore flip the switch to the opposite state.
        assertTrue(compressor.isAlarmOn());
        assertFalse(light.isAlarmOn());

        // The switch state is asserted only after the success toast, so the check runs once the
        // reply has been handled.
        click(compressor.getContainer());
        waitForToast("关闭成功!");
        assertFalse(compressor.isAlarmOn());

        click(light.getContainer());
        waitForToast("开启成功!");
        assertTrue(light.isAlarmOn());

        // The title's right button saves the parameters. A successful save both shows save_success
        // and finishes the screen.
        click(control, R.id.tv_right);
        waitForToast(control.getString(R.string.save_success));
        assertTrue(control.isFinishing());
    }

    /** The control screen logs in: its compressor switch reaches the stand-in. */
    private static void compressorTurnsOff() {
        // A fresh control screen is opened on each call. The success toast can only come if that
        // screen's login with the session's current credentials was accepted.
        click(((AlarmSwitchView) control().findViewById(R.id.refrigeration_switch)).getContainer());
        waitForToast("关闭成功!");
    }

    @Test
    public void logsInAfterWeChatLogin() {
        assertStarts(MainActivity.class, AccountTestBase.weChatLogin("wx-unionid-13800138000"));
        compressorTurnsOff();
    }

    @Test
    public void logsInAfterPasswordChange() {
        // The password is changed first, so the control screen's login must now use the new
        // password rather than TestServer.PASSWORD.
        ChangePasswordActivity change = fromTab(R.id.rb_me, R.id.tv_change_password, ChangePasswordActivity.class);
        type(change, R.id.ai_current, TestServer.PASSWORD);
        type(change, R.id.ai_new, "abc12345");
        click(change, R.id.tv_right);
        waitFor(change::isFinishing);
        compressorTurnsOff();
    }

    @Test
    public void refusedLoginShowsItsMessage() {
        // With a wrong password in the session, control() still returns once the progress dialog
        // closes, and the refusal reaches the user only as a toast.
        UserSession.getInstance().setPassword("654321");
        control();
        waitForToast("用户名或密码错误");
    }

    /** Paused and resumed, the screen closes its first connection; once it is gone, no heartbeat runs on. */
    @Test
    public void pauseAndResumeLeaveNoConnectionOrHeartbeat() {
        ActivityController<FreezerSettingActivity> screen = Robolectric.buildActivity(FreezerSettingActivity.class,
                tapRow(equipmentTab(), "冷柜C1", R.id.tv_freezer_control, FreezerSettingActivity.class)).setup();
        // The main looper is run 31 seconds ahead so that work scheduled by the first connection
        // gets to run before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        screen.pause().resume();
        // The "连接关闭" log line under this tag is how the test sees the first connection close on
        // pause. Without this wait, the back press below could run before the close.
        waitFor(() -> ShadowLog.getLogsForTag("FreezerSettingActivity").stream().anyMatch(l -> l.msg.equals("连接关闭")));
        click(screen.get(), R.id.iv_back);
        screen.pause().stop().destroy();
        // The activity has been taken through full teardown. The log is cleared so that only lines
        // written after destruction are counted.
        ShadowLog.clear();
        // Three minutes of looper time would let any repeating task write "定时任务" again. None may
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(ShadowLog.getLogsForTag("FreezerSettingActivity").stream().anyMatch(l -> l.msg.equals("定时任务")));
    }
}
