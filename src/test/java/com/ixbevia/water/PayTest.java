/*
 * Drives the two purchase screens under Robolectric against the ApiServer returned by device(),
 * then checks the order that server recorded. Every purchase goes through payTwice: an unticked
 * agreement box is refused, a first pay gets PayTask's default not-paid answer, and only after
 * answerForTest("9000") does a pay succeed. A third test splits a raw payment result string into
 * its status and result.
 */
package com.ixbevia.water;

import static com.ixbevia.water.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.ixbevia.water.activity.BaseFragmentActivity;
import com.ixbevia.water.activity.PayActivity;
import com.ixbevia.water.activity.VipDatePayActivity;
import com.ixbevia.water.bean.AliPayPullResultRespBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = device();
        login(server);
    }

    @After
    public void unpaid() {
        // PayTask keeps the answer in a static field, so without this reset a 9000 set by one test
        // would make every later pay in the same JVM succeed.
        PayTask.answerForTest(null);
    }

    private static String text(BaseFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int selected(PayActivity pay, int id) {
        // Returns the drawable resource the view's background was created from, which is how the
        // tests tell the yellow selected plan from the gray ones.
        return shadowOf(pay.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Pays: unpaid first (the stand-in's answer), then paid as a test's own call makes it answer. */
    private JSONObject payTwice(BaseFragmentActivity screen) throws Exception {
        ((CheckBox) screen.findViewById(R.id.agree_checkBox)).setChecked(false);
        // With the box unticked, the pay button only toasts that the user agreement must be
        // accepted.
        click(screen.findViewById(R.id.pay_bnt));
        assertEquals("您需要同意《用户协议》，请选中勾选框", toast());
        ((CheckBox) screen.findViewById(R.id.agree_checkBox)).setChecked(true);
        click(screen.findViewById(R.id.pay_bnt));
        waitDialog("支付失败");
        // This is read after the failed pay and before the paid one, so the callers check the last
        // entry of the server's orders list as it stood after the unpaid attempt.
        JSONObject order = server.lastOrder();

        // From here PayTask.pay returns resultStatus 9000 with an empty memo, which the screen
        // reports as paid.
        PayTask.answerForTest("9000");
        click(screen.findViewById(R.id.pay_bnt));
        until(() -> "支付成功".equals(toast()));
        home(started(screen));
        return order;
    }

    @Test
    public void buyUsesWithThePickedPlan() throws Exception {
        PayActivity pay = open(PayActivity.class);
        until(() -> text(pay, R.id.count3_textView).equals("可用200次"));
        assertEquals("6.00", text(pay, R.id.price1_textView));
        assertTrue(apart(pay.findViewById(R.id.price1_textView), pay.findViewById(R.id.avg1_textView)));
        assertTrue(apart(pay.findViewById(R.id.avg1_textView), pay.findViewById(R.id.count1_textView)));
        assertEquals("0.50元/次", text(pay, R.id.avg2_textView));
        // Plan 2 starts selected; clicking plan 3 moves the yellow background to it and turns plan
        // 2 gray.
        assertEquals(R.drawable.shap_rect_yellow_bg, selected(pay, R.id.price2_constraint));
        click(pay.findViewById(R.id.price3_constraint));
        assertEquals(R.drawable.shap_rect_yellow_bg, selected(pay, R.id.price3_constraint));
        assertEquals(R.drawable.shap_rect_gray_bg, selected(pay, R.id.price2_constraint));

        JSONObject order = payTwice(pay);
        // In ApiServer.preOrder, payWay 1 selects the count plans, the plan is matched on numCount
        // 200, and that plan's moneyTotal becomes totalAmount.
        assertEquals("1", order.getString("payWay"));
        assertEquals(200, order.getIntValue("numCount"));
        assertEquals("80.00", order.getString("totalAmount"));
    }

    @Test
    public void buyVipWithTheMonthPlan() throws Exception {
        VipDatePayActivity vip = open(VipDatePayActivity.class);
        until(() -> text(vip, R.id.pay_bnt).equals("¥98.00  立即开通"));
        // Advances the main looper clock two seconds, so work the screen posted with a delay runs
        // before the VIP user count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // ApiServer answers the base number plus one per user whose vipEndtime is later than now,
        // so the text equals the base only while no user has a running VIP.
        assertEquals(server.settings.getString("userVipBaseNum"), text(vip, R.id.usercount_textView));

        JSONObject order = payTwice(vip);
        // payWay 2 makes preOrder search the month plans, matched here on numMonth 12.
        assertEquals("2", order.getString("payWay"));
        assertEquals(12, order.getIntValue("numMonth"));
    }

    @Test
    public void alipayResultIsRead() {
        // The input has the same shape as the string PayTask.pay builds: the braces around each
        // value are dropped, and text without that shape yields a null status.
        AliPayPullResultRespBean paid = new AliPayPullResultRespBean("resultStatus={9000};memo={};result={out_trade_no=1&total_amount=6.00}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("out_trade_no=1&total_amount=6.00", paid.getResult());
        assertEquals(null, new AliPayPullResultRespBean("garbled").getResultStatus());
    }
}
