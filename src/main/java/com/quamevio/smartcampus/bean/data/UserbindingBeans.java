/*
 * Extends Bean with a data list of DataBean entries, each holding a string id and an org_tre_name
 * string.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;
import java.util.List;

public class UserbindingBeans extends Bean {
    /**
     * Null until setData runs; getData hands back the stored list itself, so changes made through
     * it alter this object.
     */
    private List<DataBean> data;

    public static class DataBean {
        private String id;
        private String org_tre_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrg_tre_name() {
            return org_tre_name;
        }

        public void setOrg_tre_name(String org_tre_name) {
            this.org_tre_name = org_tre_name;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
