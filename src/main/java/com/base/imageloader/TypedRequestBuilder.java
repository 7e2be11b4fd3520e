/*
 * Extends Glide's raw RequestBuilder so that every option setter returns a TypedRequestBuilder
 * carrying TranscodeType, which keeps call chains typed. Each with method calls the base method
 * through super and casts the result. The base class's own setters are overridden to forward to
 * those with methods, so calls that reach either name end at the same base logic. Because the
 * forwarding target always uses super, an override never calls itself. The casts rely on the base
 * returning this builder or a copy made through clone, which keeps the runtime class.
 */
package com.base.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * A request builder whose option setters return this type, so calls can be chained.
 *
 * @see com.bumptech.glide.RequestBuilder
 */
public class TypedRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {

    // The base option methods forward to the typed variants below.
    @Override
    public RequestBuilder addListener(RequestListener listener) {
        // Appends to the listeners already set, unlike listener, which replaces them.
        return withAddListener(listener);
    }

    /**
     * Same rule for every forwarder below: call the with method, never the base name unqualified
     * inside it, or the override would call itself without end.
     */
    @Override
    public BaseRequestOptions centerCrop() {
        return withCenterCrop();
    }

    @Override
    public BaseRequestOptions centerInside() {
        return withCenterInside();
    }

    @Override
    public BaseRequestOptions circleCrop() {
        return withCircleCrop();
    }

    @Override
    public BaseRequestOptions decode(Class c) {
        return withDecode(c);
    }

    @Override
    public BaseRequestOptions disallowHardwareConfig() {
        return withDisallowHardwareConfig();
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions dontAnimate() {
        return withDontAnimate();
    }

    @Override
    public BaseRequestOptions dontTransform() {
        return withDontTransform();
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    /**
     * Format used when a transformed bitmap is written to the disk cache.
     */
    @Override
    public BaseRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return withEncodeFormat(format);
    }

    @Override
    public BaseRequestOptions encodeQuality(int i) {
        return withEncodeQuality(i);
    }

    @Override
    public RequestBuilder error(RequestBuilder builder) {
        return withErrorBuilder(builder);
    }

    /**
     * The resource id and Drawable forms of error set the image shown when the load fails.
     */
    @Override
    public BaseRequestOptions error(int i) {
        return withErrorRes(i);
    }

    @Override
    public BaseRequestOptions error(Drawable drawable) {
        return withError(drawable);
    }

    /**
     * Fallback is shown when the model passed to load is null, which differs from error.
     */
    @Override
    public BaseRequestOptions fallback(int i) {
        return withFallbackRes(i);
    }

    @Override
    public BaseRequestOptions fallback(Drawable drawable) {
        return withFallback(drawable);
    }

    @Override
    public BaseRequestOptions fitCenter() {
        return withFitCenter();
    }

    @Override
    public BaseRequestOptions format(DecodeFormat format) {
        return withFormat(format);
    }

    /**
     * Time is in microseconds: 2_000_000 picks the video frame at two seconds.
     */
    @Override
    public BaseRequestOptions frame(long l) {
        return withFrame(l);
    }

    /**
     * The base class calls this to get a builder for download-only loads, so it must return a
     * File-typed builder.
     */
    @Override
    protected RequestBuilder getDownloadOnlyRequest() {
        return buildDownloadOnlyRequest();
    }

    @Override
    public RequestBuilder listener(RequestListener listener) {
        return withListener(listener);
    }

    @Override
    @Deprecated
    public RequestBuilder load(URL url) {
        return withUrl(url);
    }

    /**
     * The with name differs, but it still sets only-retrieve-from-cache, so loads that miss every
     * cache fail instead of fetching.
     */
    @Override
    public BaseRequestOptions onlyRetrieveFromCache(boolean z) {
        return withCurrenMemoryCacheable(z);
    }

    /**
     * The optional transforms apply only to resource types that have a matching transformation and
     * skip the rest, whereas the plain ones fail on such types.
     */
    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return withOptionalCenterCrop();
    }

    @Override
    public BaseRequestOptions optionalCenterInside() {
        return withOptionalCenterInside();
    }

    @Override
    public BaseRequestOptions optionalCircleCrop() {
        return withOptionalCircleCrop();
    }

    @Override
    public BaseRequestOptions optionalFitCenter() {
        return withOptionalFitCenter();
    }

    @Override
    public BaseRequestOptions optionalTransform(Transformation transformation) {
        return withOptionalTransform(transformation);
    }

    @Override
    public BaseRequestOptions optionalTransform(Class c, Transformation transformation) {
        return withOptionalTypedTransform(c, transformation);
    }

    @Override
    public BaseRequestOptions override(int i) {
        return withOverride(i);
    }

    /**
     * Both values are in pixels; the one-argument form uses the same value for width and height.
     */
    @Override
    public BaseRequestOptions override(int i, int i1) {
        return withOverrideSize(i, i1);
    }

    @Override
    public BaseRequestOptions placeholder(int i) {
        return withPlaceholderRes(i);
    }

    @Override
    public BaseRequestOptions placeholder(Drawable drawable) {
        return withPlaceholder(drawable);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return withPriority(priority);
    }

    /**
     * Stores any Option with its value, not only bitmap settings, despite the name of the target
     * method.
     */
    @Override
    public BaseRequestOptions set(Option option, Object o) {
        return withBitmapConfig(option, o);
    }

    /**
     * The key is mixed into the cache key, so a new signature makes earlier cached entries miss.
     */
    @Override
    public BaseRequestOptions signature(Key key) {
        return withSignature(key);
    }

    @Override
    public BaseRequestOptions sizeMultiplier(float f) {
        return withSizeMultiplier(f);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean z) {
        return withSkipMemoryCache(z);
    }

    @Override
    public BaseRequestOptions theme(Resources.Theme theme) {
        return withTheme(theme);
    }

    /**
     * The thumbnail loads the same model at that fraction of the target size.
     */
    @Override
    public RequestBuilder thumbnail(float f) {
        return withThumbnailMultiplier(f);
    }

    /**
     * The given builder runs alongside the main request, and its result shows until the main one
     * finishes.
     */
    @Override
    public RequestBuilder thumbnail(RequestBuilder builder) {
        return withThumbnailUseMemCache(builder);
    }

    @Override
    public RequestBuilder thumbnail(RequestBuilder[] builders) {
        return withThumbnailBuilders(builders);
    }

    @Override
    public BaseRequestOptions timeout(int i) {
        return withTimeout(i);
    }

    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        return withTransform(transformation);
    }

    @Override
    public BaseRequestOptions transform(Class c, Transformation transformation) {
        return withTypedTransform(c, transformation);
    }

    @Override
    public BaseRequestOptions transform(Transformation[] transformations) {
        return withTransforms(transformations);
    }

    @Override
    @Deprecated
    public BaseRequestOptions transforms(Transformation[] transformations) {
        return withDeprecatedTransforms(transformations);
    }

    @Override
    public RequestBuilder transition(TransitionOptions options) {
        return withTransition(options);
    }

    @Override
    public BaseRequestOptions useAnimationPool(boolean z) {
        return withAnimationPool(z);
    }

    @Override
    public BaseRequestOptions useUnlimitedSourceGeneratorsPool(boolean z) {
        return withUnlimitedSourceGeneratorsPool(z);
    }

    /**
     * Copies the state of another builder, including its options and model, into a new builder for
     * the given transcode class.
     */
    TypedRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Standard constructor that ties the builder to a Glide instance, its request manager and a
     * context.
     */
    TypedRequestBuilder(@NonNull Glide glide, RequestManager requestManager,
            Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    protected TypedRequestBuilder<File> buildDownloadOnlyRequest() {
        // Builds a File-typed copy of this builder, then applies the download-only options defined
        // on RequestBuilder so the source is only fetched and cached.
        return new TypedRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withSizeMultiplier(float sizeMultiplier) {
        // Scales the target size, so 0.5 on a 400x300 view loads 200x150; Glide accepts values
        // from 0 to 1 only.
        return (TypedRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }


    public TypedRequestBuilder<TranscodeType> withUnlimitedSourceGeneratorsPool(boolean useUnlimitedPool) {
        return (TypedRequestBuilder) super.useUnlimitedSourceGeneratorsPool(useUnlimitedPool);
    }


    public TypedRequestBuilder<TranscodeType> withAnimationPool(boolean useAnimationPool) {
        return (TypedRequestBuilder) super.useAnimationPool(useAnimationPool);
    }


    /**
     * Passing true limits the load to caches, so nothing is fetched from the source.
     */
    public TypedRequestBuilder<TranscodeType> withCurrenMemoryCacheable(boolean onlyRetrieveFromCache) {
        return (TypedRequestBuilder) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withDiskCacheStrategy(
            @NonNull DiskCacheStrategy diskCacheStrategy) {
        // Decides which of source data and transformed resources are written to disk.
        return (TypedRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withPriority(@NonNull Priority priority) {
        return (TypedRequestBuilder) super.priority(priority);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withPlaceholder(
            @Nullable Drawable placeholderDrawable) {
        return (TypedRequestBuilder) super.placeholder(placeholderDrawable);
    }


    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> withPlaceholderRes(int resourceId) {
        return (TypedRequestBuilder) super.placeholder(resourceId);
    }


    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> withFallback(@Nullable Drawable drawable) {
        return (TypedRequestBuilder) super.fallback(drawable);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withFallbackRes(@DrawableRes int resourceId) {
        return (TypedRequestBuilder) super.fallback(resourceId);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withError(@Nullable Drawable drawable) {
        return (TypedRequestBuilder) super.error(drawable);
    }


    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> withErrorRes(int resourceId) {
        return (TypedRequestBuilder) super.error(resourceId);
    }


    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> withTheme(@Nullable Resources.Theme theme) {
        return (TypedRequestBuilder) super.theme(theme);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withSkipMemoryCache(boolean skipMemoryCache) {
        // True bypasses the memory cache for both reads and writes, while the disk cache still
        // applies.
        return (TypedRequestBuilder) super.skipMemoryCache(skipMemoryCache);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withOverrideSize(int width, int height) {
        return (TypedRequestBuilder) super.override(width, height);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withOverride(int size) {
        // One size for both sides: 200 gives 200x200.
        return (TypedRequestBuilder) super.override(size);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withSignature(@NonNull Key signature) {
        return (TypedRequestBuilder) super.signature(signature);
    }


    @NonNull
    @CheckResult
    public <Y> TypedRequestBuilder<TranscodeType> withBitmapConfig(@NonNull Option<Y> option, @NonNull Y value) {
        // The generic Y makes the value's type match the option's declared type at compile time.
        return (TypedRequestBuilder) super.set(option, value);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withDecode(@NonNull Class<?> resourceKey) {
        // Sets the resource class to decode into, which narrows which decoders are used.
        return (TypedRequestBuilder) super.decode(resourceKey);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withEncodeFormat(@NonNull Bitmap.CompressFormat encoder) {
        return (TypedRequestBuilder) super.encodeFormat(encoder);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withEncodeQuality(int quality) {
        // Quality 0 to 100, as Bitmap.compress takes it, for lossy formats.
        return (TypedRequestBuilder) super.encodeQuality(quality);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withFrame(long frameTimeMicros) {
        // Only matters for video models; the value is microseconds, not milliseconds.
        return (TypedRequestBuilder) super.frame(frameTimeMicros);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withFormat(@NonNull DecodeFormat decodeFormat) {
        return (TypedRequestBuilder) super.format(decodeFormat);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withDisallowHardwareConfig() {
        return (TypedRequestBuilder) super.disallowHardwareConfig();
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withDownsample(@NonNull DownsampleStrategy strategy) {
        return (TypedRequestBuilder) super.downsample(strategy);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withTimeout(int timeoutMillis) {
        // Milliseconds allowed for loads that honour a timeout.
        return (TypedRequestBuilder) super.timeout(timeoutMillis);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withOptionalCenterCrop() {
        return (TypedRequestBuilder) super.optionalCenterCrop();
    }


    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> withCenterCrop() {
        // CenterCrop fills the target and crops overflow, while fitCenter and centerInside keep
        // the whole image.
        return (TypedRequestBuilder) super.centerCrop();
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withOptionalFitCenter() {
        return (TypedRequestBuilder) super.optionalFitCenter();
    }


    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> withFitCenter() {
        return (TypedRequestBuilder) super.fitCenter();
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withOptionalCenterInside() {
        return (TypedRequestBuilder) super.optionalCenterInside();
    }


    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> withCenterInside() {
        return (TypedRequestBuilder) super.centerInside();
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withOptionalCircleCrop() {
        return (TypedRequestBuilder) super.optionalCircleCrop();
    }


    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> withCircleCrop() {
        return (TypedRequestBuilder) super.circleCrop();
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withTransform(
            @NonNull Transformation<Bitmap> transformation) {
        return (TypedRequestBuilder) super.transform(transformation);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withTransforms(
            @NonNull Transformation<Bitmap>... transformations) {
        // Several bitmap transformations run in the order given and are applied together.
        return (TypedRequestBuilder) super.transform(transformations);
    }


    @NonNull
    @CheckResult
    @Deprecated
    public TypedRequestBuilder<TranscodeType> withDeprecatedTransforms(
            @NonNull Transformation<Bitmap>... transformations) {
        return (TypedRequestBuilder) super.transforms(transformations);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withOptionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        // Unlike withTransform, resource types this transformation cannot handle pass through
        // unchanged instead of failing.
        return (TypedRequestBuilder) super.optionalTransform(transformation);
    }


    @NonNull
    @CheckResult
    public <Y> TypedRequestBuilder<TranscodeType> withOptionalTypedTransform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (TypedRequestBuilder) super.optionalTransform(resourceClass, transformation);
    }


    @NonNull
    @CheckResult
    public <Y> TypedRequestBuilder<TranscodeType> withTypedTransform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // The class ties the transformation to one resource type, such as a GIF drawable, instead
        // of bitmaps only.
        return (TypedRequestBuilder) super.transform(resourceClass, transformation);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withDontTransform() {
        // Removes any transformations set so far, including defaults.
        return (TypedRequestBuilder) super.dontTransform();
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withDontAnimate() {
        return (TypedRequestBuilder) super.dontAnimate();
    }


    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions requestCacheImageOptions) {
        // Merges the given options into this builder; overriding it narrows the return type so
        // chains stay typed after apply.
        return (TypedRequestBuilder) super.apply(requestCacheImageOptions);
    }


    @CheckResult
    @NonNull
    public TypedRequestBuilder<TranscodeType> withTransition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The transition is typed on TranscodeType, so it must handle this builder's resource type
        // or a supertype.
        return (TypedRequestBuilder) super.transition(transitionOptions);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withListener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces all listeners with this one; null clears them.
        return (TypedRequestBuilder) super.listener(requestListener);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withAddListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (TypedRequestBuilder) super.addListener(requestListener);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withErrorBuilder(@Nullable RequestBuilder<TranscodeType> errorRequest) {
        // The error builder starts only when the main request fails, and its result replaces the
        // error drawable.
        return (TypedRequestBuilder) super.error(errorRequest);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withThumbnailUseMemCache(@Nullable RequestBuilder<TranscodeType> requestCacheImage) {
        return (TypedRequestBuilder) super.thumbnail(requestCacheImage);
    }


    @SafeVarargs
    @NonNull
    @CheckResult
    public final TypedRequestBuilder<TranscodeType> withThumbnailBuilders(
            @Nullable RequestBuilder<TranscodeType>... requestBuilder) {
        // Builders are tried as a chain of thumbnails, each shown until the main request finishes.
        return (TypedRequestBuilder) super.thumbnail(requestBuilder);
    }


    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> withThumbnailMultiplier(float sizeMultiplier) {
        return (TypedRequestBuilder) super.thumbnail(sizeMultiplier);
    }


    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // The load overloads only narrow the return type; how the model is handled stays with the
        // base class.
        return (TypedRequestBuilder) super.load(model);
    }


    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (TypedRequestBuilder) super.load(bitmap);
    }


    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (TypedRequestBuilder) super.load(drawable);
    }


    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (TypedRequestBuilder) super.load(string);
    }


    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (TypedRequestBuilder) super.load(uri);
    }


    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (TypedRequestBuilder) super.load(file);
    }


    @NonNull
    @Override
    public TypedRequestBuilder<TranscodeType> load(@DrawableRes @RawRes @Nullable Integer DrawableRes) {
        // The id can be a drawable or a raw resource.
        return (TypedRequestBuilder) super.load(DrawableRes);
    }


    @Deprecated
    @NonNull
    public TypedRequestBuilder<TranscodeType> withUrl(@Nullable URL url) {
        // Deprecated like the base load(URL) it wraps.
        return (TypedRequestBuilder) super.load(url);
    }


    @NonNull
    @CheckResult
    @Override
    public TypedRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        // Loads from bytes held in memory.
        return (TypedRequestBuilder) super.load(model);
    }


    @Override
    public TypedRequestBuilder<TranscodeType> clone() {
        // The copy keeps this runtime class, which the casts in the with methods depend on when
        // the base works on a copy.
        return (TypedRequestBuilder) super.clone();
    }
}
