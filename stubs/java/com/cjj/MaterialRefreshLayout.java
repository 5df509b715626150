/*
 * Stand-in for the pull-to-refresh library (not served). A pull down with the content at its top
 * refreshes; a pull up at its bottom asks for more, loading until finished if load more is on.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean busy;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void autoRefresh() {
        busy = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        busy = false;
    }

    public void finishRefreshLoadMore() {
        busy = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return pulled(ev) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pulled = ev.getActionMasked() == MotionEvent.ACTION_UP ? pulled(ev) : 0;
        if (pulled > 0) {
            autoRefresh();
        } else if (pulled < 0) {
            busy = loadMore;
            listener.onRefreshLoadMore(this);
        }
        return true;
    }

    /** 1 for a pull down with the content at its top, -1 for a pull up with it at its bottom, else 0. */
    private int pulled(MotionEvent ev) {
        float pull = ev.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (busy || listener == null || Math.abs(pull) <= slop) {
            return 0;
        }
        int direction = pull > 0 ? 1 : -1;
        return canScroll(getChildAt(0), -direction) ? 0 : direction;
    }

    private static boolean canScroll(View view, int direction) {
        boolean can = view.getVisibility() == VISIBLE && view.canScrollVertically(direction);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            can |= canScroll(((ViewGroup) view).getChildAt(i), direction);
        }
        return can;
    }
}
