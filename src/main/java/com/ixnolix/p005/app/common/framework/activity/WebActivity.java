/*
 * Shows one web page in a WebView under a title bar, with a progress bar and an error panel.
 * actionStart and onCreate both refuse any URL that is empty or does not begin with "http". The
 * chrome client drives the progress bar and stores each page title under its URL in titles. The
 * view client copies the stored title into the top bar when a page finishes, swaps the WebView for
 * the error panel on a load error, and keeps link clicks inside this WebView. Subclasses can
 * intercept links through shouldOverrideUrlLoadingSelf and can change the WebView setup in
 * initDefaultSettings.
 */
package com.ixnolix.p005.app.common.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity implements OnClickListener{
    private TextView mTvTitle = null;
    protected WebView mWebView = null;
    private FrameLayout mErrorFl = null;
    private ProgressBar mPbLoading = null;
    /**
	 * webview 要加载的地址
	 */
	protected static final String EXTRAS_KEY_HTTP_URL = "extras_key_http_url";
    
    /**
     * 开启活动
     * @param activity
     * @param url
     */
    public static void actionStart(Context activity, String url){
        Intent intent = new Intent();
        intent.setClass(activity, WebActivity.class);
        intent.putExtra(EXTRAS_KEY_HTTP_URL, url);
        // The intent is built first, but nothing starts unless the URL is non-empty and begins
        // with "http", which also lets "https" through.
        if(StringUtil.isEmpty(url) || !url.startsWith("http"))return;
        activity.startActivity(intent);
    }
    
    /**
     * Maps the URL that view.getUrl() reports when a title arrives to that title; onPageFinished
     * reads it and onDestroy clears it.
     */
    private Map<String, String> titles = new HashMap<String, String>();
    
    private WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 设置进度条显示
                if (!mPbLoading.isShown()) {
                    mPbLoading.setVisibility(View.VISIBLE);
                }
                mPbLoading.setProgress(newProgress);
                // 如果加载进度到达100%,则隐藏进度条
                if (newProgress == 100) {
                    mPbLoading.setVisibility(View.INVISIBLE);
                }
                
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null or empty titles are not stored, so the top bar keeps its earlier text.
                if(title != null && !"".equals(title)) {
                    titles.put(view.getUrl(), title);
                }
            }
        };
    }
    
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The subclass hook runs first; when it returns true, this WebView does not load
                // the URL.
                boolean hasOverride = shouldOverrideUrlLoadingSelf(view, url);
                if(hasOverride) {
                    return true;
                }
                // 设置点击网页里面的链接还是在当前的webView里跳转
                view.loadUrl(url);
                // Returning true after loadUrl means the WebView does not hand the link to another
                // app.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On an error the page is stopped, blanked and hidden, and the error panel is
                // shown with a fixed title; a tap on the panel or the back key brings the WebView
                // back.
                view.stopLoading();
                view.clearView();
                view.setVisibility(View.GONE);
                mErrorFl.setVisibility(View.VISIBLE);
                mTvTitle.setText(R.string.text_sys_1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title changes only when a title was stored under exactly this URL string, so
                // if getUrl() reported a different URL when the title came in, the old text stays.
                if(!StringUtil.isEmpty(url) && titles.containsKey(url))
                    mTvTitle.setText(titles.get(url));
            }
        };
    }
    
    /**
     * 网页跳转链接进行拦截的点，如果拦截就返回true，没拦截就返回false
     * @param view
     * @param url
     * @return
     */
    protected boolean shouldOverrideUrlLoadingSelf(WebView view, String url) {
        // By default nothing is intercepted, so every link loads in this WebView.
        return false;
    }
    
    private WebViewClient webViewClient = null;
    
    private WebChromeClient webChromeClient = null;
    
    /**
     * 初始设置
     */
    protected void initDefaultSettings() {
        // Turns the cache and JavaScript off. mWebView must already be bound, which onCreate does
        // before calling this.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(false);
        webViewClient = getWebViewClient();
        webChromeClient = getWebChromeClient();
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
    }
    
    @Override
    public void onBackPressed() {
        // mWebView is null when onCreate finished early. Back first walks the WebView history and
        // hides any error panel; with no history left, the activity closes.
        if(mWebView != null && mWebView.canGoBack()) {
            mWebView.setVisibility(View.VISIBLE);
            mErrorFl.setVisibility(View.GONE);
            mWebView.goBack();
        }else {
            finish();
        }
    }

    
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.fl_error) {
            // Retry after an error: shows the loading title, brings the WebView back and reloads
            // the failed page.
            mTvTitle.setText(R.string.app_loading_text);
            mWebView.setVisibility(View.VISIBLE);
            mErrorFl.setVisibility(View.GONE);
            mWebView.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        String http_url = getIntent().getStringExtra(EXTRAS_KEY_HTTP_URL);
        // Repeats the URL check for launches that do not go through actionStart.
        if(StringUtil.isEmpty(http_url) || !http_url.startsWith("http")){
            finish();
            return;
        }
        
        setContentView(R.layout.activity_web);
        // The divider under the toolbar is shown only below API 21.
        findView(R.id.v_tool_line).setVisibility(Build.VERSION.SDK_INT >= 21 ? View.GONE : View.VISIBLE);
        mTvTitle = (TextView) findView(R.id.topbar_tv_title);
        mWebView = (WebView) findView(R.id.webview);
        mErrorFl = (FrameLayout) findView(R.id.fl_error);
        mErrorFl.setVisibility(View.GONE);
        mErrorFl.setOnClickListener(this);
        mPbLoading = (ProgressBar) findView(R.id.pb_loading);
        findView(R.id.ibtn_back).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The clients must be attached before the first loadUrl, or the first page's progress,
        // title and errors would be missed.
        initDefaultSettings();
        mWebView.loadUrl(http_url);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        titles.clear();
    }
}
