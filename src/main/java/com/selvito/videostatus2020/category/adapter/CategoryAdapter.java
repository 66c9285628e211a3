/*
 * Shows categories in a RecyclerView with a single view type. Each row inflates item_category,
 * puts the category name in its title and loads the logo through MainActivity2.loadImage. The
 * adapter holds the caller's list rather than a copy, so the count and every bound row reflect
 * that list as it is when the RecyclerView asks.
 */
package com.selvito.videostatus2020.category.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvito.videostatus2020.R;

import java.util.ArrayList;

import unnamed.CategoryResponse;
import unnamed.MainActivity2;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by reference with the caller; changes made through the caller's reference show up on
     * the next count or bind once the adapter is notified.
     */
    private ArrayList<CategoryResponse.Category> categories;

    private Activity activity;

    public CategoryAdapter(Activity activity, ArrayList<CategoryResponse.Category> categories){
        this.activity = activity;

        this.categories = categories;

    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.i_category_iv_category_logo)
        ImageView mICategoryIvCategoryLogo;
        @BindView(R.id.i_category_txt_category_title)
        TextView mICategoryTxtCategoryTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * attachToRoot is false so the RecyclerView attaches the row itself, while layout params are
     * still resolved against parent.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false);

        return new ViewHolder(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only returns holders from inflateViewHolder.
        ViewHolder viewHolder = (ViewHolder)holder;

        viewHolder.mICategoryTxtCategoryTitle.setText(categories.get(position).getCategoryName());

        // The image URL is a fixed host prefix joined directly to the category's logo path, and
        // the launcher icon is passed as both trailing drawable arguments.
        MainActivity2.loadImage(activity, viewHolder.mICategoryIvCategoryLogo, "http://media.example"+categories.get(position).getLogo(),R.mipmap.ic_launcher, R.mipmap.ic_launcher);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
