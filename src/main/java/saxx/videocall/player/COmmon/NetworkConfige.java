package saxx.videocall.player.COmmon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConfige {
    /**
     * Base URL of the config server, ending in "/". The system property config.server overrides it;
     * the default is the stand-in server on this machine (stubs/server/ConfigServer.java).
     */
    public static String baseUrl = System.getProperty("config.server", "http://localhost:8089/");
    Context context;

    public NetworkConfige(Context context) {
        this.context = context;
    }

    /**
     * True when there is an active network and it is connected.
     */
    public boolean isNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
