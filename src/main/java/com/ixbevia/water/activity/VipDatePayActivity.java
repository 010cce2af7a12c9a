/*
 * Runs a VIP membership payment screen. On creation it fetches a member count, which it animates
 * into a text view, and a price list; the first plan in that list sets the pay button's label and
 * the month count to buy. Tapping pay checks the agreement box and a positive month count, then
 * posts a pre-order to the server and hands the returned order string to the Alipay SDK on a
 * background thread. The SDK result returns through a Handler on the main thread, and that Handler
 * decides between success navigation and a failure alert.
 */
package com.ixbevia.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixbevia.water.R;
import com.ixbevia.water.anim.NumAnim;
import com.ixbevia.water.bean.AliPayPullResultRespBean;
import com.ixbevia.water.bean.AlipayPreOrderReqBean;
import com.ixbevia.water.bean.PayResultRespBean;
import com.ixbevia.water.bean.VipPayWayMonthBean;
import com.ixbevia.water.dialog.AAShowDialog;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.FastJsonUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 会员期限缴费
 */
@ContentView(R.layout.activity_vipdate_pay)
public class VipDatePayActivity extends BaseFragmentActivity {

    @ViewInject(R.id.usercount_textView)
    private TextView usercount_textView;
    @ViewInject(R.id.userPolicy_textView)
    private TextView userPolicy_textView;
    @ViewInject(R.id.agree_checkBox)
    private CheckBox agree_checkBox;
    @ViewInject(R.id.pay_bnt)
    private Button pay_bnt;

    private List<VipPayWayMonthBean> beanList;
    /**
     * Shared state between the price-list response and the pay click. It stays 0 until a non-empty
     * price list arrives, so tapping pay before that shows the amount-error toast instead of
     * ordering.
     */
    private int chooseNumMonth = 0;
    /**
     * Tag that lets the handler tell payment-result messages apart from any other message it might
     * receive.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both server requests start on every creation, so a recreated activity fetches the count
        // and prices again.
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_payvip);
        // The agreement box starts ticked, so payment proceeds unless the user unticks it.
        agree_checkBox.setChecked(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void reqData() {
        reqVipCount();
        reqPriceList();
    }

    @Event({R.id.agree_checkBox, R.id.pay_bnt, R.id.userPolicy_textView})
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.userPolicy_textView:
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                intent.putExtra("mytitle", "用户协议");
                intent.putExtra("bundleData", ApiConstantParam.Html_AppUserPolicyHtml);
                animStartActivity(intent);
                break;
            case R.id.agree_checkBox:
                Boolean chkv = agree_checkBox.isChecked();
                break;
            case R.id.pay_bnt://确认支付
                Boolean isCheck = agree_checkBox.isChecked();
                // Checks run in a fixed order: the agreement first, then the month count, and only
                // when both pass is a pre-order sent.
                if (!isCheck) {
                    toastShow("您需要同意《用户协议》，请选中勾选框");
                }else if (chooseNumMonth <= 0) {
                    toastShow("年费金额异常");
                } else {
                    reqAlipay(chooseNumMonth);
                }
                break;
        }
    }


    private void setViewData() {
        // A null or empty list leaves both the button text and chooseNumMonth untouched.
        if (beanList != null && beanList.size() > 0) {
            // Only the first plan is used. For example, a first entry with moneyTotal 99 and
            // numMonth 12 makes the button read "¥99  立即开通" and later sends 12 in the pre-order.
            VipPayWayMonthBean monthBean = beanList.get(0);
            pay_bnt.setText("¥" + monthBean.getMoneyTotal() + "  立即开通");
            chooseNumMonth = monthBean.getNumMonth();
        }
    }

    //获取付费VIP总人数
    private void reqVipCount() {
        HttpUtil httpUtil = new HttpUtil(ApiConstantParam.Public_AppUserVipBaseNum);
        httpUtil.sendGet(new RequestCallBack<String>(httpUtil) {
            @Override
            public void onMySuccess(String result) {
                // The count is parsed from the callback's dataContent rather than the result
                // parameter, so that field must hold a plain integer string.
                int vipBaseNum = Integer.valueOf(dataContent);
                NumAnim.startAnim(usercount_textView, vipBaseNum);
            }
        });
    }

    /**
     * 获取包月套餐，列表
     */
    private void reqPriceList() {
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.Price_MonthList, null);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String result) {
                // Each response replaces the whole list before the view is refreshed from its
                // first entry.
                beanList = FastJsonUtil.toList(dataContent, VipPayWayMonthBean.class);
                setViewData();
            }
        });
    }

    /**
     * 发起支付宝支付(预下单)
     */
    private void reqAlipay(int numMonth) {
        //支付宝预下单
        AlipayPreOrderReqBean alipayPreOrderReqBean = new AlipayPreOrderReqBean();
        alipayPreOrderReqBean.setPayWay("2");
        alipayPreOrderReqBean.setNumMonth(numMonth);

        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.Pay_PreOrder, alipayPreOrderReqBean, true);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String result) {
                PayResultRespBean payResultRespBean = FastJsonUtil.toBean(dataContent, PayResultRespBean.class);
                // The server's order string is passed unchanged to the SDK call.
                pullAliPay(payResultRespBean.getOrderInfoStr());
            }
        });
    }

    private void pullAliPay(String payInfo) {
        Runnable payRun = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(myActivity);
                // PayTask.pay blocks until the payment flow ends, which is why it runs on a new
                // thread instead of the main thread.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The raw result string is sent to the handler so that the toast, alert and
                // navigation happen on the main thread.
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRun);
        payThread.start();
    }

    //支付宝处理结果
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayPullResultRespBean aliPayPullResultRespBean = new AliPayPullResultRespBean((String) msg.obj);
                    // 获取同步返回通知情况
                    String resultInfo = aliPayPullResultRespBean.getResult();// 同步返回需要验证的信息
                    // The status string alone decides the outcome; resultInfo is read but not
                    // checked here.
                    String resultStatus = aliPayPullResultRespBean.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the toast is shown first, then MainActivity is started; this
                        // activity is not finished.
                        toastShow("支付成功");
                        //支付成功后，跳转
                        animStartActivity(new Intent(myActivity, MainActivity.class));
                    } else {
                        // 其他值均按支付失败处理
                        AAShowDialog.showAlert(true, myActivity, "支付失败");
                    }
                    break;
                }
            }
        }
    };


}
