/*
 * Static styling helpers that read colours, dimensions and display metrics through the Core
 * application, so they work only after Core.onCreate has set the instance.
 */
package com.norradex.inforino.core;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class StyleHelper {

    public static void setBodyBackground(View view) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.body_background));
    }

    /** The price as a buyer sees it, such as "1 250 ₽" or "99,5 ₽". */
    public static String getFormattedPrice(Double price) {
        // A null price yields an empty string rather than "null ₽".
        if (price == null) {
            return "";
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator(',');
        // Groups thousands with a space and keeps up to two decimals, dropping trailing zeros:
        // 1250.0 gives "1 250 ₽" and 99.50 gives "99,5 ₽".
        return new DecimalFormat("#,##0.##", symbols).format(price) + " ₽";
    }

    /** A dimension resource in pixels. */
    public static int getDimension(int resId) {
        // getDimensionPixelSize rounds to whole pixels and never returns 0 for a non-zero size.
        return Core.getInstance().getResources().getDimensionPixelSize(resId);
    }

    public static Point getDisplaySize() {
        DisplayMetrics metrics = Core.getInstance().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
