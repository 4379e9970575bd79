/*
 * Follows the temperature message list from the message centre. Opening it passes message_type
 * "1". Of the three rows, only the newest shows an unread dot, and tapping that row marks it read.
 * Edit mode then selects and deletes the other two rows.
 */
package com.cyrimex.xingxingll.home;

import android.content.Intent;
import android.view.View;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.home.MessageActivity;
import com.cyrimex.xingxingll.module.main.home.MessageTypeActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MessageCenterTest extends HomeTestBase {

    @Test
    public void temperatureMessagesListedMarkedReadAndDeleted() {
        MessageActivity center = fromTab(R.id.rb_home, R.id.tv_message, MessageActivity.class);
        click(center, R.id.tv_temp_message);
        Intent intent = started(center, MessageTypeActivity.class);
        assertEquals("1", intent.getStringExtra("message_type"));
        MessageTypeActivity a = open(MessageTypeActivity.class, intent);

        // seed: three temperature messages, the newest unread
        waitFor(() -> texts(a, R.id.tv_warm_desc).size() == 3);
        assertEquals("“冷藏箱A2”温度9.6℃，高于上限8℃", texts(a, R.id.tv_warm_desc).get(0));
        // tv_point is the unread dot. Read rows keep it INVISIBLE rather than GONE.
        List<View> points = rows(a, R.id.tv_point);
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE, View.INVISIBLE),
                Arrays.asList(points.get(0).getVisibility(), points.get(1).getVisibility(), points.get(2).getVisibility()));

        rows(a, R.id.content).get(0).performClick(); // read
        waitFor(() -> rows(a, R.id.tv_point).get(0).getVisibility() == View.INVISIBLE);

        // Entering edit mode changes the title button's text. The deletion below returns it to its
        // earlier text, as the last assertion checks.
        click(a, R.id.tv_right); // 编辑
        assertEquals("全选", text(a, R.id.tv_right));
        // The second and third rows are selected, so the counter reads 2 and the first row is the
        // one left after deleting.
        rows(a, R.id.check_box).get(1).performClick();
        rows(a, R.id.check_box).get(2).performClick();
        assertEquals("已选择2条", text(a, R.id.tv_message_choice));
        // The delete button is looked up inside edit_container so that the edit bar's tv_delete is
        // clicked.
        click(a.findViewById(R.id.edit_container), R.id.tv_delete);
        waitFor(() -> texts(a, R.id.tv_warm_desc).size() == 1);
        assertEquals("“冷藏箱A2”温度9.6℃，高于上限8℃", texts(a, R.id.tv_warm_desc).get(0));
        assertEquals("编辑", text(a, R.id.tv_right));
    }
}
