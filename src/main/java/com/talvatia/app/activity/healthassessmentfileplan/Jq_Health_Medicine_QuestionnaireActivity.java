/*
 * Runs a 66-question, five-option questionnaire with one page per question in a HackyViewPager.
 * Each choice is recorded as a code of the form group_index_option in storeMap, keyed by the
 * question's text in array. onInitView reads the mode from the intent (new, edit a stored draft,
 * or browse) and asks MedicineCmd for data. Replies come back as messages to mHandler, whose show
 * and browse cases replay the stored codes through parseAnswer and rebuild every page. Option
 * clicks update statusArr and the HealthWenjuanMenuView progress menu, then offer the submit
 * dialog or schedule a delayed page turn that also returns through mHandler. saveQuestion and
 * submitQuestion join the codes with semicolons and send them with strId, the id taken from the
 * last show reply.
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
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.bean.clouddoctor.Jq_MedicineQuestionInfo;
import com.talvatia.app.net.MedicineCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.HackyViewPager;
import com.talvatia.app.view.HealthWenjuanMenuView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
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
 * 中医体质问卷
 */
public class Jq_Health_Medicine_QuestionnaireActivity extends BaseActivity implements HackyViewPager.OnMyTouchEvent, View.OnClickListener {

    private final String TAG = Jq_Health_Medicine_QuestionnaireActivity.class.getSimpleName();

    /**
     * Message codes passed to MedicineCmd and matched in mHandler's switch: save and submit route
     * upload replies, show and browse route fetched answers, and next_page carries the delayed
     * page turn. The values must stay distinct or a reply would land in the wrong case.
     */
    private final int save = 0x0a;
    private final int next_page = 0x0b;
    private final int submit = 0x0c;
    private final int show = 0x0d;
    private final int browse = 0x0e;
    /**
     * Intent extra, default 0, used only by being forwarded to the detail page that iv_jump_detail
     * opens, as entity is.
     */
    private int type;
    private String mUserId;
    //查看异常评估
    private HealthRiskAssesssment entity;
    private HackyViewPager vpQuestionInfo;
    private TextView tv_index;
    private QuestionViewAdapter questionViewAdapter;
    /**
     * Set when a browse reply arrives, even a failed one; while true, a full storeMap no longer
     * opens the submit dialog and nextPage keeps turning pages instead.
     */
    private boolean browseFlag = false;
    /**
     * Filled by getData with one entry per question; only its size is read, as the page count and
     * as the length of statusArr.
     */
    private List<Jq_MedicineQuestionInfo> questionList = new ArrayList<>();
    /**
     * The pending delayed page turn; nextPage cancels it before scheduling a new one, so quick
     * repeated taps on one page move it once, not several times.
     */
    private TimerTask timerTask;
    private int gender;
    /**
     * answer holds the code last built by an option click; flag is the intent's mode string, where
     * "1" means browse and "0" means edit a draft; strId is the questionnaire id from the last
     * show reply, sent with save and submit and empty until one arrives.
     */
    private String answer = "", flag, strId = "";
    //按题目保存已选答案
    Map<String, String> storeMap = new HashMap<>();
    //标志来自web页面
    private boolean mIsFromWebView;
    /**
     * Loading dialog shown before each request; the save, submit, show and browse cases of
     * mHandler each dismiss it first.
     */
    private Dialog myDialog;
    private ImageView ivJumpDetail;
    /**
     * Progress menu over all questions; it receives statusArr after every change and reports
     * picked question numbers through onItemClick.
     */
    private HealthWenjuanMenuView questionView;
    /**
     * One flag per question, 1 once answered, indexed by 0-based question position and handed to
     * questionView together with a question number.
     */
    private int[] statusArr;

    @Override
    public int setLayoutResource() {
        return R.layout.jq_medicine_question_act;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; all network work goes through MedicineCmd with replies delivered
        // to mHandler.
        return null;
    }

    /**
     * Left empty: the first request is issued from onInitView once the intent extras have been
     * read.
     */
    @Override
    protected void onLoadData2Remote() {

    }

    /**
     * 解析回写
     */
    private void parseAnswer(String answerCode) {

        // Replays one stored code such as "4_3_2": char 0 is the group (4) and char 2 the question
        // within it (3). Adding the group's offset gives index 3-1+23=25, so question 26 is marked
        // answered, the menu moves to 26, and the code is stored under array[25]. The offsets 0,
        // 8, 16, 23, 31, 39, 45, 52, 59 mirror the position ranges used when codes are built in
        // inflateQuestionInfoView. Empty strings are skipped.
        if (!StringUtils.isEmpty(answerCode)) {
            // Only single-digit fields are read; a code of another shape throws
            // NumberFormatException, which is not a JSONException, so mHandler's catch blocks do
            // not handle it.
            int tigan = Integer.parseInt(answerCode.charAt(0) + "");
            int questionNumber = Integer.parseInt(answerCode.charAt(2) + "");
            // A group number outside 1 to 9 matches no branch, and that code is dropped.
            if (tigan == 1) {
                statusArr[questionNumber - 1] = 1;
                questionView.showMenuParams(statusArr, questionNumber);
                storeMap.put(array[questionNumber - 1], answerCode);
            } else if (tigan == 2) {
                statusArr[questionNumber - 1 + 8] = 1;
                questionView.showMenuParams(statusArr, questionNumber + 8);
                storeMap.put(array[questionNumber - 1 + 8], answerCode);
            } else if (tigan == 3) {
                statusArr[questionNumber - 1 + 16] = 1;
                questionView.showMenuParams(statusArr, questionNumber + 16);
                storeMap.put(array[questionNumber - 1 + 16], answerCode);
            } else if (tigan == 4) {
                statusArr[questionNumber - 1 + 23] = 1;
                questionView.showMenuParams(statusArr, questionNumber + 23);
                storeMap.put(array[questionNumber - 1 + 23], answerCode);
            } else if (tigan == 5) {
                statusArr[questionNumber - 1 + 31] = 1;
                questionView.showMenuParams(statusArr, questionNumber + 31);
                storeMap.put(array[questionNumber - 1 + 31], answerCode);
            } else if (tigan == 6) {
                statusArr[questionNumber - 1 + 39] = 1;
                questionView.showMenuParams(statusArr, questionNumber + 39);
                storeMap.put(array[questionNumber - 1 + 39], answerCode);
            } else if (tigan == 7) {
                statusArr[questionNumber - 1 + 45] = 1;
                questionView.showMenuParams(statusArr, questionNumber + 45);
                storeMap.put(array[questionNumber - 1 + 45], answerCode);
            } else if (tigan == 8) {
                statusArr[questionNumber - 1 + 52] = 1;
                questionView.showMenuParams(statusArr, questionNumber + 52);
                storeMap.put(array[questionNumber - 1 + 52], answerCode);
            } else if (tigan == 9) {
                statusArr[questionNumber - 1 + 59] = 1;
                questionView.showMenuParams(statusArr, questionNumber + 59);
                storeMap.put(array[questionNumber - 1 + 59], answerCode);
            }
        }
    }

    @Override
    protected void onInitView() {
        // The returned button is kept so browse mode can hide it further down.
        ImageView ivSave = setDefaultTitle("中医体质辨识").addRightImgButton(R.mipmap.title_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // storeMap.size() reaches 66 only when every question has an answer, since each
                // question has its own key; a browsed questionnaire always gets the save prompt.
                if (storeMap.size() == 66 && !browseFlag) showSubmitDialog();
                else showSaveDialog();
            }
        });

        // Views, the adapter and statusArr must exist before any request is sent, because the
        // reply handlers write into statusArr and questionView.
        findViews();
        gender = PrefUtilsData.getGender();
        // id selects an existing questionnaire and flag its mode; userId goes with save and
        // submit; entity and type are only forwarded by the detail jump.
        String id = getIntent().getStringExtra("id");
        flag = getIntent().getStringExtra("flag");
        mUserId = getIntent().getStringExtra("userId");
        entity = (HealthRiskAssesssment) getIntent().getSerializableExtra("entity");
        type = getIntent().getIntExtra("type", 0);
        mIsFromWebView = getIntent().getBooleanExtra("isFromWebView", false);
        // No id means a new questionnaire: the add request fetches a fresh record whose tcmId
        // becomes strId. Without a network the toast is shown and no request is made, leaving the
        // questionnaire blank.
        if (StringUtils.isEmpty(id)) {
            MLog.w(TAG, "新建问卷");
            if (!NetUtils.isNetworkconnected(this)) {
                ToastUtils.popUpToast(R.string.app_connection_failed);
                return;
            }
            myDialog = DialogUtils.showRefreshDialog(this);
            MedicineCmd.INSTANCE.show("add", "", this, mHandler, show);

        } else {
            if (flag.equals("1")) {//flag等于1就只能浏览问卷
                // Browse mode hides the save button, reveals the detail jump and routes the reply
                // to the browse case.
                ivSave.setVisibility(View.GONE);
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(this);
                MLog.w(TAG, "浏览问卷");
                ivJumpDetail.setVisibility(View.VISIBLE);
                MedicineCmd.INSTANCE.show2("view", id, this, mHandler, browse);

            }
            // flag 0 loads a stored draft for editing; its reply goes to the show case just as a
            // new questionnaire's does, so answers can be changed and saved again. Any other flag
            // value sends no request.
            if (flag.equals("0")) {
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(this);
                MLog.w(TAG, "获取暂存,修改问卷");
                MedicineCmd.INSTANCE.show2("update", id, this, mHandler, show);
            }
        }
    }

    private void findViews() {
        vpQuestionInfo = (HackyViewPager) findViewById(R.id.vp_question);
        // The listener keeps currentIndex, tv_index and the menu in step with swipes as well as
        // arrow and menu jumps.
        vpQuestionInfo.setOnPageChangeListener(listener);
        vpQuestionInfo.setOnMyTouchEvent(this);
        ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
        ivJumpDetail = (ImageView) findViewById(R.id.iv_jump_detail);
        tv_index = (TextView) findViewById(R.id.tv_index);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivJumpDetail.setOnClickListener(this);
        // getData appends to questionList and returns that same list, so this assignment keeps one
        // list shared with the adapter.
        questionList = getData();
        questionViewAdapter = new QuestionViewAdapter(this, questionList);
        vpQuestionInfo.setAdapter(questionViewAdapter);
        questionView = new HealthWenjuanMenuView(this, new HealthWenjuanMenuView.OnTopicItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The menu reports 1-based question numbers while the pager is 0-based, hence the
                // minus one.
                vpQuestionInfo.setCurrentItem(position - 1);
            }

            @Override
            public void onMenuClick() {

            }
        }, false);
        // Sized from the page count, 66, so each index matches the same position in array.
        statusArr = new int[questionList.size()];
        for (int i = 0; i < statusArr.length; i++) {
            statusArr[i] = 0;
        }
        // Starts the menu at question 1 with nothing marked.
        questionView.showMenuParams(statusArr, 1);
    }

    /**
     * Adds one entry per question string; every entry is the same info object, whose content ends
     * as the last question, and the adapter reads only the count. It appends to the field
     * questionList, so it relies on that list still being empty when called.
     */
    private List<Jq_MedicineQuestionInfo> getData() {
        Jq_MedicineQuestionInfo info = new Jq_MedicineQuestionInfo();
        for (int index = 0; index < array.length; index++) {
            info.content = array[index];
            questionList.add(info);
        }
        return questionList;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds each question page on demand; every page is inflated fresh and takes its state from
     * storeMap and array, not from the list entries.
     */
    public class QuestionViewAdapter extends PagerAdapter {

        private List<Jq_MedicineQuestionInfo> questionList;
        private LayoutInflater mInflater;

        public QuestionViewAdapter(Context context, List<Jq_MedicineQuestionInfo> questionList) {
            this.questionList = questionList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflateQuestionInfoView(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return questionList.size();
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so answers
         * restored by parseAnswer show their checks on pages that were already built.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Builds page position: question text, five option rows a to e, the check of any stored
         * answer, and one click handler per row that stores the code for option 1 to 5.
         */
        private View inflateQuestionInfoView(final int position) {
            View view = mInflater.inflate(R.layout.medicine_question, null);
            final TextView tvTigan = (TextView) view.findViewById(R.id.tv_tigan);
            // When PrefUtilsData reports gender 1, page 45 shows other wording; the answer is
            // still stored under array[44], so keys and codes do not change.
            if (gender == 1 && position == 44) tvTigan.setText("45.您的阴囊部位潮湿吗？");
            else tvTigan.setText(array[position]);

            LinearLayout ll_a = (LinearLayout) view.findViewById(R.id.ll_a);
            LinearLayout ll_b = (LinearLayout) view.findViewById(R.id.ll_b);
            LinearLayout ll_c = (LinearLayout) view.findViewById(R.id.ll_c);
            LinearLayout ll_d = (LinearLayout) view.findViewById(R.id.ll_d);
            LinearLayout ll_e = (LinearLayout) view.findViewById(R.id.ll_e);
            final ImageView ivCode_a = (ImageView) view.findViewById(R.id.tv_a_code);
            final ImageView ivCode_b = (ImageView) view.findViewById(R.id.tv_b_code);
            final ImageView ivCode_c = (ImageView) view.findViewById(R.id.tv_c_code);
            final ImageView ivCode_d = (ImageView) view.findViewById(R.id.tv_d_code);
            final ImageView ivCode_e = (ImageView) view.findViewById(R.id.tv_e_code);
            // Restores the check from the stored code's last character, the option number; "4_2_3"
            // checks row c.
            String storeAnswer = storeMap.get(array[position]);
            if (storeAnswer != null) {
                statusArr[position] = 1;
                questionView.showMenuParams(statusArr, position);
                int len = storeAnswer.length() - 1;
                String resultStr = storeAnswer.substring(len);
                int a = Integer.parseInt(resultStr);
                if (a == 1) {
                    ivCode_a.setImageResource(R.mipmap.checked);
                } else if (a == 2) {
                    ivCode_b.setImageResource(R.mipmap.checked);
                } else if (a == 3) {
                    ivCode_c.setImageResource(R.mipmap.checked);
                } else if (a == 4) {
                    ivCode_d.setImageResource(R.mipmap.checked);
                } else if (a == 5) {
                    ivCode_e.setImageResource(R.mipmap.checked);
                }
            }
            // Each row handler marks the question answered, shows only its own check, builds the
            // code and turns the page. Example: position 24 falls in 23..30, group 4, index
            // 24+1-23=2, so row a stores "4_2_1" under array[24].
            ll_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusArr[position] = 1;
                    questionView.showMenuParams(statusArr, position + 1);
                    ivCode_a.setImageResource(R.mipmap.checked);
                    ivCode_b.setImageResource(R.mipmap.no_checked);
                    ivCode_c.setImageResource(R.mipmap.no_checked);
                    ivCode_d.setImageResource(R.mipmap.no_checked);
                    ivCode_e.setImageResource(R.mipmap.no_checked);
                    // Group ranges by 0-based position are 0-7, 8-15, 16-22, 23-30, 31-38, 39-44,
                    // 45-51, 52-58, 59-65, with sizes 8, 8, 7, 8, 8, 6, 7, 7, 7 summing to 66. A
                    // change here needs the same change in the other four handlers and in the
                    // offsets of parseAnswer.
                    if (position >= 0 && position < 8) {
                        answer = "1_" + (position + 1) + "_1";
                        storeMap.put(array[position], answer);
                        // Passes the next 0-based page; after question 66 that is 66, which
                        // ViewPager clamps to the final page.
                        nextPage(position + 1);
                    } else if (position >= 8 && position < 16) {
                        answer = "2_" + (position + 1 - 8) + "_1";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 16 && position < 23) {
                        answer = "3_" + (position + 1 - 16) + "_1";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 23 && position < 31) {
                        answer = "4_" + (position + 1 - 23) + "_1";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 31 && position < 39) {
                        answer = "5_" + (position + 1 - 31) + "_1";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 39 && position < 45) {
                        answer = "6_" + (position + 1 - 39) + "_1";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 45 && position < 52) {
                        answer = "7_" + (position + 1 - 45) + "_1";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 52 && position < 59) {
                        answer = "8_" + (position + 1 - 52) + "_1";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 59 && position < 66) {
                        answer = "9_" + (position + 1 - 59) + "_1";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    }
                }
            });
            // Same as row a with option 2; the five handlers differ only in which check is shown
            // and in the final digit of the code.
            ll_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusArr[position] = 1;
                    questionView.showMenuParams(statusArr, position + 1);
                    ivCode_a.setImageResource(R.mipmap.no_checked);
                    ivCode_b.setImageResource(R.mipmap.checked);
                    ivCode_c.setImageResource(R.mipmap.no_checked);
                    ivCode_d.setImageResource(R.mipmap.no_checked);
                    ivCode_e.setImageResource(R.mipmap.no_checked);
                    if (position >= 0 && position < 8) {
                        answer = "1_" + (position + 1) + "_2";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 8 && position < 16) {
                        answer = "2_" + (position + 1 - 8) + "_2";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 16 && position < 23) {
                        answer = "3_" + (position + 1 - 16) + "_2";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 23 && position < 31) {
                        answer = "4_" + (position + 1 - 23) + "_2";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 31 && position < 39) {
                        answer = "5_" + (position + 1 - 31) + "_2";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 39 && position < 45) {
                        answer = "6_" + (position + 1 - 39) + "_2";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 45 && position < 52) {
                        answer = "7_" + (position + 1 - 45) + "_2";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 52 && position < 59) {
                        answer = "8_" + (position + 1 - 52) + "_2";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 59 && position < 66) {
                        answer = "9_" + (position + 1 - 59) + "_2";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    }
                }
            });
            // Option 3: row c, codes ending in _3.
            ll_c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusArr[position] = 1;
                    questionView.showMenuParams(statusArr, position + 1);
                    ivCode_a.setImageResource(R.mipmap.no_checked);
                    ivCode_b.setImageResource(R.mipmap.no_checked);
                    ivCode_c.setImageResource(R.mipmap.checked);
                    ivCode_d.setImageResource(R.mipmap.no_checked);
                    ivCode_e.setImageResource(R.mipmap.no_checked);
                    if (position >= 0 && position < 8) {
                        answer = "1_" + (position + 1) + "_3";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 8 && position < 16) {
                        answer = "2_" + (position + 1 - 8) + "_3";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 16 && position < 23) {
                        answer = "3_" + (position + 1 - 16) + "_3";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 23 && position < 31) {
                        answer = "4_" + (position + 1 - 23) + "_3";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 31 && position < 39) {
                        answer = "5_" + (position + 1 - 31) + "_3";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 39 && position < 45) {
                        answer = "6_" + (position + 1 - 39) + "_3";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 45 && position < 52) {
                        answer = "7_" + (position + 1 - 45) + "_3";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 52 && position < 59) {
                        answer = "8_" + (position + 1 - 52) + "_3";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 59 && position < 66) {
                        answer = "9_" + (position + 1 - 59) + "_3";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    }
                }
            });
            // Option 4: row d, codes ending in _4.
            ll_d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusArr[position] = 1;
                    questionView.showMenuParams(statusArr, position + 1);
                    ivCode_a.setImageResource(R.mipmap.no_checked);
                    ivCode_b.setImageResource(R.mipmap.no_checked);
                    ivCode_c.setImageResource(R.mipmap.no_checked);
                    ivCode_d.setImageResource(R.mipmap.checked);
                    ivCode_e.setImageResource(R.mipmap.no_checked);
                    if (position >= 0 && position < 8) {
                        answer = "1_" + (position + 1) + "_4";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 8 && position < 16) {
                        answer = "2_" + (position + 1 - 8) + "_4";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 16 && position < 23) {
                        answer = "3_" + (position + 1 - 16) + "_4";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 23 && position < 31) {
                        answer = "4_" + (position + 1 - 23) + "_4";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 31 && position < 39) {
                        answer = "5_" + (position + 1 - 31) + "_4";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 39 && position < 45) {
                        answer = "6_" + (position + 1 - 39) + "_4";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 45 && position < 52) {
                        answer = "7_" + (position + 1 - 45) + "_4";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 52 && position < 59) {
                        answer = "8_" + (position + 1 - 52) + "_4";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 59 && position < 66) {
                        answer = "9_" + (position + 1 - 59) + "_4";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    }
                }
            });
            // Option 5: row e, codes ending in _5.
            ll_e.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusArr[position] = 1;
                    questionView.showMenuParams(statusArr, position + 1);
                    ivCode_a.setImageResource(R.mipmap.no_checked);
                    ivCode_b.setImageResource(R.mipmap.no_checked);
                    ivCode_c.setImageResource(R.mipmap.no_checked);
                    ivCode_d.setImageResource(R.mipmap.no_checked);
                    ivCode_e.setImageResource(R.mipmap.checked);
                    if (position >= 0 && position < 8) {
                        answer = "1_" + (position + 1) + "_5";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 8 && position < 16) {
                        answer = "2_" + (position + 1 - 8) + "_5";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 16 && position < 23) {
                        answer = "3_" + (position + 1 - 16) + "_5";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 23 && position < 31) {
                        answer = "4_" + (position + 1 - 23) + "_5";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 31 && position < 39) {
                        answer = "5_" + (position + 1 - 31) + "_5";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 39 && position < 45) {
                        answer = "6_" + (position + 1 - 39) + "_5";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 45 && position < 52) {
                        answer = "7_" + (position + 1 - 45) + "_5";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 52 && position < 59) {
                        answer = "8_" + (position + 1 - 52) + "_5";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    } else if (position >= 59 && position < 66) {
                        answer = "9_" + (position + 1 - 59) + "_5";
                        storeMap.put(array[position], answer);
                        nextPage(position + 1);
                    }
                }
            });
            return view;
        }

        /**
         * 全部答完时弹出提交框，否则延时翻到下一题
         */
        private void nextPage(final int position) {
            // With all 66 answered and not browsing, the page does not turn and submit is offered
            // when flag is not 1. Otherwise the page turns 500 ms later, leaving the new check on
            // screen meanwhile.
            if (storeMap.size() == 66 && !browseFlag) {
                if (!flag.equals("1")) {//flag等于1不能提交
                    showSubmitDialog();
                }
            } else {
                // The daemon Timer thread runs the task; since views may only be touched on the
                // main thread, the task posts a next_page message to mHandler instead of moving
                // the pager itself.
                Timer timer = new Timer(true);
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = next_page;
                        message.obj = position;
                        mHandler.sendMessage(message);
                    }
                };
                // Fires once after 500 ms; message.obj carries the target page index as an
                // Integer.
                timer.schedule(timerTask, 500);
            }
        }

    }

    /**
     * 提交完成对话框
     */
    private void showSubmitDialog() {
        // The listeners are passed in the order of the labels: the first saves a draft, the second
        // submits.
        DialogUtils.showTipsSelectDialog(Jq_Health_Medicine_QuestionnaireActivity.this, "您的题已答完,请选择提交或者暂存?", "暂存", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQuestion();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        }, true);
    }

    /**
     * Runs on the main thread from mHandler's next_page case, and does nothing when the pager has
     * not been set up.
     */
    private void gotoNextPage(int position) {
        if (vpQuestionInfo != null)
            vpQuestionInfo.setCurrentItem(position);
    }

    /**
     * 返回键弹出退出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish the activity directly: it opens the confirmation, and super is not
        // called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出对话框
     */
    private void exitDialog() {
        // Only the 是 choice has a listener, and it finishes without saving the answers.
        DialogUtils.showTipsSelectDialog2(this, "是否返回？", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, true);
    }

    /**
     * 1-based number of the page on screen, kept current by listener and read by the arrow
     * buttons.
     */
    private int currentIndex = 1;
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int index) {
            // ViewPager reports a 0-based index; the display, the menu and the arrow logic all use
            // 1-based numbers.
            currentIndex = index + 1;
            tv_index.setText(currentIndex + "");
            questionView.showMenuParams(statusArr, currentIndex);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    };

    /**
     * Returns false for every gesture the pager reports.
     */
    @Override
    public boolean gestureOnTouch(MotionEvent ev) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // currentIndex is 1-based, so currentIndex-2 is the previous 0-based page. On page
                // 1 that is -1, which ViewPager clamps to 0, and the toast says it is already the
                // first question.
                vpQuestionInfo.setCurrentItem(currentIndex - 2);
                if (currentIndex == 1) {
                    ToastUtils.popUpToast("当前已经是第一道题！");
                }
                break;
            case R.id.iv_right:
                // Moving forward requires the question on screen to have a stored answer.
                if (storeMap.get(array[currentIndex - 1]) == null) {
                    ToastUtils.popUpToast("请先完成当前题 !");
                    return;
                }
                // Read as a 0-based index, currentIndex is the next page. On the last page (66)
                // the pager stays put and, when flag is not 1, the submit dialog appears even if
                // earlier questions are unanswered.
                vpQuestionInfo.setCurrentItem(currentIndex);
                if (currentIndex == questionList.size() && storeMap.get(array[currentIndex - 1]) != null && !flag.equals("1"))
                    showSubmitDialog();
                break;
            case R.id.iv_jump_detail://跳转
                // When the intent marked the activity as opened from a web view it just finishes;
                // otherwise it opens the web view activity with entity and type plus
                // isFormQuestion.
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

    /**
     * Sends every stored code with strId and mUserId; the reply arrives as the submit message.
     */
    private void submitQuestion() {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(this);
        // Each code is followed by a semicolon, e.g. "1_1_2;4_2_3;". HashMap order is unspecified,
        // which parseAnswer tolerates because each code names its own group and question. With an
        // empty map fromAll stays empty.
        StringBuffer sb = new StringBuffer();
        String fromAll = "";
        for (String value : storeMap.values()) {
            sb.append(value);
            sb.append(";");
            fromAll = sb.toString();
        }
        MedicineCmd.INSTANCE.submit(strId, fromAll, this, mHandler, submit, mUserId);
    }

    /**
     * 保存未做完的问卷
     */
    private void showSaveDialog() {
        // The single listener passed here calls saveQuestion for the partly answered set.
        DialogUtils.showTipsSelectDialog(this, "您还有题目没有答，需要提交暂存吗？", "不，继续作答", "是，暂存评估", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQuestion();
            }
        }, true);
    }

    /**
     * Same payload as submitQuestion but sent as a draft save, with the application context; the
     * reply reaches the save case.
     */
    private void saveQuestion() {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        myDialog = DialogUtils.showRefreshDialog(this);
        StringBuffer sb = new StringBuffer();
        String fromAll = "";
        for (String value : storeMap.values()) {
            sb.append(value);
            sb.append(";");
            fromAll = sb.toString();
        }
        MedicineCmd.INSTANCE.save(strId, fromAll, getApplicationContext(), mHandler, save, mUserId);
    }

    /**
     * Created on the main thread without an explicit Looper, so every reply and delayed page turn
     * is handled there. In each reply case a null msg.obj is treated as a connection timeout, and
     * the reply is parsed as JSON with a string field state.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case save:
                    if (myDialog != null) myDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String state = jsonObject.getString("state");
                            // Only "up_suc" finishes with RESULT_OK; a failed save keeps the
                            // activity open with its answers, as a failed submit does.
                            if (state.equals("up_suc")) {
                                ToastUtils.popUpToast(R.string.questionnaire_ts_succeed);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.popUpToast(R.string.questionnaire_ts_failure);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                case submit:
                    // The loading dialog is dismissed before parsing, so it closes even when the
                    // reply is malformed.
                    if (myDialog != null) myDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String state = jsonObject.getString("state");
                            // A failed submit keeps the activity open so the user can retry.
                            if (state.equals("commit_suc")) {
                                ToastUtils.popUpToast(R.string.questionnaire_submit_succeed);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.popUpToast(R.string.questionnaire_submit_failure);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                // The state field holds a JSON array as text; its first element gives tcmId, kept
                // in strId for later save or submit, and tcmData, the semicolon-joined answer
                // codes.
                case show:
                    if (myDialog != null) myDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            Log.w(TAG, "showjsonObject=" + jsonObject);
                            String state = jsonObject.getString("state");
                            JSONArray jsonArray = new JSONArray(state);
                            strId = jsonArray.getJSONObject(0).getString("tcmId");
                            // optString returns an empty string, not null, when tcmData is absent;
                            // "".split(";") gives one empty string, which parseAnswer skips. A
                            // trailing semicolon adds no element, since split drops trailing empty
                            // strings.
                            String tcmData = jsonArray.getJSONObject(0).optString("tcmData");
                            String[] answers = null;
                            if (tcmData != null) {
                                answers = tcmData.split(";");
                                for (int i = 0; i < answers.length; i++) {
                                    parseAnswer(answers[i]);
                                }
                            }
                            // Rebuilds every page so the restored checks appear.
                            questionViewAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
                // Delayed page turn from nextPage; obj is the 0-based target page.
                case next_page:
                    gotoNextPage((Integer) msg.obj);
                    break;
                case browse:
                    if (myDialog != null) myDialog.dismiss();
                    // Set before the reply is checked, so browse behaviour holds even if loading
                    // fails.
                    browseFlag = true;
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String state = jsonObject.getString("state");
                            JSONArray jsonArray = new JSONArray(state);
                            // Unlike the show case, tcmData is required: getString throws
                            // JSONException when it is absent and no answers are restored. strId
                            // is not read, since browse mode neither saves nor submits.
                            String tcmData = jsonArray.getJSONObject(0).getString("tcmData");
                            String[] answers = tcmData.split(";");
                            for (int i = 0; i < answers.length; i++) {
                                parseAnswer(answers[i]);
                            }
                            questionViewAdapter.notifyDataSetChanged();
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
     * Question text, one per page; the strings double as storeMap keys. Each begins with its own
     * number, so all 66 keys differ and storeMap.size() == 66 means every question is answered.
     */
    public final String[] array = {"1. 您精力充沛吗？", "2. 您容易疲乏吗？", "3. 您说话声音低弱无力吗？", "4. 您感到闷闷不乐，情绪低沉吗？", "5. 您比一般人耐受不了寒冷（冬天的寒冷，夏天的冷空调、电扇等）吗？", "6. 您能适应外界自然和社会环境的变化吗？", "7. 您容易失眠吗？",
            "8. 您容易忘事（健忘）吗？", "9. 您容易疲乏吗？", "10. 您容易气短（呼吸短促，接不上气）吗？", "11. 您容易心慌吗？", "12. 您容易头晕或站起时晕眩吗？", "13. 您比别人容易患感冒吗？", "14. 您喜欢安静，懒得说话吗？",
            "15.您说话声音低弱无力吗？", "16. 您活动量稍大就容易出虚汗吗？", "17.您手脚发凉吗？", "18. 您胃脘部、背部或腰膝部怕冷吗？", "19. 您感到怕冷、衣服比别人穿的多吗？", "20. 您比一般人耐受不了寒冷（冬天的寒冷，夏天的冷空调、电扇等）吗？", "21. 您比别人容易患感冒吗？",
            "22. 您吃（喝）凉的东西会感到不舒服或者怕吃（喝）凉的东西吗？", "23. 您受凉或吃（喝）凉的东西后，容易腹泻（拉肚子）吗？", "24. 您感到手脚心发热吗？", "25. 您感觉身体、脸上发热吗？", "26. 您皮肤或口唇干吗？",
            "27. 您口唇的颜色比一般人红吗？", "28. 您容易便秘或大便干燥吗？", "29. 您面部两颧潮红或偏红吗？", "30. 您感到眼睛干涩吗？", "31. 您感到口咽干燥，总想喝水吗？", "32. 您感到胸闷或腹部胀满吗？", "33. 您感到身体沉重不轻松或不爽快吗？", "34. 您腹部肥满松软吗？",
            "35. 您有额部油脂分泌多的现象吗？", "36. 您上眼睑比别人肿（上眼睑有轻微隆起的现象）吗？", "37. 您嘴里有黏黏的感觉吗？", "38. 您平时痰多，特别是咽喉部总感到有痰堵着吗？", "39. 您舌苔厚腻或有舌苔厚厚的感觉吗？", "40. 您面部或鼻部有油腻感或者油光发亮吗？",
            "41. 您容易生痤疮或疮疖吗？", "42. 您感到口苦或嘴里有异味吗？", "43. 您大便黏滞不爽、有解不尽的感觉吗？", "44. 您小便时尿道有发热感、尿色浓（深）吗？", "45. 您带下色黄(白带颜色发黄)吗?", "46. 您的皮肤在不知不觉中会出现青紫瘀斑（皮下出血）吗？", "47. 您两颧部有细微红丝吗",
            "48. 您身体上有哪里疼痛吗", "49. 您面色晦暗、或容易出现褐斑吗？", "50. 您容易有黑眼圈吗？", "51. 您容易忘事（健忘）吗？", "52. 您口唇颜色偏暗吗？", "53. 您感到闷闷不乐、情绪低沉吗？",
            "54. 您容易精神紧张、焦虑不安吗？", "55. 您多愁善感、感情脆弱吗？", "56. 您容易感到害怕或者受到惊吓吗？", "57. 您胁肋部或乳房胀疼吗？", "58. 您无缘无故叹气吗？", "59. 您咽喉部有异物感，且吐之不出、咽之不下吗？",
            "60. 您没有感冒时也会打喷嚏吗？", "61. 您没有感冒时也会鼻塞、流鼻涕吗？", "62. 您有因季节变化、温度变化或异味等原因而咳喘的现象吗？", "63. 您容易过敏（对药物、食物、气味、花粉或在季节交替、气候变化时）吗",
            "64. 您的皮肤容易起荨麻疹（风团、风疹块、风疙瘩）吗？", "65. 您的皮肤因过敏出现过紫癜（紫红色瘀点、瘀斑）吗？", "66. 您的皮肤一抓就红，并且出现抓痕吗？"};

}
