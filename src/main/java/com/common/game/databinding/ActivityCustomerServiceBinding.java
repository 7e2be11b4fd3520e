package com.common.game.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.base.widget.TitleBar;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_customer_service: the views the screen uses.
 */
public abstract class ActivityCustomerServiceBinding extends ViewDataBinding {
  public final EditText etContact;

  public final EditText etContent;

  public final TitleBar tbTitle;

  public final TextView tvCommit;

  /**
   * The two EditTexts come first by position; swapping etContact and etContent still compiles but
   * binds the wrong fields.
   */
  protected ActivityCustomerServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContact,
      EditText etContent,
      TitleBar tbTitle,
      TextView tvCommit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContact = etContact;
    this.etContent = etContent;
    this.tbTitle = tbTitle;
    this.tvCommit = tvCommit;
  }
}
