/*
 * Checks the alarm detail lists reached from the home tiles. For each tile, the detail screen's
 * rows must match the expected alarm texts, must stay unchanged after a load more that brings
 * nothing, and must come back the same after a refresh. A second test points the xingxingll.server
 * property at a closed local port so that refresh and load more fail. It then serves a reply with
 * no data list, to check that the next load more asks for page 2 again and that the refresh
 * spinner stops. Requests reaching a server started by answer are collected in asked.
 */
package com.cyrimex.xingxingll.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.home.HumAlarmDetailActivity;
import com.cyrimex.xingxingll.module.main.home.PositionAlarmDetailActivity;
import com.cyrimex.xingxingll.module.main.home.PowerAlarmDetailActivity;
import com.cyrimex.xingxingll.module.main.home.TempAlarmDetailActivity;
import com.sun.net.httpserver.HttpServer;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AlarmListTest extends HomeTestBase {

    /** Opens the list from its home tile, waits for page 1, loads page 2 (empty) and refreshes. */
    private static void check(MainActivity main, int tile, Class<? extends Activity> screen, String title, List<String> rows)
            throws Exception {
        // The tile click records a started intent. started() takes it and open() builds the screen
        // from it, so the screen gets exactly the extras the tile sent.
        click(main, tile);
        Activity a = open(screen, started(main, screen));
        assertEquals(title, text(a, R.id.tv_title));
        // The row count is awaited before the contents are compared, so a half-filled list is
        // never compared.
        waitFor(() -> texts(a, R.id.tv_warm_desc).size() == rows.size());
        assertEquals(rows, texts(a, R.id.tv_warm_desc));
        assertEquals(rows.size(), texts(a, R.id.tv_warm_time).size());
        // pull(a) gives the list's pull listener, so load more and refresh are fired directly
        // without a gesture.
        pull(a).onLoadMore();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // page 2 has come: nothing more
        assertEquals(rows, texts(a, R.id.tv_warm_desc));
        pull(a).onRefresh();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // page 1 again, in place of the rows
        assertEquals(rows, texts(a, R.id.tv_warm_desc));
    }

    @Test
    public void eachAlarmKindByDayAndMonthIsListedAndPaged() throws Exception {
        MainActivity main = main(R.id.rb_home);
        String a2 = "“冷藏箱A2”", a1 = "“冷藏箱A1”", b1 = "“疫苗箱B1”";
        // In every kind, the day list equals the first row of that kind's month list. For example,
        // the month temperature list adds A1's 1.2℃ row after A2's 9.6℃ row.
        check(main, R.id.tv_temp_day, TempAlarmDetailActivity.class, "温度报警",
                Arrays.asList(a2 + "温度9.6℃，高于上限8℃"));
        check(main, R.id.tv_temp_month, TempAlarmDetailActivity.class, "温度报警",
                Arrays.asList(a2 + "温度9.6℃，高于上限8℃", a1 + "温度1.2℃，低于下限2℃"));
        check(main, R.id.tv_power_day, PowerAlarmDetailActivity.class, "低电量报警",
                Arrays.asList(b1 + "电量8%，低于20%"));
        check(main, R.id.tv_power_month, PowerAlarmDetailActivity.class, "低电量报警",
                Arrays.asList(b1 + "电量8%，低于20%", a2 + "电量18%，低于20%"));
        check(main, R.id.tv_position_day, PositionAlarmDetailActivity.class, "位移报警",
                Arrays.asList(a2 + "位置移动超过500米"));
        check(main, R.id.tv_position_month, PositionAlarmDetailActivity.class, "位移报警",
                Arrays.asList(a2 + "位置移动超过500米", a1 + "位置移动超过500米"));
        check(main, R.id.tv_hum_day, HumAlarmDetailActivity.class, "湿度报警",
                Arrays.asList(b1 + "湿度上限75%,湿度下限35%,设备此时湿度82%"));
        check(main, R.id.tv_hum_month, HumAlarmDetailActivity.class, "湿度报警",
                Arrays.asList(b1 + "湿度上限75%,湿度下限35%,设备此时湿度82%", a1 + "湿度上限95%,湿度下限85%,设备此时湿度80%"));
    }

    /** Pulls that fail or bring no rows: the list shows what it holds, the failed page is asked again, the spinner stops. */
    @Test
    public void failedAndEmptyPullsLeaveTheListRight() throws Exception {
        // The month position list is opened directly through its type extra. It must show its two
        // rows before the server is cut off.
        Activity a = open(PositionAlarmDetailActivity.class, new Intent().putExtra("position_type", "position_month_type"));
        waitFor(() -> texts(a, R.id.tv_warm_desc).size() == 2);
        // Binding port 0 takes a free port, and the try block closes it again. Every later request
        // to that address is therefore refused.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("xingxingll.server", "http://127.0.0.1:" + s.getLocalPort());
        }
        pull(a).onRefresh(); // refresh fails: no old rows stay on screen over the emptied list
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // After the failed refresh, the laid-out child count must equal the adapter count. With an
        // emptied adapter that is zero, so no row views from before may stay.
        RecyclerView rv = list(a.getWindow().getDecorView());
        assertEquals(rv.getAdapter().getItemCount(), rv.getChildCount());
        pull(a).onLoadMore(); // page 2 fails, so the next load more asks for page 2 again
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // answer serves this body to every request: a success with no data list.
        HttpServer server = answer("{\"success\":true}");
        pull(a).onLoadMore();
        waitFor(() -> asked.size() == 1);
        // The page number is cut out of the recorded request text. "2" shows that the failed page
        // was not counted as loaded.
        assertEquals("2", asked.get(0).replaceAll(".*pageNo=(\\d+).*", "$1"));
        server.stop(0);

        server = answer("{\"success\":true}"); // a reply without a data list still ends the pull
        Activity hum = open(HumAlarmDetailActivity.class, new Intent());
        SwipeRefreshLayout spinner = ((PullLoadMoreRecyclerView) hum.findViewById(R.id.pull_recycler_view)).getSwipeRefreshLayout();
        // The spinner is set refreshing by hand, so the assertion below passes only if handling
        // the reply turns it off.
        spinner.setRefreshing(true);
        pull(hum).onRefresh();
        // asked holds two requests by now: the load more above and this refresh.
        waitFor(() -> asked.size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(spinner.isRefreshing());
        server.stop(0);
    }
}
