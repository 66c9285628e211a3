/*
 * Lists trending videos by title, one text row each with a trend icon, reusing the search_item
 * layout of the suggestion list. The list is the caller's own instance: the caller refills it and
 * calls notifyDataSetChanged, and this adapter only reads it by position.
 */
package com.selvito.videostatus2020.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvito.videostatus2020.R;

import java.util.List;

import unnamed.MainActivity2;
import unnamed.VideoResponse;

public class TrendAdapter extends RecyclerView.Adapter {
    private List<VideoResponse.Video> items;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindHolder((MyViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateHolder(parent, viewType);
    }

    public TrendAdapter(Context context, List<VideoResponse.Video> items) {
        this.context = context;
        this.items = items;
    }

    public TrendAdapter.MyViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        return new TrendAdapter.MyViewHolder(view);
    }

    public void bindHolder(TrendAdapter.MyViewHolder holder, int position) {
        // A video without a title gets a blank row and no icon. Both are set explicitly because
        // recycled rows may still carry an earlier title and icon.
        if (!MainActivity2.isEmpty(this.items.get(position).getTitle())) {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trend, 0, 0, 0);
            holder.mSearchTxtSearchName.setText(this.items.get(position).getTitle());
        } else {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mSearchTxtSearchName.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so the view reflects changes only after the
        // caller notifies.
        return this.items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_txt_search_name)
        TextView mSearchTxtSearchName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
