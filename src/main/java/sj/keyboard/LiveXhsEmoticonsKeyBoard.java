/*
 * Builds an emoticon input bar on top of LiveAutoHeightLayout: a chat field, a face button, a send
 * button and a LiveFuncLayout panel that swaps between the soft keyboard and an emoticon page
 * view. The constructor wires views from the inherited emojiLayout, installs the emoticon panel
 * under FUNC_TYPE_EMOTION, then fills three PageSetAdapters keyed 0, 1 and 2 that the radio tabs
 * select. Clicks from every tab go through emoticonClickListener, which inserts text at the cursor
 * and forwards to an outside listener. Keyboard pop and close callbacks, the back key and touches
 * on the chat field all lead to reset or onFuncChange, keeping panel and face tint in step.
 */
package sj.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.keyboard.view.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sj.emoji.EmojiBean;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmojiPicClickListener;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.LiveAutoHeightLayout;
import sj.keyboard.widget.LiveFuncLayout;

public class LiveXhsEmoticonsKeyBoard extends LiveAutoHeightLayout implements View.OnClickListener, EmoticonsFuncView.OnEmoticonsPageViewListener
        , EmoticonsToolBarView.OnToolBarItemClickListener, EmoticonsEditText.OnBackKeyClickListener, LiveFuncLayout.OnFuncChangeListener {

    /**
     * Holds the emoticon view under FUNC_TYPE_EMOTION and any extra view under FUNC_TYPE_APPPS; a
     * current key of Integer.MIN_VALUE is read by the touch handler as the soft keyboard being
     * active.
     */
    public LiveFuncLayout mLyKvml;
    protected View layoutKeyboard;
    protected ImageView mBtnFace;
    protected EmoticonsEditText mEtChat;
    protected RelativeLayout mRlInput;
    /**
     * Set by onBackKeyClick after it has already reset, so dispatchKeyEvent swallows the next back
     * event once instead of resetting again or passing it on.
     */
    protected boolean mDispatchKeyEventPreImeLock = false;
    protected EmoticonsToolBarView mEmoticonsToolBarView;
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected View mBtnSend;

    /**
     * Both keys are negative, leaving Integer.MIN_VALUE free as the key that onFuncChange and the
     * touch handler treat as the soft keyboard.
     */
    public final static int FUNC_TYPE_EMOTION = -1;
    public final static int FUNC_TYPE_APPPS = -2;
    private EmoticonClickListener outEmoticonClickListener;
    protected View.OnClickListener mRightClickListeners;

    public LiveXhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public LiveXhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initView must fill mLyKvml and mEtChat first, initFuncView then creates the
     * page view and toolbar, and initEmojiAdapter needs both to show tab 0.
     */
    public LiveXhsEmoticonsKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(emojiLayout);
        initFuncView();
        initEmojiAdapter();
    }


    @Override
    public int loadViewKeyboarBar() {
        return R.layout.view_keyboard_live;
    }

    protected View inflateFunc() {
        return mInflater.inflate(R.layout.view_func_emoticon, null);
    }


    public void setEmoticonClickListener(EmoticonClickListener emoticonClickListener) {
        this.outEmoticonClickListener = emoticonClickListener;
    }

    /**
     * Looks up the bar's children, so it must run before anything touches mLyKvml, mEtChat or
     * mBtnFace. The face icon starts with the normal tint.
     */
    public void initView(View layoutEmoji) {
        this.mEtChat = ((EmoticonsEditText) layoutEmoji.findViewById(R.id.et_chat));
        this.mBtnFace = ((ImageView) layoutEmoji.findViewById(R.id.btn_face));
        this.mRlInput = ((RelativeLayout) layoutEmoji.findViewById(R.id.rl_input));
        this.mBtnSend = layoutEmoji.findViewById(R.id.btn_send);
        this.mLyKvml = ((LiveFuncLayout) layoutEmoji.findViewById(R.id.ly_kvml));
        mBtnFace.setImageResource(R.drawable.icon_face_nomal);
        mBtnFace.setColorFilter(getResources().getColor(R.color.ic_face_normal));
        this.mBtnFace.setOnClickListener(this);
        mEtChat.setOnBackKeyClickListener(this);

        // 聊天
        mBtnSend.setVisibility(View.VISIBLE);
    }

    protected void initFuncView() {
        this.initEmoticonFuncView();
        this.initEditView();
    }

    public void setRightClickListeners(View.OnClickListener v) {
        mRightClickListeners = v;
    }

    protected RadioGroup emojiTab;

    public void setEmojiPicClickListener(EmojiPicClickListener emojiPicClickListener) {
        this.emojiPicClickListener = emojiPicClickListener;
    }

    private EmojiPicClickListener emojiPicClickListener;

    /**
     * Registers the inflated panel in mLyKvml and hooks this class into the page view, toolbar and
     * panel callbacks. The right toolbar button deletes from the chat field unless
     * setRightClickListeners supplied a replacement, and each radio tab reloads the toolbar items
     * before swapping in its adapter.
     */
    protected void initEmoticonFuncView() {
        View localView = this.inflateFunc();
        this.mLyKvml.addFuncView(FUNC_TYPE_EMOTION, localView);
        emojiTab = (RadioGroup) localView.findViewById(R.id.layout_tab_emoji);
        this.mEmoticonsFuncView = ((EmoticonsFuncView) localView.findViewById(R.id.view_epv));
        this.mEmoticonsToolBarView = ((EmoticonsToolBarView) localView.findViewById(R.id.view_etv));
        this.mEmoticonsFuncView.setOnIndicatorListener(this);
        this.mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        this.mEmoticonsToolBarView.txtLeftBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        this.mEmoticonsToolBarView.setRightClickListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightClickListeners != null) {
                    mRightClickListeners.onClick(v);
                } else {
                    SimpleCommonUtils.delClick(getEtChat());
                }
            }
        });
        this.mLyKvml.setOnFuncChangeListener(this);
        this.mLyKvml.setOnNavigationChangeListener(new LiveFuncLayout.OnNavigationChangeListener() {
            @Override
            public int getNavigationHeight() {
                return LiveXhsEmoticonsKeyBoard.this.getNavigationHeight();
            }
        });
        emojiTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // emojiTabItemMap is read at click time, so the map filled later by
                // initEmojiAdapter, or replaced at key 2 by refreshPicPageData, is what gets
                // shown.
                if (checkedId == R.id.radio_tab_emoji) {
                    refreshToolContent(emojiTabItemMap.get(0));
                    mEmoticonsFuncView.setAdapter(emojiTabItemMap.get(0));
                } else if (checkedId == R.id.radio_tab_kaomoji) {
                    refreshToolContent(emojiTabItemMap.get(1));
                    mEmoticonsFuncView.setAdapter(emojiTabItemMap.get(1));
                }
                if (checkedId == R.id.radio_tab_emojipic) {
                    if (emojiPicClickListener != null) {
                        emojiPicClickListener.onPicClick();
                    }
                    refreshToolContent(emojiTabItemMap.get(2));
                    mEmoticonsFuncView.setAdapter(emojiTabItemMap.get(2));
                }
            }
        });

    }

    /**
     * With the keyboard as current key, a touch opens the keyboard if it is not up; with a panel
     * current and visible it resets unless hasImmersive is set; with the panel hidden it opens the
     * keyboard. Returning false lets the field still handle the touch.
     */
    protected void initEditView() {
        this.mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mLyKvml.getCurrentFuncKey() == Integer.MIN_VALUE) {//输入法开
                    if (!LiveXhsEmoticonsKeyBoard.this.isSoftKeyboardPop()) {
                        EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                    }

                } else {//容器开
                    if (mLyKvml.getVisibility() == VISIBLE) {
                        if (!hasImmersive) {
                            reset();
                        }
                    } else {
                        EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                    }

                }
                return false;
            }
        });
        this.mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher only shows the send button; emptying the text does not hide it.
                if (!TextUtils.isEmpty(s)) {
                    mBtnSend.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Keys 0, 1 and 2 match the emoji, kaomoji and picture radio tabs.
     */
    public Map<Integer, PageSetAdapter> emojiTabItemMap;

    /**
     * The three adapters are built only once; a later call skips creation but still returns the
     * toolbar and page view to tab 0. Every adapter gets emoticonClickListener, so all tabs share
     * one insertion path.
     */
    public void initEmojiAdapter() {
        if (emojiTabItemMap == null) {
            emojiTabItemMap = new HashMap<>();

            PageSetAdapter emojiPageSetAdapter = new PageSetAdapter();
            SimpleCommonUtils.addEmojiPageSetEntity(emojiPageSetAdapter, getContext(), emoticonClickListener);
            emojiTabItemMap.put(0, emojiPageSetAdapter);

            PageSetAdapter kaomojiPageSetAdapter = new PageSetAdapter();
            SimpleCommonUtils.addKaomojiPageSetEntity(kaomojiPageSetAdapter, getContext(), emoticonClickListener);
            emojiTabItemMap.put(1, kaomojiPageSetAdapter);


            PageSetAdapter wechatPageSetAdapter = new PageSetAdapter();
            SimpleCommonUtils.addWechatPageSetEntity(wechatPageSetAdapter, getContext(), emoticonClickListener);
            emojiTabItemMap.put(2, wechatPageSetAdapter);

        }
        refreshToolContent(emojiTabItemMap.get(0));
        mEmoticonsFuncView.setAdapter(emojiTabItemMap.get(0));
    }

    /**
     * Replaces adapter 2 with a freshly built one and shows it at once; the map must already exist
     * from initEmojiAdapter.
     */
    public void refreshPicPageData() {
        PageSetAdapter wechatPageSetAdapter = new PageSetAdapter();
        SimpleCommonUtils.addWechatPageSetEntity(wechatPageSetAdapter, getContext(), emoticonClickListener);
        emojiTabItemMap.put(2, wechatPageSetAdapter);
        refreshToolContent(emojiTabItemMap.get(2));
        mEmoticonsFuncView.setAdapter(emojiTabItemMap.get(2));
    }

    /**
     * For EMOTICON_CLICK_TEXT, takes an EmojiBean's unicode or an EmoticonEntity's content and
     * inserts it at the selection start, returning early if neither yields text. Other action
     * types skip insertion but are still forwarded to outEmoticonClickListener. A null object is
     * dropped first.
     */
    public EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object object, int actionType) {
            if (object == null) {
                return;
            }
            if (actionType == Constants.EMOTICON_CLICK_TEXT) {
                String content = null;
                if (object instanceof EmojiBean) {
                    content = ((EmojiBean) object).getUnicode();
                } else if (object instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) object).getContent();
                }
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                int index = getEtChat().getSelectionStart();
                Editable editable = getEtChat().getText();
                editable.insert(index, content);
            }
            if (outEmoticonClickListener != null) {
                outEmoticonClickListener.onEmoticonClick(object, actionType);
            }
        }
    };

    /**
     * A null adapter leaves the toolbar as it was; a null page set list leaves it empty after the
     * clear.
     */
    private void refreshToolContent(PageSetAdapter pageSetAdapter) {
        if (pageSetAdapter != null) {
            mEmoticonsToolBarView.removeContentViews();
            ArrayList<PageSetEntity> pageSetEntityList = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntityList != null)
                for (PageSetEntity pageSetEntity : pageSetEntityList) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
        }
    }


    public void addFuncView(View paramView) {
        this.mLyKvml.addFuncView(FUNC_TYPE_APPPS, paramView);
    }

    /**
     * Closes the keyboard, hides every panel view and restores the normal face tint.
     */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        this.mLyKvml.hideAllFuncView();
        mBtnFace.setColorFilter(getResources().getColor(R.color.ic_face_normal));
    }

    public void showText() {
        this.mRlInput.setVisibility(VISIBLE);
    }

    /**
     * The input row is made visible first; mLyKvml then chooses between the panel for key and the
     * keyboard, given whether the keyboard is up.
     */
    public void toggleFuncView(int key) {
        showText();
        this.mLyKvml.toggleFuncView(key, isSoftKeyboardPop(), this, mEtChat);
    }

    /**
     * Passing Integer.MIN_VALUE restores the normal face tint. With hasImmersive the panel is
     * resized from the keyboard height and navigationHeight and kept visible.
     */
    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        onFuncChange(Integer.MIN_VALUE);
        if (hasImmersive) {
            mLyKvml.updateHeight(height, navigationHeight);
            mLyKvml.setVisibility(true);
        }
    }

    /**
     * If the panel was only standing in for the keyboard, closing the keyboard fully resets;
     * otherwise the face tint follows the open panel's key.
     */
    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        if (mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(mLyKvml.getCurrentFuncKey());
        }
    }

    /***** LiveFuncLayout.OnFuncChangeListener start *****/
    @Override
    public void onFuncChange(int key) {
        // Only the emoticon key gets the selected tint; FUNC_TYPE_APPPS and Integer.MIN_VALUE get
        // the normal one.
        if (FUNC_TYPE_EMOTION == key) {
            mBtnFace.setColorFilter(getResources().getColor(R.color.ic_face_select));
        } else {
            mBtnFace.setColorFilter(getResources().getColor(R.color.ic_face_normal));
        }
    }

    /**
     * Keeps the panel height in step with the soft keyboard.
     */
    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        mLyKvml.updateHeight(height, navigationHeight);
    }
    /***** LiveFuncLayout.OnFuncChangeListener end *****/


    public void addOnFuncKeyBoardListener(LiveFuncLayout.OnFuncKeyBoardListener l) {
        this.mLyKvml.addOnKeyBoardListener(l);
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
    }

    /**
     * viewpager切换回调
     *
     * @param pageSetEntity
     */
    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_face) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        }
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    /**
     * 返回键回调
     */
    @Override
    public void onBackKeyClick() {
        // Does nothing while the panel is hidden, so the back key then follows its normal path.
        if (mLyKvml.isShown()) {
            mDispatchKeyEventPreImeLock = true;
            reset();
        }
    }

    public boolean hasMultimedia() {
        return false;
    }

    /**
     * Order: a pending lock from onBackKeyClick consumes one back event and clears; otherwise a
     * visible panel is reset and the event consumed; only with no panel shown does back travel on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        // 防止back键事件被传递到EditText
        if (mDispatchKeyEventPreImeLock) {
            mDispatchKeyEventPreImeLock = false;
            return true;
        }
        if (mLyKvml.isShown()) {
            reset();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // In full screen focus requests are refused for the bar and its children; getContext must
        // be an Activity for the cast.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return false;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return;
        }
        super.requestChildFocus(child, focused);
    }

    /**
     * 全屏时处理按键：返回键关闭表情面板，其余按下事件转给输入框
     *
     * @param event
     * @return
     */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        // Back in full screen with a visible panel resets and is consumed. Any other key-down is
        // replayed into mEtChat when it shows soft input on focus (API 21 and up) or is focused
        // (older), yet false is returned so the caller keeps handling the event.
        if (event == null) return false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())
                && mLyKvml.isShown()) {
            reset();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? mEtChat.getShowSoftInputOnFocus() : mEtChat.isFocused())) {
            mEtChat.onKeyDown(event.getKeyCode(), event);
        }
        return false;
    }

    public void enabledSend(boolean enable) {
        mBtnSend.setEnabled(enable);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public View getBtnSend() {
        return mBtnSend;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonsFuncView;
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return mEmoticonsToolBarView;
    }

    /**
     * Created with the constructing thread's looper; what 1 carries an image address in obj,
     * passed out as EMOTICON_IMG_URL so getPinyinPic's worker thread can deliver results.
     */
    private Handler mSougouHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (outEmoticonClickListener != null) {
                    outEmoticonClickListener.onEmoticonClick(msg.obj, Constants.EMOTICON_IMG_URL);
                }
            }
        }
    };

    /**
     * A suffix from the last dot of 1 to 5 characters counting the dot is sent straight away:
     * "a/b.png" gives 7 minus 3, so 4. With no dot lastIndexOf is -1, so addresses of four
     * characters or fewer also pass. Otherwise a background thread fetches the page.
     */
    private void getPinyinPic(final String picUrl) {
        if (picUrl == null)
            return;

        // 带短扩展名的视为图片地址，直接回调
        int extLength = picUrl.length() - picUrl.lastIndexOf(".");
        if (extLength > 0 && extLength < 6) {
            Message msg = mSougouHandler.obtainMessage(1);
            msg.obj = picUrl;
            mSougouHandler.sendMessage(msg);
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                URL url;
                try {
                    url = new URL(picUrl);
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    InputStream is = connection.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                    BufferedReader br = new BufferedReader(isr);
                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    isr.close();
                    is.close();
                    String result = sb.toString();

                    // Takes the text between the last src=" and the last " border=0; +5 skips the
                    // src=" marker. A missing end marker gives e of -1, so nothing is sent;
                    // exceptions only print a stack trace.
                    int s = result.lastIndexOf("src=\"") + 5;
                    int e = 0;
                    e = result.lastIndexOf("\" border=0");

                    if (s < e) {
                        result = result.substring(s, e);
                        Message msg = mSougouHandler.obtainMessage(1);
                        msg.obj = result;
                        mSougouHandler.sendMessage(msg);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
