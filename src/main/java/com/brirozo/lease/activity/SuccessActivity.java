/*
 * Result page reached by route with type, money and card_info. initView picks the heading and the
 * amount label from type, and the finish button broadcasts an event before closing this page. Any
 * type other than 1 or 3, including a missing one that stays 0, falls through to the payment
 * texts.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.EventConfig;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import org.greenrobot.eventbus.EventBus;

/**
 * 结果页面：提现(type=1)、支付(type=2)、赎回(type=3)的金额，提现时还有到账银行卡。
 */
@RouterActivity("success")
public class SuccessActivity extends BaseActivity {

    @BindView(R.id.success_toolbar)
    Toolbar successToolbar;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_money_label)
    TextView tvMoneyLabel;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_card_info)
    TextView tvCardInfo;

    @RouterField("type")
    int type;
    @RouterField("money")
    String money;
    @RouterField("card_info")
    String card_info;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, successToolbar, R.color.colorWhite);

        // Only a withdrawal shows the card row; for other types ll_card keeps the visibility the
        // layout gives it.
        if (type == 1) {
            tvResult.setText("提现申请已提交");
            tvMoneyLabel.setText("提现金额");
            llCard.setVisibility(View.VISIBLE);
            tvCardInfo.setText(card_info);
        } else if (type == 3) {
            tvResult.setText("赎回成功");
            tvMoneyLabel.setText("赎回金额");
        } else {
            tvResult.setText("支付成功");
            tvMoneyLabel.setText("支付金额");
        }
        // Example: money "100.00" is shown as "100.00元", with the same suffix for every type.
        tvMoney.setText(money + "元");
    }

    @OnClick(R.id.btn_finish)
    public void onBtnFinishClicked() {
        // 关闭发起提现、支付、赎回的页面
        EventBus.getDefault().post(EventConfig.EVENT_WBR_SUCCESS_CLOSE_ACTIVITY);
        finish();
    }
}
