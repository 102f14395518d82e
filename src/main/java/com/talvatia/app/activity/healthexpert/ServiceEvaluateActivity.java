/*
 * Lists the comments for a doctor team. onInitView reads the team id and type from the launching
 * Intent and asks DoctorCmd for the comments, with the reply delivered to mHandler under
 * request_user_comment_what. The handler parses the reply's "rows" array into comment entities,
 * builds a new adapter over the list and switches between the list and the empty-state layout.
 */
package com.talvatia.app.activity.healthexpert;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthexpert.ServiceEvaluateAdapter;
import com.talvatia.app.bean.health.Cl_HealthdoctorCommentEntity;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *
 * 服务评价
 *
 */
public class ServiceEvaluateActivity extends BaseActivity {

    private ListView mListView;

    private ServiceEvaluateAdapter mListAdapter;

    //gson
    private Gson gson = new Gson();

    /**
     * 请求评论数据标识
     */
    private final int request_user_comment_what = 0x12;

    // 默认第一页
    private int page = 1;
    // 获取数据量
    private int rows = 50;

    // 评论集合
    private List<Cl_HealthdoctorCommentEntity> commentList = new ArrayList<>();

    private RelativeLayout no_data_layout;

    @Override
    protected void onInitView() {
        setDefaultTitle("服务评价");
        Intent intent=getIntent();
        String teamId2= intent.getStringExtra("teamId2");
        String type=intent.getStringExtra("type");

        // The request is sent before mListView is bound; handleMessage uses both views, so both
        // must be bound before the reply is handled.
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        DoctorCmd.INSTANCE.getHealthDoctorTeamComment(teamId2, type, this, mHandler, request_user_comment_what);
        mListView = (ListView) findViewById(R.id.service_evaluate_lv);
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * A non-null reply shows the list and is parsed; a null reply shows the empty layout.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case request_user_comment_what:
                    if (msg.obj != null){
                        no_data_layout.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // page never changes from 1 in this class, so every reply replaces the
                            // list instead of adding to it.
                            if (page == 1) {// 第一页
                                commentList.clear();
                            }

                            // getJSONArray throws when "rows" is missing; the catch only logs, so
                            // the views stay as set above, with the list visible.
                            JSONArray jsonArray = jsonObject.getJSONArray("rows");
                            int length=jsonArray.length();
                            for (int i=0;i<length;i++){
                                Cl_HealthdoctorCommentEntity obj=gson.fromJson(jsonArray.getString(i),Cl_HealthdoctorCommentEntity.class);
                                commentList.add(obj);
                            }
                            // Example: a reply whose rows array is empty leaves commentList empty,
                            // so the empty layout is shown instead of the list.
                            if (commentList.size() == 0){
                                no_data_layout.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                            }else {
                                no_data_layout.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is built for each reply rather than updating the old
                            // one.
                            mListAdapter=new ServiceEvaluateAdapter(ServiceEvaluateActivity.this,commentList,R.layout.service_evaluate_lv_item);
                            mListView.setAdapter(mListAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        no_data_layout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public int setLayoutResource() {
        return R.layout.activity_service_evaluate;
    }
}
