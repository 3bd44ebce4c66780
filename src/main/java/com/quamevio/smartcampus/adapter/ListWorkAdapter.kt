/*
 * Binds work items into rows showing a cover and type label from type, completion counts, publish
 * date, deadline and a state badge. One DateFormat instance is shared across all binds. In state 1
 * it is reset twice per bind, first to the deadline and then to the current time, so any field
 * read from it depends on the latest setTime call. The viewer's role is read once at construction
 * into isNoTeacher. That flag chooses between per-user completion badges and a single fixed badge
 * for each state.
 */
package com.quamevio.smartcampus.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.work.WorkBean
import com.quamevio.smartcampus.utils.DateFormat
import com.quamevio.smartcampus.utils.role.UserRoleFactory
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

class ListWorkAdapter(context: Context) : ListBaseAdapter<WorkBean>(context) {

    override fun getLayoutId(): Int {
        return R.layout.item_work
    }

    /**
     * This mutable formatter is reused for every row, and its fields only mean something right
     * after a setTime call in the same bind.
     */
    val dateFormat = DateFormat()
    val isNoTeacher: Boolean
    init {
        // The role is sampled once when the adapter is built, so a later role change has no effect
        // until a new adapter is created.
        isNoTeacher=!UserRoleFactory().role.isTeacher()
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        if (holder!=null) {
            holder.getView<ImageView>(R.id.icCover).setImageLevel(dataList[position].type);
            holder.getView<TextView>(R.id.txtTitle).text = dataList[position].name
            //描述
            holder.getView<TextView>(R.id.txt_work_desc).text = dataList[position].profile
            //完成份数
            holder.getView<TextView>(R.id.txt_work_complete).text =
                mContext!!.resources.getString(R.string.work_complete) +
                        ":" +
                        dataList[position].task_count!!.success_count +
                        "/" +
                        dataList[position].task_count!!.all_count

            //类型
            when (dataList[position].type) {
                // Types outside 2 to 5 leave the label as the layout or a previous binding of this
                // recycled view set it.
                2,3 -> {
                    //试卷
                    holder.getView<TextView>(R.id.txt_work_type).setText(R.string.work_shijuan);
                }
                4->{
                    holder.getView<TextView>(R.id.txt_work_type).setText(R.string.work_shipin);
                }
                5->{
                    holder.getView<TextView>(R.id.txt_work_type).setText(R.string.work_kejian);
                }
            }
            //发布时间
            val createTime=dataList[position].create_time.trim()
            // Keeps only the part before the first space and swaps hyphens for dots, so a value
            // shaped like yyyy-MM-dd HH:mm:ss becomes yyyy·MM·dd. A value with no space makes
            // indexOf return -1, and substring then throws.
            val startDt=createTime.substring(0,createTime.indexOf(" ")).replace("-","·")
            holder.getView<TextView>(R.id.txtDate).text = startDt
            //截至时间
            dateFormat.setTime(
                DateFormat.getDayTime(dataList[position].end_time))
            // dateFormat now holds the deadline, and the state-1 branch below reads its hour,
            // minute and day fields before resetting it.
            holder.getView<TextView>(R.id.txt_work__stop).text =
                "" + dateFormat.year + "-" +
                dateFormat.monthMM + "-" +
                dateFormat.daydd + " " +
                dateFormat.weekStr
            //状态
            val workStateView=holder.getView<TextView>(R.id.txt_work_state)
            // The app_status text is set first, and some branches below replace it with a string
            // resource.
            workStateView.text = dataList[position].app_status
            val timeCountView=holder.getView<TextView>(R.id.txt_time_count)
            // Flags other than 1, 2 and 3 leave text colour, background and countdown visibility
            // as the layout or a previous binding of this view set them.
            when (dataList[position].app_status_flag) {
                1 -> {
                    // The countdown is cleared first, so a day difference outside 0 to 2 leaves it
                    // empty instead of showing text from a recycled view.
                    timeCountView.text = ""
                    timeCountView.visibility = View.VISIBLE
                    if (isNoTeacher) {
                        if (dataList[position].user_answer_status == 0) {
                            workStateView.setTextColor(Color.parseColor("#AA8540"));
                            workStateView.setBackgroundResource(R.drawable.work_state_0);
                            workStateView.setText(R.string.work_no_done);
                        } else {
                            workStateView.setTextColor(Color.parseColor("#5A9268"));
                            workStateView.setBackgroundResource(R.drawable.work_state_2);
                            workStateView.setText(R.string.work_completed_done);
                            // Once the viewer has answered, the countdown is hidden, although its
                            // text is still computed below.
                            timeCountView.setVisibility(View.GONE);
                        }
                    } else {
                        workStateView.setTextColor(Color.parseColor("#AA8540"));
                        workStateView.setBackgroundResource(R.drawable.work_state_0)
                    }
                    // These are read before dateFormat is reset to now, so they are the deadline's
                    // hour and minute.
                    val HHmm: String =
                        dateFormat.hourHH +
                                ":" +
                                dateFormat.minutemm
                    // This is the midnight that begins the deadline's day, in milliseconds,
                    // rebuilt from the formatter's year, month and day fields.
                    val tomorrowDayTime: Long =
                        DateFormat.getDayTime(
                            dateFormat.year.toString() +
                                    "-" +
                                    dateFormat.monthMM +
                                    "-" +
                                    dateFormat.daydd +
                                    " 00:00:00"
                        )
                    // This overwrites the shared formatter with the current time and discards the
                    // deadline fields, which is why HHmm and tomorrowDayTime are taken first.
                    dateFormat.setTime(
                        System.currentTimeMillis())
                    val currentDayTime: Long =
                        DateFormat.getDayTime(
                            dateFormat.year.toString() +
                                    "-" +
                                    dateFormat.monthMM +
                                    "-" +
                                    dateFormat.daydd +
                                    " 00:00:00"
                        )
                    // Gives the whole days between today's midnight and the deadline day's
                    // midnight. For example, a deadline the day after tomorrow gives 172800000 ms
                    // / 86400000 = 2. The string round-trip only converts the Long quotient to
                    // Int.
                    val day: Int ="${(tomorrowDayTime -
                                currentDayTime) /
                                1000 /
                                60 /
                                60 / 24}".toInt()
                    // Only 0, 1 and 2 produce text. Past deadlines, which give negative values,
                    // and deadlines three or more days away keep the empty text set above.
                    when (day) {
                        0 -> {
                            val today = mContext!!.resources.getString(R.string.today)
                            timeCountView.text = "$today $HHmm ${mContext!!.resources.getString(
                                    R.string.end
                                )}"
                        }
                        1 -> {
                            val tomorrow = mContext!!.resources
                                .getString(R.string.tomorrow)
                            timeCountView.text = "$tomorrow $HHmm ${mContext!!.resources.getString(
                                    R.string.end
                                )}"
                        }
                        2 -> {
                            val afterTomorrow =
                                mContext!!.resources.getString(R.string.after_tomorrow)
                            timeCountView.text = "$afterTomorrow $HHmm ${mContext!!.resources.getString(
                                    R.string.end
                                )}"
                        }
                    }
                }
                2 -> {
                    if (isNoTeacher) {
                        if (dataList[position].user_answer_status == 0) {//user_answer_status为 0未完成 其他完成
                            workStateView.setTextColor(Color.parseColor("#AA8540"))
                            workStateView.setBackgroundResource(R.drawable.work_state_0)
                            workStateView.setText(R.string.work_no_done)
                        } else {
                            workStateView.setTextColor(Color.parseColor("#5A9268"));
                            workStateView.setBackgroundResource(R.drawable.work_state_2)
                            workStateView.setText(R.string.work_completed_done)
                        }
                    } else {
                        workStateView.setTextColor(Color.parseColor("#5A9268"))
                        workStateView.setBackgroundResource(R.drawable.work_state_2)
                    }
                    // The countdown is shown only while app_status_flag is 1.
                    timeCountView.visibility = View.GONE
                }
                // This branch keeps the app_status text and applies a third badge style regardless
                // of role.
                3 -> {
                    workStateView.setTextColor(Color.parseColor("#BA7597"))
                    workStateView.setBackgroundResource(R.drawable.work_state_1);
                    timeCountView.setVisibility(View.GONE)
                }
            }
        }
    }
}
