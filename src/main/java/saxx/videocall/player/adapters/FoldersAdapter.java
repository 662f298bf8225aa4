/*
 * Binds Folder entries to rows that show the folder name and its video count, and keeps a separate
 * set of selected positions. Rows map one to one onto the list given to the constructor, and
 * removeItem changes that list in place. toggleSelection and clearSelections change only the
 * selection set and ask RecyclerView to rebind the rows affected; getSelectedItemCount and
 * getSelectedItems read that set back.
 */
package saxx.videocall.player.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import saxx.videocall.player.R;
import saxx.videocall.player.models.Folder;

public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.FolderViewHolder> {
    private Context context;
    private List<Folder> folders;
    /**
     * Holds only selected positions, each stored with the value true. Deselected positions are
     * deleted rather than stored as false, so size() is the selection count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_item_layout;
        TextView txtFolderName;
        TextView txtTotleVideo;

        FolderViewHolder(View view) {
            super(view);
            this.ll_item_layout = (RelativeLayout) view.findViewById(R.id.folder_item_layout);
            this.txtFolderName = (TextView) view.findViewById(R.id.tv_folder_name);
            this.txtTotleVideo = (TextView) view.findViewById(R.id.tv_total_videos);
        }
    }

    public FoldersAdapter(Context context, List<Folder> list) {
        this.context = context;
        this.folders = list;
    }

    /**
     * Removes the entry from the caller's list itself and notifies only that row, so RecyclerView
     * renumbers the rows after it. An index outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public void removeItem(int i) {
        this.folders.remove(i);
        notifyItemRemoved(i);
    }

    public int getItemCount() {
        return this.folders.size();
    }

    public void onBindViewHolder(FolderViewHolder folderViewHolder, int i) {
        if ((i <= 0 || i % 4 != 0) && i != 0) {
            folderViewHolder.ll_item_layout.setVisibility(View.VISIBLE);
            Folder folder = this.folders.get(getRealPosition(i));
            folderViewHolder.txtFolderName.setText(folder.getName());
            folderViewHolder.txtTotleVideo.setText(folder.getTotalVideos() + "  " + this.context.getString(R.string.total));
        }
        // This part runs for every position, including 0 and multiples of 4, so each row ends up
        // showing folders.get(i). For a folder with 12 videos the count text is "12", two spaces,
        // then the R.string.total text.
        folderViewHolder.ll_item_layout.setVisibility(View.VISIBLE);
        Folder folder = this.folders.get(getRealPosition(i));
        folderViewHolder.txtFolderName.setText(folder.getName());
        folderViewHolder.txtTotleVideo.setText(folder.getTotalVideos() + "  " + this.context.getString(R.string.total));
    }

    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FolderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_item, viewGroup, false));
    }

    public void toggleSelection(int i) {
        if (this.selectedItems.get(i, false)) {
            this.selectedItems.delete(i);
        } else {
            this.selectedItems.put(i, true);
        }
        notifyItemChanged(i);
    }

    public void clearSelections() {
        this.selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return this.selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> arrayList = new ArrayList<>(this.selectedItems.size());
        // SparseBooleanArray keeps its keys sorted, so the returned positions are in ascending
        // order.
        for (int i = 0; i < this.selectedItems.size(); i++) {
            arrayList.add(this.selectedItems.keyAt(i));
        }
        return arrayList;
    }

    private int getRealPosition(int i) {
        return i;
    }
}
