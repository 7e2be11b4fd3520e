/*
 * Overlay that switches between a loading indicator and an error state with a refresh button and
 * two error messages. Its child views are looked up once in onFinishInflate, so every method
 * except release needs the view to have been inflated from a layout that contains those ids.
 * showLoading and showError both make the overlay visible and toggle the button and spinner in
 * opposite directions, while hide clears the spinner's animation before hiding the whole overlay.
 */
package com.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.R;

public class CommonErrorView extends FrameLayout {

    private View refreshButton;
    private View loadingView;
    private TextView errorText;
    private TextView smallErrorText;

    public CommonErrorView(Context context) {
        super(context);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonErrorView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void release() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshButton = findViewById(R.id.btn_refresh);
        loadingView = findViewById(R.id.loading_view);
        errorText = (TextView) findViewById(R.id.tv_error);
        smallErrorText = (TextView) findViewById(R.id.tv_error_small);
    }

    public void setRefrshBtClickListner(OnClickListener onClickListener) {
        refreshButton.setOnClickListener(onClickListener);
    }

    public void showLoading() {
        this.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        this.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    public void hide() {
        loadingView.clearAnimation();
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * 更改TextView提示信息
     */

    public void setErrorTexts(String errroText, String errroSmallText) {
        // Null or empty strings leave the current text unchanged, so one message can be updated
        // alone: (null, "retry") changes only the small text.
        if (!TextUtils.isEmpty(errroText)) {
            errorText.setText(errroText);
        }
        if (!TextUtils.isEmpty(errroSmallText)) {
            smallErrorText.setText(errroSmallText);
        }
    }
}
