/* Stand-in for sj.keyboard.utils.PermissionUtil of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by
 * any registry: checks permissions through the platform and asks for the missing ones with a headless fragment that
 * receives the answer. */
package sj.keyboard.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    private static final String TAG = "sj.keyboard.PermissionUtil";

    public interface Action1<T> {
        void call(T t);
    }

    /** The storage permissions followed by the given others. */
    public static String[] getExternalStoragePermissionAndOther(String... others) {
        String[] all = new String[others.length + 2];
        all[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
        all[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        System.arraycopy(others, 0, all, 2, others.length);
        return all;
    }

    /** Calls action with true when every permission is granted, asking the user for the missing ones first. */
    public static void requestPermissions(Context context, Action1<Boolean> action, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            action.call(missing.isEmpty());
            return;
        }
        if (!(context instanceof Activity)) {
            action.call(false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.action = action;
        fragment.permissions = missing.toArray(new String[0]);
        FragmentManager fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        Action1<Boolean> action;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (action != null) {
                action.call(granted);
            }
        }
    }
}
