/*
 * Simulates tapping a push notification by broadcasting the JPush opened action, with a JSON extra
 * holding the message type, and checks what the app starts. With no list showing, MainActivity is
 * started with is_notification set, together with that type's message list, and the session
 * records new messages. Once a list is up, a second notification is sent to it as a single-top
 * intent that switches its kind. Backing out of the list then leads to the message centre because
 * of the new messages.
 */
package com.cyrimex.xingxingll.home;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.home.MessageActivity;
import com.cyrimex.xingxingll.module.main.home.MessageTypeActivity;
import com.cyrimex.xingxingll.session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationStartTest extends HomeTestBase {

    private static Intent opened(Application app, String type) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\"}"));
        // idle() lets the broadcast reach its receiver before the started activity is read.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationShowsHomeThenThatKindOfMessages() {
        Application app = RuntimeEnvironment.getApplication();
        Intent messages = opened(app, "2"); // the list on top of a new home screen
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("is_notification", false));
        assertEquals(MessageTypeActivity.class.getName(), messages.getComponent().getClassName());
        assertTrue(UserSession.getInstance().hasNewMessage());

        // With is_notification set, the home tab is checked, even though firstAppLogin alone opens
        // the equipment tab in MainTabsTest.
        MainActivity home = open(MainActivity.class, main.putExtra("firstAppLogin", true));
        assertTrue(((RadioButton) home.findViewById(R.id.rb_home)).isChecked());
        // The list is built through a controller so that newIntent can later deliver the second
        // notification to this same instance.
        ActivityController<MessageTypeActivity> controller = Robolectric.buildActivity(MessageTypeActivity.class, messages).setup();
        MessageTypeActivity list = controller.get();
        assertEquals(list.getString(R.string.electricity_message), text(list, R.id.tv_title));
        // Type "2" gives the electricity list, which holds two rows.
        waitFor(() -> texts(list, R.id.tv_warm_title).size() == 2);

        // the app is running: the list on top gets the new kind
        Intent next = opened(app, "1");
        assertEquals(MessageTypeActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_SINGLE_TOP lets the running list take the intent through newIntent instead
        // of starting a second copy.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        controller.newIntent(next);
        assertEquals(list.getString(R.string.temp_message), text(list, R.id.tv_title));
        waitFor(() -> texts(list, R.id.tv_warm_title).size() == 3);

        list.onBackPressed(); // new messages: on to the message centre
        // have_new_message passes the session's new-message state on to the message centre.
        assertTrue(started(list, MessageActivity.class).getBooleanExtra("have_new_message", false));
    }
}
