/*
 * A TreeMap of String keys to Integer values, iterated in ascending key order.
 */
package cn.selrilia.android.easyhome.teacher.response;

import java.util.TreeMap;

public class UnreadMessageSummary extends TreeMap<String, Integer> {
}
