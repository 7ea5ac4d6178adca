/*
 * Plain holder of three strings, each empty rather than null at first.
 */
package model;

public final class CastMember {
    public String name = "";
    public String character = "";
    public String profileUrl = "";
}
