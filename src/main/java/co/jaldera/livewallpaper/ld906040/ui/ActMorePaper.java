/*
 * Loads a fixed web page into a WebView and keeps link navigation inside that view. The exception
 * is any URL ending in .apk, which is sent out as an ACTION_VIEW intent.
 */
package co.jaldera.livewallpaper.ld906040.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.jaldera.livewallpaper.ld906040.R;

public class ActMorePaper extends Activity {

    private WebView mWebView;

    /**
     * Static entry point for this screen. overridePendingTransition is called after startActivity
     * so that the slide-in-left/slide-out-right animation applies to this launch.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ActMorePaper.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_more);

        // initView must run first, because initData uses mWebView, which stays null until initView
        // looks it up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        mWebView.loadUrl("http://wallpapers.example/");
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.myWebview);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".apk")) {
                    // Handed to a viewer; the web view does not load it as well.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else {
                	view.loadUrl(url);					
				}

                // Returning true marks the URL as handled by the app. The non-.apk branch
                // therefore loads the URL into the same view itself.
                return true;
            }
        });
    }
}
