/*
 * Opens one of two fixed web pages, contact or terms, inside an in-app WebView, picked by the URL
 * extra of the starting intent. onCreate reads both addresses from string resources. It sets a
 * chrome client that shows load progress and a view client that closes the screen on a load error.
 * It then loads the chosen page only if a network is connected. Any other choice, or no
 * connection, shows the error view instead.
 */
package com.soldedor.free.ui.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.soldedor.free.R;
import com.soldedor.free.util.AnalyticsUtils;

public class WebBrowserActivity extends AppCompatActivity {
    Toolbar toolbar;
    WebView webView;
    TextView loadingView, errorView;
    /**
     * Both addresses are filled from string resources in onCreate, before any page is loaded.
     */
    String contactUrl = null;
    String tncUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);

        //log to analytics
        AnalyticsUtils.logScreenView(getApplicationContext(), getClass().getSimpleName());

        contactUrl = getResources().getString(R.string.URL_CONTACT_US);
        tncUrl = getResources().getString(R.string.URL_TNC);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button

        loadingView = (TextView) findViewById(R.id.tv_web_loading);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient(){

                                       public void onProgressChanged(WebView view, int progress) {
                                           // Progress runs from 0 to 100, and the label shows it
                                           // as a percentage; at exactly 100 the label is hidden
                                           // and is not shown again.
                                           loadingView.setText("Loading... " + progress + "%");
                                           if (progress == 100){
                                               loadingView.setVisibility(View.GONE);
                                           }
                                       }

        });
        webView.setWebViewClient(new WebViewClient() {
            // Any page load error shows its description in a short toast and closes the screen,
            // rather than showing the error view.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Toast.makeText(getApplicationContext(), "OOPS! "+description, Toast.LENGTH_SHORT).show();
                finish();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep loading every page inside this WebView
               return false;
            }

        });

         WebSettings settings =webView.getSettings();
        // JavaScript is enabled for the chosen page and for any page reached from it, since links
        // keep loading in this WebView.
        settings.setJavaScriptEnabled(true);

        errorView = (TextView)findViewById(R.id.tv_web_error);

        // The extra is matched against exactly "CONTACTUS" or "TNC", and the match is
        // case-sensitive.
        final String choice = getIntent().getExtras().getString("URL"); //get the choice

        // The network check sits inside each branch, so a known choice made while offline also
        // lands in the error branch.
        if (choice.equals("CONTACTUS") && isNetworkAvailable()){ //if "contact us" is clicked
            webView.loadUrl(contactUrl);
            setTitle("Contact Us Here");
        } else if (choice.equals("TNC") && isNetworkAvailable()){ //if tnc is clicked

            setTitle("Terms & Conditions");
            webView.loadUrl(tncUrl);
        }else{

            //if there is no network connection then show an error message
            errorView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_web_browser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so it gets the same slide-right exit as the
        // Back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Close this screen with a slide-out transition when Back button is pressed
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right); //set transition anim
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
