/*
 * Shows one web page full screen in a bridge-enabled WebView, taking its address from the
 * launching intent's "url" extra. The web view is swapped for a loading animation while each
 * navigation loads. The custom client calls finish when navigation targets the configured root,
 * its main.action page or the page last left by Back. It also clears history once the page after
 * the login page finishes loading. Back walks web history except on one payment page; otherwise
 * the activity exits with result code 1.
 */
package com.dorsara.system.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.config.SystemConfig;
import com.dorsara.platform.jsbridge.BridgeWebView;
import com.dorsara.platform.ui.JEREHWebViewClient;
import com.valdafen.driver_mobile.R;

import httpservice.util.GifView;

import java.util.HashMap;
import java.util.Map;

/**
 * webview加载的页面，无标题栏
 */
public class WebviewOnlyActivityNoTitle extends JEREHBaseFormActivity {

    private BridgeWebView webview;
    /**
     * Replaced in onCreate by the intent's "url" extra.
     */
    private String url = "http://203.0.113.10:8886";
    private String title;
    /**
     * Set on every onCreate and cleared when that instance is destroyed, so getInstance returns
     * the most recently created instance that is still alive.
     */
    private static WebviewOnlyActivityNoTitle instance;
    GifView gif;

    /**
     * Used only as a marker: the key "login" means the login page was the last page to finish
     * loading.
     */
    Map<String, String> hurlMap = new HashMap<>();
    /**
     * URL that was current when Back last stepped back; empty until then.
     */
    String backUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_webview_only);
        instance = this;
        Intent intent = getIntent();
        // The "url" extra must be present; it becomes the first page loaded below.
        url = intent.getExtras().getString("url");
        // 隐藏TitleBar
        this.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_southwest)
                .setVisibility(View.GONE);
        gif = (GifView) findViewById(R.id.gif);
        gif.setMovieResource(com.jerei.im.timchat.R.drawable.h5_loading);

        webview = (BridgeWebView) findViewById(R.id.contentWebView);
        webview.loadUrl(url);
        webview.setWebViewClient(new JEREHWebViewClient(this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A match calls finish, but this method still shows the loading animation and
                // loads the URL. It returns true so that the WebView does not handle the
                // navigation itself.
                if (url.equals(SystemConfig.get("sys.url.root").toString())
                        || url.equals(SystemConfig.get("sys.url.root")
                        + "main.action")
                        || backUrl.equals(url)) {
                    finish();
                }

                animationStart();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Example: the login page finishes and sets the marker; when the next page
                // finishes, history is cleared, so Back cannot return to the login page.
                if (hurlMap.containsKey("login")) {
                    webview.clearHistory();
                    hurlMap.clear();
                }

                if (url.indexOf("/ec/user/login.html") >= 0) {
                    hurlMap.put("login", "");
                }
                animationEnd();
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancels the page with the certificate error and hides the animation so the web
                // view shows again.
                handler.cancel();
                animationEnd();
            }
        });

        // 只下载
        webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Only http and https downloads go to whatever app handles ACTION_VIEW; other
                // schemes are ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // 浏览器下载
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));
                }
            }
        });
    }

    private void animationStart() {
        gif.setPaused(false);
        webview.setVisibility(View.GONE);
        gif.setVisibility(View.VISIBLE);
    }

    private void animationEnd() {
        gif.setPaused(true);
        webview.setVisibility(View.VISIBLE);
        gif.setVisibility(View.GONE);
    }

    public void paySuccess() {
        jumpToActivity();
    }


    @Override
    public void onBackPressed() {
        // Steps back unless the current address contains the fixed cashier page. The address being
        // left is kept in backUrl, so navigating to it again later finishes the activity.
        if (webview.canGoBack()
                && webview.getUrl().toString().indexOf(
                "https://mcashier.95516.com/mobile/zh_CN/index.action") < 0) {
            backUrl = webview.getUrl();
            webview.goBack();// 返回前一个页面
        } else {
            exit(null);
        }
    }

    /**
     * fixtab is ignored; this behaves exactly like exit().
     */
    public void exit(Integer fixtab) {
        webview.clearHistory();
        Intent intent = getIntent();
        Bundle data = new Bundle();
        // The empty bundle adds no extras; callers receive the unchanged intent with result code
        // 1.
        intent.putExtras(data);
        setResult(1, intent);
        jumpToActivity();
    }

    public void exit() {
        webview.clearHistory();
        Intent intent = getIntent();
        Bundle data = new Bundle();
        intent.putExtras(data);
        setResult(1, intent);
        jumpToActivity();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still holds this instance, so destroying an older instance
        // never clears a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void initLayoutData() {

    }

    @Override
    public void initFormObject() {

    }

    @Override
    public void executeSubmitFormData() {

    }

    @Override
    public boolean checkFormData() {
        return false;
    }

    @Override
    public void saveFormDataAsDraft(Integer tg) {

    }

    public static WebviewOnlyActivityNoTitle getInstance() {
        return instance;
    }

    /**
     * Lets outside code replace or clear the instance that getInstance returns.
     */
    public static void setInstance(WebviewOnlyActivityNoTitle instance) {
        WebviewOnlyActivityNoTitle.instance = instance;
    }
}
