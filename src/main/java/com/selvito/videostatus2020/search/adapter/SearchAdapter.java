/*
 * Lists search-term keywords and narrows them as the user types. items is the list on screen and
 * is the caller's own list, while allItems is a private copy taken at construction that filter
 * searches. filter rebuilds items in place from allItems and reports the match count to the owning
 * TrendSearchActivity, so the context must be that activity.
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
import com.selvito.videostatus2020.search.TrendSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.MainActivity2;
import unnamed.SearchTermResponse;

public class SearchAdapter extends RecyclerView.Adapter {
    private List<SearchTermResponse.SearchTerm> items;
    /**
     * Filled only in the constructor, so later changes to the caller's list are never searched.
     */
    private List<SearchTermResponse.SearchTerm> allItems = null;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindHolder((MyViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateHolder(parent, viewType);
    }

    public SearchAdapter(Context context, List<SearchTermResponse.SearchTerm> items) {
        this.context = context;
        this.items = items;
        // Copied so that filter can clear items without losing the full set.
        this.allItems = new ArrayList<>();
        this.allItems.addAll(items);
    }

    public SearchAdapter.MyViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        return new SearchAdapter.MyViewHolder(view);
    }

    public void bindHolder(SearchAdapter.MyViewHolder holder, int position) {
        // An empty keyword gives a blank row without the search icon. The icon is reset explicitly
        // because rows are recycled.
        if (!MainActivity2.isEmpty(this.items.get(position).getKeyword())) {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search, 0, 0, 0);
            holder.mSearchTxtSearchName.setText(this.items.get(position).getKeyword());
        } else {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mSearchTxtSearchName.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Does a case-insensitive substring match. For example, the query "Lo" becomes "lo" and
     * matches "Love Status" but not "Sad". An empty query leaves items empty and reports 0, which
     * brings back the trending view. A query with matches reports their count; one with none
     * reports nothing, so visibility stays as it was. The casts fail unless the context is a
     * TrendSearchActivity.
     */
    public void filter(String query) {
        query = query.toLowerCase(Locale.getDefault());
        this.items.clear();
        if (query.length() == 0) {
            ((TrendSearchActivity) this.context).toggleResultsView(this.items.size());
        } else {
            for (SearchTermResponse.SearchTerm suggest : this.allItems) {
                if (suggest.getKeyword().toLowerCase(Locale.getDefault()).contains(query)) {
                    this.items.add(suggest);
                }
            }
        }

        if (this.items.size() != 0) {
            ((TrendSearchActivity) this.context).toggleResultsView(this.items.size());
        }

        // Notifies in every case, because items was cleared at the start.
        this.notifyDataSetChanged();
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
