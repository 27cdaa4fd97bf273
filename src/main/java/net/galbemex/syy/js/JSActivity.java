package net.galbemex.syy.js;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;
import net.galbemex.syy.eventbus.AudioBackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * H5小游戏页面：加载 "url"，标题取 "title"。没有 url 时页面留空。
 */
public class JSActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // 游戏声音随页面停止，首页音乐恢复（进入时 AudioEvent(0) 停了它）
        webView.destroy();
        EventBus.getDefault().post(new AudioBackEvent(0));
        super.onDestroy();
    }
}
