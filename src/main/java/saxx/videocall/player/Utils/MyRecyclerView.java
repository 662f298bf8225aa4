/*
 * A RecyclerView that slows each vertical fling before passing it on to the normal fling handling.
 */
package saxx.videocall.player.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {

    Context context;

    public MyRecyclerView(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Compound assignment casts the product back to int and truncates toward zero, so 1000
        // becomes 900 and 15 becomes 13 (13.5). Horizontal velocity is passed on unchanged.
        velocityY *= 0.9;  // Reduce the vertical velocity by 10%
        return super.fling(velocityX, velocityY);
    }
}
