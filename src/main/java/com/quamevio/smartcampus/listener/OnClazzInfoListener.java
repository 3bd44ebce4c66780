package com.quamevio.smartcampus.listener;

import java.util.List;

/**
 * Class share info as one, two and three levels of nested string lists.
 */
public interface OnClazzInfoListener {

    /**
     * 返回班级分享信息
     * @param nameList
     * @param secondList
     * @param thirdList
     */
    void onClazzInfo(List<String> nameList, List<List<String>> secondList, List<List<List<String>>> thirdList);
}
