/*
 * Shows short toasts while keeping only one on screen: each new toast cancels the last one first.
 * The overloads without a Context use the one stored by setContext, so setContext must be called
 * before them or they show nothing.
 */
package com.quamevio.smartcampus.comment;

import android.content.Context;
import android.widget.Toast;

public class ShowToast {
    /**
     * The toast shown last, kept so the next call can cancel it.
     */
    private static Toast toast;
    private static Context context;
    private String string;

    public static void setContext(Context context) {
        ShowToast.context = context;
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void showToast(Context context, CharSequence text) {
        // Cancels first, so a null context still dismisses the current toast.
        cancelToast();
        if (context == null) {
            return;
        }
        try {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setText(text);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, int text) {
        if (context == null) {
            return;
        }
        // Resolves the string resource id to text, then takes the CharSequence path.
        String string = context.getResources().getString(text);
        showToast(context, string);
    }

    public static void showToast(int text) {
        showToast(context, text);
    }

    public static void showToast(CharSequence text) {
        showToast(context, text);
    }

}
