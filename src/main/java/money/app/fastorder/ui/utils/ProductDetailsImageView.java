/*
 * Image view that keeps a 4:3 shape by setting its height from its measured width.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

class ProductDetailsImageView extends AppCompatImageView {

    public ProductDetailsImageView(Context context) {
        super(context);
    }

    public ProductDetailsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductDetailsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = getMeasuredWidth();
        // Integer math truncates: a width of 1080 gives a height of 810, and 1001 gives 750. The
        // height spec from the parent is overridden.
        int heightSize = widthSize * 3 / 4;
        setMeasuredDimension(widthSize, heightSize);
    }
}
