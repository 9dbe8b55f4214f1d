package com.ixnolix.p005.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.JsWebActivity;
import com.ixnolix.p005.app.common.framework.activity.WebActivity;
import com.ixnolix.p005.home.activity.TaPersonManActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.person.activity.GrievancesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Web pages from the home banners; the app's own lm://app/... links inside JsWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private JSONObject her;
    private JSONObject him;
    private AppDriver d;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        her = AppTestSupport.createUser("13800000001", "pw1234", 2, "女1");
        him = AppTestSupport.createUser("13900000002", "pw1234", 1, "男2");
        AppTestSupport.createUser("13900000001", "pw1234", 1, "男1");
        d = AppTestSupport.signIn("13900000001", "pw1234");
        // The pager fills asynchronously, and 5 * 2000 items means its five banners are ready.
        d.waitFor(() -> d.has("vp_ads") && HomeFeedTest.count(d, "vp_ads") == 5 * 2000);
    }

    /** The page's link is followed as the WebView does: through the activity's WebViewClient. */
    private void link(String url) {
        WebView web = (WebView) d.find("webview");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        d.settle();
    }

    @Test
    public void plainPageLoadsItsLinksInPlaceAndRetriesAfterAnError() {
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        // Position 5000 is 5000 % 5 = 0, the first banner, which opens the plain page.
        d.item("vp_ads", 5000).current(WebActivity.class);
        WebView web = (WebView) d.find("webview");
        assertEquals(base + "h5/notice", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getJavaScriptEnabled());

        // The plain page loads an app link as an ordinary page and does not handle it.
        link("lm://app/feedback");
        d.current(WebActivity.class);
        assertEquals("lm://app/feedback", shadowOf(web).getLastLoadedUrl());

        // A load error swaps the WebView for the error view, and tapping the error view brings the
        // WebView back.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", base + "h5/notice");
        d.settle();
        assertTrue(d.has("fl_error"));
        assertFalse(d.has("webview"));
        d.click("fl_error");
        assertTrue(d.has("webview"));
        assertFalse(d.has("fl_error"));
    }

    @Test
    public void appLinksOpenFeedbackProfilesCopyAndCallOrRefuse() {
        // Position 5003 is banner 3, which opens the script page.
        d.item("vp_ads", 5003).current(JsWebActivity.class);
        assertTrue(((WebView) d.find("webview")).getSettings().getJavaScriptEnabled());

        link("lm://app/feedback");
        d.current(GrievancesActivity.class);
        d.back().current(JsWebActivity.class);
        link("lm://app/showUser?uid=" + her.getString("uid") + "&gender=2");
        d.current(TaPersonWomanActivity.class);
        d.back();
        link("lm://app/showUser?uid=" + him.getString("uid") + "&gender=1");
        d.current(TaPersonManActivity.class);
        d.back();
        // gender 0 matches neither profile, so the link is refused and no screen opens.
        link("lm://app/showUser?uid=" + him.getString("uid") + "&gender=0");
        assertEquals("参数错误！", d.toast());
        d.current(JsWebActivity.class);

        // doCopy is recognised in an http URL too, and its content value ends up on the clipboard.
        link("http://x/doCopy?content=lm_kefu");
        assertEquals("复制成功", d.toast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lm_kefu", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // a link without its value is refused, not copied or opened
        link("http://x/doCopy?x=1");
        assertEquals("参数错误！", d.toast());
        link("lm://app/showUser?uid=" + him.getString("uid") + "&gender=");
        assertEquals("参数错误！", d.toast());
        d.current(JsWebActivity.class);

        AppTestSupport.video(her, "files/her.mp4"); // her video calls open
        // is_video is left empty, so the bare link is refused; 0 and 1 are appended below.
        String live = "lm://app/linkLive?uid=" + her.getString("uid") + "&cost_price=50&head_url=x&gender=2&to_name=女1&is_video=";
        link(live);
        assertEquals("参数错误！", d.toast());
        link(live + "0");
        assertEquals("对方现在不方便视频聊天", d.toast());
        // With is_video=1 the call gets as far as the balance check; no coins were bought for him
        // here, so a low-balance dialog shows over the page.
        link(live + "1");
        d.waitFor(() -> d.dialog() != null && d.dump().contains("余额不足"));
        d.current(JsWebActivity.class);
    }
}
