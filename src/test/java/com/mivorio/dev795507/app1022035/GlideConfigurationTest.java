package com.mivorio.dev795507.app1022035;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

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
        Bundle metaData = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        f_2 builder = new f_2();
        int modules = 0;
        for (String key : metaData.keySet()) {
            if ("GlideModule".equals(metaData.getString(key))) {
                a module = (a) Class.forName(key).getDeclaredConstructor().newInstance();
                module.a(builder);
                modules++;
            }
        }
        assertEquals(1, modules);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, builder.g);
    }
}
