/*
 * ScrollView that feeds down and cancel events to its own scroll handling while still leaving them
 * to its children. It also claims every event that reaches its own onTouchEvent.
 */
package evvebex.com.phapp.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Handles down and cancel events itself but never intercepts, so children keep receiving touches
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            super.onTouchEvent(event);
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        // Returning true after ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }
}
