/*
 * Feeds a RecyclerView with a mixed list in which every position divisible by four is a banner ad
 * row and every other position is a watched video row. getItemViewType picks the row kind from the
 * position alone, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * element at that position to AdView or VideoResponse.Video to fill the row. A tap on a video
 * thumbnail opens VideoDetailsActivity with that video, or shows an error message through the host
 * activity when offline.
 */
package com.selvito.videostatus2020.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.SplashActivity;
import com.selvito.videostatus2020.TheVideoStatusApp;
import com.selvito.videostatus2020.videodetails.VideoDetailsActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import unnamed.MainActivity2;
import unnamed.NetworkUtils;
import unnamed.VideoResponse;

/**
 * Video Adapter
 */
public class WatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Must hold an AdView at indices 0, 4, 8 and so on and a VideoResponse.Video at every other
     * index, because binding casts each element by its position; a mismatch throws
     * ClassCastException.
     */
    private ArrayList<Object> items;

    public WatchHistoryAdapter(Activity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // view type 1 is an ad row, 0 a video row
      if (viewType != 0) {
          View view = LayoutInflater.from(activity).inflate(R.layout.mediation_ad_item_view, parent, false);
          return new AdViewHolder(view);
      } else {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
      }
    }

    /**
     * The ad view itself is attached during binding, not here.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is an ad, positions 1 to 3 are videos, and position 4 is an ad again; with 9
        // items, rows 0, 4 and 8 are ads.
        if (position % 4 == 0) {
            return 1;
        }
        return 0;
    }

    //binding event with data using adapter
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        switch (getItemViewType(position)) {
            case 1:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // When no banner id is set, the inflated ad row is left as it is and its list
                // element is never read.
                if (!SplashActivity.bannerId.equals("")) {
                    AdView adView = (AdView) items.get(position);
                    ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                    // A recycled row may still hold an earlier ad, so it is emptied before the new
                    // one goes in.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    // A View can have only one parent, and adding an ad still attached to another
                    // row would throw IllegalStateException, so it is detached first.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adCardView.addView(adView);
                }
                break;
            default:
                final ViewHolder vh = (ViewHolder) holder;
                final VideoResponse.Video video = (VideoResponse.Video) items.get(position);

                vh.mIVideoTxtVideoTitle.setText(video.getTitle());
                vh.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
                vh.mIVideoTxtLanguageTitle.setText(R.string.default_title);
                vh.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);

                // The video's thumbnail path is appended to a fixed host prefix, and
                // live_rec_holder is used as both the placeholder and the error image.
                MainActivity2.loadImage(activity, vh.mIVideoIvThumbVideo, "http://media-host.example" + video.getThumbnail(), R.drawable.live_rec_holder, R.drawable.live_rec_holder);

                // Assumes the host activity is a WatchHistoryActivity; any other host throws
                // ClassCastException when the title is tapped.
                vh.mIVideoTxtLanguageTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WatchHistoryActivity) activity).onLanguageTitleClick(video);
                    }
                });

                vh.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked at tap time, not at bind time, so a row bound
                        // while online still shows the error if the network has dropped since.
                        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                            Intent mIntent = new Intent(activity, VideoDetailsActivity.class);
                            mIntent.putExtra("pass_video_data", video);
                            activity.startActivity(mIntent);
                        } else
                            ((MainActivity2) activity).showMessage(activity.getString(R.string.internet_error_msg_txt));
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The row views are found through ButterKnife.bind in the constructor, so every field is set
     * by the time onBindViewHolder uses it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_video_iv_thumb_video)
        ImageView mIVideoIvThumbVideo;
        @BindView(R.id.i_video_lbl_video_of_the_day)
        TextView mIVideoLblVideoOfTheDay;
        @BindView(R.id.i_video_fl_video_thumb_img_holder)
        FrameLayout mIVideoFlVideoThumbImgHolder;
        @BindView(R.id.i_video_txt_video_title)
        TextView mIVideoTxtVideoTitle;
        @BindView(R.id.i_video_txt_category_and_view_count)
        TextView mIVideoTxtCategoryAndViewCount;
        @BindView(R.id.i_video_txt_language_title)
        TextView mIVideoTxtLanguageTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
