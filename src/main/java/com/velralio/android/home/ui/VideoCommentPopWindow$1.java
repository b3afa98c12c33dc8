package com.velralio.android.home.ui;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

class VideoCommentPopWindow$1 implements OnLoadMoreListener {
   VideoCommentPopWindow popWindow;

   @Override
   public void onLoadMore(@NonNull RefreshLayout layout) {
      // The page number moves forward before the request, so each load-more fetches the following
      // page and appends it.
      ++this.popWindow.pageNo;
      this.popWindow.loadComments();
   }
}
