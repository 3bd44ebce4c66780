/* Stand-in for haibin CalendarView 3.x (com.haibin.calendarview), not served by any registry: the vertical box
   that holds the calendar and the list under it (the project only binds it; the month/week switch is
   CalendarView.setModeView). */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
