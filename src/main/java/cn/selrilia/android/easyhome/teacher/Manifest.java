/*
 * Holds the name of a custom permission string for message sending.
 */
package cn.selrilia.android.easyhome.teacher;

public final class Manifest {
    public final static class permission {
        public static final String SENDMESSAGE = "com.mykidedu.android.teacher.permission.SENDMESSAGE";
    }
}
