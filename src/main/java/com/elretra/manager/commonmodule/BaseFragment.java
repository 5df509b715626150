/*
 * A base for fragments that leaves the layout and setup to subclasses, so each one's views exist
 * before its data code runs. It also has small view, navigation and Snackbar helpers. It wires a
 * refresh layout and a multi-state view so that a list can be retried by tapping its empty or
 * error state.
 */
package com.elretra.manager.commonmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.MaterialRefreshLayout;
import com.elretra.manager.commonmodule.utils.SnackbarUtils;
import com.elretra.manager.commonmodule.widget.MultiStateView;

/**
 * Inflates getLayoutId(), then hands the view to initView and calls initData.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initView(View v);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        return view;
    }

    public View findView(View v, int id) {
        return v.findViewById(id);
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void showMessage(String msg) {
        // Needs the fragment's view, so call it only after onCreateView has returned.
        SnackbarUtils.show(getView(), msg);
    }

    /** A list has nothing more to load before its first page is there. */
    public void initRefreshLayout(MaterialRefreshLayout refreshLayout, MultiStateView stateView) {
        refreshLayout.setLoadMore(false);
    }

    /** A tap on the EMPTY or ERROR view starts a refresh. */
    public void initStateView(final MaterialRefreshLayout refreshLayout, MultiStateView stateView) {
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        };
        // getView returns the child at the state's ordinal, so stateView must already hold its
        // empty and error children.
        stateView.getView(MultiStateView.ViewState.EMPTY).setOnClickListener(retry);
        stateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(retry);
    }
}
