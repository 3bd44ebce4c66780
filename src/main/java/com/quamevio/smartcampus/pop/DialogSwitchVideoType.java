/*
 * Shows a list of video options in a plain Dialog and reports which row was tapped. initList must
 * run before show. It inflates the layout, sets it as the content view, binds the list to an
 * ArrayAdapter over the given beans and sizes the window. A row tap dismisses the dialog and then
 * hands the row position to the listener passed in with the list.
 */
package com.quamevio.smartcampus.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.VideoSwitchBean;

import java.util.List;

/**
 * 视频切换
 */
public class DialogSwitchVideoType extends Dialog{

    private List<VideoSwitchBean> data;
    private ArrayAdapter<VideoSwitchBean> adapter;
    private ListView listView = null;
    private OnListItemClickListener onItemClickListener;
    private Context mContext;

    public DialogSwitchVideoType(Context context) {
        super(context, R.style.dialog_style);
        adapter = null;
        listView = null;
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each call inflates a fresh content view and replaces both the list data and the listener.
     */
    public void initList(List<VideoSwitchBean> data, OnListItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
        this.data = data;
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.switch_video_dialog, null);

        listView = (ListView)contentView.findViewById(R.id.switch_dialog_list);
        this.setContentView(contentView);
        // ArrayAdapter fills the item layout's TextView with each bean's toString, so that method
        // decides the row label.
        adapter = new ArrayAdapter<VideoSwitchBean>(mContext,R.layout.switch_video_dialog_item,data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener());
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // Width is 80% of the display width, so 1080 px gives 864 px; the height keeps the
        // window's existing value.
        lp .width = (int)(d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }
    private class OnItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressWarnings("unused")
        public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                long arg3) {

            // Dismisses first, then reports the position, which is the row index in the list
            // passed to initList.
            DialogSwitchVideoType.this.dismiss();
            onItemClickListener.onItemClick(index);
        }
    }

    public interface OnListItemClickListener{
        void  onItemClick(int postion);
    }
}
