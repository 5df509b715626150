package com.elretra.manager.commonmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the content, empty and error views as its first, second and third child, and shows one.
 */
public class MultiStateView extends FrameLayout {
    public enum ViewState { CONTENT, EMPTY, ERROR }

    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getView(ViewState state) {
        return getChildAt(state.ordinal());
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        viewState = state;
        for (ViewState s : ViewState.values()) {
            getView(s).setVisibility(s == state ? VISIBLE : GONE);
        }
    }
}
