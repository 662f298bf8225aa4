/*
 * Shows one chat-room card per string in options. Each card gets a cycled title from
 * R.array.texttitle, fixed description and room texts, and one of six backgrounds chosen by
 * position. Every bind also rerolls randomno through pickRandom. A tap on any card shows a
 * progress dialog and, two seconds later, passes options.get(randomno - 1) to the RandomVideoAct
 * that must be the adapter's context.
 */
package saxx.videocall.player.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.R;
import saxx.videocall.player.fragments.RandomVideoAct;

public class RandomAdapter extends RecyclerView.Adapter<RandomAdapter.MyViewHolder> {
    Context context;
    ArrayList<String> options = new ArrayList<>();
    /**
     * randomno holds the 1-based pick from the last pickRandom call, and first and second hold its
     * bounds, 1 and options.size().
     */
    private int randomno, first, second;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_card;
        TextView tv_des;
        TextView tv_onlineNum;
        TextView tv_roomNo;

        public MyViewHolder(View view) {
            super(view);
            this.ll_card = (RelativeLayout) view.findViewById(R.id.ll_card);
            this.tv_roomNo = (TextView) view.findViewById(R.id.tv_roomNo);
            this.tv_des = (TextView) view.findViewById(R.id.tv_des);
            this.tv_onlineNum = (TextView) view.findViewById(R.id.tv_onlineNum);
        }
    }

    public RandomAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.options = list;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.room_card, viewGroup, false));
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // The whole title array is rebuilt on each bind and indexed by position, so with 3 titles,
        // position 4 shows title 1.
        myViewHolder.tv_onlineNum.setText(roomTitles(this.context, this.options)[i]);
        myViewHolder.tv_des.setText("Whatever");
        // pickRandom re-rolls randomno on every bind, so a click uses the value from the last bind,
        // not one tied to this row.
        myViewHolder.tv_roomNo.setText("Chat Room");pickRandom(options);

        // Cycles li1 to li6 by position, so positions 0 and 6 both use li1. Positions are never
        // negative, so the final else is not reached.
        int backgroundIndex = i % 6;
        if (backgroundIndex == 0) {
            myViewHolder.ll_card.setBackground(this.context.getResources().getDrawable(R.drawable.li1));
        } else if (backgroundIndex == 1) {
            myViewHolder.ll_card.setBackground(this.context.getResources().getDrawable(R.drawable.li2));
        } else if (backgroundIndex == 2) {
            myViewHolder.ll_card.setBackground(this.context.getResources().getDrawable(R.drawable.li3));
        } else if (backgroundIndex == 3) {
            myViewHolder.ll_card.setBackground(this.context.getResources().getDrawable(R.drawable.li4));
        } else if (backgroundIndex == 4) {
            myViewHolder.ll_card.setBackground(this.context.getResources().getDrawable(R.drawable.li5));
        } else if (backgroundIndex == 5) {
            myViewHolder.ll_card.setBackground(this.context.getResources().getDrawable(R.drawable.li6));
        } else {
            myViewHolder.ll_card.setBackground(this.context.getResources().getDrawable(R.drawable.li1));
        }

        // Each bind sets a fresh listener that replaces the one a recycled holder had. The tap
        // ignores the row and uses randomno.
        myViewHolder.ll_card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showloader();
            }
        });
    }

    public String[] roomTitles(Context context, List<String> list) {
        // An empty R.array.texttitle with a non-empty list makes asList.get(0) throw
        // IndexOutOfBoundsException.
        List<String> asList = Arrays.asList(context.getResources().getStringArray(R.array.texttitle));
        int i = 0;
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < list.size(); i2++) {
            arrayList.add(asList.get(i));
            i++;
            // Wrapping to 0 repeats titles when options outnumber them: 3 titles over 5 options
            // give titles 0, 1, 2, 0, 1.
            if (i == asList.size()) {
                i = 0;
            }
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }
    public void pickRandom(List<String> options) {
        first = 1;
        second = options.size();
        Random r = new Random();
        // nextInt(size) gives 0 to size-1, and adding first makes it 1 to size, so 4 options give
        // 1 to 4. With no options the bound is 0 and nextInt throws IllegalArgumentException.
        randomno = r.nextInt((second - first) + 1) + first;
    }
    public int getItemCount() {
        return this.options.size();
    }

    public void showloader() {
        final DialogProgress dialogProgress = new DialogProgress(this.context);
        dialogProgress.showLoadingDialog();
        // Handler() uses the calling thread's Looper, here the main thread from the click, so
        // run() hides the dialog on that thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialogProgress.hideLoadingDialog();
                // This cast throws ClassCastException when the context passed to the constructor
                // is not a RandomVideoAct.
                RandomVideoAct randomVideoAct = (RandomVideoAct) context;
                // randomno is 1-based
                randomVideoAct.showinterstitialadmob("" + options.get(randomno - 1));
            }
        }, 2000);
    }
}
