/*
 * Loads the launching intent's "linkAction" extra into the web view, and falls back to the
 * server_domain string resource when that extra is absent.
 */
package it.clion.zoo360;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The main screen: its web view opens the link a notification passed as "linkAction", else the site.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String link = getIntent().getStringExtra("linkAction");
        WebView webView = findViewById(R.id.webView);
        // An empty string extra is not null, so it is loaded as it stands.
        webView.loadUrl(link != null ? link : getString(R.string.server_domain));
    }
}
