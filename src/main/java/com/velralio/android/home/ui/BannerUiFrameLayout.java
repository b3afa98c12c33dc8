/*
 * Shows a horizontally paged banner of HotelItem entries with dot indicators and timed
 * auto-advance. setDatasShow builds the page list, attaches a MyPagerAdapter and registers the
 * layout as its own page listener. With looping on and more than one item, the list gets a copy of
 * the last item in front and of the first item at the end, and onPageSelected and
 * onPageScrollStateChanged jump silently off those copies once scrolling stops. A WeakHandler
 * drives auto-advance: message 102 schedules message 101 five seconds later, and each 101 moves
 * one page and schedules the next. A press pauses the cycle and a release re-arms it five seconds
 * later.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velralio.android.home.HotelItem;
import com.velralio.android.home.R;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BannerUiFrameLayout extends FrameLayout implements ViewPager.OnPageChangeListener {
  /**
   * Read when setDatasShow builds the pages, so it must be set before data is supplied to take
   * effect.
   */
  private boolean loopEnabled = false;
  private ViewPager viewPager;
  private MyPagerAdapter pagerAdapter;
  /**
   * Created lazily by the first setDatasShow; until then touches, startAutoScroll and
   * stopAutoScroll schedule nothing.
   */
  private WeakHandler handler;
  //LinearLayout for indicator
  private LinearLayout indicatorLayout;
  //poster imageOptions
  private DisplayImageOptions imageOptions;

  //pic list
  private List<HotelItem> hotelList;
  /**
   * In loop mode this is a separate list of size n + 2 holding wrap copies; otherwise it is the
   * same list object passed to setDatasShow.
   */
  private List<HotelItem> pageList;
  private int initialPosition = 0;
  /**
   * A pager position, not a data index; onPageSelected overwrites it and the loop-mode timer
   * pre-increments it to pick the next page.
   */
  public int currentPage = 1;

  //item's position to be changed
  private int pendingPosition = -1;

  //set loop enabled
  public BannerUiFrameLayout setLoopEnabled(boolean enabled) {
    this.loopEnabled = enabled;
    return this;
  }

  //add loop pages
  private void addLoopPages() {
    if (hotelList.size() <= 1) {
      return;
    }
    int size = getDataSize();
    pageList.add(hotelList.get(hotelList.size() - 1));
    for (int i = 0; i < size; i++) {
      pageList.add(hotelList.get(i));
    }
    pageList.add(hotelList.get(0));
  }

  //get page size
  private int getPageSize() {
    if (pageList == null || pageList.size() == 0) {
      return 0;
    }
    return pageList.size();
  }

  public BannerUiFrameLayout(Context context) {
    super(context);
    initView();
  }

  public BannerUiFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  //dispatch touch event inside UI
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    int action = ev.getAction();
    // Release, cancel or outside re-arms the auto-advance five seconds after the finger lifts.
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
      if (!HomeConUtils.isEmpty(handler)) {
        handler.sendEmptyMessageDelayed(101, 5000);
      }
    } else if (action == MotionEvent.ACTION_DOWN) {
      if (!HomeConUtils.isEmpty(handler)) {
        // Pressing removes both pending messages so the banner never moves under the finger.
        handler.removeMessages(101);
        handler.removeMessages(102);
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  //get the data size
  public int getDataSize() {
    if (hotelList == null || hotelList.size() == 0) {
      return 0;
    }
    return hotelList.size();
  }

  //check the data page when scroll state changed
  @Override
  public void onPageScrollStateChanged(int state) {
    // Performs the silent jump only after the swipe animation settles; jumping earlier would cut
    // the visible scroll short. With [c, a, b, c, a], reaching position 4 jumps to position 1.
    if (loopEnabled && getDataSize() != 1 && state == ViewPager.SCROLL_STATE_IDLE && pendingPosition != -1) {
      viewPager.setCurrentItem(pendingPosition, false);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  //save the current page
  @Override
  public void onPageSelected(int position) {
      // Maps the pager position to a data index for the dots; in loop mode index = position - 1,
      // and the two copy positions map to the real item they duplicate.
      NBSActionInstrumentation.onPageSelectedEnter(position, this);
    currentPage = position;
    if (loopEnabled && getDataSize() != 1) {
      pendingPosition = -1;
      // Position 0 is the copy of the last item, so the jump goes to the real last item at
      // pageSize - 2 and the last dot is lit.
      if (position == 0) {
        pendingPosition = getPageSize() - 2;
        updateIndicator(getDataSize() - 1);
          // Every return path calls the exit hook, keeping it paired with the enter hook above.
          NBSActionInstrumentation.onPageSelectedExit();
          return;
      } else if (position == pageList.size() - 1) {
        pendingPosition = 1;
        updateIndicator(0);
      } else {
        updateIndicator(position - 1);
      }
    } else {
      updateIndicator(position);
    }
      NBSActionInstrumentation.onPageSelectedExit();
  }


  //101: move to the next page, 102: start the auto-scroll cycle
  private static class WeakHandler extends Handler {
    WeakReference<BannerUiFrameLayout> layoutRef;

    public WeakHandler(BannerUiFrameLayout layout) {
      layoutRef = new WeakReference<BannerUiFrameLayout>(layout);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      BannerUiFrameLayout layout = layoutRef.get();
      switch (msg.what) {
        case 101:
          if(layout!=null){
            if (!layout.loopEnabled) {
              // Without looping the pager wraps back to 0 after the last page, animating across
              // every page in between.
              int next = layout.viewPager.getCurrentItem() + 1;
              layout.viewPager.setCurrentItem(next < layout.getPageSize() ? next : 0);
            } else if (layout.viewPager.getCurrentItem() == layout.getPageSize() - 2) {
              layout.viewPager.setCurrentItem(layout.getPageSize() - 1);
              layout.currentPage = 1;
            } else {
              layout.viewPager.setCurrentItem(++layout.currentPage);
            }
            // Each advance schedules the next, which keeps the cycle running until messages are
            // removed.
            layout.handler.sendEmptyMessageDelayed(101, 5000);
          }
          break;
        case 102:
          if (layout != null) {
            // 102 moves nothing itself; it only starts the five-second countdown.
            layout.handler.sendEmptyMessageDelayed(101, 5000);
          }
          break;
      }
    }
  }

  //set data to dynamically dispaly
  public void setDatasShow(List<HotelItem> datas) {
    // Resets the position state, rebuilds pages, adapter, dots and timer each time it is called.
    this.hotelList = datas;
    initialPosition = 0;
    currentPage = 1;
    pageList = new ArrayList<>();
    // A count of zero also takes the loop branch, where addLoopPages adds nothing and the pager is
    // left empty.
    if (loopEnabled && getDataSize() != 1) {
      addLoopPages();
      pagerAdapter = new MyPagerAdapter(pageList);
      viewPager.setAdapter(pagerAdapter);
      // Position 1 is the first real item, after the leading copy.
      viewPager.setCurrentItem(initialPosition + 1);
    } else {
      pageList = datas;
      pagerAdapter = new MyPagerAdapter(pageList);
      viewPager.setAdapter(pagerAdapter);
      viewPager.setCurrentItem(initialPosition);
      currentPage = initialPosition;
    }
    // Removing first keeps repeated calls from registering this listener more than once.
    viewPager.removeOnPageChangeListener(this);
    viewPager.addOnPageChangeListener(this);
    addIndicatorDots();
    // The listener is attached after setCurrentItem, so the first dot is set here explicitly.
    updateIndicator(initialPosition);
    if(HomeConUtils.isEmpty(handler)){
      handler = new WeakHandler(this);
    }
    //clear the messages in the queue for reset the current position
    handler.removeMessages(102);
    handler.removeMessages(101);
    // A single item gets no auto-advance.
    if(getDataSize()!=1){
      handler.sendEmptyMessage(102);
    }
  }

  //add indicator dots
  private void addIndicatorDots() {
    // Builds one dot per data item, not per page, so wrap copies add no dots.
    int total = getDataSize();
    indicatorLayout.removeAllViews();

    // A single item hides the dot row; with zero items the row stays visible but empty.
    if (total == 1) {
      indicatorLayout.setVisibility(GONE);
    } else {
      for (int i = 0; i < total; i++) {
        ImageView img = new ImageView(getContext());
        img.setPadding(12, 0, 0, 0);
        indicatorLayout.addView(img);
      }
      indicatorLayout.setVisibility(VISIBLE);
    }
  }

  //initialize the UI
  private void initView() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.hp_banner_ui_layout, this);
    viewPager = (ViewPager) v.findViewById(R.id.sec_kill_fragment_view_pager);
    // Loading and empty-URI states show the same placeholder; ARGB_4444 halves pixel memory
    // compared with ARGB_8888, and images are cached in memory and on disk.
    imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(getContext().getResources().
        getDrawable(R.drawable.hp_adb_r)).
        showImageForEmptyUri(getContext().getResources().getDrawable(R.drawable.hp_adb_r)).
        bitmapConfig(Bitmap.Config.ARGB_4444).cacheInMemory(true).cacheOnDisk(true).build();
    //set view pager scroller
    try {
      // Swaps the pager's private scroller for a ChangeSpeedScroll through reflection.
      Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
      mScrollerField.setAccessible(true);
      ChangeSpeedScroll mScroller = new ChangeSpeedScroll(viewPager.getContext());
      mScrollerField.set(viewPager, mScroller);
    } catch (NoSuchFieldException e1) {
      e1.printStackTrace();
    } catch (IllegalAccessException e2) {
      e2.printStackTrace();
    }
    indicatorLayout = (LinearLayout) v.findViewById(R.id.sec_kill_fragment_linear_layout);
  }

  //update indicator status
  private BannerUiFrameLayout updateIndicator(int position) {
    // Assumes addIndicatorDots has already created one ImageView per data item; lights the dot at
    // position and resets the rest.
    int total = getDataSize();
    if (total == 1) {
      return this;
    }
    for (int i = 0; i < total; i++) {
      ImageView img = (ImageView) indicatorLayout.getChildAt(i);
      if (position == i) {
        img.setImageResource(R.drawable.hp_banner_dot_selected);
      } else {
        img.setImageResource(R.drawable.hp_banner_dot_normal);
      }
    }
    return this;
  }

  //adapter of pager
  class MyPagerAdapter extends PagerAdapter {
    List<HotelItem> pageItems;

    public MyPagerAdapter(List<HotelItem> pageItems) {
      this.pageItems = pageItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(((View) object));
    }

    @Override
    public int getCount() {
      return pageItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
      // Inflates a fresh page view for every position; the pager removes it again through
      // destroyItem.
      View view = LayoutInflater.from(getContext()).inflate(R.layout.hp_banner_seckill_item, null);
      container.addView(view);
      bindItem(view, position);
      return view;
    }

    //show data
    void bindItem(View parentView, final int position) {
      final ImageView bannerImg = (ImageView) parentView.findViewById(R.id.banner_seckill_img);
      // Every page opens the same web page on tap, whichever item it shows.
      bannerImg.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          //set channel
          MVTTools.setCH("secondKill");
          MVTTools.recordClickEvent("homePage","secondKill");
          //jump to seckill
          HomeConUtils.openWebView(getContext(), HomeConUtils.appendSessionParams("https://promo.example/a/secKill946"), "", false);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      TextView title = (TextView) parentView.findViewById(R.id.banner_seckill_title_tv);
      TextView price = (TextView) parentView.findViewById(R.id.banner_seckill_price_tv);
      TextView activ = (TextView) parentView.findViewById(R.id.banner_seckill_content_tv);
      ImageLoader.getInstance().displayImage(pageItems.get(position)
          .getHotelImage(), bannerImg, imageOptions);
      title.setText(pageItems.get(position).getName());
      price.setText(String.valueOf(pageItems.get(position).getPrice()));
      // The root-name line is hidden when empty and shown with its text otherwise.
      if (HomeConUtils.isEmpty((Object) pageItems.get(position).getRootName())) {
        activ.setVisibility(View.GONE);
      } else {
        activ.setText(pageItems.get(position).getRootName());
        activ.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Pages are keyed by their own view, since instantiateItem returns the view itself.
      return view == object;
    }
  }

  //start auto scroll
  public void startAutoScroll(){
    // Restarts the cycle from a full five-second wait; does nothing before setDatasShow has
    // created the handler.
    if(!HomeConUtils.isEmpty(handler)){
      handler.removeMessages(102);
      handler.removeMessages(101);
      if(getDataSize()!=1){
        handler.sendEmptyMessage(102);
      }
    }
  }

  //stop auto scroll
  public void stopAutoScroll(){
    // Removes both pending messages; a later touch release still re-arms the cycle.
    if(!HomeConUtils.isEmpty(handler)){
      handler.removeMessages(102);
      handler.removeMessages(101);
    }
  }
}
