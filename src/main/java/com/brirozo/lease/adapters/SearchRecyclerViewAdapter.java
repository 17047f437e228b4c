/*
 * RecyclerView adapter that lists Item3 search results by name and code, with an optional callback
 * that reports the tapped view and its position. loadMore appends to the same list object given to
 * the constructor and then refreshes all rows.
 */
package com.brirozo.lease.adapters;

import android.database.DataSetObservable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.data.Item3;

import java.util.List;

public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<SearchRecyclerViewAdapter.ItemHolder> {

    /**
     * Must be non-null, because getItemCount calls size() directly. loadMore adds into this same
     * list object, so the caller's list grows too.
     */
    private List<Item3> mItems;

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    //点击事件
    public OnItemClickListener itemClickListener;

    public SearchRecyclerViewAdapter(List<Item3> mItems) {
        this.mItems = mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        //对当前这一项绑定数据
        holder.nameText.setText(mItems.get(position).getName());
        holder.codeText.setText(mItems.get(position).getCode());
    }

    public SearchRecyclerViewAdapter loadMore(List<Item3> items) {
        if (items != null) {
            // A null batch is ignored, and the adapter is returned for chaining.
            mItems.addAll(items);
            notifyChanged();
        }
        return this;
    }


    private void notifyChanged() {
        notifyDataSetChanged();
    }

    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_search, parent, false));
    }

    /**
     * 声明点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Each holder copies the listener when it is created, so this must be called before rows are
     * created. Holders made earlier keep the listener they copied, which may be null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        TextView codeText;
        private OnItemClickListener mitemClickListener;

        ItemHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tvName);
            codeText = (TextView) view.findViewById(R.id.tvCode);
            mitemClickListener = itemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mitemClickListener != null) {
                // The position is read when the click happens, so it reflects the holder's current
                // place rather than the position it was first bound at.
                mitemClickListener.onItemClick(v, getPosition());
            }
        }
    }

}
