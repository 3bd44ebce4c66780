/*
 * Shows the signed-in user's note videos as a paged list and opens the per-video note screen on
 * tap. onCreate registers with EventBus, wires the RecyclerView to the inner adapter and starts a
 * refresh. requestData fetches pages of 10 from /appapi/video/video_list_by_note, and its callback
 * replaces or appends the adapter's list depending on the inherited isRefresh flag. Any
 * EventNoteVideo, such as the one the detail screen posts after an edit, triggers another fetch
 * until onDestroy unregisters.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.NoteVideoBean;
import com.quamevio.smartcampus.bean.event.EventNoteVideo;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyNoteActivity extends BaseRefreshActivity {

    RecyclerView recyclerView;

    private MyNoteAdapter myNoteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first fetch so that an EventNoteVideo posted while this screen is
        // alive reaches deleteData.
        EventBus.getDefault().register(this);
        viewHolderBar.txtTitle.setText("我的笔记");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        //设置recyclerView：线性布局，水平or竖直；分割线；适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));
        myNoteAdapter = new MyNoteAdapter(this);
        recyclerView.setAdapter(myNoteAdapter);
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void requestData() {
        super.requestData();
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/video/video_list_by_note")
                .addParams("userid", AppManager.getUserId())
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .build().execute(new AppGenericsCallback<DataBeanList<NoteVideoBean>>() {
            @Override
            public void onAfter(int id, ErrCode info, String message) {
                super.onAfter(id, info, message);
                // Passes the request's ErrCode and message to the inherited finishRefresh so the
                // refresh or load-more state is closed.
                finishRefresh(info,message);
            }

            @Override
            public void onResponse(DataBeanList<NoteVideoBean> response, int id) {
                super.onResponse(response, id);
                // The response, its page wrapper and the item list inside it are all checked; if
                // any is null the list is left as it was, and only a refresh shows the empty view.
                if(response!= null && response.getData() != null && response.getData().getData()!=null){
                    // The count is read before this page is merged, so on a load-more it is the
                    // number of rows already shown.
                    setHasMore(myNoteAdapter.getItemCount(),response.getData());
                    // A refresh replaces the whole list; a load-more appends the new page to the
                    // end.
                    if(isRefresh){
                        myNoteAdapter.setDataList(response.getData().getData());
                    }else {
                        myNoteAdapter.addAll(response.getData().getData());
                    }
                }else {
                    if(isRefresh){
                        showEmpty();
                    }
                }
            }


        });
    }

    /**
     * The event's contents are ignored; any EventNoteVideo simply re-runs requestData with the
     * current page_index and isRefresh values.
     */
    @Subscribe
    public void deleteData(EventNoteVideo event){
        requestData();
    }


    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    class MyNoteAdapter extends ListBaseAdapter<NoteVideoBean> {

        public MyNoteAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.mynote_item;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            ImageView img = (ImageView)holder.getView(R.id.mynote_img);
            ImageView avatar = (ImageView)holder.getView(R.id.mynote_avatar);
            TextView videotitle = (TextView)holder.getView(R.id.mynote_video_title);
            TextView count = (TextView)holder.getView(R.id.mynote_count);
            TextView userName = (TextView)holder.getView(R.id.mynote_username);
            NoteVideoBean noteVideoBean = getDataList().get(position);
            // Both images pass through GlideUtils.formatImgPath and use GlideUtils' default
            // options; only the cover is center-cropped.
            Glide.with(MyNoteActivity.this).applyDefaultRequestOptions(GlideUtils.getAvatarDefaultOption()).load(GlideUtils.formatImgPath(noteVideoBean.getAvatar_path())).into(avatar);

            Glide.with(MyNoteActivity.this).applyDefaultRequestOptions(GlideUtils.getPictureDefaultOption()).load(GlideUtils.formatImgPath(noteVideoBean.getPicture())).apply(new RequestOptions().centerCrop()).into(img);
            videotitle.setText(noteVideoBean.getVideo_name());
            // The count uses a Chinese locale, e.g. a video_note_num of 3 becomes "3条笔记".
            count.setText(String.format(Locale.CHINA,"%d条笔记",noteVideoBean.getVideo_note_num()));
            userName.setText(noteVideoBean.getUser_name());
            // The name and the avatar share one listener. A video_create_id of 0 means the creator
            // no longer exists, so only a toast is shown; any other id, e.g. 57 sent as "57",
            // opens that user's center.
            View.OnClickListener onClickListener = v -> {
                if(noteVideoBean.getVideo_create_id()==0){
                    ShowToast.showToast("该用户已不存在，无法查看个人空间");
                }else {
                    JumpUtils.goUserCenter(MyNoteActivity.this,noteVideoBean.getVideo_create_id()+"");
                }
            };
            userName.setOnClickListener(onClickListener);
            avatar.setOnClickListener(onClickListener);
            // Tapping elsewhere on the row opens MyNoteDetailActivity with "videoid" and
            // "position", the extras that screen reads in onCreate.
            holder.itemView.setOnClickListener(v->{
                Intent intent = new Intent(MyNoteActivity.this,MyNoteDetailActivity.class);
                intent.putExtra("videoid",noteVideoBean.getVideoid());
                intent.putExtra("position",position);
                startActivity(intent);
            });
        }
    }
}
