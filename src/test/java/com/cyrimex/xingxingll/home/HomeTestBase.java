/*
 * Finds the first RecyclerView in a view tree and reads its rows. rows forces a fixed-size measure
 * and layout so the adapter binds child views, then takes from each child the first view matching
 * one of the given ids. texts reads those views as TextViews, so the home tests can compare whole
 * lists of strings.
 */
package com.cyrimex.xingxingll.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrimex.xingxingll.AppTest;

import java.util.ArrayList;
import java.util.List;

/** The home tests read the rows of a screen's list. */
public abstract class HomeTestBase extends AppTest {

    /**
     * This is a depth-first search that returns the first RecyclerView found, or null when the
     * tree holds none.
     */
    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows of the screen's list, laid out: in each row the view with one of these ids, top to bottom. */
    static List<View> rows(Activity a, int... ids) {
        RecyclerView rv = list(a.getWindow().getDecorView());
        // rows only sees children that have been laid out. The explicit 1080 by 4000 pass makes
        // the RecyclerView create its row views for the short lists these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The ids are tried in order and only the first hit per row is kept. A header row and
            // a device row therefore each add one view, in list order.
            for (int id : ids) {
                View view = rv.getChildAt(i).findViewById(id);
                if (view != null) {
                    rows.add(view);
                    break;
                }
            }
        }
        return rows;
    }

    static List<String> texts(Activity a, int... ids) {
        List<String> texts = new ArrayList<>();
        for (View view : rows(a, ids)) {
            // Every matched view must be a TextView, or this cast throws.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }
}
