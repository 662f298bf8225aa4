/*
 * Acts as a screen (an activity, despite its name) that lists video folders in a RecyclerView,
 * with tap, long-press and delete handling plus interstitial and native ads. A tap records the row
 * in childAdapterPosition, shows a loader for 3000 ms, then btnclk shows an interstitial if one is
 * ready, and gonext runs either directly or from the ad's dismiss/close listener. gonext then
 * either toggles the row's selection, if an action mode is active, or opens VideosListFragment for
 * that folder. A long press starts a contextual action mode for multi-select details and delete.
 * Deleting runs AsyncDeleteFolders, whose completion re-runs AsyncLoadVideosAndFolder to refetch
 * and re-sort the folder list.
 */
package saxx.videocall.player.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;
import saxx.videocall.player.Utils.MyRecyclerView;
import saxx.videocall.player.Utils.TheUtility;
import saxx.videocall.player.Utils.VideosAndFoldersUtility;
import saxx.videocall.player.activities.MainActivity;
import saxx.videocall.player.adapters.FoldersAdapter;
import saxx.videocall.player.lock.Constant;
import saxx.videocall.player.models.Folder;
import saxx.videocall.player.models.Song;
import saxx.videocall.player.models.Video;

/**
 * Registers itself as the RecyclerView's item touch listener, to feed a gesture detector, and as
 * the ActionMode callback for the selection menu.
 */
public class FoldersFragment extends AppCompatActivity implements RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener {

    /**
     * Both static lists are overwritten by each background load; the song list is filled here but
     * not read in this class.
     */
    public static List<Video> videos = new ArrayList<>();
    public static List<Song> song = new ArrayList<>();
    private ActionMode actionMode;
    AdRequest adRequest;
    /**
     * Adapter position of the last tapped row, written by onClick and read later by gonext after
     * the loader and any ad.
     */
    int childAdapterPosition;
    private Context context;
    DialogProgress dialogProgress;
    private FoldersAdapter foldersAdapter;
    private GestureDetectorCompat gestureDetector;
    private InterstitialAdListener interstitialAdListener;
    InterstitialAd interstitialAdfb;
    private LinearLayoutManager linearLayoutManager;
    NativeAdLayout nativeBannerLayout;
    NativeBannerAd nativeBannerAd;
    PreferenceUtility preferenceUtility;
    private MyRecyclerView rvFolders;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    LinearLayout linearLayout, folderads;
    /**
     * Starts as MainActivity.folders and is replaced on each reload; positions in it must match
     * the adapter's rows, because selections and taps index into it.
     */
    private List<Folder> folders = new ArrayList<>();
    /**
     * Set true only when the Facebook interstitial fails while gfs_4 is "0"; btnclk then uses
     * AdMob once and clears it, and loadfbinr also clears it before a new request.
     */
    public boolean iserror = false;
    TemplateView templateView;

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Empty: events are only observed in onInterceptTouchEvent, so nothing is ever consumed here.
     */
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    public void loadVideosAndFoldersList(boolean isForceReload) {
        // Fetching runs off the main thread; onPostExecute then shows the fetched folders.
        new AsyncLoadVideosAndFolder(this).execute(isForceReload);
    }

    /**
     * Requires an active actionMode; the title shows the new selected count, for example 3 after
     * the third row is added.
     */
    private void myToggleSelection(int position) {
        this.foldersAdapter.toggleSelection(position);
        this.actionMode.setTitle(getString(R.string.selected_count, this.foldersAdapter.getSelectedItemCount()));
    }

    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }

    public class AsyncLoadVideosAndFolder extends AsyncTask<Boolean, Void, Void> {
        boolean isBool;
        final FoldersFragment activity;
        List<Folder> folders;

        public AsyncLoadVideosAndFolder(FoldersFragment foldersFragment) {
            this.activity = foldersFragment;
        }

        public void onPreExecute() {
        }

        /**
         * Runs off the main thread, so it only fills fields and statics; views are touched in
         * onPostExecute.
         */
        public Void doInBackground(Boolean... params) {
            this.isBool = params[0];
            VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(this.activity);
            FoldersFragment.videos = videosAndFoldersUtility.fetchAllVideos();
            this.folders = videosAndFoldersUtility.fetchAllFolders();
            FoldersFragment.song = videosAndFoldersUtility.fetchAllSong();
            // String.compareTo orders by character code, so it is case-sensitive: "Zoo" sorts
            // before "apple". A folder with a null name would throw here.
            Collections.sort(this.folders, new Comparator<Folder>() {
                public int compare(Folder folder, Folder folder2) {
                    return folder.getName().compareTo(folder2.getName());
                }
            });
            return null;
        }

        public void onPostExecute(Void result) {
            // Set here on the main thread, with an adapter over the same list, so a tapped row and
            // folders name the same folder.
            FoldersFragment.this.folders = this.folders;
            FoldersFragment.this.foldersAdapter = new FoldersAdapter(FoldersFragment.this.context, this.folders);
            FoldersFragment.this.rvFolders.setAdapter(FoldersFragment.this.foldersAdapter);
        }
    }

    /**
     * Returns true only for delete; the details branch and any other item fall through to false.
     */
    public boolean onActionItemClicked(final ActionMode mode, MenuItem menuItem) {
        final List<Integer> selectedItems = this.foldersAdapter.getSelectedItems();
        int itemId = menuItem.getItemId();
        if (itemId != R.id.menu_delete) {
            if (itemId == R.id.menu_details) {
                final Dialog dialog = new Dialog(this);
                // Must be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Chooses the layout by count: exactly one selection shows that folder's name,
                // path, video count and size; otherwise only the count and summed size are shown.
                if (this.foldersAdapter.getSelectedItemCount() == 1) {
                    dialog.setContentView(R.layout.dialog_box_details_folder);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    TextView tvFolderName = (TextView) dialog.findViewById(R.id.folder_name);
                    TextView tvFolderPath = (TextView) dialog.findViewById(R.id.folder_path);
                    TextView tvTotalVideos = (TextView) dialog.findViewById(R.id.total_videos);
                    TextView tvFolderSize = (TextView) dialog.findViewById(R.id.size);
                    // With exactly one selection this loop runs once, so the fields show that
                    // single folder.
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        int position = selectedItems.get(i);
                        tvFolderName.setText(this.folders.get(position).getName());
                        tvFolderPath.setText(this.folders.get(position).getPath());
                        tvTotalVideos.setText(String.format(Locale.US, "%d", this.folders.get(position).getTotalVideos()));
                        tvFolderSize.setText(TheUtility.humanReadableByteCount(this.folders.get(position).getTotalSize(), false));
                    }
                } else {
                    dialog.setContentView(R.layout.dialog_box_details_multiple_folder);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    TextView tvTotalSize = (TextView) dialog.findViewById(R.id.video_size);
                    ((TextView) dialog.findViewById(R.id.total_selected)).setText("" + this.foldersAdapter.getSelectedItemCount());
                    // Summed as long to hold large totals, e.g. folders of 1024 and 2048 bytes
                    // give 3072, which is then formatted by humanReadableByteCount.
                    long totalSize = 0;
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        totalSize += this.folders.get(selectedItems.get(i)).getTotalSize();
                    }
                    tvTotalSize.setText(TheUtility.humanReadableByteCount(totalSize, false));
                }
                // Not cancelable, so only OK closes it; OK also finishes the action mode, which
                // clears selections in onDestroyActionMode.
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                ((TextView) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                        mode.finish();
                    }
                });
            }
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_box_delete);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ((TextView) dialog.findViewById(R.id.message)).setText(getResources().getString(R.string.this_will_delete_folder));
            TextView btnOk = (TextView) dialog.findViewById(R.id.btn_ok);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    List<String> paths = new ArrayList<>();
                    // Walks the selection from last to first so that, with positions in ascending
                    // order, removing a later row does not shift the earlier positions still to be
                    // read; each path is read before its row is removed.
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        int position = selectedItems.get(i);
                        paths.add(FoldersFragment.this.folders.get(position).getPath());
                        FoldersFragment.this.foldersAdapter.removeItem(position);
                    }
                    // Files are deleted in the background; the list is refetched when that
                    // finishes.
                    new AsyncDeleteFolders().execute(paths);
                    dialog.dismiss();
                    mode.finish();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Cancel closes only the dialog, leaving the action mode and its selections as
                    // they were.
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Deletes the given folder paths off the main thread, then refreshes the list.
     */
    public class AsyncDeleteFolders extends AsyncTask<List<String>, Void, Void> {
        public void onPreExecute() {
        }

        public AsyncDeleteFolders() {
        }

        @SafeVarargs
        public final Void doInBackground(List<String>... listArr) {
            // Only the first list argument is used; onActionItemClicked passes exactly one.
            new VideosAndFoldersUtility(FoldersFragment.this).deleteFolders(listArr[0]);
            return null;
        }

        public void onPostExecute(Void result) {
            // Forces a reload so the list reflects what remains on disk after the deletion.
            FoldersFragment.this.loadVideosAndFoldersList(true);
        }
    }

    /**
     * Receives null when a tap hits no row, and ignores it; the actual navigation or selection
     * toggle happens in gonext after the loader.
     */
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.folder_item) {
            this.childAdapterPosition = this.rvFolders.getChildAdapterPosition(view);
            showloader();
        }
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_cab_folders, menu);
        return true;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status bar before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_folders);
        this.context = this;
        this.dialogProgress = new DialogProgress(this);
        this.preferenceUtility = new PreferenceUtility(this);
        this.templateView = (TemplateView) findViewById(R.id.my_template);
        this.nativeBannerLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        // The display ad type picks the ad network: "1" uses Google Mobile Ads with a native
        // template, "0" or "2" uses the Facebook ads SDK with a native banner, and any other value
        // loads no banner ad.
        if (this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
            // An empty native unit id skips the AdMob native load, leaving the template empty.
            if (!this.preferenceUtility.getNativead().equalsIgnoreCase("")) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                AdLoader.Builder builder = new AdLoader.Builder(this, this.preferenceUtility.getNativead());
                builder.withAdListener(new AdListener() {
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        FoldersFragment.this.templateView.setNativeAd(unifiedNativeAd);
                    }
                });
                builder.build().loadAd(new AdRequest.Builder().build());
            }
        } else if (this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0") || this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            this.templateView.setVisibility(View.GONE);
            this.nativeBannerLayout.setVisibility(View.VISIBLE);
            fbloadnativebanner();
        }
        // The initial list comes from MainActivity.folders and is shown without fetching here; a
        // fresh fetch happens only after a delete.
        this.folders = MainActivity.folders;
        // mkdirs also creates missing parent directories; its result is not checked.
        File hideVideoDir = new File(Constant.hideVideo);
        if (!hideVideoDir.exists()) {
            hideVideoDir.mkdirs();
        }
        File hideMyDir = new File(Constant.hideMy);
        if (!hideMyDir.exists()) {
            hideMyDir.mkdirs();
        }
        Log.d("lll", ">>>" + Constant.hideVideo);
        // The Facebook interstitial is created only for ad type "0" or "2" with a non-empty unit
        // id; otherwise interstitialAdfb stays null and showinterstitialfb goes straight to
        // gonext.
        if ((this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0") || this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) && !this.preferenceUtility.getFb_inr().equalsIgnoreCase("")) {
            this.interstitialAdfb = new InterstitialAd(this, this.preferenceUtility.getFb_inr());
            this.interstitialAdListener = new InterstitialAdListener() {
                public void onLoggingImpression(Ad ad) {
                }

                // Navigation continues only after the user closes the ad.
                public void onInterstitialDismissed(Ad ad) {
                    FoldersFragment.this.gonext();
                }

                public void onError(Ad ad, AdError adError) {
                    // If gfs_4 is "0", an error marks iserror and prepares an AdMob interstitial
                    // that btnclk will use instead on the next tap.
                    if (!FoldersFragment.this.preferenceUtility.getGfs_4().equalsIgnoreCase("") && FoldersFragment.this.preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
                        FoldersFragment.this.iserror = true;
                        FoldersFragment.this.loadadmob();
                    }
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onInterstitialDisplayed(Ad ad) {
                }
            };
            loadfbinr();
        }
        // For type "1" the AdMob interstitial is requested up front, so it can be ready by the
        // first tap.
        if (this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
            loadadmob();
        }
        this.foldersAdapter = new FoldersAdapter(this.context, this.folders);
        this.rvFolders = (MyRecyclerView) findViewById(R.id.rv_folders);
        this.linearLayoutManager = new LinearLayoutManager(this.context);
        this.linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.rvFolders.setLayoutManager(this.linearLayoutManager);
        this.rvFolders.setHasFixedSize(true);
        this.rvFolders.setAdapter(this.foldersAdapter);
        // Touch events cannot arrive while onCreate is running on the main thread, so the gesture
        // detector created on the next line exists before onInterceptTouchEvent first uses it.
        this.rvFolders.addOnItemTouchListener(this);
        this.gestureDetector = new GestureDetectorCompat(this.context, new RecyclerViewOnGestureListener(this));
    }

    /**
     * Does nothing when the native banner unit id is empty.
     */
    private void fbloadnativebanner() {
        if (!this.preferenceUtility.getFb_ntvbnr().equalsIgnoreCase("")) {
            this.nativeBannerAd = new NativeBannerAd(this, this.preferenceUtility.getFb_ntvbnr());
            NativeAdListener nativeAdListener = new NativeAdListener() {
                public void onAdClicked(Ad ad) {
                }

                public void onError(Ad ad, AdError adError) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onMediaDownloaded(Ad ad) {
                }

                public void onAdLoaded(Ad ad) {
                    // Inflates only for the ad object held in the field, ignoring callbacks for
                    // any other ad.
                    if (FoldersFragment.this.nativeBannerAd != null && FoldersFragment.this.nativeBannerAd == ad) {
                        FoldersFragment.this.inflateAdbanner(FoldersFragment.this.nativeBannerAd);
                    }
                }
            };
            this.nativeBannerAd.loadAd(this.nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }

    /**
     * Each call adds another card to nativeBannerLayout; unregisterView first detaches the ad from
     * any earlier views before it is registered again below.
     */
    private void inflateAdbanner(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        CardView cardView = (CardView) LayoutInflater.from(this).inflate(R.layout.native_banner, this.nativeBannerLayout, false);
        this.nativeBannerLayout.addView(cardView);
        RelativeLayout relativeLayout = (RelativeLayout) cardView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, this.nativeBannerLayout);
        relativeLayout.removeAllViews();
        relativeLayout.addView(adOptionsView, 0);
        TextView nativeAdTitle = (TextView) cardView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) cardView.findViewById(R.id.native_ad_social_context);
        MediaView mediaView = (MediaView) cardView.findViewById(R.id.native_icon_view);
        Button button = (Button) cardView.findViewById(R.id.native_ad_call_to_action);
        button.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the card layout.
        button.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(button);
        // Only the title and the call-to-action button are registered as clickable; the MediaView
        // is passed as the icon view.
        nativeBannerAd.registerViewForInteraction(cardView, mediaView, clickableViews);
    }

    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    /**
     * Clearing the field lets a later long press start a new mode.
     */
    public void onDestroyActionMode(ActionMode mode) {
        this.actionMode = null;
        this.foldersAdapter.clearSelections();
    }

    /**
     * Returns false so the RecyclerView still scrolls and handles its children; the detector only
     * observes the events.
     */
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    /**
     * Turns raw touches into long-press and single-tap actions on the folder rows.
     */
    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        final FoldersFragment foldersFragment;

        private RecyclerViewOnGestureListener(FoldersFragment foldersFragment) {
            this.foldersFragment = foldersFragment;
        }

        /**
         * Starts a mode only when none is active and the press lands on a row; long presses during
         * an active mode do nothing, and further toggles come from single taps through onClick and
         * gonext.
         */
        public void onLongPress(MotionEvent motionEvent) {
            View view = this.foldersFragment.rvFolders.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (this.foldersFragment.actionMode == null && view != null) {
                this.foldersFragment.actionMode = this.foldersFragment.startActionMode(this.foldersFragment);
                this.foldersFragment.myToggleSelection(this.foldersFragment.rvFolders.getChildAdapterPosition(view));
                super.onLongPress(motionEvent);
            }
        }

        /**
         * Passes the row under the tap, or null if there is none, to onClick.
         */
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            this.foldersFragment.onClick(this.foldersFragment.rvFolders.findChildViewUnder(motionEvent.getX(), motionEvent.getY()));
            return super.onSingleTapConfirmed(motionEvent);
        }
    }

    /**
     * Ending the action mode on pause clears all selections through onDestroyActionMode.
     */
    public void onPause() {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    // Shows a loading dialog for a moment before the interstitial / next screen.
    public void showloader() {
        final DialogProgress loader = new DialogProgress(this);
        loader.showLoadingDialog();
        // The Handler posts to the looper of the thread it is created on, here the main thread, so
        // btnclk runs there 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loader.hideLoadingDialog();
                FoldersFragment.this.btnclk();
            }
        }, 3000);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing when gfs_3 is empty; otherwise each call builds a new AdMob interstitial whose
     * close continues to gonext.
     */
    public void loadadmob() {
        if (!this.preferenceUtility.getGfs_3().equalsIgnoreCase("")) {
            this.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            this.mInterstitialAd.setAdUnitId(this.preferenceUtility.getGfs_3());
            this.mInterstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    FoldersFragment.this.gonext();
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }
            });
            loadInterstitialAd();
        }
    }

    /**
     * Chooses what the tap shows: for type "0" or "2" the Facebook interstitial, unless an earlier
     * error under gfs_4 "0" switches this one tap to AdMob; for "1" the AdMob interstitial; for
     * any other type it goes straight to gonext.
     */
    public void btnclk() {
        if (this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0") || this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            if (!this.iserror || this.preferenceUtility.getGfs_4().equalsIgnoreCase("")) {
                showinterstitialfb();
            } else if (this.preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
                this.iserror = false;
                showadmobinterstitial();
            }
        } else if (this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
            showadmobinterstitial();
        } else {
            gonext();
        }
    }

    /**
     * Skips the request when an ad is already loaded; iserror is reset because a new attempt
     * begins.
     */
    public void loadfbinr() {
        if (this.interstitialAdfb != null && !this.interstitialAdfb.isAdLoaded()) {
            this.iserror = false;
            this.interstitialAdfb.loadAd(this.interstitialAdfb.buildLoadAdConfig().withAdListener(this.interstitialAdListener).build());
        }
    }

    /**
     * Requests only when no ad is already loading or loaded, avoiding duplicate requests.
     */
    public void loadInterstitialAd() {
        if (this.mInterstitialAd != null && !this.mInterstitialAd.isLoading() && !this.mInterstitialAd.isLoaded()) {
            this.adRequest = new AdRequest.Builder().build();
            this.mInterstitialAd.loadAd(this.adRequest);
        }
    }

    /**
     * Without a loaded ad the tap still proceeds through gonext.
     */
    private void showinterstitialfb() {
        if (this.interstitialAdfb != null && this.interstitialAdfb.isAdLoaded()) {
            this.interstitialAdfb.show();
        } else {
            gonext();
        }
    }

    private void showadmobinterstitial() {
        if (this.mInterstitialAd == null || !this.mInterstitialAd.isLoaded()) {
            gonext();
        } else {
            this.mInterstitialAd.show();
        }
    }

    /**
     * When afs_3 is "0", starts loading the next interstitial for the active network before
     * continuing. In action mode it toggles the tapped row and ends the mode once no rows remain
     * selected; otherwise it opens the tapped folder.
     */
    public void gonext() {
        if (this.preferenceUtility.getAfs_3().equalsIgnoreCase("0")) {
            if (this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0") || this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
                loadfbinr();
            } else if (this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                loadInterstitialAd();
            }
        }
        if (this.actionMode != null) {
            myToggleSelection(this.childAdapterPosition);
            if (this.foldersAdapter.getSelectedItemCount() == 0) {
                this.actionMode.finish();
                return;
            }
            return;
        }
        // The folder_path and folder_name extras identify the folder for the next screen.
        Intent intent = new Intent(this, VideosListFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("folder_path", this.folders.get(this.childAdapterPosition).getPath());
        bundle.putString("folder_name", this.folders.get(this.childAdapterPosition).getName());
        intent.putExtras(bundle);
        startActivity(intent);
        Log.d("llll", ">>>>" + this.folders.get(this.childAdapterPosition).getPath());
    }
}
