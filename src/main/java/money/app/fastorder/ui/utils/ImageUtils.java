/*
 * Loads images into ImageViews with Glide, either as given or cut into a circle. Each method
 * builds RequestOptions that turn off animation and set a placeholder, then starts a request tied
 * to the given context. The circular variants load a Bitmap and override the target's setResource,
 * so the decoded bitmap is wrapped in a circular RoundedBitmapDrawable before it is shown. A null
 * URL returns at once and leaves the ImageView as it was.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageUtils {

    /**
     * Private constructor; the class holds static methods only.
     */
    private ImageUtils() {

    }

    public static void displayImageFromUrl(final Context context, String url, final ImageView imageView, int placeholderResId) {
        if(url == null) {
            return;
        }

        // AUTOMATIC lets Glide choose which form of a remote image to keep on disk; the
        // placeholder shows while the image loads.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderResId);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void displayRoundImageFromUrl(final Context context, final String url, final ImageView imageView, final int placeholderResId) {
        if(url == null) {
            return;
        }

        // centerCrop fills the view's bounds first, so the circle cut next is taken from the
        // middle of the image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholderResId);

        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(url)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setCircular rounds with half the shorter side as the radius, which gives
                        // a circle; the captured context supplies the Resources used for the
                        // bitmap's density.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Builds the same request and circular target as displayRoundImageFromUrl.
     */
    public static void displayCircleImageFromUrl(final Context context, final String url, final ImageView imageView, final int placeholderResId) {
        if(url == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholderResId);

        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(url)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Same circular load as the URL variants, fed from a drawable resource id; there is no null
     * guard because an int id cannot be null.
     */
    public static void displayCircleImageFromRes(final Context context, int resId, final ImageView imageView, int placeholderResId) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholderResId);

        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(resId)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
