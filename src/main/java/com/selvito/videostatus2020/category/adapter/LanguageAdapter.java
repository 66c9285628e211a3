/*
 * Lists languages in a RecyclerView, one item_language row per entry, showing only each language's
 * name. onCreateViewHolder passes every request to inflateViewHolder, since there is one view
 * type. onBindViewHolder then fills the title from the list entry at the given position.
 */
package com.selvito.videostatus2020.category.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvito.videostatus2020.R;

import java.util.ArrayList;

import unnamed.CategoryResponse;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and binding read it live, so the adapter must be
     * notified after the caller changes it.
     */
    private ArrayList<CategoryResponse.Language> languages;

    private Activity activity;

    public LanguageAdapter(Activity activity, ArrayList<CategoryResponse.Language> languages){
        this.activity = activity;

        this.languages = languages;

    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.i_language_txt_title)
        TextView mILanguageTxtTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public LanguageAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_language, parent, false);

        return new LanguageAdapter.ViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast cannot fail, because inflateViewHolder is the only place this adapter creates
        // holders.
        ViewHolder viewHolder = (ViewHolder)holder;

        viewHolder.mILanguageTxtTitle.setText(languages.get(position).getLanguageName());
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
