/*
 * Shows a paged list of home-school notices fetched from "noticep/list", with pull-to-refresh,
 * load-more and an on-disk cache under "jiaxiao_list_v5". onActivityCreated fills the list from
 * the cache, shows it at once, builds the adapter and schedules an automatic refresh. loadData(1)
 * resets the cursor and replaces the list, while loadData(2) appends the next page using the
 * last_id from the previous response. An empty response sets lastId to -1, which stops further
 * load-more. EventBus messages restart the refresh or patch like and comment counts in place; the
 * notices list and lastId are shared by the adapter, the request callbacks and the event handler.
 */
package com.elretra.manager.teachermodule.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.jiang.com.library.utils.HttpUtils;
import android.jiang.com.library.ws_ret;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elretra.manager.commonmodule.BaseFragment;
import com.elretra.manager.commonmodule.adapter.BaseAdapter;
import com.elretra.manager.commonmodule.adapter.BaseViewHolder;
import com.elretra.manager.commonmodule.adapter.OnItemClickListener;
import com.elretra.manager.commonmodule.callback.ResponseCallback;
import com.elretra.manager.commonmodule.event.EventMessage;
import com.elretra.manager.commonmodule.response.BaseModel;
import com.elretra.manager.commonmodule.utils.ApiRequest;
import com.elretra.manager.commonmodule.utils.CacheUtils;
import com.elretra.manager.commonmodule.utils.SnackbarUtils;
import com.elretra.manager.commonmodule.utils.Utils;
import com.elretra.manager.commonmodule.widget.IconTextView;
import com.elretra.manager.commonmodule.widget.MultiStateView;
import com.elretra.manager.teachermodule.R;
import com.elretra.manager.teachermodule.activity.JiaXiaoDetailsActivity;
import com.elretra.manager.teachermodule.response.JiaXiaoListModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiaXiaoIndexFragment extends BaseFragment {
    RecyclerView recyclerView;
    MaterialRefreshLayout refreshLayout;
    MultiStateView stateView;
    private BaseAdapter adapter;
    /**
     * Read through the field on every adapter call, so replacing it in onActivityCreated is seen
     * by the adapter; the callbacks clear and refill this same instance.
     */
    private List<JiaXiaoListModel.ListBean> notices = new ArrayList<>();
    /**
     * Paging cursor: 0 asks for the first page, -1 (set by onNoData) means there are no more
     * pages, and any other value is the last_id from the previous response.
     */
    private int lastId;

    public static JiaXiaoIndexFragment newInstance() {

        return new JiaXiaoIndexFragment();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.jiaxiao_index_layout;
    }

    @Override
    public void initView(View v) {
        refreshLayout = (MaterialRefreshLayout) findView(v, R.id.jiaxiao_index_refresh);
        stateView = (MultiStateView) findView(v, R.id.jiaxiao_index_mv);
        recyclerView = (RecyclerView) findView(v, R.id.jiaxiao_index_rv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so receiverEventBus gets events for as long as
        // the fragment exists, not only while its view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the views found in initView, so they must already be bound when this runs.
        initRefreshLayout(refreshLayout, stateView);
        initStateView(refreshLayout, stateView);
        ((IconTextView) stateView.findViewById(R.id.empty_icon_text)).setText(getString(R.string.icon_no_jiaxiaogonggao));
        ((TextView) stateView.findViewById(R.id.empty_text)).setText("暂无家校公告");
        // The finally block only swaps a null result for an empty list; an exception from
        // readObject or a failing cast still propagates after it runs.
        try {
            notices = (List<JiaXiaoListModel.ListBean>) CacheUtils.readObject(getActivity(), "jiaxiao_list_v5");
        } finally {
            if (notices == null) {
                notices = new ArrayList<>();
            }

        }
        // Content state is shown before any request, so cached items appear straight away; an
        // empty cache shows an empty list rather than the empty view.
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
        setupAdapter();
        setupRefresh();

    }

    private void setupAdapter() {
        // The first call builds the adapter and attaches it with a vertical layout manager; later
        // calls, such as the one from handleList, only notify it of new data.
        if (adapter == null) {
            adapter = new BaseAdapter() {

                @Override
                public int getItemCount() {
                    return notices.size();
                }

                @Override
                @SuppressLint("SetTextI18n")
                protected void bindView(BaseViewHolder viewHolders, int i) {

                    JiaXiaoListModel.ListBean notice = notices.get(i);
                    TextView name = (TextView) viewHolders.getView(R.id.item_xiaonei_index_name);
                    SimpleDraweeView icon = (SimpleDraweeView) viewHolders.getView(R.id.item_xiaonei_index_icon);
                    TextView time = (TextView) viewHolders.getView(R.id.item_xiaonei_index_time);
                    TextView content = (TextView) viewHolders.getView(R.id.item_xiaonei_index_body_text);
                    SimpleDraweeView images = (SimpleDraweeView) viewHolders.getView(R.id.item_xiaonei_index_body_img);
                    LinearLayout audio = (LinearLayout) viewHolders.getView(R.id.item_xiaonei_index_body_audio);
                    LinearLayout vote = (LinearLayout) viewHolders.getView(R.id.item_xiaonei_index_body_vote);
                    TextView grades = (TextView) viewHolders.getView(R.id.item_jiaxiao_index_buttom_grades);
                    TextView count_zan = (TextView) viewHolders.getView(R.id.item_jiaxiao_index_buttom_zan_count);
                    LinearLayout zan = (LinearLayout) viewHolders.getView(R.id.item_jiaxiao_index_buttom_zan);
                    LinearLayout comment = (LinearLayout) viewHolders.getView(R.id.item_jiaxiao_index_buttom_comment);
                    TextView count_comment = (TextView) viewHolders.getView(R.id.item_jiaxiao_index_buttom_comment_count);
                    View vread = viewHolders.getView(R.id.vRead);
                    name.setText(notice.getName());
                    // The sex value is turned into a string by concatenation, e.g. 1 becomes "1".
                    Utils.setAvatar(name.getContext(), notice.getName(), notice.getSex() + "", icon, notice.getAvatar(), 14);
                    time.setText(Utils.formatTime(String.valueOf(notice.getCreate_time())));
                    content.setText(HttpUtils.getAllContent(notice.getContent()));
                    if (TextUtils.isEmpty(notice.getPicture())) {
                        images.setVisibility(View.GONE);
                    } else {
                        images.setVisibility(View.VISIBLE);
                        // The requested image size is the view's current width and height, which
                        // are 0 until the view has been laid out.
                        images.setImageURI(Utils.toUri(Utils.buildImageUrl(getActivity(), notice.getPicture(),
                                images.getWidth(), images.getHeight(), Utils.IMGTYPE.WH)));
                    }
                    // The audio row shows only when the flag is exactly 1, while the vote row
                    // below hides only when its flag is exactly 0, so any other vote value shows
                    // it.
                    if (notice.getExist_voice() == 1) {
                        audio.setVisibility(View.VISIBLE);
                    } else {
                        audio.setVisibility(View.GONE);
                    }
                    if (notice.getExist_vote() == 0) {
                        vote.setVisibility(View.GONE);
                    } else {
                        vote.setVisibility(View.VISIBLE);
                    }
                    // Drops the first and last characters of the object's text; for a toString of
                    // "[A, B]" the grade label becomes "A, B". Text shorter than two characters
                    // would make substring throw.
                    String result = notice.getObject().toString().substring(1, notice.getObject().toString().length() - 1);
                    grades.setText(result);
                    count_zan.setText(notice.getDz_num() + "");
                    if (notice.getAid() > 0) {
                        //有 aid 时不显示点赞和评论
                        comment.setVisibility(View.GONE);
                        zan.setVisibility(View.GONE);
                    } else {
                        comment.setVisibility(View.VISIBLE);
                        // A negative comment count hides the like row with INVISIBLE, which keeps
                        // its space in the layout, and shows no count.
                        if (notice.getPl_num() < 0) {
                            zan.setVisibility(View.INVISIBLE);
                            count_comment.setText("");
                        } else {
                            zan.setVisibility(View.VISIBLE);
                            count_comment.setText(notice.getPl_num() + "");
                        }
                    }
                    // The read marker is hidden on every row.
                    vread.setVisibility(View.GONE);
                }

                @Override
                protected int getItemLayout(int i) {
                    return R.layout.item_jiaxiao_index;
                }
            };
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void OnItemClickListener(int pos) {
                    // The notice's noticep is passed as "id"; receiverEventBus matches the same
                    // value when counts come back.
                    openActivity(new Intent(getActivity(), JiaXiaoDetailsActivity.class).putExtra("id", notices.get(pos).getNoticep()));

                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Row size does not depend on the adapter contents, so RecyclerView can skip a
            // relayout of itself when items change.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化刷新控件
     */
    private void setupRefresh() {

        // After 500 ms autoRefresh triggers onRefresh and so loadData(1). Each call to
        // setupRefresh posts another delayed refresh and replaces the listener, which is how event
        // code 200 reloads the list.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 500);

        refreshLayout.setLoadMore(true);

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Re-enables load-more that onNoData or an exhausted cursor may have switched off.
                refreshLayout.setLoadMore(true);
                loadData(1);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With lastId at -1 no request is sent, so the spinner has to be finished here
                // because onAfter will not run.
                if (lastId != -1) {
                    refreshLayout.setLoadMore(true);
                    loadData(2);
                } else {
                    refreshLayout.setLoadMore(false);
                    SnackbarUtils.show(recyclerView, "没有更多数据");
                    refreshLayout.finishRefreshLoadMore();
                }

            }
        });
    }

    public void loadData(final int type) {
        // Any type other than 2 counts as a full reload and restarts paging from 0.
        if (type != 2) {
            lastId = 0;
        }
        ApiRequest.create(getActivity(), "noticep/list")
                .with(this)
                .addHeader("k12av", "1.1")
                .addParams("last_id", String.valueOf(lastId))
                .notConvert(false)
                .build()
                .execute(new ResponseCallback<BaseModel<JiaXiaoListModel>>() {
                    @Override
                    public void onSuccess(BaseModel<JiaXiaoListModel> response) {
                        handleList(response);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // The cache is written only after a full reload and only if the list is
                        // non-empty at that moment, so a failed or empty reload leaves the earlier
                        // cache in place.
                        if (type != 2) {
                            if (notices != null && notices.size() > 0)
                                CacheUtils.saveObject(getActivity(), "jiaxiao_list_v5", notices);
                        }
                        // Ends whichever spinner this request started: the load-more spinner for
                        // type 2, the pull spinner otherwise.
                        if (type == 2) {
                            refreshLayout.finishRefreshLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFail(ws_ret ret) {
                        // A failed reload empties the list and shows the error view; a failed
                        // load-more keeps the loaded items and only shows the message.
                        if (type != 2) {
                            if (notices != null) {
                                notices.clear();
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            stateView.setViewState(MultiStateView.ViewState.ERROR);
                        } else {
                            showMessage(ret.getMsg());
                        }
                    }

                    public void handleList(BaseModel<JiaXiaoListModel> response) {
                        // A reload replaces the list and leaves an error or empty view for
                        // content; a load-more appends to it.
                        if (type != 2) {
                            notices.clear();
                            if (stateView.getViewState() != MultiStateView.ViewState.CONTENT) {
                                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                            }
                        }
                        notices.addAll(response.getData().getList());
                        // The response's last_id becomes the cursor that the next loadData(2)
                        // sends.
                        lastId = response.getData().getPagenation().getLast_id();
                        setupAdapter();
                    }

                    @Override
                    public void onNoData(ws_ret ret) {
                        super.onNoData(ret);
                        // Marks paging as finished, so onRefreshLoadMore stops sending requests
                        // until a pull refresh resets lastId to 0.
                        lastId = -1;
                        refreshLayout.setLoadMore(false);
                        if (type != 2) {
                            if (notices != null) {
                                notices.clear();
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            stateView.setViewState(MultiStateView.ViewState.EMPTY);
                        } else {
                            // A load-more with no data keeps the items already loaded and only
                            // redraws them.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEventBus(EventMessage event) {
        // Code 200 reloads the list, 203 sets a notice's comment count and 204 its like count;
        // other codes are ignored.
        if (event.getCode() == 200) {
            //重新加载列表
            setupRefresh();
        } else if (event.getCode() == 203) {
            //更新评论数
            try {
                // Reads "id" and "count" from the event data; any exception, such as missing data,
                // is swallowed and the event is ignored.
                int id = event.getData().getInt("id");
                int countComment = event.getData().getInt("count");
                // Only the first notice whose noticep equals the id is updated, then the method
                // returns; if no notice matches, nothing changes.
                for (int i = 0; i < notices.size(); i++) {
                    if (notices.get(i).getNoticep() == id) {
                        notices.get(i).setPl_num(countComment);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            } catch (Exception e) {

            }
        } else if (event.getCode() == 204) {
            //更新点赞数
            try {
                int id = event.getData().getInt("id");
                int countZan = event.getData().getInt("count");
                // Same lookup as for comments, but it sets the like count.
                for (int i = 0; i < notices.size(); i++) {
                    if (notices.get(i).getNoticep() == id) {
                        notices.get(i).setDz_num(countZan);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
