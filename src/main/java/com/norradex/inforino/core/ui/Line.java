/*
 * A View that draws nothing but its background, set to the light_gray colour when it is inflated
 * from a layout.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norradex.inforino.core.R;

/** The thin line that separates list rows. */
public class Line extends View {

    public Line(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
    }
}
