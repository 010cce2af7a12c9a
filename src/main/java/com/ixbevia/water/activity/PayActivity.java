/*
 * Lets the user buy a pack of usage counts through Alipay. On create, reqPriceList fetches the
 * packages; setViewData fills the three price cards from the first three entries and preselects
 * the second, and changeSelect highlights one card and stores its count in chooseNumCount. The pay
 * button needs the agreement box ticked and a positive count, then asks the server for a pre-order
 * and runs the Alipay PayTask on a worker thread with the returned order string. The result is
 * posted to handler on the main thread, which closes the screen and opens MainActivity on success
 * or shows a failure alert otherwise.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alipay.sdk.app.PayTask;
import com.ixbevia.water.R;
import com.ixbevia.water.bean.AliPayPullResultRespBean;
import com.ixbevia.water.bean.AlipayPreOrderReqBean;
import com.ixbevia.water.bean.PayResultRespBean;
import com.ixbevia.water.bean.VipPayWayNumberBean;
import com.ixbevia.water.dialog.AAShowDialog;
import com.ixbevia.water.http.HttpUtil;
import com.ixbevia.water.http.RequestCallBack;
import com.ixbevia.water.utils.ApiConstantParam;
import com.ixbevia.water.utils.FastJsonUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pay)
public class PayActivity extends BaseFragmentActivity {
    @ViewInject(R.id.userPolicy_textView)
    private TextView userPolicy_textView;
    @ViewInject(R.id.agree_checkBox)
    private CheckBox agree_checkBox;
    @ViewInject(R.id.govip_constraint)
    private ConstraintLayout govip_constraint;
    //1
    @ViewInject(R.id.price1_constraint)
    private ConstraintLayout price1_constraint;
    @ViewInject(R.id.price1_textView)
    private TextView price1_textView;
    @ViewInject(R.id.avg1_textView)
    private TextView avg1_textView;
    @ViewInject(R.id.count1_textView)
    private TextView count1_textView;
    //2
    @ViewInject(R.id.price2_constraint)
    private ConstraintLayout price2_constraint;
    @ViewInject(R.id.price2_textView)
    private TextView price2_textView;
    @ViewInject(R.id.avg2_textView)
    private TextView avg2_textView;
    @ViewInject(R.id.count2_textView)
    private TextView count2_textView;
    //3
    @ViewInject(R.id.price3_constraint)
    private ConstraintLayout price3_constraint;
    @ViewInject(R.id.price3_textView)
    private TextView price3_textView;
    @ViewInject(R.id.avg3_textView)
    private TextView avg3_textView;
    @ViewInject(R.id.count3_textView)
    private TextView count3_textView;

    @ViewInject(R.id.pay_bnt)
    private Button pay_bnt;
    /**
     * Packages from the price-list response, one per card at positions 0 to 2; null until that
     * response arrives.
     */
    private List<VipPayWayNumberBean> beanList;
    /**
     * Use count of the selected package, sent as numCount in the pre-order; 0 means nothing is
     * selected and blocks payment.
     */
    private int chooseNumCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {
        mTitleBar.getTitle().setText(R.string.title_paycenter);
        // Checked by default, so payment can go ahead unless the user unticks the agreement.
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
        reqPriceList();
    }

    @Event(value = {R.id.agree_checkBox
            , R.id.govip_constraint
            , R.id.price1_constraint
            , R.id.price2_constraint
            , R.id.price3_constraint
            , R.id.userPolicy_textView
            , R.id.pay_bnt}
            , type = View.OnClickListener.class)
    private void setClick(View view) {
        switch (view.getId()) {
            case R.id.agree_checkBox:
                agree_checkBox.isChecked();
                break;
            case R.id.govip_constraint:
                animStartActivity(new Intent(myActivity, VipDatePayActivity.class));
                break;
            case R.id.price1_constraint:
                changeSelect(1);
                break;
            case R.id.price2_constraint:
                changeSelect(2);
                break;
            case R.id.price3_constraint:
                changeSelect(3);
                break;
            case R.id.userPolicy_textView:
                Intent intent = new Intent(myActivity, WebViewActivity.class);
                // The title and the policy page address are passed as extras for WebViewActivity
                // to display.
                intent.putExtra("mytitle", "用户协议");
                intent.putExtra("bundleData", ApiConstantParam.Html_AppUserPolicyHtml);
                animStartActivity(intent);
                break;
            case R.id.pay_bnt:
                // The agreement is checked first, then the selection; for example, before the
                // price list loads chooseNumCount is still 0, so "未选中套餐" is shown.
                if (!agree_checkBox.isChecked()) {
                    toastShow("您需要同意《用户协议》，请选中勾选框");
                } else if (chooseNumCount <= 0) {
                    toastShow("未选中套餐");
                } else {
                    reqAlipay(chooseNumCount);
                }
                break;
        }
    }

    /**
     * index is the 1-based card number and reads beanList at index minus 1; the chosen card gets
     * the yellow background and the other two gray, and any other index changes nothing.
     */
    private void changeSelect(int index) {
        if (index == 1) {
            price1_constraint.setBackground(getDrawable(R.drawable.shap_rect_yellow_bg));
            price2_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
            price3_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
            chooseNumCount = beanList.get(0).getNumCount();
        } else if (index == 2) {
            price1_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
            price2_constraint.setBackground(getDrawable(R.drawable.shap_rect_yellow_bg));
            price3_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
            chooseNumCount = beanList.get(1).getNumCount();
        } else if (index == 3) {
            price1_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
            price2_constraint.setBackground(getDrawable(R.drawable.shap_rect_gray_bg));
            price3_constraint.setBackground(getDrawable(R.drawable.shap_rect_yellow_bg));
            chooseNumCount = beanList.get(2).getNumCount();
        }
    }

    private void setViewData() {
        // Cards are filled only for a non-empty list, each from its own position; a package with
        // numCount 50, for example, shows "可用50次".
        if (beanList != null && beanList.size() > 0) {
            if (beanList.get(0) != null) {
                price1_textView.setText(beanList.get(0).getMoneyTotal());
                avg1_textView.setText(beanList.get(0).getMoneyAverage());
                count1_textView.setText("可用" + beanList.get(0).getNumCount() + "次");
            }
            if (beanList.get(1) != null) {
                price2_textView.setText(beanList.get(1).getMoneyTotal());
                avg2_textView.setText(beanList.get(1).getMoneyAverage());
                count2_textView.setText("可用" + beanList.get(1).getNumCount() + "次");
            }
            if (beanList.get(2) != null) {
                price3_textView.setText(beanList.get(2).getMoneyTotal());
                avg3_textView.setText(beanList.get(2).getMoneyAverage());
                count3_textView.setText("可用" + beanList.get(2).getNumCount() + "次");
            }
            // Preselecting the second card fills chooseNumCount with beanList.get(1)'s count, so
            // paying works without a tap on a card.
            changeSelect(2);
        }
    }

    private void reqPriceList() {
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.Price_NumberList, null);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String response) {
                // The list is parsed from dataContent, filled by the callback, rather than from
                // the raw response string.
                beanList = FastJsonUtil.toList(dataContent, VipPayWayNumberBean.class);
                setViewData();
            }
        });
    }

    /**
     * The parameter named price carries the use count, not an amount; it is sent as numCount with
     * the pay way fixed to "1".
     */
    private void reqAlipay(int price) {
        AlipayPreOrderReqBean alipayPreOrderReqBean = new AlipayPreOrderReqBean();
        alipayPreOrderReqBean.setPayWay("1");
        alipayPreOrderReqBean.setNumCount(price);
        HttpUtil httpUtil = new HttpUtil(myActivity, ApiConstantParam.Pay_PreOrder, alipayPreOrderReqBean, true);
        httpUtil.sendPost(new RequestCallBack<String>(myActivity, httpUtil) {
            @Override
            public void onMySuccess(String response) {
                PayResultRespBean vipPayResultRespBean = FastJsonUtil.toBean(dataContent, PayResultRespBean.class);
                // The order string from the server goes to pullAliPay unchanged.
                pullAliPay(vipPayResultRespBean.getOrderInfoStr());
            }
        });
    }

    private static final int SDK_PAY_FLAG = 1;

    private void pullAliPay(String payInfo) {
        final String orderInfo = payInfo;   // 订单信息
        // PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread instead of
        // the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(myActivity);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes through handler because the toast, finish and activity start
                // that follow must run on the main thread.
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-arg constructor while the activity is built on the main thread, so
     * handleMessage runs on the main looper.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // AliPayPullResultRespBean parses the raw result string, and only resultStatus
                    // decides the branch below.
                    AliPayPullResultRespBean payResult = new AliPayPullResultRespBean((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toastShow("支付成功");
                        // Finishing before starting MainActivity removes the pay screen, so back
                        // does not return to it.
                        finish();
                        animStartActivity(new Intent(myActivity, MainActivity.class));
                    } else {
                        // Any status other than the success code lands here.
                        AAShowDialog.showAlert(true, myActivity, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
