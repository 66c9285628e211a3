/*
 * Shows search keywords as rows with a search icon and narrows them to those containing the typed
 * text. The constructor keeps items as the list shown and copies it into allItems as the full set;
 * filter rebuilds items from that copy and tells SearchVideoActivity through showListForType how
 * many rows remain. Because items is the caller's own list object, clearing and refilling it here
 * changes that list too.
 */
package com.selvito.videostatus2020.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.search.SearchVideoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.SearchResponse;

/** The keyword list of the search screen, filtered by what is typed. */
public class VideoSearchAdapter extends RecyclerView.Adapter<VideoSearchAdapter.ViewHolder> {

    private SearchVideoActivity activity;
    private List<SearchResponse.SearchResult> items;
    private List<SearchResponse.SearchResult> allItems;

    public VideoSearchAdapter(SearchVideoActivity activity, List<SearchResponse.SearchResult> items) {
        this.activity = activity;
        this.items = items;
        // Copy taken once, so filter always searches the keywords present at construction.
        this.allItems = new ArrayList<>(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search, 0, 0, 0);
        holder.mSearchTxtSearchName.setText(items.get(position).getKeyword());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Lower-cases both sides with the default locale, so "Love" matches the keyword "True love
     * songs". An empty query leaves the list empty and reports 0, a query with matches reports the
     * match count, and a query matching nothing makes no showListForType call.
     */
    public void filter(String query) {
        query = query.toLowerCase(Locale.getDefault());
        items.clear();
        if (query.length() == 0) {
            activity.showListForType(0);
        } else {
            for (SearchResponse.SearchResult result : allItems) {
                if (result.getKeyword().toLowerCase(Locale.getDefault()).contains(query)) {
                    items.add(result);
                }
            }
        }
        if (items.size() != 0) {
            activity.showListForType(items.size());
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_txt_search_name)
        TextView mSearchTxtSearchName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
