/* Stand-in for sj.keyboard.AppBean of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: one entry of the apps panel. */
package sj.keyboard;

public class AppBean {
    private int id;
    private String funcName;

    public AppBean(int id, String funcName) {
        this.id = id;
        this.funcName = funcName;
    }

    public int getId() {
        return id;
    }

    public String getFuncName() {
        return funcName;
    }
}
