/*
 * Runs a paged health questionnaire: it fetches the user's answers, stores them through HealthDAO,
 * reads the question list back and builds one fragment per pagination into a pager that cannot be
 * swiped. The user moves with the back and next arrows, with the topic menu, or automatically
 * after a radio answer. Forward moves are checked by per-topic completeness rules, and moves both
 * ways follow 'Next' jump rules, whose start, end and target paginations come from the chosen
 * answer. updateStateList rebuilds statusArr (0 unfinished, 1 done, 2 skipped) for the menu and
 * the save dialog. conversionBeanToJson then sends every filled value as a temporary save or a
 * final submit, and the server replies return to mHandler.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Dialog;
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
import com.talvatia.app.fragment.healthquestion.Old_Cl_HealthPagerQuestionFragment;
import com.talvatia.app.fragment.healthquestion.Old_Wj_HealthNormalQuestionFragment;
import com.talvatia.app.fragment.healthquestion.Old_Wj_HealthTableQuestionFragment;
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
 * Also a RadioCallBack, so question fragments can ask it to validate the page and move on after an
 * answer.
 */
public class Old_Ly_Health_Chronic_QuestionActivity extends BaseActivity implements View.OnClickListener, RadioCallBack {

    /**
     * Static, so it holds the pager of the most recently initialised instance; initView assigns
     * it, and every page change goes through it.
     */
    public static MyViewPager viewpager;
    private Ly_Health_Question_PagerAdapter mHealthPagerAdapter;
    /**
     * One fragment per pagination that has questions, built by createFragmentList; its size is the
     * total shown after the slash and the length of statusArr.
     */
    private List<BaseViewPageFragment> fragmentList;
    private ImageView ivJumpDetail;
    /**
     * Starts as "0" and is replaced by the "id" extra when that is non-empty; only the
     * submitted-answer request for flags "1" and "2" sends it.
     */
    private String wenjuanId = "0";
    private String userId;
    private String questType;
    private String id;
    private String gender;
    /**
     * From the "flag" extra. Flags "1" and "2" load submitted answers, show the report icon and
     * hide the save icon; with flag "1" the next arrow on the last page opens no save dialog.
     */
    private String wenjuanFlag = "";
    /**
     * Questions of questType, filled once by getListData. The page loops stop at the first
     * question whose pagination is past the page they examine, so they assume paginations never
     * decrease along the list. Fixed indices such as 11, 14, 24, 32, 71 and 73 are read directly
     * from it.
     */
    private List<Ly_New_Health_Question_All> questionList = new ArrayList<>();
    private HealthWenjuanMenuView menuView;
    /**
     * One-based number of the page on screen; the pager index is currentPage - 1.
     */
    private int currentPage = 1;
    private static final int WENJUAN_LOOK_WHAT = 11;
    private static final int WENJUAN_SUBMIT_UPDATE_WHAT = 10;
    private Gson gson = new Gson();
    private ImageView title_iv_save;
    private Dialog myDialog;
    /**
     * Per-page status, indexed like fragmentList: 0 unfinished, 1 done, 2 passed over by a jump.
     * It stays null until the pages exist, and the save, back and next handlers do nothing while
     * it is null.
     */
    public int[] statusArr;
    /**
     * Maps a fragment index to its pagination. For example, paginations 1, 2 and 4 give [1, 2, 4],
     * because a pagination with no question gets no fragment.
     */
    private List<Integer> mPagers = new ArrayList<>();
    /**
     * Navigation jump rule: a jumpCount split on "_" into start, end and target pagination. It
     * carries over from page to page until a later 'Next' question, a menu jump or a back step
     * clears or replaces it.
     */
    private String[] jumpCountArr = null;
    /**
     * Same layout as jumpCountArr, but used only inside updateStateList, so rebuilding statuses
     * never changes the navigation rule; it is null again when that method returns.
     */
    private String[] stateJumpCountArr = null;
    private TextView mQuestion_all;
    private TextView question_now_number;
    /**
     * Passed to the report screen opened from the report icon, together with type.
     */
    private HealthRiskAssesssment entity;
    private int type;
    /**
     * From the "isFromWebView" extra; when true, the report icon closes this screen instead of
     * opening a new report.
     */
    private boolean mIsFromWebView;

    /**
     * Created on the main thread, so replies that MedicineCmd posts here are handled there,
     * including the submit started on a worker thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to a submit or temporary save. State "suc" shows a toast, sets RESULT_OK
                // and closes the screen; any other state is shown in a toast, and a null reply is
                // reported as a connection timeout.
                case WENJUAN_SUBMIT_UPDATE_WHAT:
                    if (msg.obj != null) {
                        try {
                            // msg.obj + "" turns the reply into a string whatever its type;
                            // malformed JSON is only logged, and the screen stays open.
                            JSONObject jsonObject = new JSONObject(msg.obj + "");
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
                // Reply to the first answer load started in onInitView.
                case WENJUAN_LOOK_WHAT:
                    if (msg.obj != null) {
                        // The answers are written to the database before showDatasView reads the
                        // questions back from HealthDAO.
                        saveTempWenjuanDatas(msg.obj + "");
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    // Runs even after a null reply, so the pages are still built from whatever the
                    // database already holds.
                    showDatasView();
                    break;
            }
            // Every message closes the refresh dialog, whether the request worked or not.
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };

    /**
     * Sets up the title bar, reads the extras and finds the views, then starts the answer request;
     * the pages are built only when the reply reaches mHandler.
     */
    @Override
    protected void onInitView() {
        title_iv_save = setDefaultTitle("健康风险评估", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog();
            }
        }).addRightImgButton(R.mipmap.title_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before loading, the save icon does nothing. After that, the topic 1084 values on
                // the current page are clamped before the save dialog recomputes the statuses.
                if (statusArr == null) {
                    return;
                }
                checkPhysicalExaminationAnswer();
                showCommitSaveDialog();
            }
        });
        getIntentInfo();
        initView();
        // A non-empty "id" extra becomes the questionnaire id for the submitted-answer request.
        if (!StringUtils.isEmpty(id)) {
            wenjuanId = id;
        }

        // Viewing a submitted questionnaire offers the report icon instead of saving.
        if (wenjuanFlag.equals("1") || wenjuanFlag.equals("2")) {
            ivJumpDetail.setVisibility(View.VISIBLE);
            title_iv_save.setVisibility(View.INVISIBLE);
        } else {
            title_iv_save.setVisibility(View.VISIBLE);
        }

        // Without a network no questions are loaded, so fragmentList and statusArr stay null and
        // paging buttons do nothing.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
            return;
        }
        // The dialog stays up until mHandler receives the reply.
        myDialog = DialogUtils.showRefreshDialog(this);
        // Flags "1" and "2" fetch the answers submitted under wenjuanId; any other flag fetches
        // the user's answers for editing.
        if (wenjuanFlag.equals("1") || wenjuanFlag.equals("2")) {
            MedicineCmd.INSTANCE.getWenjuanSubmitAnswerList(wenjuanId, userId, this, mHandler, WENJUAN_LOOK_WHAT);
        } else {
            MedicineCmd.INSTANCE.getWenjuanUpdateAnswerList(userId, this, mHandler, WENJUAN_LOOK_WHAT);
        }
    }

    /**
     * Copies the extras into fields; string extras that are absent come back null.
     */
    private void getIntentInfo() {
        id = getIntent().getStringExtra("id");
        wenjuanFlag = getIntent().getStringExtra("flag");
        questType = getIntent().getStringExtra("questType");
        userId = getIntent().getStringExtra("userId");
        gender = getIntent().getStringExtra("gender");

        entity = (HealthRiskAssesssment) getIntent().getSerializableExtra("entity");
        // type defaults to 0; it is only passed on to the report screen.
        type = getIntent().getIntExtra("type", 0);
        mIsFromWebView = getIntent().getBooleanExtra("isFromWebView", false);

    }

    /**
     * The order matters. getListData fills questionList, initShowAdapter builds fragmentList and
     * mPagers from it, and only then can initTopicMenuView size statusArr to the page count.
     */
    private void showDatasView() {
        getListData();
        initShowAdapter();
        initTopicMenuView();
        mQuestion_all.setText("/" + fragmentList.size());
        showPageNumTitle();
    }

    /**
     * The back and next arrows and the report icon are handled by this activity's onClick.
     */
    private void initView() {
        viewpager = (MyViewPager) findViewById(R.id.health_fillout_questionnare_viewpager);
        ImageView back = (ImageView) findViewById(R.id.health_fillout_questionnare_back);
        mQuestion_all = (TextView) findViewById(R.id.tv_all);
        question_now_number = (TextView) findViewById(R.id.health_fillout_questionnare_now_number);
        ImageView next = (ImageView) findViewById(R.id.health_fillout_questionnare_next);
        ivJumpDetail = (ImageView) findViewById(R.id.iv_jump_detail);
        ivJumpDetail.setOnClickListener(this);
        back.setOnClickListener(this);
        next.setOnClickListener(this);

    }


    /**
     * Builds the topic menu over questionList and gives it the statuses and the current page.
     */
    private void initTopicMenuView() {
        menuView = new HealthWenjuanMenuView(this, new HealthWenjuanMenuView.OnTopicItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A menu jump clears the navigation rule, since the target page need not follow
                // the page that set it; position is one-based, hence the minus one for the pager.
                jumpCountArr = null;
                currentPage = position;
                viewpager.setCurrentItem(currentPage - 1);
                showPageNumTitle();
            }

            @Override
            public void onMenuClick() {
                // Statuses are rebuilt from the answers every time the menu is opened.
                updateStateList();
            }
        }, false);
        // A new array starts at all zeros; from now on statusArr being non-null marks the data as
        // loaded.
        statusArr = new int[fragmentList.size()];
        menuView.setQuestionType(questionList);
        menuView.showMenuParams(statusArr, currentPage);
    }

    /**
     * 数据库查数据
     */
    private void getListData() {
        // The "gender" extra is read again here. 1 and 2 are swapped before the DAO query, so "1"
        // queries with 2 and "2" with 1; a missing extra gives 0, and any other number passes
        // through unchanged.
        int g = 0;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("gender"))) {
            g = Integer.parseInt(getIntent().getStringExtra("gender"));
        }
        if (g == 1) {
            g = 2;
        } else if (g == 2) {
            g = 1;
        }
        List<Ly_New_Health_Question_All> ly_health_question_alls = HealthDAO.INSTANCE.getQuestionAnswerList(this, g, questType);
        // Appends rather than replaces, so the list holds one copy only as long as this runs once.
        questionList.addAll(ly_health_question_alls);
    }


    /**
     * 更新状态,是否跳题,和已做完.
     */
    private void updateStateList() {
        // Starts with no state rule. A rule found on one page then applies to every later page
        // until another 'Next' question replaces it.
        stateJumpCountArr = null;
        // Pagination of the latest 'Next' question seen; jump ranges are measured from it.
        int jumpTipPagination = 0;
        // Page i is judged from the questions whose pagination equals mPagers[i]; the inner loop
        // stops at the first question past that page.
        for (int i = 0; i < statusArr.length; i++) {
            int pagination = mPagers.get(i);
            // Each page starts unfinished. The last question examined decides the status, unless
            // an empty answer stops the scan first.
            statusArr[i] = 0;
            for (int j = 0; j < questionList.size(); j++) {
                Ly_New_Health_Question_All answerAll = questionList.get(j);
                // 本页有未填写的答案时，处理完当前题目后不再继续查找
                boolean isEmptyAnswer = false;
                if (answerAll.getPagination() == pagination) {
                    // Choice types 2, 4 and 8: the page is done once any value is "1"; topic 1080
                    // has its own rule.
                    if (answerAll.getAnswer_type() == 2 | answerAll.getAnswer_type() == 4 | answerAll.getAnswer_type() == 8) {
                        List<NewHealthAnswerAll> valuelist = answerAll.getValuelist();
                        // Choosing an item from 1 to 9 requires the next value to be an item above
                        // 10 chosen as "1". Items [1, 11] both chosen: item 1 clears isMust, item
                        // 11 sets 1 and restores it, so the page is done. Items [1, 2] with only 1
                        // chosen: item 2 fails, so the status is 0 and the loop stops. Choosing no
                        // item from 1 to 9 leaves the page done.
                        if (answerAll.getTopic_id() == 1080) {
                            answerAll.setMultiple(0);
                            boolean isMust = true;
                            for (int k = 0; k < valuelist.size(); k++) {
                                NewHealthAnswerAll answer = valuelist.get(k);
                                if (answer.getItemNumbers() > 0 && answer.getItemNumbers() < 10
                                        && !StringUtils.isEmpty(answer.getAnswerValue()) && answer.getAnswerValue().equals("1")) {
                                    isMust = false;
                                } else if (!isMust) {
                                    if (answer.getItemNumbers() > 10 && !StringUtils.isEmpty(answer.getAnswerValue()) && answer.getAnswerValue().equals("1")) {
                                        statusArr[i] = 1;
                                        isMust = true;
                                    } else {
                                        statusArr[i] = 0;
                                        break;
                                    }
                                }
                            }
                            if (isMust) {
                                statusArr[i] = 1;
                            }
                        } else {
                            answerAll.setMultiple(0);
                            if (answerAll.isMultiple()) {
                                statusArr[i] = 1;
                            }
                            // The first value equal to "1" marks the page done.
                            for (int k = 0; k < valuelist.size(); k++) {
                                NewHealthAnswerAll answer = valuelist.get(k);
                                if (!StringUtils.isEmpty(answer.getAnswerValue()) && answer.getAnswerValue().equals("1")) {
                                    statusArr[i] = 1;
                                    break;
                                }
                            }
                        }
                    } else {
                        // Other types: the topic branches below are tried for each value. A topic
                        // with no branch of its own is decided by its first value alone, because
                        // both fallback branches break.
                        List<NewHealthAnswerAll> valuelist = answerAll.getValuelist();
                        for (int k = 0; k < valuelist.size(); k++) {
                            NewHealthAnswerAll answer = valuelist.get(k);
                            // Topic 1084 is done only if items 1 to 5 are all filled. Each value
                            // that passes sets 1, and the first empty one among those items sets 0
                            // and stops the loop.
                            if (answerAll.getTopic_id() == 1084) {
                                if (answer.getItemNumbers() < 100 && StringUtils.isEmpty(answer.getAnswerValue())
                                        && answer.getItemNumbers() >= 1 && answer.getItemNumbers() <= 5) {
                                    statusArr[i] = 0;
                                    break;
                                }
                                statusArr[i] = 1;
                            } else if (answerAll.getTopic_id() == 1035 && answer.getItemNumbers() == 3) {
                                statusArr[i] = 0;
                                if (!StringUtils.isEmpty(answer.getAnswerValue())) {
                                    statusArr[i] = 1;
                                    break;
                                }
                            } else if (answerAll.getPagination() == 15) {
                                String answerValuVisible = questionList.get(14).getValuelist().get(0).getAnswerValue();
                                if ("2".equals(answerValuVisible)) {
                                    statusArr[i] = checkAnswer(i, valuelist, 23, k, "1");
                                    statusArr[i] = checkAnswer(i, valuelist, 24, k, "1");
                                    if (answerAll.getTopic_id() == 1026
                                            && "1".equals(questionList.get(24).getValuelist().get(0).getAnswerValue())) {
                                        statusArr[i] = checkAnswer(i, valuelist, answerAll.getTopic_id() - 1002, k, "1");
                                    }
                                } else if ("3".equals(answerValuVisible)) {
                                    statusArr[i] = checkAnswer(i, valuelist, 24, k, "1");
                                    if (answerAll.getTopic_id() == 1026
                                            && "1".equals(questionList.get(24).getValuelist().get(0).getAnswerValue())) {
                                        statusArr[i] = checkAnswer(i, valuelist, answerAll.getTopic_id() - 1002, k, "1");
                                    }
                                }
                            } else if (answerAll.getTopic_id() == 1034) {
                                if ("2".equals(questionList.get(answerAll.getTopic_id() - 1002).getValuelist().get(0).getAnswerValue())) {
                                    statusArr[i] = checkAnswer(i, valuelist, answerAll.getTopic_id() - 1002, k, "1");
                                }
                            } else if (answerAll.getTopic_id() == 1075) {
                                if ("1".equals(questionList.get(answerAll.getTopic_id() - 1002).getValuelist().get(0).getAnswerValue())) {
                                    statusArr[i] = checkAnswer(i, valuelist, answerAll.getTopic_id() - 1002, k, "1");
                                }
                            } else if (StringUtils.isEmpty(answer.getAnswerValue())) {
                                if (StringUtils.isEmpty(answer.getAnswerValue())) {
                                    statusArr[i] = 0;
                                    isEmptyAnswer = true;
                                    break;
                                }
                            } else {
                                statusArr[i] = 1;
                                break;
                            }
                        }
                        // Once the last page is reached, a second pass goes over every page with a
                        // choice question (types 2, 4, 8 or 22, or topics 1117 and 1118) and ties
                        // its status to the pages around it. It runs once for each non-choice
                        // question evaluated on that last page.
                        if (i == statusArr.length - 1) {
                            for (int k = 0; k < statusArr.length; k++) {
                                int pagnr = mPagers.get(k);
                                for (int z = 0; z < questionList.size(); z++) {
                                    Ly_New_Health_Question_All nextQuestion = questionList.get(z);
                                    if (nextQuestion.getPagination() == pagnr) {
                                        if (questionList.get(z).getAnswer_type() == 2 || questionList.get(z).getAnswer_type() == 4 || questionList.get(z).getAnswer_type() == 22 | questionList.get(z).getAnswer_type() == 8
                                                || nextQuestion.getTopic_id() == 1117 || nextQuestion.getTopic_id() == 1118) {
                                            // Topic 1080 uses the same rule as above, then becomes
                                            // unfinished if the page before it is unfinished.
                                            if (nextQuestion.getTopic_id() == 1080) {
                                                List<NewHealthAnswerAll> valuelist1 = nextQuestion.getValuelist();
                                                boolean isMust = true;
                                                for (int f = 0; f < valuelist1.size(); f++) {
                                                    NewHealthAnswerAll answer = valuelist1.get(f);
                                                    if (answer.getItemNumbers() > 0 && answer.getItemNumbers() < 10
                                                            && !StringUtils.isEmpty(answer.getAnswerValue()) && answer.getAnswerValue().equals("1")) {
                                                        isMust = false;
                                                    } else if (!isMust) {
                                                        if (answer.getItemNumbers() > 10 && !StringUtils.isEmpty(answer.getAnswerValue()) && answer.getAnswerValue().equals("1")) {
                                                            statusArr[k] = 1;
                                                            isMust = true;
                                                        } else {
                                                            statusArr[k] = 0;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (isMust) {
                                                    statusArr[k] = 1;
                                                }
                                                if (statusArr[k - 1] == 0) {
                                                    statusArr[k] = 0;
                                                }
                                            } else if (nextQuestion.getTopic_id() == 1081 || nextQuestion.getTopic_id() == 1082) {
                                                //连点判断
                                                if (statusArr[k + 1] == 1 || statusArr[k + 2] == 1) {
                                                    // Topics 1081 and 1082 count as done when either of
                                                    // the next two pages is done, and unfinished when
                                                    // the page before is unfinished.
                                                    statusArr[k] = 1;
                                                }
                                                if (statusArr[k - 1] == 0) {
                                                    statusArr[k] = 0;
                                                }
                                            } else if (nextQuestion.getTopic_id() == 1078 || nextQuestion.getTopic_id() == 1079 || nextQuestion.getTopic_id() == 1080) {
                                                //连点判断
                                                if (statusArr[k + 1] == 1 || statusArr[k + 2] == 1) {
                                                    // Topics 1078 and 1079 follow the same rule, but
                                                    // both previous pages must be non-zero; topic 1080
                                                    // is already taken by the first branch.
                                                    statusArr[k] = 1;
                                                }
                                                if (statusArr[k - 1] == 0 || statusArr[k - 2] == 0) {
                                                    statusArr[k] = 0;
                                                }
                                            } else if (nextQuestion.getTopic_id() == 1016) {
                                                // Topic 1016 is marked skipped unless the question
                                                // at index 14 holds "1".
                                                String answerValuVisible = questionList.get(14).getValuelist().get(0).getAnswerValue();
                                                if (!"1".equals(answerValuVisible)) {
                                                    statusArr[k] = 2;
                                                }
                                            } else {
                                                // Any other choice page whose getMultiple() is 0
                                                // counts as done when some later page with
                                                // pagination below 35 is done.
                                                if (nextQuestion.getMultiple() == 0) {
                                                    for (int f = k + 1; f < statusArr.length; f++) {
                                                        if (mPagers.get(f) < 35 && statusArr[f] == 1) {
                                                            statusArr[k] = 1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (nextQuestion.getPagination() > pagnr) {
                                        // Questions are ordered by pagination, so the first one
                                        // past page pagnr ends the search for that page.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Updates stateJumpCountArr only when this is a 'Next' question; otherwise the
                    // rule from an earlier page stays in force.
                    getJumpCountArray(answerAll, true);
                    if (!StringUtils.isEmpty(answerAll.getJumpType()) && answerAll.getJumpType().equals("Next")) {
                        jumpTipPagination = answerAll.getPagination();
                    }
                    // While a start_end_show rule is in force, pages after jumpTipPagination up to
                    // show become skipped (2), except those inside start..end; a start and end of
                    // 0 skip the whole range. A page-10 answer "12_13_20" marks pages 11 and 14 to
                    // 20 as skipped and leaves 12 and 13 as judged; "0_0_20" marks 11 to 20.
                    if (stateJumpCountArr != null) {
                        int startPagntion = Integer.parseInt(stateJumpCountArr[0]);
                        int endPagination = Integer.parseInt(stateJumpCountArr[1]);
                        int showNewPagiantion = Integer.parseInt(stateJumpCountArr[2]);
                        int answerPagination = answerAll.getPagination();
                        // Paginations 16 and 22 are never marked skipped.
                        if (answerAll.getPagination() != 16 && answerAll.getPagination() != 22) {
                            // Pagination 15 (when index 14 holds "1"), paginations 12 and 13 (when
                            // it does not) and topic 1074 (when index 71 holds "2") compare with
                            // >=, so the page of the jumping question can itself be skipped.
                            if (answerAll.getPagination() == 15
                                    && "1".equals(questionList.get(14).getValuelist().get(0).getAnswerValue())) {
                                if (answerPagination >= jumpTipPagination && answerPagination <= showNewPagiantion) {
                                    if (startPagntion == 0 && endPagination == 0) {
                                        statusArr[i] = 2;
                                    } else {
                                        if (answerPagination <= endPagination && answerPagination >= startPagntion) {
                                        } else {
                                            statusArr[i] = 2;
                                        }
                                    }
                                }
                            } else if ((answerAll.getPagination() == 12 || answerAll.getPagination() == 13)
                                    && !"1".equals(questionList.get(14).getValuelist().get(0).getAnswerValue())) {
                                if (answerPagination >= jumpTipPagination && answerPagination <= showNewPagiantion) {
                                    if (startPagntion == 0 && endPagination == 0) {
                                        statusArr[i] = 2;
                                    } else {
                                        if (answerPagination <= endPagination && answerPagination >= startPagntion) {
                                        } else {
                                            statusArr[i] = 2;
                                        }
                                    }
                                }
                            } else if (answerAll.getTopic_id() == 1074
                                    && "2".equals(questionList.get(71).getValuelist().get(0).getAnswerValue())) {
                                if (answerPagination >= jumpTipPagination && answerPagination <= showNewPagiantion) {
                                    if (startPagntion == 0 && endPagination == 0) {
                                        statusArr[i] = 2;
                                    } else {
                                        if (answerPagination <= endPagination && answerPagination >= startPagntion) {
                                        } else {
                                            statusArr[i] = 2;
                                        }
                                    }
                                }
                            } else {
                                // All other pages count only from the page after the jumping
                                // question.
                                if (answerPagination > jumpTipPagination && answerPagination <= showNewPagiantion) {
                                    if (startPagntion == 0 && endPagination == 0) {
                                        statusArr[i] = 2;
                                    } else {
                                        if (answerPagination <= endPagination && answerPagination >= startPagntion) {
                                        } else {
                                            statusArr[i] = 2;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (answerAll.getPagination() > pagination) {
                    break;
                }
                // An empty answer has already made this page unfinished, so the rest of its
                // questions are not examined.
                if (isEmptyAnswer) {
                    break;
                }
            }
        }
        // Cleared so the state rule does not carry into the next call.
        stateJumpCountArr = null;
    }

    /**
     * 依赖题目的答案等于 value 时，要求当前选项已填写
     */
    private int checkAnswer(int k, List<NewHealthAnswerAll> valuelist, int topic, int f, String value) {
        // Sets the page to done first. It returns 0 only when the question at index topic holds
        // value as its first answer and value f here is empty; for example, index 24 holding "1"
        // with an empty item gives 0. The caller writes the result to statusArr[k].
        statusArr[k] = 1;
        String answerValue1 = questionList.get(topic).getValuelist().get(0).getAnswerValue();
        if (value.equals(answerValue1) && StringUtils.isEmpty(valuelist.get(f).getAnswerValue())) {
            return 0;
        }
        return statusArr[k];
    }

    /**
     * 初始化主题
     */
    private void createFragmentList() {
        // Builds pages for paginations 1 up to the pagination of the last question. The first
        // question found on each pagination decides the fragment type and passes its one-based
        // list position j + 1; a pagination with no question gets no page.
        fragmentList = new ArrayList<>();
        for (int i = 1; i <= questionList.get(questionList.size() - 1).getPagination(); i++) {
            for (int j = 0; j < questionList.size(); j++) {
                Ly_New_Health_Question_All answerAll = questionList.get(j);
                if (answerAll.getPagination() == i) {
                    int answer_type = answerAll.getAnswer_type();//判断问卷类型
                    BaseViewPageFragment question;
                    // Types 3 and 7 use the pager fragment and type 4 the table fragment; any
                    // other type uses the normal fragment, which receives the whole question list
                    // instead of one question.
                    switch (answer_type) {
                        // 正常
                        default:
                            question = Old_Wj_HealthNormalQuestionFragment.newInstance(questionList, j + 1, id, answerAll.getPagination());
                            break;
                        case 3:
                            question = Old_Cl_HealthPagerQuestionFragment.newInstance(answerAll, j + 1, id, answerAll.getPagination());
                            break;
                        // 表格
                        case 4:
                            question = Old_Wj_HealthTableQuestionFragment.newInstance(answerAll, j + 1, id, answerAll.getPagination());
                            break;
                        case 7:
                            question = Old_Cl_HealthPagerQuestionFragment.newInstance(answerAll, j + 1, id, answerAll.getPagination());
                            break;
                    }
                    fragmentList.add(question);
                    // Kept in step with fragmentList, so index i maps to that page's pagination.
                    mPagers.add(answerAll.getPagination());
                    // One fragment per pagination, however many questions share it.
                    break;
                }

            }
        }

    }

    private void initShowAdapter() {
        createFragmentList();
        mHealthPagerAdapter = new Ly_Health_Question_PagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(mHealthPagerAdapter);
        // Keeps two pages on each side of the current one alive.
        viewpager.setOffscreenPageLimit(2);
        // Swiping is off, so pages change only through the arrows, the menu and answer callbacks,
        // where the completeness and jump rules are applied.
        viewpager.setScrollable(false);
        viewpager.setChangeViewCallback(new MyViewPager.ChangeViewCallback() {
            @Override
            public void changeView(boolean isEnd, boolean isStart) {

            }

            @Override
            public void getCurrentPageIndex(int currentPageIndex) {
                // The pager reports a zero-based index, while currentPage is one-based.
                currentPage = currentPageIndex + 1;
                showPageNumTitle();
            }
        });
    }

    private void showPageNumTitle() {
        question_now_number.setText((currentPage) + "");
        // menuView is still null while initShowAdapter runs, before initTopicMenuView creates it.
        if (menuView != null) {
            menuView.showMenuParams(statusArr, currentPage);
        }
    }

    /**
     * Asks before leaving; only the confirming button closes the screen, without saving the
     * answers.
     */
    private void exitDialog() {
        DialogUtils.showTipsSelectDialog2(Old_Ly_Health_Chronic_QuestionActivity.this, "是否返回？",
                "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called for the back key, so the screen closes only through the
        // confirm dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_fillout_questionnare_back:
                // Values on the 1084 physical-exam page are clamped before leaving it. This reads
                // statusArr, so nothing happens if pressed before the data has loaded.
                if (statusArr == null) {
                    break;
                }
                checkPhysicalExaminationAnswer();
                // currentPage is decreased first, so jumpReduceViewPager gets the new number and
                // fragmentList.get(currentPage) is still the page on screen; leaving page 5 passes
                // 4 and reads index 4.
                if (currentPage > 1) {
                    --currentPage;
                    jumpReduceViewPager(currentPage);
                }else{
                    ToastUtils.popUpToast("当前已经是第一道题！");
                }
                break;
            case R.id.health_fillout_questionnare_next:
                if (statusArr == null) {
                    break;
                }
                checkPhysicalExaminationAnswer();
                // jumpAddViewPager gets the one-based current page, reads fragment currentPage - 1
                // and moves to index currentPage, one page on, unless a rule blocks the move or a
                // jump changes the target.
                if (currentPage < fragmentList.size()) {
                    jumpAddViewPager(currentPage);
                }else{
                    // On the last page the next arrow opens the save dialog, except with flag "1".
                    if (StringUtils.isEmpty(wenjuanFlag) || !wenjuanFlag.equals("1")) {
                        showCommitSaveDialog();
                    }
                }
                break;
            // When this screen was opened from the report web view, closing returns there;
            // otherwise the report is opened with entity and type.
            case R.id.iv_jump_detail:
                // 跳转到评估报告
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
        }
    }

    /**
     * Moves back one page, or back over the whole gap if a 'Next' jump skipped pages on the way
     * forward. fragment is the page still on screen.
     */
    private void jumpReduceViewPager(int currentPage) {
        BaseViewPageFragment fragment = fragmentList.get(currentPage);
        jumpCountArr = null;
        int nextPagination = 0;
        // Scans the questions backwards for the nearest earlier 'Next' question that yields a
        // rule; its pagination is where the jump started.
        for (int i = questionList.size() - 1; i >= 0; i--) {
            Ly_New_Health_Question_All answerAll = questionList.get(i);
            if (answerAll.getPagination() < fragment.getPagination()) {
                getJumpCountArray(answerAll, false);
            }
            if (jumpCountArr != null) {
                nextPagination = answerAll.getPagination();
                break;
            }
        }
        if (jumpCountArr != null) {
            int startPagntion = Integer.parseInt(jumpCountArr[0]);
            int endPagination = Integer.parseInt(jumpCountArr[1]);
            int showNewPagiantion = Integer.parseInt(jumpCountArr[2]);
            int answerPagination = fragment.getPagination();
            int nextPaginationNew = nextPagination;
            // Pagination 37 is measured as if it were 35.
            answerPagination = answerPagination == 37 ? 35 : answerPagination;
            // Only pages no more than one past the target are corrected. With contiguous pages and
            // "0_0_20" set on page 10, going back from page 20 passes currentPage 19, and 19 - (20
            // - 10 - 1) = 10, so the pager shows page 10. With "12_13_20", the correction applies
            // when leaving page 12: 11 - (12 - 10 - 1) = 10.
            if (showNewPagiantion + 1 >= answerPagination) {
                if (startPagntion == 0 && endPagination == 0) {
                    currentPage = currentPage - (showNewPagiantion - nextPaginationNew - 1);
                } else {
                    if (startPagntion == fragment.getPagination()) {
                        currentPage = currentPage - (startPagntion - nextPaginationNew - 1);
                    }
                }
            }
        }
        // Fixed targets that replace any correction above. Leaving 16 goes back to page 14 when
        // the question at index 14 is topic 1015 holding "1". Leaving 44 goes back to page 40 when
        // gender is "2" and index 71 holds "2". Leaving 23 always goes back to page 22.
        if (fragment.getPagination() == 16) {
            Ly_New_Health_Question_All health_question_all = questionList.get(14);
            if (health_question_all.getTopic_id() == 1015) {
                String answerValuVisible = health_question_all.getValuelist().get(0).getAnswerValue();
                if (!StringUtils.isEmpty(answerValuVisible) && answerValuVisible.equals("1")) {
                    currentPage = 14;
                }
            }

        } else if (fragment.getPagination() == 44) {
            if (gender.equals("2")) {
                String answerValuJump = questionList.get(71).getValuelist().get(0).getAnswerValue();
                if ("2".equals(answerValuJump)) {
                    currentPage = 40;
                }
            }
        } else if (fragment.getPagination() == 23) {
            currentPage = 22;
        }
        // The keyboard is hidden and the pager switches without a smooth scroll.
        closeKeyboard();
        viewpager.setCurrentItem(currentPage - 1, false);

    }

    /**
     * Checks every question on the current page and, if all of them pass, moves forward, applying
     * any jump rule. currentPage comes in one-based and ends as the next pager index.
     */
    private void jumpAddViewPager(int currentPage) {
        BaseViewPageFragment fragment = fragmentList.get(currentPage - 1);
        // Shared across all questions and values on the page, so the last rule evaluated gives the
        // verdict.
        boolean isMust = true;
        for (int i = 0; i < questionList.size(); i++) {
            Ly_New_Health_Question_All answerAll = questionList.get(i);
            if (answerAll.getPagination() == fragment.getPagination()) {
                // Choice types 2, 22, 4 and 8 are marked multiple and pass, except topic 1080,
                // where the last value chosen as "1" decides. An item from 1 to 10 blocks and an
                // item above 10 allows the move; with items 3 and 12 both chosen, 3 sets false and
                // 12 sets true.
                if ((answerAll.getAnswer_type() == 2 | answerAll.getAnswer_type() == 22) | answerAll.getAnswer_type() == 4 | answerAll.getAnswer_type() == 8) {
                    answerAll.setMultiple(true);
                    if (answerAll.getTopic_id() == 1080) {
                        List<NewHealthAnswerAll> valuelist1 = answerAll.getValuelist();
                        for (int f = 0; f < valuelist1.size(); f++) {
                            NewHealthAnswerAll answer = valuelist1.get(f);
                            if (answer.getItemNumbers() > 0 && !StringUtils.isEmpty(answer.getAnswerValue())
                                    && answer.getAnswerValue().equals("1")) {
                                isMust = false;
                            }
                            if (answer.getItemNumbers() > 10 && !StringUtils.isEmpty(answer.getAnswerValue())
                                    && answer.getAnswerValue().equals("1")) {
                                isMust = true;
                            }
                        }
                    }
                } else {
                    List<NewHealthAnswerAll> valuelist = answerAll.getValuelist();
                    for (int j = 0; j < valuelist.size(); j++) {
                        NewHealthAnswerAll answer = valuelist.get(j);
                        // Topics 1082 and 1083 are only marked multiple and never block.
                        if (answerAll.getTopic_id() == 1082 || answerAll.getTopic_id() == 1083) {

                            answerAll.setMultiple(true);
                        } else if (answerAll.getTopic_id() == 1084) {
                            // Topic 1084: items 1 to 5 must be filled and must not be "-1029";
                            // item 5 also calls stateCallBack whether or not it is filled.
                            if (answer.getItemNumbers() < 100 && answer.getItemNumbers() >= 1
                                    && answer.getItemNumbers() <= 5) {
                                if (StringUtils.isEmpty(answer.getAnswerValue())
                                        || "-1029".equals(answer.getAnswerValue())) {
                                    if (fragment instanceof Old_Wj_HealthNormalQuestionFragment) {
                                        ((Old_Wj_HealthNormalQuestionFragment) fragment).stateCallBack(fragment.getPagination());
                                    }
                                    isMust = false;
                                }
                            }
                            if (answer.getItemNumbers() == 5) {
                                if (fragment instanceof Old_Wj_HealthNormalQuestionFragment) {
                                    ((Old_Wj_HealthNormalQuestionFragment) fragment).stateCallBack(fragment.getPagination());
                                }
                            }
                        } else if (answerAll.getTopic_id() == 1013) {
                            // Topics 1013 and 1014 pass when their view in the fragment's mViews
                            // is hidden or the value is filled.
                            if (fragment instanceof Old_Wj_HealthNormalQuestionFragment
                                    && (((Old_Wj_HealthNormalQuestionFragment) fragment).mViews.get(1013).getVisibility() != View.VISIBLE
                                    || !StringUtils.isEmpty(answer.getAnswerValue()))) {
                                isMust = true;
                            } else {
                                isMust = false;
                            }
                        } else if (answerAll.getTopic_id() == 1027) {
                            if (StringUtils.isEmpty(answer.getAnswerValue()) || "-1029".equals(answer.getAnswerValue()) || Integer.valueOf(answer.getAnswerValue()) <= 0) {
                                isMust = false;
                                break;
                            } else {
                                if (j == valuelist.size() - 1) {
                                    if (fragment instanceof Old_Cl_HealthPagerQuestionFragment) {
                                        ((Old_Cl_HealthPagerQuestionFragment) fragment).stateCallBack(answerAll);
                                    }
                                }
                            }
                        } else if (answerAll.getTopic_id() == 1014) {
                            if (fragment instanceof Old_Wj_HealthNormalQuestionFragment
                                    && (((Old_Wj_HealthNormalQuestionFragment) fragment).mViews.get(1014).getVisibility() != View.VISIBLE
                                    || !StringUtils.isEmpty(answer.getAnswerValue()))) {
                                isMust = true;
                            } else {
                                isMust = false;
                            }
                        } else if (answerAll.getTopic_id() == 1035 && answer.getItemNumbers() == 3) {
                            if (!StringUtils.isEmpty(answer.getAnswerValue())) {
                                isMust = true;
                                break;
                            }
                            isMust = false;
                        } else if (answerAll.getTopic_id() == 1024) {
                            Ly_New_Health_Question_All user_allergy = questionList.get(14);
                            String answerValuVisible = user_allergy.getValuelist().get(0).getAnswerValue();
                            if (!StringUtils.isEmpty(answerValuVisible)) {
                                if ("2".equals(answerValuVisible)) {
                                    if (StringUtils.isEmpty(answer.getAnswerValue())) {
                                        isMust = false;
                                    } else {
                                        isMust = true;
                                    }
                                } else {
                                    isMust = true;
                                }
                            } else {
                                isMust = false;
                            }

                        } else if (answerAll.getTopic_id() == 1026 || answerAll.getTopic_id() == 1075) {
                            // Topics 1026 and 1075 are exempt when the question at index topic -
                            // 1002 (24 or 73) holds "2", and topic 1034 when index 32 holds "1";
                            // see judgeContent.
                            isMust = judgeContent(answerAll.getTopic_id() - 1002, answer, "2");
                        } else if (answerAll.getTopic_id() == 1034) {
                            isMust = judgeContent(answerAll.getTopic_id() - 1002, answer, "1");
                        } else if (StringUtils.isEmpty(answer.getAnswerValue())) {
                            if (StringUtils.isEmpty(answer.getAnswerValue())) {
                                if (fragment instanceof Old_Wj_HealthNormalQuestionFragment) {
                                    ((Old_Wj_HealthNormalQuestionFragment) fragment).stateCallBack(fragment.getPagination());
                                }
                                if (fragment instanceof Old_Cl_HealthPagerQuestionFragment) {
                                    ((Old_Cl_HealthPagerQuestionFragment) fragment).stateCallBack(answerAll);
                                }
                                ToastUtils.popUpToast("当前题目未做完!");
                                return;
                            }
                        }
                    }
                }
                // After each question a false verdict stops the move with stateCallBack and a
                // toast. A question that passes may set jumpCountArr, so the last 'Next' question
                // on the page sets the rule.
                if (!isMust) {
                    if (fragment instanceof Old_Wj_HealthNormalQuestionFragment) {
                        ((Old_Wj_HealthNormalQuestionFragment) fragment).stateCallBack(fragment.getPagination());
                    }
                    if (fragment instanceof Old_Cl_HealthPagerQuestionFragment) {
                        ((Old_Cl_HealthPagerQuestionFragment) fragment).stateCallBack(answerAll);
                    }
                    ToastUtils.popUpToast("当前题目未做完!");
                    return;
                }
                //更新跳题个数
                getJumpCountArray(answerAll, false);
            } else if (answerAll.getPagination() > fragment.getPagination()) {
                break;
            }
        }
        // Forward jump with start_end_show from pagination p: before start, go to start; at end,
        // go to show; with start and end 0, go to show from any earlier page. From page 10 with
        // "12_13_20", 10 + (12 - 10 - 1) = 11 is the pager index of page 12; from page 13, 13 +
        // (20 - 13 - 1) = 19, which is page 20. The counts assume one page per pagination.
        if (jumpCountArr != null) {
            int startPagntion = Integer.parseInt(jumpCountArr[0]);
            int endPagination = Integer.parseInt(jumpCountArr[1]);
            int showNewPagiantion = Integer.parseInt(jumpCountArr[2]);
            if (fragment.getPagination() < startPagntion) {
                currentPage = currentPage + (startPagntion - fragment.getPagination() - 1);
            } else {
                if (fragment.getPagination() == endPagination) {
                    currentPage = currentPage + (showNewPagiantion - endPagination - 1);
                } else if (startPagntion == 0 && endPagination == 0) {
                    if (showNewPagiantion > fragment.getPagination()) {
                        currentPage = currentPage + (showNewPagiantion - fragment.getPagination() - 1);
                    }
                }
            }
        }
        // Arriving at pager index 14 while the question at index 14 holds "1" moves one page
        // further.
        if (currentPage == 14) {
            String answerValuVisible = questionList.get(14).getValuelist().get(0).getAnswerValue();
            if ("1".equals(answerValuVisible)) {
                currentPage = 15;
            }
        }
        // Before pager index 9 is shown, fragment 11 is given question 11 through
        // updateSickFragment when it is a normal fragment.
        if (currentPage == 9) {
            BaseViewPageFragment baseViewPageFragment = fragmentList.get(11);
            if (baseViewPageFragment instanceof Old_Wj_HealthNormalQuestionFragment) {
                ((Old_Wj_HealthNormalQuestionFragment) baseViewPageFragment).updateSickFragment(questionList.get(11));
            }
        }
        // Moves to pager index currentPage without animation.
        if (isMust) {
            closeKeyboard();
            viewpager.setCurrentItem(currentPage, false);
        }
    }

    /**
     * 判断某些选项需要填写内容，才能下一页
     */
    private boolean judgeContent(int i, NewHealthAnswerAll answer, String value) {
        // Returns false when the question at index i has no first value, and true when that value
        // equals value, which exempts this answer; otherwise it returns true only if the answer is
        // filled. For topic 1034 (index 32), "1" there passes, and "2" with an empty answer
        // blocks.
        boolean isMust;
        Ly_New_Health_Question_All user_allergy = questionList.get(i);
        String answerValuVisible = user_allergy.getValuelist().get(0).getAnswerValue();
        if (!StringUtils.isEmpty(answerValuVisible)) {
            if (value.equals(answerValuVisible)) {
                isMust = true;
            } else {
                if (StringUtils.isEmpty(answer.getAnswerValue())) {
                    isMust = false;
                } else {
                    isMust = true;
                }
            }
        } else {
            isMust = false;
        }
        return isMust;
    }

    /**
     * 跳题数量跟跳到的位置,从第一个拿到的位置算
     */
    private void getJumpCountArray(Ly_New_Health_Question_All user_allergy, boolean isStatus) {
        List<NewHealthAnswerAll> valuelist = user_allergy.getValuelist();
        // Only 'Next' questions touch a rule. The target array is cleared first, so a 'Next'
        // question with nothing chosen removes the earlier rule, apart from the type 4 fallback
        // below.
        if (!StringUtils.isEmpty(user_allergy.getJumpType()) && user_allergy.getJumpType().equals("Next")) {
            String[] splits = null;
            if (isStatus) {
                stateJumpCountArr = null;
            } else {
                jumpCountArr = null;
            }
            // Types 1 and 11: the chosen option is the value whose answerValue equals its
            // upload_id, and its jumpCount is split on "_".
            if (user_allergy.getAnswer_type() == 1 || user_allergy.getAnswer_type() == 11) {
                for (int k = 0; k < valuelist.size(); k++) {//答案
                    NewHealthAnswerAll answerUpload = valuelist.get(k);//获取所有上传答案

                    if (isStatus) {
                        if (!StringUtils.isEmpty(answerUpload.getAnswerValue()) && answerUpload.getAnswerValue().equals(String.valueOf(answerUpload.getUpload_id()))) {
                            stateJumpCountArr = answerUpload.getJumpCount().split("_");
                            break;
                        }
                    } else {
                        if (!StringUtils.isEmpty(answerUpload.getAnswerValue()) && answerUpload.getAnswerValue().equals(String.valueOf(answerUpload.getUpload_id()))) {
                            jumpCountArr = answerUpload.getJumpCount().split("_");
                            break;
                        }
                    }
                }
            } else if (user_allergy.getAnswer_type() == 4) {
                for (int k = 0; k < valuelist.size(); k++) {//答案
                    NewHealthAnswerAll answerAll = valuelist.get(k);//获取所有上传答案
                    int itemNumbers = answerAll.getItemNumbers();
                    if (!StringUtils.isEmpty(answerAll.getJumpCount())) {
                        splits = answerAll.getJumpCount().split("_");
                        if (!StringUtils.isEmpty(answerAll.getAnswerValue()) && answerAll.getAnswerValue().equals("1")) {
                            if (isStatus) {
                                if (stateJumpCountArr == null) {
                                    stateJumpCountArr = splits;
                                }
                            } else {
                                if (jumpCountArr == null) {
                                    jumpCountArr = splits;
                                }
                            }
                        }
                    }
                }
                // If no value with a jumpCount is chosen, the rule becomes 0, 0 plus the target
                // from the last jumpCount: jumpCounts "0_0_20" and "0_0_25" with nothing chosen
                // give ["0", "0", "25"]. With no jumpCount at all, the array stays null.
                if (isStatus) {
                    if (stateJumpCountArr == null) {
                        if (splits != null) {
                            stateJumpCountArr = new String[3];
                            stateJumpCountArr[0] = "0";
                            stateJumpCountArr[1] = "0";
                            stateJumpCountArr[2] = splits[2];
                        }
                    }
                } else {
                    if (jumpCountArr == null) {
                        if (splits != null) {
                            jumpCountArr = new String[3];
                            jumpCountArr[0] = "0";
                            jumpCountArr[1] = "0";
                            jumpCountArr[2] = splits[2];
                        }
                    }
                }
            }
        }

    }

    /**
     * 检查体检答案
     */
    private void checkPhysicalExaminationAnswer() {
        // Looks up topic 1084 among the questions of the current page. The cast below assumes the
        // 1084 page is a normal fragment.
        Ly_New_Health_Question_All user_allergy = null;
        for (Ly_New_Health_Question_All bean : questionList) {
            if (bean.getPagination() == mPagers.get(currentPage - 1) && bean.getTopic_id() == 1084) {
                user_allergy = bean;
                break;
            }
        }
        // The page is done unless some item numbered below 100 is empty.
        if (user_allergy != null) {
            statusArr[currentPage - 1] = 1;
            // m counts 1, 2, 3 and so on, and an item is examined only when its number equals m,
            // so the items must appear in ascending order.
            int m = 1;
            List<NewHealthAnswerAll> valuelist = user_allergy.getValuelist();
            for (int f = 0; f < valuelist.size(); f++) {
                NewHealthAnswerAll answerAll = valuelist.get(f);
                if (answerAll.getItemNumbers() < 100 && StringUtils.isEmpty(answerAll.getAnswerValue())) {
                    statusArr[currentPage - 1] = 0;
                }
                if (answerAll.getItemNumbers() == m) {
                    String editRule = answerAll.getEditRule();
                    // An item with no rule of its own but with a value uses companion item number
                    // + 100 (3 uses 103). An empty companion is set to "1", and once the
                    // companion's value equals its upload_id, the companion's editRule clamps this
                    // value.
                    if (StringUtils.isEmpty(editRule) && !StringUtils.isEmpty(answerAll.getAnswerValue())) {
                        for (int s = 0; s < valuelist.size(); s++) {
                            NewHealthAnswerAll answerAll1 = valuelist.get(s);
                            if (answerAll1.getItemNumbers() == answerAll.getItemNumbers() + 100) {
                                if (StringUtils.isEmpty(answerAll1.getAnswerValue())) {
                                    answerAll1.setAnswerValue("1");
                                }
                                if (answerAll1.getAnswerValue().equals(String.valueOf(answerAll1.getUpload_id()))) {
                                    editRule = answerAll1.getEditRule();
                                    judgeRange(editRule, answerAll);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Otherwise, an item with its own rule and a value is clamped by that
                        // rule.
                        if (!StringUtils.isEmpty(answerAll.getAnswerValue())) {
                            judgeRange(editRule, answerAll);
                        }
                    }
                    m++;
                }
            }
            // The adapter exists once the pages are built; the fragment redraws its edit fields
            // and the adapter is notified, so the clamped values appear.
            if (mHealthPagerAdapter != null) {
                ((Old_Wj_HealthNormalQuestionFragment) fragmentList.get(currentPage - 1)).updatePhysicalEditLayoutView();
                mHealthPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 按照范围判断值
     */
    private void judgeRange(String editRule, NewHealthAnswerAll answerAll) {
        // Only rules of the form min~max are applied; a rule containing "_" is ignored.
        // Out-of-range values are replaced by the bound's text, so rule "30~200" turns "250" into
        // "200" and "20" into "30", and values inside the range stay.
        if (!editRule.contains("_")) {
            String[] ruleArr = editRule.split("~");
            double ruleMin = Double.parseDouble(ruleArr[0]);
            double ruleMax = Double.parseDouble(ruleArr[1]);
            double answerValue = Double.parseDouble(answerAll.getAnswerValue());
            if (answerValue < ruleMin) {
                answerAll.setAnswerValue(ruleArr[0]);
            } else if (answerValue > ruleMax) {
                answerAll.setAnswerValue(ruleArr[1]);
            }
        }
    }

    /**
     * 调题回调,延迟250ms执行方法
     */
    @Override
    public void onClick(final int currentTopic) {
        // Runs 250 ms later on the pager's handler; jumpAddViewPager then treats currentTopic as
        // the one-based page to check and leave.
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpAddViewPager(currentTopic);
            }
        }, 250);

    }

    /**
     * Reads statusArr as updateStateList left it. It returns true when a non-choice page, other
     * than topics 1082 and 1083, is still 0, or when on a topic 1080 page the last item chosen is
     * numbered 1 to 10; skipped pages (2) count as answered.
     */
    private boolean checkTopicIsNull() {
        boolean isNotCommit = false;
        for (int i = 0; i < statusArr.length; i++) {
            int pagination = mPagers.get(i);
            for (int j = 0; j < questionList.size(); j++) {
                Ly_New_Health_Question_All answerAll = questionList.get(j);
                if (answerAll.getPagination() == pagination) {
                    if (answerAll.getAnswer_type() == 2 | answerAll.getAnswer_type() == 22 | answerAll.getAnswer_type() == 4 | answerAll.getAnswer_type() == 8) {
                        if (answerAll.getTopic_id() == 1080) {
                            List<NewHealthAnswerAll> valuelist = answerAll.getValuelist();
                            boolean isMust = false;
                            for (int k = 0; k < valuelist.size(); k++) {
                                NewHealthAnswerAll answer = valuelist.get(k);
                                if (answer.getItemNumbers() > 0 && !StringUtils.isEmpty(answer.getAnswerValue()) && answer.getAnswerValue().equals("1")) {
                                    if (answer.getItemNumbers() > 10 && !StringUtils.isEmpty(answer.getAnswerValue()) && answer.getAnswerValue().equals("1")) {
                                        isMust = false;
                                    } else {
                                        isMust = true;
                                    }
                                }
                            }
                            if (isMust) {
                                return isMust;
                            }
                        }
                    } else {
                        if (answerAll.getTopic_id() != 1082 && answerAll.getTopic_id() != 1083) {
                            if (statusArr[i] == 0) {
                                isNotCommit = true;
                                return isNotCommit;
                            }
                        }
                    }
                } else if (answerAll.getPagination() > pagination) {
                    break;
                }
            }
        }
        return isNotCommit;
    }

    private void showCommitSaveDialog() {
        // Statuses are rebuilt first, so checkTopicIsNull sees the current answers.
        updateStateList();
        String msg;
        String btnCommitName;
        String btnSaveName;
        final boolean isNotCommit = checkTopicIsNull();
        if (isNotCommit) {
            msg = "您还有题目没有答完,需要提交暂存吗?";
            btnCommitName = "不,继续作答";
            btnSaveName = "是,暂存评估";
        } else {
            msg = "您的题已答完,请选择提交或者暂存?";
            btnCommitName = "暂 存";
            btnSaveName = "提 交";
        }

        // The buttons depend on completeness. If unfinished, the first button only returns to
        // answering and the second saves temporarily (2); if finished, the first saves temporarily
        // (2) and the second submits (1).
        DialogUtils.showTipsSelectDialog(this, msg, btnCommitName, btnSaveName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNotCommit) {
                    if (!NetUtils.isNetworkconnected(Old_Ly_Health_Chronic_QuestionActivity.this)) {
                        ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                        return;
                    }
                    myDialog = DialogUtils.showRefreshDialog(Old_Ly_Health_Chronic_QuestionActivity.this);
                    // The request is built on a worker thread; the reply comes back through
                    // mHandler, which closes the refresh dialog.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            conversionBeanToJson(2);
                        }
                    }).start();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtils.isNetworkconnected(Old_Ly_Health_Chronic_QuestionActivity.this)) {
                    ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(Old_Ly_Health_Chronic_QuestionActivity.this);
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
        }, true);
    }

    /**
     * 比对类并且转换成json
     */
    private void conversionBeanToJson(int isCommit) {
        // Flattens every non-empty value of every question into a bean_name to answerValue map; a
        // name that appears twice keeps the later value. isCommit is passed on unchanged.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < questionList.size(); i++) {
            Ly_New_Health_Question_All answer = questionList.get(i);
            List<NewHealthAnswerAll> valuelist = answer.getValuelist();
            for (int j = 0; j < valuelist.size(); j++) {
                NewHealthAnswerAll answerAll = valuelist.get(j);

                if (answer.getAnswer_type() == 2 | answer.getAnswer_type() == 4 | answer.getAnswer_type() == 8) {
                    if (!StringUtils.isEmpty(answerAll.getAnswerValue())) {
                        map.put(answerAll.getBean_name(), answerAll.getAnswerValue());
                    }
                } else {
                    if (!StringUtils.isEmpty(answerAll.getAnswerValue())) {
                        map.put(answerAll.getBean_name(), answerAll.getAnswerValue());
                    }
                }
            }
        }
        String json = gson.toJson(map);
        MedicineCmd.INSTANCE.saveWenjuanSubmitOrUpdate(id, userId, json,
                isCommit, Old_Ly_Health_Chronic_QuestionActivity.this, mHandler, WENJUAN_SUBMIT_UPDATE_WHAT);
    }

    /**
     * 保存数据到数据库
     */
    private void saveTempWenjuanDatas(String result) {
        try {
            // Turns the server reply into name and value pairs: the three optional codes, and for
            // each infoList entry its id's dicFieldName and valueNumber.
            JSONObject jsonObject = new JSONObject(result);
            List<Cl_SaveWenjuanTempBean> list = new ArrayList<>();
            if (jsonObject.has("state")) {
                String state = jsonObject.getString("state");
                if (state.equals("suc")) {
                    if (jsonObject.has("maritalCode")) {
                        list.add(new Cl_SaveWenjuanTempBean("maritalCode", jsonObject.getString("maritalCode")));
                    }
                    if (jsonObject.has("occupationCode")) {
                        list.add(new Cl_SaveWenjuanTempBean("occupationCode", jsonObject.getString("occupationCode")));
                    }
                    if (jsonObject.has("edBackgroundCode")) {
                        list.add(new Cl_SaveWenjuanTempBean("edBackgroundCode", jsonObject.getString("edBackgroundCode")));
                    }
                    // infoList is required when the state is "suc"; without it a JSONException is
                    // logged and nothing is saved, not even the codes.
                    JSONArray infoList = jsonObject.getJSONArray("infoList");
                    for (int i = 0; i < infoList.length(); i++) {
                        JSONObject jsonObject1 = infoList.getJSONObject(i);
                        JSONObject idData = jsonObject1.getJSONObject("id");
                        list.add(new Cl_SaveWenjuanTempBean(idData.getString("dicFieldName"), idData.getString("valueNumber")));
                    }
                } else {
                    ToastUtils.popUpToast("失败状态:" + state);
                }
            }

            // Also runs when the state is missing or not "suc", and then saves an empty list for
            // questType.
            HealthDAO.INSTANCE.saveQuestionAnswerList(this, list, questType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 强制关闭键盘
     */
    private void closeKeyboard() {
        // peekDecorView returns null before the window decor exists, and then nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Loading is started from onInitView and finished in mHandler instead.
     */
    @Override
    protected void onLoadData2Remote() {

    }

    /**
     * No presenter; the logic lives in this activity.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    @Override
    public int setLayoutResource() {
        return R.layout.old_ly_health_question;
    }
}
