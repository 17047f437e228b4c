/*
 * Adapts a caller-owned list of Item2 rows to a RecyclerView. onCreateViewHolder inflates a row,
 * onBindViewHolder copies the row's text into it, and loadMore appends further pages and redraws.
 * A click on a row's llRedeem area is passed, with the row's position, to the listener each holder
 * took from itemClickListener when it was created.
 */
package com.brirozo.lease.adapters;

import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.data.Item2;

import java.util.List;

/**
 * Shows one row per Item2, with getName in the name field and getPrice in the price field; the list
 * passed in is kept and grown in place, not copied.
 */
public class MineProjectRecyclerViewAdapter extends RecyclerView.Adapter<MineProjectRecyclerViewAdapter.ItemHolder>
{
    private       List<Item2>      mItems;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    /**
     * Read only inside the ItemHolder constructor, so a listener set after rows exist never
     * reaches those holders; call setOnItemClickListener before the list is first laid out.
     */
    public  OnItemClickListener itemClickListener;

    public MineProjectRecyclerViewAdapter( List<Item2> items )
    {
        mItems = items;
    }

    @Override
    public ItemHolder onCreateViewHolder( ViewGroup parent , int viewType )
    {
        return new ItemHolder( LayoutInflater.from( parent.getContext() ).inflate( R.layout
                .recycler_item_mine_project , parent , false ) );
    }

    @Override
    public void onBindViewHolder( ItemHolder holder , int position )
    {
        holder.nameText.setText( mItems.get( position ).getName() );
        holder.priceText.setText( mItems.get( position ).getPrice() );
    }

    @Override
    public int getItemCount()
    {
        return mItems.size();
    }

    /**
     * A null page is ignored. Otherwise the rows are appended to the shared list and every row is
     * rebound, not only the new range. Returns this so calls can be chained.
     */
    public MineProjectRecyclerViewAdapter loadMore( List<Item2> items )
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
     * Fires only mDataSetObservable's own observers, not the RecyclerView; rows are rebound
     * through notifyChanged instead.
     */
    public void notifyListDataSetChanged()
    {
        mDataSetObservable.notifyChanged();
    }

    public void setOnItemClickListener( OnItemClickListener listener )
    {
        this.itemClickListener = listener;
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView nameText, priceText;
        TextView         redeemText;
        LinearLayout     llRedeem;
        private OnItemClickListener mitemClickListener;

        ItemHolder( View itemView )
        {
            super( itemView );

            nameText = itemView.findViewById( R.id.tvName );
            priceText = itemView.findViewById( R.id.tvPrice );
            redeemText = itemView.findViewById( R.id.tvRedeem );
            llRedeem = itemView.findViewById( R.id.llRedeem );
            // Copies the adapter's listener at construction; a null here means clicks on this row
            // do nothing.
            mitemClickListener = itemClickListener;
            llRedeem.setOnClickListener( this );
        }

        @Override
        public void onClick( View v )
        {
            if ( mitemClickListener != null )
            {
                // Passes the clicked llRedeem view, not the whole row, together with the holder's
                // current position.
                mitemClickListener.onItemClick( v , getPosition() );
            }
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick( View view , int position );
    }
}
