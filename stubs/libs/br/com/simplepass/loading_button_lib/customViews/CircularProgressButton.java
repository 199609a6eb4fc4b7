// Stand-in for the loading-button library's CircularProgressButton, which no registry here
// serves. Instead of morphing into a spinner it hides its text while loading, shows the done
// colour and bitmap on doneLoadingAnimation, and reverts to how it looked before.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {

    private boolean mAnimating;
    private CharSequence mText;
    private Drawable mBackground;
    private Drawable[] mDrawables;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // AppCompatButton has no style-resource constructor; the resource is not used here.
    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        if (mAnimating) {
            return;
        }
        // Kept so that revertAnimation restores exactly what was shown before.
        mText = getText();
        mBackground = getBackground();
        mDrawables = getCompoundDrawables();
        mAnimating = true;
        setText("");
    }

    public void stopAnimation() {
        mAnimating = false;
    }

    public void revertAnimation() {
        if (!mAnimating) {
            return;
        }
        mAnimating = false;
        setText(mText);
        setBackground(mBackground);
        setCompoundDrawables(mDrawables[0], mDrawables[1], mDrawables[2], mDrawables[3]);
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        setBackgroundColor(fillColor);
        setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), bitmap), null, null, null);
    }

    // Nothing is held beyond the view itself, so there is nothing to release.
    public void dispose() {
    }
}
