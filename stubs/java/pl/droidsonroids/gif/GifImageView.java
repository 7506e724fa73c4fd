// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable; the served one needs an
// Android .so and cannot run on the JVM): a plain ImageView, which shows a GIF's first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
