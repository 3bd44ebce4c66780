/*
 * Turns a JSON object keyed "1" to "8" into a list of IndexVideoBean in key order. Keys that are
 * absent are skipped, and a null object gives an empty list.
 */
package com.quamevio.smartcampus.module;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.bean.data.IndexVideoBean;

import java.util.ArrayList;

public class IndexHotVideo {
    JSONObject jsonObject;
    ArrayList<IndexVideoBean> indexVideoBeans;

    public IndexHotVideo(JSONObject jsonObject) {
        this.jsonObject = jsonObject;

        indexVideoBeans = new ArrayList<>();

        if(jsonObject !=  null) {
            // Only keys 1 through 8 are read and any other keys are ignored; with only "2" and "5"
            // present the list holds those two beans, in that order.
            for (int i = 1;i <= 8;i++) {
                if(jsonObject.containsKey(i + "")) {
                    IndexVideoBean indexVideoBean = JSONObject.parseObject(jsonObject.getString(i + ""), IndexVideoBean.class);
                    indexVideoBeans.add(indexVideoBean);
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up here.
     */
    public ArrayList<IndexVideoBean> getDataList() {
        return indexVideoBeans;
    }
}
