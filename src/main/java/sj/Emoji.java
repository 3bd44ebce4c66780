/*
 * Holds one process-wide Context in a static field, stored by init.
 */
package sj;

import android.content.Context;

public class Emoji {
    public static Context mContext;
    public static void init(Context context){
        mContext = context;
    }
}
