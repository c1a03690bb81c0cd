package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F4: the shipping addresses, listed, deleted, and picked for an order (extra SELECT_CITY).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    private static final String LIST = "{\"totalPage\":1,\"list\":[{\"addressId\":1,\"memberName\":\"林小满\","
            + "\"memberPhone\":\"13800001001\",\"fullAddress\":\"浙江省杭州市西湖区\",\"detailAddress\":\"文三路90号\","
            + "\"isDefault\":{\"name\":\"Y\"}}]}";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
    }

    private AddressActivity open(Intent intent) throws InterruptedException {
        rule.ok(LIST);
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        ServerRule.idle();
        String body = rule.take().getBody().readUtf8();
        assertTrue(body, body.contains("\"pageNum\":\"1\"") && body.contains("\"pageSize\":\"10\"")
                && body.contains("\"memberId\":\"1001\""));
        return activity;
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void listsTheAddressesAndDeletesOne() throws Exception {
        AddressActivity activity = open(new Intent());
        View row = row(activity.findViewById(R.id.recyclerView), "林小满");
        assertEquals("浙江省杭州市西湖区\n文三路90号", ((TextView) row.findViewById(R.id.tv_detail_address)).getText().toString());

        rule.ok("\"删除成功\"");
        rule.ok("{\"totalPage\":1,\"list\":[]}");
        row.findViewById(R.id.tv_delete).performClick();
        ServerRule.idle();
        RecordedRequest delete = rule.take();
        assertEquals("/app/shoppingAddress/deleteAddress", delete.getPath());
        assertEquals("{\"addressId\":\"1\"}", delete.getBody().readUtf8());
        // the list is asked for again and now shows no row
        assertEquals("/app/shoppingAddress/selectShoppingAddress", rule.take().getPath());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() - 1);
    }

    @Test
    public void aRowOpensTheAddressToEditAndTheHeaderANewOne() throws Exception {
        AddressActivity activity = open(new Intent());
        row(activity.findViewById(R.id.recyclerView), "林小满").findViewById(R.id.rootLayout).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("addressId"));

        activity.findViewById(R.id.click_add_address).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getStringExtra("addressId"));
    }

    @Test
    public void whenPickingARowGoesBackToTheCaller() throws Exception {
        AddressActivity activity = open(new Intent().putExtra(Constants.SELECT_CITY, "1"));
        assertEquals("更改地址", ((TextView) activity.findViewById(R.id.show_title)).getText().toString());

        row(activity.findViewById(R.id.recyclerView), "林小满").findViewById(R.id.rootLayout).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(10022, shadow.getResultCode());
        AddressEntity.ListBean picked = (AddressEntity.ListBean) shadow.getResultIntent().getSerializableExtra(Constants.SELECT_CITY);
        assertEquals("文三路90号", picked.getDetailAddress());
        assertTrue(activity.isFinishing());
    }
}
