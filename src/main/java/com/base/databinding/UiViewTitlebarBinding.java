package com.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.base.widget.StatusView;

/**
 * Binding for ui_view_titlebar: the title bar's views.
 */
public abstract class UiViewTitlebarBinding extends ViewDataBinding {
  public final ImageButton titleIbLeft;

  public final ImageButton titleIbRight;

  public final FrameLayout titleLayout;

  public final StatusView titleStateView;

  public final TextView titleTvLeft;

  public final TextView titleTvRight;

  public final TextView titleTvTitle;

  public final View titleViewBg;

  public final View titleViewLine;

  /**
   * Arguments are assigned by position, and several share a type (two ImageButtons, three
   * TextViews, two Views), so swapping two of one type still compiles but binds the wrong views.
   */
  protected UiViewTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton titleIbLeft,
      ImageButton titleIbRight,
      FrameLayout titleLayout,
      StatusView titleStateView,
      TextView titleTvLeft,
      TextView titleTvRight,
      TextView titleTvTitle,
      View titleViewBg,
      View titleViewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleIbLeft = titleIbLeft;
    this.titleIbRight = titleIbRight;
    this.titleLayout = titleLayout;
    this.titleStateView = titleStateView;
    this.titleTvLeft = titleTvLeft;
    this.titleTvRight = titleTvRight;
    this.titleTvTitle = titleTvTitle;
    this.titleViewBg = titleViewBg;
    this.titleViewLine = titleViewLine;
  }
}
