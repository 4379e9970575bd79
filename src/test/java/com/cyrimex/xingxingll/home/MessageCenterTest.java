package com.cyrimex.xingxingll.home;

import android.content.Intent;
import android.view.View;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.home.MessageActivity;
import com.cyrimex.xingxingll.module.main.home.MessageTypeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class MessageCenterTest extends HomeTestBase {

    private static int shown(View point) {
        return point.getVisibility();
    }

    @Test
    public void temperatureMessagesListedMarkedReadAndDeleted() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main.getWindow().getDecorView(), R.id.tv_message);
        MessageActivity center = open(MessageActivity.class, started(main, MessageActivity.class));
        click(center.getWindow().getDecorView(), R.id.tv_temp_message);
        Intent intent = started(center, MessageTypeActivity.class);
        assertEquals("1", intent.getStringExtra("message_type"));
        MessageTypeActivity a = open(MessageTypeActivity.class, intent);
        View screen = a.getWindow().getDecorView();

        // seed: three temperature messages, the newest unread
        waitFor(() -> texts(a, R.id.tv_warm_desc).size() == 3);
        assertEquals("“冷藏箱A2”温度9.6℃，高于上限8℃", texts(a, R.id.tv_warm_desc).get(0));
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE, View.INVISIBLE),
                Arrays.asList(shown(rows(a, R.id.tv_point).get(0)), shown(rows(a, R.id.tv_point).get(1)), shown(rows(a, R.id.tv_point).get(2))));

        rows(a, R.id.content).get(0).performClick(); // read
        waitFor(() -> shown(rows(a, R.id.tv_point).get(0)) == View.INVISIBLE);

        click(screen, R.id.tv_right); // 编辑
        assertEquals("全选", text(screen, R.id.tv_right));
        rows(a, R.id.check_box).get(1).performClick();
        rows(a, R.id.check_box).get(2).performClick();
        assertEquals("已选择2条", text(screen, R.id.tv_message_choice));
        click(a.findViewById(R.id.edit_container), R.id.tv_delete);
        waitFor(() -> texts(a, R.id.tv_warm_desc).size() == 1);
        assertEquals("“冷藏箱A2”温度9.6℃，高于上限8℃", texts(a, R.id.tv_warm_desc).get(0));
        assertEquals("编辑", text(screen, R.id.tv_right));
    }
}
