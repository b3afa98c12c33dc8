/*
 * Shows accident-insurance policy holders, one row each. getView inflates a row once and caches
 * its children in a HotelPolicyHolderItem tag, and bindItem then fills the name, certificate,
 * birthday and sex, wires the edit icon and toggles the divider. The edit icon starts
 * HotelPolicyHolderAddActivity from the hosting activity with request code 1001 and the insured
 * entry as an extra, so the result comes back to that activity.
 */
package com.velralio.hotel.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.customer.HotelPolicyHolderAddActivity;
import com.velralio.hotel.activity.hotelorder.HotelOrderFillinUtils;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.AccidentInsured;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotelOrderPolicyHolderAdapter extends BaseAdapter {
	private PluginBaseActivity activity;
	private List<AccidentInsured> insuredList;

	@Override
	public int getCount() {
		return insuredList != null ? insuredList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return insuredList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row ID.
		return position;
	}

	public HotelOrderPolicyHolderAdapter(PluginBaseActivity activity,
			List<AccidentInsured> insuredList) {
		this.activity = activity;
		this.insuredList = insuredList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotelPolicyHolderItem item = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.ih_hotel_order_policyholder_item, null);
			item = new HotelPolicyHolderItem();
			bindItemViews(item, convertView);
			convertView.setTag(item);
		} else {
			// Recycled rows reuse the cached children from the tag instead of calling findViewById
			// again.
			item = (HotelPolicyHolderItem) convertView.getTag();
		}
		// Binding is skipped for a null or empty list; getCount returns 0 then, so no rows are
		// requested.
		if(insuredList!=null&&insuredList.size()>0){
			bindItem(position, item, insuredList.get(position));
		}
		return convertView;
	}

	private void bindItemViews(HotelPolicyHolderItem item, View convertView) {
		item.editIcon = (ImageView) convertView
				.findViewById(R.id.hotel_policyholder_edit_icon);
		item.nameView = (TextView) convertView
				.findViewById(R.id.hotel_policyholder_name);
		item.idTitleView = (TextView) convertView
				.findViewById(R.id.hotel_policyholder_idnumber_title);
		item.idNumberView = (TextView) convertView
				.findViewById(R.id.hotel_policyholder_idnumber);
		item.birthdayView = (TextView) convertView
				.findViewById(R.id.hotel_policyholder_brithday);
		item.sexView = (TextView) convertView
				.findViewById(R.id.hotel_policyholder_sex);
		item.idLayout = (LinearLayout) convertView
				.findViewById(R.id.hotel_policyholder_id_layout);
		item.otherLayout = (LinearLayout) convertView
				.findViewById(R.id.hotel_policyholder_other_layout);
		item.dividerView=convertView.findViewById(R.id.hotel_policyholder_line);
	}

	private void bindItem(final int position, HotelPolicyHolderItem item,
			final AccidentInsured insured) {
		if (insured != null) {
			// 姓名
			item.nameView.setText(insured.getFullName());
			// Hidden first, then shown again only for a certificate whose type is not 1. An entry
			// without a certificate keeps it hidden.
			item.otherLayout.setVisibility(View.GONE);
			if (insured.getCertificate() != null) {
				// 证件类型
				String descText = insured.getCertificate().getIdDesc();
				// When the certificate has no description, the name is derived from its ID type.
				if (HotelUtils.isEmpty((Object) descText)) {
					descText = HotelOrderFillinUtils.getIdCardTypeName(insured
							.getCertificate().getIdType());
				}
				item.idTitleView.setText(descText + "：");
				item.idNumberView.setText(insured.getCertificate()
						.getIdNumber());
				item.idLayout.setVisibility(View.VISIBLE);
				// 证件类型不是1时显示生日和性别
				if(insured.getCertificate().getIdType()!=1){
				    item.otherLayout.setVisibility(View.VISIBLE);
				}
			} else {
				item.idLayout.setVisibility(View.GONE);
			}
			// Visibility acts as the flag here: birthday and sex are filled only when the block
			// was shown above, and otherwise keep old text that stays hidden.
			if (item.otherLayout.getVisibility() == View.VISIBLE) {
				// 生日
				if (HotelUtils.isNotEmpty(insured.getBirthday())) {
					item.birthdayView.setText(insured.getBirthday());
				} else {
					item.birthdayView.setText("");
				}
				// 性别
				String sexText = insured.getSexDesc();
				// An empty sex description falls back to a name derived from the sex code.
				if (HotelUtils.isEmpty((Object) sexText)) {
					sexText = HotelOrderFillinUtils.getGenderName(insured
							.getSex());
				}
				item.sexView.setText(sexText);
			}
			// 编辑事件处理
			item.editIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// 编辑成员
					Intent editInsurancePolicyHolder = new Intent(activity,
							HotelPolicyHolderAddActivity.class);
					editInsurancePolicyHolder.putExtra(
							"accidentInsurance_PolicyHolder_edit", insured);
					activity.startActivityForResult(
							editInsurancePolicyHolder, 1001);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			// 分割线控制
			if (position == insuredList.size() - 1) {
				item.dividerView.setVisibility(View.GONE);
			} else {
				item.dividerView.setVisibility(View.VISIBLE);
			}
		}
	}

	class HotelPolicyHolderItem {
		public ImageView editIcon;
		public TextView nameView;
		public TextView idTitleView;
		public TextView idNumberView;
		public TextView birthdayView;
		public TextView sexView;

		public LinearLayout idLayout;
		public LinearLayout otherLayout;
		public View dividerView;
	}
}
