/*
 * Declares an empty interface with no methods or constants.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.base;

public interface BasePresenter
{
}
