package com.quatafen.shoptask.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.MeiTuanBean;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a city (H4): the located place on top (from the AMap stand-in's system properties),
 * then every county of the region list, A to Z; either one is handed back as result 10021.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    private static final String REGIONS = "[{'name':'浙江省','children':[{'name':'杭州市','children':["
            + "{'name':'西湖区','code':'330106','pcode':'330100','mergeName':'浙江省杭州市西湖区'}]}]},"
            + "{'name':'广东省','children':[{'name':'深圳市','children':["
            + "{'name':'南山区','code':'440305','pcode':'440300','mergeName':'广东省深圳市南山区'},"
            + "{'name':'福田区','code':'440304','pcode':'440300','mergeName':'广东省深圳市福田区'}]}]}]";
    private static final String[] PLACE = {"amap.province", "amap.city", "amap.district", "amap.adcode"};

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        DataManager.getInstance().saveSpCityJson("");
    }

    @After
    public void tearDown() {
        for (String key : PLACE) {
            System.clearProperty(key);
        }
    }

    private static void locateAt(String... values) {
        for (int i = 0; i < PLACE.length; i++) {
            System.setProperty(PLACE[i], values[i]);
        }
    }

    /** Opens the screen and waits out its delays (the list after 0.5 s, the located place after 1 s). */
    private static SelectCityActivity open() {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(SelectCityActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The located place shown on top. */
    private static TextView located(SelectCityActivity activity) {
        RecyclerView inner = row(activity, 0).findViewById(R.id.rvCity);
        inner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        inner.layout(0, 0, 1080, 400);
        return inner.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName);
    }

    private static MeiTuanBean picked(SelectCityActivity activity) {
        assertEquals(10021, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return (MeiTuanBean) shadowOf(activity).getResultIntent().getSerializableExtra("city");
    }

    @Test
    public void handsBackTheLocatedPlaceOrACountyOfTheList() throws Exception {
        locateAt("浙江省", "杭州市", "西湖区", "330106");
        rule.ok(REGIONS.replace('\'', '"'));
        SelectCityActivity activity = open();
        assertTrue(rule.take().getPath().startsWith("/app/v1/amapArea/findAll"));

        assertEquals("杭州市西湖区", located(activity).getText().toString());
        located(activity).performClick();
        MeiTuanBean here = picked(activity);
        assertEquals("杭州市", here.getCity());
        assertEquals("浙江省杭州市西湖区", here.getCityName());
        assertEquals("330106", here.getCountyCode());

        // the counties are listed A to Z by pinyin: 福田区, 南山区, 西湖区
        SelectCityActivity again = open();
        assertEquals(1, rule.server.getRequestCount());
        assertEquals("福田区", ((TextView) row(again, 1).findViewById(R.id.tvCity)).getText().toString());
        assertEquals("南山区", ((TextView) row(again, 2).findViewById(R.id.tvCity)).getText().toString());
        row(again, 2).performClick();
        MeiTuanBean county = picked(again);
        assertEquals("南山区", county.getCity());
        assertEquals("440305", county.getCountyCode());
        assertEquals("440300", county.getCityCode());
        assertEquals("广东省深圳市南山区", county.getCityName());
    }

    @Test
    public void withoutALocationItWaitsUntilLocatingAgainFindsOne() {
        rule.ok(REGIONS.replace('\'', '"'));
        SelectCityActivity activity = open();
        assertEquals("定位中", located(activity).getText().toString());

        locateAt("广东省", "深圳市", "南山区", "440305");
        row(activity, 0).findViewById(R.id.tv_reposition).performClick();
        settle();
        assertEquals("深圳市南山区", located(activity).getText().toString());
    }
}
