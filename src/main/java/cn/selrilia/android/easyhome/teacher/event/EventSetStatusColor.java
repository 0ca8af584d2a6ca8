/*
 * Immutable event holding the colour string unparsed and the dark-theme flag, both fixed at
 * construction; any parsing of the colour is left to the receiver.
 */
package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted by the web page's title-style call; the hosting web activity applies it to the status bar.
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
