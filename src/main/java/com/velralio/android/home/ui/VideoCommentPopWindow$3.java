package com.velralio.android.home.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.velralio.android.home.R;

/**
 * Restyles the send button on each change, using the same trimmed-empty test as the send handler.
 */
class VideoCommentPopWindow$3 implements TextWatcher {
   VideoCommentPopWindow popWindow;

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      if(TextUtils.isEmpty(s.toString().trim())) {
         this.popWindow.sendTv.setBackgroundResource(R.drawable.hp_comment_send_default_bg);
         this.popWindow.sendTv.setTextColor(Color.parseColor("#7C5C4E"));
      } else {
         this.popWindow.sendTv.setBackgroundResource(R.drawable.hp_comment_send_bg);
         // -1 is 0xFFFFFFFF, which is opaque white.
         this.popWindow.sendTv.setTextColor(-1);
      }

   }

   @Override
   public void afterTextChanged(Editable s) {
   }
}
