/* Stand-in for sj.keyboard.data.EmoticonEntity of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: an emoticon given by text or by a picture path. */
package sj.keyboard.data;

public class EmoticonEntity {
    private String iconUri;
    private String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
