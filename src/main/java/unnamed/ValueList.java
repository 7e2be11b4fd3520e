/*
 * Base for keyframed values backed by a list of keyframes, where a single value is wrapped in a
 * one-element list. isEmptyValue is true for an empty list or for one constant keyframe, and
 * toString prints the keyframes only when there are any.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class ValueList<V, O> implements KeyframedValue<V, O> {
    final List<Keyframe<V>> values;

    ValueList(V v) {
        // Collections.singletonList is immutable, so the list built by this constructor cannot be
        // added to or changed.
        this(Collections.singletonList(new Keyframe<>(v)));
    }

    ValueList(List<Keyframe<V>> list) {
        values = list;
    }

    @Override
    public List<Keyframe<V>> getValues() {
        return values;
    }

    @Override
    public boolean isEmptyValue() {
        return values.isEmpty() || (values.size() == 1 && values.get(0).isConstant());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!values.isEmpty()) {
            builder.append("values=");
            builder.append(Arrays.toString(values.toArray()));
        }
        return builder.toString();
    }
}
