package com.base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_loading: the loading image and its text.
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {
  public final ImageView ivLoading;

  public final TextView tvLoading;

  /**
   * The views are set once here and the fields are final, so they stay fixed for the binding's
   * life.
   */
  protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLoading,
      TextView tvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
    this.tvLoading = tvLoading;
  }
}
