/*
 * Backs a home-page list of information items with a JSONArray, one row per entry with no padding.
 * getView inflates a row, or reuses one through the ViewHolder in its tag, then fills the title,
 * read count and image from the entry at that position. updateData replaces the array and triggers
 * a redraw.
 */
package com.brirozo.lease.adapters.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.ImgLoadUtil;
import com.brirozo.lease.utils.SourceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 首页的信息Item
 *
 */

public class InformationAdapter extends BaseAdapter{

    private Context context;
    private JSONArray mList;


    public InformationAdapter(Context context, JSONArray list){
        this.mList = list;
        this.context = context;
    }

    public void updateData(JSONArray list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array yields an empty list, so getView never runs against a null mList.
        if (mList == null) {
            return 0;
        }else{
            return mList.length();
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            // Any exception, such as an index past the end, is swallowed and null is returned.
            return mList != null ? mList.get(position) : null;
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_information, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        try {
            JSONObject obj = mList.getJSONObject(position);
            if (obj != null) {
                holder.itemHomeInfoTitle.setText(obj.isNull("title")?
                        SourceUtil.getString(R.string.default_news_title):obj.getString("title"));
                // The count is appended to the space_read string: for click_count 15 the text is
                // that string followed by 15, and a missing count shows 0.
                holder.itemHomeInfoReadings.setText(SourceUtil.getString(R.string.space_read) +
                        (obj.isNull("click_count") ? "0" : obj.getString("click_count")));
                // A null pic_url still goes to showItemImg, together with the constant 2, where
                // ProjectInfoAdapter passes 1.
                ImgLoadUtil.showItemImg(holder.itemHomeInfoImg,
                        obj.isNull("pic_url")?null:obj.getString("pic_url"), 2);
            }
        }catch (JSONException e){
            // A failed read stops filling partway through the row, so the fields after it keep
            // what the view held before.
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.item_info_img)
        ImageView itemHomeInfoImg;
        @BindView(R.id.item_info_title)
        TextView itemHomeInfoTitle;
        @BindView(R.id.item_info_readings)
        TextView itemHomeInfoReadings;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }


}
