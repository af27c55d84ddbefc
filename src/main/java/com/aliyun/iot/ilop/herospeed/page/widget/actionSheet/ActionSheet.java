/*
 * A bottom dialog of option rows built through its Builder. Each addOption adds a centred row in
 * the given colour resource. create then puts the rows into the dialog and pins its window to the
 * bottom.
 */
package com.aliyun.iot.ilop.herospeed.page.widget.actionSheet;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of options at the bottom of the screen, one row per option in its colour. A tap dismisses
 * it and calls the option back.
 */
public class ActionSheet extends Dialog {

    public interface OnOptionClickListener {
        void onOptionClickListener();
    }

    private ActionSheet(Activity activity) {
        super(activity);
    }

    public static class Builder {
        /**
         * The dialog exists from the start so that each row can use its context and dismiss it.
         */
        private final ActionSheet mSheet;
        private final LinearLayout mOptions;

        public Builder(Activity activity) {
            mSheet = new ActionSheet(activity);
            mOptions = new LinearLayout(activity);
            mOptions.setOrientation(LinearLayout.VERTICAL);
            mOptions.setBackgroundColor(0xFF333333);
        }

        public Builder addOption(String text, int colorRes, final OnOptionClickListener listener) {
            TextView option = new TextView(mSheet.getContext());
            option.setText(text);
            option.setTextColor(mSheet.getContext().getColor(colorRes));
            // setTextSize takes sp while setPadding takes pixels, so the row padding does not
            // scale with the font setting.
            option.setTextSize(18);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, 40, 0, 40);
            option.setOnClickListener(v -> {
                // Dismissed before the listener runs, so the sheet is already gone when the
                // listener acts.
                mSheet.dismiss();
                listener.onOptionClickListener();
            });
            mOptions.addView(option);
            return this;
        }

        public ActionSheet create() {
            mSheet.setContentView(mOptions);
            mSheet.getWindow().setGravity(Gravity.BOTTOM);
            return mSheet;
        }
    }
}
