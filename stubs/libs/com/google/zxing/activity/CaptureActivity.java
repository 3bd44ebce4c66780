/* Stand-in for zxing's Android capture screen (com.google.zxing.activity.CaptureActivity), not served by any
   registry: the camera scanner is a device, so this screen scans nothing and finishes with RESULT_CANCELED. */
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
