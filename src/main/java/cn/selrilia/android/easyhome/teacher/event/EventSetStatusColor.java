package cn.selrilia.android.easyhome.teacher.event;

/**
<<<<<<< HEAD
 * Posted by the web page's title-style call; the hosting web activity applies it to the status bar.
=======
 * Status bar colour ("#RRGGBB") and whether its icons are dark.
>>>>>>> part/data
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
