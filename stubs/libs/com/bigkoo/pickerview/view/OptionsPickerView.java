/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served by any registry: one wheel over the items' toString(). */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsPickerBuilder builder;
    private final NumberPicker picker;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        this.builder = builder;
        picker = addWheel();
        picker.setWrapSelectorWheel(false);
    }

    public void setPicker(List<T> options1Items) {
        String[] names = new String[options1Items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options1Items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        picker.setDisplayedValues(names.length == 0 ? null : names);
        picker.setValue(Math.min(builder.option1, picker.getMaxValue()));
    }

    @Override
    public void returnData() {
        if (builder.selectListener != null) {
            builder.selectListener.onOptionsSelect(picker.getValue(), 0, 0, null);
        }
    }
}
