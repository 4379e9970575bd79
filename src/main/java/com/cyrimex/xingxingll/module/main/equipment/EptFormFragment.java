/*
 * Fragment that shows a report list for one device type. The host creates it with a type code and
 * a shared observable list, and must implement OnLoadMoreListener. The fragment observes the list
 * and redraws the whole adapter on any change, while a downward pull asks the host to fetch data.
 * The list callback is registered when the view is created and removed when the view is destroyed.
 */
package com.cyrimex.xingxingll.module.main.equipment;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseFragment;
import com.cyrimex.xingxingll.bean.ReportBean;
import com.cyrimex.xingxingll.util.Logger;
import com.cyrimex.xingxingll.module.main.equipment.adapter.EptFormAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * 报表
 */
public class EptFormFragment extends BaseFragment {

	@Bind(R.id.recycler_view)
	PullLoadMoreRecyclerView recyclerView;
	@Bind(R.id.tv_right_param)
	TextView tvRightParam;
	private String deviceType;

	/**
	 * Host activity cast in onAttach; the cast throws if the host does not implement the
	 * interface.
	 */
	private OnLoadMoreListener loadMoreListener;
	private ObservableList.OnListChangedCallback<ObservableList<ReportBean.DataBean>> listChangedCallback;
	private EptFormAdapter adapter;
	private ObservableArrayList<ReportBean.DataBean> dataList;


	interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * The list is the caller's own instance, not a copy, so items the host adds later show up here
	 * through the list callback.
	 */
	public static EptFormFragment newInstance(String deviceType, ObservableArrayList<ReportBean.DataBean> dataList) {
		EptFormFragment fragment = new EptFormFragment();
		fragment.deviceType = deviceType;
		fragment.dataList = dataList;
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		loadMoreListener = (OnLoadMoreListener) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ept_form, container, false);
		ButterKnife.bind(this, view);
		Logger.log("EptFormFragment", "onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]", null);
		initRightParam();
		initRecyclerView();
		return view;
	}

	// 右侧参数列只在设备类型 "03" 下显示
	private void initRightParam() {
		// These are the same 02 and 03 codes AddEptActivity sends as type; any other code leaves
		// the header's visibility as the layout sets it.
		if ("02".equals(deviceType)) {
			tvRightParam.setVisibility(View.GONE);
		} else if ("03".equals(deviceType)) {
			tvRightParam.setVisibility(View.VISIBLE);
		}
	}

	private void initRecyclerView() {
		adapter = new EptFormAdapter(getContext(), deviceType, dataList);
		// The parent is passed only for layout parameters, and attach false keeps the empty view
		// out of the view hierarchy at this point.
		adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false));
		recyclerView.getSwipeRefreshLayout().setColorSchemeResources(R.color.theme_color);
		recyclerView.setLinearLayout();
		// Push-to-load is off, so only the pull gesture reaches the listener.
		recyclerView.setPushRefreshEnable(false);
		recyclerView.setAdapter(adapter);
		// Every kind of change is handled the same way: jump to the top and rebind all rows,
		// ignoring the positions given.
		listChangedCallback = new ObservableList.OnListChangedCallback<ObservableList<ReportBean.DataBean>>() {
			@Override
			public void onChanged(ObservableList<ReportBean.DataBean> sender) {
				recyclerView.scrollToTop();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(ObservableList<ReportBean.DataBean> sender, int positionStart, int itemCount) {
				recyclerView.scrollToTop();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onItemRangeInserted(ObservableList<ReportBean.DataBean> sender, int positionStart, int itemCount) {
				recyclerView.scrollToTop();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onItemRangeMoved(ObservableList<ReportBean.DataBean> sender, int fromPosition, int toPosition, int itemCount) {
				recyclerView.scrollToTop();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onItemRangeRemoved(ObservableList<ReportBean.DataBean> sender, int positionStart, int itemCount) {
				recyclerView.scrollToTop();
				adapter.notifyDataSetChanged();
			}
		};
		dataList.addOnListChangedCallback(listChangedCallback);

		recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onRefresh() {
				if (loadMoreListener != null) {
					// The pull asks the host to load data and ends the spinner at once, without
					// waiting for the data to arrive.
					loadMoreListener.onLoadMore();
					recyclerView.setPullLoadMoreCompleted();
				}
			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This removal pairs with the add in initRecyclerView. onCreateView can run again for the
		// same fragment, so removing the callback here stops callbacks from piling up on the
		// shared list and from touching a released view.
		dataList.removeOnListChangedCallback(listChangedCallback);
		// unbind nulls the view fields, so the list callback must already be removed by this
		// point.
		ButterKnife.unbind(this);
	}
}
