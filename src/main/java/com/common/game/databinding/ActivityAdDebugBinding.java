package com.common.game.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_ad_debug: the views the screen uses.
 */
public abstract class ActivityAdDebugBinding extends ViewDataBinding {
  public final Button btnFeedDebug;

  public final Button btnSplashDebug;

  public final Button btnVideoDebug;

  public final EditText etFeedId;

  public final EditText etSplashId;

  public final EditText etVideoId;

  public final FrameLayout feedAdContainer;

  public final FrameLayout splashAdContainer;

  /**
   * Arguments are assigned by position: three Buttons, three EditTexts and two FrameLayouts share
   * types, so a swap within a type compiles but binds the wrong view.
   */
  protected ActivityAdDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFeedDebug,
      Button btnSplashDebug,
      Button btnVideoDebug,
      EditText etFeedId,
      EditText etSplashId,
      EditText etVideoId,
      FrameLayout feedAdContainer,
      FrameLayout splashAdContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFeedDebug = btnFeedDebug;
    this.btnSplashDebug = btnSplashDebug;
    this.btnVideoDebug = btnVideoDebug;
    this.etFeedId = etFeedId;
    this.etSplashId = etSplashId;
    this.etVideoId = etVideoId;
    this.feedAdContainer = feedAdContainer;
    this.splashAdContainer = splashAdContainer;
  }
}
