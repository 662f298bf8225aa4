/*
 * Shows each RadioModel in the given list as a row with its app name and a logo image that Glide
 * loads from getLogo.
 */
package saxx.videocall.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import saxx.videocall.player.R;
import saxx.videocall.player.models.RadioModel;

public class MoreAppadapter extends RecyclerView.Adapter<MoreAppadapter.MyViewHolder> {
    /**
     * Every MyViewHolder constructor reassigns this field, so it refers to the bgimg view of the
     * most recently created row, not of any particular bound row.
     */
    RelativeLayout bgimg;
    private List<RadioModel> catemodels;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView adstitle;
        public ImageView imgmore;
        public RelativeLayout relmore;

        public MyViewHolder(View view) {
            super(view);
            this.imgmore = (ImageView) view.findViewById(R.id.imgmore);
            this.relmore = (RelativeLayout) view.findViewById(R.id.relmore);
            this.adstitle = (TextView) view.findViewById(R.id.adstitle);
            MoreAppadapter.this.bgimg = (RelativeLayout) view.findViewById(R.id.bgimg);
        }
    }

    public MoreAppadapter(Context context, List<RadioModel> list) {
        this.catemodels = list;
        this.context = context;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_more_app, viewGroup, false));
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        myViewHolder.adstitle.setText(this.catemodels.get(i).getApp_name());
        // A TextView scrolls as a marquee only while selected, and only when its layout sets that
        // ellipsize mode.
        myViewHolder.adstitle.setSelected(true);
        // Glide cancels any earlier load into the same ImageView, so a recycled row does not later
        // show an earlier row's logo.
        Glide.with(this.context).load(this.catemodels.get(i).getLogo()).into(myViewHolder.imgmore);
    }

    public int getItemCount() {
        return this.catemodels.size();
    }
}
