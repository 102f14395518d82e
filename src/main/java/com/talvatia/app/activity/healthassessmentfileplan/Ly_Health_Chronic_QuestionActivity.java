/*
 * Runs a paged health questionnaire. It fetches saved answers from the server through MedicineCmd,
 * writes them to HealthDAO, reads the question list back and builds one ViewPager fragment per
 * pagination value. Forward moves go through jumpAddViewPager, which will not leave a page with
 * missing answers and uses the chosen answer's "_"-separated jumpCount to skip pages.
 * jumpReduceViewPager undoes those skips when going back. updateStateList fills statusArr (0 open,
 * 1 done, 2 skipped) for the topic menu and for showCommitSaveDialog, which flattens all answers
 * to a bean_name-to-value JSON map on a worker thread. Server replies come back through mHandler,
 * and showDatasView must run after the fetch so that questionList, fragmentList, mPagers and
 * statusArr exist before any navigation.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.talvatia.app.fragment.healthquestion.Cl_HealthNormalQuestionFragment;
import com.talvatia.app.fragment.healthquestion.Cl_HealthPagerQuestionFragment;
import com.talvatia.app.fragment.healthquestion.Wj_HealthSmokeQuestionFragment;
import com.talvatia.app.fragment.healthquestion.Wj_HealthTableQuestionFragment;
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
 * desc:慢病问卷
 */

public class Ly_Health_Chronic_QuestionActivity extends BaseActivity implements View.OnClickListener,RadioCallBack {


    //Load All Page Content
    public static MyViewPager viewpager;
    /**
     * question_now_number shows currentPage, and mQuestion_all shows "/" plus the page total,
     * which is set once in showDatasView from fragmentList.size().
     */
    private TextView question_now_number, mQuestion_all;
    /**
     * Stays null until initShowAdapter runs; checkPhysicalExaminationAnswer only refreshes the
     * pager once this is set.
     */
    private Ly_Health_Question_PagerAdapter mHealthPagerAdapter;

    //Load Wenjuan
    private static final int WENJUAN_SUBMIT_UPDATE_WHAT = 10;
    /**
     * Message codes handed to MedicineCmd together with mHandler. WENJUAN_SUBMIT_UPDATE_WHAT (10)
     * carries the save or submit reply, and this one (11) carries the fetched answers;
     * handleMessage switches on them.
     */
    private static final int WENJUAN_LOOK_WHAT = 11;


    /**
     * Raw "id" extra, also passed to each question fragment and to the save request; wenjuanId
     * copies it when it is non-empty and otherwise keeps "0".
     */
    private String id;
    private String userId;
    /**
     * Only read by the view-mode fetch of submitted answers in onLoadData2Remote.
     */
    private String wenjuanId = "0";// 问卷的id；
    /**
     * Built in createFragmentList with one fragment for each pagination value that has at least
     * one question. Its size is the page count used for statusArr, the "/N" label and the
     * last-page test in onClick.
     */
    private List<BaseViewPageFragment> fragmentList;
    /**
     * Taken from the "flag" extra. "1" and "2" select view mode (save button hidden, submitted
     * answers fetched), and only "1" also suppresses the save dialog when next is pressed on the
     * last page.
     */
    private String wenjuanFlag = "";// 0表示不是问卷展示，1表示是问卷展示
    /**
     * Filled once by getListData from HealthDAO. Many methods read it by fixed list positions (for
     * example 26, 27, 43, 45, 106), so its order must match the stored question order. The
     * pagination loops also stop at the first larger pagination, so it must be sorted by
     * pagination.
     */
    private List<Ly_New_Health_Question_All> questionList = new ArrayList<Ly_New_Health_Question_All>();
    /**
     * 1-based: page N is fragmentList index N - 1 and statusArr index N - 1. jumpAddViewPager
     * never changes it; the pager callback, the menu and the back button do.
     */
    private int currentPage = 1;// 当前页面所在位置

    //Health Detail
    private Dialog myDialog;
    /**
     * When true, the detail icon finishes this screen instead of starting
     * HealthAssessment_And_HealthFile_WebViewActivity.
     */
    private boolean mIsFromWebView;
    /**
     * Compared with "2" during backward navigation; getListData reads the same extra again instead
     * of using this field.
     */
    private String gender;


    /**
     * Only used to turn the answer map into JSON in conversionBeanToJson.
     */
    private Gson gson = new Gson();
    /**
     * Parallel to fragmentList: mPagers.get(i) is the pagination of fragment i. It maps a page
     * index back to its questions. It is appended in createFragmentList and never cleared.
     */
    private List<Integer> mPagers = new ArrayList<Integer>();


    //menu
    private HealthWenjuanMenuView menuView;
    /**
     * One entry per fragment: 0 for not finished, 1 for finished, 2 for skipped by a jump or
     * answer rule. It is recomputed by updateStateList, and checkPhysicalExaminationAnswer sets
     * the current page's entry directly.
     */
    public int[] statusArr;

    /**
     * Navigation jump data: the chosen answer's jumpCount split on "_" into CorrentSetJumpPager,
     * SourceJumpPager and FinishJumpPager. getJumpCountArray writes it when called with IsState
     * false.
     */
    private String jumpCountArr[] = null;
    /**
     * Same three-part layout as jumpCountArr. It is written only when getJumpCountArray is called
     * from updateStateList (IsState true), so recomputing statuses leaves the navigation jump
     * untouched.
     */
    private String stateJumpCountArr[] = null;

    /**
     * ivJumpDetail is shown only in view mode. title_iv_save is the image button that
     * addRightImgButton returns for the title bar.
     */
    private ImageView ivJumpDetail,title_iv_save;

    /**
     * entity and type are passed unchanged to the web view activity from the detail icon.
     */
    private HealthRiskAssesssment entity;
    private int type;
    /**
     * Passed to HealthDAO both when storing fetched answers and when reading the question list, so
     * both use the same questionnaire set.
     */
    private String questType;


    //save page show main thread
    private Handler mHandler = new Handler() {

        // The Handler is created with the no-argument constructor while the activity is
        // constructed, so these messages are handled on the main thread even though the save
        // request starts on a worker thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // WenjuanSubmit
                case WENJUAN_SUBMIT_UPDATE_WHAT:
                    // A null obj is reported as a connection timeout. Otherwise the reply must be
                    // JSON with a "state" field: "suc" ends the screen with RESULT_OK, any other
                    // value is shown in a toast, and a parse error is only logged, so the screen
                    // stays open.
                    if (msg.obj != null) {
                        // 保存成功
                        try {
                            JSONObject jo = new JSONObject(msg.obj.toString());
                            String info = jo.getString("state");
                            if (info.equals("suc")) {
                                ToastUtils.popUpToast(R.string.app_toast_handle_suc);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.popUpToast("失败状态:" + info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                // WenjuanLook
                case WENJUAN_LOOK_WHAT:
                    // The fetched answers are written to the local store before showDatasView
                    // runs. Because showDatasView also runs on a null reply, the pages are then
                    // built from whatever HealthDAO already holds.
                    if (msg.obj != null) {
                        // 保存问卷Sp中
                        saveTempWenjuanDatas(msg.obj.toString());
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    // 展示数据
                    showDatasView();
                    break;
            }
            // Runs after every message, so each request started after showRefreshDialog closes the
            // loading dialog here.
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
    protected void onInitView() {

        // The back arrow asks for confirmation through exitDialog. The save button first clamps
        // the current page's physical-exam values and then runs the status check and save dialog.
        // Both do nothing until the question list has loaded.
        title_iv_save=setDefaultTitle("健康风险评估", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog();
            }
        }).addRightImgButton(R.mipmap.title_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionList.size() != 0) {
                    checkPhysicalExaminationAnswer();
                    showCommitSaveDialog();
                }
            }
        });

    }


    @Override
    protected void onLoadData2Remote() {
        // Get Bundle
        getIntentInfo();

        // Init View
        initView();


        // With no id extra, wenjuanId keeps its default "0".
        if (!StringUtils.isEmpty(id)) {
            wenjuanId = id;
        }

        // 如果是从问卷评估历史列表直接传过来的，则查看详细，否则是待评问卷填写
        if (wenjuanFlag.equals("1") || wenjuanFlag.equals("2")) {
            // INVISIBLE keeps the save button's space in the title bar while hiding it in view
            // mode.
            title_iv_save.setVisibility(View.INVISIBLE);
            ivJumpDetail.setVisibility(View.VISIBLE);
        } else {
            title_iv_save.setVisibility(View.VISIBLE);
        }

        // Without a network no request is sent, so showDatasView never runs. The pager stays
        // empty, and the arrow and save handlers ignore clicks because questionList is empty.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
            return;
        } else {
            // Closed by mHandler when the reply arrives.
            myDialog = DialogUtils.showRefreshDialog(this);

            // 如果flag为1，则查看问卷列表；如果flag为0，则表示待评估问卷过来的
            if (wenjuanFlag.equals("1") || wenjuanFlag.equals("2")) {
                // View mode fetches a submitted questionnaire by wenjuanId and userId; fill-in
                // mode fetches by userId only. Both replies arrive as WENJUAN_LOOK_WHAT.
                MedicineCmd.INSTANCE.getWenjuanSubmitAnswerList(wenjuanId, userId, this, mHandler, WENJUAN_LOOK_WHAT);
            } else {
                MedicineCmd.INSTANCE.getWenjuanUpdateAnswerList(userId, this, mHandler, WENJUAN_LOOK_WHAT);
            }
        }
    }


    private void getIntentInfo() {
        // Reads every launch extra at once. "type" defaults to 0, "isFromWebView" to false, and
        // the string extras stay null when absent.
        id = getIntent().getStringExtra("id");
        wenjuanFlag = getIntent().getStringExtra("flag");
        questType = getIntent().getStringExtra("questType");
        userId = getIntent().getStringExtra("userId");
        gender = getIntent().getStringExtra("gender");
        entity = (HealthRiskAssesssment) getIntent().getSerializableExtra("entity");
        type = getIntent().getIntExtra("type", 0);
        mIsFromWebView = getIntent().getBooleanExtra("isFromWebView", false);
    }


    private void showDatasView() {
        // Get Datas To Localdb
        getListData();
        // Init Adapter
        initShowAdapter();
        // Defualt Menu status list
        initTopicMenuView();
        // Init TitleView
        mQuestion_all.setText("/" + fragmentList.size());
        // The steps must run in this order: getListData fills questionList, initShowAdapter builds
        // fragmentList and mPagers from it, and initTopicMenuView sizes statusArr from
        // fragmentList. Only then can the page total and the menu be shown.
        showPageNumTitle();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Looks up the pager and the navigation images. The pager is stored in the static field,
        // so every instance of this activity shares it. The back arrow, the next arrow and the
        // detail icon all use this activity's onClick.
        ivJumpDetail = (ImageView) findViewById(R.id.iv_jump_detail);
        viewpager = (MyViewPager) findViewById(R.id.health_fillout_questionnare_viewpager);
        ImageView healthQuestionnarereturn = (ImageView) findViewById(R.id.health_fillout_questionnare_back);
        mQuestion_all = (TextView) findViewById(R.id.tv_all);
        question_now_number = (TextView) findViewById(R.id.health_fillout_questionnare_now_number);
        ImageView healthQuestionnarenext = (ImageView) findViewById(R.id.health_fillout_questionnare_next);

        ivJumpDetail.setOnClickListener(this);
        healthQuestionnarereturn.setOnClickListener(this);
        healthQuestionnarenext.setOnClickListener(this);
    }


    private void initTopicMenuView() {
        // The menu reports a 1-based page number. Picking one clears jumpCountArr and moves the
        // pager directly, without jumpAddViewPager's completeness check. Opening the menu
        // recomputes every page status first.
        menuView = new HealthWenjuanMenuView(this, new HealthWenjuanMenuView.OnTopicItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Update Current View Pager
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
        // Every page starts at 0 until updateStateList runs, which happens when the menu is opened
        // or before saving.
        statusArr = new int[fragmentList.size()];

        // Set Data source
        menuView.setQuestionType(questionList);
        // Current Progress Status
        menuView.showMenuParams(statusArr, currentPage);
    }


    /**
     * 获取问卷数据
     */
    private void getListData() {
        // Maps the gender extra before the HealthDAO query: "1" becomes 2, "2" becomes 1, and any
        // other number passes through unchanged (0 when the extra is absent). A non-numeric value
        // makes parseInt throw.
        int sexValue = 0;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("gender"))) {
            sexValue = Integer.parseInt(getIntent().getStringExtra("gender"));
        }
        if (sexValue == 1) {
            sexValue = 2;
        } else if (sexValue == 2) {
            sexValue = 1;
        }

        List<Ly_New_Health_Question_All> questionLists = HealthDAO.INSTANCE.getQuestionAnswerList(this, sexValue, questType);
        // Appends to questionList without clearing it first.
        questionList.addAll(questionLists);
    }


    //Code 操作状态
    private void updateStateList() {
        //状态恢复默认
        stateJumpCountArr = null;
        // Recomputes statusArr for every page. For page i it walks questionList in order, handles
        // the questions whose pagination equals mPagers.get(i), and stops at the first larger
        // pagination. currJumpPager keeps the pagination of the last Next-type question seen,
        // across pages, for the skip rule at the end of each question.
        int currJumpPager = 0;

        for (int i = 0; i < statusArr.length; i++) {
            int mPager = mPagers.get(i);
            // 状态初始化
            statusArr[i] = 0;
            // Counts the answers checked on non-choice questions of this page. A later choice-type
            // question on the same page stores this count and skips its own check when it is above
            // 0.
            int multiple = 0;
            for (int j = 0; j < questionList.size(); j++) {
                // Set when a required answer is empty; it ends the scan of this page with status
                // 0.
                boolean isReturn = false;
                Ly_New_Health_Question_All questionBean = questionList.get(j);
                if (questionBean.getPagination() == mPager) {
                    // Answer types 2, 4, 22 and 8 take the choice rules in the else branch. All
                    // other types are checked answer by answer here. The status is overwritten as
                    // answers are visited, so the last visited answer or an early break decides
                    // the result.
                    if (questionBean.getAnswer_type() != 2 && questionBean.getAnswer_type() != 4 && questionBean.getAnswer_type() != 22 && questionBean.getAnswer_type() != 8) {
                        List<NewHealthAnswerAll> answerList = questionList.get(j).getValuelist();
                        // 判断每个问题下面的所有答案选项是否已经填写完
                        for (int k = 0; k < answerList.size(); k++) {
                            NewHealthAnswerAll answerListBean = answerList.get(k);
                            String answer = answerListBean.getAnswerValue();
                            // Topic 1119 requires only items numbered 1 to 5. The first empty one
                            // sets 0 and stops; otherwise the page ends at 1.
                            if (questionBean.getTopic_id() == 1119) {
                                if (answerListBean.getItemNumbers() < 100 && StringUtils.isEmpty(answer) && answerListBean.getItemNumbers() >= 1 && answerListBean.getItemNumbers() <= 5) {
                                    statusArr[i] = 0;
                                    break;
                                }
                                statusArr[i] = 1;

                            } else if (questionBean.getTopic_id() == 1048) {
                                // 如果被检查人抽烟，再次单独判断今后是否戒烟
                                statusArr[i] = 0;
                                // Topic 1048 resets to 0 for every answer, and only item 1 can
                                // change that. It becomes 2 when list index 43's first answer is
                                // "1", otherwise 1 when item 1 has a value.
                                if (answerListBean.getItemNumbers() == 1) {
                                    NewHealthAnswerAll nextAnswerBean = questionList.get(43).getValuelist().get(0);
                                    if (nextAnswerBean.getAnswerValue().equals("1")) {
                                        // 如果不抽烟了则直接跳过当前页面吧!
                                        statusArr[i] = 2;
                                        break;
                                    } else if (!StringUtils.isEmpty(answer)) {
                                        statusArr[i] = 1;
                                        break;
                                    }
                                }
                            } else if (questionBean.getTopic_id() == 1019) {
                                // 运动类型
                                statusArr[i] = 0;
                                // Topic 1019 is done when an answer has both a value and a title
                                // and the answer after it holds a value other than "-1029". The
                                // following answer is read at k + 1.
                                if (!StringUtils.isEmpty(answer) && !StringUtils.isEmpty(answerListBean.getItemTitle()) && !StringUtils.isEmpty(answerList.get(k + 1).getAnswerValue())&& !"-1029".equals(answerList.get(k + 1).getAnswerValue())) {
                                    statusArr[i] = 1;
                                    break;
                                }
                            } else if (questionBean.getTopic_id() == 1026 || questionBean.getTopic_id() == 1062 || questionBean.getTopic_id() == 1064 || questionBean.getTopic_id() == 1110) {
                                // 如果你有医生正式确诊，请问是何年何月被确诊的吗(周岁) 最后一个题呼吸疾病
                                if (questionList.get(questionBean.getTopic_id() - 1002).getValuelist().get(0).getAnswerValue().equals("1")) {
                                    // For topics 1026, 1062, 1064 and 1110, the controlling
                                    // question is at list index topic − 1002 (1026 → 24, 1110 →
                                    // 108). Only when that question is answered "1" does
                                    // checkAnswer set the status: 1, or 0 if this answer is empty.
                                    // Topic 1110 is caught here, so the 1108–1110 branch below
                                    // never sees it.
                                    statusArr[i] = checkAnswer(i, answerList, questionBean.getTopic_id() - 1002, k, "1");
                                }
                            } else if (questionBean.getTopic_id() == 1047) {
                                // Topic 1047 is skipped (2) when list index 43 is "1". Otherwise
                                // it is done, unless index 45 is not "5" and this answer is empty.
                                NewHealthAnswerAll AnswerBean = questionList.get(43).getValuelist().get(0);
                                if (AnswerBean.getAnswerValue().equals("1")) {
                                    statusArr[i] = 2;
                                    break;
                                } else {
                                    statusArr[i] = 1;
                                    AnswerBean = questionList.get(45).getValuelist().get(0);
                                    if (!AnswerBean.getAnswerValue().equals("5")) {// 如果以前不喝酒，此页面将被跳过
                                        if (StringUtils.isEmpty(answer)) {// 如果选择以前偶尔喝或经常喝!则此选项不可为空
                                            statusArr[i] = 0;
                                        }
                                    }
                                }
                            } else if (questionBean.getTopic_id() >= 1056 && questionBean.getTopic_id() <= 1057) {
                                // This branch and the three after it follow one pattern with
                                // different controlling list indexes (54, 57, 64, 100). The status
                                // changes only when the controlling first answer is "1"; it then
                                // becomes 1, or 0 if this answer is empty. Any other controlling
                                // value leaves the status as it is.
                                List<NewHealthAnswerAll> answerList1 = questionList.get(54).getValuelist();
                                if (answerList1.get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = 1;
                                    if (answerList1.get(0).getAnswerValue().equals("1")) {
                                        if (StringUtils.isEmpty(answerList.get(k).getAnswerValue()))
                                            statusArr[i] = 0;
                                    }
                                }
                            } else if (questionBean.getTopic_id() >= 1059 && questionBean.getTopic_id() <= 1060) {
                                List<NewHealthAnswerAll> answerList1 = questionList.get(57).getValuelist();
                                if (answerList1.get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = 1;
                                    if (answerList1.get(0).getAnswerValue().equals("1")) {
                                        if (StringUtils.isEmpty(answerList.get(k).getAnswerValue()))
                                            statusArr[i] = 0;
                                    }
                                }
                            } else if (questionBean.getTopic_id() >= 1066 && questionBean.getTopic_id() <= 1073) {
                                List<NewHealthAnswerAll> answerList1 = questionList.get(64).getValuelist();
                                if (answerList1.get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = 1;
                                    if (answerList1.get(0).getAnswerValue().equals("1")) {
                                        if (StringUtils.isEmpty(answerList.get(k).getAnswerValue()))
                                            statusArr[i] = 0;
                                    }
                                }
                            } else if (questionBean.getTopic_id() >= 1102 && questionBean.getTopic_id() <= 1105) {
                                List<NewHealthAnswerAll> answerList1 = questionList.get(100).getValuelist();
                                if (answerList1.get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = 1;
                                    if (answerList1.get(0).getAnswerValue().equals("1")) {
                                        if (StringUtils.isEmpty(answerList.get(k).getAnswerValue()))
                                            statusArr[i] = 0;
                                    }
                                }
                            } else if (questionBean.getTopic_id() >= 1108 && questionBean.getTopic_id() <= 1110) {
                                // Same pattern with list index 106, plus a skip (2) when that
                                // answer is "2". Only 1108 and 1109 reach this branch.
                                List<NewHealthAnswerAll> answerList1 = questionList.get(106).getValuelist();
                                if (answerList1.get(0).getAnswerValue().equals("1")) {
                                    statusArr[i] = 1;
                                    if (answerList1.get(0).getAnswerValue().equals("1")) {
                                        if (StringUtils.isEmpty(answerList.get(k).getAnswerValue()))
                                            statusArr[i] = 0;
                                    }
                                } else if (answerList1.get(0).getAnswerValue().equals("2")) {
                                    statusArr[i] = 2;
                                }
                            } else if (questionBean.getTopic_id() == 1042) {
                                //你本人是否患有以下疾病
                                if (!StringUtils.isEmpty(answer)&& !"-1029".equals(answer)) {
                                    // Topic 1042 is done as soon as any answer holds a value other
                                    // than "-1029".
                                    statusArr[i] = 1;
                                    break;
                                }
                            } else {
                                // 区分是否跳过该问题集合
                                if (questionBean.getTopic_id() == 1029) {
                                    // Topic 1029 is skipped when list index 27 is "1" or "5".
                                    // Otherwise a valued answer marks it done, and an empty one
                                    // leaves the status unchanged instead of resetting it.
                                    NewHealthAnswerAll AnswerBean = questionList.get(27).getValuelist().get(0);
                                    if (AnswerBean.getAnswerValue().equals("1") || AnswerBean.getAnswerValue().equals("5")) {
                                        statusArr[i] = 2;
                                        break;
                                    } else if (!StringUtils.isEmpty(answer)) {
                                        statusArr[i] = 1;
                                    }
                                } else if (questionBean.getTopic_id() == 1032) {
                                    // 脑血管疾病
                                    NewHealthAnswerAll AnswerBean = questionList.get(27).getValuelist().get(0);
                                    if (AnswerBean.getAnswerValue().equals("1")) {
                                        // 如果已确诊，则跳过
                                        statusArr[i] = 2;
                                        break;
                                    }
                                    AnswerBean = questionList.get(28).getValuelist().get(0);
                                    if (AnswerBean.getAnswerValue().equals("2")) {
                                        statusArr[i] = 2;
                                        break;
                                    } else if (!StringUtils.isEmpty(answer)) {
                                        statusArr[i] = 1;
                                        break;
                                    }
                                } else if (questionBean.getTopic_id() >= 1030 && questionBean.getTopic_id() <= 1036 && questionBean.getTopic_id() != 1032) {
                                    // Topics 1030–1036 other than 1032 use the same two skip
                                    // tests, but an empty answer ends the whole page scan at 0
                                    // through isReturn.
                                    NewHealthAnswerAll AnswerBean = questionList.get(27).getValuelist().get(0);
                                    if (AnswerBean.getAnswerValue().equals("1")) {
                                        // 如果已确诊，则跳过
                                        statusArr[i] = 2;
                                        break;
                                    }

                                    AnswerBean = questionList.get(28).getValuelist().get(0);
                                    if (AnswerBean.getAnswerValue().equals("2")) {
                                        statusArr[i] = 2;
                                        break;
                                    } else if (!StringUtils.isEmpty(answer)) {
                                        statusArr[i] = 1;
                                    } else if (StringUtils.isEmpty(answer)) {
                                        statusArr[i] = 0;
                                        isReturn = true;
                                        break;
                                    }
                                } else if (questionBean.getTopic_id() >= 1045 && questionBean.getTopic_id() <= 1054) {
                                    // Topics 1045–1054 depend only on list index 43. If it is "1"
                                    // the page is skipped; otherwise every answer must have a
                                    // value.
                                    NewHealthAnswerAll AnswerBean = questionList.get(43).getValuelist().get(0);
                                    if (AnswerBean.getAnswerValue().equals("1")) {
                                        // 如果已确诊，则跳过
                                        statusArr[i] = 2;
                                        break;
                                    } else if (!StringUtils.isEmpty(answer)) {
                                        statusArr[i] = 1;
                                    } else if (StringUtils.isEmpty(answer)) {
                                        statusArr[i] = 0;
                                        isReturn = true;
                                        break;
                                    }
                                } else if (questionBean.getTopic_id() == 1117 || questionBean.getTopic_id() == 1118) {
                                    // Topics 1117 and 1118 count as done when answered, or when
                                    // the question's multiple flag is set, which jumpAddViewPager
                                    // does on every forward attempt from that page.
                                    if (!StringUtils.isEmpty(answer)) {
                                        statusArr[i] = 1;
                                    }
                                    if (questionBean.isMultiple()) {
                                        statusArr[i] = 1;
                                    }
                                } else if (questionBean.getTopic_id() == 1037) {
                                    // Topic 1037 resets to 0 for every answer and is done only
                                    // when the answer parses to an integer above 0, so the last
                                    // answer decides.
                                    statusArr[i] = 0;
                                    if (!StringUtils.isEmpty(answer) && Integer.valueOf(answer) > 0&& !"-1029".equals(answerListBean.getAnswerValue())) {
                                        //答案大于0 设置状态选项为已完成
                                        statusArr[i] = 1;
                                    }
                                }else {
                                    // Default rule: every answer needs a value, and the first
                                    // empty one ends the page scan at 0.
                                    if (!StringUtils.isEmpty(answer)) {
                                        statusArr[i] = 1;
                                    } else if (StringUtils.isEmpty(answer)) {
                                        statusArr[i] = 0;
                                        isReturn = true;
                                        break;
                                    }
                                }
                            }
                            // 第12至14页依赖第27题的答案
                            if (questionBean.getPagination() >= 12 && questionBean.getPagination() <= 14 && StringUtils.isEmpty(questionList.get(26).getValuelist().get(0).getAnswerValue())) {
                                statusArr[i] = 0;
                            }
                            multiple++;
                        }
                        // This second pass runs only while the last page is evaluated, once for
                        // each non-choice question on it, when every page already has a first-pass
                        // status. It revises choice-type pages and pages with topics 1117 or 1118
                        // from the statuses of neighbouring pages.
                        if (i == statusArr.length - 1) {
                            // 最后一页时，再次检查多选题型页面的状态
                            for (int m = 0; m < statusArr.length; m++) {
                                int mSpager = mPagers.get(m);
                                for (int l = 0; l < questionList.size(); l++) {
                                    Ly_New_Health_Question_All questionSpBean = questionList.get(l);
                                    if (questionSpBean.getPagination() == mSpager) {
                                        if (questionList.get(l).getAnswer_type() == 2 || questionList.get(l).getAnswer_type() == 4 ||
                                                questionList.get(l).getAnswer_type() == 22 || questionList.get(l).getAnswer_type() == 8
                                                || questionSpBean.getTopic_id() == 1117 || questionSpBean.getTopic_id() == 1118) {
                                            // Re-applies the topic 1115 rule (see the else branch
                                            // below) to page m. A 0 on the page before then forces
                                            // this page to 0.
                                            if (questionSpBean.getTopic_id() == 1115) {
                                                List<NewHealthAnswerAll> mAnswerList = questionSpBean.getValuelist();
                                                boolean IsContinue = true;
                                                for (int n1 = 0; n1 < mAnswerList.size(); n1++) {
                                                    NewHealthAnswerAll mAnswerListBean = mAnswerList.get(n1);
                                                    if (mAnswerListBean.getItemNumbers() > 0 && mAnswerListBean.getItemNumbers() < 10 && !StringUtils.isEmpty(mAnswerListBean.getAnswerValue()) && mAnswerListBean.getAnswerValue().equals("1")) {
                                                        IsContinue = false;
                                                    } else if (IsContinue == false) {
                                                        if (mAnswerListBean.getItemNumbers() <= 10 || StringUtils.isEmpty(mAnswerListBean.getAnswerValue()) || !mAnswerListBean.getAnswerValue().equals("1")) {
                                                            statusArr[m] = 0;
                                                            break;
                                                        }
                                                        statusArr[m] = 1;
                                                        IsContinue = true;
                                                    }
                                                }
                                                if (IsContinue)
                                                    statusArr[m] = 1;
                                                if (statusArr[m - 1] == 0) {
                                                    statusArr[m] = 0;
                                                }
                                            }else if (questionSpBean.getTopic_id() == 1117 || questionSpBean.getTopic_id() == 1118){
                                                // Topics 1117 and 1118 take 1 when either of the
                                                // next two pages is 1, and 0 when the previous page
                                                // is 0. For example, previous 1, next 0, the one
                                                // after 1 gives 1.
                                                if (statusArr[m + 1] == 1 || statusArr[m + 2] == 1) {
                                                    statusArr[m] = 1;
                                                }
                                                if (statusArr[m-1]==0){
                                                    statusArr[m] = 0;
                                                }
                                            }else if (questionSpBean.getTopic_id() == 1113 || questionSpBean.getTopic_id() == 1114 || questionSpBean.getTopic_id() == 1115) {
                                                // Only 1113 and 1114 reach this branch, because 1115
                                                // is handled above. They take 1 when the next page
                                                // or the page two back is 1, and 0 when either of
                                                // the two pages before is 0.
                                                if (statusArr[m + 1] == 1 || statusArr[m - 2] == 1) {
                                                    statusArr[m] = 1;
                                                }
                                                if (statusArr[m-1]==0 || statusArr[m-2]==0){
                                                    statusArr[m] = 0;
                                                }
                                            }else if (questionSpBean.getMultiple() == 0) {
                                                // Any other choice page whose stored multiple count
                                                // is 0 becomes 1 if some later page with pagination
                                                // below 48 is 1.
                                                for (int n = m + 1; n < statusArr.length; n++) {
                                                    if (mPagers.get(n)<48&&statusArr[n] == 1) {
                                                        statusArr[m] = 1;
                                                    }
                                                }
                                            }
                                        }
                                    } else if (questionSpBean.getPagination() > mSpager) {
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        List<NewHealthAnswerAll> answerList = questionBean.getValuelist();
                        // Stores the count of answers that non-choice questions earlier on this
                        // page produced.
                        questionBean.setMultiple(multiple);
                        if (questionBean.getTopic_id() == 1115) {
                            // Topic 1115: an item numbered 1–9 answered "1" opens a follow-up.
                            // Only items above 10 answered "1" may come next; anything else sets 0
                            // and stops. For example, item 3 "1" then item 11 "1" gives 1, while
                            // item 3 "1" then item 4 empty gives 0.
                            boolean IsContinue = true;
                            for (int k = 0; k < answerList.size(); k++) {
                                NewHealthAnswerAll answerListBean = answerList.get(k);
                                if (answerListBean.getItemNumbers() > 0 && answerListBean.getItemNumbers() < 10 && !StringUtils.isEmpty(answerListBean.getAnswerValue()) && answerListBean.getAnswerValue().equals("1")) {
                                    IsContinue = false;
                                } else if (IsContinue == false) {
                                    if (answerListBean.getItemNumbers() <= 10 || StringUtils.isEmpty(answerListBean.getAnswerValue()) || !answerListBean.getAnswerValue().equals("1")) {
                                        statusArr[i] = 0;
                                        break;
                                    }
                                    statusArr[i] = 1;
                                    IsContinue = true;
                                }
                            }
                            if (IsContinue)
                                statusArr[i] = 1;
                        } else {
                            // 同一页前面已有题目时不再单独判断
                            if (multiple > 0) {
                                // This continue also skips the jump handling below for this
                                // question.
                                continue;
                            }
                            // Otherwise the page is done if the multiple flag is set or any answer
                            // is exactly "1".
                            if (questionBean.isMultiple()) {
                                statusArr[i] = 1;
                            }
                            for (int k = 0; k < answerList.size(); k++) {
                                if (!StringUtils.isEmpty(answerList.get(k).getAnswerValue()) && answerList.get(k).getAnswerValue().equals("1")) {
                                    statusArr[i] = 1;
                                    break;
                                }
                            }
                        }
                    }

                    //添加JumpCount集合标志
                    getJumpCountArray(questionBean, true);

                    // Any Next-type question updates currJumpPager, so pages up to and including
                    // it are never marked by the jump rule, which needs currJumpPager <
                    // CorrestPager.
                    if (!StringUtils.isEmpty(questionBean.getJumpType())) {
                        if (questionBean.getJumpType().equals("Next")) {
                            currJumpPager = questionBean.getPagination();
                        }
                    }

                    // 遍历传递过来的跳转数据
                    if (stateJumpCountArr != null) {
                        // stateJumpCountArr carries over from earlier questions and pages until
                        // another Next question replaces or clears it, so one chosen jump can mark
                        // a run of later pages. For example, "0_0_30" chosen on pagination 20
                        // marks pages 21 to 30 as 2.
                        int CorrentSetJumpPager = Integer.parseInt(stateJumpCountArr[0]);
                        int SourceJumpPager = Integer.parseInt(stateJumpCountArr[1]);
                        int FinishJumpPager = Integer.parseInt(stateJumpCountArr[2]);
                        int CorrestPager = questionBean.getPagination();
                        // Pagination 20, 28 and 52, topics 1037 and 1111, and topics 1045–1054 are
                        // exempt from jump skipping. The next branches skip certain topic ranges
                        // from fixed controlling answers instead of from the jump range.
                        if(questionBean.getPagination() == 28||questionBean.getTopic_id()==1037||questionBean.getTopic_id()==1111||(questionBean.getTopic_id() >= 1045 && questionBean.getTopic_id() <= 1054)||questionBean.getPagination() == 52||questionBean.getPagination() == 20){
                            //特殊类型不做跳过判断
                        }else if (questionBean.getTopic_id() == 1029 && questionList.get(27).getValuelist().get(0).getAnswerValue().equals("5")) {
                            statusArr[i] = 2;
                        }else if (questionBean.getTopic_id()>= 1029 && questionBean.getTopic_id()<= 1036) {
                            if (questionList.get(27).getValuelist().get(0).getAnswerValue().equals("1")){
                                statusArr[i] = 2;
                            }
                        } else if (questionBean.getTopic_id() >= 1102 && questionBean.getTopic_id() <= 1105) {
                            // 如果你或你家庭，亲属是否患有以下疾病
                            if (questionList.get(100).getValuelist().get(0).getAnswerValue().equals("2")){
                                statusArr[i] = 2;
                            }
                        } else if (questionBean.getTopic_id() >= 1108 && questionBean.getTopic_id() <= 1110) {
                            // 如果你家庭，亲属是否患有以下疾病
                            if (questionList.get(106).getValuelist().get(0).getAnswerValue().equals("2")){
                                statusArr[i] = 2;
                            }
                        }else if (currJumpPager < CorrestPager && CorrestPager <= FinishJumpPager) {
                            // Both zero skips the whole range. Otherwise pages outside
                            // CorrentSetJumpPager..SourceJumpPager are skipped. For example,
                            // "22_25_30" after a Next on page 20 marks 21 and 26–30 and keeps
                            // 22–25.
                            if (CorrentSetJumpPager == 0 && SourceJumpPager == 0) {
                                // 添加状态为2的跳过显示
                                statusArr[i] = 2;
                            } else if (CorrestPager > SourceJumpPager || CorrestPager < CorrentSetJumpPager) {
                                statusArr[i] = 2;
                            }
                        }
                    }
                } else if (questionBean.getPagination() > mPager) {
                    break;
                }
                if (isReturn) {
                    break;
                }
            }
        }

        //重置jumpCount 状态

        stateJumpCountArr = null;

    }

    private int checkAnswer(int i, List<NewHealthAnswerAll> answerList, int index, int k, String str) {
        // Helper for updateStateList: sets page i to 1, then back to 0 when the question at list
        // position index has first answer str and answer k of the current question is empty. It
        // writes statusArr[i] itself and also returns the value.
        statusArr[i] = 1;
        NewHealthAnswerAll AnswerBean = questionList.get(index).getValuelist().get(0);
        if (AnswerBean.getAnswerValue().equals(str)) {
            if (StringUtils.isEmpty(answerList.get(k).getAnswerValue()))
                statusArr[i] = 0;
        }
        return statusArr[i];
    }

    /**
     * 生成布局
     */
    private void createFragmentList() {
        // Pages are numbered from 1 up to the pagination of the last question. For each page
        // number, the first question carrying it decides the fragment type, and j + 1 passes its
        // 1-based list position.
        fragmentList = new ArrayList<BaseViewPageFragment>();
        BaseViewPageFragment baseFragment = null;
        // A page number with no question gets no fragment. In that case the fragment index and
        // pagination − 1 differ for every later page, which is why mPagers records the real
        // pagination.
        for (int i = 1; i <= questionList.get(questionList.size() - 1).getPagination(); i++) {
            for (int j = 0; j < questionList.size(); j++) {
                Ly_New_Health_Question_All questionBean = questionList.get(j);
                if (questionBean.getPagination() == i) {
                    // Types 3, 7 and 33 use the pager fragment, type 4 the table fragment and type
                    // 10 the smoke fragment, each given the single question. Every other type uses
                    // the normal fragment, which receives the whole questionList.
                    int Type = questionBean.getAnswer_type();
                    switch (Type) {
                        case 3:
                            baseFragment = Cl_HealthPagerQuestionFragment.newInstance(questionBean, j + 1, id, questionBean.getPagination());
                            break;
                        case 4:
                            // 表格题
                            baseFragment = Wj_HealthTableQuestionFragment.newInstance(questionBean, j + 1, id, questionBean.getPagination());
                            break;
                        case 33:
                            // 表格常用题
                            baseFragment = Cl_HealthPagerQuestionFragment.newInstance(questionBean, j + 1, id, questionBean.getPagination());
                            break;
                        case 7:
                            // 数值填写
                            baseFragment = Cl_HealthPagerQuestionFragment.newInstance(questionBean, j + 1, id, questionBean.getPagination());
                            break;
                        case 10:
                            //吸烟的单独VIew
                            baseFragment = Wj_HealthSmokeQuestionFragment.newInstance(questionBean, j + 1, questionBean.getPagination());
                            break;
                        default:
                            baseFragment = Cl_HealthNormalQuestionFragment.newInstance(questionList, j + 1, id, questionBean.getPagination());
                            break;
                    }
                    // 按照分页加入不同的题型选择
                    fragmentList.add(baseFragment);
                    mPagers.add(questionBean.getPagination());
                    break;
                }
            }
        }
    }

    private void initShowAdapter() {
        // Builds fragmentList and mPagers before the adapter is created; initTopicMenuView then
        // relies on fragmentList's size. Page changes in this class come from setCurrentItem
        // calls.
        createFragmentList();
        mHealthPagerAdapter = new Ly_Health_Question_PagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(mHealthPagerAdapter);
        viewpager.setOffscreenPageLimit(1);
        viewpager.setScrollable(false);
        viewpager.setChangeViewCallback(new MyViewPager.ChangeViewCallback() {

            @Override
            public void changeView(boolean isLeftOrRight, boolean islandscape) {

            }

            @Override
            public void getCurrentPageIndex(int currentIndex) {
                // Converts the pager's 0-based index into the 1-based currentPage and refreshes
                // the title and menu.
                currentPage = currentIndex + 1;
                showPageNumTitle();
            }
        });
    }

    // 显示当前为第几页
    private void showPageNumTitle() {
        // Before initTopicMenuView runs, menuView is null and only the page number is updated.
        question_now_number.setText(currentPage + "");
        if (menuView != null) {
            menuView.showMenuParams(statusArr, currentPage);
        }
    }

    /**
     * 退出对话框
     */
    private void exitDialog() {
        // Confirming finishes the screen without saving anything.
        DialogUtils.showTipsSelectDialog2(this, "是否返回？", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key only opens the confirmation dialog; the key is not passed to the
                // superclass, so finishing happens only from the dialog.
                exitDialog();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_fillout_questionnare_back:
                // Going back clamps the current page's values first. currentPage is decremented
                // before the call, so jumpReduceViewPager receives the 0-based index of the page
                // being left. On page 1 only a toast appears.
                if (questionList.size() != 0) {
                    checkPhysicalExaminationAnswer();
                    if (currentPage > 1){
                        currentPage -= 1;
                        jumpReduceViewPager(currentPage);
                    }else{
                        ToastUtils.popUpToast("当前已经是第一道题！");
                    }
                }
                break;
            case R.id.health_fillout_questionnare_next:
                if (questionList.size() != 0) {
                    // Going forward passes the 1-based currentPage. On the last page the save
                    // dialog opens instead, unless wenjuanFlag is "1" (a flag of "2" still gets
                    // it).
                    checkPhysicalExaminationAnswer();
                    if (currentPage < fragmentList.size()){
                        jumpAddViewPager(currentPage);
                    } else {
                        if (StringUtils.isEmpty(wenjuanFlag) || !wenjuanFlag.equals("1")) {
                            showCommitSaveDialog();
                        }
                    }
                }
                break;
            case R.id.iv_jump_detail:
                // Opens the web view with the same entity and type, flagged isFormQuestion. When
                // this screen was itself opened from the web view, it just finishes.
                if (!mIsFromWebView) {
                    Intent intent = new Intent(this, HealthAssessment_And_HealthFile_WebViewActivity.class);
                    intent.putExtra("entity", entity);
                    intent.putExtra("type", type);
                    intent.putExtra("isFormQuestion", true);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }


    // 向前跳转页面
    private void jumpReduceViewPager(int position) {
        // Gets the page being left (position is its 0-based index). The method then finds the
        // nearest earlier question whose chosen answer carries a Next jump, so the backward move
        // can step over pages the forward move skipped.
        BaseViewPageFragment mReduceFragment = fragmentList.get(position);
        int OriginPager = position;
        jumpCountArr = null;
        // Walks questionList backwards. Only questions before the leaving page are passed to
        // getJumpCountArray, and the loop stops at the first one that leaves jumpCountArr set;
        // OriginPager becomes that question's pagination.
        for (int i = questionList.size() - 1; i >= 0; i--) {
            Ly_New_Health_Question_All questionBean = questionList.get(i);
            if (questionBean.getPagination() < mReduceFragment.getPagination()) {
                getJumpCountArray(questionBean, false);
            }
            if (jumpCountArr != null) {
                OriginPager = questionBean.getPagination();
                break;
            }
        }

        // 分页有跳转集合的时候,跳过分页
        if (jumpCountArr != null) {
            int CorrentSetJumpPager = Integer.parseInt(jumpCountArr[0]);
            int SourceJumpPager = Integer.parseInt(jumpCountArr[1]);
            int FinishJumpPager = Integer.parseInt(jumpCountArr[2]);
            int Pager = mReduceFragment.getPagination();
            // 如果传递过来的最大Next跳转值大于当前Pager值的时候，则跳转
            if (FinishJumpPager + 1 >= (Pager == 48 ? 46 : Pager)) {
                if (CorrentSetJumpPager == 0 && SourceJumpPager == 0) {
                    position = position - (FinishJumpPager - OriginPager - 1);
                } else if (CorrentSetJumpPager == mReduceFragment.getPagination()) {
                    position = position - (CorrentSetJumpPager - OriginPager - 1);
                }
            }
        }

        //If still not find jump Next,then continue checking the special event
        switch (mReduceFragment.getPagination()) {
            // After the jump adjustment, these fixed cases override position with a 1-based page
            // number chosen from specific earlier answers, for example page 15 when list index 27
            // is "1".
            case 19: {
                Ly_New_Health_Question_All questionBean = questionList.get(27);
                if (questionBean.getTopic_id() == 1028) {
                    String answerValue = questionBean.getValuelist().get(0).getAnswerValue();
                    if (!StringUtils.isEmpty(answerValue)) {
                        if (answerValue.equals("1")) {
                            position = 15;
                        } else if (answerValue.equals("5") || questionList.get(28).getValuelist().get(0).getAnswerValue().equals("1")) {
                            position = 18;
                        }
                    }
                }
                break;
            }
            case 17: {
                Ly_New_Health_Question_All questionBean = questionList.get(27);
                if (questionBean.getTopic_id() == 1028) {
                    String answerValue = questionBean.getValuelist().get(0).getAnswerValue();
                    if (!StringUtils.isEmpty(answerValue) && (answerValue.equals("1") || answerValue.equals("5"))) {
                        position = 15;
                    }
                }
                break;
            }
            case 57:
                // gender is compared directly here, so a null gender extra would throw at this
                // point.
                if (gender.equals("2"))
                    position = 53;
                break;
            case 20:
                position = 19;
                break;
            case 29:
                position = 28;
                break;
            case 15: {
                //测肺功能
                Ly_New_Health_Question_All questionBean = questionList.get(10);
                if (questionBean.getTopic_id() == 1011) {
                    String answerValue = questionBean.getValuelist().get(0).getAnswerValue();
                    if (!StringUtils.isEmpty(answerValue)) {
                        if (answerValue.equals("1")) {
                            position = 12;
                        } else if (answerValue.equals("2")) {
                            position = 13;
                        }
                    }
                }
                break;
            }
            case 28: {
                // 如果抽烟，再次单独判断今后是否戒烟
                Ly_New_Health_Question_All questionBean = questionList.get(43);
                if (questionBean.getTopic_id() == 1044) {
                    String answerValue = questionBean.getValuelist().get(0).getAnswerValue();
                    if (!StringUtils.isEmpty(answerValue) && answerValue.equals("1")) {
                        // 抽烟
                        position = 22;
                    }
                }
                break;
            }
            case 56:
                // 配偶问题的跳转返回
                if (gender.equals("2")) {
                    Ly_New_Health_Question_All questionBean = questionList.get(106);
                    if (questionBean.getTopic_id() == 1107) {
                        String answerValue = questionBean.getValuelist().get(0).getAnswerValue();
                        if (!StringUtils.isEmpty(answerValue) && answerValue.equals("2")) {
                            // 没有配偶，跳过配偶问题
                            position = 51;
                        }
                    }
                }
                break;
        }

        closeKeyboard();

        // position − 1 turns the 1-based page number into the pager index, with no scroll
        // animation.
        viewpager.setCurrentItem(position - 1, false);
    }

    // 跳过页面
    private void jumpAddViewPager(int position) {
        //判断当前是否完成
        BaseViewPageFragment mFragment = fragmentList.get(position - 1);

        boolean IsSelect = true;
        for (int i = 0; i < questionList.size(); i++) {
            Ly_New_Health_Question_All questionBean = questionList.get(i);
            if (questionBean.getPagination() == mFragment.getPagination()) {
                if (questionBean.getAnswer_type() != 2 && questionBean.getAnswer_type() != 22  && questionBean.getAnswer_type() != 4 && questionBean.getAnswer_type() != 8) {
                    List<NewHealthAnswerAll> answerList = questionBean.getValuelist();
                    for (int j = 0; j < answerList.size(); j++) {
                        NewHealthAnswerAll answerBean = answerList.get(j);
                        if (questionBean.getPagination() == 12 || questionBean.getPagination() == 13 || questionBean.getPagination() == 14) {
                            List<NewHealthAnswerAll> lastAnswerList = questionList.get(26).getValuelist();
                            // Pages 12–14 pass only while list index 26's first answer has a
                            // value, but later checks in the same loop can overwrite that result.
                            IsSelect = !StringUtils.isEmpty(lastAnswerList.get(0).getAnswerValue());
                        }
                        // Topics 1117 and 1118 always pass and get their multiple flag set, which
                        // updateStateList later reads.
                        if (questionBean.getTopic_id() == 1117 || questionBean.getTopic_id() == 1118) {
                            //有多选属性的问题
                            questionBean.setMultiple(true);
                        } else if (questionBean.getTopic_id() == 1119) {
                            //体检编辑的单独逻辑判断
                            if (answerBean.getItemNumbers() < 100 && answerBean.getItemNumbers() >= 1 && answerBean.getItemNumbers() <= 5) {
                                // Topic 1119 fails when any item numbered 1–5 is empty or "-1029".
                                // Item 5 always triggers stateCallBack so that the fragment
                                // refreshes once the last item is reached.
                                if (StringUtils.isEmpty(answerBean.getAnswerValue())||"-1029".equals(answerBean.getAnswerValue())) {
                                    IsSelect = false;
                                    if (mFragment instanceof Cl_HealthNormalQuestionFragment) {
                                        Cl_HealthNormalQuestionFragment Fragment = (Cl_HealthNormalQuestionFragment) mFragment;
                                        Fragment.stateCallBack(mFragment.getPagination());
                                    }
                                }
                            }
                            // 如果是最后一个答案
                            if (answerBean.getItemNumbers() == 5) {
                                if (mFragment instanceof Cl_HealthNormalQuestionFragment) {
                                    Cl_HealthNormalQuestionFragment Fragment = (Cl_HealthNormalQuestionFragment) mFragment;
                                    Fragment.stateCallBack(mFragment.getPagination());
                                }
                            }
                        } else if (questionBean.getTopic_id() == 1048) {
                            if (answerBean.getItemNumbers() == 1) {
                                // Topic 1048 passes only when item 1 has a real value. In that
                                // case the smoke fragment gets stateCallBack and the answer loop
                                // stops; any other item sets false.
                                IsSelect = judgeNormalContent(answerBean);
                            } else {
                                IsSelect = false;
                            }

                            if (IsSelect) {
                                if (mFragment instanceof Wj_HealthSmokeQuestionFragment) {
                                    Wj_HealthSmokeQuestionFragment Fragment = (Wj_HealthSmokeQuestionFragment) mFragment;
                                    Fragment.stateCallBack(questionBean);
                                }
                                break;
                            }
                        } else if (questionBean.getTopic_id() == 1019) {
                            // 运动类型
                            if (!StringUtils.isEmpty(answerBean.getItemTitle()) && !StringUtils.isEmpty(answerBean.getAnswerValue())&& !"-1029".equals(answerBean.getAnswerValue())) {
                                // Topic 1019 passes when an answer with a title and value is
                                // followed by an answered next entry. Otherwise IsSelect is set
                                // false and the loop goes on, so the last answer's false stands
                                // unless a pair is found.
                                if (!StringUtils.isEmpty(answerList.get(j + 1).getAnswerValue())&& !"-1029".equals(answerList.get(j + 1).getAnswerValue())) {
                                    IsSelect = true;
                                    break;
                                }
                            }
                            IsSelect = false;
                        } else if (questionBean.getTopic_id() == 1032) {
                            //脑血管疾病
                            IsSelect = judgeNormalContent(answerBean);
                            // Topics 1032 and 1042 pass as soon as any answer has a real value;
                            // otherwise the last answer's false stands.
                            if (IsSelect)
                                break;
                        } else if (questionBean.getTopic_id() == 1037) {
                            // Topic 1037 needs every answer to parse to a positive integer. The
                            // pager fragment is refreshed only after the last answer passes.
                            if (!StringUtils.isEmpty(answerBean.getAnswerValue()) && !"-1029".equals(answerBean.getAnswerValue()) && Integer.valueOf(answerBean.getAnswerValue()) > 0) {
                                // 最后一个答案时刷新页面状态
                                if (j == answerList.size() - 1 && mFragment instanceof Cl_HealthPagerQuestionFragment) {
                                    Cl_HealthPagerQuestionFragment Fragment = (Cl_HealthPagerQuestionFragment) mFragment;
                                    Fragment.stateCallBack(questionBean);
                                }
                            } else {
                                IsSelect = false;
                                break;
                            }
                        } else if (questionBean.getTopic_id() == 1009 || questionBean.getTopic_id() == 1010) {
                            // 控件隐藏或已填写时视为完成
                            if (mFragment instanceof Cl_HealthNormalQuestionFragment
                                    && (Cl_HealthNormalQuestionFragment.mViews.get(questionBean.getTopic_id()).getVisibility() != View.VISIBLE
                                    || !StringUtils.isEmpty(answerBean.getAnswerValue()))) {
                                // Topics 1009 and 1010 read the normal fragment's static mViews
                                // map by topic id: a hidden view or a filled answer counts as
                                // done.
                                IsSelect = true;
                            } else {
                                IsSelect = false;
                            }
                        } else if (questionBean.getTopic_id() == 1026 || questionBean.getTopic_id() == 1062 || questionBean.getTopic_id() == 1064 || questionBean.getTopic_id() == 1110) {
                            // 如果你有医生正式确诊，请问是何年何月被确诊的吗(周岁) 最后一个题呼吸疾病
                            IsSelect = judgeSpecialContent(answerBean, questionBean.getTopic_id() - 1002, "2");
                        } else if (questionBean.getTopic_id() == 1047) {
                            // 如果以前偶尔喝或经常喝，请问是在什么年龄段
                            IsSelect = judgeSpecialContent(answerBean, 45, "5");
                        } else if (questionBean.getTopic_id() >= 1056 && questionBean.getTopic_id() <= 1057) {
                            //是否常吃中草药，中成药
                            IsSelect = judgeSpecialContent(answerBean, 54, "2");
                        } else if (questionBean.getTopic_id() >= 1059 && questionBean.getTopic_id() <= 1060) {
                            // The judgeSpecialContent calls pass the controlling question's list
                            // index and the value under which this page is not required: index
                            // topic − 1002 with "2" for 1026-style topics, 45 with "5" for 1047,
                            // and 54, 57 or 64 with "2" for the ranges.
                            IsSelect = judgeSpecialContent(answerBean, 57, "2");

                        } else if (questionBean.getTopic_id() >= 1066 && questionBean.getTopic_id() <= 1073) {
                            //家族型糖尿病
                            IsSelect = judgeSpecialContent(answerBean, 64, "2");
                        } else if (questionBean.getTopic_id() == 1042) {
                            // 你本人是否患有以下疾病
                            IsSelect = judgeNormalContent(answerBean);
                            if (IsSelect)
                                break;
                        } else if (StringUtils.isEmpty(answerBean.getAnswerValue())||"-1029".equals(answerBean.getAnswerValue())) {
                            // Default rule for non-choice questions: an empty or "-1029" answer
                            // flags the normal or pager fragment, shows a toast and stops at once.
                            IsSelect = false;
                            //特殊页面处理
                            if (mFragment instanceof Cl_HealthNormalQuestionFragment) {
                                Cl_HealthNormalQuestionFragment Fragment = (Cl_HealthNormalQuestionFragment) mFragment;
                                Fragment.stateCallBack(mFragment.getPagination());
                            }
                            if (mFragment instanceof Cl_HealthPagerQuestionFragment) {
                                Cl_HealthPagerQuestionFragment Fragment = (Cl_HealthPagerQuestionFragment) mFragment;
                                Fragment.stateCallBack(questionBean);
                            }
                            ToastUtils.popUpToast("当前页面题目未做完!");
                            return;
                        }
                    }
                } else {
                    // Choice types are marked multiple. Only topic 1115 is checked, and the last
                    // matching item in list order decides: an item above 0 answered "1" fails, an
                    // item above 10 answered "1" passes. For example, items 3 and 12 both "1"
                    // pass.
                    questionBean.setMultiple(true);
                    if (questionBean.getTopic_id() == 1115) {
                        List<NewHealthAnswerAll> answerList = questionBean.getValuelist();
                        for (int j = 0; j < answerList.size(); j++) {
                            NewHealthAnswerAll answerBean = answerList.get(j);
                            if (answerBean.getItemNumbers() > 0 && !StringUtils.isEmpty(answerBean.getAnswerValue()) && answerBean.getAnswerValue().equals("1")) {
                                IsSelect = false;
                            }
                            if (answerBean.getItemNumbers() > 10 && !StringUtils.isEmpty(answerBean.getAnswerValue()) && answerBean.getAnswerValue().equals("1")) {
                                IsSelect = true;
                            }
                        }
                    }
                }

                // Every fragment type that can show errors is notified, because the check above
                // does not record which kind of question failed.
                if (!IsSelect) {
                    //特殊页面处理
                    if (mFragment instanceof Cl_HealthNormalQuestionFragment) {
                        Cl_HealthNormalQuestionFragment Fragment = (Cl_HealthNormalQuestionFragment) mFragment;
                        Fragment.stateCallBack(mFragment.getPagination());
                    }

                    if (mFragment instanceof Cl_HealthPagerQuestionFragment) {
                        Cl_HealthPagerQuestionFragment Fragment = (Cl_HealthPagerQuestionFragment) mFragment;
                        Fragment.stateCallBack(questionBean);
                    }

                    if(mFragment instanceof  Wj_HealthSmokeQuestionFragment) {
                        Wj_HealthSmokeQuestionFragment Fragment = (Wj_HealthSmokeQuestionFragment) mFragment;
                        Fragment.stateCallBack(questionBean);
                    }
                    ToastUtils.popUpToast("当前页面题目未做完!");
                    return;
                } else {
                    //特殊页面处理
                    if (questionBean.getAnswer_type() == 6) {
                        if (mFragment instanceof Cl_HealthNormalQuestionFragment) {
                            Cl_HealthNormalQuestionFragment Fragment = (Cl_HealthNormalQuestionFragment) mFragment;
                            Fragment.stateCallBack(mFragment.getPagination());
                        }
                    }
                }

                //添加JumpCount 标志集合
                getJumpCountArray(questionBean, false);
            } else if (questionBean.getPagination() > mFragment.getPagination()) {
                break;
            }
        }

        // 遍历传递过来的跳转数据
        if (jumpCountArr != null) {
            // Applies the jump found on this page to the next-page index. For example, on
            // pagination 10, "15_…" gives 10 + 4 = 14 (fragment 15); "5_10_20" gives 10 + 9 = 19;
            // "0_0_20" gives 19 as well.
            int SourceJumpPager = Integer.parseInt(jumpCountArr[1]);
            int CorrentSetJumpPager = Integer.parseInt(jumpCountArr[0]);
            int FinishJumpPager = Integer.parseInt(jumpCountArr[2]);
            if (mFragment.getPagination() < CorrentSetJumpPager) {
                position += (CorrentSetJumpPager - mFragment.getPagination() - 1);
            } else if (mFragment.getPagination() == SourceJumpPager) {
                position += (FinishJumpPager - SourceJumpPager - 1);
            } else if (SourceJumpPager == 0 && CorrentSetJumpPager == 0) {
                if (FinishJumpPager > mFragment.getPagination()) {
                    position += (FinishJumpPager - mFragment.getPagination() - 1);
                }
            }
        } else {
            // 如果没有跳转值，直接跳过页面
            if (position == 12 || position == 13) {
                // Without jump data, leaving page 12 or 13 lands on index 14, the fifteenth
                // fragment.
                position = 14;
            }
        }


        //更新第八个页面 自动加载上次填写的值
        if (position == 6) {
            // When leaving page 6, the eighth fragment (index 7) is refreshed with the question at
            // list index 7.
            BaseViewPageFragment mCurrentFragment = fragmentList.get(7);

            if (mCurrentFragment instanceof Cl_HealthNormalQuestionFragment) {
                Cl_HealthNormalQuestionFragment Fragment = (Cl_HealthNormalQuestionFragment) mCurrentFragment;
                Fragment.updateFragment(questionList.get(7));
            }
        }

        if (IsSelect) {
            closeKeyboard();
            // jumpAddViewPager does not update currentPage itself; that is left to the pager's
            // index callback.
            viewpager.setCurrentItem(position, false);
        }
    }

    // 设置不做处理跳转逻辑判断结果
    private boolean judgeSpecialContent(NewHealthAnswerAll AnswerBean, int index, String correctContent) {
        // Decides whether a dependent answer is complete. An empty controlling answer (first value
        // of list index) fails, a controlling answer equal to correctContent passes without
        // looking at AnswerBean, and any other value requires AnswerBean to have a value. For
        // example, with index 24 at "1" and an empty answer, the result is false.
        NewHealthAnswerAll SpecialStepAnswerBean = questionList.get(index).getValuelist().get(0);
        String SpecialStepAnswerValue = SpecialStepAnswerBean.getAnswerValue();
        if (!StringUtils.isEmpty(SpecialStepAnswerValue)) {
            if (!correctContent.equals(SpecialStepAnswerValue)) {
                // 只要验证本页答案有值即可
                return !StringUtils.isEmpty(AnswerBean.getAnswerValue());
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean judgeNormalContent(NewHealthAnswerAll AnswerBean) {
        // Treats both an empty value and the sentinel "-1029" as no answer.
        return (StringUtils.isEmpty(AnswerBean.getAnswerValue())||"-1029".equals(AnswerBean.getAnswerValue())) ? false : true;
    }


    // 跳转逻辑进行判断处理 需要用到正确的值传递
    private void getJumpCountArray(Ly_New_Health_Question_All questionBean, boolean IsState) {

        // Only questions whose jump type is "Next" are handled, and the chosen target array
        // (stateJumpCountArr when IsState, else jumpCountArr) is cleared first. Questions of any
        // other jump type leave both arrays untouched, which is why an earlier jump can carry
        // over.
        List<NewHealthAnswerAll> answerList = questionBean.getValuelist();
        // 判断不为空,类型为Next
        if (!StringUtils.isEmpty(questionBean.getJumpType())) {
            if (questionBean.getJumpType().equals("Next")) {
                String[] JumpCountArr = null;
                if (IsState)
                    stateJumpCountArr = null;
                else
                    jumpCountArr = null;

                // 如果是单选的情况，正常验证是否要处理跳题类型
                if (questionBean.getAnswer_type() == 1 || questionBean.getAnswer_type() == 11) {
                    // Single-choice types 1 and 11: the chosen answer is the first whose value
                    // equals its own upload_id as text, and its jumpCount split on "_" becomes the
                    // target array.
                    for (int k = 0; k < answerList.size(); k++) {
                        NewHealthAnswerAll AnswerBean = answerList.get(k);
                        if (IsState) {
                            //单独处理1109题的跳转
                            if (questionBean.getTopic_id() == 1109) {
                                //家庭疾病史答案为2时，本题答案同样置为2
                                List<NewHealthAnswerAll> fatherList = questionList.get(106).getValuelist();
                                // In the status pass, topic 1109 has each answer's value rewritten
                                // to "2" when list index 106's first answer is "2", so the stored
                                // answers change here.
                                if (fatherList.get(0).getAnswerValue().equals("2")) {
                                    AnswerBean.setAnswerValue("2");
                                }
                            }


                            // check if have obtain Selected state,
                            // if yes jump and operation,other ,check next selected state
                            if (!StringUtils.isEmpty(AnswerBean.getAnswerValue())) {
                                if (AnswerBean.getAnswerValue().equals(String.valueOf(AnswerBean.getUpload_id()))) {
                                    JumpCountArr = AnswerBean.getJumpCount().split("_");
                                    stateJumpCountArr = JumpCountArr;
                                    return;
                                }
                            }
                        } else {
                            if (!StringUtils.isEmpty(AnswerBean.getAnswerValue())) {
                                if (AnswerBean.getAnswerValue().equals(String.valueOf(AnswerBean.getUpload_id()))) {
                                    JumpCountArr = AnswerBean.getJumpCount().split("_");
                                    jumpCountArr = JumpCountArr;
                                    return;
                                }
                            }
                        }
                    }
                } else if (questionBean.getAnswer_type() == 4) {
                    // Table type 4: the first row answered "1" that has a jumpCount supplies the
                    // array. JumpCountArrs ends up holding the last row's split jumpCount.
                    String[] JumpCountArrs = null;
                    for (int k = 0; k < answerList.size(); k++) {
                        NewHealthAnswerAll AnswerBean = answerList.get(k);
                        if (!StringUtils.isEmpty(AnswerBean.getJumpCount())) {
                            JumpCountArrs = AnswerBean.getJumpCount().split("_");

                            if (!StringUtils.isEmpty(AnswerBean.getAnswerValue()) && AnswerBean.getAnswerValue().equals("1")) {
                                if (IsState) {
                                    if (stateJumpCountArr == null) {
                                        stateJumpCountArr = JumpCountArrs;
                                    }
                                } else {
                                    if (jumpCountArr == null) {
                                        jumpCountArr = JumpCountArrs;
                                    }
                                }
                            }
                        }
                    }

                    if (IsState) {
                        // If no row was chosen but some row had a jumpCount, the fallback is
                        // "0","0" plus that last row's end page. For example, an unchosen
                        // "12_10_20" gives ["0","0","20"], which skips ahead to page 20.
                        if (stateJumpCountArr == null && JumpCountArrs != null) {
                            stateJumpCountArr = new String[3];
                            stateJumpCountArr[0] = "0";
                            stateJumpCountArr[1] = "0";
                            stateJumpCountArr[2] = JumpCountArrs[2];
                        }
                    } else {
                        if (jumpCountArr == null && JumpCountArrs != null) {
                            jumpCountArr = new String[3];
                            jumpCountArr[0] = "0";
                            jumpCountArr[1] = "0";
                            jumpCountArr[2] = JumpCountArrs[2];
                        }
                    }
                }
            }
        }
    }


    /**
     * 根据测量范围内的逻辑显示
     */
    private void checkPhysicalExaminationAnswer() {
        // 当前问题列表
        Ly_New_Health_Question_All questionBean = null;
        // Works only on a page holding topic 1119. It marks that page 1, or 0 when any item below
        // 100 is empty, and clamps entered values to their allowed ranges before the page is left
        // or saved.
        int mPager = mPagers.get(currentPage - 1);
        for (Ly_New_Health_Question_All bean : questionList) {
            if (bean.getPagination() == mPager && bean.getTopic_id() == 1119) {
                questionBean = bean;
                break;
            }
        }
        if (questionBean != null) {
            statusArr[currentPage - 1] = 1;
            List<NewHealthAnswerAll> answerList = questionBean.getValuelist();
            NewHealthAnswerAll mNewHealthAnswerAll = null;
            int checkIndex = 1;
            for (int k = 0; k < answerList.size(); k++) {
                NewHealthAnswerAll AnswerBean = answerList.get(k);
                if (AnswerBean.getItemNumbers() < 100) {
                    if (StringUtils.isEmpty(AnswerBean.getAnswerValue())) {
                        statusArr[currentPage - 1] = 0;
                    }
                }

                // checkIndex advances only when an item with the expected number (1, 2, 3, …) is
                // met in list order, so items must be stored in ascending order to all be checked.
                if (AnswerBean.getItemNumbers() == checkIndex) {
                    String answerLimit = AnswerBean.getEditRule();
                    if (StringUtils.isEmpty(answerLimit)){
                        if (StringUtils.isEmpty(AnswerBean.getAnswerValue())) {
                            checkIndex++;
                            continue;
                        }
                        //检测选项状态是否选中
                        for (int l = 0; l < answerList.size(); l++) {
                            mNewHealthAnswerAll = answerList.get(l);
                            // Each value item n has a companion item n + 100 whose editRule
                            // supplies the range, for example item 2 with item 102. An empty
                            // companion is defaulted to "1" before the comparison.
                            if (mNewHealthAnswerAll.getItemNumbers() == AnswerBean.getItemNumbers() + 100) {
                                if (StringUtils.isEmpty(mNewHealthAnswerAll.getAnswerValue())) {
                                    mNewHealthAnswerAll.setAnswerValue("1");
                                }
                                if (mNewHealthAnswerAll.getAnswerValue().equals(String.valueOf(mNewHealthAnswerAll.getUpload_id()))) {
                                    judgeRange(mNewHealthAnswerAll.getEditRule(), AnswerBean);
                                    break;
                                }

                            }
                        }
                    }else {
                        if (!StringUtils.isEmpty(AnswerBean.getAnswerValue())) {
                            judgeRange(answerLimit,AnswerBean);
                        }
                    }
                    checkIndex++;
                }
            }
            // The page is cast to the normal fragment, so topic 1119 must sit on a page of that
            // type. The adapter refresh makes the pages redraw the updated values.
            if (mHealthPagerAdapter != null) {
                //更新显示隐藏的view
                Cl_HealthNormalQuestionFragment NormalFragment = (Cl_HealthNormalQuestionFragment) fragmentList.get(currentPage - 1);
                NormalFragment.updatePhysicalEditLayoutView();
                mHealthPagerAdapter.notifyDataSetChanged();
            }
        }
    }


    //校验体检单独的值域逻辑
    private void judgeRange(String answerLimit,NewHealthAnswerAll AnswerBean) {
        // A rule of the form "a~b" clamps the answer into [a, b] by replacing it with the bound's
        // own text. For example, "30~250" turns "300" into "250" and "10" into "30". Rules
        // containing "_" are left alone.
        if (!answerLimit.contains("_")) {
            // string 分割为浮点类型
            String[] rangeArr = answerLimit.split("~");
            double startRange = Double.parseDouble(rangeArr[0]);
            double endRange = Double.parseDouble(rangeArr[1]);
            double valueLimit = Double.parseDouble(AnswerBean.getAnswerValue());
            if (valueLimit < startRange) {
                AnswerBean.setAnswerValue(rangeArr[0]);
            } else if (valueLimit > endRange) {
                AnswerBean.setAnswerValue(rangeArr[1]);
            }
        }
    }


    /**
     * Called by the fragments after a single choice is made. The value is used by jumpAddViewPager
     * as the 1-based page, and the 250 ms delayed post runs the move on the main thread after the
     * click has been handled.
     */
    @Override
    public void onClick(final int currentTopic) {
        // 实现单选后自动跳转项
        viewpager.postDelayed(new Runnable() {

            public void run() {
                jumpAddViewPager(currentTopic);
            }
        }, 250);
    }


    // 检查题目是否全部都已经作答
    private boolean checkTopicIsNull() {
        // Returns true when something still needs an answer. Non-choice pages fail on a status of
        // 0, except topics 1117 and 1118. The 1048, 1032 and 1019 branches return immediately
        // either way, so pages after them are not examined.
        for (int i = 0; i < statusArr.length; i++) {
            int mPager = mPagers.get(i);
            for (int j = 0; j < questionList.size(); j++) {
                Ly_New_Health_Question_All questionBean = questionList.get(j);
                if (questionBean.getPagination() == mPager) {
                    if (questionBean.getAnswer_type() != 2 && questionBean.getAnswer_type() != 22  && questionBean.getAnswer_type() != 4 && questionBean.getAnswer_type() != 8) {
                        if (questionBean.getTopic_id() == 1117 || questionBean.getTopic_id() == 1118) {
                            continue;
                        }
                        if (statusArr[i] == 0) {
                            return true;
                        }
                    } else {

                        // 检查运动类型
                        if (questionBean.getTopic_id() == 1115) {
                            // Topic 1115 counts as open when the last item answered "1" has a
                            // number of 10 or less.
                            List<NewHealthAnswerAll> answerList = questionBean.getValuelist();
                            boolean IsContinue = false;
                            for (int k = 0; k < answerList.size(); k++) {
                                NewHealthAnswerAll AnswerBean = answerList.get(k);
                                // 如果每周运动不为0则 下面平均每周运动次与平均每次运动时间强制检查
                                if (AnswerBean.getItemNumbers() > 0 && !StringUtils.isEmpty(AnswerBean.getAnswerValue()) && AnswerBean.getAnswerValue().equals("1")) {
                                    IsContinue = AnswerBean.getItemNumbers() <= 10;
                                }
                            }
                            if (IsContinue) {
                                return IsContinue;
                            }
                        } else if (questionBean.getTopic_id() == 1048) {
                            // 如果被检查人抽烟，再次单独判断今后是否戒烟
                            List<NewHealthAnswerAll> answerList = questionBean.getValuelist();
                            for (int k = 0; k < answerList.size(); k++) {
                                NewHealthAnswerAll AnswerBean = answerList.get(k);
                                if (AnswerBean.getItemNumbers() == 1 && !StringUtils.isEmpty(AnswerBean.getAnswerValue())) {
                                    return false;
                                }
                            }
                            return true;
                        } else if (questionBean.getTopic_id() == 1032) {
                            List<NewHealthAnswerAll> answerList = questionBean.getValuelist();
                            for (int k = 0; k < answerList.size(); k++) {
                                NewHealthAnswerAll AnswerBean = answerList.get(k);
                                if (!StringUtils.isEmpty(AnswerBean.getAnswerValue())) {
                                    return false;
                                }
                            }
                            return true;
                        } else if (questionBean.getTopic_id() == 1019) {
                            List<NewHealthAnswerAll> answerList = questionBean.getValuelist();
                            for (int k = 0; k < answerList.size(); k++) {
                                NewHealthAnswerAll AnswerBean = answerList.get(k);
                                if (!StringUtils.isEmpty(AnswerBean.getAnswerValue())&& !"-1029".equals(AnswerBean.getAnswerValue())
                                        && String.valueOf(AnswerBean.getUpload_id()).equals(AnswerBean.getAnswerValue())
                                        && !StringUtils.isEmpty(answerList.get(k + 1).getAnswerValue())) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                } else if (questionBean.getPagination() > mPager) {
                    break;
                }
            }
        }
        return false;
    }


    /**
     * Recomputes statuses first. An incomplete questionnaire whose first two pages are not both 1
     * cannot be saved at all. statusArr[1] is read, so there must be at least two pages.
     */
    private void showCommitSaveDialog() {
        updateStateList();
        final boolean isNotCommit = checkTopicIsNull();
        if (isNotCommit) {
            // 如果前两项没有填写,则不提供保存评估
            if (statusArr[0] != 1 || statusArr[1] != 1){
                DialogUtils.showTipsDialog2(this, "亲，多做几道题再存呗", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },true);
                return;
            }
        }

        String showTitle, showLeft, showRight;
        if (isNotCommit) {
            showTitle = "您还有题目没有答完,需要提交暂存吗?";
            showLeft = "不,继续作答";
            showRight = "是,暂存评估";
        } else {
            showTitle = "您的题已答完,请选择提交或者暂存?";
            showLeft = "暂 存";
            showRight = "提 交";
        }

        // When unfinished, the left button ("continue") does nothing and the right one saves with
        // 2. When finished, the left button saves with 2 and the right one submits with 1. Both
        // network requests run on a new thread, and the reply returns through mHandler.
        DialogUtils.showTipsSelectDialog(this, showTitle, showLeft, showRight, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isNotCommit) {
                            if (!NetUtils.isNetworkconnected(Ly_Health_Chronic_QuestionActivity.this)) {
                                ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                                return;
                            }
                            myDialog = DialogUtils.showRefreshDialog(Ly_Health_Chronic_QuestionActivity.this);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    conversionBeanToJson(2);
                                }
                            }).start();
                        }
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetUtils.isNetworkconnected(Ly_Health_Chronic_QuestionActivity.this)) {
                            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                            return;
                        }
                        myDialog = DialogUtils.showRefreshDialog(Ly_Health_Chronic_QuestionActivity.this);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (isNotCommit) {
                                    conversionBeanToJson(2);
                                } else {
                                    conversionBeanToJson(1);
                                }
                            }
                        }).start();
                    }
                },true
        );
    }


    /**
     * 保存问卷答案
     */
    private void conversionBeanToJson(int isComplete) {
        // Flattens every answer of every question into bean_name → value, skipping empty values. A
        // later answer with the same bean_name replaces an earlier one. Empty answers of topic
        // 1048 on non-choice questions are sent as "-1029". isComplete is 1 for submit and 2 for
        // temporary save.
        Map<String, String> paramsMap = new HashMap<String, String>();
        for (int i = 0; i < questionList.size(); i++) {
            Ly_New_Health_Question_All questionBean = questionList.get(i);

            List<NewHealthAnswerAll> answerList = questionBean.getValuelist();
            for (int k = 0; k < answerList.size(); k++) {
                NewHealthAnswerAll AnswerBean = answerList.get(k);
                if (questionBean.getAnswer_type() == 2 || questionBean.getAnswer_type() == 4 || questionBean.getAnswer_type() == 8) {
                    if (!StringUtils.isEmpty(AnswerBean.getAnswerValue())) {
                        paramsMap.put(AnswerBean.getBean_name(), AnswerBean.getAnswerValue());
                    }
                } else {
                    if (!StringUtils.isEmpty(AnswerBean.getAnswerValue())) {
                        paramsMap.put(AnswerBean.getBean_name(), AnswerBean.getAnswerValue());
                    }else if (questionBean.getTopic_id() == 1048) {
                        paramsMap.put(AnswerBean.getBean_name(), "-1029");
                    }
                }
            }
        }

        String JsonResult = gson.toJson(paramsMap);
        MedicineCmd.INSTANCE.saveWenjuanSubmitOrUpdate(id, userId, JsonResult, isComplete, this, mHandler, WENJUAN_SUBMIT_UPDATE_WHAT);
    }

    /**
     * 保存问卷数据
     */
    private void saveTempWenjuanDatas(String jsonStr) {
        // Collects the three profile codes when present, plus each infoList element's nested "id"
        // object as a dicFieldName/valueNumber pair. A missing infoList throws, and the catch then
        // skips saving entirely.
        try {
            JSONObject jo = new JSONObject(jsonStr);
            List<Cl_SaveWenjuanTempBean> mList = new ArrayList<Cl_SaveWenjuanTempBean>();
            if (jo.has("state")) {
                String state = jo.getString("state");
                if (state.equals("suc")) {
                    // 成功
                    if (jo.has("maritalCode")) {
                        mList.add(new Cl_SaveWenjuanTempBean("maritalCode", jo.getString("maritalCode")));
                    }
                    if (jo.has("occupationCode")) {
                        mList.add(new Cl_SaveWenjuanTempBean("occupationCode", jo.getString("occupationCode")));
                    }
                    if (jo.has("edBackgroundCode")) {
                        mList.add(new Cl_SaveWenjuanTempBean("edBackgroundCode", jo.getString("edBackgroundCode")));
                    }

                    // 解析infoList数组
                    JSONArray infoArray = jo.getJSONArray("infoList");
                    for (int i = 0; i < infoArray.length(); i++) {
                        JSONObject obj = infoArray.getJSONObject(i);
                        JSONObject info = obj.getJSONObject("id");
                        mList.add(new Cl_SaveWenjuanTempBean(info.getString("dicFieldName"), info.getString("valueNumber")));
                    }
                } else {
                    ToastUtils.popUpToast("失败状态:" + state);
                }
            }

            // Runs even when the state is not "suc" or absent, in which case an empty list is
            // handed to HealthDAO.
            HealthDAO.INSTANCE.saveQuestionAnswerList(this, mList, questType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 关闭键盘事件
     */
    private void closeKeyboard() {
        // peekDecorView returns null before the window's views exist, in which case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns no presenter for BaseActivity; all logic in this screen lives in the activity
     * itself.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
}
