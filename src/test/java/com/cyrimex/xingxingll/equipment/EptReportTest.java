/*
 * Tests the device report screen: a line chart of its history, the same history as a table, and a
 * dialog with its latest reading. A second case opens the report directly for a device of type
 * "01" and checks that the chart loads again after the activity is recreated.
 */
package com.cyrimex.xingxingll.equipment;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.EptReportActivity;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History of a device as a line chart and as a table, and its latest reading after a search. */
public class EptReportTest extends EptTestBase {

    /**
     * Opened from the row's detail button with id 1001. The chart must get two data sets with the
     * same, non-zero number of points.
     */
    @Test
    public void chartTableAndRecentTemperature() {
        MainActivity main = equipmentTab();
        Intent intent = tapRow(main, "冷藏箱A1", R.id.tv_detail, EptReportActivity.class);
        assertEquals("1001", intent.getStringExtra("id"));
        EptReportActivity report = open(EptReportActivity.class, intent);
        LineChart chart = report.findViewById(R.id.chart);
        waitFor(() -> chart.getData() != null);
        assertEquals(2, chart.getData().getDataSetCount());
        int points = chart.getData().getDataSetByIndex(0).getValues().size();
        assertTrue(points > 0);
        assertEquals(points, chart.getData().getDataSetByIndex(1).getValues().size());

        // Switching to the table shows temperature cells ending in ℃. The search button then shows
        // an AlertDialog with the device's latest temperature and humidity.
        click(report, R.id.tv_switch_chart);
        waitFor(() -> report.findViewById(R.id.tv_temp) != null);
        assertTrue(((TextView) report.findViewById(R.id.tv_temp)).getText().toString().endsWith("℃"));

        click(report, R.id.tv_search);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog recent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("“冷藏箱A1”最新温度：4.6℃，湿度：88%", shadowOf(recent).getMessage().toString());
    }

    /**
     * With device_type "01" the chart has a single data set. The chart must load data again after
     * recreate, following the switch to the table.
     */
    @Test
    public void otherTypeChartsTemperatureAndSurvivesRecreation() {
        Intent intent = new Intent().putExtra("id", "1001").putExtra("device_type", "01").putExtra("table_type", "line_chart");
        ActivityController<EptReportActivity> report = Robolectric.buildActivity(EptReportActivity.class, intent).setup();
        waitFor(() -> ((LineChart) report.get().findViewById(R.id.chart)).getData() != null);
        assertEquals(1, ((LineChart) report.get().findViewById(R.id.chart)).getData().getDataSetCount());
        click(report.get(), R.id.tv_switch_chart);

        report.recreate();
        waitFor(() -> ((LineChart) report.get().findViewById(R.id.chart)).getData() != null);
    }
}
