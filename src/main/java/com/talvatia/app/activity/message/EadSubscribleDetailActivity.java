/*
 * Shows one article of a health account: the article body in a WebView used as the list header,
 * its read, comment and like counts, and a paged comment list below it with a bottom bar for
 * posting comments. onInitView wires the views and listeners, and onLoadData2Remote loads the page
 * URL and asks the presenter for counts and comments. The presenter answers through the View
 * callbacks such as loadThumbsUpDataSuc and loadEadCommentsSuc. Liking, unliking and sending a
 * comment also go through the presenter and, on success, reload the counts so the header matches
 * the server. The like state in mThumbsUpOrDown and the page size in rows are shared by the click
 * handler, the list listeners and those callbacks.
 */
package com.talvatia.app.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.adapter.healthmessage.EadSubDetailAdapter;
import com.talvatia.app.bean.message.EadDetailCommentListBean;
import com.talvatia.app.bean.message.EadDetailMessageBean;
import com.talvatia.app.presenter.message.EadSubscribeDetailConstract;
import com.talvatia.app.presenter.message.EadSubscribeDetailPresenter;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.utils.window.WindowUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 健康号 - 文章详情
 */
public class EadSubscribleDetailActivity extends BaseActivity<EadSubscribeDetailPresenter> implements EadSubscribeDetailConstract.View, View.OnClickListener, View.OnLayoutChangeListener, XListView.IXListViewListener {

    /**
     * Article page address; onLoadData2Remote appends the article id here, then "&userId=" and the
     * stored user id.
     */
    public static final String ARTICLES_URL = Host.BASE_URL + "/website/dict/knowledgeInfoMsgWord.action?knowId=";
    private WebView vWebView;
    private TextView vComment;
    private TextView vThumbs;
    private EadSubDetailAdapter mAdapter;
    private XListView vEadListView;
    private RelativeLayout vReRootLayout;
    private LinearLayout vLinSendMessge;
    private TextView vSendConment;
    private EditText vEtMessage;

    //软件盘管理
    private InputMethodManager imm;
    private TextView vReadNum;
    //没有更多数据的脚部
    private RelativeLayout vFooter;

    //文章ID
    private String mKnowId;
    //点赞状态
    private String mThumbsUpOrDown;
    //标题
    private String mShopName;
    //屏幕高度及判断软键盘弹起的高度阈值
    private int screenHeight = 0;
    /**
     * Threshold in pixels for treating a change in the root layout's height as the keyboard
     * opening or closing; set in onInitView.
     */
    private int keyHeight = 0;

    /**
     * Comments from the last response, handed to the adapter and used to decide whether more can
     * be loaded.
     */
    private List<EadDetailCommentListBean.RowBean> mListComments;
    //分页参数
    private int page = 1;
    /**
     * Page size sent as the rows parameter. page stays 1, so loading more asks for the first page
     * again with a larger size: 10, then 20, then 30 comments.
     */
    private int rows = 10;


    @Override
    public int setLayoutResource() {
        return R.layout.activity_ead_subscrible_detail;
    }

    @Override
    protected void onInitView() {
        Intent intent = getIntent();
        mKnowId = intent.getStringExtra("knowId");
        mShopName = intent.getStringExtra("shopName");
        //标题
        setDefaultTitle().setLeftTitleAndLeftIcon(mShopName, R.mipmap.hongbao_guanbi);

        screenHeight = WindowUtils.getScreenHeight(this);
        // One third of the screen height. For example, 1920 px gives 640, so the root layout's
        // bottom must move by more than 640 in one layout pass to count.
        keyHeight = screenHeight / 3;
        //标题view
        View vHead = View.inflate(this, R.layout.include_ead_sub_detail_title, null);

        //webView
        vWebView = (WebView) vHead.findViewById(R.id.webview);
        vComment = (TextView) vHead.findViewById(R.id.tv_comment);
        vReadNum = (TextView) vHead.findViewById(R.id.tv_read_num);
        vThumbs = (TextView) vHead.findViewById(R.id.tv_thumbs);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //list下面评论信息的view
        vSendConment = (TextView) bindView(R.id.tv_send);
        vReRootLayout = (RelativeLayout) bindView(R.id.activity_ead_subscrible_detail);
        vLinSendMessge = (LinearLayout) bindView(R.id.ll_sending_message);
        vEtMessage = (EditText) bindView(R.id.et_message);
        vEadListView = (XListView) bindView(R.id.lv_list);
        // Pulling down calls onRefresh and reaching the bottom calls onLoadMore; load more is
        // switched off and on again in loadEadCommentsSuc, depending on how many comments came
        // back.
        vEadListView.setPullRefreshEnable(true);
        vEadListView.setPullLoadEnable(true);
        vEadListView.setAutoLoadEnable(true);
        vEadListView.setXListViewListener(this);
        vEadListView.setRefreshTime(getTime());
        //设置没有更多数据的脚部
        View vFoot = View.inflate(this, R.layout.no_more_data, null);
        vFooter = (RelativeLayout) vFoot.findViewById(R.id.re_footer);
        // The no-more-data footer is added once and afterwards only shown or hidden; it starts
        // hidden until a response shows the list is exhausted.
        vEadListView.addFooterView(vFoot);
        vFooter.setVisibility(View.GONE);
        // The article header, with the WebView and the counts, scrolls as the first list row, so
        // the comments continue below the article.
        vEadListView.addHeaderView(vHead);

        //点赞点击事件
        vThumbs.setOnClickListener(this);
        //键盘状态的判断
        vReRootLayout.addOnLayoutChangeListener(this);
        //弹出软键盘的点击事件
        vComment.setOnClickListener(this);
        //评论发送的点击事件
        vSendConment.setOnClickListener(this);

        webViewSettings();

        // Comments reach the adapter later, through setData in loadEadCommentsSuc.
        mAdapter = new EadSubDetailAdapter(EadSubscribleDetailActivity.this, mListComments);
        vEadListView.setAdapter(mAdapter);
        vEadListView.setDividerHeight(0);
        vEadListView.setCacheColorHint(0);

        //评论最多50个字
        vEtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than 50 characters is cut back to the first 50, with the cursor at
                // the end, so pasting 60 characters keeps 50. The setText call fires this watcher
                // again, but the length is then 50, so it stops there.
                if (s.length() > 50) {
                    vEtMessage.setText(s.toString().substring(0, 50));
                    vEtMessage.setSelection(50);
                    ToastUtils.popUpToast("最多只能输入50个字");
                }
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        // The loading indicator shown next stays up until loadEadCommentsSuc hides it.
        vWebView.loadUrl(ARTICLES_URL + mKnowId + "&userId=" + PrefUtilsData.getUserId());
        showLoading();
        mPresenter.loadThumbsUpData(mKnowId);
        // Page and size are sent as strings, "1" and "10" on the first load.
        mPresenter.loadCommentList(page + "", rows + "", mKnowId);
    }


    @Override
    protected EadSubscribeDetailPresenter onInitLogicImpl() {
        return new EadSubscribeDetailPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // A user who is not logged in gets the login screen instead. A logged-in user gets
                // a cleared, focused box, a forced keyboard and the send bar, which onLayoutChange
                // hides again when the keyboard closes.
                if (!PrefUtilsData.getIsLogin()) {
                    startActivity(new Intent(EadSubscribleDetailActivity.this, Whn_LoginActivity.class));
                } else {
                    vEtMessage.setHint("说点啥吧...");
                    vEtMessage.setText("");
                    vEtMessage.setFocusable(true);
                    vEtMessage.setFocusableInTouchMode(true);
                    vEtMessage.requestFocus();
                    //强制弹出软键盘
                    imm.showSoftInput(vEtMessage, InputMethodManager.SHOW_FORCED);
                    vLinSendMessge.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_thumbs:
                if (!PrefUtilsData.getIsLogin()) {
                    startActivity(new Intent(EadSubscribleDetailActivity.this, Whn_LoginActivity.class));
                } else {
                    // Server state "0" sends "1" to like, and "1" sends "-1" to unlike. Any other
                    // non-empty value does nothing. A state that is still unset, because
                    // loadThumbsUpDataSuc has not yet run, shows an error toast.
                    if (!StringUtils.isEmpty(mThumbsUpOrDown)) {
                        //1已点赞,0未点赞
                        if ("0".equals(mThumbsUpOrDown)) {//未点赞状态
                            mPresenter.thumbsUpOrOut(mKnowId, "1", "knowledge_praise", PrefUtilsData.getUserId());
                        } else if ("1".equals(mThumbsUpOrDown)) {//从点赞状态进行取消点赞
                            mPresenter.thumbsUpOrOut(mKnowId, "-1", "knowledge_praise", PrefUtilsData.getUserId());
                        }
                    } else {
                        ToastUtils.popUpToast("数据异常");
                    }
                }
                break;
            case R.id.tv_send:
                // The trimmed text is both what is checked and what is sent.
                String trim = vEtMessage.getText().toString().trim();
                if (!StringUtils.isEmpty(trim)) {
                    mPresenter.sendComment(trim, mKnowId);
                } else {
                    ToastUtils.popUpToast("请先输入评论内容");
                }
                break;
            default:
                break;
        }

    }

    /**
     * WebView的Setting
     */
    private void webViewSettings() {
        WebSettings webSettings = vWebView.getSettings();

        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        vWebView.setVerticalScrollbarOverlay(true);

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // The root layout's bottom grew by more than keyHeight, for example from 1000 to 1920
            // against a threshold of 640, so the keyboard is taken as closed and the input bar is
            // hidden with it. Passes where either bottom is 0 are skipped.
            imm.hideSoftInputFromWindow(vEtMessage.getWindowToken(), 0);
            vLinSendMessge.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadThumbsUpDataSuc(EadDetailMessageBean eadDetailMessageBean) {
        // Counts are set as text exactly as received. The like state picks the icon, and any value
        // other than "0" or "1" keeps the previous icon.
        mThumbsUpOrDown = eadDetailMessageBean.getThumbsUpOrDown();
        vComment.setText(eadDetailMessageBean.getCommentCount());
        vReadNum.setText("阅读 " + eadDetailMessageBean.getReadCount());
        vThumbs.setText(eadDetailMessageBean.getThumbsUpCount());
        //1已点赞,0未点赞
        if ("0".equals(mThumbsUpOrDown)) {
            Drawable drawable = getResources().getDrawable(R.drawable.haowai_zan_no);
            // setCompoundDrawables draws with the bounds the drawable already has, so they are set
            // here from its minimum size or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vThumbs.setCompoundDrawables(drawable, null, null, null);
        } else if ("1".equals(mThumbsUpOrDown)) {
            Drawable drawable = getResources().getDrawable(R.drawable.haowai_zan_yes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vThumbs.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void thumbsUpOrOutSuc(String result) {
        ToastUtils.popUpToast(result);
        // Reloads the counts so the like number and icon match the server. The same callback
        // refreshes mThumbsUpOrDown, so the next tap sends the right direction.
        mPresenter.loadThumbsUpData(mKnowId);
    }

    @Override
    public void thumbsUpOrOutFail(String result) {
    }

    @Override
    public void loadEadCommentsSuc(EadDetailCommentListBean eadDetailCommentListBean) {
        // Resets the list to loadable, hides the footer and stops both spinners, then decides
        // again below from the size of this response.
        vEadListView.setPullLoadEnable(true);
        vFooter.setVisibility(View.GONE);

        vEadListView.stopRefresh();
        vEadListView.stopLoadMore();
        vEadListView.setRefreshTime(getTime());
        hideLoading();

        mListComments = eadDetailCommentListBean.getRow();
        if (mListComments != null && mListComments.size() != 0) {
            mAdapter.setData(mListComments, 1);
            // Fewer comments than requested means the end is reached. For example, 17 comments for
            // rows=20 turns load more off and shows the footer.
            if (rows > mListComments.size()) {
                vEadListView.setPullLoadEnable(false);
                vFooter.setVisibility(View.VISIBLE);
            }
        } else {
            vEadListView.setPullLoadEnable(false);
            vFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void sendCommentSuc(String result) {
        // After posting, hides the keyboard and input bar, then reloads the comments at the
        // current size and the counts, so the new comment and the new total appear.
        imm.hideSoftInputFromWindow(vEtMessage.getWindowToken(), 0);
        vLinSendMessge.setVisibility(View.GONE);
        ToastUtils.popUpToast(result);
        showLoading();
        mPresenter.loadCommentList(page + "", rows + "", mKnowId);
        mPresenter.loadThumbsUpData(mKnowId);
    }

    @Override
    public void sendCommentFail(String result) {
        ToastUtils.popUpToast(result);
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to 10 comments and reloads the counts as well.
        rows = 10;
        mPresenter.loadThumbsUpData(mKnowId);
        mPresenter.loadCommentList(page + "", rows + "", mKnowId);
    }

    @Override
    public void onLoadMore() {
        // Each load more asks page 1 for 10 more comments, and the reply replaces the whole list
        // in loadEadCommentsSuc.
        rows += 10;
        mPresenter.loadCommentList(page + "", rows + "", mKnowId);
    }

    /**
     * 获取日期 24小时制
     */
    private String getTime() {
        // Used as the last-refresh label on the list after each load.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

}
