/*
 * Empty class with no members; only its fully qualified name carries information.
 */
package com.bumptech.glide.annotation.compiler;

public class GlideIndexer_GlideModule_com_base_imageloader_glide_LibGlideModule {}
