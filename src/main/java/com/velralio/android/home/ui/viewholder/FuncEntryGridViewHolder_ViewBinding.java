/*
 * A ButterKnife binder that finds each of the holder's four annotated views in source by id and
 * assigns it to the matching field, then clears those fields on unbind. findRequiredViewAsType
 * fails, naming the quoted field, when an id is missing or its view has another type.
 */
package com.velralio.android.home.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.flyco.roundview.RoundTextView;

public class FuncEntryGridViewHolder_ViewBinding implements Unbinder {
   private FuncEntryGridViewHolder target;

   @UiThread
   public FuncEntryGridViewHolder_ViewBinding(FuncEntryGridViewHolder target, View source) {
      this.target = target;
      target.entryNameTv = Utils.findRequiredViewAsType(source, R.id.tv_func_entry_name, "field 'entryNameTv'", TextView.class);
      target.entryIconIv = Utils.findRequiredViewAsType(source, R.id.iv_func_entry_icon, "field 'entryIconIv'", ImageView.class);
      target.labelTv = Utils.findRequiredViewAsType(source, R.id.tv_func_entry_label, "field 'labelTv'", RoundTextView.class);
      target.labelLayout = Utils.findRequiredViewAsType(source, R.id.ll_func_entry_label, "field 'labelLayout'", LinearLayout.class);
   }

   /**
    * Works once only: target is nulled first, so a second call finds it null and throws
    * IllegalStateException.
    */
   @Override
   @CallSuper
   public void unbind() {
      FuncEntryGridViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.entryNameTv = null;
         target.entryIconIv = null;
         target.labelTv = null;
         target.labelLayout = null;
      }
   }
}
