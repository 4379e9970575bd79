/*
 * Draws a vertical wheel of strings on a canvas and lets the user drag, fling or tap to choose
 * one. Touch and fling set scrollOffset, and updateIndex turns it into whole rows in offsetIndex
 * while the wheel moves. settleScroll then snaps to the nearest row, folds offsetIndex into
 * selectedIndex and zeroes the scroll state. onDraw paints rows around selectedIndex -
 * offsetIndex, shifted by the leftover part of scrollOffset and grown and faded by their distance
 * from centre. With loop on, indices wrap round the list; with it off, scrolling stops at the
 * ends, and the listener hears each row change and each settled index.
 */
package com.cyrimex.xingxingll.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.cyrimex.xingxingll.R;

import java.util.ArrayList;

/**
 * 滚动选择器
 */
public class EasyPickerView extends View {

    private int textSize;
    private int textColor;
    private int itemSpacing;  // 主文字大小, 文字颜色, 行距

    private float maxTextWidth;  // 文字最大宽度

    private int contentWidth, contentHeight;  // 自身宽度(布局限制), 自身高度(行数限制)
    private int centerX, centerY;  // 中心点

    private int visibleCount;  // 最大展示rows

    private TextPaint textPaint;  // 用于绘制文字的画笔
    private Paint.FontMetrics fontMetrics;  // 从画笔获取的单字高度

    private int selectedIndex;  // 最终索引
    private float maxScale;  // 主文字缩放比例
    private float minAlpha;  // 最小透明度
    private boolean loop;  // 为true则循环显示

    /**
     * Positive values mean the content moved down, which brings earlier items to the centre.
     */
    private float scrollOffset;  // 总偏离值
    private int itemHeight;  // 单行文字高度
    private int offsetIndex;  // 停止滚动时偏离的索引, 为0表示selectedIndex位于中心

    private float downY, flingBase;  // 按下位置, 惯性滑动起始偏移
    private float scrollCorrection;  // 手指离开屏幕时校正位移(达到整数岗移动效果)

    private Scroller scroller;  // 惯性操作
    private int minFlingVelocity;  // 开始惯性操作的最小速度
    private int maxFlingVelocity;  // 允许滑动的最大速度,超过按最大速度算
    private int touchSlop;  // 最小识别滑动的距离

    private VelocityTracker velocityTracker;  // 跟踪速度变化
    private ScrollChangedListener scrollListener;  //滚动监听

    private ArrayList<String> items = new ArrayList<>();  // 数据来源
    private boolean dragging = false;  // 标记本次操作为滑动，以区分是否切换焦点的触屏操作

    public EasyPickerView(Context context) { this(context, null); }

    public EasyPickerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public EasyPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.EasyPickerView, defStyleAttr, 0);

        // main
        textSize = ta.getDimensionPixelSize(
                R.styleable.EasyPickerView_epvTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textColor = ta.getColor(R.styleable.EasyPickerView_epvTextColor, Color.BLACK);
        itemSpacing = ta.getDimensionPixelSize(
                R.styleable.EasyPickerView_epvTextPadding,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

        maxScale = ta.getFloat(R.styleable.EasyPickerView_epvTextMaxScale, 2f);
        minAlpha = ta.getFloat(R.styleable.EasyPickerView_epvTextMinAlpha, 0.4f);
        loop = ta.getBoolean(R.styleable.EasyPickerView_epvRecycleMode, true);

        visibleCount = ta.getInteger(R.styleable.EasyPickerView_epvMaxShowNum, 3);  // default to 3

        ta.recycle();

        // init paint
        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        fontMetrics = textPaint.getFontMetrics();
        // Row height at the base text size. Enlarged centre text does not change it, so rowSpace =
        // itemHeight + itemSpacing stays constant.
        itemHeight = (int) (fontMetrics.bottom - fontMetrics.top);

        // init gesture
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure width
        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // The auto width is the widest item times maxScale plus horizontal
        // padding. It is only padding until setDataList has measured items.
        int autoWidth = (int) (maxTextWidth * maxScale + getPaddingLeft() + getPaddingRight());

        switch (widthMode) {
            case MeasureSpec.EXACTLY:  // match parent & exact size
                break;
            case MeasureSpec.AT_MOST:  // wrap content
            case MeasureSpec.UNSPECIFIED:  // unspecified
            default:
                widthSize = autoWidth;
                break;
        }
        // contentWidth is the auto width even under EXACTLY, so onDraw clips to a text box centred
        // in a possibly wider view.
        contentWidth = autoWidth;

        // Measure height
        int heightSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: itemHeight 50, itemSpacing 60 and 3 rows give contentHeight 330, and
        // wrap_content adds the vertical padding to that.
        contentHeight = itemHeight * visibleCount + itemSpacing * visibleCount;
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                heightSize = contentHeight + getPaddingTop() + getPaddingBottom();
                break;
        }

        // The centre uses the full measured size, padding included.
        centerX = widthSize / 2;
        centerY = heightSize / 2;

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 禁止父View拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        trackVelocity(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // 按下时停止惯性滚动并校正位置
                    scroller.forceFinished(true);
                    settleScroll();
                }
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from this gesture's down position, not accumulated, so
                // each gesture starts from a settled wheel at 0.
                scrollOffset = event.getY() - downY;
                // Once past touchSlop the gesture stays a drag until ACTION_UP or ACTION_CANCEL, even
                // if the finger returns.
                if (dragging || Math.abs(scrollOffset) > touchSlop) {
                    dragging = true;
                    updateIndex();
                }
                break;
            case MotionEvent.ACTION_UP:
                // touchUp处理惯性滑动
                int initialVelocity = getScrollYVelocity() * 2 / 3;
                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    // flingBase keeps the offset at release so computeScroll continues from it,
                    // adding the scroller's position, which starts at 0.
                    flingBase = scrollOffset;
                    scroller.fling(0, 0, 0, initialVelocity,
                            0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    invalidate();
                } else {
                    settleScroll();
                }

                // A tap with no drag steps one item back in the top third of the centred rows and one
                // item forward in the bottom third. The middle third does nothing.
                if (!dragging) {
                    // 非滑动时, 点击上/下三分之一区域移动一项
                    if (downY < centerY - contentHeight / 6) {
                        // Example: contentHeight 330 and centerY 200 make taps above y 145 step
                        // back and taps below y 255 step forward.
                        scrollByIndex(-1);
                    } else if (downY > centerY + contentHeight / 6) {
                        scrollByIndex(1);
                    }
                }

                dragging = false;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleScroll();
                dragging = false;
                releaseVelocityTracker();
                break;
        }

        // Returns true for every event so the view receives the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With no items nothing is drawn. The clip limits drawing to the content box centred on
        // the view.
        if (items == null || items.size() <= 0) return;
        canvas.clipRect(centerX - contentWidth / 2, centerY - contentHeight / 2,
                centerX + contentWidth / 2, centerY + contentHeight / 2);

        final int total = items.size();
        final int rowSpace = itemHeight + itemSpacing;
        // With 3 visible rows halfRows is 2, so five rows are drawn, and the outer ones become
        // partly visible during a scroll.
        final int halfRows = visibleCount / 2 + 1;
        // 上下halfRows个 + 滑动一行多出的2个(1上1下)
        for (int iyOffset = -halfRows; iyOffset <= halfRows; iyOffset++) {
            // iyOffset为相对中心的行偏移, 正数向下, 负数向上
            int index = selectedIndex - offsetIndex + iyOffset;
            if (loop) {
                // 循环时将越界索引映射回区间
                if (index < 0) {
                    // With 5 items, -1 becomes 0 % 5 + 4 = 4 and -2 becomes -1 % 5 + 4 = 3, since
                    // Java's % keeps the sign of the dividend.
                    index++;
                    index = index % items.size() + items.size() - 1;
                } else if (index > items.size() - 1) {
                    index = index % items.size();
                }
            }
            // 在0~(total-1)的区间内
            if (index >= 0 && index < total) {
                // Whole rows of the scroll are already in offsetIndex, so only the remainder
                // shifts rows. Example: rowSpace 110 and scrollOffset 250 give offsetIndex 2 and a
                // 30 px downward shift.
                int drawItemY = (int) (centerY + (rowSpace * iyOffset) + scrollOffset % rowSpace);

                // The row at the centre gets maxScale, and a row one rowSpace away gets 1. With
                // maxScale 2, a row 55 px off centre gets 1.5.
                float scale = 1 + (maxScale - 1) * (1 -
                        Math.abs(drawItemY - centerY) * 1.0f / rowSpace);
                if (scale < 1) {  // 缩放不应小于原字体
                    scale = 1;
                }

                float alpha = minAlpha;  // 行间透明渐变
                // Alpha rises linearly from minAlpha at scale 1 to opaque at maxScale, so maxScale
                // 2, minAlpha 0.4 and scale 1.5 give 0.7. With maxScale 1 the division is skipped
                // and every row keeps minAlpha.
                if (maxScale != 1) {
                    alpha = minAlpha +
                            (1 - minAlpha) * (scale - 1) / (maxScale - 1);
                }

                textPaint.setTextSize(textSize * scale);
                textPaint.setAlpha((int) (alpha * 255));

                // Metrics are read again at the scaled size, shadowing the field, so the baseline
                // matches the text actually drawn.
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                String text = items.get(index);

                float textWidth = textPaint.measureText(text);
                // Each row is centred horizontally on its own width at the current scale.
                float startX = centerX - textWidth / 2;
                // Ascent is negative, so subtracting half of ascent + descent centres the glyphs
                // vertically on drawItemY.
                float baseline = drawItemY -
                        (fontMetrics.descent + fontMetrics.ascent) / 2;

                canvas.drawText(text, startX, baseline, textPaint);
            }
        }
    }

    @Override
    public void computeScroll() {
        // used to handle fling gesture
        if (!scroller.computeScrollOffset()) return;

        // Both fling and scrollToIndex's startScroll come through here. scrollToIndex settles
        // first, so flingBase is 0 there and the scroller position alone is the offset.
        scrollOffset = flingBase + scroller.getCurrY();
        if (!scroller.isFinished()) {
            updateIndex();
        } else {
            // The last frame snaps to a row through settleScroll instead of updating the index.
            settleScroll();
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int getScrollYVelocity() {
        // Units of 1000 give pixels per second, capped at the maximum fling velocity in either
        // direction. The tracker exists here because trackVelocity runs at the start of every
        // touch event.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        return (int) velocityTracker.getYVelocity();
    }

    private void updateIndex() {
        // Truncates toward zero, so 250 px at rowSpace 110 is 2 rows and -250 px is -2.
        int dIndex = (int) (scrollOffset / (itemHeight + itemSpacing));

        if (!loop) {
            // Without looping, the wheel stops as soon as the row at the centre would leave the
            // list. For example, with selectedIndex 0, any dIndex of 1 or more ends the scroll and
            // settles.
            boolean reachPreEnd = selectedIndex - dIndex < 0;
            boolean reachNextEnd = selectedIndex - dIndex >= items.size();
            if (reachPreEnd || reachNextEnd) {
                scroller.forceFinished(true);
                settleScroll();
                return;
            }
        }

        // The listener hears a change only when the whole-row count changes, and it gets the index
        // now at the centre.
        if (offsetIndex != dIndex) {
            offsetIndex = dIndex;
            if (scrollListener != null) {
                scrollListener.onIndexChanged(
                        resolveIndex(-offsetIndex));
            }
        }
        postInvalidate();
    }

    private void settleScroll() {
        final int rowSpace = itemHeight + itemSpacing;
        // Rounds to the nearest row with rowSpace 110. Offset 280 has remainder 60 > 55, so
        // offsetIndex goes from 2 to 3, while 250 keeps 2. Offset -280 has remainder -60, so -2
        // becomes -3.
        float offsetRemainder = (scrollOffset % rowSpace);
        if (offsetRemainder > rowSpace * 0.5f) {
            offsetIndex++;
        } else if (offsetRemainder < -rowSpace * 0.5f) {
            offsetIndex--;
        }
        // corrected index
        selectedIndex = resolveIndex(-offsetIndex);

        // corrected scroll
        scrollCorrection = rowSpace * offsetIndex - scrollOffset;
        scrollOffset += scrollCorrection;

        if (scrollListener != null) {
            scrollListener.onIndexSettled(selectedIndex);
        }

        // The offset is zeroed only after the index moves, so the next frame draws the new
        // selectedIndex exactly at the centre.
        resetScrollState();
        postInvalidate();
    }

    /**
     * Looping wraps the index around a non-empty list. Otherwise it is clamped to [0, size - 1].
     */
    private int resolveIndex(int offset) {
        // Without looping and with 5 items, an index of -2 returns 0 and an index of 7 returns 4.
        int index = selectedIndex + offset;
        if (loop && !items.isEmpty()) {
            if (index < 0) {
                index++;
                index = index % items.size() + items.size() - 1;
            } else if (index > items.size() - 1) {
                index = index % items.size();
            }
        } else {
            if (index < 0) {
                index = 0;
            } else if (index > items.size() - 1) {
                index = items.size() - 1;
            }
        }
        return index;
    }

    private void resetScrollState() {
        scrollOffset = 0;
        flingBase = 0;
        offsetIndex = 0;
        scrollCorrection = 0;
    }

    public void setDataList(ArrayList<String> data) {
        items.clear();
        // maxTextWidth is never reset here, so it keeps the widest text of every list given so
        // far, measured at the base text size. selectedIndex returns to 0 only for a non-empty
        // list.
        items.addAll(data);

        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                float width = textPaint.measureText(data.get(i));
                if (width > maxTextWidth) {
                    maxTextWidth = width;
                }
            }

            selectedIndex = 0;
        }
        // 重新开始layout, 自身大小变化
        requestLayout();
        invalidate();
    }

    public int getCurIndex() {
        // Gives the row at the centre during a drag or fling, while selectedIndex changes only
        // when the wheel settles.
        return resolveIndex(-offsetIndex);
    }

    public void scrollToIndex(int targetIndex) {
        // Targets out of range and the current selection are ignored.
        if (targetIndex < 0 || targetIndex >= items.size()) return;
        if (selectedIndex == targetIndex) return;

        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // Settling first folds any partial scroll into selectedIndex, so the distance below starts
        // from a row boundary and flingBase is 0.
        settleScroll();

        final int rowSpace = itemHeight + itemSpacing;
        int finalOffset;

        if (!loop) {
            // A positive offset moves content down toward lower indices. Going from 5 to 2 with
            // rowSpace 110 scrolls +330 px.
            finalOffset = (selectedIndex - targetIndex) * rowSpace;
        } else {
            // 循环时选择正向与反向中较短的距离
            int indexDelta = selectedIndex - targetIndex;
            int interval = (selectedIndex - targetIndex) * rowSpace;
            // 两种方向变化
            if (indexDelta > 0) {
                interval = Math.abs(interval);
                int intervalReverse = items.size() * rowSpace - interval;
                if (interval < intervalReverse) {
                    finalOffset = interval;
                } else {
                    finalOffset = -intervalReverse;
                }
            } else {
                interval = Math.abs(interval);
                int intervalReverse = items.size() * rowSpace - interval;
                if (interval < intervalReverse) {
                    finalOffset = -interval;
                } else {
                    finalOffset = intervalReverse;
                }
            }
        }
        // Animates over 500 ms, and computeScroll then drives updateIndex and a final
        // settleScroll.
        scroller.startScroll(0, 0, 0, finalOffset, 500);
        invalidate();
    }

    public void scrollByIndex(int predestinateOffset) {
        // The relative step is resolved first, so looping wraps. Without looping, a step past an
        // end clamps to the current index and does nothing.
        scrollToIndex(resolveIndex(predestinateOffset));
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollListener = listener;
    }

    public interface ScrollChangedListener {
        // 处理中的index变化
        void onIndexChanged(int index);
        // 结束滚动时最终的index
        void onIndexSettled(int index);
    }
}
