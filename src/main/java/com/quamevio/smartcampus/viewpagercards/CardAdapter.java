/*
 * Contract for card pagers: base elevation, per-position card views, and item count.
 */
package com.quamevio.smartcampus.viewpagercards;

import com.quamevio.smartcampus.widget.colorcardview.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR =8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
