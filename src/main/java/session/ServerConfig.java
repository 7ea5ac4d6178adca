package session;

// The panel, TMDB and update addresses and the panel login; a run points them at its server.
public final class ServerConfig {
    public static String username = "";
    public static String password = "";
    public static String baseUrl = "";
    public static String apiPath = "/player_api.php";
    public static String serverUrl = "";
    public static String tmdbBaseUrl = "https://api.themoviedb.org";
    public static String tmdbImageUrl = "https://image.tmdb.org";
    // answers {"ver", "file"} when a newer version of the app is out
    public static String updateUrl = "";
}
