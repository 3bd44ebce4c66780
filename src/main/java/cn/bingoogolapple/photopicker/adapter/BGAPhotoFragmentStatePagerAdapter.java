/*
 * Supplies one PhotoViewFragment per path in the preview list to a fragment pager, with the page
 * count equal to the list size; getItemPath gives the path shown on a page.
 */
package cn.bingoogolapple.photopicker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.bingoogolapple.photoview.photoviewer.PhotoViewFragment;

import java.util.ArrayList;

/**
 * 描述:预览界面的适配器
 */
public class BGAPhotoFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
  ArrayList<String> previewPhotos;

  public BGAPhotoFragmentStatePagerAdapter(FragmentManager fragmentManager, ArrayList<String> previewPhotos) {
    super(fragmentManager);
    this.previewPhotos = previewPhotos;
  }

  @Override
  public Fragment getItem(int position) {
    return PhotoViewFragment.newInstance(previewPhotos.get(position));
  }

  @Override
  public int getCount() {
    return previewPhotos.size();
  }

  public String getItemPath(int position){
    // Gives an empty string when no list was set; an index outside the list still throws from
    // ArrayList.get.
    return previewPhotos == null ? "" : previewPhotos.get(position);
  }
}
