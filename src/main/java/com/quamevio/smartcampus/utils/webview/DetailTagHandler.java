/*
 * Turns the custom click, click_r and comment tags in HTML parsed by Android's Html into clickable
 * spans. For every unknown tag, the handler first reads the current element's attributes by
 * reflection. It stores them either in a key-to-integer map or in an ordered list of comment
 * positions. At an opening tag it records the text offset; at the closing tag it spans the text
 * between that offset and the current length. User tags look up ids under the keys t or r, while
 * comment tags take the collected positions one by one in document order. Nothing resets the map,
 * list or counter after construction, so reusing an instance for a second parse continues from the
 * earlier state.
 */
package com.quamevio.smartcampus.utils.webview;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import com.quamevio.smartcampus.listener.OnHtmlClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class DetailTagHandler implements Html.TagHandler {

    /**
     * Output offset captured at the latest opening tag. All three tags share it, so it always
     * marks where the most recently opened tag began.
     */
    private int startIndex = 0;
    private int stopIndex = 0;

    /**
     * Index of the next unused entry in commentPostionList. Each closing comment tag that finds an
     * entry advances it by one.
     */
    private int commentPosition = 0;//要显示跳转的评论

    private Context mContext;
    /**
     * Maps an attribute key to an integer id and is filled by processAttributes. A repeated key
     * replaces the earlier id.
     */
    private Map<String, Integer> userMap;
    private ArrayList<Integer> commentPostionList;
    private OnHtmlClickListener onHtmlClickListener;

    public DetailTagHandler(Context context, OnHtmlClickListener onHtmlClickListener) {
        userMap = new HashMap<>();
        commentPostionList = new ArrayList<>();
        this.mContext = context;
        this.onHtmlClickListener = onHtmlClickListener;
        commentPosition = 0;
        commentPostionList.clear();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Runs before the tag-name check, so the attributes of every tag handed to this handler
        // reach the map or list, even for tags not matched below.
        processAttributes(xmlReader);
        if (tag.toLowerCase().equals("click") || tag.toLowerCase().equals("click_r") || tag.toLowerCase().equals("comment")) {
            if (opening) {
                startClick(tag, output, xmlReader);
            } else {
                endClick(tag, output, xmlReader);
            }
        }
    }

    public void startClick(String tag, Editable output, XMLReader xmlReader) {
        startIndex = output.length();
    }

    public void endClick(String tag, Editable output, XMLReader xmlReader) {
        stopIndex = output.length();
        if (tag.equals("click")) {
            if (userMap.containsKey("t")) {
                // The span covers only the text emitted between the opening and closing tag. If no
                // t id was collected, the text stays plain.
                output.setSpan(new UserClickTextView(mContext, userMap.get("t")), startIndex, stopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (tag.equals("click_r")) {
            if (userMap.containsKey("r")) {
                output.setSpan(new UserClickTextView(mContext, userMap.get("r")), startIndex, stopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (tag.equals("comment")) {
            // The guard stops a comment tag that has no collected position from reading past the
            // list, and its text stays plain. Example: positions [3, 7] give the first comment tag
            // position 3 and the second position 7.
            if (commentPosition < commentPostionList.size()) {
                int currentP = commentPostionList.get(commentPosition++);
                output.setSpan(new CommentClickTextView(mContext, currentP, onHtmlClickListener), startIndex, stopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 通过反射读取当前标签的属性
     */
    private void processAttributes(final XMLReader xmlReader) {
        if (xmlReader == null) return;
        try {
            // Reads private fields of the parser's current element in turn: its attribute set, the
            // backing string array and the attribute count. A null at any step stops silently.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) return;
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            if (atts == null) return;
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            if (data == null) return;
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // Only elements with exactly two attributes are used. The array holds five strings per
            // attribute, so index 2 is the first attribute's name, and indexes 4 and 9 are the
            // first and second values. Example: name="t" value="42" gives key t and value 42. With
            // the attributes in the opposite order, the else branch swaps the two values, giving
            // the same result.
            if (len == 2) {
                try {
                    String key, attrValue;
                    if (data[2].equals("name")) {
                        key = data[4];
                        attrValue = data[9];
                    } else {
                        key = data[9];
                        attrValue = data[4];
                    }
                    // A non-numeric value throws here and is caught below, so that entry is
                    // skipped.
                    int value = Integer.valueOf(attrValue);
                    // The key comment appends to the ordered position list instead of the map, so
                    // comment tags are matched by order rather than by key.
                    if (key.equals("comment")) {
                        commentPostionList.add(value);
                    } else {
                        userMap.put(key, value);
                    }
                } catch (NumberFormatException e) {
                    e.fillInStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
