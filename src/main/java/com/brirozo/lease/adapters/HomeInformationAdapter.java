/*
 * Turns a JSONArray of information entries into list rows that show an image, a title and an
 * outline. Rows are reused through ViewHolder tags. A missing or null field falls back to a
 * default: the logo resource for the picture and fixed sample text for the title and outline.
 * updateData replaces the array and refreshes the list.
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
import com.brirozo.lease.utils.loader.PicassoImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeInformationAdapter extends BaseAdapter {
    private JSONArray mList;
    private Context context;
    public HomeInformationAdapter(Context context,JSONArray list){
        mList = list;
        this.context = context;

    }
    public void updateData(JSONArray jsonArray){
        mList = jsonArray;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Unlike the function grid, there is no padding: the count equals the array length, or 0
        // when the array is null.
        return mList == null?0:mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        try {
             // Every exception, including one for a position outside the array, is swallowed and
             // gives null.
             object = mList != null? mList.get(position):null;
        }catch (Exception e){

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
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_home_information,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            // getJSONObject throws for an element that is not an object, and then the catch skips
            // all three views; any value it does return is non-null, so the check below always
            // passes.
            JSONObject object = mList.getJSONObject(position);
            if (object != null) {
                // isNull is true both for a missing key and for an explicit JSON null, and either
                // case shows R.mipmap.icon_logo. displayImage therefore receives either a URL
                // string or that resource id.
                new PicassoImageLoader().displayImage(context,object.isNull("pic_url") ? R.mipmap.icon_logo : object.getString("pic_url"), viewHolder.itemHomeInformationImg);
                // The title and outline fall back to fixed sample strings when missing or null, so
                // a row never shows empty text for them.
                viewHolder.itemHomeInformationTitle.setText(object.isNull("title") ? "示例资讯标题" : object.getString("title"));
                viewHolder.itemHomeInformationContent.setText(object.isNull("outline") ? "示例资讯内容" : object.getString("outline"));
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_home_information_img)
        ImageView itemHomeInformationImg;
        @BindView(R.id.item_home_information_title)
        TextView itemHomeInformationTitle;
        @BindView(R.id.item_home_information_content)
        TextView itemHomeInformationContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
