// Stand-in for the support library's ConstraintLayout (not served by any registry here):
// a plain FrameLayout, so that layouts inflate and casts hold; it solves no constraints.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    /**
     * Unlike the library class, there is no constructor taking a Context alone.
     */
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
