/*
 * fastjson pre-filter that decides, per property name, whether a statistics bean's field is
 * serialised. The constructor gathers names from @JSONField annotations on the class's own
 * declared fields, and apply then admits only those names for instances of that class.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.xmiles.sceneadsdk.adcore.ad.statistics.bean.BaseStatisticsBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldPreFilter implements PropertyPreFilter {

    private final Set<String> includes = new HashSet<>();
    private final Set<String> excludes = new HashSet<>();
    private final Class<?> clazz;

    public JsonFieldPreFilter(Class<? extends BaseStatisticsBean> clazz) {
        this.clazz = clazz;
        // getDeclaredFields skips inherited fields, so annotated fields in superclasses add
        // nothing to includes.
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field declaredField : declaredFields) {
            JSONField annotation = declaredField.getAnnotation(JSONField.class);
            if (annotation != null) {
                includes.add(annotation.name());
            }
        }
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Set<String> getIncludes() {
        return includes;
    }

    /**
     * Both getters return the live sets, so names a caller adds to excludes take effect on later
     * apply calls.
     */
    public Set<String> getExcludes() {
        return excludes;
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object source, String name) {
        if (source == null) {
            return true;
        }

        if (clazz != null && !clazz.isInstance(source)) {
            return true;
        }

        // Excludes win over includes, and an empty includes set lets every non-excluded name
        // through.
        if (this.excludes.contains(name)) {
            return false;
        }

        if (includes.size() == 0 || includes.contains(name)) {
            return true;
        }

        return false;
    }
}
