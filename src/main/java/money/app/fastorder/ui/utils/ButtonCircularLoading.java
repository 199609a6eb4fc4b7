/*
 * Circular progress button that adds a success step. While the loading animation runs,
 * displaySuccess switches to the done state with the theme colour and check icon. It then calls
 * the listener after a fixed delay, so the caller moves on only once the done state has been seen.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import money.app.fastorder.R;

public class ButtonCircularLoading extends CircularProgressButton {

    public interface LoadingListener {
        void onSuccessAnimationEnd();
    }

    public ButtonCircularLoading(Context context) {
        super(context);
    }

    public ButtonCircularLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonCircularLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonCircularLoading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stopping is routed to revertAnimation, so callers of stopAnimation get the library's revert
     * behaviour rather than the inherited stop.
     */
    @Override
    public void stopAnimation() {
        this.revertAnimation();
    }

    public void displaySuccess(LoadingListener loadingListener) {
        // Only acts while animating; otherwise the done state is not shown and the listener is
        // never called.
        if(this.isAnimating()) {
            doneLoadingAnimation(getResources().getColor(R.color.theme_main_color), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));

            // The callback is posted on the view 1000 ms later, so the listener fires after the
            // done icon has been visible for a second.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingListener.onSuccessAnimationEnd();
                }
            }, 1000);
        }
    }
}
