/*
 * Shows one activity's discussion posts in a pull-to-refresh list and lets the user publish,
 * reply, like and delete. The list is loaded through the presenter with a growing item count:
 * pull-to-refresh resets the count to 10, load-more adds 10, and every response replaces the whole
 * list rather than appending to it. Adapter callbacks store the touched post or reply position in
 * fields before calling the presenter, and the presenter's success callbacks read those fields
 * back to patch the list locally or refetch it. Replies are typed in an InputTextDialog whose mode
 * is picked from the hint text. Picture uploads that follow a send report to the handler, which
 * refetches the list whatever the upload result.
 */
package com.talvatia.app.activity.homesquare;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.InputTextDialog;
import com.talvatia.app.activity.friendsCircle.PublishingDynamicsActivity;
import com.talvatia.app.activity.mine.MineActivity;
import com.talvatia.app.adapter.homeSquare.ActivityExchangeAdapter;
import com.talvatia.app.bean.square.ActiveInterchangeBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.presenter.square.activity.ActionExchangeConstract;
import com.talvatia.app.presenter.square.activity.ActivityExchangePresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;

/**
 * 活动交流
 */
public class ActivityExchangeActivity extends BaseActivity<ActivityExchangePresenter> implements View.OnClickListener, View.OnTouchListener, ActionExchangeConstract.View, ActivityExchangeAdapter.CallBack, OnLoadMoreListener {
    private CommonPullToRefresh mAbPullToRefreshView;
    private ListView lv_active;
    private View no_data_layout;
    private ActivityExchangeAdapter myAdapter;
    private String actionId;
    private String relationId;
    private ActiveInterchangeBean interchangeBean;
    private boolean isShowSendMessage = false;
    private boolean isAdd = false;
    /**
     * Number of items to request, not a page index; starts at 10, is reset to 10 on
     * pull-to-refresh and grows by 10 in loadMore.
     */
    private int row = 10;
    private TextView no_data_text;
    //发送消息
    private final int SENDMESSAGE = 1;
    private final int SENDHUIFU = 2;
    private int state, hight;
    String aUserName;
    private static final int UPLOADPIC = 104;
    /**
     * A value of -1 makes onSuccessForRemoveInterChargeItem refetch the list instead of removing
     * an item locally.
     */
    int positionHuiFu = -1, position = -1;
    /**
     * 记录子条目的下标
     */
    int index = 0;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_exchange_layout;
    }

    private ImageView no_data_img;

    @Override
    protected void onInitView() {
        setDefaultTitle("活动交流")
                .addRightImgButton(R.mipmap.modify, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isAdd comes from the "isAdd" intent extra and defaults to false, so only
                        // members reach the publish screen; others get a toast.
                        if (isAdd) {
                            PublishingDynamicsActivity.jump(getContext(), MineActivity.class, relationId, actionId, 1);
                        } else {
                            ToastUtils.popUpToast("你不是活动内成员，无法发布交流活动");
                        }
                    }
                });
        mAbPullToRefreshView = (CommonPullToRefresh) bindView(R.id.mPullRefreshView);
        no_data_layout = bindView(R.id.no_data_layout);
        lv_active = (ListView) bindView(R.id.lv_active);
        no_data_img = (ImageView) bindView(R.id.no_data_img);
        no_data_text = (TextView) bindView(R.id.no_data_text);
    }

    @Override
    protected void onLoadData2Remote() {
        // actionId and relationId are needed by every later presenter call, so they are read
        // before the first fetch.
        actionId = getIntent().getStringExtra("actionId");
        relationId = getIntent().getStringExtra("relationId");
        isAdd = getIntent().getExtras().getBoolean("isAdd", false);
        mAbPullToRefreshView.setLoadMoreEnable(true);
        mAbPullToRefreshView.setPullToRefresh(true);
        mAbPullToRefreshView.setOnLoadMoreListener(this);
        mAbPullToRefreshView.setPtrHandler(mPtrDefaultHandler);
        mAbPullToRefreshView.autoRefresh(false);
        // First fetch with row = 10; onResume also requests the list, with the current row.
        mPresenter.getActiveActionExchange(row, actionId);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void setListener() {
        lv_active.setOnTouchListener(this);
        ActivityExchangeAdapter.setCallBackLister(this);
    }

    @Override
    protected ActivityExchangePresenter onInitLogicImpl() {
        return new ActivityExchangePresenter(this, this);
    }

    @Override
    public void notNetwork() {
        no_data_img.setImageResource(R.mipmap.no_net);
        no_data_text.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessForSendActiveInterchange(String type, String moduletypeId, ArrayList<String> picPaths) {
        // With attached pictures the upload is started and the handler refetches when it ends;
        // with none the list is refetched straight away. The stored picture paths are cleared once
        // the upload has started.
        if (picPaths != null && picPaths.size() > 0) {
            DoctorCmd.INSTANCE.uploadPictureConsulation(ActivityExchangeActivity.this, type, moduletypeId, picPaths, handler, UPLOADPIC);
            isShowSendMessage = false;
            mPresenter.clearPicPath();
        } else {
            mPresenter.getActiveActionExchange(row, actionId);
        }
    }

    @Override
    public void onSuccessForSendActiveInterchangeHuiFu(String type, String moduletypeId, ArrayList<String> picPaths) {
        // Same flow as onSuccessForSendActiveInterchange, used after a reply is sent.
        if (picPaths != null && picPaths.size() > 0) {
            DoctorCmd.INSTANCE.uploadPictureConsulation(ActivityExchangeActivity.this, type, moduletypeId, picPaths, handler, UPLOADPIC);
            isShowSendMessage = false;
            mPresenter.clearPicPath();
        } else {
            mPresenter.getActiveActionExchange(row, actionId);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch-down on the list drops pending picture paths while isShowSendMessage is set;
        // returning false lets the list still scroll and handle clicks.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isShowSendMessage) {
            mPresenter.clearPicPath();
            isShowSendMessage = false;
        }
        return false;
    }

    @Override
    public void onSuccessForGetActiveActionExchange(ActiveInterchangeBean bean) {
        interchangeBean = bean;
        // Load-more stays on when fewer than 10 rows came back; otherwise it is closed once row
        // passes total. Example: row 20, total 15 gives loadMoreComplete(false).
        if (bean.rowList.size() < 10) {
            mAbPullToRefreshView.setLoadMoreEnable(true);
        } else {
            if (row > bean.total) {
                mAbPullToRefreshView.loadMoreComplete(false);
            } else {
                mAbPullToRefreshView.setLoadMoreEnable(true);
                mAbPullToRefreshView.loadMoreComplete(true);
            }
        }
        mAbPullToRefreshView.refreshComplete();
        // The adapter is created on the first response only; later responses hand it the whole new
        // bean.
        if (myAdapter == null) {
            myAdapter = new ActivityExchangeAdapter(this);
            lv_active.setAdapter(myAdapter);
        }
        myAdapter.setData(bean);
    }

    @Override
    public void toRefreshView() {
        mAbPullToRefreshView.refreshComplete();
        mAbPullToRefreshView.loadMoreComplete(false);
    }

    @Override
    public void showSendMessage(String hintMessage, String userName, int index, int y) {
        this.index = index;
        this.hight = y;
        showSendMessage(hintMessage, userName);
    }

    private void showSendMessage(String hintMessage, String userName) {
        // Text containing "@" marks a reply to a named user, whose name comes from userName and is kept
        // for the prefix at send time.
        if (hintMessage.contains("@")) {
            aUserName = userName;
            state = SENDHUIFU;
        } else if (hintMessage.equals("回复")) {
            state = SENDHUIFU;
        } else {
            state = SENDMESSAGE;
        }
        InputTextDialog dialog = new InputTextDialog(getContext());
        dialog.setOnKeyboardDisplayListener(new InputTextDialog.OnKeyboardDisplayListener() {
            @Override
            public void onKeyboardDisplayListener(int height) {
                // Scrolls by the item's y minus the height reported by the dialog. Example: y 1200
                // and height 800 give scrollListBy(400).
                lv_active.scrollListBy(hight - height);
            }
        });
        dialog.setPublishingDynamicsLister(new InputTextDialog.PublishingDynamics() {
            @Override
            public void Release(String message) {
                // Both modes send through the reply call with the QId of rowList[index];
                // interchangeBean must already be loaded and index in range.
                if (state == SENDMESSAGE) {
                    mPresenter.sendActiveInterchangeHuiFu(relationId, interchangeBean.rowList.get(index).QId, message);
                } else if (state == SENDHUIFU) {
                    mPresenter.sendActiveInterchangeHuiFu(relationId, interchangeBean.rowList.get(index).QId, "@" + aUserName + ":" + message);
                }
            }
        });
        dialog.show();
    }


    @Override
    public void removeItemHuifu(String aId, int position, int positionHuiFu) {
        // Both positions are stored so the success callback can remove answers[positionHuiFu] of
        // rowList[position] without a refetch; type "2" with isInteraction false marks a reply
        // delete.
        this.position = position;
        this.positionHuiFu = positionHuiFu;
        mPresenter.removeInterChargeItem("", aId, "2", false);
    }

    @Override
    public void removeItem(String qId, String aId, int position) {
        this.position = position;
        // The request is issued before the network check, so the check only adds a toast and does
        // not stop the call.
        mPresenter.removeInterChargeItem(qId, aId, "1", true);
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
    }

    @Override
    public void fabulous(String qId, String module, int type, int position) {
        this.position = position;
        // position is stored, but onSuccessForSaveFabulous ignores it and refetches the whole
        // list.
        mPresenter.saveFabulous(qId, module, type);
    }

    @Override
    public void onSuccessForSaveFabulous(int result) {
        mPresenter.getActiveActionExchange(row, actionId);
    }

    @Override
    public void onSuccessForRemoveInterChargeItem(boolean isInteraction) {
        // true follows removeItem (a whole post); false follows removeItemHuifu (one reply inside
        // a post).
        if (isInteraction) {
            if (position != -1) {
                interchangeBean.rowList.remove(position);
                myAdapter.notifyDataSetChanged();
            } else {
                mPresenter.getActiveActionExchange(row, actionId);
            }
        } else {
            if (positionHuiFu != -1) {
                interchangeBean.rowList.get(position).answers.remove(positionHuiFu);
                myAdapter.notifyDataSetChanged();
            } else {
                mPresenter.getActiveActionExchange(row, actionId);
            }
        }
    }

    @Override
    public void setVisibility(boolean noData) {
        if (noData) {
            no_data_layout.setVisibility(View.VISIBLE);
            mAbPullToRefreshView.setVisibility(View.GONE);
            lv_active.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            mAbPullToRefreshView.setVisibility(View.VISIBLE);
            lv_active.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadMore() {
        // Example with total 25: row 10 becomes 20, then 30; at 30 the check fails and load-more
        // is closed.
        if (row < interchangeBean.total) {
            mAbPullToRefreshView.setLoadMoreEnable(true);
            mAbPullToRefreshView.loadMoreComplete(true);
            row += 10;
            mPresenter.getActiveActionExchange(row, actionId);
        } else {
            mAbPullToRefreshView.loadMoreComplete(false);
        }
    }

    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Pull-to-refresh goes back to the first 10 items.
            row = 10;
            mPresenter.getActiveActionExchange(row, actionId);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        mPresenter.getActiveActionExchange(row, actionId);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The upload result must be non-null and contain "suc", or a failure toast is shown;
            // the list is refetched in both cases.
            if (msg.what == UPLOADPIC) {
                if (msg.obj != null) {
                    String result = msg.obj.toString();
                    if (!result.contains("suc")) {
                        ToastUtils.popUpToast("图片上传失败");
                    }
                } else {
                    ToastUtils.popUpToast("图片上传失败");
                }
                mPresenter.getActiveActionExchange(row, actionId);
            }
        }

    };
}
