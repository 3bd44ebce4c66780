/*
 * Shows review notifications, choosing a row type from each item's module string. "video", "group"
 * and "class_group" use ReviewViewHolder, "eva" uses ReviewEvaHolder, and any other value gets
 * type 0 and a NullViewHolder. Binding decides whether to show a time header by comparing an item
 * with the one before it. It then configures BaseViewHolder rows (time, a request parameter, the
 * read listener) and passes the item to refresData.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.listener.OnNotifyReadListener;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.viewholder.SchoolNotify.BaseViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.NullViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.ReviewEvaHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.ReviewViewHolder;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

public class ReviewNotifyAdapter extends ListBaseAdapter<BeanNotify> {

    /**
     * View type codes, with 0 left for modules that aren't recognised.
     */
    private static final int VIDEO = 1 ;
    private static final int GROUP = 2 ;
    private static final int CLASS_GROUP = 3 ;
    private static final int EVA = 4 ;

    private OnNotifyReadListener onNotifyReadListener;

    /**
     * Field initialisers run after the super(context) call returns, so this reads mContext as the
     * base constructor left it.
     */
    LayoutInflater inflater = LayoutInflater.from(mContext);

    public ReviewNotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // Row layouts are chosen per view type in onCreateViewHolder below rather than through
        // this id.
        return 0;
    }

    public void setOnNotifyReadListener(OnNotifyReadListener onNotifyReadListener) {
        this.onNotifyReadListener = onNotifyReadListener;
    }

    /**
     * 先区分消息类型
     */
    @Override
    public int getItemViewType(int position) {

        int type = -1;
        // A switch on a String throws NullPointerException when getModule() returns null.
        switch (getDataList().get(position).getModule()) {
            case "video":
                type = VIDEO;
                break;
            case "group":
                type = GROUP;
                break;
            case "class_group":
                type = CLASS_GROUP;
                break;
            case "eva":
                type = EVA;
                break;
            default:
                break;
        }
        switch (type){
            case VIDEO:
            case GROUP:
            case CLASS_GROUP:
                return type;
            case EVA:
                return type;
            default:
                // Logs the unknown module and returns 0, which onCreateViewHolder turns into a
                // NullViewHolder on item_line_1.
                L.d("评论通知：","未定义："+getDataList().get(position).getModule());
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // For any non-null payload list, including an empty one, the two-argument onBindViewHolder
        // runs as well, so a partial update also redraws the full row.
        if (payloads!=null){
            onBindViewHolder(holder,position);
        }
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case VIDEO:
            case GROUP:
            case CLASS_GROUP:
                return new ReviewViewHolder(inflater.inflate(R.layout.item_notify_live, parent, false ));
            case EVA:
                // Uses the same layout as the other types but a different holder class.
                return new ReviewEvaHolder(inflater.inflate(R.layout.item_notify_live, parent, false ));

            default:
        }
        // Fallback for type 0 and any other unmatched type.
        return new NullViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_line_1, parent, false ));
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        BeanNotify chat = getDataList().get(position);
        // The first item always shows its time. Later items show it only when they are at least
        // 180 seconds after the previous item, since timestamps are in seconds and get multiplied
        // by 1000 for DateFormat. Example: previous 1000 and current 1150 gives 150, so the time
        // is hidden; current 1200 gives 200, so it is shown.
        boolean isShow = position == 0;
        if (position != 0) {
            BeanNotify chatAbove = getDataList().get(position - 1);

            if (chat.getCreate_time_stamp() - chatAbove.getCreate_time_stamp() < 180) {
                isShow = false;
            } else {
                isShow = true;
            }
        }

        // Holders that don't extend BaseViewHolder are left exactly as inflated.
        if ( holder instanceof BaseViewHolder) {

            BaseViewHolder baseItem = (BaseViewHolder) holder;

            // Visibility is set on every bind, so a recycled row can't keep a header from its
            // previous item.
            baseItem.setNotifyTimeShow( isShow );
            if ( isShow) {
                baseItem.setNotifyTime(new DateFormat(chat.getCreate_time_stamp()*1000).getChatDate());
            }

            baseItem.postFormBuilder.addParams("type", 4);
            // When no listener has been registered, the holder keeps whatever listener it had
            // before.
            if (onNotifyReadListener != null){
                baseItem.setOnNotifyReadListener(onNotifyReadListener);
            }

            // Runs last, after the time header and listener have been configured on the holder.
            baseItem.refresData(chat);
        }

    }
}
