/*
 * Lists saved booking payment cards in a RecyclerView, with an optional header row before the
 * cards. View types map to three holder kinds: 0 is the header, 1 a card row and 2 a footer
 * offering more payment methods. Card rows show the card name, a masked formatted number and a
 * bank icon, and report taps to OnItemOnclick with the card's index in cardList, not its adapter
 * position. The footer reports to OnMorePayClick, and paymentWay decides which click event, if
 * any, is logged for a card tap.
 */
package com.velralio.payment.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.payment.R;
import com.velralio.payment.booking.utils.SupportBankUtil;
import com.velralio.payment.entity.BookingCardInfo;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BookingPaymentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as passed by the caller; a null or empty list makes the adapter show nothing, header
     * included.
     */
    private List<BookingCardInfo> cardList;
    /**
     * When true, adapter positions shift by one: position 0 is the header and card i sits at
     * position i + 1.
     */
    private boolean showHeader = true;
    private OnItemOnclick itemClickListener;
    private OnMorePayClick morePayClickListener;
    /**
     * Values 1 and 2 select which click event is logged on a card tap; any other value logs none.
     */
    private int paymentWay;

    public BookingPaymentRecyclerAdapter(List<BookingCardInfo> cardList, OnItemOnclick itemClickListener, OnMorePayClick morePayClickListener, boolean showHeader, int paymentWay) {
        this.cardList = cardList;
        this.itemClickListener = itemClickListener;
        this.morePayClickListener = morePayClickListener;
        this.showHeader = showHeader;
        this.paymentWay = paymentWay;
    }


    @Override
    public int getItemCount() {
        // With a header the count is cards + 1, e.g. 3 cards give 4 rows; no row is counted for a
        // footer.
        return PaymentUtil.isEmpty((Object) cardList) ? 0 : showHeader ? cardList.size() + 1 : cardList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header and 3 cards: position 0 gives 0 and positions 1 to 3 give 1. Type
        // 2 is returned only for a position greater than cardList.size().
        if (position == 0 && showHeader){
            return 0;
        }else if(cardList.size()>=position){
            return 1;

        }else {
            return 2;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the view type, picks the branch, so it must match the holders made
        // in onCreateViewHolder.
        if (holder instanceof HeaderViewHolder) {
            // 头部布局，可以在这里进行一些头部的初始化操作
        } else if (holder instanceof BookingPaymentRecyclerHolder) {
            // item
            BookingCardInfo selectedCard = showHeader ? cardList.get(position - 1) : cardList.get(position);
            BookingPaymentRecyclerHolder viewHolder = (BookingPaymentRecyclerHolder) holder;
            // The row of the last card drops its divider and takes the footer background; other
            // rows get their divider and background back.
            if ((showHeader ? position - 1 : position) == cardList.size() - 1){
                viewHolder.footerLine.setVisibility(View.GONE);
                viewHolder.payMethodLayout.setBackgroundResource(R.drawable.pm_booking_payment_footer_bg);
            } else {
                viewHolder.footerLine.setVisibility(View.VISIBLE);
                // Restores the background captured when the holder was built, since a recycled
                // holder may still carry the footer background from a bind as the last card.
                viewHolder.payMethodLayout.setBackground(viewHolder.defaultBackground);
            }

            viewHolder.cardTypeText.setText(selectedCard.getName());
            // Without a card number the number line is hidden, so a recycled holder does not keep
            // showing an earlier card's number.
            if (!PaymentUtil.isEmpty((Object) selectedCard.getCreditCardNo())) {
                viewHolder.cardNoText.setText(BankCardUtil.maskCardNo(PaymentUtil.formatCardNo(selectedCard.getCreditCardNo())));
                viewHolder.cardNoText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cardNoText.setVisibility(View.GONE);
            }

            SupportBankUtil.showBankIconUrl(viewHolder.iconImage, selectedCard.getImgUrl());

            // A new listener is set on each bind so the captured card and position match the row
            // now shown.
            viewHolder.payMethodLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Reports the index into cardList, e.g. adapter position 2 with a header gives
                    // index 1.
                    itemClickListener.onItemClick(selectedCard, showHeader ? position - 1 : position);
                    if (paymentWay == 1) {
                        PaymentCountlyUtils.logSpotClick("bkpaymentPage", "paymentway");
                    } else if (paymentWay == 2) {
                        PaymentCountlyUtils.logSpotClick("bkpaymentPage", "paymentways");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            // 底布局，可以在这里进行一些底部的初始化操作
            FooterViewHolder viewHolder = (FooterViewHolder) holder;

            viewHolder.morePayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    morePayClickListener.onMorePayClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type numbers must match getItemViewType; any value other than 0 and 1 falls through to
        // the footer.
        if (viewType == 0) {
            // 创建头部布局
            return createHeaderViewHolder(parent);
        } else if (viewType == 1) {
            // 创建普通item布局
            return createItemHolder(parent);
        } else {
            // 创建底部布局
            return createFooterViewHolder(parent);
        }

    }

    private BookingPaymentRecyclerHolder createItemHolder(ViewGroup parent) {
        // 创建普通item布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_booking_payment_recyler_item, parent, false);
        return new BookingPaymentRecyclerHolder(view);
    }

    private FooterViewHolder createFooterViewHolder(ViewGroup parent) {
        // 创建底部布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_booking_payment_recyler_footer_item, parent, false);
        return new FooterViewHolder(view);
    }

    private HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        // 创建头部布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_booking_payment_recyler_header_item, parent, false);
        return new HeaderViewHolder(view);
    }


    /**
     * Card row. footerLine and the layout background are set on every bind.
     */
    class BookingPaymentRecyclerHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView cardTypeText;
        TextView cardNoText;
        RelativeLayout payMethodLayout;
        View footerLine;
        /**
         * The layout's own background, kept so a row that stops being the last card can get it
         * back.
         */
        Drawable defaultBackground;

        public BookingPaymentRecyclerHolder(View itemView) {
            super(itemView);
            payMethodLayout = itemView.findViewById(R.id.pm_item_pay_method_rel);
            // Read before any bind changes it, so it holds the background from the inflated
            // layout.
            defaultBackground = payMethodLayout.getBackground();
            footerLine = itemView.findViewById(R.id.footer_line_view);
            cardTypeText = itemView.findViewById(R.id.pm_card_type_tv);
            cardNoText = itemView.findViewById(R.id.pm_card_no_tv);
            iconImage = itemView.findViewById(R.id.pm_booking_payment_item_icon_img);
        }
    }

    // 头部布局的ViewHolder类
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class  FooterViewHolder extends RecyclerView.ViewHolder{

        private TextView morePayText;

        public FooterViewHolder(View itemView) {

            super(itemView);

            morePayText = itemView.findViewById(R.id.more_pay_tv);
        }
    }


    public interface OnItemOnclick {
        /**
         * Receives the tapped card and its index in cardList.
         */
        void onItemClick(BookingCardInfo card, int position);
    }

    public interface OnMorePayClick {
        void onMorePayClick();
    }


}
