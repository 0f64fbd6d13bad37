/*
 * Wraps a Google Maps SupportMapFragment so that touches on the map are reported to a listener.
 * onCreateView lays a transparent, full-size TouchableWrapper over the map's content view. The
 * wrapper calls the listener on each first press and final release, then passes the event on.
 * setListener must be called before the first touch, because the wrapper calls mListener without a
 * null check.
 */
package evvebex.com.phapp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class ScrollGoogleMap extends SupportMapFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The content view must be a ViewGroup because the overlay is added to it. MATCH_PARENT for
        // both sizes makes the overlay cover the whole map.
        View mOriginalContentView = super.onCreateView(inflater, parent, savedInstanceState);

        TouchableWrapper mTouchView = new TouchableWrapper(getActivity());
        // Transparent so the overlay hides nothing of the map underneath.
        mTouchView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // transparent overlay that reports touches on the map
        ((ViewGroup) mOriginalContentView).addView(mTouchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mOriginalContentView;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {


            // Only the first finger down and the last finger up match these cases. Moves and other
            // pointers' events pass through without calling the listener.
            switch (event.getAction()) {


                case MotionEvent.ACTION_DOWN:

                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;


            }
            // The event is handed on rather than consumed, so the map still receives and handles
            // the gesture.
            return super.dispatchTouchEvent(event);
        }

    }

    /**
     * Null until setListener runs; a touch before then throws NullPointerException in
     * dispatchTouchEvent.
     */
    private OnTouchListener mListener;

    public void setListener(OnTouchListener listener) {
        mListener=listener;
    }

    public interface OnTouchListener {
        void onTouch();


    }
}
