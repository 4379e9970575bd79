package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.cyrimex.xingxingll.R;

import java.util.List;

/**
 * Stand-in for Android-PickerView 3.x OptionsPickerView (one level of options): a wheel
 * (id pickerview_options1) showing the options, starting at the selected one; returnData() hands
 * the option on the wheel to the listener.
 */
public class OptionsPickerView extends BasePickerView {
    private final NumberPicker wheel;
    private final OnOptionsSelectListener listener;
    private final int selectOption;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    protected OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        listener = builder.listener;
        selectOption = builder.selectOption;
        // Unlike the library, whose options wheel is its own WheelView, this stub puts a platform
        // NumberPicker on the wheel layout, so the view found by pickerview_options1 is a
        // NumberPicker.
        wheel = new NumberPicker(builder.context);
        wheel.setId(R.id.pickerview_options1);
        wheels.addView(wheel);
    }

    /** An empty list shows one blank row. */
    public void setPicker(List<?> options) {
        String[] names = new String[Math.max(options.size(), 1)];
        names[0] = "";
        for (int i = 0; i < options.size(); i++) {
            names[i] = String.valueOf(options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(selectOption, names.length - 1));
    }

    public void returnData() {
        listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int selectOption;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The stand-in's wheel keeps its own text size. */
        public Builder setContentTextSize(int textSize) {
            return this;
        }

        public Builder setSelectOptions(int option) {
            selectOption = option;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
