/*
 * Callback that reports, as one boolean, whether an operation succeeded.
 */
package com.cyrimex.xingxingll.widget;

public interface OnResultListener {
    void onResult(boolean isSuccess);
}
