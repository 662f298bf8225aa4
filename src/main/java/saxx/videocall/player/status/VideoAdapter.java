/*
 * Backs a list of video statuses, showing each model's bitmap as a thumbnail loaded through Glide
 * from PNG bytes. Each row's play, save, share and messenger buttons forward the video path to the
 * hosting activity, which must be a BaseActivity. Tapping the thumbnail opens DisplayActivity with
 * the matching entry from mTempVideoModels, a name-and-path copy of the list taken once in the
 * constructor, so both lists are read by the same position.
 */
package saxx.videocall.player.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import saxx.videocall.player.R;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity mContext;
    public ArrayList<VideosModel> mVideoResponsesList;
    private LayoutInflater mInflater;
    /**
     * Filled only in the constructor, so it reflects the list as it was then; the thumbnail click
     * indexes it by the same position as mVideoResponsesList, so both must have the same length.
     */
    public ArrayList<TempVideoModel> mTempVideoModels = new ArrayList<>();
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iStatus_ivLogo)
        ImageView mIStatusIvLogo;
        @BindView(R.id.iStatus_ivPlay)
        ImageView mIStatusIvPlay;
        @BindView(R.id.iStatus_ivSave)
        ImageView mIStatusIvSave;
        @BindView(R.id.iStatus_ivShare)
        ImageView mIStatusIvShare;
        @BindView(R.id.iStatus_ivWhatsapp)
        ImageView mIStatusIvWhatsapp;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mIStatusIvLogo = itemView.findViewById(R.id.iStatus_ivLogo);
            this.mIStatusIvShare = itemView.findViewById(R.id.iStatus_ivShare);
            this.mIStatusIvWhatsapp = itemView.findViewById(R.id.iStatus_ivWhatsapp);
            this.mIStatusIvSave = itemView.findViewById(R.id.iStatus_ivSave);
            this.mIStatusIvPlay = itemView.findViewById(R.id.iStatus_ivPlay);
        }

        /**
         * Runs on every bind and replaces the listeners of a recycled holder, so each button acts
         * on the current position.
         */
        public void bindView(final int position) {
            ByteArrayOutputStream bytes=new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 80 has no effect; with no bitmap the byte array
            // stays empty, and that empty array is what Glide receives.
            if (mVideoResponsesList.get(position).getBitmap()!=null) {
                mVideoResponsesList.get(position).getBitmap().compress(Bitmap.CompressFormat.PNG, 80, bytes);
            }
            Glide.with(mContext).load(bytes.toByteArray()).into(mIStatusIvLogo);
            mIStatusIvWhatsapp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The cast means the adapter must be created with a BaseActivity, otherwise
                    // the click throws ClassCastException.
                    if (VideoAdapter.isAppInstalled( mContext, "com.whatsapp")) {
                        ((BaseActivity) VideoAdapter.this.mContext).doShareWhatsappVideo(VideoAdapter.this.mVideoResponsesList.get(position).getVideoPath());
                        return;
                    }
                    Toast.makeText(VideoAdapter.this.mContext, VideoAdapter.this.mContext.getResources().getString(R.string.install_app_first), Toast.LENGTH_SHORT).show();
                }
            });
            this.mIStatusIvSave.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ((BaseActivity) VideoAdapter.this.mContext).saveVideoStatus(VideoAdapter.this.mVideoResponsesList.get(position).getVideoPath());
                }
            });
            this.mIStatusIvShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ((BaseActivity) VideoAdapter.this.mContext).doShareVideo(new File(VideoAdapter.this.mVideoResponsesList.get(position).getVideoPath()));
                }
            });
            this.mIStatusIvLogo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(VideoAdapter.this.mContext, DisplayActivity.class);
                    // The model goes into the intent as an extra, so its type must be one that
                    // putExtra accepts.
                    intent.putExtra("videos", mTempVideoModels.get(position));
                    VideoAdapter.this.mContext.startActivity(intent);
                }
            });
        }
    }
    /**
     * getApplicationInfo throws NameNotFoundException for a package not on the device, which is
     * turned into false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    public VideoAdapter(Activity context, ArrayList<VideosModel> videoResponsesList) {
        this.mContext = context;
        this.mVideoResponsesList = videoResponsesList;
        this.mInflater = LayoutInflater.from(this.mContext);
        // Copies only name and path, one entry per position of the source list.
        for (int i = 0; i < this.mVideoResponsesList.size(); i++) {
            TempVideoModel tempVideoModel = new TempVideoModel();
            tempVideoModel.setVideoName(this.mVideoResponsesList.get(i).getVideoName());
            tempVideoModel.setVideoPath(this.mVideoResponsesList.get(i).getVideoPath());
            this.mTempVideoModels.add(tempVideoModel);
        }
    }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.mInflater.inflate(R.layout.item_status, parent, false));
    }
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).mIStatusIvPlay.setVisibility(View.VISIBLE);
        ((ViewHolder) holder).bindView(position);
        }
    /**
     * The count comes from mVideoResponsesList, not from mTempVideoModels.
     */
    public int getItemCount() {
        return this.mVideoResponsesList.size();
    }
}
