/* Stand-in for the BGA cameraview fork's recorder (cn.bingoogolapple.cameraview.ActivityRecordVideo), not served by
   any registry: the camera is a device, so this screen records nothing and finishes with RESULT_CANCELED (no
   "KEY_path" is returned). */
package cn.bingoogolapple.cameraview;

import android.app.Activity;
import android.os.Bundle;

public class ActivityRecordVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
