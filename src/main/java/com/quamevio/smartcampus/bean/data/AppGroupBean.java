/*
 * Groups AppModelBean entries under an id and a name. Entries arrive either one at a time through
 * addItemModelBean or all at once through setModelBeans.
 */
package com.quamevio.smartcampus.bean.data;

import java.util.ArrayList;
import java.util.List;

public class AppGroupBean {
    private String id;
    private String name;
    private List<AppModelBean> modelBeans;

    /**
     * Creates the list lazily, so getModelBeans returns null until the first add or set. Two adds
     * on a new group leave two entries, with duplicates and nulls kept as given. After
     * setModelBeans, adds go into the list that was passed in.
     */
    public void addItemModelBean(AppModelBean modelBean) {
        if (modelBeans == null) {
            modelBeans = new ArrayList<>();
        }
        modelBeans.add(modelBean);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AppModelBean> getModelBeans() {
        return modelBeans;
    }

    public void setModelBeans(List<AppModelBean> modelBeans) {
        this.modelBeans = modelBeans;
    }
}
