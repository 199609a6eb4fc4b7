package money.app.fastorder.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import money.app.fastorder.R;

/**
 * Image view whose content is clipped to rounded corners using the corner_radius_large dimension.
 * The path and radius are created once in init and reused on every draw.
 */
public class ImageViewRoundedCorners extends AppCompatImageView {

    private Path mPath;
    private int mCornerRadius;

    public ImageViewRoundedCorners(Context context) {
        super(context);
        init();
    }

    public ImageViewRoundedCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewRoundedCorners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.mPath = new Path();
        // The radius is read once at construction, so later resource changes are not picked up
        // until the view is recreated.
        this.mCornerRadius = (int) getResources().getDimension(R.dimen.corner_radius_large);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset and rebuilt from the current size on each draw, so it follows resizes
        // without allocating a new Path.
        this.mPath.reset();
        this.mPath.addRoundRect(new RectF(0, 0,
                this.getWidth(), this.getHeight()), this.mCornerRadius, this.mCornerRadius, Path.Direction.CW);
        // The clip must be set before super.onDraw so that the image drawn by the parent class is
        // cut to the rounded shape.
        canvas.clipPath(this.mPath);

        super.onDraw(canvas);
    }
}
