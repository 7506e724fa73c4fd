/*
 * Shows a grid of frames and eight fixed frame images, and puts a rewarded interstitial ad in
 * front of downloading a set of eight PNG frames. onCreateView builds the views and a countdown
 * dialog, and starts loading an ad into rewardedAd. Tapping any frame image checks the network and
 * the ad, runs a countdown on a main-thread Handler, then shows the ad. Dismissing the ad clears
 * rewardedAd, requests the next ad and runs FrameDownloadTask, which writes every URL in frameUrls
 * to numbered files under external storage and, on success, starts the activity's own intent
 * again. All eight listeners share the countdown runnable, its counter, the dialog and the ad
 * field, so only one countdown is tracked at a time.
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

import androidx.annotation.NonNull;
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
 * Implements OnUserEarnedRewardListener so that LandscapeFramesFragment.this can be passed as the
 * listener to each rewardedAd.show call.
 */
public class LandscapeFramesFragment extends androidx.fragment.app.Fragment implements OnUserEarnedRewardListener {
    TextView keepGoingText;
    ImageView closeButton;
    /**
     * Built once per view in onCreateView and reused by every tap. It is hidden either by
     * closeButton or when the countdown reaches zero.
     */
    Dialog rewardDialog;
    RecyclerView recyclerView;
    public FrameAdapter adapter;
    /**
     * Holds a path suffix that is later appended to an external storage root. It must stay equal
     * to the suffix doInBackground uses when it creates the directory, or FileOutputStream would
     * be pointed at a directory that mkdirs never made.
     */
    String downloadPath;
    /**
     * Posts the countdown ticks. It is created in onCreateView, so it runs them on that thread's
     * looper, which is the main thread, and the ticks may update keepGoingText directly.
     */
    Handler handler;
    /**
     * Always the runnable from the latest tap. closeButton removes callbacks by this reference, so
     * it can cancel only the countdown that is current.
     */
    Runnable countdownTask;
    /**
     * Shared by all listeners. Each tap resets it to 5 before the first tick.
     */
    int countdownSeconds = 5;
    /**
     * Public and set from the ad callbacks. Each tap reads it twice: once to decide whether to
     * start the countdown, and again when the countdown reaches zero.
     */
    public RewardedInterstitialAd rewardedAd;
    public FirebaseAnalytics analytics;
    /**
     * Replaced by each run's onPreExecute and dismissed in onDownloadFinished. It therefore refers
     * to the dialog of the most recently started run.
     */
    ProgressDialog progressDialog;
    /**
     * Each download run counts up from this before building each file name, so the first file written
     * is MNYPF28.png and the eighth is MNYPF35.png. That matches the URL names only while this
     * starts at 27 and the array stays in this order.
     */
    int frameIndex=27;
    /**
     * Each of the eight views gets an identical click listener. The view that was tapped does not
     * affect what gets downloaded.
     */
    ImageView frame1View, frame2View, frame3View, frame4View, frame5View, frame6View, frame7View, frame8View;
    /**
     * Every run fetches all entries, in this order. Adding a URL adds a file numbered one higher
     * than the last, whatever the URL's own name is.
     */
    String[] frameUrls={
            "https://frames-cdn.example/assets/Waterfall/MNYPF28.png" ,
            "https://frames-cdn.example/assets/Waterfall/MNYPF29.png",
            "https://frames-cdn.example/assets/Waterfall/MNYPF30.png",
            "https://frames-cdn.example/assets/Waterfall/MNYPF31.png",
            "https://frames-cdn.example/assets/Waterfall/MNYPF32.png",
            "https://frames-cdn.example/assets/Waterfall/MNYPF33.png",
            "https://frames-cdn.example/assets/Waterfall/MNYPF34.png",
            "https://frames-cdn.example/assets/Waterfall/MNYPF35.png"
    };

    /**
     * Returns a fragment with no arguments bundle; everything it needs is set up in onCreateView.
     */
    public static LandscapeFramesFragment newInstance() {
        return new LandscapeFramesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the superclass runs here. Views, the dialog, the Handler and ad loading are created
        // in onCreateView, so they are rebuilt each time the view is recreated.
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landscape_frames_layout, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        frame1View = view.findViewById(R.id.frame1);
        frame2View = view.findViewById(R.id.frame2);
        frame3View = view.findViewById(R.id.frame3);
        frame4View = view.findViewById(R.id.frame4);
        frame5View = view.findViewById(R.id.frame5);
        frame6View = view.findViewById(R.id.frame6);
        frame7View = view.findViewById(R.id.frame7);
        frame8View = view.findViewById(R.id.frame8);
        // With a package name of p, this becomes "/Android/data/p/Download".
        downloadPath="/Android/data/"+requireActivity().getPackageName()+"/Download";
        adapter=new FrameAdapter(requireActivity(), true, true);
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        handler = new Handler();
        rewardDialog = new Dialog(requireActivity());
        // Not cancelable, so the back key does not close it. The dialog goes away only through
        // closeButton or when the countdown reaches zero.
        rewardDialog.setCancelable(false);
        // requestFeature has to be called before setContentView at the next lines, because Android
        // rejects window features once content has been added.
        rewardDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rewardDialog.setContentView(R.layout.reward_dialog);
        analytics = FirebaseAnalytics.getInstance(requireActivity());
        keepGoingText = rewardDialog.findViewById(R.id.keep_going);
        closeButton = rewardDialog.findViewById(R.id.close_dialog);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing alone would not stop the countdown. Removing countdownTask drops the
                // pending tick, so the ad is not shown. The user sees the same failure text the
                // download task returns.
                rewardDialog.dismiss();
                handler.removeCallbacks(countdownTask);
                Toast.makeText(requireActivity(), "Failed to download the frame.", Toast.LENGTH_SHORT).show();
            }
        });

        // rewardedAd stays null until this callback fires, here and after each shown ad. A failed
        // load leaves it null, and taps then show the "No Ads" toast instead of the countdown.
        RewardedInterstitialAd.load(requireActivity(), getResources().getString(R.string.admob_Rew_Inters),
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd ad) {
                        // Keeps a reference to this callback so the reload after a dismissal can
                        // reuse it. Each newly loaded ad therefore gets the same full-screen
                        // callback, and the load, show, dismiss and download cycle repeats.
                        final RewardedInterstitialAdLoadCallback loadCallback = this;
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Only a toast appears here. rewardedAd is neither cleared nor
                                // reloaded, and no download starts, because downloads begin only
                                // on dismissal.
                                Toast.makeText(requireActivity(), "Failed to Load AD. Try again", Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                {
                                    // The download starts when the ad is dismissed, not in
                                    // onUserEarnedReward, which is empty. So it runs whether or
                                    // not a reward was earned. The whole URL array is passed,
                                    // whichever frame was tapped. A shown ad is used up, so
                                    // the next one is loaded for the next tap.
                                    rewardedAd = null;
                                    RewardedInterstitialAd.load(requireActivity(), getResources().getString(R.string.admob_Rew_Inters),
                                            new AdRequest.Builder().build(), loadCallback);
                                    // execute() queues the task on AsyncTask's default serial
                                    // executor. If two dismissals happen before a run finishes,
                                    // the second run waits for the first and then writes the same
                                    // file names again.
                                    new FrameDownloadTask().execute(frameUrls);
                                }
                            }
                        });
                    }
                    // No retry is scheduled. If the first load, or a reload after a dismissal,
                    // fails, rewardedAd stays null until onCreateView runs again.
                    @Override
                    public void onRewardedInterstitialAdFailedToLoad(LoadAdError adError) {
                    }
                });

        // Each frame shows a 5 second countdown, then the rewarded ad; closing the ad starts the download.
        frame1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes first. Without a connection, neither the dialog nor the
                // ad is touched.
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();
                        // Reset on every tap because the field is shared, and the previous
                        // countdown ends at 0.
                        countdownSeconds = 5;
                        // Assigning a new runnable to the field lets closeButton cancel this
                        // countdown in particular.
                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                // Trace: the first tick runs at once and takes 5 to 4. Ticks one
                                // second apart then give 3, 2, 1 and 0. The ad is therefore shown
                                // about four seconds after the tap, and the "5 s.." text is
                                // visible only until that first tick.
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                // The next tick is queued before the zero check. At zero, the
                                // removeCallbacks that follows cancels exactly this queued tick,
                                // so the order of these lines matters.
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    rewardDialog.dismiss();
                                    // Checked again because the field can change during the
                                    // countdown, for example when a dismissal clears it.
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), LandscapeFramesFragment.this);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        // A delay of 0 makes the first decrement happen almost at once, not after
                        // one second.
                        handler.postDelayed(countdownTask, 0);

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Same flow as the frame1View listener: network check, ad check, countdown, then the ad.
        frame2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();
                        countdownSeconds = 5;
                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), LandscapeFramesFragment.this);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same countdown and ad flow. This tap also downloads all eight URLs, not one file.
        frame3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();
                        countdownSeconds = 5;
                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), LandscapeFramesFragment.this);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Identical to the other listeners. It overwrites the shared countdownTask and
        // countdownSeconds fields.
        frame4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();
                        countdownSeconds = 5;
                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), LandscapeFramesFragment.this);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow again; the ad it shows is the one shared rewardedAd.
        frame5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();
                        countdownSeconds = 5;
                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), LandscapeFramesFragment.this);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow; closeButton cancels this countdown through the shared field.
        frame6View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();
                        countdownSeconds = 5;
                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), LandscapeFramesFragment.this);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow; a null rewardedAd gives the "No Ads" toast without opening the dialog.
        frame7View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();
                        countdownSeconds = 5;
                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), LandscapeFramesFragment.this);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Last of the eight identical listeners; the download still starts only from the ad's
        // dismissal callback.
        frame8View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();
                        countdownSeconds = 5;
                        countdownTask = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                handler.postDelayed(this, 1000);
                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownTask);
                                    rewardDialog.dismiss();
                                    if (rewardedAd != null) {
                                        rewardedAd.show(requireActivity(), LandscapeFramesFragment.this);
                                    } else {
                                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownTask, 0);

                    } else {
                        Toast.makeText(requireActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The dialog, the ad load and all listeners are already in place before the view is
        // returned.
        return view;
    }


    /**
     * Downloads each URL to a numbered PNG under the app's Download directory. It shows a blocking
     * progress dialog while running and returns null, or the failure message when a download fails.
     */
    class FrameDownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Runs on the main thread before doInBackground, so the dialog is visible for the whole
         * download. Each run creates a new dialog and stores it in the shared field.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(requireActivity());
            progressDialog.setTitle("Downloading...");
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        /**
         * Runs off the main thread but still calls requireActivity(), which throws if the fragment
         * has lost its activity. That exception ends up in the catch below like any I/O error.
         */
        @Override
        protected String doInBackground(String... frameUrls) {
            // Any exception ends the loop where it occurs. Files already written stay on disk, and
            // onPostExecute receives the failure message.
            try {
                // From Android 10 (Q) on, the root is the app's own external files directory;
                // below that, it is the shared external storage root. The same test chooses the
                // output root further down, so the directory and the files always use the same
                // base.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File dir_frames = new File(requireActivity().getExternalFilesDir(null) + "/Android/data/" + requireActivity().getPackageName() + "/Download");
                    if (!dir_frames.exists()) {
                        // mkdirs also creates any missing parents. Its result is not checked, so a
                        // failure here shows up only when FileOutputStream throws.
                        dir_frames.mkdirs();
                    }
                } else {
                    File dir_frames = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + requireActivity().getPackageName() + "/Download");
                    if (!dir_frames.exists()) {
                        dir_frames.mkdirs();
                    }
                }

                // Files are fetched one after another, so a slow or failing URL delays or stops
                // everything after it. Each run names its files from the field's starting value.
                int frameIndex = LandscapeFramesFragment.this.frameIndex;
                // The loop runs once per URL passed to execute(), here eight times.
                for (int i = 0; i < frameUrls.length; i++) {
                    URL url = new URL(frameUrls[i]);
                    // The length comes from this connection. openStream below opens a second
                    // connection for the bytes themselves.
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // Used only to compute progress. The value is -1 when the server sends no
                    // length. For a length of 0, the long division below throws, and the run ends
                    // with the failure message.
                    int fileLength = connection.getContentLength();
                    InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                    // Prints each URL to standard output before its file is written.
                    System.out.println("Data::" + frameUrls[i]);
                    // The increment comes before the name is built, so 27 becomes 28 for the first
                    // URL, on every run.
                    ++frameIndex;
                    OutputStream output;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The file lands in the directory created above, because downloadPath
                        // equals that directory's suffix. A file already at that name is replaced,
                        // since FileOutputStream truncates it.
                        output = new FileOutputStream(requireActivity().getExternalFilesDir(null) + downloadPath + "/MNYPF"+ frameIndex + ".png");
                    } else {
                        output = new FileOutputStream(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF"+ frameIndex + ".png");
                    }
                    // Reads in chunks of 1024 bytes from a stream buffered by 8192 bytes.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    // read returns -1 only at the end of the stream, so each file is copied in
                    // full before the next URL starts.
                    while ((count = inputStream.read(data)) != -1) {
                        total += count;
                        // Example: for a 524288-byte file, after the first 1024 bytes this gives
                        // 1024*100/524288 = 0, and it reaches 100 on the last chunk. A length of
                        // -1 would give negative values.
                        publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }
                    // flush and close run only after a complete copy. An exception mid-copy jumps
                    // to the catch and leaves these streams unclosed.
                    output.flush();
                    output.close();
                    inputStream.close();
                }

            } catch (Exception e) {
                // One fixed message covers every kind of failure, whatever the URL or the cause.
                return "Failed to download the frame.";
            }
            // null means every frame was written.
            return null;
        }

        /**
         * Empty, so the percentages published above are never shown. The dialog only displays its
         * fixed title and message.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
        }


        /**
         * Runs on the main thread after doInBackground and passes its result on unchanged.
         */
        @Override
        protected void onPostExecute(String result) {
            onDownloadFinished(result);
        }


        /**
         * Receives the task result: null, or the failure message to show.
         */
        protected void onDownloadFinished(String error) {
            // The screen was left while downloading: there is nothing to update.
            if (getActivity() == null) { return; }
            // The activity check keeps dismiss from being called on a window that is already gone.
            if (!requireActivity().isDestroyed() && progressDialog.isShowing()) { progressDialog.dismiss(); }
            // A non-null result is shown as a toast. A null result starts the activity's own
            // launch intent, which opens the current screen again.
            if (error != null) { Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show(); }
            else { startActivity(requireActivity().getIntent()); }
        }
    }

    /**
     * Called by the ads SDK when a reward is earned. Downloads are not started here.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

    }
}
