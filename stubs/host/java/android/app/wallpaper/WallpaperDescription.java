// The host's stand-in for android.app.wallpaper.WallpaperDescription (API 36), which Robolectric's
// wallpaper shadow names and SDK 35 lacks: a description with no crop hints.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {

    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
