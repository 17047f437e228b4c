/*
 * Lists payment channels from a JSONArray as rows holding an icon, a name and a radio button.
 * Check state lives in states, keyed by position string, rather than in the recycled views. A
 * click clears every stored state, stores the clicked button's state and redraws; each bind then
 * re-applies the stored state and records the checked row in selectedID. The first channel is
 * checked on its first bind.
 */
package com.brirozo.lease.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.lease.R;
import com.brirozo.lease.utils.loader.PicassoImageLoader;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelAdapter extends BaseAdapter {

    private Context context;
    private JSONArray payChannels;
    /**
     * Updated only in getView when a checked row is bound by the states branch. It stays 0 until
     * then, which matches row 0 being checked first.
     */
    private int selectedID = 0;  //被选中的值
    /**
     * Makes row 0 checked on its first bind only; after that, row 0 follows states like every
     * other row.
     */
    boolean isFirst = true;
    //用于记录每个RadioButton的状态，并保证只可选一个
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    public PayChannelAdapter(Context context, JSONArray payMethods)
    {
        this.context = context;
        this.payChannels = payMethods;
    }

    public int getSelectedID() {
        return selectedID;
    }

    public void updateData(JSONArray data) {
        payChannels = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array shows no rows.
        return payChannels == null ? 0 : payChannels.length();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for a null array or an index out of range, because the JSONException from
        // get is swallowed.
        Object o = null;
        try
        {
            if (payChannels != null)
                o = payChannels.get(position);
        } catch (Exception e)
        {

        }
        return o;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_channel, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();

        final ViewHolder rowHolder = viewHolder;
        try
        {
            // getJSONObject throws for an entry that isn't an object; the catch then returns the
            // row with whatever it showed before.
            JSONObject object = payChannels.getJSONObject(position);
            if (object != null)
            {
                // Both keys are required: getString throws when pic_path or name is missing, and
                // the rest of the binding for that row is skipped.
                new PicassoImageLoader().displayImage(context, object.getString("pic_path"), viewHolder.itemPayChannelIv);
                viewHolder.itemPayChannelTvTitle.setText(object.getString("name"));

                viewHolder.itemPayChannelRb.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Clearing every key before storing the clicked one leaves at most one
                        // true entry. For example, tapping row 2 while row 0 is true sets row 0 to
                        // false and row 2 to true, and the redraw checks only row 2.
                        for (String key : states.keySet())
                        {
                            states.put(key, false);
                        }
                        // isChecked is read after the click, which a RadioButton has already
                        // applied.
                        states.put(String.valueOf(position), rowHolder.itemPayChannelRb.isChecked());
                        notifyDataSetChanged();
                    }
                });

                boolean checked = false;
                // Only the first bind of row 0 takes this branch, and isFirst flips to false so
                // later binds read states.
                if( position == 0 && isFirst ){
                    states.put(String.valueOf(position), isFirst);
                    isFirst = !isFirst;
                    checked = true;
                }else{
                    // A missing entry is stored as false so the next click's loop resets it as
                    // well.
                    if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false)
                    {
                        states.put(String.valueOf(position), false);
                        checked = false;
                    } else{
                        selectedID = position;
                        checked = true;
                    }
                }
                // The check is set on every bind so a recycled radio button never keeps the
                // previous row's state.
                viewHolder.itemPayChannelRb.setChecked(checked);
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder
    {

        @BindView(R.id.item_pay_channel_iv)
        ImageView itemPayChannelIv;
        @BindView(R.id.item_pay_channel_tv_title)
        TextView  itemPayChannelTvTitle;
        @BindView(R.id.item_pay_channel_rb)
        RadioButton itemPayChannelRb;

        ViewHolder(View view)
        {
            // Fills the three @BindView fields through PayChannelAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

}
