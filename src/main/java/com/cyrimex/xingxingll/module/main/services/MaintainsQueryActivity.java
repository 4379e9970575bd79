/*
 * Inflates activity_maintains_list on creation, the same layout MaintainsListActivity uses, and
 * binds no views or handlers.
 */
package com.cyrimex.xingxingll.module.main.services;

import android.os.Bundle;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;

public class MaintainsQueryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintains_list);
    }
}
