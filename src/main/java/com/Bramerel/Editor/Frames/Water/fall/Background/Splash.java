/*
 * Launch screen that starts the ad SDKs, logs install-age analytics events, and opens HomeActivity
 * after a delay, showing an interstitial first when one is ready. On first run, the user must tap
 * the lets-go button, which records the install day in default preferences and starts the delay.
 * Later runs hide that button and the terms and privacy links and start the delay at once. When an
 * ad is shown, HomeActivity opens from that ad's onAdClosed callback instead of directly.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class Splash extends Activity {
    /**
     * Wait before navigating: 5 seconds.
     */
    private final int delayMillis = 5000;
    TextView termsView;
    TextView privacyView;
    /**
     * Both are day counts since the epoch, compared by subtraction.
     */
    int installDate;
    int todayDate;
    Handler navigationHandler;
    boolean firstRun;
    boolean day2Shown;
    boolean day5Shown;
    boolean day7Shown;
    Button letsGoButton;
    boolean initialized = false;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    InterstitialAd splashAd;
    List<String> itemList;
    public static boolean isSplashVisible;
    private SampleApplication app;
    AVLoadingIndicatorView loadingIndicator;

    public FirebaseAnalytics analytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        analytics = FirebaseAnalytics.getInstance(this);
        // This callback only logs each mediation adapter's status; nothing waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
        Intent intent = getIntent();
        handleIntent(intent);
        AppLovinSdk.initializeSdk(this);
        // The shared application interstitial is created and starts loading here, so it may be
        // ready when scheduleNavigation's delay ends.
        app = (SampleApplication) getApplication();
        app.createInterstitialAd();
        app.loadInterstitialAd();
        // A second interstitial, owned by this screen and using its own unit id, is the fallback
        // when the shared one is not loaded; exceptions while setting it up are ignored.
        try {
            splashAd = new InterstitialAd(this);
            splashAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_splash));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            splashAd.loadAd(adRequest);

        }catch (Exception e){

        }

        // Closing this ad opens HomeActivity; a failed load is only passed to super.
        splashAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intentHome = new Intent(Splash.this, HomeActivity.class);
                Splash.this.startActivity(intentHome);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        Calendar c = Calendar.getInstance();
        // 0 when nothing was saved yet, so the difference then matches none of the day cases.
        installDate = prefs.getInt("installed_date", 0);
        // Date key: the number of days from 1 January 1970 to today's local date, so the
        // difference of two keys is the number of days between them.
        todayDate = (int) ((c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / (24 * 60 * 60 * 1000L));
        // Example: installed_date 100 and a today key of 102 give 2, which logs Installation_Day_2
        // once; the day_2 flag stops it from repeating on later launches that day. Differences of
        // 3, 4, 6 or more than 7 log nothing.
        int differenceDays = todayDate - installDate;
        if(differenceDays == 2){
            day2Shown= prefs.getBoolean("day_2", false);
            if(!day2Shown){
                Bundle bundle = new Bundle();
                bundle.putString("Splash_NYPF", "Splash_NYPF");
                analytics.logEvent("Installation_Day_2", bundle);
                prefsEditor.putBoolean("day_2", true);
                prefsEditor.commit();
            }
        }else if(differenceDays == 5){
            day5Shown = prefs.getBoolean("day_5", false);
            if(!day5Shown){
                Bundle bundle = new Bundle();
                bundle.putString("Splash_NYPF", "Splash_NYPF");
                analytics.logEvent("Installation_Day_5", bundle);
                prefsEditor.putBoolean("day_5", true);
                prefsEditor.commit();
            }
        }else if(differenceDays == 7){
            day7Shown = prefs.getBoolean("day_7", false);
            if(!day7Shown){
                Bundle bundle = new Bundle();
                bundle.putString("Splash_NYPF", "Splash_NYPF");
                analytics.logEvent("Installation_Day_7", bundle);
                prefsEditor.putBoolean("day_7", true);
                prefsEditor.commit();
            }
        }
        itemList = new ArrayList<String>();
        letsGoButton = ((Button) findViewById(R.id.letsgo));
        termsView = (TextView) findViewById(R.id.terms_and_conditions);
        privacyView = (TextView) findViewById(R.id.privacy);

        // isfirst defaults to true, so a fresh install shows the lets-go button and the links.
        firstRun = prefs.getBoolean("isfirst", true);

        // The install day becomes the day this button is tapped. Saving isfirst false makes later
        // launches skip the button.
        letsGoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                installDate = todayDate;
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("isfirst", false);
                prefsEditor.putInt("installed_date", installDate);
                prefsEditor.commit();
                scheduleNavigation();

            }
        });
        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, a toast replaces the dialog; exceptions while building the dialog
                // are ignored.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    try {
                        showWebPage(String.format("http://apps.example/moreapps/terms-and-conditions.html"), "Terms and Conditions");

                    } catch (Exception ex) {

                    }
                } else {
                    Toast.makeText(Splash.this.getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    try {
                        showWebPage(String.format("http://apps.example/moreapps/privacy-policy.html"), "Privacy Policy");

                    } catch (Exception ex) {

                    }
                } else {
                    Toast.makeText(Splash.this.getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Both version branches behave the same: on first run the screen waits for the button,
        // while later runs hide the controls and schedule navigation right away.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            if(firstRun){
            }else {
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                scheduleNavigation();
            }
        }else {
            if(firstRun){

            }else {
                letsGoButton.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                privacyView.setVisibility(View.GONE);
                scheduleNavigation();
            }
        }


    }

    /**
     * Shows the loading indicator, then picks one route after delayMillis. Offline, it goes
     * straight to HomeActivity. Online, it prefers the shared interstitial, then splashAd, then
     * HomeActivity directly. The handler is kept so onDestroy can cancel the pending run.
     */
    public void scheduleNavigation() {
        /*
            Perform the required operation after delayMillis.
         */

            loadingIndicator.setVisibility(View.VISIBLE);
            startLoading();
            navigationHandler = new Handler();
            navigationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopLoading();
                    try {
                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            if (app.isInterstitialLoaded()) {
                                app.showInterstitialAd();
                                // The listener is attached after show(); its onAdClosed opens
                                // HomeActivity.
                                app.interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Intent intentHome = new Intent(Splash.this, HomeActivity.class);
                                        Splash.this.startActivity(intentHome);
                                    }
                                });
                            }else if(splashAd.isLoaded()){
                                showSplashAd();
                            }else {
                                Intent intent = new Intent(Splash.this, HomeActivity.class);
                                Splash.this.startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(Splash.this, HomeActivity.class);
                            Splash.this.startActivity(intent);
                        }

                    }catch (Exception ee){
                        ee.printStackTrace();
                    }
                }
            }, delayMillis);





    }
    /**
     * Builds an AlertDialog titled with title, whose body is a WebView loading url. Links tapped
     * inside load in the same WebView, and Close only dismisses the dialog.
     */
    public void showWebPage(String url, String title) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(title);

        WebView webView = new WebView(this);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        dialogBuilder.setView(webView);


        dialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        dialogBuilder.show();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash screen that is left before the delay ends moves on nowhere.
        if (navigationHandler != null) {
            navigationHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Checks isLoaded again, so a call with no ready ad does nothing.
     */
    public void showSplashAd() {
        if (splashAd.isLoaded()) {
            splashAd.show();
        }
    }

    void startLoading() {
        loadingIndicator.show();
    }
    void stopLoading() {
        loadingIndicator.hide();
    }
    /**
     * Links delivered while this screen is on top go through the same handling as the launching
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Only ACTION_VIEW intents that carry a data Uri pass the check; their last path segment is
     * appended to a fixed content Uri under this package's authority.
     */
    private void handleIntent(Intent intent) {
        String appLinkAction = intent.getAction();
        Uri appLinkData = intent.getData();
        if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null){
            String lastPathSegment = appLinkData.getLastPathSegment();
            Uri appData = Uri.parse("content://com.Bramerel.Editor.Frames.Water.fall.Background/splashact/").buildUpon()
                    .appendPath(lastPathSegment).build();

        }
    }
}
