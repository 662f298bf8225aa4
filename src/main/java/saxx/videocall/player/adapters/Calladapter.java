/*
 * Shows each RadioModel in the given list as a row holding one text view, filled with that item's
 * title name. The adapter keeps the caller's list itself rather than a copy of it.
 */
package saxx.videocall.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import saxx.videocall.player.R;
import saxx.videocall.player.models.RadioModel;

public class Calladapter extends RecyclerView.Adapter<Calladapter.MyViewHolder> {
    LayoutInflater inflater = null;
    private List<RadioModel> catemodels;
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txttitle;

        public MyViewHolder(View view) {
            super(view);
            this.txttitle = (TextView) view.findViewById(R.id.nametxt);
        }
    }

    public Calladapter(Context context, List<RadioModel> list) {
        this.catemodels = list;
        this.context = context;
        // The inflater is fetched once here from the constructor's context, and every
        // onCreateViewHolder call reuses it.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getItemCount() {
        return this.catemodels.size();
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        myViewHolder.txttitle.setText(this.catemodels.get(i).getTitlename());
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        return new MyViewHolder(this.inflater.inflate(R.layout.custom_calllist, viewGroup, false));
    }
}
