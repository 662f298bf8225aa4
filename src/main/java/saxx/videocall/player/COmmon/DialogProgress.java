package saxx.videocall.player.COmmon;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal loading dialog. The context must be an Activity.
 */
public class DialogProgress {
    Context context;
    ProgressDialog progressDialog;

    public DialogProgress(Context context) {
        this.context = context;
    }

    public void showLoadingDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.show();
    }

    /**
     * Does nothing when the dialog is not showing.
     */
    public void hideLoadingDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
