/*
 * Opens the messages tab of MainActivity (tag tab3) and pages through system messages served by a
 * hand-written dispatcher. The dispatcher serves 13 messages in pages of 10 with totalPage 2, and
 * every other path gets a code 404 body. The failure field, set between steps, swaps the list
 * answer for an error body. pagesAsked() drains the server's recorded requests, so each call
 * reports only the pages asked since the previous one. Because the other tabs load too, checks
 * pick out the message-list requests and search all toasts.
 */
package com.quatafen.shoptask.fragment;

import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab lists the system messages, page by page, and tells a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /** The server's answer to the message list while it is out of order, or null. */
    private volatile String failure;

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("agreedPrivacy", true);
        SPUtils.getInstance().put("memberId", "1001");
        // two pages: ten messages, then three
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                // The default body for every path other than the message list.
                String body = "{\"code\":404,\"msg\":\"x\",\"data\":null}";
                if (url.encodedPath().equals("/app/message/selectMessageList")) {
                    // pageNum must be present and numeric, or parsing throws inside the
                    // dispatcher.
                    int page = Integer.parseInt(url.queryParameter("pageNum"));
                    StringBuilder list = new StringBuilder();
                    // Page n lists messages 10n−9 through min(10n, 13): page 1 gives 1..10 and
                    // page 2 gives 11..13.
                    for (int i = page * 10 - 9; i <= Math.min(page * 10, 13); i++) {
                        list.append(list.length() == 0 ? "" : ",").append("{\"messageName\":\"消息").append(i)
                                .append("\",\"messageContent\":\"内容").append(i).append("\",\"createDate\":\"2026-12-13 10:20:00\"}");
                    }
                    // A failure replaces only the body, so the failed request is still recorded
                    // with its page number.
                    body = failure != null ? failure
                            : "{\"code\":200,\"msg\":\"成功\",\"data\":{\"totalPage\":2,\"list\":[" + list + "]}}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
    }

    private MessageFragment open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_main)).getChildAt(3).performClick();
        ServerRule.idle();
        return (MessageFragment) activity.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    private static List<String> titles(MessageFragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a title view, such as the footer, are skipped. Only laid-out children
            // are seen.
            TextView title = list.getChildAt(i).findViewById(R.id.tv_system_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The texts of the toasts shown (the other tabs load too, so the last is not always ours). */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Reads each toast's text from the platform's message view.
            texts.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }

    private List<String> pagesAsked() throws InterruptedException {
        List<String> pages = new ArrayList<>();
        RecordedRequest request;
        // Waits up to 100 ms per request and returns once none arrives, leaving the queue empty.
        // Every message request must ask for 10 per page.
        while ((request = rule.server.takeRequest(100, TimeUnit.MILLISECONDS)) != null) {
            if (request.getRequestUrl().encodedPath().equals("/app/message/selectMessageList")) {
                assertEquals("10", request.getRequestUrl().queryParameter("pageSize"));
                pages.add(request.getRequestUrl().queryParameter("pageNum"));
            }
        }
        return pages;
    }

    @Test
    public void readsTheSystemMessagesPageByPage() throws InterruptedException {
        MessageFragment messages = open();
        // Opening the tab asks only for page 1.
        assertEquals(List.of("1"), pagesAsked());
        assertEquals("消息1", titles(messages).get(0));
        TextView content = ((RecyclerView) messages.requireView().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_system_context);
        assertEquals("内容1", content.getText().toString());

        RecyclerView list = messages.requireView().findViewById(R.id.recyclerView);
        // Scrolling to the last item is what makes the list ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ServerRule.idle();
        assertEquals(List.of("2"), pagesAsked());
        // After page 2 of totalPage 2, reaching the end again must ask nothing more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ServerRule.idle();
        List<String> shown = titles(messages);
        assertEquals("消息13", shown.get(shown.size() - 1));
        assertEquals(List.of(), pagesAsked());
    }

    @Test
    public void aPageThatFailedIsAskedAgainFromTheFooter() throws InterruptedException {
        MessageFragment messages = open();
        pagesAsked();
        RecyclerView list = messages.requireView().findViewById(R.id.recyclerView);
        // The next page fails while the first page is already shown.
        failure = "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}";
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ServerRule.idle();
        assertEquals(List.of("2"), pagesAsked());

        failure = null;
        // the footer now offers a retry
        list.getChildAt(list.getChildCount() - 1).performClick();
        ServerRule.idle();
        assertEquals(List.of("2"), pagesAsked());
        // A final scroll brings the last message into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ServerRule.idle();
        List<String> shown = titles(messages);
        assertEquals("消息13", shown.get(shown.size() - 1));
    }

    @Test
    public void aFailedLoadIsToldAndARefreshLoadsAgain() throws InterruptedException {
        // The very first load fails: the server's msg must be toasted, the spinner stopped and the
        // list left empty.
        failure = "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}";
        MessageFragment messages = open();
        SwipeRefreshLayout refresh = messages.requireView().findViewById(R.id.refreshLayout);
        assertTrue(toasts().contains("服务繁忙"));
        assertFalse(refresh.isRefreshing());
        assertEquals(List.of(), titles(messages));

        failure = null;
        // Calling onRefresh directly stands for a pull; it reloads from page 1.
        messages.onRefresh();
        ServerRule.idle();
        assertFalse(refresh.isRefreshing());
        assertEquals("消息1", titles(messages).get(0));
    }
}
