package model;

/**
 * Posted on the EventBus by a community board's filter bar; the board's list reloads with it.
 */
public class SelectCategoryEvent {
    public String sort;
    public String category;

    public SelectCategoryEvent(String sort, String category) {
        this.sort = sort;
        this.category = category;
    }
}
