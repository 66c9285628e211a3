/*
 * Renders videos as cards with a thumbnail, title, category with view count, language and a
 * video-of-the-day badge, and places a banner ad into some cards. Every row uses view type 0 and
 * one ViewHolder layout; the ad container inside that layout is shown or hidden by position. The
 * video list belongs to the caller and is only read here, by position.
 */
package com.selvito.videostatus2020.search.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.SplashActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import unnamed.MainActivity2;
import unnamed.VideoResponse;

public class SearchVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<VideoResponse.Video> videos;
    /**
     * Built once in the constructor and reused for every banner load.
     */
    private AdRequest adRequest;

    public SearchVideoAdapter(Activity activity, ArrayList<VideoResponse.Video> videos) {
        this.activity = activity;
        this.videos = videos;
        this.adRequest = new AdRequest.Builder().build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_video, parent, false);
        return new SearchVideoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // getItemViewType returns 0 for every position, so each row takes this branch.
        if (this.getItemViewType(position) == 0) {
            SearchVideoAdapter.ViewHolder holder = (SearchVideoAdapter.ViewHolder) viewHolder;
            VideoResponse.Video video = this.videos.get(position);
            holder.mIVideoTxtVideoTitle.setText(video.getTitle());
            // Produces text such as "Comedy • 120 views" from the category and the views value.
            holder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s • %s views", video.getCategory(), video.getViews()));
            holder.mIVideoTxtLanguageTitle.setText(video.getLanguageTitle());
            // Only the value 1 shows the badge; any other value hides it, which also resets
            // recycled rows.
            if (video.getVideoOfTheDay() == 1) {
                holder.mIVideoLblVideoOfTheDay.setVisibility(View.VISIBLE);
            } else {
                holder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
            }

            // Prefixes the thumbnail path with a fixed host and passes user_default for both
            // drawable arguments.
            MainActivity2.loadImage(this.activity, holder.mIVideoIvThumbVideo, "http://media-host.example" + video.getThumbnail(), R.drawable.user_default, R.drawable.user_default);
            // every fifth item carries a banner ad when a banner id is configured
            if (position % 5 == 4) {
                if (SplashActivity.bannerId.equals("")) {
                    holder.mAdCardView.setVisibility(View.GONE);
                } else if (!SplashActivity.bannerId.equals("")) {
                    // The cast requires mAdMobView's parent to be a LinearLayout. The top and
                    // bottom margins of 16 are pixels, as setMargins takes them.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mAdMobView.getLayoutParams();
                    layoutParams.setMargins(0, 16, 0, 16);
                    // A new AdView is made on every bind. removeAllViews first drops any earlier
                    // one, so a recycled row never stacks two banners.
                    AdView adView = new AdView(this.activity);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(SplashActivity.bannerId);
                    holder.mAdMobView.removeAllViews();
                    holder.mAdMobView.addView(adView);
                    if (this.adRequest != null) {
                        adView.loadAd(this.adRequest);
                    } else {
                        this.adRequest = new AdRequest.Builder().build();
                    }

                    holder.mAdCardView.setVisibility(View.VISIBLE);
                }
            } else {
                // Rows off the ad positions hide the container, because a recycled holder may
                // still show a banner from an earlier position.
                holder.mAdCardView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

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
        @BindView(R.id.adCardView)
        LinearLayout mAdCardView;
        @BindView(R.id.adMobView)
        RelativeLayout mAdMobView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
