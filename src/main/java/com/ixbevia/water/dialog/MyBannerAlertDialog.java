/*
 * Shows a banner carousel in a dialog that has no title and cannot be dismissed by touching
 * outside it. The dialog is 85% of the screen wide and has a rounded background. A static weak
 * reference tracks the last dialog shown. Each new show dismisses the previous dialog unless the
 * new one was marked with setMustAlert. Setters only store their values, and onCreate reads them.
 * Call them before the first show, or they have no effect.
 */
package com.ixbevia.water.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixbevia.water.R;
import com.ixbevia.water.adapter.BannerLearnAdapter;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.lang.ref.WeakReference;

public class MyBannerAlertDialog extends Dialog {

    /**
     * Being weak, this reference does not keep a closed dialog in memory. It is shared across all
     * instances.
     */
    public static WeakReference<MyBannerAlertDialog> lastDialog = new WeakReference<>(null);
    public ImageView btn_cancle;
    private View.OnClickListener cancleLis;
    private int dialogBgColor = Color.parseColor("#FFFFFFFF");
    /**
     * This value is in dp. onCreate overwrites it with pixels, so any later read returns pixels.
     */
    private int dialogRadius = 10;

    private Context myActivity;

    public boolean mustAlert = false;
    private Banner dialog_banner;
    private BannerLearnAdapter bannerLearnAdapter;

    public MyBannerAlertDialog(Context context, BannerLearnAdapter bannerLearnAdapter) {
        super(context);
        myActivity = context;
        this.bannerLearnAdapter = bannerLearnAdapter;
        // The back key can still cancel, since cancelable is left at its default.
        setCanceledOnTouchOutside(false);
    }

    public void setPositiveButton(View.OnClickListener lis) {
        // onCreate binds this listener to the close image.
        cancleLis = lis;
    }

    public void setDialogBgColor(int color) {
        this.dialogBgColor = color;
    }

    public void setDialogRadius(int radius) {
        this.dialogRadius = radius;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setWindowAnimations(R.style.aa_dialogWindowAnim);
        // A transparent window lets the banner's rounded GradientDrawable show its corners.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The previous dialog is dismissed only when this one is not mustAlert. A mustAlert dialog
        // stacks on top of it, yet still becomes the tracked dialog.
        if (lastDialog.get() != null && !mustAlert) {
            lastDialog.get().dismiss();
        }
        lastDialog = new WeakReference<>(this);
    }

    public void setMustAlert() {
        mustAlert = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // On a display 1080 px wide, the dialog becomes 918 px wide.
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        window.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On a density-3.0 screen, the default 10 dp becomes 30 px.
        dialogRadius = dip2px(myActivity, dialogRadius);

        setContentView(R.layout.dialog_banner);
        btn_cancle = findViewById(R.id.learn_imageView);

        dialog_banner = findViewById(R.id.dialog_banner);

        GradientDrawable background = new GradientDrawable();
        background.setColor(dialogBgColor);
        background.setCornerRadius(dialogRadius);
        dialog_banner.setBackground(background);

        btn_cancle.setOnClickListener(cancleLis);

        initBanner();

    }

    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5 rounds to nearest instead of truncating. For example, 10.2 dp at density 1.5
        // gives 15.3 + 0.5, which is 15.
        return (int) (dipValue * scale + 0.5f);
    }

    private int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void initBanner() {
        //设置Banner的数据、适配器、轮播样式、指示器【会和Banner相同的位置重叠，建议顺序 适配器->indicator->Indicator位置】
        dialog_banner.setAdapter(bannerLearnAdapter);
        dialog_banner.setIndicator(new CircleIndicator(myActivity));
        dialog_banner.setIndicatorNormalColorRes(R.color.colorAccent);
        dialog_banner.setIndicatorSelectedColorRes(R.color.colorAccent);
        dialog_banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        dialog_banner.setIndicatorSpace(BannerUtils.dp2px(5));
        // Each banner page auto-advances after 5000 ms.
        dialog_banner.setLoopTime(5000);

    }


}
