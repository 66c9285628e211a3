/*
 * Binds a CategoryAdapter.ViewHolder's logo ImageView and title TextView to views found under a
 * row's root view, and clears both fields again on unbind.
 */
package com.selvito.videostatus2020.category.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  /**
   * Each lookup goes through findRequiredViewAsType, which throws if the id is absent or the view
   * has another type, so the row layout must hold both ids.
   */
  @UiThread
  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mICategoryIvCategoryLogo = Utils.findRequiredViewAsType(source, R.id.i_category_iv_category_logo, "field 'mICategoryIvCategoryLogo'", ImageView.class);
    target.mICategoryTxtCategoryTitle = Utils.findRequiredViewAsType(source, R.id.i_category_txt_category_title, "field 'mICategoryTxtCategoryTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    // Unbind may run only once: target is nulled before the fields are cleared, so a second call
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mICategoryIvCategoryLogo = null;
    target.mICategoryTxtCategoryTitle = null;
  }
}
