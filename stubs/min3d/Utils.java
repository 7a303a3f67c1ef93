// Stand-in for the min3d renderer: decodes a drawable of the app for the texture registry.
package min3d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Utils {
    public static Bitmap makeBitmapFromResourceId(int resourceId) {
        return BitmapFactory.decodeResource(Shared.context().getResources(), resourceId);
    }
}
