/*
 * Attaches the single title TextView of a LanguageAdapter.ViewHolder from a row view and nulls it
 * on unbind, using the same one-shot target pattern as the category binding.
 */
package com.selvito.videostatus2020.category.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ViewHolder target;

  /**
   * Throws via findRequiredViewAsType if the row lacks i_language_txt_title or that view is not a
   * TextView.
   */
  @UiThread
  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mILanguageTxtTitle = Utils.findRequiredViewAsType(source, R.id.i_language_txt_title, "field 'mILanguageTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mILanguageTxtTitle = null;
  }
}
