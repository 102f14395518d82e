/*
 * Shows one doctor team: the header views (name, doctor and question counts, intro, avatar), a
 * follow toggle, and a detail fragment hosted in doctorTeamFrameLayout. The intent carries either
 * a team entity ("doctorTeamEntity") or a consultation ("consultations"). That choice decides
 * which id is sent to loadTeamDetail, whether the header is bound at once, which detail fragment
 * is added and whether the comment button shows. bindTeamData fills the views and adds the detail
 * fragment on its first call only. Every request and fragment gets the same handler, and each
 * request carries its own request code.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.bean.Cl_HealthDoctorTeamEntity;
import com.talvatia.app.bean.MyConsultationEntity;
import com.talvatia.app.custom.ExpandableTextView;
import com.talvatia.app.fragment.doctor.ConsultationFragment;
import com.talvatia.app.fragment.doctor.DoctorDetailFragment;
import com.talvatia.app.fragment.doctor.TeamDetailFragment;
import com.talvatia.app.request.DataRequestManager;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.PreferenceUtil;
import com.talvatia.app.util.StringUtil;
import com.talvatia.app.util.ToastUtil;

public class Cl_HealthDoctorTeamActivity extends FragmentActivity implements View.OnClickListener {
	
	private TextView teamNameText;
	private TextView teamNumberText;
	private TextView questionNumberText;
	private TextView doctorNameText;
	private ExpandableTextView docInfoText;
	private ImageView docHeadImage;
	RelativeLayout commentBtnLayout;
	private ImageView attentionImg;
	private TextView attentionTextView;
	private TextView attentionCountTextView;
    private DisplayImageOptions displayOptions;
	
	Cl_HealthDoctorTeamEntity teamEntity;
	private MyConsultationEntity consultation;
	
	/**
	 * Request code sent with the team detail load in onCreate, so its reply can be told apart from
	 * follow and unfollow replies on the shared handler.
	 */
	private final int loadRequestCode = 10;
	/**诊室关注团队*/
	private final int followRequestCode = 11;
	/**诊室取消关注团队*/
	private final int unfollowRequestCode = 12;
	
	/**是否关注(true为已关注)*/
	String attentionState; 
	/**关注人数*/
	int attentionCount;
	/**
	 * Reassigned before each request is sent, so it always refers to the dialog of the latest
	 * request.
	 */
	Dialog progressDialog;
	
	Gson gson = new Gson();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/** 初始化团队页面 */
	private void initViews() {
		teamNameText = (TextView) findViewById(R.id.teamName);
		teamNumberText = (TextView) findViewById(R.id.teamNumber);
		questionNumberText = (TextView) findViewById(R.id.questionNumber);
		doctorNameText = (TextView) findViewById(R.id.doctorName);
		docHeadImage = (ImageView) findViewById(R.id.iv_info_doc_head);
		docInfoText = (ExpandableTextView) findViewById(R.id.tv_doc_info_bottom);
		ImageView backImage = (ImageView) findViewById(R.id.iv_image1_health_doctor_activity_1);
		commentBtnLayout = (RelativeLayout) findViewById(R.id.commentBtnLayout);
		
		attentionImg = (ImageView) findViewById(R.id.attentionImg);
		attentionTextView = (TextView)findViewById(R.id.attentionText);
		attentionCountTextView = (TextView)findViewById(R.id.attentionCountText);

		docInfoText.setEllipsize(TextUtils.TruncateAt.END);
		docInfoText.setShowPic(false);
		backImage.setOnClickListener(this);
		commentBtnLayout.setOnClickListener(this);
		findViewById(R.id.guanzhuLayout).setOnClickListener(this);
        // Shows the default team avatar while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk, and RGB_565 stores 2 bytes per pixel instead of the 4 of
        // ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
         .showImageOnLoading(R.mipmap.the_team_the_default_avatar)
         .showImageForEmptyUri(R.mipmap.the_team_the_default_avatar)
         .showImageOnFail(R.mipmap.the_team_the_default_avatar)
         .cacheInMemory(true)
         .cacheOnDisk(true)
         .bitmapConfig(Bitmap.Config.RGB_565)
         .build();
	}

	/** 绑定收到的团队数据 */
	final void bindTeamData() {
		teamNameText.setText(teamEntity.getCircleName());
		teamNumberText.setText(teamEntity.getDocCount() + "");
		questionNumberText.setText(teamEntity.getAdviceCount() + "");
		doctorNameText.setText(teamEntity.getName());
		
		String info = teamEntity.getCircleRemark();
		// Null, the empty string and the literal text "null" all count as no intro, and the
		// placeholder text is shown instead.
		if (info == null || info.equals("") || info.equals("null"))
		    info = "暂无简介";
		// The 【换行】 marker in the stored intro becomes a real CRLF line break before display.
		docInfoText.setText("简介:" + info.replaceAll("【换行】", "\r\n"));
		// The entity holds only a file path, which is appended to a fixed base URL.
		String imgUrl = "http://www.health-team.example" + teamEntity.getCircleThemeFile();
        imageLoader.displayImage(imgUrl, docHeadImage, displayOptions);
		
		// The follow state is copied into fields so that a follow or unfollow can update the
		// button without touching the entity.
		attentionState = teamEntity.getAttentionState();
		attentionCount = teamEntity.getAttentionCount();
		updateAttentionView();
		// bindTeamData can run more than once, from onCreate and again later. The flag makes later
		// calls refresh only the header, so detail fragments never stack.
		if(!dataLoaded){
			dataLoaded = true;
			showDetailFragment();
		}
	}
	
	/** 有团队数据时才加载团队详情页面 */
	private boolean dataLoaded = false;
	
	/** 更新关注按钮和关注数量 */
	final void updateAttentionView(){
		// A non-empty attentionState means the team is followed, so the button offers to cancel.
		// An empty or null state offers to add.
		if(!StringUtil.isEmpty(attentionState)){
			attentionImg.setImageResource(R.mipmap.doctor_cancel_guanzhu);
			attentionTextView.setText(getResources().getString(R.string.doctor_attention_cancel_text));
		}else{
			attentionImg.setImageResource(R.mipmap.doctor_add_guanzhu);
			attentionTextView.setText(getResources().getString(R.string.doctor_attention_add_text));
		}
		attentionCountTextView.setText("("+attentionCount+")");
	}
	
	/** 显示团队或医生详情页面 */
	private void showDetailFragment(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Without a consultation the team fragment is added under tag "team", otherwise the doctor
		// fragment under tag "doctor". Neither goes on the back stack, so the back button never
		// pops it.
		if(consultation == null)
			ft.add(R.id.doctorTeamFrameLayout, TeamDetailFragment.newInstance(teamEntity, handler), "team");
		else 
			ft.add(R.id.doctorTeamFrameLayout, DoctorDetailFragment.newInstance(consultation, handler), "doctor");
		ft.commit();
	}
	
	
	/**
	 * The one handler shared by this activity, its fragments and every DataRequestManager call,
	 * built around this activity.
	 */
	Handler handler = new TeamDetailHandler(this);
	
	
	@Override
	public void onClick(View v) {
		// Back arrow: hide the soft keyboard first, then pop a stacked fragment if there is one,
		// otherwise close the activity.
		if(v.getId() == R.id.iv_image1_health_doctor_activity_1){
			View view = getWindow().peekDecorView();  
	         if(view != null) {  
	               InputMethodManager inputmanger = (InputMethodManager) 
	            		   getSystemService(INPUT_METHOD_SERVICE);  
	               inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);  
	         }
			FragmentManager fm = getSupportFragmentManager();
			// Only the comment fragment below is added to the back stack. Popping it returns to
			// the detail view and shows the comment button again while the consultation is still
			// uncommented.
			if(fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
				if(consultation != null && !consultation.isComment())
					commentBtnLayout.setVisibility(View.VISIBLE);
			}
			else
				finish();
		}
		else if(v.getId() == R.id.commentBtnLayout){
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Animation order is enter, exit, pop enter, pop exit. The last two play when the back
			// arrow pops this fragment.
			ft.setCustomAnimations(R.animator.fragment_left_in, R.animator.fragment_left_out, 
					R.animator.fragment_right_out, R.animator.fragment_right_in);
			/** 点评团队医生，用handler接收回调 */
			ft.add(R.id.doctorTeamFrameLayout, 
					ConsultationFragment.newInstance(4, null, teamEntity, consultation,handler), "doctor");
			ft.addToBackStack(null);
			ft.commit();
			// Hidden while the comment fragment is shown, so it cannot be opened twice. The back
			// arrow shows it again.
			commentBtnLayout.setVisibility(View.INVISIBLE);
		}
		else if(v.getId() == R.id.guanzhuLayout){
			// Checks run in order: network, then the stored "isLogin" flag must equal 1, then a
			// team entity must exist.
			if(!NetworkUtil.isNetworkAvailable(this)){
				ToastUtil.show(R.string.app_connection_failed);
            }
			else if(PreferenceUtil.getInt(this, "isLogin", 0) != 1){
				DialogUtil.showTipDialog(this, getResources().getString(R.string.app_not_login_tips));
            }
			else
			{
				progressDialog = DialogUtil.showProgressDialog(this);
				if(teamEntity == null){
					DialogUtil.showTipDialog(this, "团队详细信息不完善,请重新进入!");
				}else	if(StringUtil.isEmpty(attentionState)) {//未关注
					// Not followed: follow by the team's docRelationId. Followed: attentionState
					// is parsed as an int id for cancelFollow, and non-numeric text would throw
					// NumberFormatException.
					DataRequestManager.getInstance().followTeam(teamEntity.getDocRelationId() + "", this, handler, followRequestCode);
				}else {//已关注
					DataRequestManager.getInstance().cancelFollow(Integer.parseInt(attentionState),this , handler, unfollowRequestCode, 0);
				}
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cl_health_doctor_team_activity);
		
		teamEntity = (Cl_HealthDoctorTeamEntity) getIntent().getSerializableExtra("doctorTeamEntity");
		consultation = (MyConsultationEntity)getIntent().getSerializableExtra("consultations");
		
		initViews();
		// The id for the detail load is the consultation's QConditionValue when opened with a
		// consultation, and the team's docRelationId otherwise.
		long qcv = 0;
		// With a consultation the header stays empty until bindTeamData runs again, and the
		// comment button shows only if no comment has been made yet.
		if(consultation != null){
			qcv = consultation.getQConditionValue();
			/**没有点评,显示点评按钮*/
			if(consultation.isComment())
				commentBtnLayout.setVisibility(View.INVISIBLE);
			else
				commentBtnLayout.setVisibility(View.VISIBLE);
		}
		else{
			qcv = teamEntity.getDocRelationId();
			/**隐藏点评按钮,用于列表点击进入团队页面*/
			commentBtnLayout.setVisibility(View.INVISIBLE);
			// Opened from the team list, the passed entity is bound at once, so the header and
			// team fragment appear before the network reply.
			bindTeamData();
		}
		
		// Without a network nothing is requested. A list entry still shows the passed data, while
		// a consultation entry keeps an empty header.
		if(!NetworkUtil.isNetworkAvailable(this)){
			ToastUtil.show(R.string.app_connection_failed);
        }
		else
		{
			progressDialog = DialogUtil.showProgressDialog(this);
			DataRequestManager.getInstance().loadTeamDetail(qcv + "", this, handler, loadRequestCode);
		}
	}
	
	
}
