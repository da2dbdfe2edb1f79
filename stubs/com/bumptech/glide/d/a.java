// Stand-in for Glide's GlideModule interface, under the obfuscated names the app calls.
package com.bumptech.glide.d;

public interface a {
    void a(com.bumptech.glide.f_2 builder);
}
