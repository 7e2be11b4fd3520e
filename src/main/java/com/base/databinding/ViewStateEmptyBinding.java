/*
 * Declares the empty-state layout's binding: an icon and a description text, plus static factories
 * that either inflate that layout or attach to views already inflated from it. The factories that
 * take no component fetch the default one from DataBindingUtil and pass it to the matching
 * deprecated overload. As a result, every path ends in one of two base calls tied to the same
 * layout id.
 */
package com.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.base.R;

public abstract class ViewStateEmptyBinding extends ViewDataBinding {
  /**
   * Icon view of the empty state, set once in the constructor.
   */
  public final ImageView ivIcon;

  /**
   * Description text of the empty state, set once in the constructor.
   */
  public final TextView tvDesc;

  /**
   * The local field count is passed to the base class and sizes its tracking of observed fields.
   */
  protected ViewStateEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
  }

  public static ViewStateEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStateEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates view_state_empty into root; with attachToRoot false, root only supplies layout
    // params.
    return ViewDataBinding.<ViewStateEmptyBinding>inflateInternal(layoutInflater, R.layout.view_state_empty, root, attachToRoot, component);
  }

  public static ViewStateEmptyBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStateEmptyBinding inflate(LayoutInflater layoutInflater, Object component) {
    // No parent is given, so the layout is inflated detached and without parent layout params.
    return ViewDataBinding.<ViewStateEmptyBinding>inflateInternal(layoutInflater, R.layout.view_state_empty, null, false, component);
  }

  public static ViewStateEmptyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStateEmptyBinding bind(View view, Object component) {
    // Binds to a view already inflated from view_state_empty, using the layout id to pick this
    // binding type.
    return (ViewStateEmptyBinding)bind(component, view, R.layout.view_state_empty);
  }
}
