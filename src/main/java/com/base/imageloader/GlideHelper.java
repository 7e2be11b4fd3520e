package com.base.imageloader;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Image loader helper class.
 */

public final class GlideHelper {
    /**
     * Static helpers only; no instances.
     */
    private GlideHelper() {
    }


    /**
     * 获取glide默认缓存目录.
     *
     * @return glide默认缓存目录.
     */
    static public File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }


    /**
     * 获取glide缓存目录.
     *
     * @param cacheName 缓存目录.
     * @return glide缓存目录.
     */
    static public File getPhotoCacheDirNamed(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }


    /**
     * 获取Glide实例
     *
     * @return Glide实例
     */
    static public Glide getGlide(Context context) {
        return Glide.get(context);
    }

    /**
     * Set up Glide with the given Glide instance
     */
    @Deprecated
    static public void initGlide(Glide glide) {
        // Replaces the process-wide Glide singleton that getGlide and the with* methods use.
        Glide.init(glide);
    }


    /**
     * glide当成单例使用.
     */
    static public void initGlideWithBuilder(Context context, GlideBuilder builderOptions) {
        // Builds the singleton from the options in the builder. Requests made earlier were served
        // by the previous instance.
        Glide.init(context, builderOptions);
    }


    /**
     * Best effort attempt method to clear the current Glide instance.
     */
    static public void tearDown() {
        // Afterwards the next Glide.get builds a new instance.
        Glide.tearDown();
    }

    // Returns the request manager for a Context.
    static public AppRequestManager withContext(Context context) {
        // The cast holds only when the configured request manager factory returns
        // AppRequestManager; otherwise it throws ClassCastException. The same applies to every
        // with* method below.
        return (AppRequestManager) Glide.with(context);
    }

    // Returns the request manager for an Activity.
    static public AppRequestManager withActivity(Activity activity) {
        // Requests follow this activity's lifecycle. Glide rejects a load for an activity that is
        // already destroyed.
        return (AppRequestManager) Glide.with(activity);
    }

    // Returns the request manager for a FragmentActivity.
    static public AppRequestManager withFragmentActivity(FragmentActivity activity) {
        return (AppRequestManager) Glide.with(activity);
    }

    // Returns the request manager for a Fragment.
    static public AppRequestManager withFragment(Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }


    // Returns the request manager for a framework Fragment.
    @Deprecated
    static public AppRequestManager withFrameworkFragment(android.app.Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }

    // Returns the request manager for the given View.
    static public AppRequestManager withView(View view) {
        // Resolves the fragment or activity that owns the view and ties requests to its lifecycle.
        return (AppRequestManager) Glide.with(view);
    }


}
