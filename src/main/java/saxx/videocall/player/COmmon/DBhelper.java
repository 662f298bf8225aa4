package saxx.videocall.player.COmmon;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import saxx.videocall.player.models.RadioModel;

/**
 * The bundled advice database: the asset StaticData.DB_NAME, copied once to the app's database
 * path. Table title(titleid, titlename) holds the titles, table description(id, titleid,
 * filetitle, filedes) the articles of each title.
 */
public class DBhelper {
    private Context context;

    public DBhelper(Context context) {
        this.context = context;
    }

    /**
     * Copies the asset to context.getDatabasePath(StaticData.DB_NAME) when that file does not
     * exist yet, so a copy already made is kept.
     */
    public void createDataBase() throws IOException {
        File dbFile = this.context.getDatabasePath(StaticData.DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        InputStream in = this.context.getAssets().open(StaticData.DB_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.flush();
        out.close();
        in.close();
    }

    private SQLiteDatabase openDataBase() {
        return SQLiteDatabase.openDatabase(this.context.getDatabasePath(StaticData.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Every title, in titleid order, with titleid and titlename set.
     */
    public ArrayList<RadioModel> gettitlename() {
        ArrayList<RadioModel> list = new ArrayList<>();
        SQLiteDatabase db = openDataBase();
        Cursor cursor = db.rawQuery("SELECT titleid, titlename FROM title ORDER BY titleid", null);
        while (cursor.moveToNext()) {
            RadioModel model = new RadioModel();
            model.setTitleid(cursor.getString(0));
            model.setTitlename(cursor.getString(1));
            list.add(model);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * The articles of title nameid, in id order, with filetitle and filedes set. nameid is bound
     * as a query parameter.
     */
    public ArrayList<RadioModel> getdescriptions(String nameid) {
        ArrayList<RadioModel> list = new ArrayList<>();
        SQLiteDatabase db = openDataBase();
        Cursor cursor = db.rawQuery("SELECT filetitle, filedes FROM description WHERE titleid = ? ORDER BY id", new String[]{nameid});
        while (cursor.moveToNext()) {
            RadioModel model = new RadioModel();
            model.setFiletitle(cursor.getString(0));
            model.setFiledes(cursor.getString(1));
            list.add(model);
        }
        cursor.close();
        db.close();
        return list;
    }
}
