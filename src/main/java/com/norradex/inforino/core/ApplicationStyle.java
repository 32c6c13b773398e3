package com.norradex.inforino.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** The app's colours and display choices, from its resources. */
public class ApplicationStyle {

    private final int mColor1;
    private final int mColor2;
    private final boolean mUsePhotosFromMenuCats;

    public ApplicationStyle(Context context) {
        mColor1 = ContextCompat.getColor(context, R.color.color1);
        mColor2 = ContextCompat.getColor(context, R.color.color2);
        mUsePhotosFromMenuCats = context.getResources().getBoolean(R.bool.use_photos_from_menu_cats);
    }

    /** The primary colour: lesson numbers, rooms, buttons. */
    public int getColor1() {
        return mColor1;
    }

    /** The accent colour: prices. */
    public int getColor2() {
        return mColor2;
    }

    /** Whether menu categories and types show their own photo before one of their items'. */
    public boolean usePhotosFromMenuCats() {
        return mUsePhotosFromMenuCats;
    }
}
