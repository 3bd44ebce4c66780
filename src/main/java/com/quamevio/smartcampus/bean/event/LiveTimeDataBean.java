/*
 * Carries one map from string keys to TimePickerView instances as a single reference: the setter
 * stores the caller's map and the getter returns it, null until set.
 */
package com.quamevio.smartcampus.bean.event;

import com.bigkoo.pickerview.view.TimePickerView;

import java.io.Serializable;
import java.util.Map;

public class LiveTimeDataBean implements Serializable {


    Map<String, TimePickerView> pickerViewMap;

    public Map<String, TimePickerView> getPickerViewMap() {
        return pickerViewMap;
    }

    public void setPickerViewMap(Map<String, TimePickerView> pickerViewMap) {
        this.pickerViewMap = pickerViewMap;
    }
}
