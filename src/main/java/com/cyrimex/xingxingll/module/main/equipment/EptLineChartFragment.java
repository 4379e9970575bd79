/*
 * Plots a device's report list as a scrollable line chart of temperature, with humidity on a right
 * axis when the device type is "03". newInstance stores the type and a shared observable list.
 * onCreateView binds the views, configures the chart once in initChart and draws the current list
 * with updateChart. It then registers a callback so that every later change to the list redraws
 * the whole chart, and onDestroyView removes that callback before the views are released. Each
 * plotted point carries its unit string, which the inner marker view shows beside the value when
 * that point is highlighted.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseFragment;
import com.cyrimex.xingxingll.bean.ReportBean;
import com.cyrimex.xingxingll.util.DateUtils;
import com.cyrimex.xingxingll.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class EptLineChartFragment extends BaseFragment {

    @Bind(R.id.chart)
    LineChart mChart;
    @Bind(R.id.rl_unit)
    RelativeLayout rlUnit;
    @Bind(R.id.tv_humidity_unit)
    TextView tvHumidityUnit;

    /**
     * Device type code. Only "02" and "03" select special set-ups; any other value gets
     * temperature-only data with the chart's default legend and right axis.
     */
    private String deviceType;
    /**
     * Shared with the caller and observed, not copied. It must be non-null before onCreateView,
     * which reads its size and registers a callback on it.
     */
    private ObservableArrayList<ReportBean.DataBean> reportList;
    /**
     * X-axis labels, rebuilt on each non-empty update in the same reversed order as the plotted
     * points, so label index i belongs to the point at x = i. The axis formatter reads this list.
     */
    private ArrayList<String> timeLabels = new ArrayList<>();
    private ObservableList.OnListChangedCallback listCallback;

    /**
     * The arguments are kept in plain fields rather than a Bundle, so they exist only on the
     * instance created here.
     */
    public static EptLineChartFragment newInstance(String deviceType, ObservableArrayList<ReportBean.DataBean> reportList) {
        EptLineChartFragment fragment = new EptLineChartFragment();
        fragment.deviceType = deviceType;
        fragment.reportList = reportList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ept_line_chart, container, false);
        // Binding must come before initChart and updateChart, which both use the bound chart and
        // unit views.
        ButterKnife.bind(this, root);
        Logger.log("EptLineChartFragment", "onCreateView() called with: " + "inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]", null);
        initChart();
        updateChart(reportList);
        // Every kind of list change rebuilds the chart from the full list, whatever its range; the
        // position arguments are ignored.
        listCallback = new ObservableList.OnListChangedCallback<ObservableArrayList<ReportBean.DataBean>>() {
            @Override
            public void onChanged(ObservableArrayList<ReportBean.DataBean> dataBeen) {
                updateChart(dataBeen);
            }

            @Override
            public void onItemRangeChanged(ObservableArrayList<ReportBean.DataBean> dataBeen, int positionStart, int itemCount) {
                updateChart(dataBeen);
            }

            @Override
            public void onItemRangeInserted(ObservableArrayList<ReportBean.DataBean> dataBeen, int positionStart, int itemCount) {
                updateChart(dataBeen);
            }

            @Override
            public void onItemRangeMoved(ObservableArrayList<ReportBean.DataBean> dataBeen, int fromPosition, int toPosition, int itemCount) {
                updateChart(dataBeen);
            }

            @Override
            public void onItemRangeRemoved(ObservableArrayList<ReportBean.DataBean> dataBeen, int positionStart, int itemCount) {
                updateChart(dataBeen);
            }
        };
        reportList.addOnListChangedCallback(listCallback);
        return root;
    }


    /**
     * Sets up the parts that do not depend on the data: dragging on, scaling off, a 16dp black
     * centred info paint, the no-data text, the marker, and the legend and axes per device type.
     * Type "03" gets a bottom-right line legend, a right axis and a visible humidity unit. Type
     * "02" hides the legend, the right axis and the unit, and other types keep the defaults.
     */
    private void initChart() {
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        paint.setTextSize(Utils.convertDpToPixel(16));
        mChart.setPaint(paint, LineChart.PAINT_INFO);
        mChart.setNoDataTextTypeface(Typeface.DEFAULT);
        mChart.setNoDataText(getString(R.string.no_device));
        TemperatureMarkerView mv = new TemperatureMarkerView(getContext(), R.layout.custom_marker_view);

        // Set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        if ("03".equals(deviceType)) {
            Legend l = mChart.getLegend();
            l.setForm(Legend.LegendForm.LINE);
            l.setTextSize(11f);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setYOffset(11f);
        } else if ("02".equals(deviceType)) {
            mChart.getLegend().setEnabled(false);
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setDrawLabels(true);

        if ("03".equals(deviceType)) {
            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawGridLines(false);
            rightAxis.setDrawZeroLine(false);
            rightAxis.setGranularityEnabled(true);
        }

        if ("02".equals(deviceType)) {
            mChart.getAxisRight().setEnabled(false);
            tvHumidityUnit.setVisibility(View.GONE);
        } else if ("03".equals(deviceType)) {
            mChart.getAxisRight().setEnabled(true);
            tvHumidityUnit.setVisibility(View.VISIBLE);
        }

        mChart.setDragOffsetX(20f);
    }

    /**
     * Rebuilds the labels, axis ranges and data sets from the whole list. Element i is plotted at
     * x = size - 1 - i, so the list is drawn in reverse: with three items, item 2 sits at x 0 and
     * item 0 at x 2, the right end.
     */
    private void updateChart(List<ReportBean.DataBean> datas) {
        int size = datas.size();
        if (size == 0) {
            //清空所有数据
            mChart.clear();
            rlUnit.setVisibility(View.GONE);
        } else {
            rlUnit.setVisibility(View.VISIBLE);
            timeLabels.clear();
            for (int i = size - 1; i >= 0; i--) {
                ReportBean.DataBean bean = datas.get(i);
                String reportTime = bean.getReportTime();
                // A missing report time gives an empty label, so label positions still line up
                // with point positions.
                if (!TextUtils.isEmpty(reportTime)) {
                    timeLabels.add(DateUtils.formatTime(reportTime));
                } else {
                    timeLabels.add("");
                }
            }
            XAxis xAxis = mChart.getXAxis();
            // Granularity 1 keeps axis labels on whole x values, which the formatter maps to label
            // indices.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    // Out-of-range positions, such as -1 or the label count, get an empty label
                    // instead of an index error.
                    if (index < 0 || index >= timeLabels.size()) {
                        return "";
                    }
                    return timeLabels.get(index);
                }
            });

            // Posted so it runs after this update has set the data and the view is laid out. It
            // shows a window 4 x units wide and scrolls to the right end, where list item 0 sits.
            mChart.post(new Runnable() {
                @Override
                public void run() {
                    mChart.setVisibleXRange(4, 4);
                    mChart.moveViewToX(timeLabels.size());
                }
            });

            ArrayList<Entry> values1 = new ArrayList<>();
            // The extremes start at opposite limits so that the first valid reading replaces both.
            float maxT = -273.15f, minT = Float.MAX_VALUE;
            for (int i = size - 1; i >= 0; i--) {
                String temp1 = datas.get(i).getTemp1();

                // A reading of exactly "-127.0" is dropped like an empty one, leaving a gap at
                // that x instead of a point. Any other non-empty value must be numeric, or
                // Float.parseFloat throws.
                if ("-127.0".equals(temp1)) {
                    temp1 = null;
                }
                if (!TextUtils.isEmpty(temp1)) {
                    float currT = Float.parseFloat(temp1);
                    // x is the reversed index, matching timeLabels, and the entry's data holds the
                    // unit string for the marker.
                    values1.add(new Entry(size - 1 - i, currT, "℃"));
                    maxT = Math.max(currT, maxT);
                    minT = Math.min(currT, minT);
                }
            }
            ArrayList<Entry> values2 = null;
            // Humidity extremes start at 100 and 0, the range the right axis is clamped to below.
            float maxH = 0, minH = 100;
            if ("03".equals(deviceType)) {
                values2 = new ArrayList<>();
                for (int i = size - 1; i >= 0; i--) {
                    String humidity = datas.get(i).getHumidity();
                    if (!TextUtils.isEmpty(humidity)) {
                        float currH = Float.parseFloat(humidity);
                        values2.add(new Entry(size - 1 - i, currH, "%"));
                        maxH = Math.max(currH, maxH);
                        minH = Math.min(currH, minH);
                    }
                }
            }

            YAxis leftAxis = mChart.getAxisLeft();
            // Pads the extremes by 5 and rounds outward to multiples of 10. For example, maxT 23.4
            // gives ceil(2.84) * 10 = 30 and minT 18.2 gives floor(1.32) * 10 = 10. The minimum is
            // never set below -280, and with 6 forced labels the range 10 to 30 is labelled every
            // 4.
            leftAxis.setAxisMaximum((float) (Math.ceil((maxT + 5) / 10f) * 10));
            leftAxis.setAxisMinimum((float) Math.max(Math.floor((minT - 5) / 10) * 10, -280));
            leftAxis.setLabelCount(6, true);

            if ("03".equals(deviceType)) {
                YAxis rightAxis = mChart.getAxisRight();
                // Same rounding for humidity, kept inside 0 to 100: maxH 97 gives 110, which is
                // capped to 100, and minH 3 gives -10, which is raised to 0.
                rightAxis.setAxisMaximum((float) Math.min(Math.ceil((maxH + 5) / 10f) * 10, 100));
                rightAxis.setAxisMinimum((float) Math.max(Math.floor((minH - 5) / 10) * 10, 0));
                rightAxis.setLabelCount(6, true);
            }

            // Sets are updated in place only when the chart already holds two of them, which
            // happens only for type "03". Other types hold one set, and a cleared chart holds
            // none, so they get a new LineData on every update.
            if (mChart.getData() != null &&
                    mChart.getData().getDataSetCount() > 1) {
                Log.d("EptLineChartFragment", "mChart.getData().getDataSetCount()" + mChart.getData().getDataSetCount());
                LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(values1);

                if ("03".equals(deviceType)) {
                    LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
                    set2.setValues(values2);
                }

                // Both notifications are needed: the data recomputes its bounds, and the chart
                // then recomputes its axes and layout from them.
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();

            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(values1, "温度");
                // Temperature is tied to the left axis, whose range was just set from maxT and
                // minT. Values are not drawn as text on the line.
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(getResources().getColor(R.color.temp_line_color));
                set1.setCircleColor(getResources().getColor(R.color.temp_line_color));
                set1.setLineWidth(2f);
                set1.setCircleRadius(3f);
                set1.setFillAlpha(65);
                set1.setFillColor(getResources().getColor(R.color.temp_line_color));
                set1.setHighLightColor(Color.rgb(244, 117, 117));
                set1.setDrawCircleHole(false);
                set1.setDrawValues(false);

                LineDataSet set2 = null;
                if ("03".equals(deviceType)) {
                    // create a dataset and give it a type
                    set2 = new LineDataSet(values2, "湿度");
                    // Humidity uses the right axis, whose range was set from maxH and minH for
                    // type "03".
                    set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    set2.setColor(getResources().getColor(R.color.humility_line_color));
                    set2.setCircleColor(getResources().getColor(R.color.humility_line_color));
                    set2.setLineWidth(2f);
                    set2.setCircleRadius(3f);
                    set2.setFillAlpha(65);
                    set2.setFillColor(getResources().getColor(R.color.humility_line_color));
                    set2.setDrawCircleHole(false);
                    set2.setHighLightColor(Color.rgb(244, 117, 117));
                    set2.setDrawValues(false);
                }

                // create a data object with the datasets
                LineData data = null;
                // "03" puts temperature on the left axis and humidity on the right. "02" and any
                // other type plot temperature only.
                if ("03".equals(deviceType)) {
                    data = new LineData(set1, set2);
                } else {
                    data = new LineData(set1);
                }
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);
                // set data
                mChart.setData(data);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback stops list changes made after the view is gone from reaching
        // updateChart. It comes before unbind, which nulls the views that updateChart uses.
        reportList.removeOnListChangedCallback(listCallback);
        ButterKnife.unbind(this);
    }

    /**
     * Popup shown over a highlighted point, giving the value to one decimal followed by the unit
     * stored in the entry's data.
     */
    private class TemperatureMarkerView extends MarkerView {

        private TextView contentView;

        public TemperatureMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            contentView = findViewById(R.id.tvContent);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            // For example, y 23.46 with "℃" shows "23.5℃". The text is set before the super call.
            contentView.setText(String.format("%.1f%s", e.getY(), e.getData()));

            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {

            // Shifts the marker left by half its width and up by its full height, so it sits
            // centred above the point.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

}
