/*
 * Supplies a three-column home grid from a JSONArray of entries with "pic_path" and "title".
 * getCount rounds the length up to a multiple of three. getView reuses cells through ViewHolder
 * tags and fills each cell from the entry at its position. updateData swaps in a new array and
 * asks the grid to redraw.
 */
package com.brirozo.lease.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.lease.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFunctionGridAdapter extends BaseAdapter {
    /**
     * May be null; getCount then returns 0, so the grid never asks for a view while the list is
     * null.
     */
    JSONArray mList;
    private Context context;
    public HomeFunctionGridAdapter(Context context,JSONArray jsonArray){
        mList = jsonArray;
        this.context = context;
    }
    public void updateData(JSONArray mList){
        this.mList = mList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (mList ==null){
            return 0;
        }
        // pad the count up to a full row of three cells
        int count = mList.length();
        // Worked example: 7 entries gives 7 % 3 = 1, so the patch is 3 - 1 = 2 and the count is 9.
        // With 6 entries the count stays 6.
        if (count%3 != 0){
            int patchCount = 3-count%3;
            count += patchCount;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        try {
            // Padded positions lie past the end of the array, so get throws JSONException and
            // getItem returns null for them.
            object = mList != null? mList.get(position):null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new cell is inflated and its holder stored in the tag; a reused cell takes its holder
        // back from the tag, so views are looked up only once per cell.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_function,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image and the title are in separate try blocks, so a missing "title" does not stop
        // the image from loading, and the reverse. At padded positions getJSONObject throws, and
        // the cell's views are left as they were.
        try {
            Picasso.with(context)
                    .load(mList.getJSONObject(position).getString("pic_path"))
                    .into(viewHolder.functionImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            viewHolder.functionName.setText(mList.getJSONObject(position).getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.function_image)
        ImageView functionImage;
        @BindView(R.id.function_name)
        TextView functionName;

        //findViewById
        ViewHolder(View view) {
            // Fills the fields annotated with @BindView from the given cell view.
            ButterKnife.bind(this, view);
        }
    }
}
