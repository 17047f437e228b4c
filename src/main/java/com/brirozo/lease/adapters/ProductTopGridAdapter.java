/*
 * Makes one grid cell per item of a JSON array, with a title and an image shown through the
 * Picasso loader. updateData swaps the array and asks the grid to redraw.
 */
package com.brirozo.lease.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.SourceUtil;
import com.brirozo.lease.utils.loader.PicassoImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of the product page's safety-tip icons: one cell (icon and title) per item of the
 * "security" items; a null list shows no cells.
 */
public class ProductTopGridAdapter extends BaseAdapter {

    private Context context;
    private JSONArray mList;

    public ProductTopGridAdapter(Context context, JSONArray list) {
        this.context = context;
        this.mList = list;
    }

    public void updateData(JSONArray list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so getView is never asked for a cell of a null list.
        return mList == null ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        // opt gives null for an index out of range instead of throwing.
        return mList == null ? null : mList.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and only its title and image are set again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_function, null);
        }
        ImageView image = convertView.findViewById(R.id.function_image);
        TextView title = convertView.findViewById(R.id.function_title);
        // A non-object item throws JSONException, which is only logged, so the cell keeps what it
        // showed when inflated or last used.
        try {
            JSONObject obj = mList.getJSONObject(position);
            // isNull is true for a missing or null title, which falls back to a string resource; a
            // null pic_path falls back to the app logo.
            title.setText(obj.isNull("title") ?
                    SourceUtil.getString(R.string.default_function_title) : obj.getString("title"));
            new PicassoImageLoader().displayImage(context,
                    obj.isNull("pic_path") ? R.mipmap.icon_logo : obj.getString("pic_path"), image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
