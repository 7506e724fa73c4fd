/*
 * Application class that starts the Audience Network and Firebase Remote Config when the process
 * launches. It also holds one AdMob interstitial that activities such as Splash create, load,
 * check and show through its methods. The app-open ad manager is created only when the remote
 * value NYPF_AppOpenAD reads "true", ignoring case.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SampleApplication extends androidx.multidex.MultiDexApplication {
    public static AppOpenManager appOpenManager;
    public InterstitialAd interstitialAd;
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    public void onCreate() {

        super.onCreate();
        try {
            // Loads android.os.AsyncTask here; any Throwable from the load is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        AdSettings.setIsChildDirected(true);
        AdSettings.setMixedAudience(true);

        com.google.firebase.FirebaseApp.initializeApp(this);
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build());
        remoteConfig.setDefaults(R.xml.default_strings);


        // fetch(0L) asks for values with no cache age allowed, and activate() runs only if the
        // fetch succeeds, in a later callback.
        remoteConfig.fetch(0L)
                .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                        if (task.isSuccessful()) {

                            remoteConfig.activate();
                        }
                    }
                });


        // This runs before the fetch above completes, so it reads the default_strings defaults or
        // values activated earlier, not this fetch's result.
        if(remoteConfig.getString("NYPF_AppOpenAD").equalsIgnoreCase("true")){
            appOpenManager = new AppOpenManager(this);}

    }
    /**
     * Must run before loadInterstitialAd, isInterstitialLoaded or showInterstitialAd, all of which
     * use this field directly.
     */
    public void createInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_splash_application));
    }
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * True only after the ad requested by loadInterstitialAd has finished loading.
     */
    public boolean isInterstitialLoaded() {
        if(interstitialAd.isLoaded()) {
            return true;
        }
        else {
            return false;
        }
    }

    public void showInterstitialAd() {
        interstitialAd.show();
    }

}
