/*
 * Hosts a set of health calculator tools in one screen: a title and description taken from two
 * index-aligned string arrays, a fragment swapped into the options frame by index, and one shared
 * action button that forwards taps to whichever fragment is current. A tool can be picked from a
 * drop-down popup, from a selection activity opened by a draggable floating button, or from an
 * intent extra at start. Every route sets current_select and calls showOptionLayout. The floating
 * button's dragged position is clamped to the screen, snapped to the nearer side, saved to
 * preferences and restored on the next launch. A drawer holds a food search activity run through a
 * LocalActivityManager, whose lifecycle this activity forwards.
 */
package com.talvatia.app.activity.healthtools;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.base.BaseHealthyToolsActivity;
import com.talvatia.app.fragment.healthtools.BaseToolsFragment;
import com.talvatia.app.fragment.healthtools.Cl_HealthToolsFoodPictureFragment;
import com.talvatia.app.fragment.healthtools.Cl_HealthToolsSportEnergyFragment;
import com.talvatia.app.fragment.healthtools.HelthToolsBeautyGrilFragment;
import com.talvatia.app.fragment.healthtools.HelthToolsGetNutritionFragment;
import com.talvatia.app.fragment.healthtools.HelthToolsHeartRateFragment;
import com.talvatia.app.fragment.healthtools.HelthToolsMedicalResourcesFragment;
import com.talvatia.app.fragment.healthtools.HelthToolsSupersessionFragment;
import com.talvatia.app.fragment.healthtools.Ly_HealthTool_SpregnantWoman_TailAfter;
import com.talvatia.app.fragment.healthtools.Whn_HealthToolsBMIFragment;
import com.talvatia.app.fragment.healthtools.Whn_HealthToolsMinusneOneKilogramFragment;
import com.talvatia.app.fragment.healthtools.Whn_HealthToolsWHRFragment;
import com.talvatia.app.fragment.healthtools.Whn_HealthToolsWeightFragment;
import com.talvatia.app.utils.AnimationsUtils;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.MaterialRippleLayout;
import com.talvatia.basic.base.BasePresenter;

public class Cl_HealthToolsActivity extends BaseHealthyToolsActivity implements
		View.OnClickListener {
	/**
	 * 手势识别
	 */
	public static GestureDetector detector;
	private ImageView tools_add;
	private TextView tv_helth_tools_content;
	private TextView tv_helth_tools_tutle;
	/**
	 * Tool titles. Index i matches case i of showOptionLayout and entry i of mItemTextstwo, so all
	 * three must change together when a tool is added or reordered.
	 */
	private String[] mItemTexts = {"理想体重计算","全国医疗资源查询","体重指数(BMI)计算","基础代谢率计算","燃脂心率计算","营养素计算","每日能量需求计算","食物重量图谱","如何减掉一公斤？","孕期跟踪","运动能耗计算","腰臀比计算","美女指数"};
	/**
	 * Descriptions shown under the title. There are 13 entries, aligned by index with mItemTexts.
	 */
	private String[] mItemTextstwo = {"不同年龄的人标准体重是不相同的，不同生理状况的人，标准体重也是不同的。标准体重指的是体重数值在正常范围内，体成分构成比例合适。","我们为您提供近七万家医疗资源信息查询，其中包括医院、急救中心、采供血机构、科研教育机构、疾病控制中心、卫生监督所及卫生社会团体等。我们将最大可能为您提供准确的资料，以便帮助到您。","想知道您的体重是否超标吗？体重指数（BMI）能较好地反映机体的肥胖程度。超重、肥胖是糖尿病、冠心病、中风的重要危险因素，体重控制不仅可改善当前的身体健康，而且能减少潜在的健康危险因素。","基础代谢率（BMR）是指人体在非活动状态下，维持生命所需的最低能量。 这些能量主要用于维持人体各器官的机能，如呼吸、心跳、氧气运送、腺体分泌、排泄等等。 适量运动会提高人体的基础代谢率，而节食则会降低基础代谢率。","运动生理学家发现，运动量达到最大心率的60%时；身体开始大量消耗脂肪供能。当最大心率达到75%以上时，身体在消耗脂肪的同时开始消耗蛋白质（肌肉）供能。因此最大心率的 60% ~ 75%（称为目标心率或靶心率）即为有氧运动燃脂的最佳心率区间。","每种食物均含有不同的营养素，想了解您所摄入的食物中各种营养素的含量以及科学指导合理膳食吗？营养素计算器为您提供了数千种食物所含营养素的查询功能，现在就开始计算吧。","想知道您一天究竟该摄入多少能量吗？根据您提供的个人信息，我们为您估算出每日所需的能量，作为您合理安排膳食、运动的科学依据。","食物重量图谱工具可以帮助您更加直观的了解单位重量常见食品的热量数值。","要减掉1公斤体重，需要消耗7700千卡的能量，那么如何才能消耗7700千卡的能量呢？“如何减掉1公斤”可根据您所喜好的运动方式，快速帮您计算出为减掉1公斤您需要累计运动多长时间。一般情况下，推荐您每周的减重量不超过1-2公斤。减重不在于单纯降低体重，而应该是减少多余的脂肪。","由于每一位孕妇都难以准确地判断受孕的时间，所以，医学上规定，以末次月经的第一天起计算预产期，其整个孕期共为280天，10个妊娠月（每个妊娠月为28天）。","不同的运动锻炼方法，能量消耗的数量和方式也不相同，并且只有每次持续10分钟以上的体力活动才是有效的运动，开始享受您最喜欢的运动方式吧，看看能消耗多少能量。","帮助您了解自己属于什么体型的身材，如“苹果”身材是指腰围大于臀围，脂肪多聚集在身体的中间部位，属向心型肥胖， “苹果”型肥胖是心血管疾病、糖尿病及其它各种慢性病的危险因素，腰臀比值越大，说明越接近“苹果”型肥胖。","根据东方人审美和整形医师临床标准计算得出的最佳围度和身材比例。"};
	private ImageView toolsAddBtn;
	private RelativeLayout toolsAddLayout;
	private MaterialRippleLayout toolsCancleBtnLayout;
	private TextView toolsCancleBtn;
	private RelativeLayout menuLayout;
	private LocalActivityManager lam;
	private PopupWindow popupwindow;
	private int screenHeight, screenWidth;
	private DrawerLayout drawerLayout;
	/**
	 * Index of the active tool into both string arrays and the showOptionLayout switch. The value
	 * 8 stays in place when the launching intent has no select extra.
	 */
	private int current_select = 8;
	private final int DURETIME = 500;

	@Override
	protected BasePresenter onInitLogicImpl() {
		return null;
	}

	@Override
	public int setLayoutResource() {
		return R.layout.cl_activity_health_tools;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreateSuccess(Bundle savedInstanceState) {
		// It dereferences menuLayout through setSearchFoodsView, so initViews must already have
		// assigned that field. onResume and onPause pass their lifecycle calls on to the embedded
		// activity.
		lam = new LocalActivityManager(this, false);
		lam.dispatchCreate(savedInstanceState);
		setSearchFoodsView();
	}

	@Override
	protected void onInitView() {

		// The extra arrives as a string and goes through Integer.parseInt. A non-numeric value
		// throws NumberFormatException, and a number outside 0 to 12 fails when initViews indexes
		// the title arrays.
		String select = getIntent().getStringExtra("select");
		if (!StringUtils.isEmpty(select)) {
			current_select = Integer.parseInt(select);
		}

		// 设置标题
		tools_add = setDefaultTitle("健康工具").addRightImgButton(
				R.mipmap.tools_add, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The plus icon turns from 0 to 45 degrees as the popup opens. The dismiss
						// listener set in initmPopupWindowView turns it back.
						if (popupwindow != null) {
							tools_add.startAnimation(AnimationsUtils
									.getRotateAnimation(0.0f, 45.0f, 300));
						}
						popupwindow.showAsDropDown(v);
					}
				});

		initViews();

		// Runs after initViews, because it uses the button and title views that initViews looks
		// up.
		showOptionLayout(current_select);

		// 获取屏幕分辩率
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// These values are the bounds for dragging the floating button. Example: a 1920 px screen
		// with a 72 px status bar, and 50 dp equal to 150 px at density 3, gives screenHeight
		// 1698.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels - AppUtils.getStatusHeight(this)
				- AppUtils.dp2px(this, 50);

		// 注册广播
		registerReceiver(br, new IntentFilter(
				"com.talvatia.app.health.tools.change.type"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		lam.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		lam.dispatchPause(isFinishing());
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locking the drawer closed stops swipes from opening it. Only the title click in the food
		// picture tool opens it, by calling openDrawer.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		// 浮动按钮
		toolsAddBtn = (ImageView) findViewById(R.id.toolsAddBtn);

		// 标题
		tv_helth_tools_tutle = (TextView) findViewById(R.id.tv_helth_tools_tutle);

		// 内容
		tv_helth_tools_content = (TextView) findViewById(R.id.tv_helth_tools_content);

		// current_select must already hold the parsed extra, or the default 8.
		tv_helth_tools_tutle.setText(mItemTexts[current_select]);
		tv_helth_tools_content.setText(mItemTextstwo[current_select]);

		toolsCancleBtnLayout = (MaterialRippleLayout) findViewById(R.id.toolsCancleBtnLayout);

		menuLayout = (RelativeLayout) findViewById(R.id.menuLayout);

		// 取消、计算按钮
		toolsCancleBtn = (TextView) findViewById(R.id.toolsCancleBtn);
		toolsCancleBtn.setOnClickListener(this);
		//把取消按钮的手势触屏事件变成 button 事件。
		toolsCancleBtnLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// isTouchButton stays true from press to release, so dispatchTouchEvent keeps the
				// gesture detector out. Returning false lets the click still reach toolsCancleBtn.
				isTouchButton = true;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					isTouchButton = false;
				}
				return false;
			}
		});

		// 浮动按钮
		toolsAddLayout = (RelativeLayout)findViewById(R.id.toolsAddLayout);
		// The drag listener returns true once the button has moved, which suppresses this click
		// listener. A tap without movement still reaches onClick.
		toolsAddLayout.setOnTouchListener(onTouchListener);
		toolsAddLayout.setOnClickListener(this);

		// 菜单options
		FrameLayout optionsLayout = (FrameLayout) findViewById(R.id.toolsOptionLayout);
		// This listener returns false, so touches on the tool fragment inside the frame are
		// handled as usual.
		optionsLayout.setOnTouchListener(layoutOnTouchListener);

		// 设置菜单按钮的margin值
		margin = (int) getResources().getDimension(R.dimen.margin_10);
		// Needs toolsAddLayout to be assigned, because a saved position is applied to it.
		showMenuBtnPostion();

		initmPopupWindowView();

	}

	/**
	 * 食物搜索页面
	 */
	private void setSearchFoodsView() {
		// Clearing the layout first keeps a single embedded view if this runs again.
		menuLayout.removeAllViews();
		View sexView = lam.startActivity("searchActivity",
				new Intent(this, Cl_HealthToolsFoodsSearchActivity.class))
				.getDecorView();

		// The back image lives in the embedded layout. Its click is routed to this activity's
		// onClick, which closes the drawer.
		ImageView backImg = (ImageView) sexView.findViewById(R.id.backImg);
		backImg.setOnClickListener(this);
		menuLayout.addView(sexView);
	}

	/**
	 * 初始化菜单按钮位置
	 */
	private void showMenuBtnPostion() {
		left = PrefUtils.getInt(this, "left", 0);
		top = PrefUtils.getInt(this, "top", 0);
		right = PrefUtils.getInt(this, "right", 0);
		bottom = PrefUtils.getInt(this, "bottom", 0);
		// Each key defaults to 0, so a 0 left or right value, or 0 for both top and bottom, is
		// taken as no saved position and the layout default is kept.
		if (!(left == 0 || right == 0 || (top == 0 && bottom == 0))) {
			// Skips the restore when left plus right equals 480, 720 or 1080.
			if (!(left + right == 480 || left + right == 720 || left + right == 1080)) {
				marginLayoutParams(toolsAddLayout);
			}
		}
	}

	/**
	 * 设置按钮的margin值
	 */
	private void marginLayoutParams(final View v) {
		// The cast requires the view's parent to be a RelativeLayout. After the layout change, the
		// margins are saved again.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		v.requestLayout();
		saveValue();
	}

	/**
	 * 显示选项
	 * 
	 * @param index
	 */
	private void showOptionLayout(int index) {
		// Unknown indices return before commit, so the current fragment stays in place.
		// Button visibility and text have already been reset at that point.
		try {
			// Each tool replaces whatever is in toolsOptionLayout under the tag "tools". onClick
			// and onActivityResult find the current fragment by that tag.
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			Fragment fragment = null;
			// These resets run before the switch, so the food picture tool hiding the button, or
			// the pregnancy tool relabelling it, does not carry over to the next tool.
			toolsCancleBtnLayout.setVisibility(View.VISIBLE);
			toolsCancleBtn.setText("计\t\t算");
			toolsCancleBtn.setTextSize(20);
			switch (index) {
			case 0: // 体重计算器
				fragment = Whn_HealthToolsWeightFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				tv_helth_tools_tutle.setEnabled(false);
				// setFlags(0) clears every paint flag, anti-aliasing included, so
				// setAntiAlias(true) restores it. This also removes the underline that case 7
				// adds.
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);
				break;
			case 1: // 全国医疗资源查询
				fragment = HelthToolsMedicalResourcesFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				break;
			case 2: // bmi计算器
				fragment = Whn_HealthToolsBMIFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				tv_helth_tools_tutle.setEnabled(false);
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);
				break;
			case 3: // 基础代谢率
				fragment = HelthToolsSupersessionFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				tv_helth_tools_tutle.setEnabled(false);
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);
				break;
			case 4: // 燃脂心率
				fragment = HelthToolsHeartRateFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				tv_helth_tools_tutle.setEnabled(false);
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);

				break;
			case 5: // 营养素
				fragment = HelthToolsGetNutritionFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				tv_helth_tools_tutle.setEnabled(false);
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);
				break;
			case 6: // 每日能量
				fragment = HelthToolsSupersessionFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				tv_helth_tools_tutle.setEnabled(false);
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);

				break;
			case 7: // 食物图谱
				fragment = Cl_HealthToolsFoodPictureFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				// This tool has no action button. Instead the title becomes underlined and
				// enabled, and tapping it opens the search drawer.
				toolsCancleBtnLayout.setVisibility(View.GONE);
				tv_helth_tools_tutle.setEnabled(true);
				tv_helth_tools_tutle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);
				
				// The title is disabled in every other case, and a disabled view does not deliver
				// clicks, so this listener only fires while tool 7 is shown.
				tv_helth_tools_tutle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						drawerLayout.openDrawer(menuLayout);
					}
				});

				break;
			case 8: // 减去1kg
				fragment = Whn_HealthToolsMinusneOneKilogramFragment
						.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				tv_helth_tools_tutle.setEnabled(false);
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);
				break;
			case 9: // 孕期跟踪
				fragment = Ly_HealthTool_SpregnantWoman_TailAfter.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				toolsCancleBtn.setText("跟\t\t踪");
				tv_helth_tools_tutle.setEnabled(false);
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);
				break;
			case 10: // 运动
				fragment = Cl_HealthToolsSportEnergyFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				tv_helth_tools_tutle.setEnabled(false);
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);
				break;
			case 11: // 腰臀比
				fragment = Whn_HealthToolsWHRFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				tv_helth_tools_tutle.setEnabled(false);
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);
				break;
			case 12: // 美女指数
				fragment = HelthToolsBeautyGrilFragment.newInstance();
				transaction.replace(R.id.toolsOptionLayout, fragment, "tools");
				tv_helth_tools_tutle.setEnabled(false);
				tv_helth_tools_tutle.getPaint().setFlags(0);
				tv_helth_tools_tutle.getPaint().setAntiAlias(true);
				toolsCancleBtn.setText("计\t\t算");
				break;
			default:
				return;
			}
			// commitAllowingStateLoss also commits after the state has been saved, as can happen
			// when this is called from onActivityResult. The swap is then lost if that saved state
			// is restored.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			// Any failure is only printed. The title and button may already have been updated by
			// then.
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-enables the floating button that onClick disabled before launching the selection
		// screen. This also happens when the result carries no data.
		toolsAddLayout.setEnabled(true);
		if (data == null) {
			return;
		}
		// 回调结果
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"tools");
		// The current fragment receives the result before any tool switch replaces it.
		fragment.onActivityResult(requestCode, resultCode, data);

		// A missing extra gives -1 and no switch. Example: index 4 sets the heart-rate title and
		// text and shows that fragment.
		int index = data.getIntExtra("index", -1);
		if (index > -1) {
			tv_helth_tools_tutle.setText(mItemTexts[index]);
			tv_helth_tools_content.setText(mItemTextstwo[index]);
			current_select = index;
			showOptionLayout(index);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolsAddLayout:
			// Disabling the button blocks repeat launches until onActivityResult enables it again.
			toolsAddLayout.setEnabled(false);
			Log.e("!!!",toolsAddLayout.getX() + "--" + toolsAddLayout.getY());
			// The spin direction depends on which half of the screen the button sits in. Example:
			// with screenWidth 1080, an x of 900 is over 540, so the icon rotates from -360 to 0
			// over 500 ms.
			if( toolsAddLayout.getX() > (screenWidth/2)) {
				toolsAddBtn.startAnimation(AnimationsUtils.getRotateAnimation(-360,0,500));
			} else {
				toolsAddBtn.startAnimation(AnimationsUtils.getRotateAnimation(0,-360,500));
			}
			Intent intent = new Intent(this, Cl_HealthToolsSelectActivity.class);
			intent.putExtra("xPostion", toolsAddLayout.getX());
			intent.putExtra("yPostion", toolsAddLayout.getY());
			// onActivityResult does not check this request code 0. It handles any result by its
			// data.
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.alpha_in, 0);
			break;
		case R.id.backImg: // 离开搜索页面
			drawerLayout.closeDrawer(menuLayout);
			break;
		case R.id.toolsCancleBtn: 
			// The cast means every fragment placed under "tools" must extend BaseToolsFragment.
			// current_select tells it which tool is asking.
			BaseToolsFragment fragment = (BaseToolsFragment) getSupportFragmentManager().findFragmentByTag("tools");
			fragment.onButtonClick(current_select);
			break;
		case R.id.toolsWeightText: // 体重计算器
			// Every popup entry repeats the same four steps: title, description, index, swap, then
			// close the popup. Index 1, medical resources, has no popup entry here.
			tv_helth_tools_tutle.setText(mItemTexts[0]);
			tv_helth_tools_content.setText(mItemTextstwo[0]);
			current_select = 0;
			showOptionLayout(0);
			closePopwindow();
			break;
		case R.id.toolsBmiText: // bmi计算器
			tv_helth_tools_tutle.setText(mItemTexts[2]);
			tv_helth_tools_content.setText(mItemTextstwo[2]);
			current_select = 2;
			showOptionLayout(2);
			closePopwindow();
			break;
		case R.id.toolsBasalMetabolismText: // 基础代谢率
			tv_helth_tools_tutle.setText(mItemTexts[3]);
			tv_helth_tools_content.setText(mItemTextstwo[3]);
			current_select = 3;
			showOptionLayout(3);
			closePopwindow();
			break;
		case R.id.toolsFatRateText: // 燃脂心率
			tv_helth_tools_tutle.setText(mItemTexts[4]);
			tv_helth_tools_content.setText(mItemTextstwo[4]);
			current_select = 4;
			showOptionLayout(4);
			closePopwindow();

			break;
		case R.id.toolsNutritionText: // 营养素
			tv_helth_tools_tutle.setText(mItemTexts[5]);
			tv_helth_tools_content.setText(mItemTextstwo[5]);
			current_select = 5;
			showOptionLayout(5);
			closePopwindow();
			break;
		case R.id.toolsEnergyText: // 每日能量
			tv_helth_tools_tutle.setText(mItemTexts[6]);
			tv_helth_tools_content.setText(mItemTextstwo[6]);
			current_select = 6;
			showOptionLayout(6);
			closePopwindow();
			break;
		case R.id.toolsFoodText: // 食物图谱
			tv_helth_tools_tutle.setText(mItemTexts[7]);
			tv_helth_tools_content.setText(mItemTextstwo[7]);
			current_select = 7;
			showOptionLayout(7);
			closePopwindow();
			
			
			break;
		case R.id.toolsMinusOneKgText: // 减去1kg
			tv_helth_tools_tutle.setText(mItemTexts[8]);
			tv_helth_tools_content.setText(mItemTextstwo[8]);
			current_select = 8;
			showOptionLayout(8);
			closePopwindow();
			break;
		case R.id.toolsPregnancyText: // 孕期跟踪
			tv_helth_tools_tutle.setText(mItemTexts[9]);
			tv_helth_tools_content.setText(mItemTextstwo[9]);
			current_select = 9;
			showOptionLayout(9);
			closePopwindow();
			break;
		case R.id.toolsSportText: // 运动
			tv_helth_tools_tutle.setText(mItemTexts[10]);
			tv_helth_tools_content.setText(mItemTextstwo[10]);
			current_select = 10;
			showOptionLayout(10);
			closePopwindow();
			break;
		case R.id.toolsWaistToHipText: // 腰臀比
			tv_helth_tools_tutle.setText(mItemTexts[11]);
			tv_helth_tools_content.setText(mItemTextstwo[11]);
			current_select = 11;
			showOptionLayout(11);
			closePopwindow();
			break;
		case R.id.toolsBeautyText: // 美女指数
			tv_helth_tools_tutle.setText(mItemTexts[12]);
			tv_helth_tools_content.setText(mItemTextstwo[12]);
			current_select = 12;
			showOptionLayout(12);
			closePopwindow();
			break;
		}
	}


	/**
	 * 初始化工具选择弹窗
	 */
	public void initmPopupWindowView() {

		// Inflated without a parent, so the popup owns the root view.
		View customView = LayoutInflater.from(this).inflate(
				R.layout.whn_health_tools, null, false);
		LinearLayout toolsLayout = (LinearLayout) customView
				.findViewById(R.id.toolsLayout);
		
		TextView toolsWeightText = (TextView) customView.findViewById(R.id.toolsWeightText);
		TextView toolsBmiText = (TextView) customView.findViewById(R.id.toolsBmiText);
		TextView toolsBasalMetabolismText = (TextView) customView.findViewById(R.id.toolsBasalMetabolismText);
		TextView toolsFatRateText = (TextView) customView.findViewById(R.id.toolsFatRateText);
		TextView toolsNutritionText = (TextView) customView.findViewById(R.id.toolsNutritionText);
		TextView toolsEnergyText = (TextView) customView.findViewById(R.id.toolsEnergyText);
		TextView toolsFoodText = (TextView) customView.findViewById(R.id.toolsFoodText);
		TextView toolsMinusOneKgText = (TextView) customView.findViewById(R.id.toolsMinusOneKgText);
		TextView toolsPregnancyText = (TextView) customView.findViewById(R.id.toolsPregnancyText);
		TextView toolsSportText = (TextView) customView.findViewById(R.id.toolsSportText);
		TextView toolsWaistToHipText = (TextView) customView.findViewById(R.id.toolsWaistToHipText);
		TextView toolsBeautyText = (TextView) customView.findViewById(R.id.toolsBeautyText);
		
		toolsWeightText.setOnClickListener(this);
		toolsBmiText.setOnClickListener(this);
		toolsBasalMetabolismText.setOnClickListener(this);
		toolsFatRateText.setOnClickListener(this);
		toolsNutritionText.setOnClickListener(this);
		toolsEnergyText.setOnClickListener(this);
		toolsFoodText.setOnClickListener(this);
		toolsMinusOneKgText.setOnClickListener(this);
		toolsPregnancyText.setOnClickListener(this);
		toolsSportText.setOnClickListener(this);
		toolsWaistToHipText.setOnClickListener(this);
		toolsBeautyText.setOnClickListener(this);

		// 创建popupwindow，宽高自适应
		popupwindow = new PopupWindow(customView, RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		popupwindow.setOutsideTouchable(true);

		popupwindow.setTouchable(true);
		popupwindow.setBackgroundDrawable(new ColorDrawable(0));

		popupwindow.setAnimationStyle(R.style.popstyle);

		popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 45-degree turn made when the popup opened.
				tools_add.startAnimation(AnimationsUtils.getRotateAnimation(45f,
						0f, 300));
			}
		});

	}

	// 关闭弹窗
	private void closePopwindow() {
		// Only dismisses when the popup exists and is showing, so calling it when closed does
		// nothing.
		if (popupwindow != null && popupwindow.isShowing()) {
			popupwindow.dismiss();
		}
	}

	/**
	 * Gap in pixels between the snapped floating button and the screen edge, read from
	 * R.dimen.margin_10 in initViews. The fields declared below hold layout coordinates during a
	 * drag, but after release they are reused as margins.
	 */
	private int margin = 0;
	/**
	 * 保存按钮左、上、右、下的位置
	 */
	private  int left, top, right, bottom;

	/**
	 * This listener only changes isClickBottom, and only to true. Returning false leaves the event
	 * to the frame's children.
	 */
	private View.OnTouchListener layoutOnTouchListener =  new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (!isClickBottom) {
				isClickBottom = !isClickBottom;
			}
			return false;
		}
	};
	
	/**
	 * Reused buffer for getLocationOnScreen. Index 0 is x and index 1 is y.
	 */
	private int[] location = new int[2];
	
	/**
	 * 拖动按钮时，记录按钮开始的xy坐标
	 */
	private View.OnTouchListener onTouchListener =  new View.OnTouchListener() {
		// Raw screen coordinates from the previous event, so each move is measured from the last
		// event.
		int lastX;
		int lastY;
		// Stays true until one move step exceeds 8 px. It decides both whether the event is
		// consumed and whether the new position is saved.
		boolean isClick = true;
		public boolean onTouch(View v, MotionEvent event) {
			isTouchButton = true;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				isClick = true;

				break;
			case MotionEvent.ACTION_MOVE:
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				int dx = x - lastX;
				int dy = y - lastY;
				// Shifts the current bounds by the finger's movement before clamping.
				left = v.getLeft() + dx;
				top = v.getTop() + dy;
				right = v.getRight() + dx;
				bottom = v.getBottom() + dy;
				// Each clamp keeps the size fixed. Example: width 150 and a computed left of -20
				// gives left 0 and right 150.
				if (left < 0) {
					left = 0;
					right = left + v.getWidth();
				}
				if (right > screenWidth) {
					right = screenWidth;
					left = right - v.getWidth();
				}
				if (top < 0) {
					top = 0;
					bottom = top + v.getHeight();
				}
				if (bottom > screenHeight) {
					bottom = screenHeight;
					top = bottom - v.getHeight();
				}
				// Steps of 8 px or less do not move the view. lastX and lastY are still updated
				// below, so small steps never build up.
				if (Math.abs(dx) > 8 || Math.abs(dy) > 8) {
					isClick = false;
					v.layout(left, top, right, bottom);
				}
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				v.getLocationOnScreen(location);
				int width = right - left;
				// Snaps to the nearer side. Example: screenWidth 1080, width 150 and margin 30
				// give left 900 and right 30 when the button's centre is past 540.
				if (location[0] + width / 2 > screenWidth / 2) {
					left = screenWidth - width - margin;
					right = margin;
				} else {
					left = margin;
					right = screenWidth - width - margin;
				}
				// Turns the bottom coordinate into a distance from the bottom edge. Example: 1698
				// minus 1500 gives a bottom margin of 198.
				bottom = screenHeight - bottom;
				if (!isClick) {
					marginLayoutParams(v);
				}
				isTouchButton = false;
				break;
			}
			// Consuming a dragged gesture stops the release from counting as a click on
			// toolsAddLayout.
			return isClick ? false : true;
		}
	};
	
	/**
	 * It starts true and is only ever set to true again by layoutOnTouchListener.
	 */
	private boolean isClickBottom = true;
	/**
	 * 是否正在触摸按钮
	 */
	private boolean isTouchButton = false;
	
	/**
	 * A broadcast with this action closes the search drawer.
	 */
	private BroadcastReceiver br = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if( intent.getAction().equals("com.talvatia.app.health.tools.change.type")) {
				drawerLayout.closeDrawer(menuLayout);
			}
		}
	};
	
	/**
	 * Saves the values under the keys that showMenuBtnPostion reads on the next launch.
	 */
	private void saveValue() {
		PrefUtils.putInt(this, "left", left);
		PrefUtils.putInt(this, "top", top);
		PrefUtils.putInt(this, "right", right);
		PrefUtils.putInt(this, "bottom", bottom);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static detector lets the next instance start without one. The receiver
		// registered in onInitView is removed here.
		detector = null;
		unregisterReceiver(br);
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 未触摸按钮时交给手势识别处理
		if (!isTouchButton && detector != null) {
			detector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only closes the drawer while the food picture tool, index 7, is active and the
		// drawer is open. In every other case the key goes to the default handling.
		if( keyCode == KeyEvent.KEYCODE_BACK && current_select == 7 && drawerLayout.isDrawerOpen(menuLayout)) {
			drawerLayout.closeDrawer(menuLayout);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
