/*
 * Tracks a clamped progress value over a list of keyframes and turns it into a value of type A
 * through the subclass's getValueForKeyframe. The constructor picks one of three providers by
 * keyframe count (none, one, many), and every keyframe lookup goes through it. setProgress moves
 * the provider to the keyframe holding the new progress and notifies listeners when it reports a
 * possible change. getValue then reads that keyframe, so setProgress must run first for the value
 * to match. The computed value is cached and reused while the provider sees the same keyframe and
 * progress and no value callback is set.
 */
package unnamed;

import com.airbnb.lottie.L;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyframeAnimation<K, A> {

    public interface AnimationListener {
        /**
         * When the value at the current progress has changed.
         */
        void onUpdate();
    }

    /**
     * Listeners are called in the order they were added.
     */
    final List<AnimationListener> listeners = new ArrayList<>(1);
    /**
     * Once set, getLinearCurrentKeyframeProgress returns 0; no method here sets it back to false.
     */
    private boolean ended = false;

    private final KeyframeProvider<K> keyframes;

    KeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = createProvider(keyframes);
    }

    public void markEnded() {
        ended = true;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /**
     * Starts at 0, so a first setProgress(0) equals it and returns without touching the provider
     * or notifying.
     */
    private float progress = 0f;

    /**
     * While non-null, getValue recomputes on every call instead of using cachedValue.
     */
    protected LottieValueCallback<A> valueCallback;

    /**
     * Clamps to the provider's range: with keyframes spanning 0.2 to 0.8, setProgress(0.9) stores
     * 0.8. The early return on no keyframes keeps the empty provider's throwing methods out of
     * reach.
     */
    public void setProgress(float progress) {
        if (keyframes.isEmpty()) {
            return;
        }
        if (progress < getStartProgress()) {
            progress = getStartProgress();
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        // update also moves the multi-keyframe provider's current keyframe, which the getters
        // below then read.
        if (keyframes.update(progress)) {
            notifyListeners();
        }
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onUpdate();
        }
    }

    protected Keyframe<K> getCurrentKeyframe() {
        L.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
        Keyframe<K> keyframe = keyframes.getCurrentKeyframe();
        L.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
        return keyframe;
    }

    /**
     * Fraction of the way through the current keyframe: start 0.2, end 0.6, progress 0.3 gives
     * (0.3 - 0.2) / 0.4 = 0.25.
     */
    float getLinearCurrentKeyframeProgress() {
        if (ended) {
            return 0f;
        }
        Keyframe<K> keyframe = getCurrentKeyframe();

        // Static keyframes return 0 before the division is reached.
        if (keyframe.isStatic()) {
            return 0f;
        }

        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    protected float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // The interpolator reshapes the linear fraction; with no keyframes, getCurrentKeyframe
        // throws IllegalStateException, so getValue needs at least one keyframe.
        return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }


    /**
     * -1 means not yet computed; both are filled on first use and never reset.
     */
    private float cachedStartProgress = -1f;
    private float cachedEndProgress = -1f;

    private float getStartProgress() {
        if (cachedStartProgress == -1f) {
            cachedStartProgress = keyframes.getStartProgress();
        }
        return cachedStartProgress;
    }

    float getEndProgress() {
        if (cachedEndProgress == -1f) {
            cachedEndProgress = keyframes.getEndProgress();
        }
        return cachedEndProgress;
    }


    private A cachedValue = null;

    /**
     * isSameProgress both tests and records the keyframe and progress, so it must be called once
     * per lookup to keep its cache in step.
     */
    public A getValue() {
        float keyframeProgress = getInterpolatedCurrentKeyframeProgress();

        // With a callback set, the short-circuit skips isSameProgress, so the provider's record is
        // not updated on those calls.
        if (valueCallback == null && keyframes.isSameProgress(keyframeProgress)) {
            return cachedValue;
        }

        A value = getValueForKeyframe(getCurrentKeyframe(), keyframeProgress);
        cachedValue = value;
        return value;
    }

    abstract A getValueForKeyframe(Keyframe<K> keyframe, float keyframeProgress);

    public float getProgress() {
        return progress;
    }

    /**
     * Detaches the old callback before attaching the new one; passing null only detaches.
     */
    public void setValueCallback(LottieValueCallback<A> valueCallback) {
        if (this.valueCallback != null) {
            this.valueCallback.setAnimation(null);
        }
        this.valueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }

    /**
     * update returns whether the value may have changed at the new progress; isSameProgress also
     * stores its argument for the next call.
     */
    private interface KeyframeProvider<T> {
        boolean isEmpty();

        boolean update(float progress);

        Keyframe<T> getCurrentKeyframe();

        float getStartProgress();

        float getEndProgress();

        boolean isSameProgress(float progress);
    }

    /**
     * Used for no keyframes: a 0 to 1 range and no changes; keyframe access throws.
     */
    private static final class EmptyKeyframeProvider<T> implements KeyframeProvider<T> {
        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean update(float progress) {
            return false;
        }

        @Override
        public float getStartProgress() {
            return 0;
        }

        @Override
        public float getEndProgress() {
            return 1;
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public boolean isSameProgress(float progress) {
            throw new IllegalStateException("not implemented");
        }
    }

    private static final class SingleKeyframeProvider<T> implements KeyframeProvider<T> {
        private final Keyframe<T> keyframe;
        private float cachedProgress = -1f;

        SingleKeyframeProvider(List<? extends Keyframe<T>> keyframes) {
            keyframe = keyframes.get(0);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean update(float progress) {
            // A single keyframe always holds the progress, so the only question is whether it is
            // static.
            return !keyframe.isStatic();
        }

        @Override
        public float getStartProgress() {
            return keyframe.getStartProgress();
        }

        @Override
        public float getEndProgress() {
            return keyframe.getEndProgress();
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            return keyframe;
        }

        @Override
        public boolean isSameProgress(float progress) {
            // The -1 starting value makes the first call return false for any progress in range.
            if (cachedProgress == progress) {
                return true;
            }
            cachedProgress = progress;
            return false;
        }
    }

    private static final class MultiKeyframeProvider<T> implements KeyframeProvider<T> {
        private final List<? extends Keyframe<T>> keyframes;
        private Keyframe<T> currentKeyframe;
        private Keyframe<T> previousKeyframe = null;
        private float cachedProgress = -1f;

        MultiKeyframeProvider(List<? extends Keyframe<T>> keyframes) {
            this.keyframes = keyframes;
            // currentKeyframe is still null here, so findKeyframe's skip test matches no keyframe.
            currentKeyframe = findKeyframe(0f);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean update(float progress) {
            if (currentKeyframe.containsProgress(progress)) {
                // A move to another keyframe reports true even if that keyframe is static.
                return !currentKeyframe.isStatic();
            }
            currentKeyframe = findKeyframe(progress);
            return true;
        }

        /**
         * For keyframes [0,0.3), [0.3,0.6), [0.6,1]: 0.7 returns the last, 0.4 matches index 1 in
         * the loop, and 0.1 matches nothing and falls back to index 0. Skipping the current
         * keyframe is sound because update only calls this after it fails to contain the progress.
         */
        private Keyframe<T> findKeyframe(float progress) {
            Keyframe<T> lastKeyframe = keyframes.get(keyframes.size() - 1);
            if (progress >= lastKeyframe.getStartProgress()) {
                return lastKeyframe;
            }

            // Linear search from the end, skipping the current keyframe; falls back to the first one.
            for (int i = keyframes.size() - 2; i >= 1; i--) {
                Keyframe<T> keyframe = keyframes.get(i);
                if (currentKeyframe == keyframe || !keyframe.containsProgress(progress)) {
                    continue;
                }
                return keyframe;
            }
            return keyframes.get(0);
        }

        @Override
        public float getStartProgress() {
            // The range runs from the first keyframe's start to the last one's end, and
            // findKeyframe searches by index, so the list must be in ascending order.
            return keyframes.get(0).getStartProgress();
        }

        @Override
        public float getEndProgress() {
            return keyframes.get(keyframes.size() - 1).getEndProgress();
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            return currentKeyframe;
        }

        @Override
        public boolean isSameProgress(float progress) {
            // A repeated progress counts as the same only if the keyframe has not changed since
            // the last call.
            if (previousKeyframe == currentKeyframe && cachedProgress == progress) {
                return true;
            }
            previousKeyframe = currentKeyframe;
            cachedProgress = progress;
            return false;
        }
    }

    /**
     * With at least two keyframes the multi provider is used; one keyframe needs no search.
     */
    private static <T> KeyframeProvider<T> createProvider(List<? extends Keyframe<T>> keyframes) {
        if (keyframes.isEmpty()) {
            return new EmptyKeyframeProvider<>();
        }
        if (keyframes.size() == 1) {
            return new SingleKeyframeProvider<>(keyframes);
        }
        return new MultiKeyframeProvider<T>(keyframes);
    }
}
