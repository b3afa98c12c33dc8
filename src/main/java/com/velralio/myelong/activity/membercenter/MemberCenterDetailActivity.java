/*
 * Shows a member's growth page. On setup it sends two requests, one for statistics and one for
 * rank data. Each parsed reply goes through onTaskPost, which picks a handler by the request's
 * MyElongAPI key. The statistics reply fills a header view with the background image, cycle dates,
 * amount, order count and task rows, stores a start time, then asks for the first page of
 * experience records. Later pages come from the list's load-more callback, and pageIndex,
 * expDetailList and adapter are shared by the page request and its handler.
 */
package com.velralio.myelong.activity.membercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.activity.membercenter.adapter.MemberCenterDetailListAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.ExpDetailInfoData;
import com.velralio.myelong.entity.UpTaskData;
import com.velralio.myelong.entity.request.MemberCenterDetailListRequest;
import com.velralio.myelong.entity.response.MemberCenterDetailListResp;
import com.velralio.myelong.entity.response.MemberCenterDetailResp;
import com.velralio.myelong.entity.response.MemberCenterResp;
import com.velralio.myelong.ui.SuperListView;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心 ——> 成长之路
 * 
 */
@RouteNode(path = "/MemberCenterDetailActivity")
@NBSInstrumented
public class MemberCenterDetailActivity extends BaseVolleyActivity<IResponse<?>> {
	private TextView timeTv, countTv, moneyTv;
	private ImageView bgImg;
	/**
	 * The generated binding class writes these fields directly, which is why the bound fields are
	 * package-visible rather than private.
	 */
	@BindView(R.id.member_center_detail_super_list_view)
	SuperListView listView;
	@BindView(R.id.member_center_detail_hint_rel)
	RelativeLayout hintRel;
	@BindView(R.id.member_center_detail_cancel_img)
	ImageView cancelImg;
	/**
	 * Inflated with no parent and only attached to the list when the adapter is first built in
	 * handleExpDetail, so it appears once above the records.
	 */
	private View headerView;
	private LinearLayout upgradeLl;
	private TextView memberRuleTv;
	/**
	 * Page number sent with the next experience request; it starts at 1 and only advances after a
	 * page with at least pageSize records.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	@BindView(R.id.member_center_detail_ll)
	LinearLayout deitalLl;
	/**
	 * Holds every record received so far; the adapter is built on this same list, so appending to
	 * it and notifying the adapter shows each new page.
	 */
	private List<ExpDetailInfoData> expDetailList = new ArrayList<ExpDetailInfoData>();
	private TextView emptyTv;
	private MemberCenterDetailListAdapter adapter;
	/**
	 * Cycle start copied from the statistics reply; it stays null until handleDetail runs, and
	 * every page request carries it.
	 */
	String startTime;

	@Override
	protected void initViews() {
		setHeadTitle(getResources().getString(R.string.uc_member_center));
		MVTTools.recordShowEvent("memberLevelPage");
		// Views must be looked up before loadExtraData, because the replies write into the header
		// views found here.
		initViews7();
		loadExtraData();
	}

	private void initViews7() {
		cancelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Storing "1" under this key keeps the banner hidden on later visits, since the
				// check below reads the same key and shows the banner for any other value.
				MyElongUtils.putPreferenceString("member_center_hint", "hint", "1");
				hintRel.setVisibility(View.GONE);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		headerView = LayoutInflater.from(this).inflate(R.layout.uc_member_center_detail_header_layout, null);
		upgradeLl = (LinearLayout) headerView.findViewById(R.id.member_center_detail_upgrade_ll);
		memberRuleTv = (TextView) headerView.findViewById(R.id.member_center_detail_member_rule_tv);
		emptyTv = (TextView) headerView.findViewById(R.id.member_center_describe_empty_tv);
		memberRuleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		String hintState = MyElongUtils.getPreferenceString("member_center_hint", "hint");
		if (hintState.equals("1")) {
			hintRel.setVisibility(View.GONE);
		} else {
			hintRel.setVisibility(View.VISIBLE);
		}
		bgImg = (ImageView) headerView.findViewById(R.id.member_center_detail_bg_img);
		timeTv = (TextView) headerView.findViewById(R.id.member_center_detail_time_tv);
		moneyTv = (TextView) headerView.findViewById(R.id.member_center_detail_money_tv);
		countTv = (TextView) headerView.findViewById(R.id.member_center_detail_count_tv);
		listView.setFooterStyle(R.string.uc_loading_more, false, true);
		listView.setBottomTip(true, getResources().getString(R.string.uc_no_next_page));
		// Each load-more asks for the page in pageIndex, which handleExpDetail has already
		// advanced after a full page.
		listView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				initDialogs();
			}
		});
	}

	private void loadExtraData() {
		try {
			// Both requests go out back to back and their replies may arrive in either order; only
			// the statistics reply starts the paging chain.
			executeRequest(new RequestOption(), MyElongAPI.getStatisticsExp, StringResponse.class, true);
			executeRequest(new RequestOption(), MyElongAPI.getRankAndRights, StringResponse.class, true);
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", (Throwable) e);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.uc_activity_member_center_detail;
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(MemberCenterDetailActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> httped) {
		super.onTaskPost(request, httped);
		if (httped == null) {
			return;
		}
		JSONObject jso = null;
		try {
			// The cast holds because every request in this class asks for StringResponse.class.
			if (StringUtils.isBlank(((StringResponse) httped).getContent())) {
				return;
			}
			jso = (JSONObject) JSONObject.parse(((StringResponse) httped).getContent());
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", (Throwable) e);
			return;
		}
		jso.toString();

		if (handleResponse(jso)) {
			MyElongAPI husky = (MyElongAPI) request.getOption().getHusky();
			switch (husky) {
			case getStatisticsExp:
				handleDetail(jso);
				break;
			case getExpDetail:
				handleExpDetail(jso);
				break;
			case getRankAndRights:
				handleRankAndRights(jso);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 解析获取规则URL
	 * 
	 * @param jso
	 */
	private void handleRankAndRights(JSONObject jso) {
		// Reads the rules URL only when the reply lists at least one rank entry.
		MemberCenterResp memberCenterResp = JSON.parseObject(jso.toString(), MemberCenterResp.class);
		if (memberCenterResp.getRankAndRights() != null && memberCenterResp.getRankAndRights().size() >= 1) {
			String[] ends = new String[1];
			ends[0] = memberCenterResp.getRatingRulesUrl();
		}
	}

	/**
	 * 解析经验值数据
	 * 
	 * @param jso
	 */
	private void handleExpDetail(JSONObject jso) {
		listView.setVisibility(View.VISIBLE);
		// pageIndex still holds the page just requested, so 1 closes the pull-to-refresh state and
		// any other value closes a load-more.
		if (pageIndex == 1) {
			listView.onRefreshComplete();
		} else {
			listView.onLoadMoreComplete();
		}
		MemberCenterDetailListResp memberCenterDetailDeResp = JSON.parseObject(jso.toString(),
				MemberCenterDetailListResp.class);
		// A page of pageSize or more records means more may follow: with pageSize 10, ten records
		// at page 1 move pageIndex to 2 and re-enable load-more, while seven records mark the last
		// page.
		if (memberCenterDetailDeResp.getExpDetailInfos() != null
				&& memberCenterDetailDeResp.getExpDetailInfos().size() >= pageSize) {
			pageIndex++;
			listView.setNotLastPage();
		} else {
			listView.setLastPage();
			if (memberCenterDetailDeResp.getExpDetailInfos() == null
					|| memberCenterDetailDeResp.getExpDetailInfos().size() == 0) {
				// An empty first page still attaches the header with an adapter on the empty list,
				// so the summary and the empty text show; an empty later page returns with nothing
				// else to do.
				if (pageIndex == 1) {
					listView.addHeaderView(headerView);
					adapter = new MemberCenterDetailListAdapter(expDetailList);
					listView.setAdapter(adapter);
					emptyTv.setVisibility(View.VISIBLE);
				} else {
					return;
				}
			} else {
				emptyTv.setVisibility(View.GONE);
			}
		}
		if (memberCenterDetailDeResp.getExpDetailInfos() != null
				&& memberCenterDetailDeResp.getExpDetailInfos().size() > 0) {
			expDetailList.addAll(memberCenterDetailDeResp.getExpDetailInfos());
			// The adapter is only null before the first non-empty page (unless an empty first page
			// built it), so the header is attached here once.
			if (adapter == null) {
				listView.addHeaderView(headerView);
				adapter = new MemberCenterDetailListAdapter(expDetailList);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 请求下一页经验值明细
	 */
	private void initDialogs() {
		try {
			// Page request built from the stored startTime, the fixed pageSize and the current
			// pageIndex, with type "0".
			MemberCenterDetailListRequest memberCenterDetailDeRequest = new MemberCenterDetailListRequest();
			memberCenterDetailDeRequest.setStartTime(startTime);
			memberCenterDetailDeRequest.setPageSize(pageSize);
			memberCenterDetailDeRequest.setType("0");
			memberCenterDetailDeRequest.setPageIndex(pageIndex);

			executeRequest(memberCenterDetailDeRequest, MyElongAPI.getExpDetail, StringResponse.class, true);
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", (Throwable) e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(MemberCenterDetailActivity.class.getName());
		super.onStop();
	}

	/**
	 * 添加升级任务的条目
	 * 
	 * @param data
	 * @param type
	 */
	private void addTaskViews(List<UpTaskData> data, int type) {
		// Appends one inflated row per task to upgradeLl. Only the first row shows the group
		// title: the upgrade text for type 1, the retain text otherwise. Sub-labels appear only
		// when the group has more than one task, the first row getting the type_one text and the
		// rest type_two.
		int count = data.size();
		for (int i = 0; i < count; i++) {
			UpTaskData _data = data.get(i);
			View view = LayoutInflater.from(this).inflate(R.layout.uc_member_center_detail_layout, null);
			TextView typeTv = (TextView) view.findViewById(R.id.member_center_detail_type_tv);
			TextView typeNameTv = (TextView) view.findViewById(R.id.member_center_detail_type_name_tv);
			TextView denominatorTv = (TextView) view.findViewById(R.id.member_center_detail_denominator_tv);
			TextView elementTv = (TextView) view.findViewById(R.id.member_center_detail_element_tv);
			TextView contentTv = (TextView) view.findViewById(R.id.member_center_detail_content_tv);
			TextView countTypeTv = (TextView) view.findViewById(R.id.member_center_detail_count_type_tv);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.member_center_progressBar);

			if (i == 0) {
				if (type == 1) {
					typeTv.setText(getResources().getString(R.string.uc_member_center_detail_up_type));
				} else {
					typeTv.setText(getResources().getString(R.string.uc_member_center_detail_re_type));
				}
				typeTv.setVisibility(View.VISIBLE);
			} else {
				typeTv.setVisibility(View.GONE);
			}

			if (count <= 1) {
				typeNameTv.setVisibility(View.GONE);
			} else {
				typeNameTv.setVisibility(View.VISIBLE);
				if (i == 0) {
					typeNameTv.setText(getResources().getString(R.string.uc_member_center_detail_type_one));
				} else {
					typeNameTv.setText(getResources().getString(R.string.uc_member_center_detail_type_two));
				}
			}

			contentTv.setText(_data.getTaskDescription());

			// Double.parseDouble throws NumberFormatException on text that is not a number, which
			// is not caught here.
			double taskFinish = Double.parseDouble(StringUtils.nullToZero(_data.getTaskFinishStr()));
			double taskNeed = Double.parseDouble(StringUtils.nullToZero(_data.getTaskNeedStr()));
			// A finished task hides the fraction and shows countTypeTv; otherwise finish 3 and
			// need 5 show as "3/" and "5".
			if (taskFinish >= taskNeed) {
				denominatorTv.setVisibility(View.GONE);
				elementTv.setVisibility(View.GONE);
				countTypeTv.setVisibility(View.VISIBLE);
			} else {
				denominatorTv.setText(StringUtils.nullToZero(_data.getTaskNeedStr()));
				elementTv.setText(StringUtils.nullToZero(_data.getTaskFinishStr()) + "/");
				denominatorTv.setVisibility(View.VISIBLE);
				elementTv.setVisibility(View.VISIBLE);
				countTypeTv.setVisibility(View.GONE);
			}

			// Progress as a whole percentage: 3 / 5 * 100 = 60, and 2 / 3 * 100 = 66.67 truncates
			// to 66 through the int cast.
			progressBar.setProgress((int) (taskFinish / taskNeed * 100));
			setProgressStyle(progressBar);

			upgradeLl.addView(view);
		}
	}

	/**
	 * 用户等级对应的进度条样式
	 * 
	 * @param progressBar
	 */
	private void setProgressStyle(ProgressBar progressBar) {
		// Picks one of four progress drawables by an exact match on the user's grade name; any
		// other name leaves the layout's own drawable.
		User user = User.getInstance();
		String levelName = user.getGradeName();//获取等级名称
		if (levelName.equals("普卡")) {
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.uc_progressbar_member_center_one));
		} else if (levelName.equals("银卡")) {
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.uc_progressbar_member_center_two));
		} else if (levelName.equals("金卡")) {
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.uc_progressbar_member_center_three));
		} else if (levelName.equals("白金卡")) {
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.uc_progressbar_member_center_four));
		}
	}

	/**
	 * 成长详情页面
	 * 
	 * @param jso
	 */
	private void handleDetail(JSONObject jso) {
		MemberCenterDetailResp memberCenterDetailResp = JSON.parseObject(jso.toString(), MemberCenterDetailResp.class);
		// 加载等级任务背景图片
		ImageLoader.getInstance().displayImage(memberCenterDetailResp.getLevelTaskBgUrl(), bgImg);
		showSummary(memberCenterDetailResp);
		// 显示升级任务
		if (memberCenterDetailResp.getUpTask() != null && memberCenterDetailResp.getUpTask().size() > 0) {
			// Upgrade rows are added before retain rows because both groups go into the same
			// upgradeLl in call order.
			addTaskViews(memberCenterDetailResp.getUpTask(), 1);
		}
		// 显示续航任务
		if (memberCenterDetailResp.getReTask() != null && memberCenterDetailResp.getReTask().size() > 0) {
			addTaskViews(memberCenterDetailResp.getReTask(), 2);
		}
		// startTime must be set before initDialogs, since the first page request carries it.
		startTime = memberCenterDetailResp.getStartDateYYMMDDyymmss();
		initDialogs();
	}

	private void showSummary(MemberCenterDetailResp memberCenterDetailResp) {
		// The cycle line joins the label, the start date, "-" and the end date.
		timeTv.setText(getResources().getString(R.string.uc_member_center_detail_cycle)
				+ memberCenterDetailResp.getStartDate() + "-" + memberCenterDetailResp.getEndDate());
		moneyTv.setText(StringUtils.nullToZero(memberCenterDetailResp.getAmount()));
		countTv.setText(StringUtils.nullToZero(memberCenterDetailResp.getOrderCount()));
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Each lifecycle override wraps the super call in the instrumentation agent's begin and
		// end hooks, naming this class.
		NBSTraceEngine.startTracing(MemberCenterDetailActivity.class.getName());
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(MemberCenterDetailActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(MemberCenterDetailActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
}
