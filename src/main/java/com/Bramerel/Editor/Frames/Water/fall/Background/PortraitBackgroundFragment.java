/*
 * Shows a grid of frames plus eight thumbnail views, and turns a tap on any thumbnail into a
 * rewarded interstitial ad followed by a batch download of every frame image. onCreateView wires
 * the views, builds a non-cancelable wait dialog and starts loading an ad into rewardedAd. A tap,
 * when the device is online and an ad is held, runs a five-step countdown on the main-thread
 * handler and then shows the ad. When the ad is dismissed, the load callback clears rewardedAd,
 * requests the next ad and starts FrameDownloadTask with frameUrls; the task writes each image
 * under the app's Download folder and on success starts the activity's own intent again. All eight
 * tap listeners share the countdown, countdownTask and rewardedAd fields.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class PortraitBackgroundFragment extends androidx.fragment.app.Fragment implements OnUserEarnedRewardListener {
    public FirebaseAnalytics analytics;
    /**
     * Lives inside waitDialog, so it exists only after setContentView has run in onCreateView.
     */
    ImageView closeButton;
    /**
     * The tick that is currently posted on handler. Every tap replaces it, and it is removed
     * either by the close button or when the count reaches zero.
     */
    Runnable countdownTask;
    /**
     * Seconds left on the wait dialog. Each tap sets it back to 5 and each tick lowers it by one.
     */
    int countdown;
    /**
     * A path that starts with a slash and is only ever appended to a storage root, never opened
     * alone. It must name the same folder that doInBackground creates, or opening the output file
     * fails.
     */
    String downloadPath;
    /**
     * Built in onCreateView on the main thread, so the ticks it runs may update views directly.
     */
    Handler handler;
    /**
     * Holds the progress dialog of the latest download run; onPostExecute dismisses whatever this
     * field points to at that time.
     */
    ProgressDialog downloadDialog;
    /**
     * Countdown label inside waitDialog, rewritten on every tick.
     */
    TextView keepGoingText;
    RecyclerView frameRecycler;

    /**
     * The eight tap targets. Each starts the same ad-then-download flow, and which one was tapped
     * is not recorded.
     */
    ImageView frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8;
    public FrameAdapter adapter;
    /**
     * Null until an ad has loaded, and null again once a shown ad is dismissed. Taps test it to
     * choose between the countdown and the No Ads toast.
     */
    public RewardedInterstitialAd rewardedAd;
    String[] frameUrls;
    int frameIndex = 3;  // each run counts up from here before each saved file, so the first one is MNYPF4
    /**
     * Modal wait dialog that carries the countdown label and the close button.
     */
    Dialog waitDialog;


    public PortraitBackgroundFragment() {
        // The constructor runs before any view or activity is available, so it sets only plain
        // data; views, handler and the ad request wait for onCreateView.
        countdown = 5;
        // The order of the URLs matters. On every run, index 0 is saved as MNYPF4.png and
        // index 7 as MNYPF11.png. That matches each URL's own name only because the URLs are
        // listed in this numeric order.
        String[] urls = new String[8];
        urls[0] = "https://frames.example/waterfall/MNYPF4.png";
        urls[1] = "https://frames.example/waterfall/MNYPF5.png";
        urls[2] = "https://frames.example/waterfall/MNYPF6.png";
        urls[3] = "https://frames.example/waterfall/MNYPF7.png";
        urls[4] = "https://frames.example/waterfall/MNYPF8.png";
        urls[5] = "https://frames.example/waterfall/MNYPF9.png";
        urls[6] = "https://frames.example/waterfall/MNYPF10.png";
        urls[7] = "https://frames.example/waterfall/MNYPF11.png";

        // The array is handed whole to FrameDownloadTask.execute, so its length decides how many
        // files each run writes.
        this.frameUrls = urls;
    }

    /**
     * Takes no arguments and puts none in a Bundle, so the constructor alone gives the fragment
     * its starting state.
     */
    public static PortraitBackgroundFragment newInstance() {
        return new PortraitBackgroundFragment();
    }

    /**
     * Adds nothing beyond the superclass; all setup is done in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * All setup is repeated each time a view is built, so the dialog, handler, ad request and
     * listeners are created again with each new view. requireActivity throws if the fragment is
     * not attached at that moment.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the container only supplies layout parameters.
        View rootView = layoutInflater.inflate(R.layout.portrait_bgs_layout, viewGroup, false);

        frameRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        frame1=rootView.findViewById(R.id.frame1);
        frame2=rootView.findViewById(R.id.frame2);
        frame3=rootView.findViewById(R.id.frame3);
        frame4=rootView.findViewById(R.id.frame4);
        frame5=rootView.findViewById(R.id.frame5);
        frame6=rootView.findViewById(R.id.frame6);
        frame7=rootView.findViewById(R.id.frame7);
        frame8=rootView.findViewById(R.id.frame8);


        // For a package named p this is /Android/data/p/Download. On API 29 and up it is appended
        // to getExternalFilesDir(null), and below that to the external storage root.
        downloadPath = "/Android/data/" + requireActivity().getPackageName() + "/Download";

        adapter = new FrameAdapter(requireActivity(), false, false);

        // Two columns, vertical scrolling, not reversed.
        frameRecycler.setLayoutManager(new GridLayoutManager(requireActivity(), 2, RecyclerView.VERTICAL, false));
        frameRecycler.setAdapter(adapter);

        // The no-argument constructor binds to the current thread's looper, which here is the main
        // thread.
        handler = new Handler();


        // Built once per view and shown again on each tap, rather than created per tap.
        waitDialog = new Dialog(requireActivity());
        // Back presses cannot close it, so the countdown ends only at zero or through the close
        // button.
        waitDialog.setCancelable(false);
        // Window features must be requested before content is set, so this call has to come before
        // setContentView below.
        waitDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waitDialog.setContentView(R.layout.reward_dialog);

        analytics = FirebaseAnalytics.getInstance(requireActivity());



        // Both views are looked up inside the dialog, not in rootView, because they belong to the
        // dialog's layout.
        keepGoingText = waitDialog.findViewById(R.id.keep_going);
        closeButton = waitDialog.findViewById(R.id.close_dialog);

        // Closing the dialog also removes the pending tick. Without that, the tick would keep
        // running and could still show the ad after the user backed out.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitDialog.dismiss();
                handler.removeCallbacks(countdownTask);
                Toast.makeText(requireActivity(), "Failed to download the frame.", Toast.LENGTH_SHORT).show();
            }
        });


        // The ad is loaded when the view is created and again after each shown ad. Until this
        // callback fires, rewardedAd stays null and every tap shows the "No Ads" toast.
        RewardedInterstitialAd.load(requireActivity(), getResources().getString(R.string.admob_Rew_Inters),
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    // Runs on each successful load, both the first and every reload, because the
                    // same callback object is reused.
                    @Override
                    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                        // Keeps a reference to this callback so the reload below can pass it
                        // again, which makes every new ad get the same full-screen callback.
                        final RewardedInterstitialAdLoadCallback loadCallback = this;
                        rewardedAd = rewardedInterstitialAd;
                        // The full-screen callback is set on each new ad, since a new ad object
                        // arrives with every load.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            // rewardedAd is not cleared here, so the next tap tries to show the
                            // same ad object again.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Toast.makeText(requireActivity().getApplicationContext(), "Failed to Load AD. Try again", Toast.LENGTH_SHORT).show();
                            }


                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The whole frameUrls array is passed, so dismissing the ad
                                // downloads all eight frames, whichever thumbnail was tapped. The
                                // download is tied to dismissal, not to the reward. A shown ad
                                // is used up, so the next one is loaded for the next tap.
                                rewardedAd = null;
                                // The reload goes through loadCallback, so the next ad ends up in
                                // rewardedAd by the same path as the first one.
                                RewardedInterstitialAd.load(requireActivity(), getResources().getString(R.string.admob_Rew_Inters),
                                        new AdRequest.Builder().build(), loadCallback);
                                // The task starts when the ad closes, so the progress dialog
                                // appears only after the ad is gone.
                                new FrameDownloadTask().execute(frameUrls);
                            }
                        });

                    }

                    // Nothing is retried here; rewardedAd stays as it was, so taps keep showing
                    // the No Ads toast until a later load succeeds.
                    @Override
                    public void onRewardedInterstitialAdFailedToLoad(LoadAdError loadAdError) {

                    }
                });

        // The network check comes first, so an offline tap only toasts and never looks at
        // rewardedAd. With an ad held, the first tick runs at once and lowers the count to 4, then
        // one tick per second gives 3, 2, 1 and 0, so the ad shows about four seconds after the
        // tap.
        frame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        // The label is reset before the dialog opens so it never shows a number
                        // left over from an earlier countdown.
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        waitDialog.show();
                        // countdown is a shared field, so it has to be restored on each tap;
                        // otherwise a second tap would start from 0 and count into negatives.
                        countdown = 5;

                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdown--;
                                keepGoingText.setText("Video starts in " + countdown + " s..");
                                // The tick posts itself again before checking for zero. At zero
                                // the removeCallbacks just below cancels that new post, which is
                                // the only thing that stops the loop.
                                handler.postDelayed(this, 1000);
                                if (countdown == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    waitDialog.dismiss();

                                    // rewardedAd is read again at zero rather than remembered from
                                    // the tap, so the ad shown is whatever the field holds when
                                    // the countdown ends.
                                    if (rewardedAd != null)
                                        rewardedAd.show(requireActivity(), PortraitBackgroundFragment.this);
                                    else
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();

                                }
                            }
                        };
                        // A zero delay makes the first tick run on the next pass of the main loop,
                        // so the label drops from 5 to 4 almost at once.
                        handler.postDelayed(countdownTask, 0);
                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same flow as frame1's listener. It overwrites the same countdown and countdownTask
        // fields, so only the latest tap's tick is tracked.
        frame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        waitDialog.show();
                        countdown = 5;

                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdown--;
                                keepGoingText.setText("Video starts in " + countdown + " s..");
                                handler.postDelayed(this, 1000);
                                // At zero both the repost and this dialog go away before the ad is
                                // shown on top of the activity.
                                if (countdown == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    waitDialog.dismiss();

                                    if (rewardedAd != null)
                                        rewardedAd.show(requireActivity(), PortraitBackgroundFragment.this);
                                    else
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();

                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);
                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }



                }else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as frame1's listener. A tap here also downloads the full set of frames.
        frame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        waitDialog.show();
                        countdown = 5;

                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdown--;
                                keepGoingText.setText("Video starts in " + countdown + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdown == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    waitDialog.dismiss();

                                    if (rewardedAd != null)
                                        rewardedAd.show(requireActivity(), PortraitBackgroundFragment.this);
                                    else
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();

                                }
                            }
                        };
                        // Posted on the shared handler, so the close button's removeCallbacks can
                        // cancel it by reference.
                        handler.postDelayed(countdownTask, 0);
                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }



                }else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }



            }
        });

        // Same flow as frame1's listener, including the network check before the ad check.
        frame4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        waitDialog.show();
                        countdown = 5;

                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdown--;
                                keepGoingText.setText("Video starts in " + countdown + " s..");
                                // Without the removeCallbacks below, this repost would keep the
                                // label counting down past zero once per second.
                                handler.postDelayed(this, 1000);
                                if (countdown == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    waitDialog.dismiss();

                                    if (rewardedAd != null)
                                        rewardedAd.show(requireActivity(), PortraitBackgroundFragment.this);
                                    else
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();

                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);
                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }



                }else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }



            }
        });

        // Same flow as frame1's listener.
        frame5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        // The literal 5 matches the value countdown is reset to on the next line.
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        waitDialog.show();
                        countdown = 5;

                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdown--;
                                keepGoingText.setText("Video starts in " + countdown + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdown == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    waitDialog.dismiss();

                                    if (rewardedAd != null)
                                        rewardedAd.show(requireActivity(), PortraitBackgroundFragment.this);
                                    else
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();

                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);
                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }



                }else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }



            }
        });

        // Same flow as frame1's listener.
        frame6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        waitDialog.show();
                        countdown = 5;

                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdown--;
                                keepGoingText.setText("Video starts in " + countdown + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdown == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    waitDialog.dismiss();

                                    // Passing the fragment as the listener routes the reward to
                                    // onUserEarnedReward; the download is started from the dismiss
                                    // callback instead.
                                    if (rewardedAd != null)
                                        rewardedAd.show(requireActivity(), PortraitBackgroundFragment.this);
                                    else
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();

                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);
                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }



                }else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }



            }
        });

        // Same flow as frame1's listener.
        frame7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        waitDialog.show();
                        countdown = 5;

                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdown--;
                                keepGoingText.setText("Video starts in " + countdown + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdown == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    waitDialog.dismiss();

                                    if (rewardedAd != null)
                                        rewardedAd.show(requireActivity(), PortraitBackgroundFragment.this);
                                    else
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();

                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);
                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }



                }else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same flow as frame1's listener; it is the last of the eight.
        frame8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        waitDialog.show();
                        countdown = 5;

                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdown--;
                                keepGoingText.setText("Video starts in " + countdown + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdown == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    waitDialog.dismiss();

                                    if (rewardedAd != null)
                                        rewardedAd.show(requireActivity(), PortraitBackgroundFragment.this);
                                    else
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();

                                }
                            }
                        };
                        // Like the other listeners, it posts with zero delay so the first
                        // decrement happens right away.
                        handler.postDelayed(countdownTask, 0);
                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }



                }else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }




            }
        });



        // The view is returned only after the dialog, the ad request and all listeners are in
        // place.
        return rootView;
    }


    /**
     * Inner AsyncTask that downloads every URL it is given into numbered PNG files. onPreExecute
     * and onPostExecute run on the UI thread and doInBackground on a worker. The result string is
     * null on success or a message for the toast.
     */
    class FrameDownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created per run and stored in the outer field so onPostExecute can
            // reach it.
            downloadDialog = new ProgressDialog(requireActivity());
            downloadDialog.setTitle("Downloading...");
            downloadDialog.setMessage("Please Wait...");
            downloadDialog.show();
        }

        /**
         * Receives frameUrls as varargs, so urls.length is 8 here. The folder is created first,
         * then each URL is streamed into its own file in array order.
         */
        @Override
        protected String doInBackground(String... urls) {

            int count;
            try {
                // From API 29 on, files go under the app's external files directory; below that,
                // under the shared external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // This string must equal getExternalFilesDir(null) + downloadPath, the parent
                    // used for the output file below. mkdirs builds every missing level of that
                    // path.
                    File folder = new File(requireActivity().getExternalFilesDir(null) + "/Android/data/" + requireActivity().getPackageName() + "/Download");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else {
                    // Same folder rule for older versions, rooted at external storage.
                    File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + requireActivity().getPackageName() + "/Download");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                }

                // Any exception in this loop ends the whole batch at the failing URL. Files after
                // it are not fetched, and onPostExecute reports the failure.
                // Each run names its files from the field's starting value.
                int frameIndex = PortraitBackgroundFragment.this.frameIndex;
                // Each pass opens, copies and closes one file before the next URL is tried.
                for (int i = 0; i < urls.length; i++) {
                    // A malformed URL throws here and ends the batch through the catch below.
                    URL url = new URL(urls[i]);

                    // The length comes from this connection, while the bytes are read through a
                    // separate stream opened by url.openStream.
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getting file length
                    int lengthOfFile = connection.getContentLength();

                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    // Prints each URL to standard output just before its file is written.
                    System.out.println("Data::" + urls[i]);

                    // File names follow the URL names because frameIndex starts at 3 for the run.
                    frameIndex++;


                    // Output stream to write file
                    OutputStream output;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Example for index 0 on API 29 and up: <external files
                        // dir>/Android/data/p/Download/MNYPF4.png. The parent folder comes from
                        // the mkdirs step above.
                        output = new FileOutputStream(requireActivity().getExternalFilesDir(null) + downloadPath + "/MNYPF" + frameIndex + ".png");

                    } else {
                        // Same file name under the external storage root on older versions.
                        output = new FileOutputStream(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + frameIndex + ".png");
                    }

                    // Chunk size for each read; the BufferedInputStream under it fills from the
                    // network 8192 bytes at a time.
                    byte[] data = new byte[1024];

                    // Kept as a long so total * 100 is done in long arithmetic. For example, 512
                    // of 2048 bytes gives 51200 / 2048 = 25 percent.
                    long total = 0;

                    // read returns -1 only at end of stream, and exactly count bytes are written
                    // from each chunk, so a short last chunk adds no padding.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress((int) ((total * 100) / lengthOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    // The input is closed last, after the output has been flushed and closed for
                    // this file.
                    input.close();
                }
            } catch (Exception e) {
                // The exception is not passed on; only this fixed message reaches onPostExecute.
                return "Failed to download the frame.";
            }
            // null means every frame was written.
            return null;
        }


        /**
         * publishProgress calls arrive here on the UI thread, and the dialog text is left
         * unchanged.
         */
        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Runs on the UI thread once doInBackground returns, and receives its null or message.
         */
        @Override
        protected void onPostExecute(String error) {
            // The screen was left while downloading: there is nothing to update.
            if (getActivity() == null)
                return;
            // The dialog is dismissed only while its activity is still alive.
            if (!requireActivity().isDestroyed())
                if (downloadDialog.isShowing())
                    downloadDialog.dismiss();

            // A message means the batch stopped; null leads to starting the hosting activity's own
            // intent again, which opens that screen anew without finishing the current activity
            // here.
            if (error != null)
                Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show();
            else
                startActivity(requireActivity().getIntent());
        }
    }

    /**
     * Called when the user earns a reward from the shown ad; nothing in this class depends on it.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

    }
}
