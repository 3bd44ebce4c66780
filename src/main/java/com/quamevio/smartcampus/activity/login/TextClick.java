/*
 * A clickable text span that opens ProtocolActivity and passes its type as the "type" extra;
 * LoginActivity uses type 0 for the user agreement and 1 for the privacy policy. The span is drawn
 * in the paint's link colour and underlined only when hasLine is true, which the two-argument
 * constructor leaves false.
 */
package com.quamevio.smartcampus.activity.login;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextClick extends ClickableSpan {

    private Context mContext;

    private boolean hasLine;

    private int type;

    public TextClick(Context context, int type) {
        this(context, type, false);
    }

    public TextClick(Context context, int type, boolean hasLine) {
        this.mContext = context;
        this.type = type;
        this.hasLine = hasLine;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent = new Intent(mContext, ProtocolActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Recolours the span with the paint's link colour, so the underline setting below is the
        // only styling that varies between instances.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(hasLine);
    }
}
