/*
 * Shows a rating screen for either a single doctor (type 1) or a doctor team (type 3): it loads
 * that party's name and photo, lets the user pick one to five stars and enter text, and sends the
 * rating. onInitView reads the intent extras and starts one profile request. Each DoctorCmd call
 * is given mHandler and a request code, and the reply comes back to handleMessage, which branches
 * on that code. The star taps set the shared commentScore. Submit checks it, asks for
 * confirmation, and posts the rating, whose reply again goes to mHandler.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.consult.NewConsultListActivity;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorEntity;
import com.talvatia.app.bean.expert.ExpertScoreBean;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类    名： 评价
 */

public class Cl_HealthdoctorEvaluateActivity extends BaseActivity implements View.OnClickListener{
    private Button submitBtn;

    private RoundImageView headImg;
    private TextView doctorName;

    private ImageView star_one;
    private ImageView star_two;
    private ImageView star_three;
    private ImageView star_four;
    private ImageView star_five;

    private EditText contentEdit;

    /**
     * Fallback avatar resource. showDatas switches it by gender or to the team avatar, but only
     * photoUrl is handed to the image loader.
     */
    private int imgHead = R.mipmap.the_doctor_the_default_avatar1;
    private String docId;
    private String costId;

    /**
     * Read from the "intent" extra. When it is non-empty, a successful rating also opens
     * NewConsultListActivity before this screen closes.
     */
    private String intents = "";
    private String teamId = "";
    private String qId = "";
    private Gson gson = new Gson();
    private String photoUrl = "";

    /**
     * Request codes passed to DoctorCmd and returned as Message.what. They must stay distinct
     * because handleMessage picks its parsing branch by them alone.
     */
    private final int request_doctor_info_what = 10;
    private final int request_comment_what = 11;

    private final int request_doctor_team_info_what = 12;
    private final int request_doctor_fen_what = 14;


    //1是医生  3是团队服务
    private int type;

    @Override
    protected void onInitView() {
        setDefaultTitle("评价");
        // Every extra falls back to an empty string, so a missing id is sent to the server as "".
        docId = getIntent().getExtras().getString("Id", "");
        costId = getIntent().getExtras().getString("costId", "");
        intents = getIntent().getExtras().getString("intent", "");
        teamId = getIntent().getExtras().getString("teamId", "");
        qId = getIntent().getExtras().getString("qId", "");
        // When no "type" extra is given, the screen acts as a single-doctor rating.
        type = getIntent().getIntExtra("type", 1);

        initViews();

        // Without a network the views are still set up, but no profile is requested and no loading
        // indicator is shown.
        if(!NetUtils.isNetworkconnected(this)){
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        showLoading();

        // Any type other than 1 or 3 starts no request, so the header keeps its layout defaults.
        if(type == 1){
            //加载医生信息
            DoctorCmd.INSTANCE.getDoctorInfo(docId, this, mHandler, request_doctor_info_what);
        }else if(type == 3){
            // For team ratings the "Id" extra is passed as the team lookup argument. The reply is
            // a paged list whose first row is used.
            DoctorCmd.INSTANCE.getaGroupTeam("1", "10", "", "", "", "", "", "", "",
                    docId, this, mHandler, request_doctor_team_info_what, 0);
        }

    }

    private void initViews() {
        submitBtn = (Button)findViewById(R.id.submitBtn);

        headImg = (RoundImageView)findViewById(R.id.iv_info_doc_head);
        doctorName = (TextView)findViewById(R.id.iv_info_doc_name);

        contentEdit = (EditText)findViewById(R.id.contentEdit);

        star_one = (ImageView)findViewById(R.id.evaluate_stars_one);
        star_two = (ImageView)findViewById(R.id.evaluate_stars_two);
        star_three = (ImageView)findViewById(R.id.evaluate_stars_three);
        star_four = (ImageView)findViewById(R.id.evaluate_stars_four);
        star_five = (ImageView)findViewById(R.id.evaluate_stars_five);

        submitBtn.setOnClickListener(this);

        star_one.setOnClickListener(this);
        star_two.setOnClickListener(this);
        star_three.setOnClickListener(this);
        star_four.setOnClickListener(this);
        star_five.setOnClickListener(this);
    }

    /**
     * Takes the doctor entity if it is non-null and otherwise the team entity. The photo URL is
     * loaded either way, so with both null the image loader gets the previous photoUrl, which
     * starts as "".
     */
    private void showDatas(Cl_HealthDoctorEntity doctorInfoBody, Cl_HealthDoctorEntity doctorTeamEntity){
        if(doctorInfoBody != null){
            doctorName.setText(doctorInfoBody.getName());
            photoUrl = doctorInfoBody.getPhotosmall();
            // Gender code 1 picks the first default avatar, and every other value picks the
            // second.
            if(doctorInfoBody.getGender() == 1){
                imgHead = R.mipmap.the_doctor_the_default_avatar1;
            }else{
                imgHead = R.mipmap.the_doctor_the_default_avatar2;
            }
        }else if(doctorTeamEntity != null){
            photoUrl = doctorTeamEntity.getCircleThemeFile();
            doctorName.setText(doctorTeamEntity.getCircleName());
            imgHead = R.mipmap.the_team_the_default_avatar;
        }
        ImageControl.getInstance().showImage(this.headImg,
                photoUrl);
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * and handleMessage runs where views can be touched. Each branch hides the loading indicator
     * before it breaks, including on failure.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case request_doctor_info_what://获取医生信息
                    try {
                        if(msg.obj != null){
                            Object objectDatas = msg.obj;
                            // msg.obj is expected to be the doctor JSON itself. A parse failure is
                            // only printed, and the loading indicator is still hidden below.
                            Cl_HealthDoctorEntity doctorInfoBody = gson.fromJson(objectDatas.toString(), Cl_HealthDoctorEntity.class);
                            showDatas(doctorInfoBody, null);
                        }else{
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    hideLoading();

                    break;
                case request_comment_what://评价
                    if(msg.obj != null){
                        Object object = msg.obj;
                        // Success is judged by a plain substring test on the reply. Any reply text
                        // containing "suc" counts as success, and anything else shows the timeout
                        // toast.
                        if(object.toString().contains("suc")){
                            if(!TextUtils.isEmpty(intents)){
                                startActivity(new Intent(Cl_HealthdoctorEvaluateActivity.this, NewConsultListActivity.class));
                            }
                            ToastUtils.popUpToast("评价成功!");
                            // Closes the rating screen only after success, so after a failure the
                            // user can resubmit with the same stars and text.
                            finish();
                        }else{
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                    }
                    hideLoading();

                    break;

                case request_doctor_team_info_what:
                    try{
                        if(msg.obj != null){
                            Object objDatas = msg.obj;

                            // Expects an object with a "rows" array and reads element 0. An empty
                            // array throws JSONException, which is caught, and the header is left
                            // unchanged.
                            JSONObject jObj = new JSONObject(objDatas.toString());
                            JSONArray jArray = jObj.getJSONArray("rows");
                            JSONObject jData = jArray.getJSONObject(0);

                            Cl_HealthDoctorEntity doctorTeamEntity = gson.fromJson(jData.toString(), Cl_HealthDoctorEntity.class);
                            showDatas(null, doctorTeamEntity);
                        }else{
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    hideLoading();

                    break;
                // Parses the reply into ExpertScoreBean inside a catch-all. Whatever happens, the
                // loading indicator is hidden afterwards.
                case request_doctor_fen_what:
                    try{
                        if(msg.obj != null){
                            Object object = msg.obj;

                            Gson gson = new Gson();
                            ExpertScoreBean bean = gson.fromJson((String) object,
                                    ExpertScoreBean.class);

                        }else{
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    hideLoading();

                    break;
            }
        }
    };

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.cl_health_doctor_evaluate_activity;
    }

    /**
     * Star N fills icons one through N and empties the rest. The score is not N itself but a value
     * on a 100 scale: 80 + 5 × (N − 1). For example, tapping the third star lights stars one to
     * three and sets commentScore to 90.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.evaluate_stars_one:
                commentScore = 80;
                star_one.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_two.setImageResource(R.mipmap.icon_evaluate_star_nomal);
                star_three.setImageResource(R.mipmap.icon_evaluate_star_nomal);
                star_four.setImageResource(R.mipmap.icon_evaluate_star_nomal);
                star_five.setImageResource(R.mipmap.icon_evaluate_star_nomal);
                break;
            case R.id.evaluate_stars_two:
                commentScore = 85;
                star_one.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_two.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_three.setImageResource(R.mipmap.icon_evaluate_star_nomal);
                star_four.setImageResource(R.mipmap.icon_evaluate_star_nomal);
                star_five.setImageResource(R.mipmap.icon_evaluate_star_nomal);
                break;
            case R.id.evaluate_stars_three:
                commentScore = 90;
                star_one.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_two.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_three.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_four.setImageResource(R.mipmap.icon_evaluate_star_nomal);
                star_five.setImageResource(R.mipmap.icon_evaluate_star_nomal);
                break;
            case R.id.evaluate_stars_four:
                commentScore = 95;
                star_one.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_two.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_three.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_four.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_five.setImageResource(R.mipmap.icon_evaluate_star_nomal);
                break;
            case R.id.evaluate_stars_five:
                commentScore = 100;
                star_one.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_two.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_three.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_four.setImageResource(R.mipmap.icon_evaluate_star_select);
                star_five.setImageResource(R.mipmap.icon_evaluate_star_select);
                break;
            case R.id.submitBtn:
                //提交评论
                String comment = contentEdit.getText().toString();
                // A score of 0 means no star has been tapped yet, because every star sets at least
                // 80. The text may be empty, and submission still goes ahead.
                if(this.commentScore == 0){
                    ToastUtils.popUpToast("请您选择评价星级!");
                    return;
                }
                commintComment(comment, commentScore);
                break;
        }
    }
    /**
     * Rating chosen through the stars, either 0 (none chosen) or 80–100 in steps of 5. It is read
     * by submit and passed to commintComment.
     */
    private int commentScore = 0;

    /**
     * 提交评论内容
     * @param commentContent
     */
    private void commintComment(final String commentContent, final int commentScore){
        // The network is checked before the confirmation dialog, so an offline user gets a toast
        // and never sees the dialog.
        if(!NetUtils.isNetworkconnected(this)){
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        // The request is sent only from the confirm button's listener. The loading indicator
        // starts there and is hidden when the request_comment_what reply reaches mHandler.
        DialogUtils.showTipsSelectAttentionDialog(this, "感谢您的评价", "确认", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();

                //评价接口
                if(type == 1){
                    // Doctor ratings send the doctor id and the costId extra, with the score as an
                    // int.
                    DoctorCmd.INSTANCE.userCommentServiceElse(docId, costId, commentScore,
                            commentContent, Cl_HealthdoctorEvaluateActivity.this, mHandler,
                            request_comment_what);
                }else if(type == 3){
                    // Team ratings send teamId and qId instead, with the score as a string such as
                    // "95".
                    DoctorCmd.INSTANCE.userCommentService(teamId, commentContent, commentScore + "",
                            qId, Cl_HealthdoctorEvaluateActivity.this, mHandler,
                            request_comment_what);
                }
            }
        }, true);
    }
}
