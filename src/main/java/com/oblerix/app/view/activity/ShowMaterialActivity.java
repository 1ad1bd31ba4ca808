/*
 * Shows one group of lesson-preparation materials as a list and opens an item when it is tapped.
 * initview reads three intent extras: a serialized PrepareDataBean2 under "child", a group index
 * under "position" and a toolbar title under "title". It fills a MaterialAdapter with the child
 * list of that group. The item click handler reads the tapped child from the same bean and passes
 * its type, URL, title and id to AppContext.materialOpen. For type 1 it first replaces the shared
 * audioPlayingList.
 */
package com.oblerix.app.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblerix.app.R;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.bean.AudioPlayingBean;
import com.oblerix.app.bean.PrepareDataBean2;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.utils.TDevice;
import com.oblerix.app.utils.TLog;
import com.oblerix.app.view.adapter.BaseQuickAdapter;
import com.oblerix.app.view.adapter.MaterialAdapter;
import com.oblerix.app.view.base.BaseAppCompatActivity;
import com.oblerix.app.widget.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 备课材料打开
 */
public class ShowMaterialActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private PrepareDataBean2.DataBean.ListBean.ChildBean dataBean;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rlayout)
    RelativeLayout dragFrameLayout;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.recyclerview)
    XRecyclerView mRecyclerView;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;
    /**
     * Index of the group within the bean's list. It is set once from the intent and read again on
     * every click.
     */
    private int pPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDevice.setFullScreen(this);
        setContentView(R.layout.activity_base_list);
        ButterKnife.bind(this);
        initview();
        AppManager.getAppManager().addActivity(this);
    }

    private void initview() {
        // The "child" extra must be present and hold a PrepareDataBean2, because it is
        // dereferenced without a check. The variable is final so the click listener below can read
        // it.
        final PrepareDataBean2 dataBean2=(PrepareDataBean2) getIntent().getSerializableExtra("child");
        // When the extra is absent the default is 0, so the first group is shown.
        pPosition=getIntent().getIntExtra("position", 0);
        toolbar.setBackgroundColor(Color.parseColor("#fccb00"));
        toolbarTitleTv.setText(getIntent().getStringExtra("title"));
        toolbarLeftImg.setOnClickListener(this);
        MaterialAdapter adapte=new MaterialAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(adapte);
        // The click handler uses the position it receives directly as an index into this same
        // child list.
        adapte.setData(dataBean2.getData().getList().get(pPosition).getChild());
        adapte.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped child is read again from dataBean2, not taken from the adapter, so
                // the two must hold the same list.
                int type=dataBean2.getData().getList().get(pPosition).getChild().get(position).getType();
                String urlstr=dataBean2.getData().getList().get(pPosition).getChild().get(position).getVideo_url();
                String title=dataBean2.getData().getList().get(pPosition).getChild().get(position).getClass_num_name();
                int materialId=dataBean2.getData().getList().get(pPosition).getChild().get(position).getId();
                TLog.log("urlstr",urlstr+materialId+"aaaaa"+ AppContext.getInstance().audioPlayingList.size());
                // For type 1 the shared playlist is emptied and given exactly this one item, for
                // example a single AudioPlayingBean with this title, URL and id. Other types leave
                // the playlist as it was.
                if (type==1){
                    AppContext.getInstance().audioPlayingList.clear();
                    AudioPlayingBean bean=new AudioPlayingBean();
                    bean.setAudioName(title);
                    bean.setAudioUrl(urlstr);
                    bean.setMaterialId(materialId);
                    AppContext.getInstance().audioPlayingList.add(bean);
                }
                // materialOpen is called for every type, after any playlist change.
                AppContext.getInstance().materialOpen(type,urlstr,ShowMaterialActivity.this,title,materialId);
            }
        });
        // Pull-to-refresh is turned off because the list data comes only from the intent.
        mRecyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TDevice.setSystemBarColor(this, R.color.main_toolbar_color,dragFrameLayout);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's back image is handled. It closes this screen.
        switch (v.getId()){
            case R.id.toolbar_left_img:
                finish();
                break;
        }
    }
}
