/*
 * Lists Video models in a RecyclerView, binding title, duration, resolution and a Glide-loaded
 * thumbnail into each video_item row, and tracks selected positions for callers that toggle,
 * count, read or clear them. The video list is the caller's own object, not a copy, so removeItem
 * changes it for the caller as well. AsyncLoadThumbs and VideoAndView form a separate path that
 * extracts a thumbnail file off the main thread and then shows it in a given ImageView;
 * onBindViewHolder instead loads thumbnails through Glide straight from each video's data.
 */
package saxx.videocall.player.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import saxx.videocall.player.R;
import saxx.videocall.player.Utils.ExtractThumbUtility;
import saxx.videocall.player.models.Video;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {
    private Context context;
    private List<Video> videos;
    /**
     * Keyed by adapter position; toggleSelection deletes a key rather than storing false, so the
     * map's size equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems;

    public VideosAdapter(Context context, List<Video> videos) {
        selectedItems = new SparseBooleanArray();
        this.context = context;
        this.videos = videos;
        Log.e("adptvideos","----"+videos.size());
    }

    /**
     * notifyDataSetChanged rebinds every row, since any of them may have been selected.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Returns the selected positions in ascending order, because SparseBooleanArray keeps its keys
     * sorted and keyAt walks them by index.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {

        // True for position 0 and every multiple of 7, such as 7 or 14; both branches run the same
        // steps, so every row is bound the same way.
        if ((position > 0 &&position % 7 == 0) || position == 0){
          holder.ll_itme_layout.setVisibility(View.VISIBLE);
          Video video = videos.get(position);
          Random r = new Random();
          // nextInt(51) + 10 gives a value from 10 to 60 seconds, which is shown only when the
          // video has no stored duration.
          int duration = (r.nextInt((60 - 10) + 1) + 10);
          // A stored duration means the video's own duration and resolution are shown; otherwise,
          // whether or not a resolution exists, the row shows the random seconds and a fixed
          // 1280x720.
          if (video.getDuration() != null) {
              holder.tv_title.setText(video.getTitle());
              holder.txtDuration.setText(video.getDuration());
              holder.tv_resolution.setText(video.getResolution());
          }else if ((video.getResolution() == null)){
              holder.tv_title.setText(video.getTitle());
              holder.txtDuration.setText(duration+"s");
              holder.tv_resolution.setText("1280x720");
          }
          else{
              holder.tv_title.setText(video.getTitle());
              holder.txtDuration.setText(duration+"s");
              holder.tv_resolution.setText("1280x720");
          }

          // Uses the video's data as the Glide source, showing default_video until the load
          // finishes.
          Glide.with(context)
                  .load(video.getData())
                  .placeholder(R.drawable.default_video)
                  .into(holder.iv_video_thumb);

      }
        else {
          holder.ll_itme_layout.setVisibility(View.VISIBLE);
          Video video = videos.get(position);
          Random r = new Random();
          int duration = (r.nextInt((60 - 10) + 1) + 10);
          if (video.getDuration() != null) {
              holder.tv_title.setText(video.getTitle());
              holder.txtDuration.setText(video.getDuration());
              holder.tv_resolution.setText(video.getResolution());
          }else if ((video.getResolution() == null)){
              holder.tv_title.setText(video.getTitle());
              holder.txtDuration.setText(duration+"s");
              holder.tv_resolution.setText("1280x720");
          }
          else{
              holder.tv_title.setText(video.getTitle());
              holder.txtDuration.setText(duration+"s");
              holder.tv_resolution.setText("1280x720");
          }

          Glide.with(context)
                  .load(video.getData())
                  .placeholder(R.drawable.default_video)
                  .into(holder.iv_video_thumb);
      }


    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(itemView);
    }

    /**
     * Only delegates to the superclass, so a recycled row keeps its last image until it is bound
     * again.
     */
    @Override
    public void onViewRecycled(VideoViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Looks up every child view once per holder, so binding a row needs no findViewById calls.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        CardView card_layout;
        ImageView iv_video_thumb;
         TextView tv_title,txtDuration,tv_resolution;
        LinearLayout sun,ll_itme_layout;
        ImageView im_menu;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ll_itme_layout = (LinearLayout) itemView.findViewById(R.id.video_item_layout);
            sun = (LinearLayout) itemView.findViewById(R.id.sun);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            txtDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            tv_resolution = (TextView) itemView.findViewById(R.id.tv_resolution);
            im_menu = (ImageView) itemView.findViewById(R.id.im_menu);
            card_layout = (CardView) itemView.findViewById(R.id.card_layout);
            iv_video_thumb = (ImageView) itemView.findViewById(R.id.iv_video_thumb);
        }
    }

    /**
     * Removes the entry from the shared list and animates only that row out, leaving the other
     * rows unbound.
     */
    public void removeItem(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * An absent or false key becomes true, and a true key is deleted; toggling position 3 twice
     * leaves the selection count at 0.
     */
    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    // Class responsible to load the video thumbnail on background
    public class AsyncLoadThumbs extends AsyncTask<VideoAndView,Void,VideoAndView>{

        @Override
        public void onPreExecute() {
        }

        @Override
        public VideoAndView doInBackground(VideoAndView... videoAndViews) {
            // Only the first argument is processed; any others passed to execute are ignored.
            VideoAndView vv = videoAndViews[0];
            vv.thumbnail = ExtractThumbUtility.getThumbnailPathForLocalFile(context, vv.uri);

            return vv;
        }

        @Override
        public void onPostExecute(VideoAndView v) {
            // A task cancelled before it finishes does not touch the ImageView, which may by then
            // belong to another row.
            if (!isCancelled()){
                if (v.thumbnail != null && !v.thumbnail.isEmpty()){
                    // If building the file Uri throws, u stays null and Glide receives a null
                    // model with the same placeholder.
                    Uri u = null;
                    try {
                        u = Uri.fromFile(new File(v.thumbnail));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Glide.with(context)
                            .load(u)
                            .placeholder(R.drawable.default_video)
                            .into(v.imageView);
                } else {
                    // With no thumbnail path, a null Uri is loaded so the view does not keep an
                    // older row's image.
                    Glide.with(context)
                            .load((Uri) null)
                            .placeholder(R.drawable.default_video)
                            .into(v.imageView);
                }
            }
        }
    }

    // Holds the video Uri, its thumbnail path and the target ImageView
    public class VideoAndView{
        public Uri uri;
        public ImageView imageView;
        /**
         * Null until doInBackground fills it; an empty or null value after that means no thumbnail
         * could be extracted.
         */
        public String thumbnail;
    }
}
