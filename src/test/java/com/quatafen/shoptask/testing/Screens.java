/*
 * Drives Robolectric screen tests from the user's side and checks what the app sent to the
 * MockWebServer that ServerRule starts. answering serves canned data by path, whereas ServerRule
 * queues answers to be served in order. last and sent read the requests back, and assertSent
 * checks one of them. type and tap act only on views a user could reach, then idle the main
 * looper, so any answer the action fetched is delivered before the test reads toast, text, shows
 * or a row. The list helpers lay a RecyclerView out first, because a list that was never laid out
 * has no row views to find.
 */
package com.quatafen.shoptask.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatafen.shoptask.R;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The helpers the screen tests share: the served answers and the requests sent, typing and
 * tapping as a user would, the latest toast, texts, lists and their rows.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * A server answering the data of answers by path (without the query; a trailing slash, in the path
     * or in the key, ignored; lenient JSON: ' for ", bare names) in the server's envelope, else with code 404.
     */
    public static Dispatcher answering(Map<String, String> answers) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The regex drops one trailing slash only when a character comes before it, so
                // "/app/x/" becomes "/app/x" while the root "/" stays "/".
                String path = request.getRequestUrl().encodedPath().replaceAll("(.)/$", "$1");
                // A key may be written with or without its trailing slash: "/app/x/" as a key
                // still matches a request to "/app/x".
                String data = answers.containsKey(path) ? answers.get(path) : answers.get(path + "/");
                // A missing path still gets HTTP status 200, because MockResponse defaults to it;
                // the 404 sits only in the envelope's code. The parsed element prints as strict
                // JSON, so lenient input such as {id:'a'} goes out as {"id":"a"}, and a null data
                // concatenates as the text null.
                return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":" + (data == null ? 404
                        : 200) + ",\"msg\":\"x\",\"data\":" + (data == null ? null : new JsonParser().parse(data)) + "}");
            }
        };
    }

    /** The last request sent to the path; sent keeps what was taken from the server before. */
    public static RecordedRequest last(MockWebServer server, List<RecordedRequest> sent, String path) throws InterruptedException {
        RecordedRequest request;
        // A zero timeout makes takeRequest return null at once when nothing is queued. Every taken
        // request leaves the server for good, which is why it is kept in sent for the next call.
        while ((request = server.takeRequest(0, TimeUnit.MILLISECONDS)) != null) {
            sent.add(request);
        }
        // The search runs backwards so that the latest of several requests to the same path wins.
        for (int i = sent.size() - 1; i >= 0; i--) {
            // getPath carries the query, so only the part before "?" is compared. Unlike
            // answering, a trailing slash here must match exactly.
            if (sent.get(i).getPath().split("\\?")[0].equals(path)) {
                return sent.get(i);
            }
        }
        // Reaching this point means neither the earlier requests nor the new ones hit the path.
        throw new AssertionError("nothing sent to " + path);
    }

    /** The next request to the path; the others (such as the images a screen loads) are skipped. */
    public static RecordedRequest sent(ServerRule rule, String path) throws InterruptedException {
        RecordedRequest request = rule.take();
        // Each request that does not match is consumed and lost to later calls. When none matches,
        // take fails after its 5 second wait rather than looping forever.
        return request.getRequestUrl().encodedPath().equals(path) ? request : sent(rule, path);
    }

    /** The requests sent since the last call, leaving out the images Glide fetches. */
    public static List<RecordedRequest> sent(ServerRule rule) throws InterruptedException {
        List<RecordedRequest> requests = new ArrayList<>();
        // The zero timeout drains only what has already arrived, so the loop ends as soon as the
        // queue is empty.
        for (RecordedRequest r; (r = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            // Only GETs under /upload/ are dropped; a POST to /upload/ is still returned.
            if (!(r.getMethod().equals("GET") && r.getPath().startsWith("/upload/"))) {
                requests.add(r);
            }
        }
        return requests;
    }

    /** Asserts the request's path, and fields of its JSON body (given in lenient JSON; null: left out). */
    public static void assertSent(String path, String fields, RecordedRequest request) {
        assertEquals(path, request.getRequestUrl().encodedPath());
        JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
        // fields is parsed leniently, so {memberPhone:'1'} works. Values must match in JSON type
        // as well as text: 1 and "1" are not equal.
        for (Map.Entry<String, JsonElement> field : new JsonParser().parse(fields).getAsJsonObject().entrySet()) {
            // An absent key is compared as JsonNull, so giving a field as null asserts that the
            // body left it out or sent it as null. The key is the failure message.
            assertEquals(field.getKey(), field.getValue(), body.has(field.getKey()) ? body.get(field.getKey()) : JsonNull.INSTANCE);
        }
    }

    /** Types as a user would: only into a field on screen. */
    public static void type(View field, String text) {
        // isShown is false unless the view and all its ancestors are visible and attached, so
        // hidden or detached fields fail here instead of being typed into. An id that is not on
        // screen fails earlier with a NullPointerException.
        assertTrue("field not shown", field.isShown());
        ((TextView) field).setText(text);
        // Idling lets text watchers, and any answers they fetched, run before the test goes on.
        ServerRule.idle();
    }

    /** Types into the field of the screen. */
    public static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    /** Taps as a user would: only a view on screen and enabled; then lets the answers in (ButterKnife takes a second tap only after that). */
    public static void tap(View view) {
        assertTrue("not shown", view.isShown());
        assertTrue("not enabled", view.isEnabled());
        // performClick runs the click listener synchronously. Requests it starts go out on the
        // test thread, because ServerRule makes the io scheduler run in place.
        view.performClick();
        ServerRule.idle();
    }

    /** Taps the view of the screen. */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view; the screen it started. */
    public static Intent opens(View view) {
        tap(view);
        // Takes the next started intent from the application's record, which gives null when the
        // tap started no activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest toast's text, from Toast.makeText or from ToastUtils' own view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        // A custom toast view carries its text in android.R.id.message. Without a view the code
        // falls back to the text Robolectric recorded for the latest toast.
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The text of the text view inside parent. */
    public static String text(View parent, int id) {
        // The id must name a TextView inside parent; a missing or non-text view throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the text view of the screen. */
    public static String text(Activity activity, int id) {
        // The decor view spans the whole window, so views in the action bar are found as well.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean shows(View view, String text) {
        // Depth first: the first descendant with the text ends the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // The text must match exactly, whereas row by text matches any part of a view's text.
        return view instanceof TextView && text.equals(((TextView) view).getText().toString());
    }

    /** The list of a page of a pager of fragments. */
    public static RecyclerView page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    /** The list laid out a phone's width and tall enough for all its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Measuring is EXACTLY 1080 by 20000 px, so every row fits within the height and gets a
        // view holder instead of being left unbound. A list whose rows add up to more than 20000
        // px would still miss its lower rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row at the position of the list. */
    public static View row(RecyclerView list, int position) {
        // The position must be bound after layout, or findViewHolderForAdapterPosition gives null
        // and this throws a NullPointerException.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list that shows the text. */
    public static View row(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches text that contains the given text, ignoring case, so
            // "5" also finds a row showing "15". The first such row on screen is returned.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
