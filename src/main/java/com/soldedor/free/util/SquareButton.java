/*
 * A LinearLayout that measures its height under the same constraint as its width, so an exact
 * width gives an equal height.
 */
package com.soldedor.free.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareButton extends LinearLayout {

    public SquareButton(Context context) {
        super(context);
    }

    public SquareButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The parent's height spec is ignored entirely, so a layout_height set in XML does not affect
     * the measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
