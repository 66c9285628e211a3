/*
 * Attaches a VideoSearchAdapter.ViewHolder to its row view by finding the keyword TextView by id
 * and storing it in the holder; unbind clears it and the target, so a second unbind throws.
 */
package com.selvito.videostatus2020.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;

public class VideoSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoSearchAdapter.ViewHolder target;

  public VideoSearchAdapter$ViewHolder_ViewBinding(VideoSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the row has no such id or the view is not a TextView.
    target.mSearchTxtSearchName = Utils.findRequiredViewAsType(source, R.id.search_txt_search_name, "field 'mSearchTxtSearchName'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTxtSearchName = null;
  }
}
