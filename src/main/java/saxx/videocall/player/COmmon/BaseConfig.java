package saxx.videocall.player.COmmon;

/**
 * Names used by the splash's config request: the form field that carries the package name and
 * the path of the config answer under NetworkConfige.baseUrl.
 */
public class BaseConfig {
    public static final String SPLA_KEY = "package_name";
    public static final String APPINFO = "appinfo";
}
