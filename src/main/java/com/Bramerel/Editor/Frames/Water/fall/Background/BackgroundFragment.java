/*
 * Shows a grid of frames plus eight frame tiles. Tapping any tile, when the device is online and a
 * rewarded interstitial ad is loaded, opens a non-cancellable dialog that counts down and then
 * shows the ad. When the ad is dismissed, the next ad is loaded and an AsyncTask downloads every
 * URL in frameUrls into a Download folder, numbering the files from frameIndex. rewardedAd is the
 * state shared by the tile listeners, the countdown and the ad callbacks: null means no ad is
 * ready. When the task ends, onDownloadFinished closes the progress dialog and then either shows
 * the failure message or starts the hosting activity again with its own intent.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import androidx.fragment.app.Fragment;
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

/**
 * Acts as the reward listener passed to show() through this::onUserEarnedReward; the fragment's
 * other work is done by listeners built in onCreateView.
 */
public class BackgroundFragment extends Fragment implements OnUserEarnedRewardListener {

    RecyclerView recyclerView;
    /**
     * Created again on each onCreateView call and set on recyclerView there.
     */
    public FrameAdapter frameAdapter;
    /**
     * Eight tap targets looked up in onCreateView. Each one gets its own listener, but every
     * listener starts the same download of the full frameUrls list.
     */
    ImageView frame1View, frame2View, frame3View,frame4View,frame5View,frame6View,frame7View,frame8View;
    /**
     * Numbering base for saved files. The task adds 1 before each write, so with 19 the eight URLs
     * are saved as MNYPF20.png through MNYPF27.png. The task never writes the field back, so every
     * run reuses the same names and rewrites those files.
     */
    int frameIndex = 19;

    /**
     * Built once per view creation and shown by whichever tile is tapped.
     */
    Dialog rewardDialog;
    /**
     * Null until a load succeeds, and null again from the dismissal of a shown ad until the next
     * load returns. The tile listeners and the countdown both check it before showing.
     */
    public RewardedInterstitialAd rewardedAd;
    public FirebaseAnalytics analytics ;
    /**
     * Holds the countdown from the most recent tap, so the close button can remove it from
     * handler.
     */
    Runnable countdownRunnable;
    ImageView closeDialogButton;
    TextView keepGoingText;
    Handler handler;
    /**
     * Reset to 5 on each tap, then lowered by one on each run of countdownRunnable; the ad is
     * shown when it reaches 0.
     */
    int countdownSeconds = 5;
    /**
     * A relative path, not a full one. doInBackground puts a storage root in front of it, and the
     * result matches the folder created there.
     */
    String downloadPath;
    /**
     * Downloaded in array order. The URL at position i is saved under number frameIndex + i + 1,
     * so the order of this array ties each URL to its file name.
     */
    String[] frameUrls = {
            "https://cdn.example/frames/Waterfall/MNYPF20.png",
            "https://cdn.example/frames/Waterfall/MNYPF21.png",
            "https://cdn.example/frames/Waterfall/MNYPF22.png",
            "https://cdn.example/frames/Waterfall/MNYPF23.png",
            "https://cdn.example/frames/Waterfall/MNYPF24.png",
            "https://cdn.example/frames/Waterfall/MNYPF25.png",
            "https://cdn.example/frames/Waterfall/MNYPF26.png",
            "https://cdn.example/frames/Waterfall/MNYPF27.png",


    };
    /**
     * Takes no arguments and puts nothing in a Bundle; the fragment reads no arguments.
     */
    public static BackgroundFragment newInstance() {
        return new BackgroundFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to viewGroup
        // itself.
        View rootView = layoutInflater.inflate( R.layout.landscape_bgs_layout, viewGroup, false);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        this.frame1View = (ImageView) rootView.findViewById(R.id.frame1);
        this.frame2View = (ImageView) rootView.findViewById(R.id.frame2);
        this.frame3View = (ImageView) rootView.findViewById(R.id.frame3);
        this.frame4View = (ImageView) rootView.findViewById(R.id.frame4);
        this.frame5View = (ImageView) rootView.findViewById(R.id.frame5);
        this.frame6View = (ImageView) rootView.findViewById(R.id.frame6);
        this.frame7View = (ImageView) rootView.findViewById(R.id.frame7);
        this.frame8View = (ImageView) rootView.findViewById(R.id.frame8);


        // Same suffix as the folder doInBackground creates, so the output files land inside that
        // folder.
        downloadPath = "/Android/data/" + requireActivity().getPackageName() + "/Download";



        this.frameAdapter = new FrameAdapter(requireActivity(), true, false);
        // Two columns laid out vertically, without reversing.
        this.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2, GridLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.frameAdapter);


        // Bound to the thread that runs onCreateView, the main thread, so the countdown steps can
        // change views and show the dialog and the ad.
        handler = new Handler();
        rewardDialog = new Dialog(requireActivity());
        // Back presses and outside taps do not close it. Only the close button or the end of the
        // countdown does.
        rewardDialog.setCancelable(false);
        // Must run before setContentView below, because requesting a window feature after content
        // has been added throws.
        rewardDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Makes the window background transparent, so only what the reward_dialog layout draws is
        // visible.
        rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        rewardDialog.setContentView(R.layout.reward_dialog);
        analytics = FirebaseAnalytics.getInstance(requireActivity());

        keepGoingText=rewardDialog.findViewById(R.id.keep_going);
        closeDialogButton=rewardDialog.findViewById(R.id.close_dialog);
        // Cancels the countdown before it reaches 0, so the ad is not shown and no download
        // starts. The toast reports this as a failed download.
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardDialog.dismiss();
                // Without this, the runnable would keep reposting itself and would still show the
                // ad after the dialog was closed.
                handler.removeCallbacks(countdownRunnable);
                Toast.makeText(requireActivity(), "Failed to download the frame.", Toast.LENGTH_SHORT).show();
            }
        });


        // Loaded when the view is created and again after each shown ad. Until the callback
        // fires, rewardedAd stays null and every tile tap shows the "No Ads" toast. A failed load
        // leaves it null as well.
        RewardedInterstitialAd.load(requireActivity(), getResources().getString(R.string.admob_Rew_Inters),
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                        // Kept so that the reload after dismissal reuses this same callback, which
                        // again installs a full-screen callback on the new ad.
                        final RewardedInterstitialAdLoadCallback loadCallback = this;
                        rewardedAd = rewardedInterstitialAd;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Only shows a toast. rewardedAd is neither cleared nor reloaded
                                // here, and nothing is downloaded.
                                Toast.makeText(requireActivity().getApplicationContext(), "Failed to Load AD. Try again", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Downloading starts on dismissal, not in onUserEarnedReward, so
                                // closing the ad early still downloads. If the network is gone by
                                // then, nothing is downloaded and no message is shown. A shown ad
                                // is used up, so the next one is loaded for the next tap.
                                rewardedAd = null;
                                RewardedInterstitialAd.load(requireActivity(), getResources().getString(R.string.admob_Rew_Inters),
                                        new AdRequest.Builder().build(), loadCallback);
                                if (NetworkUtils.isNetworkAvailable(requireActivity())){
                                    // Passes the whole array, so all eight frames are fetched
                                    // whichever tile was tapped.
                                    new FrameDownloadTask().execute(frameUrls);
                                }
                            }
                        });
                    }

                    // No retry is made here. After a failure, the next load is the one made when
                    // the view is created again.
                    @Override
                    public void onRewardedInterstitialAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });

        // Every tile runs the same flow: check the network, check for a loaded ad, show the
        // dialog, count down, then show the ad. The tapped tile's identity is not used anywhere,
        // and the download itself starts only from the ad's dismissal callback.
        this.frame1View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checked first, so an offline tap gets the connection toast even when an ad is
                // loaded.
                if (NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        // The literal 5 matches the reset value below. The first run replaces this
                        // text at once with 4, so the 5 is seen only for a moment.
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        rewardDialog.show();
                        countdownSeconds = 5;  // Initialize the countdown duration
                        // Each run counts down by one and reposts itself one second later. Trace:
                        // posted with delay 0, the first run makes the count 4 at once, and 3, 2,
                        // 1 and 0 follow at 1, 2, 3 and 4 seconds. The ad therefore starts about
                        // four seconds after the tap.
                        countdownRunnable = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                // Reposts before the zero check. At zero, removeCallbacks drops
                                // this pending repost, which ends the loop.
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownRunnable);
                                    rewardDialog.dismiss();
                                    // Checked again at zero rather than relying on the check made
                                    // at tap time.
                                    if (rewardedAd != null) {
                                        // show() needs the activity, and requireActivity() throws
                                        // if the fragment has left its activity during the
                                        // countdown.
                                        rewardedAd.show(requireActivity(), BackgroundFragment.this::onUserEarnedReward);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };

                        handler.postDelayed(countdownRunnable, 0);  // Start the countdown

                    } else {
                        // Reached when no ad has loaded yet, or when the last ad was used and its
                        // replacement has not arrived.
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as frame1View's listener. Because all tiles write into the one shared
        // countdownSeconds and countdownRunnable, only one countdown can be tracked at a time.
        this.frame2View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        rewardDialog.show();
                        // Each tap restarts from 5, whatever value an earlier countdown left
                        // behind.
                        countdownSeconds = 5;  // Initialize the countdown duration

                        countdownRunnable = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownRunnable);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), BackgroundFragment.this::onUserEarnedReward);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };

                        handler.postDelayed(countdownRunnable, 0);  // Start the countdown

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the other tiles. Tapping here also downloads all eight URLs, not one frame
        // tied to this view.
        this.frame3View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        rewardDialog.show();
                        countdownSeconds = 5;  // Initialize the countdown duration

                        countdownRunnable = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownRunnable);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), BackgroundFragment.this::onUserEarnedReward);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };

                        handler.postDelayed(countdownRunnable, 0);  // Start the countdown

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the other tiles: the network check, then the rewardedAd check, then the
        // countdown dialog.
        this.frame4View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        rewardDialog.show();
                        countdownSeconds = 5;  // Initialize the countdown duration

                        countdownRunnable = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownRunnable);
                                    rewardDialog.dismiss();
                                    // The ad is shown only if one is still loaded at zero;
                                    // otherwise the user gets the same "No Ads" toast as at tap
                                    // time.
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), BackgroundFragment.this::onUserEarnedReward);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };

                        handler.postDelayed(countdownRunnable, 0);  // Start the countdown

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the other tiles. The ad callbacks, not this listener, decide when the
        // download runs.
        this.frame5View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        rewardDialog.show();
                        countdownSeconds = 5;  // Initialize the countdown duration

                        countdownRunnable = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownRunnable);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), BackgroundFragment.this::onUserEarnedReward);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };

                        handler.postDelayed(countdownRunnable, 0);  // Start the countdown

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the other tiles, sharing their dialog, handler and countdown fields.
        this.frame6View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        rewardDialog.show();
                        countdownSeconds = 5;  // Initialize the countdown duration

                        countdownRunnable = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownRunnable);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), BackgroundFragment.this::onUserEarnedReward);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };

                        handler.postDelayed(countdownRunnable, 0);  // Start the countdown

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the other tiles. A tap while offline only shows the connection toast.
        this.frame7View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        rewardDialog.show();
                        countdownSeconds = 5;  // Initialize the countdown duration

                        countdownRunnable = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownRunnable);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), BackgroundFragment.this::onUserEarnedReward);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };

                        handler.postDelayed(countdownRunnable, 0);  // Start the countdown

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the other tiles. The last of the eight views found in the layout gets the
        // identical listener.
        this.frame8View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())){
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in " + 5 + " s..");
                        rewardDialog.show();
                        countdownSeconds = 5;  // Initialize the countdown duration

                        countdownRunnable = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownRunnable);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), BackgroundFragment.this::onUserEarnedReward);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };

                        handler.postDelayed(countdownRunnable, 0);  // Start the countdown

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The reward dialog and the ad load started above outlive this method and are reached
        // through fields.
        return rootView;
    }

    /**
     * Passed to show() as the reward listener. It does nothing, so earning the reward has no
     * effect of its own.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

    }

    /**
     * Shared between the task's onPreExecute, which creates it, and onDownloadFinished, which
     * closes it. It is non-null only after a task has started.
     */
    ProgressDialog progressDialog;

    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the main thread; doInBackground runs
     * on a worker thread and counts file numbers up from frameIndex there.
     */
    class FrameDownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created for each run, replacing any earlier dialog held in the field.
            progressDialog = new ProgressDialog(requireActivity());
            progressDialog.setTitle("Downloading...");
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

        }
        @Override
        protected String doInBackground(String... urls) {
            // Any exception in folder setup, connecting, reading or writing ends the whole loop
            // and returns the failure message. That includes IllegalStateException from
            // requireActivity() once the fragment is detached. Files already written stay on disk.
            try {
                OutputStream outputStream;
                // From Android Q, the root is the app's own external files directory; earlier
                // versions use the shared external storage root. The same choice is made again for
                // each output file below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File folder = new File(requireActivity().getExternalFilesDir(null) + "/Android/data/" + requireActivity().getPackageName() + "/Download");
                    if (!folder.exists()) {
                        // The mkdirs result is not checked. If the folder is still missing, the
                        // FileOutputStream below throws and the catch reports failure.
                        folder.mkdirs();
                    }
                }
                else{
                    File folder = new File(Environment.getExternalStorageDirectory()+ "/Android/data/" + requireActivity().getPackageName() + "/Download");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                }

                // Each run names its files from the field's starting value.
                int frameIndex = BackgroundFragment.this.frameIndex;
                for (int i = 0; i < urls.length; i++) {
                    URL url = new URL(urls[i]);

                    // create the new connection
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getting file length
                    int lengthOfFile = connection.getContentLength();
                    // Reads the bytes through url.openStream(), which is a separate stream from
                    // connection, using an 8192-byte buffer.
                    InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                    // Logs each URL to standard output, which Android routes to logcat.
                    System.out.println("Data::" + urls[i]);

                    // Incremented before use, so the first URL gets 19 + 1 = 20 and the eighth
                    // gets 27.
                    frameIndex = frameIndex + 1;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The full path is root + downloadPath + "/MNYPF" + number + ".png", for
                        // example MNYPF20.png for the first URL. An existing file with that name
                        // is overwritten.
                        outputStream = new FileOutputStream(requireActivity().getExternalFilesDir(null) + downloadPath +"/MNYPF" + frameIndex + ".png");
                    }
                    else{
                        outputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + downloadPath+"/MNYPF" + frameIndex + ".png");
                    }

                    // Copies up to 1024 bytes per read from the buffered stream.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = inputStream.read(data)) != -1) {
                        total += count;
                        // Percent of the current file only; it starts again for each URL. Example:
                        // 51200 of 204800 bytes gives 25. The product is a long, so large files do
                        // not overflow before the division. A length of 0 throws
                        // ArithmeticException, which the catch turns into the failure message, and
                        // an unknown length of -1 gives negative values.
                        publishProgress((int) ((total * 100) / lengthOfFile));
                        outputStream.write(data, 0, count);
                    }
                    // The file is flushed and closed before the network stream is closed.
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                }


            } catch (Exception e) {
                return "Failed to download the frame.";
            }
            // null means every frame was written; otherwise onDownloadFinished shows the message.
            return null;
        }

        /**
         * Receives the percentages but only calls super, so the progress dialog shows no number.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the loop ends, whether it finished or stopped on an
            // exception; result is the failure message or null.
            onDownloadFinished(result);
        }
    }

    /**
     * Called from onPostExecute on the main thread, with null on success or with the message to
     * show.
     */
    protected void onDownloadFinished(String error) {
        // The screen was left while downloading: there is nothing to update.
        if (getActivity() == null) {
            return;
        }
        // isDestroyed() guards against dismissing a dialog whose window belongs to an activity
        // that has already been destroyed.
        if (!requireActivity().isDestroyed() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (error != null) {
            Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show();
        } else {
            // Starts the activity again with the intent that launched it. The current activity is
            // not finished by this code.
            startActivity(requireActivity().getIntent());
        }

    }

}
