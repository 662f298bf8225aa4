/*
 * Shows a list of videos in a RecyclerView: every device video when started without extras, the
 * raw files of Constant.hideMy when that folder is requested, and otherwise one folder's videos. A
 * tap plays a video, and a long press starts a selection action mode with delete, hide, play and
 * details. Confirming hide runs a chain: showloader waits 3 s, btnclk shows an interstitial chosen
 * by the preferences, then gonext runs when the ad closes or when none is loaded. gonext starts
 * AsyncHide, which copies files into Constant.hideVideo and deletes the originals, and then
 * AsyncDeleteVideos removes their ids and reloads folders. Selection state lives in the adapter,
 * while actionMode, selectedItems, hideDialog and hideActionMode are shared fields that later
 * steps of the chain read. The screen also loads native ads from Google Mobile Ads or the Facebook
 * ads library.
 */
package saxx.videocall.player.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;
import saxx.videocall.player.Utils.Constants;
import saxx.videocall.player.Utils.MyRecyclerView;
import saxx.videocall.player.Utils.TheUtility;
import saxx.videocall.player.Utils.VideosAndFoldersUtility;
import saxx.videocall.player.activities.VideoPlayerActivity;
import saxx.videocall.player.adapters.VideosAdapter;
import saxx.videocall.player.lock.Constant;
import saxx.videocall.player.models.Folder;
import saxx.videocall.player.models.Song;
import saxx.videocall.player.models.Video;
import saxx.videocall.player.nulldreams.media.manager.PlayManager;
import saxx.videocall.player.nulldreams.media.service.PlayService;
import saxx.videocall.player.status.BaseActivity;

/**
 * Registers itself as the RecyclerView's item touch listener, the action mode callback and the
 * click handler, so gestures, selection and menu actions all land in this one instance.
 */
public class VideosListFragment extends BaseActivity implements Constants, RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener {
    /**
     * Non-null while selection mode runs. onLongPress sets it and onDestroyActionMode clears it,
     * and onClick uses it to choose between toggling a selection and playing.
     */
    private ActionMode actionMode;
    private Context context;
    private MyRecyclerView rvVideos;
    private VideosAdapter videosAdapter;
    private GestureDetectorCompat gestureDetector;
    /**
     * Holds the whole intent extras bundle, not a path; the folder path is read from it under
     * "folder_path".
     */
    private Bundle folderPath;
    /**
     * The list handed to VideosAdapter and, serialized, to VideoPlayerActivity; adapter positions
     * index into it.
     */
    public List<Video> videos = new ArrayList<>();
    /**
     * Set when the Facebook interstitial fails and Gfs_4 is "0", telling btnclk to show the Google
     * interstitial instead; loadfbinr and btnclk reset it.
     */
    public boolean iserror = false;
    /**
     * Adapter positions read at each action-menu click. The hide chain reads the field again later
     * in gonext, and AsyncHide removes failed positions from this same list object.
     */
    List<Integer> selectedItems;
    DialogProgress dialogProgress;
    /**
     * Kept in fields because the hide dialog's OK only starts the ad sequence; gonext dismisses
     * the dialog and finishes the mode later.
     */
    Dialog hideDialog;
    ActionMode hideActionMode;
    public List<Folder> folders = new ArrayList<>();
    public List<Song> song = new ArrayList<>();
    NativeAdLayout nativeBannerLayout;
    NativeBannerAd nativeBannerAd;
    TemplateView templateView;
    String str;
    LinearLayout linearLayout;
    AdRequest adRequest;
    private InterstitialAdListener interstitialAdListener;
    /**
     * Created by loadadmob only when Gfs_3 holds an ad unit id; while it is null,
     * loadInterstitialAd does nothing and showadmobinterstitial goes straight to gonext.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    LinearLayout videoads;
    PreferenceUtility preferenceUtility;
    /**
     * Stays null unless the display type is "0" and a Facebook interstitial id is set.
     */
    InterstitialAd interstitialAdfb;

    public VideosListFragment() {
    }

    /**
     * Part of OnItemTouchListener; the request is ignored.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Reloads the folders and song fields on a background thread; videos stays the list the
     * adapter shows. isForceReload must be passed because doInBackground reads values[0].
     */
    public void loadVideosAndFoldersList(boolean isForceReload) {
        AsyncLoadVideosAndFolder asyncLoadVideosAndFolder = new AsyncLoadVideosAndFolder(VideosListFragment.this);
        asyncLoadVideosAndFolder.execute(isForceReload);
    }

    /**
     * Assigns the folders and song fields from the background thread and does nothing on
     * completion, so no view is refreshed by it.
     */
    public class AsyncLoadVideosAndFolder extends AsyncTask<Boolean, Void, Void> {
        final Context activity;
        boolean isBool;


        public AsyncLoadVideosAndFolder(Context context) {
            this.activity = context;
        }

        @Override
        public Void doInBackground(Boolean... values) {
            isBool = values[0];

            VideosAndFoldersUtility mediaUtility = new VideosAndFoldersUtility(activity);
            Log.e("videos","---- "+videos.size());
            folders = mediaUtility.fetchAllFolders();
            Log.e("folders","---- "+folders.size());

            song = mediaUtility.fetchAllSong();
            Log.e("song","---- "+song.size());

            // String.compareTo is case-sensitive, so "Zoo" sorts before "apple" because uppercase
            // letters have lower char values.
            Collections.sort(folders, new Comparator<Folder>() {
                @Override
                public int compare(Folder o1, Folder o2) {

                    return o1.getName().compareTo(o2.getName());
                }
            });

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

        }
    }

    /**
     * Call only while actionMode is set, since the new count goes into its title; e.g. toggling on
     * a third item formats selected_count with 3.
     */
    private void myToggleSelection(int idx) {
        videosAdapter.toggleSelection(idx);
        actionMode.setTitle(getString(R.string.selected_count, videosAdapter.getSelectedItemCount()));
    }

    public static VideosListFragment newInstance() {
        return new VideosListFragment();
    }

    private void playVideo(int position) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without a
        // position, and such taps are ignored here.
        if (position >= 0) {
            Intent intent = new Intent(VideosListFragment.this, VideoPlayerActivity.class);
            if (videos.get(position).getData() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("video_index", position);
                // The player receives the whole list and the index inside one bundle under
                // "video_info"; an entry with null data is not opened.
                bundle.putSerializable("video_list", (Serializable) videos);

                intent.putExtra("video_info", bundle);
                startActivity(intent);
            }
        }
    }
    /**
     * Handles the selection menu: delete and hide ask for confirmation first, play opens the first
     * selected position, and details shows one video's fields or a count and total size.
     */
    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        // Read once per click; the dialog listeners below read this field when clicked, not a
        // copy.
        selectedItems = videosAdapter.getSelectedItems();
        Dialog dialog;
        Dialog dialogD;
        switch (item.getItemId()) {
            case R.id.menu_delete:
                dialog = new Dialog(VideosListFragment.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_box_delete);
                TextView tvMessage = (TextView) dialog.findViewById(R.id.message);
                tvMessage.setText(getResources().getString(R.string.this_will_delete_video));
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                TextView btnOk = (TextView) dialog.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        List<Long> ids = new ArrayList<>();
                        // Visits the selected positions from last to first, so when the list is in
                        // ascending order a removal cannot shift a position still to be visited.
                        for (int i = selectedItems.size() - 1; i >= 0; i--) {
                            int position = selectedItems.get(i);
                            // File deletion and list removal run on the UI thread; only the
                            // id-based deletion runs in the background.
                            new File(videos.get(position).getData()).delete();
                            ids.add(videos.get(position).get_ID());
                            videosAdapter.removeItem(position);

                        }
                        AsyncDeleteVideos asyncDeleteVideos = new AsyncDeleteVideos();
                        // When it finishes, AsyncDeleteVideos calls
                        // loadVideosAndFoldersList(true).
                        asyncDeleteVideos.execute(ids);

                        dialog.dismiss();
                        // Finishing the mode runs onDestroyActionMode, which clears the adapter's
                        // selections and nulls actionMode.
                        mode.finish();
                    }
                });

                TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        mode.finish();
                    }
                });
                return true;
            case R.id.menu_hide:
                hideDialog = new Dialog(VideosListFragment.this);
                hideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                hideDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                hideDialog.setContentView(R.layout.dialog_box_delete);
                // Reuses the delete dialog layout, swapping in the unhide drawable and the hide
                // message.
                ImageView unhide = (ImageView) hideDialog.findViewById(R.id.delete_icon);
                unhide.setImageResource(R.drawable.unhide);
                TextView tvMessageU = (TextView) hideDialog.findViewById(R.id.message);
                tvMessageU.setText(getResources().getString(R.string.this_will_hide_video));
                hideDialog.setCancelable(false);
                hideDialog.show();
                hideDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                TextView btnOkU = (TextView) hideDialog.findViewById(R.id.btn_ok);
                btnOkU.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Nothing is hidden here: the mode is kept for gonext and the loader/ad
                        // sequence starts, and the dialog stays open until gonext dismisses it.
                        hideActionMode=mode;
                        showloader();

                    }
                });

                TextView btnCancelU = (TextView) hideDialog.findViewById(R.id.btn_cancel);
                btnCancelU.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideDialog.dismiss();
                        mode.finish();
                    }
                });
                return true;
            case R.id.menu_play:
                // Plays the first entry of the selection list and leaves the mode open.
                playVideo(selectedItems.get(0));
                return true;
            case R.id.menu_details:
                dialogD = new Dialog(VideosListFragment.this);
                dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                TextView btnOkDetailsVideo;
                // Exactly one selection gets the full detail layout; any other count gets the
                // count-and-total-size layout.
                if (videosAdapter.getSelectedItemCount() == 1) {
                    dialogD.setContentView(R.layout.dialog_box_details_video);
                    TextView tvVideoTitle = (TextView) dialogD.findViewById(R.id.video_title);
                    TextView tvVideoName = (TextView) dialogD.findViewById(R.id.video_name);
                    TextView tvVideoPath = (TextView) dialogD.findViewById(R.id.video_path);
                    TextView tvVideoDateAdded = (TextView) dialogD.findViewById(R.id.video_date_added);
                    TextView tvVideoMime = (TextView) dialogD.findViewById(R.id.video_mime);
                    TextView tvVideoResolution = (TextView) dialogD.findViewById(R.id.video_resolution);
                    TextView tvVideoDuration = (TextView) dialogD.findViewById(R.id.video_duration);
                    TextView tvVideoSize = (TextView) dialogD.findViewById(R.id.video_size);
                    btnOkDetailsVideo = (TextView) dialogD.findViewById(R.id.btn_ok);
                    // With a single selected item this loop fills the fields once.
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        int pos = selectedItems.get(i);
                        tvVideoTitle.setText(videos.get(pos).getTitle());
                        tvVideoName.setText(videos.get(pos).getName());
                        tvVideoPath.setText(videos.get(pos).getData());
                        tvVideoDateAdded.setText(videos.get(pos).getDateAdded());
                        tvVideoMime.setText(videos.get(pos).getMime());
                        tvVideoResolution.setText(videos.get(pos).getResolution());
                        tvVideoDuration.setText(videos.get(pos).getDuration());
                        tvVideoSize.setText(videos.get(pos).getSizeReadable());
                    }
                } else {
                    dialogD.setContentView(R.layout.dialog_box_details_multiple_video);
                    TextView tvVideoSize = (TextView) dialogD.findViewById(R.id.video_size);
                    btnOkDetailsVideo = (TextView) dialogD.findViewById(R.id.btn_ok);

                    TextView tvTotalVideos = (TextView) dialogD.findViewById(R.id.total_selected);
                    tvTotalVideos.setText("" + videosAdapter.getSelectedItemCount());

                    // Sizes are summed as a long; e.g. two videos of 1,500,000,000 bytes give
                    // 3,000,000,000, beyond int range.
                    long size = 0;
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        int pos = selectedItems.get(i);
                        size = size + videos.get(pos).getSize();
                    }
                    tvVideoSize.setText(TheUtility.humanReadableByteCount(size, false));
                }
                dialogD.setCancelable(false);
                dialogD.show();
                dialogD.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                btnOkDetailsVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogD.dismiss();
                        mode.finish();
                    }
                });
                return false;
            default:
                return false;
        }
    }


    /**
     * Copies file into dir under the same name and leaves the source in place;
     * AsyncHide.onPostExecute deletes originals only after every copy has been tried.
     * FileOutputStream truncates any file of that name already in dir.
     */
    private void moveFile(File file, File dir) throws IOException {
        File newFile = new File(dir, file.getName());
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        // A failed copy is thrown as an IOException, so the caller keeps the source.
        try {
            try {
                outputChannel = new FileOutputStream(newFile).getChannel();
                inputChannel = new FileInputStream(file).getChannel();
                // Transfers from offset 0 for the source's full size into the new file.
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                inputChannel.close();
            } finally {
                // Runs whether the copy succeeded or threw; closing a FileChannel that is already
                // closed has no effect.
                if (inputChannel != null) inputChannel.close();

                if (outputChannel != null) outputChannel.close();

            }
        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

    /**
     * Copies the selected videos into Constant.hideVideo off the UI thread. The originals that were
     * copied are then deleted and removed from the list in onPostExecute.
     */
    private class AsyncHide extends AsyncTask<Void, Void, List<Long>> {

        /**
         * The same list object as selectedItems, so removals below also change that field.
         */
        List<Integer> positions;

        public AsyncHide(List<Integer> passedPositions) {
            this.positions = passedPositions;
        }

        @Override
        public List<Long> doInBackground(Void... aVoid) {

            // Walks backwards so positions.remove(i), which removes by index because i is an int,
            // never shifts an index still to be visited; e.g. with [2, 5, 7] a failure at i = 1
            // leaves [2, 7] and the loop continues at i = 0.
            for (int i = positions.size() - 1; i >= 0; i--) {
                try {
                    // All copies finish before any original is deleted in onPostExecute.
                    moveFile(new File(videos.get(positions.get(i)).getData()), new File(Constant.hideVideo));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Dropped, so onPostExecute keeps this video.
                    positions.remove(i);
                }

            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Uses the context field set in onCreate, so the task must start after onCreate.
            dialogProgress = new DialogProgress(context);
            dialogProgress.showLoadingDialog();
        }

        @Override
        public void onPostExecute(List<Long> ids) {
            super.onPostExecute(ids);
            List<Long> deletedIds = new ArrayList<>();
            // Only positions whose copy succeeded remain, so each original deleted here has a copy
            // in Constant.hideVideo.
            for (int i = positions.size() - 1; i >= 0; i--) {
                int position = positions.get(i);
                new File(videos.get(position).getData()).delete();
                deletedIds.add(videos.get(position).get_ID());
                videosAdapter.removeItem(position);

            }

            AsyncDeleteVideos asyncDeleteVideos = new AsyncDeleteVideos();
            asyncDeleteVideos.execute(deletedIds);
            // The progress dialog closes here, before AsyncDeleteVideos and the reload have
            // finished.
            dialogProgress.hideLoadingDialog();
        }
    }

    /**
     * Deletes by id through VideosAndFoldersUtility off the UI thread, then triggers a reload;
     * only the first list argument is used.
     */
    public class AsyncDeleteVideos extends AsyncTask<List<Long>, Void, Void> {

        AsyncDeleteVideos() {
        }

        @Override
        public void onPreExecute() {
        }

        @SafeVarargs
        @Override
        public final Void doInBackground(List<Long>... lists) {
            // Any exception is only printed, and the reload in onPostExecute still runs.
            try {
                VideosAndFoldersUtility mediaUtility = new VideosAndFoldersUtility(VideosListFragment.this);
                mediaUtility.deleteVideos(lists[0]);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        public void onPostExecute(Void aVoid) {
            loadVideosAndFoldersList(true);

        }
    }

    @Override
    public void onClick(View view) {
        // From API 23 (M) a tap first needs WRITE_SETTINGS access: without it the system screen
        // for granting it opens and the tap does nothing else. Below M the same item handling runs
        // without that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivity(intent);
            } else {
                if (view != null && view.getId() == R.id.video_item) {
                    int position = rvVideos.getChildAdapterPosition(view);
                    if (actionMode != null) {
                        myToggleSelection(position);
                        // invalidate reruns onPrepareActionMode so the first menu item's
                        // visibility follows the new count.
                        actionMode.invalidate();
                        if (videosAdapter.getSelectedItemCount() == 0) {
                            // Deselecting the last item ends selection mode.
                            actionMode.finish();
                        }
                        return;
                    }
                    playVideo(position);
                }
            }
        } else {
            if (view != null && view.getId() == R.id.video_item) {
                int position = rvVideos.getChildAdapterPosition(view);
                if (actionMode != null) {
                    myToggleSelection(position);
                    actionMode.invalidate();
                    if (videosAdapter.getSelectedItemCount() == 0) {
                        actionMode.finish();
                    }
                    return;
                }
                playVideo(position);
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the mode start.
        mode.getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_videos_list);
        context = this;
        preferenceUtility = new PreferenceUtility(this);
        templateView = findViewById(R.id.my_template);
        nativeBannerLayout = findViewById(R.id.native_banner_ad_container);
        // Display type "1" or "2" selects Google Mobile Ads and "0" the Facebook ads library; any
        // other value loads no native ad and makes btnclk go straight to gonext.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            // An empty native ad id skips the request, and templateView then shows no ad.
            if (!preferenceUtility.getNativead().equalsIgnoreCase("")) {
                // The initialization callback is empty, and the load below starts without waiting
                // for it.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                AdLoader.Builder builder = new AdLoader.Builder(this, preferenceUtility.getNativead());
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The loaded ad fills the native template view.
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                });
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
            templateView.setVisibility(View.GONE);
            nativeBannerLayout.setVisibility(View.VISIBLE);
            fbloadnativebanner();
        }
        // The Facebook interstitial is prepared only for display type "0" and when an id is
        // configured. Otherwise interstitialAdfb stays null, which showinterstitialfb checks for.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0") && !preferenceUtility.getFb_inr().equalsIgnoreCase("")) {
            interstitialAdfb = new InterstitialAd(this, preferenceUtility.getFb_inr());

            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Closing the ad continues the hide through gonext.
                    gonext();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Falls back to the Google interstitial only when Gfs_4 is "0"; iserror then
                    // makes btnclk show it instead of the Facebook one.
                    if (!preferenceUtility.getGfs_4().equalsIgnoreCase("")) {
                        if (preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
                            iserror = true;
                            loadadmob();
                        }
                    }
                    return;
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            };
            loadfbinr();
        }
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
            // Preloads the Google interstitial for types "1" and "2", so it may be ready when
            // btnclk runs.
            loadadmob();
        }
        Bundle extras = getIntent().getExtras();
        String selectedPath;

        if (extras != null) {
            selectedPath = getIntent().getExtras().getString("folder_path");
            String folderName = getIntent().getExtras().getString("folder_name");
        }
        this.folderPath = extras;

        // Without extras, all device videos, folders and songs are fetched on the UI thread.
        if (extras == null) {
            VideosAndFoldersUtility mediaUtility = new VideosAndFoldersUtility(this);
            videos = mediaUtility.fetchAllVideos();
            Log.e("videos","---- "+videos.size());
            folders = mediaUtility.fetchAllFolders();
            Log.e("folders","---- "+folders.size());
            song = mediaUtility.fetchAllSong();
            Log.e("song","---- "+song.size());
            Collections.sort(folders, new Comparator<Folder>() {
                @Override
                public int compare(Folder o1, Folder o2) {

                    return o1.getName().compareTo(o2.getName());
                }
            });

        } else if (extras.getString("folder_path").equals(Constant.hideMy)) {
            // For Constant.hideMy the list is built from the directory's files directly, filling
            // only data, name and title.
            File directory = new File(Constant.hideMy);
            if (directory.isDirectory()) {

                File[] files = directory.listFiles();
                for (int i = 0; i < files.length; i++) {

                    Video video = new Video();
                    video.setData(files[i].getAbsolutePath());
                    video.setName(files[i].getName());
                    video.setTitle(files[i].getName());
                    videos.add(video);

                }
                // Comparing rhs to lhs gives descending, case-insensitive order by name; e.g.
                // "b.mp4" comes before "A.mp4".
                Collections.sort(videos, new Comparator<Video>() {
                    @Override
                    public int compare(Video lhs, Video rhs) {
                        return rhs.name.compareToIgnoreCase(lhs.name);

                    }
                });
            }
        } else {
            VideosAndFoldersUtility helper = new VideosAndFoldersUtility(this);
            // Any other folder path goes to fetchVideosByFolder.
            videos = helper.fetchVideosByFolder(folderPath.getString("folder_path"));
        }
        File f = new File(Constant.hideVideo);

        // Both hidden folders are created if missing, before any hide copies into
        // Constant.hideVideo.
        if (!f.exists()) {
            f.mkdirs();
        }
        File myVideos = new File(Constant.hideMy);

        if (!myVideos.exists()) {
            myVideos.mkdirs();
        }
        // The adapter gets the same videos list this activity indexes by position.
        videosAdapter = new VideosAdapter(context, videos);
        rvVideos = (MyRecyclerView) findViewById(R.id.rv_videos);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideos.setLayoutManager(manager);
        rvVideos.setHasFixedSize(true);
        rvVideos.setAdapter(videosAdapter);
        // Replaces the manager set above; a LinearLayoutManager is vertical by default, so the
        // orientation stays the same.
        rvVideos.setLayoutManager(new LinearLayoutManager(context));
        // Row touches reach gestureDetector through onInterceptTouchEvent, which turns them into
        // long presses and confirmed taps.
        rvVideos.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new RecyclerViewOnGestureListener());
    }

    private void fbloadnativebanner() {
        // Requests a Facebook native banner only when its id is set; the listener inflates it into
        // nativeBannerLayout once loaded.
        if (!preferenceUtility.getFb_ntvbnr().equalsIgnoreCase("")) {
            nativeBannerAd = new NativeBannerAd(this, preferenceUtility.getFb_ntvbnr());
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Ignores callbacks for any ad other than the one currently held in
                    // nativeBannerAd.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAdbanner(nativeBannerAd);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }

    /**
     * Each call appends a new ad view to nativeBannerLayout. unregisterView releases views registered
     * for an earlier load of this ad.
     */
    private void inflateAdbanner(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching, then added to the container on the next line.
        CardView adView = (CardView) inflater.inflate(R.layout.native_banner, nativeBannerLayout, false);
        nativeBannerLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeBannerLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are passed as clickable views.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every touch goes to the detector; returning false leaves the event and scrolling to the
        // RecyclerView.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            View view = rvVideos.findChildViewUnder(e.getX(), e.getY());
            // A long press only starts selection when no mode is running and the press is on a
            // row; later rows are toggled by taps through onClick.
            if (actionMode == null && view != null) {
                actionMode = startActionMode(VideosListFragment.this);
                myToggleSelection(rvVideos.getChildAdapterPosition(view));
                super.onLongPress(e);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // findChildViewUnder returns null for a tap outside any row, and onClick ignores a
            // null view.
            VideosListFragment.this.onClick(rvVideos.findChildViewUnder(e.getX(), e.getY()));
            return super.onSingleTapConfirmed(e);
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode makes later taps play videos again.
        actionMode = null;
        videosAdapter.clearSelections();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // With more than one selection the first menu item is hidden; with one or none it is
        // shown.
        if (videosAdapter.getSelectedItemCount() > 1) {
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(0).setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Ending selection on pause clears the selections through onDestroyActionMode.
        if (actionMode != null) {

            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // If the PlayManager flag is set and PlayService's player is paused, playback resumes
            // when this screen returns; any exception, including a NullPointerException when
            // mPlayer is null, is only printed.
            if (PlayManager.isPlayer) {
                if (!PlayService.mPlayer.isPlaying()) {
                    PlayService.mPlayer.start();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showloader() {
        final DialogProgress dialogProgress = new DialogProgress(VideosListFragment.this);
        dialogProgress.showLoadingDialog();
        // The Handler is created on the UI thread, so after 3000 ms (3 s) the dialog is hidden and
        // btnclk runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogProgress.hideLoadingDialog();
                btnclk();
            }
        }, 3000L);
    }

    public void loadadmob() {
        // Builds the Google interstitial only when Gfs_3 holds an ad unit id; closing it continues
        // the hide through gonext.
        if (!preferenceUtility.getGfs_3().equalsIgnoreCase("")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(preferenceUtility.getGfs_3());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    gonext();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }
            });
            loadInterstitialAd();
        }
    }

    public void btnclk() {
        // Picks the interstitial by display type; the show methods call gonext at once when no ad
        // is loaded, otherwise the ad's close callback calls it.
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
            // iserror true means the Facebook ad failed and the Google fallback was loaded.
            if (iserror) {
                if (!preferenceUtility.getGfs_4().equalsIgnoreCase("")) {
                    if (preferenceUtility.getGfs_4().equalsIgnoreCase("0")) {
                        iserror = false;
                        showadmobinterstitial();
                    }
                }
            } else {
                showinterstitialfb();
            }
        } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {

            showadmobinterstitial();

        } else {
            // Any other display type completes the hide with no ad.
            gonext();
        }
    }

    public void loadfbinr() {
        // Skips when an ad is already loaded, so a ready ad is not replaced; resetting iserror
        // makes the next btnclk try the Facebook ad first.
        if (interstitialAdfb != null && !interstitialAdfb.isAdLoaded()) {
            iserror = false;
            interstitialAdfb.loadAd(interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }
    }

    public void loadInterstitialAd() {
        // Skips while a request is in flight or an ad is ready, so repeated calls from gonext do
        // not stack requests.
        if (mInterstitialAd != null && !mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showinterstitialfb() {
        // When no Facebook ad is ready, the hide continues at once.
        if (interstitialAdfb != null && interstitialAdfb.isAdLoaded()) {
            interstitialAdfb.show();
        } else {
            gonext();
        }
    }

    private void showadmobinterstitial() {
        // When no Google ad is ready, the hide continues at once.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            gonext();
        }
    }

    /**
     * Completes the hide action. In this class it is reached only after the hide dialog's OK, so
     * hideDialog, hideActionMode and selectedItems are set. When Afs_3 is "0" the next interstitial is
     * preloaded first.
     */
    public void gonext() {
        // Afs_3 "0" preloads an interstitial for the next hide before this one proceeds.
        if (preferenceUtility.getAfs_3().equalsIgnoreCase("0")) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                loadfbinr();
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1") || preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("2")) {
                loadInterstitialAd();
            }
        }
        {
            // Starts copying with the current selectedItems list; the dialog and mode close right
            // away while the copy continues in the background.
            AsyncHide asyncHide = new AsyncHide(selectedItems);
            asyncHide.execute();
            hideDialog.dismiss();
            hideActionMode.finish();

        }

    }

}
