package model;

// A YouTube trailer, by its video key.
public final class Trailer {
    public String key = "";
}
