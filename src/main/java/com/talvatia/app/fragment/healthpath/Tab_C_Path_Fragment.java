/*
 * Shows per-kilometre split rows for the current path. onLoadData2Remote shows a loading dialog
 * and asks UserCmd for the data of the path id held by ksdApplication. The handler turns the
 * reply's summaryList into PathTraceInfoBean rows for the adapter. The request and the handler
 * share GET_ROAD_DATE as the message code, so the two must stay equal.
 */
package com.talvatia.app.fragment.healthpath;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.MovePathDateAdapter;
import com.talvatia.app.bean.homesquare.PathTraceInfoBean;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路段数据：每公里一行（用时、配速、与上一公里的时间差），数据来自 211275 的 summaryList
 */
public class Tab_C_Path_Fragment extends BaseFragment {

    private final int GET_ROAD_DATE = 5;
    private Dialog myDialog;
    private ListView listView;
    private MovePathDateAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_path_c;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other code are ignored, and the dialog stays open for them.
            if (msg.what != GET_ROAD_DATE) {
                return;
            }
            if (myDialog != null) {
                myDialog.dismiss();
            }
            // A null payload is treated as a timed-out request, and the list keeps whatever it
            // showed before.
            if (msg.obj == null) {
                ToastUtils.popUpToast(R.string.time_out_connection);
                return;
            }
            try {
                JSONArray jsonArray = new JSONObject(msg.obj.toString()).getJSONArray("summaryList");
                ArrayList<PathTraceInfoBean> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    PathTraceInfoBean bean = new PathTraceInfoBean();
                    // Kept as the server's text so a partial last kilometre ("0.52") can be told
                    // from a whole one by its decimal point.
                    bean.setStr_kilometre("" + object.opt("kilometre"));
                    // String concatenation turns a missing key's null into the text "null", so
                    // such a field shows as "null" rather than empty.
                    bean.setStr_totalTimelength("" + object.opt("totalTimelength"));
                    bean.setStr_perkmTimelength("" + object.opt("perkmTimelength"));
                    bean.setStr_beginTime(object.optString("beginTime"));
                    bean.setStr_endTime(object.optString("endTime"));
                    bean.setStr_speed("" + object.opt("speed"));
                    // optInt gives 0 when timeDiff is missing or not numeric, so the row shows "0"
                    // here instead of "null".
                    bean.setStr_timeDiff("" + object.optInt("timeDiff"));
                    list.add(bean);
                }
                // The whole list is replaced only after every item has parsed. A JSON error leaves
                // the previous rows in place, and the dialog has already been dismissed.
                adapter.setList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        listView = (ListView) rootView.findViewById(R.id.move_path_listview);
        adapter = new MovePathDateAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onLoadData2Remote() {
        try {
            // The dialog is created and shown only on the first load. Later loads send the request
            // without showing it again, while the handler still dismisses it.
            if (myDialog == null) {
                myDialog = DialogUtils.showRefreshDialog(getActivity());
                myDialog.show();
            }
            UserCmd.INSTANCE.getPathData(ksdApplication.getMovePath_InfoldId(), getActivity(), mHandler, GET_ROAD_DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
