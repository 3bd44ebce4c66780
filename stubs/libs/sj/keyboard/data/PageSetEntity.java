/* Stand-in for sj.keyboard.data.PageSetEntity of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: a named set of emoticons (EmojiBean or
 * EmoticonEntity) with the action type and listener its taps go to. */
package sj.keyboard.data;

import java.util.List;
import java.util.UUID;

import sj.keyboard.interfaces.EmoticonClickListener;

public class PageSetEntity {
    private final String uuid = UUID.randomUUID().toString();
    private String name;
    private List<?> emoticonList;
    private int actionType;
    private EmoticonClickListener emoticonClickListener;

    public PageSetEntity(String name, List<?> emoticonList, int actionType, EmoticonClickListener emoticonClickListener) {
        this.name = name;
        this.emoticonList = emoticonList;
        this.actionType = actionType;
        this.emoticonClickListener = emoticonClickListener;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public List<?> getEmoticonList() {
        return emoticonList;
    }

    public int getActionType() {
        return actionType;
    }

    public EmoticonClickListener getEmoticonClickListener() {
        return emoticonClickListener;
    }
}
