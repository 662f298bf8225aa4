package saxx.videocall.player.COmmon;

import android.content.Context;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClass {
    Context context;
    OkHttpClient client = new OkHttpClient();

    public OkHttpClass(Context context) {
        this.context = context;
    }

    /**
     * Posts keys[i]=values[i] as a form to url and waits for the answer, so call it off the main
     * thread. Returns the body, or "" when the request fails or the status is not 2xx.
     */
    public String myOkResponse(String url, ArrayList<String> keys, ArrayList<String> values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < keys.size(); i++) {
            builder.add(keys.get(i), values.get(i));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        try {
            Response response = this.client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return "";
            }
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
