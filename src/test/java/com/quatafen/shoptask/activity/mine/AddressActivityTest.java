/*
 * Drives AddressActivity under Robolectric against a MockWebServer whose replies come from the
 * answers map, keyed by request path. setUp stores member 1001 in SPUtils and a one-row address
 * list, and open starts the screen, checks its first list request and returns that row. The first
 * test opens the editor from the row, then deletes it, changing the answers before the tap so the
 * reload finds no rows. The second test opens the screen in picking mode and checks what is handed
 * back to the caller.
 */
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shipping addresses, listed, deleted, and picked for an order (extra SELECT_CITY).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Read by the dispatcher each time a request arrives, so a put made in the middle of a test
     * changes what the next request gets.
     */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        // Clearing first keeps a value stored by an earlier test from carrying over; memberId 1001
        // then appears in every request body asserted below.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        answers.put("/app/shoppingAddress/selectShoppingAddress", "{totalPage:1,list:[{addressId:1,memberName:'林小满',"
                + "fullAddress:'浙江省杭州市西湖区',detailAddress:'文三路90号',isDefault:{name:'Y'}}]}");
        rule.server.setDispatcher(answering(answers));
    }

    private View open(Intent intent) throws InterruptedException {
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        ServerRule.idle();
        // The list is asked for as page 1 of 10 for the stored member.
        assertSent("/app/shoppingAddress/selectShoppingAddress", "{pageNum:'1',pageSize:'10',memberId:'1001'}", sent(rule).get(0));
        return row(activity.findViewById(R.id.recyclerView), "林小满");
    }

    @Test
    public void listsTheAddressesOpensOneAndDeletesOne() throws Exception {
        View row = open(new Intent());
        assertEquals("浙江省杭州市西湖区\n文三路90号", ((TextView) row.findViewById(R.id.tv_detail_address)).getText().toString());
        row.findViewById(R.id.rootLayout).performClick();
        Intent edit = shadowOf((AddressActivity) row.getContext()).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The row's numeric addressId 1 reaches the editor as a string extra.
        assertEquals("1", edit.getStringExtra("addressId"));

        // Both answers are set before the tap: one for the delete, and one for the list reload
        // that follows it, which now has no rows.
        answers.put("/app/shoppingAddress/deleteAddress", "'删除成功'");
        answers.put("/app/shoppingAddress/selectShoppingAddress", "{totalPage:1,list:[]}");
        RecyclerView list = (RecyclerView) row.getParent();
        row.findViewById(R.id.tv_delete).performClick();
        ServerRule.idle();
        assertSent("/app/shoppingAddress/deleteAddress", "{addressId:'1'}", sent(rule).get(0));
        // the list is asked for again, and only its header is left
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void whenPickingARowGoesBackToTheCaller() throws Exception {
        // With SELECT_CITY set to "1", the title changes and a row tap returns the address instead
        // of opening the editor.
        View row = open(new Intent().putExtra(Constants.SELECT_CITY, "1"));
        AddressActivity activity = (AddressActivity) row.getContext();
        assertEquals("更改地址", text(activity, R.id.show_title));

        row.findViewById(R.id.rootLayout).performClick();
        // The screen ends itself with result code 10022 and puts the chosen row in the result
        // under the same SELECT_CITY key.
        assertEquals(10022, shadowOf(activity).getResultCode());
        AddressEntity.ListBean picked = (AddressEntity.ListBean) shadowOf(activity).getResultIntent()
                .getSerializableExtra(Constants.SELECT_CITY);
        assertEquals("文三路90号", picked.getDetailAddress());
        assertTrue(activity.isFinishing());
    }
}
