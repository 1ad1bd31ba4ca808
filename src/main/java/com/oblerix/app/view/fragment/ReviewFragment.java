/*
 * Shows a review screen: a pull-to-refresh list whose header holds a second vertical list. On
 * creation, and on each refresh or retry, two requests go out with the logged-in user's id. The
 * first fills the header's start list and the second fills the main list. Both callbacks share the
 * error layout and the two parsed beans, and each one's empty-state check reads the other's bean.
 * Tapping a header row rebuilds the app-wide audio playlist and opens that material, while tapping
 * a main row opens ShowMaterialActivity with the whole second bean.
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

public class ReviewFragment extends BaseFragment {
    private XRecyclerView mRecycleview;
    private EmptyLayout mErrorLayout;
    /**
     * Assigned in onCreateView to the fragment whose view was created most recently; nothing in
     * this class clears it.
     */
    public static ReviewFragment instance;
    private HomeBeforeAdapter beforeAdapter;
    private HomeStartAdapter startAdapter;
    private TextView beforeTitleTv;
    private TextView startTitleTv;
    private RecyclerView startRecycleview;
    /**
     * Parsed answer of requestReviewClass. It stays null until that first response, is replaced on
     * every later one, and feeds both the header adapter and the header tap handler.
     */
    private PrepareDataBean dataBean;
    /**
     * Parsed answer of requestReviewClass2; it feeds the main adapter and is passed whole to
     * ShowMaterialActivity on a row tap.
     */
    private PrepareDataBean2 dataBean2;
    /**
     * Header views that are shown and hidden together with the start title and start list.
     */
    private View oneD;
    private View twoD;

    @Override
    protected int getLayoutId() {
        return R.layout.main_layout;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container,
                false);
        instance = this;
        getArguments();
        // initView sends the first requests, so the view must be inflated before it runs.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        mRecycleview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecycleview.setLayoutManager(layoutManager);
        mRecycleview.setPullRefreshEnabled(true);
        // Load-more is off, so only onRefresh fires and the empty onLoadMore is never used.
        mRecycleview.setLoadingMoreEnabled(false);
        beforeAdapter = new HomeBeforeAdapter(getActivity());
        mRecycleview.setAdapter(beforeAdapter);
        // Building the header creates startAdapter, the titles and the divider views that both
        // response callbacks touch, so it must stay before the first requestListMsg call below.
        mRecycleview.addHeaderView(initHeaderView());

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Retry passes true so the error layout is switched to the loading state. A
                // pull-refresh passes false and relies on the list's own refresh indicator.
                requestListMsg(true);
            }
        });


        beforeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent jump = new Intent();
                jump.setClass(getActivity(), ShowMaterialActivity.class);
                // position indexes dataBean2's list, which is the same list handed to
                // beforeAdapter when that response succeeded.
                jump.putExtra("title", dataBean2.getData().getList().get(position).getParent().getSystem_name());
                // putExtra with an object compiles only if PrepareDataBean2 is Serializable or
                // Parcelable.
                jump.putExtra("child", dataBean2);
                jump.putExtra("position", position);
                startActivity(jump);
            }
        });


        mRecycleview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // false keeps the error layout unchanged, so content already shown stays visible
                // while the pull indicator spins.
                requestListMsg(false);

            }

            @Override
            public void onLoadMore() {

            }
        });
        // The first load shows the loading state in the error layout before both requests go out.
        requestListMsg(true);

    }





    /**
     * Starts both review requests. Without a connection it shows NETWORK_ERROR and sends nothing.
     */
    private void requestListMsg(Boolean isRefresh) {
        // isRefresh is a boxed Boolean and is unboxed here; every caller passes a literal.
        if (isRefresh) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        boolean isNetWorkConnected = TDevice.hasInternet(getActivity());
        if (!isNetWorkConnected) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            return;
        }

        // The two requests are independent and unordered, so their callbacks may run in either
        // order.
        requestReviewClass();
        requestReviewClass2();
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
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    //复习请求
    public void requestReviewClass() {

        TLog.log("onresponse", "---" + AppContext.getInstance().getLoginUser().getUid());

        // The uid is joined to an empty string to pass it as a String; getLoginUser() must return
        // a user here.
        BeileApi.requestReview("" + AppContext.getInstance().getLoginUser().getUid(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                TLog.log("onerror", e.getMessage());
                // A failure sets NETWORK_ERROR even if the other request succeeds. If that success
                // lands later, its HIDE_LAYOUT overrides this.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                mRecycleview.refreshComplete();
            }

            @Override
            public void onResponse(String json) {
                TLog.log("onresponse", json);
                Gson gson = new Gson();
                // code stays at -1 and serverMsg stays empty if the fallback JSON parse below also
                // fails, and those values then reach dealWithCode.
                int code = -1;
                String serverMsg = "";
                try {
                    // A body whose shape does not match PrepareDataBean makes Gson throw
                    // JsonSyntaxException, which goes to the fallback below.
                    dataBean = gson.fromJson(json, PrepareDataBean.class);
                    TLog.log("onresponse", json);
                    // The checks short-circuit, so getList() is reached only when data is present.
                    // For example, code 0 with an empty list, or a non-zero code with items, both
                    // take the else branch.
                    if (dataBean.getData() != null && dataBean.getData().getList().size() > 0 && dataBean.getCode() == 0) {
                        startAdapter.setData(dataBean.getData().getList());
                        startTitleTv.setVisibility(View.VISIBLE);
                        startRecycleview.setVisibility(View.VISIBLE);
                        oneD.setVisibility(View.VISIBLE);
                        twoD.setVisibility(View.VISIBLE);
                        // Either request returning items hides the layout, whichever lands first.
                        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

                    } else {
                        TLog.log("onresponse", json);
                        TLog.log(dataBean.getMessage());
                        // Hiding both dividers, the title and the list collapses the whole start
                        // section of the header.
                        oneD.setVisibility(View.GONE);
                        twoD.setVisibility(View.GONE);
                        startTitleTv.setVisibility(View.GONE);
                        startRecycleview.setVisibility(View.GONE);
                        // Each request checks the other's result, so the empty state is set only
                        // by whichever of the two requests finishes second and finds both lists
                        // empty (an answer without data counts as empty). If the other bean is still
                        // null, this callback leaves the error layout as it is.
                        if (dataBean2 !=null && (dataBean2.getData() == null || dataBean2.getData().getList().size() ==0) ) {
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    }


                } catch (JsonSyntaxException e) {
                    TLog.log("onresponse", json);
                    try {
                        // Reads the body as plain JSON to get the server's code and message for
                        // dealWithCode.
                        JSONObject jO = new JSONObject(json);
                        code = jO.optInt("code");
                        serverMsg = jO.optString("message");
                        serverMsg="您的账号已在其他设备登录。如非本人操作，则密码可能已泄露，建议尽快修改密码。";

                    } catch (JSONException eor) {
                        eor.printStackTrace();
                    }

                    TLog.log("JsonSyntaxException====", e.getMessage());
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

                    // When dealWithCode returns false, the message is shown as a toast instead.
                    if (BeileApi.dealWithCode(getActivity(), code,
                            serverMsg)) {
                    } else {
                        AppContext.showToast(serverMsg);
                    }


                }
                // Runs after both the success and the parse-failure paths so the pull indicator
                // stops either way.
                mRecycleview.refreshComplete();
            }
        });


    }


    /**
     * Same flow as requestReviewClass, but for the main list.
     */
    public void requestReviewClass2() {
        BeileApi.requestReview2("" + AppContext.getInstance().getLoginUser().getUid(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                TLog.log("onerror", e.getMessage());
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                mRecycleview.refreshComplete();
            }

            @Override
            public void onResponse(String json) {
                TLog.log("onresponse", json + "---" + AppContext.getInstance().getLoginUser().getUid());
                Gson gson = new Gson();
                int code = -1;
                String serverMsg = "";
                try {
                    dataBean2 = gson.fromJson(json, PrepareDataBean2.class);

                    if (dataBean2.getData() != null && dataBean2.getData().getList().size() > 0 && dataBean2.getCode() == 0) {
                        TLog.log("onresponse", dataBean2.getData().getList().toString());
                        beforeAdapter.setData(dataBean2.getData().getList());
                        // Only the main list's title is toggled here; the dividers belong to the
                        // start section.
                        beforeTitleTv.setVisibility(View.VISIBLE);
                        // Either request returning items hides the layout, whichever lands first.
                        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

                    } else {
                        beforeTitleTv.setVisibility(View.GONE);
                        // drop the rows of an earlier answer: a tap indexes this bean's list
                        beforeAdapter.setData(new ArrayList<PrepareDataBean2.DataBean.ListBean>());
                        TLog.log(dataBean2.getMessage());
                        // Mirrors the check in requestReviewClass. The empty state needs both
                        // lists to be empty (or without data), and it is decided by whichever
                        // response arrives last.
                        if (dataBean != null && (dataBean.getData() == null || dataBean.getData().getList().size() ==0)) {
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    }

                } catch (JsonSyntaxException e) {
                    try {
                        JSONObject jO = new JSONObject(json);
                        code = jO.optInt("code");
                        serverMsg = jO.optString("message");
                        serverMsg="您的账号已在其他设备登录。如非本人操作，则密码可能已泄露，建议尽快修改密码。";

                    } catch (JSONException eor) {
                        eor.printStackTrace();
                    }

                    TLog.log("JsonSyntaxException====", e.getMessage());
                    // A parse failure here overrides whatever state the other request set.
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

                    if (BeileApi.dealWithCode(getActivity(), code,
                            serverMsg)) {
                    } else {
                        AppContext.showToast(serverMsg);
                    }


                }
                // Stops the pull indicator on both the success and the parse-failure paths.
                mRecycleview.refreshComplete();
            }
        });

    }


    /**
     * Inflated with a null parent because XRecyclerView adds it as a header; the views it finds
     * are kept in fields for the response callbacks.
     */
    protected View initHeaderView() {
        View mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.main_start_layout, null);
        oneD = mHeadView.findViewById(R.id.deliver_one);
        twoD = mHeadView.findViewById(R.id.deliver_two);
        beforeTitleTv = (TextView) mHeadView.findViewById(R.id.before_title_tv);
        startTitleTv = (TextView) mHeadView.findViewById(R.id.start_title_tv);
        startTitleTv.setText("最新资料");
        startRecycleview = (RecyclerView) mHeadView.findViewById(R.id.start_recycleview);
        startAdapter = new HomeStartAdapter(getActivity());
        // Replaces the layout params from the header's XML with wrap_content in both directions
        // inside the LinearLayout.
        startRecycleview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        startRecycleview.setLayoutManager(new CustomLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        startRecycleview.setAdapter(startAdapter);
        startAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int type, materialId;
                String urlStr, title;
                // Rebuild the audio playlist from all audio items (type 1) in the list
                for (int i = 0; i < dataBean.getData().getList().size(); i++) {
                    type = dataBean.getData().getList().get(i).getType();
                    urlStr = dataBean.getData().getList().get(i).getVideo_url();
                    title = dataBean.getData().getList().get(i).getClass_num_name();
                    materialId = dataBean.getData().getList().get(i).getId();
                    // The list is created once and kept on AppContext. An existing list is cleared
                    // only at i == 0, so each tap replaces its contents rather than appending to
                    // them.
                    if (AppContext.getInstance().audioPlayingList == null) {
                        AppContext.getInstance().audioPlayingList = new ArrayList<AudioPlayingBean>();
                    } else if (i == 0) {
                        AppContext.getInstance().audioPlayingList.clear();
                    }
                    if (type == 1) {
                        AudioPlayingBean audioBean = new AudioPlayingBean();
                        audioBean.setAudioName(title);
                        audioBean.setAudioUrl(urlStr);
                        audioBean.setMaterialId(materialId);
                        AppContext.getInstance().audioPlayingList.add(audioBean);
                    }
                }
                // position indexes dataBean's list, matching the data given to startAdapter when
                // requestReviewClass succeeded.
                type = dataBean.getData().getList().get(position).getType();
                urlStr = dataBean.getData().getList().get(position).getVideo_url();
                title = dataBean.getData().getList().get(position).getClass_num_name();
                materialId = dataBean.getData().getList().get(position).getId();
                TLog.log("urlstr", urlStr);
                // Passes the tapped row's type, URL, title and id, along with the activity, to
                // AppContext.materialOpen.
                AppContext.getInstance().materialOpen(type, urlStr, getActivity(), title, materialId);
            }
        });
        return mHeadView;
    }

}
