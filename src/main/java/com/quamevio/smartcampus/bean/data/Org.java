/*
 * Models an organisation tree three levels deep: Org holds PeriodOrg children, each PeriodOrg
 * holds GradeOrg children, and GradeOrg adds nothing to OrgChildren. Each children list stays null
 * until set.
 */
package com.quamevio.smartcampus.bean.data;

import java.io.Serializable;
import java.util.List;

public class Org extends OrgChildren implements Serializable{

    private List<PeriodOrg> children;
    public List<PeriodOrg> getChildren() {
        return children;
    }

    public void setChildren(List<PeriodOrg> children) {
        this.children = children;
    }

    public static class PeriodOrg extends OrgChildren{

        private List<GradeOrg> children;

        public List<GradeOrg> getChildren() {
            return children;
        }

        public void setChildren(List<GradeOrg> children) {
            this.children = children;
        }
    }

    /**
     * Leaf level with no members and no children list, so the tree stops here.
     */
    public static  class GradeOrg extends OrgChildren {

    }
}
