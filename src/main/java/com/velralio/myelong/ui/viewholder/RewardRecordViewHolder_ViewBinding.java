/*
 * Holds the ButterKnife binding for a reward record row. The constructor looks up four required
 * child views in the source view, casts three of them to TextView and assigns them to the target's
 * fields. unbind clears those fields and the stored target, and it may run once per binding.
 */
package com.velralio.myelong.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;

/**
 * 积分记录列表view holder的视图绑定
 *
 */
public class RewardRecordViewHolder_ViewBinding implements Unbinder {
	/**
	 * The row whose fields are bound; it is set to null by unbind, which marks this binding as
	 * used up.
	 */
	private RewardRecordViewHolder target;

	@UiThread
	public RewardRecordViewHolder_ViewBinding(RewardRecordViewHolder target, View source) {
		this.target = target;

		// findRequiredView throws when the id is not found under source, and the description
		// string names the field in that error.
		target.separatorView = Utils.findRequiredView(source, R.id.view_reward_record_separator, "field 'separatorView'");
		target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_reward_record_name, "field 'nameTv'", TextView.class);
		target.pointTv = Utils.findRequiredViewAsType(source, R.id.tv_reward_record_point, "field 'pointTv'", TextView.class);
		target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_reward_record_date, "field 'dateTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RewardRecordViewHolder target = this.target;
		// A second unbind call finds target already null and throws instead of clearing the fields
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.separatorView = null;
		target.nameTv = null;
		target.pointTv = null;
		target.dateTv = null;
	}
}
