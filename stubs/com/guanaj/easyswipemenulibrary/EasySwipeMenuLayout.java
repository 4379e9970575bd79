package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.cyrimex.xingxingll.R;

/**
 * Stand-in for EasySwipeMenuLayout: shows its content child (app:contentView, else the first child)
 * across its width with its menu child (app:rightMenuView, else the second child) just past its right
 * edge. A swipe to the left, while setCanLeftSwipe allows it, slides the menu in; lifted short of half
 * the menu's width, or swiped back, it closes.
 */
public class EasySwipeMenuLayout extends FrameLayout {
    private final int contentId;
    private final int menuId;
    private final int touchSlop;
    private View content;
    private View menu;
    private boolean canLeftSwipe = true;
    private float downX;
    private float lastX;

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasySwipeMenuLayout);
        contentId = a.getResourceId(R.styleable.EasySwipeMenuLayout_contentView, 0);
        menuId = a.getResourceId(R.styleable.EasySwipeMenuLayout_rightMenuView, 0);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = contentId != 0 ? findViewById(contentId) : getChildAt(0);
        menu = menuId != 0 ? findViewById(menuId) : getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        menu.layout(content.getRight(), menu.getTop(), content.getRight() + menu.getMeasuredWidth(), menu.getBottom());
    }

    /** False closes the menu and keeps it closed. */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe) {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canLeftSwipe
                && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canLeftSwipe) {
                    int x = Math.round(getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, menu.getWidth())), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollTo(getScrollX() > menu.getWidth() / 2 ? menu.getWidth() : 0, 0);
                break;
        }
        return true;
    }
}
