/* Stand-in for sj.keyboard.XhsEmoticonsKeyBoard of the XhsEmoticonsKeyboard library (com.keyboard.view), not served
 * by any registry: a chat input bar built in code (voice/text toggle, input or hold-to-talk button, emoticon and
 * apps toggles, send) over a function panel with the emoticon grid and the apps panel. */
package sj.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sj.emoji.EmojiBean;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmojiPicClickListener;
import sj.keyboard.interfaces.EmoticonAudioListener;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.AudioRecordUtil;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.FuncLayout;
import sj.keyboard.widget.LiveAutoHeightLayout;

public class XhsEmoticonsKeyBoard extends LiveAutoHeightLayout implements View.OnClickListener,
        EmoticonsEditText.OnBackKeyClickListener, FuncLayout.OnFuncChangeListener {

    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;

    public FuncLayout mLyKvml;
    protected EmoticonsEditText mEtChat;
    protected TextView mBtnVoiceOrText;
    protected TextView mBtnVoice;
    protected TextView mBtnFace;
    protected TextView mBtnMultimedia;
    protected TextView mBtnSend;
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsToolBarView mEmoticonsToolBarView;
    private PageSetEntity picSet;
    private EmoticonClickListener outEmoticonClickListener;
    private EmoticonAudioListener emoticonAudioListener;
    private EmojiPicClickListener emojiPicClickListener;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mBtnVoiceOrText = button("语音");
        row.addView(mBtnVoiceOrText);
        FrameLayout input = new FrameLayout(context);
        mEtChat = new EmoticonsEditText(context);
        mEtChat.setMaxLines(4);
        input.addView(mEtChat);
        mBtnVoice = button("按住 说话");
        mBtnVoice.setVisibility(GONE);
        input.addView(mBtnVoice, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        row.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBtnFace = button("表情");
        row.addView(mBtnFace);
        mBtnMultimedia = button("＋");
        mBtnMultimedia.setVisibility(GONE);
        row.addView(mBtnMultimedia);
        mBtnSend = button("发送");
        row.addView(mBtnSend);
        bar.addView(row);
        mLyKvml = new FuncLayout(context, null);
        bar.addView(mLyKvml, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        emojiLayout = bar;
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout emoticons = new LinearLayout(context);
        emoticons.setOrientation(VERTICAL);
        mEmoticonsFuncView = new EmoticonsFuncView(context, null);
        emoticons.addView(mEmoticonsFuncView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mEmoticonsToolBarView = new EmoticonsToolBarView(context, null);
        emoticons.addView(mEmoticonsToolBarView);
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, emoticons);
        mLyKvml.setOnFuncChangeListener(this);

        mBtnVoiceOrText.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);
        mEtChat.setOnBackKeyClickListener(this);
        mEmoticonsToolBarView.txtLeftBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mEmoticonsToolBarView.setRightClickListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleCommonUtils.delClick(mEtChat);
            }
        });
        mEmoticonsToolBarView.setOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(PageSetEntity pageSetEntity) {
                if (pageSetEntity == picSet && emojiPicClickListener != null) {
                    emojiPicClickListener.onPicClick();
                }
                mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
            }
        });
        mEmoticonsFuncView.setOnIndicatorListener(new EmoticonsFuncView.OnEmoticonsPageViewListener() {
            @Override
            public void playTo(int position, PageSetEntity pageSetEntity) {
            }

            @Override
            public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
            }

            @Override
            public void emoticonSetChanged(PageSetEntity pageSetEntity) {
                mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
            }
        });
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mLyKvml.isOnlyShowSoftKeyboard()) {
                    reset();
                }
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                return false;
            }
        });
        mBtnVoice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AudioRecordUtil recorder = AudioRecordUtil.getInstance();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    recorder.setOnAudioStatusUpdateListener(audioStatusListener);
                    recorder.startRecord(getContext());
                    mBtnVoice.setText("松开 结束");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    recorder.stopRecord(getContext());
                    mBtnVoice.setText("按住 说话");
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    recorder.cancelRecord(getContext());
                    mBtnVoice.setText("按住 说话");
                }
                return true;
            }
        });
        initEmoticons();
    }

    private TextView button(String text) {
        TextView tv = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private final AudioRecordUtil.OnAudioStatusUpdateListener audioStatusListener = new AudioRecordUtil.OnAudioStatusUpdateListener() {
        @Override
        public void onUpdate(double db, long time) {
        }

        @Override
        public void onStop(String filePath, long time) {
            if (emoticonAudioListener != null) {
                emoticonAudioListener.onAudioResult(filePath, time);
            }
        }
    };

    private final EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType) {
            if (o == null) {
                return;
            }
            if (actionType == Constants.EMOTICON_CLICK_TEXT) {
                String content = o instanceof EmojiBean ? ((EmojiBean) o).getUnicode()
                        : o instanceof EmoticonEntity ? ((EmoticonEntity) o).getContent() : null;
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                mEtChat.getText().insert(mEtChat.getSelectionStart(), content);
            }
            if (outEmoticonClickListener != null) {
                outEmoticonClickListener.onEmoticonClick(o, actionType);
            }
        }
    };

    private void initEmoticons() {
        PageSetAdapter adapter = new PageSetAdapter();
        SimpleCommonUtils.addEmojiPageSetEntity(adapter, getContext(), emoticonClickListener);
        SimpleCommonUtils.addKaomojiPageSetEntity(adapter, getContext(), emoticonClickListener);
        SimpleCommonUtils.addWechatPageSetEntity(adapter, getContext(), emoticonClickListener);
        ArrayList<PageSetEntity> sets = adapter.getPageSetEntityList();
        picSet = sets.get(sets.size() - 1);
        mEmoticonsToolBarView.removeContentViews();
        for (PageSetEntity set : sets) {
            mEmoticonsToolBarView.addToolItemView(set);
        }
        mEmoticonsFuncView.setAdapter(adapter);
    }

    /** Reloads the picture set (after storage may be read) and shows it. */
    public void refreshPicPageData() {
        initEmoticons();
        mEmoticonsFuncView.setCurrentPageSet(picSet);
    }

    @Override
    public int loadViewKeyboarBar() {
        return 0;
    }

    public void setEmoticonClickListener(EmoticonClickListener l) {
        outEmoticonClickListener = l;
    }

    public void setEmoticonAudioListener(EmoticonAudioListener l) {
        emoticonAudioListener = l;
    }

    public void setEmojiPicClickListener(EmojiPicClickListener l) {
        emojiPicClickListener = l;
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        mLyKvml.addOnKeyBoardListener(l);
    }

    /** Adds the apps panel and shows the button that opens it. */
    public void addFuncView(View view) {
        mLyKvml.addFuncView(FUNC_TYPE_APPPS, view);
        mBtnMultimedia.setVisibility(VISIBLE);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public View getBtnSend() {
        return mBtnSend;
    }

    public View getBtnVoice() {
        return mBtnVoice;
    }

    public View getBtnVoiceOrText() {
        return mBtnVoiceOrText;
    }

    /** Switches to text input and opens the soft keyboard. */
    public void showSoftInput() {
        mBtnVoice.setVisibility(GONE);
        mEtChat.setVisibility(VISIBLE);
        mBtnVoiceOrText.setText("语音");
        mLyKvml.hideAllFuncView();
        EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
    }

    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        mLyKvml.hideAllFuncView();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnVoiceOrText) {
            if (mBtnVoice.isShown()) {
                showSoftInput();
            } else {
                reset();
                mEtChat.setVisibility(INVISIBLE);
                mBtnVoice.setVisibility(VISIBLE);
                mBtnVoiceOrText.setText("键盘");
            }
        } else {
            if (mBtnVoice.isShown()) {
                showSoftInput();
            }
            mLyKvml.toggleFuncView(v == mBtnFace ? FUNC_TYPE_EMOTION : FUNC_TYPE_APPPS, isSoftKeyboardPop(), this, mEtChat);
        }
    }

    @Override
    public void onFuncChange(int key) {
        mBtnFace.setSelected(key == FUNC_TYPE_EMOTION);
        mBtnMultimedia.setSelected(key == FUNC_TYPE_APPPS);
    }

    @Override
    public void onBackKeyClick() {
        if (mLyKvml.isShown()) {
            reset();
        }
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        mLyKvml.updateHeight(height, 0);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        if (hasImmersive) {
            // The window is not resized: an empty panel of the keyboard's height keeps the bar above it.
            mLyKvml.updateHeight(height, navigationHeight);
            mLyKvml.setVisibility(true);
        } else if (mLyKvml.isOnlyShowSoftKeyboard() && mLyKvml.isShown()) {
            mLyKvml.hideAllFuncView();
        }
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        if (mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        }
    }

    /** In full screen: back closes a shown panel (true); key downs go to the input. */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())
                && mLyKvml.isShown()) {
            reset();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? mEtChat.getShowSoftInputOnFocus() : mEtChat.isFocused())) {
            mEtChat.onKeyDown(event.getKeyCode(), event);
        }
        return false;
    }
}
