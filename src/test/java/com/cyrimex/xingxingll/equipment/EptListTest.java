/*
 * Tests the equipment list against the seeded server data. The device type and status filters are
 * built from the server's lists and narrow the rows. Keyword search has its own paging, and
 * load-more asks again for a page that failed. Deleting a device from its detail removes its row.
 * Filter choices go through the latest popup window's list, and failures are simulated by pointing
 * the app at a port with nothing listening.
 */
package com.cyrimex.xingxingll.equipment;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptDetailActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptModuleSearchActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device list: filters built from the server's lists, search, and a deleted device leaving it. */
public class EptListTest extends EptTestBase {

    /** Picks an entry of the filter popup the tab opened. */
    private static void filter(String entry) {
        // The popup may show only after queued work runs, so the helper waits for the latest popup
        // to be showing before reading its list.
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.filter_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Entries are either plain strings or DeviceType.DataBean items from the server's type
            // list, so names are compared through getName for the latter.
            String name = item instanceof String ? (String) item : ((com.cyrimex.xingxingll.bean.DeviceType.DataBean) item).getName();
            if (entry.equals(name)) {
                // The item click is performed with a freshly made row view, then idle runs the
                // filtering it triggers. An entry that is not found fails the test.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no filter entry " + entry);
    }

    @Test
    public void listFiltersAndSearch() throws Exception {
        MainActivity main = equipmentTab();
        List<String> all = texts(main);
        // All five seeded devices must be listed before any filter is applied.
        assertTrue(all.containsAll(java.util.Arrays.asList("冷藏箱A1", "冷藏箱A2", "疫苗箱B1", "冷柜C1", "冷柜C2")));

        click(main, R.id.tv_type);
        filter("智慧冷柜");
        // The type filter keeps only the freezers: 冷藏箱A1 leaves and both 冷柜 rows remain. The
        // status filter then drops 冷柜C1 and keeps 冷柜C2.
        waitFor(() -> row(main, "冷藏箱A1") == null && row(main, "冷柜C1") != null);
        assertEquals("智慧冷柜", text(main, R.id.tv_type));
        assertNotNull(row(main, "冷柜C2"));

        click(main, R.id.tv_filtrate);
        filter("离线");
        waitFor(() -> row(main, "冷柜C1") == null && row(main, "冷柜C2") != null);

        click(main, R.id.tv_search);
        EptModuleSearchActivity search = open(EptModuleSearchActivity.class, started(main, EptModuleSearchActivity.class));
        EditText keyword = search.findViewById(R.id.tv_search);
        keyword.setText("疫苗");
        // Search is triggered by the keyboard's search action, not a button. Only matching devices
        // are listed.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> row(search, "疫苗箱B1") != null);
        assertNull(row(search, "冷藏箱A1"));

        // a page that failed to load is asked for again
        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket is bound to get a free port and closed again, so the app's server address
            // now points at a port with nothing listening. Load-more then fails with the request
            // error toast.
            System.setProperty("xingxingll.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        pull(search).onLoadMore();
        waitForToast(search.getString(R.string.request_error));
        HttpServer server = answer("{\"success\":true}");
        pull(search).onLoadMore();
        waitFor(() -> asked.size() == 1);
        // After the failure, the next request still asks for page 2, the page that failed, not
        // page 3.
        assertEquals("2", asked.get(0).replaceAll(".*pageNo=(\\d+).*", "$1"));
        server.stop(0);
    }

    /**
     * Deleting 冷藏箱A2 (id 1002) from its detail removes its row from the list while 冷藏箱A1 stays.
     */
    @Test
    public void deletedDeviceLeavesTheList() {
        MainActivity main = equipmentTab();
        Intent intent = tapRow(main, "冷藏箱A2", R.id.circle_imageView, EptDetailActivity.class);
        assertEquals("1002", intent.getStringExtra("id"));
        EptDetailActivity detail = open(EptDetailActivity.class, intent);
        waitFor(() -> "冷藏箱A2".equals(text(detail, R.id.tv_device_rename)));

        click(detail, R.id.tv_delete);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.tv_delete_device));
        waitForToast(detail.getString(R.string.delete_device_success));
        assertTrue(detail.isFinishing());
        // The row is already gone before the detail's result is delivered. Delivering it
        // afterwards must not bring it back.
        assertNull(row(main, "冷藏箱A2"));
        assertNotNull(row(main, "冷藏箱A1"));

        shadowOf(main).receiveResult(intent, android.app.Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        idle();
        assertFalse(texts(main).contains("冷藏箱A2"));
        assertNotNull(row(main, "冷藏箱A1"));
    }
}
