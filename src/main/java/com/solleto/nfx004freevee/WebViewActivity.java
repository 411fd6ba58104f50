package com.solleto.nfx004freevee;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.solleto.nfx004freevee.data.Globals;

/**
 * Class representing WebView Activity.
 */
public class WebViewActivity extends MSAppCompatActivity {
    private static String TAG = "WebViewActivity";
    private WebView webView;
    private String tv_home = "file:///android_asset/index.html";
    private String rotation = "";
    private String cell = "";
    private String memberid = "";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    private int adSelectionCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        // Instantiate web view.
        webView = findViewById(R.id.webview);
        webView.clearCache(true);
        // Preferences named after the app_name string hold the show and ad choices that the page
        // reads back.
        prefs = getApplicationContext().getSharedPreferences(getString(R.string.app_name),
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        rotation = Globals.SESSION.get("rotation");
        memberid = Globals.SESSION.get("memberid");
        Log.i(TAG, "rotation : " + rotation);

        // Various settings to enable local loading of a file's content
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // Disable scrolling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming only ACTION_MOVE blocks scrolling while taps still reach the page.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        //Delete Form Data.
        WebViewDatabase.getInstance(this).clearFormData();

        // Ensure javascript is enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        //We need this code in order to load file:///android_asset/index.html in web view.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);

        // Disable form auto complete/save password.
        webView.getSettings().setSaveFormData(false);

        webView.getSettings().setUseWideViewPort(true);

        WebView.setWebContentsDebuggingEnabled(true);
        // Set in javascript that 'Android' refers to a class WebAppInterface in this JAVA file and
        // create an object of it.
        webView.addJavascriptInterface(new WebAppInterface(WebViewActivity.this), "Android");

        // Load designated url.
        webView.loadUrl(tv_home);
    }

    //This is the JAVA Class which needs to be added to javascript
    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context. */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Close this activity. */
        @JavascriptInterface
        public void goBack() {
            // finish closes only this activity, so earlier screens stay on the back stack.
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void atTag(String s) {
        }

        // Save selected show and launch the video player.
        @JavascriptInterface
        public void setSelectedShow(String in) {
            Log.i(TAG, in);
            // The show is saved under "SelectedShow", which getSelectedShow reads, and also passed
            // as SELECTED_SHOW, which VideoPlayerActivity switches on to pick segments.
            editor.putString("SelectedShow", in);
            editor.apply();
            Intent videoIntent = new Intent(WebViewActivity.this, VideoPlayerActivity.class);
            // Pass the user selected program, used later in code
            videoIntent.putExtra("SELECTED_SHOW", in);
            startActivity(videoIntent);
        }

        @JavascriptInterface
        public void logKeyEntry(String key, String code) {
            Log.i(TAG, "KEY : "+key+" CODE : "+code);
        }

        @JavascriptInterface
        public String getSelectedShow() {
            // Reads the key "SelectedShow" and returns "none" when it is unset.
            return prefs.getString("SelectedShow", "none");
        }

        // Get selected ad and save in shared pref.
        @JavascriptInterface
        public void setSelectedAd(String ad) {
            // Calls arrive on the WebView's JavaScript thread. The counter lasts for the
            // activity's lifetime, so later selections are ignored until a new instance starts.
            adSelectionCount++;
            // Only the first selection is handled
            if (adSelectionCount <= 1) {
                // First Pass
                editor.putString("SelectedAd", ad);
                // apply writes to disk asynchronously, but the in-memory prefs update at once, so
                // getSelectedAd sees the new value straight away.
                editor.apply();
                Intent videoIntent = new Intent(WebViewActivity.this, VideoPlayerActivity.class);
                videoIntent.putExtra("SELECTED_SHOW", getSelectedShow());
                startActivity(videoIntent);
            }
        }

        @JavascriptInterface
        public String getSelectedAd() {
            // Returns "none" until an ad has been selected.
            return prefs.getString("SelectedAd", "none");
        }

        @JavascriptInterface
        public void androidLog(String t) {
            Log.i("FromHTML",t);
        }


    }

}
