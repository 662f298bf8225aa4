/*
 * Lists image files from a fixed status folder under external storage in a two-column grid, and
 * shows an error panel when none are found. onCreateView binds the views, fills mImageList through
 * copyAllStatusIntoFile, wires the adapter and then runs doStatusCheck. A swipe refresh clears the
 * list and repeats the scan and the check in that same order. The list is always changed in place
 * and never replaced, and the shared static StatusFragment.txtLoading is hidden whenever an image
 * is found or the empty state is shown.
 */
package saxx.videocall.player.status;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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

public class TabImages extends Fragment  {
    ImageAdapter mImageAdapter;
    public ArrayList<ImageModel> mImageList;
    @BindView(R.id.tImage_rvImagesList)
    RecyclerView mTImageRvImagesList;
    @BindView(R.id.tImage_srlImageView)
    SwipeRefreshLayout mTImageSrlImageView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_image, container, false);
        // The views must be bound before copyAllStatusIntoFile runs, because its empty-folder path
        // calls doCheckFile, which uses the refresh layout and the error view.
        unbinder = ButterKnife.bind(this, view);
        mTImageRvImagesList = view.findViewById(R.id.tImage_rvImagesList);
        mTImageSrlImageView = view.findViewById(R.id.tImage_srlImageView);
        mErrorView = view.findViewById(R.id.error_view);
        mImageList = new ArrayList<>();
        copyAllStatusIntoFile();
        mImageAdapter = new ImageAdapter(getActivity(), this.mImageList);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        this.mTImageRvImagesList.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.photos_list_spacing));
        this.mTImageRvImagesList.setLayoutManager(layoutManager);
        this.mTImageRvImagesList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) this.mTImageRvImagesList.getItemAnimator()).setSupportsChangeAnimations(false);
        this.mTImageRvImagesList.setAdapter(this.mImageAdapter);
        this.mImageAdapter.notifyDataSetChanged();
        doStatusCheck();
        this.mTImageSrlImageView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        this.mTImageSrlImageView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Guards against a refresh arriving after onDestroyView, where unbind has set the
                // bound views to null.
                if (TabImages.this.mTImageRvImagesList != null && TabImages.this.mImageAdapter != null) {
                    // Old views are dropped and the adapter sees an empty list before the rescan,
                    // so no holder stays bound to a position from the previous scan.
                    TabImages.this.mTImageRvImagesList.getRecycledViewPool().clear();
                    TabImages.this.mImageList.clear();
                    TabImages.this.mImageAdapter.notifyDataSetChanged();
                    TabImages.this.copyAllStatusIntoFile();
                    TabImages.this.doStatusCheck();
                }
            }
        });
        return view;
    }
    private void doStatusCheck() {
        // An empty list, whether from missing storage, a missing folder or no matching names,
        // shows the error panel with no retry button; otherwise only the spinner is stopped.
        if (this.mImageList.size() == 0) {
            doCheckFile();
            this.mErrorView.showRetryButton(false);
        } else {
            this.mTImageSrlImageView.setRefreshing(false);
        }
        if (this.mImageAdapter != null) {
            this.mImageAdapter.notifyDataSetChanged();
        }
    }
    private void doCheckFile() {
        this.mTImageSrlImageView.setRefreshing(false);
        this.mErrorView.setVisibility(View.VISIBLE);
        // The panel shows only the title, with an empty subtitle.
        this.mErrorView.setImageVisibility(View.GONE);
        this.mErrorView.setTitle(getString(R.string.no_image_found));
        this.mErrorView.setSubtitle("");
       StatusFragment.txtLoading.setVisibility(View.GONE);
    }
    public void copyAllStatusIntoFile() {
        this.mTImageSrlImageView.setRefreshing(false);
        // Without external storage nothing is scanned here; doStatusCheck later finds the list
        // empty and shows the error panel.
        if (SdCardHelper.isSdCardPresent()) {
            File mediaExternalDirectory = Environment.getExternalStorageDirectory();
            File mWhatsUpImageDir = new File(mediaExternalDirectory.getAbsolutePath() + "/WhatsApp/Media/.Statuses/");

            if (mWhatsUpImageDir.isDirectory()) {
                File[] listFiles = mWhatsUpImageDir.listFiles();
                // listFiles returns null on an I/O error, which is handled the same way as an
                // empty folder.
                if (listFiles == null || listFiles.length == 0) {

                    doCheckFile();
                    return;
                }
                for (int index = 0; index < listFiles.length; index++) {
                    // Matching is by substring, so a name containing one of these extensions
                    // anywhere is accepted, not only as a suffix.
                    if (listFiles[index].getName().contains(".jpg") || listFiles[index].getName().contains(".jpeg") || listFiles[index].getName().contains(".png")) {
                        ImageModel aWhatsupModel = new ImageModel();
                        aWhatsupModel.setImageName(listFiles[index].getName());
                        aWhatsupModel.setImagePath(listFiles[index].getAbsolutePath());
                        this.mImageList.add(aWhatsupModel);
                        StatusFragment.txtLoading.setVisibility(View.GONE);
                    }
                    // Checked after every entry: for [a.mp4, b.jpg], a.mp4 leaves the list empty
                    // and shows the error panel, then b.jpg brings the size to 1 and hides it
                    // again.
                    if (this.mImageList.size() == 0) {
                        doCheckFile();
                    } else {
                        this.mErrorView.setVisibility(View.GONE);
                    }
                }
                return;
            }
            // Reached when the path is missing or is a plain file rather than a folder.
            doCheckFile();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields and throws if called twice, so it must run exactly
        // once per created view.
        unbinder.unbind();
    }
}
