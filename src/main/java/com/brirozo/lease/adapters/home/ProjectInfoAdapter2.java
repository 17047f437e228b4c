/*
 * Shows a JSON array of projects as RecyclerView rows: onCreateViewHolder inflates the row layout
 * into an ItemHolder whose views ButterKnife binds, and onBindViewHolder reads the object at the
 * row position and fills in name, sold percentage, remaining and total area, unit price and cover
 * image. Row clicks go from each holder to the adapter-level listener. The listener must be set
 * before rows are created, because each holder copies it once in its constructor.
 */
package com.brirozo.lease.adapters.home;

import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.ImgLoadUtil;
import com.ruffian.library.widget.RImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectInfoAdapter2 extends RecyclerView.Adapter<ProjectInfoAdapter2.ItemHolder> {

    public OnItemClickListener itemClickListener;

    /**
     * Backing data, held by reference; getItemCount reads its current length, so a caller that
     * changes the array must also notify the adapter.
     */
    private JSONArray mData;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ProjectInfoAdapter2(JSONArray data) {
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.length();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        try {
            // A missing key or a non-object entry raises JSONException, which is only printed; any
            // fields not yet set keep whatever a recycled holder last showed.
            JSONObject data = mData.getJSONObject(position);
            if (data != null) {
                holder.tvProName.setText(data.getString("name"));
                holder.tvProType.setText(data.getString("first_promotion"));
                String amount = data.getString("amount");
                String sell_amount = data.getString("sell_amount");
                double amt = Double.parseDouble(amount);
                double saleAmt = Double.parseDouble(sell_amount);
                // Sold share of the total to one decimal place: amount "1000" and sell_amount
                // "250" give 250 / 1000 * 100 = "25.0%".
                String percentage = String.format("%.1f%%", saleAmt / amt * 100);
                holder.tvRentAnnualized.setText(percentage);
                holder.tvExpectedAnnualized.setText(data.getString("remaining_number") + "平方");
                String unitPrice = data.getString("unit_price");
                // Drops a trailing ".00", so "1200.00" is shown as "1200/平方", while "1200.50"
                // stays as it is.
                if (unitPrice.endsWith(".00"))
                    unitPrice = unitPrice.replace(".00", "");
                holder.tvCurrentUnitPrice.setText(unitPrice + "/" + "平方");
                holder.tvEstateStocks.setText(data.getString("total_area") + "平方");
                String imgUrl = null;
                // A JSON null cover stays a null URL rather than becoming the string "null"; how
                // that is displayed is left to ImgLoadUtil.
                if (!data.isNull("cover_picture")) {
                    imgUrl = data.getString("cover_picture");
                }
                ImgLoadUtil.showItemImg(holder.ivProShow, imgUrl, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies the observers of the private DataSetObservable first, then the RecyclerView
     * observers, so every row is bound again.
     */
    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_project2, parent, false));
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener mitemClickListener;

        @BindView(R.id.tv_pro_name)
        TextView tvProName;
        @BindView(R.id.tv_pro_code)
        TextView tvProCode;
        @BindView(R.id.tv_pro_type)
        TextView tvProType;
        @BindView(R.id.iv_pro_show)
        RImageView ivProShow;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_rent_annualized)
        TextView tvRentAnnualized;
        @BindView(R.id.tv_expected_annualized)
        TextView tvExpectedAnnualized;
        @BindView(R.id.tv_current_unit_price)
        TextView tvCurrentUnitPrice;
        @BindView(R.id.tv_estate_stocks)
        TextView tvEstateStocks;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.ll_rental)
        LinearLayout llRental;
        @BindView(R.id.pb_pro_bar)
        ProgressBar pbProBar;
        @BindView(R.id.tv_pro_proportion)
        TextView tvProProportion;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Snapshot of the adapter's listener; replacing the listener later does not reach
            // holders that already exist.
            mitemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mitemClickListener != null) {
                // Passes the clicked row view and its adapter position to the listener.
                mitemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
