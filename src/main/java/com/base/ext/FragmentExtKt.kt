/*
 * Runs a block only while the fragment's host activity exists and is neither destroyed nor
 * finishing.
 */
package com.base.ext

import androidx.fragment.app.Fragment

fun Fragment.runIfAlive(doInSafe: () -> Unit): Fragment {
    // Checking activity for null first keeps requireActivity from throwing on a detached fragment.
    if (this.activity == null || this.requireActivity().isDestroyed || this.requireActivity().isFinishing)
        return  this

    doInSafe.invoke()
    return this



}

fun Fragment.checkFragmentAlive() {
    if (this.activity == null || this.requireActivity().isDestroyed || this.requireActivity().isFinishing)
        return
}
