/*
 * Interleaves Audience Network native ads with chat-room cards built from a list of strings.
 * Position 0 and every fifth position after it are ad slots, and all other positions map back onto
 * the list. Ads are pulled from the NativeAdsManager as slots are bound and kept in mAdItems, so a
 * slot reuses its ad on later binds. Each card bind rerolls randomno through pickRandom. A card
 * tap shows a progress dialog and, two seconds later, hands the list entry at randomno to the
 * hosting RandomVideoAct, which mActivity must be.
 */
package saxx.videocall.player.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.R;
import saxx.videocall.player.fragments.RandomVideoAct;

public class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType, the ad cache index and the post index all divide by this value. Changing it
     * means changing the +3 and /4 in getItemCount as well.
     */
    private static final int AD_DISPLAY_FREQUENCY = 5;
    private static final int AD_TYPE = 1;
    private static final int POST_TYPE = 0;
    private Context mActivity;
    /**
     * Holds ads in the order they were fetched. onBindViewHolder reads slot k from index k, which
     * is slot k's own ad only while each earlier slot received one.
     */
    private List<NativeAd> mAdItems;
    private NativeAdsManager mNativeAdsManager;
    private List<String> mPostItems;
    /**
     * pickRandom writes this on each card bind, and showloader reads it when its delay ends. first
     * and second are the bounds pickRandom uses.
     */
    private int randomno;
    private int first;
    private int second;

    private static class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout adChoicesContainer;
        Button btnAdCallToAction;
        NativeAdLayout nativeAdLayout;
        MediaView ivAdIcon;
        MediaView mvAdMedia;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        TextView tvAdTitle;

        /**
         * Takes a NativeAdLayout because AdOptionsView and registerViewForInteraction in
         * onBindViewHolder are given this layout.
         */
        AdHolder(NativeAdLayout nativeAdLayout) {
            super(nativeAdLayout);
            this.nativeAdLayout = nativeAdLayout;
            this.mvAdMedia = (MediaView) nativeAdLayout.findViewById(R.id.native_ad_media);
            this.tvAdTitle = (TextView) nativeAdLayout.findViewById(R.id.native_ad_title);
            this.tvAdBody = (TextView) nativeAdLayout.findViewById(R.id.native_ad_body);
            this.tvAdSocialContext = (TextView) nativeAdLayout.findViewById(R.id.native_ad_social_context);
            this.tvAdSponsoredLabel = (TextView) nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
            this.btnAdCallToAction = (Button) nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
            this.ivAdIcon = (MediaView) nativeAdLayout.findViewById(R.id.native_ad_icon);
            this.adChoicesContainer = (LinearLayout) nativeAdLayout.findViewById(R.id.ad_choices_container);
        }
    }

    private static class PostHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_card;
        TextView tv_des;
        TextView tv_onlineNum;
        TextView tv_roomNo;

        PostHolder(View view) {
            super(view);
            this.ll_card = (RelativeLayout) view.findViewById(R.id.ll_card);
            this.tv_roomNo = (TextView) view.findViewById(R.id.tv_roomNo);
            this.tv_des = (TextView) view.findViewById(R.id.tv_des);
            this.tv_onlineNum = (TextView) view.findViewById(R.id.tv_onlineNum);
        }
    }

    public NativeAdRecyclerAdapter(Context context, List<String> list, NativeAdsManager nativeAdsManager) {
        this.mNativeAdsManager = nativeAdsManager;
        this.mPostItems = list;
        this.mAdItems = new ArrayList<>();
        this.mActivity = context;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The viewType comes from getItemViewType. Ad slots get native_ad_unit2, whose root is
        // cast to NativeAdLayout, and all other positions get room_card.
        if (viewType == AD_TYPE) {
            return new AdHolder((NativeAdLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_ad_unit2, viewGroup, false));
        }
        return new PostHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.room_card, viewGroup, false));
    }

    // every fifth position (starting at 0) shows an ad
    public int getItemViewType(int i) {
        return i % AD_DISPLAY_FREQUENCY == 0 ? AD_TYPE : POST_TYPE;
    }

    public int getItemCount() {
        // One ad slot before every four posts, cached or not, so every post shows. For example,
        // 10 posts take 13 positions, with ad slots at 0, 5 and 10.
        return this.mPostItems.size() + (this.mPostItems.size() + 3) / 4;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Uses the holder's own type, which matches getItemViewType(i) for the holder RecyclerView
        // created for this position.
        int itemViewType = viewHolder.getItemViewType();
        boolean hasCallToAction = false;
        if (itemViewType == AD_TYPE) {
            NativeAd nativeAd;
            // The slot index is i / 5, so positions 0, 5 and 10 read cache entries 0, 1 and 2. A
            // cached ad is reused without asking the manager again.
            if (this.mAdItems.size() > i / AD_DISPLAY_FREQUENCY) {
                nativeAd = this.mAdItems.get(i / AD_DISPLAY_FREQUENCY);
            } else {
                nativeAd = this.mNativeAdsManager.nextNativeAd();
                // Invalidated ads and null (no ad available) are not cached, so this slot asks the
                // manager again on its next bind. The ad is still bound below, since only null
                // skips binding.
                if (nativeAd != null && !nativeAd.isAdInvalidated()) {
                    this.mAdItems.add(nativeAd);
                } else if (nativeAd != null) {
                    Log.w(NativeAdRecyclerAdapter.class.getSimpleName(), "Ad is invalidated!");
                }
            }
            AdHolder adHolder = (AdHolder) viewHolder;
            // A recycled holder still carries the AdOptionsView from its last ad, so that view is
            // removed before a new one is added.
            adHolder.adChoicesContainer.removeAllViews();
            if (nativeAd != null) {
                adHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                adHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                adHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                adHolder.tvAdSponsoredLabel.setText("Sponsored");
                adHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                if (nativeAd.hasCallToAction()) {
                    hasCallToAction = true;
                }
                // INVISIBLE keeps the button's space in the layout.
                adHolder.btnAdCallToAction.setVisibility(hasCallToAction ? View.VISIBLE : View.INVISIBLE);
                AdOptionsView adOptionsView = new AdOptionsView(this.mActivity, nativeAd, adHolder.nativeAdLayout);
                adHolder.adChoicesContainer.addView(adOptionsView, 0);
                ArrayList<View> arrayList = new ArrayList<>();
                arrayList.add(adHolder.ivAdIcon);
                arrayList.add(adHolder.mvAdMedia);
                arrayList.add(adHolder.btnAdCallToAction);
                // Registers the layout with the ad, passing the media view and the icon. Only the
                // icon, the media view and the call-to-action button are handed over as clickable.
                nativeAd.registerViewForInteraction(adHolder.nativeAdLayout, adHolder.mvAdMedia, adHolder.ivAdIcon, arrayList);
                return;
            }
            // When no ad is available, no new content is set and no interaction is registered for
            // this holder.
            return;
        }
        PostHolder postHolder = (PostHolder) viewHolder;
        // index into the post list, skipping the ad slots before this position
        int postIndex = i - ((i / AD_DISPLAY_FREQUENCY) + 1);
        // For example, position 7 gives 7 - (1 + 1) = 5 and position 1 gives 0. The title array is
        // rebuilt on every bind, and postIndex must stay below mPostItems.size().
        postHolder.tv_onlineNum.setText(roomTitles(this.mActivity, this.mPostItems)[postIndex]);
        // Rerolls randomno over the whole post list on each card bind. The result is not tied to
        // this card's postIndex.
        pickRandom(this.mPostItems);
        postHolder.tv_des.setText("Whatever");
        postHolder.tv_roomNo.setText("Chat Room");
        // Backgrounds cycle li1 to li6 by post index, so post 7 uses li2. Position 0 is always an
        // ad, so postIndex is never negative and the final else is not reached.
        int backgroundIndex = postIndex % 6;
        if (backgroundIndex == 0) {
            postHolder.ll_card.setBackground(this.mActivity.getResources().getDrawable(R.drawable.li1));
        } else if (backgroundIndex == 1) {
            postHolder.ll_card.setBackground(this.mActivity.getResources().getDrawable(R.drawable.li2));
        } else if (backgroundIndex == 2) {
            postHolder.ll_card.setBackground(this.mActivity.getResources().getDrawable(R.drawable.li3));
        } else if (backgroundIndex == 3) {
            postHolder.ll_card.setBackground(this.mActivity.getResources().getDrawable(R.drawable.li4));
        } else if (backgroundIndex == 4) {
            postHolder.ll_card.setBackground(this.mActivity.getResources().getDrawable(R.drawable.li5));
        } else if (backgroundIndex == 5) {
            postHolder.ll_card.setBackground(this.mActivity.getResources().getDrawable(R.drawable.li6));
        } else {
            postHolder.ll_card.setBackground(this.mActivity.getResources().getDrawable(R.drawable.li1));
        }
        // Each bind sets a new listener that replaces the previous one. Every card runs the same
        // showloader, whatever its position.
        postHolder.ll_card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NativeAdRecyclerAdapter.this.showloader();
            }
        });
    }

    // cycles through the title array until there is one entry per list item
    public String[] roomTitles(Context context, List<String> list) {
        // If R.array.texttitle is empty and the list is not, asList.get(0) throws
        // IndexOutOfBoundsException.
        List<String> asList = Arrays.asList(context.getResources().getStringArray(R.array.texttitle));
        int i = 0;
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < list.size(); i2++) {
            arrayList.add(asList.get(i));
            i++;
            // Wrapping here repeats the titles: with 3 titles and 7 list items, the result is
            // titles 0, 1, 2, 0, 1, 2, 0.
            if (i == asList.size()) {
                i = 0;
            }
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }

    // picks a random number between 1 and the list size
    public void pickRandom(List<String> list) {
        this.first = 1;
        this.second = list.size();
        // nextInt(size) yields 0 to size-1, and adding first shifts that up by one, so 10 posts
        // give 1 to 10. An empty list makes the bound 0, and nextInt then throws
        // IllegalArgumentException.
        this.randomno = new Random().nextInt((this.second - this.first) + 1) + this.first;
    }

    /**
     * Uses the same cycling as roomTitles, but over R.array.imgchat.
     */
    public String[] roomImages(Context context, List<String> list) {
        List<String> asList = Arrays.asList(context.getResources().getStringArray(R.array.imgchat));
        int i = 0;
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < list.size(); i2++) {
            arrayList.add(asList.get(i));
            i++;
            if (i == asList.size()) {
                i = 0;
            }
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }

    public void showloader() {
        final DialogProgress dialogProgress = new DialogProgress(this.mActivity);
        dialogProgress.showLoadingDialog();
        // Handler() binds to the calling thread's Looper, which for a click is the main thread, so
        // run() executes there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialogProgress.hideLoadingDialog();
                // Throws ClassCastException unless the adapter was built with a RandomVideoAct as
                // its context.
                RandomVideoAct randomVideoAct = (RandomVideoAct) NativeAdRecyclerAdapter.this.mActivity;
                // randomno is 1-based
                randomVideoAct.showinterstitialadmob("" + NativeAdRecyclerAdapter.this.mPostItems.get(NativeAdRecyclerAdapter.this.randomno - 1));
            }
        }, 2000);
    }
}
