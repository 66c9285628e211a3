package com.selvito.videostatus2020.search.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
   private SearchVideoAdapter.ViewHolder target;

   public SearchVideoAdapter$ViewHolder_ViewBinding(SearchVideoAdapter.ViewHolder target, View source) {
      this.target = target;
      target.mIVideoIvThumbVideo = Utils.findRequiredViewAsType(source, 2131362032, "field 'mIVideoIvThumbVideo'", ImageView.class);
      target.mIVideoLblVideoOfTheDay = Utils.findRequiredViewAsType(source, 2131362033, "field 'mIVideoLblVideoOfTheDay'", TextView.class);
      target.mIVideoFlVideoThumbImgHolder = Utils.findRequiredViewAsType(source, 2131362029, "field 'mIVideoFlVideoThumbImgHolder'", FrameLayout.class);
      target.mIVideoTxtVideoTitle = Utils.findRequiredViewAsType(source, 2131362036, "field 'mIVideoTxtVideoTitle'", TextView.class);
      target.mIVideoTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, 2131362034, "field 'mIVideoTxtCategoryAndViewCount'", TextView.class);
      target.mIVideoTxtLanguageTitle = Utils.findRequiredViewAsType(source, 2131362035, "field 'mIVideoTxtLanguageTitle'", TextView.class);
      target.mAdCardView = Utils.findRequiredViewAsType(source, 2131361873, "field 'mAdCardView'", LinearLayout.class);
      target.mAdMobView = Utils.findRequiredViewAsType(source, 2131361872, "field 'mAdMobView'", RelativeLayout.class);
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
