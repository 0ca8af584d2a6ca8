package cn.selrilia.android.easyhome.teacher.event;

/**
 * Status bar colour ("#RRGGBB") and whether its icons are dark.
 */
public class EventSetStatusColor {
    private String color;
    private boolean darkTheme;

    public EventSetStatusColor(String color, boolean darkTheme) {
        this.color = color;
        this.darkTheme = darkTheme;
    }

    public String getColor() {
        return color;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }
}
