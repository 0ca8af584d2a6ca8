/*
 * Holds one flag, exposed as isIshas, which reads false while unset.
 */
package cn.selrilia.android.easyhome.teacher.response;

/**
 * Whether the school has bought the feature asked for.
 */
public class HasFeature {
    private boolean ishas;

    public boolean isIshas() {
        return ishas;
    }
}
