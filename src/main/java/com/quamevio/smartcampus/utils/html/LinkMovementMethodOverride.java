/*
 * Lets a TextView's ClickableSpans respond to touch. It maps the touch point to a text offset,
 * finds a span there and fires it on release.
 */
package com.quamevio.smartcampus.utils.html;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LinkMovementMethodOverride implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();

        if(!(text instanceof Spanned)){
            return false;
        }

        Spanned buffer = (Spanned) text;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removing padding and adding scroll puts x and y in the layout's own coordinates.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // When the touch lies right of where the offset starts, the next offset is taken, so
            // the lookup hits the character under the finger.
            if(layout.getPrimaryHorizontal(off) < x){
                off++;
            }

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length == 0) {
                return false;
            }

            if (action == MotionEvent.ACTION_UP) {
                // 只有最后的动作为 ACTION_UP 事件才被会触发
                link[0].onClick(widget);
            }

            // DOWN and UP on a span are both consumed, so the gesture stays here. Other actions,
            // and touches off any span, return false to the view.
            return true;
        }

        return false;
    }
}
