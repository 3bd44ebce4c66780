/*
 * Supplies drawables for img tags while Html renders a TextView. For each source it returns an
 * empty square placeholder at once and has Glide load the bitmap in the background.
 */
package com.quamevio.smartcampus.utils.webview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class EmojiImageGetter implements Html.ImageGetter {
    TextView txtHtmlContent;
    int width;

    public EmojiImageGetter(TextView txtHtmlContent) {
        this.txtHtmlContent = txtHtmlContent;
        // Edge length in pixels, taken from the width_emoji dimension and used for both sides of
        // the image.
        width = txtHtmlContent.getContext().getResources().getDimensionPixelSize(R.dimen.width_emoji);
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable(width);
        Glide.with(txtHtmlContent).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Fills the placeholder and gives it bounds. Resetting the same text then makes
                // the TextView lay out again with the drawable's new size; until this point the
                // placeholder has no bounds.
                urlDrawable.bitmap = resource;
                urlDrawable.setBounds(0, 0, width, width);
                txtHtmlContent.invalidate();
                txtHtmlContent.setText(txtHtmlContent.getText());
            }
        });
        return urlDrawable;
    }
}
