/*
 * Shows the current user's activities as swipeable rows. generateView inflates a row and wires its
 * swipe-menu buttons to the CallBack. fillValues then binds an ActionListOfMeBean to the row's
 * title, place, cover image, status time and icons. The row widgets are held in adapter fields
 * that fillValues reassigns for each row before setType reads them, so setType writes into the row
 * most recently bound. Whether the menu offers leaving or dissolving depends on the viewer string
 * given to the constructor and on whether the logged-in user created the activity.
 */
package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.AreYouReadyActivity;
import com.talvatia.app.bean.square.ActionBeans;
import com.talvatia.app.custom.swipemenurefreshlistview.BaseSwipeAdapter;
import com.talvatia.app.custom.swipemenurefreshlistview.SwipeLayout;
import com.talvatia.app.utils.DateUtil;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.Date;
import java.util.List;

public class MyActionAdapter extends BaseSwipeAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private int type;
    private List<ActionBeans.ActionListOfMeBean> list;
    private TextView tv_time;
    private TextView tv_imgMun;
    private TextView activityName;
    private TextView address;

    private ImageView ivan_state;
    private ImageView iv_start;
    private ImageView iv_headimg;
    private ImageView iv_my_create;
    private TextView mTvSignOut, mTvDissolution;
    /**
     * Receives taps on the swipe-menu buttons. It must be set through setCallBackLister before a
     * menu button is tapped, because the listeners call it directly.
     */
    private CallBack callBack;
    public View viewLine;
    public ImageView iconShadow;
    /**
     * Taken from the constructor's myActionType. When it is non-empty, generateView hides both
     * swipe-menu buttons for every row.
     */
    private String userIds;

    public MyActionAdapter(Context mContext, List<ActionBeans.ActionListOfMeBean> list, int type, String myActionType) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.type = type;
        this.list = list;
        userIds = myActionType;
    }

    public void setCallBackLister(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is read here without a null guard.
        return list.size();
    }

    @Override
    public ActionBeans.ActionListOfMeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id inside my_action_item.
        return R.id.activitySwipeLayout;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = inflater.inflate(R.layout.my_action_item, null);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

        // Each newly generated row starts with its swipe menu closed.
        swipeLayout.close();
        mTvSignOut = (TextView) v.findViewById(R.id.tv_sign_out);
        mTvDissolution = (TextView) v.findViewById(R.id.tv_dissolution);
        // A non-empty viewer string hides both actions. Null or empty falls through to the creator
        // check.
        if (userIds != null && userIds.length() > 0) {
            mTvDissolution.setVisibility(View.GONE);
            mTvSignOut.setVisibility(View.GONE);
        } else {
            ActionBeans.ActionListOfMeBean bean = getItem(position);
            String user = PrefUtilsData.getUserId();
            // The two visibilities use opposite tests on the same comparison. The creator sees
            // only the dissolve button and everyone else sees only the sign-out button.
            mTvDissolution.setVisibility(user.equals((bean.getCreateUser())) ? View.VISIBLE : View.GONE);
            mTvSignOut.setVisibility(!user.equals((bean.getCreateUser())) ? View.VISIBLE : View.GONE);
            mTvSignOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both listeners pass the position captured when this row was generated, and
                    // CallBack receives it as its id.
                    callBack.signOut(position);
                }
            });
            mTvDissolution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.dissolution(position);
                }
            });

        }

        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        viewLine = convertView.findViewById(R.id.view_line);
        iv_headimg = (ImageView) convertView.findViewById(R.id.iv_headimg);
        ivan_state = (ImageView) convertView.findViewById(R.id.ivan_state);
        iv_start = (ImageView) convertView.findViewById(R.id.iv_start);
        activityName = (TextView) convertView.findViewById(R.id.activityName);
        tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        address = (TextView) convertView.findViewById(R.id.address);
        tv_imgMun = (TextView) convertView.findViewById(R.id.img_mun);
        iconShadow = (ImageView) convertView.findViewById(R.id.item_home_square_icon_shadow);
        iv_my_create = (ImageView) convertView.findViewById(R.id.iv_my_create);
        // The lookups above must come first, because setType writes into tv_time, tv_imgMun,
        // iv_start and activityName through these fields.
        final ActionBeans.ActionListOfMeBean bean = list.get(position);
        activityName.setText(bean.getActionTitle());
        address.setText(bean.getActionPlace());
        setType(ivan_state, bean.getActionFlag(), bean);
        String user = PrefUtilsData.getUserId();
        iv_my_create.setVisibility(user.equals((bean.getCreateUser())) ? View.VISIBLE : View.GONE);
        ImageControl.getInstance().showImage(iv_headimg, bean.getActionThemeFile());
        // The shadow overlay is shown only when the access-rights value is 2.
        iconShadow.setVisibility(bean.getAaccessRights() == 2 ? View.VISIBLE : View.GONE);
        // setType makes the start button visible only in case 3 with an action type other than
        // "2". Tapping it opens AreYouReadyActivity with the actionId and eaId extras.
        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, AreYouReadyActivity.class);
                intent1.putExtra("actionId", bean.getActionId());
                intent1.putExtra("eaId", bean.getEaId());
                mContext.startActivity(intent1);
            }
        });

        // Hides the divider under the final row; for example, with 5 items only position 4 loses
        // it.
        if (position == list.size() - 1) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the label, time source, status icon, start-button visibility and title colour from
     * the action flag. Flag 1 uses the registration deadline, 2 and 3 the start time, and 4 the
     * end time. Flag 4 colours the title with text_color_03, while the others use color_333. Flags
     * outside 1–4 match no case and leave these views unchanged. The parameter named type shadows
     * the field of the same name.
     */
    private void setType(ImageView ivState, int type, ActionBeans.ActionListOfMeBean bean) {
        String actionTime;
        switch (type) {
            case 1:
                //状态：
                //1-标示报名中
                actionTime = TimeUtils.formatDateYYYY_MM(bean.getRetLimitTime());
                activityName.setTextColor(mContext.getResources().getColor(R.color.color_333));
                tv_imgMun.setText("报名截止：");
                tv_time.setText(actionTime);
                ivState.setImageResource(R.mipmap.baomingzhong);
                iv_start.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_imgMun.setText("开始时间：");
                actionTime = TimeUtils.formatDateYYYY_MM(bean.getActionTime());
                tv_time.setText(actionTime);
                ivState.setImageResource(R.mipmap.baomingjieshu);
                iv_start.setVisibility(View.GONE);
                // Case 2 sets an image but hides the state icon, so the row shows neither the icon
                // nor the start button.
                ivState.setVisibility(View.GONE);
                activityName.setTextColor(mContext.getResources().getColor(R.color.color_333));
                break;
            case 3:
                tv_imgMun.setText("开始：");
                actionTime = TimeUtils.formatDateYYYY_MM(bean.getActionTime());
                tv_time.setText(actionTime);
                ivState.setImageResource(R.mipmap.jinxingzhong);
                // The isEmpty check runs first, so a null action type goes to the else branch and
                // shows the start button instead of calling equals on null.
                if (!StringUtils.isEmpty(bean.getActionType()) && bean.getActionType().equals("2")) {
                    iv_start.setVisibility(View.GONE);
                    ivState.setVisibility(View.VISIBLE);
                } else {
                    iv_start.setVisibility(View.VISIBLE);
                    ivState.setVisibility(View.GONE);
                }
                activityName.setTextColor(mContext.getResources().getColor(R.color.color_333));
                break;

            case 4:
                tv_imgMun.setText("结束：");
                actionTime = TimeUtils.formatDateYYYY_MM(bean.getActionTimeEnd());
                tv_time.setText(actionTime);
                ivState.setImageResource(R.mipmap.jieshu);
                iv_start.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                activityName.setTextColor(mContext.getResources().getColor(R.color.text_color_03));
                break;

        }
    }

    /**
     * Replaces every "T" with a space; for example, "dateTtime" becomes "date time". Null is
     * returned unchanged.
     */
    private String getTime(String eTime) {
        if (eTime != null) {
            eTime = eTime.replace("T", " ");
        }
        return eTime;
    }

    /**
     * Writes into the shared tv_time field. When DateUtil.timeCompare(eTime, now) is false it
     * shows the all-zero day/hour/minute text; otherwise it shows the distance
     * DateUtil.getDistanceTime computes between eTime and now.
     */
    private void setTvTime(String eTime) {
        String nowTime = DateUtil.getLongStr(new Date());

        if (!DateUtil.timeCompare(eTime, nowTime)) {
            tv_time.setText("0天0小时0分");
        } else {
            String result = DateUtil.getDistanceTime(eTime, nowTime, true);
            tv_time.setText(result);
        }
    }

    /**
     * 移除某条活动
     */
    public interface CallBack {
        /**
         * Both methods receive the row position captured in generateView, not a bean id.
         */
        void signOut(int id);

        void dissolution(int id);
    }


}
