/*
 * Shows the map-mode hotel cards in a horizontal ViewPager, one card per hotel taken from a search
 * response passed in through newInstance arguments. onCreate reads those arguments and may load a
 * custom score font, then onCreateView builds CardPagerAdapterNew, whose constructor inflates and
 * fills every card at once. It does so by pointing a shared set of view fields at each new card in
 * turn (bindViews), then writing hotel data and click handlers through them (bindHotelItem,
 * getTagName). Card taps, close taps and page changes are forwarded to the OnItemClickListener,
 * and each event is dropped while that listener is null. The NBS calls wrap lifecycle and click
 * methods for performance tracing and keep enter and exit calls paired.
 */
package com.velralio.hotel.activity;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.HotelMergeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店地图模式单个详情
 */
@NBSInstrumented
public class HotelListMapItemFragment extends PluginBaseNetFragment<IResponse<?>> {

    /**
     * Holds the map card pager. Each card shows one hotel from searchResponse.
     */
    private HotelListResponse searchResponse;

    /**
     * Returned from onCreateView as the fragment's view. The pager and its cards live inside it.
     */
    private View pageRootView; // 面板根view
    /**
     * The card being built right now. bindViews reads its child views from here, so it must be
     * assigned before bindViews runs. After the adapter is built it refers to the last card.
     */
    private View cardView;

    /**
     * These view fields are shared by all cards. Each one refers to the card that bindViews
     * handled most recently, not to the card on screen.
     */
    private ImageView picImage, closeImage;
    private TextView nameText, nameEnText, scoreText, scoreSymbolText, commentCountText, commentText, starText, currencyText, qiText, lowestPriceText;
    private RelativeLayout infoRoot;
    /**
     * Page shown first. It is 0 when the fragment has no arguments.
     */
    private int hotelIndex;
    /**
     * Upper limit on the number of cards. It is 0 when there are no arguments, which gives an
     * empty pager.
     */
    private int maxSize;
    /**
     * Stays null unless onCreate loads the font, and then scores use the layout's default font.
     */
    private Typeface typeface = null;
    /**
     * Read when each event fires, not when the handlers are set. A listener set after onCreateView
     * still receives events.
     */
    private OnItemClickListener itemClickListener;
    private TextView recallReasonText;
    private ViewPager viewPager;
    private LinearLayout tagLayout;

    // 卡片数据适配器
    public class CardPagerAdapterNew extends PagerAdapter {
        // 卡片视图列表
        List<View> cardViews = new ArrayList<View>();

        // 卡片数目
        int cardCount = 0;

        /**
         * Needs searchResponse and maxSize from the arguments, so the fragment must be created
         * through newInstance. cardCount is the smaller of the list size and maxSize, then cut at
         * the first recommended hotel. For example, 10 hotels with maxSize 8 and a recommended
         * hotel at index 3 give 3 cards.
         */
        public CardPagerAdapterNew() {
            // Caps the count at maxSize. For example, 12 hotels with maxSize 8 give 8, and 5
            // hotels with maxSize 8 give 5.
            cardCount = (searchResponse.getHotelList().size() > maxSize) ? maxSize : searchResponse.getHotelList().size();
            cardViews.clear();
            for (int i = 0; i < cardCount; i++) {
                // The loop stops at the first recommended hotel, so no hotel after it is shown,
                // even one that is not recommended. A recommended hotel at index 0 leaves the
                // pager empty.
                if (searchResponse.getHotelList().get(i).isRecommendHotel()) {
                    cardCount = i;
                    break;
                }
                // bindViews points the shared fields at this card's views. bindHotelItem and
                // getTagName write through those fields, so the three calls must stay in this
                // order for each card. After the loop the fields refer to the last card.
                cardView = LayoutInflater.from(getActivity()).inflate(ABTUtils.isNewFilterEnabled() ? R.layout.ih_hotel_list_map_item_info_987 : R.layout.ih_hotel_list_map_item_info, null);
                bindViews();
                bindHotelItem(searchResponse.getHotelList().get(i));
                getTagName();
                // Cards are added in list order from index 0 with no gaps. Card position i
                // therefore matches hotel index i in searchResponse.
                cardViews.add(cardView);
            }
        }

        // 销毁下标为position的视图
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in cardViews, so instantiateItem can add the same view again later.
            container.removeView(cardViews.get(position));
        }

        // 使用下标为position的视图初始化视图
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page key is the view itself, which is why isViewFromObject compares by identity.
            container.addView(cardViews.get(position));

            // Returns the same view it just added, so isViewFromObject can match the page by
            // reference.
            return cardViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Can be lower than the hotel list size because of the maxSize cap and the stop at the
            // first recommended hotel.
            return cardCount;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opens a trace for this fragment's creation. fragmentOnCreateEnd at the end of the method
        // closes it.
        NBSTraceEngine.startTracingInFragment(HotelListMapItemFragment.class.getName());
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // With no arguments, searchResponse stays null and both ints stay 0. The adapter reads
        // searchResponse directly, so creating the fragment through newInstance is required.
        if (args != null) {
            searchResponse = (HotelListResponse) args.getSerializable("searchResponse");
            hotelIndex = args.getInt("hotelIndex");
            maxSize = args.getInt("maxSize");
        }
        // The custom font is loaded once, only under the new-filter flag and in the global
        // environment. If loading fails, typeface stays null and the score keeps the default font.
        if (ABTUtils.isNewFilterEnabled()) {
            try {
                // The null check means the asset is read only if no font has been loaded yet.
                if (typeface == null) {
                    if (HotelUtils.isGlobalEnvironment(getActivity())) {
                        AssetManager mgr = getActivity().getAssets();
                        // The font is used only when an AssetManager is present. Otherwise
                        // typeface stays null.
                        typeface = mgr != null ? Typeface.createFromAsset(mgr, "fonts/dINProMedium.OTF") : null;
                    }
                }
            } catch (Exception e) {
                // Font failures are logged and not rethrown, so the cards still build with the
                // default font.
                LogWriter.logException("BaseFragment", "导入字体失败", (Throwable) e);
            }
        }
        NBSFragmentSession.fragmentOnCreateEnd(HotelListMapItemFragment.class.getName());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HotelListMapItemFragment.class.getName(),
                "com.velralio.hotel.activity.HotelListMapItemFragment", container);
        View root = null;
        // Inflated with a null parent. The pager's layout params are therefore the ones set inside
        // this layout.
        pageRootView = inflater.inflate(R.layout.ih_hotel_list_map_card_new, null);
        viewPager = (ViewPager) pageRootView.findViewById(R.id.hotel_list_map_card_viewpager);
        // Keeps up to 3 pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3); // 可预加载的page数
        // The constructor inflates and binds every card at this point. It depends on
        // searchResponse and maxSize, which onCreate sets.
        CardPagerAdapterNew adapter = new CardPagerAdapterNew();
        viewPager.setAdapter(adapter);
        // ViewPager clamps an index past the last card to the last page. This matters because
        // cardCount can be smaller than hotelIndex.
        viewPager.setCurrentItem(hotelIndex);
        // The cast needs the pager's parent in this layout to be a LinearLayout. The 18dp side
        // margins are converted to pixels for the current density.
        LinearLayout.LayoutParams newParams = ((LinearLayout.LayoutParams) viewPager.getLayoutParams());
        newParams.leftMargin = HotelUtils.dpToPxWithContext(getActivity(), 18.0F);
        newParams.rightMargin = HotelUtils.dpToPxWithContext(getActivity(), 18.0F);
        viewPager.setLayoutParams(newParams);
        // The listener is set after setCurrentItem, so the initial selection is not reported as
        // onCardSelected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 在滚动时调用，positionOffset：当前页面滚动比例，positionOffsetPixels：当前页面滚动像素数
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // 页面选中后调用
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The position is the card index, which is also the hotel's index in the response
                // list.
                if (null != itemClickListener) {
                    itemClickListener.onCardSelected(position);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            // 状态改变时调用
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The local root exists only so the trace end call can run before the return.
        root = pageRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(HotelListMapItemFragment.class.getName(),
                "com.velralio.hotel.activity.HotelListMapItemFragment");
        return root;
    }

	/*
	 * 绑定酒店推荐语
	 */
    private void bindRecallReason(HotelListItem hotelItem) {
        // A long recommendation is cut with an ellipsis at its end.
        recallReasonText.setEllipsize(TextUtils.TruncateAt.END);
        String reason = "";
        // A missing NewRecallReason leaves the reason empty, and the blank check below then hides
        // the view.
        NewRecallReason newReason = hotelItem.getNewRecallReason();
        if (newReason != null) {
            reason = newReason.content;
        }

        // Hides the view both when the reason is empty and when it is only whitespace, so no empty
        // gap is left on the card.
        if (HotelUtils.isNotBlankString(reason)) {
            recallReasonText.setText(reason);
            recallReasonText.setVisibility(View.VISIBLE);
        } else {
            recallReasonText.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds every field to the views of the current cardView. Later card builds overwrite these
     * fields.
     */
    private void bindViews() {
        picImage = (ImageView) cardView.findViewById(R.id.hotel_list_map_item_info_img);
        nameText = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_name);
        nameEnText = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_name_en);
        scoreText = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_score);
        // Only the target environment uses 14sp with horizontal centering. All other environments
        // use 13sp with full centering.
        if (HotelEnvironmentUtils.isTargetEnvironment(getActivity())) {
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            scoreText.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            scoreText.setGravity(Gravity.CENTER);
        }
        scoreSymbolText = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_score_symbol);
        commentCountText = (TextView) cardView.findViewById(R.id.hotel_map_item_totalcomment);
        commentText = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_comment);
        starText = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_star);
        currencyText = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_currency);
        qiText = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_qi);
        lowestPriceText = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_lowestprice);
        recallReasonText = (TextView) cardView.findViewById(R.id.hotel_list_map_item_info_recallreason);
        closeImage = (ImageView) cardView.findViewById(R.id.hotel_list_map_item_info_close);
        infoRoot = (RelativeLayout) cardView.findViewById(R.id.hotel_list_map_item_info_root);
        // Must run after cardView is set for the current card. Otherwise every lookup reads the
        // previous card's views.
        tagLayout = (LinearLayout) cardView.findViewById(R.id.hotel_map_item_tag_ly);
    }

    /**
     * The response and both ints go into the arguments bundle, so onCreate can read them. The
     * response must be serializable for this to work.
     */
    public static HotelListMapItemFragment newInstance(HotelListResponse mSearchResponse, int hotelIndex, int maxSize) {
        HotelListMapItemFragment hlmif = new HotelListMapItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("searchResponse", mSearchResponse);
        args.putInt("hotelIndex", hotelIndex);
        args.putInt("maxSize", maxSize);
        hlmif.setArguments(args);
        return hlmif;
    }

    /**
     * Sets the click handlers for the current card. The card index is read from the pager at click
     * time, not captured here.
     */
    private void getTagName() {
        // A tap anywhere on the card body reports the pager's current page, not the index of the
        // card built here. Both are the same only when the tapped card is the current one.
        infoRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (itemClickListener != null) {
                    itemClickListener.onCardClick(viewPager.getCurrentItem());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The close button does not change the pager. It only notifies the listener.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (itemClickListener != null) {
                    itemClickListener.onClose();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 给UI子控件赋值
     *
     * @param hotelItem 要展示的酒店数据
     */
    private void bindHotelItem(HotelListItem hotelItem) {
        // 酒店封面
        ImageLoader.displayWithSize(hotelItem.getPicUrl(), R.drawable.ih_no_hotelpic, R.drawable.ih_no_hotelpic_loading, picImage);

        // 酒店名称
        nameText.setText(hotelItem.getHotelName());

        // 英文酒店名显示
        if (!TextUtils.isEmpty(hotelItem.hotelNameEn) && HotelMergeUtils.isGlobal) {
            // The English name is shown only when it is not empty and the app is in global mode.
            // In every other case the view is removed from layout.
            nameEnText.setText(hotelItem.hotelNameEn);
            nameEnText.setVisibility(View.VISIBLE);
        } else {
            nameEnText.setVisibility(View.GONE);
        }
        // 分数
        if (hotelItem.getCommentScore() == null || !HotelUtils.isNotBlankString(hotelItem.getCommentDes()) || hotelItem.getCommentScore() == 0) {
            // The score block is hidden when the score is null, the description is blank, or the
            // score is 0. The score, the description and the symbol are all hidden together.
            scoreText.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
            scoreSymbolText.setVisibility(View.GONE);
        } else {
            scoreText.setVisibility(View.VISIBLE);
            commentText.setVisibility(View.VISIBLE);
            if (!ABTUtils.isNewFilterEnabled()) {
                // With the new-filter flag on, the symbol keeps the visibility the layout gives
                // it.
                scoreSymbolText.setVisibility(View.VISIBLE);
            }
            // The displayed score comes from the string form of the score, not the numeric value
            // checked above.
            scoreText.setText(hotelItem.getCommentScoreString().toString());
            if (typeface != null) {
                scoreText.setTypeface(typeface);
            }
            // The main tag is appended to the description only without the new-filter flag, for
            // example "Good-Clean".
            if (HotelUtils.isNotBlankString(hotelItem.getCommentMainTag())) {
                if (ABTUtils.isNewFilterEnabled()) {
                    commentText.setText(hotelItem.getCommentDes());
                } else {
                    commentText.setText(hotelItem.getCommentDes() + "-" + hotelItem.getCommentMainTag());
                }
            } else {
                commentText.setText(hotelItem.getCommentDes());
            }
        }
        // 星级
        String starLabelNewWay = HotelUtils.getStarLevelName(hotelItem.isApartment(), hotelItem.getNewStarCode());
        // The star label depends on whether the hotel is an apartment and on its new star code. A
        // blank label removes the star view.
        if (HotelUtils.isNotBlankString(starLabelNewWay)) {
            starText.setVisibility(View.VISIBLE);
            starText.setText(starLabelNewWay);
        } else {
            starText.setVisibility(View.GONE);
        }

        // 最低价
        if (hotelItem.getLowestPrice() <= 0) {
            // A lowest price of 0 or less means there is nothing to book. The currency and the
            // "from" marker are hidden, and a 16sp grey status text replaces the price.
            currencyText.setVisibility(View.GONE);
            qiText.setVisibility(View.GONE);
            lowestPriceText.setTextSize(16);
            // The text chosen depends only on isUnsigned, so any other non-priced hotel gets the
            // second text.
            lowestPriceText.setText(hotelItem.isUnsigned() ? "未签约" : "售完");
            lowestPriceText.setTextColor(Color.parseColor("#cccccc"));
        } else {
            currencyText.setVisibility(View.VISIBLE);
            qiText.setVisibility(View.VISIBLE);
            // The check above uses the plain lowest price, but the price shown is the after-coupon
            // price when the response flag asks for it, rounded to an integer.
            String minPrice = String.valueOf(HotelUtils.roundToInt(searchResponse.isShowSubCouponPrice() ? hotelItem.getLowestPriceSubCoupon() : hotelItem.getLowestPrice()));
            lowestPriceText.setText(minPrice);
            // The currency code is turned into a symbol by getPriceSymble.
            currencyText.setText(getPriceSymble(hotelItem.getCurrency()));
            lowestPriceText.setTextSize(20);
            if (ABTUtils.isNewFilterEnabled()) {
                // Only the price color depends on the flag. The 20sp size applies either way.
                lowestPriceText.setTextColor(getActivity().getResources().getColor(R.color.ih_hotel_E44C4C));
            } else {
                lowestPriceText.setTextColor(getActivity().getResources().getColor(R.color.ih_main_color_red));
            }
        }

		/*
         * 总条点评数
		 */
        if (hotelItem.getTotalCommentCount() > 0) {
            // Both branches make the view visible. For example, 12 comments show "12条点评", and 0
            // comments show the no-reviews string.
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText(hotelItem.getTotalCommentCount() + "条点评");
        } else {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText(getResources().getString(R.string.ih_noevaluate));
        }

        // The recommendation and the tags bind after the other fields. They use the same shared
        // field values, so they must run before the next card's bindViews.
        bindRecallReason(hotelItem);
        // 绑定宣传语
        bindTags(tagLayout, hotelItem, false);
    }

    /**
     * Returns without adding tags when the item is missing or the fragment is detached from its
     * activity.
     */
    private void bindTags(LinearLayout tagLayout, HotelListItem item, boolean isFromReload) {
        // getActivity is null once the fragment is detached, and HotelTagUtils needs an activity.
        if (item == null || getActivity() == null) {
            return;
        }
        HotelTagUtils tag = new HotelTagUtils(getActivity());
        tag.isFromMap = true;
        // Both dimensions are converted to pixels, and the fractional part is dropped by the int
        // cast.
        int textSize = (int) getResources().getDimension(R.dimen.ih_dimens_48_dp);
        int maxwidth = (int) getResources().getDimension(R.dimen.ih_dimens_90_dp);
        // Tags come from the item's left-side tag list. isFromReload is false when called from
        // bindHotelItem.
        tag.addTags(tagLayout, item.getAppLeftSideTags(), maxwidth, textSize, isFromReload);

    }

    @Override
    protected void initContentView() {

    }

    @Override
    protected void onTabRestart() {
    }

    /**
     * Every position passed here is a card index, which matches the hotel's index in the response
     * list.
     */
    public interface OnItemClickListener {
        public void onCardClick(int position);

        public void onClose();

        public void onCardSelected(int position);
    }

    @Override
    public void onPause() {
        // Ends the trace session before the superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(HotelListMapItemFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end calls wrap super.onResume so the trace measures the resume itself.
        NBSFragmentSession.fragmentSessionResumeBegin(HotelListMapItemFragment.class.getName(),
                "com.velralio.hotel.activity.HotelListMapItemFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(HotelListMapItemFragment.class.getName(),
                "com.velralio.hotel.activity.HotelListMapItemFragment");
    }

    @Override
    public void onStart() {
        // Like onResume, the start trace brackets super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(HotelListMapItemFragment.class.getName(),
                "com.velralio.hotel.activity.HotelListMapItemFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HotelListMapItemFragment.class.getName(),
                "com.velralio.hotel.activity.HotelListMapItemFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isShow) {
        // Reports the visibility change to the trace before passing it on.
        NBSFragmentSession.setUserVisibleHint(isShow, HotelListMapItemFragment.class.getName());
        super.setUserVisibleHint(isShow);
    }

    /**
     * Maps a currency code to the symbol shown next to the price. Null gives an empty string,
     * "HKD" gives "HK$", RMB in any letter case gives "¥", and any other code such as "USD" is
     * returned unchanged.
     */
    public String getPriceSymble(String currency) {
        if (currency == null) {
            return "";
        }
        // HKD is compared with exact case, while RMB is compared after upper-casing. So "hkd"
        // comes back as "hkd", but "rmb" becomes "¥".
        if ("HKD".equals(currency))
            return "HK$";
        else if ("RMB".equals(currency.toUpperCase())) {
            return "¥";
        }

        return currency;
    }
}
