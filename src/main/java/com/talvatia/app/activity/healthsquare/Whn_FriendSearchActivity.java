/*
 * Searches users by the typed name and lists the matches in a swipe list whose rows open a chat,
 * start a friend application, or, after a swipe and a confirmation, send a delete-friend request.
 * Each network call goes through SquareCmd with the shared handler and a "what" code. The handler
 * parses or checks the reply, updates friendList and the adapter, toggles the empty-result view
 * and dismisses the loading dialog held in myDialog. friendList is the single backing list: the
 * adapter, the row callbacks and the delete confirmation all index into it by row position.
 */
package com.talvatia.app.activity.healthsquare;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.friendchat.FriendChatActivity;
import com.talvatia.app.adapter.healthsquare.Whn_FriendSearchAdapter;
import com.talvatia.app.bean.square.Whn_FriendSearchBean;
import com.talvatia.app.net.SquareCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.swipelistview.SwipeMenu;
import com.talvatia.app.view.swipelistview.SwipeMenuCreator;
import com.talvatia.app.view.swipelistview.SwipeMenuItem;
import com.talvatia.app.view.swipelistview.SwipeMenuListView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 查找好友页面
 */
public class Whn_FriendSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shown with a "not found" text when a search yields zero rows, and hidden otherwise.
     */
    private RelativeLayout no_data_layout;
    private TextView no_data_text;

    private SwipeMenuListView friendListView;
    private Whn_FriendSearchAdapter mAdapter;
    /**
     * Backing list handed to the adapter itself, so clearing, filling or removing here changes
     * what the list shows once the adapter is notified or replaced.
     */
    private List<Whn_FriendSearchBean> friendList = new ArrayList<>();

    private EditText searchText;

    /**
     * Holds the most recently shown loading dialog; each new request overwrites it, and the
     * handler dismisses whichever one is current.
     */
    private Dialog myDialog;

    /**
     * Message codes the handler switches on; each request passes one so its reply reaches the
     * matching case, so the three values must stay distinct.
     */
    private final int request_lookup_what = 0x0b;
    private final int request_friend_what = 0x0c;
    private final int request_del_what = 0x0d;

    private Gson gson = new Gson();

    @Override
    protected void onInitView() {
        setDefaultTitle("查找朋友");
        initView();
    }

    private void initView() {
        TextView serach_btn = (TextView) findViewById(R.id.btn_search);

        serach_btn.setOnClickListener(this);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        no_data_layout.setOnClickListener(this);
        no_data_text = (TextView) findViewById(R.id.no_data_text);

        friendListView = (SwipeMenuListView) findViewById(R.id.friendListView);

        searchText = (EditText) findViewById(R.id.searchText);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the empty check, so it closes even when no
                    // search is sent.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String nameString = searchText.getText().toString().trim();

                    // Blank or whitespace-only input sends nothing and shows no dialog, yet the
                    // action is still consumed by returning true.
                    if (!TextUtils.isEmpty(nameString)) {
                        myDialog = DialogUtils.showRefreshDialog(Whn_FriendSearchActivity.this);
                        SquareCmd.INSTANCE.searchFriend("100", nameString, Whn_FriendSearchActivity.this, handler, request_lookup_what);
                    }
                    return true;
                }
                return false;
            }
        });

        Drawable drawable = getResources().getDrawable(R.mipmap.friend_seach);
        // Bounds at half the intrinsic size, e.g. a 48×48 icon draws at 24×24;
        // setCompoundDrawables uses these bounds as they are, unlike the WithIntrinsicBounds
        // variant.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
        searchText.setCompoundDrawables(drawable, null, null, null);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu, menu.getViewType());
            }

            // Builds the same single delete item for every row; viewType is passed in but not used
            // to vary the menu.
            public void createMenu(SwipeMenu menu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(Whn_FriendSearchActivity.this);
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.shop_red_font_color)));
                // The 90 dp width is converted to pixels so the button keeps its size across
                // screen densities.
                deleteItem.setWidth(DisUtil.dp2px(Whn_FriendSearchActivity.this, 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(deleteItem);
            }
        };
        friendListView.setMenuCreator(creator);

        friendListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is ignored because each menu holds only the delete item; position is the
                // row into friendList.
                showDisbandDialog(position, index);
                return false;
            }
        });
    }

    /**
     * Called after each parsed search reply, so a new adapter and new callbacks replace the old
     * ones each time; mAdapter stays null until the first search completes.
     */
    private void showAdapter() {
        mAdapter = new Whn_FriendSearchAdapter(this, friendList);
        friendListView.setAdapter(mAdapter);
        friendListView.setDividerHeight(0);
        friendListView.setCacheColorHint(0);

        //对适配器进行设置
        mAdapter.setCancelClick(new Whn_FriendSearchAdapter.CallBack() {

            @Override
            public void MailClick(int position) {

                // The adapter reports positions into the same friendList it was built on, so
                // get(position) finds the tapped user.
                Whn_FriendSearchBean bean = friendList.get(position);

                Intent intent = new Intent(Whn_FriendSearchActivity.this, FriendChatActivity.class);

                Bundle bundle = new Bundle();
                // The chat screen receives these values inside a nested Bundle under the
                // "conversation" extra, not as top-level extras.
                bundle.putInt("chatType", 1);
                bundle.putString("userId", bean.getUserId());
                bundle.putString("receiveUsername", bean.getUserName());
                bundle.putString("receiveHeadImageUrl", bean.getPhotosmall());

                intent.putExtra("conversation", bundle);

                startActivity(intent);
            }

            @Override
            public void AddFriendClick(int position) {
                //加好友

                Whn_FriendSearchBean bean = friendList.get(position);

                // Opens the verification screen with the target user id and type 2 rather than
                // sending the add request from this screen.
                Intent intent = new Intent(Whn_FriendSearchActivity.this, Zjm_VerifyApplyActivity.class);
                intent.putExtra("userId", bean.getUserId());
                intent.putExtra("type", 2);
                startActivity(intent);

            }
        });
    }

    /**
     * position is captured for the confirmation callback, and the bean is read only when "confirm"
     * is tapped. The network check runs before the dialog appears and the request is sent.
     */
    private void showDisbandDialog(final int position, int index) {
        DialogUtils.showTipsSelectDialog(Whn_FriendSearchActivity.this, "请确认删除好友?", "取消",
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Whn_FriendSearchBean bean = friendList.get(position);
                        if (!NetUtils.isNetworkconnected(Whn_FriendSearchActivity.this)) {
                            ToastUtils.popUpToast(R.string.app_connection_failed);
                            return;
                        }
                        myDialog = DialogUtils.showRefreshDialog(Whn_FriendSearchActivity.this);
                        // position is handed along with the request; the delete case of the
                        // handler reads it back from msg.arg1 to know which row to remove.
                        SquareCmd.INSTANCE.getFriendDel(bean.getUserId(), PrefUtilsData.getUserId(), Whn_FriendSearchActivity.this, handler, request_del_what, position);
                    }
                }, true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_lookup_what:
                    try {
                        // A null reply dismisses the dialog and leaves the switch at once, so the
                        // previous results and empty-view state stay as they were.
                        if (msg.obj == null) {
                            if (myDialog != null)
                                myDialog.dismiss();
                            break;
                        }
                        String results = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(results);
                        // A reply without "rowList" throws JSONException before the clear below,
                        // so the old results are kept and the visibility check after the catch
                        // uses their count.
                        JSONArray array = jsonObject.getJSONArray("rowList");

                        // Cleared only after "rowList" is found, so each successful reply replaces
                        // the previous results instead of adding to them.
                        friendList.clear();

                        int arraySize = array.length();
                        for (int i = 0; i < arraySize; i++) {

                            Whn_FriendSearchBean bean = gson.fromJson(array.getJSONObject(i).toString(), Whn_FriendSearchBean.class);
                            friendList.add(bean);
                        }
                        showAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs whether or not parsing threw, so the empty view reflects whatever
                    // friendList holds at this point.
                    if (friendList.size() == 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        no_data_text.setText("未查找到相关好友");
                    } else {
                        no_data_layout.setVisibility(View.GONE);
                    }

                    if (myDialog != null)
                        myDialog.dismiss();
                    break;
                case request_friend_what:
                    if (msg.obj != null) {

                        String results = msg.obj.toString();
                        // Checks run in order and the first substring match wins, e.g. a reply
                        // containing both "suc" and "2" shows the success toast. Matching branches
                        // break out of the switch straight away, while the fallback branch
                        // dismisses the dialog before breaking.
                        if (results.contains("suc")) {
                            ToastUtils.popUpToast("添加成功，请等待同意!");
                            break;
                        } else if (results.contains("1")) {
                            ToastUtils.popUpToast("已添加，请等待同意!");
                            break;
                        } else if (results.contains("2")) {
                            ToastUtils.popUpToast("已是好友，无需添加!");
                            break;
                        } else if (results.contains("3")) {
                            ToastUtils.popUpToast("拒绝添加好友!");
                            break;
                        } else {
                            ToastUtils.popUpToast("系统异常,请稍候重试!");
                            if (myDialog != null)
                                myDialog.dismiss();
                            break;
                        }
                    } else
                        ToastUtils.popUpToast(R.string.time_out_connection);

                    if (myDialog != null)
                        myDialog.dismiss();
                    break;
                case request_del_what:
                    if (msg.obj != null) {
                        String results = msg.obj.toString();
                        if (results.contains("suc")) {

                            // arg1 carries the row position that was passed to getFriendDel, so
                            // removal targets the row that was confirmed.
                            int position = msg.arg1;
                            friendList.remove(position);
                            ToastUtils.popUpToast("删除成功!");
                            // Removing from friendList alone is not enough; notifyDataSetChanged
                            // makes the adapter redraw from the shortened list.
                            mAdapter.notifyDataSetChanged();
                            // Marks the result OK so a caller that started this screen for a
                            // result can tell that a friend was deleted.
                            setResult(RESULT_OK);
                        } else {
                            ToastUtils.popUpToast("系统异常,请稍候重试!");
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }

                    if (myDialog != null)
                        myDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same flow as the keyboard search action: blank input sends nothing, otherwise a
            // loading dialog is shown and a request is sent with request_lookup_what.
            case R.id.btn_search: {
                String name = searchText.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    myDialog = DialogUtils.showRefreshDialog(this);
                    SquareCmd.INSTANCE.searchFriend("100", name, this, handler, request_lookup_what);
                }
            }
            break;
            case R.id.iv_close: {
                // Clears only the input text; the listed results and the empty view stay as they
                // are.
                searchText.setText("");
            }
            break;
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.whn_friend_search_activity;
    }
}
