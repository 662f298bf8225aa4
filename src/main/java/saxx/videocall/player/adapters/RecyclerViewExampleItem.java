/*
 * A card view for one chat-room row, inflated from room_card. bind fills its texts and background
 * from the row position and registers a click that shows a loading dialog; two seconds later the
 * dialog closes and a randomly picked list entry goes to the hosting activity. bind must run
 * before any click, since it stores the context and list that showloader reads and draws the
 * random index through pickRandom. The index is redrawn on every bind, so a click passes the entry
 * drawn at this view's latest bind.
 */
package saxx.videocall.player.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.R;
import saxx.videocall.player.fragments.RandomVideoAct;

public class RecyclerViewExampleItem extends FrameLayout {

  private int first;
  private int second;
  /**
   * Holds a 1-based index into the bound list, in the range first..second.
   */
  private int randomno;
  RelativeLayout ll_card;
  TextView tv_roomNo,tv_des,tv_onlineNum;
  List<String> items1;
  Context context1;
  public RecyclerViewExampleItem(Context context) {
    super(context);
    inflate(context, R.layout.room_card, this);

    ll_card = (RelativeLayout) findViewById(R.id.ll_card);
    tv_roomNo = (TextView) findViewById(R.id.tv_roomNo);
    tv_des = (TextView) findViewById(R.id.tv_des);
    tv_onlineNum = (TextView) findViewById(R.id.tv_onlineNum);
  }

  public void bind(final Context context, String item, final int i, List<String> items) {
    items1 = items;
    context1 = context;
    // roomTitles returns exactly one title per list entry, so index i is in range whenever i is a
    // valid position.
    tv_onlineNum.setText(roomTitles(context,items)[i]);
    pickRandom(items);
    tv_des.setText("Whatever");
    tv_roomNo.setText("Chat Room");

    // Cycles six backgrounds by position, for example position 8 gives 8 % 6 = 2 and so li3; the
    // final else is reached only for a negative position, where Java's remainder is negative.
    if (i%6 ==0){
      ll_card.setBackground(context.getResources().getDrawable(R.drawable.li1));
    }else if (i%6 ==1){
      ll_card.setBackground(context.getResources().getDrawable(R.drawable.li2));
    }
    else if (i%6 ==2){
      ll_card.setBackground(context.getResources().getDrawable(R.drawable.li3));
    }
    else if (i%6 ==3){
      ll_card.setBackground(context.getResources().getDrawable(R.drawable.li4));
    }
    else if (i%6 ==4){
      ll_card.setBackground(context.getResources().getDrawable(R.drawable.li5));
    }
    else if (i%6 ==5){
      ll_card.setBackground(context.getResources().getDrawable(R.drawable.li6));
    }
    else
      ll_card.setBackground(context.getResources().getDrawable(R.drawable.li1));

    ll_card.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        showloader();
      }
    });

  }
  /**
   * Draws uniformly from 1 to the list size inclusive; with 4 items, nextInt(4) + 1 yields 1..4,
   * while an empty list makes nextInt(0) throw IllegalArgumentException.
   */
  public void pickRandom(List<String> items){
    first = 1;
    second = items.size();

   randomno = (new Random()).nextInt((second - first) + 1) + first;
  }

  /**
   * Builds one title per list entry by cycling through the texttitle array, resetting k to 0 after
   * its last element; with 3 titles and 5 entries the result is t0, t1, t2, t0, t1, and an empty
   * array with a non-empty list throws on get(0).
   */
  public  String[] roomTitles(Context context ,List<String> viewList) {
    String[] mImages = context.getResources().getStringArray(R.array.texttitle);
    List<String> mylist = Arrays.asList(mImages);
    List<String> sList = new ArrayList<String>();
    for(int i=0, k=0; i<viewList.size() ; i++){
      sList.add(mylist.get(k));
      if ((k+1) == mylist.size()){
        k=0;
      }else
        k++;
    }
    String[] valueStringArray = sList.toArray(new String[sList.size()]);
    return valueStringArray;
  }

  /**
   * Reads context1, items1 and randomno as left by the latest bind, and the delayed call casts
   * context1 to RandomVideoAct, so any other hosting context throws ClassCastException.
   */
  public void showloader() {
    final DialogProgress loader = new  DialogProgress(context1);
    loader.showLoadingDialog();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        loader.hideLoadingDialog();
        // randomno is 1-based, the list is 0-based
        ((RandomVideoAct) context1).showinterstitialadmob("" + items1.get(randomno - 1));
      }
    }, 2000);

  }
}
