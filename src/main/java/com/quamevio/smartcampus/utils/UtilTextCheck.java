/*
 * Static input helpers that keep no state between calls. checkTextAccount checks a TextView's
 * length and reports failure through ShowToast. checkUrl and isEmailAddress both go through
 * isRegex. setCannotInputChinese appends a filter that strips Han characters, and copy puts text
 * on the clipboard and confirms with a toast.
 */
package com.quamevio.smartcampus.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevio.smartcampus.comment.ShowToast;

import java.util.regex.Pattern;

/**
 * 输入检查：账号/密码长度、网址、邮箱、正则，禁止输入中文，复制文本
 */
public class UtilTextCheck {

    /** 检查输入框内容非空且长度在 min 到 max 之间，否则提示 */
    public static boolean checkTextAccount(TextView textView, int min, int max, String name) {
        // The text is trimmed first, so leading and trailing spaces count toward neither emptiness
        // nor length; with min 6 and max 16, "  abc  " is judged as 3 characters and rejected.
        String text = textView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ShowToast.showToast("请输入" + name);
            return false;
        }
        // Both bounds are inclusive: with min 6 and max 16, lengths 6 and 16 pass and 5 and 17
        // fail.
        if (text.length() < min || text.length() > max) {
            ShowToast.showToast(name + "长度应为" + min + "-" + max + "位");
            return false;
        }
        return true;
    }

    /** http(s)://主机[:端口][/路径] */
    public static boolean checkUrl(String url) {
        return isRegex(url, "^https?://[A-Za-z0-9.-]+(:[0-9]{1,5})?(/\\S*)?$");
    }

    public static boolean isEmailAddress(String email) {
        return isRegex(email, "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    public static boolean isRegex(String text, String regex) {
        // Null returns false before reaching Pattern.matches, which must match the whole text, not
        // just a part of it.
        return text != null && Pattern.matches(regex, text);
    }

    /** 过滤输入中的中文字符 */
    public static void setCannotInputChinese(EditText editText) {
        InputFilter[] old = editText.getFilters();
        // Existing filters, such as a length limit, are kept, and the new filter is appended last,
        // so it receives text that has already passed through them.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.UnicodeScript.of(c).equals(Character.UnicodeScript.HAN)) {
                    sb.append(c);
                }
            }
            // Returning null accepts the source unchanged; otherwise the shortened text replaces
            // it, e.g. typing "a中b" inserts "ab".
            return sb.length() == end - start ? null : sb;
        };
        editText.setFilters(filters);
    }

    /** 复制到剪贴板 */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is only a description of the clip; the copied content is the text argument.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ShowToast.showToast("已复制");
    }
}
