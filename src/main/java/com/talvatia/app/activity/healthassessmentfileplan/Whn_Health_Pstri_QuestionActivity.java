/*
 * Shows the 50 PSTRI stress statements one per ViewPager page, each with five radio options. Each
 * choice is recorded in storeMap as a "number_option" string keyed by the statement text, and the
 * joined answers go to MedicineCmd to be saved or submitted. onInitView reads the intent extras
 * and picks one of three requests: "add" when no id is given, "view" (browse) when flag is "1", or
 * "update" when flag is "0". Every reply and every delayed page advance comes back through
 * mHandler, keyed by message code. parseAnswers loads earlier answers into storeMap and statusArr,
 * and the adapter rebuilds its pages to show them. storeMap holding array.length entries is the
 * test for "all answered", and mCurrentViewID counts from 1 while pager items count from 0.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.bean.clouddoctor.Jq_MedicineQuestionInfo;
import com.talvatia.app.net.MedicineCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.HackyViewPager;
import com.talvatia.app.view.HealthWenjuanMenuView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * pstri压力评估问卷问题展示界面.
 */

public class Whn_Health_Pstri_QuestionActivity extends BaseActivity implements HackyViewPager.OnMyTouchEvent, View.OnClickListener {

    /**
     * imgView_pstri_keep is the save button added to the title bar and is hidden in browse mode
     * (flag "1"); ivJumpDetail is shown only in that mode.
     */
    private ImageView imgView_pstri_keep, ivJumpDetail;
    private LinearLayout ll_pstri_upLayout, ll_pstri_nextLayout;
    private TextView txt_total;
    /**
     * 1-based number of the question on screen; the pager item is always mCurrentViewID - 1, so
     * question 3 is page 2.
     */
    private int mCurrentViewID = 1;
    private HackyViewPager vpQuestionInfo;
    private final String TAG = Jq_Health_Medicine_QuestionnaireActivity.class.getSimpleName();
    /**
     * getData fills this with array.length entries, and its size sets the adapter's page count.
     */
    private List<Jq_MedicineQuestionInfo> questionList = new ArrayList<>();
    private View questionInfoView;
    private Dialog myDialog;
    private QuestionViewAdapter questionViewAdapter;
    /**
     * Last choice as "question_option", e.g. "7_3" for the third option of question 7; it is
     * copied into storeMap on each click.
     */
    private String answer = "";
    /**
     * TSId is the record id from the "id" extra, or the pressureId taken from a gain reply; an
     * empty TSId selects the "add" request.
     */
    private String TSId, evaluateData, flag, subStr, mUserId;
    /**
     * Message codes: each request is given one as the what of its reply, and handleMessage
     * switches on them, so they must stay distinct.
     */
    private final int save = 16, browse = 14, next_page = 12, gain = 13, submit = 18;
    public int position = 0;
    /**
     * Option value 1 to 5 per question, indexed by question number - 1; only the option clicks
     * write it.
     */
    private int[] answerArr;
    /**
     * 1 marks an answered question; the menu view draws its progress from this array.
     */
    private int[] statusArr;
    private HealthWenjuanMenuView menuView;
    /**
     * Set when a browse reply arrives; while set, neither nextPage nor the save button offers the
     * submit dialog.
     */
    private boolean browseFlag = false;//用于判断是否（此页面）为浏览界面

    /**
     * Keyed by statement text with values such as "12_4", so re-answering a question replaces its
     * entry and the size counts answered questions.
     */
    Map<String, String> storeMap = new HashMap<String, String>();
    /**
     * timer and timerTask drive the 500 ms delay between an answer and moving to the next page.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * entity and type are only passed on to the detail web view; mIsFromWebView decides whether
     * the detail button opens it or just finishes.
     */
    private HealthRiskAssesssment entity;
    private int type;
    private boolean mIsFromWebView;

    /**
     * Receives the MedicineCmd replies and the timer's page messages on the looper this Handler
     * was built on, so UI work does not run on the timer thread. A null msg.obj is treated as a
     * connection timeout in each reply case.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // obj is the Integer page index from nextPage, already advanced by one, e.g. 5
                // after answering page 4.
                case next_page:
                    int index = (Integer) msg.obj;
                    gotoNextPage(index);
                    break;
                // The progress dialog is dismissed before the reply is checked, so a malformed
                // reply only logs the JSONException and leaves the screen usable.
                case save:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            Log.w(TAG, "savejsonObject=" + jsonObject);

                            // Only a success state ("suc", "up_suc") closes the screen; any
                            // other state keeps it open with its answers.
                            if (jsonObject.optString("state").contains("suc")) {
                                setResult(Activity.RESULT_OK);
                                ToastUtils.popUpToast(R.string.app_toast_handle_suc);
                                finish();
                            } else {
                                ToastUtils.popUpToast(R.string.app_toast_handle_err);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                // state holds a JSON array string; its first element carries pressureId and may
                // carry evaluateData.
                case gain:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            Log.w(TAG, "showjsonObject=" + jsonObject);
                            String result = jsonObject.getString("state");
                            JSONArray jsonArray = new JSONArray(result);
                            String pressureId = jsonArray.getJSONObject(0).getString("pressureId");//从表id
                            // An empty or "null" pressureId keeps the current TSId; for an "add"
                            // request this reply supplies the id that later save and submit calls
                            // send.
                            if (pressureId != null && !pressureId.equals("") && !pressureId.equals("null")) {
                                TSId = pressureId;
                            }
                            if (jsonArray.getJSONObject(0).has("evaluateData")) {
                                evaluateData = jsonArray.getJSONObject(0).getString("evaluateData");//答案数据
                                // Refresh only when answers were parsed; because getItemPosition
                                // returns POSITION_NONE, notifyDataSetChanged re-inflates the
                                // pages, which then check options from storeMap.
                                if (parseAnswers(evaluateData)) {
                                    questionViewAdapter.notifyDataSetChanged();
                                }
                                Log.w(TAG, "pressureId=" + TSId + ",evaluateData=" + evaluateData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }

                    break;
                // browseFlag is set before obj is checked, so even a timed-out browse request
                // leaves the screen in browse behaviour.
                case browse:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    browseFlag = true;
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String result = jsonObject.getString("state");
                            JSONArray jsonArray = new JSONArray(result);
                            // Unlike gain, there is no has() check here, so a reply without
                            // evaluateData throws into the catch and no answers are shown.
                            evaluateData = jsonArray.getJSONObject(0).getString("evaluateData");//答案数据

                            parseAnswers(evaluateData);

                            questionViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }

                    break;
                // Only the exact state "commit_suc" counts as success here, while the save case
                // accepts any state containing "suc".
                case submit:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }

                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            Log.w(TAG, "submitjsonObject.getString(state)=" + jsonObject.getString("state"));
                            if (jsonObject.getString("state").equals("commit_suc")) {
                                ToastUtils.popUpToast(R.string.app_toast_handle_suc);

                                setResult(Activity.RESULT_OK);

                                finish();
                            } else {
                                ToastUtils.popUpToast(R.string.app_toast_handle_err);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
            }


        }
    };

    /**
     * The 50 statements in question order; a question's number in every answer string is its index
     * + 1, and its text is its storeMap key, so reordering or editing entries changes how saved
     * answers are read.
     */
    public static final String[] array = {
            "1.我受背痛之苦",
            "2.我的睡眠不定，且睡不安稳",
            "3.我头痛",
            "4.我颚部疼痛",
            "5.若需等候，我会不安",
            "6.我的后颈感到疼痛",
            "7.我比多数人更神经紧张",
            "8.我很难入睡",
            "9.我的头感到紧或痛",

            "10.我的胃有病",
            "11.我对自己没有信心",
            "12.我对自己说话",
            "13.我忧虑财务问题",
            "14.与人见面时我会窘怯",
            "15.我怕发生可怕的事",
            "16.白天我觉得累",
            "17.下午我感到喉咙痛但并非染上感冒",
            "18.我心情不安，无法静坐",

            "19.我感到非常口干",
            "20.我心脏有病",
            "21.我觉得自己不是很有用",
            "22.我吸烟",
            "23.我肚子不舒服",
            "24.我觉得不快乐",
            "25.我流汗",
            "26.我喝酒",
            "27.我很自觉",

            "28.我觉得自己像四分五裂",
            "29.我的眼睛又酸又累",
            "30.我的腿或脚抽筋",
            "31.我的心跳过速",
            "32.我怕结识人",
            "33.我手脚冰冷",
            "34.我患便秘",
            "35.我未经医师指示使用各种药物",
            "36.我发现自己很容易哭",

            "37.我消化不良",
            "38.我咬指甲",
            "39.我耳中有嗡嗡声",
            "40.我小便频密",
            "41.我有胃溃疡",
            "42.我有皮肤方面的病",
            "43.我的咽喉很紧",
            "44.我有十二指肠溃疡病",
            "45.我担心我的工作",

            "46.我口腔溃烂",
            "47.我为琐事忧虑",
            "48.我呼吸浅促",
            "49.我觉得胸部紧迫",
            "50.我发现很难做决定",

    };

    /**
     * Builds the title bar with a back action that asks before exiting and a save button handled
     * by onClick, then reads the extras and starts the request that matches the mode.
     */
    @Override
    protected void onInitView() {
        imgView_pstri_keep = setDefaultTitle("PSTRI压力评估", new OnClickListener() {
            @Override
            public void onClick(View view) {

                exitDialog();
            }
        }).addRightImgButton(R.mipmap.title_save, this);
        // Views and the adapter must exist before any request starts, because the gain and browse
        // replies call questionViewAdapter.notifyDataSetChanged.
        initViews();
        TSId = getIntent().getStringExtra("id");//获取从表id

        flag = getIntent().getStringExtra("flag");

        mUserId = getIntent().getStringExtra("userId");
        Log.w(TAG, "TSId=" + TSId);
        entity = (HealthRiskAssesssment) getIntent().getSerializableExtra("entity");
        type = getIntent().getIntExtra("type", 0);
        mIsFromWebView = getIntent().getBooleanExtra("isFromWebView", false);

        // The arrays are allocated before any request starts, so parseAnswer and the option
        // click handlers find them in place.
        answerArr = new int[array.length];

        // Menu item indexes are 1-based like mCurrentViewID, so item 4 selects pager item 3.
        menuView = new HealthWenjuanMenuView(this, new HealthWenjuanMenuView.OnTopicItemClickListener() {

            @Override
            public void onItemClick(int index) {
                mCurrentViewID = index;
                vpQuestionInfo.setCurrentItem(mCurrentViewID - 1);

                menuView.showMenuParams(statusArr, mCurrentViewID);
            }

            @Override
            public void onMenuClick() {

            }

        }, false);

        // statusArr is allocated before the first request, because parseAnswer writes into it when
        // the reply arrives.
        statusArr = new int[array.length];
        menuView.showMenuParams(statusArr, 1);
        // Mode choice: no id sends "add" with reply code gain; id with flag "1" sends "view" with
        // browse; id with flag "0" sends "update" with gain. Any other flag with an id sends
        // nothing.
        if (StringUtils.isEmpty(TSId)) {
            Log.w(TAG, "111");
            // Offline, the method returns without a request, leaving an empty questionnaire on
            // screen.
            if (!NetUtils.isNetworkconnected(this)) {
                ToastUtils.popUpToast(R.string.app_connection_failed);
                return;
            }
            myDialog = DialogUtils.showRefreshDialog(this);
            MedicineCmd.INSTANCE.gain("add", "", 6, Whn_Health_Pstri_QuestionActivity.this, mHandler, gain);
        } else {
            // Browse mode hides the save button and shows the button that opens the assessment
            // detail.
            if (flag.equals("1")) {
                imgView_pstri_keep.setVisibility(View.GONE);
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(this);
                ivJumpDetail.setVisibility(View.VISIBLE);
                MedicineCmd.INSTANCE.gain("view", TSId, 6, Whn_Health_Pstri_QuestionActivity.this, mHandler, browse);//获取已有的评估信息（浏览）
            } else if (flag.equals("0")) {
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(this);
                MedicineCmd.INSTANCE.gain("update", TSId, 6, Whn_Health_Pstri_QuestionActivity.this, mHandler, gain);//可修改已有记录
            }
        }
    }

    /**
     * index is a 0-based pager item; the null check covers a message that arrives when no pager is
     * set.
     */
    protected void gotoNextPage(int index) {
        if (vpQuestionInfo != null) {
            vpQuestionInfo.setCurrentItem(index);
        }

    }

    /**
     * Every clickable control here reports to this activity's onClick, which tells them apart by
     * identity.
     */
    private void initViews() {
        ll_pstri_upLayout = (LinearLayout) findViewById(R.id.ll_pstri_upLayout);
        ll_pstri_upLayout.setOnClickListener(this);
        ivJumpDetail = (ImageView) findViewById(R.id.iv_jump_detail);
        ivJumpDetail.setOnClickListener(this);

        RelativeLayout rl_pstri_totalLayout = (RelativeLayout) findViewById(R.id.rl_pstri_totalLayout);
        rl_pstri_totalLayout.setOnClickListener(this);

        ll_pstri_nextLayout = (LinearLayout) findViewById(R.id.ll_pstri_nextLayout);
        ll_pstri_nextLayout.setOnClickListener(this);

        txt_total = (TextView) findViewById(R.id.txt_total);

        vpQuestionInfo = (HackyViewPager) findViewById(R.id.vp_heart_pstri_question);
        // The listener is a field initializer, so it already exists when the pager is wired here.
        vpQuestionInfo.setOnPageChangeListener(listener);
        questionList = getData();
        questionViewAdapter = new QuestionViewAdapter(this, questionList);
        vpQuestionInfo.setAdapter(questionViewAdapter);
    }

    /**
     * The adapter reads question text from array, not from the list, so the list matters for its
     * size, which ends at array.length entries when it starts empty.
     */
    private List<Jq_MedicineQuestionInfo> getData() {
        Jq_MedicineQuestionInfo jq_medicineQuestionInfo = new Jq_MedicineQuestionInfo();
        for (int i = 0; i < array.length; i++) {
            jq_medicineQuestionInfo.content = array[i];
            questionList.add(jq_medicineQuestionInfo);
        }
        return questionList;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Parses every answer in data and returns true; empty, null or "null" data is skipped and
     * gives false. Saved answers arrive as ";"-separated "number_option" tokens, the same format
     * saveQuestion and submitQuestion send.
     */
    private boolean parseAnswers(String data) {
        if (data == null || data.equals("") || data.equals("null")) {
            return false;
        }
        // "3_2;7_5;" splits into "3_2" and "7_5"; String.split drops the trailing empty piece, so
        // the closing ";" written by saveQuestion adds no token.
        String[] split = data.split(";");
        for (int i = 0; i < split.length; i++) {
            Log.w(TAG, "sData=" + split[i]);
            parseAnswer(split[i]);
        }
        return true;
    }

    // 解析"题号_选项"格式的答案并记录到storeMap
    private void parseAnswer(String str) {
        // "7_5" gives question 7, so the entry is stored under array[6] and statusArr[6] becomes
        // 1. Numbers above array.length are ignored, and answerArr is not touched because pages
        // read storeMap.
        String[] split = str.split("_");
        int i = Integer.parseInt(split[0]);
        if (i <= array.length) {
            storeMap.put(array[i - 1], str);

            statusArr[i - 1] = 1;
            menuView.showMenuParams(statusArr, 1);
        }
    }

    /**
     * Converts the 0-based page id to the 1-based question number, then updates the counter text
     * and the menu highlight.
     */
    private final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int id) {
            if (statusArr != null && answerArr != null) {
                int i = id + 1;
                mCurrentViewID = i;
                Log.w(TAG, "index=" + i);
                txt_total.setText(i + "");

                menuView.showMenuParams(statusArr, i);
            } else if (browseFlag && statusArr == null) {
                ToastUtils.popUpToast("请先完成当前题");
            }
        }

        // onPageScrolled and onPageScrollStateChanged are required by the interface and do nothing
        // here.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Back is routed to the exit confirmation; super is not called for it, so the default back
     * handling does not close the screen directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by identity with the stored view fields.
        if (v == ivJumpDetail) {
            //跳转去查看评估详情
            if (!mIsFromWebView) {
                Intent intent = new Intent(this, HealthAssessment_And_HealthFile_WebViewActivity.class);
                intent.putExtra("entity", entity);
                intent.putExtra("type", type);
                intent.putExtra("isFormQuestion", true);
                startActivity(intent);
            } else {
                finish();
            }

        } else if (v == ll_pstri_upLayout) {
            // On question 1 the previous button only shows a toast and leaves the page unchanged.
            if (mCurrentViewID > 1) {
                mCurrentViewID--;
            } else {
                ToastUtils.popUpToast("当前已经是第一道题！");
                return;
            }

            vpQuestionInfo.setCurrentItem(mCurrentViewID - 1);//跳转到上一页
            txt_total.setText("" + mCurrentViewID);

        } else if (v == ll_pstri_nextLayout) {
            // Moving forward needs the current question answered. On the last question with an
            // answer, the increment is skipped and the submit dialog is offered unless browsing;
            // from question 49 with 50 already answered, the pager moves to 50 and the dialog
            // appears too.
            if (storeMap.get(array[mCurrentViewID - 1]) == null) {
                ToastUtils.popUpToast("请先完成当前题 !");
            } else {
                if (mCurrentViewID < array.length) {
                    mCurrentViewID++;
                    vpQuestionInfo.setCurrentItem(mCurrentViewID - 1);//跳转到下一页
                    txt_total.setText("" + mCurrentViewID);
                }

                if (mCurrentViewID == array.length && storeMap.get(array[mCurrentViewID - 1]) != null) {
                    if (!flag.equals("1")) {//判断是否为浏览界面
                        showSubmitDialog();
                    }

                }
            }
        } else if (v == imgView_pstri_keep) {
            // With all answers present outside browse mode, save offers submit or save; otherwise
            // it asks whether to save a partial set.
            if (storeMap.size() == array.length && !browseFlag) {
                if (!flag.equals("1")) {//判断是否为浏览界面
                    showSubmitDialog();
                }
            } else {
                showSaveDialog();
            }
        }
    }

    /**
     * Confirming exit finishes the screen without saving the current answers.
     */
    private void exitDialog() {
        DialogUtils.showTipsSelectDialog2(this, "是否退出？", "是", "否", new OnClickListener() {
            @Override
            public void onClick(View view) {
                Whn_Health_Pstri_QuestionActivity.this.finish();
            }
        }, true);
    }

    /**
     * The first button saves a draft and the second submits; both run only after the user picks
     * one.
     */
    private void showSubmitDialog() {
        DialogUtils.showTipsSelectDialog(this, "您的题已答完,请选择提交或者暂存?", "暂存", "提交", new OnClickListener() {
            @Override
            public void onClick(View view) {
                saveQuestion();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                submitQuestion();
            }
        }, true);
    }

    /**
     * Asks before saving an incomplete questionnaire, and the confirming choice runs saveQuestion.
     */
    private void showSaveDialog() {
        DialogUtils.showTipsSelectDialog(this, "您还有题目没有答，需要提交暂存吗？", "不，继续作答", "是，暂存评估", new OnClickListener() {
            @Override
            public void onClick(View view) {
                saveQuestion();
            }
        }, true);
    }

    /**
     * Joins every storeMap value with a ";" after each, e.g. "3_2;7_5;". HashMap order decides the
     * token order, which parseAnswers does not depend on. An empty map sends "", and the reply
     * returns under the save code.
     */
    private void saveQuestion() {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(this);
        Collection<String> values = storeMap.values();
        StringBuffer sb = new StringBuffer();
        String str = "";
        for (String value : values) {
            sb.append(value);
            sb.append(";");
            str = sb.toString();
            Log.w(TAG, "values=" + str);
        }
        // The reply comes back on mHandler with code save and closes the screen only on a success
        // state.
        MedicineCmd.INSTANCE.pstriSave(TSId, 6, str, getApplicationContext(), mHandler, save,mUserId);//问卷暂存
    }

    /**
     * Returns true for every touch event this pager callback passes in.
     */
    @Override
    public boolean gestureOnTouch(MotionEvent event) {
        return true;
    }

    /**
     * Pages are built from array and storeMap rather than cached, so a rebuild always shows the
     * current answers.
     */
    public class QuestionViewAdapter extends PagerAdapter {
        private List<Jq_MedicineQuestionInfo> questionList;
        private LayoutInflater mInflater;

        public QuestionViewAdapter(Context context, List<Jq_MedicineQuestionInfo> questionList) {

            this.questionList = questionList;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return questionList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * POSITION_NONE makes every page count as changed, so notifyDataSetChanged destroys and
         * re-inflates each one.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        //创建view对象，并建立起对象和容器的联系
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned view is also the page key, which is why isViewFromObject compares by
            // identity.
            Log.w(TAG, "position1=" + position);
            questionInfoView = inflateQuestionInfoView(position);

            container.addView(questionInfoView);
            return questionInfoView;
        }

        //删除view对象，并解除对象和容器的联系
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Builds one question page: it sets the text, checks the stored option (1 always, 2 often,
         * 3 sometimes, 4 little, 5 never), then attaches the click handlers.
         */
        private View inflateQuestionInfoView(final int position) {
            Log.w(TAG, "position2=" + position);
            View view = mInflater.inflate(R.layout.heart_pstri_question, null);

            final TextView txt_topic = (TextView) view.findViewById(R.id.txt_topic);
            final RadioButton rdoBtn_always = (RadioButton) view.findViewById(R.id.rdoBtn_always);
            final RadioButton rdoBtn_often = (RadioButton) view.findViewById(R.id.rdoBtn_often);
            final RadioButton rdoBtn_sometimes = (RadioButton) view.findViewById(R.id.rdoBtn_sometimes);
            final RadioButton rdoBtn_little = (RadioButton) view.findViewById(R.id.rdoBtn_little);
            final RadioButton rdoBtn_never = (RadioButton) view.findViewById(R.id.rdoBtn_never);

            txt_topic.setText(array[position]);
            String str = storeMap.get(array[position]);
            if (str != null) {
                String[] split = str.split("_");
                // "12_4" gives option 4, so rdoBtn_little is checked; other option numbers leave
                // all buttons unchecked.
                int i = Integer.parseInt(split[1]);
                if (i == 1) {
                    rdoBtn_always.setChecked(true);
                } else if (i == 2) {
                    rdoBtn_often.setChecked(true);
                } else if (i == 3) {
                    rdoBtn_sometimes.setChecked(true);
                } else if (i == 4) {
                    rdoBtn_little.setChecked(true);
                } else if (i == 5) {
                    rdoBtn_never.setChecked(true);
                }
            }

            // The five handlers differ only in the option value; each records it in answerArr,
            // statusArr and storeMap, refreshes the menu, then asks for the next page.
            rdoBtn_always.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerArr[position] = 1;
                    statusArr[position] = 1;

                    menuView.showMenuParams(statusArr, position + 1);
                    Whn_Health_Pstri_QuestionActivity.this.answer = (position + 1) + "_" + 1;
                    Log.w(TAG, "answer=" + Whn_Health_Pstri_QuestionActivity.this.answer);
                    storeMap.put(array[position], Whn_Health_Pstri_QuestionActivity.this.answer);

                    // position + 1 is the next pager item, which is also the current question's
                    // 1-based number.
                    nextPage(position + 1);
                }
            });
            rdoBtn_often.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerArr[position] = 2;
                    statusArr[position] = 1;

                    menuView.showMenuParams(statusArr, position + 1);
                    Whn_Health_Pstri_QuestionActivity.this.answer = (position + 1) + "_" + 2;
                    Log.w(TAG, "answer=" + Whn_Health_Pstri_QuestionActivity.this.answer);
                    storeMap.put(array[position], Whn_Health_Pstri_QuestionActivity.this.answer);

                    nextPage(position + 1);
                }
            });
            rdoBtn_sometimes.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerArr[position] = 3;
                    statusArr[position] = 1;

                    menuView.showMenuParams(statusArr, position + 1);
                    Whn_Health_Pstri_QuestionActivity.this.answer = (position + 1) + "_" + 3;
                    Log.w(TAG, "answer=" + Whn_Health_Pstri_QuestionActivity.this.answer);
                    storeMap.put(array[position], Whn_Health_Pstri_QuestionActivity.this.answer);

                    nextPage(position + 1);
                }
            });
            rdoBtn_little.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerArr[position] = 4;
                    statusArr[position] = 1;

                    menuView.showMenuParams(statusArr, position + 1);
                    Whn_Health_Pstri_QuestionActivity.this.answer = (position + 1) + "_" + 4;
                    Log.w(TAG, "answer=" + Whn_Health_Pstri_QuestionActivity.this.answer);
                    storeMap.put(array[position], Whn_Health_Pstri_QuestionActivity.this.answer);

                    nextPage(position + 1);
                }
            });
            rdoBtn_never.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerArr[position] = 5;
                    statusArr[position] = 1;

                    menuView.showMenuParams(statusArr, position + 1);
                    Whn_Health_Pstri_QuestionActivity.this.answer = (position + 1) + "_" + 5;
                    Log.w(TAG, "answer=" + Whn_Health_Pstri_QuestionActivity.this.answer);
                    storeMap.put(array[position], Whn_Health_Pstri_QuestionActivity.this.answer);

                    nextPage(position + 1);

                }
            });
            return view;
        }

        /**
         * Once all questions are answered outside browse mode, the submit dialog replaces the page
         * advance. Otherwise a daemon Timer posts next_page to mHandler after 500 ms, and
         * cancelling the previous task means rapid taps leave only the latest advance pending.
         */
        private void nextPage(final int position) {
            Log.w(TAG, "storeMap.size()=" + storeMap.size() + ",questionList.size()=" + questionList.size());
            if (storeMap.size() == array.length && !browseFlag) {
                showSubmitDialog();

            } else {
                timer = new Timer(true);
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }

                timerTask = new TimerTask() {
                    @Override
                    public void run() {

                        Message msg = new Message();
                        msg.what = next_page;
                        msg.obj = position;
                        mHandler.sendMessage(msg);
                    }

                };
                timer.schedule(timerTask, 500);
            }
        }
    }


    /**
     * 提交pstri问题
     */
    protected void submitQuestion() {
        // Sends the same ";"-joined answer string as saveQuestion, kept in subStr, with the reply
        // routed to the submit code.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(this);
        Collection<String> values = storeMap.values();
        StringBuffer sb = new StringBuffer();
        subStr = "";
        for (String value : values) {
            sb.append(value);
            sb.append(";");
            subStr = sb.toString();
            Log.w(TAG, "values=" + subStr);
        }
        // The reply comes back on mHandler with code submit, and only "commit_suc" closes the
        // screen.
        MedicineCmd.INSTANCE.pstrisubmit(TSId, 6, subStr, getApplicationContext(), mHandler, submit,mUserId);//正式提交问卷
    }

    /**
     * No presenter is used; all requests go straight through MedicineCmd with mHandler.
     */
    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * Empty because the data requests are started from onInitView instead.
     */
    @Override
    protected void onLoadData2Remote() {

    }

    /**
     * The layout must contain every view id that initViews looks up.
     */
    @Override
    public int setLayoutResource() {
        return R.layout.whn_activity_pstri_question;
    }

}
