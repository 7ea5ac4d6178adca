package common;

import java.util.ArrayList;

// A search entry; a group holds its entries in children.
public final class SearchItem {
    public String title = "";
    public ArrayList<SearchItem> children = new ArrayList<>();
}
