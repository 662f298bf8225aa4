package saxx.videocall.player.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View wrapper extending the {@link RecyclerView.ViewHolder ViewHolder} class.
 *
 * @param <V>
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

  /**
   * Standard constructor as required to extend the {@link RecyclerView.ViewHolder ViewHolder} class.
   *
   * @param v to be managed by this ViewHolder.
   */
  public ViewWrapper(V v) {
    // The wrapped view becomes itemView, which adapters cast back to V when binding.
    super(v);
  }
}
