/*
 * Shows a fixed 60-question yes/no questionnaire, one question per ViewPager page. It loads any
 * earlier answers from the server and sends the current answers back either as a stored draft or
 * as a final submission. The intent extras "id" and "flag" choose the mode: no id starts a new
 * record, flag "1" opens it read-only, and flag "0" reloads it for editing. Answers live in
 * storeMap as "N_A" tokens, and statusArr marks answered questions for the menu view. Network
 * replies and timer ticks reach the UI thread through mHandler, keyed by the message codes, and a
 * success state closes the screen with RESULT_OK.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is also the ViewPager's touch callback target and the click listener for the detail button and
 * the previous and next buttons.
 */
public class Whn_Health_A_QuestionActivity extends BaseActivity implements HackyViewPager.OnMyTouchEvent,View.OnClickListener {

    /**
     * Title-bar save button. It is hidden in view mode (flag "1"), so a viewed record offers no
     * save or submit from the title bar.
     */
    private ImageView imgView_a_keep;
    public int position = 0;

    private final String TAG = Whn_Health_A_QuestionActivity.class.getSimpleName();
    private QuestionViewAdapter questionViewAdapter;
    /**
     * Record id sent with save and submit. It starts from the "id" extra and is replaced by the
     * server's pressureId when a gain reply carries a real value.
     */
    private String TSId;
    private HealthRiskAssesssment entity;
    /**
     * Passed through unchanged to the report web view opened from the detail button.
     */
    private int type;

    private HackyViewPager vpQuestionInfo;
    private View questionInfoView;
    private List<Jq_MedicineQuestionInfo> questionList = new ArrayList<>();


    private ImageView ivJumpDetail;
    private LinearLayout ll_upLayout, ll_nextLayout;
    private TextView txt_a_total;
    /**
     * flag is "1" for viewing a report and "0" for editing one. mUserId is forwarded with every
     * save and submit.
     */
    private String flag, mUserId;
    private String subStr;

    private Dialog myDialog;

    /**
     * Holds 1 for yes, 2 for no and 0 for unanswered, indexed like array. The upload text is built
     * from storeMap, not from here.
     */
    private int[] answerArr;//答案数组
    public static final String CURRENT_INDEX = "index";
    private HealthWenjuanMenuView menuView;
    private boolean mIsFromWebView;

    /**
     * Question texts, each prefixed with its 1-based number. They are both the page text and the
     * storeMap keys, so they must stay unique. The length (60) sizes answerArr and statusArr and
     * matches the literal 60 used in the completeness checks.
     */
    public static final String array[] = new String[]{"1.我总是力图说服别人同意我的观点", "2.即使没有什么要紧的事,我走路也快", "3.我经常感到应该做的事太多,有压力", "4.我自己决定的事,别人很难让我改变主意", "5.有些人和事常常使我十分恼火", "6.在急需买东西但又要排长队时，我宁愿不买", "7.有些工作我根本安排不过来,只能临时挤时间去做", "8.上班或赴约会时,我从来不迟到", "9.当我正在做事,谁要是打扰我,不管有意无意,我总是感到恼火", "10.我总看不惯那些慢条斯理,不紧不慢的人", "11.我常常忙得透不过气来,因为该做的事情太多了", "12.即使跟别人合作,我也总想单独完成一些更重要的部分", "13.有时我真想骂人", "14.我做事总是喜欢慢慢来,而且思前想后,拿不定主意", "15.排队买东西,要是有人加塞,我就忍不住要指责他或出来干涉", "16.我觉得自己是一个无忧无虑,悠闲自在的人", "17.有时连我自己都觉得,我所操心的事远远超过我应该操心的范围", "18.无论做什么事,即使比别人差,我也无所谓", "19.做什么事我也不着急,着急也没有用,不着急也误不了事", "20.我从来没想过要按自己的想法办事", "21.每天的事情都使我精神十分紧张", "22.就是逛公园,赏花,观鱼等,我也总是先看完,等着同来的人", "23.我常常不能宽容别人的缺点和毛病", "24.在我认识的人里,个个我都喜欢", "25.听到别人发表不正确的见解,我总想立即就去纠正他", "26.无论做什么事,我都比别人快一些", "27.当别人对我无礼时,我对他也不客气", "28.我总觉得我有能力把一切事情办好", "29.聊天时,我也总是急于说出自己的想法,甚至打断别人的话", "30.人们认为我是个安静,沉着,有耐心的人", "31.我觉得在我认识的人之中值得我信任和佩服的人实在不多", "32.对未来我有许多想法和打算,并总想都能尽快实现", "33.有时我也会说人家的闲话", "34.尽管时间很宽裕,我吃饭也快", "35.听人讲话或报告如讲得不好,我就非常着急,总想还不如我来讲哩", "36.即使有人欺侮了我,我也不在乎", "37.我有时会把今天该做的事拖到明天去做", "38.人们认为我是一个干脆,利落,高效率的人", "39.有人对我或我的工作吹毛求疵时,很容易挫伤我的积极性", "40.我常常感到时间已经晚了,可一看表还早呢", "41.我觉得我是一个非常敏感的人", "42.我做事总是匆匆忙忙的,力图用最少的时间办尽量多的事情", "43.如果犯有错误,不管大小,我全都主动承认", "44.坐公共汽车时,我常常感到车开得太慢", "45.无论做什么事,即使看着别人做不好我也不想拿来替他做", "46.我常常为工作没做完,一天又过去了而感到忧虑", "47.很多事情如果由我来负责,情况要比现在好得多", "48.有时我会想到一些说不出口的坏念头", "49.即使领导我的人能力差,水平低,不怎么样,我也能服从和合作", "50.必须等待什么的时候,我总是心急如焚,缺乏耐心", "51.我常常感到自己能力不够,所以在做事遇到不顺利时就想放弃不干了", "52.我每天都看电视,也看电影,不然心里就不舒服", "53.别人托我办的事,只要答应了,我从不拖延", "54.人们都说我很有耐心,干什么事都不着急", "55.外出乘车,船或跟人约定时间办事时,我很少迟到,如对方耽误我就恼火", "56.偶尔我也会说一两句假话", "57.许多事本来可以大家分担,可我喜欢一个人去干", "58.我觉得别人对我的话理解太慢,甚至理解不了我的意思似的", "59.我是一个性子暴躁的人", "60.我常常容易看到别人的短处而忽视别人的长处"};

    /**
     * Message codes for mHandler. Each request passes its own code so the reply lands in the right
     * case, and the auto-advance timer posts next_page.
     */
    private final int save = 10;
    private final int next_page = 11;
    private final int submit = 12;
    private final int gain = 13;
    private final int browse = 14;

    /**
     * Created on the activity's thread, so every case runs on the UI thread. Each network case
     * first dismisses the progress dialog and treats a null msg.obj as a connection timeout.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case save:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            Log.w(TAG, "savejsonObject=" + jsonObject);

                            // Only a success state ("suc", "up_suc") closes the screen; any
                            // other state keeps it open with its answers.
                            if (jsonObject.optString("state").contains("suc")) {
                                setResult(RESULT_OK);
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
                case next_page:
                    // Boxed Integer set by the timer task, which is already the 0-based index of
                    // the following page.
                    int index = (int) msg.obj;
                    gotoNextPage(index);
                    break;
                case submit:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        JSONObject submitjsonObject;
                        try {
                            submitjsonObject = new JSONObject(msg.obj.toString());
                            Log.w(TAG, "submitjsonObject.getString(state)=" + submitjsonObject.getString("state"));
                            // Unlike save, submit needs the exact state "commit_suc".
                            if (submitjsonObject.getString("state").equals("commit_suc")) {
                                ToastUtils.popUpToast(R.string.app_toast_handle_suc);
                                setResult(RESULT_OK);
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
                case gain:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        JSONObject showjsonObject;
                        try {
                            showjsonObject = new JSONObject(msg.obj.toString());
                            Log.w(TAG, "showjsonObject=" + showjsonObject);
                            // "state" holds a JSON array as text, so it is parsed a second time.
                            // Only the first element is read, and an empty array throws
                            // JSONException, which is caught below.
                            String state = showjsonObject.getString("state");
                            JSONArray jsonArray = new JSONArray(state);
                            String pressureId = jsonArray.getJSONObject(0).getString("pressureId");

                            // The text "null" is also rejected. For a new record TSId starts empty
                            // and takes the server's id here, so a later save or submit targets
                            // that record.
                            if (pressureId != null && !pressureId.equals("") && !pressureId.equals("null")) {
                                TSId = pressureId;
                            }
                            if (jsonArray.getJSONObject(0).has("evaluateData")) {
                                evaluateData = jsonArray.getJSONObject(0).getString("evaluateData");
                                // With POSITION_NONE every page is rebuilt, so the radio buttons
                                // pick up the answers just parsed into storeMap.
                                if (parseAnswers(evaluateData)) {
                                    questionViewAdapter.notifyDataSetChanged();
                                }
                            }
                            Log.w(TAG, "TSId1111111=" + TSId + ",evaluateData=" + evaluateData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                case browse:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    // Set before parsing, even when the reply is missing or fails, so a viewed
                    // record never triggers the automatic submit prompt.
                    browseFlag = true;
                    if (msg.obj != null) {
                        JSONObject browsejsonObject;
                        try {
                            browsejsonObject = new JSONObject(msg.obj.toString());
                            String state = browsejsonObject.getString("state");
                            JSONArray jsonArray = new JSONArray(state);

                            // Unlike gain, this has no has() guard. A missing key throws
                            // JSONException, and empty or "null" text is skipped.
                            evaluateData = jsonArray.getJSONObject(0).getString("evaluateData");
                            if (parseAnswers(evaluateData)) {
                                questionViewAdapter.notifyDataSetChanged();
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
     * Timer that delays the automatic move to the next page. Its TimerTask runs off the UI thread.
     */
    private Timer timer;
    private TimerTask timerTask;
    private String evaluateData;


    /**
     * True once a view reply has arrived. It blocks the submit prompt in nextPage and in the title
     * button.
     */
    private boolean browseFlag = false;
    /**
     * 1-based number of the question on screen, so the ViewPager index is this minus 1. Swipes,
     * menu clicks and the previous and next buttons all keep it updated.
     */
    private int mCurrentViewID = 1;

    /**
     * Maps question text to its "N_A" token. Re-answering overwrites the entry, so size() counts
     * distinct answered questions and 60 means all are done. HashMap iteration is not in question
     * order, but each token carries its own number.
     */
    Map<String,String> storeMap = new HashMap<String,String>();

    @Override
    public int setLayoutResource() {
        return R.layout.whn_activity_a_question;
    }

    @Override
    protected void onInitView() {
        imgView_a_keep = setDefaultTitle(getResources().getString(R.string.A_character_report), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog();
            }
        })
                .addRightImgButton(R.mipmap.title_save, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // All 60 answered outside view mode offers submit or save. Anything less
                        // offers only a draft save.
                        if (storeMap.size() == 60 && !browseFlag) {
                            showSubmitDialog();
                        } else {
                            showSaveDialog();
                        }

                    }
                });
        initViews();
        TSId = getIntent().getStringExtra("id");
        flag = getIntent().getStringExtra("flag");
        entity = (HealthRiskAssesssment) getIntent().getSerializableExtra("entity");
        type = getIntent().getIntExtra("type", 0);
        mUserId = getIntent().getStringExtra("userId");

        mIsFromWebView = getIntent().getBooleanExtra("isFromWebView", false);

        Log.w(TAG, "TSId=" + TSId + ",flag=" + flag);
        // No id means a first fill-in, requested with "add". Otherwise flag picks "view", which
        // replies on browse, or "update", which replies on gain. Other flag values send no
        // request.
        if (StringUtils.isEmpty(TSId)) {
            //0首次填问卷
            if (!NetUtils.isNetworkconnected(this)) {
                ToastUtils.popUpToast(R.string.app_connection_failed);
                // No request is made, but answerArr, menuView and statusArr are still created
                // below.
            } else {
                myDialog = DialogUtils.showRefreshDialog(this);
                MedicineCmd.INSTANCE.gain("add", "", 5, this, mHandler, gain);
            }
        } else {
            //不为空
            if (flag.equals("1")) {
                //1查看评估报告
                imgView_a_keep.setVisibility(View.GONE);
                //请求接口，查看评估
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                } else {
                    myDialog = DialogUtils.showRefreshDialog(this);
                    // The report-detail button only appears in view mode, once the view request is
                    // sent.
                    ivJumpDetail.setVisibility(View.VISIBLE);
                    MedicineCmd.INSTANCE.gain("view", TSId, 5, this, mHandler, browse);
                }
            } else if (flag.equals("0")) {
                //0修改问卷，重新评分
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                } else {
                    myDialog = DialogUtils.showRefreshDialog(this);
                    MedicineCmd.INSTANCE.gain("update", TSId, 5, this, mHandler, gain);
                }
            }
        }
        // Arrays and menu are built whatever the mode or network state, so clicks and parsed
        // replies always have slots to write into.
        answerArr = new int[array.length];
        // Menu positions are 1-based. A topic click jumps the pager to that question and redraws
        // the menu with it as current.
        menuView = new HealthWenjuanMenuView(this, new HealthWenjuanMenuView.OnTopicItemClickListener() {
            @Override
            public void onItemClick(int pos){
                mCurrentViewID = pos;
                vpQuestionInfo.setCurrentItem(mCurrentViewID - 1);
                menuView.showMenuParams(statusArr, mCurrentViewID);
            }

            @Override
            public void onMenuClick() {

            }
        }, false);

        statusArr = new int[array.length];
        // Initial menu: nothing answered, question 1 current.
        menuView.showMenuParams(statusArr, 1);
    }

    private void initViews() {
        ivJumpDetail = (ImageView) findViewById(R.id.iv_jump_detail);
        ivJumpDetail.setOnClickListener(this);

        ll_upLayout = (LinearLayout) findViewById(R.id.ll_upLayout);
        ll_upLayout.setOnClickListener(this);

        ll_nextLayout = (LinearLayout) findViewById(R.id.ll_nextLayout);
        ll_nextLayout.setOnClickListener(this);

        txt_a_total = (TextView) findViewById(R.id.txt_a_total);

        vpQuestionInfo = (HackyViewPager) findViewById(R.id.vp_heart_question);
        vpQuestionInfo.setOnPageChangeListener(listener);

        questionList = getData();
        questionViewAdapter = new QuestionViewAdapter(this, questionList);
        vpQuestionInfo.setAdapter(questionViewAdapter);
    }

    /**
     * Fires for swipes and for programmatic setCurrentItem. It keeps mCurrentViewID, the counter
     * text and the menu in step with the page shown.
     */
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            int index = position + 1;
            mCurrentViewID = index;
            Log.w(TAG, "index=" + index);
            txt_a_total.setText(index + "");

            menuView.showMenuParams(statusArr, index);
        }
    };

    /**
     * One list entry per question. The adapter uses only the list size for its page count and
     * reads each page's text from array directly.
     */
    private List<Jq_MedicineQuestionInfo> getData() {
        Jq_MedicineQuestionInfo info = new Jq_MedicineQuestionInfo();
        for (int i = 0; i < array.length; i++) {
            info.content = array[i];
            questionList.add(info);
        }
        return questionList;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    /**
     * Builds one page per question with yes and no radio buttons. Clicks write into the activity's
     * storeMap, answerArr and statusArr.
     */
    public class QuestionViewAdapter extends PagerAdapter {

        private LayoutInflater mInflater;
        private List<Jq_MedicineQuestionInfo> questionList;

        public QuestionViewAdapter(Context context, List<Jq_MedicineQuestionInfo> questionList) {
            this.questionList = questionList;
            mInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return questionList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Log.w(TAG, "position1=" + position);
            // Overwritten for each page created, so it only ever holds the most recently built
            // page.
            questionInfoView = inflateQuestionInfoView(position);
            container.addView(questionInfoView);

            return questionInfoView;
        }

        String answer = "";

        private View inflateQuestionInfoView(final int position) {
            Log.w(TAG, "position2=" + position);
            View view = mInflater.inflate(R.layout.heart_a_question, null);

            ((TextView) view.findViewById(R.id.txt_topic)).setText(array[position]);
            final RadioButton rdoBtn_yes = (RadioButton) view.findViewById(R.id.rdoBtn_yes);
            final RadioButton rdoBtn_no = (RadioButton) view.findViewById(R.id.rboBtn_no);

            // Restores a stored answer when a page is rebuilt. The part after "_" is 1 for yes and
            // 2 for no. For example "53_2" checks "no".
            final String str = storeMap.get(array[position]);
            Log.w(TAG, "str=" + str);
            if (str != null) {
                int result = Integer.parseInt(str.split("_")[1]);
                if (result == 1) {
                    rdoBtn_yes.setChecked(true);
                } else if (result == 2) {
                    rdoBtn_no.setChecked(true);
                }
            }

            rdoBtn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For question 3 (position 2) the token is 2+1+50 = 53, then "_1" is appended,
                    // giving "53_1". The int additions run left to right before the string
                    // concatenation.
                    answerArr[position] = 1;
                    statusArr[position] = 1;
                    menuView.showMenuParams(statusArr, position + 1);

                    answer = position + 1 + 50 + "_1";
                    Log.w(TAG, "answer=" + answer);
                    storeMap.put(array[position], answer);

                    // Passes the following page's 0-based index. On the last page that is 60, one
                    // past the end.
                    nextPage(position + 1);
                }
            });

            rdoBtn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerArr[position] = 2;
                    statusArr[position] = 1;
                    menuView.showMenuParams(statusArr, position + 1);

                    answer = position + 1 + 50 + "_2";
                    Log.w(TAG, "answer=" + answer);
                    storeMap.put(array[position], answer);

                    nextPage(position + 1);
                }
            });
            return view;

        }

        /**
         * When all 60 are answered outside view mode (and flag is not "1"), it asks to submit and
         * does not move. Otherwise it schedules the move 500 ms later. Any pending task is
         * cancelled first, so a quick second tap leaves only the latest jump. The task posts
         * next_page to mHandler because it runs on the timer thread and cannot touch the
         * ViewPager.
         */
        private void nextPage(final int position) {
            Log.w(TAG, "storeMap.size()=" + storeMap.size() + ",questionList.size()=" + questionList.size());


            if (storeMap.size() == 60 && !browseFlag) {
                if(!flag.equals("1")){
                    showSubmitDialog();
                }
            } else {
                //自动跳转下一页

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

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            return view == arg1;
        }

        //必须返回POSITION_NONE，不然notifyDataSetChanged后不能刷新界面.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


    }

    /**
     * index is a 0-based page. The null check covers a message arriving when the pager is not set.
     */
    private void gotoNextPage(int index) {
        if (vpQuestionInfo != null) {
            vpQuestionInfo.setCurrentItem(index);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the confirm dialog and does not pass the key on to super.onKeyDown.
        if (keyCode == event.KEYCODE_BACK) {
            exitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean gestureOnTouch(MotionEvent ev) {
        return false;
    }

    /**
     * 1 marks an answered question, indexed like array. It is passed whole to menuView on every
     * redraw.
     */
    private int[] statusArr;

    /**
     * Parses every answer in data and returns true; empty, null or "null" data is skipped and
     * gives false. Answers arrive as ";"-separated tokens. A trailing ";" yields no empty token
     * because split drops trailing empties.
     */
    private boolean parseAnswers(String data) {
        // The "null" text check covers a JSON null that was read back as a string.
        if (data == null || data.equals("") || data.equals("null")) {
            return false;
        }
        String[] sDataArr = data.split(";");
        for (int j = 0; j < sDataArr.length; j++) {
            Log.w(TAG, "sData=" + sDataArr[j]);
            parseAnswer(sDataArr[j]);
        }
        return true;
    }

    /**
     * Handles one "N_A" token. Numbers above 50 are shifted down by 50 and smaller ones are used
     * as they stand. For example "53_1" maps to question 3, "5_2" to question 5, and "111_1" maps
     * to 61, which is ignored. The full token is stored, so inflateQuestionInfoView can read the
     * answer back.
     */
    private void parseAnswer(String str) {
        int pos = Integer.parseInt(str.split("_")[0]);
        if (pos>50){//新键
            pos=pos-50;
        }
        if (pos > array.length || pos <= 0) {
            return;
        }
        storeMap.put(array[pos - 1],str);
        statusArr[pos - 1] = 1;
        // Redraws the menu after each token with question 1 marked current.
        menuView.showMenuParams(statusArr, 1);
    }

    @Override
    public void onClick(View view) {
        // When opened from the web view, finishing returns there. Otherwise the report web view
        // starts with the same entity and type.
        if (view == ivJumpDetail) {
            //查看评估详情
            if(!mIsFromWebView){
                Intent intent = new Intent(Whn_Health_A_QuestionActivity.this, HealthAssessment_And_HealthFile_WebViewActivity.class);
                intent.putExtra("entity", entity);
                intent.putExtra("type", type);
                intent.putExtra("isFormQuestion", true);
                startActivity(intent);
            }else{
                finish();
            }
        } else if (view == ll_upLayout) {
            // Moving back stops at question 1 and shows a toast there.
            if (mCurrentViewID > 1) {
                mCurrentViewID--;
                vpQuestionInfo.setCurrentItem(mCurrentViewID - 1);
                txt_a_total.setText(mCurrentViewID + "");
            } else {
                ToastUtils.popUpToast("当前已经是第一道题！");
            }

        } else if (view == ll_nextLayout) {
            // Moving forward needs the current question answered. Answering the last question
            // offers the submit dialog, except in view mode.
            if (storeMap.get(array[mCurrentViewID-1]) == null) {
                ToastUtils.popUpToast("请先完成当前题 !");
            } else {
                if (mCurrentViewID < array.length) {
                    mCurrentViewID++;
                    vpQuestionInfo.setCurrentItem(mCurrentViewID - 1);
                    txt_a_total.setText(mCurrentViewID + "");
                }
                if (mCurrentViewID == array.length && storeMap.get(array[mCurrentViewID-1]) != null) {
                    if(!flag.equals("1")){
                        showSubmitDialog();
                    }
                }


            }
        }
    }

    /**
     * Confirming finishes without saving, so unsaved answers are dropped.
     */
    private void exitDialog() {

        DialogUtils.showTipsSelectDialog2(Whn_Health_A_QuestionActivity.this, "是否返回？", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        }, true);

    }

    /**
     * The listener passed runs saveQuestion. Which button it belongs to is decided by DialogUtils.
     */
    private void showSaveDialog() {
        DialogUtils.showTipsSelectDialog(this, "您还有题目没有答，需要提交暂存吗？", "不，继续作答", "是，暂存评估", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQuestion();
            }
        }, false);
    }

    /**
     * The first listener stores a draft and the second submits. Both build the same answer text.
     */
    private void showSubmitDialog() {
        DialogUtils.showTipsSelectDialog(this, "您的题已答完,请选择提交或者暂存?", "暂存", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击保存
                saveQuestion();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击提交
                submitQuestion();
            }
        }, true);
    }

    /**
     * Checks the network before showing the progress dialog, so no spinner is left open when
     * offline. The values are joined with a trailing ";", for example "53_1;5_2;", and an empty
     * storeMap sends "". The reply arrives on the save code.
     */
    private void saveQuestion() {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(this);

        StringBuffer sb = new StringBuffer();
        String subStr = "";
        for (String str:storeMap.values()){
            sb.append(str);
            sb.append(";");
            subStr = sb.toString();
            Log.w(TAG, "values=" + subStr);
        }

        MedicineCmd.INSTANCE.pstriSave(TSId, 5, subStr, getApplicationContext(), mHandler, save, mUserId);
    }

    /**
     * Same joining as saveQuestion, but the result goes into the subStr field and the reply
     * arrives on the submit code, which needs "commit_suc".
     */
    protected void submitQuestion() {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(this);

        StringBuffer sb = new StringBuffer();
        subStr = "";
        for (String str:storeMap.values()){
            sb.append(str);
            sb.append(";");
            subStr = sb.toString();
            Log.w(TAG, "values=" + subStr);
        }


        MedicineCmd.INSTANCE.pstrisubmit(TSId, 5, subStr, getApplicationContext(), mHandler, submit, mUserId);

    }

    @Override

    protected void onResume() {
        // Nothing beyond the superclass. Page state is rebuilt from storeMap, not in onResume.
        super.onResume();
    }
}
