/*
 * Scans the WhatsApp status folder on external storage for .mp4 files, builds a VideosModel with a
 * mini thumbnail for each, and shows them through VideoAdapter in a two-column grid. onCreateView
 * and the refresh listener follow the same order: create or clear the list, scan, build an adapter
 * over it, then let doStatusCheck choose between the grid and the error panel. Both the scan and
 * the check hide StatusFragment.txtLoading, so StatusFragment must have set that field first.
 * Scanning and thumbnail decoding run on the main thread.
 */
package saxx.videocall.player.status;

import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.util.ArrayList;

import saxx.videocall.player.R;
import saxx.videocall.player.status.utils.SdCardHelper;
import saxx.videocall.player.status.widget.ErrorView;
import saxx.videocall.player.status.widget.ItemOffsetDecoration;

/**
 * The video twin of TabImages: lists the .mp4 files of the status folder, each with a thumbnail,
 * in a two-column grid, and shows the error panel when there are none. A swipe refresh scans
 * again. VideoAdapter copies the names and paths it opens DisplayActivity with once, in its
 * constructor, so each scan gets a new adapter.
 */
public class TabVideos extends Fragment {
    VideoAdapter mVideoAdapter;
    /**
     * Filled by copyAllStatusIntoFile; the same list object is kept across refreshes and cleared
     * before each new scan.
     */
    public ArrayList<VideosModel> mVideoList;
    @BindView(R.id.tVideo_rvVideosList)
    RecyclerView mTVideoRvVideosList;
    @BindView(R.id.tVideo_srlVideoView)
    SwipeRefreshLayout mTVideoSrlVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_video, container, false);
        // Binding has to come first, because copyAllStatusIntoFile and doStatusCheck use the bound
        // refresh layout, grid and error view.
        unbinder = ButterKnife.bind(this, view);
        mVideoList = new ArrayList<>();
        // The scan runs before the adapter is built, so the adapter receives the filled list.
        copyAllStatusIntoFile();
        mVideoAdapter = new VideoAdapter(getActivity(), this.mVideoList);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Each cell gets the photos_list_spacing dimension on all four sides, so two neighbouring
        // cells end up twice that value apart.
        this.mTVideoRvVideosList.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.photos_list_spacing));
        this.mTVideoRvVideosList.setLayoutManager(layoutManager);
        this.mTVideoRvVideosList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) this.mTVideoRvVideosList.getItemAnimator()).setSupportsChangeAnimations(false);
        this.mTVideoRvVideosList.setAdapter(this.mVideoAdapter);
        doStatusCheck();
        this.mTVideoSrlVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        this.mTVideoSrlVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // ButterKnife's unbind sets the bound views to null, so this skips a refresh that
                // fires after onDestroyView.
                if (TabVideos.this.mTVideoRvVideosList != null) {
                    TabVideos.this.mVideoList.clear();
                    TabVideos.this.copyAllStatusIntoFile();
                    TabVideos.this.mVideoAdapter = new VideoAdapter(TabVideos.this.getActivity(), TabVideos.this.mVideoList);
                    TabVideos.this.mTVideoRvVideosList.setAdapter(TabVideos.this.mVideoAdapter);
                    TabVideos.this.doStatusCheck();
                }
            }
        });
        return view;
    }

    private void doStatusCheck() {
        // An empty list covers a missing storage card, a missing folder and a folder with no .mp4
        // files; all three show the same "no video found" panel with the retry button hidden.
        if (this.mVideoList.size() == 0) {
            doCheckFile();
            this.mErrorView.showRetryButton(false);
        } else {
            // With results, the spinner stops and the panel goes away; txtLoading was already
            // hidden inside the scan loop.
            this.mTVideoSrlVideoView.setRefreshing(false);
            this.mErrorView.setVisibility(View.GONE);
        }
    }

    private void doCheckFile() {
        this.mTVideoSrlVideoView.setRefreshing(false);
        this.mErrorView.setVisibility(View.VISIBLE);
        this.mErrorView.setImageVisibility(View.GONE);
        this.mErrorView.setTitle(getString(R.string.no_video_found));
        // The empty subtitle clears any earlier text, so only the title shows.
        this.mErrorView.setSubtitle("");
        // Hidden here because with no matches the scan loop never reached its own hide call.
        StatusFragment.txtLoading.setVisibility(View.GONE);
    }

    /**
     * Adds every .mp4 file of the status folder to mVideoList. Without external storage, or without
     * the folder, the list stays empty.
     */
    public void copyAllStatusIntoFile() {
        // Stopped first, so the spinner also ends when the early return below skips the rest.
        this.mTVideoSrlVideoView.setRefreshing(false);
        if (SdCardHelper.isSdCardPresent()) {
            File mediaExternalDirectory = Environment.getExternalStorageDirectory();
            File mWhatsUpVideoDir = new File(mediaExternalDirectory.getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
            // listFiles returns null when the path is missing, is not a directory or cannot be
            // read; the early return then leaves the list empty.
            File[] listFiles = mWhatsUpVideoDir.listFiles();
            if (listFiles == null) {
                return;
            }
            for (int index = 0; index < listFiles.length; index++) {
                // The suffix check is case-sensitive: "a.mp4" is listed, while "a.MP4" and other
                // video types are skipped.
                if (listFiles[index].getName().endsWith(".mp4")) {
                    VideosModel aWhatsupModel = new VideosModel();
                    aWhatsupModel.setVideoName(listFiles[index].getName());
                    aWhatsupModel.setVideoPath(listFiles[index].getAbsolutePath());
                    // null when no frame can be read; VideoAdapter then shows an empty thumbnail.
                    aWhatsupModel.setBitmap(ThumbnailUtils.createVideoThumbnail(listFiles[index].getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND));
                    this.mVideoList.add(aWhatsupModel);
                    // Hidden on every match; repeating the call changes nothing.
                    StatusFragment.txtLoading.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
