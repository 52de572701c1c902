package com.smart;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor generates com.smart.GlideApp from it.
 */
@GlideModule
public final class SmartGlideModule extends AppGlideModule {

    /**
     * 不再解析清单中的旧式GlideModule
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // With manifest parsing off, every Glide module has to be registered through annotations.
        return false;
    }
}
