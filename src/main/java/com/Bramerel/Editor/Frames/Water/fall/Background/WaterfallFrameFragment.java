/*
 * Shows a two-column grid of frames plus eight frame images, and routes a tap on any image through
 * a countdown dialog and a rewarded interstitial ad before the frames are downloaded. A tap checks
 * the network and whether an ad is loaded, then opens a dialog that cannot be cancelled. It then
 * posts a runnable on a main-thread Handler that counts down and then shows the ad. The ad's
 * dismissal callback drops the used ad, loads the next one through the same load callback, and
 * starts FrameDownloadTask with all eight URLs, whichever image was tapped. The task writes the
 * files under external storage, then either shows an error toast or relaunches the host activity.
 * All eight tap handlers share one counter, one runnable field and one ad field, so each new tap
 * replaces the earlier countdown state.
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
 * Keeps view, dialog, ad and countdown state in fields because the anonymous listeners and the
 * inner task all read and write them. Every field assigned in onCreateView is null until that
 * method has run.
 */
public class WaterfallFrameFragment extends Fragment implements OnUserEarnedRewardListener {
    RecyclerView framesList;
    public FrameAdapter frameAdapter;
    ProgressDialog downloadDialog;
    ImageView frame1View;
    ImageView frame2View;
    ImageView frame3View;
    ImageView frame4View;
    ImageView frame5View;
    ImageView frame6View;
    ImageView frame7View;
    ImageView frame8View;
    /**
     * A relative path starting with a slash that the task appends to a storage root. It repeats
     * the folder the task creates, so the created folder and the output files line up. It is set
     * in onCreateView, and a download can only start from a callback registered there.
     */
    String downloadPath;
    public FirebaseAnalytics analytics;
    Dialog rewardDialog;
    ImageView closeDialogButton;
    /**
     * Starting value for the file numbers. Changing it shifts every saved name: 20, for example,
     * gives MNYPF21.png to MNYPF28.png, which no longer match the remote names.
     */
    int downloadIndex = 11;
    /**
     * Non-null from a successful load until that ad is dismissed. Both the tap handlers and the
     * countdown test it, and a failed load leaves it as it was.
     */
    public RewardedInterstitialAd rewardedAd;
    TextView keepGoingText;
    /**
     * Created in onCreateView on the main thread, so the countdown ticks run on the UI thread and
     * may update the dialog's text.
     */
    Handler handler;
    /**
     * Shared by all eight tap handlers. Each tap replaces it, and both the close button and the
     * zero step remove whichever runnable is current.
     */
    Runnable countdownRunnable;
    /**
     * Reset to 5 by each tap and lowered by one on each tick; the ad is shown when it reaches 0.
     */
    int countdownSeconds = 5;

    /**
     * Passed whole to every download run, so each run fetches all eight files in this order, and
     * the order decides each file's number.
     */
    String[] frameUrls = {
            "https://cdn.example/frames/Waterfall/MNYPF12.png",
            "https://cdn.example/frames/Waterfall/MNYPF13.png",
            "https://cdn.example/frames/Waterfall/MNYPF14.png",
            "https://cdn.example/frames/Waterfall/MNYPF15.png",
            "https://cdn.example/frames/Waterfall/MNYPF16.png",
            "https://cdn.example/frames/Waterfall/MNYPF17.png",
            "https://cdn.example/frames/Waterfall/MNYPF18.png",
            "https://cdn.example/frames/Waterfall/MNYPF19.png"
    };

    /**
     * Builds the fragment with no arguments; all of its state is set up later in onCreateView.
     */
    public static WaterfallFrameFragment newInstance() {
        return new WaterfallFrameFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.portrait_frames_layout, container, false);
        framesList = rootView.findViewById(R.id.recyclerView);
        frame1View = rootView.findViewById(R.id.frame1);
        frame2View = rootView.findViewById(R.id.frame2);
        frame3View = rootView.findViewById(R.id.frame3);
        frame4View = rootView.findViewById(R.id.frame4);
        frame5View = rootView.findViewById(R.id.frame5);
        frame6View = rootView.findViewById(R.id.frame6);
        frame7View = rootView.findViewById(R.id.frame7);
        frame8View = rootView.findViewById(R.id.frame8);
        downloadPath = "/Android/data/" + getActivity().getPackageName() + "/Download";
        frameAdapter = new FrameAdapter(getActivity(), false, true);
        // Two columns, scrolling vertically, not reversed.
        framesList.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        framesList.setAdapter(frameAdapter);

        // The no-argument Handler binds to the current thread's Looper, which here is the main
        // thread.
        handler = new Handler();

        rewardDialog = new Dialog(getActivity());
        // Back presses and outside touches cannot close the dialog, so the countdown and the close
        // button are its only ways out.
        rewardDialog.setCancelable(false);
        // The title feature must be requested before setContentView adds content; calling it after
        // that throws.
        rewardDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout's own shape show through.
        rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rewardDialog.setContentView(R.layout.reward_dialog);
        analytics = FirebaseAnalytics.getInstance(getActivity());
        keepGoingText = rewardDialog.findViewById(R.id.keep_going);
        closeDialogButton = rewardDialog.findViewById(R.id.close_dialog);

        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog and removes the pending tick. Without the removal the
                // countdown would still reach zero and show the ad after the user closed the
                // dialog.
                rewardDialog.dismiss();
                handler.removeCallbacks(countdownRunnable);
                // Closing during the countdown is reported as a failed download, because no
                // download starts without the ad's dismissal.
                Toast.makeText(getActivity(), "Failed to download the frame.", Toast.LENGTH_SHORT).show();
            }
        });
        // The ad is requested when the view is created and again after each shown ad.
        RewardedInterstitialAd.load(
                getActivity(),
                getResources().getString(R.string.admob_Rew_Inters),
                new AdRequest.Builder().build(),
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                        // Keeps a reference to this callback so the reload after dismissal reuses
                        // it, giving every later ad the same full-screen handling and download
                        // trigger.
                        final RewardedInterstitialAdLoadCallback loadCallback = this;
                        rewardedAd = rewardedInterstitialAd;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // rewardedAd is not cleared here, so the next tap tries to show
                                // the same ad again.
                                Toast.makeText(getActivity().getApplicationContext(),"Failed to Load AD. Try again", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // A shown ad is used up, so the next one is loaded for the next tap.
                                rewardedAd = null;
                                RewardedInterstitialAd.load(getActivity(), getResources().getString(R.string.admob_Rew_Inters),
                                        new AdRequest.Builder().build(), loadCallback);
                                // The network is checked again because the ad may have run for a
                                // while since the tap.
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    // Starts a download of all eight URLs no matter which image
                                    // was tapped.
                                    new FrameDownloadTask().execute(frameUrls);
                                }
                            }
                        });
                    }

                    // Nothing happens on a failed load. rewardedAd keeps its previous value, null
                    // on the first load and after a dismissal, so taps then show the "No Ads"
                    // toast.
                    @Override
                    public void onRewardedInterstitialAdFailedToLoad(LoadAdError loadAdError) {

                    }
                });

        // The network is checked first and the ad second, so an offline tap always shows the
        // connection message, even when no ad is loaded.
        frame1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (rewardedAd != null) {
                        // This initial text shows only briefly, because the first tick runs at
                        // once and replaces it with 4.
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();

                        // Count down in the dialog, then show the rewarded ad
                        countdownSeconds = 5;
                        // Ticks at 0, 1, 2, 3 and 4 seconds after the tap show 4, 3, 2, 1 and 0.
                        // The ad therefore opens about four seconds after the tap, on the tick
                        // that reaches 0.
                        countdownRunnable = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                // The next tick is posted before the zero test. On the last tick,
                                // removeCallbacks below cancels this post; without that the count
                                // would go to -1, -2 and so on, and keep ticking forever.
                                handler.postDelayed(this, 1000);

                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownRunnable);
                                    rewardDialog.dismiss();

                                    // The ad is checked again because it is read seconds after the
                                    // tap, and the field may have changed in between.
                                    if (rewardedAd != null) {
                                        // The fragment is passed as the reward listener. What
                                        // follows depends on the full-screen callback set when the
                                        // ad was loaded.
                                        rewardedAd.show(getActivity(), WaterfallFrameFragment.this);
                                    } else {
                                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        // A delay of 0 runs the first tick on the next pass of the main loop
                        // rather than inside this click.
                        handler.postDelayed(countdownRunnable, 0);
                    } else {
                        // No ad is loaded, either because the load failed or because the last ad
                        // was used and its replacement has not arrived.
                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Offline taps open no dialog and change no countdown state.
                    Toast.makeText(getActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Same flow as the first image; this tap also leads to downloading all eight frames.
        frame2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();

                        // Reassigning the shared counter and runnable replaces any countdown
                        // started by another image, although that earlier runnable stays posted
                        // until it removes itself.
                        countdownSeconds = 5;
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
                                        rewardedAd.show(getActivity(), WaterfallFrameFragment.this);
                                    } else {
                                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownRunnable, 0);
                    } else {
                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Identical to the first image's handler; the tapped view does not affect what gets
        // downloaded.
        frame3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();

                        countdownSeconds = 5;
                        countdownRunnable = new Runnable() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                keepGoingText.setText("Video starts in " + countdownSeconds + " s..");
                                // Reposted before the zero test so that every tick above zero
                                // schedules the next one.
                                handler.postDelayed(this, 1000);

                                if (countdownSeconds == 0) {
                                    handler.removeCallbacks(countdownRunnable);
                                    rewardDialog.dismiss();

                                    if (rewardedAd != null) {
                                        rewardedAd.show(getActivity(), WaterfallFrameFragment.this);
                                    } else {
                                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownRunnable, 0);
                    } else {
                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Identical flow. A second tap while a countdown runs resets the shared counter to 5.
        frame4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();

                        countdownSeconds = 5;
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
                                        rewardedAd.show(getActivity(), WaterfallFrameFragment.this);
                                    } else {
                                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownRunnable, 0);
                    } else {
                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Identical flow to the other image handlers.
        frame5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();

                        countdownSeconds = 5;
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
                                        rewardedAd.show(getActivity(), WaterfallFrameFragment.this);
                                    } else {
                                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownRunnable, 0);
                    } else {
                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Identical flow to the other image handlers.
        frame6View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();

                        countdownSeconds = 5;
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
                                        rewardedAd.show(getActivity(), WaterfallFrameFragment.this);
                                    } else {
                                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownRunnable, 0);
                    } else {
                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Identical flow to the other image handlers.
        frame7View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();

                        countdownSeconds = 5;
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
                                        rewardedAd.show(getActivity(), WaterfallFrameFragment.this);
                                    } else {
                                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownRunnable, 0);
                    } else {
                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Identical flow. Like the others, it only starts the ad; the download starts when the ad
        // is dismissed.
        frame8View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (rewardedAd != null) {
                        keepGoingText.setText("Video starts in 5 s..");
                        rewardDialog.show();

                        countdownSeconds = 5;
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
                                        rewardedAd.show(getActivity(), WaterfallFrameFragment.this);
                                    } else {
                                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        handler.postDelayed(countdownRunnable, 0);
                    } else {
                        Toast.makeText(getActivity(), "No Ads are available. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please connect to WIFI/Mobile data", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The ad load above completes asynchronously, so rewardedAd can still be null when the
        // first taps arrive.
        return rootView;
    }

    /**
     * Required by show. This method takes no action, so starting a download depends only on the ad
     * being dismissed, not on a reward being earned.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
    }

    // Downloads the frame images into the app's Download folder
    class FrameDownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Runs on the main thread before doInBackground. It stores the dialog in the shared field
         * that onDownloadFinished later dismisses.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadDialog = new ProgressDialog(getActivity());
            downloadDialog.setTitle("Downloading...");
            downloadDialog.setMessage("Please Wait...");
            downloadDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                OutputStream output;
                // The storage root depends on the API level: app-specific external files from Q
                // onward, the shared external storage root before Q.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // This path equals getExternalFilesDir(null) plus downloadPath, the same
                    // prefix the output streams use. If mkdirs fails, the first FileOutputStream
                    // throws and the run reports failure.
                    File folder = new File(getActivity().getExternalFilesDir(null) + "/Android/data/" + getActivity().getPackageName() + "/Download");
                    if (!folder.exists())
                        folder.mkdirs();
                } else {
                    File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getActivity().getPackageName() + "/Download");
                    if (!folder.exists())
                        folder.mkdirs();
                }
                // Files are fetched one after another. Any exception jumps to the catch below and
                // skips the remaining files. Each run names its files from the field's starting value.
                int downloadIndex = WaterfallFrameFragment.this.downloadIndex;
                for (int j = 0; j < urls.length; j++) {
                    URL url = new URL(urls[j]);
                    // This first connection is used only to read the content length, which is -1
                    // when the server sends none.
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int fileLength = connection.getContentLength();

                    // The bytes come from a second request opened by openStream, wrapped in an
                    // 8192-byte buffered stream.
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    // Prints each URL to standard output before it is saved.
                    System.out.println("Data::" + urls[j]);

                    // The counter starts at 11 and is raised before each write, so the eight URLs
                    // are saved as MNYPF12.png to MNYPF19.png, matching their remote names, on
                    // every run.
                    downloadIndex++;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Names the file from the local counter under the folder created above.
                        output = new FileOutputStream(getActivity().getExternalFilesDir(null) + downloadPath + "/MNYPF" + downloadIndex + ".png");
                    } else {
                        output = new FileOutputStream(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + downloadIndex + ".png");
                    }
                    byte[] buffer = new byte[1024];
                    long total = 0;
                    int count;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((count = input.read(buffer)) != -1) {
                        total += count;
                        // Gives a percentage of the reported length: 512 of 2048 bytes gives 51200
                        // / 2048 = 25. With a length of -1 the values come out negative, and a
                        // reported length of 0 with a non-empty body throws ArithmeticException,
                        // which ends the run as a failure.
                        publishProgress(((int) ((total * 100) / fileLength)));
                        output.write(buffer, 0, count);
                    }
                    // Each file is flushed and closed before the next URL is opened.
                    output.flush();
                    output.close();
                    input.close();
                }

            } catch (Exception e) {
                // Any failure, including a null activity while the task runs in the background,
                // returns this message for onPostExecute to show.
                return "Failed to download the frame.";
            }
            // null when every file was written; the message above when the loop stopped early.
            return null;
        }

        /**
         * Progress values are ignored, so the dialog shows only its fixed title and message.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread with the value returned by doInBackground.
            onDownloadFinished(result);
        }

        protected void onDownloadFinished(String result) {
            // The screen was left while downloading: there is nothing to update.
            if (getActivity() == null) {
                return;
            }
            // Dismisses only while the activity is alive and the dialog is still up, so it never
            // touches a dialog whose window has been destroyed.
            if (!getActivity().isDestroyed() && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            // Launches the host activity again with the intent it was started with after a
            // complete run; a run that stopped on an error shows its message instead.
            if (result != null) {
                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
            } else {
                startActivity(getActivity().getIntent());
            }
        }
    }
}
