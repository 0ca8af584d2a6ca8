/*
 * One synchronized method keeps the last id in a static field, so each id it hands out is greater
 * than the one before.
 */
package com.mykidedu.android.common;

/**
 * Local ids for events such as an upload or a post kept offline: the time in milliseconds times
 * a thousand plus a counter, as a decimal string, so ids differ within one millisecond and still
 * parse as a long.
 */
public class EventIdRender {

    private static long last;

    public static synchronized String render() {
        long id = System.currentTimeMillis() * 1000;
        // The same millisecond twice gives 5000 then 5001 (time 5); a clock set back still gives
        // last + 1.
        last = id > last ? id : last + 1;
        return String.valueOf(last);
    }
}
