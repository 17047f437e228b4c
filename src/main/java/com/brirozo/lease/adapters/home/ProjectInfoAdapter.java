/*
 * Supplies a RecyclerView with home-page project items read from a JSONArray, one item per entry.
 * onCreateViewHolder inflates the item layout into an ItemHolder, whose ButterKnife binding finds
 * the views. onBindViewHolder then fills the name, code, tag, status, cover, rental figures and
 * sold progress from the entry, using default strings for null fields. The click listener is
 * copied into each holder when the holder is built, so it must be set before items are created.
 */
package com.brirozo.lease.adapters.home;

import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.brirozo.lease.utils.SourceUtil;
import com.ruffian.library.widget.RImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 首页项目的Adapter
 *
 */

public class ProjectInfoAdapter extends RecyclerView.Adapter<ProjectInfoAdapter.ItemHolder>{

    /**
     * Must be non-null, since getItemCount calls length on it without a check; it is assigned only
     * in the constructor.
     */
    private JSONArray mData;

    public ProjectInfoAdapter(JSONArray data){

        this.mData = data;

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attach set to false gives the item the parent's layout params
        // and leaves attaching to RecyclerView.
        View view = inflater.inflate(R.layout.item_home_project,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        try {
            JSONObject obj = mData.getJSONObject(position);
            if (obj != null) {
                holder.tvProName.setText(obj.isNull("stock_name")?
                        SourceUtil.getString(R.string.default_pro_name):obj.getString("stock_name"));
                holder.tvProCode.setText(SourceUtil.getString(R.string.space_code) +
                        (obj.isNull("stock_code")? SourceUtil.getString(R.string.default_pro_code) : obj.getString("stock_code")));
                // A missing property_type falls back to the literal stock_type, which hides the
                // rental row below.
                String proType = obj.isNull("property_type")? "stock_type" : obj.getString("property_type");//租售类型
                holder.tvProType.setText(obj.isNull("property_tag")
                        ? SourceUtil.getString(R.string.default_project_type) : obj.getString("property_tag"));//项目分类

                String state = obj.isNull("state")? "0": obj.getString("state");//"0" 表示已结束

                // The status label and its background both depend on the same test, so any state
                // other than 0 shows the issue style.
                holder.tvStatus.setText(TextUtils.equals(state, "0")? //状态
                        SourceUtil.getString(R.string.is_over)
                        : SourceUtil.getString(R.string.issue));

                holder.tvStatus.setBackgroundResource(
                        TextUtils.equals(state, "0")?R.drawable.shape_conner_label_end_gray:R.drawable.shape_conner_label_end);
                ImgLoadUtil.showItemImg(holder.ivProShow,
                        obj.isNull("cover_picture")?null:obj.getString("cover_picture"), 1);

                //租赁类型
                holder.line.setVisibility(TextUtils.equals(proType, "stock_type") ? View.GONE : View.VISIBLE);
                // Only the exact type stock_type hides the separator and rental row; every other
                // type shows them. The rental texts below are filled either way.
                holder.llRental.setVisibility(TextUtils.equals(proType, "stock_type") ? View.GONE : View.VISIBLE);
                // Each figure is its value, or its default string, with a unit string appended;
                // for example, rental_rate 5.2 becomes 5.2 followed by the percent unit.
                holder.tvRentAnnualized.setText((obj.isNull("rental_rate")
                        ? SourceUtil.getString(R.string.default_rent_annualized) : obj.getString("rental_rate"))
                         + SourceUtil.getString(R.string.unit_percent));
                holder.tvExpectedAnnualized.setText((obj.isNull("expected_rate")
                        ? SourceUtil.getString(R.string.default_expected_annualized) : obj.getString("expected_rate"))
                        + SourceUtil.getString(R.string.unit_percent));
                holder.tvCurrentUnitPrice.setText((obj.isNull("latest_price")
                        ? SourceUtil.getString(R.string.default_unit_price) : obj.getString("latest_price"))
                        + SourceUtil.getString(R.string.unit_yuan_stock));
                holder.tvEstateStocks.setText((obj.isNull("issuance_number")
                        ? SourceUtil.getString(R.string.default_total_publish) : obj.getString("issuance_number"))
                        + SourceUtil.getString(R.string.unit_stock));
                //售的比例
                String per = obj.isNull("per")? "0": obj.getString("per");
                // The progress takes only the integer part: per 37.8 becomes substring 37 and
                // progress 37, while per 45 is parsed whole. The sold label below still shows
                // 37.8.
                if (per.contains(".")){
                    holder.pbProBar.setProgress(Integer.parseInt(per.substring(0,per.indexOf("."))));
                }else{
                    holder.pbProBar.setProgress(Integer.parseInt(per));
                }
                holder.tvProProportion.setText(SourceUtil.getString(R.string.sold, per));
            }
        }catch (JSONException e){
            // A JSONException stops filling at the field that failed, so the remaining views keep
            // whatever the recycled holder showed last.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mData.length();
    }

    public interface OnItemClickListener{
        void onItemClick(View Item, int position);
    }

    /**
     * Read by each ItemHolder only in its constructor, so replacing it later does not reach
     * holders already built.
     */
    public OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Separate from the observer RecyclerView uses, so notifyListDataSetChanged does not make the
     * list rebind; notifyDataSetChanged does that.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public void notifyListDataSetChanged(){
        mDataSetObservable.notifyChanged();
    }



    /**
     * Non-static, so its constructor can read the adapter's itemClickListener field.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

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

        ItemHolder(View view){
            super(view);
            ButterKnife.bind(this, view);

            mitemClickListener = itemClickListener;
            view.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            if(mitemClickListener != null){
                // Reports the tapped item view and the holder's current position; if no listener
                // was captured, the click is ignored.
                mitemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}
