// Stand-in for com.quatatix.vivacn.common.utils.ImageManager (the base ad SDK's image loader):
// fetches an image over HTTP on a background thread, decodes it, and delivers it on the main thread.
package com.quatatix.vivacn.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public final class ImageManager {

    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onBitmapLoadFailed();
    }

    public static final class Request {
        private final String url;
        private int placeholder;
        private int error;

        Request(String url) {
            this.url = url;
        }

        public Request placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Request error(int resId) {
            error = resId;
            return this;
        }

        public void into(ImageView imageView) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            fetch(url, new BitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapLoadFailed() {
                    if (error != 0) {
                        imageView.setImageResource(error);
                    }
                }
            });
        }
    }

    private static final ImageManager INSTANCE = new ImageManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ImageManager with(Context context) {
        return INSTANCE;
    }

    public void getBitmap(String url, BitmapLoadedListener listener) {
        fetch(url, listener);
    }

    public Request load(String url) {
        return new Request(url);
    }

    static void fetch(String url, BitmapLoadedListener listener) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // reported below as a failed load
            }
            Bitmap result = bitmap;
            MAIN.post(() -> {
                if (result != null) {
                    listener.onBitmapLoaded(result);
                } else {
                    listener.onBitmapLoadFailed();
                }
            });
        }).start();
    }
}
