/*
 * Shows one doctor's profile header with follow and comment controls, and a content fragment below
 * it. onCreate reads a doctor and an optional consultation from the intent. With a consultation it
 * requests the consultation detail and the doctor info by the consultation's condition value, and
 * shows the comment button only if no comment has been made. Without one it requests the doctor
 * info by user id and binds the passed doctor at once. Network replies go to handler with one of
 * the request code fields, and attentionId and followCount hold the follow state that
 * updateFollowState draws.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorEntity;
import com.talvatia.app.bean.MyConsultationEntity;
import com.talvatia.app.custom.ExpandableTextView;
import com.talvatia.app.fragment.doctor.ConsultationFragment;
import com.talvatia.app.fragment.doctor.DoctorDetailFragment;
import com.talvatia.app.fragment.doctor.DoctorInfoFragment;
import com.talvatia.app.net.DataRequestManager;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.PreferenceUtil;
import com.talvatia.app.util.StringUtil;
import com.talvatia.app.util.ToastUtil;
import com.talvatia.app.view.RoundImageView;

/**
 * 健康管家医生详情页面
 */

public class Cl_HealthDoctorActivity extends FragmentActivity implements View.OnClickListener{
    private RoundImageView headImage ;
    private TextView doctorNameText;
    private TextView officeText;
    private TextView orgNameText;
    private ExpandableTextView specialtyText;
    private TextView scoreText;
    private TextView followCountText;
    private ImageView attentionImage;
    private TextView attentionText;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    Cl_HealthDoctorEntity doctor = null;
    private DisplayImageOptions imageOptions;
    RelativeLayout commentLayout;
    Gson gson = new Gson();
    Dialog progressDialog;
    /**
     * One request code for each kind of DataRequestManager call made with handler.
     */
    private final int requestQuery = 11,requestFollow = 12,
            requestDetail = 13,requestUnfollow = 14;
    private MyConsultationEntity consultation = null;
    /**
     * Empty or null means not followed; otherwise it is parsed as an int for the unfollow request,
     * so it must hold a number.
     */
    String attentionId;
    int followCount = 0;//关注数

    private void initViews(){
        ImageView backImage = (ImageView) findViewById(R.id.iv_image1_health_doctor_activity_1);
        commentLayout = (RelativeLayout) findViewById(R.id.commentBtnLayout);
        backImage.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        headImage = (RoundImageView) findViewById(R.id.iv_info_doc_head);
        doctorNameText = (TextView) findViewById(R.id.doctorName);
        officeText = (TextView) findViewById(R.id.officeText);
        orgNameText = (TextView) findViewById(R.id.orgName);
        specialtyText = (ExpandableTextView) findViewById(R.id.tv_doc_info_bottom);
        LinearLayout guanzhuLayout = (LinearLayout) findViewById(R.id.guanzhuLayout);
        guanzhuLayout.setOnClickListener(this);
        specialtyText.setEllipsize(TextUtils.TruncateAt.END);
        specialtyText.setShowPic(false);
        scoreText = (TextView) findViewById(R.id.scoreText);
        followCountText = (TextView) findViewById(R.id.tv_follow);
        attentionImage = (ImageView) findViewById(R.id.attentionImg);
        attentionText = (TextView) findViewById(R.id.attentionText);

        // Every load state falls back to the default avatar; RGB_565 stores two bytes per pixel
        // instead of four.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.the_doctor_the_default_avatar) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.the_doctor_the_default_avatar) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.the_doctor_the_default_avatar) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Fills the header from doctor, which must be non-null, then redraws the follow state and
     * swaps in the content fragment.
     */
    final void bindDoctor(){
        if(doctor.getName() != null){
            doctorNameText.setText(doctor.getName());
        }
        // A slash joins department and title only when a department exists: "Cardiology" and
        // "Chief" give "Cardiology/Chief", and no department gives "Chief". With no title,
        // getDictName takes its place.
        String dep = doctor.getDepartment();
        String proTitle = doctor.getProTitle();
        if(dep == null){
            dep = "";
        }
        String officeStr = "";
        if(proTitle != null){
            if(!dep.equals("")){
                officeStr = dep + "/" + proTitle;
            }
            else{
                officeStr = dep + proTitle;
            }
        }
        else{
            if(!dep.equals("")){
                officeStr = dep + "/" + doctor.getDictName();
            }
            else{
                officeStr = dep + doctor.getDictName();
            }
        }
        officeText.setText(officeStr);
        String orgName = doctor.getOrgName();
        if(orgName == null){
            orgName = "";
        }
        orgNameText.setText(orgName);
        String docSpecialty = doctor.getDocSpecialty();
        // The literal text "null" counts as missing, and each 【换行】 marker becomes a CRLF line
        // break.
        if(docSpecialty == null || docSpecialty.equals("") || docSpecialty.equals("null")){
            docSpecialty = "暂无介绍";
        }
        specialtyText.setText("擅长:" + docSpecialty.replaceAll("【换行】","\r\n"));
        // The small photo path is appended to a fixed host; the options supply the placeholder
        // when it is empty or fails to load.
        imageLoader.displayImage("http://www.healthapp.example" + doctor.getPhotosmall(), headImage, imageOptions);


        // Whole scores drop the decimal part: 4.0 shows as "4", and 4.5 as "4.5".
        double score = doctor.getDocScore();
        if(score % 1 == 0){
            //整数
            scoreText.setText("" + (int)score);
        }
        else{
            //分数
            scoreText.setText("" + score);
        }

        updateFollowState();
        showContentFragment();
    }

    /**
     * Icon and label depend on attentionId alone, and the count is always rewritten from
     * followCount, so both fields should be set before this is called.
     */
    final void updateFollowState(){
        if(!StringUtil.isEmpty(attentionId)){
            //已关注
            attentionImage.setImageResource(R.mipmap.doctor_cancel_guanzhu);
            attentionText.setText(getResources().getString(R.string.doctor_attention_cancel_text));
        }
        else{
            //未关注
            attentionImage.setImageResource(R.mipmap.doctor_add_guanzhu);
            attentionText.setText(getResources().getString(R.string.doctor_attention_add_text));
        }
        followCountText.setText("" + followCount);
    }

    /**
     * Replacing under one tag keeps a single content fragment in the frame: the info fragment
     * without a consultation, and otherwise the detail fragment, which is given the shared
     * handler.
     */
    private void showContentFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(consultation == null){
            transaction.replace(R.id.doctorFrameLayout, DoctorInfoFragment.newInstance(doctor),"doctor");
        }
        else{
            transaction.replace(R.id.doctorFrameLayout,DoctorDetailFragment.newInstance(consultation,handler),"doctor");
        }
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Following needs the network and the isLogin preference equal to 1, which is read
            // fresh on each click. An empty attentionId sends a follow by the doctor's user id;
            // otherwise an unfollow is sent.
            case R.id.guanzhuLayout:
                if(!NetworkUtil.isNetworkAvailable(this)){
                    ToastUtil.show(R.string.app_connection_failed);
                }
                else{
                    //联网
                    int isLogin = PreferenceUtil.getInt(this,"isLogin",0);
                    if(isLogin != 1){
                        //未登录
                        DialogUtil.showTipDialog(this,getResources().getString(R.string.app_not_login_tips));
                    }
                    else{
                        //已登录
                        progressDialog = DialogUtil.showProgressDialog(this);
                        if(StringUtil.isEmpty(attentionId)){
                            //关注
                            DataRequestManager.getInstance().requestFollowDoctor("" + doctor.getUserId(),this,handler,requestFollow);
                        }
                        else{
                            //取关
                            DataRequestManager.getInstance().requestUnfollowDoctor(Integer.parseInt(attentionId),this,handler,requestUnfollow,0);
                        }
                    }
                }
                break;
            case R.id.iv_image1_health_doctor_activity_1:
                // peekDecorView returns null when the window has no decor view yet, so the
                // keyboard is hidden only if one exists.
                View view1 = getWindow().peekDecorView();
                if (view1 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                // An entry exists only after the comment fragment was pushed. Popping it restores
                // the earlier content and shows the button again if the consultation is still
                // uncommented; with no entry the activity closes.
                if(getSupportFragmentManager().getBackStackEntryCount() > 0){
                    getSupportFragmentManager().popBackStack();
                    if(consultation != null && !consultation.isComment()){
                        commentLayout.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    finish();
                }
                break;
            case R.id.commentBtnLayout:
                //给好评
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Animations are given for enter, exit, pop enter and pop exit. The back stack
                // entry lets the back button undo this, and INVISIBLE keeps the button's layout
                // space.
                transaction.setCustomAnimations(R.animator.fragment_left_in,
                        R.animator.fragment_left_out, R.animator.fragment_right_out,
                        R.animator.fragment_right_in);
                transaction.replace(R.id.doctorFrameLayout, ConsultationFragment.newInstance(3,doctor,null,consultation,handler),"doctor");
                transaction.addToBackStack(null);
                transaction.commit();
                commentLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Declared after the other fields but still set before onCreate runs, because field
     * initializers all run during construction.
     */
    Handler handler = new DoctorActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_health_doctor_activity);

        // The list screen passes only doctorEntity, so consultation is null on that path.
        doctor = (Cl_HealthDoctorEntity) getIntent().getSerializableExtra("doctorEntity");
        consultation = (MyConsultationEntity) getIntent().getSerializableExtra("consultations");

        initViews();

        // If offline with a consultation, nothing is requested or bound and the comment button
        // keeps its layout visibility.
        if(consultation != null){
            if(!NetworkUtil.isNetworkAvailable(this)){
                ToastUtil.show(R.string.app_connection_failed);
            }
            else{
                progressDialog = DialogUtil.showProgressDialog(this);
                String qConditionValue = "" + consultation.getQConditionValue();
                DataRequestManager.getInstance().requestConsultDetail(qConditionValue,this,handler,requestQuery);
                //往下请求详情
                //判断评论过没有,没有就显示评论
                if(consultation.isComment()){
                    commentLayout.setVisibility(View.INVISIBLE);
                }
                else{
                    commentLayout.setVisibility(View.VISIBLE);
                }
                DataRequestManager.getInstance().requestDoctorInfo(qConditionValue,this,handler,requestDetail);
            }
        }
        else{

            // The list entry is bound at once so the header is filled before the fresh info
            // arrives; doctor must be non-null here.
            DataRequestManager.getInstance().requestDoctorInfo("" + doctor.getUserId(),this,handler,requestDetail);
            //医生列表没有详情，自己填满
            bindDoctor();
            commentLayout.setVisibility(View.INVISIBLE);

        }
    }
}
