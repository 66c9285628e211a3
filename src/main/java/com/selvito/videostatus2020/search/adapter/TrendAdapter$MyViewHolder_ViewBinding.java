/*
 * Binds TrendAdapter.MyViewHolder's text field to the search_txt_search_name view of a row; unbind
 * releases it and throws IllegalStateException on a repeated call.
 */
package com.selvito.videostatus2020.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvito.videostatus2020.R;

public class TrendAdapter$MyViewHolder_ViewBinding implements Unbinder {
   /**
    * Cleared on unbind, which is how a repeated call is detected.
    */
   private TrendAdapter.MyViewHolder target;

   public TrendAdapter$MyViewHolder_ViewBinding(TrendAdapter.MyViewHolder target, View source) {
      this.target = target;
      target.mSearchTxtSearchName = Utils.findRequiredViewAsType(source, R.id.search_txt_search_name, "field 'mSearchTxtSearchName'", TextView.class);
   }

   @Override
   public void unbind() {
      TrendAdapter.MyViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mSearchTxtSearchName = null;
      }
   }
}
