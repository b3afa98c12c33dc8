/*
 * Presenter for a hotel order fill-in page: it inflates one root layout, binds its views, and
 * fills them from server responses and price callbacks. The constructor inflates the layout, and
 * `refreshOrderInfo` binds the view fields. Only then may `showRoomTypeProducts`,
 * `setInstalmentInfos` and the two listeners run, because they dereference those fields.
 * `showRoomTypeProducts` and `showPromotions` store `productsResp` and `promotionResp`. The
 * pay-amount listener later reads both to show a bargain-price hint, room header tags and a
 * cash-back subtitle. `payAmount` and `cashBackCard` hold the last amount and card shown, so a
 * repeated value does not trigger a rebind.
 */
package com.velralio.hotel.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelcontainer.track.RecorderThreads;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.hotellist.components.CustomHotelTextView;
import com.velralio.hotel.activity.hotellist.components.HotelTextObjectCreator;
import com.velralio.hotel.activity.hotellist.components.SpannableHelper;
import com.velralio.hotel.activity.hotelorder.AliPayFreeInterestAdapter;
import com.velralio.hotel.activity.hotelorder.CreditPayCardFunction;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderActivityExtends1;
import com.velralio.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.CommonText;
import com.velralio.hotel.entity.EntitlementCloudInfo;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.utils.CollectionUtils;
import com.velralio.hotel.utils.HotelDebug;
import com.velralio.hotel.utils.HotelTrackAboutFreeInterestUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HotelOrderPresenter implements IHotelOrderPresenter {

  /**
   * Host screen, used as the context for inflation and dialogs, for opening URLs and tracking, and
   * for callbacks such as exiting or requesting a cash-back card.
   */
  private final HotelOrderActivity activity;
  /**
   * Header with the room's type-5 tags; its visibility depends on whether the activity's price
   * function is ready.
   */
  private View activeHeaderLayout;
  private CustomHotelTextView headerText;
  private TextView headerRightText;
  private TextView hagglePriceText;
  private View cashBackCardContainer;
  private ViewStub activity1Stub;
  private ViewStub activity2Stub;
  /**
   * Stays null until the first card without weekend cash back inflates `activity1Stub`; after that
   * it is reused and only toggled.
   */
  private View activity1View;
  private TextView activity1Title;
  private TextView activity1SubTitle;
  private Button getCashCardButton;
  /**
   * Stays null until the first weekend cash-back card inflates `activity2Stub`;
   * `updateCashBackSubTitle` only writes while this view exists and is visible.
   */
  private View activity2View;
  private TextView activity2Title;
  private TextView activity2SubTitle;
  private View idCardPrivacyTipLayout;
  private TextView idCardPrivacyTipText;
  private SpecialScrollViewOfScrollMonitor scrollView;
  private TextView activityDetailText;
  private TextView activityLastDayText;
  /**
   * Last card bound by `updateCashBackCard`; `isCashBackChanged` compares incoming cards against
   * it to skip rebinding. It is set to null when a response has no card, so the next card counts
   * as changed.
   */
  private GetHotelProductsByRoomTypeResp.CashBackCard cashBackCard;
  /**
   * Inflated once in the constructor with no parent, and handed out whole by `getBottomBarView`.
   */
  private final View rootView;

  /**
   * -1 means no positive real pay amount has arrived yet; `onRealPayAmountChanged` stores only
   * positive values.
   */
  private double payAmount = -1;
  /**
   * Starts as an empty list handed to the adapter; `setInstalmentInfos` replaces it only with a
   * non-empty list.
   */
  private List<HuabeiInstalmentInfo> instalmentInfos = new ArrayList<>();
  private LinearLayout freeInterestLayout;
  private AliPayFreeInterestAdapter aliPayAdapter;
  /**
   * Public flag recomputed on every `setInstalmentInfos` call, true only for a non-empty list.
   */
  public boolean hasInstalmentInfo = false;

  private double getPayAmount() {
    return this.payAmount;
  }

  /**
   * The `visible` argument is not read: any change re-shows the bargain hint while a cut-down
   * amount exists, and nothing here hides it.
   */
  private final CreditPayCardFunction.OnBottomPayTipVisibleChangListener bottomPayTipListener = new CreditPayCardFunction.OnBottomPayTipVisibleChangListener() {
    @Override
    public void onTipVisibilityChanged(boolean visible) {
      if (hasCutdownAmount()) {
        hagglePriceText.setVisibility(View.VISIBLE);
      }
    }
  };
  private GetHotelProductsByRoomTypeResp productsResp;
  private ProductPromotionInRoomNightResp promotionResp;

  /**
   * Price callbacks that drive the bargain hint and the cash-back subtitle from the amount being
   * paid.
   */
  private final HotelOrderFillinPriceFunction.OnPayAmountChangedListener payAmountListener = new HotelOrderFillinPriceFunction.OnPayAmountChangedListener() {
    @Override
    public void onPayAmountChanged(double paiedAmount) {
      LogUtil.logDebug("HotelOrder_gqs", "OnPayAmountChanged " + paiedAmount);
      if (hasCutdownAmount()) {
        HotelDebug.checkTrue(promotionResp.getCutdownAmount().intValue() > 0);
        LogUtil.logDebug("HotelOrder_gqs", "OnPayAmountChanged cutdownAmount " + promotionResp.getCutdownAmount().intValue());
        // Clamped at zero so a cut-down larger than the price cannot go negative. Example: paid
        // 520.0, cut-down 30.5 gives 489.5, rounded up to "490"; a cut-down of 600 gives 0.
        double discountPriceValue = Math.max(0, paiedAmount - promotionResp.getCutdownAmount().doubleValue());
        String finalPrice = String.valueOf((int) Math.ceil(discountPriceValue));
        showPriceHint(finalPrice);
        // Re-applies the room header tags, whose visibility `showHeaderTags` re-evaluates against
        // the current price-function state.
        showRoomOtherText(productsResp);
      } else {
        // Without a cut-down amount, both the header and the bargain hint are hidden.
        activeHeaderLayout.setVisibility(View.GONE);
        hagglePriceText.setVisibility(View.GONE);
      }
    }

    @Override
    public void onRealPayAmountChanged(double payAmount) {
      // Only a positive amount that differs from the stored one is kept. It is assigned before
      // `updateCashBackSubTitle` because that method reads it through `getPayAmount`.
      if (hasCashBackCard() && getPayAmount() != payAmount && payAmount > 0) {
        HotelOrderPresenter.this.payAmount = payAmount;
        updateCashBackSubTitle(productsResp);
      }
      // Zero or a negative amount hides the whole cash-back block.
      if (payAmount <= 0) {
        hideCashBackCard();
      }
    }
  };

  private void hideCashBackCard() {
    // Null-checked because the listener can fire before `refreshOrderInfo` has bound the
    // container.
    if (cashBackCardContainer != null) {
      cashBackCardContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Builds the horizontal instalment list. The adapter is created over the current
   * `instalmentInfos`, and later lists are pushed through `setInstalments`.
   */
  private void initFreeInterestList() {
    freeInterestLayout = rootView.findViewById(R.id.hotel_fill_in_free_interest_ll);
    RecyclerView recyclerView = rootView.findViewById(R.id.rv_fill_in_ali_pay);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

      @Override
      public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Every item except the first gets a 10dp left offset, so the gaps fall only between
        // items.
        if (pos != 0) {
          outRect.set(HotelUtils.dpToPx(10), 0, 0, 0);
        }
      }
    });

    aliPayAdapter = new AliPayFreeInterestAdapter(recyclerView, activity, instalmentInfos);
    recyclerView.setAdapter(aliPayAdapter);
  }

  public HotelOrderPresenter(HotelOrderActivity activity) {
    this.activity = activity;
    // Only inflation happens here; view fields stay null until `refreshOrderInfo`.
    rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
  }

  private boolean hasCashBackCard() {
    return productsResp != null && productsResp.getCashBackCard() != null;
  }

  private boolean hasCutdownAmount() {
    // Reads the double value, so any positive fraction counts as a cut-down.
    return promotionResp != null && promotionResp.getCutdownAmountDoubleValue() > 0;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
  }

  @Override
  public void initViews() {
    // Membership benefits start hidden; `showEntitlements` is what reveals them.
    RelativeLayout membershipLayout = rootView.findViewById(R.id.ih_hotel_fill_in_membership_benefits_layout);
    membershipLayout.setVisibility(View.GONE);
  }

  @Override
  public void refreshOrderInfo() {
    HotelDebug.logNullObject(rootView);
    LinearLayout contentContainer = (LinearLayout) rootView.findViewById(R.id.ll_order_fill_in_content_container);
    scrollView = rootView.findViewById(R.id.hotel_order_fillin_root_special_scroll);

    // Module layouts are added into the content container before the lookups below, which search
    // the whole root.
    HotelOrderActivityExtends1.inflateModules(activity, contentContainer);

    hagglePriceText = rootView.findViewById(R.id.tv_input_order_haggle_price);
    headerText = rootView.findViewById(R.id.tv_input_order_header);
    headerText.setModel(1);
    activeHeaderLayout = rootView.findViewById(R.id.ll_input_order_active_header);
    headerRightText = rootView.findViewById(R.id.tv_input_order_header_right);

    idCardPrivacyTipLayout = rootView.findViewById(R.id.ll_IDCard_privacy_tip);
    idCardPrivacyTipText = rootView.findViewById(R.id.tv_IDCard_privacy_tip);

    // Tapping the privacy tip opens the booking info window; the enter/exit calls bracket the
    // handler for click instrumentation.
    idCardPrivacyTipLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (activity != null) {
          activity.showBookInfoWindow();
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    cashBackCardContainer = rootView.findViewById(R.id.ih_cashback_card_container);
    // Stubs are kept and inflated lazily by `updateCashBackCard`, according to which kind of card
    // arrives.
    activity1Stub = rootView.findViewById(R.id.layout_activity1);
    activity2Stub = rootView.findViewById(R.id.layout_activity2);
    initFreeInterestList();
  }

  @Override
  public CreditPayCardFunction.OnBottomPayTipVisibleChangListener getBottomPayTipListener() {
    return bottomPayTipListener;
  }

  @Override
  public SpecialScrollViewOfScrollMonitor getScrollMonitor() {
    return scrollView;
  }

  /**
   * Returns the field itself, so callers see whichever list `setInstalmentInfos` last stored.
   */
  public List<HuabeiInstalmentInfo> getInstalmentInfos() {
    return instalmentInfos;
  }

  @Override
  public void submitOrder() {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroy() {

  }

  /**
   * Called from the constructor, so an override runs before the subclass's own fields are
   * initialised.
   */
  public int getLayoutId() {
    return R.layout.ih_hotel_order_fill_in_new;
  }

  @Override
  public void handleRequestResponse(ElongRequest request, IResponse<?> response) {

  }

  @Override
  public View getBottomBarView() {
    // The whole inflated root is returned, not a sub-view.
    return rootView;
  }

  private String buildTagLabel(List<EntitlementCloudInfo> infos) {
    // Requires a non-empty list; `showEntitlements` checks this before calling. Example: tags "A"
    // and "B" give "A等", and a single "A" gives "A".
    EntitlementCloudInfo firstInfo = infos.get(0);
    StringBuilder sb = new StringBuilder(firstInfo.getTagName());
    if (infos.size() > 1) {
      sb.append("等");
    }
    return sb.toString();
  }

  public void setInstalmentInfos(List<HuabeiInstalmentInfo> instalmentInfos) {
    // A null or empty list only clears the flag: the old list, the layout visibility and the
    // adapter are left as they were.
    this.hasInstalmentInfo = instalmentInfos != null && instalmentInfos.size() > 0;
    if (!this.hasInstalmentInfo) {
      return;
    }
    this.instalmentInfos = instalmentInfos;
    // Needs `refreshOrderInfo` first, since the layout and adapter are bound there.
    freeInterestLayout.setVisibility(View.VISIBLE);
    // A shown event is tracked on every call with a non-empty list, including repeats.
    HotelTrackAboutFreeInterestUtils.trackFillFormInstalmentShown(activity);
    aliPayAdapter.setInstalments(this.instalmentInfos);
  }

  @Override
  public void showEntitlements(List<EntitlementCloudInfo> entitlementCloudInfos) {
    // Nothing is shown unless the activity's `hasSpecialText` is set, even when entitlements
    // exist.
    if (entitlementCloudInfos == null || entitlementCloudInfos.size() == 0 || !activity.hasSpecialText) {
      return;
    }
    RelativeLayout membershipLayout = rootView.findViewById(R.id.ih_hotel_fill_in_membership_benefits_layout);
    TextView topCardDesView = rootView.findViewById(R.id.ih_hotel_fill_in_membership_benefits_top_card_des);
    membershipLayout.setVisibility(View.VISIBLE);
    // Example: a single tag "Gold" produces "已为您升级-Gold权益".
    topCardDesView.setText(String.format("已为您升级-%s权益", buildTagLabel(entitlementCloudInfos)));
    // The travel integral is concatenated with "" to pass it as a string.
    HotelOrderTrackTools.trackMileageExchange(activity, activity.getSubmitParam().RoomInfo.getRatePlanInfo().getTravelIntegral() + "");
  }

  private void showRoomOtherText(GetHotelProductsByRoomTypeResp productsResp) {
    if (productsResp == null || CollectionUtils.isCollectionEmpty(productsResp.getProducts())) {
      return;
    }
    // Only the first product's texts are used.
    Room room = productsResp.getProducts().get(0);
    if (CollectionUtils.isCollectionEmpty(room.getOtherText())) {
      return;
    }
    for (CommonText commonText : room.getOtherText()) {
      //房间其他文案
      if (5 == commonText.type && !CollectionUtils.isCollectionEmpty(commonText.items)) {
        // Entries of type 5 supply "##"-separated header columns from their first item, keyed by
        // position; if several match, the last one wins.
        showHeaderTags(toSparseArray(commonText.items.get(0).text.split("##")));
        setHeaderRight(commonText.title, commonText.jumpUrl);
      }
    }
  }

  /**
   * Shows one of two card layouts, depending on whether the card has weekend cash back.
   */
  private void updateCashBackCard(final GetHotelProductsByRoomTypeResp productsResp) {
    // With no card the block is hidden, and the null card is remembered so the next real card is
    // treated as changed.
    if (productsResp == null || productsResp.getCashBackCard() == null) {
      cashBackCardContainer.setVisibility(View.GONE);
      if (productsResp != null)
        this.cashBackCard = productsResp.getCashBackCard();
      return;
    }
    // An unchanged card only re-shows the container, keeping the views, texts and click listeners
    // from the last bind.
    if (isCashBackChanged(productsResp.getCashBackCard())) {
      cashBackCardContainer.setVisibility(View.VISIBLE);
      // Weekend branch: the no-weekend view is hidden so only one layout shows at a time.
      if (productsResp.getCashBackCard().isHasWeekendCashBack()) {
        //有周末返现卡
        trackCashBackClick("周末返现卡模块展示", "有返现卡", 1);
        if (activity1View != null) {
          activity1View.setVisibility(View.GONE);
        }
        if (activity2View == null) {
          // The stub is inflated once; the inner views are then found from `rootView`, because
          // inflation replaces the stub with its layout.
          activity2View = activity2Stub.inflate();
          activityDetailText = rootView.findViewById(R.id.ih_tv_activity_detail);
          activity2Title = rootView.findViewById(R.id.ih_tv_activity2_title);
          activity2SubTitle = rootView.findViewById(R.id.ih_tv_activity2_sub_title);
          activityLastDayText = rootView.findViewById(R.id.ih_tv_activity_last_day);
        }
        activity2View.setVisibility(View.VISIBLE);
        // Runs after the view is made visible, since the subtitle method writes only when it is
        // visible.
        updateCashBackSubTitle(productsResp);
        activity2Title.setText(productsResp.getCashBackCard().getMainTitle());
        activityLastDayText.setText(productsResp.getCashBackCard().getExpirationDay());
        activityDetailText.setText(productsResp.getCashBackCard().getButtonText());
        // The listener captures this response, so later taps open the URL from the card bound
        // here.
        activity2View.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            trackCashBackClick("周末返现卡模块点击", "去查看", 2);
            HotelUtils.openUrl(activity, productsResp.getCashBackCard().getButtonUrl());
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      } else {
        //无周末返现卡
        trackCashBackClick("周末返现卡模块展示", "无返现卡", 1);
        // No-weekend branch, the mirror image of the weekend one, using stub 1.
        if (activity2View != null) {
          activity2View.setVisibility(View.GONE);
        }
        if (activity1View == null) {
          activity1View = activity1Stub.inflate();
          getCashCardButton = rootView.findViewById(R.id.ih_btn_get_cash_card);
          activity1Title = rootView.findViewById(R.id.ih_tv_activity_title);
          activity1SubTitle = rootView.findViewById(R.id.ih_tv_activity_sub_title);
        }
        activity1View.setVisibility(View.VISIBLE);
        activity1Title.setText(productsResp.getCashBackCard().getMainTitle());
        activity1SubTitle.setText(productsResp.getCashBackCard().getSubTitle());
        getCashCardButton.setText(productsResp.getCashBackCard().getButtonText());
        getCashCardButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            trackCashBackClick("周末返现卡模块点击", "去领取", 2);
            // The button asks the activity to request a card, while a tap elsewhere on the view
            // opens the card URL.
            activity.requestCashBackCard();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        activity1View.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            HotelUtils.openUrl(activity, productsResp.getCashBackCard().getButtonUrl());
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      }
    } else {
      cashBackCardContainer.setVisibility(View.VISIBLE);
    }
    if (productsResp != null)
      this.cashBackCard = productsResp.getCashBackCard();
  }

  private void setHeaderRight(String title, final String jumpUrl) {
    // Each call replaces the previous click listener, so taps open the latest `jumpUrl`.
    headerRightText.setText(title);
    headerRightText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        HotelUtils.openUrl(activity, jumpUrl);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  private void showHeaderTags(SparseArray<String> texts) {
    // The header is hidden once the price function is ready and shown before that.
    activeHeaderLayout.setVisibility(activity.isPriceFunctionReady() ? View.GONE : View.VISIBLE);
    headerText.resetText(SpannableHelper.buildSpannable(HotelTextObjectCreator.createFourColumnTexts(texts)));
  }

  private void trackCashBackClick(final String label, final String type, final int actionType) {
    // Tracking runs on the recorder thread with a JSON value holding `type`. `actionType` 1
    // records a view, 2 a click, and any other value records nothing.
    RecorderThreads.post2(new Runnable() {
      @Override
      public void run() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = "国内酒店-填写页";
        entity.label = label;
        entity.value = jsonObject.toJSONString();
        if (actionType == 1) {
          HotelTCTrackTools.trackView(activity, entity);
        } else if (actionType == 2) {
          HotelTCTrackTools.trackClick(activity, entity);
        }
      }
    });
  }

  private boolean isCashBackChanged(GetHotelProductsByRoomTypeResp.CashBackCard card) {
    // A missing stored or incoming card always counts as a change.
    if (this.cashBackCard == null || card == null) {
      return true;
    }
    if (card.isHasWeekendCashBack() != this.cashBackCard.isHasWeekendCashBack()) {
      return true;
    }

    if (card.getCashRatio() != this.cashBackCard.getCashRatio()) {
      return true;
    }

    // An empty new button text or URL is not treated as a change. Only the weekend flag, ratio,
    // button text and URL are compared, so a difference in title, subtitle or expiry alone does
    // not rebind.
    if (!TextUtils.isEmpty(card.getButtonText()) && !card.getButtonText().equals(this.cashBackCard.getButtonText())) {
      return true;
    }
    if (!TextUtils.isEmpty(card.getButtonUrl()) && !card.getButtonUrl().equals(this.cashBackCard.getButtonUrl())) {
      return true;
    }
    return false;
  }

  private void updateCashBackSubTitle(GetHotelProductsByRoomTypeResp productsResp) {
    if (productsResp == null || productsResp.getCashBackCard() == null) {
      return;
    }
    // Only the weekend layout shows an amount; with the other layout, nothing happens.
    if (activity2View != null && activity2View.getVisibility() == View.VISIBLE) {
      // cash back amount capped at 30
      double cashBackPrice = Math.min(MathUtils.roundTo(1, getPayAmount() * productsResp.getCashBackCard().getCashRatio() / 100), 30);
      String subTitle = productsResp.getCashBackCard().getSubTitle();
      // The placeholder must appear exactly once with text after it. `split` drops trailing empty
      // strings, so a placeholder at the end yields one part and the subtitle is not updated.
      String[] subTitles = subTitle.split("CASH_BACK_AMOUNT");
      if (subTitles != null && subTitles.length == 2) {
        StringBuilder sb = new StringBuilder();
        sb.append(subTitles[0]);
        sb.append("¥");
        sb.append(cashBackPrice);
        sb.append(subTitles[1]);
        Spannable spannable = new SpannableString(sb);
        // The same red applies whether the view is enabled or disabled.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}}, new int[]{Color.parseColor("#FF5555"), Color.parseColor("#FF5555")});
        // The bold red span runs from the end of the prefix to the start of the suffix, covering
        // exactly "¥" plus the amount.
        spannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, (int) activity2SubTitle.getTextSize(), colorStateList, colorStateList), subTitles[0].length(), sb.length() - subTitles[1].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        activity2SubTitle.setText(spannable);
      }
    }
  }

  @Override
  public void showRoomTypeProducts(GetHotelProductsByRoomTypeResp resp) {
    // A null response is ignored, leaving everything from the previous response in place.
    if (resp == null) {
      return;
    }
    // The header and bargain hint are reset to hidden on each response; `showRoomOtherText` and
    // the pay-amount listener bring them back.
    hagglePriceText.setVisibility(View.GONE);
    activeHeaderLayout.setVisibility(View.GONE);
    this.productsResp = resp;
    if (resp.getProducts() != null && resp.getProducts().size() > 0 && resp.getProducts().get(0) != null) {
      showRoomOtherText(resp);
    }
    // The tip is hidden first, so a response without tip text clears a tip left from before.
    idCardPrivacyTipLayout.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(resp.getIdCardPrivacyTip())) {
      idCardPrivacyTipLayout.setVisibility(View.VISIBLE);
      idCardPrivacyTipText.setText(resp.getIdCardPrivacyTip());
    }
    updateCashBackCard(productsResp);
  }

  /**
   * Keys run 0 to n-1 in array order; a null or empty array yields an empty `SparseArray`.
   */
  private <T> SparseArray<T> toSparseArray(T[] arrays) {
    SparseArray<T> result = new SparseArray<T>();
    int index = 0;
    if (arrays != null && arrays.length > 0) {
      for (T obj : arrays) {
        result.put(index++, obj);
      }
    }
    return result;
  }

  @Override
  public void showPromotions(ProductPromotionInRoomNightResp promotionsResp) {
    // Only stores the response; it takes effect at the next `onPayAmountChanged`.
    this.promotionResp = promotionsResp;
  }

  private void showPriceHint(String price) {
    hagglePriceText.setVisibility(View.VISIBLE);
    // Shows the rounded price after the "可砍价至¥" prefix as tag text.
    hagglePriceText.setText(SpannableHelper.buildSpannable(HotelTextObjectCreator.createTagTexts("可砍价至¥" + price)));
  }

  @Override
  public HotelOrderFillinPriceFunction.OnPayAmountChangedListener getPayAmountChangedListener() {
    return this.payAmountListener;
  }

  public void showConfirmDialog(final String title, String message, final String positiveString, final int action) {
    // An empty title falls back to a string resource. In the button callback, only `action` 1
    // exits the fill-in page; other values do nothing there.
    DialogUtils.showInfoDialog(activity, TextUtils.isEmpty(title) ? activity.getString(R.string.ih_hotel_book_pop_tip) : title, message, positiveString, false, false, new TELongDialogInterface.OnClickListener() {
      @Override
      public void onButtonClick(int which) {
        if (action == 1) {
          activity.exitOrderFillin();
        }
      }
    });
  }
}
