package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Android-PickerView 3.x OptionsPickerView under the obfuscated name DeviceSettingActivity
 * uses: a_2.a = Builder, a_2.b = OnOptionsSelectListener with a(...) = onOptionsSelect. The picker's
 * work is OptionsPickerView's.
 */
public class a_2 extends OptionsPickerView {

    a_2(a builder) {
        super(builder);
    }

    public static class a extends OptionsPickerView.Builder {

        public a(Context context, b listener) {
            super(context, listener);
        }

        @Override
        public a a(int textSize) {
            super.a(textSize);
            return this;
        }

        @Override
        public a b(int option) {
            super.b(option);
            return this;
        }

        public a a(int res, com.bigkoo.pickerview.b.a customListener) {
            setLayoutRes(res, customListener);
            return this;
        }

        @Override
        public a_2 a() {
            return new a_2(this);
        }
    }

    public abstract static class b implements OnOptionsSelectListener {
        public abstract void a(int options1, int options2, int options3, View v);

        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            a(options1, options2, options3, v);
        }
    }
}
