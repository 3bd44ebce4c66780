/*
 * Lists a teacher's comments on a work question, showing type 2 entries as playable voice clips
 * with a duration label and all other types as text. A single shared Player plays one clip at a
 * time, and curPlayerVoice remembers the VoiceWave of the row last tapped so Player callbacks can
 * animate it. Rows show a delete icon while isEdit is true. Tapping it reports the comment to the
 * optional delete listener before removing the row.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.work.WorkQuestionRecordBean
import com.quamevio.smartcampus.player.OnPlayerListener
import com.quamevio.smartcampus.player.Player
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.widget.VoiceWave
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

class WorkCommentAdapter(context: Context) :
    ListBaseAdapter<WorkQuestionRecordBean.TeacherComment>(context),OnPlayerListener {
    /**
     * Optional: the delete click checks isInitialized, so rows can be deleted without ever calling
     * setOnDeleteListener.
     */
    lateinit var listenerDelete: ((WorkQuestionRecordBean.TeacherComment) -> Unit)
    /**
     * Single player for the whole list, with this adapter as its listener, so starting one clip
     * affects the others.
     */
    var player = Player(mContext, this)
    /**
     * Wave of the row whose clip was last started or stopped. It is null until the first voice
     * tap.
     */
    var curPlayerVoice: VoiceWave? = null
    var isEdit = true
        set(value) {
            field = value
            // Rebinds every row so each delete icon's visibility follows the new value.
            notifyDataSetChanged()
        }

    /**
     * Owners can call this to stop and release any playing clip.
     */
    fun stopPlayer(){
        player.releaseMediaPlayer()
    }
    fun setOnDeleteListener(listener: ((WorkQuestionRecordBean.TeacherComment) -> Unit)) {
        listenerDelete = listener
    }

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        (holder as Holder).refresh(position)
    }

    override fun onCreateCustomViewHolder(itemView: View): Holder {
        return Holder(itemView)
    }

    override fun onProgressChanged(progress: Long) {
    }

    override fun onBindItemHolder(
        holder: SuperViewHolder?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindItemHolder(holder, position, payloads)
        (holder as Holder).refresh(position)
    }

    override fun onStart(duration: Long) {
    }

    /**
     * The Player reports state changes here, and only the wave last tapped is animated.
     */
    override fun onPlayStatusChanged(isPlaying: Boolean) {
        if (isPlaying) {
            curPlayerVoice?.autoStart()
        } else {
            curPlayerVoice?.autoStop()
        }
    }

    override fun onComplete() {
    }

    inner class Holder(view: View) : SuperViewHolder(view) {
        fun refresh(position: Int) {
            val layout = getView(R.id.layout) as LinearLayout
            val txtContent = getView(R.id.txt_content) as TextView
            val voice = getView(R.id.voice) as VoiceWave

            val txtDur = getView(R.id.txt_dur) as TextView
            val icDelete = getView(R.id.icDelete) as ImageView
            // Delete only appears in edit mode. Its click uses the position captured at bind time.
            icDelete.visibility = if (isEdit) View.VISIBLE else View.GONE
            icDelete.setOnClickListener {
                if (this@WorkCommentAdapter::listenerDelete.isInitialized) {
                    listenerDelete.invoke(dataList[position])
                }
                remove(position)
            }
            val item = dataList[position]
            // Type 2 entries are voice clips, and every other type is shown as plain text.
            if (item.type == 2) {//语音
                voice.visibility = View.VISIBLE
                txtDur.visibility = View.VISIBLE
                txtContent.visibility = View.GONE
                // A missing length leaves the duration label empty rather than showing a stale
                // value from a recycled row.
                item.length?.let { l ->
                    txtDur.text = formatVoiceDuration(l)
                } ?: run {
                    txtDur.text = ""
                }
                layout.setOnClickListener {
                    // Stops the previous row's wave animation before handling the new tap.
                    curPlayerVoice?.autoStop()
                    // A clip not yet uploaded uses its comment as a local path. Otherwise the
                    // comment is turned into a full URL.
                    val path = if (item.isNoUpload) item.getComment() else GlideUtils.formatImgPath(item.getComment())
                    // Playing a different clip releases the player first, so tapping another row
                    // switches clips.
                    if (player.isPlaying && path != player.song) {
                        player.releaseMediaPlayer()
                    }
                    // If the player still reports playing, the same clip was tapped again, so the
                    // tap acts as a stop. Otherwise it starts this row's clip.
                    if (player.isPlaying) {
                        player.stop()
                        curPlayerVoice = voice
                        curPlayerVoice!!.autoStop()
                    } else {
                        player.play(path)
                        curPlayerVoice = voice
                        curPlayerVoice!!.autoStart()
                    }
                }
            } else {
                txtContent.visibility = View.VISIBLE
                voice.visibility = View.GONE
                txtDur.visibility = View.GONE
                txtContent.text = item.getComment()
                // The empty listener replaces a voice click handler left on a recycled row.
                layout.setOnClickListener {

                }
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, adding hours only when nonzero and minutes
     * only from 60 seconds up. For example, 3725 gives "1°2′5″", 125 gives "2′5″" and 45 gives
     * "45″".
     */
    fun formatVoiceDuration(totalSeconds: Long): String {
        val second = 60
        val ss = totalSeconds % second
        // Minutes wrap at 60 because whole hours are shown separately.
        val mm = totalSeconds / second % second
        val hh = totalSeconds / 3600

        var time = ""
        if (hh > 0) {
            time = "$hh°"
        }

        if (totalSeconds >= 60) {
            time = time + "$mm′"
        }
        time = time + "$ss″"
        return time
    }

    override fun getLayoutId(): Int {
        return R.layout.item_work_comment;
    }

}
