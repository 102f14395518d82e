/*
 * Shows one knowledge article in a transparent WebView and lets the user post a comment on it.
 * onCreate fetches the input method service, then initViews reads the title_name and knowId extras
 * before setupWebView uses knowId in the page URL. The send button validates the text, shows the
 * shared loadingDialog and calls submitComment. ApiService then reports back through
 * ThinkWebviewHandler under requestCode.
 */
package com.talvatia.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.net.ApiService;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.ToastUtil;

public class Ly_ThinkActivity_Fragment_Webview extends FragmentActivity implements
		View.OnClickListener {
	private TextView titleView, sendView;
	private ImageView backImage;
	private WebView webView;
	private WebSettings webSettings;
	private String titleName, knowId;
	EditText commentEdit;
	String content;
	Dialog loadingDialog;
	InputMethodManager inputMethodManager;
	private final int requestCode=0x0a;
	private String comment;

	/**
	 * Receives the comment-submission result, since submitComment hands it to ApiService together
	 * with requestCode.
	 */
	Handler handler = new ThinkWebviewHandler(this);

	/**
	 * 初始化控件,获取titleName和knowId的值
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.thealth_think_fragment_web_tvname);
		backImage = (ImageView) findViewById(R.id.thealth_think_fragment_web_ivback);
		webView = (WebView) findViewById(R.id.thealth_think_fragment_web_webview);
		commentEdit = (EditText) findViewById(R.id.thealth_think_fragment_web_msgEidt);
		sendView = (TextView) findViewById(R.id.thealth_think_fragment_web_sendMsg);
		backImage.setOnClickListener(this);
		sendView.setOnClickListener(this);
		titleName = getIntent().getStringExtra("title_name");
		knowId = getIntent().getStringExtra("knowId");
		titleView.setText(titleName);
	}

	/**
	 * 初始化webview
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		// A transparent background lets the layout behind the page show through.
		webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true); // 设置js可用
		bindTouchListener();
		if (!NetworkUtil.isConnected(this)) {
			ToastUtil.show("网络连接异常,请检查网络设置!");
		} else {
			// The WebView and chrome clients are attached only on the online path, so an offline
			// start loads nothing and shows no dialog.
			webView.setWebViewClient(new ThinkWebViewClient(this));
			
			webView.setWebChromeClient(new ThinkWebChromeClient(this));
			// 显示加载Dialog
			loadingDialog = DialogUtil.showLoadingDialog(this);
			// The id is joined as plain text, so a missing knowId extra turns into the text "null"
			// in the query.
			webView.loadUrl("http://www.healthportal.example/website/mobile/news.jsp?id="
					+ knowId);
		}
	}

	/**
	 * 绑定手势监听
	 */
	private void bindTouchListener() {
		webView.setOnTouchListener(new ThinkWebTouchListener(this));
	}

	/**
	 * Sends the text captured in the comment field by onClick, so it must run only after onClick
	 * has set comment.
	 */
	private void submitComment() {

		ApiService.getInstance().sendComment(knowId, comment, this, handler,
				requestCode);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.thealth_think_fragment_web_ivback:
			finish();
			break;
		case R.id.thealth_think_fragment_web_sendMsg:
			comment = commentEdit.getText().toString();
			// Connectivity is checked before content, so an offline user gets the network toast
			// even when the box is empty.
			if (!NetworkUtil.isConnected(this)) {
				ToastUtil.show("网络连接异常,请检查网络设置!");
				return;
			}
			// The text is not trimmed, so only a truly empty box is rejected; a comment made only
			// of spaces is still sent.
			if (comment.equals("")) {
				ToastUtil.show("评论不能空");
			} else {
				// The dialog already exists when the page loaded online and is shown again. It is
				// created here only when setupWebView ran offline.
				if (loadingDialog == null) {
					loadingDialog = DialogUtil.showLoadingDialog(this);
				} else {
					loadingDialog.show();
				}
				submitComment();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_health_think_activity_webview_fragment);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		initViews();
		setupWebView();
	}

}
