/*
 * Draws the payment-method lists held on the PaymentDataBus. In single-list mode it draws one main
 * list; otherwise it draws a recommended list and an other list. Views are looked up lazily on
 * first use and their containers are stored on the bus. Each bind step creates a new adapter over
 * a list filtered by BankCardUtil for the current points, mileage, CA and point flags. "More" tags
 * lift the display cap on a list. The recommended list's change action opens a popup of bank-card
 * entries, and a choice there marks the matching entry as default across all four bus lists.
 */
package com.velralio.payment.extraction.state.method;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velralio.android.payment.R;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.customview.NoScrollListview;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.extraction.PaymentServiceController;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 支付方式子状态：主列表、推荐列表与其他列表
 */
@NBSInstrumented
public class PayMethodNewSubState extends PayMethodBaseState implements View.OnClickListener {
	
	/**
	 * Popup opened by the recommended list's change action. It is kept so the item callback can
	 * dismiss it after a choice.
	 */
	private PopupWindow popupWindow;
	protected View recommendMoreView;
	protected NoScrollListview otherListView;
	protected NoScrollListview recommendListView;
	private NewCashDeskPayMethodAdapter.OnConvertViewClickListener clickListener ;
	private NewCashDeskPayMethodAdapter mainAdapter ;
	private NewCashDeskPayMethodAdapter recommendAdapter ;
	private NewCashDeskPayMethodAdapter otherAdapter ;
	/**
	 * Extra-click callbacks that each refresh one adapter. A null check guards the case where that
	 * list has not been bound yet.
	 */
	private NewCashDeskPayMethodAdapter.OnConvertViewClickListener2 otherClickListener = new NewCashDeskPayMethodAdapter.OnConvertViewClickListener2() {
		@Override
		public void onExtraClick() {
			if(otherAdapter!=null)
				otherAdapter.refresh();
		}
	};
	private NewCashDeskPayMethodAdapter.OnConvertViewClickListener2 recommendClickListener = new NewCashDeskPayMethodAdapter.OnConvertViewClickListener2() {
		@Override
		public void onExtraClick() {
			if(recommendAdapter!=null)
			 recommendAdapter.refresh();
		}
	};
	
	/**
	 * The click listener is shared by every list adapter and is also called with item 0 and null
	 * values whenever a list turns out empty.
	 */
	public PayMethodNewSubState(AbsPaymentCounterActivity activity, PaymentServiceController controller, NewCashDeskPayMethodAdapter.OnConvertViewClickListener clickListener) {
		super(activity, controller);
		this.clickListener = clickListener ;
	}
	
	/**
	 * 初始化推荐列表控件
	 */
	private void initRecommendViews() {
		// Runs the view lookup only once. Later calls reuse the stored views, so the click
		// listener is attached a single time.
		if(recommendListView == null) {
			paymentDataBus.setPaymethod_recommend_container((LinearLayout) activity.findViewById(R.id.payment_counter_method_recommend_container)) ;
			recommendListView = (NoScrollListview) paymentDataBus.getPaymethod_recommend_container().findViewById(R.id.payment_counter_method_recommend_listview) ;
			recommendMoreView = paymentDataBus.getPaymethod_recommend_container().findViewById(R.id.payment_paymethod_more_recommend_tag) ;
			recommendMoreView.setOnClickListener(this) ;
		}
	}
	
	@Override
	public void release() {
		super.release() ;
		// After the base release, the controller reference is also dropped. Popup item clicks that
		// arrive later would then find no controller.
		serviceController = null ;
		
	}
	
	/**
	 * 初始化主列表控件
	 */
	private void initMainViews() {
		if(methodListView == null) {
			paymentDataBus.setPaymethod_container((LinearLayout) activity.findViewById(R.id.payment_counter_method_container)) ;
			methodListView = (NoScrollListview) paymentDataBus.getPaymethod_container().findViewById(R.id.payment_counter_method_listview) ;
			moreView = paymentDataBus.getPaymethod_container().findViewById(R.id.payment_paymethod_more_tag) ;
			moreView.setOnClickListener(this) ;
		}
	}
	
	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// Clicks are ignored while the activity window is locked. The instrumentation exit call
		// runs on both return paths so that every enter call is paired.
		if(activity.isWindowLocked() || view == null) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (view.getId() == R.id.payment_paymethod_more_tag) {
			// Setting the max count to 0 gives the main adapter the same setting the other list is
			// always bound with. The tag is then hidden, since there is nothing more to expand.
			mainAdapter.setMaxCount(0);
			mainAdapter.notifyDataSetChanged();
			moreView.setVisibility(View.GONE);

		} else if (view.getId() == R.id.payment_paymethod_more_recommend_tag) {
			recommendAdapter.setMaxCount(0);
			recommendAdapter.notifyDataSetChanged();
			recommendMoreView.setVisibility(View.GONE);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	
	private void bindOtherList(List<PaymentSortInfo> dataList ) {
		// A non-empty list gets a new adapter with no display cap. An empty or null list hides the
		// view and reports item 0 with null values to the click listener.
		if(dataList != null && dataList.size() > 0) {
			otherAdapter = new NewCashDeskPayMethodAdapter(clickListener);
			otherAdapter.setExtraClickListener(recommendClickListener);
			otherAdapter.setMaxCount(0);
			otherAdapter.setSortInfoList(dataList);
			otherListView.setAdapter(otherAdapter);
			otherListView.setVisibility(View.VISIBLE);
		} else {
			otherListView.setVisibility(View.GONE);
			clickListener.onItemClick(0, null, null) ;
		}
	}
	
	private void bindRecommendList(List<PaymentSortInfo> dataList ) {
		if(dataList != null && dataList.size() > 0) {
			recommendAdapter = new NewCashDeskPayMethodAdapter(clickListener);
			recommendAdapter.setExtraClickListener(otherClickListener);
			recommendAdapter.setChangeClickListener(new NewCashDeskPayMethodAdapter.OnConverViewChangeClickListener() {
				
				@Override
				public void onChangeClick() {
					// The popup adapter's item callback forwards the choice to the controller. If
					// the popup is still showing, it clears the controller's popup reference and
					// marks the choice as default on the bus lists. The popup is dismissed in
					// either case.
					NewCashDeskPayMethodAdapter mAdapter = new NewCashDeskPayMethodAdapter(new NewCashDeskPayMethodAdapter.OnConvertViewClickListener() {
						@Override
						public void onItemClick(int itemId, PaymentSortInfo sortInfo, NewCashDeskPayMethodAdapter.OnConverViewChangeClickListener listener) {
							serviceController.onItemClick(itemId, sortInfo, null) ;
							if(popupWindow != null) {
								if(popupWindow.isShowing()) {
									serviceController.setPopupWindow(null) ;
									setDefaultChecked(sortInfo);
								}
								popupWindow.dismiss() ;
							} 
						}
					});
					mAdapter.setMaxCount(0);
					int usePointsType = paymentDataBus.getUsePointsType();
					boolean isMileageOpen = paymentDataBus.isMileageOpen() ;
					// The popup lists the bank-card entries, filtered with the bus's own CA and
					// point switches, not the flags given to updatePayMethodsByFlags.
					mAdapter.setSortInfoList(BankCardUtil.filterPaymentSorts(usePointsType, isMileageOpen, paymentDataBus.bankListPaySortMethods, paymentDataBus.isCAOpen(), paymentDataBus.pointOpen));
					popupWindow = PayMethodUtil.showCashDeskPopup(activity, "选择支付方式", mAdapter);
				}
			});
			recommendAdapter.setMaxCount(paymentDataBus.getDefaultRecommendCount());
			recommendAdapter.setSortInfoList(dataList);
			recommendListView.setAdapter(recommendAdapter);
			// The "more" tag shows only when a positive display cap is smaller than the number of
			// entries. For example, a cap of 3 with 5 entries shows it, while a cap of 3 with 3
			// entries, or a cap of 0, hides it.
			if(paymentDataBus.getDefaultRecommendCount()>0){
				if(recommendAdapter.getSortInfoCount()<=paymentDataBus.getDefaultRecommendCount()){
					recommendMoreView.setVisibility(View.GONE);
				}
				else{
					recommendMoreView.setVisibility(View.VISIBLE);
				}
			}
			else{
				recommendMoreView.setVisibility(View.GONE);
			}
			recommendListView.setVisibility(View.VISIBLE);
		} else {
			recommendListView.setVisibility(View.GONE);
			clickListener.onItemClick(0, null, null) ;
		}
	}
	
	@Override
	public void updatePayMethods(int usePointsType, boolean isMileageOpen,
			List<PaymentSortInfo> sortInfoList) {
		// The CA flag also counts as on when the server reported a card amount. In two-list mode,
		// this filtered value is replaced by the bus's recommend and other lists.
		sortInfoList = BankCardUtil.filterPaymentSorts(usePointsType, isMileageOpen, sortInfoList, paymentDataBus.isCAOpen()||paymentDataBus.caAmountFromServer>0, paymentDataBus.pointOpen);
		if(PaymentUtil.isSingleListMode()) {
			initMainViews() ;
			bindMainList(sortInfoList) ;
		}else{
			// Each list's views are created and bound only when its bus list is non-empty. A list
			// that is empty on the bus keeps whatever it showed before.
			if(!PaymentUtil.isEmpty(paymentDataBus.reCommendlist4ApiPaySortMethods)){
				sortInfoList=BankCardUtil.filterPaymentSorts(usePointsType, isMileageOpen, paymentDataBus.reCommendlist4ApiPaySortMethods, paymentDataBus.isCAOpen()||paymentDataBus.caAmountFromServer>0, paymentDataBus.pointOpen);
				initRecommendViews() ;
				bindRecommendList(sortInfoList);
			}
			if(!PaymentUtil.isEmpty(paymentDataBus.otherlist4ApiPaySortMethods)){
				sortInfoList=BankCardUtil.filterPaymentSorts(usePointsType, isMileageOpen, paymentDataBus.otherlist4ApiPaySortMethods, paymentDataBus.isCAOpen()||paymentDataBus.caAmountFromServer>0, paymentDataBus.pointOpen);
				initOtherViews() ;
				bindOtherList(sortInfoList);
			}
		}
	}
	
	/**
	 * The main adapter is also stored on the bus, so code outside this class reaches the current
	 * adapter. Visibility of the "more" tag follows the same rule as in the recommended list.
	 */
	private void bindMainList(List<PaymentSortInfo> sortInfoList){
		if(sortInfoList != null && sortInfoList.size() > 0) {
			mainAdapter = new NewCashDeskPayMethodAdapter(clickListener);
			mainAdapter.setMaxCount(paymentDataBus.getDefaultDisplayCount());
			mainAdapter.setSortInfoList(sortInfoList);
			paymentDataBus.setCashDeskAdapter(mainAdapter);
			methodListView.setAdapter(mainAdapter);
			if(paymentDataBus.getDefaultDisplayCount()>0){
				if(mainAdapter.getSortInfoCount()<=paymentDataBus.getDefaultDisplayCount()){
					moreView.setVisibility(View.GONE);
				}
				else{
					moreView.setVisibility(View.VISIBLE);
				}
			}
			else{
				moreView.setVisibility(View.GONE);
			}
			methodListView.setVisibility(View.VISIBLE);
		} else {
			methodListView.setVisibility(View.GONE);
			clickListener.onItemClick(0, null, null) ;
		}
	}
	
	/**
	 * 初始化其他列表控件
	 */
	private void initOtherViews() {
		// Looks up the other-list views only once. This list has no "more" tag, since it is bound
		// without a cap.
		if(otherListView == null) {
			paymentDataBus.setPaymethod_other_container((LinearLayout) activity.findViewById(R.id.payment_counter_method_other_container)) ;
			otherListView = (NoScrollListview) paymentDataBus.getPaymethod_other_container().findViewById(R.id.payment_counter_method_other_listview) ;
		}
	}
	
	@Override
	public void updatePayMethodsByFlags(int usePointsType, boolean isMileageOpen,
			boolean caPayOpen, boolean pointOpen) {
		// Uses the caller's CA and point flags instead of the bus's. It relies on the list views
		// having been created by an earlier updatePayMethods call.
		List<PaymentSortInfo> sortInfoList = BankCardUtil.filterPaymentSorts(usePointsType, isMileageOpen, paymentDataBus.list4ApiPaySortMethods, caPayOpen, pointOpen);
		// The total is recomputed from each filtered list with the remaining card-cash amount,
		// once per list that gets bound.
		activity.setTotalPrice(sortInfoList, paymentDataBus.getCaProCash());
		if(PaymentUtil.isSingleListMode()) {
			// Unlike updatePayMethods, an empty main list here is skipped. The view is not hidden
			// and the click listener is not called with item 0.
			if(!PaymentUtil.isEmpty(sortInfoList)) {
				bindMainList(sortInfoList) ;
			}
		}else{
			if(!PaymentUtil.isEmpty(paymentDataBus.reCommendlist4ApiPaySortMethods)){
				sortInfoList=BankCardUtil.filterPaymentSorts(usePointsType, isMileageOpen, paymentDataBus.reCommendlist4ApiPaySortMethods, caPayOpen, pointOpen);
				activity.setTotalPrice(sortInfoList, paymentDataBus.getCaProCash());
				bindRecommendList(sortInfoList);
			}
			if(!PaymentUtil.isEmpty(paymentDataBus.otherlist4ApiPaySortMethods)){
				sortInfoList=BankCardUtil.filterPaymentSorts(usePointsType, isMileageOpen, paymentDataBus.otherlist4ApiPaySortMethods, caPayOpen, pointOpen);
				activity.setTotalPrice(sortInfoList, paymentDataBus.getCaProCash());
				bindOtherList(sortInfoList);
			}
		}
	}
	
	/**
	 * Applies the same selection to all four bus lists, so each one shows the chosen product as
	 * its default. A null choice changes nothing.
	 */
	public void setDefaultChecked(PaymentSortInfo paySortInfo){
		if(paySortInfo==null){
			return;
		}
    	if(!PaymentUtil.isEmpty(paymentDataBus.reCommendlist4ApiPaySortMethods)){
    		markDefaultChecked(paySortInfo,paymentDataBus.reCommendlist4ApiPaySortMethods);
		}
    	if(!PaymentUtil.isEmpty(paymentDataBus.otherlist4ApiPaySortMethods)){
    		markDefaultChecked(paySortInfo,paymentDataBus.otherlist4ApiPaySortMethods);
		}
    	if(!PaymentUtil.isEmpty(paymentDataBus.bankListPaySortMethods)){
    		markDefaultChecked(paySortInfo,paymentDataBus.bankListPaySortMethods);
		}
    	if(!PaymentUtil.isEmpty(paymentDataBus.list4ApiPaySortMethods)){
    		markDefaultChecked(paySortInfo,paymentDataBus.list4ApiPaySortMethods);
		}
	}

	/**
	 * First clears every flag, then flags only the first match. Entries with cards match on equal
	 * card numbers, and entries without cards match on equal product code and sub-code. A card
	 * entry never matches a cardless choice, and the reverse also holds.
	 */
	private void markDefaultChecked(PaymentSortInfo paySortInfo,List<PaymentSortInfo> sortList){
		for(int i=0;i<sortList.size();i++){
			sortList.get(i).defaultCheckFlag=false;
		}
		for(int i=0;i<sortList.size();i++){
			if(paySortInfo.paymentSortBankCardInfo!=null&&sortList.get(i).paymentSortBankCardInfo!=null){
				if(sortList.get(i).paymentSortBankCardInfo.bankCardNo.equals(paySortInfo.paymentSortBankCardInfo.bankCardNo)){
					sortList.get(i).defaultCheckFlag = true;
					break;
				}
			}else if(paySortInfo.paymentSortBankCardInfo==null&&sortList.get(i).paymentSortBankCardInfo==null){
				if(paySortInfo.productCode.equals(sortList.get(i).productCode)&&paySortInfo.productSubCode.equals(sortList.get(i).productSubCode)){
					sortList.get(i).defaultCheckFlag = true;
					break;
				}
			}
		}
	}
}
