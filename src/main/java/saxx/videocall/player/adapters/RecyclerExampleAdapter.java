/*
 * Backs a RecyclerView with a list of strings. Each row is a RecyclerViewExampleItem built in
 * onCreateViewHolder and filled in onBindViewHolder, which hands the view the row's string, its
 * position and the whole list. The list is the only shared state; setItem and setItems overwrite
 * entries in place and then notify observers for exactly the positions they touched.
 */
package saxx.videocall.player.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerExampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> items = new ArrayList<>();

    private Context mContext;

    public RecyclerExampleAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewWrapper<RecyclerViewExampleItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<RecyclerViewExampleItem>(new RecyclerViewExampleItem(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always wraps a RecyclerViewExampleItem, which
        // becomes the holder's itemView.
        RecyclerViewExampleItem v = (RecyclerViewExampleItem) holder.itemView;
        String item = getItem(position);
        v.bind(mContext,item,position,items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public String getItem(int position) {
        return items.get(position);
    }

    public void addAll(ArrayList<String> mdemo) {
       items.addAll(mdemo);

    }

    public void setItem(int position, String item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    /** Notify any registered observers that the <code>itemCount</code> items starting at
     * position <code>positionStart</code> have changed. */
    public void setItems(int positionStart, int itemCount, String item) {
        // Overwrites every index from positionStart up to, but not including, positionStart +
        // itemCount with the same string; for example, positionStart 2 and itemCount 3 set indices
        // 2, 3 and 4, and a range past the list's end makes set throw.
        for (int i = positionStart, len = positionStart + itemCount; i < len; i++) {
            items.set(i, item);
        }
        notifyItemRangeChanged(positionStart, itemCount);
    }
}
