/*
 * Plain holder for the style at one text position. RichEditText.styleAt fills it, and
 * FontStylePanel.initFontStyle pushes it to the toolbar.
 */
package com.pelmenia.bean;

/**
 * 光标处的字体样式：粗体、斜体、下划线、删除线、字号档位、颜色档位
 */
public class FontStyle {
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean streak;
    /** 0 小 1 正常 2 大 */
    private int fontSize = 1;
    /** 0 黑 1 灰 2 红 3 蓝 */
    private int color;

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isStreak() {
        return streak;
    }

    public void setStreak(boolean streak) {
        this.streak = streak;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
