/*
 * Binds MyProApplyItem rows (time, status, name, region, area) into a RecyclerView from a
 * caller-owned list that loadMore grows in place. Each row picks its labels and unit from getType:
 * the type 公司名称 shows registered capital in 万元, and any other type shows an area in 平方米. The
 * status 待处理 gets orange text and an orange border, and every other status gets dark grey.
 */
package com.brirozo.lease.adapters;

import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.data.MyProApplyItem;
import com.brirozo.lease.utils.StringUtils;

import java.util.List;

public class MyProApplyRecyclerViewAdapter extends RecyclerView.Adapter<MyProApplyRecyclerViewAdapter.ItemHolder>
{
    private       List<MyProApplyItem> mItems;
    private final DataSetObservable    mDataSetObservable = new DataSetObservable();

    public MyProApplyRecyclerViewAdapter( List<MyProApplyItem> items )
    {
        mItems = items;
    }

    @Override
    public ItemHolder onCreateViewHolder( ViewGroup parent , int viewType )
    {
        return new ItemHolder( LayoutInflater.from( parent.getContext() ).inflate( R.layout
                .recycler_item_my_project_apply , parent , false ) );
    }

    @Override
    public void onBindViewHolder( ItemHolder holder , int position )
    {
        holder.timeText.setText( mItems.get( position ).getTime() );
        holder.statusText.setText( mItems.get( position ).getStatus() );
        // Text colour and background are both set on every bind, so a recycled holder never keeps
        // the colours of a row it showed before.
        holder.statusText.setTextColor( StringUtils
                .equals( mItems.get( position ).getStatus() , "待处理" ) ? 0xFFFF7801 : 0xFF333333 );
        holder.statusText.setBackgroundResource( StringUtils
                .equals( mItems.get( position ).getStatus() , "待处理" ) ? R.drawable
                .shape_3dp_hotorange_border : R.drawable.shape_3dp_grey33_border );
        holder.nameText.setText( mItems.get( position ).getName() );
        holder.regionText.setText( mItems.get( position ).getRegion() );

        // Only the exact string 公司名称 picks the company labels. For example, area 500 shows 注册资本
        // and 500万元, while any other type with area 80 shows 面积 and 80平方米.
        if ( StringUtils.equals( mItems.get( position ).getType() , "公司名称" ) )
        {
            holder.nameTitleText.setText( "公司名称" );
            holder.areaTitleText.setText( "注册资本" );
            holder.areaText.setText( mItems.get( position ).getArea() + "万元" );
        }
        else
        {
            holder.nameTitleText.setText( "小区名称" );
            holder.areaTitleText.setText( "面积" );
            holder.areaText.setText( mItems.get( position ).getArea() + "平方米" );
        }
    }

    @Override
    public int getItemCount()
    {
        return mItems.size();
    }

    /**
     * A null page is ignored. Otherwise the rows are appended to the shared list and every row is
     * rebound. Returns this for chaining.
     */
    public MyProApplyRecyclerViewAdapter loadMore( List<MyProApplyItem> items )
    {
        if ( items != null )
        {
            mItems.addAll( items );
            notifyChanged();
        }
        return this;
    }

    private void notifyChanged()
    {
        notifyDataSetChanged();
    }

    /**
     * Notifies only mDataSetObservable's observers; the RecyclerView itself is refreshed by
     * notifyChanged.
     */
    public void notifyListDataSetChanged()
    {
        mDataSetObservable.notifyChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder
    {
        /**
         * regionTitleText keeps whatever text the layout gives it; onBindViewHolder writes the
         * other seven views.
         */
        TextView timeText, statusText, nameText, areaText, regionText, nameTitleText, areaTitleText, regionTitleText;

        ItemHolder( View itemView )
        {
            super( itemView );

            timeText = itemView.findViewById( R.id.tvTime );
            statusText = itemView.findViewById( R.id.tvStatus );
            nameText = itemView.findViewById( R.id.tvName );
            areaText = itemView.findViewById( R.id.tvArea );
            regionText = itemView.findViewById( R.id.tvRegion );
            nameTitleText = itemView.findViewById( R.id.tvNameTitle );
            areaTitleText = itemView.findViewById( R.id.tvAreaTitle );
            regionTitleText = itemView.findViewById( R.id.tvRegionTitle );
        }
    }
}
