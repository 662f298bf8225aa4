/*
 * Builds a menu screen of image buttons and, when the needed permissions are held, fills the
 * static lists MainActivity.videos, folders and song on a background thread. onCreate decides
 * whether to load at once or to request permissions. onRequestPermissionsResult starts the load
 * when the grant arrives, and may show a dialog that asks again. The background task replaces the
 * three fields one after another and then sorts the folders by name. Most buttons open another
 * screen through an explicit Intent.
 */
package saxx.videocall.player;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.Comparator;

import saxx.videocall.player.Utils.VideosAndFoldersUtility;
import saxx.videocall.player.activities.MainActivity;
import saxx.videocall.player.fragments.FoldersFragment;
import saxx.videocall.player.fragments.GamesFragment;
import saxx.videocall.player.fragments.RandomVideoAct;
import saxx.videocall.player.fragments.VideosListFragment;
import saxx.videocall.player.lock.Constant;
import saxx.videocall.player.models.Folder;

public class AlllAct extends AppCompatActivity {
    ImageView btn_room;
    ImageView folder;
    ImageView games;
    ImageView hide;
    ImageView lock;
    ImageView menu_song;
    ImageView menu_wp_status;
    ImageView video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alll);
        this.folder = (ImageView) findViewById(R.id.menu_folder);
        this.video = (ImageView) findViewById(R.id.menu_video);
        this.btn_room = (ImageView) findViewById(R.id.btn_room);
        this.games = (ImageView) findViewById(R.id.games);
        this.menu_song = (ImageView) findViewById(R.id.menu_song);
        this.menu_wp_status = (ImageView) findViewById(R.id.menu_wp_status);
        this.hide = (ImageView) findViewById(R.id.hide);
        this.lock = (ImageView) findViewById(R.id.lock);
        // Before API 23, permissions are granted at install time, so loading starts without a
        // runtime check. On newer versions the load waits for checkPermission, or the request goes
        // out and the answer comes back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadVideosAndFoldersList(false);
        } else if (checkPermission()) {
            loadVideosAndFoldersList(false);
        } else {
            requestPermission();
        }
        // Each listener builds an explicit Intent for one class and launches it with
        // startActivity, including the classes whose names end in Fragment.
        this.folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlllAct.this.startActivity(new Intent(AlllAct.this, FoldersFragment.class));
            }
        });
        this.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlllAct.this.startActivity(new Intent(AlllAct.this, VideosListFragment.class));
            }
        });
        this.btn_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlllAct.this.startActivity(new Intent(AlllAct.this, RandomVideoAct.class));
            }
        });
        this.games.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlllAct.this.startActivity(new Intent(AlllAct.this, GamesFragment.class));
            }
        });
        this.menu_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.menu_wp_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlllAct.this.startActivity(new Intent(AlllAct.this, MainActivity.class));
            }
        });
        this.hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlllAct.this, VideosListFragment.class);
                // The extra under the key "folder_path" carries Constant.hideMy, so the list
                // screen receives that value as the folder it should show.
                intent.putExtra("folder_path", Constant.hideMy);
                AlllAct.this.startActivity(intent);
            }
        });
        this.lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * An inner class, so it holds a reference to the enclosing activity. doInBackground runs on a
     * worker thread, and the Context passed in is used only to build the utility that fetches
     * media.
     */
    public class AsyncLoadVideosAndFolder extends AsyncTask<Boolean, Void, Void> {
        final Context activity;
        boolean showOnlyNewVideos;

        public AsyncLoadVideosAndFolder(Context act) {
            this.activity = act;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Boolean... params) {
            // Only the first Boolean is read. The call in loadVideosAndFoldersList always passes
            // exactly one argument, so params[0] exists there.
            this.showOnlyNewVideos = params[0];
            VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(this.activity);
            // The fields are assigned in the order videos, folders, song. Sorting comes after the
            // assignment, so MainActivity.folders is already visible to other code and is then
            // reordered in place.
            MainActivity.videos = videosAndFoldersUtility.fetchAllVideos();
            MainActivity.folders = videosAndFoldersUtility.fetchAllFolders();
            MainActivity.song = videosAndFoldersUtility.fetchAllSong();
            // Names are compared with String.compareTo, which is case-sensitive by UTF-16 code
            // unit. For example, "Zoo" sorts before "apple" because 'Z' is 90 and 'a' is 97. A
            // null name would throw NullPointerException on the worker thread.
            Collections.sort(MainActivity.folders, new Comparator<Folder>() {
                @Override
                public int compare(Folder one, Folder other) {
                    return one.getName().compareTo(other.getName());
                }
            });
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

    /**
     * A new task is created on each call because an AsyncTask instance can be executed only once.
     * Repeated calls start separate scans that all write the same static fields.
     */
    public void loadVideosAndFoldersList(boolean showOnlyNewVideos) {
        new AsyncLoadVideosAndFolder(this).execute(showOnlyNewVideos);
    }

    private boolean checkPermission() {
        // All five permissions must be granted. If any one is missing,
        // onCreate asks for the whole set instead of loading.
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Request code 200 must match the check in onRequestPermissionsResult. The array holds the
        // same five permissions that checkPermission tests; their order here does not matter.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS}, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The dialog appears only for request code 200 with a non-empty result, on API 23 or
        // later, and only when the system would show a rationale for WRITE_EXTERNAL_STORAGE. Once
        // all five are held, loading starts as in onCreate.
        if (requestCode == 200 && checkPermission()) {
            loadVideosAndFoldersList(false);
        }
        if (requestCode == 200 && grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showMessageOKCancel("You need to allow access to all the permissions", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing OK sends the same five-permission request again, which comes back
                    // to this method with code 200.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AlllAct.this.requestPermission();
                    }
                }
            });
        }
    }

    /**
     * Cancel has a null listener, so it only dismisses the dialog and no new request is made.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }
}
