/* Stand-in for sj.keyboard.adpater.PageSetAdapter of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: the list of emoticon sets a panel shows. */
package sj.keyboard.adpater;

import java.util.ArrayList;

import sj.keyboard.data.PageSetEntity;

public class PageSetAdapter {
    private final ArrayList<PageSetEntity> pageSetEntityList = new ArrayList<>();

    public void add(PageSetEntity pageSetEntity) {
        pageSetEntityList.add(pageSetEntity);
    }

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return pageSetEntityList;
    }
}
