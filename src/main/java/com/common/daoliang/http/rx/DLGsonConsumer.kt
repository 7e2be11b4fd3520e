/*
 * Base for typed callbacks that, when constructed, stores the subclass's concrete type argument T
 * in mType.
 */
package com.common.daoliang.http.rx

import com.google.gson.internal.`$Gson$Types`

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class DLGsonConsumer<T> {

    var mType: Type? = getSuperclassTypeParameter(this.javaClass)

    abstract fun onSuccess(data: T)

    fun getSuperclassTypeParameter(subclass: Class<*>): Type {
        val superclass = subclass.genericSuperclass
        // Only the direct superclass is inspected. A raw subclass, or one extending an
        // intermediate non-generic class, fails at construction. For example, object :
        // DLGsonConsumer<List<String>>() yields a canonical List<String>.
        if (superclass is Class<*>) {
            throw RuntimeException("Missing type parameter.")
        }
        val parameterized = superclass as ParameterizedType
        return `$Gson$Types`.canonicalize(parameterized.actualTypeArguments[0])
    }
}
