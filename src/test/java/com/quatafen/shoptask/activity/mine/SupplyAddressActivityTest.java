package com.quatafen.shoptask.activity.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.dialog.AddressDialog;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quatafen.shoptask.activity.mine.AddAddressActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * F3: the merchant's supply (ship-from) address, changed when one is stored, added otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyAddressActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        SPUtils.getInstance().put("name", "鲜果时光");
        SPUtils.getInstance().put("phone", "13900002001");
        DataManager.getInstance().saveSpCityJson("");
    }

    private SupplyAddressActivity open(String stored) throws InterruptedException {
        rule.answer(200, "成功", stored);
        rule.ok("[{\"name\":\"广东省\",\"children\":[{\"name\":\"深圳市\",\"children\":[{\"name\":\"南山区\",\"code\":\"440305\","
                + "\"pcode\":\"440300\",\"mergeName\":\"广东省深圳市南山区\"}]}]}]");
        SupplyAddressActivity activity = Robolectric.buildActivity(SupplyAddressActivity.class).setup().get();
        ServerRule.idle();
        assertEquals("/app/shoppingAddress/selectTakeDelivery", rule.take().getPath());
        assertEquals("/app/v1/amapArea/findAll?cityName=", rule.take().getPath());
        return activity;
    }

    private String submit(SupplyAddressActivity activity, String detail) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.addressDetailEt)).setText(detail);
        rule.ok("{}");
        activity.findViewById(R.id.tv_submit).performClick();
        ServerRule.idle();
        RecordedRequest request = rule.take();
        return request.getPath() + " " + request.getBody().readUtf8();
    }

    @Test
    public void changesTheStoredAddress() throws Exception {
        SupplyAddressActivity activity = open("{\"addressId\":\"7\",\"fullAddress\":\"浙江省杭州市余杭区\",\"detailAddress\":\"古墩路1888号\","
                + "\"privinceCode\":\"330000\",\"cityCode\":\"330100\",\"countyCode\":\"330110\"}");
        assertEquals("浙江省杭州市余杭区", ((TextView) activity.findViewById(R.id.addressTv)).getText().toString());
        assertEquals("古墩路1888号", ((EditText) activity.findViewById(R.id.addressDetailEt)).getText().toString());

        String sent = submit(activity, "古墩路1888号2号仓");
        assertTrue(sent, sent.startsWith("/app/shoppingAddress/updateDelivery ") && sent.contains("\"addressId\":\"7\"")
                && sent.contains("\"memberId\":\"2001\"") && sent.contains("\"privinceCode\":\"330000\"")
                && sent.contains("\"cityCode\":\"330100\"") && sent.contains("\"countyCode\":\"330110\"")
                && sent.contains("\"detailAddress\":\"古墩路1888号2号仓\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addsOneWithThePickedRegionAndADetail() throws Exception {
        SupplyAddressActivity activity = open("null");
        activity.findViewById(R.id.addressTv).performClick();
        ServerRule.idle();
        AddressDialog dialog = (AddressDialog) activity.getSupportFragmentManager().findFragmentByTag("AddressDialog");
        pick(dialog, "广东省");
        pick(dialog, "深圳市");
        pick(dialog, "南山区");
        dialog.getDialog().findViewById(R.id.dialog_click_close).performClick();
        ServerRule.idle();
        assertEquals("广东省深圳市南山区", ((TextView) activity.findViewById(R.id.addressTv)).getText().toString());

        activity.findViewById(R.id.tv_submit).performClick();
        ServerRule.idle();
        assertEquals("请填写详细地址", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, rule.server.getRequestCount());

        String sent = submit(activity, "科技园1号");
        assertTrue(sent, sent.startsWith("/app/shoppingAddress/takeDeliveryAddress ") && sent.contains("\"memberId\":\"2001\"")
                && sent.contains("\"memberName\":\"鲜果时光\"") && sent.contains("\"memberPhone\":\"13900002001\"")
                && sent.contains("\"privinceCode\":\"440000\"") && sent.contains("\"cityCode\":\"440300\"")
                && sent.contains("\"countyCode\":\"440305\"") && sent.contains("\"detailAddress\":\"科技园1号\""));
        assertTrue(activity.isFinishing());
    }
}
