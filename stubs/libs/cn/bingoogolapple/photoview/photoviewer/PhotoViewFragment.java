/* Stand-in for the BGA PhotoView fork's photoviewer (cn.bingoogolapple.photoview.photoviewer), not served by any
   registry: one page of the photo previews, a PhotoView showing a path or url through Glide. */
package cn.bingoogolapple.photoview.photoviewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import cn.bingoogolapple.photoview.PhotoView;

public class PhotoViewFragment extends Fragment {

    public static PhotoViewFragment newInstance(String path) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(inflater.getContext());
        photoView.setBackgroundColor(0xff000000);
        Glide.with(this).load(getArguments().getString("path")).into(photoView);
        return photoView;
    }
}
