/*
 * Shows one of three followed lists in a pull-to-refresh ListView and lets the user cancel a
 * follow on a row. The list kind is an int argument set by newInstance and read into type by
 * onLoadData2Remote. setAttentionList sends the matching DoctorCmd request, and each reply reaches
 * mHandler under its what code. mHandler parses the reply, rebuilds the backing data, calls
 * setAdapter and switches between the list, an empty-list message and a network-error message.
 * Cancelling stores the row index in itemPosition, asks for confirmation and sends the unsubscribe
 * request; on a success state it removes that row locally without reloading.
 */
package com.talvatia.app.fragment.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.TeamGroupDetailsActivity;
import com.talvatia.app.activity.healthexpert.ExpertIntroduceActivity;
import com.talvatia.app.activity.homesquare.SquareTeamDetailActivity;
import com.talvatia.app.adapter.healthdoctor.Cl_GroupTeam_Adapter;
import com.talvatia.app.adapter.healthdoctor.Ly_AttentionDoctorFragmentAdapter;
import com.talvatia.app.adapter.healthsquare.Ly_SquareFragmentAdapter;
import com.talvatia.app.adapter.homepage.Ly_AttentionGroupFragmentAdapter;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorEntity;
import com.talvatia.app.bean.clouddoctor.GroupListBean;
import com.talvatia.app.bean.Whn_AttentionTeamEntity;
import com.talvatia.app.bean.square.Ly_AttentionSquareEntity;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.view.PullToRefreshView;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ly_AttentionFragment extends BaseServiceFragment implements View.OnClickListener {

    private int page = 1;
    private int rows = 10;

    /**
     * Time in milliseconds of the last accepted item click, shared by every item listener to drop
     * a second click within one second. Setting it to 0 makes the next click pass, because the
     * current time is far more than 1000 away from 0.
     */
    private long lastClickTime;
    /**
     * Index of the row whose follow is being cancelled. It is set when the cancel button is tapped
     * and read again in the confirm callback and in the cancel_attention_what reply, so it selects
     * which row is removed.
     */
    private int itemPosition = 0;
    private PullToRefreshView mPullToRefreshView;
    private ListView listView;
    private RelativeLayout no_data_layout;
    /**
     * no_data_layout_attention is the empty-list message and no_data_layout_net is the
     * network-error message; wherever no_data_layout is made visible, one of the two is shown and
     * the other hidden.
     */
    private TextView no_data_layout_net, no_data_layout_attention;
    /**
     * There is one adapter per list kind, and setAdapter builds a new one for the current type on
     * each load.
     */
    private Ly_AttentionDoctorFragmentAdapter attentiondoctorAdapter;
    private Cl_GroupTeam_Adapter groupAdapter;
    private Ly_AttentionGroupFragmentAdapter attentionGroupFragmentAdapter;
    private Ly_SquareFragmentAdapter squareFragmentAdapter;
    /**
     * list and squareList back types 1 and 3, and each successful reply replaces them with a new
     * ArrayList.
     */
    private List<Cl_HealthDoctorEntity> list;
    private List<Whn_AttentionTeamEntity> teamList;
    private List<Ly_AttentionSquareEntity> squareList;
    /**
     * Parsed type 2 reply; its getRows() feeds groupAdapter and supplies the extras for the item
     * click.
     */
    private GroupListBean teamEntity;
    private Dialog myDialog;

    /**
     * These are the what codes for mHandler. Each request is sent with one, so its reply lands in
     * the matching case.
     */
    private final int request_list_what = 11;
    private final int request_team_list_what = 22;
    private final int request_square_list_what = 33;
    /**
     * List kind, 1, 2 or 3. Any other value, including the default 0, makes setAttentionList,
     * setAdapter and the cancel reply do nothing.
     */
    private int type;
    private static final String TEAM_TYPE = "type";
    private final int cancel_attention_what = 5;

    private Gson gson = new Gson();
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment. msg.obj carries the response text, and each case treats a null obj as a
     * network failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to an unsubscribe request. The dialog is dismissed before the payload is
                // checked, so it closes on every outcome, including a parse error.
                case cancel_attention_what:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        String state;
                        // Types 1 and 2 report success as del_suc and failure as del_err, while
                        // type 3 uses suc and err_delAttention_001. Any other state leaves the
                        // list unchanged and shows no toast.
                        if (type == 1) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                state = jsonObject.getString("state");
                                if (state.equals("del_suc")) {
                                    // Removes the confirmed row locally instead of reloading.
                                    // Example: with three rows and itemPosition 1, the middle row
                                    // goes and two remain, so the list stays visible; removing the
                                    // only remaining row switches to the empty-list message.
                                    list.remove(itemPosition);
                                    attentiondoctorAdapter.notifyDataSetChanged();
                                    if (list.size() == 0) {
                                        mPullToRefreshView.setVisibility(View.GONE);
                                        no_data_layout.setVisibility(View.VISIBLE);
                                        no_data_layout_attention.setVisibility(View.VISIBLE);
                                        no_data_layout_net.setVisibility(View.GONE);
                                    } else {
                                        mPullToRefreshView.setVisibility(View.VISIBLE);
                                        no_data_layout.setVisibility(View.GONE);
                                    }
                                    ToastUtils.popUpToast("取消成功");
                                } else if (state.equals("del_err")) {
                                    ToastUtils.popUpToast("取消失败！请重试");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (type == 2) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                state = jsonObject.getString("state");
                                if (state.equals("del_suc")) {
                                    // Same removal flow as type 1, applied to teamList through
                                    // attentionGroupFragmentAdapter.
                                    teamList.remove(itemPosition);
                                    attentionGroupFragmentAdapter.notifyDataSetChanged();
                                    if (teamList.size() == 0) {
                                        mPullToRefreshView.setVisibility(View.GONE);
                                        no_data_layout.setVisibility(View.VISIBLE);
                                        no_data_layout_attention.setVisibility(View.VISIBLE);
                                        no_data_layout_net.setVisibility(View.GONE);
                                    } else {
                                        mPullToRefreshView.setVisibility(View.VISIBLE);
                                        no_data_layout.setVisibility(View.GONE);
                                    }
                                    ToastUtils.popUpToast("取消成功");
                                } else if (state.equals("del_err")) {
                                    ToastUtils.popUpToast("取消失败！请重试");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (type == 3) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                state = jsonObject.getString("state");
                                if (state.equals("suc")) {
                                    // Type 3 removes the row from squareList and refreshes
                                    // squareFragmentAdapter; the view switching that follows
                                    // matches the other types.
                                    squareList.remove(itemPosition);
                                    squareFragmentAdapter.notifyDataSetChanged();
                                    if (squareList.size() == 0) {
                                        mPullToRefreshView.setVisibility(View.GONE);
                                        no_data_layout.setVisibility(View.VISIBLE);
                                        no_data_layout_attention.setVisibility(View.VISIBLE);
                                        no_data_layout_net.setVisibility(View.GONE);
                                    } else {
                                        mPullToRefreshView.setVisibility(View.VISIBLE);
                                        no_data_layout.setVisibility(View.GONE);
                                    }
                                    ToastUtils.popUpToast("取消成功");
                                    // Only the type 3 success sends this broadcast, so any
                                    // receiver registered for this action learns of the cancel.
                                    getActivity().sendBroadcast(new Intent("com.talvatia.app.cancel_succ"));
                                } else if (state.equals("err_delAttention_001")) {
                                    ToastUtils.popUpToast("取消失败！请重试");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A null payload is shown as a network error rather than an empty list.
                        mPullToRefreshView.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                        no_data_layout_attention.setVisibility(View.GONE);
                        no_data_layout_net.setVisibility(View.VISIBLE);
                    }
                    break;
                // Type 1 reply: each element of the rows array is parsed with Gson into a fresh
                // list, and setAdapter then binds a new adapter to it.
                case request_list_what://获取医生
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("rows");
                            list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Cl_HealthDoctorEntity mList = gson.fromJson(jsonArray.getJSONObject(i).toString(), Cl_HealthDoctorEntity.class);
                                list.add(mList);
                            }

                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                            setAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so the view state is set even when parsing threw. If
                        // the first reply has no rows key, list stays null and the empty-list
                        // message is shown.
                        if (list == null || list.size() == 0) {
                            mPullToRefreshView.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                            no_data_layout_attention.setVisibility(View.VISIBLE);
                            no_data_layout_net.setVisibility(View.GONE);
                        } else {
                            mPullToRefreshView.setVisibility(View.VISIBLE);
                            no_data_layout.setVisibility(View.GONE);
                            attentiondoctorAdapter.notifyDataSetChanged();
                        }

                    } else {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        mPullToRefreshView.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                        no_data_layout_attention.setVisibility(View.GONE);
                        no_data_layout_net.setVisibility(View.VISIBLE);
                    }
                break;
                // Type 2 reply: the whole text is parsed into one GroupListBean rather than row by
                // row.
                case request_team_list_what://获取我的团队
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            // A parse failure leaves teamEntity as it was. On a first load that
                            // value is null, and the check below treats it as an empty list.
                            GroupListBean entity = new Gson().fromJson(msg.obj.toString(), GroupListBean.class);
                            teamEntity = entity;
                            setAdapter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The empty-list message covers three cases: no entity, null rows and zero
                        // rows. Otherwise the list is shown.
                        if (teamEntity == null || teamEntity.getRows() == null || teamEntity.getRows().size() == 0) {
                            mPullToRefreshView.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                            no_data_layout_attention.setVisibility(View.VISIBLE);
                            no_data_layout_net.setVisibility(View.GONE);
                        } else {
                            mPullToRefreshView.setVisibility(View.VISIBLE);
                            no_data_layout.setVisibility(View.GONE);
                            groupAdapter.notifyDataSetChanged();
                        }

                    } else {
                        mPullToRefreshView.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                        no_data_layout_attention.setVisibility(View.GONE);
                        no_data_layout_net.setVisibility(View.VISIBLE);
                    }
                    break;
                // Type 3 reply: rows come from the listRowStr array and are parsed one by one like
                // the type 1 rows.
                case request_square_list_what://我的广场
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("listRowStr");
                            squareList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Ly_AttentionSquareEntity mList = gson.fromJson(jsonArray.getJSONObject(i).toString(), Ly_AttentionSquareEntity.class);
                                squareList.add(mList);
                            }

                            setAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (squareList == null || squareList.size() == 0) {
                            mPullToRefreshView.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                            no_data_layout_attention.setVisibility(View.VISIBLE);
                            no_data_layout_net.setVisibility(View.GONE);
                        } else {
                            mPullToRefreshView.setVisibility(View.VISIBLE);
                            no_data_layout.setVisibility(View.GONE);
                            squareFragmentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mPullToRefreshView.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                        no_data_layout_attention.setVisibility(View.GONE);
                        no_data_layout_net.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    public Ly_AttentionFragment() {
    }


    /**
     * Builds the fragment with its list kind stored under TEAM_TYPE in the arguments, where
     * onLoadData2Remote reads it back.
     */
    public static Ly_AttentionFragment newInstance(int type) {
        Ly_AttentionFragment fragment = new Ly_AttentionFragment();
        Bundle args = new Bundle();
        args.putInt(TEAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list is fetched again each time the fragment resumes, so it reflects the server state
     * whenever it returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAttentionList();
    }

    /**
     * Sends the request for the current type, and the reply arrives later on mHandler. Only the
     * type 2 request also passes the location from getLat and getLon.
     */
    private void setAttentionList() {
        if (type == 1) {
            DoctorCmd.INSTANCE.getAttentionsList(getActivity(), mHandler, request_list_what);
        } else if (type == 2) {
            DoctorCmd.INSTANCE.getAttentionsDoctorTeamList(getLat(), getLon(), getActivity(), mHandler, request_team_list_what);
        } else if (type == 3) {
            DoctorCmd.INSTANCE.getAttentionsSquareList(getActivity(), mHandler, request_square_list_what);
        }
    }

    /**
     * 按类型设置ListView适配器
     */
    private void setAdapter() {
        // Type 1: a new adapter over list, an item click that opens the detail screen for the
        // row's user id, and a cancel handler.
        if (type == 1) {
            attentiondoctorAdapter = new Ly_AttentionDoctorFragmentAdapter(getActivity(), list);
            listView.setAdapter(attentiondoctorAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Debounce. Example: a click at 5000 is accepted and stored; a click at 5600
                    // is dropped and resets the field to 0; a click at 5800 is accepted again.
                    if (Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
                        lastClickTime = 0;
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    ExpertIntroduceActivity.jumpToEx(getActivity(), list.get(i).getUserId(), "", "1", "", getLat(), getLon());
                }
            });
            attentiondoctorAdapter.setCancelClick(new Ly_AttentionDoctorFragmentAdapter.onCancelClickListener() {
                @Override
                public void CancelClick(int position) {
                    // The network is checked before the prompt, so no confirmation dialog appears
                    // while offline.
                    if (!NetUtils.isNetworkconnected(getActivity())) {
                        ToastUtils.popUpToast(R.string.app_connection_failed);
                        return;
                    }
                    // Kept in the field because both the confirm callback and the later reply need
                    // the same row.
                    itemPosition = position;
                    // The title carries HTML markup that shows the row's name in large red text.
                    String mTitle = "确认取消 <big><font color=#ff5454>" + list.get(itemPosition).getName() + "</font></big> " + "的关注";

                    DialogUtils.showTipsSelectAttentionDialog(getActivity(), mTitle, "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // myDialog is created in onLoadData2Remote when the network is up, or
                            // in onClick. If neither has run, it is created here.
                            showProgressDialog();
                            DoctorCmd.INSTANCE.unsubscribeDoctorOrTeam(list.get(itemPosition).getId(), getActivity(), mHandler, cancel_attention_what, 0);
                        }
                    }, true);
                }
            });
        } else if (type == 2) {
            // Unlike the other two types, type 2 passes its rows through setData rather than the
            // constructor. teamEntity must already hold the reply, which the type 2 handler case
            // sets just before calling here.
            groupAdapter = new Cl_GroupTeam_Adapter(getActivity(), 1);
            groupAdapter.setData(teamEntity.getRows());
            listView.setAdapter(groupAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
                        lastClickTime = 0;
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(getActivity(), TeamGroupDetailsActivity.class);
                    // The detail screen receives the clicked row's ids, team type, creator and
                    // manager id as extras.
                    intent.putExtra("teamId", teamEntity.getRows().get(i).getDocRelationId());
                    intent.putExtra("teamType", teamEntity.getRows().get(i).getTeamType());
                    intent.putExtra("createUser", teamEntity.getRows().get(i).getCreateUser());
                    intent.putExtra("teamType", teamEntity.getRows().get(i).getTeamType());
                    intent.putExtra("conTeamManagerId", teamEntity.getRows().get(i).getConTeamManagerId());
                    startActivity(intent);
                }
            });
        } else if (type == 3) {
            // Type 3 builds its adapter over squareList and also sets a gray divider between rows.
            squareFragmentAdapter = new Ly_SquareFragmentAdapter(getActivity(), squareList);
            listView.setAdapter(squareFragmentAdapter);
            listView.setDivider(getResources().getDrawable(R.color.gray_color));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (Math.abs(lastClickTime - System.currentTimeMillis()) < 1000) {
                        lastClickTime = 0;
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // A row whose access-rights value is "2" is not opened. An empty or any other
                    // value opens the detail screen with the row's relation id.
                    if (!TextUtils.isEmpty(squareList.get(i).getAccessRights()) && squareList.get(i).getAccessRights().equals("2"))
                        return;
                    String groupId = squareList.get(i).getRelationId();
                    SquareTeamDetailActivity.jumpTo(activity, groupId);
                }
            });
            squareFragmentAdapter.setCancelClick(new Ly_SquareFragmentAdapter.onsetCancelAttentionListenter() {
                @Override
                public void onClickCancel(int position) {
                    if (!NetUtils.isNetworkconnected(getActivity())) {
                        ToastUtils.popUpToast(R.string.app_connection_failed);
                        return;
                    }
                    itemPosition = position;
                    // The prompt names the row by its circle name. The unsubscribe below sends
                    // getRelationMemberId, whereas type 1 sends getId.
                    String mTitle = "确认取消 <big><font color=#ff5454>" + squareList.get(itemPosition).getCircleName() + "</font></big> " + "的关注";

                    DialogUtils.showTipsSelectAttentionDialog(getActivity(), mTitle, "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressDialog();
                            DoctorCmd.INSTANCE.unsubscribeSquare(squareList.get(itemPosition).getRelationMemberId(), getActivity(), mHandler, cancel_attention_what, 0);
                        }
                    }, true);
                }
            });
        }
    }

    @Override
    protected void onInitView(Bundle bundle) {
        // Views are looked up from rootView. A tap on no_data_layout runs onClick, which retries
        // the load.
        listView = (ListView) rootView.findViewById(R.id.listView);
        no_data_layout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout);
        no_data_layout.setOnClickListener(this);
        no_data_layout_net = (TextView) rootView.findViewById(R.id.no_data_layout_net);
        no_data_layout_attention = (TextView) rootView.findViewById(R.id.no_data_layout_attention);
        mPullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_consultation;
    }

    @Override
    protected void onLoadData2Remote() {
        // The list kind is read before the network check, so it is set even when the offline
        // branch returns early; a missing argument gives 0.
        type = getArguments().getInt(TEAM_TYPE, 0);
        // While offline, no request is made and the network-error message is shown.
        if (!NetUtils.isNetworkconnected(getActivity())) {
            mPullToRefreshView.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            no_data_layout_attention.setVisibility(View.GONE);
            no_data_layout_net.setVisibility(View.VISIBLE);
            return;
        }
        // While online, only the progress dialog is opened here. The request itself is sent by
        // setAttentionList, which runs from onResume and from the retry click.
        myDialog = DialogUtils.showRefreshDialog(getActivity());
    }


    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Tapping the empty or error area hides it, shows the progress dialog and sends the
        // request again; the reply then decides which state is shown.
        if (view.getId() == R.id.no_data_layout) {
            no_data_layout.setVisibility(View.GONE);
            showProgressDialog();
            setAttentionList();
        }
    }

    /** Creates the progress dialog if it does not exist yet, otherwise shows it again. */
    private void showProgressDialog() {
        // Keeping a single instance lets every handler case close it through the same myDialog
        // field.
        if (myDialog == null) {
            myDialog = DialogUtils.showRefreshDialog(getActivity());
        } else {
            myDialog.show();
        }
    }

}
