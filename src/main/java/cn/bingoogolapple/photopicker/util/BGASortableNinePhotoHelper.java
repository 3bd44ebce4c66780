/*
 * Binds a BGASortableNinePhotoLayout grid to the picking flow of PhotoSelectHelper. The grid's
 * add, delete and item clicks reach this helper through a delegate, which opens the picker,
 * removes a tile or opens the preview of the current list. Results return through
 * onActivityResult. The base class first stores the returned paths, and this class then appends
 * them after picking or taking a photo, or replaces the grid's data after a preview. How many more
 * photos may be picked is the grid's capacity minus its current tile count.
 */
package cn.bingoogolapple.photopicker.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:帮助模拟微信显示照片页面和从微信选择照片页面的九宫格
 */
public class BGASortableNinePhotoHelper extends PhotoSelectHelper {
  BGASortableNinePhotoLayout mPhotosSnpl;

  /**
   * Sets a capacity of nine, shows the plus tile and turns off reordering. These settings run
   * after the three-argument constructor has installed the delegate.
   */
  public BGASortableNinePhotoHelper(Activity activity, BGASortableNinePhotoLayout sortableNinePhotoLayout) {
    this(activity, sortableNinePhotoLayout, 9);
    mPhotosSnpl.setPlusEnable(true);
    mPhotosSnpl.setSortable(false);
  }


  public BGASortableNinePhotoHelper(Activity activity, BGASortableNinePhotoLayout sortableNinePhotoLayout, int maxCount) {
    super(activity);
    mPhotosSnpl = sortableNinePhotoLayout;
    mPhotosSnpl.setMaxItemCount(maxCount);
    // Each callback forwards to the public method of the same name, so overriding that method
    // changes the response; the reorder callback does nothing.
    mPhotosSnpl.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
      @Override
      public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        BGASortableNinePhotoHelper.this.onClickAddNinePhotoItem(sortableNinePhotoLayout, view, position, models);
      }

      @Override
      public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        BGASortableNinePhotoHelper.this.onClickDeleteNinePhotoItem(sortableNinePhotoLayout, view, position, model, models);
      }

      @Override
      public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        BGASortableNinePhotoHelper.this.onClickNinePhotoItem(sortableNinePhotoLayout, view, position, model, models);
      }

      @Override
      public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

      }

    });
  }

  @Override
  public int getMaxChooseCount() {
    // Example: a capacity of 9 with 3 tiles already shown leaves 6 that may still be chosen.
    return mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount();
  }

  public void onClickAddNinePhotoItem() {
    choicePhotoWrapper(context, getMaxChooseCount(), hasVideo);
  }

  public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
    choicePhotoWrapper(context, getMaxChooseCount(), hasVideo);
  }


  public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
    mPhotosSnpl.removeItem(position);
  }

  public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
    // The whole current list is passed as both previewed and selected, so the limit given is the
    // full capacity rather than the remaining count.
    toImagesPreview(mPhotosSnpl.getMaxItemCount(), position, models);
  }

  /**
   * Replacing the delegate removes the forwarding set up in the constructor, so clicks no longer
   * reach this helper's methods.
   */
  public void setDelegate(BGASortableNinePhotoLayout.Delegate delegate) {
    mPhotosSnpl.setDelegate(delegate);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Must run first: it fills the result list that getImagesResult reads below.
    super.onActivityResult(requestCode, resultCode, data); //注意本行的位置
    if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_CHOOSE_PHOTO || requestCode == REQUEST_CODE_TAKE_PHOTO)) {
      mPhotosSnpl.addMoreData(getImagesResult());
    } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
      mPhotosSnpl.setData(getImagesResult());
    }
  }

  public void addMoreData(ArrayList<String> paths) {
    mPhotosSnpl.addMoreData(paths);
  }

  public void setData(ArrayList<String> paths) {
    mPhotosSnpl.setData(paths);
  }


  public void setMaxItemCount(int maxItemCount) {
    mPhotosSnpl.setMaxItemCount(maxItemCount);
  }

  public void setPlusEnable(boolean plusEnable) {
    mPhotosSnpl.setPlusEnable(plusEnable);
  }

  public void setEditable(boolean editable) {
    mPhotosSnpl.setEditable(editable);
  }

  public void setSortable(boolean sortable) {
    mPhotosSnpl.setSortable(sortable);
  }

  public List<String> getData() {
    return mPhotosSnpl.getData();
  }

  public int getItemCount() {
    return mPhotosSnpl.getItemCount();
  }
}
