package cn.selrilia.android.easyhome.xfzcommon.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. GlideApp, GlideRequests and GlideRequest beside it are the API that
 * Glide's annotation processor generates for this module.
 */
@GlideModule
public final class XFZAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
