package saxx.videocall.player.nativeadcode;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import saxx.videocall.player.COmmon.PreferenceUtility;

/**
 * Shows the wrapped adapter's rows with AdMob native ads between them: the first ad at
 * firstAdIndex, then one after every noOfDataBetweenAds rows, at most limitOfAds. Only loaded ads
 * take a place, so until one loads the list is the wrapped adapter's rows alone.
 */
public class AdmobRecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_AD = Integer.MIN_VALUE;
    private Context context;
    private RecyclerView.Adapter adapter;
    private AdLoader adLoader;
    private List<UnifiedNativeAd> ads = new ArrayList<>();
    private int firstAdIndex = 0;
    private int noOfDataBetweenAds = 10;
    private int limitOfAds = 3;

    // The wrapped adapter's row positions shift with the ads, so any change is passed on whole.
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /**
     * testDeviceIds name the devices that get test ads. They are not passed on: requests are plain
     * AdRequest.Builder().build(), as everywhere else in the app.
     */
    public AdmobRecyclerAdapterWrapper(Context context, String[] testDeviceIds) {
        this.context = context;
        AdLoader.Builder builder = new AdLoader.Builder(context, new PreferenceUtility(context).getNativead());
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Once the limit is reached a newer ad takes the place of the oldest one.
                if (ads.size() == limitOfAds) {
                    ads.remove(0);
                }
                ads.add(unifiedNativeAd);
                notifyDataSetChanged();
            }
        });
        this.adLoader = builder.build();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(this.observer);
    }

    public void setFirstAdIndex(int firstAdIndex) {
        this.firstAdIndex = firstAdIndex;
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        this.noOfDataBetweenAds = noOfDataBetweenAds;
    }

    public void setLimitOfAds(int limitOfAds) {
        this.limitOfAds = limitOfAds;
    }

    /** Asks for a new set of ads; they replace the shown ones as they load. */
    public void requestUpdateAd() {
        if (this.limitOfAds > 0 && !this.adLoader.isLoading()) {
            this.adLoader.loadAds(new AdRequest.Builder().build(), this.limitOfAds);
        }
    }

    public void destroyAds() {
        this.ads.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The setters have all run by the time the list takes the wrapper, so the first ads are
        // asked for here.
        requestUpdateAd();
    }

    /** The ads that have a place: loaded, within the limit, and with their rows of data before them. */
    private int adsShown() {
        int count = Math.min(this.ads.size(), this.limitOfAds);
        while (count > 0 && this.firstAdIndex + (count - 1) * this.noOfDataBetweenAds > this.adapter.getItemCount()) {
            count--;
        }
        return count;
    }

    private boolean isAdPosition(int position) {
        int offset = position - this.firstAdIndex;
        return offset >= 0 && offset % (this.noOfDataBetweenAds + 1) == 0
                && offset / (this.noOfDataBetweenAds + 1) < adsShown();
    }

    private int dataPosition(int position) {
        if (position < this.firstAdIndex) {
            return position;
        }
        int adsBefore = (position - this.firstAdIndex) / (this.noOfDataBetweenAds + 1) + 1;
        return position - Math.min(adsBefore, adsShown());
    }

    @Override
    public int getItemCount() {
        return this.adapter.getItemCount() + adsShown();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return VIEW_TYPE_AD;
        }
        return this.adapter.getItemViewType(dataPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            TemplateView templateView = new TemplateView(this.context, null);
            templateView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(templateView) {
            };
        }
        return this.adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isAdPosition(position)) {
            int adIndex = (position - this.firstAdIndex) / (this.noOfDataBetweenAds + 1);
            ((TemplateView) holder.itemView).setNativeAd(this.ads.get(adIndex));
        } else {
            this.adapter.onBindViewHolder(holder, dataPosition(position));
        }
    }
}
