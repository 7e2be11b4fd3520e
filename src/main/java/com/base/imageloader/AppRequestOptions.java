/*
 * Subclasses Glide's RequestOptions so that each fluent setter can return AppRequestOptions
 * instead of the parent type. Each parent setter is overridden to forward to a with-prefixed
 * method, which calls the parent implementation through super and casts the result. The casts rely
 * on the parent returning this object or a clone of it, and clone keeps the runtime class. Static
 * of-prefixed factories start a fresh instance and apply one setting. The six parameterless
 * factories instead build one shared instance each on first use and mark it auto-clone, so later
 * changes made through it produce a copy rather than altering the shared object.
 */
package com.base.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions差异部分的重写
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Shared instances for the parameterless factories. Each stays null until its factory first
     * runs and is then reused. They are auto-clone, so with-calls on them return copies instead of
     * changing what other callers get.
     */
    private static AppRequestOptions fitCenterCache;
    private static AppRequestOptions centerInsideCache;
    private static AppRequestOptions centerCropCache;
    private static AppRequestOptions circleCropCache;
    private static AppRequestOptions dontTransformCache;
    private static AppRequestOptions dontAnimateCache;

    // 父类方法转到本类对应的方法
    @Override
    public RequestOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Every override in this group only forwards to its with-prefixed twin, and the twin calls
        // super rather than the override, which stops the pair from recursing. The declared return
        // type stays RequestOptions, but the object returned is the AppRequestOptions produced by
        // the twin.
        return applyOptions(o);
    }

    @Override
    public RequestOptions autoClone() {
        // Routes to withAutoClone, the same method the cached factories use to protect their
        // shared instances.
        return withAutoClone();
    }

    @Override
    public RequestOptions centerCrop() {
        return withCenterCrop();
    }

    @Override
    public RequestOptions centerInside() {
        return withCenterInside();
    }

    @Override
    public RequestOptions circleCrop() {
        return withCircleCrop();
    }

    @Override
    public RequestOptions decode(@NonNull Class<?> resourceClass) {
        return withDecode(resourceClass);
    }

    @Override
    public RequestOptions disallowHardwareConfig() {
        return withoutHardwareConfig();
    }

    @Override
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions dontAnimate() {
        return withoutAnimation();
    }

    @Override
    public RequestOptions dontTransform() {
        return withoutTransform();
    }

    @Override
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @Override
    public RequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return withEncodeFormat(format);
    }

    @Override
    public RequestOptions encodeQuality(int quality) {
        return withEncodeQuality(quality);
    }

    @Override
    public RequestOptions error(int resourceId) {
        // The overloads split by argument type: an int resource id goes to withErrorRes and a
        // Drawable goes to withErrorDrawable. Fallback and placeholder below are split the same
        // way.
        return withErrorRes(resourceId);
    }

    @Override
    public RequestOptions error(@Nullable Drawable errorDrawable) {
        return withErrorDrawable(errorDrawable);
    }

    @Override
    public RequestOptions fallback(int resourceId) {
        return withFallbackRes(resourceId);
    }

    @Override
    public RequestOptions fallback(@Nullable Drawable drawable) {
        return withFallbackDrawable(drawable);
    }

    @Override
    public RequestOptions fitCenter() {
        return withFitCenter();
    }

    @Override
    public RequestOptions format(@NonNull DecodeFormat format) {
        return withFormat(format);
    }

    @Override
    public RequestOptions frame(long frameTimeMicros) {
        return withFrame(frameTimeMicros);
    }

    @Override
    public RequestOptions lock() {
        // Routes to lockOptions. Unlike withAutoClone, this path does not also turn on cloning of
        // later changes.
        return lockOptions();
    }

    @Override
    public RequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return withCacheOnly(onlyRetrieveFromCache);
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return withOptionalCenterCrop();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return withOptionalCenterInside();
    }

    @Override
    public RequestOptions optionalCircleCrop() {
        return withOptionalCircleCrop();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return withOptionalFitCenter();
    }

    @Override
    public RequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return withOptionalTransform(transformation);
    }

    @Override
    public <T> RequestOptions optionalTransform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return withOptionalTransformFor(resourceClass, transformation);
    }

    @Override
    public RequestOptions override(int size) {
        // The one-argument and two-argument size overrides reach different parent methods, through
        // withOverrideSquare and withOverrideSize respectively.
        return withOverrideSquare(size);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    public RequestOptions placeholder(int placeholderId) {
        return withPlaceholderRes(placeholderId);
    }

    @Override
    public RequestOptions placeholder(@Nullable Drawable placeholder) {
        return withPlaceholderDrawable(placeholder);
    }

    @Override
    public RequestOptions priority(@NonNull Priority priority) {
        return withPriority(priority);
    }

    @Override
    public <T> RequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        // The generic T ties the value to the option, so a mismatched pair fails at compile time
        // rather than at load time.
        return withOption(option, value);
    }

    @Override
    public RequestOptions signature(@NonNull Key signature) {
        return withSignature(signature);
    }

    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        return withSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean skip) {
        return withSkipMemoryCache(skip);
    }

    @Override
    public RequestOptions theme(@Nullable Resources.Theme theme) {
        return withTheme(theme);
    }

    @Override
    public RequestOptions timeout(int timeout) {
        return withTimeout(timeout);
    }

    @Override
    public RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return withTransform(transformation);
    }

    @Override
    public <T> RequestOptions transform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return withTransformFor(resourceClass, transformation);
    }

    @Override
    @SafeVarargs
    public final RequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // Both varargs setters are final because @SafeVarargs on an instance method requires it.
        // Each reaches its own with-method, so the deprecated transforms path stays separate from
        // transform.
        return withTransformArray(transformations);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final RequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return withTransformsDeprecated(transformations);
    }

    @Override
    public RequestOptions useAnimationPool(boolean useAnimationPool) {
        return withAnimationPool(useAnimationPool);
    }

    @Override
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceExecutorPool) {
        return withUnlimitedSourceGenerators(useUnlimitedSourceExecutorPool);
    }

    /**
     * Applies the given options from the given {@link BaseRequestOptions}.
     *
     * @param o The options to apply
     * @return These options with the given options applied.
     * @see #apply(BaseRequestOptions)
     */
    public AppRequestOptions applyOptions(BaseRequestOptions<?> o) {
        // Copies the settings of o onto this object through the parent's apply.
        // AppRequestManager.setRequestOptions relies on this to turn a plain RequestOptions into
        // this type.
        return (AppRequestOptions) super.apply(o);
    }

    /**
     * Locks the current options.
     *
     * @see #withAutoClone()
     */
    public AppRequestOptions lockOptions() {
        // Reachable both directly and through the lock override. The result is narrowed so a chain
        // can continue on this type.
        return (AppRequestOptions) super.lock();
    }

    /**
     * Ensures that any future calls on this object will clone all options before mutating them.
     *
     * @see #lockOptions()
     */
    @SuppressWarnings("unchecked")
    public AppRequestOptions withAutoClone() {
        // Each cached factory calls this last, after its single setting. That order means the
        // shared object already carries the setting when it becomes shared.
        return (AppRequestOptions) super.autoClone();
    }

    /**
     * See {@link #withSizeMultiplier(float)}
     */
    public static AppRequestOptions ofSizeMultiplier(@FloatRange(from = 0f, to = 1f)
                                                             float sizeMultiplier) {
        // For example, ofSizeMultiplier(0.5f) gives a new instance with the multiplier set to 0.5.
        // The FloatRange annotation documents the range 0 to 1 for lint, but it adds no run-time
        // check of its own.
        return new AppRequestOptions().withSizeMultiplier(sizeMultiplier);
    }

    public AppRequestOptions withSizeMultiplier(@FloatRange(from = 0f, to = 1f)  float sizeMultiplier) {
        // The narrowed return lets a chain such as ofSizeMultiplier(0.5f).withCenterCrop() stay
        // typed without a cast.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public AppRequestOptions withUnlimitedSourceGenerators(boolean useUnlimitedSourceExecutorPool) {
        // The boolean is passed to the parent unchanged, for both true and false.
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceExecutorPool);
    }

    public AppRequestOptions withAnimationPool(boolean useAnimationPool) {
        return (AppRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    public AppRequestOptions withCacheOnly(boolean onlyRetrieveFromCache) {
        // The flag goes to the parent as given. Passing false after true sets it back, because
        // each call overwrites the previous value.
        return (AppRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * {@link #withDiskCacheStrategy(DiskCacheStrategy)}
     */
    public static AppRequestOptions ofDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Unlike the parameterless factories, factories that take an argument build a new instance
        // on every call, because the result depends on that argument.
        return new AppRequestOptions().withDiskCacheStrategy(strategy);
    }

    public AppRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Example: ofDiskCacheStrategy(DiskCacheStrategy.NONE) is new
        // AppRequestOptions().withDiskCacheStrategy(DiskCacheStrategy.NONE), a fresh object with
        // only that strategy applied.
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * {@link #withPriority(Priority)}
     */
    public static AppRequestOptions ofPriority(@NonNull Priority priority) {
        return new AppRequestOptions().withPriority(priority);
    }

    public AppRequestOptions withPriority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    /**
     * {@link #withPlaceholderDrawable(Drawable)}
     */
    public static AppRequestOptions ofPlaceholderDrawable(@Nullable Drawable placeholder) {
        return new AppRequestOptions().withPlaceholderDrawable(placeholder);
    }

    public AppRequestOptions withPlaceholderDrawable(@Nullable Drawable placeholder) {
        // A null placeholder is passed to the parent as is. The Drawable and resource-id forms are
        // separate setters that reach different parent overloads.
        return (AppRequestOptions) super.placeholder(placeholder);
    }

    /**
     * {@link #withPlaceholderRes(int)}
     */
    public static AppRequestOptions ofPlaceholderRes(@DrawableRes int placeholderId) {
        return new AppRequestOptions().withPlaceholderRes(placeholderId);
    }

    public AppRequestOptions withPlaceholderRes(@DrawableRes int placeholderId) {
        // The @DrawableRes annotation lets lint flag ids of other resource kinds. The int itself
        // reaches the parent's placeholder(int) unchanged.
        return (AppRequestOptions) super.placeholder(placeholderId);
    }

    public AppRequestOptions withFallbackDrawable(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.fallback(drawable);
    }

    public AppRequestOptions withFallbackRes(@DrawableRes int resourceId) {
        // Has no of-factory, unlike placeholder and error, so a fallback is set by chaining onto
        // an existing instance.
        return (AppRequestOptions) super.fallback(resourceId);
    }

    /**
     * {@link #withErrorDrawable(Drawable)}
     */
    public static AppRequestOptions ofErrorDrawable(@Nullable Drawable errorDrawable) {
        return new AppRequestOptions().withErrorDrawable(errorDrawable);
    }

    public AppRequestOptions withErrorDrawable(@Nullable Drawable errorDrawable) {
        // A null error drawable is handed to the parent unchanged.
        return (AppRequestOptions) super.error(errorDrawable);
    }

    /**
     * {@link #withErrorRes(int)}
     */
    public static AppRequestOptions ofErrorRes(@DrawableRes int resourceId) {
        return new AppRequestOptions().withErrorRes(resourceId);
    }

    public AppRequestOptions withErrorRes(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    public AppRequestOptions withTheme(@Nullable Resources.Theme theme) {
        // There is no of-factory for theme. It is set by chaining, and a null theme goes to the
        // parent unchanged.
        return (AppRequestOptions) super.theme(theme);
    }

    /**
     * {@link #withSkipMemoryCache(boolean)}
     */
    public static AppRequestOptions ofSkipMemoryCache(boolean skip) {
        return new AppRequestOptions().withSkipMemoryCache(skip);
    }

    public AppRequestOptions withSkipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * {@link #withOverrideSize(int, int)}
     */
    public static AppRequestOptions ofOverrideSize(int width, int height) {
        return new AppRequestOptions().withOverrideSize(width, height);
    }

    public AppRequestOptions withOverrideSize(int width, int height) {
        // Example: ofOverrideSize(200, 100) is a fresh instance with only width 200 and height 100
        // set. Calling it again builds another new instance rather than reusing the first.
        return (AppRequestOptions) super.override(width, height);
    }

    /**
     * {@link #withOverrideSquare(int)}
     */
    public static AppRequestOptions ofOverrideSquare(int size) {
        return new AppRequestOptions().withOverrideSquare(size);
    }

    public AppRequestOptions withOverrideSquare(int size) {
        // Takes a single size and reaches the parent's one-argument override, not
        // withOverrideSize.
        return (AppRequestOptions) super.override(size);
    }

    /**
     * {@link #withSignature(Key)}
     */
    public static AppRequestOptions ofSignature(@NonNull Key signature) {
        return new AppRequestOptions().withSignature(signature);
    }

    public AppRequestOptions withSignature(@NonNull Key signature) {
        // The key goes to the parent as given. Two instances with different keys are
        // otherwise-equal options that differ only in their signature.
        return (AppRequestOptions) super.signature(signature);
    }

    @SuppressWarnings("unchecked")
    @Override
    public AppRequestOptions clone() {
        // Narrows clone's return type. The cast holds provided the parent copies through
        // Object.clone, which keeps the runtime class.
        return (AppRequestOptions) super.clone();
    }

    /**
     * {@link #withOption(Option, Object)}
     */
    public static <T> AppRequestOptions ofOption(@NonNull Option<T> option, @NonNull T value) {
        return new AppRequestOptions().withOption(option, value);
    }

    public <T> AppRequestOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        // For example, an Option<Boolean> accepts only a Boolean value, which the compiler checks
        // through T.
        return (AppRequestOptions) super.set(option, value);
    }

    /**
     * {@link #withDecode(Class)}
     */
    public static AppRequestOptions ofDecode(@NonNull Class<?> resourceClass) {
        return new AppRequestOptions().withDecode(resourceClass);
    }

    public AppRequestOptions withDecode(@NonNull Class<?> resourceClass) {
        // The class is passed unchanged. AppRequestManager.asType makes the matching choice on the
        // builder side.
        return (AppRequestOptions) super.decode(resourceClass);
    }

    /**
     * {@link #withEncodeFormat(Bitmap.CompressFormat)}
     */
    public static AppRequestOptions ofEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        return new AppRequestOptions().withEncodeFormat(format);
    }

    public AppRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (AppRequestOptions) super.encodeFormat(format);
    }

    /**
     * {@link #withEncodeQuality(int)}
     */
    public static AppRequestOptions ofEncodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return new AppRequestOptions().withEncodeQuality(quality);
    }

    public AppRequestOptions withEncodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // The annotation marks 0 to 100 as the expected quality range. The parent receives the int
        // unchanged.
        return (AppRequestOptions) super.encodeQuality(quality);
    }

    /**
     * {@link #withFrame(long)}
     */
    public static AppRequestOptions ofFrame(@IntRange(from = 0) long frameTimeMicros) {
        return new AppRequestOptions().withFrame(frameTimeMicros);
    }

    public AppRequestOptions withFrame(@IntRange(from = 0) long frameTimeMicros) {
        // The time is given in microseconds, as the parameter name states. For example, 1.5
        // seconds is 1_500_000, and the annotation starts the range at 0.
        return (AppRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * {@link #withFormat(DecodeFormat)}
     */
    public static AppRequestOptions ofFormat(@NonNull DecodeFormat format) {
        return new AppRequestOptions().withFormat(format);
    }

    public AppRequestOptions withFormat(@NonNull DecodeFormat format) {
        return (AppRequestOptions) super.format(format);
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withoutHardwareConfig() {
        // Takes no argument, so repeated calls leave the same single setting in place.
        return (AppRequestOptions) super.disallowHardwareConfig();
    }

    /**
     * {@link #withDownsample(DownsampleStrategy)}
     */
    public static AppRequestOptions ofDownsample(@NonNull DownsampleStrategy strategy) {
        return new AppRequestOptions().withDownsample(strategy);
    }

    public AppRequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    /**
     * {@link #withTimeout(int)}
     */
    public static AppRequestOptions ofTimeout(@IntRange(from = 0) int timeout) {
        return new AppRequestOptions().withTimeout(timeout);
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withTimeout(@IntRange(from = 0) int timeout) {
        // The annotation allows 0 and upward. The int reaches the parent unchanged.
        return (AppRequestOptions) super.timeout(timeout);
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withOptionalCenterCrop() {
        // Each optional and required transform variant calls a different parent method, so the
        // parent's distinction between the two is kept.
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withCenterCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withOptionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withFitCenter() {
        // Shares its setting with ofFitCenter, which caches an instance carrying exactly this
        // call.
        return (AppRequestOptions) super.fitCenter();
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withOptionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withCenterInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withOptionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withCircleCrop() {
        // Shares its setting with ofCircleCrop, which caches an instance carrying exactly this
        // call.
        return (AppRequestOptions) super.circleCrop();
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    @SafeVarargs
    public final AppRequestOptions withTransformArray(@NonNull Transformation<Bitmap>... transformations) {
        // Passes the whole array to the parent in one call, so the transformations keep the order
        // they were given in.
        return (AppRequestOptions) super.transform(transformations);
    }

    @Deprecated
    @SafeVarargs
    public final AppRequestOptions withTransformsDeprecated(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated like the parent's transforms. It is routed apart from withTransformArray, so
        // callers of transform never reach the deprecated path.
        return (AppRequestOptions) super.transforms(transformations);
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public AppRequestOptions withOptionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.optionalTransform(transformation);
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public <T> AppRequestOptions withOptionalTransformFor(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        // T ties the transformation to resourceClass, so a Transformation<Bitmap> can only pair
        // with Bitmap.class.
        return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @SuppressWarnings("checkstyle:javadocmethod")
    public <T> AppRequestOptions withTransformFor(
            @NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return (AppRequestOptions) super.transform(resourceClass, transformation);
    }

    /**
     * {@link #withoutTransform()}
     */
    public static AppRequestOptions ofDontTransform() {
        // Built on the first call and returned on every call after that, so the first caller and
        // all later ones share one object.
        if (dontTransformCache == null) {
            // Auto-clone is applied last, so the stored object already has dontTransform set when
            // it becomes shared. Later with-calls on it yield a copy.
            dontTransformCache = new AppRequestOptions().withoutTransform().withAutoClone();
        }
        return dontTransformCache;
    }

    public AppRequestOptions withoutTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    /**
     * {@link #withoutAnimation()}
     */
    public static AppRequestOptions ofDontAnimate() {
        // Uses the same lazy, shared, auto-clone pattern as ofDontTransform, here for the
        // no-animation setting.
        if (dontAnimateCache == null) {
            dontAnimateCache = new AppRequestOptions().withoutAnimation().withAutoClone();
        }
        return dontAnimateCache;
    }

    public AppRequestOptions withoutAnimation() {
        return (AppRequestOptions) super.dontAnimate();
    }

    /**
     * {@link #withFitCenter()}
     */
    public static AppRequestOptions ofFitCenter() {
        // Example: a = ofFitCenter() and b = ofFitCenter() give a == b. Then
        // a.withOverrideSize(50, 50) returns a copy and leaves b unchanged, because the cached
        // object is auto-clone.
        if (fitCenterCache == null) {
            fitCenterCache = new AppRequestOptions()
                    .withFitCenter()
                    .withAutoClone();
        }
        return fitCenterCache;
    }

    /**
     * {@link #withCenterInside()}
     */
    public static AppRequestOptions ofCenterInside() {
        // Uses the same lazy shared-instance pattern as ofFitCenter, for center-inside.
        if (centerInsideCache == null) {
            centerInsideCache = new AppRequestOptions()
                    .withCenterInside()
                    .withAutoClone();
        }
        return centerInsideCache;
    }

    /**
     * {@link #withCenterCrop()}
     */
    public static AppRequestOptions ofCenterCrop() {
        // Uses the same lazy shared-instance pattern as ofFitCenter, for center-crop.
        if (centerCropCache == null) {
            centerCropCache = new AppRequestOptions()
                    .withCenterCrop()
                    .withAutoClone();
        }
        return centerCropCache;
    }

    /**
     * {@link #withCircleCrop()}
     */
    public static AppRequestOptions ofCircleCrop() {
        // Uses the same lazy shared-instance pattern as ofFitCenter, for circle-crop.
        if (circleCropCache == null) {
            circleCropCache = new AppRequestOptions()
                          .withCircleCrop()
                          .withAutoClone();
        }
        return circleCropCache;
    }

    /**
     * {@link #withTransform(Transformation)}
     */
    public static AppRequestOptions ofTransform(@NonNull Transformation<Bitmap> transformation) {
        // Not cached, unlike the parameterless factories, because each call carries its own
        // transformation. Every call returns a new instance that is not auto-clone.
        return new AppRequestOptions().withTransform(transformation);
    }
}
