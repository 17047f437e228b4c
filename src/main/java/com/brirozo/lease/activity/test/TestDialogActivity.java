/*
 * Test screen that opens each prompt dialog offered by BaseActivity from its own button: a
 * one-button notice, a confirm dialog with a callback, a two-button dialog whose callbacks show
 * success or error toasts, an image notice and a custom image notice. Clicks are routed by view
 * id. Each callback closes the shared tipsDialog itself after its toast.
 */
package com.brirozo.lease.activity.test;

import android.view.View;

import com.brirozo.lease.R;
import com.brirozo.lease.base.BaseActivity;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * 自定义Dialog
 */
public class TestDialogActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.dialog1://单按钮
                showDetermineDialog("系统提示", "您好，可用资金不足，请充值");
                break;
            case R.id.dialog2://带回调
                showDetermineCancelDialog("系统提示", "名称:111\n代码:222\n价格:333\n数量:444",
                        confirmView -> {
                            showToast("确定");
                            // The callback closes tipsDialog itself after showing its toast.
                            tipsDialog.dismiss();
                        });
                break;
            case R.id.dialog3://提示
                showTwoButtonDialog("提示", "信息", "我是确定", "我是取消",
                        confirmView -> {
                            XToast.success(getApplicationContext(), "success").show();
                            tipsDialog.dismiss();
                        },
                        cancelView -> {
                            XToast.error(getApplicationContext(), "cancel").show();
                            tipsDialog.dismiss();
                        });
                break;
            case R.id.dialog4://挂牌成功
                showImgDialog("挂牌成功", "商品名称商品名称商品名称\n0098892");
                break;
            case R.id.dialog5://自定义
                // Only this case passes an explicit icon resource; the other cases pass only text.
                showCustomImgDialog(R.mipmap.ic_launcher, "撤单失败！", "当前项目正在交易。", "11\n22\n33\n44\n0098892");
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_test_dialog;
    }
}
