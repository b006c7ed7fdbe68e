package app.notification2.model;

/**
 * A bill category offered during onboarding: its icon, name and id, whether the user picked it
 * and whether a reminder for it is still pending.
 */
public class NotificationItem {

    private final String iconUrl;
    private final String iconColor;
    private final String iconBackground;
    private final String name;
    private final int id;
    private boolean selected;
    private boolean pending;
    private boolean checked;

    public NotificationItem(String iconUrl, String iconColor, String iconBackground, String name, int id) {
        this.iconUrl = iconUrl;
        this.iconColor = iconColor;
        this.iconBackground = iconBackground;
        this.name = name;
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getIconBackground() {
        return iconBackground;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPending() {
        return pending;
    }

    /** Whether a bill was already added for this category (kept in the shared selections). */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
