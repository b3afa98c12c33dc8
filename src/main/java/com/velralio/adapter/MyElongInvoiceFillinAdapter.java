/*
 * Binds the IssueInvoice entries returned by a DoReissueInvoicesReq to reusable row views, showing
 * each invoice's amount, title, type, phone, mailing address and hotel stay details from its
 * remarks. Each bind tags the four field layouts with an action code from 0 to 3 and the invoice.
 * HotelOrderClickListener reads those tags on a tap and calls the matching method of the
 * registered InvoiceFillinItemClickListener. The checkbox writes checkedInvoice back to the
 * invoice and refreshes the list, which repaints the row text black or gray. Typing in the phone
 * field writes into the bound invoice through a watcher that is replaced on each bind.
 */
package com.velralio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.entity.myelong.DoReissueInvoicesReq;
import com.velralio.entity.myelong.InvoiceRemark;
import com.velralio.entity.myelong.IssueInvoice;
import com.velralio.hotel.ui.R;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 发票填写列表子项Adapter
 */

public class MyElongInvoiceFillinAdapter extends BaseAdapter {
	private boolean isMergeMode = false;
	private int position;
	private Context mContext;
	/**
	 * Every read goes through mData.getInvoiceList() at call time, so count, items and rows follow
	 * whatever that call returns; isMergeFlag() on the same object decides whether one or two
	 * remark blocks are shown.
	 */
	private DoReissueInvoicesReq mData;

	/**
	 * Resolved once in the constructor: black is used for rows whose invoice is checked, gray for
	 * unchecked ones.
	 */
	private final int COLOR_BLACK;
	private final int COLOR_GRAY;
	/**
	 * The same resource ids are written directly as R.id.tag_flag and R.id.tag_order in
	 * showMayExeActions, so the click listener's reads match those writes.
	 */
	private static final int TAG_FLAG = R.id.tag_flag;
	private static final int TAG_ORDER = R.id.tag_order;

	public MyElongInvoiceFillinAdapter(Context context, DoReissueInvoicesReq data) {
		mContext = context;
		this.mData = data;
		COLOR_BLACK = mContext.getResources().getColor(R.color.black);
		COLOR_GRAY = mContext.getResources().getColor(R.color.railway_text_gray);
	}

	/**
	 * Creates fresh listeners on each call, replacing the ones left on a recycled row, so a reused
	 * view reports the position it is now bound to rather than its old one.
	 */
	private void addListener(InvoiceListItemView view, int position) {
		view.invoice_title_layout.setOnClickListener(new HotelOrderClickListener(position));
		view.invoice_type_layout.setOnClickListener(new HotelOrderClickListener(position));
		view.invoice_contact_phone_layout.setOnClickListener(new HotelOrderClickListener(position));
		view.invoice_mailling_address_layout.setOnClickListener(new HotelOrderClickListener(position));
	}

	/**
	 * The reset to -1 and null is overwritten at once, so after each call the layouts end up with
	 * title=0, type=1, phone=2 and address=3, all tagged with this invoice.
	 * HotelOrderClickListener's switch keys on exactly these codes, so changing one here means
	 * changing the matching case there.
	 */
	private void showMayExeActions(InvoiceListItemView view, IssueInvoice order) {
		// 重置可能执行的动作
		view.invoice_title_layout.setTag(R.id.tag_flag, -1);
		view.invoice_type_layout.setTag(R.id.tag_flag, -1);
		view.invoice_contact_phone_layout.setTag(R.id.tag_flag, -1);
		view.invoice_mailling_address_layout.setTag(R.id.tag_flag, -1);

		view.invoice_title_layout.setTag(R.id.tag_order, null);
		view.invoice_type_layout.setTag(R.id.tag_order, null);
		view.invoice_contact_phone_layout.setTag(R.id.tag_order, null);
		view.invoice_mailling_address_layout.setTag(R.id.tag_order, null);

		// 显示可能执行的动作
		view.invoice_title_layout.setTag(R.id.tag_flag, 0);
		view.invoice_type_layout.setTag(R.id.tag_flag, 1);
		view.invoice_contact_phone_layout.setTag(R.id.tag_flag, 2);
		view.invoice_mailling_address_layout.setTag(R.id.tag_flag, 3);

		view.invoice_title_layout.setTag(R.id.tag_order, order);
		view.invoice_type_layout.setTag(R.id.tag_order, order);
		view.invoice_contact_phone_layout.setTag(R.id.tag_order, order);
		view.invoice_mailling_address_layout.setTag(R.id.tag_order, order);

	}

	@Override
	public int getCount() {
		// The row count is the size of the invoice list; a null list throws here.
		return mData.getInvoiceList().size();
	}

	public List<IssueInvoice> getData() {
		return mData.getInvoiceList();
	}

	@Override
	public Object getItem(int position) {

		return mData.getInvoiceList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever rows are inserted or removed ahead
		// of a given invoice.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final InvoiceListItemView view;

		// A non-null convertView is assumed to be a row this adapter built earlier, because the
		// cast below requires an InvoiceListItemView.
		if (convertView == null) {
			view = new InvoiceListItemView(mContext);
		} else {
			view = (InvoiceListItemView) convertView;
		}
		// Click listeners are attached on every bind so they carry the current position; the
		// invoice they act on comes from the tags set on every bind.
		addListener(view, position);
		final IssueInvoice issueInvoice = mData.getInvoiceList().get(position);

		// Example with three remarks: in merge mode the first two fill the two hotel blocks;
		// outside merge mode only the first is shown. In both modes the extra remark text becomes
		// visible because the size is above 2.
		if (issueInvoice.getInvoiceRemark() != null && issueInvoice.getInvoiceRemark().size() > 0) {
			// 要合并
			if (mData.isMergeFlag()) {
				InvoiceRemark remark = issueInvoice.getInvoiceRemark().get(0);
				view.invoice_hotel__name_one.setText("酒店名：" + remark.getHotelName());
				view.invoice_hotel__checkin_one.setText("入：" + remark.getCheckInDate());
				view.invoice_hotel__checkout_one.setText("离：" + remark.getCheckOutDate());
				view.invoice_hotel__roomamount_one.setText("房间数：" + remark.getRoomNum() + "  间");

				// The second block shows only when there is a second remark.
				if (issueInvoice.getInvoiceRemark().size() > 1) {
					remark = issueInvoice.getInvoiceRemark().get(1);
					view.invoice_hotel_detail_layout_second.setVisibility(View.VISIBLE);
					view.invoice_hotel__name_second.setText("酒店名：" + remark.getHotelName());
					view.invoice_hotel__checkin_second.setText("入：" + remark.getCheckInDate());
					view.invoice_hotel__checkout_second.setText("离：" + remark.getCheckOutDate());
					view.invoice_hotel__roomamount_second.setText("房间数：" + remark.getRoomNum() + "  间");
				} else {
					view.invoice_hotel_detail_layout_second.setVisibility(View.GONE);
				}
			} else {
				// Outside merge mode the second block is hidden even when a second remark exists.
				InvoiceRemark remark = issueInvoice.getInvoiceRemark().get(0);
				view.invoice_hotel_detail_layout_second.setVisibility(View.GONE);
				view.invoice_hotel__name_one.setText("酒店名：" + remark.getHotelName());
				view.invoice_hotel__checkin_one.setText("入：" + remark.getCheckInDate());
				view.invoice_hotel__checkout_one.setText("离：" + remark.getCheckOutDate());
				view.invoice_hotel__roomamount_one.setText("房间数：" + remark.getRoomNum() + "  间");
			}
			if (issueInvoice.getInvoiceRemark().size() > 2) {
				view.invoice_detail_remark_tv.setVisibility(View.VISIBLE);
			} else {
				view.invoice_detail_remark_tv.setVisibility(View.GONE);
			}
		} else {
			// Clears the first block and hides the rest so a recycled row does not keep the
			// previous invoice's hotel details.
			view.invoice_hotel__name_one.setText("");
			view.invoice_hotel__checkin_one.setText("");
			view.invoice_hotel__checkout_one.setText("");
			view.invoice_hotel__roomamount_one.setText("");
			view.invoice_hotel_detail_layout_second.setVisibility(View.GONE);
			view.invoice_detail_remark_tv.setVisibility(View.GONE);
		}

		view.invoice_value_tv.setText(mContext.getString(R.string.price_symbol) + issueInvoice.getInvoiceMoney());
		view.invoice_title_tv.setText(issueInvoice.getInvoiceTitle());
		view.invoice_select_type_tv.setText(issueInvoice.getInvoiceType());
		// 复用的视图上可能还挂着上一条发票的监听
		if (view.phoneWatcher != null) {
			view.invoice_contact_phone_tv.removeTextChangedListener(view.phoneWatcher);
		}
		// The old watcher was removed just above and the new one is attached only later, so this
		// setText neither writes into the previous invoice nor changes the clear icon.
		view.invoice_contact_phone_tv.setText(issueInvoice.getDeliveryPhone());
		// Example: a name of "A" and an address of "B" show as "A/B"; if either one is empty the
		// field is blank.
		if(StringUtils.isNotEmpty(issueInvoice.getDeliveryName())&&StringUtils.isNotEmpty(issueInvoice.getDeliveryAddr())){
			view.invoice_mailling_address_tv.setText(issueInvoice.getDeliveryName() + "/" + issueInvoice.getDeliveryAddr());
		}else{
			view.invoice_mailling_address_tv.setText("");
		}
		// The second-block views are recolored even while hidden, so they already have the right
		// color if a later bind shows them.
		if (!issueInvoice.checkedInvoice) {
			view.invoice_hotel__name_one.setTextColor(COLOR_GRAY);
			view.invoice_hotel__checkin_one.setTextColor(COLOR_GRAY);
			view.invoice_hotel__checkout_one.setTextColor(COLOR_GRAY);
			view.invoice_hotel__roomamount_one.setTextColor(COLOR_GRAY);

			view.invoice_hotel__name_second.setTextColor(COLOR_GRAY);
			view.invoice_hotel__checkin_second.setTextColor(COLOR_GRAY);
			view.invoice_hotel__checkout_second.setTextColor(COLOR_GRAY);
			view.invoice_hotel__roomamount_second.setTextColor(COLOR_GRAY);
			view.invoice_detail_remark_tv.setTextColor(COLOR_GRAY);
			view.invoice_detail_titile_tv.setTextColor(COLOR_GRAY);
		}else {
			view.invoice_hotel__name_one.setTextColor(COLOR_BLACK);
			view.invoice_hotel__checkin_one.setTextColor(COLOR_BLACK);
			view.invoice_hotel__checkout_one.setTextColor(COLOR_BLACK);
			view.invoice_hotel__roomamount_one.setTextColor(COLOR_BLACK);

			view.invoice_hotel__name_second.setTextColor(COLOR_BLACK);
			view.invoice_hotel__checkin_second.setTextColor(COLOR_BLACK);
			view.invoice_hotel__checkout_second.setTextColor(COLOR_BLACK);
			view.invoice_hotel__roomamount_second.setTextColor(COLOR_BLACK);
			view.invoice_detail_remark_tv.setTextColor(COLOR_BLACK);
			view.invoice_detail_titile_tv.setTextColor(COLOR_BLACK);
		}
		// Detaching the old listener first stops setChecked from firing the previous bind's
		// callback, which would write this state into another invoice and call
		// notifyDataSetChanged in the middle of a bind.
		view.invoice_detail_checkbox.setOnCheckedChangeListener(null);
		view.invoice_detail_checkbox.setChecked(issueInvoice.isCheckedInvoice());
		view.invoice_detail_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Writes into the invoice captured for this bind, then rebinds the visible rows so
				// the gray or black text matches the new state.
				issueInvoice.checkedInvoice = isChecked;
				notifyDataSetChanged();
			}
		});
		showMayExeActions(view, issueInvoice);
		// Declared inside getView so it captures this bind's issueInvoice and view; each bind
		// therefore needs its own instance.
		class MyTextWatcher implements TextWatcher{
			private InvoiceListItemView mView ;
			public MyTextWatcher(InvoiceListItemView view) {
				this.mView = view;
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Every change copies the whole field text into the invoice, and the clear icon is
				// shown only while the text is non-empty.
				if(s!=null){
					issueInvoice.setDeliveryPhone(s.toString());
					if(s.length()>0){
						view.invoice_contact_phone_clear_iv.setVisibility(View.VISIBLE);
					}else{
						view.invoice_contact_phone_clear_iv.setVisibility(View.GONE);
					}
				}else{
					view.invoice_contact_phone_clear_iv.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
		}
		// Keeping the watcher on the row lets the next bind of this view remove it before reusing
		// the field.
		view.phoneWatcher = new MyTextWatcher(view);
		view.invoice_contact_phone_tv.addTextChangedListener(view.phoneWatcher);
		// The click clears the invoice's phone and the field; setText on the field then runs the
		// new watcher, which stores "" again and hides the clear icon.
		view.invoice_contact_phone_clear_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// NBSEventTraceEngine enter and exit calls bracket the click body for the tracing
				// agent; both must stay paired around the work.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				issueInvoice.setDeliveryPhone("");
				view.invoice_contact_phone_tv.setText("");
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return view;
	}

	/**
	 * The row view is also its own holder: it inflates the layout once and caches its child views,
	 * so a recycled convertView already carries every reference getView needs.
	 */
	class InvoiceListItemView extends RelativeLayout {
		public TextView invoice_value_tv;
		public TextView invoice_title_tv;
		public TextView invoice_select_type_tv;
		public EditText invoice_contact_phone_tv;
		public TextView invoice_mailling_address_tv;
		public TextView invoice_detail_remark_tv;
		public TextView invoice_hotel__name_one;
		public TextView invoice_hotel__checkin_one;
		public TextView invoice_hotel__checkout_one;
		public TextView invoice_hotel__roomamount_one;
		public TextView invoice_detail_titile_tv;

		public RelativeLayout invoice_hotel_detail_layout_second;
		public TextView invoice_hotel__name_second;
		public TextView invoice_hotel__checkin_second;
		public TextView invoice_hotel__checkout_second;
		public TextView invoice_hotel__roomamount_second;

		public CheckBox invoice_detail_checkbox;

		public LinearLayout invoice_title_layout;
		public LinearLayout invoice_type_layout;
		public LinearLayout invoice_contact_phone_layout;
		public LinearLayout invoice_mailling_address_layout;
		public ImageView invoice_contact_phone_clear_iv;

		// 当前绑定在电话输入框上的监听
		TextWatcher phoneWatcher;

		public InvoiceListItemView(Context context) {
			super(context);
			// Passing this as the root attaches the inflated children directly to this
			// RelativeLayout, which findViewById then searches.
			LayoutInflater.from(context).inflate(R.layout.item_invoice_list_fillin, this);
			initView();
		}

		private void initView() {
			invoice_value_tv = (TextView) findViewById(R.id.invoice_value_tv);
			invoice_title_tv = (TextView) findViewById(R.id.invoice_title_tv);
			invoice_select_type_tv = (TextView) findViewById(R.id.invoice_select_type_tv);
			invoice_contact_phone_tv = (EditText) findViewById(R.id.invoice_contact_phone_tv);
			invoice_mailling_address_tv = (TextView) findViewById(R.id.invoice_mailling_address_tv);
			invoice_hotel__name_one = (TextView) findViewById(R.id.invoice_hotel__name_one);
			invoice_hotel__checkin_one = (TextView) findViewById(R.id.invoice_hotel__checkin_one);
			invoice_hotel__checkout_one = (TextView) findViewById(R.id.invoice_hotel__checkout_one);
			invoice_hotel__roomamount_one = (TextView) findViewById(R.id.invoice_hotel__roomamount_one);

			invoice_hotel__name_second = (TextView) findViewById(R.id.invoice_hotel__name_second);
			invoice_hotel__checkin_second = (TextView) findViewById(R.id.invoice_hotel__checkin_second);
			invoice_hotel__checkout_second = (TextView) findViewById(R.id.invoice_hotel__checkout_second);
			invoice_hotel__roomamount_second = (TextView) findViewById(R.id.invoice_hotel__roomamount_second);

			invoice_detail_checkbox = (CheckBox) findViewById(R.id.invoice_detail_checkbox);
			invoice_hotel_detail_layout_second = (RelativeLayout) findViewById(R.id.invoice_hotel_detail_layout_second);
			invoice_detail_remark_tv = (TextView) findViewById(R.id.invoice_detail_remark_tv);

			invoice_title_layout = (LinearLayout) findViewById(R.id.invoice_title_layout);
			invoice_type_layout = (LinearLayout) findViewById(R.id.invoice_type_layout);
			invoice_contact_phone_layout = (LinearLayout) findViewById(R.id.invoice_contact_phone_layout);
			invoice_mailling_address_layout = (LinearLayout) findViewById(R.id.invoice_mailling_address_layout);
			invoice_detail_titile_tv = (TextView) findViewById(R.id.invoice_detail_titile_tv);
			invoice_contact_phone_clear_iv = (ImageView) findViewById(R.id.invoice_contact_phone_clear_iv);

		}
	}

	/**
	 * Appends rather than replaces: passing the same list twice shows every invoice twice.
	 */
	public void setData(List<IssueInvoice> invoiceList) {

		this.mData.getInvoiceList().addAll(invoiceList);

		notifyDataSetChanged();
	}

	public void setInvoiceFillinItemClickListener(InvoiceFillinItemClickListener listener) {
		this.listener = listener;
	}

	private InvoiceFillinItemClickListener listener;

	/**
	 * Each callback receives the tapped invoice and the row position recorded when the row was
	 * last bound.
	 */
	public interface InvoiceFillinItemClickListener {

		public void onClick_bt_getInvoiceTitile(IssueInvoice object, int position);

		public void onClick_bt_getInvoiceType(IssueInvoice object, int position);

		public void onClick_bt_getInvoiceContactPhone(IssueInvoice object, int position);

		public void onClick_bt_getInvoiceMailingAddress(IssueInvoice object, int position);

	}

	/**
	 * Routes a tap on one of the four field layouts to the matching InvoiceFillinItemClickListener
	 * callback. It passes the invoice from the view's tags and the position captured when the row
	 * was last bound.
	 */
	class HotelOrderClickListener implements View.OnClickListener {

		/**
		 * The position is fixed when getView creates the listener and is replaced on the next
		 * bind.
		 */
		int position;

		public HotelOrderClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// The tags are set in the same getView call that attaches this listener, so a bound
			// row always carries an Integer code here.
			int what = (Integer) v.getTag(TAG_FLAG);
			IssueInvoice object = (IssueInvoice) v.getTag(TAG_ORDER);
			// Taps are dispatched only when the layout carries an invoice tag. Codes outside 0 to
			// 3, such as the -1 reset value, reach the default case and do nothing.
			if (object != null) {
				switch (what) {
				case 0:
					listener.onClick_bt_getInvoiceTitile(object, position);
					break;
				case 1:
					listener.onClick_bt_getInvoiceType(object, position);
					break;
				case 2:
					listener.onClick_bt_getInvoiceContactPhone(object, position);
					break;
				case 3:
					listener.onClick_bt_getInvoiceMailingAddress(object, position);
					break;
				default:
					break;

				}
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

}
