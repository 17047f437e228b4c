/*
 * Binds a JSON array of news items to a RecyclerView, with one row per object showing its title,
 * read count and picture, and a click handler that opens the item's link. The array can be
 * replaced by updateData or extended by loadMore, and both redraw every row. Clicks on links with
 * the lease scheme go to that screen through Router, or to the login screen first when the link
 * asks for login and the user is not signed in. Links with any other scheme open inside a web
 * screen.
 */
package com.brirozo.lease.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.ImgLoadUtil;
import com.brirozo.lease.utils.JsonUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.SourceUtil;
import com.brirozo.lease.utils.UrlAnalysis;
import com.rallaria.router.Router;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationRecyclerViewAdapter extends RecyclerView.Adapter<InformationRecyclerViewAdapter.ItemHolder> {
    private JSONArray mItems;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public InformationRecyclerViewAdapter(JSONArray items) {
        mItems = items;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.length();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        try {
            JSONObject object = mItems.getJSONObject(position);

            if (object != null) {
                // Missing fields fall back to defaults: a default title string, a read count of 0,
                // and a null picture URL handed on to the image loader.
                holder.title.setText(object.isNull("title") ? SourceUtil.getString(R.string.default_news_title) : object.getString("title"));
                holder.readings.setText(SourceUtil.getString(R.string.space_read) + (object.isNull("click_count") ? "0" : object.getString("click_count")));
                ImgLoadUtil.showItemImg(holder.image, object.isNull("pic_url") ? null : object.getString("pic_url"), 2);
                String link = !object.isNull("link") ? object.getString("link") : null;
                // The link is read once at bind time and captured by the listener, so a recycled
                // row gets a new listener carrying its new link on each bind.
                holder.iItem.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(link) || !link.contains(":"))
                        return;
                    // The scheme is the text before the first colon; a link without one does
                    // nothing.
                    String kind = link.substring(0, link.indexOf(":"));
                    Map<String, String> paramsMap = UrlAnalysis.URLRequest(link);
                    if (kind.equals("lease")) {
                        // For a lease link whose parsed login parameter is "1", a logged-out user
                        // is sent to the login screen instead; with any other value, or when
                        // logged in, the link itself opens.
                        if (!LoginUtil.isLogin() && TextUtils.equals(paramsMap.get("login"), "1")) {
                            Router.startActivity(holder.iItem.getContext(), "lease://login");
                        } else {
                            Router.startActivity(holder.iItem.getContext(), link);
                        }
                    } else {
                        Router.startActivity(holder.iItem.getContext(), "lease://web?url=" + link.replace("&", "%26"));
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ItemHolder(inflater.inflate(R.layout.item_information, parent, false));
    }

    public void updateData(JSONArray array) {
        mItems = array;
        notifyChanged();
    }

    public InformationRecyclerViewAdapter loadMore(JSONArray array) {
        if (array != null) {
            // A null batch is ignored and nothing is redrawn; otherwise JsonUtil.spliceJson
            // combines the current array with the new one before the redraw.
            mItems = JsonUtil.spliceJson(mItems, array);
            notifyChanged();
        }
        // Returns this adapter so that calls can be chained.
        return InformationRecyclerViewAdapter.this;
    }

    private void notifyChanged() {
        this.notifyDataSetChanged();
    }

    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        View iItem;
        ImageView image;
        TextView title;
        TextView readings;

        ItemHolder(View itemView) {
            super(itemView);
            iItem = itemView.findViewById(R.id.ll_item);
            image = (ImageView) itemView.findViewById(R.id.item_info_img);
            title = (TextView) itemView.findViewById(R.id.item_info_title);
            readings = (TextView) itemView.findViewById(R.id.item_info_readings);
        }
    }
}
