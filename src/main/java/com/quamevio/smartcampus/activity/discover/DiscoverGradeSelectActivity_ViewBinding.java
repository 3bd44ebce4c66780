/*
 * Finds the activity's two radio buttons, radio group and list by id under a given root view and
 * assigns them to its fields; a missing view or one of the wrong type fails at once. unbind nulls
 * those fields and may run only once.
 */
package com.quamevio.smartcampus.activity.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamevio.smartcampus.R;

public class DiscoverGradeSelectActivity_ViewBinding implements Unbinder {
	private DiscoverGradeSelectActivity target;
	
	public DiscoverGradeSelectActivity_ViewBinding(DiscoverGradeSelectActivity target) {
		// With no root given, views are searched under the window's decor view.
		this(target, target.getWindow().getDecorView());
	}
	
	public DiscoverGradeSelectActivity_ViewBinding(DiscoverGradeSelectActivity target, View source) {
		this.target = target;
		
		target.radioPublic = Utils.findRequiredViewAsType(source, R.id.radio_public, "field 'radioPublic'", RadioButton.class);
		target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
		target.radioPrivate = Utils.findRequiredViewAsType(source, R.id.radio_private, "field 'radioPrivate'", RadioButton.class);
		target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
	}
	
	@Override
	public void unbind() {
		DiscoverGradeSelectActivity target = this.target;
		// A second unbind throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.radioPublic = null;
		target.recyclerview = null;
		target.radioPrivate = null;
		target.radioGroup = null;
	}
}
