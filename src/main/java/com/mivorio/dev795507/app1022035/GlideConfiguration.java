/*
 * Glide module whose only option asks Glide to prefer ARGB_8888, 32-bit bitmaps with alpha, when
 * decoding images; registerComponents adds nothing.
 */
package com.mivorio.dev795507.app1022035;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
