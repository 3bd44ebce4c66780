/*
 * Frame that builds one chat bubble row. It inflates the sent or received shell into itself and
 * keeps references to the avatar, name, bubble container, outer layout and send-failure icon. It
 * then inflates the message-type layout inside the bubble container.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.NiceImageView;

public class RowLayout extends FrameLayout{
    /**
     * These fields are package-private, so row classes in this package, such as IChattingRow and
     * the voice rows, use them directly.
     */
    NiceImageView icHead;
    TextView txtName;
    FrameLayout layoutChat;
    RelativeLayout layoutItemChat;
    ImageView icSendFail;

    public RowLayout(Context context,int contentLayoutId,boolean tx) {
        super(context);
        init(context,contentLayoutId,tx);
    }

    private void init(Context context,int contentLayoutId,boolean tx){
        View.inflate(context,tx?R.layout.item_chatting_tx:R.layout.item_chatting_rx,this);
        icHead = findViewById(R.id.ic_head);
        txtName = findViewById(R.id.txt_name);
        layoutChat = findViewById(R.id.layout_content);
        layoutItemChat = findViewById(R.id.layout_item_chat);
        icSendFail = findViewById(R.id.icSendFail);
        // attachToRoot is true, so the content layout becomes a child of layoutChat; this must
        // follow the findViewById that sets layoutChat.
        LayoutInflater.from(context).inflate(contentLayoutId,layoutChat,true);
    }

    public FrameLayout getLayoutChat() {
        return layoutChat;
    }
}
