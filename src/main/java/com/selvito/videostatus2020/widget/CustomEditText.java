/*
 * An AppCompatEditText with the two standard constructors, so it can be created both from code and
 * from a layout file.
 */
package com.selvito.videostatus2020.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** The search field of the search screen. */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
