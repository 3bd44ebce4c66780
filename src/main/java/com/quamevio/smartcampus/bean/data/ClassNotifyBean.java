/*
 * Response bean with no data field of its own; its nested types only model a class entry holding
 * one org_tre_name string through a plain getter and setter.
 */
package com.quamevio.smartcampus.bean.data;

import com.net.beanbase.Bean;

public class ClassNotifyBean extends Bean {

    public static class DataBean {

        public static class ClassBean {
            private String org_tre_name;

            public String getOrg_tre_name() {
                return org_tre_name;
            }

            public void setOrg_tre_name(String org_tre_name) {
                this.org_tre_name = org_tre_name;
            }
        }
    }
}
