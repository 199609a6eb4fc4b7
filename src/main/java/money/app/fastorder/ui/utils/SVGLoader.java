/*
 * Reads an SVG from the country_flags folder in assets and sets its drawable on an ImageView; each
 * call to with() returns a new loader that holds the context.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGBuilder;

import java.io.IOException;

import money.app.fastorder.R;

public class SVGLoader {

    private Context mContext;

    private SVGLoader(Context context) {
        this.mContext = context;
    }

    public static SVGLoader with(Context context) {
        return new SVGLoader(context);
    }

    public void load(String fileName, ImageView imageView) {
        SVG svg;
        try {
            svg = new SVGBuilder().readFromAsset(mContext.getAssets(), "country_flags/" + fileName).build();
        } catch (IOException e) {
            e.printStackTrace();
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.graphic_error_occurred));
            return;
        }

        imageView.setImageDrawable(svg.getDrawable());
    }
}
