package common;

// The profile in use, the stream server's address and the app's version; a run points baseUrl at its server.
public final class Config {
    public static String profileId = "";
    public static String baseUrl = "";
    public static String versionName = "";
}
