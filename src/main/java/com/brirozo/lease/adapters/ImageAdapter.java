/*
 * Fills a list widget with one image row for each entry of a JSON array, where each entry is an
 * image URL string. The array is held by reference and replaced as a whole through updateData,
 * which triggers a redraw. getCount and getView read the array by position, and each inflated row
 * keeps a ViewHolder in its tag, so recycled rows skip the view lookup.
 */
package com.brirozo.lease.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.ImgLoadUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageAdapter extends BaseAdapter{
    // 上下文
    private Context context;
    private JSONArray mList;

    public ImageAdapter(Context context, JSONArray list) {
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
        // A null array counts as empty, so the list shows no rows instead of failing.
        return mList == null ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // Any failure, such as an out-of-range position, leaves the result null.
        try {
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
            convertView = View.inflate(context, R.layout.item_image, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, which was set when the row was
            // first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            String url = mList.getString(position);
            ImgLoadUtil.showItemImg(holder.ivReport, url, 3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_report)
        ImageView ivReport;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
