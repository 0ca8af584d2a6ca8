/*
 * Static helpers for lists of strings that compare by equals: a membership test, in-place removal
 * of every matching value, and a check that every element of one list appears in another.
 * allContains calls contains for each candidate, so its treatment of empty or null entries comes
 * from contains.
 */
package cn.selrilia.android.easyhome.teacher.util;

import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;

import java.util.Iterator;
import java.util.List;

public class ArrayListStringUtils {

    /**
     * 判断 item 是否在链表 list 中
     * @param list
     * @param item
     * @return
     */
    public static boolean contains(List<String> list, String item){
        // Stays false for an empty or null item and for a null or empty list. The loop does not
        // stop at the first match, so every element is visited.
        boolean exist = false;
        if(!StringUtils.isEmpty(item) && list!=null && list.size()>0){
            for (String it :
                    list) {
                if(item.equals(it)){
                    exist = true;
                }
            }
        }
        return exist;
    }

    /**
     * 从链表中移除相等的值
     * @param list
     * @param item
     * @return
     */
    public static List<String> removeString(List<String> list, String item){
        // An empty or null item returns the list untouched. Otherwise the list must be non-null
        // and support Iterator.remove, because all equal elements are deleted from the caller's
        // own list, which is then returned.
        if(StringUtils.isEmpty(item)) return list;
        Iterator<String> it = list.iterator();
        while (it.hasNext()){
            String v = it.next();
            if(item.equals(v)){
                it.remove();
            }
        }
        return list;
    }

    public static boolean allContains(List<String> list, List<String> sublist){
        // Starts true, so a null list or null sublist gives true. Any empty or null sublist entry
        // makes it false, because contains rejects empty items. For example list [a, b] with
        // sublist [a, ""] gives false.
        boolean contians = true;
        if(list!=null && sublist!=null){
            for (String it :
                    sublist) {
                if(!contains(list, it)){
                    contians = false;
                }
            }
        }
        return contians;
    }

}
