// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable; the served one needs an
// Android .so and cannot run on the JVM): an ImageView whose setImageResource plays an animated GIF
// through Android's own ImageDecoder and AnimatedImageDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        Drawable drawable = null;
        if (resId != 0) {
            try {
                // ImageDecoder needs API 28 or later, while the library decodes GIFs itself and
                // also runs on older Android versions.
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
            } catch (IOException e) {
                // not a picture ImageDecoder reads: shown as ImageView shows it
            }
        }
        if (drawable instanceof AnimatedImageDrawable) {
            setImageDrawable(drawable);
            ((AnimatedImageDrawable) drawable).start();
        } else {
            super.setImageResource(resId);
        }
    }
}
