/*
 * Lets a user write a health question of more than 15 characters, attach up to three compressed
 * pictures and optionally set a reward, then submit it. Submitting calls
 * DoctorCmd.quickAdviceDoctor, and its reply comes back to mHandler under quick_advice_what. On
 * success, that branch either uploads listUrl, whose reply arrives under request_picture_what, or,
 * with no pictures, opens payment when a reward is set; either way it then resets the form and
 * closes the screen. listUrl is shared state: onActivityResult fills it, showLayoutPicture draws
 * it and the upload sends it. rewardMoney is a string where "0" means no reward, and isSetMoney
 * mirrors it for setMoneyView.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.activity.shop.Whn_ShopOredrPayActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.view.ContainsEmojiEditText;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费咨询界面
 */

public class Cl_HealthFreeConsultationActivity extends BaseActivity implements View.OnClickListener {
	//图片设置
	private LinearLayout picLayout;
	//输入内容
	private ContainsEmojiEditText inputEdit;
	//赏金设置
	private ImageView moneyImg;
	/**
	 * Shows the chosen amount and replaces moneyImg once a reward is set; setMoneyView switches
	 * between the two.
	 */
	private TextView moneyText;
	/**
	 * Hint text that setMoneyView changes depending on whether a reward is set.
	 */
	private TextView moneyTips;
	//咨询内容
	private String question;

	/**
	 * Both codes are passed to DoctorCmd so that each reply reaches mHandler with the matching
	 * msg.what.
	 */
	private final int quick_advice_what = 12;
	private final int request_picture_what = 13;
	/**
	 * Loading dialog shown during requests and compression; each handler path dismisses it so it
	 * never stays on screen after a reply.
	 */
	private Dialog myDialog = null;
	//本页参数
	private boolean  isSetMoney = false;
	/**
	 * Compared by string equality, so only the exact text "0" counts as free; onActivityResult
	 * replaces it with what the reward screen returns.
	 */
	private String   rewardMoney = "0";
	/**
	 * Stored as fields because, when pictures exist, the payment jump happens later in the
	 * request_picture_what branch, after this reply has been handled.
	 */
	private String orderCode;
	private String payment;
	private String questionId;
	@SuppressLint("HandlerLeak")
	private  Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case quick_advice_what://发起快速咨询
					try {
						if (msg.obj != null) {
							JSONObject quickJson = new JSONObject(msg.obj.toString());
							// A reply without a "state" key falls through to the generic failure
							// toast.
							if (quickJson.has("state")) {
								String state = quickJson.getString("state");
								if (state.equals("suc")) {
									//2，图片则执行图片提交
									String QId = quickJson.getString("QId");
									String QType = quickJson.getString("QType");
									orderCode = quickJson.getString("orderCode");
									payment = quickJson.getString("payment");
									// questionId is optional in the reply and becomes an empty
									// string when absent.
									questionId = quickJson.has("questionId")?quickJson.getString("questionId"):"";
									// With pictures, the upload runs first and the payment jump
									// waits for the request_picture_what reply.
									if (listUrl!=null && listUrl.size()!=0){
										DoctorCmd.INSTANCE.uploadPictureConsulation(Cl_HealthFreeConsultationActivity.this, QType,QId,listUrl,mHandler,request_picture_what);
									}else {
										// The payment page opens only for a paid question; payment
										// is parsed as a double, e.g. "10.00" becomes 10.0.
										if (!rewardMoney.equals("0")){
											//如果没有图片执行则跳转到支付
											Whn_ShopOredrPayActivity.jumpTo(Cl_HealthFreeConsultationActivity.this,"快速咨询","",orderCode,1, Double.parseDouble(payment),"0",0);
										}
										// resetConsultationForm ends with finish(), so the screen
										// closes after this path.
										resetConsultationForm();
										if (myDialog != null) {
											myDialog.dismiss();
										}
									}

								} else if (state.equals("err_01")) {
									//取消订单3次
									ToastUtils.popUpToast("订单取消3次");
									if (myDialog != null) {
										myDialog.dismiss();
									}
								} else if (state.equals("err_02")) {
									//待付款订单3次
									ToastUtils.popUpToast("待付款超过三次");
									if (myDialog != null) {
										myDialog.dismiss();
									}
								}else if(state.equals("more_than_three_times")){
									//每天3次
									ToastUtils.popUpToast("今天免费咨询超过三次!");
									if (myDialog != null) {
										myDialog.dismiss();
									}
								} else {
									ToastUtils.popUpToast("咨询失败!");
									if (myDialog != null) {
										myDialog.dismiss();
									}
								}
							} else {
								ToastUtils.popUpToast("咨询失败!");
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
					} catch (JSONException e) {
						e.printStackTrace();
						if (myDialog != null) {
							myDialog.dismiss();
						}
					}
					break;
				case request_picture_what:
					//1，上传图片问题部分
					try {
						if (msg.obj != null) {
							JSONObject resultPicJson = new JSONObject(msg.obj.toString());
							// Any state other than "add_suc" shows a failure toast, but the
							// payment jump and reset below still run, so the screen closes either
							// way.
							String picState = resultPicJson.getString("picUploadState");
							if (picState.equals("add_suc")) {
								ToastUtils.popUpToast("咨询成功!");
								//3，成功则关闭页面
								finish();
							} else {
								ToastUtils.popUpToast("图片上传失败!");
							}
							if (!rewardMoney.equals("0")){
								Whn_ShopOredrPayActivity.jumpTo(Cl_HealthFreeConsultationActivity.this,"快速咨询","",orderCode,1, Double.parseDouble(payment),"0",0);
							}
							//2，重置页面
							resetConsultationForm();
						} else {
							ToastUtils.popUpToast(R.string.time_out_connection);
						}
					} catch (Exception e) {
						e.printStackTrace();

					}
					// Placed after the try so the dialog is dismissed on every path, including
					// exceptions.
					if (myDialog != null) {
						myDialog.dismiss();
					}
					break;
					default:
					break;
			}
		}
	};

	//赏金页面REQUEST_CODE
	private final int request_money_code = 110;

	@Override
	protected void onInitView() {
		// The title's back action hides the soft keyboard before closing the screen.
		setDefaultTitle("快速咨询", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭输入法
				View view = getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputManager = (InputMethodManager) Cl_HealthFreeConsultationActivity.this.getSystemService(INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				finish();
			}
		});
		initViews();
		// Must run after initViews, because it uses picLayout.
		initLayoutPicture();
	}

	@Override
	protected BasePresenter onInitLogicImpl() {
		// Returns no presenter; every network call starts from the submit click.
		return null;
	}

	@Override
	protected void onLoadData2Remote() {

	}

	@Override
	public int setLayoutResource() {
		return R.layout.cl_activity_free_consultaion;
	}

	/**
	 * The reward image and the amount text share one click case, so either one opens the reward
	 * screen.
	 */
	private void initViews() {
		inputEdit = (ContainsEmojiEditText) findViewById(R.id.inputEdit);
		Button submitBtn = (Button) findViewById(R.id.submitBtn);
		picLayout = (LinearLayout) findViewById(R.id.picLayout);
		moneyImg = (ImageView) findViewById(R.id.moneyImg);
		moneyImg.setOnClickListener(this);
		moneyText = (TextView) findViewById(R.id.moneyText);
		moneyText.setOnClickListener(this);
		moneyTips = (TextView) findViewById(R.id.moneyTips);
		// isSetMoney starts false, so the form first shows the plus image and the invitation hint.
		setMoneyView();
		submitBtn.setOnClickListener(this);
		inputEdit.addTextChangedListener(mEditText);
	}

	/**
	 * Switches between the amount and the plus image; for example, rewardMoney "5" shows "¥5元".
	 */
	private void setMoneyView(){
		if (isSetMoney){
			moneyText.setVisibility(View.VISIBLE);
			moneyImg.setVisibility(View.GONE);
			moneyText.setText("¥"+rewardMoney+"元");
			moneyTips.setText("赏金高悬——寻医生解答");
		}else {
			moneyText.setVisibility(View.GONE);
			moneyImg.setVisibility(View.VISIBLE);
			moneyTips.setText("加悬赏,更容易吸引医生为你解答");
		}
	}
	/**
	 * Clears the text and reward and redraws pictures from listUrl, which initLayoutPicture does
	 * not empty; finish() then closes the activity.
	 */
	private void resetConsultationForm(){
		inputEdit.setText("");
		initLayoutPicture();
		rewardMoney = "0";
		isSetMoney = false;
		setMoneyView();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submitBtn:
				question = inputEdit.getText().toString().trim();
				if(question.equals("")){
					ToastUtils.popUpToast("请输入您要咨询的问题描述!");
					return;
				}
				// Counts UTF-16 characters after trimming; 15 characters are rejected, so at least
				// 16 are needed.
				if (question.length()<=15){
					ToastUtils.popUpToast("咨询内容不能少于15汉字!");
					return;
				}
				if(!NetUtils.isNetworkconnected(this)){
					ToastUtils.popUpToast(R.string.app_connection_failed);
					return;
				}
				// Both branches show the dialog and send the same request; the reply decides
				// between uploading pictures and payment.
				if (rewardMoney.equals("0")){
					//免费咨询：先发起咨询，成功后再上传图片
					submitConsultations();
				}else {
					//只是咨询,发起咨询
					myDialog = DialogUtils.showRefreshDialog(this);
					DoctorCmd.INSTANCE.quickAdviceDoctor(0,question,rewardMoney,this,mHandler,quick_advice_what);
				}
				break;
			case R.id.moneyImg:
			case R.id.moneyText:
				// Passes the current reward so the reward screen can fill it in; the result
				// returns under request_money_code.
				Intent moneyIntent = new Intent(this,Ly_HealthDoctorReWardActivity.class);
				moneyIntent.putExtra("rewardMoney",rewardMoney);
				startActivityForResult(moneyIntent,request_money_code);
				break;
			default:
				break;
		}
	}

	private void submitConsultations(){
		//免费——发起咨询之后再上传图片
		myDialog = DialogUtils.showRefreshDialog(this);
		DoctorCmd.INSTANCE.quickAdviceDoctor(0,question,rewardMoney,this,mHandler,quick_advice_what);
	}


	private TextWatcher mEditText = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// The toast fires only when the length is exactly 200, not for other lengths.
			if (s.length()==200){
				ToastUtils.popUpToast("字数超出限制(当前字数/200)");
			}
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// 50 equals REQUEST_IMAGE, the code used by showPictureSelect.
			if (requestCode == 50 && resultCode == RESULT_OK) { // 处理选择图片返回
				ArrayList<String> stringList = data.getStringArrayListExtra("select_result");
				// listUrl is replaced rather than appended to; the selector was given the current
				// list as default_list.
				listUrl = new ArrayList<String>();
				mFileList = new ArrayList<File>();
				for (int i = 0; i < stringList.size(); i++) {
					mFileList.add(new File(stringList.get(i)));
				}

				// Compression runs through the listener; onSuccess adds the compressed paths and
				// redraws, and onError only dismisses the dialog and toasts.
				Luban.compress(Cl_HealthFreeConsultationActivity.this, mFileList).putGear(3).launch(new OnMultiCompressListener() {
					@Override
					public void onStart() {
						myDialog = DialogUtils.showRefreshDialog(Cl_HealthFreeConsultationActivity.this);
					}

					@Override
					public void onSuccess(List<File> fileList) {
						myDialog.dismiss();
						for (int i = 0; i < fileList.size(); i++) {
							String compressImageUrl = fileList.get(i).getAbsolutePath();
							listUrl.add(compressImageUrl);
						}
						showLayoutPicture();
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						myDialog.dismiss();
						ToastUtils.popUpToast("图片压缩异常");
					}
				});
				// Redraws listUrl as it stands when launch returns; onSuccess redraws again once
				// the compressed paths are added.
				showLayoutPicture();
			} else if (requestCode == request_money_code && resultCode == RESULT_OK) {
				// Any value other than exactly "0" counts as a reward, so "0.0" would set
				// isSetMoney to true.
				rewardMoney = data.getStringExtra("rewardMoney");
				if (rewardMoney.equals("0")){
					isSetMoney = false;
				}else {
					isSetMoney = true;
				}
				setMoneyView();
			}
		} catch (Exception e) {
			// Also covers a null data Intent, since any exception in this method is printed and
			// ignored.
			e.printStackTrace();
		}
	}

	// 上传病历资料
	private ArrayList<String> listUrl;
	/**
	 * Holds the selected source files passed to the compressor.
	 */
	private List<File> mFileList;
	/**
	 * One third of picLayout's width and 0 until measured; used as both width and height of each
	 * cell.
	 */
	private int eachWidth = 0;
	private static final int REQUEST_IMAGE = 50;

	private void initLayoutPicture() {
		if (listUrl == null) {
			listUrl = new ArrayList<>();
		}
		// post delays the measurement until after layout, so getWidth is not 0; for example, 900
		// px gives 300 px cells.
		picLayout.post(new Runnable() {
			@Override
			public void run() {
				int width = picLayout.getWidth(); // 整体宽度
				eachWidth = width / 3; // 每张图片占的位置
				showLayoutPicture();
			}
		});
	}

	/**
	 * Rebuilds every cell on each call: one per picture, an add cell while there are fewer than
	 * three, and a clickable hint only when the list is empty.
	 */
	private void showLayoutPicture() {
		picLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(eachWidth, eachWidth);
		for (int i = 0; i < listUrl.size(); i++) {
			View v = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_item, null);
			ImageView picImageView = (ImageView) v.findViewById(R.id.picImageView);
			ImageView closeImageView = (ImageView) v.findViewById(R.id.closeImageView);

			final String uri = listUrl.get(i);
			// Decodes the file at full size for the thumbnail.
			picImageView.setImageBitmap(BitmapFactory.decodeFile(uri));

			closeImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Removes the first entry equal to this path, then redraws.
					listUrl.remove(uri);
					showLayoutPicture();
				}
			});

			// Copied into a final variable so the click listener can open the preview at this
			// picture's index.
			final int finalI = i;
			picImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MainFeedPicPreViewActivity.jumpTo(Cl_HealthFreeConsultationActivity.this, getImageInfos(), finalI,"");
				}
			});
			picLayout.addView(v, params);
		}
		if (listUrl.size() < 3) {
			View v = LayoutInflater.from(this).inflate(R.layout.cl_pic_layout_add_item, null);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showPictureSelect();
				}
			});
			picLayout.addView(v, params);
			if (listUrl.size() == 0) {
				//初始化没有图片的提示布局
				LinearLayout mLinearLayout = new LinearLayout(this);
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
				mLinearLayout.setLayoutParams(mParams);
				mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
				mLinearLayout.setOrientation(LinearLayout.VERTICAL);
				TextView textView1 = new TextView(this);
				textView1.setText("可添加图片");
				textView1.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
				textView1.setTextSize(15);
				mLinearLayout.addView(textView1);
				TextView textView2 = new TextView(this);
				textView2.setText("病症部位,检查报告或其他病情资料");
				textView2.setPadding(0,5,0,0);
				textView2.setTextColor(getResources().getColor(R.color.doctor_team_gray_color));
				textView2.setTextSize(13);
				mLinearLayout.addView(textView2);
				mLinearLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showPictureSelect();
					}
				});
				picLayout.addView(mLinearLayout);
			}
		}
	}

	/**
	 * Wraps each local path as a big image URL for the preview screen, in listUrl order.
	 */
	private List<ImageInfo> getImageInfos() {
		List<ImageInfo> imageInfoList = new ArrayList<>();
		for (String strUrl : listUrl) {
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setBigImageUrl(strUrl);
			imageInfoList.add(imageInfo);
		}
		return imageInfoList;
	}

	/**
	 * Allows at most three pictures in multi-select mode 1 and preselects the current ones.
	 */
	public void showPictureSelect() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", true);
		// 最大图片选择数量
		intent.putExtra("max_select_count", 3);
		// 设置模式 (1 为多选)
		intent.putExtra("select_count_mode", 1);
		// 默认选择图片,回填选项
		if (listUrl != null && listUrl.size() > 0) {
			intent.putExtra("default_list", listUrl);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}
}
