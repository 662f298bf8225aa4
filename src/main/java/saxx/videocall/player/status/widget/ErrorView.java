/*
 * A compound panel that inflates its image, title, subtitle and retry button into itself and
 * offers setters, so a caller such as TabVideos can change the text and visibility without
 * touching the layout.
 */
package saxx.videocall.player.status.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import saxx.videocall.player.R;

/**
 * The empty panel of the status pages: an image, a title, a subtitle and a retry button, stacked
 * and centred.
 */
public class ErrorView extends LinearLayout {
    private ImageView mImage;
    private TextView mTitle;
    private TextView mSubtitle;
    private Button mRetry;

    public ErrorView(Context context) {
        // Chains to the two-argument constructor, so views made in code are inflated the same way
        // as views made from XML.
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER);
        // attachToRoot true puts the layout's children straight into this LinearLayout; the
        // findViewById calls below rely on that and on the layout holding all four ids.
        LayoutInflater.from(context).inflate(R.layout.view_status_error, this, true);
        this.mImage = (ImageView) findViewById(R.id.errorView_ivImage);
        this.mTitle = (TextView) findViewById(R.id.errorView_tvTitle);
        this.mSubtitle = (TextView) findViewById(R.id.errorView_tvSubtitle);
        this.mRetry = (Button) findViewById(R.id.errorView_btnRetry);
    }

    public void setTitle(String title) {
        this.mTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        this.mSubtitle.setText(subtitle);
    }

    public void setImageVisibility(int visibility) {
        this.mImage.setVisibility(visibility);
    }

    public void showRetryButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button takes no room in the centred stack.
        this.mRetry.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
