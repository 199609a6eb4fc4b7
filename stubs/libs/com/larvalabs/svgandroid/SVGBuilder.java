// Stand-in for svg-android's SVGBuilder (com.larvalabs.svgandroid), which no registry here
// serves: it reads the asset with androidsvg (com.caverock.androidsvg, a real package).
package com.larvalabs.svgandroid;

import android.content.res.AssetManager;

import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SVGBuilder {

    private com.caverock.androidsvg.SVG mSvg;

    // A file that cannot be parsed is reported as a read failure, as callers handle only that.
    public SVGBuilder readFromAsset(AssetManager assetManager, String path) throws IOException {
        try (InputStream in = assetManager.open(path)) {
            mSvg = com.caverock.androidsvg.SVG.getFromInputStream(in);
        } catch (SVGParseException e) {
            throw new IOException(e);
        }
        return this;
    }

    public SVG build() {
        return new SVG(mSvg);
    }
}
