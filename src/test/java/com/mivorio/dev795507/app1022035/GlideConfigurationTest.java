/*
 * Applies every Glide module listed in the application's manifest meta-data to a fresh
 * GlideBuilder, as Glide does at start. It then checks the builder's decode format through
 * reflection on the builder's private field.
 */
package com.mivorio.dev795507.app1022035;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void manifestGlideModulePrefersArgb8888() throws Exception {
        // What Glide does at start: apply every module listed in the application's meta-data.
        Application app = RuntimeEnvironment.getApplication();
        List<GlideModule> modules = new ManifestParser(app).parse();
        GlideBuilder builder = new GlideBuilder(app);
        for (GlideModule module : modules) {
            module.applyOptions(app, builder);
        }
        // Exactly one module is expected, so no second module can override the option applied
        // above.
        assertEquals(1, modules.size());
        // getDeclaredField throws NoSuchFieldException if the Glide library has no field by this
        // name, which would fail the test before its assertion.
        Field decodeFormat = GlideBuilder.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(builder));
    }
}
