/*
 * Shows one health consultation as a chat thread between the user and a doctor or doctor team. It
 * lets the user reply with text plus up to three compressed photos, and it leads to the rating
 * screen. onInitView reads the launch extras, shows a loading dialog and requests the thread, then
 * wires the listeners, builds the adapter and sets widget visibility from those extras. Every
 * network reply arrives on mHandler and is told apart by its what code: the load reply refills the
 * shared list, a successful text reply uploads any pending photos, and a successful upload reloads
 * the thread. Pull to refresh reloads the thread as well.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.Cl_DoctorChatAdapter;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorMsgEntity;
import com.talvatia.app.custom.MsgListView.MsgListView;
import com.talvatia.app.custom.melnykov.FloatingActionButton;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.app.view.TimeTextView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, touch and list refresh listener, so each handler below switches on the
 * view id or message code rather than using separate listener objects.
 */
public class Jq_HealthDoctorChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        MsgListView.IXListViewListener {
    private MsgListView chatListView;
    private EditText msgEidt;
    private RelativeLayout rl_send;
    private ImageView sendPicImg, imgDelete;
    private TextView mSendMsg;
    private InputMethodManager imm;
    /**
     * Built over the same list instance as the list field, so the screen only updates if that list
     * is changed in place and never reassigned.
     */
    private Cl_DoctorChatAdapter mAdapter;
    /**
     * These three what codes tag DoctorCmd replies so mHandler can tell the thread load (9), the
     * text reply (11) and the photo upload (12) apart.
     */
    private final int request_load_what = 9;
    private final int request_send_what = 11;
    private final int request_picture_what = 12;        //上传图片
    /**
     * Holds the thread rows shown by mAdapter; resolveMsgJsonElse clears and refills it on every
     * load.
     */
    private ArrayList<Cl_HealthDoctorMsgEntity> list = new ArrayList<Cl_HealthDoctorMsgEntity>();
    private LinearLayout picLayout;
    /**
     * qType, docId and costId start empty or from the launch extras and are then overwritten from
     * the first loaded row; the text reply sends them back to the server.
     */
    private String docId = "", costId = "", QId, evaluateTime = "", evaluateContent = "", stars = "", qType = "",
            intents = "", teamId = "", orderState = "";
    /**
     * Consultation kind from the launch intent; 3 makes replies and uploads use the fixed group
     * service type, and onRefresh and changWidgetState branch on the values 1 to 4.
     */
    private int type;
    /**
     * One dialog slot shared by the load, send and compression flows; each flow stores its dialog
     * here, and the matching callback dismisses whatever this field holds at that moment.
     */
    private Dialog myDialog;
    private Button btn_right;
    private FloatingActionButton fab;
    private TextView mTitle;
    private TimeTextView mTextTime;
    //评分参数
    private RelativeLayout evaluateRe, ll_tips, bottomLayout;
    private TextView contentText, dateText;
    private RatingBar ratingBar;
    /**
     * Request code for the rating screen, matched in onActivityResult; REQUEST_IMAGE plays the
     * same role for the image picker.
     */
    private final static int EVALUATE = 3020;
    /**
     * Paths of compressed photos waiting to be uploaded; they are sent only after a text reply
     * succeeds, using the question id returned by that reply.
     */
    private ArrayList<String> picPath;

    /**
     * Read from the launch extras; false hides the input bar in changWidgetState.
     */
    private boolean isSendMessage = true;
    private final static int REQUEST_IMAGE = 2;
    /**
     * 是否不可见
     */
    private boolean mIsInVISIBLE = false;

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; network calls go straight through DoctorCmd and answer on
        // mHandler.
        return null;
    }

    @Override
    protected void onInitView() {
        // Replaces the default title with a custom layout whose back arrow closes the screen and
        // whose time view later shows the reply countdown.
        BaseTitleView titleView = setDefaultTitle();
        View titleLayout = View.inflate(this, R.layout.health_consultation_title, null);
        titleLayout.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = (TextView) titleLayout.findViewById(R.id.title);
        mTextTime = (TimeTextView) titleLayout.findViewById(R.id.time);
        titleView.useCustomLayout(titleLayout);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Order matters here: the views must be found before getChartData fills the fields, the
        // adapter must exist before the load reply reaches resolveMsgJsonElse, and
        // changWidgetState reads the fields that getChartData set.
        initView();
        getChartData();
        setViewListener();
        setAdapter();
        changWidgetState();
    }

    private void initView() {
        rl_send = (RelativeLayout) findViewById(R.id.rl_send);
        chatListView = (MsgListView) findViewById(R.id.chatListView);
        msgEidt = (EditText) findViewById(R.id.msgEidt);
        sendPicImg = (ImageView) findViewById(R.id.sendPicImg);
        mSendMsg = (TextView) findViewById(R.id.sendMsg);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        btn_right = (Button) findViewById(R.id.doctor_chat_evaluate_btn);
        btn_right.setVisibility(View.VISIBLE);
        ll_tips = (RelativeLayout) findViewById(R.id.ll_tips);
        ll_tips.setVisibility(View.GONE);
        picLayout = (LinearLayout) findViewById(R.id.picLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        imgDelete = (ImageView) findViewById(R.id.doctor_chat_closeImageView);
        fab.attachToListView(chatListView);

        // This runs before getChartData, so mIsInVISIBLE is still false and both views start
        // visible; changWidgetState settles their final state.
        rl_send.setVisibility(mIsInVISIBLE ? View.GONE : View.VISIBLE);
        btn_right.setVisibility(mIsInVISIBLE ? View.GONE : View.VISIBLE);

        evaluateRe = (RelativeLayout) findViewById(R.id.doctor_chat_evaluate_re);
        contentText = (TextView) findViewById(R.id.doctor_chat_evaluate_content);
        dateText = (TextView) findViewById(R.id.doctor_chat_evaluate_date);
        ratingBar = (RatingBar) findViewById(R.id.doctor_chat_evaluate_stars);
        // The watcher only warns about length; it does not cut the text.
        msgEidt.addTextChangedListener(mEditText);
    }

    /**
     * 改变页面控件可见性
     */
    private void changWidgetState() {
        // The evaluate button is shown only when the screen is opened with isInVISIBLE set and
        // type 3; for type 1 the evaluate area is hidden instead.
        if (mIsInVISIBLE) {
            if (type == 3) {
                btn_right.setVisibility(View.VISIBLE);
                ll_tips.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                findViewById(R.id.doctor_chat_evaluate_view).setVisibility(View.GONE);
                ll_tips.setVisibility(View.GONE);
            }
        } else {
            btn_right.setVisibility(View.GONE);
        }
        // A non-empty star value means a rating exists, so the stored rating replaces the tips
        // bar; when stars is empty, ll_tips is shown again even if the type 1 branch hid it above.
        if (!TextUtils.isEmpty(stars)) {
            ll_tips.setVisibility(View.GONE);
            evaluateRe.setVisibility(View.VISIBLE);
            // evaluateTime is expected as "date T time"; a value without "T" is shown as it is.
            String[] str = evaluateTime.split("T");
            ratingBar.setRating(Float.parseFloat(stars));
            contentText.setText(evaluateContent);
            dateText.setText(str.length > 1 ? str[0] + " " + str[1] : str[0]);
        } else {
            ll_tips.setVisibility(View.VISIBLE);
        }
        // isSendMessage decides the input bar first; order states 2 and 6 then hide it regardless
        // of that flag.
        if (isSendMessage) {
            rl_send.setVisibility(View.VISIBLE);
        } else {
            rl_send.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderState) && (orderState.equals("2") || orderState.equals("6"))) {
            rl_send.setVisibility(View.GONE);
        }
    }

    private void setViewListener() {
        imgDelete.setOnClickListener(this);
        mSendMsg.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        sendPicImg.setOnClickListener(this);
        chatListView.setOnTouchListener(this);
        chatListView.setXListViewListener(this);
        // Only pull-down refresh is enabled, and it reloads the whole thread through onRefresh.
        chatListView.setPullLoadEnable(false);
        chatListView.setPullRefreshEnable(true);
        fab.setOnClickListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the message list hides the keyboard; returning false lets the list still handle
        // its scrolling and taps.
        if (v.getId() == R.id.chatListView) {
            imm.hideSoftInputFromWindow(chatListView.getWindowToken(), 0); //强制隐藏键盘
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_chat_closeImageView:
                // Drops the pending photos, so the next text reply is sent without an upload.
                picLayout.removeAllViews();
                picPath.clear();
                imgDelete.setVisibility(View.GONE);
                break;
            case R.id.fab:
                // Jumps to the oldest message at the top of the list.
                chatListView.setSelection(0);
                break;
            case R.id.doctor_chat_evaluate_btn:
                // Passes the ids the rating screen needs; Id carries docId, which the load reply
                // may already have replaced with the receiver id of the first row.
                Intent it = new Intent(this, Cl_HealthdoctorEvaluateActivity.class);
                it.putExtra("type", type);
                it.putExtra("Id", docId);   //医生ID或咨询组ID
                it.putExtra("costId", costId);
                it.putExtra("intent", intents);
                it.putExtra("teamId", teamId);
                it.putExtra("qId", QId);
                startActivityForResult(it, EVALUATE);
                finish();
                break;
            case R.id.sendMsg:
                String content = msgEidt.getText().toString();
                // An empty box blocks sending, so photos cannot go out without accompanying text.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.popUpToast(R.string.doctor_consulation_input_content);
                    return;
                }
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(this);
                // Group consultations (type 3) always send the fixed service type; every other
                // type sends the qType taken from the loaded thread.
                if (type == 3) {
                    DoctorCmd.INSTANCE.replyAdvisoryDoctorOrTeamElse(content, QId, docId, costId, "groupDocConsult", this,
                            mHandler, request_send_what);
                } else {
                    DoctorCmd.INSTANCE.replyAdvisoryDoctorOrTeamElse(content, QId, docId, costId, qType, this, mHandler,
                            request_send_what);
                }
                // The box is cleared as soon as the request starts, before its outcome is known.
                msgEidt.setText("");
                break;
            case R.id.sendPicImg:
                imm.hideSoftInputFromWindow(sendPicImg.getWindowToken(), 0); //强制隐藏键盘
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 最大图片选择数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3);
                // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                // The chosen paths come back in onActivityResult under REQUEST_IMAGE, at most
                // three of them.
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A finished rating is passed on to the calling screen as RESULT_OK, and the input and
            // refresh controls are shut before this screen closes.
            if (requestCode == EVALUATE && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                bottomLayout.setVisibility(View.GONE);
                btn_right.setVisibility(View.GONE);
                chatListView.setPullRefreshEnable(false);
                chatListView.setPullLoadEnable(false);
                ll_tips.setVisibility(View.VISIBLE);
                finish();
            } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
                // Get the result list of select image paths
                final ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                // Old thumbnails are removed, and the strip and delete icon stay invisible until
                // compression succeeds.
                picLayout.removeAllViews();
                picLayout.setVisibility(View.INVISIBLE);
                imgDelete.setVisibility(View.INVISIBLE);
                int margin = AppUtils.dp2px(this, 5);
                // A fresh list for each pick, so a new selection replaces the earlier one instead
                // of adding to it.
                picPath = new ArrayList<>();
                // Because the inner loop moves i to paths.size(), this body runs once with i at 0;
                // the single mParams therefore gets a 5 dp margin on all four sides and is reused
                // for every thumbnail.
                for (int i = 0; i < paths.size(); i++) {
                    // Thumbnails are 35 dp squares.
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(AppUtils.dp2px(this, 35),
                            AppUtils.dp2px(this, 35));
                    if (i == 0) {
                        mParams.setMargins(margin, margin, margin, margin);
                    } else {
                        mParams.setMargins(0, margin, margin, margin);
                    }
                    List<File> files = new ArrayList<>();

                    // shares the outer counter, so all selected files are compressed in a single pass
                    for (i = 0; i < paths.size(); i++) {
                        files.add(new File(paths.get(i)));
                    }
                    // Compresses all the files in one job; the listener callbacks drive the dialog
                    // and the thumbnail strip.
                    Luban.compress(this, files)
                            .putGear(Luban.THIRD_GEAR)
                            .launch(new OnMultiCompressListener() {
                                @Override
                                public void onStart() {
                                    myDialog = DialogUtils.showRefreshDialog(Jq_HealthDoctorChatActivity.this);
                                }

                                @Override
                                public void onSuccess(List<File> fileList) {
                                    myDialog.dismiss();
                                    // The stored paths are the compressed copies rather than the
                                    // picked originals, so the later upload sends the smaller
                                    // files.
                                    picPath.clear();
                                    imgDelete.setVisibility(View.VISIBLE);
                                    picLayout.setVisibility(View.VISIBLE);
                                    for (int k = 0; k < fileList.size(); k++) {
                                        String path = fileList.get(k).getAbsolutePath();
                                        picPath.add(path);
                                        // Decodes each compressed file for its thumbnail;
                                        // picPath.get(k) is the path added on the line above.
                                        Bitmap bm = BitmapFactory.decodeFile(picPath.get(k));
                                        RoundImageView img = new RoundImageView(Jq_HealthDoctorChatActivity.this);
                                        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        img.setImageBitmap(bm);
                                        picLayout.addView(img, mParams);
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    // On failure picPath stays empty, because it was replaced with
                                    // a new list above, so no upload follows the next text reply.
                                    myDialog.dismiss();
                                    ToastUtils.popUpToast("图片压缩异常");
                                }
                            });
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the pending photos against the question id from the text reply; the server's answer
     * comes back to mHandler as request_picture_what.
     */
    private void submitPhotoData(String qType, String QId) {
        DoctorCmd.INSTANCE.uploadPictureConsulation(this, qType, QId, picPath, mHandler, request_picture_what);

    }

    private void getChartData() {
        // All launch extras are read here; missing strings fall back to empty, isSendMessage falls
        // back to false and orderState to null.
        type = getIntent().getIntExtra("type", 0);
        QId = getIntent().getExtras().getString("QId", "");
        mIsInVISIBLE = getIntent().getExtras().getBoolean("isInVISIBLE", false);
        isSendMessage = getIntent().getExtras().getBoolean("isSendMessage");
        docId = getIntent().getExtras().getString("docId", "");
        costId = getIntent().getExtras().getString("costId", "");
        intents = getIntent().getExtras().getString("intent", "");
        teamId = getIntent().getExtras().getString("teamId", "");
        stars = getIntent().getExtras().getString("starLevel", "");
        evaluateContent = getIntent().getExtras().getString("commentContent", "");
        evaluateTime = getIntent().getExtras().getString("commentCreateTime", "'");
        orderState = getIntent().getStringExtra("orderState");
        // The loading dialog is dismissed when the detail response arrives.
        myDialog = DialogUtils.showRefreshDialog(this);
        // Starts the thread load; the result reaches mHandler as request_load_what, which also
        // dismisses the dialog shown above.
        getConsultInfo();
        // picPath is normally still null at this point, so this gives the delete button and the
        // send handler a list to work on before any photo is picked.
        if (picPath == null) {
            picPath = new ArrayList<>();
        }

    }

    private void getConsultInfo() {
        // Every reload of the thread, whether at start, on refresh or after a send or upload, goes
        // through here.
        DoctorCmd.INSTANCE.getConsultInfo(QId, this, mHandler, request_load_what);
    }

    private void setAdapter() {
        mAdapter = new Cl_DoctorChatAdapter(this, list);
        chatListView.setAdapter(mAdapter);
        chatListView.setDividerHeight(0);
        chatListView.setCacheColorHint(0);
        // Tapping a picture inside a message opens it enlarged in a dialog.
        mAdapter.setOnPicClickListener(new Cl_DoctorChatAdapter.PicCallBack() {
            @Override
            public void onClick(String url) {
                DialogUtils.showImageDialog(Jq_HealthDoctorChatActivity.this, url);
            }
        });
    }

    @Override
    public int setLayoutResource() {
        return R.layout.doctor_chat;
    }

    @Override
    protected void onLoadData2Remote() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();    //清空集合
    }

    /**
     * 解析问答详情数据并刷新列表
     *
     * @param jsonValue 接口返回的json
     */
    private void resolveMsgJsonElse(String jsonValue) throws JSONException {
        // Each load replaces the whole thread instead of merging with what is already shown.
        if (list != null)
            list.clear();
        JSONObject json = new JSONObject(jsonValue);
        JSONArray jsonList = json.getJSONArray("rows");
        // The map object and its three keys are read before any row, so a missing key throws with
        // list already cleared and the adapter not yet notified.
        JSONObject object = json.getJSONObject("map");
        String minDate = object.getString("minDate");
        String isDocDid = object.getString("isDocDid");
        String isReply = object.getString("isReply");
        for (int i = 0; i < jsonList.length(); i++) {
            JSONObject arrayObject = jsonList.getJSONObject(i);
            // Every key read with a plain getString is required and throws if absent; only the
            // numbered picture keys below fall back to an empty string.
            Cl_HealthDoctorMsgEntity entity = new Cl_HealthDoctorMsgEntity();
            entity.setqType(arrayObject.getString("QType"));                               //服务类型
            entity.setQReceiverId(arrayObject.getString("QReceiverId"));                    //医生id
            entity.setQConditionValue(arrayObject.getString("QConditionValue"));            //医生咨询单id
            entity.setSource(arrayObject.getString("source"));                             //咨询单来源类型
            entity.setCreateTime(arrayObject.getString("createTime"));                      //咨询时间
            entity.setUserId(arrayObject.getString("QUserId"));                             //用户id
            entity.setUserName(arrayObject.getString("userName"));                            //用户名
            entity.setUserPhotosmall(arrayObject.getString("userPhotosmall"));           //用户小头像
            entity.setQId(arrayObject.getString("QId"));                                    //问答id
            entity.setQContent(arrayObject.getString("QContent"));                         //咨询信息
            entity.setFileUrl(arrayObject.getString("fileUrl"));                              //咨询图片
            entity.setUserGender(arrayObject.getString("userGender"));                       //用户性别
            entity.setAContent(arrayObject.getString("AContent"));                         //回复内容
            entity.setDocName(arrayObject.getString("docName"));                             //医生名称
            entity.setDocPhotosmall(arrayObject.getString("docPhotosmall"));               //医生小头像
            entity.setAcreateTime(arrayObject.getString("AcreateTime"));                    //回复时间
            entity.setAId(arrayObject.getString("AId"));                                    // 回复的id
            entity.setAUserId(arrayObject.getString("AUserId"));                             //回复用户id
            entity.setDocFileUrl(arrayObject.getString("docFileUrl"));                    //回复图片
            entity.setDocGender(arrayObject.getString("docGender"));                        //性别
            entity.setFileUrl1(arrayObject.has("fileUrl1") ? arrayObject.getString("fileUrl1") : "");
            entity.setFileUrl2(arrayObject.has("fileUrl2") ? arrayObject.getString("fileUrl2") : "");
            entity.setFileUrl3(arrayObject.has("fileUrl3") ? arrayObject.getString("fileUrl3") : "");
            entity.setFileUrl4(arrayObject.has("fileUrl4") ? arrayObject.getString("fileUrl4") : "");
            entity.setFileUrl5(arrayObject.has("fileUrl5") ? arrayObject.getString("fileUrl5") : "");
            entity.setFileUrl6(arrayObject.has("fileUrl6") ? arrayObject.getString("fileUrl6") : "");
            entity.setFileUrl7(arrayObject.has("fileUrl7") ? arrayObject.getString("fileUrl7") : "");
            entity.setFileUrl8(arrayObject.has("fileUrl8") ? arrayObject.getString("fileUrl8") : "");
            entity.setFileUrl9(arrayObject.has("fileUrl9") ? arrayObject.getString("fileUrl9") : "");
            entity.setDocFileUrl1(arrayObject.has("docFileUrl1") ? arrayObject.getString("docFileUrl1") : "");
            entity.setDocFileUrl2(arrayObject.has("docFileUrl2") ? arrayObject.getString("docFileUrl2") : "");
            entity.setDocFileUrl3(arrayObject.has("docFileUrl3") ? arrayObject.getString("docFileUrl3") : "");
            list.add(entity);
        }

        //解决重复数据的问题
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getQId().equals(list.get(i).getQId())) {
                    list.get(j).setQContent("");
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // These reads need at least one row; an empty "rows" array keeps the previous values.
        if (!list.isEmpty()) {
            qType = list.get(0).getqType();
            docId = list.get(0).getQReceiverId();
            costId = list.get(0).getQConditionValue();
        }
        //定时控件设置
        if (isReply.equals("0")) {
            mTextTime.setVisibility(View.GONE);
        } else {
            mTextTime.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(isDocDid)) {
                if (!TextUtils.isEmpty(minDate) && !minDate.equals("0")) {
                    mTextTime.setState(2);
                    mTextTime.setTimes(Integer.parseInt(minDate));
                } else {
                    mTextTime.setText("问题已达对话时间上限");
                }
            } else {
                mTextTime.setText("问题已达对话时间上限");
            }
        }

    }


    /**
     * 发消息内容限制
     */
    TextWatcher mEditText = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Warns only when the length is exactly 200, so typing past it or pasting longer text
            // in one step raises no message.
            if (s.length() == 200) {
                ToastUtils.popUpToast("字数超出限制(当前字数/200)");
            }
        }
    };


    /**
     * 处理消息
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Built during field initialisation without a Looper argument, so replies are handled on
        // the main thread that constructs the activity.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == request_load_what) {   // 问答详情接口
                if (msg.obj != null) {
                    try {
                        // A parse error is only logged; the dialog is still dismissed and the
                        // refresh stopped below.
                        resolveMsgJsonElse(msg.obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                chatListView.stopRefresh();
                if (list.size() != 0) {
                    // Scrolls to the newest message at the bottom after each load.
                    chatListView.setSelection(mAdapter.getCount() - 1);
                }
            } else if (msg.what == request_send_what) {
                try {
                    if (msg.obj != null) {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // On success any pending photos are uploaded, and the reload waits for the
                        // upload reply; without photos the thread reloads at once.
                        if (json.getString("state").equals("suc")) {
                            if (picPath != null && picPath.size() > 0) {
                                if (type == 3) {
                                    submitPhotoData("groupDocConsult", json.getString("QId"));
                                } else {
                                    submitPhotoData(qType, json.getString("QId"));
                                }
                            } else {
                                getConsultInfo();
                            }
                        } else {
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                            ToastUtils.popUpToast(R.string.doctor_consulation_send_failed);
                        }
                    } else {
                        // A null reply object is treated as a timed-out connection.
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            } else if (request_picture_what == msg.what) {
                try {
                    if (msg.obj != null) {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Only add_suc counts as success; the strip and pending paths are then
                        // cleared and the thread reloaded, and that load reply dismisses any open
                        // dialog.
                        if (jsonObject.getString("picUploadState").equals("add_suc")) {
                            picLayout.removeAllViews();
                            imgDelete.setVisibility(View.GONE);
                            picPath.clear();
                            getConsultInfo();
                        } else {
                            ToastUtils.popUpToast("图片上传失败!");
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    @Override
    public void onRefresh() {
        // Types 1 and 4 always reload; types 2 and 3 reload only with a question id and otherwise
        // stop the spinner after one second; any other type does nothing.
        if (type == 1) {
            getConsultInfo();
        } else if (type == 2 || type == 3) {
            if (!StringUtils.isEmpty(QId)) {
                getConsultInfo();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.stopRefresh();

                    }
                }, 1000);
            }
        } else if (type == 4) {
            getConsultInfo();
        }


    }

    @Override
    public void onLoadMore() {

    }

}
