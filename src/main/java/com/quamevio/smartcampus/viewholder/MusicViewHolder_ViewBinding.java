/*
 * ButterKnife view binding for MusicViewHolder. The constructor finds the five widgets in the
 * source view by id and assigns them to the holder's package-private fields; unbind sets them back
 * to null.
 */
package com.quamevio.smartcampus.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class MusicViewHolder_ViewBinding implements Unbinder {
    private MusicViewHolder target;

    public MusicViewHolder_ViewBinding(MusicViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name when the id is absent or the view has a
        // different type, so a layout that does not fit fails at bind time rather than at first
        // use.
        target.icStartPause = Utils.findRequiredViewAsType(source, R.id.ic_start_pause, "field 'icStartPause'", ImageView.class);
        target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
        target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressSeekBar'", SeekBar.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        target.icVoice = Utils.findRequiredViewAsType(source, R.id.ic_voice, "field 'icVoice'", ImageView.class);
    }

    @Override
    public void unbind() {
        MusicViewHolder target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.icStartPause = null;
        target.current = null;
        target.progressSeekBar = null;
        target.total = null;
        target.icVoice = null;
    }
}
