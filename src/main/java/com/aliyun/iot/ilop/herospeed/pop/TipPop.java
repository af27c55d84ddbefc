/*
 * A yes/no prompt on the pop_tip layout. The caller sets the question text and the listeners for
 * the sure and cancel entries. Each setter returns the popup, so the three calls chain.
 */
package com.aliyun.iot.ilop.herospeed.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rdsmart.bitpark.R;

/**
 * A question with sure and cancel.
 */
public class TipPop extends BasePopup {

    public TipPop(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_tip;
    }

    public TipPop setContentText(String text) {
        ((TextView) mView.findViewById(R.id.tip_text)).setText(text);
        return this;
    }

    public TipPop sureTextOnClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.tip_sure).setOnClickListener(listener);
        return this;
    }

    public TipPop cancelTextOnClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.tip_cancel).setOnClickListener(listener);
        return this;
    }
}
