package common;

// The user's settings: an empty parental PIN asks for none.
public final class Settings {
    public static String parentalPin = "";
}
