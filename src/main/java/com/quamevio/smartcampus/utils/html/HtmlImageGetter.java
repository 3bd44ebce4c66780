/*
 * Supplies the images for Html.fromHtml text shown in a TextView. Each image source gets a 100x100
 * placeholder right away, and a background task fetches the file through Glide, decodes it at a
 * reduced size and swaps it into that placeholder. The getter stores itself on the TextView under
 * a view tag and holds the view only weakly; each task holds its placeholder weakly too.
 * reqImgWidth limits both the decode sample size and the shown width, and the shown width keeps
 * the image's aspect ratio. After a load the text is set again, so the layout picks up the new
 * bounds.
 */
package com.quamevio.smartcampus.utils.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.net.okhttp.utils.L;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;

public class HtmlImageGetter implements Html.ImageGetter, Drawable.Callback {
    /**
     * Width limit in pixels, used for both the sample-size choice and the displayed span: half of
     * AppManager.getRealWidth(), or 100 when that half is 0.
     */
    int reqImgWidth;
    Context mContext;
    WeakReference<TextView> mTextViewReference;

    /**
     * Returns the getter that the constructor stored under drawable_callback_tag, or null when
     * none was stored on this view.
     */
    public static HtmlImageGetter getCallback(View view) {
        return (HtmlImageGetter) view.getTag(R.id.drawable_callback_tag);
    }

    public HtmlImageGetter(final Context context, final TextView textView) {
        mContext = context;
        textView.setTag(R.id.drawable_callback_tag, this);
        mTextViewReference = new WeakReference<>(textView);
        reqImgWidth = AppManager.getRealWidth() / 2;
        // Integer halving gives 0 for a width of 0 or 1. For example, 1080 gives 540, while 1
        // gives 0 and falls back to 100.
        if (reqImgWidth == 0) {
            reqImgWidth = 100;
        }
    }

    @Override
    public Drawable getDrawable(final String source) {
        URLDrawable mDrawable = new URLDrawable(mContext);

        ImageGetterAsyncTask getterTask = new ImageGetterAsyncTask(source, mDrawable);
        getterTask.execute();

        return mDrawable;
    }

    private class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        WeakReference<URLDrawable> mURLDrawableReference;
        String mUrl;

        public ImageGetterAsyncTask(String url, URLDrawable defaultSizeDrawable) {
            super();
            mURLDrawableReference = new WeakReference<URLDrawable>(defaultSizeDrawable);
            mUrl = url;
        }

        @Override
        protected Drawable doInBackground(String... arg0) {
            try {
                if(!mUrl.toLowerCase().startsWith("http")){
                    mUrl = GlideUtils.formatImgPath(mUrl);
                }

                // submit().get() blocks this background thread until Glide has the image as a
                // local file. A failed load surfaces as the ExecutionException caught below.
                File file = Glide.with(mContext).asFile().load(mUrl).submit().get();
                return decodeSampledBitmapFromFile(file, mURLDrawableReference);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Drawable bitmapDrawable) {
            // Null means the load failed, so the placeholder and its 100x100 bounds stay in place.
            if (bitmapDrawable == null) {
                return;
            }

            // change the reference of the current drawable to the loaded result
            if (mURLDrawableReference.get() != null) {
                mURLDrawableReference.get().mDrawable = bitmapDrawable;
            }

            // re-set the text so the TextView lays out the new image
            if (mTextViewReference.get() != null) {
                // Setting the same text again makes the TextView lay out its spans anew. The line
                // height then follows the bounds set during decoding instead of the 100x100
                // placeholder.
                mTextViewReference.get().setText(mTextViewReference.get().getText());
            }
        }

    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (mTextViewReference.get() != null) {
            mTextViewReference.get().invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {

    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {

    }

    /**
     * Caps a bitmap's size to reqImgWidth using the same ratio as decodeSampledBitmapFromFile, so
     * 1200x900 with reqImgWidth 540 becomes 540x405. The resulting rect goes to both the
     * placeholder and the new drawable.
     */
    private Drawable initDrawable(Bitmap bitmap, WeakReference<URLDrawable> mURLDrawableReference) {
        BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        int drawableWidth = bitmap.getWidth();
        int drawableHeight = bitmap.getHeight();
        //压缩的图片宽度不能超过reqImgWidth
        int picWidth = bitmap.getWidth();
        if (picWidth > reqImgWidth) {
            drawableWidth = reqImgWidth;
            drawableHeight = (int) ((float) (reqImgWidth * bitmap.getHeight()) / bitmap
                    .getWidth());
        }

        Rect rect = new Rect(0, 0, drawableWidth, drawableHeight);
        if (mURLDrawableReference.get() != null) {
            mURLDrawableReference.get().setBounds(rect);
        }
        drawable.setBounds(rect);

        return drawable;
    }

    /**
     * Stands in for the image inside the text. The span is sized by this wrapper's own bounds,
     * while drawing, alpha, color filter and opacity go to the current inner drawable.
     */
    private class URLDrawable extends Drawable implements Drawable.Callback{
        protected Drawable mDrawable;

        public URLDrawable(Context mContext) {
            //默认尺寸，加载中的图像就显示这个尺寸
            Rect rect = new Rect(0, 0, 100, 100);
            setBounds(rect);

            mDrawable = mContext.getResources().getDrawable(R.drawable.ic_default);
            mDrawable.setBounds(rect);
        }

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (mDrawable != null) {
                mDrawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (mDrawable != null) {
                mDrawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            if (mDrawable != null) {
                return mDrawable.getOpacity();
            }
            return 0;
        }

        public void setDrawable(Drawable drawable) {
            // Detaches the old inner drawable so its invalidations stop reaching this wrapper,
            // then attaches the new one. The argument must not be null.
            if (mDrawable != null) {
                mDrawable.setCallback(null);
            }
            drawable.setCallback(this);
            mDrawable = drawable;
        }

        @Override
        public void invalidateDrawable(Drawable d) {
            if (getCallback() != null) {
                getCallback().invalidateDrawable(d);
            }
        }

        @Override
        public void scheduleDrawable(Drawable d, Runnable what, long when) {
            if (getCallback() != null) {
                getCallback().scheduleDrawable(d, what, when);
            }
        }

        @Override
        public void unscheduleDrawable(Drawable d, Runnable what) {
            if (getCallback() != null) {
                getCallback().unscheduleDrawable(d, what);
            }
        }
    }

    /**
     * Returns the largest power of two that keeps half of each side, divided by it, at least
     * reqImgWidth. With reqImgWidth 540, a 4000x3000 image gives halves of 2000 and 1500: 1
     * passes, 2 passes (1000, 750), 4 fails (500, 375), so the result is 4. An image no larger
     * than reqImgWidth on both sides keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options) {
        int reqWidth = reqImgWidth;
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        if (outHeight > reqWidth || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // half height and half width at least the requested width.
            while ((halfHeight / inSampleSize) >= reqWidth
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        L.i("html图片", reqWidth + "x" + reqWidth + "----" + outWidth + "x" + outHeight + "----" +  inSampleSize);
        return inSampleSize;
    }

    public Drawable decodeSampledBitmapFromFile(File file,
                                                WeakReference<URLDrawable> mURLDrawableReference) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into options, with no pixel memory, which is
        // what calculateInSampleSize needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Drawable drawable = new BitmapDrawable(mContext.getResources(), BitmapFactory.decodeFile(file.getAbsolutePath(),
                options));

        // After the real decode, outWidth and outHeight hold the sampled size. The span is then
        // capped to reqImgWidth, keeping the aspect ratio.
        int drawableWidth = options.outWidth;
        int drawableHeight = options.outHeight;
        // For example, a 4000x3000 image sampled by 4 decodes to 1000x750, and with reqImgWidth
        // 540 it becomes 540x405. Narrower images keep their decoded size.
        if (drawableWidth > reqImgWidth) {
            drawableHeight = (int) ((float) reqImgWidth * drawableHeight / drawableWidth);
            drawableWidth = reqImgWidth;
        }

        Rect rect = new Rect(0, 0, drawableWidth, drawableHeight);
        // The placeholder's bounds must match, because the text layout measures the placeholder,
        // not the returned drawable.
        if (mURLDrawableReference.get() != null) {
            mURLDrawableReference.get().setBounds(rect);
        }
        drawable.setBounds(rect);

        return drawable;
    }



}
