/* Stand-in for sj.keyboard.SimpleCommonUtils of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by
 * any registry: fills the emoticon sets (emoji from assets/dir_emoji/emoji.txt, kaomoji, the device's pictures),
 * deletes from an input and draws emoji in an input through sj.emoji. */
package sj.keyboard;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Map;

import sj.emoji.EmojiBean;
import sj.emoji.EmojiSpan;
import sj.emoji.JsonParseUtil;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

public class SimpleCommonUtils {

    private static final String[] KAOMOJI = {"(^_^)", "(T_T)", "(>_<)", "(^o^)/", "(=^_^=)", "(-_-)zzz",
            "(*^_^*)", "(o_O)", "(╯°□°)╯", "(｡･ω･｡)", "ヽ(・∀・)ﾉ", "(´･ω･`)"};

    /** Shows each emoji typed or inserted into the input as a picture of itself (sj.emoji.EmojiSpan). */
    public static void initEmoticonsEditText(final EmoticonsEditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable text = et.getText();
                for (int i = start; i < start + count; ) {
                    int cp = Character.codePointAt(text, i);
                    int len = Character.charCount(cp);
                    if (Character.isSupplementaryCodePoint(cp)) {
                        BitmapDrawable d = new BitmapDrawable(et.getResources(),
                                new EmojiBean().textAsBitmap(text.subSequence(i, i + len).toString()));
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        text.setSpan(new EmojiSpan(d), i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    i += len;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Deletes what a delete key would delete (a whole emoji at once). */
    public static void delClick(EditText editText) {
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public static void addEmojiPageSetEntity(PageSetAdapter adapter, Context context, EmoticonClickListener listener) {
        for (Map.Entry<String, ArrayList<EmojiBean>> group : JsonParseUtil.parseEmojiList(context).entrySet()) {
            adapter.add(new PageSetEntity(group.getKey(), group.getValue(), Constants.EMOTICON_CLICK_TEXT, listener));
        }
    }

    public static void addKaomojiPageSetEntity(PageSetAdapter adapter, Context context, EmoticonClickListener listener) {
        ArrayList<EmoticonEntity> list = new ArrayList<>();
        for (String k : KAOMOJI) {
            list.add(new EmoticonEntity(null, k));
        }
        adapter.add(new PageSetEntity("颜文字", list, Constants.EMOTICON_CLICK_TEXT, listener));
    }

    /** The device's latest pictures (once storage may be read) as picture emoticons. */
    public static void addWechatPageSetEntity(PageSetAdapter adapter, Context context, EmoticonClickListener listener) {
        ArrayList<EmoticonEntity> list = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (c != null) {
                while (c.moveToNext() && list.size() < 40) {
                    list.add(new EmoticonEntity(c.getString(0), null));
                }
                c.close();
            }
        }
        adapter.add(new PageSetEntity("图片", list, Constants.EMOTICON_CLICK_BIGIMAGE, listener));
    }
}
