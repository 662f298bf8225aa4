/*
 * Feeds a RecyclerView of image statuses: each row's view is inflated once and then recycled, and
 * each bind gives that row's file path to Glide, which loads the image into the holder's ImageView
 * off the main thread. The item count is read straight from the shared list's size.
 */
package saxx.videocall.player.status;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import saxx.videocall.player.R;

/**
 * Shows each image status of the list, loaded from its file through Glide. The list is the
 * caller's own, read at each bind, so changes to it show after notifyDataSetChanged.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    public Activity mContext;
    public ArrayList<ImageModel> mImageList;
    /**
     * Made once from the activity, so each onCreateViewHolder inflates without a new lookup.
     */
    private LayoutInflater mInflater;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIStatusIvImage;

        ViewHolder(View itemView) {
            super(itemView);
            this.mIStatusIvImage = (ImageView) itemView.findViewById(R.id.iStatus_ivImage);
        }
    }

    public ImageAdapter(Activity context, ArrayList<ImageModel> imageList) {
        this.mContext = context;
        this.mImageList = imageList;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the item's layout params are resolved.
        return new ViewHolder(this.mInflater.inflate(R.layout.item_status_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide.with ties the request to the activity's lifecycle, and a new load into a recycled
        // ImageView replaces the load started there earlier.
        Glide.with(this.mContext).load(new File(this.mImageList.get(position).getImagePath())).into(holder.mIStatusIvImage);
    }

    @Override
    public int getItemCount() {
        return this.mImageList.size();
    }
}
