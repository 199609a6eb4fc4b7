/*
 * Shrinks pager pages as they leave centre: scale is 0.8 plus |(|position|−1)|/5, giving 1.0 at 0
 * and 0.8 at ±1.
 */
package money.app.fastorder.ui.menu.productDetails;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float scaleValue = Math.abs(Math.abs(position) - 1) / 5 + 0.8f;

        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);

    }
}
