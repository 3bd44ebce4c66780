/*
 * Holds one credit record as three strings: vname, study_score and createtime.
 */
package com.quamevio.smartcampus.bean.data;

public class CreditBean {
    private String vname;
    /**
     * A String, so the score is neither parsed nor range-checked here. Summing scores needs a
     * conversion by the caller.
     */
    private String study_score;
    private String createtime;

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getStudy_score() {
        return study_score;
    }

    public void setStudy_score(String study_score) {
        this.study_score = study_score;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
