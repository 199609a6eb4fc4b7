package money.app.fastorder.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores the user's swipes, so the screen moves between its steps only through
 * navigateForward and navigateBackward.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves touches to the pages' own views.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * On the last page this stays where it is.
     */
    public void navigateForward() {
        setCurrentItem(getCurrentItem() + 1);
    }

    /**
     * Returns false on the first page, so the caller can do its normal back action.
     */
    public boolean navigateBackward() {
        if (getCurrentItem() == 0) {
            return false;
        }
        setCurrentItem(getCurrentItem() - 1);
        return true;
    }
}
