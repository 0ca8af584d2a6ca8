/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.selrilia.android.easyhome.teacher.util;

class CloseableHttpClient {
}
