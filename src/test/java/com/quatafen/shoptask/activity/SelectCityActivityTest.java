/*
 * Tests SelectCityActivity. The located place is injected through four JVM system properties, and
 * the region tree is queued on the mock server as JSON. Each test opens the screen, then moves the
 * main looper forward past the screen's timed work before reading the two nested lists. A pick is
 * read back from the activity's result code and its "city" extra. Properties are cleared after
 * each test, because they outlive the test instance.
 */
package com.quatafen.shoptask.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.MeiTuanBean;
import com.quatafen.shoptask.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.row;
import static com.quatafen.shoptask.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a city: the located place on top (from the AMap stand-in's system properties),
 * then every county of the region list, A to Z; either one is handed back as result 10021.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    /**
     * Keys in the same order that locateAt expects its values: province, city, district, adcode.
     */
    private static final String[] PLACE = {"amap.province", "amap.city", "amap.district", "amap.adcode"};

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        // One queued answer: two provinces with three counties in all. Single quotes are swapped
        // for double quotes only so the JSON stays readable inside a Java string.
        rule.ok(("[{'name':'浙江省','children':[{'name':'杭州市','children':["
                + "{'name':'西湖区','code':'330106','pcode':'330100','mergeName':'浙江省杭州市西湖区'}]}]},"
                + "{'name':'广东省','children':[{'name':'深圳市','children':["
                + "{'name':'南山区','code':'440305','pcode':'440300','mergeName':'广东省深圳市南山区'},"
                + "{'name':'福田区','code':'440304','pcode':'440300','mergeName':'广东省深圳市福田区'}]}]}]").replace('\'', '"'));
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide. Leaving them set would hand a location to the next test,
        // which expects none.
        for (String key : PLACE) {
            System.clearProperty(key);
        }
    }

    /**
     * The first four values are used, one per key in PLACE order. Fewer than four values throw an
     * index error.
     */
    private static void locateAt(String... values) {
        for (int i = 0; i < PLACE.length; i++) {
            System.setProperty(PLACE[i], values[i]);
        }
    }

    /** Opens the screen and waits out its delays (the list after 0.5 s, the located place after 1 s). */
    private static SelectCityActivity open() {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // One second of looper time covers both the 0.5 s list delay and the 1 s location delay in
        // a single step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The located place shown on top. */
    private static TextView located(SelectCityActivity activity) {
        // Row 0 of the outer list holds an inner list, rvCity. The first row of that inner list
        // shows the located name.
        return row((RecyclerView) row(activity.findViewById(R.id.recyclerView), 0).findViewById(R.id.rvCity), 0).findViewById(R.id.tvName);
    }

    private static MeiTuanBean picked(SelectCityActivity activity) {
        // A pick must set result code 10021 and finish the screen. The chosen bean travels as the
        // serializable "city" extra.
        assertEquals(10021, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return (MeiTuanBean) shadowOf(activity).getResultIntent().getSerializableExtra("city");
    }

    @Test
    public void handsBackTheLocatedPlaceOrACountyOfTheList() throws Exception {
        locateAt("浙江省", "杭州市", "西湖区", "330106");
        SelectCityActivity activity = open();
        // The first open fetches the region list, so this is the request the queued answer served.
        assertTrue(rule.take().getPath().startsWith("/app/v1/amapArea/findAll"));
        assertEquals("杭州市西湖区", located(activity).getText().toString());
        tap(located(activity));
        MeiTuanBean here = picked(activity);
        // For the located place, the city, the merged name and the adcode come straight from the
        // four properties.
        assertEquals("杭州市 浙江省杭州市西湖区 330106", here.getCity() + " " + here.getCityName() + " " + here.getCountyCode());

        // the list comes from the kept regions now, A to Z by pinyin: 福田区, 南山区, 西湖区
        SelectCityActivity again = open();
        // Still one request: the second open builds its list from the regions kept after the first
        // fetch.
        assertEquals(1, rule.server.getRequestCount());
        RecyclerView list = again.findViewById(R.id.recyclerView);
        // Row 0 is the located header, so the counties start at row 1.
        assertEquals("福田区 南山区", text(row(list, 1), R.id.tvCity) + " " + text(row(list, 2), R.id.tvCity));
        // Row 2 is the second county. Its pcode becomes the city code and its code becomes the
        // county code.
        tap(row(list, 2));
        MeiTuanBean county = picked(again);
        assertEquals("南山区 广东省深圳市南山区 440300 440305", county.getCity() + " " + county.getCityName() + " "
                + county.getCityCode() + " " + county.getCountyCode());
    }

    @Test
    public void withoutALocationItWaitsUntilLocatingAgainFindsOne() {
        SelectCityActivity activity = open();
        // With no properties set, the header keeps its waiting text.
        assertEquals("定位中", located(activity).getText().toString());
        locateAt("广东省", "深圳市", "南山区", "440305");
        // The reposition button asks for a location again. The following second of looper time
        // lets the delayed result arrive.
        tap(row(activity.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_reposition));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("深圳市南山区", located(activity).getText().toString());
    }
}
