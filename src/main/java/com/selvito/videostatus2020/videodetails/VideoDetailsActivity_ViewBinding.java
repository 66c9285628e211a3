/*
 * Wires the video details screen's layout to its activity. Each required view is looked up in the
 * source view, cast, and stored in an activity field, and thirteen views get click listeners that
 * all forward to the activity's single onViewClicked handler. The constructor must run once the
 * layout is in place, since a missing view or a wrong type throws at once. Unbind reverses all of
 * it: it clears the activity's fields and the listeners so neither keeps the other reachable, and
 * it may be called only once.
 */
package com.selvito.videostatus2020.videodetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.utils.Loader;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private VideoDetailsActivity target;
  /**
   * The clickable views, kept so unbind can remove their listeners; those anonymous listeners each
   * hold the activity.
   */
  private View viewIvShareWhatsapp;
  private View viewIvDownloadVideo;
  private View viewClick;
  private View viewTxtMoreVideos;
  private View viewIvShareFacebook;
  private View viewClickCancel;
  private View viewIvShareMessenger;
  private View viewIvShareHike;
  private View viewIvShareInstagram;
  private View viewIvShareOthers;
  private View viewErrorRetry;
  private View viewIvMenu;
  private View viewDetailsHeader;

  /**
   * The source is the root searched for every id, normally the activity's own content view.
   */
  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an IllegalStateException quoting the description string
    // when the id is absent from the source or the view is not of the given class.
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    target.mADetailsScrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mADetailsScrollContainer'", ScrollView.class);
    target.mADetailsLlMainView = Utils.findRequiredViewAsType(source, R.id.ll_main_view, "field 'mADetailsLlMainView'", RelativeLayout.class);
    target.mADetailsLlMenuView = Utils.findRequiredViewAsType(source, R.id.ll_menu_view, "field 'mADetailsLlMenuView'", LinearLayout.class);
    target.mADetailsLlScrollContainer = Utils.findRequiredViewAsType(source, R.id.ll_scroll_container, "field 'mADetailsLlScrollContainer'", LinearLayout.class);
    target.mADetailsRvRelatedList = Utils.findRequiredViewAsType(source, R.id.rv_related_list, "field 'mADetailsRvRelatedList'", RecyclerView.class);
    target.mADetailsLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mADetailsLlProgress'", LinearLayout.class);
    // R.id.progress_bar and R.id.progressBar are distinct ids: the first is the numbered download
    // bar, the second the plain bar for the related list.
    target.mProgressBarDownloadNumber = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBarDownloadNumber'", NumberProgressBar.class);
    target.mProgressBarRelated = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBarRelated'", ProgressBar.class);
    target.mADetailsLlDownloadView = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mADetailsLlDownloadView'", LinearLayout.class);
    target.mADetailsTxtVideoTitleDetails = Utils.findRequiredViewAsType(source, R.id.txt_video_title, "field 'mADetailsTxtVideoTitleDetails'", TextView.class);
    target.mADetailsTxtCategoryAndViewCountDetails = Utils.findRequiredViewAsType(source, R.id.txt_category_and_view_count, "field 'mADetailsTxtCategoryAndViewCountDetails'", TextView.class);
    target.mADetailsTxtDownloadingTextDetails = Utils.findRequiredViewAsType(source, R.id.txt_downloading, "field 'mADetailsTxtDownloadingTextDetails'", TextView.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLayoutShare'", LinearLayout.class);
    // A view that is both a field and a click target is found once and cast separately, then
    // reused for the listener, so its description names both uses.
    view = Utils.findRequiredView(source, R.id.iv_share_whatsapp, "field 'mADetailsIvShareWhatsapp' and method 'onViewClicked'");
    target.mADetailsIvShareWhatsapp = Utils.castView(view, R.id.iv_share_whatsapp, "field 'mADetailsIvShareWhatsapp'", ImageView.class);
    viewIvShareWhatsapp = view;
    // The debouncing listener drops a click that arrives before the main thread has finished
    // handling an earlier one, so a double tap does not run onViewClicked twice. Each listener
    // passes its own view, the only thing onViewClicked receives to tell the thirteen sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_video, "field 'mADetailsIvDownloadVideoDetails' and method 'onViewClicked'");
    target.mADetailsIvDownloadVideoDetails = Utils.castView(view, R.id.iv_download_video, "field 'mADetailsIvDownloadVideoDetails'", ImageView.class);
    viewIvDownloadVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This and several following click targets have no activity field; only the listener is set,
    // so the lookup skips the cast.
    view = Utils.findRequiredView(source, R.id.click, "method 'onViewClicked'");
    viewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_more_videos, "method 'onViewClicked'");
    viewTxtMoreVideos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_facebook, "method 'onViewClicked'");
    viewIvShareFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_cancel, "method 'onViewClicked'");
    viewClickCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_messenger, "method 'onViewClicked'");
    viewIvShareMessenger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_hike, "method 'onViewClicked'");
    viewIvShareHike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_instagram, "method 'onViewClicked'");
    viewIvShareInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_others, "method 'onViewClicked'");
    viewIvShareOthers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The retry button is the last view that is also bound as a field.
    view = Utils.findRequiredView(source, R.id.errorRetry, "field 'mBtnErrorRetry' and method 'onViewClicked'");
    target.mBtnErrorRetry = Utils.castView(view, R.id.errorRetry, "field 'mBtnErrorRetry'", Button.class);
    viewErrorRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'onViewClicked'");
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The details header is a click target of its own, separate from ivMenu.
    view = Utils.findRequiredView(source, R.id.details_header, "method 'onViewClicked'");
    viewDetailsHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Used at the activity's teardown; afterwards the activity's view fields are null and the views
   * no longer call back into it.
   */
  @Override
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the steps below, so the binding counts as released even if one
    // of them throws.
    this.target = null;

    // Only the fields set in the constructor are cleared; their order does not matter because
    // nothing reads them here.
    target.mBtnErrorRetry = null;
    target.mLoader = null;
    target.mADetailsScrollContainer = null;
    target.mADetailsLlMainView = null;
    target.mADetailsLlMenuView = null;
    target.mADetailsLlScrollContainer = null;
    target.mADetailsIvShareWhatsapp = null;
    target.mADetailsRvRelatedList = null;
    target.mADetailsLlProgress = null;
    target.mProgressBarDownloadNumber = null;
    target.mProgressBarRelated = null;
    target.mADetailsLlDownloadView = null;
    target.mADetailsIvDownloadVideoDetails = null;
    target.mADetailsTxtVideoTitleDetails = null;
    target.mADetailsTxtCategoryAndViewCountDetails = null;
    target.mADetailsTxtDownloadingTextDetails = null;
    target.mLayoutShare = null;

    // Removing each listener breaks the link from the view tree back to the activity, since each
    // listener captured target; the view reference is then dropped too.
    viewIvShareWhatsapp.setOnClickListener(null);
    viewIvShareWhatsapp = null;
    viewIvDownloadVideo.setOnClickListener(null);
    viewIvDownloadVideo = null;
    viewClick.setOnClickListener(null);
    viewClick = null;
    viewTxtMoreVideos.setOnClickListener(null);
    viewTxtMoreVideos = null;
    viewIvShareFacebook.setOnClickListener(null);
    viewIvShareFacebook = null;
    viewClickCancel.setOnClickListener(null);
    viewClickCancel = null;
    viewIvShareMessenger.setOnClickListener(null);
    viewIvShareMessenger = null;
    viewIvShareHike.setOnClickListener(null);
    viewIvShareHike = null;
    viewIvShareInstagram.setOnClickListener(null);
    viewIvShareInstagram = null;
    viewIvShareOthers.setOnClickListener(null);
    viewIvShareOthers = null;
    viewErrorRetry.setOnClickListener(null);
    viewErrorRetry = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewDetailsHeader.setOnClickListener(null);
    viewDetailsHeader = null;
  }
}
