package com.quatafen.shoptask.activity.mine.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.SpecificationItemBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G6, a goods' specifications: the table of values built from the values chosen in each
 * specification, a price for every row (typed, or given to all rows at once), and the result
 * handed back to the goods form.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSpecificationActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private static final String WEIGHT = "{\"name\":\"重量\",\"specificationOneId\":1,\"listSpecificationTwo\":["
            + "{\"name\":\"2.5kg\",\"specificationTwoId\":\"101\"},{\"name\":\"5kg\",\"specificationTwoId\":\"102\"}]}";
    private static final String PACKING = "{\"name\":\"包装\",\"specificationOneId\":2,\"listSpecificationTwo\":["
            + "{\"name\":\"礼盒装\",\"specificationTwoId\":\"201\"},{\"name\":\"简装\",\"specificationTwoId\":\"202\"}]}";

    private GoodsSpecificationActivity start(String specifications) throws InterruptedException {
        rule.ok(specifications);
        GoodsSpecificationActivity activity = Robolectric.buildActivity(GoodsSpecificationActivity.class,
                new Intent().putExtra("goodsClassificationTwo", "11")).setup().get();
        ServerRule.idle();
        assertEquals("/app/specificationone/findByGoodsclassificationtwo?goodsClassificationTwoId=11", rule.take().getPath());
        return activity;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Taps a value of a specification. */
    private static void choose(Activity activity, int specification, int value) {
        View row = laidOut(activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(specification).itemView;
        RecyclerView values = row.findViewById(R.id.recyclerView);
        laidOut(values).findViewHolderForAdapterPosition(value).itemView.performClick();
        ServerRule.idle();
    }

    /** The rows of the table, as "name=price". */
    private static List<String> table(Activity activity) {
        RecyclerView rows = laidOut(activity.findViewById(R.id.specRecyclerView));
        List<String> table = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.findViewById(R.id.valueTv) != null) {
                table.add(((TextView) row.findViewById(R.id.valueTv)).getText() + "=" + ((TextView) row.findViewById(R.id.et_price)).getText());
            }
        }
        return table;
    }

    private static EditText price(Activity activity, int row) {
        return laidOut(activity.findViewById(R.id.specRecyclerView)).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.et_price);
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theTableCombinesTheValuesChosenInEachSpecification() throws Exception {
        GoodsSpecificationActivity activity = start("[" + WEIGHT + "," + PACKING + "]");
        choose(activity, 0, 0);
        // a specification with no value chosen leaves the table empty
        assertEquals(0, table(activity).size());
        choose(activity, 1, 0);
        assertEquals("[“2.5kg”+“礼盒装”=]", table(activity).toString());
        choose(activity, 0, 1);
        choose(activity, 1, 1);
        assertEquals("[“2.5kg”+“礼盒装”=, “2.5kg”+“简装”=, “5kg”+“礼盒装”=, “5kg”+“简装”=]", table(activity).toString());
        choose(activity, 1, 0);
        assertEquals("[“2.5kg”+“简装”=, “5kg”+“简装”=]", table(activity).toString());

        price(activity, 0).setText("22.9");
        price(activity, 1).setText("39.9");
        activity.findViewById(R.id.enSureTv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Constants.GOODS_SPECFICATION, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("“2.5kg”+“简装”;“5kg”+“简装”", result.getStringExtra("specfication"));
        List<SpecificationItemBean> chosen = (List<SpecificationItemBean>) result.getSerializableExtra("specficationList");
        assertEquals("101;202", chosen.get(0).getSpecificationTwoId());
        assertEquals("22.9", chosen.get(0).getSpecificationTwoPrice());
        assertEquals("102;202", chosen.get(1).getSpecificationTwoId());
        assertEquals("39.9", chosen.get(1).getSpecificationTwoPrice());
    }

    @Test
    public void everyRowNeedsAPriceAndOnePriceCanBeGivenToAll() throws Exception {
        GoodsSpecificationActivity activity = start("[" + WEIGHT + "]");
        activity.findViewById(R.id.batchSettingTv).performClick();
        assertEquals("请至少给出一种规格", toast());

        choose(activity, 0, 0);
        choose(activity, 0, 1);
        price(activity, 0).setText("22.9");
        activity.findViewById(R.id.enSureTv).performClick();
        assertEquals("请补全价格", toast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.batchSettingTv).performClick();
        ServerRule.idle();
        DialogFragment batch = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("batchPriceSetting");
        ((EditText) batch.getDialog().findViewById(R.id.et_price)).setText("29.9");
        batch.getDialog().findViewById(R.id.tv_confirm).performClick();
        ServerRule.idle();
        assertEquals("[2.5kg=29.9, 5kg=29.9]", table(activity).toString());

        activity.findViewById(R.id.enSureTv).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2.5kg;5kg", result.getStringExtra("specfication"));
        List<SpecificationItemBean> chosen = (List<SpecificationItemBean>) result.getSerializableExtra("specficationList");
        assertEquals("102", chosen.get(1).getSpecificationTwoId());
        assertEquals("29.9", chosen.get(1).getSpecificationTwoPrice());
    }
}
