/*
 * Fills the error view, image list and refresh layout fields of TabImages from the given root view
 * by id; each lookup throws if the view is absent or has another type, naming the field in the
 * message. unbind sets those fields back to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package saxx.videocall.player.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import saxx.videocall.player.R;
import saxx.videocall.player.status.widget.ErrorView;

public class TabImages_ViewBinding implements Unbinder {
  private TabImages target;

  public TabImages_ViewBinding(TabImages target, View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mTImageRvImagesList = Utils.findRequiredViewAsType(source, R.id.tImage_rvImagesList, "field 'mTImageRvImagesList'", RecyclerView.class);
    target.mTImageSrlImageView = Utils.findRequiredViewAsType(source, R.id.tImage_srlImageView, "field 'mTImageSrlImageView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabImages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mTImageRvImagesList = null;
    target.mTImageSrlImageView = null;
  }
}
