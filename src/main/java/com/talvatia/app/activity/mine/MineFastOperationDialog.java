/*
 * A bottom quick-action sheet opened from MineActivity, offering shortcuts to publish a post,
 * start an activity, create a team or add friends, plus a close control. Construction inflates the
 * layout, stretches the window across the bottom and routes all five buttons to one shared click
 * listener. Showing the dialog slides each child of the tab_button_group container up with an
 * overshooting curve, staggered in time. Creating a team requires real-name authentication: a
 * cached flag skips the check, otherwise a request decides whether to open the team screen or
 * offer real-name verification.
 */
package com.talvatia.app.activity.mine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.friendsCircle.PublishingDynamicsActivity;
import com.talvatia.app.activity.healthsquare.Zjm_AddFriendsActivity;
import com.talvatia.app.activity.homesquare.HomeSquareCreateTeamActivity;
import com.talvatia.app.activity.homesquare.IssueActionActivity;
import com.talvatia.app.activity.realname.RealNameOcrNewActivity;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.bean.Ly_IsAuthentication;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.CommonRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFastOperationDialog extends Dialog {
    /**
     * Created on the thread that builds the dialog, so every delayed animation and dismiss
     * runnable posted here runs on that thread after its delay.
     */
    private Handler mHandler = new Handler();

    public MineFastOperationDialog(@NonNull MineActivity context) {
        super(context);
        initView();
    }

    private void initView() {
        View dialogContent = View.inflate(getContext(), R.layout.mine_fast_operation, null);
        setContentView(dialogContent);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp;
        //去边距处理：通过窗口获取decorView，使用setPadding方法处理
        View decor = dialogWindow.getDecorView();
        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges
        // instead of stopping at the window's default inset.
        decor.setPadding(0,0,0,0);
        //设置dialog背景色为白色
        dialogWindow.setBackgroundDrawableResource(R.color.white);
        //获取window对应的LayoutParams
        lp  = dialogWindow.getAttributes();
        // Full width plus BOTTOM gravity pins the sheet to the bottom edge, with its height taken
        // from the content.
        lp.width = lp.MATCH_PARENT;
        lp.height = lp.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        //click
        MineOnClickListener clickListener = new MineOnClickListener();
        findViewById(R.id.publishing_dynamics).setOnClickListener(clickListener);
        findViewById(R.id.release_activities).setOnClickListener(clickListener);
        findViewById(R.id.create_a_team).setOnClickListener(clickListener);
        findViewById(R.id.add_friends).setOnClickListener(clickListener);
        findViewById(R.id.close).setOnClickListener(clickListener);
    }
    @Override
    public void show() {
        super.show();
        try {
            // Looked up after super.show() so the content is attached; a failed cast or a missing
            // view (which throws NullPointerException in showAnimation) is caught and logged, and
            // the dialog stays open without animating.
            final ViewGroup tabGroup = (ViewGroup) getWindow().getDecorView().findViewById(R.id.tab_button_group);
            showAnimation(tabGroup);
        }catch (RuntimeException e){
            e.printStackTrace();
        }

    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
    /**
     * Each child is hidden at once and revealed after i * 100 ms, so with four children they start
     * at 0, 100, 200 and 300 ms, each sliding translationY from 1000 to 0 over 700 ms.
     */
    private void showAnimation(final ViewGroup tabGroup) {
        for (int i = 0;i < tabGroup.getChildCount();i++){
            final View child = tabGroup.getChildAt(i);
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator obj = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, 1000, 0 );
                    obj.setDuration(700);
                    // The evaluator's duration only cancels out in calculate (t / d equals the
                    // fraction), so any nonzero value yields the same curve.
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(700);
                    obj.setEvaluator(kickAnimator);
                    obj.start();
                }
            }, i * 100);
        }
    }

    /**
     * Children slide from 0 to 600 in reverse order: with four children the delays are 90, 60, 30
     * and 0 ms, and each child becomes INVISIBLE when its animation ends.
     */
    private void closeAnimation(final ViewGroup tabGroup){
        for (int i = 0;i < tabGroup.getChildCount();i++){
            final View child = tabGroup.getChildAt(i);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator obj = ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, 0 ,600);
                    obj.setDuration(200);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(100);
                    obj.setEvaluator(kickAnimator);
                    obj.start();
                    // Added after start() but still receives onAnimationEnd, because the animation
                    // advances on later frames.
                    obj.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            child.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            }, (tabGroup.getChildCount() - i -1) * 30);
            // One dismiss is posted per child at 90 + (count - i) * 30 ms, so four children give
            // calls at 210, 180, 150 and 120 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss(); // delay dismiss dialog
                }
            }, 90 + (tabGroup.getChildCount() - i)*30 );
        }
    }

    /**
     * Back-ease-out evaluator: the value passes the end and returns. At fraction 0.5 the factor is
     * about 1.0877, so a 1000 to 0 slide sits near -87.7 before settling at 0.
     */
    class KickBackAnimator implements TypeEvaluator<Float> {
        private final float OVERSHOOT = 1.70158f;

        float mDuration = 0;
        /**
         * Left at its default of 0, evaluate divides 0 by 0 and returns NaN, so callers set it
         * before use.
         */
        public void setDuration(float duration) {
            mDuration = duration;
        }

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            // Turns the fraction into elapsed time t = duration * fraction and the total change
            // into end - start.
            return calculate(mDuration * fraction, startValue, (endValue - startValue), mDuration);
        }

        public Float calculate(float t, float b, float c, float d) {
            // t is reassigned to t / d - 1, which runs from -1 to 0: at -1 the bracket is 0,
            // giving b; at 0 it is 1, giving b + c.
            return c*((t=t/d-1)*t*((OVERSHOOT+1)*t + OVERSHOOT) + 1) + b;
        }
    }

    class MineOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.publishing_dynamics://发表动态
                    // Passes MineActivity as the origin, two empty strings and 2, then closes the
                    // sheet.
                    PublishingDynamicsActivity.jump(getContext(), MineActivity.class,"",
                            "",2);
                    dismiss();
                    break;
                case R.id.release_activities:// 发起活动
                    IssueActionActivity.jump(getContext(),MineActivity.class,"noGroupCreateAction");
                    dismiss();
                    break;
                case R.id.create_a_team:// 创建团队
                    Intent intent = new Intent(getContext(),HomeSquareCreateTeamActivity.class);
                    // The intent is built before dismissing and both branches start it through the
                    // dialog's context.
                    dismiss();
                    // A cached true flag starts the team screen directly without any request.
                    if (PrefUtilsData.getIsAuth()){
                        getContext().startActivity(intent);
                    }else {
                        getIsAuth(intent);
                    }
                    break;
                case R.id.add_friends:// 添加好友
                    Intent intent1 = new Intent(getContext(),Zjm_AddFriendsActivity.class);
                    getContext().startActivity(intent1);
                    dismiss();
                    break;
                // Covers the close button and any other id wired to this listener.
                default:
                    dismiss();
                    break;
            }
        }

        /**
         * Sends {"userId": ...}; a JSONException is only logged, leaving the body without the id.
         */
        private void getIsAuth(final Intent intent){
            JSONObject message = new JSONObject();
            try {
                message.put("userId", PrefUtilsData.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Hidden in each of the three callbacks below, so success, failure and lost network
            // all close it.
            final MyDialog dialogDouble = new MyDialog(getContext(),1);
            RestApi.getInstance().postElse("111140", message.toString(), new CommonRequestResult() {
                @Override
                public void onSuccess(String result) {
                    dialogDouble.hide();
                    getIsAuth(result);
                }

                @Override
                public void onFail() {
                    super.onFail();
                    dialogDouble.hide();
                }

                @Override
                public void netUnlink() {
                    super.netUnlink();
                    dialogDouble.hide();
                }

                // Parses the reply with Gson; a bad body or a missing returnMap throws, which is
                // caught and logged, so nothing is shown.
                private void getIsAuth(String result){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Gson gson = new Gson();
                        Ly_IsAuthentication Ly_IsAuthentication = gson.fromJson(jsonObject.toString(),Ly_IsAuthentication.class);
                        String jsonStrng = Ly_IsAuthentication.getReturnMap().getState();
                        // A null or empty state ends here with no feedback.
                        if(!StringUtils.isEmpty(jsonStrng)){
                            if("suc".equals(jsonStrng)){
                                // isAuth "0" offers the real-name screen and does not start the
                                // team screen; any other value counts as authenticated.
                                if ("0".equals(Ly_IsAuthentication.getReturnMap().getIsAuth())){
                                    DialogUtils.showTipsSelectDialog(getContext(), "创建团队需要实名认证",
                                            "取消","去实名认证",new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent real = new Intent(getContext(), RealNameOcrNewActivity.class);
                                                    getContext().startActivity(real);
                                                }
                                            },false);
                                }else {
                                    // Caching the flag makes later team taps skip this request.
                                    PrefUtilsData.setIsAuth(true);
                                    getContext().startActivity(intent);
                                }
                            }else {
                                // Only these three exact state strings show a toast; any other
                                // non-"suc" state is silent.
                                if(jsonStrng.equals("err_cerAuth_001")){
                                    ToastUtils.popUpToast("系统异常");
                                }else if(jsonStrng.equals("rr_cerAuth_002")){
                                    ToastUtils.popUpToast("参数校验失败");
                                }else if(jsonStrng.equals("err_cerAuth_003")){
                                    ToastUtils.popUpToast("未查询到信息");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
