/*
 * Shows a multi-page health questionnaire and saves it to the server as a draft or a final
 * submission. onLoadData2Remote reads the intent extras and asks the server for stored answers.
 * The reply comes back through mHandler, which writes the answers into the local store with
 * saveTempWenjuanDatas and then builds the pages in showDatasView from questions read back through
 * NewHealthDAO. The Next and Back buttons, the topic menu and the RadioCallBack click all move the
 * pager. Next validates the page before moving, and both directions skip pages by the
 * "_"-separated jump counts of chosen options. updateStateList fills statusArr for the menu and
 * the save dialog, and conversionBeanToJson posts every answer from a background thread.
 * questionList, mPagers, fragmentList, statusArr and the 1-based currentPage are shared by all of
 * these steps and must stay index-aligned.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Dialog;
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
import com.talvatia.app.db.NewHealthDAO;
import com.talvatia.app.fragment.healthquestion.NewHealthNormalQuestionFragment;
import com.talvatia.app.fragment.healthquestion.NewHealthPagerQuestionFragment;
import com.talvatia.app.fragment.healthquestion.NewHealthSmokeQuestionFragment;
import com.talvatia.app.fragment.healthquestion.NewHealthTableQuestionFragment;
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
 * 健康调查问卷的界面
 */
public class HealthQuestionnaireActivity extends BaseActivity implements View.OnClickListener, RadioCallBack {

    //提交或者暂存问卷更新状态
    private static final int WENJUAN_SUBMIT_UPDATE_WHAT = 10;
    /**
     * Message code for the answer-loading request; its reply is stored locally and then the pages
     * are built from it.
     */
    private static final int WENJUAN_LOOK_WHAT = 11;
    /**
     * Static, so it points at the pager found by the most recent initView call; every page move in
     * this class goes through it.
     */
    public static MyViewPager viewpager;
    private ImageView ivJumpDetail;//跳转到健康风险评估详情页面
    private ImageView title_iv_save;//标题栏保存按钮
    private Ly_Health_Question_PagerAdapter mHealthPagerAdapter;
    /**
     * One fragment per distinct pagination value, in ascending order; its indices match mPagers
     * and statusArr.
     */
    private List<BaseViewPageFragment> fragmentList;
    private HealthWenjuanMenuView menuView;
    private Dialog myDialog;

    private TextView mQuestion_all;
    private TextView question_now_number;

    /**
     * When non-empty it replaces wenjuanId for the submitted-answer request, and it is also handed
     * to the fragments and to the submit call.
     */
    private String id;// 调查问卷id
    private String wenjuanId = "0";//默认传0
    /**
     * "1" or "2" puts the screen in viewing mode: save hidden, detail button shown, answers loaded
     * with getWenjuanSubmitAnswerList; "1" also stops the last-page Next from opening the save
     * dialog.
     */
    private String wenjuanFlag = "";// 问卷的Flag
    /**
     * Sent to NewHealthDAO both when storing the downloaded answers and when reading questions
     * back, so both calls work on the same question set.
     */
    private String questType;//查询类型,查询需要做的问卷
    private String userId;
    private String gender;
    private HealthRiskAssesssment entity;
    private int type;
    private boolean mIsFromWebView;//是否来自WebView页面，默认为否

    private List<Ly_New_Health_Question_All> questionList = new ArrayList<>(); //问卷的问题体
    /**
     * 1-based page number; the pager item shown is currentPage - 1 and statusArr entry currentPage
     * - 1 belongs to it.
     */
    private int currentPage = 1;
    private Gson gson = new Gson();
    /**
     * Pagination value for each page index; questions with paginations 1, 2, 2, 4 give [1, 2, 4],
     * so index 2 holds pagination 4 and indices and pagination values can differ.
     */
    private List<Integer> mPagers = new ArrayList<>();
    /**
     * Per page: 0 unfinished, 1 done, 2 skipped because of an earlier answer. Stays null until
     * initTopicMenuView runs, which the save button checks before using it.
     */
    public int[] statusArr;//统计每页得到状态
    /**
     * 页面跳转的三项数据
     */
    private String jumpCountArr[] = null;//翻页时使用的跳转数组
    /**
     * Kept apart from jumpCountArr so that computing page states does not overwrite the jump used
     * for navigation.
     */
    private String stateJumpCountArr[] = null;//统计状态时使用的跳转数组

    // 问卷提交或者保存的状态handler,提交或者暂存的结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WENJUAN_SUBMIT_UPDATE_WHAT:
                    if (null != msg.obj) {
                        try {
                            // The reply must be JSON with a "state" field. "suc" returns RESULT_OK
                            // and closes the screen, any other state is shown in a toast, and a
                            // parse error is only printed.
                            JSONObject jObject = new JSONObject(msg.obj.toString());
                            String results = jObject.getString("state");
                            if (results.equals("suc")) {
                                ToastUtils.popUpToast(R.string.app_toast_handle_suc);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.popUpToast("失败状态:" + results);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }

                    break;
                case WENJUAN_LOOK_WHAT:
                    // 先处理json数据
                    if (null != msg.obj) {
                        // The answers are written to the local store before showDatasView reads
                        // questions back, so the pages come up holding the saved answers.
                        // showDatasView runs even after a timeout, and then shows whatever the
                        // store already holds.
                        saveTempWenjuanDatas(msg.obj.toString());
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    showDatasView();
                    break;
                default:
                    break;

            }
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }

    };

    @Override
    public int setLayoutResource() {
        return R.layout.ly_health_question;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    @Override
    protected void onInitView() {
        // The back arrow asks for confirmation; the right-hand save button checks the current page
        // and opens the draft/submit dialog.
        title_iv_save = setDefaultTitle("健康风险评估", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog();
            }
        }).addRightImgButton(R.mipmap.title_save, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no pages built yet there is nothing to check or save.
                if (statusArr == null || questionList.size() == 0) {
                    return;
                }
                // Clamps the physical-examination values on the current page to their ranges
                // before the states are computed in the dialog.
                checkPhysicalExaminationAnswer();
                // 提交暂存问卷
                showCommitSaveDialog();
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        // Extras must be read first because the flag, id and userId decide the buttons and the
        // request below; initView must run before the detail button's visibility is set.
        getIntentInfo();
        //初始化view
        initView();
        //获取数据
        if (!StringUtils.isEmpty(id)) {
            wenjuanId = id;
        }
        // Viewing mode hides saving. In the other branch the detail button keeps whatever
        // visibility the layout gives it.
        if (wenjuanFlag.equals("1") || wenjuanFlag.equals("2")) {
            title_iv_save.setVisibility(View.INVISIBLE);
            ivJumpDetail.setVisibility(View.VISIBLE);
        } else {
            title_iv_save.setVisibility(View.VISIBLE);
        }

        // With no connection only a toast appears and no pages are built, so questionList stays
        // empty and statusArr stays null; the button handlers test for both.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
        } else {
            myDialog = DialogUtils.showRefreshDialog(this);
            //从服务器查询问卷的答案
            if (wenjuanFlag.equals("1") || wenjuanFlag.equals("2")) {
                // Both requests reply with WENJUAN_LOOK_WHAT. The submitted-answer request sends
                // wenjuanId, which is "0" unless an id extra was given.
                MedicineCmd.INSTANCE.getWenjuanSubmitAnswerList(wenjuanId, userId, this, mHandler, WENJUAN_LOOK_WHAT);

            } else {
                MedicineCmd.INSTANCE.getWenjuanUpdateAnswerList(userId, this, mHandler, WENJUAN_LOOK_WHAT);
            }

        }


    }

    /**
     * 获取intent里面的intent数据
     */
    private void getIntentInfo() {
        // The "gender" extra is read again as a number in getListData; "type" and "entity" are
        // only forwarded to the detail screen.
        id = getIntent().getStringExtra("id");
        wenjuanFlag = getIntent().getStringExtra("flag");
        questType = getIntent().getStringExtra("questType");
        userId = getIntent().getStringExtra("userId");
        gender = getIntent().getStringExtra("gender");
        entity = (HealthRiskAssesssment) getIntent().getSerializableExtra("entity");
        type = getIntent().getIntExtra("type", 0);
        mIsFromWebView = getIntent().getBooleanExtra("isFromWebView", false);
    }

    private void initView() {
        ivJumpDetail = (ImageView) findViewById(R.id.iv_jump_detail);
        viewpager = (MyViewPager) findViewById(R.id.health_fillout_questionnare_viewpager);
        ImageView health_fillout_questionnare_back = (ImageView) findViewById(R.id.health_fillout_questionnare_back);
        mQuestion_all = (TextView) findViewById(R.id.tv_all);
        question_now_number = (TextView) findViewById(R.id.health_fillout_questionnare_now_number);
        ImageView health_fillout_questionnare_next = (ImageView) findViewById(R.id.health_fillout_questionnare_next);

        // One click handler serves the detail, back and next buttons, which onClick(View) tells
        // apart by view id.
        ivJumpDetail.setOnClickListener(this);
        health_fillout_questionnare_back.setOnClickListener(this);
        health_fillout_questionnare_next.setOnClickListener(this);


    }

    /**
     * The order matters: questionList must be filled before the fragments and mPagers are built,
     * and initTopicMenuView sizes statusArr from fragmentList.
     */
    private void showDatasView() {
        getListData();
        initShowAdapter();

        initTopicMenuView();

        // 初始化控件显示题目数量
        mQuestion_all.setText("/" + fragmentList.size());

        showPageNumTitle();

    }

    private void initTopicMenuView() {

        // A menu item jumps straight to a page without validating the current one; the menu
        // callback recomputes every page state.
        menuView = new HealthWenjuanMenuView(this,
                new HealthWenjuanMenuView.OnTopicItemClickListener() {

                    @Override
                    public void onItemClick(int postion) {
                        // Clearing the navigation jump makes sure a jump array kept from an
                        // earlier page is not applied when the user next presses Next or Back from
                        // the chosen page.
                        jumpCountArr = null;
                        currentPage = postion;
                        viewpager.setCurrentItem(currentPage - 1);
                        showPageNumTitle();

                    }

                    @Override
                    public void onMenuClick() {
                        updateStateList();
                    }
                }, false);
        // Sized to the page count and filled with 0, so every page counts as unfinished until
        // updateStateList runs.
        statusArr = new int[fragmentList.size()];
        menuView.setQuestionType(questionList);
        menuView.showMenuParams(statusArr, currentPage);
    }

    /**
     * 获取数据
     */

    private void getListData() {

        // A gender extra of "1" becomes 2 and "2" becomes 1 for the DAO query; an empty extra
        // gives 0, and any other number is passed through unchanged.
        int parseInt = 0;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("gender"))) {
            parseInt = Integer.parseInt(getIntent().getStringExtra("gender"));
        }
        if (parseInt == 1) {
            parseInt = 2;
        } else if (parseInt == 2) {
            parseInt = 1;
        }
        List<Ly_New_Health_Question_All> healthAll = NewHealthDAO.INSTANCE.getQuestionAnswerList(this, parseInt, questType);
        // The list is appended to, not replaced. Later code reads fixed positions such as 7, 8, 9,
        // 10, 23, 25, 32, 34, 62, 68 and 70, so it depends on the DAO returning questions in its
        // usual order.
        questionList.addAll(healthAll);
    }


    /**
     * Recomputes statusArr for every page. For each page index it walks the questions with that
     * page's pagination and expects questionList sorted by pagination, since it stops at the first
     * larger value. Non-table questions are judged option by option with topic-specific rules, and
     * table types (2, 4, 22, 8) are judged in the later branch. After each question, the selected
     * jump may mark the page as skipped (2).
     */
    private void updateStateList() {
        stateJumpCountArr = null;
        int nextJumpInt = 0;

        for (int i = 0; i < statusArr.length; i++) {

            // Pagination value of page i; with mPagers [1, 2, 4], i = 2 looks for questions on
            // pagination 4.
            int counts = mPagers.get(i);
            //本页已检查过的答案数
            int answerCount = 0;

            // Reset before judging the page, so a state left by an earlier run cannot survive.
            statusArr[i] = 0;

            for (int j = 0; j < questionList.size(); j++) {
                Ly_New_Health_Question_All homeTabAll = questionList.get(j);
                if (homeTabAll.getPagination() == counts) {
                    // Set when an empty answer settles the page as 0; it ends the scan of the page
                    // so a later question cannot raise the state again.
                    boolean isBreak = false;

                    // Types 2, 4, 22 and 8 are table-style questions and go to the else branch
                    // below.
                    if (homeTabAll.getAnswer_type() != 2 && homeTabAll.getAnswer_type() != 4 && homeTabAll.getAnswer_type() != 22 && homeTabAll.getAnswer_type() != 8) {

                        List<NewHealthAnswerAll> answerAllList = homeTabAll.getValuelist();


                        for (int k = 0; k < answerAllList.size(); k++) {
                            NewHealthAnswerAll answerAll = answerAllList.get(k);

                            String jumpCount = answerAll.getAnswerValue();
                            //判断体格检查界面状态
                            if (homeTabAll.getTopic_id() == 1119) {
                                // Only item numbers 1 to 5 count. An empty one makes the page 0
                                // and stops the option scan, while any other option sets 1.
                                if (answerAll.getItemNumbers() < 100 && StringUtils.isEmpty(jumpCount) && (answerAll.getItemNumbers() >= 1 && answerAll.getItemNumbers() <= 5)) {
                                    statusArr[i] = 0;
                                    break;
                                } else {
                                    statusArr[i] = 1;
                                }
                            } else if (homeTabAll.getTopic_id() == 1048) {
                                //吸烟
                                statusArr[i] = 0;
                                // The state is reset to 0 for every option and only item 1 can
                                // raise it. If question 32's first answer is "1" the page becomes
                                // 2 (skipped); otherwise a non-empty item 1 makes it 1.
                                if (answerAll.getItemNumbers() == 1) {
                                    if (questionList.get(32).getValuelist().get(0).getAnswerValue().equals("1")) {
                                        statusArr[i] = 2;
                                        break;
                                    } else {
                                        if (!StringUtils.isEmpty(jumpCount)) {
                                            statusArr[i] = 1;
                                            break;
                                        }
                                    }
                                }
                            } else if (homeTabAll.getTopic_id() == 1026) {
                                // Checked only when question 23's first answer is "1"; then
                                // checkAnswer gives 1 if this option has a value and 0 if it is
                                // empty. With any other answer the state is left unchanged.
                                if (questionList.get(23).getValuelist().get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = checkAnswer(i, answerAllList, 23, k, "1");
                                }
                            } else if (homeTabAll.getTopic_id() == 1110) {
                                // Same rule as the topic above, but linked to question 70.
                                if (questionList.get(70).getValuelist().get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = checkAnswer(i, answerAllList, 70, k, "1");
                                }
                            } else if (homeTabAll.getTopic_id() == 1047) {
                                // Skipped (2) when question 32's first answer is "1". Otherwise
                                // done, unless question 34's first answer is something other than
                                // "5" and this option is empty; for example "3" with an empty
                                // option gives 0.
                                if (questionList.get(32).getValuelist().get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = 2;
                                    break;
                                } else {
                                    statusArr[i] = 1;
                                    if (!questionList.get(34).getValuelist().get(0).getAnswerValue().equals("5")) {
                                        if (StringUtils.isEmpty(jumpCount)) {
                                            statusArr[i] = 0;
                                        }
                                    }
                                }
                            } else if (homeTabAll.getTopic_id() >= 1108 && homeTabAll.getTopic_id() <= 1110) {
                                if (questionList.get(68).getValuelist().get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = checkAnswer(i, answerAllList, 68, k, "1");
                                } else if (questionList.get(68).getValuelist().get(0).getAnswerValue().equals("2")) {
                                    statusArr[i] = 2;

                                }
                            } else if (homeTabAll.getTopic_id() >= 1045 && homeTabAll.getTopic_id() <= 1054) {
                                // Topics 1047 and 1048 are handled above, so this covers the rest
                                // of 1045 to 1054. Question 32 answered "1" skips the page;
                                // otherwise an empty option makes it 0 and stops the page.
                                if (questionList.get(32).getValuelist().get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = 2;
                                    break;
                                } else if (!StringUtils.isEmpty(jumpCount)) {
                                    statusArr[i] = 1;
                                } else if (StringUtils.isEmpty(jumpCount)) {
                                    statusArr[i] = 0;
                                    isBreak = true;
                                    break;
                                }

                                //处理暴露表格1117,1118
                            } else if (homeTabAll.getTopic_id() == 1117 || homeTabAll.getTopic_id() == 1118) {
                                // Tables 1117 and 1118 count as done if any option has a value or
                                // the question is flagged multiple, which jumpAddViewPager sets.
                                if (!StringUtils.isEmpty(jumpCount)) {
                                    statusArr[i] = 1;
                                }
                                if (homeTabAll.isMultiple()) {
                                    statusArr[i] = 1;
                                }
                            } else if (homeTabAll.getTopic_id() == 1037) {
                                // Reset for every option without a break, so the last option
                                // decides. For example, values "3" then "" give 0; the value must
                                // be a positive integer other than "-1029".
                                statusArr[i] = 0;
                                if (!StringUtils.isEmpty(jumpCount) && Integer.valueOf(jumpCount) > 0 && !"-1029".equals(answerAll.getAnswerValue())) {
                                    statusArr[i] = 1;
                                }
                            } else {
                                // Any empty option makes the page 0 and ends the scan of that
                                // page.
                                if (!StringUtils.isEmpty(jumpCount)) {

                                    statusArr[i] = 1;
                                } else if (StringUtils.isEmpty(jumpCount)) {
                                    statusArr[i] = 0;
                                    isBreak = true;
                                    break;
                                }
                            }
                            // Pages with pagination 11 to 13 also need question 25's first answer
                            // to be non-empty, whatever the option rule above gave.
                            if (homeTabAll.getPagination() >= 11 && homeTabAll.getPagination() <= 13) {

                                String answerValue = questionList.get(25).getValuelist().get(0).getAnswerValue();
                                if (StringUtils.isEmpty(answerValue)) {
                                    statusArr[i] = 0;
                                }
                            }
                            // Counts the non-table options checked on this page; a later table
                            // question on the same page stores it with setMultiple and, when it is
                            // above zero, keeps the state already computed.
                            answerCount++;
                        }
                        // Runs only while the last page index is being judged, and repeats for
                        // each of its non-table questions. It goes back over every page's table
                        // questions and 1117/1118 tables and sets their state from the content or
                        // from neighbouring pages.
                        if (i == (statusArr.length - 1)) {
                            int maxC = 0;
                            for (int m = 0; m < statusArr.length; m++) {
                                maxC = mPagers.get(m);
                                for (int j1 = 0; j1 < questionList.size(); j1++) {
                                    Ly_New_Health_Question_All homeTabAll1 = questionList.get(j1);
                                    if (homeTabAll1.getPagination() == maxC) {
                                        if (questionList.get(j1).getAnswer_type() == 2 || questionList.get(j1).getAnswer_type() == 4 || questionList.get(j1).getAnswer_type() == 22 || questionList.get(j1).getAnswer_type() == 8 || homeTabAll1.getTopic_id() == 1117 || homeTabAll1.getTopic_id() == 1118) {
                                            // Each "1" in items 1 to 9 marks the question
                                            // incomplete until a later "1" in an item above 10
                                            // completes it. Reaching any other option while
                                            // incomplete sets 0 and stops. For example, item 2 "1"
                                            // then item 11 "1" gives 1, and item 2 "1" then an
                                            // empty item 11 gives 0. The page is also forced to 0
                                            // when the page before it is 0.
                                            if (homeTabAll1.getTopic_id() == 1115) {
                                                List<NewHealthAnswerAll> answerAllList1 = questionList.get(j1).getValuelist();
                                                boolean isComplete = true;
                                                for (int k = 0; k < answerAllList1.size(); k++) {
                                                    NewHealthAnswerAll healthAnswerAll = answerAllList1.get(k);
                                                    if (healthAnswerAll.getItemNumbers() > 0 && healthAnswerAll.getItemNumbers() < 10 && !StringUtils.isEmpty(healthAnswerAll.getAnswerValue()) && healthAnswerAll.getAnswerValue().equals("1")) {
                                                        isComplete = false;
                                                    } else if (!isComplete) {
                                                        if (healthAnswerAll.getItemNumbers() > 10 && !StringUtils.isEmpty(healthAnswerAll.getAnswerValue()) && healthAnswerAll.getAnswerValue().equals("1")) {
                                                            statusArr[m] = 1;
                                                            isComplete = true;
                                                        } else {
                                                            statusArr[m] = 0;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (isComplete) {
                                                    statusArr[m] = 1;
                                                }
                                                if (statusArr[m - 1] == 0) {
                                                    statusArr[m] = 0;
                                                }

                                            } else if (homeTabAll1.getTopic_id() == 1117 || homeTabAll1.getTopic_id() == 1118) {
                                                // Done if either of the next two pages is done, but
                                                // forced to 0 when the previous page is unfinished.
                                                if (statusArr[m + 1] == 1 || statusArr[m + 2] == 1) {
                                                    statusArr[m] = 1;
                                                }
                                                if (statusArr[m - 1] == 0) {
                                                    statusArr[m] = 0;
                                                }

                                            } else if (homeTabAll1.getTopic_id() == 1115) {

                                                if (statusArr[m + 1] == 1 || statusArr[m - 2] == 1) {
                                                    statusArr[m] = 1;
                                                }
                                                if (statusArr[m - 1] == 0 || statusArr[m - 2] == 0) {
                                                    statusArr[m] = 0;
                                                }
                                            } else if (questionList.get(j1).getMultiple() == 0) {

                                                // A table question whose multiple count is 0 becomes
                                                // done when any later page with pagination below 35
                                                // is done.
                                                for (int l = m + 1; l < statusArr.length; l++) {
                                                    if (mPagers.get(l) < 35 && statusArr[l] == 1) {
                                                        statusArr[m] = 1;
                                                    }
                                                }
                                            }
                                        }
                                    } else if (homeTabAll1.getPagination() > maxC) {
                                        break;
                                    }
                                }

                            }
                        }
                    } else {
                        // Table-style questions (types 2, 4, 22, 8) on the page being judged.
                        List<NewHealthAnswerAll> answerAllList = homeTabAll.getValuelist();
                        //处理得是血压测量
                        if (homeTabAll.getTopic_id() == 1115) {
                            // Stores the count of non-table options already checked on this page.
                            // The completeness rule below is the same item 1–9 / item above 10
                            // rule used in the final pass.
                            homeTabAll.setMultiple(answerCount);
                            boolean isComplete = true;
                            for (int k = 0; k < answerAllList.size(); k++) {
                                NewHealthAnswerAll healthAnswerAll = answerAllList.get(k);
                                if (healthAnswerAll.getItemNumbers() > 0 && healthAnswerAll.getItemNumbers() < 10 && !StringUtils.isEmpty(healthAnswerAll.getAnswerValue()) && healthAnswerAll.getAnswerValue().equals("1")) {
                                    isComplete = false;
                                } else if (!isComplete) {
                                    if (healthAnswerAll.getItemNumbers() > 10 && !StringUtils.isEmpty(healthAnswerAll.getAnswerValue()) && healthAnswerAll.getAnswerValue().equals("1")) {
                                        statusArr[i] = 1;
                                        isComplete = true;
                                    } else {
                                        statusArr[i] = 0;
                                        break;
                                    }
                                }

                            }
                            if (isComplete) {
                                statusArr[i] = 1;
                            }
                        } else {
                            homeTabAll.setMultiple(answerCount);
                            // If non-table options were already checked on this page, the table
                            // keeps the page state they produced.
                            if (answerCount > 0) {
                                continue;
                            }
                            // Otherwise the table makes the page done when it is flagged multiple
                            // or when any option holds "1".
                            if (homeTabAll.isMultiple()) {
                                statusArr[i] = 1;
                            }
                            for (int k = 0; k < answerAllList.size(); k++) {
                                if (!StringUtils.isEmpty(answerAllList.get(k).getAnswerValue())) {
                                    if (answerAllList.get(k).getAnswerValue().equals("1")) {
                                        statusArr[i] = 1;
                                        break;
                                    }
                                }
                            }
                        }
                        isBreak = false;
                    }
                    // Only a question with jump type "Next" changes stateJumpCountArr, so a jump
                    // chosen on an earlier page stays in force for the pages that follow until
                    // another Next question replaces or clears it.
                    getJumpCountArray(homeTabAll, true);

                    if (!StringUtils.isEmpty(homeTabAll.getJumpType()) && homeTabAll.getJumpType().equals("Next")) {
                        // Remembers the pagination of the latest Next question; only pages after
                        // it can be marked as skipped by the jump range.
                        nextJumpInt = homeTabAll.getPagination();
                    }
                    if (stateJumpCountArr != null) {
                        // For example "0_0_20" gives f1 = 0, f2 = 0, f3 = 20, and "15_17_20" gives
                        // 15, 17, 20.
                        int f1 = Integer.parseInt(stateJumpCountArr[0]);
                        int f2 = Integer.parseInt(stateJumpCountArr[1]);
                        int f3 = Integer.parseInt(stateJumpCountArr[2]);

                        int count = homeTabAll.getPagination();
                        // Paginations 15, 20 and 39 and topics 1037, 1111 and 1045–1054 are never
                        // marked skipped here.
                        if (count != 20 && homeTabAll.getTopic_id() != 1037 && homeTabAll.getTopic_id() != 1111 && !(homeTabAll.getTopic_id() >= 1045 && homeTabAll.getTopic_id() <= 1054) && count != 39 && count != 15) {

                            if (homeTabAll.getTopic_id() >= 1029 && homeTabAll.getTopic_id() <= 1036) {
                                // Topics 1029 to 1036 are skipped when question 25's first answer
                                // is "1".
                                if (questionList.get(25).getValuelist().get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = 2;
                                }

                            } else if (homeTabAll.getTopic_id() >= 1102 && homeTabAll.getTopic_id() <= 1105) {
                                // Topics 1102 to 1105 are skipped when question 62's first answer
                                // is "2".
                                if (questionList.get(62).getValuelist().get(0).getAnswerValue().equals("2")) {
                                    statusArr[i] = 2;
                                }

                            } else if (homeTabAll.getTopic_id() >= 1108 && homeTabAll.getTopic_id() <= 1110) {
                                // Topics 1108 to 1110 are skipped when question 68's first answer
                                // is "2".
                                if (questionList.get(68).getValuelist().get(0).getAnswerValue().equals("2")) {
                                    statusArr[i] = 2;
                                }
                            } else if (homeTabAll.getTopic_id() != 1010 && homeTabAll.getTopic_id() != 1009 && count > nextJumpInt && count <= f3) {
                                //被跳过的页面
                                if (f1 == 0 && f2 == 0) {
                                    statusArr[i] = 2;
                                } else if (count > f2 || count < f1) {
                                    statusArr[i] = 2;
                                }
                            } else if (statusArr[1] == 1 && homeTabAll.getTopic_id() == 1009 || homeTabAll.getTopic_id() == 1010) {
                                if (!TextUtils.isEmpty(questionList.get(8).getValuelist().get(0).getAnswerValue()) || !TextUtils.isEmpty(questionList.get(8).getValuelist().get(1).getAnswerValue())) {
                                    statusArr[i] = 1;
                                } else if (!TextUtils.isEmpty(questionList.get(9).getValuelist().get(0).getAnswerValue()) || !TextUtils.isEmpty(questionList.get(9).getValuelist().get(1).getAnswerValue())) {
                                    statusArr[i] = 1;
                                } else if (count > nextJumpInt && count <= f3) {
                                    if (f1 == 0 && f2 == 0) {
                                        statusArr[i] = 2;
                                    } else if (count > f2 || count < f1) {
                                        statusArr[i] = 2;
                                    }
                                }
                            }
                        }
                    }
                    // Stops judging further questions on this page once an empty answer has
                    // settled it as 0.
                    if (isBreak) {
                        break;
                    }
                } else if (homeTabAll.getPagination() > counts) {
                    break;
                }
            }
        }

        // Cleared so the next run, and the navigation code, start without a stale status jump.
        stateJumpCountArr = null;
    }

    /**
     * 依据关联题目的答案判断当前答案是否做完
     */
    private int checkAnswer(int i, List<NewHealthAnswerAll> answerAllList, int position, int k, String pass) {
        statusArr[i] = 1;
        if (questionList.get(position).getValuelist().get(0).getAnswerValue().equals(pass)) {
            if (StringUtils.isEmpty(answerAllList.get(k).getAnswerValue())) {
                statusArr[i] = 0;
            }
        }
        return statusArr[i];
    }


    /**
     * 生成Fragment列表
     */
    private void createFragmentList() {
        // Walks paginations 1 up to the last question's pagination, which is the largest because
        // the list is sorted. For each pagination the first matching question picks the fragment
        // type: 10 smoke, 3/7/33 pager, 4 table, anything else the normal fragment, which receives
        // the whole list. Paginations with no question produce no page. The second argument is the
        // question's 1-based position in questionList.
        fragmentList = new ArrayList<>();
        int maxCount = questionList.get(questionList.size() - 1).getPagination();
        for (int j = 1; j <= maxCount; j++) {
            for (int i = 0; i < questionList.size(); i++) {

                Ly_New_Health_Question_All home = questionList.get(i);

                if (home.getPagination() == j) {

                    BaseViewPageFragment viewPageFragment = null;
                    switch (home.getAnswer_type()) {
                        case 10:
                            viewPageFragment = NewHealthSmokeQuestionFragment.newInstance(home, i + 1, home.getPagination());
                            break;
                        case 3:
                        case 7:
                        case 33:
                            viewPageFragment = NewHealthPagerQuestionFragment.newInstance(home, i + 1, id, home.getPagination());
                            break;
                        case 4:
                            viewPageFragment = NewHealthTableQuestionFragment.newInstance(home, i + 1, id, home.getPagination());
                            break;
                        default:
                            viewPageFragment = NewHealthNormalQuestionFragment.newInstance(questionList, i + 1, id, home.getPagination());
                            break;
                    }
                    fragmentList.add(viewPageFragment);
                    // Kept in step with fragmentList so page index and pagination can be converted
                    // both ways.
                    mPagers.add(home.getPagination());
                    break;
                }
            }
        }
    }

    /**
     * 初始化数据  并填入adapter
     */
    private void initShowAdapter() {
        createFragmentList();

        mHealthPagerAdapter = new Ly_Health_Question_PagerAdapter(getSupportFragmentManager(),
                fragmentList);
        viewpager
                .setAdapter(mHealthPagerAdapter);
        // Only the neighbouring page is kept alive on each side. The callback converts the pager's
        // 0-based index back to currentPage, for example index 4 becomes page 5.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setScrollable(false);
        viewpager.setChangeViewCallback(new MyViewPager.ChangeViewCallback() {
            @Override
            public void getCurrentPageIndex(int currentPageIndex) {
                currentPage = currentPageIndex + 1;
                showPageNumTitle();
            }

            @Override
            public void changeView(boolean canTouchMove, boolean isLeft) {

            }

        });
    }

    /**
     * 点击显示题目序号,更新选择条目样式
     */
    private void showPageNumTitle() {
        // Before initTopicMenuView runs menuView is null, so only the number label is updated.
        question_now_number.setText("" + currentPage);
        if (menuView != null) {
            menuView.showMenuParams(statusArr, currentPage);
        }
    }

    private void exitDialog() {
        // Confirming with "是" closes the screen without saving anything.
        DialogUtils.showTipsSelectDialog2(HealthQuestionnaireActivity.this, "是否返回？", "是", "否", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, true);
    }


    /*
   * 按键响应，在activity里响应back按键事件
   */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back opens the confirmation dialog and does not go on to super.onKeyDown.
            case KeyEvent.KEYCODE_BACK:

                // 返回时先确认
                exitDialog();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_jump_detail://查看详情
                // When the questionnaire was opened from the WebView screen, finishing returns to
                // it instead of opening another copy.
                if (!mIsFromWebView) {
                    intent = new Intent(this, HealthAssessment_And_HealthFile_WebViewActivity.class);
                    intent.putExtra("entity", entity);
                    intent.putExtra("type", type);
                    intent.putExtra("isFormQuestion", true);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.health_fillout_questionnare_back:
                // The current page's physical values are clamped first. currentPage is lowered
                // before jumpReduceViewPager receives it.
                if (questionList.size() != 0) {
                    checkPhysicalExaminationAnswer();
                    if (currentPage > 1) {
                        currentPage--;
                        jumpReduceViewPager(currentPage);
                    } else {
                        ToastUtils.popUpToast("当前已经是第一道题！");
                    }
                }
                break;
            case R.id.health_fillout_questionnare_next:
                if (questionList.size() != 0) {
                    checkPhysicalExaminationAnswer();
                    // On the last page Next opens the save dialog instead, except when the flag is
                    // "1".
                    if (currentPage < fragmentList.size()) {
                        jumpAddViewPager(currentPage);
                    } else {

                        // 提交暂存问卷
                        if (StringUtils.isEmpty(wenjuanFlag) || !wenjuanFlag.equals("1")) {
                            showCommitSaveDialog();
                        }
                    }
                }
                break;
            default:
                break;

        }


    }

    /**
     * pager is the already-lowered 1-based page, so fragmentList.get(pager) is the page being
     * left, and by default the target item is pager - 1, the previous page. It searches backwards
     * for the nearest earlier question with a Next jump selected; if that jump reaches the page
     * being left, it steps further back over the skipped pages.
     */
    private void jumpReduceViewPager(int pager) {
        BaseViewPageFragment baseViewPageFragment = fragmentList.get(pager);
        jumpCountArr = null;
        int jumpInt = 0;

        for (int i = questionList.size() - 1; i >= 0; i--) {
            Ly_New_Health_Question_All homeTabAll = questionList.get(i);
            // Only questions on earlier pages are checked, and the first one that yields a jump
            // array ends the search and sets jumpInt to its pagination.
            if (homeTabAll.getPagination() < baseViewPageFragment.getPagination()) {
                getJumpCountArray(homeTabAll, false);
            }
            if (jumpCountArr != null) {
                jumpInt = homeTabAll.getPagination();
                break;

            }
        }

        int mID = 0;
        if (jumpCountArr != null) {
            int f1 = Integer.parseInt(jumpCountArr[0]);
            int f2 = Integer.parseInt(jumpCountArr[1]);
            int f3 = Integer.parseInt(jumpCountArr[2]);
            // For example, with pager 19 leaving pagination 20, jumpInt 12 and "0_0_19": 19 + 1 >=
            // 20, so mID = 19 - ((19 - 12) - 1) = 13 and item 12 is shown.
            if ((f3 + 1) >= baseViewPageFragment.getPagination()) {

                if (f1 == 0 && f2 == 0) {
                    // Jumps taken from paginations 17 and 38 are counted as coming from 19 and 39
                    // in the arithmetic.
                    if (jumpInt == 17) {
                        jumpInt = 19;
                    }
                    if (jumpInt == 38) {
                        jumpInt = 39;
                    }
                    mID = pager - ((f3 - jumpInt) - 1);
                } else if (f1 == baseViewPageFragment.getPagination()) {
                    mID = pager - ((f1 - jumpInt) - 1);
                } else {
                    mID = pager;
                }
            } else {
                mID = pager;
            }
        } else {
            mID = pager;
        }

        //部分页面根据前面题目的答案决定回退到的页面
        if (baseViewPageFragment.getPagination() == 14) {
            Ly_New_Health_Question_All homeTabAll = questionList.get(10);
            if (homeTabAll.getTopic_id() == 1011) {
                String answerValue = homeTabAll.getValuelist().get(0).getAnswerValue();
                if (!StringUtils.isEmpty(answerValue)) {
                    if (answerValue.equals("1")) {
                        mID = 11;
                    } else if (answerValue.equals("2")) {
                        mID = 12;
                    }
                }
            }
        } else if (baseViewPageFragment.getPagination() == 20) {
            Ly_New_Health_Question_All homeTabAll = questionList.get(32);
            if (homeTabAll.getTopic_id() == 1044) {
                String answerValue = homeTabAll.getValuelist().get(0).getAnswerValue();
                if (!StringUtils.isEmpty(answerValue) && answerValue.equals("1")) {
                    mID = 17;
                }
            }
        } else if (baseViewPageFragment.getPagination() == 40 && gender.equals("2")) {
            Ly_New_Health_Question_All homeTabAll = questionList.get(68);
            if (homeTabAll.getTopic_id() == 1107) {
                String answerValue = homeTabAll.getValuelist().get(0).getAnswerValue();
                if (!StringUtils.isEmpty(answerValue) && answerValue.equals("2")) {
                    mID = 38;
                }
            }

        }
        // The keyboard is hidden before the page changes, and the move is made without animation.
        closeKeyboard();
        viewpager.setCurrentItem(mID - 1, false);

    }


    /**
     * 正常状态判断是否做过这页,没做无法通过
     *
     * @param pager
     */
    private void jumpAddViewPager(int pager) {
        // pager is the current 1-based page, so index pager - 1 is the page being left and item
        // pager is the next page by default. Each question on that page is checked; if one is
        // incomplete, the fragment's stateCallBack is called to mark it, a toast is shown, and the
        // method returns without moving.
        BaseViewPageFragment baseViewPageFragment = fragmentList.get(pager - 1);
        boolean isOk = true;
        for (int i = 0; i < questionList.size(); i++) {

            Ly_New_Health_Question_All homeTabAll = questionList.get(i);
            if (homeTabAll.getPagination() == baseViewPageFragment
                    .getPagination()) {

                // Table types are flagged multiple so updateStateList counts them as done. Only
                // topic 1115 can block: a "1" in any item above 0 makes it incomplete, and a later
                // "1" in an item above 10 completes it again, so the last "1" decides.
                if (homeTabAll.getAnswer_type() == 2 || homeTabAll.getAnswer_type() == 22 || homeTabAll.getAnswer_type() == 4 || homeTabAll.getAnswer_type() == 8) {
                    homeTabAll.setMultiple(true);
                    if (homeTabAll.getTopic_id() == 1115) {
                        List<NewHealthAnswerAll> valuelist = questionList.get(i).getValuelist();
                        boolean isComplete = true;
                        for (int k = 0; k < valuelist.size(); k++) {
                            NewHealthAnswerAll healthAnswerAll = valuelist.get(k);
                            if (healthAnswerAll.getItemNumbers() > 0 && !StringUtils.isEmpty(healthAnswerAll.getAnswerValue()) && healthAnswerAll.getAnswerValue().equals("1")) {
                                isComplete = false;
                            }
                            if (healthAnswerAll.getItemNumbers() > 10 && !StringUtils.isEmpty(healthAnswerAll.getAnswerValue()) && healthAnswerAll.getAnswerValue().equals("1")) {
                                isComplete = true;
                            }

                        }
                        if (!isComplete) {
                            isOk = false;
                        }
                    }
                } else {
                    List<NewHealthAnswerAll> answerAllList = homeTabAll
                            .getValuelist();

                    for (int k = 0; k < answerAllList.size(); k++) {
                        NewHealthAnswerAll answerAll = answerAllList.get(k);
                        // On pages 11 to 13 the result also depends on question 25's first answer
                        // being non-empty; the topic branches below may overwrite it.
                        if (homeTabAll.getPagination() == 11 || homeTabAll.getPagination() == 12 || homeTabAll.getPagination() == 13) {
                            String answerValue = questionList.get(25).getValuelist().get(0).getAnswerValue();
                            isOk = !StringUtils.isEmpty(answerValue);
                        }
                        // Tables 1117 and 1118 never block the move; they are only flagged
                        // multiple.
                        if (homeTabAll.getTopic_id() == 1117 || homeTabAll.getTopic_id() == 1118) {
                            homeTabAll.setMultiple(true);
                            continue;
                        }
                        //身体测量状态
                        else if (homeTabAll.getTopic_id() == 1119) {
                            // An empty or "-1029" value in items 1 to 5 blocks the move. Item 5
                            // also triggers the normal fragment's state callback whatever its
                            // value.
                            if (answerAll.getItemNumbers() < 100 && (answerAll.getItemNumbers() >= 1 && answerAll.getItemNumbers() <= 5) && (StringUtils.isEmpty(answerAll.getAnswerValue()) || "-1029".equals(answerAll.getAnswerValue()))) {
                                if (baseViewPageFragment instanceof NewHealthNormalQuestionFragment) {
                                    ((NewHealthNormalQuestionFragment) baseViewPageFragment).stateCallBack(baseViewPageFragment.getPagination());
                                }
                                isOk = false;

                            }
                            if (answerAll.getItemNumbers() == 5) {
                                if (baseViewPageFragment instanceof NewHealthNormalQuestionFragment) {

                                    ((NewHealthNormalQuestionFragment) baseViewPageFragment).stateCallBack(baseViewPageFragment.getPagination());
                                }
                            }
                        }
                        //吸烟
                        else if (homeTabAll.getTopic_id() == 1048) {
                            // Passes when item 1 is answered, and then scanning stops; every other
                            // item sets the result to false, so an unanswered item 1 leaves the
                            // page blocked.
                            if (answerAll.getItemNumbers() == 1) {
                                isOk = judgeNormalContent(answerAll);
                            } else {
                                isOk = false;
                            }
                            if (isOk) {
                                if (baseViewPageFragment instanceof NewHealthSmokeQuestionFragment) {
                                    ((NewHealthSmokeQuestionFragment) baseViewPageFragment).stateCallBack(homeTabAll);
                                }
                                break;
                            }
                        } else if (homeTabAll.getTopic_id() == 1019) {
                            // Needs one option with a title and a value whose following option is
                            // also answered with something other than "-1029"; the first such pair
                            // passes.
                            isOk = false;
                            if (!StringUtils.isEmpty(answerAll.getItemTitle()) && !StringUtils.isEmpty(answerAll.getAnswerValue()) && !"-1029".equals(answerAll.getAnswerValue())) {
                                if (!StringUtils.isEmpty(answerAllList.get(k + 1).getAnswerValue()) && !"-1029".equals(answerAllList.get(k + 1).getAnswerValue())) {
                                    isOk = true;
                                    break;
                                }
                            }

                        } else if (homeTabAll.getTopic_id() == 1032) {
                            // Passes as soon as any option holds a value other than empty or
                            // "-1029".
                            isOk = judgeNormalContent(answerAll);
                            if (isOk) {
                                break;
                            }
                        } else if (homeTabAll.getTopic_id() == 1037) {

                            // Every option must be a positive integer; the last option also
                            // triggers the pager fragment's callback, and the first bad one
                            // blocks.
                            if (!StringUtils.isEmpty(answerAll.getAnswerValue()) && !"-1029".equals(answerAll.getAnswerValue()) && Integer.valueOf(answerAll.getAnswerValue()) > 0) {
                                if (k == answerAllList.size() - 1 && baseViewPageFragment instanceof NewHealthPagerQuestionFragment) {
                                    ((NewHealthPagerQuestionFragment) baseViewPageFragment).stateCallBack(homeTabAll);
                                }
                            } else {
                                isOk = false;
                                break;
                            }
                        } else if (homeTabAll.getTopic_id() == 1009) {
                            // Passes when the view that NewHealthNormalQuestionFragment.mViews
                            // holds under this topic id is not visible, or when the option has a
                            // value; the last option's result stands.
                            isOk = false;
                            if (baseViewPageFragment instanceof NewHealthNormalQuestionFragment) {
                                if (NewHealthNormalQuestionFragment.mViews.get(1009).getVisibility() != View.VISIBLE || !StringUtils.isEmpty(answerAll.getAnswerValue())) {
                                    isOk = true;
                                }
                            }
                        } else if (homeTabAll.getTopic_id() == 1010) {
                            isOk = false;
                            if (baseViewPageFragment instanceof NewHealthNormalQuestionFragment) {
                                if (NewHealthNormalQuestionFragment.mViews.get(1010).getVisibility() != View.VISIBLE || !StringUtils.isEmpty(answerAll.getAnswerValue())) {
                                    isOk = true;
                                }
                            }
                        } else if (homeTabAll.getTopic_id() == 1026) {
                            // The pass rule is in judgeSpecialContent; these topics are linked to
                            // questions 23, 70 and 34.
                            isOk = judgeSpecialContent(answerAll, 23, "2");
                        } else if (homeTabAll.getTopic_id() == 1110) {
                            isOk = judgeSpecialContent(answerAll, 70, "2");
                        } else if (homeTabAll.getTopic_id() == 1047) {
                            isOk = judgeSpecialContent(answerAll, 34, "5");
                        } else if (homeTabAll.getTopic_id() == 1042) {
                            isOk = judgeNormalContent(answerAll);
                            if (isOk) {
                                break;
                            }
                        } else if (StringUtils.isEmpty(answerAll.getAnswerValue()) || "-1029".equals(answerAll.getAnswerValue())) {
                            if (baseViewPageFragment instanceof NewHealthNormalQuestionFragment) {
                                ((NewHealthNormalQuestionFragment) baseViewPageFragment).stateCallBack(
                                        baseViewPageFragment.getPagination());
                            }
                            if (baseViewPageFragment instanceof NewHealthPagerQuestionFragment) {
                                ((NewHealthPagerQuestionFragment) baseViewPageFragment).stateCallBack(homeTabAll);
                            }
                            ToastUtils.popUpToast("当前页面题目未做完!");
                            return;
                        }
                    }
                }

                if (!isOk) {
                    if (baseViewPageFragment instanceof NewHealthNormalQuestionFragment) {
                        ((NewHealthNormalQuestionFragment) baseViewPageFragment).stateCallBack(
                                baseViewPageFragment.getPagination());
                    }
                    if (baseViewPageFragment instanceof NewHealthPagerQuestionFragment) {
                        ((NewHealthPagerQuestionFragment) baseViewPageFragment).stateCallBack(homeTabAll);
                    }
                    if (baseViewPageFragment instanceof NewHealthSmokeQuestionFragment) {
                        ((NewHealthSmokeQuestionFragment) baseViewPageFragment).stateCallBack(homeTabAll);
                    }
                    ToastUtils.popUpToast("当前页面题目未做完!");
                    return;
                }
                // Answer type 6 also triggers the normal fragment's callback when the page passes.
                if (homeTabAll.getAnswer_type() == 6) {
                    if (baseViewPageFragment instanceof NewHealthNormalQuestionFragment) {
                        ((NewHealthNormalQuestionFragment) baseViewPageFragment).stateCallBack(
                                baseViewPageFragment.getPagination());
                    }
                }
                // Each Next question on the page can replace or clear jumpCountArr; if none is a
                // Next question, the array from the previous move is kept.
                getJumpCountArray(homeTabAll, false);

            } else if (homeTabAll.getPagination() > baseViewPageFragment
                    .getPagination()) {
                break;
            }
        }

        // With contiguous paginations: leaving 5 with "8_9_12" sets pager to 5 + 2 = 7, so item 7
        // (page 8) is shown; leaving 9 with the same array moves to item 11 (page 12); leaving 5
        // with "0_0_12" gives 5 + 6 = 11.
        if (jumpCountArr != null) {
            int f1 = Integer.parseInt(jumpCountArr[0]);
            int f2 = Integer.parseInt(jumpCountArr[1]);
            int f3 = Integer.parseInt(jumpCountArr[2]);
            if (baseViewPageFragment.getPagination() < f1) {
                pager = pager + ((f1 - baseViewPageFragment.getPagination()) - 1);
            } else if (baseViewPageFragment.getPagination() == f2) {
                pager = pager + ((f3 - f2) - 1);
            } else if (f1 == 0 && f2 == 0) {
                if (f3 > baseViewPageFragment.getPagination()) {
                    pager = pager + ((f3 - baseViewPageFragment.getPagination()) - 1);
                }
            }
        } else {
            // Without a jump, leaving page 11 or 12 lands on item 13.
            if (pager == 11 || pager == 12) {
                pager = 13;
            }
        }

        // Leaving page 6 refreshes the fragment at index 7 with question 7 before it is shown.
        if (pager == 6) {
            Fragment fragment = fragmentList.get(7);
            if (fragment instanceof NewHealthNormalQuestionFragment) {
                Ly_New_Health_Question_All homeTabAll = questionList.get(7);
                ((NewHealthNormalQuestionFragment) fragment).updateFragment(homeTabAll);
            }
        }
        if (isOk) {
            closeKeyboard();
            viewpager.setCurrentItem(pager, false);
        }


    }

    /**
     * Returns false while question k1's first answer is empty, true when it equals s, and
     * otherwise true only if this option has a value. For example, with question 34 at "5" topic
     * 1047 passes, and with "3" and an empty option it fails.
     */
    private boolean judgeSpecialContent(NewHealthAnswerAll answerAll, int k1, String s) {
        boolean flags = false;
        Ly_New_Health_Question_All homeTabAll = questionList.get(k1);
        String answerValue = homeTabAll.getValuelist().get(0).getAnswerValue();
        if (!StringUtils.isEmpty(answerValue)) {
            if (s.equals(answerValue)) {
                flags = true;
            } else if (!StringUtils.isEmpty(answerAll.getAnswerValue())) {
                flags = true;
            }
        }
        return flags;
    }

    private boolean judgeNormalContent(NewHealthAnswerAll answerAll) {
        boolean flags;
        // A value of "-1029" counts as unanswered, the same as an empty one.
        if (StringUtils.isEmpty(answerAll.getAnswerValue()) || "-1029".equals(answerAll.getAnswerValue())) {
            flags = false;
        } else {
            flags = true;

        }
        return flags;
    }

    /**
     * Acts only on questions with jump type "Next" and first clears the target array, so a Next
     * question with nothing selected cancels any earlier jump. isState picks stateJumpCountArr or
     * jumpCountArr. For types 1 and 11 the first option whose answer equals its upload id supplies
     * the jump, for example "3_5_9" gives ["3", "5", "9"].
     */
    private void getJumpCountArray(Ly_New_Health_Question_All homeTabAll, boolean isState) {
        List<NewHealthAnswerAll> answerAllList1 = homeTabAll.getValuelist();

        if (!StringUtils.isEmpty(homeTabAll.getJumpType()) && homeTabAll.getJumpType().equals("Next")) {

            if (isState) {
                stateJumpCountArr = null;
            } else {

                jumpCountArr = null;
            }
            if (homeTabAll.getAnswer_type() == 1 || homeTabAll.getAnswer_type() == 11) {
                for (int j = 0; j < answerAllList1.size(); j++) {

                    NewHealthAnswerAll nowAnswerAll = answerAllList1.get(j);

                    if (isState) {
                        // In status mode, topic 1109's options are given the answer "2" when
                        // question 68's first answer is "2". This changes the stored answers,
                        // which conversionBeanToJson later sends.
                        if (homeTabAll.getTopic_id() == 1109) {
                            if (questionList.get(68).getValuelist().get(0).getAnswerValue().equals("2")) {
                                nowAnswerAll.setAnswerValue("2");
                            }
                        }
                        if (!StringUtils.isEmpty(nowAnswerAll.getAnswerValue())) {
                            if (nowAnswerAll.getAnswerValue().equals(nowAnswerAll.getUpload_id() + "")) {
                                stateJumpCountArr = nowAnswerAll.getJumpCount().split("_");
                                break;
                            }
                        }
                    } else {

                        if (!StringUtils.isEmpty(nowAnswerAll.getAnswerValue())) {
                            //选中的选项带有跳转数值
                            if (nowAnswerAll.getAnswerValue().equals(nowAnswerAll.getUpload_id() + "")) {
                                jumpCountArr = nowAnswerAll.getJumpCount().split("_");
                                break;
                            }
                        }
                    }
                }


            } else if (homeTabAll.getAnswer_type() == 4) {
                // For type 4 the first option with a jump count that is answered "1" wins. If none
                // is answered, the result is "0", "0" plus the third part of the last option that
                // has a jump count; no option with a jump count leaves null.
                String[] firstStr = null;
                for (int j = 0; j < answerAllList1.size(); j++) {
                    NewHealthAnswerAll nowAnswerAll = answerAllList1.get(j);

                    if (!StringUtils.isEmpty(nowAnswerAll.getJumpCount())) {

                        String[] jumpArr = nowAnswerAll.getJumpCount().split("_");
                        firstStr = jumpArr;
                        if (!StringUtils.isEmpty(nowAnswerAll.getAnswerValue())) {
                            if (nowAnswerAll.getAnswerValue().equals("1")) {
                                if (isState) {
                                    if (stateJumpCountArr == null) {
                                        stateJumpCountArr = jumpArr;
                                    }
                                } else {

                                    if (jumpCountArr == null) {
                                        jumpCountArr = jumpArr;
                                    }
                                }
                            }
                        }
                    }
                }
                if (isState) {
                    if (stateJumpCountArr == null && firstStr != null) {

                        stateJumpCountArr = new String[3];
                        stateJumpCountArr[0] = "0";
                        stateJumpCountArr[1] = "0";
                        stateJumpCountArr[2] = firstStr[2];
                    }
                } else {
                    if (jumpCountArr == null && firstStr != null) {

                        jumpCountArr = new String[3];
                        jumpCountArr[0] = "0";
                        jumpCountArr[1] = "0";
                        jumpCountArr[2] = firstStr[2];
                    }
                }
            }
        }
    }


    /**
     * 体格检查保存时去判断范围
     */
    private void checkPhysicalExaminationAnswer() {

        // Converts the 1-based page to an index and looks for topic 1119 among that page's
        // questions.
        int pager = currentPage - 1;
        // Looks up topic 1119 among the questions of the current page and acts only when found.
        Ly_New_Health_Question_All homeTabAll = null;
        for (Ly_New_Health_Question_All bean : questionList) {
            if (bean.getPagination() == mPagers.get(pager) && bean.getTopic_id() == 1119) {
                homeTabAll = bean;
                break;
            }
        }
        if (homeTabAll != null) {
            int index = 1;
            // The page starts as done and drops to 0 if any item numbered below 100 is empty.
            statusArr[currentPage - 1] = 1;
            List<NewHealthAnswerAll> answerAllList = homeTabAll.getValuelist();
            for (int j = 0; j < answerAllList.size(); j++) {
                NewHealthAnswerAll nowAnswerAll = answerAllList.get(j);
                //完成度判断
                if (nowAnswerAll.getItemNumbers() < 100 && StringUtils.isEmpty(nowAnswerAll.getAnswerValue())) {
                    statusArr[currentPage - 1] = 0;
                }
                // index expects item numbers 1, 2, 3 and so on in list order. Items 1, 2, 101, 3
                // are all processed, but if item 2 is missing, item 3 and later are skipped.
                if (nowAnswerAll.getItemNumbers() == index) {
                    //本项没有范围规则,使用关联项的规则
                    if (StringUtils.isEmpty(nowAnswerAll.getEditRule())) {
                        if (!StringUtils.isEmpty(nowAnswerAll.getAnswerValue())) {
                            //循环整个数组得到关联项(编号加100)
                            for (int k = 0; k < answerAllList.size(); k++) {
                                NewHealthAnswerAll healthAnswerAll = answerAllList.get(k);
                                if (healthAnswerAll.getItemNumbers() == nowAnswerAll.getItemNumbers() + 100) {
                                    //如果关联项是空,赋值为1
                                    if (StringUtils.isEmpty(healthAnswerAll.getAnswerValue())) {
                                        healthAnswerAll.setAnswerValue("1");
                                    }
                                    //当前id是否是上传id值
                                    if (healthAnswerAll.getAnswerValue().equals(healthAnswerAll.getUpload_id() + "")) {
                                        judgeRange(healthAnswerAll.getEditRule(), nowAnswerAll);
                                        break;
                                    }

                                }

                            }
                        }
                        //需要填范围
                    } else {
                        if (!StringUtils.isEmpty(nowAnswerAll.getAnswerValue())) {
                            judgeRange(nowAnswerAll.getEditRule(), nowAnswerAll);

                        }
                    }
                    index += 1;
                }

            }
            // 更新视图
            if (mHealthPagerAdapter != null) {
                // The page holding topic 1119 must be a NewHealthNormalQuestionFragment, or this
                // cast throws ClassCastException. Its edit fields are refreshed so the clamped
                // values appear.
                NewHealthNormalQuestionFragment fragment = (NewHealthNormalQuestionFragment) fragmentList.get(currentPage - 1);
                fragment.updatePhysicalEditLayoutView();
                mHealthPagerAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * @param rule 范围数值
     */
    private void judgeRange(String rule, NewHealthAnswerAll nowAnswerAll) {
        // A rule like "30~250" clamps the answer: 20 becomes "30", 300 becomes "250", and 100 is
        // left alone. The bound is written back as the rule's own text. Rules containing "_" are
        // ignored, and a non-numeric value or bound throws NumberFormatException here.
        if (!rule.contains("_")) {
            String[] rules = rule.split("~");
            double first = Double.parseDouble(rules[0]);
            double second = Double.parseDouble(rules[1]);
            double ranshu = Double.parseDouble(nowAnswerAll.getAnswerValue());
            if (ranshu < first) {
                nowAnswerAll.setAnswerValue(rules[0]);
            } else if (ranshu > second) {
                nowAnswerAll.setAnswerValue(rules[1]);
            }
        }
    }

    @Override
    public void onClick(final int currentTopic) {
        // A fragment reports a choice and, after 250 ms, the same validation and jump as the Next
        // button runs with currentTopic as the 1-based page being left.
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpAddViewPager(currentTopic);
            }
        }, 250);

    }

    /**
     * Returns true when something is still unanswered and relies on statusArr having just been
     * recomputed. The first 1048, 1032 or 1019 table question returns a result either way. Topic
     * 1115 returns true when its last "1" lies in items 1 to 10. Any non-table question other than
     * 1117/1118 on a page with state 0 returns true.
     */
    private boolean checkTopicIsNull() {
        for (int i = 0; i < statusArr.length; i++) {
            int counts = mPagers.get(i);
            for (int j = 0; j < questionList.size(); j++) {
                Ly_New_Health_Question_All homeTabAll = questionList.get(j);

                if (homeTabAll.getPagination() == counts) {

                    if (homeTabAll.getAnswer_type() == 2 || homeTabAll.getAnswer_type() == 22 || homeTabAll.getAnswer_type() == 4 || homeTabAll.getAnswer_type() == 8) {
                        if (homeTabAll.getTopic_id() == 1115) {
                            List<NewHealthAnswerAll> answerAllList = homeTabAll.getValuelist();


                            boolean isComplete = false;
                            for (int k = 0; k < answerAllList.size(); k++) {
                                NewHealthAnswerAll healthAnswerAll = answerAllList.get(k);
                                if (healthAnswerAll.getItemNumbers() > 0 && !StringUtils.isEmpty(healthAnswerAll.getAnswerValue()) && healthAnswerAll.getAnswerValue().equals("1")) {
                                    isComplete = true;
                                }
                                if (healthAnswerAll.getItemNumbers() > 10 && !StringUtils.isEmpty(healthAnswerAll.getAnswerValue()) && healthAnswerAll.getAnswerValue().equals("1")) {
                                    isComplete = false;
                                }

                            }
                            if (isComplete) {
                                return true;
                            }

                        } else if (homeTabAll.getTopic_id() == 1048) {
                            List<NewHealthAnswerAll> answerAllList = homeTabAll.getValuelist();
                            for (int k = 0; k < answerAllList.size(); k++) {
                                NewHealthAnswerAll answerAll = answerAllList.get(k);
                                if (answerAll.getItemNumbers() == 1 && !StringUtils.isEmpty(answerAll.getAnswerValue())) {
                                    return false;
                                }
                            }
                            return true;
                        } else if (homeTabAll.getTopic_id() == 1032) {
                            List<NewHealthAnswerAll> answerAllList = homeTabAll.getValuelist();
                            for (int k = 0; k < answerAllList.size(); k++) {
                                if (!StringUtils.isEmpty(answerAllList.get(k).getAnswerValue())) {
                                    return false;
                                }
                            }
                            return true;
                        } else if (homeTabAll.getTopic_id() == 1019) {
                            List<NewHealthAnswerAll> answerAllList = homeTabAll.getValuelist();
                            for (int k = 0; k < answerAllList.size(); k++) {
                                NewHealthAnswerAll answerAll = answerAllList.get(k);
                                if (!StringUtils.isEmpty(answerAll.getAnswerValue()) && !"-1029".equals(answerAll.getAnswerValue())
                                        && String.valueOf(answerAll.getUpload_id()).equals(answerAll.getAnswerValue())
                                        && !StringUtils.isEmpty(answerAllList.get(k + 1).getAnswerValue())) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    } else if (homeTabAll.getTopic_id() != 1117 && homeTabAll.getTopic_id() != 1118 && statusArr[i] == 0) {
                        return true;
                    }
                } else if (homeTabAll.getPagination() > counts) {
                    break;
                }
            }
        }

        return false;
    }

    /**
     * 提交或者暂存问卷弹窗
     */
    private void showCommitSaveDialog() {
        // updateStateList must run first because checkTopicIsNull and the test below read
        // statusArr.
        updateStateList();
        final boolean isNotCommit = checkTopicIsNull();
        // 前2页没做完时不能暂存
        if (isNotCommit && !(statusArr[0] == 1 && statusArr[1] == 1)) {
            DialogUtils.showTipsDialog2(HealthQuestionnaireActivity.this, "亲，多做几道题再存呗", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, true);
            return;
        }

        String titleStr = "";
        String leftStr = "";
        String rightStr = "";

        // When unfinished, the left button keeps answering and the right one saves a draft (2).
        // When finished, the left button saves a draft (2) and the right one submits (1).
        if (isNotCommit) {
            titleStr = "您还有题目没有答完,需要提交暂存吗?";
            leftStr = "不,继续作答";
            rightStr = "是,暂存评估";

        } else {
            titleStr = "您的题已答完,请选择提交或者暂存?";
            leftStr = "暂 存";
            rightStr = "提 交";
        }
        DialogUtils.showTipsSelectDialog(HealthQuestionnaireActivity.this, titleStr, leftStr, rightStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When unfinished the left button's listener does nothing; when finished it saves
                // a draft.
                if (!isNotCommit) {
                    if (!NetUtils.isNetworkconnected(HealthQuestionnaireActivity.this)) {
                        ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                    } else {
                        myDialog = DialogUtils.showRefreshDialog(HealthQuestionnaireActivity.this);
                        // The request is started off the main thread, and its reply returns
                        // through mHandler as WENJUAN_SUBMIT_UPDATE_WHAT.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                conversionBeanToJson(2);
                            }
                        }).start();


                    }
                }

            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!NetUtils.isNetworkconnected(HealthQuestionnaireActivity.this)) {
                    ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                } else {
                    myDialog = DialogUtils.showRefreshDialog(
                            HealthQuestionnaireActivity.this);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (isNotCommit) {
                                conversionBeanToJson(2);

                            } else {
                                //提交是,传1
                                conversionBeanToJson(1);

                            }
                        }
                    }).start();
                }
            }
        }, true);
    }


    /**
     * 将bean转为json数据,提交服务器
     *
     * @param isCommit 是否提交,提交:1,保存草稿:2
     */
    private void conversionBeanToJson(int isCommit) {
        // Maps each option's bean name to its answer and leaves out empty answers. Non-table topic
        // 1048 sends an empty answer as "-1029". If two options share a bean name, the later one
        // wins in the HashMap.
        Map<String, String> questionMap = new HashMap<>();
        for (int i = 0; i < questionList.size(); i++) {
            Ly_New_Health_Question_All homeTabAll = questionList.get(i);
            List<NewHealthAnswerAll> answerAllList = homeTabAll
                    .getValuelist();
            for (int j = 0; j < answerAllList.size(); j++) {
                NewHealthAnswerAll answerAll = answerAllList.get(j);
                if (homeTabAll.getAnswer_type() == 2 || homeTabAll.getAnswer_type() == 4 || homeTabAll.getAnswer_type() == 8) {
                    if (!StringUtils.isEmpty(answerAll.getAnswerValue())) {
                        questionMap.put(answerAll.getBean_name(), answerAll.getAnswerValue());
                    }
                } else {
                    if (!StringUtils.isEmpty(answerAll.getAnswerValue())) {
                        questionMap.put(answerAll.getBean_name(), answerAll.getAnswerValue());
                    } else {
                        if (homeTabAll.getTopic_id() == 1048) {
                            questionMap.put(answerAll.getBean_name(), "-1029");
                        }
                    }
                }
            }
        }
        // Gson writes the map as a flat JSON object, for example {"someField":"1"}.
        String jsonStr = gson.toJson(questionMap);


        // isCommit is 1 for a submission and 2 for a draft; the result is handled in mHandler.
        MedicineCmd.INSTANCE.saveWenjuanSubmitOrUpdate(id, userId, jsonStr, isCommit, this, mHandler, WENJUAN_SUBMIT_UPDATE_WHAT);
    }


    /**
     * @param mString 服务器返回的暂存问卷数据Json
     */
    private void saveTempWenjuanDatas(String mString) {
        try {
            // Collects name/value pairs: the three top-level codes when present, then dicFieldName
            // and valueNumber from the "id" object of each infoList entry.
            JSONObject object = new JSONObject(mString);
            List<Cl_SaveWenjuanTempBean> tempBeanList = new ArrayList<>();
            if (object.has("state")) {
                String state = object.getString("state");
                if (state.equals("suc")) {

                    if (object.has("maritalCode")) {
                        tempBeanList.add(new Cl_SaveWenjuanTempBean("maritalCode", object.getString("maritalCode")));
                    }
                    if (object.has("occupationCode")) {
                        tempBeanList.add(new Cl_SaveWenjuanTempBean("occupationCode", object.getString("occupationCode")));
                    }

                    if (object.has("edBackgroundCode")) {
                        tempBeanList.add(new Cl_SaveWenjuanTempBean("edBackgroundCode", object.getString("edBackgroundCode")));
                    }
                    JSONArray jsonArray = object.getJSONArray("infoList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("id");
                        Cl_SaveWenjuanTempBean tempBean = new Cl_SaveWenjuanTempBean(jsonObject.getString("dicFieldName"), jsonObject.getString("valueNumber"));
                        tempBeanList.add(tempBean);

                    }
                } else {
                    ToastUtils.popUpToast("失败状态:" + state);

                }

            }
            // The store is written even when state is not "suc" or is missing, in which case the
            // list is empty. A missing infoList or field throws JSONException before this call, so
            // then nothing is stored.
            NewHealthDAO.INSTANCE.saveQuestionAnswerList(this, tempBeanList, questType);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * 关闭键盘
     */
    private void closeKeyboard() {
        // peekDecorView returns null until the window's decor view exists, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
