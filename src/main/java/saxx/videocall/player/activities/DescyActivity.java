/*
 * Shows a description string passed in the launching Intent, with an AdMob banner at the bottom.
 * The Q_link preference controls the rest: when it is set, two views open that link in a custom
 * tab, one of them blinking, and Back shows a full-screen dialog offering the link or leaving.
 * When Q_link is empty, both views are hidden and Back behaves normally.
 */
package saxx.videocall.player.activities;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;

import java.util.Objects;

import saxx.videocall.player.COmmon.Mybannerads;
import saxx.videocall.player.COmmon.NetworkConfige;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;

public class DescyActivity extends AppCompatActivity {

    private int pos;
    private TextView textdes;
    private Context context;
    private NetworkConfige networkConfige;
    private LinearLayout adsbottom;
    private String filedes;
    private Mybannerads mybannerads;
    private PreferenceUtility preferenceUtility;
    RelativeLayout zz, zz2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_descy);
        context = this;
        networkConfige = new NetworkConfige(context);
        mybannerads = new Mybannerads(context);
        preferenceUtility = new PreferenceUtility(context);
        // The launching Intent must carry extras, since getExtras() is used without a null check;
        // a missing "descry" leaves the text view empty.
        Bundle bundle = getIntent().getExtras();
        pos = bundle.getInt("pos");
        filedes = bundle.getString("descry");

        textdes = findViewById(R.id.txtdescry);
        adsbottom = findViewById(R.id.dcrybottom);

        zz = findViewById(R.id.zz);
        zz2 = findViewById(R.id.zz2);

        mybannerads.adbanner(adsbottom, "admob");
        textdes.setText(filedes);

        // An empty Q_link removes both views from layout with GONE; otherwise both open the link
        // and only zz2 runs the blink animation.
        if (!preferenceUtility.getQ_link().equalsIgnoreCase("")){

            Animation animFadein = AnimationUtils.loadAnimation(this,
                    R.anim.blink);

            zz2.startAnimation(animFadein);

            zz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(getResources().getColor(R.color.black));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // Both click handlers bind the tab to the same browser package and parse
                    // Q_link at click time.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(DescyActivity.this, Uri.parse(preferenceUtility.getQ_link()));
                }
            });
            zz2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(getResources().getColor(R.color.black));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    customTabsIntent.launchUrl(DescyActivity.this, Uri.parse(preferenceUtility.getQ_link()));
                }
            });
        }else{
            zz.setVisibility(View.GONE);
            zz2.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back is intercepted only while Q_link is set, so the activity then leaves through the
        // dialog's button.
        if (!preferenceUtility.getQ_link().equalsIgnoreCase("")) {
            exitdialog();
        } else {
            super.onBackPressed();
        }
    }

    private void exitdialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so the outside touches and Back do not dismiss it; only btn_yes does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_full2);

        final ImageView btn_yes = dialog.findViewById(R.id.btn_yes);
        final RelativeLayout rel_qq = dialog.findViewById(R.id.rel_qq);
        final ImageView img_qq = dialog.findViewById(R.id.img_qq);
        final ImageView img_qureka = dialog.findViewById(R.id.img_qureka);
        // The static image is set as a background, while Glide loads the GIF resource into img_qq
        // as an animation.
        img_qureka.setBackgroundResource(R.drawable.qq);
        Glide.with(DescyActivity.this)
                .asGif()
                .load(R.drawable.qg)
                .into(img_qq);

        final TextView btnplay = dialog.findViewById(R.id.btnplay);
        btnplay.setText("Play Now");
        Animation animFadein = AnimationUtils.loadAnimation(this,
                R.anim.blink);

        // The blinking Play Now label marks rel_qq, whose click opens Q_link.
        btnplay.startAnimation(animFadein);
        rel_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(getResources().getColor(R.color.black));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(DescyActivity.this, Uri.parse(preferenceUtility.getQ_link()));
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish so it is closed while its activity still
                // exists.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
}
