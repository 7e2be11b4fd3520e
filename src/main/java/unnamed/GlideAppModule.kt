/*
 * A Glide library module that adds no components or options of its own.
 */
package unnamed

import com.bumptech.glide.module.LibraryGlideModule

class GlideAppModule : LibraryGlideModule()
