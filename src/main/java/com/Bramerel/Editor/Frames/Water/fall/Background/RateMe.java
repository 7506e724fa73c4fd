/*
 * Collects a star rating and acts on it when the submit image is tapped, with separate branches
 * for no rating, a low score and a high score. The rating bar listener writes the static rating
 * field, which the close, submit and back handlers read or reset. onCreate also fills static
 * device, version and label fields. It builds one custom Toast view up front, so the delayed
 * thank-you message after a high score can reuse it. The outcome of a submitted rating is saved in
 * the myPrefs preferences under isRated.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Rating screen. Closing or rating leads on through Categories, then Home, then back out, as the
 * shared MainActivity.adsEnabled and SaveActivity.homeOpened flags get set.
 */
public class RateMe extends Activity {

    RatingBar ratingBar;
    /**
     * Static, so it outlives this instance. 0 means "no rating chosen". Opening the screen, Close
     * and Back reset it to 0.
     */
    public static float rating;
    ImageView closeButton, submitButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Toast toast;
    /**
     * These defaults stay in place when loadVersionInfo cannot find the package: an empty name and
     * code -1.
     */
    public static String versionName="";
    public static int versionCode=-1;
    /**
     * Set by getDeviceName, and sdkVersion by onCreate, each time this screen is created; being
     * static and public, they keep their last values after the screen closes.
     */
    public static String deviceName;
    public static String manufacturer;
    public static int sdkVersion;
    public static String model;
    public static String appLabel;
    /**
     * Text form of the bar's rating, such as "3.5", refreshed together with rating on each change.
     */
    public static String ratingText;
    TextView headingView, subHeadingView;
    /**
     * Frame animation on the custom toast's image, taken from that image's background once the
     * background is set.
     */
    AnimationDrawable toastAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rateme);
        // The bar opens empty, so no earlier rating is acted on.
        rating = 0.0f;
        // Below Android O the screen is locked to portrait; from O on, no orientation is requested
        // here.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ratingBar = (RatingBar) findViewById(R.id.ratingBar2);
        closeButton = (ImageView) findViewById(R.id.closeUninstall_uninstalled);
        submitButton = (ImageView) findViewById(R.id.clean_now_uninstalled);

        sdkVersion = Build.VERSION.SDK_INT;
        // The private myPrefs file holds isRated; each write below goes through this one editor
        // and commit(), which saves before the next step runs.
        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        deviceName = getDeviceName();
        // Load version info
        loadVersionInfo();


        // Builds the custom Toast view: the heading and subheading get the font file from assets,
        // and the image gets the toastanim frame animation as its background.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup)findViewById(R.id.custom_toast_layout));
        ImageView imageView = (ImageView) layout.findViewById(R.id.toast_anim_image);
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/Righteous-Regular.ttf");
        headingView = (TextView) layout.findViewById(R.id.toast_heading);
        subHeadingView = (TextView) layout.findViewById(R.id.toast_sub_heading);
        headingView.setTypeface(customFont);
        subHeadingView.setTypeface(customFont);
        // Garbage collection is requested before the animation frames are loaded, and any
        // exception from either call is swallowed.
        try {
            Runtime.getRuntime().gc();
            imageView.setBackgroundResource(R.drawable.toastanim);

        }catch (Exception e){

        }

        // One Toast is built here and shown later by the delayed runnable in the submit handler;
        // its custom view replaces the default text.
        toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        // Read after setBackgroundResource so the cast gets the frame animation; it is started
        // only just before the toast shows.
        toastAnimation = (AnimationDrawable) imageView.getBackground();


        // Clears the rating, then moves one step along the flag chain per tap. Example: with
        // adsEnabled already true and homeOpened false, a tap opens HomeActivity and sets
        // homeOpened; the next tap finishes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rating=0.0f;
                if(MainActivity.adsEnabled==false){
                    startActivity(new Intent(getApplicationContext(), Categories_Activity.class));
                    MainActivity.adsEnabled=true;
                }else {
                    if(SaveActivity.homeOpened==false){
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        SaveActivity.homeOpened=true;
                    }else {
                        finish();
                    }

                }
            }
        });


        // get app label
        PackageManager packageManager = getApplicationContext().getPackageManager();
        // If the package lookup throws, this stays null and the label falls back to "(unknown)".
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {}
        appLabel = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");


        // The branch depends only on the static rating. Exactly 0.0 means no star was chosen, so
        // the user is only prompted. A rating from above 0 up to 4.5 counts as low, and anything
        // above 4.5 counts as high. For example, 4.5 gives the feedback message and saves isRated
        // false, while 5.0 opens the store page. The exact comparison with 0.0 holds because
        // rating is only ever set to 0.0f or to a value taken from the bar.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(rating == 0.0f) {
                    Toast.makeText(getApplicationContext(),"Please give us your valuble feedback",Toast.LENGTH_LONG).show();
                }else if(rating<=4.5){

                    Toast.makeText(getApplicationContext(),"Thank you for your feedback.We will look into this",Toast.LENGTH_LONG).show();
                    // A low score saves isRated false and then takes the same next navigation step
                    // as the close button.
                    prefsEditor.putBoolean("isRated", false);
                    prefsEditor.commit();
                    if(MainActivity.adsEnabled==false){
                        startActivity(new Intent(getApplicationContext(), Categories_Activity.class));
                        MainActivity.adsEnabled=true;
                    }else {

                        if(SaveActivity.homeOpened==false){
                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                            SaveActivity.homeOpened=true;
                        }else {
                            finish();
                        }

                    }


                }else {
                    // High score: the AppOpenManager flag is cleared before leaving for the store
                    // page.
                    AppOpenManager.shouldShowAd =false;
                    if(MainActivity.adsEnabled==false){
                        startActivity(new Intent(getApplicationContext(), Categories_Activity.class));
                        MainActivity.adsEnabled=true;
                        // Each high-score branch pairs the next navigation step with an
                        // ACTION_VIEW intent for this package's store page. isRated true is
                        // committed after that intent is started.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            prefsEditor.putBoolean("isRated", true);
                            prefsEditor.commit();
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                            prefsEditor.putBoolean("isRated", true);
                            prefsEditor.commit();
                        }
                    }else {
                        if(SaveActivity.homeOpened==false){
                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                            SaveActivity.homeOpened=true;
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                prefsEditor.putBoolean("isRated", true);
                                prefsEditor.commit();
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                prefsEditor.putBoolean("isRated", true);
                                prefsEditor.commit();
                            }

                        }else {
                            // With both flags already set, only the store page opens and this
                            // screen finishes.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                prefsEditor.putBoolean("isRated", true);
                                prefsEditor.commit();
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                            finish();
                        }

                    }



                    // Whichever branch ran above, the message appears 2500 ms later. The Handler
                    // is created on the UI thread inside this click, so the runnable runs there
                    // even if onPause has already finished this screen.
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                final String oppoManufacturer = "OPPO";
                                // When Build.MANUFACTURER matches this constant, ignoring case,
                                // the message is shown as Toast_diaplay_Activity instead of
                                // through the Toast.
                                if (oppoManufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {


                                    // Up to Lollipop, and on exactly O, the activity also gets
                                    // FLAG_ACTIVITY_NEW_TASK; other versions start it with only
                                    // the clear-top and single-top flags.
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP){

                                        Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                    else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){

                                        Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);


                                    }else {

                                        Intent intent = new Intent(getApplicationContext(), Toast_diaplay_Activity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);

                                    }



                                }else {

                                    // On every other device, the frame animation starts and the
                                    // Toast built in onCreate is shown.
                                    toastAnimation.start();
                                    toast.show();

                                }



                            }
                        }, 2500);


                    }catch (Exception e){
                    }
                }

            }

        });

        // fromUser is not checked, so changes made in code update rating and ratingText just as
        // user drags do.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar,float newRating, boolean fromUser) {
                rating=newRating;
                ratingText = String.valueOf(ratingBar.getRating());
            }
        });

    }

    /**
     * Stores Build.MANUFACTURER and Build.MODEL in the static fields. When the model already
     * starts with the manufacturer (a case-sensitive check), it returns the capitalized model
     * alone. Otherwise it returns the capitalized manufacturer, a space, and the model as-is.
     * Example: "acme" with "X2" gives "Acme X2", and "acme" with "acme x2" also gives "Acme X2".
     */
    public static String getDeviceName() {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }
    /**
     * Upper-cases the first letter at the start and after each whitespace, and keeps all other
     * characters as they are. A non-letter does not end the wait for a letter, so "a 1b" becomes
     * "A 1B". Null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    /**
     * Copies this package's versionName and versionCode into the static fields. On lookup failure,
     * the stack trace is printed and the fields keep their earlier values.
     */
    private void loadVersionInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName=info.versionName;
            versionCode=info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any pause finishes this screen, including the one caused by starting Categories, Home or the
     * store page, so the user never comes back to it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * somethingGoingOn is always false, so Back only clears rating and leaves the screen open; the
     * close button or a submit is needed to leave.
     */
    @Override
    public void onBackPressed() {

        Boolean somethingGoingOn=false;
        if(somethingGoingOn) {
            super.onBackPressed();
        }else{
            rating=0.0f;
        }
    }

}
