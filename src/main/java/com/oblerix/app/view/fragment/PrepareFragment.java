/*
 * Shows the home lists for the logged-in user, with a header holding a start list above a
 * pull-to-refresh list of before entries. requestListMsg sends two independent requests, and each
 * callback parses its JSON into its own bean field with Gson, then fills its adapter or hides its
 * section. Replies can come back in either order, so each callback shows the empty state only when
 * the other bean has already arrived empty. initHeaderView must run before any reply, because both
 * callbacks touch the header's views. Taps read the stored beans: a before row opens
 * ShowMaterialActivity, and a start row rebuilds the shared audio playlist and opens that
 * material.
 */
package com.oblerix.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblerix.app.R;
import com.oblerix.app.api.BeileApi;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.bean.AudioPlayingBean;
import com.oblerix.app.bean.PrepareDataBean;
import com.oblerix.app.bean.PrepareDataBean2;
import com.oblerix.app.helper.CustomLinearLayoutManager;
import com.oblerix.app.okhttp.callback.StringCallback;
import com.oblerix.app.utils.TDevice;
import com.oblerix.app.utils.TLog;
import com.oblerix.app.view.activity.ShowMaterialActivity;
import com.oblerix.app.view.adapter.BaseQuickAdapter;
import com.oblerix.app.view.adapter.HomeBeforeAdapter;
import com.oblerix.app.view.adapter.HomeStartAdapter;
import com.oblerix.app.view.base.BaseFragment;
import com.oblerix.app.widget.EmptyLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepareFragment extends BaseFragment {
	
	private XRecyclerView mRecyclerView;
	private EmptyLayout mErrorLayout;
	private HomeStartAdapter startAdapter;
	private HomeBeforeAdapter beforeAdapter;
	private PrepareDataBean dataBean;
	private PrepareDataBean2 dataBean2;
	private View oneD;
	private View twoD;
	private RecyclerView startRecycleview;
	private TextView startTitleTv,beforeTitleTv;

	/**
	 * Points at the fragment whose view was created most recently; onCreateView assigns it.
	 */
	public static PrepareFragment instance;


	@Override
	protected int getLayoutId() {
		return R.layout.main_layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		// The view is inflated here, not by the base class, and initView runs on it before it is
		// returned, so all fields exist and both requests are already sent when the view is handed
		// back.
		View view = inflater.inflate(getLayoutId(), container, false);
		instance=this;
		ButterKnife.bind(this, view);
		getArguments();
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(final View view,  Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView(View view) {
		mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
		// Only pull-to-refresh is active; loading more is turned off, and that is why onLoadMore
		// below is empty.
		mRecyclerView.setPullRefreshEnabled(true);
		mRecyclerView.setLoadingMoreEnabled(false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);

		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

	
		
		// The before list is the main list's adapter, and the header sits above its rows. Building
		// the header also creates startAdapter and the header view fields that both response
		// callbacks use.
		beforeAdapter = new HomeBeforeAdapter(getActivity());
        mRecyclerView.setAdapter(beforeAdapter);
		mRecyclerView.addHeaderView(initHeaderView());
	
		
		// Tapping the error or empty layout retries with the loading overlay shown.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestListMsg(true);
			}
		});

		
		
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				System.out.print("aaaaaaaaaaaa---1");
				// A pull passes false, so the list stays visible and the loading overlay is not
				// shown; each callback stops the spinner with refreshComplete.
				requestListMsg(false);
			}

			@Override
			public void onLoadMore() {
				
			}
		});
		
		beforeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                Intent jump = new Intent();
                jump.setClass(getActivity(), ShowMaterialActivity.class);
                // The tapped position is used directly as an index into dataBean2's list, so the
                // adapter must not hold more rows than that list. The whole bean is sent along
                // with the position.
                jump.putExtra("title", dataBean2.getData().getList().get(position).getParent().getSystem_name());
                jump.putExtra("child", dataBean2);
                jump.putExtra("position", position);
                startActivity(jump);
            }
        });

		
		
		requestListMsg(true);

		
	}



	private void requestListMsg(Boolean isRefresh) {

		// Only the first load or a retry covers the screen with the loading overlay.
		if (isRefresh) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		}
		// With no connection, neither request is sent and the network error state is shown.
		// Otherwise both requests go out back to back, and their replies may arrive in either
		// order.
		if (TDevice.hasInternet(getActivity())) {
			System.out.print("aaaaaaaaaaaa---2");
			requestPrepareClass();
			requestPrepareClass2();
		} else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
	
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	public void requestPrepareClass() {
		TLog.log("onresponse","---"+AppContext.getInstance().getLoginUser().getUid() );
		// The start-list request is keyed by the logged-in user's uid, sent as a string.
		BeileApi.requestPrepare("" + AppContext.getInstance().getLoginUser().getUid(), new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				TLog.log("onerror", e.getMessage());
				mRecyclerView.refreshComplete();
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			}

			@Override
			public void onResponse(String response) {
				TLog.log("onResponse", response);
				Gson g = new Gson();
				int code = -1;
				String message = "";
				try {
					// A reply that Gson cannot map throws JsonSyntaxException and goes to the
					// catch below. A mapped reply counts only when data is present, its list is
					// non-empty and code is 0.
					dataBean = g.fromJson(response, PrepareDataBean.class);
					if (dataBean.getData() != null && dataBean.getData().getList()
							.size() > 0 && dataBean.getCode() == 0) {
						startAdapter.setData(dataBean.getData().getList());
						// On success the two divider views are hidden and the start title and list
						// are shown. The overlay is hidden even if the other reply has not arrived
						// yet.
						oneD.setVisibility(View.GONE);
						twoD.setVisibility(View.GONE);
						startTitleTv.setVisibility(View.VISIBLE);
						startRecycleview.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
					} else {
						TLog.log(dataBean.getMessage());
						// A failed or empty reply hides the whole start section.
						oneD.setVisibility(View.GONE);
						twoD.setVisibility(View.GONE);
						startTitleTv.setVisibility(View.GONE);
						startRecycleview.setVisibility(View.GONE);
						// The empty state is set only when the other response has already
						// arrived with an empty list or without data. If it arrives later, its own
						// callback makes the same check.
						if (dataBean2 != null && (dataBean2.getData() == null || dataBean2.getData().getList().size() == 0)) {
							mErrorLayout.setErrorType(EmptyLayout.NODATA);
						}
						if (dataBean != null) {
							// The server's code and message are passed on for code-specific
							// handling.
							BeileApi.dealWithCode(getActivity(), dataBean.getCode(), dataBean.getMessage());

						}

					}
				} catch(JsonSyntaxException e){
					try {
						// The body is read again as plain JSON to get its code; if that also
						// fails, code stays -1.
						JSONObject mJsonObject = new JSONObject(response);
						code = mJsonObject.optInt("code");
						message = mJsonObject.optString("message");
						// This fixed text replaces the server's message, so it is what the toast
						// shows when dealWithCode returns false.
						message = "您的账号已在其他设备登录。如非本人操作，则密码可能已泄露，建议尽快修改密码。";
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					TLog.log("JsonSyntaxException====", e.getMessage());
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
					if(!BeileApi.dealWithCode(getActivity(), code, message)) {
						AppContext.showToast(message);
					}
				}
				System.out.print("aaaaaaaaaaaa---3");
				// Runs after either branch, so the pull spinner stops whether or not parsing
				// succeeded.
				mRecyclerView.refreshComplete();
			}
		});
	}


	public void requestPrepareClass2() {

		// Does the same work as requestPrepareClass for the before list, which lives in the main
		// recycler and not in the header.
		BeileApi.requestPrepare2("" + AppContext.getInstance().getLoginUser().getUid(), new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				TLog.log("onerror", e.getMessage());
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				mRecyclerView.refreshComplete();
			}

			@Override
			public void onResponse(String nowResponse) {
				Gson g = new Gson();
				int code = -1;
				String message = "";
				try {
					dataBean2 = g.fromJson(nowResponse, PrepareDataBean2.class);
					// Success fills the main list and shows its title; like the other reply, it
					// hides the overlay on its own.
					if (dataBean2.getData() != null && dataBean2.getData().getList().size() > 0 && dataBean2.getCode() == 0) {
						beforeAdapter.setData(dataBean2.getData().getList());
						beforeTitleTv.setVisibility(View.VISIBLE);
						mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
					} else {
						beforeTitleTv.setVisibility(View.GONE);
						// drop the rows of an earlier answer: a tap indexes this bean's list
						beforeAdapter.setData(new ArrayList<PrepareDataBean2.DataBean.ListBean>());
						TLog.log(dataBean2.getMessage());
						// The same cross-check as in requestPrepareClass with the beans swapped,
						// so NODATA appears once both replies are known to be empty.
						if (dataBean != null && (dataBean.getData() == null || dataBean.getData().getList().size() == 0)) {
							mErrorLayout.setErrorType(EmptyLayout.NODATA);
						}
						if (dataBean2 != null) {
							BeileApi.dealWithCode(getActivity(), dataBean2.getCode(), dataBean2.getMessage());
						}
					}
				}catch(JsonSyntaxException e){
					try {
						JSONObject mJsonObject = new JSONObject(nowResponse);
						code = mJsonObject.optInt("code");
						message = mJsonObject.optString("message");
						message = "您的账号已在其他设备登录。如非本人操作，则密码可能已泄露，建议尽快修改密码。";
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					TLog.log("JsonSyntaxException====", e.getMessage());
					// An unreadable reply shows the network error state, even if the other reply
					// has already filled its list.
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
					if(!BeileApi.dealWithCode(getActivity(), code, message)) {
						AppContext.showToast(message);
					}

				}
			System.out.print("aaaaaaaaaaaa---4");
			mRecyclerView.refreshComplete();
		}

	});
}



	protected View initHeaderView() {
		// Inflated with no parent because addHeaderView attaches it; each view the callbacks need
		// is kept in a field.
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.main_start_layout, null);
		oneD = headerView.findViewById(R.id.deliver_one);
		twoD = headerView.findViewById(R.id.deliver_two);
		startRecycleview = (RecyclerView) headerView.findViewById(R.id.start_recycleview);
		startTitleTv = (TextView) headerView.findViewById(R.id.start_title_tv);
		beforeTitleTv = (TextView) headerView.findViewById(R.id.before_title_tv);

		startAdapter = new HomeStartAdapter(getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The nested start list wraps its content and uses CustomLinearLayoutManager inside the
		// header.
		startRecycleview.setLayoutParams(layoutParams);
		startRecycleview
				.setLayoutManager(new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		startRecycleview.setAdapter(startAdapter);

		startAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				// rebuild the audio playlist from all audio items
				for (int i = 0; i < dataBean.getData().getList().size(); i++) {

					// The loop walks the whole start list, not just the tapped item: with types 1,
					// 2, 1 the playlist ends up holding the first and third entries, in list
					// order.
					int type = dataBean.getData().getList().get(i).getType();
					String urlStr = dataBean.getData().getList().get(i).getVideo_url();
					String title = dataBean.getData().getList().get(i).getClass_num_name();
					int materialId = dataBean.getData().getList().get(i).getId();

					// The shared list is created if it is missing, or else cleared on the first
					// pass, so entries from an earlier tap are dropped before new ones are
					// appended.
					if (AppContext.getInstance().audioPlayingList == null) {
						AppContext.getInstance().audioPlayingList = new ArrayList<>();
					} else if (i == 0) {
						AppContext.getInstance().audioPlayingList.clear();
					}

					if (type == 1) {
						AudioPlayingBean audioPlayingBean = new AudioPlayingBean();
						audioPlayingBean.setAudioName(title);
						audioPlayingBean.setAudioUrl(urlStr);
						audioPlayingBean.setMaterialId(materialId);
						AppContext.getInstance().audioPlayingList.add(audioPlayingBean);
					}

				}

				// The tapped entry is opened whatever its type; materialOpen receives the type
				// along with the url, title and id.
				int type = dataBean.getData().getList().get(position).getType();
				String urlStr = dataBean.getData().getList().get(position).getVideo_url();
				String title = dataBean.getData().getList().get(position).getClass_num_name();
				int materialId = dataBean.getData().getList().get(position).getId();

				TLog.log("urlstr", urlStr + materialId + "aaaaa" + AppContext.getInstance().audioPlayingList.size());
				AppContext.getInstance().materialOpen(type, urlStr, getActivity(), title, materialId);

			}
		});
		return headerView;
	}
}
