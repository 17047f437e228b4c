/*
 * Feeds a grid of home-page function cells from a JSONArray, each cell showing a title and an
 * image. getCount pads the cell count to a multiple of five. getView inflates a cell, or reuses
 * one through the ViewHolder kept in its tag, and then fills it from the entry at that position.
 * updateData swaps the array and asks the grid to redraw.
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
import com.brirozo.lease.utils.SourceUtil;
import com.brirozo.lease.utils.loader.PicassoImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 展示首页九宫格的Adapter
 *
 */

public class HeadGridAdapter extends BaseAdapter{
    private Context context;
    /**
     * May be null, in which case getCount reports no cells and getView is not reached.
     */
    private JSONArray mList;

    public HeadGridAdapter(Context context, JSONArray list){
        this.mList = list;
        this.context = context;
    }

    public void updateData(JSONArray list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }else{
            // 补足到5的倍数，使每行填满
            int size = mList.length();
            // For example, 7 entries give mod 2, so 3 blank cells are added for a count of 10. Ten
            // entries stay at 10, and an empty array gives 0.
            int mod = size%5;
            if (mod != 0){
                size = size + (5-mod);
            }
            return size;
        }
    }

    @Override
    public Object getItem(int position) {
        try {
            // Padded positions lie past the array's end, so get throws there and this returns null
            // after printing the trace.
            return mList != null ? mList.get(position) : null;
        } catch (JSONException e) {
            e.printStackTrace();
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
            convertView = View.inflate(context, R.layout.item_function, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        try {
            // For padded positions getJSONObject throws, so the catch below returns the cell
            // without setting its title or image.
            JSONObject obj = mList.getJSONObject(position);
            if(obj != null) {
                holder.functionTitle.setText(obj.isNull("title")?
                        SourceUtil.getString(R.string.default_function_title):obj.getString("title"));
                //显示图片
                PicassoImageLoader loader = new PicassoImageLoader();
                // A missing pic_path hands the loader the logo's drawable resource id instead of a
                // path string.
                loader.displayImage(context, obj.isNull("pic_path")? R.mipmap.icon_logo:obj.getString("pic_path"),holder.functionImage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.function_image)
        ImageView functionImage;
        @BindView(R.id.function_title)
        TextView functionTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
