package app.group.model;

/**
 * One day of a history list: its name is the "MMM dd" key under History/<uid>, and the flag marks
 * the selected day.
 */
public class HistoryItem {
    private String name;
    private boolean selected;

    public HistoryItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
