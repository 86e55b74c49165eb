/*
 * Hosts one payment web page, chosen by the YBAction in the intent extra "action". On creation it
 * starts a loading animation and sets up a back button and a WebView driven by YBWebviewClient. It
 * then posts form parameters built by YiBaoParamUtil to the matching action URL. When a page
 * finishes loading, onPageFinished reveals the WebView and ends any refresh. The client closes the
 * activity once the flow reaches its completion URL.
 */
package com.solretia.app.yibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solretia.app.R;
import com.solretia.app.utils.ApplicationUtil;
import com.solretia.app.utils.SharedPMananger;
import com.solretia.app.view.TitleBarView;
import com.solretia.app.widget.BaseWebviewClient;
import com.solretia.app.widget.RefreshableView;

/**
 * 易宝的所有的页面
 * 调用的时候需要用到的参数：YBAction(枚举)
 */
public class YiBaoWebActivity extends Activity implements BaseWebviewClient.WebLoadListenter {
    private WebView myWebview;
    private RefreshableView mXScrollView;
    private SharedPMananger mSharedPMananger;
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the init methods, because they look up views in this
        // layout. initData runs last because it needs the myWebview that initview sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        mSharedPMananger = SharedPMananger.getInstance(this);
        initLoadview();
        initview();
        initData();
    }

    private void initview() {
        mXScrollView = (RefreshableView) findViewById(R.id.xscrollview);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.item_title);
        titleBarView.setLeftButtonAction(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myWebview = (WebView) findViewById(R.id.myWebview);
        mXScrollView.setCanRefresh(false);
        ApplicationUtil.initWebView(myWebview, this);
        BaseWebviewClient baseWebviewClient = new YBWebviewClient(this);
        // Registering this activity as the load listener is what lets the client call
        // onPageFinished below.
        baseWebviewClient.setPageLoadListenter(this);
        myWebview.setWebViewClient(baseWebviewClient);
        // The listener reloads the current page, which posts again only if the page was loaded by
        // a POST.
        mXScrollView.setRefreshListener(new RefreshableView.RefreshListener() {
            @Override
            public void onRefresh(RefreshableView view) {
                myWebview.reload();
            }
        });
    }

    /**
     * 加载动画 loading
     */
    private void initLoadview() {
        ImageView iv_anim_loding = (ImageView) findViewById(R.id.iv_anim_loding);
        // The image in the layout must hold an AnimationDrawable, or this cast throws and the
        // activity fails to start.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_anim_loding.getDrawable();
        animationDrawable.start();
    }

    /**
     * 请求数据
     */
    private void initData() {
        Intent intent = getIntent();
        YBAction action = (YBAction) intent.getSerializableExtra("action");
        String user_id = mSharedPMananger.getUserId();
        byte[] postData = null;
        // Each branch builds a form body. For example, toTender with project_id "7" and amount
        // "100" gives "user_id=<stored id>&project_id=7&amount=100&wireless=1". Recharge always
        // sends charge "1". If the action is missing or matches no branch, postData stays null.
        if (YBAction.toRegister.equals(action)) {
            postData = YiBaoParamUtil.getToRegister(user_id, intent.getStringExtra("name"), intent.getStringExtra("idcard_no"));
        } else if (YBAction.toRecharge.equals(action)) {
            postData = YiBaoParamUtil.getToRecharge(mSharedPMananger.getUserId(), intent.getStringExtra("amount"), "1");
        } else if (YBAction.toBindBankCard.equals(action)) {
            postData = YiBaoParamUtil.getToBindBankCard(user_id);
        } else if (YBAction.toTender.equals(action)) {
            postData = YiBaoParamUtil.getToTender(user_id, intent.getStringExtra("project_id"), intent.getStringExtra("amount"));
        } else if (YBAction.toWithdraw.equals(action)) {
            postData = YiBaoParamUtil.getToWithdraw(user_id, intent.getStringExtra("amount"));
        }
        // The enum constant's name goes into the query, so toTender posts to
        // ".../yeepay.php?action=toTender".
        myWebview.postUrl(String.format("https://api.app-host.example/yeepay.php?action=%s", action), postData);
    }

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageFinished() {
        // The WebView is made visible on every finished load, and any refresh the RefreshableView
        // shows is ended.
        myWebview.setVisibility(View.VISIBLE);
        mXScrollView.finishRefresh();
    }
}
