/*
 * Shows one image per string in the list, looking each string up as a drawable resource name in
 * the app package, and makes the image open a web link when tapped. Odd positions use the link
 * from getZ_link and even positions the one from getQ_link. Each link is checked for emptiness at
 * bind time and read again at tap time, so a tap opens whatever value PreferenceUtility holds
 * then. Links open in a Custom Tab with a black toolbar, pinned to the Chrome package.
 */
package saxx.videocall.player.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;

public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.MyViewHolder> {
    Context context;
    PreferenceUtility preferenceUtility;
    List<String> options = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgg;

        public MyViewHolder(View view) {
            super(view);
            this.imgg = (ImageView) view.findViewById(R.id.imgg);
        }
    }

    public GamesAdapter(Context context, List<String> list) {
        this.context = context;
        this.options = list;
        this.preferenceUtility = new PreferenceUtility(context);
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gamesadp, viewGroup, false));
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        String resourceName = "@drawable/" + this.options.get(i);
        // For an entry "abc" this resolves "@drawable/abc". A name with no matching drawable gives
        // 0, and getDrawable(0) then throws Resources.NotFoundException.
        int identifier = this.context.getResources().getIdentifier(resourceName, null, this.context.getPackageName());
        Drawable drawable = this.context.getResources().getDrawable(identifier);
        myViewHolder.imgg.setImageDrawable(drawable);
        // Cleared so a recycled holder does not keep the listener of its earlier position.
        myViewHolder.imgg.setOnClickListener(null);
        // Adapter positions are never negative, so parity is 0 for even rows and 1 for odd ones.
        // Position 3 takes the first branch and position 4 takes the else branch.
        int parity = i % 2;
        if (parity != 0) {
            // An empty link leaves the listener cleared, so the image does nothing when tapped.
            if (parity == 1 && !this.preferenceUtility.getZ_link().equalsIgnoreCase("")) {
                myViewHolder.imgg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(GamesAdapter.this.context.getResources().getColor(R.color.black));
                        CustomTabsIntent build = builder.build();
                        // Setting the package makes the tab open in Chrome instead of letting the
                        // system choose a browser.
                        build.intent.setPackage("com.android.chrome");
                        build.launchUrl(GamesAdapter.this.context, Uri.parse(GamesAdapter.this.preferenceUtility.getZ_link()));
                    }
                });
            }
        } else if (!this.preferenceUtility.getQ_link().equalsIgnoreCase("")) {
            myViewHolder.imgg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(GamesAdapter.this.context.getResources().getColor(R.color.black));
                    CustomTabsIntent build = builder.build();
                    build.intent.setPackage("com.android.chrome");
                    build.launchUrl(GamesAdapter.this.context, Uri.parse(GamesAdapter.this.preferenceUtility.getQ_link()));
                }
            });
        }
    }

    public int getItemCount() {
        return this.options.size();
    }
}
