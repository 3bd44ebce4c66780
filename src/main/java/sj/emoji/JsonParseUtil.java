/*
 * Reads the asset dir_emoji/emoji.txt line by line into an insertion-ordered map from group title
 * to that group's emoji list: any line not starting with "U+" opens a new group, and the "U+"
 * lines after it are added to that group.
 */
package sj.emoji;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class JsonParseUtil {
    public static LinkedHashMap<String, ArrayList<EmojiBean>> parseEmojiList(Context context) {
        LinkedHashMap<String, ArrayList<EmojiBean>> mEmojiList = new LinkedHashMap<String, ArrayList<EmojiBean>>();
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = context.getAssets().open("dir_emoji" + "/" + "emoji.txt");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            ArrayList<EmojiBean> emoji_list = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.startsWith("U+")) {
                    // Entry lines split on a space followed by a tab, with the code string first
                    // and the name second.
                    String[] string = line.split(" \t");
                    EmojiBean emojiBean = new EmojiBean();
                    emojiBean.setUnicode(string[0]);
                    emojiBean.setName(string[1]);
                    emoji_list.add(emojiBean);
                } else {
                    emoji_list = new ArrayList<EmojiBean>();
                    // A repeated title replaces the earlier entry with a new empty list, so that
                    // group's earlier emojis drop out of the result.
                    mEmojiList.put(line, emoji_list);
                }
            }
        } catch (IOException e) {
            // On a read failure, the groups parsed up to that point are still returned.
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mEmojiList;
    }
}
