/*
 * Runs a paged health-risk questionnaire: on start it asks the server for saved answers, stores
 * them in the local HealthDAO, then loads that questionnaire's questions from HealthDAO. It builds
 * one pager page per pagination value and keeps the question list, fragment list, the
 * page-to-pagination list mPagers, the per-page statusArr and the 1-based currentPage in fields
 * that every step shares. The Next and Previous buttons, and the radio callback, check the current
 * page's answers. They use each question's "_"-separated jump count to skip pages. updateStateList
 * recomputes statusArr for the topic menu and for checkTopicIsNull. showCommitSaveDialog then
 * offers a temporary save or a submit, and conversionBeanToJson sends all filled answers as one
 * JSON map. Nothing can be navigated or saved until the load reply has reached mHandler, because
 * fragmentList stays null until then.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.Ly_Health_Question_PagerAdapter;
import com.talvatia.app.base.BaseViewPageFragment;
import com.talvatia.app.bean.NewHealthAnswerAll;
import com.talvatia.app.bean.clouddoctor.Cl_SaveWenjuanTempBean;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.bean.clouddoctor.Ly_New_Health_Question_All;
import com.talvatia.app.db.HealthDAO;
import com.talvatia.app.fragment.healthquestion.Old_Wj_HealthTableQuestionFragment;
import com.talvatia.app.fragment.healthquestion.Simple_Cl_HealthPagerQuestionFragment;
import com.talvatia.app.fragment.healthquestion.Simple_Wj_HealthNormalQuestionFragment;
import com.talvatia.app.fragment.healthquestion.callback.RadioCallBack;
import com.talvatia.app.net.MedicineCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.HealthWenjuanMenuView;
import com.talvatia.app.view.MyViewPager;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康风险评估问卷答题页
 */
public class Simple_Ly_Health_Chronic_QuestionActivity extends BaseActivity implements View.OnClickListener, RadioCallBack {

    /**
     * No presenter is used; network calls go straight through MedicineCmd and come back as
     * messages to mHandler.
     */
    @Override
    protected BasePresenter onInitLogicImpl () {
        return null;
    }

    private ImageView title_iv_save;
    /**
     * One entry per pager page, indexed the same as fragmentList and mPagers. It is allocated in
     * initTopicMenuView once the pages exist, rewritten by updateStateList and
     * checkPhysicalExaminationAnswer, and read by the menu view and checkTopicIsNull.
     */
    public int[] statusArr;//状态数据组  0-未做完  1-做完  2-跳过的页

    //健康档案-风险评估
    private static final int WENJUAN_SUBMIT_UPDATE_WHAT = 10;
    /**
     * Both load requests in onInitView, the view-mode one and the edit-mode one, reply with this
     * what value, so they share one branch in mHandler.
     */
    private static final int WENJUAN_LOOK_WHAT = 11;

    /**
     * The field is static, so every instance of the activity shares it; initView reassigns it, and
     * it then refers to the pager of the most recently initialised instance.
     */
    public static MyViewPager viewpager; // 核心
    private TextView mQuestion_all;
    private TextView question_now_number;

    //保存答卷ID(查看问卷用)
    private String id;
    //问卷ID (0:创建  ,或者大于0:查看答案,并可以修改)
    private String wenjuanId = "0";
    //问卷标识 (wenjuanFlag等于1 看,不能编辑)
    private String wenjuanFlag = "";
    //问卷类型(标识)
    private String questType;
    //用户ID
    private String userId;
    //性别
    private String gender;
    //所有的题目
    private List<Ly_New_Health_Question_All> questionList = new ArrayList<Ly_New_Health_Question_All>();
    //所有的页面
    private List<BaseViewPageFragment> fragmentList;
    //表格显示Adapter
    private Ly_Health_Question_PagerAdapter mHealthPagerAdapter;
    //当前第几页
    private int currentPage = 1;
    //简单转
    private Gson gson = new Gson();
    //每个页面对应的页码
    private List<Integer> mPagers = new ArrayList<Integer>();
    /**
     * Progress dialog shown before each network request and dismissed at the end of every message
     * handled by mHandler.
     */
    private Dialog myDialog;
    /**
     * Created only after the questions load, so it is null until then and showPageNumTitle checks
     * it before use.
     */
    private HealthWenjuanMenuView menuView;
    //评估详情跳转
    private ImageView ivJumpDetail;
    /**
     * Both arrays hold a jump count split on "_", read as three page numbers: [0] lower bound, [1]
     * upper bound of the pages that stay reachable, [2] end of the skipped range. jumpCountArr
     * drives Previous/Next navigation; stateJumpCountArr is used only while updateStateList runs.
     */
    private String[] jumpCountArr = null;
    private String[] stateJumpCountArr = null;

    //被父页面传递过来的风险评估table数据 及type
    private HealthRiskAssesssment entity;
    /**
     * Not used by this page's logic; it is forwarded unchanged with entity to the detail web view.
     */
    private int type;
    /**
     * Decides what the detail icon does: open the detail web view, or just finish because that
     * view is already underneath.
     */
    private boolean mIsFromWebView;

    @Override
    protected void onInitView() {
        // initTitle has to run first because the visibility checks below use title_iv_save, which
        // it assigns.
        initTitle();
        getIntentInfo();
        initView();
        // A saved-answer id from the caller replaces the default "0", so view mode asks for that
        // answer sheet.
        if (!StringUtils.isEmpty(id)) {
            wenjuanId = id;
        }
        // Flags "1" and "2" are the viewing modes: the detail icon is shown and the save button is
        // hidden. Any other flag leaves the questionnaire editable with the save button visible.
        if (wenjuanFlag.equals("1") || wenjuanFlag.equals("2")) {
            ivJumpDetail.setVisibility(View.VISIBLE);
            title_iv_save.setVisibility(View.INVISIBLE);//查看时不能保存
        } else {
            title_iv_save.setVisibility(View.VISIBLE);
        }
        // Without a network connection no request is sent, so the load handler never runs and
        // fragmentList stays null; the save, Previous and Next handlers then return without doing
        // anything.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(this);
        // View mode fetches the answers of one saved sheet by wenjuanId; edit mode fetches the
        // user's editable answers. Either reply triggers the same saving and display path.
        if (wenjuanFlag.equals("1") || wenjuanFlag.equals("2")) {
            MedicineCmd.INSTANCE.getWenjuanSubmitAnswerList(wenjuanId, userId, this, mHandler, Simple_Ly_Health_Chronic_QuestionActivity.WENJUAN_LOOK_WHAT);
        } else {
            MedicineCmd.INSTANCE.getWenjuanUpdateAnswerList(userId, this, mHandler, Simple_Ly_Health_Chronic_QuestionActivity.WENJUAN_LOOK_WHAT);
        }
    }

    @Override
    public int setLayoutResource() {
        return R.layout.old_ly_health_question;
    }

    // The title bar is set up first in onInitView, which reads title_iv_save.
    private void initTitle() {
        // The left title action only asks for confirmation before leaving. The right save action
        // returns while data is not loaded, otherwise clamps the physical-examination inputs on
        // the current page before opening the save/submit dialog.
        title_iv_save = setDefaultTitle("健康风险评估", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog();
            }
        }).addRightImgButton(R.mipmap.title_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentList == null) {
                    return;
                }
                checkPhysicalExaminationAnswer();
                showCommitSaveDialog();
            }
        });
    }

    /**
     * 获取界面的传值
     */
    private void getIntentInfo() {
        id = getIntent().getStringExtra("id");//查看是需要
        wenjuanFlag = getIntent().getStringExtra("flag");
        questType = getIntent().getStringExtra("questType");
        userId = getIntent().getStringExtra("userId");
        gender = getIntent().getStringExtra("gender");
        // Only passed on to the detail web view together with type.
        entity = (HealthRiskAssesssment) getIntent().getSerializableExtra("entity");
        type = getIntent().getIntExtra("type", 0);
        mIsFromWebView = getIntent().getBooleanExtra("isFromWebView", false);//是否是从detail 过来的
    }

    //异步请求数据
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WENJUAN_SUBMIT_UPDATE_WHAT:
                    // For a save or submit reply, state "suc" returns RESULT_OK to the caller and
                    // closes the page. Any other state is shown in a toast, and a null reply is
                    // reported as a connection timeout.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String state = jsonObject.getString("state");
                            if (state.equals("suc")) {
                                ToastUtils.popUpToast(R.string.app_toast_handle_suc);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.popUpToast("失败状态:" + state);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                case WENJUAN_LOOK_WHAT:
                    // The reply is written into HealthDAO before showDatasView reads questions
                    // from it. That order is what makes the server's answers appear as defaults.
                    if (msg.obj != null) {//1.保存数据
                        saveTempWenjuanDatas(msg.obj.toString());
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    // Runs even when the reply was null, so the questionnaire still opens with
                    // whatever answers HealthDAO already holds.
                    showDatasView();//2.并且显示数据
                    break;
                default:
                    break;
            }
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };

    /**
     * The order matters: questions must be loaded before pages can be built, and the menu needs
     * fragmentList's size to allocate statusArr. The total label shows page count, so 12 pages
     * display "/12".
     */
    private void showDatasView() {
        getListData();//1.获取整个问卷的所有题目
        initShowAdapter();//2.显示到ViewPager
        initTopicMenuView();//3.问卷题目选择
        mQuestion_all.setText("/" + fragmentList.size());
        showPageNumTitle();//4.当前页的位置
    }

    /**
     * 界面初始化
     */
    private void initView() {
        // Only view references and click listeners are set up here; the pager gets its adapter
        // later, in initShowAdapter.
        viewpager = (MyViewPager) findViewById(R.id.health_fillout_questionnare_viewpager);
        ImageView health_fillout_questionnare_back = (ImageView) findViewById(R.id.health_fillout_questionnare_back);
        mQuestion_all = (TextView) findViewById(R.id.tv_all);
        question_now_number = (TextView) findViewById(R.id.health_fillout_questionnare_now_number);
        ImageView health_fillout_questionnare_next = (ImageView) findViewById(R.id.health_fillout_questionnare_next);
        ivJumpDetail = (ImageView) findViewById(R.id.iv_jump_detail);
        ivJumpDetail.setOnClickListener(this);
        health_fillout_questionnare_back.setOnClickListener(this);
        health_fillout_questionnare_next.setOnClickListener(this);
    }

    /**
     * 问卷题目选择
     */
    private void initTopicMenuView() {
        // The menu reports a 1-based position, so the pager index is position minus 1. A pending
        // navigation jump range is cleared because the user left the page by direct choice.
        // Opening the menu recomputes every page status first.
        menuView = new HealthWenjuanMenuView(this, new HealthWenjuanMenuView.OnTopicItemClickListener() {
            @Override
            public void onItemClick(int position) {
                jumpCountArr = null;
                currentPage = position;
                viewpager.setCurrentItem(currentPage - 1);
                showPageNumTitle();
            }

            @Override
            public void onMenuClick() {
                updateStateList();
            }
        }, false);
        // A new array starts with every page at 0 until updateStateList runs.
        statusArr = new int[fragmentList.size()];
        menuView.setQuestionType(questionList);
        menuView.showMenuParams(statusArr, currentPage);
    }

    /**
     * 查询所有数据
     */
    private void getListData() {
        // An empty gender extra queries with 0. The values 1 and 2 are swapped before the query
        // and any other number passes through: extra "1" queries with 2, extra "2" queries with 1.
        int tempGender = 0;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("gender"))) {
            tempGender = Integer.parseInt(getIntent().getStringExtra("gender"));
        }
        if (tempGender == 1) {
            tempGender = 2;
        } else if (tempGender == 2) {
            tempGender = 1;
        }
        List<Ly_New_Health_Question_All> tempListen = HealthDAO.INSTANCE.getQuestionAnswerList(this, tempGender, questType);
        // Appends to the list, so each load reply adds the questions returned for this questType
        // and gender.
        questionList.addAll(tempListen);
    }

    /**
     * 重置每页的链接状态
     */
    private void updateStateList() {

        // Page pass: for each pager page i, the loop scans questionList for questions whose
        // pagination equals mPagers[i]. It stops scanning at the first question with a larger
        // pagination, so the list is expected in pagination order.
        stateJumpCountArr = null;
        //执行每一页
        int pagination = 0;
        int nextPaination = 0;
        for (int i = 0; i < statusArr.length; i++) {
            pagination = mPagers.get(i);
            statusArr[i] = 0;
            //执行每一页中的每一题
            for (int j = 0; j < questionList.size(); j++) {
                Ly_New_Health_Question_All bean = questionList.get(j);
                // Set only by the default empty-answer branch below. It ends the scan of this
                // page, so the page stays at 0 whatever its later questions hold.
                boolean unfinished = false;//该页有未答的题目,不再检查本页后面的题
                if (bean.getPagination() == pagination) {
                    // Answer types other than 2, 4 and 8 take this branch. For each value, the
                    // first matching special rule below decides the page status; otherwise the
                    // first value's emptiness decides.
                    if (bean.getAnswer_type() != 2 && bean.getAnswer_type() != 4 && bean.getAnswer_type() != 8) {//单选
                        List<NewHealthAnswerAll> valueList = bean.getValuelist();
                        for (int i1 = 0; i1 < valueList.size(); i1++) {
                            NewHealthAnswerAll valueBean = valueList.get(i1);
                            if (bean.getTopic_id() == 1080) {//项目个数
                                // Topic 1080: any value numbered 1 to 5 that is still empty makes
                                // the page 0 and stops. Every other value sets 1, so the page ends
                                // at 1 only if all of 1 to 5 are filled.
                                if (valueBean.getItemNumbers() < 100 && StringUtils.isEmpty(valueBean.getAnswerValue()) && valueBean.getItemNumbers() >= 1 && valueBean.getItemNumbers() <= 5) {
                                    statusArr[i] = 0;
                                    break;
                                }
                                statusArr[i] = 1;
                                continue;
                            }
                            // Topic 1031: only its value numbered 3 counts. The page becomes 1
                            // once that value is filled, and stays 0 while it is empty.
                            if (bean.getTopic_id() == 1031 && valueBean.getItemNumbers() == 3) {//如果计数是3
                                statusArr[i] = 0;//
                                if (!StringUtils.isEmpty(valueBean.getAnswerValue())) {//是有效值(HPV检查)
                                    statusArr[i] = 1;
                                    break;
                                }
                                continue;
                            }
                            // On pagination 12 the result depends on the first answer of
                            // questionList index 10. checkAnswer is asked about index 19 or 20,
                            // and topic 1022 is also checked against index 20 (1022 - 1002 = 20).
                            if (bean.getPagination() == 12) {//跳题
                                if ("2".equals(questionList.get(10).getValuelist().get(0).getAnswerValue())) {//已婚
                                    statusArr[i] = checkAnswer(i, valueList, 19, i1, "1");
                                    statusArr[i] = checkAnswer(i, valueList, 20, i1, "1");
                                    if (bean.getTopic_id() == 1022 && "1".equals(questionList.get(20).getValuelist().get(0).getAnswerValue())) {
                                        statusArr[i] = checkAnswer(i, valueList, bean.getTopic_id() - 1002, i1, "1");
                                    }

                                } else if ("3".equals(questionList.get(10).getValuelist().get(0).getAnswerValue())) {//再婚
                                    statusArr[i] = checkAnswer(i, valueList, 20, i1, "1");
                                    if (bean.getTopic_id() == 1022 && "1".equals(questionList.get(20).getValuelist().get(0).getAnswerValue())) {
                                        statusArr[i] = checkAnswer(i, valueList, bean.getTopic_id() - 1002, i1, "1");
                                    }
                                }
                            } else if (bean.getTopic_id() == 1030) {//特殊判断
                                if ("2".equals(questionList.get(bean.getTopic_id() - 1002).getValuelist().get(0).getAnswerValue())) {//怀孕了
                                    statusArr[i] = checkAnswer(i, valueList, bean.getTopic_id() - 1002, i1, "1");
                                }
                            } else if (bean.getTopic_id() == 1071) {
                                if ("1".equals(questionList.get(bean.getTopic_id() - 1002).getValuelist().get(0).getAnswerValue())) {//切除了子宫
                                    statusArr[i] = checkAnswer(i, valueList, bean.getTopic_id() - 1002, i1, "1");
                                }
                            } else if (!StringUtils.isEmpty(valueList.get(i1).getAnswerValue())) {
                                statusArr[i] = 1;//有效答案
                                break;
                            } else {//该页面没有答完的题目
                                statusArr[i] = 0;
                                unfinished = true;
                                break;
                            }

                        }
                        // Runs once the page pass reaches the last page. It then revisits every
                        // page and fixes multi-type questions from their neighbours' statuses, so
                        // it depends on the single-type pages already being set.
                        if (i == statusArr.length - 1) {//最后一页
                            for (int j1 = 0; j1 < statusArr.length; j1++) {
                                int tempJ1 = mPagers.get(j1);
                                //执行每一页中的每一题
                                for (int j2 = 0; j2 < questionList.size(); j2++) {
                                    Ly_New_Health_Question_All bean_ = questionList.get(j2);
                                    if (bean_.getPagination() == tempJ1) {
                                        if (questionList.get(j2).getAnswer_type() == 2
                                                || questionList.get(j2).getAnswer_type() == 4
                                                || questionList.get(j2).getAnswer_type() == 22
                                                || questionList.get(j2).getAnswer_type() == 8
                                                || bean_.getTopic_id() == 1117
                                                || bean_.getTopic_id() == 1118) {//多选

                                            // Topic 1076 rule: the flag starts true and is cleared
                                            // by a value numbered 1–9 answered "1". Any later
                                            // value that is not such an item must be numbered
                                            // above 10 and answered "1", or the page becomes 0.
                                            // For example, item 1 = "1" then item 11 = "1" gives
                                            // 1; item 1 = "1" then item 11 empty gives 0. If no
                                            // item 1–9 is ticked, the page is 1.
                                            if (bean_.getTopic_id() == 1076) {
                                                List<NewHealthAnswerAll> valueList1 = bean_.getValuelist();
                                                boolean question = true;
                                                for (int i1 = 0; i1 < valueList1.size(); i1++) {
                                                    NewHealthAnswerAll valueBean = valueList1.get(i1);
                                                    if (!(valueBean.getItemNumbers() > 0 && valueBean.getItemNumbers() < 10) || StringUtils.isEmpty(valueBean.getAnswerValue()) || !"1".equals(valueBean.getAnswerValue())) {
                                                        if (!question) {
                                                            //至少有一项需要自检
                                                            if ((valueBean.getItemNumbers() > 10) && !StringUtils.isEmpty(valueBean.getAnswerValue()) && "1".equals(valueBean.getAnswerValue())) {
                                                                statusArr[j1] = 1;
                                                                question = true;
                                                            } else {
                                                                statusArr[j1] = 0;
                                                                break;
                                                            }
                                                        }

                                                    } else {
                                                        question = false;
                                                    }
                                                }
                                                if (question) {
                                                    statusArr[j1] = 1;
                                                }
                                                if (statusArr[j1 - 1] == 0) {
                                                    statusArr[j1] = 0;
                                                }
                                            } else if (bean_.getTopic_id() == 1077 || bean_.getTopic_id() == 1078) {
                                                if (statusArr[j1 + 1] == 1 || statusArr[j1 + 2] == 1) {
                                                    statusArr[j1] = 1;
                                                }
                                                if (statusArr[j1 - 1] == 0) {
                                                    statusArr[j1] = 0;
                                                }
                                            } else if (bean_.getTopic_id() == 1074 || bean_.getTopic_id() == 1075 || bean_.getTopic_id() == 1076) {
                                                if (statusArr[j1 + 1] == 1 || statusArr[j1 + 2] == 1) {
                                                    statusArr[j1] = 1;
                                                }
                                                if (statusArr[j1 - 1] == 0 || statusArr[j1 - 2] == 0) {
                                                    statusArr[j1] = 0;
                                                }
                                            } else if (bean_.getTopic_id() == 1012) {//已生育
                                                if (!"1".equals(questionList.get(10).getValuelist().get(0).getAnswerValue())) {
                                                    statusArr[j1] = 2;
                                                }
                                            } else if (bean_.getMultiple() == 0) {//非多选
                                                for (int j4 = j1 + 1; j4 < statusArr.length; j4++) {//后面的页有答完的,本页也算答完
                                                    if (!(mPagers.get(j4) >= 29)) {//执行每一页
                                                        if (statusArr[j4] == 1) {//有答完的问题
                                                            statusArr[j1] = 1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (bean_.getPagination() > tempJ1) {
                                        break;
                                    }
                                }
                            }
                        }
                    } else {//多选
                        List<NewHealthAnswerAll> valueList = bean.getValuelist();
                        if (bean.getTopic_id() == 1076) {
                            bean.setMultiple(0);//非可多选的
                            boolean question = true;
                            for (int i1 = 0; i1 < valueList.size(); i1++) {
                                NewHealthAnswerAll valueBean = valueList.get(i1);
                                if (!(valueBean.getItemNumbers() > 0 && valueBean.getItemNumbers() < 10) || StringUtils.isEmpty(valueBean.getAnswerValue()) || !"1".equals(valueBean.getAnswerValue())) {
                                    if (!question) {
                                        //至少有一项需要自检
                                        if ((valueBean.getItemNumbers() > 10) && !StringUtils.isEmpty(valueBean.getAnswerValue()) && "1".equals(valueBean.getAnswerValue())) {
                                            statusArr[i] = 1;
                                            question = true;
                                        } else {
                                            statusArr[i] = 0;
                                            break;
                                        }
                                    }

                                } else {
                                    question = false;
                                }
                            }
                            if (question) {
                                statusArr[i] = 1;
                            }
                        } else {
                            bean.setMultiple(0);//非可多选的
                            if (bean.isMultiple()) {
                                statusArr[i] = 1;//有一个答案就亮
                            }
                            for (int i1 = 0; i1 < valueList.size(); i1++) {
                                if (!StringUtils.isEmpty(valueList.get(i1).getAnswerValue()) && "1".equals(valueList.get(i1).getAnswerValue())) {
                                    statusArr[i] = 1;
                                    break;
                                }
                            }
                        }

                    }
                    //问题跳转
                    getJumpCountArray(bean, true);
                    // Records the pagination of the latest question that carries a "Next" jump. It
                    // is the lower bound of the skip range applied to this and later pages.
                    if (!StringUtils.isEmpty(bean.getJumpType()) && bean.getJumpType().equals("Next")) {
                        nextPaination = bean.getPagination();
                    }
                    // stateJumpCountArr is only reset when a "Next" question is met, so its range
                    // carries over to the questions and pages after it. Pages inside the range but
                    // outside [index, index_1] get 2. Example: a "Next" question on pagination 5
                    // with answer count "7_9_12" marks paginations 6 and 10–12 as 2 and leaves 7–9
                    // alone. "0_0_8" marks 6–8.
                    if (stateJumpCountArr != null) {
                        int index = Integer.parseInt(stateJumpCountArr[0]);//锁死第几题
                        int index_1 = Integer.parseInt(stateJumpCountArr[1]);//可做的第几题
                        int index_2 = Integer.parseInt(stateJumpCountArr[2]);//续不需要判断的第几题

                        int i_2 = bean.getPagination();
                        // Paginations 13 and 19 never receive the skip mark.
                        if (bean.getPagination() == 13 || bean.getPagination() == 19) {//这两页不参与跳题状态判断
                        } else if (bean.getPagination() == 12 && "1".equals(questionList.get(10).getValuelist().get(0).getAnswerValue())) {//未婚可多选
                            if (i_2 >= nextPaination && i_2 <= index_2) {//在这个区里面
                                if (index != 0 || index_1 != 0) {//存在区域
                                    if (i_2 > index_1 || i_2 < index) {
                                        statusArr[i] = 2;//蓝色
                                    }
                                } else {
                                    statusArr[i] = 2;//蓝色
                                }
                            }
                        } else if ((bean.getPagination() == 9 || bean.getPagination() == 10) && !"1".equals(questionList.get(10).getValuelist().get(0).getAnswerValue())) {//已婚可多选
                            if (i_2 >= nextPaination && i_2 <= index_2) {//在这个区里面
                                if (index != 0 || index_1 != 0) {
                                    if (i_2 > index_1 || i_2 < index) {
                                        statusArr[i] = 2;//蓝色
                                    }
                                } else {
                                    statusArr[i] = 2;//蓝色
                                }
                            }
                        } else if (bean.getTopic_id() == 1070 && "2".equals(questionList.get(67).getValuelist().get(0).getAnswerValue())) {//女性
                            if (i_2 >= nextPaination && i_2 <= index_2) {//在这个区里面
                                if (index != 0 || index_1 != 0) {
                                    if (i_2 > index_1 || i_2 < index) {
                                        statusArr[i] = 2;//蓝色
                                    }
                                } else {
                                    statusArr[i] = 2;//蓝色
                                }
                            }
                        } else {
                            // General case: the jump question's own page is excluded by the strict
                            // >, so only later pages up to index_2 can be marked.
                            if (i_2 > nextPaination && i_2 <= index_2) {//在这个区里面
                                if (index != 0 || index_1 != 0) {
                                    if (i_2 > index_1 || i_2 < index) {
                                        statusArr[i] = 2;//蓝色
                                    }
                                } else {
                                    statusArr[i] = 2;//蓝色
                                }
                            }
                        }
                    }
                } else if (bean.getPagination() > pagination) {
                    //去下一页
                    break;
                }
                // Leaves the question scan for this page at the first unanswered single-choice
                // question.
                if (unfinished) {
                    break;
                }
            }
        }
        stateJumpCountArr = null;
    }

    /**
     * Sets the page to 1, then lowers it to 0 when the question at list position index has first
     * answer s and this value (valueList[i1]) is empty. Example: index 20 answered "1" and this
     * value blank returns 0; index 20 answered "2" returns 1.
     */
    private int checkAnswer(int i, List<NewHealthAnswerAll> valueList, int index, int i1, String s) {
        statusArr[i] = 1;
        if (s.equals(questionList.get(index).getValuelist().get(0).getAnswerValue())) {
            if (StringUtils.isEmpty(valueList.get(i1).getAnswerValue())) {
                statusArr[i] = 0;
            }
        }
        return statusArr[i];
    }


    /**
     * Builds one page for each pagination value from 1 up to the pagination of the last question.
     * The first question found with that value picks the fragment: types 3 and 7 get the pager
     * fragment, 4 the table fragment, and anything else the normal fragment, which receives the
     * whole list. Pagination values with no question get no page, so paginations {1, 2, 4} give
     * three pages and mPagers [1, 2, 4].
     */
    private void createFragmentList() {
        fragmentList = new ArrayList<>();
        int pagination = questionList.get(questionList.size() - 1).getPagination();
        for (int i = 1; i <= pagination; i++) {
            for (int j = 0; j < questionList.size(); j++) {
                Ly_New_Health_Question_All bean = questionList.get(j);
                if (bean.getPagination() == i) {
                    BaseViewPageFragment fragment = null;
                    switch (bean.getAnswer_type()) {
                        case 3:
                            // j + 1 is the question's 1-based position in questionList, and id is
                            // the saved-sheet id (null for a new sheet).
                            fragment = Simple_Cl_HealthPagerQuestionFragment.newInstance(bean, j + 1, id, bean.getPagination());
                            break;
                        case 4: //表格
                            fragment = Old_Wj_HealthTableQuestionFragment.newInstance(bean, j + 1, id, bean.getPagination());
                            break;
                        case 7:
                            fragment = Simple_Cl_HealthPagerQuestionFragment.newInstance(bean, j + 1, id, bean.getPagination());
                            break;
                        default:
                            fragment = Simple_Wj_HealthNormalQuestionFragment.newInstance(questionList, j + 1, id, bean.getPagination());
                            break;
                    }
                    fragmentList.add(fragment);
                    mPagers.add(bean.getPagination());
                    break;// 该页已找到
                }
            }
        }
    }


    private void initShowAdapter() {
        createFragmentList();
        // Swiping is turned off, so only the buttons, the menu and the radio callback change
        // pages. Keeping two pages either side alive preserves their state.
        mHealthPagerAdapter = new Ly_Health_Question_PagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(mHealthPagerAdapter);
        viewpager.setOffscreenPageLimit(2);
        viewpager.setScrollable(false);
        viewpager.setChangeViewCallback(new MyViewPager.ChangeViewCallback() {
            @Override
            public void changeView(boolean canUserScroll, boolean needDraw) {

            }

            // The pager reports a 0-based index, so currentPage stays 1-based; the menu and the
            // number label are refreshed with it.
            @Override
            public void getCurrentPageIndex(int index) {
                currentPage = index + 1;
                showPageNumTitle();
            }
        });
    }

    private void showPageNumTitle() {
        // Also sends the latest statusArr to the menu so its marks match the page being shown.
        question_now_number.setText("" + currentPage);
        if (menuView != null) {
            menuView.showMenuParams(statusArr, currentPage);
        }
    }

    /**
     * 弹出是否退出dialog
     */
    private void exitDialog() {
        // Answering "是" finishes the activity without saving; the trailing flag is passed straight
        // to DialogUtils.
        DialogUtils.showTipsSelectDialog2(this, "是否返回？", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back, super.onKeyDown is not called, so the default back handling does not run and
        // the exit dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_fillout_questionnare_back://上一个
                if (fragmentList == null) {
                    break;
                }
                // Numeric inputs on a physical-examination page are clamped into range before
                // leaving it, in either direction.
                checkPhysicalExaminationAnswer();
                // currentPage is decremented before the call, so jumpReduceViewPager gets the
                // target 1-based page. Its fragmentList.get(cIndex) is then the page being left:
                // on page 5, cIndex becomes 4 and fragmentList.get(4) is the fifth page.
                if (currentPage > 1) {
                    currentPage -= 1;
                    jumpReduceViewPager(currentPage);//减页
                } else {
                    ToastUtils.popUpToast("当前已经是第一道题！");
                }
                break;

            case R.id.health_fillout_questionnare_next://下一个
                if (fragmentList == null) {
                    break;
                }
                checkPhysicalExaminationAnswer();
                // On the last page, Next opens the save/submit dialog instead of moving, except in
                // the read-only flag "1" mode.
                if (currentPage < fragmentList.size()) {
                    jumpAddViewPager(currentPage);//加页
                } else {// 是否保存问卷?
                    //提交
                    if (StringUtils.isEmpty(wenjuanFlag) || !wenjuanFlag.equals("1")) {
                        showCommitSaveDialog();
                    }
                }
                break;
            case R.id.iv_jump_detail:
                // When this page was opened from the detail web view, the icon just returns to it
                // rather than opening another copy.
                if (!mIsFromWebView) {
                    Intent intent = new Intent(this, HealthAssessment_And_HealthFile_WebViewActivity.class);
                    intent.putExtra("entity", entity);
                    intent.putExtra("type", type);
                    intent.putExtra("isFormQuestion", true);
                    startActivity(intent);
                } else {//返回就好了
                    finish();
                }
                break;
        }
    }

    /**
     * 减页处理
     */
    private void jumpReduceViewPager(int cIndex) {

        // Going back from the page being left, the loop searches backwards from the end of
        // questionList. It stops at the nearest question on an earlier page whose "Next" answer
        // yields a jump count, and tempPagination records that question's page.
        BaseViewPageFragment fragment = fragmentList.get(cIndex);
        jumpCountArr = null;

        int tempPagination = 0;
        for (int j = questionList.size() - 1; j >= 0; j--) {
            Ly_New_Health_Question_All bean = questionList.get(j);
            if (bean.getPagination() < fragment.getPagination()) {
                getJumpCountArray(bean, false);
            }
            if (jumpCountArr != null) {
                tempPagination = bean.getPagination();
                break;
            }
        }

        if (jumpCountArr != null) {
            int index = Integer.parseInt(jumpCountArr[0]);//锁死前面的第几题
            int index_1 = Integer.parseInt(jumpCountArr[1]);//可做的第几题
            int index_2 = Integer.parseInt(jumpCountArr[2]);//后面不需要判断的第几题

            // Pagination 34 is compared as if it were 32. The step back applies only when the end
            // of the range reaches the page being left (index_2 + 1 >= i_2).
            int i_2 = fragment.getPagination();
            if (i_2 == 34) {
                i_2 = 32;
            }
            if (index_2 + 1 >= i_2) {
                if (index == 0 && index_1 == 0) {
                    // With an open range, the skipped pages are stepped over. Example: jump
                    // question on pagination 5, count "0_0_8", leaving pagination 9 with cIndex 8:
                    // 8 − (8 − 5 − 1) = 6, so the pager shows its sixth page.
                    cIndex -= index_2 - tempPagination - 1;
                } else if (index == fragment.getPagination()) {
                    // With a bounded range, the subtraction applies only when the page being left
                    // is the range's lower bound: cIndex is reduced by index − tempPagination − 1.
                    cIndex -= index - tempPagination - 1;
                }
            }
        }
        // Fixed targets override the computed one. Leaving pagination 13 when the index-10 answer
        // is "1" goes to page 11; leaving 41 with gender "2" and index 67 answered "2" goes to
        // page 37; leaving 20 always goes to page 19.
        if (fragment.getPagination() == 13) {
            Ly_New_Health_Question_All bean = questionList.get(10);
            if (bean.getTopic_id() == 1011) {//婚姻状况
                String answerValue = bean.getValuelist().get(0).getAnswerValue();
                if (!StringUtils.isEmpty(answerValue) && "1".equals(answerValue)) {//未婚
                    cIndex = 11;
                }
            }
        } else if (fragment.getPagination() == 41) {
            if (gender.equals("2") && "2".equals(questionList.get(67).getValuelist().get(0).getAnswerValue())) {//女性
                cIndex = 37;
            }
        } else if (fragment.getPagination() == 20) {
            cIndex = 19;
        }

        closeKeyboard();
        // cIndex is 1-based here, hence the −1; the change is made without animation.
        viewpager.setCurrentItem(cIndex - 1, false);

    }

    /**
     * 加页处理
     */
    private void jumpAddViewPager(int cIndex) {

        // cIndex is the current 1-based page, so cIndex − 1 is the page being left, and
        // setCurrentItem(cIndex) at the end means the next page before any skip is added.
        BaseViewPageFragment fragment = fragmentList.get(cIndex - 1);
        boolean jumpType = true;
        //执行每一页中的每一题
        for (int j = 0; j < questionList.size(); j++) {
            Ly_New_Health_Question_All bean = questionList.get(j);
            if (bean.getPagination() == fragment.getPagination()) {
                // Each single-choice question on the page is validated value by value. Special
                // topics may clear jumpType, and a plain empty answer stops navigation at once
                // with a toast.
                if (bean.getAnswer_type() != 2 && bean.getAnswer_type() != 22 && bean.getAnswer_type() != 4 && bean.getAnswer_type() != 8) {//单选
                    List<NewHealthAnswerAll> valueList = bean.getValuelist();
                    for (int i = 0; i < valueList.size(); i++) {
                        NewHealthAnswerAll valueBean = valueList.get(i);
                        // Topics 1078 and 1079 are only flagged multiple and never block moving
                        // on.
                        if (bean.getTopic_id() == 1078 || bean.getTopic_id() == 1079) {
                            bean.setMultiple(true);
                            continue;
                        } else if (bean.getTopic_id() == 1080) {//评估项目--跳页判断最后一个项目的个数（100未包含）
                            if (valueBean.getItemNumbers() < 100 && valueBean.getItemNumbers() >= 1 && valueBean.getItemNumbers() <= 5) {
                                if (StringUtils.isEmpty(valueBean.getAnswerValue()) || "-1029".equals(valueBean.getAnswerValue())) {//特殊处理
                                    if (fragment instanceof Simple_Wj_HealthNormalQuestionFragment) {//当前页面
                                        ((Simple_Wj_HealthNormalQuestionFragment) fragment).stateCallBack(fragment.getPagination());
                                    }
                                    jumpType = false;
                                }
                            }
                            if (valueBean.getItemNumbers() == 5) {//选中了有效值
                                if (fragment instanceof Simple_Wj_HealthNormalQuestionFragment) {//当前页面
                                    ((Simple_Wj_HealthNormalQuestionFragment) fragment).stateCallBack(fragment.getPagination());
                                }
                            }
                            continue;
                        } else if (bean.getTopic_id() == 1009) {
                            jumpType = false;
                            if (fragment instanceof Simple_Wj_HealthNormalQuestionFragment) {//当前页面
                                //控件不可见或已有答案就可以跳页
                                if (Simple_Wj_HealthNormalQuestionFragment.mViews.get(1009).getVisibility() != View.VISIBLE || !StringUtils.isEmpty(valueBean.getAnswerValue())) {
                                    jumpType = true;
                                }
                            }
                            continue;
                        } else if (bean.getTopic_id() == 1023) {//有效值
                            // Topic 1023 needs each value to be a number above 0 that is not
                            // "-1029". Integer.valueOf throws for non-numeric text. On the last
                            // value the pager fragment is asked to refresh; the first failing
                            // value blocks and ends the loop.
                            if (!StringUtils.isEmpty(valueBean.getAnswerValue()) && !"-1029".equals(valueBean.getAnswerValue()) && Integer.valueOf(valueBean.getAnswerValue()) > 0) {//有拿到有效的数字
                                if (i == valueList.size() - 1) {
                                    if (fragment instanceof Simple_Cl_HealthPagerQuestionFragment) {//当前页面
                                        ((Simple_Cl_HealthPagerQuestionFragment) fragment).stateCallBack(bean);
                                    }
                                }
                                continue;
                            }
                            jumpType = false;
                            break;
                        } else if (bean.getTopic_id() == 1010) {
                            jumpType = false;
                            if (fragment instanceof Simple_Wj_HealthNormalQuestionFragment) {//当前页面
                                //控件不可见或已有答案就可以跳页
                                if (Simple_Wj_HealthNormalQuestionFragment.mViews.get(1010).getVisibility() != View.VISIBLE || !StringUtils.isEmpty(valueBean.getAnswerValue())) {
                                    jumpType = true;
                                }
                            }
                            continue;
                        }
                        //特殊处理HPV检查
                        else if (bean.getTopic_id() == 1031 && valueBean.getItemNumbers() == 3) {//如果计数是3
                            if (!StringUtils.isEmpty(valueBean.getAnswerValue())) {//是有效值(HPV检查)
                                jumpType = true;
                                break;
                            }
                            jumpType = false;
                        } else if (bean.getTopic_id() == 1020) {//实际值
                            String cl_answer = questionList.get(10).getValuelist().get(0).getAnswerValue();
                            if (!StringUtils.isEmpty(cl_answer) && (!"2".equals(cl_answer) || !StringUtils.isEmpty(valueBean.getAnswerValue()))) {
                                jumpType = true;
                            } else {//已婚,后面的问题就是需要答完
                                jumpType = false;
                            }
                            continue;
                        } else if (bean.getTopic_id() == 1022 || bean.getTopic_id() == 1071) {//后续的问题需要自己填写
                            jumpType = judgeSpecialContent(valueBean, bean.getTopic_id() - 1002, "2");

                        } else if (bean.getTopic_id() == 1030) {//怀孕次数,实际值
                            jumpType = judgeSpecialContent(valueBean, bean.getTopic_id() - 1002, "1");
                            continue;
                        } else if (StringUtils.isEmpty(valueBean.getAnswerValue())) {//未答完
                            if (fragment instanceof Simple_Wj_HealthNormalQuestionFragment) {//如果当前页面处于空显示状态
                                ((Simple_Wj_HealthNormalQuestionFragment) fragment).stateCallBack(fragment.getPagination());
                            }
                            if (fragment instanceof Simple_Cl_HealthPagerQuestionFragment) {//如果当前页面处于空显示状态
                                ((Simple_Cl_HealthPagerQuestionFragment) fragment).stateCallBack(bean);
                            }
                            ToastUtils.popUpToast("当前题目未做完!");
                            return;
                        }
                    }
                } else {//多选
                    // Multi-type questions are flagged multiple. Only topic 1076 is checked: a
                    // ticked item above 0 blocks, and a ticked item above 10 unblocks, with the
                    // later value winning. Example: item 2 ticked, then item 12 ticked: allowed.
                    bean.setMultiple(true);
                    if (bean.getTopic_id() == 1076) {
                        List<NewHealthAnswerAll> valueList = bean.getValuelist();
                        for (int i = 0; i < valueList.size(); i++) {
                            NewHealthAnswerAll valueBean = valueList.get(i);
                            if (valueBean.getItemNumbers() > 0 && !StringUtils.isEmpty(valueBean.getAnswerValue()) && valueBean.getAnswerValue().equals("1")) {//编辑控件
                                jumpType = false;
                            }
                            if (valueBean.getItemNumbers() > 10 && !StringUtils.isEmpty(valueBean.getAnswerValue()) && valueBean.getAnswerValue().equals("1")) {//答完了
                                jumpType = true;
                            }
                        }
                    }
                }
                // When blocked, the current fragment is asked to highlight the missing input and
                // the page does not move. Otherwise the question's jump count is read; a later
                // "Next" question on the same page overrides an earlier one.
                if (!jumpType) {//必须答完
                    if (fragment instanceof Simple_Wj_HealthNormalQuestionFragment) {//当前页面
                        ((Simple_Wj_HealthNormalQuestionFragment) fragment).stateCallBack(fragment.getPagination());
                    }
                    if (fragment instanceof Simple_Cl_HealthPagerQuestionFragment) {//当前页面
                        ((Simple_Cl_HealthPagerQuestionFragment) fragment).stateCallBack(bean);
                    }
                    ToastUtils.popUpToast("当前题目未做完!");
                    return;
                } else {
                    getJumpCountArray(bean, false);
                }
            } else if (bean.getPagination() > fragment.getPagination()) {
                break;
            }
        }

        // Forward skips, traced from cIndex = 5 on pagination 5. With "8_9_12", 5 + (8 − 5 − 1) =
        // 7. If the page is index_1, index_2 − index_1 − 1 pages are added. With "0_0_8", 5 + 2 =
        // 7 too, so the pager opens its eighth page (0-based 7).
        if (jumpCountArr != null) {
            int index = Integer.parseInt(jumpCountArr[0]);
            int index_1 = Integer.parseInt(jumpCountArr[1]);
            int index_2 = Integer.parseInt(jumpCountArr[2]);
            if (fragment.getPagination() < index) {
                cIndex += index - fragment.getPagination() - 1;
            } else if (fragment.getPagination() == index_1) {
                cIndex += index_2 - index_1 - 1;
            } else if (index == 0 && index_1 == 0 && index_2 > fragment.getPagination()) {
                cIndex += index_2 - fragment.getPagination() - 1;
            }
        }
        // After a computed target of 11, an index-10 answer of "1" moves the target one page
        // further, to 12.
        if (cIndex == 11 && "1".equals(questionList.get(10).getValuelist().get(0).getAnswerValue())) {//未婚可多选
            cIndex = 12;
        }
        // Before leaving toward page 7, the eighth pager page is handed questionList index 7 to
        // refresh, if it is a normal-question fragment.
        if (cIndex == 6) {
            Fragment fragment1 = fragmentList.get(7);
            if (fragment1 instanceof Simple_Wj_HealthNormalQuestionFragment) {
                Simple_Wj_HealthNormalQuestionFragment fragment2 = (Simple_Wj_HealthNormalQuestionFragment) fragment1;
                fragment2.updateSickFragment(questionList.get(7));
            }
        }
        if (jumpType) {
            closeKeyboard();
            viewpager.setCurrentItem(cIndex, false);
        }
    }

    /**
     * 特殊问题处理
     */
    private boolean judgeSpecialContent(NewHealthAnswerAll newBean, int indext, String string) {
        // Returns true only when the related question at list position indext has an answer and
        // that answer equals string or this value is filled. For topic 1030 (position 28, "1"):
        // position 28 answered "1" passes even with this value empty; answered "2" needs this
        // value; unanswered always fails.
        String cl_answer = questionList.get(indext).getValuelist().get(0).getAnswerValue();//实际答案
        //关联题已答,且答案为指定值或本题已填写
        return !StringUtils.isEmpty(cl_answer)
                && (string.equals(cl_answer) || !StringUtils.isEmpty(newBean.getAnswerValue()));
    }

    /**
     * 获取到需要判断的答案数组
     */
    private void getJumpCountArray(Ly_New_Health_Question_All bean, boolean jumpCond) {
        // Only questions whose jump type is "Next" are read; for any other question both arrays
        // keep their earlier value. jumpCond picks the array: true fills stateJumpCountArr for the
        // status pass, false fills jumpCountArr for navigation.
        List<NewHealthAnswerAll> valueList = bean.getValuelist();
        if (!StringUtils.isEmpty(bean.getJumpType()) && bean.getJumpType().equals("Next")) {//答题才能跳题
            String[] stateReturnCountArr = null;
            if (jumpCond) {//状态重置跳转
                stateJumpCountArr = null;
            } else {
                jumpCountArr = null;
            }
            // For single-choice types 1 and 11, the chosen value is the one whose answer equals
            // its own upload_id, and its jump count is split on "_".
            if (bean.getAnswer_type() == 1 || bean.getAnswer_type() == 11) {//单选
                for (int i = 0; i < valueList.size(); i++) {
                    NewHealthAnswerAll valueBean = valueList.get(i);
                    if (jumpCond) {//状态重置跳转
                        if (!StringUtils.isEmpty(valueBean.getAnswerValue()) && valueBean.getAnswerValue().equals(String.valueOf(valueBean.getUpload_id()))) {//选中的是这个答案
                            stateJumpCountArr = valueBean.getJumpCount().split("_");
                            break;
                        }
                    } else {
                        if (!StringUtils.isEmpty(valueBean.getAnswerValue()) && valueBean.getAnswerValue().equals(String.valueOf(valueBean.getUpload_id()))) {//选中的是这个答案
                            jumpCountArr = valueBean.getJumpCount().split("_");
                            break;
                        }
                    }
                }
            } else if (bean.getAnswer_type() == 4) {//表格跳转处理
                for (int i = 0; i < valueList.size(); i++) {
                    NewHealthAnswerAll valueBean = valueList.get(i);
                    if (!StringUtils.isEmpty(valueBean.getJumpCount())) {
                        stateReturnCountArr = valueBean.getJumpCount().split("_");
                        if (!StringUtils.isEmpty(valueBean.getAnswerValue()) && "1".equals(valueBean.getAnswerValue())) {
                            if (jumpCond) {//状态重置跳转
                                if (stateJumpCountArr == null) {
                                    stateJumpCountArr = stateReturnCountArr;
                                }
                            } else {
                                if (jumpCountArr == null) {
                                    jumpCountArr = stateReturnCountArr;
                                }
                            }
                        }
                    }
                }
                if (jumpCond) {//状态重置跳转
                    if (stateJumpCountArr == null && stateReturnCountArr != null) {
                        stateJumpCountArr = new String[3];
                        stateJumpCountArr[0] = "0";
                        stateJumpCountArr[1] = "0";
                        stateJumpCountArr[2] = stateReturnCountArr[2];
                    }
                } else {
                    if (jumpCountArr == null && stateReturnCountArr != null) {
                        jumpCountArr = new String[3];
                        jumpCountArr[0] = "0";
                        jumpCountArr[1] = "0";
                        jumpCountArr[2] = stateReturnCountArr[2];
                    }
                }
            }
        }
    }

    /**
     * 体检录入
     */
    private void checkPhysicalExaminationAnswer() {
        //体检录入
        Ly_New_Health_Question_All bean = null;
        // Looks for topic 1076 on the current page only; other pages are left unchanged.
        for (Ly_New_Health_Question_All question : questionList) {
            if (question.getPagination() == mPagers.get(currentPage - 1) && question.getTopic_id() == 1076) {
                bean = question;
                break;
            }
        }
        if (bean != null) {
            // The page is first counted as done, then dropped to 0 if any value numbered below 100
            // is empty.
            statusArr[currentPage - 1] = 1;
            List<NewHealthAnswerAll> valueList = bean.getValuelist();
            int questionItemNumber = 1;
            for (int k = 0; k < valueList.size(); k++) {
                NewHealthAnswerAll subBean = valueList.get(k);
                if (subBean.getItemNumbers() < 100) {//小于100 (100特殊处理)
                    if (StringUtils.isEmpty(subBean.getAnswerValue())) {//答案为空
                        statusArr[currentPage - 1] = 0;
                    }
                }
                // questionItemNumber starts at 1 and moves on only when a value with that number
                // is found. Items 1, 2, 3… are therefore processed only while they appear in that
                // order in valueList.
                if (subBean.getItemNumbers() == questionItemNumber) {
                    String numberRange = subBean.getEditRule();
                    // Without a rule of its own, a filled item takes the rule of its companion
                    // value numbered itemNumbers + 100. An empty companion answer is first set to
                    // "1", and the rule is used only when that answer equals the companion's
                    // upload_id.
                    if (StringUtils.isEmpty(numberRange)) {//为空,就是判断是否有做题,如果有,就去取值
                        if (!StringUtils.isEmpty(subBean.getAnswerValue())) {//是有效值
                            for (int i = 0; i < valueList.size(); i++) {
                                NewHealthAnswerAll range_iBean = valueList.get(i);
                                if (range_iBean.getItemNumbers() == subBean.getItemNumbers() + 100) {//对应的范围选项为itemNumbers+100
                                    //AnswerValue的值应该是upload_id
                                    if (StringUtils.isEmpty(range_iBean.getAnswerValue())) {
                                        range_iBean.setAnswerValue("1");
                                    }
                                    if (range_iBean.getAnswerValue().equals(String.valueOf(range_iBean.getUpload_id()))) {//如果答案是这个答案
                                        judgeRange(range_iBean.getEditRule(), subBean);//那么处理
                                        break;
                                    }
                                }
                            }
                        }
                    } else {//有范围规则
                        if (!StringUtils.isEmpty(subBean.getAnswerValue())) {//是有效值
                            judgeRange(numberRange, subBean);
                        }
                    }
                    questionItemNumber += 1;
                }
            }
            // The current page is cast to the normal-question fragment to redraw its edit fields,
            // then the adapter is told the data changed.
            if (mHealthPagerAdapter != null) {//当前页面
                ((Simple_Wj_HealthNormalQuestionFragment) fragmentList.get(currentPage - 1)).updatePhysicalEditLayoutView();
                mHealthPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据数值范围做对应处理
     */

    private void judgeRange(String numberRange, NewHealthAnswerAll subBean) {
        // Rules containing "_" are ignored. A "min~max" rule clamps the answer to the rule's own
        // text: with "30~200", an answer of 250 becomes "200", 10 becomes "30", and 120 stays.
        if (!numberRange.contains("_")) {
            String[] numberRangeArr = numberRange.split("~");
            double minNumber = Double.parseDouble(numberRangeArr[0]);
            double maxNumber = Double.parseDouble(numberRangeArr[1]);
            double nowNumber = Double.parseDouble(subBean.getAnswerValue());
            if (nowNumber < minNumber) {
                subBean.setAnswerValue(numberRangeArr[0]);//设置小于最小值的值
            } else if (nowNumber > maxNumber) {
                subBean.setAnswerValue(numberRangeArr[1]);//设置大于最大值的值
            }
        }
    }

    /**
     * Radio answers go to RadioCallBack, which moves on by itself after 250 ms, giving the
     * selection time to register. The value received is used as the 1-based current page, so the
     * normal Next checks and skips apply.
     */
    @Override
    public void onClick(final int currentTopic) {
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpAddViewPager(currentTopic);
            }
        }, 250);
    }

    /**
     * 是否未答题
     */
    private boolean checkTopicIsNull() {
        // Returns true at the first page still at 0 that holds a single-choice question, except
        // topics 1078 and 1079. Pages marked 2 do not block, so skipped pages never prevent a
        // submit.
        int pagination = 0;
        for (int i = 0; i < statusArr.length; i++) {
            pagination = mPagers.get(i);
            //执行每一页中的每一题
            for (int j = 0; j < questionList.size(); j++) {
                Ly_New_Health_Question_All bean = questionList.get(j);
                if (bean.getPagination() == pagination) {
                    if (bean.getAnswer_type() != 2 && bean.getAnswer_type() != 22 && bean.getAnswer_type() != 4 && bean.getAnswer_type() != 8) {//单选
                        if (bean.getTopic_id() != 1078 && bean.getTopic_id() != 1079 && statusArr[i] == 0) {//该页没有做完
                            return true;
                        }
                    } else if (bean.getTopic_id() == 1076) {//多选
                        List<NewHealthAnswerAll> valueList = bean.getValuelist();
                        boolean question = false;
                        for (int i1 = 0; i1 < valueList.size(); i1++) {
                            NewHealthAnswerAll valueBean = valueList.get(i1);
                            if (valueBean.getItemNumbers() > 0 && !StringUtils.isEmpty(valueBean.getAnswerValue()) && "1".equals(valueBean.getAnswerValue())) {
                                if (valueBean.getItemNumbers() > 10 && !StringUtils.isEmpty(valueBean.getAnswerValue()) && "1".equals(valueBean.getAnswerValue())) {
                                    question = false;
                                } else {
                                    question = true;
                                }
                            }
                        }
                        if (question) {
                            return question;
                        }
                    }
                } else if (bean.getPagination() > pagination) {
                    //去下一页
                    break;
                }
            }
        }
        return false;
    }

    /**
     * 未做完继续,不管做完与否提交
     */
    private void showCommitSaveDialog() {
        // Statuses are recomputed first so checkTopicIsNull sees the current answers.
        updateStateList();
        final boolean isNotCommit = checkTopicIsNull();
        String cancelText = null;
        String confirmText = null;
        String hintText = null;
        // With unfinished pages the left button ("continue") does nothing and the right one stores
        // temporarily (type 2). When everything is answered, left stores temporarily and right
        // submits (type 1).
        if (isNotCommit) {
            hintText = "您还有题目没有答完,需要提交暂存吗?";
            cancelText = "不,继续作答";
            confirmText = "是,暂存评估";
        } else {
            hintText = "您的题已答完,请选择提交或者暂存?";
            cancelText = "暂 存";
            confirmText = "提 交";
        }
        DialogUtils.showTipsSelectDialog(this, hintText, cancelText, confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//继续作答
                if (!isNotCommit) {
                    if (!NetUtils.isNetworkconnected(Simple_Ly_Health_Chronic_QuestionActivity.this)) {
                        ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                        return;
                    }
                    myDialog = DialogUtils.showRefreshDialog(Simple_Ly_Health_Chronic_QuestionActivity.this);
                    // The request is started on a worker thread; its reply returns through
                    // mHandler with the submit what value, which closes the page on success.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            conversionBeanToJson(2);//暂存
                        }
                    }).start();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//暂存或提交
                if (!NetUtils.isNetworkconnected(Simple_Ly_Health_Chronic_QuestionActivity.this)) {
                    ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(Simple_Ly_Health_Chronic_QuestionActivity.this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isNotCommit) {
                            conversionBeanToJson(2);//暂存
                        } else {
                            conversionBeanToJson(1);//提交
                        }
                    }
                }).start();
            }
        }, true);
    }

    /**
     * 把所有的Bean转化Json
     * type = 1提交    2 暂存
     */
    private void conversionBeanToJson(int type) {
        // Collects a map from bean name to answer for every filled value in every question. Empty
        // answers are left out, and a bean name seen twice keeps its last answer. Gson turns it
        // into one JSON object string.
        Map<String, String> paramsMap = new HashMap<String, String>();
        for (int i = 0; i < questionList.size(); i++) {
            Ly_New_Health_Question_All question_AllBean = questionList.get(i);
            List<NewHealthAnswerAll> valueList = question_AllBean.getValuelist();
            for (int j = 0; j < valueList.size(); j++) {//如果有
                NewHealthAnswerAll newHealthAnswerAll = valueList.get(j);
                if (question_AllBean.getAnswer_type() == 2 || question_AllBean.getAnswer_type() == 4 || question_AllBean.getAnswer_type() == 8) {
                    if (!StringUtils.isEmpty(newHealthAnswerAll.getAnswerValue())) {//答题了
                        paramsMap.put(newHealthAnswerAll.getBean_name(), newHealthAnswerAll.getAnswerValue());
                    }
                } else if (!StringUtils.isEmpty(newHealthAnswerAll.getAnswerValue())) {
                    paramsMap.put(newHealthAnswerAll.getBean_name(), newHealthAnswerAll.getAnswerValue());
                }
            }
        }
        String questionAnswerStr = gson.toJson(paramsMap);
        // id is the saved-sheet id from the intent, and type 1 submits while 2 stores temporarily.
        MedicineCmd.INSTANCE.saveWenjuanSubmitOrUpdate(id, userId, questionAnswerStr, type, this, mHandler, WENJUAN_SUBMIT_UPDATE_WHAT);
    }


    /**
     * 保存数据
     */
    private void saveTempWenjuanDatas(String dataStr) {
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            List<Cl_SaveWenjuanTempBean> clList = new ArrayList<>();//局部存储变量
            // Only a reply whose state is "suc" contributes values: the marital, occupation and
            // education codes when present, plus each infoList entry's id.dicFieldName with its
            // valueNumber.
            if (jsonObject.has("state")) {//判断访问状态
                String state = jsonObject.getString("state");
                if (state.equals("suc")) {//成功就把数据取出来当默认值
                    if (jsonObject.has("maritalCode")) {//婚姻
                        clList.add(new Cl_SaveWenjuanTempBean("maritalCode", jsonObject.getString("maritalCode")));
                    }
                    if (jsonObject.has("occupationCode")) {//职业
                        clList.add(new Cl_SaveWenjuanTempBean("occupationCode", jsonObject.getString("occupationCode")));
                    }
                    if (jsonObject.has("edBackgroundCode")) {//文化
                        clList.add(new Cl_SaveWenjuanTempBean("edBackgroundCode", jsonObject.getString("edBackgroundCode")));
                    }
                    // A missing infoList throws JSONException, which the catch below handles, so
                    // nothing is written to HealthDAO.
                    JSONArray infoList = jsonObject.getJSONArray("infoList");
                    for (int i = 0; i < infoList.length(); i++) {
                        JSONObject jsonObject_in = infoList.getJSONObject(i).getJSONObject("id");//id里面包括了 valueNumber 和 dicFieldName
                        clList.add(new Cl_SaveWenjuanTempBean(jsonObject_in.getString("dicFieldName"), jsonObject_in.getString("valueNumber")));
                    }
                } else {
                    ToastUtils.popUpToast("失败状态:" + state);
                }
            }
            // Runs for any parsed reply, so a failed or state-less reply writes an empty list for
            // this questType.
            HealthDAO.INSTANCE.saveQuestionAnswerList(this, clList, questType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 关闭输入键盘
     */
    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor view yet; then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
