/*
 * Shows a horizontally paging strip of recently booked hotels as a header above a ListView, with a
 * dot indicator and a close button. inflateView must run first: it inflates one of two layouts,
 * chosen by a flag, and sets up the recycler, dots and close button that showBookedList later
 * reads from fields. showBookedList attaches the header, picks an adapter by the same flag and
 * forwards item taps to the listener. It also keeps the dots in step with the paged position.
 * Closing asks for confirmation, stores a close preference and tells the listener.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.hotel.adapter.HotelListBookedRecyAdapter;
import com.velralio.hotel.adapter.NewHotelListBookedRecyAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.ui.IndexDotsView;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotelListBookedView {
    /**
     * 预定历史hotelListItem跳转回调接口
     */
    public interface OnBookedListener {
        void onItemClick(HotelListItem item);
        void onClose();
    }

    private Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private IndexDotsView indexDotsView;
    private ImageView closeButton;

    /**
     * Only one of adapter and newAdapter is assigned per showBookedList call, depending on the
     * flag.
     */
    private HotelListBookedRecyAdapter adapter;

    private NewHotelListBookedRecyAdapter newAdapter;

    /**
     * May be null; every callback checks it before use.
     */
    private OnBookedListener listener;

    public HotelListBookedView(Context context) {
        this.context = context;
    }

    public View inflateView() {
        // Inflation happens once, so later calls return the same view and the flag is read only on
        // the first call.
        if(null == rootView) {
            if (ABTUtils.isNewFilterEnabled()) {
                rootView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_list_booked_new, null);
            } else {
                rootView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_list_booked, null);
            }

            recyclerView = (RecyclerView)rootView.findViewById(R.id.hotel_list_booked_recycler);
            indexDotsView = (IndexDotsView)rootView.findViewById(R.id.hotel_list_booked_recycler_index);
            closeButton = (ImageView)rootView.findViewById(R.id.ih_hotel_list_booked_close);
            // First argument is the selected-dot drawable, second the normal one.
            indexDotsView.setPosId(R.drawable.ih_indicator_main_color_rect_selected, R.drawable.ih_indicator_main_color_rect_normal);
            indexDotsView.setDotMargin((int)context.getResources().getDimension(R.dimen.ih_dimens_4_dp));
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // attachToRecyclerView throws IllegalStateException if the RecyclerView already has an
            // OnFlingListener, so the snap helper is attached only when none is set.
            if (recyclerView.getOnFlingListener() == null) {
                new PagerSnapHelper().attachToRecyclerView(recyclerView);
            }
        }
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public void setListener(OnBookedListener listener) {
        this.listener = listener;
    }

    public void showBookedList(ListView hotelListWid, List<HotelListItem> recentBooked, HotelListResponse hotelListResponse) {
        // If the list is null or empty, or inflateView was never called, it returns without adding
        // anything.
        if(null == recentBooked || recentBooked.isEmpty() || null == rootView) return;
        hotelListWid.addHeaderView(rootView);

        // With one item the dots are hidden; with three, three dots are shown and the first is
        // selected.
        if(recentBooked.size() > 1) {
            indexDotsView.setVisibility(View.VISIBLE);
            indexDotsView.setDotCount(recentBooked.size(), 0);
        } else {
            indexDotsView.setVisibility(View.GONE);
        }
        // When the flag is true, HotelListBookedRecyAdapter is used, otherwise
        // NewHotelListBookedRecyAdapter; both forward taps to the listener only when it is set.
        if (ABTUtils.isNewFilterEnabled()) {
            adapter = new HotelListBookedRecyAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setItems(recentBooked);
            adapter.setListResponse(hotelListResponse);
            adapter.setOnItemClickListener(new HotelListBookedRecyAdapter.OnBookedListItemClickListener() {
                @Override
                public void onItemClick(HotelListItem item) {
                    if(null != listener) {
                        listener.onItemClick(item);
                    }
                }
            });
        } else {
            newAdapter = new NewHotelListBookedRecyAdapter(context);
            recyclerView.setAdapter(newAdapter);
            newAdapter.setItems(recentBooked);
            newAdapter.setListResponse(hotelListResponse);
            newAdapter.setOnItemClickListener(new NewHotelListBookedRecyAdapter.OnBookedListItemClickListener() {
                @Override
                public void onItemClick(HotelListItem item) {
                    if(null != listener) {
                        listener.onItemClick(item);
                    }
                }
            });
            
        }

        // Keeps up to 20 off-screen item views cached instead of rebinding them on each swipe.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Updates only when scrolling stops, after the snap helper has settled on a page,
                // so the first visible position is the current page. For example, settling on the
                // third card gives position 2 and selects the third dot.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    indexDotsView.setCurrent(layoutManager.findFirstVisibleItemPosition());
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The cast requires context to be an Activity; nothing is shown once it is
                // finishing, and the exit call pairs with the enter call on this early return.
                if (null == context || ((Activity) context).isFinishing()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "lishiyuding_guanbi");
                DialogUtils.showConfirmDialogWithTexts(
                        context,
                        context.getString(R.string.ih_hotel_list_booked_pop_title),
                        context.getString(R.string.ih_hotel_list_booked_pop_info),
                        context.getString(R.string.ih_hotel_list_booked_pop_bt_wrong),
                        context.getString(R.string.ih_hotel_list_booked_pop_bt_close),
                        false,
                        new TELongDialogInterface.OnClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                // Checked again because the button answer arrives later, when the
                                // activity may already be finishing.
                                if (null == context || ((Activity) context).isFinishing()) return;
                                // which equal to -2 with a listener set stores the close flag,
                                // notifies the listener and records an event; with no listener
                                // nothing happens. which equal to -1 only records an event, and
                                // other values are ignored.
                                if(-2 == which && null != listener) {
                                    BasePrefUtil.putObjectToFile("hotel_list_booked", "close", true);
                                    listener.onClose();
                                    HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "lishiyuding_guanbi_querenguanbi");
                                } else if(-1 == which) {
                                    HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "lishiyuding_guanbi_diancuo");
                                }
                            }
                        }
                );
                // Closes the instrumentation bracket opened at the start of onClick on the normal
                // path.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
