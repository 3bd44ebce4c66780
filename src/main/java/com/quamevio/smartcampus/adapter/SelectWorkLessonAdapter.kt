/*
 * Lists videos with cover, teacher avatar, name, category and teacher name, and records the chosen
 * ones in `checkDatas`. In multiple mode a row tap toggles its video and a full rebind updates
 * every check icon; in single mode a tap replaces the selection with the tapped video. When
 * `isMultipleSelect` is on, `setDataList` and `addAll` first mark the incoming videos whose ids
 * appear in `arrIds`, so those rows bind as already chosen. Set `isMultipleSelect` and `arrIds`
 * before loading data.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.VideoBean
import com.quamevio.smartcampus.utils.GlideUtils
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

/**
 * 从全部的视频中选择一条或者多条
 */
class SelectWorkLessonAdapter(context: Context) : ListBaseAdapter<VideoBean>(context) {

    /**
     * 是否可以多选 默认不可以
     */
    var isMultipleSelect = false

    /**
     * 记录选中的数据
     */
    var checkDatas: MutableList<VideoBean> = mutableListOf()

    /**
     * 创建和id的map
     */
    var resIdCreateIdMap = HashMap<String, Int>()

    /**
     * 要外部传输过来的id 进行选择
     */
    var arrIds: Array<String>? = null

    /**
     * 判断是否有包含课程，包含时用传入的对象替换已记录的对象
     */
    fun hasContains(bean: VideoBean): Boolean {

        // Matching is by id, not by object. On a match the stored entry is swapped for the given
        // bean, which moves it to the end of checkDatas. The loop returns right after changing the
        // list.
        for (item in checkDatas) {
            if (item.id == bean.id) {
                checkDatas.remove(item)
                checkDatas.add(bean)
                return true
            }
        }
        return false
    }

    override fun setDataList(list: MutableCollection<VideoBean>?) {
        // Preselection runs before the base class stores the list, so checkDatas is ready by the
        // time the rows bind.
        initCheckDefaultData(list)
        super.setDataList(list)
    }

    override fun addAll(list: MutableCollection<VideoBean>?) {
        initCheckDefaultData(list)
        super.addAll(list)
    }

    /**
     * Returns without changes in single mode, or when arrIds or the list is null or empty.
     */
    fun initCheckDefaultData(list: MutableCollection<VideoBean>?) {
        if (!isMultipleSelect) return
        arrIds?.let { ids ->
            if (ids.size > 0) list?.run {
                if (size > 0) {
                    list.forEach {
                        // Ids are compared as strings. For example, arrIds ["3", "5"] and incoming
                        // ids 3, 4, 5 add 3 and 5; a video already recorded is swapped in rather
                        // than added twice.
                        if (ids.contains(it.id.toString()) && !hasContains(it)) {
                            checkDatas.add(it)
                        }
                    }
                }
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.item_select_lesson

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        holder?.run {
            //课件配图
            GlideUtils.loadUrlImage(mContext, dataList[position].picture, getView(R.id.ic_cover))

            //老师头像
            GlideUtils.loadUrlImage(mContext, dataList[position].avatar_path, getView(R.id.ic_head))

            //课件名称
            getView<TextView>(R.id.txt_name)
                    .apply {
                        text = dataList[position].video_name
                    }

            //分类
            getView<TextView>(R.id.txt_class)
                    .apply {
                        text = dataList[position].category
                    }

            //老师名称
            getView<TextView>(R.id.txt_user_name)
                    .apply {
                        text = dataList[position].user_name
                    }

            //选中状态
            var icCheck = getView<ImageView>(R.id.ic_check)
            // Binding also calls hasContains, which swaps in this row's instance, so the remove in
            // the click handler can find that same object.
            icCheck.isSelected = hasContains(dataList[position])

            itemView.setOnClickListener {
                if (isMultipleSelect) {
                    // The icon state set during binding decides whether the tap removes or adds
                    // the video.
                    if (icCheck.isSelected) {
                        //选中状态 需要去掉选中
                        checkDatas.remove(dataList[position])
                    } else {
                        //反之添加
                        checkDatas.add(dataList[position])
                    }
                } else {
                    //不允许多选
                    checkDatas.apply {
                        // In single mode tapping the chosen video again keeps it chosen.
                        clear()
                        add(dataList[position])
                    }
                }

                // Rebinds every row, because in single mode the previously chosen row can be
                // anywhere in the list.
                notifyDataSetChanged()

                // The listener runs after checkDatas is updated, so it sees the new selection.
                if (onItemClickListener != null) onItemClickListener.onItemClick(position, dataList[position])
            }

        }
    }

}
