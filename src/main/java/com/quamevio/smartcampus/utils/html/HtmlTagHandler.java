/*
 * Makes each image in parsed HTML tappable. The ImageSpan at the end of the output gets a
 * ClickableImage over the same character, and its source, with non-http paths made loadable, is
 * appended to a list shared by every span this handler creates. A tap opens PhotoSelectHelper's
 * preview over that whole list, starting at the image's own index, so one handler instance serves
 * one parsed text.
 */
package com.quamevio.smartcampus.utils.html;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import com.quamevio.smartcampus.utils.GlideUtils;
import com.net.okhttp.utils.L;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    private Context mContext;
    /**
     * Grows in tag order, and each span's pos is its URL's index in this list.
     */
    private ArrayList<String> urlList;
    public HtmlTagHandler(Context context) {
        super();
        this.mContext = context;
        urlList = new ArrayList<>();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            int len = output.length();
            // The image placeholder is the last character written so far, so the lookup covers
            // only that one character.
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);

            String url = images[0].getSource();

            if(!url.toLowerCase().startsWith("http")){
                url = GlideUtils.formatImgPath(url);
            }

            if(!url.toLowerCase().startsWith("http") && !url.startsWith("file")){
                url = GlideUtils.formatImgPath(url);
            }

            urlList.add(url);
            output.setSpan(new ClickableImage(mContext, url, urlList.size()-1), len-1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class ClickableImage extends ClickableSpan{

        private String url;
        private Context context;
        private int pos;

        public ClickableImage(Context context, String url, int pos) {
            this.context = context;
            this.url = url;
            this.pos = pos;

            L.i("HtmlTagHandler", "ClickableImage:" + pos + ":" + url);
        }

        @Override
        public void onClick(View widget) {
            L.i("HtmlTagHandler", "onClick:" + pos + ":" + url);
            PhotoSelectHelper.previewPhoto(context, urlList, pos);
        }

    }
}
