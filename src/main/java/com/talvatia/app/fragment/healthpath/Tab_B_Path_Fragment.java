/*
 * Shows the summary of one recorded route as two list headers. onInitView inflates both headers,
 * fills the first with the stored user's name, code, photo and a background chosen by gender, and
 * binds nine text views in the second. onLoadData2Remote sends the summary request using the route
 * id held by the application object. mHandler then fills the nine views from the reply's sportInfo
 * object, formatting distance, duration, end time, pace, calories and speed before display. The
 * list below the headers uses a MovePathTwoAdapter.
 */
package com.talvatia.app.fragment.healthpath;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.MovePathTwoAdapter;
import com.talvatia.app.bean.homesquare.PathChartInfoBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Tab_B_Path_Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created by the first request and reused by later ones. It is dismissed after every reply,
     * including a null one.
     */
    private Dialog myDialog;
    private MovePathTwoAdapter adapter;
    private ListView listView;
    private TextView tv_head_b_0;
    private TextView tv_head_b_1;
    private TextView tv_head_b_2;
    private TextView tv_head_b_3;
    private TextView tv_head_b_4;
    private TextView tv_head_b_5;
    private TextView tv_head_b_6;
    private TextView tv_head_b_7;
    private TextView tv_head_b_8;
    /**
     * Message code sent with the request and returned as msg.what.
     */
    private final int GET_CHART_DATE = 3;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_path_b;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * Replies run on the thread that built the fragment, so they may update the header views.
     * msg.obj is the reply text, or null when the request produced none.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case GET_CHART_DATE:
                    if (msg.obj != null) {
                        try {
                            JSONObject root = new JSONObject(msg.obj.toString());
                            Log.d("tag", root.toString());
                            JSONObject object = root.getJSONObject("sportInfo");
                            // Each get throws JSONException when its key is missing. That skips
                            // every later view update in this block, but the dialog is still
                            // dismissed below.
                            ArrayList<PathChartInfoBean> infoBeanList = new ArrayList<>();
                            PathChartInfoBean chartInfoBean = new PathChartInfoBean();

                            // Concatenation turns numbers and text into strings, and turns a JSON
                            // null into the text null.
                            String timeLength = "" + object.get("timeLength");
                            String kilometre = "" + object.get("kilometre");
                            String kacl = "" + object.get("kacl");
                            String speed = "" + object.get("speed");
                            String pace = "" + object.get("pace");
                            String steps = "" + object.get("steps");
                            String beginTime = "" + object.get("beginTime");
                            String endTime = "" + object.get("endTime");
                            String setpLength = "" + object.get("setpLength");

                            chartInfoBean.setStr_speed(speed);
                            chartInfoBean.setStr_endTime(endTime);
                            chartInfoBean.setStr_beginTime(beginTime);
                            chartInfoBean.setStr_kilometre(kilometre);
                            chartInfoBean.setStr_kacl(kacl);
                            chartInfoBean.setStr_timeLength(timeLength);
                            chartInfoBean.setStr_pace(pace);
                            chartInfoBean.setStr_steps(steps);
                            chartInfoBean.setStr_setpLength(setpLength);
                            infoBeanList.add(chartInfoBean);

                            try {
                                String subKm = "";
                                // Two decimals are kept by cutting: 7.891 shows 7.89 and 7 shows
                                // 7.00. A value like 7.8 makes substring throw, and the catch
                                // shows 7.8 as received.
                                if (!StringUtils.isEmpty(kilometre)) {
                                    if (kilometre.contains(".")) {
                                        subKm = kilometre.substring(0, kilometre.indexOf(".") + 3);
                                    } else {
                                        subKm = kilometre + ".00";
                                    }
                                }

                                tv_head_b_0.setText(subKm);
                            } catch (Exception e) {
                                e.printStackTrace();
                                tv_head_b_0.setText(kilometre);
                            }

                            // Calories appear here exactly as received, while tv_head_b_5 below
                            // shows them reformatted.
                            tv_head_b_1.setText(kacl);

                            try {
                                // The duration must be a whole number of the unit getHHMMSSTime
                                // expects. Any other text throws NumberFormatException and is
                                // shown raw.
                                tv_head_b_2.setText(TimeUtils.getHHMMSSTime(Integer.parseInt(timeLength)));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                tv_head_b_2.setText(timeLength);
                            }
                            if (endTime != null) {
                                try {
                                    // Keeps the text from index 11 onward, so a value shaped like
                                    // yyyy-MM-dd HH:mm:ss leaves HH:mm:ss. A value shorter than 11
                                    // characters throws and is shown raw. A value of exactly 11
                                    // gives an empty time, and the view keeps its old text.
                                    String time = endTime.substring(11, endTime.length());
                                    if (!time.equals("")) {
                                        tv_head_b_3.setText(time);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tv_head_b_3.setText(endTime);
                                }
                            }
                            // Pace is minutes with a decimal fraction; show it as m'ss''
                            try {
                                if (!TextUtils.isEmpty(pace)) {
                                    String t = pace;
                                    // The part before the point is minutes. The fraction times 60,
                                    // truncated, gives the seconds, padded to two digits: 5.5
                                    // shows 5'30'', 5.05 shows 5'03'' and 5.0 shows 5'00''. A pace
                                    // with no point, such as 5, shows 0'00''.
                                    String[] ts = t.split("\\.");
                                    if (ts.length > 1) {
                                        String value = "0." + ts[1];
                                        int min = (int) (Double.parseDouble(value) * 60);
                                        if (min > 0) {
                                            if (min >= 10) {
                                                tv_head_b_4.setText(ts[0] + "'" + min + "''");
                                            } else {
                                                tv_head_b_4.setText(ts[0] + "'0" + min + "''");
                                            }
                                        } else {
                                            tv_head_b_4.setText(ts[0] + "'00''");
                                        }
                                    } else {
                                        tv_head_b_4.setText("0'00''");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                tv_head_b_4.setText("0'00''");
                            }

                            try {
                                // Only whole numbers are reformatted. With pattern ######0.0, 250
                                // becomes 250.0, while 250.5 fails parseInt and is shown as
                                // received.
                                kacl = df_1.format(Integer.parseInt(kacl));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            tv_head_b_5.setText(kacl);

                            try {
                                // Speed follows the same rule with two decimals: 8 becomes 8.00,
                                // and 8.5 stays 8.5.
                                speed = df_2.format(Integer.parseInt(speed));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            tv_head_b_6.setText(speed);
                            tv_head_b_7.setText(steps);
                            tv_head_b_8.setText(setpLength);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }

                    if (myDialog != null) {
                        myDialog.dismiss();
                    }

                    break;
            }
        }
    };

    /**
     * Asks for the route summary, which comes back to mHandler as GET_CHART_DATE. The dialog is
     * created only once. Any exception while showing it or sending is printed and not rethrown.
     */
    private void getChartDate(String InfoId) {
        try {
            if (myDialog == null) {
                myDialog = DialogUtils.showRefreshDialog(getActivity());
                myDialog.show();
            }
            UserCmd.INSTANCE.getPathDate(InfoId, getActivity(), mHandler, GET_CHART_DATE, "211273");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Fragments need a public no-argument constructor so the system can recreate them from saved
     * state.
     */
    public Tab_B_Path_Fragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These are set in onInitView and read by mHandler, so they must exist before a reply arrives.
     */
    private DecimalFormat df_1;
    private DecimalFormat df_2;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // In these patterns # is an optional digit and 0 a required one. So at least one integer
        // digit always appears, with exactly two or exactly one fraction digit.
        df_2 = new DecimalFormat("######0.00");
        df_1 = new DecimalFormat("######0.0");
        View headView = View.inflate(mContext, R.layout.tab_two_listview_head_a, null);
        View headView2 = View.inflate(mContext, R.layout.tab_two_listview_head_b, null);

        TextView name = (TextView) headView.findViewById(R.id.layout_tab_two_name);
        TextView username = (TextView) headView.findViewById(R.id.layout_tab_two_username);
        TextView uid = (TextView) headView.findViewById(R.id.layout_tab_two_uid);
        ImageView head = (ImageView) headView.findViewById(R.id.tab_two_head_a_iv);
        CircleImageView iv = (CircleImageView) headView.findViewById(R.id.layout_tab_two_headimg);
        String userName = PrefUtilsData.getUserName();
        String name_str = PrefUtilsData.getName();
        String userCode = PrefUtilsData.getUserCode();
        int gender = PrefUtilsData.getGender();
        name.setText(name_str);
        username.setText(userName);
        uid.setText(userCode);
        String url_icon = PrefUtilsData.getPhotoMiddle();
        if (!StringUtils.isEmpty(url_icon)) {
            ImageControl.getInstance().showImage(iv, url_icon);
        }
        // Gender 1 selects head_pic as the background; any other value selects head_pic2.
        if (gender == 1) {
            head.setBackgroundResource(R.mipmap.head_pic);
        } else {
            head.setBackgroundResource(R.mipmap.head_pic2);
        }

        tv_head_b_0 = (TextView) headView2.findViewById(R.id.tab_two_tv_0);
        tv_head_b_1 = (TextView) headView2.findViewById(R.id.tab_two_tv_1);
        tv_head_b_2 = (TextView) headView2.findViewById(R.id.tab_two_tv_2);
        tv_head_b_3 = (TextView) headView2.findViewById(R.id.tab_two_tv_3);
        tv_head_b_4 = (TextView) headView2.findViewById(R.id.tab_two_tv_4);
        tv_head_b_5 = (TextView) headView2.findViewById(R.id.tab_two_tv_5);
        tv_head_b_6 = (TextView) headView2.findViewById(R.id.tab_two_tv_6);
        tv_head_b_7 = (TextView) headView2.findViewById(R.id.tab_two_tv_7);
        tv_head_b_8 = (TextView) headView2.findViewById(R.id.tab_two_tv_8);

        tv_head_b_0.setTypeface(ksdApplication.getApp().getTypeface());
        tv_head_b_1.setTypeface(ksdApplication.getApp().getTypeface());
        tv_head_b_2.setTypeface(ksdApplication.getApp().getTypeface());
        tv_head_b_3.setTypeface(ksdApplication.getApp().getTypeface());
        tv_head_b_4.setTypeface(ksdApplication.getApp().getTypeface());
        tv_head_b_5.setTypeface(ksdApplication.getApp().getTypeface());
        tv_head_b_6.setTypeface(ksdApplication.getApp().getTypeface());
        tv_head_b_7.setTypeface(ksdApplication.getApp().getTypeface());
        tv_head_b_8.setTypeface(ksdApplication.getApp().getTypeface());

        listView = (ListView) rootView.findViewById(R.id.move_path_listview);
        // Headers are added before setAdapter, which ListView required before API 19. They appear
        // in this order above the adapter's rows.
        listView.addHeaderView(headView);
        listView.addHeaderView(headView2);
        adapter = new MovePathTwoAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onLoadData2Remote() {
        // The route id comes from the same application-held value that the map tab reads.
        getChartDate(ksdApplication.getMovePath_InfoldId());
    }
}
