/*
 * Base for full-width popups: a subclass names its layout, and createPopup inflates it, sizes and
 * styles the window, then calls initView.
 */
package com.aliyun.iot.ilop.herospeed.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: createPopup() inflates getLayoutId() and calls initView().
 */
public abstract class BasePopup extends PopupWindow {
    protected final Context mContext;
    /**
     * Null until createPopup runs, which must happen before the popup is shown or initView looks
     * up views.
     */
    protected View mView;

    public BasePopup(Context context) {
        super(context);
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    public BasePopup createPopup() {
        mView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Runs last so that subclasses find their views in mView.
        initView();
        return this;
    }
}
