/*
 * Declares an empty interface with one type parameter T and no members.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.base;

public interface BaseView<T>
{
}
