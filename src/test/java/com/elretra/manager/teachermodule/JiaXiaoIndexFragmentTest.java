/*
 * Drives MainActivity under Robolectric against a local HTTP server started on port 18089 from a
 * JSON data file, and reads results back as the text of visible TextViews. Each test starts
 * through start. pull then sends touch gestures to the refresh layout, and settle lets the main
 * looper deliver results from ApiRequest's worker threads. serve swaps or stops the server
 * mid-test, so a stopped server makes later requests fail to connect.
 */
package com.elretra.manager.teachermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elretra.manager.commonmodule.event.EventMessage;
import com.elretra.manager.commonmodule.widget.MultiStateView;
import com.elretra.manager.teachermodule.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import schoolserver.SchoolServer;

/** The notice list from the launcher, against the stub server: 7 notices, 3 a page. */
@RunWith(RobolectricTestRunner.class)
public class JiaXiaoIndexFragmentTest {
    private static final String NOTICES = "stubs/notices.json";
    /**
     * The first notice's lines below its name and time. Each TextView gives one line, so a label
     * and its count are two lines.
     */
    private static final String FIRST = "明天开家长会。\n▶ 语音\n一年级, 二年级\n评论 \n2\n　赞 \n5\n";
    private HttpServer server;
    private ActivityController<MainActivity> controller;

    @After
    public void stop() throws Exception {
        controller.pause().stop().destroy();
        // Stops the server after each test so the next one can bind the same port.
        serve(null);
    }

    private void serve(String dataFile) throws Exception {
        if (server != null) {
            // Stopped before restarting so the port is free; with null no server runs.
            server.stop(0);
        }
        server = dataFile == null ? null : SchoolServer.start(18089, dataFile);
    }

    private void start(String dataFile) throws Exception {
        serve(dataFile);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    /** Runs the main looper past the list's 500 ms delay and until no request is in flight. */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A request counts as in flight while a thread whose name contains "ApiRequest", as
        // ApiRequest.execute names its worker, is alive. The wait gives up after 2000 × 5 ms = 10
        // s, idling the looper each step so posted results are delivered.
        for (int i = 0; i < 2000 && Thread.getAllStackTraces().keySet().toString().contains("ApiRequest"); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The text of the visible TextViews, a line each. */
    private static String screen(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += screen(((ViewGroup) view).getChildAt(i));
        }
        // Children's text is gathered first and dropped here if this view is not VISIBLE, so a
        // GONE state view hides all its text.
        return view.getVisibility() == View.VISIBLE ? text : "";
    }

    private String screen() {
        // Starts from the root view, so texts outside the list, such as the state views, count
        // too.
        return screen(list().getRootView());
    }

    private int count() {
        return list().getAdapter().getItemCount();
    }

    private RecyclerView list() {
        return (RecyclerView) controller.get().findViewById(R.id.jiaxiao_index_rv);
    }

    private void pull(int fromY, int toY) throws Exception {
        // Scrolls to the last item for an upward pull and to the top for a downward one, so the
        // gesture starts at the edge it pulls from.
        list().scrollToPosition(toY < fromY ? count() - 1 : 0);
        settle();
        View layout = controller.get().findViewById(R.id.jiaxiao_index_refresh);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at fromY, then MOVE and UP at toY, all at x = 100; e.g. pull(400, 100) drags up
            // by 300 px.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? fromY : toY, 0));
        }
        settle();
    }

    private View item(int position) {
        // A fresh holder bound here, so items beyond the laid-out ones can be read; view type 0.
        RecyclerView.ViewHolder holder = list().getAdapter().createViewHolder(list(), 0);
        list().getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The item's text below its name and time. */
    private String text(int position) {
        // Split limit 3 drops the first two lines and keeps the rest in one piece.
        return screen(item(position)).split("\n", 3)[2];
    }

    @Test
    public void firstLoadShowsTheFirstPageAsEachNoticeSays() throws Exception {
        start(NOTICES);
        System.out.println(screen()); // for the README's start command
        // 7 notices at 3 a page, so the first page holds 3.
        assertEquals(3, count());
        assertEquals(FIRST, text(0));
        assertEquals(View.VISIBLE, item(0).findViewById(R.id.item_xiaonei_index_body_img).getVisibility());
        // An empty comment count still adds its line, and the like view is INVISIBLE, so its lines
        // drop out.
        assertEquals("周五运动会。\n☑ 投票\n三年级\n评论 \n\n", text(1));
        assertEquals(View.INVISIBLE, item(1).findViewById(R.id.item_jiaxiao_index_buttom_zan).getVisibility());
        // The third notice shows neither count.
        assertEquals("期末考试安排。\n☑ 投票\n全校\n", text(2));
    }

    @Test
    public void pullUpAppendsPagesUntilNoDataAndPullDownReloads() throws Exception {
        start(NOTICES);
        pull(400, 100);
        // The first pull-up appends the second page, so position 3 is the fourth notice.
        assertEquals("请签回执。\n一年级\n评论 \n0\n　赞 \n1\n", text(3));
        pull(400, 100);
        pull(400, 100);
        // After three pulls all 7 notices are loaded.
        assertEquals(7, count());
        serve(null);
        pull(400, 100);
        assertTrue(screen().contains("没有更多数据"));
        // A pull down reloads the first page.
        serve(NOTICES);
        pull(100, 400);
        assertEquals(3, count());
    }

    @Test
    public void cachedFirstPageShowsBeforeTheNetworkAnswers() throws Exception {
        start(NOTICES);
        controller.pause().stop().destroy();
        serve(null);
        // No settle: the first item must already match right after setup, with no server running
        // to answer.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(FIRST, text(0));
    }

    @Test
    public void emptyOrFailingServerShowsItsViewOrAMessage() throws Exception {
        File empty = File.createTempFile("notices", ".json");
        Files.write(empty.toPath(), "[]".getBytes());
        start(empty.getPath());
        // With no notices, these are the only visible texts.
        assertEquals("∅\n暂无家校公告\n", screen());
        serve(null);
        pull(100, 400);
        // A failed refresh with nothing loaded leaves only this text.
        assertEquals("加载失败，点击重试\n", screen());
        // The tap below hits the MultiStateView's error child, which starts a refresh; against a
        // missing data file that refresh fails again.
        serve("stubs/missing.json");
        ((MultiStateView) list().getParent()).getView(MultiStateView.ViewState.ERROR).performClick();
        settle();
        assertEquals("加载失败，点击重试\n", screen());
        serve(NOTICES);
        pull(100, 400);
        serve(null);
        // A failed load-more keeps the 3 loaded items and shows a message built from e.toString(),
        // which therefore contains ConnectException.
        pull(400, 100);
        assertEquals(3, count());
        assertTrue(screen().contains("ConnectException"));
    }

    @Test
    public void tapOpensTheNoticeDetails() throws Exception {
        start(NOTICES);
        // A laid-out holder, whose item view carries BaseAdapter's click listener.
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(".activity.JiaXiaoDetailsActivity", started.getComponent().getShortClassName());
        // The second notice's noticep in the stub data is 6, sent as "id".
        assertEquals(6, started.getIntExtra("id", 0));
    }

    @Test
    public void eventsReloadAndPatchCounts() throws Exception {
        start(NOTICES);
        Bundle counts = new Bundle();
        counts.putInt("id", 7);
        counts.putInt("count", 9);
        // Both events carry id 7 and count 9; between them they set both of the first notice's
        // counts, 2 and 5, to 9.
        EventBus.getDefault().post(new EventMessage(203, counts));
        EventBus.getDefault().post(new EventMessage(204, counts));
        assertEquals(FIRST.replace("2\n", "9\n").replace("5\n", "9\n"), text(0));
        pull(400, 100);
        // After a pull-up has grown the list, this event with null data brings it back to the
        // first page's 3 items.
        EventBus.getDefault().post(new EventMessage(200, null));
        settle();
        assertEquals(3, count());
    }
}
