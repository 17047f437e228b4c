/*
 * Binds a JSONArray of project listings to RecyclerView rows showing name, code, tag, issue state,
 * cover image, rates, unit price, share count and a sold-percentage bar, and a tap on a row opens
 * its url through the app router. The array lives in one field: updateData replaces it, loadMore
 * extends it, and both then call notifyDataSetChanged. Each value is read from the row's JSON
 * object during binding. A missing or null key is replaced by a string resource default, so a
 * sparse object still fills every view.
 */
package com.brirozo.lease.adapters;

import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.ImgLoadUtil;
import com.brirozo.lease.utils.JsonUtil;
import com.brirozo.lease.utils.SourceUtil;
import com.ruffian.library.widget.RImageView;
import com.rallaria.router.Router;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectRecyclerViewAdapter extends RecyclerView.Adapter<ProjectRecyclerViewAdapter.ItemHolder> {

    /**
     * May be null, which getItemCount treats as zero rows.
     */
    private JSONArray mItems;

    private final DataSetObservable mDataSetObservable = new DataSetObservable();


    public ProjectRecyclerViewAdapter(JSONArray mItems) {
        this.mItems = mItems;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.length();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        try {
            JSONObject viewItems = mItems.getJSONObject(position);
            //对当前这一项绑定数据
            if (viewItems != null) {
                holder.name.setText(viewItems.isNull("stock_name") ? SourceUtil.getString(R.string.default_pro_name) : viewItems.getString("stock_name"));
                // The label is the space_code string with the code or its default appended
                // directly, with no separator added here.
                holder.code.setText(SourceUtil.getString(R.string.space_code) + (viewItems.isNull("stock_code") ? SourceUtil.getString(R.string.default_pro_code) : viewItems.getString("stock_code")));
                // A missing stock_type falls back to the literal "stock_type", so a missing key
                // and the actual value "stock_type" both hide the line and rental section below.
                String type = viewItems.isNull("stock_type") ? "stock_type" : viewItems.getString("stock_type");
                holder.type.setText(viewItems.isNull("stock_tag") ? SourceUtil.getString(R.string.default_project_type) : viewItems.getString("stock_tag"));
                // A state of "0", or a missing state, which defaults to "0", selects the is_over
                // text and the gray label. Any other value, e.g. "1", selects issue and the normal
                // label. Text and background are always set together so a recycled row cannot mix
                // them.
                String state = viewItems.isNull("state") ? "0" : viewItems.getString("state");
                holder.status.setText(TextUtils.equals(state, "0") ? SourceUtil.getString(R.string.is_over) : SourceUtil.getString(R.string.issue));
                holder.status.setBackgroundResource(TextUtils.equals(state, "0") ? R.drawable.shape_conner_label_end_gray : R.drawable.shape_conner_label_end);
                // When cover_picture is missing, a null url is passed and ImgLoadUtil decides what
                // to show.
                ImgLoadUtil.showItemImg(holder.image, viewItems.isNull("cover_picture") ? null : viewItems.getString("cover_picture"), 1);
                // Both views are set on every bind because holders are recycled between rows of
                // different types.
                holder.line.setVisibility(TextUtils.equals(type, "stock_type") ? View.GONE : View.VISIBLE);
                holder.rental.setVisibility(TextUtils.equals(type, "stock_type") ? View.GONE : View.VISIBLE);
                // Each figure is the raw string followed by a unit string, e.g. rental_rate "6.5"
                // becomes "6.5" plus unit_percent. No number formatting or rounding is done.
                holder.rentAnnualized.setText((viewItems.isNull("rental_rate") ? SourceUtil.getString(R.string.default_rent_annualized) : viewItems.getString("rental_rate")) + SourceUtil.getString(R.string.unit_percent));
                holder.expectedAnnualized.setText((viewItems.isNull("expected_rate") ? SourceUtil.getString(R.string.default_expected_annualized) : viewItems.getString("expected_rate")) + SourceUtil.getString(R.string.unit_percent));
                holder.currentUnitPrice.setText((viewItems.isNull("latest_price") ? SourceUtil.getString(R.string.default_unit_price) : viewItems.getString("latest_price")) + SourceUtil.getString(R.string.unit_yuan_stock));
                holder.estateStocks.setText((viewItems.isNull("issuance_number") ? SourceUtil.getString(R.string.default_total_publish) : viewItems.getString("issuance_number")) + SourceUtil.getString(R.string.unit_stock));
                String schedule = viewItems.isNull("schedule") ? "0" : viewItems.getString("schedule");
                // The progress bar takes whole numbers, so the fraction is cut off, e.g. "45.8"
                // shows 45; a value that is not a plain number shows 0.
                try {
                    if (schedule.contains(".")) {
                        holder.progress.setProgress(Integer.parseInt(schedule.substring(0, schedule.indexOf("."))));
                    } else {
                        holder.progress.setProgress(Integer.parseInt(schedule));
                    }
                } catch (NumberFormatException e) {
                    holder.progress.setProgress(0);
                }
                // The label gets the full schedule string, fraction included, while the bar shows
                // only the whole part, e.g. "45.8" reads 45.8 in the text and 45 on the bar.
                holder.proportion.setText(SourceUtil.getString(R.string.sold, schedule));

                String url = viewItems.isNull("url") ? null : viewItems.getString("url");
                holder.iItem.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(url)) {
                        // Ampersands become %26 so the whole url stays one value of the outer url
                        // parameter instead of splitting into extra parameters.
                        Router.startActivity(holder.iItem.getContext(), "lease://web?url=" + url.replace("&", "%26"));
                    }
                });
            }
        } catch (JSONException e) {
            // Thrown mainly when the element at this position is not a JSON object; it is only
            // logged, and the row's views keep their previous content.
            e.printStackTrace();
        }
    }

    public void updateData(JSONArray items) {
        this.mItems = items;
        notifyChanged();
    }

    public ProjectRecyclerViewAdapter loadMore(JSONArray items) {
        if (items != null) {
            // A null batch leaves data and display untouched, and the adapter is returned for
            // chaining.
            mItems = JsonUtil.spliceJson(mItems, items);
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
        // The parent is passed only so the layout params resolve; attachToRoot is false because
        // the RecyclerView adds the view itself.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false));
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        View iItem;
        View line;
        View rental;
        ProgressBar progress;
        TextView name, code, type, status, rentAnnualized, expectedAnnualized, currentUnitPrice, estateStocks, proportion;
        RImageView image;
        View divider;

        ItemHolder(View view) {
            super(view);
            this.iItem = view.findViewById(R.id.ll_item);
            this.name = view.findViewById(R.id.tv_pro_name);
            this.code = view.findViewById(R.id.tv_pro_code);
            this.type = view.findViewById(R.id.tv_pro_type);
            this.image = view.findViewById(R.id.iv_pro_show);
            this.status = view.findViewById(R.id.tv_status);
            this.rentAnnualized = view.findViewById(R.id.tv_rent_annualized);
            this.expectedAnnualized = view.findViewById(R.id.tv_expected_annualized);
            this.currentUnitPrice = view.findViewById(R.id.tv_current_unit_price);
            this.estateStocks = view.findViewById(R.id.tv_estate_stocks);
            this.line = view.findViewById(R.id.line);
            this.rental = view.findViewById(R.id.ll_rental);
            this.progress = view.findViewById(R.id.pb_pro_bar);
            this.proportion = view.findViewById(R.id.tv_pro_proportion);
        }
    }

}
