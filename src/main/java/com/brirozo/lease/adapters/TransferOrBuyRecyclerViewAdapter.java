/*
 * Adapts a JSONArray of orders to RecyclerView rows that use the same row layout, with flags for
 * seller view, shares versus units, and listing state. onCreateViewHolder inflates a row, and each
 * ItemHolder looks up its views directly and wires the action button to itself. onBindViewHolder
 * fills the text from the JSON object. A click reads the order at the holder's position and
 * compares its publisher with the stored user's id. It then either shows a one-button tips dialog
 * or forwards the order to the click listener; updateData replaces the data and loadMore appends
 * to it, each followed by a full refresh.
 */
package com.brirozo.lease.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.data.User;
import com.brirozo.lease.utils.ImgLoadUtil;
import com.brirozo.lease.utils.JsonUtil;
import com.brirozo.lease.utils.SourceUtil;
import com.brirozo.lease.widget.dialog.TipsDialog;
import com.ruffian.library.widget.RImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recycleviw  转让/求购适配器
 */
public class TransferOrBuyRecyclerViewAdapter extends RecyclerView.Adapter<TransferOrBuyRecyclerViewAdapter.ItemHolder> {

    /**
     * This may be null, which counts as zero items. loadMore replaces it with the array spliced by
     * JsonUtil.
     */
    private JSONArray mItems;
    /**
     * Set this before holders are created. Each ItemHolder copies the listener that is current at
     * its construction, so holders made earlier keep the earlier value.
     */
    public OnItemClickListener itemClickListener;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private boolean isSell; //是否是卖家
    private boolean isStock; //是股权还是权益
    private boolean isIssue; //上架还是下架
    /**
     * Holds the last dialog shown. The dismiss handler in showDetermineDialog closes whatever this
     * points to at click time.
     */
    protected TipsDialog tipsDialog;
    private TipsDialog.Builder builder;

    public TransferOrBuyRecyclerViewAdapter(Context context, JSONArray items) {
        mItems = items;
        // One builder, created from the constructor's context, is reused for every dialog.
        this.builder = new TipsDialog.Builder(context);
    }

    public void isSell(boolean isSell) {
        this.isSell = isSell;
        notifyDataSetChanged();
    }

    public void isStock(boolean isStock) {
        this.isStock = isStock;
        this.notifyDataSetChanged();
    }

    public void isIssue(boolean isIssue) {
        this.isIssue = isIssue;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.length();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        try {
            JSONObject object = mItems.getJSONObject(position);
            if (object != null) {
                ImgLoadUtil.displayCircle(holder.avatar, !object.isNull("head_pic") ? object.getString("head_pic") : null);
                holder.name.setText(object.isNull("name") ? (isSell ? "买" : "卖") + "家" : object.getString("name"));
                String typeName = null;
                // The type code comes from type, else type_code, else "0". For example, a null
                // type with type_code "1" gives the primary colour, since only "1" selects it.
                String typeCode = object.isNull("type") ? object.isNull("type_code") ? "0" : object.getString("type_code") : object.getString("type");
                boolean isOld = TextUtils.equals(typeCode, "1");
                holder.type.setTextColor(SourceUtil.getColor(isOld ? R.color.colorPrimary : R.color.colorSecondary));
                typeName = object.isNull("type_name") ? null : object.getString("type_name");
                // The type badge is hidden whenever type_name is null or empty, regardless of
                // isSell.
                holder.type.setVisibility(TextUtils.isEmpty(typeName) ? View.GONE : View.VISIBLE);
                holder.type.setText(typeName);
                holder.tPrice.setText("每" + (isStock ? "股" : "份") + "单价");
                holder.price.setText((object.isNull("price") ? "0.00" : object.getString("price")) + "元");
                holder.tNumber.setText((isSell ? "求购" : "转让") + (isStock ? "股" : "份") + "数");
                holder.number.setText((object.isNull("number") ? "0" : object.getString("number")) + (isStock ? "股" : "份"));
                holder.date.setText(object.isNull("date") ? "2019-5-20" : object.getString("date"));
                holder.operate.setText(isSell ? "卖出" : "买入");
                // The button is enabled on every bind, and its background is chosen only by
                // isSell.
                holder.operate.setEnabled(true);
                holder.operate.setBackground(SourceUtil.getDrawable(isSell ? R.drawable.shape_circle_blue_button : R.drawable.shape_circle_button));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void updateData(JSONArray list) {
        mItems = list;
        notifyChanged();
    }

    //加载更多页（保留原数据，如果分页数据非空，仅在原有数据集中新增）
    public TransferOrBuyRecyclerViewAdapter loadMore(JSONArray items) {
        // A null page leaves the data unchanged and triggers no refresh. Otherwise
        // JsonUtil.spliceJson joins the old and new arrays and the whole list is redrawn;
        // returning this allows chaining.
        if (items != null) {
            mItems = JsonUtil.spliceJson(mItems, items); //将结果合并
            notifyChanged();
        }
        return this;
    }


    private void notifyChanged() {
        notifyDataSetChanged();
    }

    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transfer_and_buy, parent, false);
        return new ItemHolder(view);
    }

    class ItemHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        RImageView avatar;
        TextView name;
        TextView type;
        TextView price;
        TextView number;
        TextView date;
        Button operate;
        TextView tPrice;
        TextView tNumber;
        private OnItemClickListener mItemClickListener;
        View iItem;

        ItemHolder(View itemView) {
            super(itemView);
            iItem = itemView.findViewById(R.id.ll_item);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            type = itemView.findViewById(R.id.tv_holder_type);
            price = itemView.findViewById(R.id.tv_price);
            number = itemView.findViewById(R.id.tv_number);
            date = itemView.findViewById(R.id.tv_date);
            tPrice = itemView.findViewById(R.id.t_price);
            tNumber = itemView.findViewById(R.id.t_number);
            operate = itemView.findViewById(R.id.btn_buy_or_sell);
            this.mItemClickListener = itemClickListener;
            operate.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Nothing happens when no listener was captured, including the self-order check.
            if (mItemClickListener != null) {
                try {
                    // getString throws JSONException for a missing id, price, number or member_id.
                    // The outer catch logs it, so no callback fires.
                    JSONObject object = mItems.getJSONObject(getPosition());
                    if (object != null) {
                        String memberId = object.getString("id");
                        String mPrice = object.getString("price");
                        String mNumber = object.getString("number");
                        String publisher = object.getString("member_id");
                        // The stored user's userInfo is parsed as JSON. A parse failure or missing
                        // id is logged, and the click falls through to the callback.
                        User user = MainApp.getData().load(User.class, "User");
                        if (null != user && !TextUtils.isEmpty(user.userInfo)) {
                            JSONObject userJson = null;
                            try {
                                userJson = new JSONObject(user.userInfo);
                                // An order whose member_id equals the current user's id is blocked
                                // with a dialog and never reaches the listener.
                                if (TextUtils.equals(publisher, userJson.getString("id"))){
                                    showDetermineDialog("系统提示","不可与自己发布的委托单进行交易!");
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Passes the order's id as memberId, along with price, number and the
                        // current isSell flag.
                        mItemClickListener.onItemClick(v, getPosition(), isSell,     //利用接口回调方中业务逻辑
                                memberId, mPrice, mNumber);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 使用接口方式回调方法
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean isSell, String memberId, String mPrice, String mNumber);
    }

    /**
     * 点击事件事件
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * No button text is passed, and the single button dismisses the dialog.
     */
    public void showDetermineDialog(String title, String message) {
        showSingleButtonDialog(title,
                message, null, v -> {
                    tipsDialog.dismiss();
                });
    }


    protected void showSingleButtonDialog(String title, String message
            , String button, View.OnClickListener onSubmitListener) {
        // Each call builds a new dialog from the shared builder and overwrites tipsDialog.
        tipsDialog = builder
                .setTitle(title)
                .setMessage(message)
                .setSingleButton(button, onSubmitListener)
                .createSingleButtonDialog();
        tipsDialog.show();
    }

}
