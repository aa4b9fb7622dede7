package event;

/**
 * Carries the id (or search text) the hosting screen hands to its list page.
 */
public class BookIdEvent {
    public String id;

    public BookIdEvent(String id) {
        this.id = id;
    }
}
