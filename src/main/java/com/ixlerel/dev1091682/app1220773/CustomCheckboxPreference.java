/*
 * A checkbox preference whose title may wrap onto several lines. After CheckBoxPreference binds
 * the row, onBindViewHolder finds the title TextView and turns off single-line mode. The four
 * constructors pass straight through, so it inflates from preference XML like its parent.
 */
package com.ixlerel.dev1091682.app1220773;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCheckboxPreference extends CheckBoxPreference {

    public CustomCheckboxPreference(Context context) {
        super(context);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView textView = (TextView) holder.findViewById(android.R.id.title);
        // Rows without a view of id android.R.id.title are left as bound.
        if (textView != null) {
            textView.setSingleLine(false);
        }

    }
}
