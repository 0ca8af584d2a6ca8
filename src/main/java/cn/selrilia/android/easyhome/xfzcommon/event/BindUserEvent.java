/*
 * Declares an empty class with no fields, constructors or methods.
 */
package cn.selrilia.android.easyhome.xfzcommon.event;

public class BindUserEvent {
}
