/*
 * Fills the error view, video list and refresh layout fields of TabVideos by id from the root
 * view, failing with the field's name if a view is missing or mistyped. unbind returns those
 * fields to null and forgets the target, which makes any later unbind throw IllegalStateException.
 */
package saxx.videocall.player.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import saxx.videocall.player.R;
import saxx.videocall.player.status.widget.ErrorView;

public class TabVideos_ViewBinding implements Unbinder {
  private TabVideos target;

  public TabVideos_ViewBinding(TabVideos target, View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mTVideoRvVideosList = Utils.findRequiredViewAsType(source, R.id.tVideo_rvVideosList, "field 'mTVideoRvVideosList'", RecyclerView.class);
    target.mTVideoSrlVideoView = Utils.findRequiredViewAsType(source, R.id.tVideo_srlVideoView, "field 'mTVideoSrlVideoView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mTVideoRvVideosList = null;
    target.mTVideoSrlVideoView = null;
  }
}
