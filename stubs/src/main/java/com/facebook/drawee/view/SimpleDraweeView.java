// Stand-in for Fresco (com.facebook.drawee): only the members this app calls. An ImageView that fetches the image
// over HTTP on a background thread and shows it if it is still the latest URI asked for.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SimpleDraweeView extends ImageView {

    private volatile String mUri;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(final String uri) {
        mUri = uri;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(uri).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
                final Bitmap result = bitmap;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && uri.equals(mUri)) {
                            setImageBitmap(result);
                        }
                    }
                });
            }
        }).start();
    }
}
