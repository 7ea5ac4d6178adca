// Stand-in for the image loader's request builder (e1.h_2): z(view) loads a resource id at once, or
// fetches a URL off the main thread, shows it (or the error resource) and tells the listeners in T.
package e1;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public final class h_2 {
    public final Activity activity;
    public final Object model;
    public j_2 R;
    public List<a2.d_2<Drawable>> T;
    public int errorResource;
    public int width;
    public int height;

    public h_2(Activity activity, Object model) {
        this.activity = activity;
        this.model = model;
    }

    public h_2 f(k1.l_2 strategy) {
        return this;
    }

    public h_2 g(int errorResource) {
        this.errorResource = errorResource;
        return this;
    }

    public h_2 k(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void z(final ImageView view) {
        if (model instanceof Integer) {
            show(view, activity.getResources().getDrawable((Integer) model, activity.getTheme()));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL((String) model).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null && width > 0 && height > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap loaded = bitmap;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(view, loaded == null ? null : new BitmapDrawable(activity.getResources(), loaded));
                    }
                });
            }
        }).start();
    }

    private void show(ImageView view, Drawable drawable) {
        if (drawable == null) {
            if (errorResource != 0) {
                view.setImageResource(errorResource);
            }
            if (T != null) {
                for (a2.d_2<Drawable> listener : T) {
                    listener.a();
                }
            }
            return;
        }
        view.setImageDrawable(drawable);
        if (R != null && R.n != null) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(R.n.duration);
        }
        if (T != null) {
            for (a2.d_2<Drawable> listener : T) {
                listener.b(drawable);
            }
        }
    }
}
