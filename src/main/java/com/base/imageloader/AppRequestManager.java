/*
 * Subclasses Glide's RequestManager so that the builders and manager it hands out keep the app's
 * own types. Each public parent method shown is overridden to forward to a like-named method,
 * which calls the parent implementation through super and casts the result to TypedRequestBuilder
 * or AppRequestManager, so chained calls need no casting. The builder casts rely on the parent
 * making its builders through as(Class), which here always yields a TypedRequestBuilder. Default
 * options given to the manager are turned into AppRequestOptions in setRequestOptions before the
 * parent stores them.
 */
package com.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * {@link RequestManager}中需要重写的方法由这里提供
 */
public class AppRequestManager extends RequestManager {

    // 父类方法转到本类对应的方法
    @Override
    public RequestManager addDefaultRequestListener(RequestListener<Object> listener) {
        // Each override in this group only forwards to its like-named method below. That method
        // goes to super rather than back through the override, which keeps the pair from calling
        // each other in an endless loop.
        return addAppRequestListener(listener);
    }

    @Override
    public RequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return applyAppOptions(requestOptions);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Overriding as(Class) is what lets the narrowing casts below succeed. Any builder the
        // parent creates through as(Class) comes from asType and is therefore a
        // TypedRequestBuilder.
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder<Bitmap> asBitmap() {
        return asBitmapRequest();
    }

    @Override
    public RequestBuilder<Drawable> asDrawable() {
        return asDrawableRequest();
    }

    @Override
    public RequestBuilder<File> asFile() {
        return asFileRequest();
    }

    @Override
    public RequestBuilder<GifDrawable> asGif() {
        return asGifRequest();
    }

    @Override
    public RequestBuilder<File> download(@Nullable Object model) {
        return downloadRequest(model);
    }

    @Override
    public RequestBuilder<File> downloadOnly() {
        return downloadOnlyRequest();
    }

    @Override
    @Deprecated
    public RequestBuilder<Drawable> load(@Nullable URL url) {
        // The typed variant is named loadUrl rather than overloading load, and it carries the
        // parent's deprecation.
        return loadUrl(url);
    }

    @Override
    public RequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return setAppOptions(requestOptions);
    }

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * 重新定义返回值主要用于修改第返回解码类型 {@link #as(Class)}
     */
    public <ResourceType> TypedRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Builds a new builder on every call, sharing the Glide instance, this manager and its
        // context. The class argument fixes the builder's result type, for example Bitmap.class
        // for asBitmap.
        return new TypedRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * 方法主要用于修改返回值 {@link #applyDefaultRequestOptions(RequestOptions)}
     */
    public synchronized AppRequestManager applyAppOptions(RequestOptions requestOptions) {
        // Synchronized like setAppOptions, so the two option changers on one manager don't
        // interleave. The cast holds when the parent returns the manager it was called on, which
        // here is an AppRequestManager.
        return (AppRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * 方法主要用于修改返回值 {@link #asBitmap()}
     */
    public TypedRequestBuilder<Bitmap> asBitmapRequest() {
        // Calls super to skip the asBitmap override above. The builder arrives as a
        // TypedRequestBuilder when the parent obtains it through as(Class).
        return (TypedRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * 方法主要用于修改返回值 {@link #asGif()}
     */
    public TypedRequestBuilder<GifDrawable> asGifRequest() {
        return (TypedRequestBuilder<GifDrawable>) super.asGif();
    }

    /**
     * 方法主要用于修改返回值 {@link #asDrawable()}
     */
    public TypedRequestBuilder<Drawable> asDrawableRequest() {
        return (TypedRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * @param bitmap see {@link RequestManager#load(Bitmap)}
     * @see #load(Object)
     */
    @Override
    public TypedRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        // Every load overload here follows this pattern. The parent loads the model into a
        // drawable builder, and that builder can be cast only if it came through the overridden
        // as(Class) path.
        return (TypedRequestBuilder<Drawable>) super.load(bitmap);
    }

    /**
     * @param drawable see {@link RequestManager#load(Drawable)}
     * @see #load(Object)
     */
    @Override
    public TypedRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (TypedRequestBuilder<Drawable>) super.load(drawable);
    }

    /**
     * @param s see {@link RequestManager#load(String)}
     * @see #load(Object)
     */
    @Override
    public TypedRequestBuilder<Drawable> load(@Nullable String s) {
        return (TypedRequestBuilder<Drawable>) super.load(s);
    }

    /**
     * @param uri see {@link RequestManager#load(Uri)}
     * @see #load(Object)
     */
    @Override
    public TypedRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (TypedRequestBuilder<Drawable>) super.load(uri);
    }

    /**
     * @param file see {@link RequestManager#load(File)}
     * @see #load(Object)
     */
    @Override
    public TypedRequestBuilder<Drawable> load(@Nullable File file) {
        return (TypedRequestBuilder<Drawable>) super.load(file);
    }

    /**
     * @param resourceId see {@link RequestManager#load(Integer)}
     * @see #load(Object)
     */
    @Override
    public TypedRequestBuilder<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (TypedRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * @param url see {@link RequestManager#load(URL)}
     * @deprecated
     */
    @Deprecated
    public TypedRequestBuilder<Drawable> loadUrl(@Nullable URL url) {
        return (TypedRequestBuilder<Drawable>) super.load(url);
    }

    /**
     * @param bytes see {@link RequestManager#load(byte[])}
     * @see #load(Object)
     */
    @Override
    public TypedRequestBuilder<Drawable> load(@Nullable byte[] bytes) {
        return (TypedRequestBuilder<Drawable>) super.load(bytes);
    }

    /**
     * @param model see {@link RequestManager#load(Object)}
     * @see #load(Object)
     */
    @Override
    public TypedRequestBuilder<Drawable> load(@Nullable Object model) {
        return (TypedRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * 方法主要用于修改返回值
     *
     * @see RequestManager#downloadOnly()
     */
    public TypedRequestBuilder<File> downloadOnlyRequest() {
        // File builders from downloadOnly and download are narrowed the same way as asFile.
        return (TypedRequestBuilder<File>) super.downloadOnly();
    }

    /**
     * 方法主要用于修改返回值
     *
     * @see RequestManager#download(Object)
     */
    public TypedRequestBuilder<File> downloadRequest(@Nullable Object model) {
        return (TypedRequestBuilder<File>) super.download(model);
    }

    /**
     * 方法主要用于修改返回值 {@link #setDefaultRequestOptions(RequestOptions)}
     */
    public synchronized AppRequestManager setAppOptions(@NonNull RequestOptions requestOptions) {
        return (AppRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * 方法主要用于修改返回值 {@link #addDefaultRequestListener(RequestListener)}
     */
    public AppRequestManager addAppRequestListener(@Nullable RequestListener<Object> listener) {
        // A null listener is handed to the parent unchanged. The cast only narrows the type so
        // chaining stays on AppRequestManager.
        return (AppRequestManager) super.addDefaultRequestListener(listener);
    }

    /**
     * 方法主要用于修改返回值 {@link #asFile()}
     */
    public TypedRequestBuilder<File> asFileRequest() {
        return (TypedRequestBuilder<File>) super.asFile();
    }

    /**
     * 不是 {@link AppRequestOptions} 的配置先转换为 {@link AppRequestOptions}
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // Keeps the stored default options an AppRequestOptions, so that options read back from
        // this manager can be cast to that type.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // A plain RequestOptions, such as one from RequestOptions.centerCropTransform(), has
            // its settings copied onto a fresh AppRequestOptions through applyOptions before the
            // parent stores it.
            super.setRequestOptions(new AppRequestOptions().applyOptions(options));
        }
    }
}
