/*
 * Gives a pager transformer each page's card, its resting elevation and the page count.
 */
package storm.daily.english.activity.lesson;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
