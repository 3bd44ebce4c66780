package sj.keyboard;

/**
 *
 * 表情键盘常量
 */
public class Constants {
    //表情点击
    public static int EMOTICON_CLICK_TEXT = 1;
    //图片点击
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
    //图片url
    public static int EMOTICON_IMG_URL = 3;

}
