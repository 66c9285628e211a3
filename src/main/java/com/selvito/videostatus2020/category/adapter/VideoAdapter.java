/*
 * Feeds a paged list of videos into a RecyclerView, mixing video rows with a trailing loading row
 * and a banner ad inside every fifth row. Callers append results with addVideo or addVideos. A
 * fetch is wrapped in startLoading, which sets the loading flag and appends a placeholder of type
 * 2, and stopLoading, which clears the flag and drops that placeholder if it is still last.
 * getItemViewType reports the last position as the loading row only while the flag is set, and
 * both onCreateViewHolder and onBindViewHolder switch on that type. When a network is available, a
 * tap opens the details through the first of homeFragment, popularFragment or the
 * VideoListActivity host that applies.
 */
package com.selvito.videostatus2020.category.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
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
import com.selvito.videostatus2020.TheVideoStatusApp;
import com.selvito.videostatus2020.category.HomeFragment;
import com.selvito.videostatus2020.category.PopularFragment;
import com.selvito.videostatus2020.category.VideoListActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainActivity2;
import unnamed.NetworkUtils;
import unnamed.VideoResponse;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Shared with the caller by reference; the loading placeholder lives in it too, so
     * getItemCount includes that row.
     */
    private ArrayList<VideoResponse.Video> videos;
    /**
     * True only between startLoading and stopLoading.
     */
    private boolean loading = false;

    /**
     * Built in the constructor and reused for every banner loaded in onBindViewHolder.
     */
    private AdRequest adRequest;

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Either may be null: the click handler tries homeFragment, then popularFragment, and
     * otherwise casts activity to VideoListActivity.
     */
    HomeFragment homeFragment;
    PopularFragment popularFragment;

    public VideoAdapter(Activity activity, ArrayList<VideoResponse.Video> videos, HomeFragment homeFragment, PopularFragment popularFragment) {
        this.activity = activity;
        this.videos = videos;
        this.homeFragment = homeFragment;
        this.popularFragment = popularFragment;

        this.adRequest = new AdRequest.Builder().build();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.i_video_iv_thumb_video)
        ImageView mIVideoIvThumbVideo;
        @BindView(R.id.i_video_lbl_video_of_the_day)
        TextView mIVideoLblVideoOfTheDay;
        @BindView(R.id.i_video_fl_video_thumb_img_holder)
        FrameLayout mIVideoFlVideoThumbImgHolder;
        @BindView(R.id.frame_vew_clicked)
        FrameLayout mFrameViewClicked;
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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 entries and loading set, position 9 gives 1 and positions 0–8 give 0. With
        // loading clear, every position gives 0, even if a type-2 entry is present.
        return (position == videos.size() - 1 && loading) ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any nonzero type gets the loading layout; only type 0 yields the ViewHolder that
        // onBindViewHolder casts to.
        if(viewType != 0){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);

            return new LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false);

            return new ViewHolder(view);
        }
    }

    public void addVideo(VideoResponse.Video video) {
        videos.add(video);
        // Notifies only the new last index so existing rows are not rebound.
        notifyItemInserted(videos.size() - 1);
    }

    /**
     * The parameter shadows the field, but addVideo appends to the field, sending one insert
     * notification per item.
     */
    public void addVideos(List<VideoResponse.Video> videos){
        for(VideoResponse.Video video : videos){
            addVideo(video);
        }
    }

    public void startLoading() {
        loading = true;
        // The type-2 entry goes last, where getItemViewType looks for the loading row.
        addVideo(new VideoResponse.Video(2));
    }

    public void stopLoading() {
        loading = false;

        // Guards against get(-1) on an empty list.
        if(videos.size() == 0){
            return;
        }

        int position = videos.size() - 1;
        VideoResponse.Video item = getVideo(position);

        // Only the last entry is examined, so the placeholder is removed only if nothing was
        // appended after startLoading.
        if (item != null && item.getType() == 2) {
            videos.remove(position);
            notifyItemRemoved(position);
        }
    }

    private VideoResponse.Video getVideo(int position) {
        return videos.get(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Loading rows get no binding; they show item_loading as inflated.
        if(getItemViewType(position) == 0){
            final ViewHolder viewHolder = (ViewHolder)holder;

            VideoResponse.Video currentVideo = videos.get(position);

            viewHolder.mIVideoTxtVideoTitle.setText(currentVideo.getTitle());
            // A category of "Love" with 1200 views gives "Love • 1200 views"; %s prints the view
            // count through its string form.
            viewHolder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s • %s views", currentVideo.getCategory(), currentVideo.getViews()));
            viewHolder.mIVideoTxtLanguageTitle.setText(currentVideo.getLanguageTitle());

            // Only exactly 1 shows the label; setting GONE otherwise also resets recycled rows.
            if(currentVideo.getVideoOfTheDay() == 1){
                viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
            }

            // The thumbnail URL is a fixed host prefix plus the video's thumbnail path, with
            // video_placeholder passed for both drawable arguments.
            MainActivity2.loadImage(activity, viewHolder.mIVideoIvThumbVideo, "http://media.example"+currentVideo.getThumbnail(),R.drawable.video_placeholder, R.drawable.video_placeholder);

            viewHolder.mFrameViewClicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at tap time. When offline, the host is cast to
                    // MainActivity2 to show the no_internet message, so the host must be one.
                    if(NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())){
                        if(homeFragment != null){
                            homeFragment.openVideoDetails(position);
                        } else if(popularFragment != null){
                            popularFragment.openVideoDetails(position);
                        } else {
                            ((VideoListActivity)activity).openVideoDetails(position);
                        }
                    } else {
                        ((MainActivity2)activity).showMessage(activity.getString(R.string.no_internet));
                    }
                }
            });

            // Positions 4, 9, 14 and so on carry the ad card. Every other row hides it, so a
            // recycled row does not keep an old ad.
            if (position % 5 == 4) {
                if (SplashActivity.bannerId.equals("")) {
                    viewHolder.mAdCardView.setVisibility(View.GONE);
                } else if (!SplashActivity.bannerId.equals("")) {

                    // The cast requires the ad container's parent to be a LinearLayout; the 16
                    // margins are pixels set on its existing params.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.mAdMobView.getLayoutParams();

                    layoutParams.setMargins(0, 16,0, 16);




                    // A fresh AdView is built on each bind of an ad row, and removeAllViews drops
                    // any earlier one before it is added.
                    AdView adView = new AdView(activity);

                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(SplashActivity.bannerId);

                    viewHolder.mAdMobView.removeAllViews();
                    viewHolder.mAdMobView.addView(adView);

                    // The shared request from the constructor is used to load this banner.
                    if(this.adRequest != null){
                        adView.loadAd(adRequest);
                    } else {
                        this.adRequest = new AdRequest.Builder().build();
                    }

                    // The card is shown only after the AdView is attached to the container.
                    viewHolder.mAdCardView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.mAdCardView.setVisibility(View.GONE);
            }
        }
    }
}
