/*
 * Shows a web page in a WebView. The bar title comes from the "title" intent extra through
 * title(), and the page comes from the "url" extra.
 */
package net.galbemex.syy.ui.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseActivity;

/**
 * 通用网页：标题取 "title"，加载 "url"
 */
public class PublicWebActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle(title());
        WebView webView = (WebView) findViewById(R.id.webView);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Protected, so a subclass can give another title. It is null when the extra is absent.
     */
    protected String title() {
        return getIntent().getStringExtra("title");
    }
}
