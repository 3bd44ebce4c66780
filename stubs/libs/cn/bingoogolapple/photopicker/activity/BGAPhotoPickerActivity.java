/* Stand-in for the BGA photopicker fork (cn.bingoogolapple.photopicker), not served by any registry: the picker
   screen, a grid of the device's pictures (and videos when asked) from MediaStore, newest first. Taps choose up to
   the maximum; "完成" returns the chosen paths. The camera cell of the upstream screen is a device and is left out. */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BGAPhotoPickerActivity extends Activity {

    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_HAS_VIDEO = "EXTRA_HAS_VIDEO";
    private static final String EXTRA_VIDEO_FORMAT = "EXTRA_VIDEO_FORMAT";

    private final List<String> paths = new ArrayList<>();
    private ArrayList<String> selected;
    private int max;
    private TextView done;
    private final GridAdapter adapter = new GridAdapter();

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** Where upstream's camera cell saves; this screen has no camera. */
        public IntentBuilder cameraFileDir(File dir) {
            return this;
        }

        public IntentBuilder maxChooseCount(int count) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, count);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, photos);
            return this;
        }

        public IntentBuilder hasVideo(boolean hasVideo) {
            intent.putExtra(EXTRA_HAS_VIDEO, hasVideo);
            return this;
        }

        /** File extensions of the videos to list (null: all). */
        public IntentBuilder selectVideoFormat(String[] formats) {
            intent.putExtra(EXTRA_VIDEO_FORMAT, formats);
            return this;
        }

        /** Upstream pauses image loading while the grid flings; Glide here loads as it goes. */
        public IntentBuilder pauseOnScroll(boolean pause) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        max = intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        ArrayList<String> given = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        selected = given == null ? new ArrayList<>() : new ArrayList<>(given);
        List<Object[]> media = new ArrayList<>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, media);
        if (intent.getBooleanExtra(EXTRA_HAS_VIDEO, false)) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, intent.getStringArrayExtra(EXTRA_VIDEO_FORMAT), media);
        }
        Collections.sort(media, (a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        for (Object[] m : media) {
            paths.add((String) m[0]);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(topBar(this, "选择图片", done = new TextView(this)));
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
            finish();
        });
        updateDone();
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            GridView grid = new GridView(this);
            grid.setNumColumns(3);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> toggle(position));
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
    }

    /** Adds the DATA path and DATE_ADDED of each item; with formats, only files ending in one of them. */
    private void query(Uri uri, String[] formats, List<Object[]> out) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor c = getContentResolver().query(uri, columns, null, null, null)) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && matches(path, formats)) {
                    out.add(new Object[]{path, c.getLong(1)});
                }
            }
        }
    }

    private static boolean matches(String path, String[] formats) {
        if (formats == null) {
            return true;
        }
        for (String format : formats) {
            if (path.toLowerCase().endsWith(format.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private void toggle(int position) {
        String path = paths.get(position);
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= max) {
            Toast.makeText(this, "最多只能选择" + max + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + max + ")");
    }

    /** The bar on top of the picker screens: a title and one action on the right. */
    static LinearLayout topBar(Context context, String title, TextView action) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xff333333);
        bar.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xffffffff);
        titleView.setTextSize(18);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action.setTextColor(0xffffffff);
        action.setTextSize(16);
        bar.addView(action);
        return bar;
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                cell = new FrameLayout(BGAPhotoPickerActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(BGAPhotoPickerActivity.this);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(BGAPhotoPickerActivity.this);
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(0xffffffff);
                int markSize = size / 5;
                cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
            }
            String path = paths.get(position);
            Glide.with(BGAPhotoPickerActivity.this).load(path).apply(RequestOptions.centerCropTransform())
                    .into((ImageView) cell.getChildAt(0));
            TextView mark = (TextView) cell.getChildAt(1);
            boolean chosen = selected.contains(path);
            mark.setText(chosen ? String.valueOf(selected.indexOf(path) + 1) : "");
            mark.setBackgroundColor(chosen ? 0xff3b83e7 : 0x66000000);
            return cell;
        }
    }
}
