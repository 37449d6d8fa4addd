package com.zaltavex.adapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.parse.Parse;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The host's part that Robolectric leaves undone: the network permission a phone grants at
 * install, Picasso's content provider, and a fresh Parse and Picasso for each new Application
 * (their singletons are static and would keep the first test's Application).
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        try {
            Method destroy = Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
