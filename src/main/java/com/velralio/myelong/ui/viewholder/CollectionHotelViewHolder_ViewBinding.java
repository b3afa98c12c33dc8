/*
 * Looks up each of twenty views by resource id inside a row's source view and stores them in the
 * matching fields of a CollectionHotelViewHolder, then clears them again on unbind. The
 * constructor fills every field in one pass, so the holder can be used as soon as the binding
 * exists. unbind must run at most once after that, because it nulls both the holder's fields and
 * this object's own reference to the holder. Each lookup throws if its id is absent, and the typed
 * lookups also throw on a wrong view class, so the row layout must contain every id listed.
 */
package com.velralio.myelong.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.CheckableImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CollectionHotelViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is non-null from construction until unbind, and unbind
   * uses null here to detect a second call.
   */
  private CollectionHotelViewHolder target;

  /**
   * Must run on the UI thread, after the row's layout has been inflated into source, since every
   * lookup searches source's view tree.
   */
  @UiThread
  public CollectionHotelViewHolder_ViewBinding(CollectionHotelViewHolder target, View source) {
    this.target = target;

    // These two are kept as plain View, so no type check is made; all the other lookups also check
    // the view's class.
    target.spLineView = Utils.findRequiredView(source, R.id.view_sp_line, "field 'spLineView'");
    target.spLineItem = Utils.findRequiredView(source, R.id.view_sp_item, "field 'spLineItem'");
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageIv'", ImageView.class);
    target.busLabelTv = Utils.findRequiredViewAsType(source, R.id.rtv_bus_label, "field 'busLabelTv'", TextView.class);
    target.hotelNameTv = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'hotelNameTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.tv_hotel_score, "field 'scoreTv'", TextView.class);
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.tv_hotel_comment_num, "field 'commentNumTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'addressTv'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price_layout, "field 'priceLayout'", ConstraintLayout.class);
    target.collectPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_collect_price, "field 'collectPriceTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.priceDescTv = Utils.findRequiredViewAsType(source, R.id.tv_price_desc, "field 'priceDescTv'", TextView.class);
    target.priceGroup = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'priceGroup'", ConstraintLayout.class);
    target.noPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_no_price, "field 'noPriceTv'", TextView.class);
    target.offLineIv = Utils.findRequiredViewAsType(source, R.id.iv_is_offline, "field 'offLineIv'", ImageView.class);
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'selectIv'", CheckableImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeMenuLayout.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.cl_left_delete_btn_layout, "field 'deleteLayout'", ConstraintLayout.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.cl_detail_layout, "field 'detailLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionHotelViewHolder target = this.target;
    // A second unbind fails fast here instead of silently nulling fields on a holder that may
    // already be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that this binding no longer keeps the holder
    // reachable.
    this.target = null;

    target.spLineView = null;
    target.spLineItem = null;
    target.timeTv = null;
    target.imageIv = null;
    target.busLabelTv = null;
    target.hotelNameTv = null;
    target.scoreTv = null;
    target.commentNumTv = null;
    target.addressTv = null;
    target.priceLayout = null;
    target.collectPriceTv = null;
    target.priceTv = null;
    target.priceDescTv = null;
    target.priceGroup = null;
    target.noPriceTv = null;
    target.offLineIv = null;
    target.selectIv = null;
    target.swipeLayout = null;
    target.deleteLayout = null;
    target.detailLayout = null;
  }
}
