/*
 * Shows one family member's details and lets the user edit the ones the server data allows. The
 * relation id, user id and colour position come from the intent. The presenter reloads the member
 * on every onResume, so changes made in the screens this one opens show up on return. gsonSuccess
 * fills each row and sets the isCanModify flags, and onClick checks those flags before opening an
 * editor. A relation change goes out to FamilyMemberAddMemberListActivity for a result, then to
 * modifyRelations, and modifyRelationsSuc reloads the member. Leaving by the title back button or
 * the back key posts a "modify_relation_suc" event, and a confirmed deletion posts
 * "delete_relation_suc" instead.
 */
package com.talvatia.app.activity.friendchat;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.realname.RealNameOcrNewActivity;
import com.talvatia.app.activity.slidingmenu.Ly_ReplacePhoneEmailNumberActivity;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.bean.friendchat.ModifyFamilyDataBean;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.presenter.friendchat.FamilyMemberMessageModifyConstract;
import com.talvatia.app.presenter.friendchat.FamilyMemberModifyPresenter;
import com.talvatia.app.utils.DataUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.app.view.MyDatePickerDialog;
import com.talvatia.app.view.RoundImageView;
import com.talvatia.basic.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class FamilyMemberMessageModify extends BaseActivity<FamilyMemberModifyPresenter> implements FamilyMemberMessageModifyConstract.View,View.OnClickListener {
    private LinearLayout vLinAuthentication;
    private LinearLayout vLin_Relations;
    private LinearLayout vLin_Nickname;
    private LinearLayout vLin_Sex;
    private LinearLayout vLinBirthday;
    private LinearLayout vLinPhone;
    private LinearLayout vlin_id_card;


    private TextView vTvAuthentication;
    private TextView vTv_Relations;
    private TextView vTv_Nickname;
    private TextView vTv_Sex;
    private TextView vTvBirthday;
    private TextView vTvPhone;
    private TextView vTv_id_card;

    private ImageView vIvAuthentication;
    private ImageView vIvBirthday;
    private ImageView vIvFamilyRelation;
    private ImageView vIvIdCard;
    private ImageView vIvNickName;
    private ImageView vIvSex;
    private ImageView vIvPhone;

    private TextView vDeleteRelation;
    private TextView vRelationTitle;
    private String mRelationId;
    /**
     * Set from the server: "1" or "2" allows a relation change. With "2" the current relationCode
     * is sent to the picker, and with "1" an empty one is sent.
     */
    private String canUpdate;
    private String AliasName; // 自定义称呼
    /**
     * Index from the caller, mapped by DataUtils.getFamilyColor to the avatar background.
     */
    private int position;

    private String userId;
    private String userInfoId;
    private String userName;
    private String gender; // 性别 1为男，2为女
    private String relationCode;

    /**
     * These flags are written only in gsonSuccess and read in onClick. Being fields, they start
     * false, so taps on the gated rows do nothing until the first load arrives.
     */
    private boolean isCanModifyAuthen;
    private boolean isCanModifyBirthday;
    private boolean isCanModifyCertNo;
    private  boolean isCanModifySex;
    private boolean isCanModifyRelation;
    /**
     * Black is used for rows with a value and gray for the "not set" placeholder.
     */
    private int black_color;
    private int gray_color;
    private boolean  nickName;
    private boolean  isAuthentication;
    /**
     * Request code for the phone editor; onActivityResult acts only on REQUEST_CODE, so a new
     * phone number appears through the onResume reload.
     */
    private final int request_update_info = 400;
    /**
     * This pair matches FamilyMemberAddMemberListActivity, which returns 24 with a "dictcode"
     * extra when opened with "relations".
     */
    private static final int REQUEST_CODE = 23;
    private static final int RESULT_CODE = 24;
    private RoundImageView vIvRelation;

    private boolean isCanModifyNickName;
    private boolean isCanModifyAliasName;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_family_member_message_modify;
    }

    @Override
    protected void onInitView() {
        // Posts the same event as the back key before closing, so both exits notify listeners
        // alike.
        setDefaultTitle("家人信息",  new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FirstEvent("modify_relation_suc"));
                finish();
            }
        });

        vLinAuthentication = (LinearLayout) bindView(R.id.lin_authentication);
        vlin_id_card = (LinearLayout) bindView(R.id.lin_id_card);
        vLin_Relations = (LinearLayout) bindView(R.id.lin_relations);
        vLin_Nickname = (LinearLayout) bindView(R.id.lin_nickname);
        vLin_Sex = (LinearLayout) bindView(R.id.lin_sex);
        vLinBirthday = (LinearLayout) bindView(R.id.lin_birthday);
        vLinPhone = (LinearLayout) bindView(R.id.lin_phone);

        vTvAuthentication = (TextView) bindView(R.id.tv_authentication);
        vTv_id_card = (TextView) bindView(R.id.tv_id_card);
        vTv_Relations = (TextView) bindView(R.id.tv_relations);
        vTv_Nickname = (TextView) bindView(R.id.tv_nickname);
        vTv_Sex = (TextView) bindView(R.id.tv_sex);
        vTvBirthday = (TextView) bindView(R.id.tv_birthday);
        vTvPhone = (TextView) bindView(R.id.tv_phone);

        vIvAuthentication = (ImageView) bindView(R.id.rightImg_authentication);
        vIvBirthday = (ImageView) bindView(R.id.rightImg_birthday);
        vIvFamilyRelation = (ImageView) bindView(R.id.rightImg_family_relationship);
        vIvIdCard = (ImageView) bindView(R.id.rightImg_idcard);
        vIvNickName = (ImageView) bindView(R.id.rightImg_nick_name);
        vIvSex = (ImageView) bindView(R.id.rightImg_sex);

        vDeleteRelation = (TextView) bindView(R.id.tv_delete_relation);
        vRelationTitle = (TextView) bindView(R.id.tv_relation_title);

        vIvRelation = (RoundImageView) bindView(R.id.family_member_add_icon);

        vLinAuthentication.setOnClickListener(this);
        vlin_id_card.setOnClickListener(this);
        vLin_Relations.setOnClickListener(this);
        vLin_Nickname.setOnClickListener(this);
        vLin_Sex.setOnClickListener(this);
        vLinBirthday.setOnClickListener(this);
        vLinPhone.setOnClickListener(this);
        vDeleteRelation.setOnClickListener(this);

        // Resolved once here and reused by gsonSuccess on every reload.
        black_color = getResources().getColor(R.color.color_000);
        gray_color = getResources().getColor(R.color.gray_color_family);
    }

    @Override
    protected void onLoadData2Remote() {

        Intent mIntent = getIntent();
        mRelationId = mIntent.getStringExtra("relationId");
        userId = mIntent.getStringExtra("userId");
        position = mIntent.getIntExtra("position",0);
        // The background is set once from the intent position, unlike the text rows, which are
        // refreshed on each resume.
        vIvRelation.setBackgroundResource(DataUtils.getFamilyColor(position));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first show and on each return from another screen, using the mRelationId read in
        // onLoadData2Remote.
        mPresenter.loadData(mRelationId);
    }

    @Override
    protected FamilyMemberModifyPresenter onInitLogicImpl() {
        return new FamilyMemberModifyPresenter(this,this);
    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void notNetwork() {

    }

    @Override
    public void gsonSuccess(ModifyFamilyDataBean bean) {

        // Kept for the relation picker, which receives it when canUpdate is "2".
        relationCode = bean.getRelationCode();

        String certState = bean.getCertState(); // 认证状态 0 未认证
        String idCard = bean.getCertNo(); // 身份证号码
        String relationName = bean.getRelationName(); // 关系名称
        bean.getUserCode();
        userName = bean.getUserName(); // 姓名
        gender = bean.getGender(); // 性别 1为男，2为女
        userInfoId = bean.getUserInfoId(); // 用户信息ID
        String birthdayDate = bean.getBirthday(); // 出生日期
        String mobile = bean.getMobile(); // 手机
        bean.getRelation();
        canUpdate = bean.getCanUpdate(); // 为1或2时可以修改关系
        AliasName = bean.getAliasName(); //  自定义称谓

        vRelationTitle.setText(relationName);

        // Only the string "0" counts as unverified. Any other value, including null, takes the
        // else branch and locks authentication, id number, sex and birthday. While unverified,
        // each of those three fields stays editable only while it is empty, so once a value is
        // stored it locks.
        if("0".equals(certState)){
            vTvAuthentication.setText("未实名认证");
            vIvAuthentication.setVisibility(View.VISIBLE);
            vTvAuthentication.setTextColor(getResources().getColor(R.color.family_delete_member));

            isCanModifyAuthen = true;

            if(!StringUtils.isEmpty(idCard)){

                isCanModifyCertNo = false;

            }else{

                isCanModifyCertNo = true;

            }

            if(!StringUtils.isEmpty(gender)){

                isCanModifySex = false;
            }else{

                isCanModifySex = true;
            }

            if(!StringUtils.isEmpty(birthdayDate)){

                isCanModifyBirthday = false;
            }else{

                isCanModifyBirthday = true;
            }

        }else{
            vTvAuthentication.setText("已认证");
            vTvAuthentication.setTextColor(getResources().getColor(R.color.color_333));
            vIvAuthentication.setVisibility(View.INVISIBLE);

            isCanModifyAuthen = false;
            isCanModifyCertNo = false;
            isCanModifySex = false;
            isCanModifyBirthday = false;

        }

        // The alias wins over the real name. If both are empty, the row keeps whatever text it had
        // from the layout or a previous load.
        if(!StringUtils.isEmpty(bean.getAliasName())){

            vTv_Nickname.setText(bean.getAliasName());

        }else if(!StringUtils.isEmpty(userName)){

            vTv_Nickname.setText(userName);
        }

        if(!StringUtils.isEmpty(idCard)){

            vTv_id_card.setText(idCard);
            vTv_id_card.setTextColor(black_color);
        }else{

            vTv_id_card.setText("未设置");
            vTv_id_card.setTextColor(gray_color);
        }

        vTv_Relations.setText(relationName);

        // "1" shows male and "2" shows female; any other value, null included, shows the gray
        // placeholder.
        if("1".equals(gender)){

            vTv_Sex.setText("男");
            vTv_Sex.setTextColor(black_color);

        }else if("2".equals(gender)){

            vTv_Sex.setText("女");
            vTv_Sex.setTextColor(black_color);
        }else{

            vTv_Sex.setText("未设置");
            vTv_Sex.setTextColor(gray_color);
        }

        if(!StringUtils.isEmpty(birthdayDate)){

            vTvBirthday.setText(birthdayDate);
            vTvBirthday.setTextColor(black_color);

        }else{

            vTvBirthday.setText("未设置");
            vTvBirthday.setTextColor(gray_color);
        }

        // Runs after the if/else above, so the row ends up holding the raw birthdayDate; the
        // birthday click handler later parses this text.
        vTvBirthday.setText(birthdayDate);

        if(!StringUtils.isEmpty(mobile)){

            vTvPhone.setText(mobile);
            vTvPhone.setTextColor(black_color);

        }else{

            vTvPhone.setText("未设置");
            vTvPhone.setTextColor(gray_color);
        }

        if(isCanModifyCertNo){

            vIvIdCard.setVisibility(View.VISIBLE);
        }else{

            vIvIdCard.setVisibility(View.INVISIBLE);
        }

        // The nickname arrow is always shown, matching onClick, which opens the nickname editor
        // without checking any flag.
        vIvNickName.setVisibility(View.VISIBLE);

        if(isCanModifySex){

            vIvSex.setVisibility(View.VISIBLE);
        }else{

            vIvSex.setVisibility(View.INVISIBLE);
        }

        if(isCanModifyBirthday){

            vIvBirthday.setVisibility(View.VISIBLE);
        }else{

            vIvBirthday.setVisibility(View.INVISIBLE);
        }

        // Any canUpdate other than "1" or "2", null included, hides the arrow and makes taps on
        // the relation row do nothing.
        if("1".equals(canUpdate) || "2".equals(canUpdate)){

            isCanModifyRelation = true;

            vIvFamilyRelation.setVisibility(View.VISIBLE);
        }else{

            isCanModifyRelation = false;

            vIvFamilyRelation.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void showFirstNoData() {

    }

    @Override
    public void showErrMsg(String errMsg) {

    }

    @Override
    public void loadFamilyMemberSuc(HomeSquareTeamListBean mList) {

    }

    @Override
    public void deleteRelationSuc() {

        // Only this path posts "delete_relation_suc"; the screen closes without the
        // "modify_relation_suc" event that the back paths send.
        EventBus.getDefault().post(new FirstEvent("delete_relation_suc"));
       finish();
    }

    @Override
    public void modifyRelationsSuc() {

        // Reloads the server copy so the relation title and row show the new relation.
        mPresenter.loadData(mRelationId);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.lin_authentication){
            // 实名认证
            if(isCanModifyAuthen){

                // Opens real-name OCR with flag "1" for this member's userId; the result is picked
                // up by the onResume reload.
                Intent nameAuthIntent = new Intent(FamilyMemberMessageModify.this, RealNameOcrNewActivity.class);
                nameAuthIntent.putExtra("flag", "1");
                nameAuthIntent.putExtra("userId",userId);
                startActivity(nameAuthIntent);
            }


        }else if(v.getId() == R.id.lin_phone){
            // 修改电话号码

            Intent mIntent = new Intent(FamilyMemberMessageModify.this, Ly_ReplacePhoneEmailNumberActivity.class);
            // The phone row is never gated. Both the "userinfoId" key here and the "userInfoId"
            // key added in jumpUpdateInfoActivity end up in the intent, and the current number is
            // passed as an empty string.
            mIntent.putExtra("type",3);
            mIntent.putExtra("isForResult", true);
            mIntent.putExtra("userId", userId);
            mIntent.putExtra("userinfoId", userInfoId);
            jumpUpdateInfoActivity(mIntent,"手机号","mobile","");


        }else if(v.getId() == R.id.lin_sex){
            // 修改性别

            if(isCanModifySex){
                Intent mIntent = new Intent(FamilyMemberMessageModify.this,MemberMsgModifyActivity.class);
                mIntent.putExtra("type","3");
                // Sends the trimmed row text, such as the male label. Since this branch runs only
                // when gender was empty, that text is normally the "not set" placeholder.
                mIntent.putExtra("info",vTv_Sex.getText().toString().trim());
                mIntent.putExtra("userId",userId);
                mIntent.putExtra("userInfoId",userInfoId);
                startActivity(mIntent);
            }

        }else if(v.getId() == R.id.lin_nickname){
            // 修改昵称、称呼

            Intent nickIntent = new Intent(FamilyMemberMessageModify.this,MemberMsgModifyActivity.class);
            // Type "4" edits the alias. AliasName may be null if the server sent none, even when
            // the row shows the real name.
            nickIntent.putExtra("type","4");
            nickIntent.putExtra("info",AliasName);
            nickIntent.putExtra("userId",userId);
            nickIntent.putExtra("userInfoId",userInfoId);
            startActivity(nickIntent);


        }else if(v.getId() == R.id.lin_relations){
            // 修改关系
            if(isCanModifyRelation){

                // The "relations" extra switches the list screen into picker mode, so it returns a
                // code instead of starting the add flow.
                Intent relationIntent = new Intent(FamilyMemberMessageModify.this,FamilyMemberAddMemberListActivity.class);
                relationIntent.putExtra("relations","1");

                if("2".equals(canUpdate)){
                    relationIntent.putExtra("relationCode",relationCode);
                    relationIntent.putExtra("gender",gender);
                }else{
                    relationIntent.putExtra("relationCode","");
                    relationIntent.putExtra("gender",gender);
                }

                // The picked code arrives in onActivityResult under REQUEST_CODE.
                startActivityForResult(relationIntent,REQUEST_CODE);

            }

        }else if(v.getId() == R.id.lin_birthday){
            // 修改生日

            if(isCanModifyBirthday){

                // Reads the date back from the row and expects "yyyy-MM-dd". For example,
                // "1985-07-04" opens the picker at 1985, month index 6, day 4. With an empty row
                // the picker starts at 1 January 1990, month 0, because DatePicker months are
                // zero-based. After one pick the row holds the new string, so a second tap opens
                // at that date.
                String birthday = vTvBirthday.getText().toString();
                int splitgetYear = 1990;
                int splitgetMonth = 0;
                int splitgetDay = 1;

                if (!TextUtils.isEmpty(birthday)) {
                    String[] strings = birthday.split("-");
                    splitgetYear = Integer.parseInt(strings[0]);
                    splitgetMonth = Integer.parseInt(strings[1]) - 1;
                    splitgetDay = Integer.parseInt(strings[2]);
                }

                new MyDatePickerDialog(this, MyDatePickerDialog.THEME_HOLO_LIGHT, dplistener, splitgetYear, splitgetMonth, splitgetDay).show();
            }

        }else if(v.getId() == R.id.lin_id_card){
            // 跳转到身份证识别


            if(isCanModifyAuthen){

                // Opens the same real-name OCR screen under the same condition as the
                // authentication row.
                Intent mIntent1 = new Intent(FamilyMemberMessageModify.this, RealNameOcrNewActivity.class);
                mIntent1.putExtra("flag", "1");
                mIntent1.putExtra("userId",userId);
                startActivity(mIntent1);

            }

        }else if(v.getId() == R.id.tv_delete_relation){
            // 解除家庭成员关系
            MyDialog myDialog=new MyDialog(this,2);
            myDialog.showRefreshDialogs();
            myDialog.setContent("您确定解除同" + vTv_Nickname.getText().toString().trim() + "的家庭成员关系吗？" );
            myDialog.setSureBt("确认");
            myDialog.setCancleBt("取消");
            myDialog.show();
            myDialog.setCallBack(new MyDialog.DialogCallBack() {
                @Override
                public void sure() {

                    mPresenter.deleteRelations(userId);

                }
            });

        }

    }

    /**
     * Handles the date chosen in the birthday picker and checks the member's age before saving.
     */
    private DatePickerDialog.OnDateSetListener dplistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

            String year1= year + "";

            // The picker month is zero-based and is shifted by one, then both month and day are
            // zero-padded. Picking 2001, month 2, day 5 gives "2001-03-05" for display and saving,
            // and "20010305" for parsing.
            String month1 =  month + 1 < 10 ? "0" + (month + 1) : (month + 1) + "";

            String day1= dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";

            String yyyyMMddStr = year1 + "-" + month1 + "-" + day1;

            String yyyyMMdd = year1 + month1 + day1;

            long parse = TimeUtils.parseDateYYYYMMDD2(yyyyMMdd)
                    .getTime();
            long now = System.currentTimeMillis();


            // Whole days from the picked date to now are compared with 18*365 = 6570. Leap days
            // are not counted, so the check passes a few days before the eighteenth calendar
            // birthday. Below the threshold only a tips dialog is shown, and nothing is displayed
            // or saved.
            if ((int) ((now - parse) / (1000 * 60 * 60 * 24))>= 18*365){

                // The row is updated before the server call returns, so the picker reopens at this
                // date even if saving fails.
                vTvBirthday.setText(yyyyMMddStr);
                mPresenter.modifyBirthday(userId,userInfoId,gender,yyyyMMddStr);
            }else {


                DialogUtils.showTipsDialog(FamilyMemberMessageModify.this, "很抱歉,您的年龄未满18周岁,不能使用此软件!");

            }

        }
    };

    /**
     * Adds the extras every update screen gets, with the caller's display name, attribute key and
     * current value, then starts it under request_update_info.
     */
    private void jumpUpdateInfoActivity(Intent mIntent,String infoName,String attribute,String info){
        mIntent.putExtra("userId", userId);
        mIntent.putExtra("userInfoId", userInfoId);
        mIntent.putExtra("userInfo", info);
        mIntent.putExtra("user_info_name", infoName);
        mIntent.putExtra("attribute", attribute);
        startActivityForResult(mIntent,request_update_info);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must match. A back press in the picker, or any
        // other result, leaves the relation unchanged.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_CODE){

            if(data != null){

                String mDictCode = data.getStringExtra("dictcode");

                // The server updates the relation identified by mRelationId to the picked dict
                // code; modifyRelationsSuc then reloads.
                mPresenter.modifyRelations(mRelationId,mDictCode);

            }


        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the refresh event, closes the screen and returns false without
        // passing the key to super. All other keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            EventBus.getDefault().post(new FirstEvent("modify_relation_suc"));
          finish();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }
}
