/*
 * Connects SearchVideoAdapter.ViewHolder's eight fields to views found by id under a row: the
 * thumbnail, the video-of-the-day label, the thumbnail frame, three text lines and the two ad
 * containers. Each lookup fails with the quoted field description when the id is missing or the
 * view has another type. unbind nulls all eight fields and clears the target; a second call throws
 * IllegalStateException instead of acting twice.
 */
package com.selvito.videostatus2020.search.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;

public class SearchVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Non-null exactly while the bindings are live.
    */
   private SearchVideoAdapter.ViewHolder target;

   public SearchVideoAdapter$ViewHolder_ViewBinding(SearchVideoAdapter.ViewHolder target, View source) {
      this.target = target;
      target.mIVideoIvThumbVideo = Utils.findRequiredViewAsType(source, R.id.i_video_iv_thumb_video, "field 'mIVideoIvThumbVideo'", ImageView.class);
      target.mIVideoLblVideoOfTheDay = Utils.findRequiredViewAsType(source, R.id.i_video_lbl_video_of_the_day, "field 'mIVideoLblVideoOfTheDay'", TextView.class);
      target.mIVideoFlVideoThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.i_video_fl_video_thumb_img_holder, "field 'mIVideoFlVideoThumbImgHolder'", FrameLayout.class);
      target.mIVideoTxtVideoTitle = Utils.findRequiredViewAsType(source, R.id.i_video_txt_video_title, "field 'mIVideoTxtVideoTitle'", TextView.class);
      target.mIVideoTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, R.id.i_video_txt_category_and_view_count, "field 'mIVideoTxtCategoryAndViewCount'", TextView.class);
      target.mIVideoTxtLanguageTitle = Utils.findRequiredViewAsType(source, R.id.i_video_txt_language_title, "field 'mIVideoTxtLanguageTitle'", TextView.class);
      // The ad containers are required too, so every row layout must include them even when no ad
      // is shown.
      target.mAdCardView = Utils.findRequiredViewAsType(source, R.id.adCardView, "field 'mAdCardView'", LinearLayout.class);
      target.mAdMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'mAdMobView'", RelativeLayout.class);
   }

   @Override
   public void unbind() {
      SearchVideoAdapter.ViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mIVideoIvThumbVideo = null;
         target.mIVideoLblVideoOfTheDay = null;
         target.mIVideoFlVideoThumbImgHolder = null;
         target.mIVideoTxtVideoTitle = null;
         target.mIVideoTxtCategoryAndViewCount = null;
         target.mIVideoTxtLanguageTitle = null;
         target.mAdCardView = null;
         target.mAdMobView = null;
      }
   }
}
