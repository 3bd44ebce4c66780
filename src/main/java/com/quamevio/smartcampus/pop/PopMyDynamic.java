/*
 * Popup with two actions on one of the user's own posts at a list position: switching its
 * authority between two values, and deleting it. The constructor stores the post id, the list
 * position and the current authority. showAtLocation sets the toggle's icon and label from that
 * authority, and initView wires both buttons to one click handler. Toggling sends a PUT; deleting
 * sends a DELETE to the same path after a confirmation dialog. Success is reported through
 * OnDiscoverResultListener with the stored position and id, so the caller can update its list, and
 * the popup closes as soon as a request is sent.
 */
package com.quamevio.smartcampus.pop;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.Locale;

public class PopMyDynamic extends CommonPopupWindow {
    /**
     * The post id is sent to the server, and the list position is handed back to the listener
     * unchanged.
     */
    int id, position;
    /**
     * Current authority as given by the caller; the code only tells 0 apart from any other value.
     */
    int authority;
    String url;
    /**
     * Labels for the toggle text: index 1 is shown when authority is 0, and index 0 otherwise.
     */
    private static final String[] AUTHORITY_TYPE = {"私密", "公开"};
    /**
     * May stay null; both result paths check it before calling.
     */
    OnDiscoverResultListener onDiscoverResultListener;

    public PopMyDynamic(AppCompatActivity context, int position, int width, int height, int authority, int id) {
        super(context, R.layout.pop_mydynamic, width, height);
        this.authority = authority;
        this.id = id;
        this.position = position;
        // The same path serves both the authority change (PUT) and the deletion (DELETE).
        this.url = "/appapi/org/class_group";
    }

    public void setOnDiscoverResultListener(OnDiscoverResultListener onDiscoverResultListener) {
        this.onDiscoverResultListener = onDiscoverResultListener;
    }

    @Override
    protected void initView() {
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.pop_private:
                    // Sends the opposite authority: 0 becomes 1 and anything else becomes 0, so a
                    // stored 2 also sends 0.
                    OkHttpUtils.put()
                            .setPath(url)
                            .addParams("id", id + "")
                            .addParams("authority", authority == 0 ? 1 : 0)
                            .build()
                            .execute(new AppGenericsCallback<Bean>(false, false) {
                                @Override
                                public void onAfter(int id, ErrCode errCode, String msg) {
                                    super.onAfter(id, errCode, msg);
                                    if (errCode == ErrCode.SUCCESS) {
                                        ShowToast.showToast(context, "操作成功");
                                        if (onDiscoverResultListener != null) {
                                            // The callback's id parameter hides the field, so the
                                            // post id is read through PopMyDynamic.this; isPrivate
                                            // is true when the value sent was 1.
                                            onDiscoverResultListener.onPrivateResult(position, PopMyDynamic.this.id, authority == 0);
                                        }
                                    } else if (errCode == ErrCode.NET_err_data) {
                                        ShowToast.showToast(context, "修改失败，请稍后再试");
                                    } else {
                                        ShowToast.showToast(context, "网络连接失败，请检查网络后重试");
                                    }
                                }
                            });
                    // Closes the popup right after queuing the request; the callback still runs
                    // later and uses the stored context.
                    dismiss();
                    break;
                case R.id.pop_delete:
                    // Deletion goes through a confirmation dialog; cancel only closes that dialog
                    // and leaves the popup open.
                    new DialogBuilder()
                            .setLayoutId(R.layout.pop_delete)
                            .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                                @Override
                                public void initView(BaseDialog dialog, View view) {
                                    ((TextView) dialog.getView(R.id.txt_msg)).setText(R.string.review_del);
                                    dialog.getView(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancel();
                                        }
                                    });
                                    dialog.getView(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Here id is the field, since this listener has no
                                            // parameter of that name.
                                            OkHttpUtils.delete()
                                                    .setPath(url)
                                                    .addParams("id", id)
                                                    .build()
                                                    .execute(new AppGenericsCallback<Bean>() {
                                                        @Override
                                                        public void onAfter(int id, ErrCode errCode, String msg) {
                                                            super.onAfter(id, errCode, msg);
                                                            if (errCode == ErrCode.SUCCESS) {
                                                                if (onDiscoverResultListener != null) {
                                                                    onDiscoverResultListener.onDeleteResult(position, PopMyDynamic.this.id);
                                                                }
                                                            } else {
                                                                // A failure shows the server's message; a success
                                                                // shows no toast and only notifies the listener.
                                                                ShowToast.showToast(context, "删除失败：" + msg);
                                                            }
                                                        }
                                                    });
                                            // Both the dialog and the popup close before the reply
                                            // arrives.
                                            dialog.dismiss();
                                            dismiss();
                                        }
                                    });
                                }
                            }).build(context).show();
                    break;
            }
        };
        getView(R.id.pop_private).setOnClickListener(onClickListener);
        getView(R.id.pop_delete).setOnClickListener(onClickListener);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Label and icon come from the authority stored at construction and are set just before
        // each show, so they describe the change a tap would make.
        TextView all = (TextView) getView(R.id.pop_private);
        ImageView icPrivate = (ImageView) getView(R.id.ic_private);
        if (authority == 0) {
            icPrivate.setImageResource(R.drawable.quanzu_but_gongkai_defalut);
            all.setText(String.format(Locale.CHINA, "转为%s", AUTHORITY_TYPE[1]));
        } else {
            icPrivate.setImageResource(R.drawable.rizhi_but_simi_defalut);
            all.setText(String.format(Locale.CHINA, "转为%s", AUTHORITY_TYPE[0]));
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Both callbacks receive the position and id that were given to the constructor.
     */
    public interface OnDiscoverResultListener {
        void onDeleteResult(int position, int id);

        void onPrivateResult(int position, int id, boolean isPrivate);
    }

}
