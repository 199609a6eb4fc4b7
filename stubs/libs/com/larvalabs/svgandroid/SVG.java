// Stand-in for svg-android's SVG (com.larvalabs.svgandroid), which no registry here serves: it
// draws through androidsvg (com.caverock.androidsvg, a real package).
package com.larvalabs.svgandroid;

import android.graphics.drawable.PictureDrawable;

public class SVG {

    private final com.caverock.androidsvg.SVG mSvg;

    SVG(com.caverock.androidsvg.SVG svg) {
        mSvg = svg;
    }

    public PictureDrawable getDrawable() {
        return new PictureDrawable(mSvg.renderToPicture());
    }
}
