/*
 * RelativeLayout that clips the drawing of its children to a rounded rectangle the size of the
 * view, using the corner_radius_large dimension as the radius.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import money.app.fastorder.R;

public class DialogMaskContainer extends RelativeLayout {

    public DialogMaskContainer(Context context) {
        super(context);
    }

    public DialogMaskContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogMaskContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The radius and path are rebuilt on every draw from the current width and height, so
        // resizes are picked up; the int cast drops any fractional pixels.
        int cornerRadius = (int)getResources().getDimension(R.dimen.corner_radius_large);
        Path path = new Path();

        RectF rect = new RectF(0, 0,
                this.getWidth(), this.getHeight());
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);

        // The clip is set before the children are drawn; the view's own background is drawn
        // earlier by View.draw and is not clipped here.
        super.dispatchDraw(canvas);
    }
}
