/*
 * load wraps a URL in a Load. Its into method issues a GET through HttpClientUtils with a bitmap
 * callback. On success the bitmap goes onto the view and then to the optional callback. On error
 * only the callback is told.
 */
package com.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.exception.HttpException;

import okhttp3.Request;

/**
 * Loads an image URL into an ImageView through the http library; results come on the UI thread.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * The context is unused, and every call returns the same instance.
     */
    public static ImageLoader getInstance(Context context) {
        return INSTANCE;
    }

    public Load load(String url) {
        return new Load(url);
    }

    public static class Load {
        private final String url;

        Load(String url) {
            this.url = url;
        }

        public void into(final ImageView view, final Callback callback) {
            HttpClientUtils.getInstance().get(url).execute(new BitmapCallback() {
                @Override
                public void onSuccess(Request request, Bitmap bitmap) {
                    // The view is set before the callback runs, so the callback sees it already
                    // showing the image. On error the view is left as it was.
                    view.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onSuccess(bitmap);
                    }
                }

                @Override
                public void onError(Request request, HttpException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            });
        }
    }
}
