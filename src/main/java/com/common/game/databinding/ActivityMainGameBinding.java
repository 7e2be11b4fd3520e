package com.common.game.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.common.game.ui.widget.StartView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_main_game: the views the screen uses.
 */
public abstract class ActivityMainGameBinding extends ViewDataBinding {
  public final FrameLayout flBottomBanner;

  public final StartView svMainStart;

  public final TextView tvDebugMode;

  /**
   * The three views all differ in type, so an argument out of order fails to compile.
   */
  protected ActivityMainGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBottomBanner,
      StartView svMainStart,
      TextView tvDebugMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBottomBanner = flBottomBanner;
    this.svMainStart = svMainStart;
    this.tvDebugMode = tvDebugMode;
  }
}
