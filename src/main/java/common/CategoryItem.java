package common;

import java.util.ArrayList;
import java.util.List;

// A VOD category and the names of its movies loaded so far; "*" is all movies.
public final class CategoryItem {
    public String categoryId = "";
    public String name = "";
    public boolean isCustom;
    public int pageIndex;
    public int totalCount;
    public List<String> items = new ArrayList<>();
}
