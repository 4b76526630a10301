/*
 * Stand-in for the FontTextView of a text-view library that no registry serves. The layouts name
 * no font, so it is a plain TextView in the default font.
 */
package util.android.textviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
