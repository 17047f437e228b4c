/*
 * Assigns the four bound fields of a ProTransferFragment from views found by id in the inflated
 * layout, and clears them again on unbind. The constructor runs inside ButterKnife.bind in
 * onCreateView; the fragment calls unbind from onDestroyView.
 */
package com.brirozo.lease.frag.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ProTransferFragment_ViewBinding implements Unbinder {
  private ProTransferFragment target;

  public ProTransferFragment_ViewBinding(ProTransferFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.srvTransfer = Utils.findRequiredViewAsType(source, R.id.srv_transfer, "field 'srvTransfer'", SwipeRecyclerView.class);
    target.srlTransfer = Utils.findRequiredViewAsType(source, R.id.srl_transfer, "field 'srlTransfer'", SwipeRefreshLayout.class);
    target.rlTransfer = Utils.findRequiredViewAsType(source, R.id.rl_transfer, "field 'rlTransfer'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProTransferFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srvTransfer = null;
    target.srlTransfer = null;
    target.rlTransfer = null;
    target.llEmpty = null;
  }
}
