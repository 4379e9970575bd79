package com.bigkoo.pickerview.b;

import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;

/** Stand-in for Android-PickerView 3.x CustomListener under its obfuscated name, with a(View) = customLayout. */
public abstract class a implements CustomListener {
    public abstract void a(View view);

    @Override
    public void customLayout(View v) {
        a(v);
    }
}
