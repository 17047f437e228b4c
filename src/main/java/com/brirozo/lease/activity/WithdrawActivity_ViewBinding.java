/*
 * Binds fourteen views of the withdraw layout into a WithdrawActivity. Taps on three of them, the
 * record link, the withdraw-all link and the confirm button, go to no-argument handlers. The
 * binding keeps its own references to those three views, because unbind nulls the activity's
 * fields before it detaches the listeners. Every lookup requires its id to exist with the stated
 * type, so a layout change that drops or retypes a view makes the constructor throw. Unbind may
 * run only once.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View tvWithdrawRecordView;
  private View tvAllWithdrawView;
  private View btnSureWithdrawView;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The root is the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.withdrawToolbar = Utils.findRequiredViewAsType(source, R.id.withdraw_toolbar, "field 'withdrawToolbar'", Toolbar.class);
    target.tvWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_amount, "field 'tvWithdrawalAmount'", TextView.class);
    // Clickable views go through findRequiredView and then castView, so one lookup feeds both the
    // field and the stored listener view. The description names both, so a missing id reports
    // which field and method needed it.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_record, "field 'tvWithdrawRecord' and method 'onTvWithdrawRecordClicked'");
    target.tvWithdrawRecord = Utils.castView(view, R.id.tv_withdraw_record, "field 'tvWithdrawRecord'", TextView.class);
    tvWithdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvWithdrawRecordClicked();
      }
    });
    // The bank-card row is only stored; unlike the three clickable views, it receives no listener
    // from this binding.
    target.llSelectBankCard = Utils.findRequiredViewAsType(source, R.id.ll_select_bank_card, "field 'llSelectBankCard'", LinearLayout.class);
    target.etWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "field 'tvAllWithdraw' and method 'onTvAllWithdrawClicked'");
    target.tvAllWithdraw = Utils.castView(view, R.id.tv_all_withdraw, "field 'tvAllWithdraw'", TextView.class);
    tvAllWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAllWithdrawClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure_withdraw, "field 'btnSureWithdraw' and method 'onBtnSureWithdrawClicked'");
    target.btnSureWithdraw = Utils.castView(view, R.id.btn_sure_withdraw, "field 'btnSureWithdraw'", Button.class);
    btnSureWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSureWithdrawClicked();
      }
    });
    // The views from here on are display-only and need no stored copy, since unbind has no
    // listener to remove from them.
    target.tvWithdrawRemind = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_remind, "field 'tvWithdrawRemind'", TextView.class);
    target.llRealWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_real_withdraw, "field 'llRealWithdraw'", LinearLayout.class);
    target.tvRealAmount = Utils.findRequiredViewAsType(source, R.id.tv_real_amount, "field 'tvRealAmount'", TextView.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    target.tvNullWarn = Utils.findRequiredViewAsType(source, R.id.tv_null_warn, "field 'tvNullWarn'", TextView.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    target.tvNullYuan = Utils.findRequiredViewAsType(source, R.id.tv_null_yuan, "field 'tvNullYuan'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws above instead of touching
    // the activity again.
    this.target = null;

    target.withdrawToolbar = null;
    target.tvWithdrawalAmount = null;
    target.tvWithdrawRecord = null;
    target.llSelectBankCard = null;
    target.etWithdrawMoney = null;
    target.tvAllWithdraw = null;
    target.btnSureWithdraw = null;
    target.tvWithdrawRemind = null;
    target.llRealWithdraw = null;
    target.tvRealAmount = null;
    target.tvCardInfo = null;
    target.tvNullWarn = null;
    target.tvWarn = null;
    target.tvNullYuan = null;

    // The three listeners are removed through the binding's copies, since the activity's fields
    // were nulled above. After this, the views no longer hold closures that reference the
    // activity.
    tvWithdrawRecordView.setOnClickListener(null);
    tvWithdrawRecordView = null;
    tvAllWithdrawView.setOnClickListener(null);
    tvAllWithdrawView = null;
    btnSureWithdrawView.setOnClickListener(null);
    btnSureWithdrawView = null;
  }
}
