/*
 * Shows a list of RadioModel entries as custom_calllist rows, each displaying only the entry's
 * file title in its nametxt view.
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

public class detailCalladapter extends  RecyclerView.Adapter< detailCalladapter.MyViewHolder>  {
    LayoutInflater inflater = null;
    private List<RadioModel> catemodels;
    private Context context;


    public detailCalladapter(Context mcontexts, List<RadioModel> catemodells) {
        catemodels = catemodells;
        context = mcontexts;
        // The inflater is fetched once from the constructor's context and reused by every
        // onCreateViewHolder call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return catemodels.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int i) {
        // Reads the caller's list directly, so changes to it appear only after the caller notifies
        // the adapter.
        viewHolder.txttitle.setText(catemodels.get(i).getFiletitle());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while the RecyclerView attaches the view itself.
        return new MyViewHolder(this.inflater.inflate(R.layout.custom_calllist, parent, false));
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txttitle;
        public MyViewHolder(View view) {
            super(view);
            txttitle = (TextView) view.findViewById(R.id.nametxt);
        }
    }

}
