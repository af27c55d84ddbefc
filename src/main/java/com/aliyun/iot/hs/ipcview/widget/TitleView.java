/*
 * A title bar view that inflates its layout into itself and offers setters for the title, the back
 * button's click and the right image's visibility.
 */
package com.aliyun.iot.hs.ipcview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rdsmart.bitpark.R;

/**
 * A screen's title bar: a back button on the left, the title, and an image on the right.
 */
public class TitleView extends LinearLayout {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate with a root attaches the layout's views as children of this bar, and the setters
        // then find them by id.
        LayoutInflater.from(context).inflate(R.layout.title_view, this);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    public void setLeftButtonOnClickListener(OnClickListener listener) {
        findViewById(R.id.title_left).setOnClickListener(listener);
    }

    public void setRightImgVisibility(int visibility) {
        findViewById(R.id.title_right).setVisibility(visibility);
    }
}
