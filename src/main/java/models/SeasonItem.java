/*
 * One season row: its number plus either an episode count or a name, depending on the constructor;
 * the other field stays 0 or null.
 */
package models;

public final class SeasonItem {
    public int number;
    public int count;
    public String name;

    public SeasonItem(int number, int count) {
        this.number = number;
        this.count = count;
    }

    public SeasonItem(int number, String name) {
        this.number = number;
        this.name = name;
    }
}
