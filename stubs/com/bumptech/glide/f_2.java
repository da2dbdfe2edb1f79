// Stand-in for Glide's GlideBuilder, under the obfuscated names the app calls:
// only the decode format field a GlideModule sets.
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class f_2 {
    public DecodeFormat g;
}
