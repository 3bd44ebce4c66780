/*
 * Shows a paged list of network teaching evaluations loaded from "/appapi/network/eva_list", with
 * three sort tabs and a filter dialog that slides in from the right. The applied filters and sort
 * order live in selectWhere, which requestData reads for each query. Tapping a sort tab, or
 * confirming or resetting the filter, sets the inherited page_index to 1, clears the adapter and
 * calls setSelectPosition, which updates the tab styling and order and then calls requestData.
 * onResume also reloads from page 1. A page-1 response replaces the list, later pages are
 * appended, and the base class handles the refresh state.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.NetworkTeachingListAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.NetworkTeachingBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.NavigationBarUtils;
import com.quamevio.smartcampus.utils.SizeUtils;
import com.quamevio.smartcampus.widget.LoadingLayout;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NetworkTeachingActivity extends BaseRefreshActivity
{
	/**
	 * Opens InitiateClassEvaluationActivity; when the user returns, onResume reloads the list.
	 */
	@BindView(R.id.fb_add) FloatingActionButton fbAdd;

	@BindView(R.id.rv_excellent_class) RecyclerView rvExcellentClass;

	@BindView(R.id.ic_search) ImageView icSearch;

	/**
	 * Created in initView; requestData's callback fills it, and the sort and filter handlers clear
	 * it before reloading.
	 */
	private NetworkTeachingListAdapter adapter;

	/**
	 * Sent as "login_id" with every list request; it stays 0 until initView reads it from
	 * AppManager.
	 */
	int userId = 0;

	@BindView(R.id.layout_loading) LoadingLayout layoutLoading;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.cc_excellent_class_bar) ConstraintLayout ccExcellentClassBar;
	@BindView(R.id.ll_sort_bar) LinearLayout llSortBar;
	@BindView(R.id.ll_start_date) LinearLayout llStartDate;
	@BindView(R.id.tv_start_date) TextView tvStartDate;
	@BindView(R.id.iv_start_date) ImageView ivStartDate;
	@BindView(R.id.ll_end_time) LinearLayout llEndTime;
	@BindView(R.id.tv_end_time) TextView tvEndTime;
	@BindView(R.id.iv_end_time) ImageView ivEndTime;
	@BindView(R.id.ll_score) LinearLayout llScore;
	@BindView(R.id.tv_score) TextView tvScore;
	@BindView(R.id.iv_score) ImageView ivScore;
	@BindView(R.id.iv_filter) ImageView ivFilter;
	@BindView(R.id.iv_back) ImageView ivBack;
	/**
	 * Index (0 to 2) of the active sort tab. Confirm and reset in the filter dialog pass it back
	 * to setSelectPosition, so the current sort order survives a filter change.
	 */
	int tapPosition = 0;
	@BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

	/**
	 * Holds the dialog most recently built by showSelectDialog; its confirm and reset listeners
	 * dismiss it through this field.
	 */
	Dialog bottomDialog = null;
	/**
	 * Set in initView and used for every colour and drawable lookup, so setSelectPosition and the
	 * selection helpers must not run before initView.
	 */
	private Activity mContext;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields and the @OnClick handler to this activity once the base class
		// setup has run.
		ButterKnife.bind(this);
	}

	/**
	 * Sets up the title and the list but starts no request; the first load comes from onResume.
	 */
	@Override public void initView(View rootView)
	{
		super.initView(rootView);
		mContext = this;
		icSearch.setVisibility(View.GONE);
		tvTitle.setText("网络教研");
		userId = AppManager.getUserId();

		adapter = new NetworkTeachingListAdapter(this);
		rvExcellentClass.setLayoutManager(new LinearLayoutManager(this));
		rvExcellentClass.addItemDecoration(new SimpleDividerDecoration(this));
		rvExcellentClass.setAdapter(adapter);
		// A tapped row opens the detail screen and passes the row's id under the extra key "id".
		adapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<NetworkTeachingBean>() {
			@Override public void onItemClick(int position, NetworkTeachingBean bean)
			{
				Intent intent = new Intent(NetworkTeachingActivity.this, NetworkTeachingDetailActivity.class);
				intent.putExtra("id", bean.getId());
				startActivity(intent);
			}
		});

		// Tab 0 matches the default "create_time" order in selectWhere, so the tab index and the
		// query start out consistent.
		tapPosition = 0;
	}

	/**
	 * Each return to this screen (for example, back from the detail or create screen) reloads page
	 * 1 with the current filters. The adapter is not cleared here; a page-1 response replaces its
	 * contents instead.
	 */
	@Override protected void onResume()
	{
		super.onResume();
		page_index = 1;
		requestData();
	}

	@Override public int loadRootView()
	{
		return R.layout.activity_network_teaching;
	}

	@Override public int loadTopLayoutId()
	{
		return R.layout.bar_excellent_album;
	}

	/**
	 * The three sort tabs reset paging and clear the old rows before the new request, so results
	 * in the new order never mix with rows from the old order. The filter icon only opens the
	 * dialog; nothing is requested until the user confirms or resets.
	 */
	@OnClick({ R.id.ll_start_date, R.id.ll_end_time, R.id.ll_score, R.id.iv_filter, R.id.iv_back, R.id.fb_add })
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_start_date:
				page_index = 1;
				adapter.clear();
				setSelectPosition(0);
				break;
			case R.id.ll_end_time:
				page_index = 1;
				adapter.clear();
				setSelectPosition(1);
				break;
			case R.id.ll_score:
				page_index = 1;
				adapter.clear();
				setSelectPosition(2);
				break;
			case R.id.iv_filter:
				showSelectDialog();
				break;
			case R.id.fb_add:
				startActivity(new Intent(this, InitiateClassEvaluationActivity.class));
				break;
		}
	}

	/**
	 * Maps position 0, 1 and 2 to order "create_time", "end_time" and "score". The chosen tab gets
	 * colorPrimary text and the down arrow; the others get gray text and the up arrow. For
	 * example, position 1 highlights tvEndTime and sets order to "end_time". Any other value
	 * changes neither the styling nor the order, but it is still stored and a request is still
	 * made. This method does not reset page_index; the callers do that.
	 */
	public void setSelectPosition(int position)
	{
		if (position == 0)
		{
			tvStartDate.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
			tvEndTime.setTextColor(mContext.getResources().getColor(R.color.gray_888));
			tvScore.setTextColor(mContext.getResources().getColor(R.color.gray_888));
			ivStartDate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_down));
			ivEndTime.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
			ivScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));

			selectWhere.setOrder("create_time");

		}
		else if (position == 1)
		{
			tvStartDate.setTextColor(mContext.getResources().getColor(R.color.gray_888));
			tvEndTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
			tvScore.setTextColor(mContext.getResources().getColor(R.color.gray_888));
			ivStartDate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
			ivEndTime.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_down));
			ivScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));

			selectWhere.setOrder("end_time");

		}
		else if (position == 2)
		{
			tvStartDate.setTextColor(mContext.getResources().getColor(R.color.gray_888));
			tvEndTime.setTextColor(mContext.getResources().getColor(R.color.gray_888));
			tvScore.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
			ivStartDate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
			ivEndTime.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
			ivScore.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_down));

			selectWhere.setOrder("score");

		}
		// Recorded before the request so that a later filter confirm or reset can reapply this
		// tab.
		tapPosition = position;
		requestData();
	}

	/**
	 * Sends a GET tagged with TAG. Its parameters are the login id, the filter type and status,
	 * the sort order, the current page_index and a fixed page size of 10.
	 */
	@Override public void requestData()
	{
		super.requestData();

		GetBuilder build = OkHttpUtils.get().tag(TAG).setPath("/appapi/network/eva_list").addParams("login_id", userId);
		build.addParams("eva_type", selectWhere.getEva_type());
		build.addParams("eva_status", selectWhere.getEva_status());
		build.addParams("order", selectWhere.getOrder());
		build.addParams("page_index", page_index);
		build.addParams("page_size", 10);
		build.build().execute(new AppGenericsCallback<DataBeanList<NetworkTeachingBean>>() {
			// Passes the error code and message to finishRefresh so the base class can end its
			// refresh state.
			@Override public void onAfter(int id, ErrCode errCode, String errMsg)
			{
				super.onAfter(id, errCode, errMsg);
				finishRefresh(errCode, errMsg);
			}

			@Override public void onResponse(DataBeanList<NetworkTeachingBean> response, int id)
			{
				super.onResponse(response, id);
				// The page is judged when the response arrives. Page 1 replaces the list and any
				// later page appends to it.
				isRefresh = page_index == 1;
				if (response != null && response.getData() != null && response.getData().getData() != null)
				{
					// setHasMore gets the item count before the new rows are added, together with
					// the response data object.
					setHasMore(adapter.getItemCount(), response.getData());
					if (isRefresh)
						adapter.setDataList(response.getData().getData());
					else
						adapter.addAll(response.getData().getData());
				}
				else
				{
					// A missing or empty payload shows the empty state only for page 1. On later
					// pages the rows already shown are kept.
					if (isRefresh) showEmpty();
				}
			}
		});
	}

	/**
	 * 筛选弹框
	 */
	private void showSelectDialog()
	{
		// A new dialog is built on every call, so chip state is rebuilt each time from
		// selectWhere.
		bottomDialog = new Dialog(mContext, R.style.BottomDialog);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.nav_header_network_teaching_select, null);

		bottomDialog.setContentView(contentView);
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		// The content takes 70 percent of the display width, for example 756 px on a 1080 px wide
		// screen. The window itself wraps its content (see setLayout below), so this value sets
		// the panel width.
		layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
		contentView.setLayoutParams(layoutParams);
		bottomDialog.getWindow().setGravity(Gravity.RIGHT);
		bottomDialog.setCanceledOnTouchOutside(true);
		bottomDialog.getWindow().setWindowAnimations(R.style.RightDialog_Animation);
		bottomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
		bottomDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉信息栏
		bottomDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
		bottomDialog.show();
		LinearLayout layout_bottom = (LinearLayout) contentView.findViewById(R.id.layout_bottom);
		// When a navigation bar is showing, 30 dp of bottom padding keeps the reset and confirm
		// buttons above it.
		if (NavigationBarUtils.isNavigationBarShow(this)) layout_bottom.setPadding(0, 0, 0, SizeUtils.dp2px(30.0F));
		else layout_bottom.setPadding(0, 0, 0, 0);

		// A working copy of the applied filters. Chip taps change only this copy, so closing the
		// dialog by touching outside leaves selectWhere unchanged. Confirm copies back only the
		// type and status.
		ResultData draft = new ResultData(selectWhere.getEva_type(), selectWhere.eva_status, selectWhere.order);
		TextView tv_kind = contentView.findViewById(R.id.tv_kind);
		TextView tv_kind_all = contentView.findViewById(R.id.tv_kind_all);
		TextView tv_kind_for_me = contentView.findViewById(R.id.tv_kind_for_me);
		TextView tv_kind_to_me = contentView.findViewById(R.id.tv_kind_to_me);
		TextView tv_kind_not_me = contentView.findViewById(R.id.tv_kind_not_me);
		TextView tv_status = contentView.findViewById(R.id.tv_status);
		TextView tv_status_all = contentView.findViewById(R.id.tv_status_all);
		TextView tv_status_no_start = contentView.findViewById(R.id.tv_status_no_start);
		TextView tv_status_running = contentView.findViewById(R.id.tv_status_running);
		TextView tv_status_end = contentView.findViewById(R.id.tv_status_end);
		TextView tv_reset = contentView.findViewById(R.id.tv_reset);
		TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
		// The chips open showing the applied filters, not any earlier unconfirmed choices.
		setKindSelection(selectWhere.getEva_type(), tv_kind_all, tv_kind_for_me, tv_kind_to_me, tv_kind_not_me);
		setStatusSelection(selectWhere.getEva_status(), tv_status_all, tv_status_no_start, tv_status_running, tv_status_end);

		// Applies the draft, closes the dialog and reloads page 1 with the current sort tab.
		// setSelectPosition issues the request.
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				selectWhere.setEva_status(draft.getEva_status());
				selectWhere.setEva_type(draft.getEva_type());
				bottomDialog.dismiss();
				page_index = 1;
				adapter.clear();
				setSelectPosition(tapPosition);
			}
		});
		// Writes "0" to both filters in selectWhere directly, ignoring the draft, then reloads
		// page 1 with the current sort tab.
		tv_reset.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				selectWhere.setEva_status("0");
				selectWhere.setEva_type("0");
				setKindSelection(selectWhere.getEva_type(), tv_kind_all, tv_kind_for_me, tv_kind_to_me, tv_kind_not_me);
				setStatusSelection(selectWhere.getEva_status(), tv_status_all, tv_status_no_start, tv_status_running, tv_status_end);
				bottomDialog.dismiss();
				page_index = 1;
				adapter.clear();
				setSelectPosition(tapPosition);
			}
		});

		// Each type chip sets the draft eva_type to "0" to "3", with the meanings listed on
		// ResultData, and re-highlights the type row.
		tv_kind_all.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				draft.setEva_type("0");
				setKindSelection(draft.getEva_type(), tv_kind_all, tv_kind_for_me, tv_kind_to_me, tv_kind_not_me);
			}
		});
		tv_kind_for_me.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				draft.setEva_type("1");
				setKindSelection(draft.getEva_type(), tv_kind_all, tv_kind_for_me, tv_kind_to_me, tv_kind_not_me);
			}
		});
		tv_kind_to_me.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				draft.setEva_type("2");
				setKindSelection(draft.getEva_type(), tv_kind_all, tv_kind_for_me, tv_kind_to_me, tv_kind_not_me);
			}
		});
		tv_kind_not_me.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				draft.setEva_type("3");
				setKindSelection(draft.getEva_type(), tv_kind_all, tv_kind_for_me, tv_kind_to_me, tv_kind_not_me);
			}
		});
		// Each status chip sets the draft eva_status to "0" to "3" and re-highlights the status
		// row, in the same way as the type chips.
		tv_status_all.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				draft.setEva_status("0");
				setStatusSelection(draft.getEva_status(), tv_status_all, tv_status_no_start, tv_status_running, tv_status_end);
			}
		});
		tv_status_no_start.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				draft.setEva_status("1");
				setStatusSelection(draft.getEva_status(), tv_status_all, tv_status_no_start, tv_status_running, tv_status_end);
			}
		});
		tv_status_running.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				draft.setEva_status("2");
				setStatusSelection(draft.getEva_status(), tv_status_all, tv_status_no_start, tv_status_running, tv_status_end);
			}
		});
		tv_status_end.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				draft.setEva_status("3");
				setStatusSelection(draft.getEva_status(), tv_status_all, tv_status_no_start, tv_status_running, tv_status_end);
			}
		});

	}

	/**
	 * Marks exactly one of the four status views as selected in colorPrimary and greys the others.
	 * A value outside "0" to "3" leaves all four unchanged. Because this is a switch on a String,
	 * a null status throws NullPointerException.
	 */
	private void setStatusSelection(String status, TextView tv_status_all, TextView tv_status_no_start, TextView tv_status_running, TextView tv_status_end)
	{
		switch (status)
		{
			case "0":
				tv_status_all.setSelected(true);
				tv_status_no_start.setSelected(false);
				tv_status_running.setSelected(false);
				tv_status_end.setSelected(false);
				tv_status_all.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
				tv_status_no_start.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_status_running.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_status_end.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				break;
			case "1":
				tv_status_all.setSelected(false);
				tv_status_no_start.setSelected(true);
				tv_status_running.setSelected(false);
				tv_status_end.setSelected(false);
				tv_status_all.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_status_no_start.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
				tv_status_running.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_status_end.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				break;
			case "2":
				tv_status_all.setSelected(false);
				tv_status_no_start.setSelected(false);
				tv_status_running.setSelected(true);
				tv_status_end.setSelected(false);
				tv_status_all.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_status_no_start.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_status_running.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
				tv_status_end.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				break;
			case "3":
				tv_status_all.setSelected(false);
				tv_status_no_start.setSelected(false);
				tv_status_running.setSelected(false);
				tv_status_end.setSelected(true);
				tv_status_all.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_status_no_start.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_status_running.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_status_end.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
				break;
		}
	}

	/**
	 * Works the same way as setStatusSelection, but for the four evaluation-type views. Unknown
	 * values change nothing and null throws NullPointerException.
	 */
	private void setKindSelection(String kind, TextView tv_kind_all, TextView tv_kind_for_me, TextView tv_kind_to_me, TextView tv_kind_not_me)
	{
		switch (kind)
		{
			case "0":
				tv_kind_all.setSelected(true);
				tv_kind_for_me.setSelected(false);
				tv_kind_to_me.setSelected(false);
				tv_kind_not_me.setSelected(false);
				tv_kind_all.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
				tv_kind_for_me.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_kind_to_me.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_kind_not_me.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				break;
			case "1":
				tv_kind_all.setSelected(false);
				tv_kind_for_me.setSelected(true);
				tv_kind_to_me.setSelected(false);
				tv_kind_not_me.setSelected(false);
				tv_kind_all.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_kind_for_me.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
				tv_kind_to_me.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_kind_not_me.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				break;
			case "2":
				tv_kind_all.setSelected(false);
				tv_kind_for_me.setSelected(false);
				tv_kind_to_me.setSelected(true);
				tv_kind_not_me.setSelected(false);
				tv_kind_all.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_kind_for_me.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_kind_to_me.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
				tv_kind_not_me.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				break;
			case "3":
				tv_kind_all.setSelected(false);
				tv_kind_for_me.setSelected(false);
				tv_kind_to_me.setSelected(false);
				tv_kind_not_me.setSelected(true);
				tv_kind_all.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_kind_for_me.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_kind_to_me.setTextColor(mContext.getResources().getColor(R.color.color_gray));
				tv_kind_not_me.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
				break;
		}
	}

	/**
	 * The filters and order actually sent by requestData. The defaults match sort tab 0 and the
	 * "all" chip in both dialog rows.
	 */
	protected ResultData selectWhere = new ResultData("0", "0", "create_time");

	/**
	 * A mutable holder for the three query strings sent to the server. It serves both as the
	 * applied state and as the dialog's draft, and the field initializers are always overwritten
	 * by the constructor.
	 */
	class ResultData
	{
		private String eva_type = "0";//0：全部；1：为我；2：到我；3：我未评价
		private String eva_status = "0";//0：全部；1：未开始；2：进行中；3：已结束；
		private String order = "create_time";//排序
		public ResultData(String eva_type, String eva_status, String order)
		{
			this.eva_type = eva_type;
			this.eva_status = eva_status;
			this.order = order;
		}

		public String getEva_type() { return eva_type; }
		public void setEva_type(String eva_type) { this.eva_type = eva_type; }
		public String getEva_status()
		{
			return eva_status;
		}
		public void setEva_status(String eva_status) { this.eva_status = eva_status; }
		public String getOrder() { return order; }
		public void setOrder(String order) { this.order = order; }
	}
}
