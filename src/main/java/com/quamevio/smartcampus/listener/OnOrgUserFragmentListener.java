/*
 * Two callbacks for picking an organisation or a role, each passed as a CateOrgBean.
 */
package com.quamevio.smartcampus.listener;

import com.quamevio.smartcampus.bean.data.CateOrgBean;

public interface OnOrgUserFragmentListener {

    /**
     * 选择 组织结构参考 组织
     */
    void onItemClickOrg(CateOrgBean bean);

    /**
     * 选择 身份
     */
    void onItemClickRole(CateOrgBean bean);
}
