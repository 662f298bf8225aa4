/*
 * Static database file name, which can be reassigned, and a fixed directory path.
 */
package saxx.videocall.player.COmmon;

public class StaticData {

    public static String DB_NAME = "datingguide.sqlite";

    public static final String DB_PATH = "/data/data/saxx.videocall.player/databases/";

}
