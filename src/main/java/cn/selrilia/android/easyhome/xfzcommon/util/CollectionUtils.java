/*
 * Provides helpers over java.util collections: emptiness and size checks, string joining, array
 * conversion and set-style operations. The plain union, subtract and disjunction change their
 * first argument and return it. The trim_ variants instead build a new HashSet and leave both
 * inputs unchanged, dropping duplicates and order. The add, remove, contain, clear, size and
 * frequency wrappers mostly guard against a null collection or null varargs before delegating.
 */
package cn.selrilia.android.easyhome.xfzcommon.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollectionUtils {

    private static final Logger logger = LoggerFactory.getLogger(CollectionUtils.class);

    /**
     * Returns true iff the arg is null or its size is 0.
     */
    @SuppressWarnings("unchecked")
    public static boolean IsEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns true iff the arg is non-null and nonempty.
     */
    @SuppressWarnings("unchecked")
    public static boolean NotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * Joins the elements of the collection with ",".
     */
    public static <T> String concat(Collection<T> collection) {
        return concat(collection, ",");
    }


    /**
     * Given a collection of objects and a separator string,
     * return a new string where the elements of the collection
     * are joined by the separator.
     */
    public static <T> String concat(Collection<T> collection, String separator) {
        // Empty or null input yields null rather than an empty string, so callers must check the
        // result.
        if (IsEmpty(collection)) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (T t : collection) {
            // Elements are appended with String.valueOf semantics, so a null element appears as
            // "null". A separator follows every element and is removed once at the end: [a, b]
            // gives "a,b," and then "a,b".
            builder.append(t).append(separator);
        }
        // Trims only when a non-empty separator was appended, so an empty separator leaves the
        // joined text as it is.
        if (builder.length() > 0 && null != separator && separator.length() > 0) {
            builder.setLength(builder.length() - separator.length());
        }
        return builder.toString();
    }


    /**
     * Converts a Collection to an Array.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Class<T> clazz, Collection<T> collection) {
        if (IsEmpty(collection)) {
            return null;
        }

        // Array.newInstance creates a typed T[] of exactly the collection's size, so toArray fills
        // it in place instead of allocating another array.
        T[] array = (T[]) Array.newInstance(clazz, collection.size());
        collection.toArray(array);
        return array;
    }


    /**
     * Returns true iff c1 contains all elements of c2.
     */
    public static <T> boolean issub(Collection<T> c1, Collection<T> c2) {
        // Delegates directly with no null guard, so a null argument throws NullPointerException.
        return c1.containsAll(c2);
    }


    /**
     * Generates a collection of the elements in c1 and c2.
     */
    public static <T> Collection<T> union(Collection<T> c1, Collection<T> c2) {
        // Changes c1 in place and returns the same instance. An unmodifiable c1 makes addAll throw
        // UnsupportedOperationException.
        c1.addAll(c2);
        return c1;
    }


    /**
     * Generates a collection of the elements in c1 that are not in c2.
     */
    public static <T> Collection<T> subtract(Collection<T> c1, Collection<T> c2) {
        c1.removeAll(c2);
        return c1;
    }

    /**
     * Generates a collection of the elements in c1 that are also in c2.
     */
    public static <T> Collection<T> disjunction(Collection<T> c1, Collection<T> c2) {
        // Keeps only the elements of c1 that c2 also contains, changing c1 in place.
        c1.retainAll(c2);
        return c1;
    }


    /**
     * Generates a collection of the elements in c1 and c2.
     */
    public static <T> Collection<T> trim_union(Collection<T> c1, Collection<T> c2) {
        // Copying into a HashSet leaves the inputs untouched but removes duplicates and any
        // ordering.
        Collection<T> new_col = new HashSet<>(c1);
        new_col.addAll(c2);
        return new_col;
    }


    /**
     * Generates a collection of the elements in c1 that are not in c2.
     */
    public static <T> Collection<T> trim_subtract(Collection<T> c1, Collection<T> c2) {
        Collection<T> new_col = new HashSet<>(c1);
        Iterator<T> iterator = c2.iterator();
        while (iterator.hasNext()) {
            T tmp = iterator.next();
            // Removes each element of c2 that the copy holds, so the result is c1's distinct
            // elements that are absent from c2.
            if (new_col.contains(tmp)) {
                new_col.remove(tmp);
            }
        }
        return new_col;
    }

    /**
     * Generates a collection of the elements in c1 that are also in c2.
     */
    public static <T> Collection<T> trim_disjunction(Collection<T> c1, Collection<T> c2) {
        Collection<T> col = new HashSet<T>();

        // Iterates c2 and tests membership in c1, so the cost depends on c1's contains. The result
        // is a new set of the distinct elements the two have in common.
        Iterator<T> iterator = c2.iterator();
        while (iterator.hasNext()) {
            T tmp = iterator.next();
            if (c1.contains(tmp)) {
                col.add(tmp);
            }
        }
        return col;
    }


    // 转换成Enumeration,注意转换后collection再改变则Iteration也被改变
    public static <T> Enumeration<T> enumeration(Collection<T> c) {
        return java.util.Collections.enumeration(c);
    }

    public static <T> Collection<T> add(Collection<T> collection, T... args) {
        // A null varargs array, as when a single null array is passed, leaves the collection
        // unchanged. The collection itself must be non-null.
        if (args == null) {
            return collection;
        }

        for (T e : args) {
            collection.add(e);
        }
        return collection;
    }


    public static <T> Collection<T> remove(Collection<T> collection, T... args) {
        if (args == null) {
            return collection;
        }

        for (T e : args) {
            // Collection.remove deletes one matching occurrence for each argument.
            collection.remove(e);
        }
        return collection;
    }


    public static <T> boolean contain(Collection<T> collection, T object) {
        if (collection == null) {
            return false;
        }

        return collection.contains(object);
    }

    public static void clear(Collection collection) {
        if (collection == null) {
            return;
        }
        collection.clear();
    }

    public static int size(Collection collection) {
        if (collection == null) {
            return 0;
        }

        return collection.size();
    }

    // 返回list中元素obj出现的次数
    public static <T> int frequency(Collection<T> collection, T object) {
        if (collection == null) {
            return 0;
        }

        // Counts matches by equals, and counts nulls when object is null.
        return Collections.frequency(collection, object);
    }


    public static void debug() {
        logger.info("debug");
    }
}
