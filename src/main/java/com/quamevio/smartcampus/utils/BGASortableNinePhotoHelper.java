/*
 * Binds a BGASortableNinePhotoLayout grid to the picking and preview flow inherited from
 * PhotoSelectHelper. The click handlers open the picker, limited to the free slots, or open a
 * preview of the current photos. The host Activity must forward onActivityResult here so the
 * superclass can store the result. The picked paths are then appended to the grid, or the
 * previewed list replaces it. The remaining methods pass straight through to the layout.
 */
package com.quamevio.smartcampus.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import java.util.ArrayList;
import java.util.List;

public class BGASortableNinePhotoHelper extends PhotoSelectHelper{

    BGASortableNinePhotoLayout mPhotosSnpl;


    public BGASortableNinePhotoHelper(Activity activity, BGASortableNinePhotoLayout sortableNinePhotoLayout){
        super(activity);
        mPhotosSnpl = sortableNinePhotoLayout;
        // Nine slots, add button shown, drag sorting off.
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(false);
    }
    /**
     * Sets only the slot count; the add button and sorting keep the layout's own settings.
     */
    public BGASortableNinePhotoHelper(Activity activity, BGASortableNinePhotoLayout sortableNinePhotoLayout,int maxCount){
        super(activity);
        mPhotosSnpl = sortableNinePhotoLayout;
        mPhotosSnpl.setMaxItemCount(maxCount);
    }

    @Override
    public int getMaxChooseCount() {
        // Free slots rather than the inherited maxCount: with 9 slots and 4 filled, the picker
        // allows 5.
        return mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount();
    }

    public void onClickAddNinePhotoItem() {
        // Uses the inherited hasVideo flag, which is true unless setHasVideo changed it.
        choicePhotoWrapper(context, getMaxChooseCount(),hasVideo);
    }

    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper(context, getMaxChooseCount(),hasVideo);
    }

    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
    }

    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        toImagesPreview(mPhotosSnpl.getMaxItemCount(),position,models);
    }


    public void setDelegate(BGASortableNinePhotoLayout.Delegate delegate){
        mPhotosSnpl.setDelegate(delegate);
    }


    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // super must run first; it fills the list that getImagesResult returns below.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO){
            // Videos were already removed by the superclass, so only image paths are appended.
            mPhotosSnpl.addMoreData(getImagesResult());
        }else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW){
            // The list returned from preview replaces the whole grid, so photos dropped there
            // disappear here too.
            mPhotosSnpl.setData(getImagesResult());
        }
    }

    public void addMoreData(ArrayList<String> models){
        mPhotosSnpl.addMoreData(models);
    }

    public void setData(ArrayList<String> models){
        mPhotosSnpl.setData(models);
    }

    public void setMaxItemCount(int count){
        mPhotosSnpl.setMaxItemCount(count);

    }
    public void setPlusEnable(boolean enabled){
        mPhotosSnpl.setPlusEnable(enabled);

    }
    public void setEditable(boolean editable){
        mPhotosSnpl.setEditable(editable);
    }

    public void setSortable(boolean sortable){
        mPhotosSnpl.setSortable(sortable);
    }

    public List<String> getData(){
        return mPhotosSnpl.getData();
    }
    public int getItemCount(){
        return  mPhotosSnpl.getItemCount();
    }
}
