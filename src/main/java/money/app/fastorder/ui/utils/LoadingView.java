/*
 * Full-screen loading view that inflates its layout into itself and, when XML attributes are
 * present, sets the graphic and message from the LoadingView styleable. Each constructor passes
 * its arguments on to setupViews, and missing values default to 0.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import money.app.fastorder.R;

public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        super(context);
        setupViews(context, null, 0, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs, 0, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs, defStyleAttr, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs after the LinearLayout constructor, so the layout is inflated into this view before the
     * attributes are read.
     */
    private void setupViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.view_loading_fullscreen, this);

        // Without attributes, as with the single-argument constructor, the image and text keep
        // whatever the inflated layout defines.
        if(context != null && attrs != null) {
            ImageView imgLoading = (ImageView) findViewById(R.id.img_loading_graphic);
            TextView txtLoading = (TextView) findViewById(R.id.txt_loading_message);

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, defStyleRes);
            // index 0: graphic resource, index 1: message text
            int graphicResId = typedArray.getResourceId(0, 0);
            // A resource id of 0 means no graphic was given, and the layout's image stays; any
            // other id is loaded through VectorDrawableCompat and must be a vector drawable.
            if(graphicResId != 0) {
                imgLoading.setImageDrawable(VectorDrawableCompat.create(getContext().getResources(), graphicResId, null));
            }
            // A missing message attribute yields null, which leaves the text empty.
            txtLoading.setText(typedArray.getString(1));
            // The TypedArray is recycled once both values are read; it must not be used after
            // this.
            typedArray.recycle();
        }
    }

}
