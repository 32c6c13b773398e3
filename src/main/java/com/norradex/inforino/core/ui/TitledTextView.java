/*
 * A vertical LinearLayout that stacks two TextViews: a gray title above a value drawn in the text
 * color. The title comes from the layout's TitledTextView title attribute at inflation, and
 * setTitle and setText can change either text later.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norradex.inforino.core.R;

/** A value under its title, the title taken from the layout's title attribute. */
public class TitledTextView extends LinearLayout {

    private final TextView mTitleView;
    private final TextView mTextView;

    public TitledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(ContextCompat.getColor(context, R.color.gray));
        mTextView = new TextView(context);
        mTextView.setTextColor(ContextCompat.getColor(context, R.color.text));
        // The attribute array must be recycled once its string is read. A layout without the title
        // attribute gives a null string, which leaves the title empty.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TitledTextView);
        mTitleView.setText(attributes.getString(R.styleable.TitledTextView_title));
        attributes.recycle();
        // The views are added in this order so that the title sits above the value.
        addView(mTitleView);
        addView(mTextView);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }
}
