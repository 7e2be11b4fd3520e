// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): the download listener type the
// ads accept. The stand-in's ads offer no app downloads, so it never calls one.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
