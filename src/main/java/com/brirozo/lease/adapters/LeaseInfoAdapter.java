/*
 * Shows rental listings from a JSON array, with one row per object showing a picture, a lease
 * status label, address, name, rent, and a description built from type, area and decoration.
 * updateData swaps the array and redraws. getView inflates or reuses a row through its tagged
 * ViewHolder, resizes the picture area to the screen, and fills every label, using placeholder
 * text for absent fields.
 */
package com.brirozo.lease.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.ScreenUtil;
import com.brirozo.lease.utils.loader.PicassoImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:房屋详细信息
 */
public class LeaseInfoAdapter extends BaseAdapter {
    // 上下文
    private Context context;
    private JSONArray mList;

    public LeaseInfoAdapter(Context context, JSONArray list) {
        this.mList = list;
        this.context = context;
    }

    /**
     * 提供外部来动态更新数据
     *
     * @param list 新的数据
     */
    public void updateData(JSONArray list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as empty.
        return mList == null ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        try {
            // Any exception, such as an out-of-range position, leaves the result null.
            if (mList != null)
                obj = mList.get(position);
        } catch (Exception e) {

        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A reused row comes with its holder in the tag, which was set when the row was first
            // inflated.
            convertView = View.inflate(context, R.layout.item_lease_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            JSONObject object = mList.getJSONObject(position);
            if (object != null) {
                // The info container is made as wide as the screen and half as tall, with the
                // height truncated to an int; a screen 1080 pixels wide gives 1080 by 540.
                int screenWidth = ScreenUtil.getScreenWidth(context);
                ViewGroup.LayoutParams params = holder.rlApartmentInfo.getLayoutParams();
                params.height = (int) (screenWidth * 0.5f);
                params.width = screenWidth;
                holder.rlApartmentInfo.setLayoutParams(params);

                PicassoImageLoader loader = new PicassoImageLoader();
                // The loader receives either the image URL or, when pic_url is absent, the app
                // logo resource id.
                loader.displayImage(context, object.isNull("pic_url") ? R.mipmap.icon_logo : object.getString("pic_url"), holder.ivApartmentImg);

                // An absent status is treated as "1", which takes the same branch below as any
                // value other than "0".
                String status = object.isNull("status") ? "1" : object.getString("status");
                String statusStr = object.isNull("status_str") ? "已出租" : object.getString("status_str");
                String address = object.isNull("address") ? "公寓地址" : object.getString("address");
                String name = object.isNull("name") ? "示例租房" : object.getString("name");
                // Rent gets the ￥ prefix only when it is present; for example, a rent of 120 shows
                // ￥120, while a missing rent shows a fixed placeholder.
                String rent = object.isNull("rent") ? "￥XX元/日" : "￥" + object.getString("rent");
                String houseType = object.isNull("house_type") ? "房屋类型" : object.getString("house_type");
                String area = object.isNull("area") ? "住房面积" : object.getString("area");
                String decorationType = object.isNull("decoration_type") ? "装修类型" : object.getString("decoration_type");

                holder.tvApartmentLeaseStatus.setText(statusStr);
                // Status "0" selects the shape_conner_label background and every other status
                // selects shape_conner_label_no. Both branches set the background because rows are
                // reused.
                if (status.equals("0")) {
                    holder.tvApartmentLeaseStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_conner_label));
                } else {
                    holder.tvApartmentLeaseStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_conner_label_no));
                }
                holder.tvApartmentLocation.setText(address);
                holder.tvApartmentName.setText(name);
                holder.tvApartmentRent.setText(rent);
                // Joins the three parts with "  I  "; for example, type, area and decoration
                // values A, 80 and B give "A  I  80  I  B".
                holder.tvApartmentDescription.setText(houseType + "  I  " + area + "  I  " + decorationType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Converts density-independent pixels to pixels using the context's display metrics.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static class ViewHolder {
        @BindView(R.id.iv_apartment_img)
        ImageView ivApartmentImg;
        @BindView(R.id.tv_apartment_lease_status)
        TextView tvApartmentLeaseStatus;
        @BindView(R.id.tv_apartment_location)
        TextView tvApartmentLocation;
        @BindView(R.id.rl_apartment_info)
        RelativeLayout rlApartmentInfo;
        @BindView(R.id.tv_apartment_name)
        TextView tvApartmentName;
        @BindView(R.id.tv_apartment_rent)
        TextView tvApartmentRent;
        @BindView(R.id.tv_apartment_description)
        TextView tvApartmentDescription;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
