/*
 * Empty class with no fields or methods; only its type exists.
 */
package cn.selrilia.android.easyhome.teacher.persist;

public class InfoIndexCurrItem {

}
