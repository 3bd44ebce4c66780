/*
 * Builds the form screen for starting a class evaluation and posts it to the server. Videos, score
 * type and public-visibility scope come back from child activities through onActivityResult.
 * Participants are read from the shared ContactsAddManager after the address book returns. The
 * standard is fetched by a GET request and picked in a bottom dialog, and times come from
 * SelectDateDialog listeners. All of these write into instance fields that goBack reads to decide
 * whether to ask before leaving, and that submit checks in a fixed order before sending one form
 * POST.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.AddressBookActivity;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.BeanContacts;
import com.quamevio.smartcampus.bean.data.StandardBean;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.quamevio.smartcampus.pop.SelectDateDialog;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.SizeUtils;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.quamevio.smartcampus.widget.CustomDialog;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class InitiateClassEvaluationActivity extends BaseBarActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_menu)
    TextView txtMenu;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_add_video)
    Button btnAddVideo;
    @BindView(R.id.ll_add_video)
    LinearLayout llAddVideo;
    @BindView(R.id.et_profile)
    EditText etProfile;
    @BindView(R.id.ll_standard)
    LinearLayout llStandard;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.btn_add_user)
    Button btnAddUser;
    @BindView(R.id.gl_add_user)
    GridLayout glAddUser;
    @BindView(R.id.ll_score_type)
    LinearLayout llScoreType;
    @BindView(R.id.ll_public_flag)
    LinearLayout llPublicFlag;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.et_start_time)
    EditText etStartTime;
    @BindView(R.id.et_end_time)
    EditText etEndTime;
    @BindView(R.id.et_score_type)
    EditText etScoreType;
    @BindView(R.id.et_public_flag)
    EditText etPublicFlag;
    @BindView(R.id.et_standard)
    EditText etStandard;
    @BindView(R.id.tv_standard)
    TextView tvStandard;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_public_flag)
    TextView tvPublicFlag;
    @BindView(R.id.tv_score_type)
    TextView tvScoreType;


    /**
     * Used by showUser and showVideo to inflate each chip or video row into its container.
     */
    public LayoutInflater mInflater;
    /**
     * Kept so dialogs and the network callback can use this screen and finish it from inside
     * anonymous listeners.
     */
    private Activity mContext;
    /**
     * The four request codes (0 to 3) are distinct, which lets onActivityResult tell the pickers
     * apart by requestCode alone.
     */
    private int REQUEST_CODE_SELECT_VIDEO = 0;
    private int REQUEST_CODE_SELECT_SCORE_TYPE = 1;
    private int REQUEST_CODE_SELECT_PUBLIC_FLAG = 2;
    private int REQUEST_CODE_SELECT_USER = 3;

    @Override
    public int loadTopLayoutId() {
        return R.layout.layout_bar;
    }


    /**
     * Replaced as a whole by the list parsed from the video picker, shrunk by removeVideo, and
     * serialized back to the picker when it opens again.
     */
    List<VideoBean> videoBeanDatas = new ArrayList<>();
    /**
     * Holds the same contacts as ContactsAddManager's latest picks; it is cleared and refilled in
     * place each time the address book returns.
     */
    List<BeanContacts> userDatas = new ArrayList<>();
    /**
     * Empty until a date is picked, then in the form year-month-day hour:minute:00; goBack and
     * submit both treat empty as unset.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Starts at 0 and changes only when the score-type picker returns a value other than -1.
     */
    private int scoreType = 0;
    /**
     * Comma-separated codes from the visibility picker, where "" means unset; submit also rejects
     * "-1".
     */
    private String publicFlag = "";
    /**
     * Stays null until an item is tapped in the standard dialog; submit needs its id.
     */
    private StandardBean standard = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiate_class_evaluation);
        ButterKnife.bind(this);
        mContext = this;
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        txtTitle.setText("发起评课");
        txtMenu.setText("发布");
        initData();
    }

    @Override
    protected void onDestroy() {
        // onActivityResult reads participant picks from this shared singleton rather than from the
        // result Intent, so it is reset here before the screen goes away.
        ContactsAddManager.getInstance().clear();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch matches on requestCode only, and the "data" extra has a different type per
        // picker: a JSON string for videos, an int for score type, and a comma-separated string
        // for the visibility flag.
        if (requestCode == REQUEST_CODE_SELECT_VIDEO) {
            String json = data.getStringExtra("data");
            // An empty string keeps the current list. Otherwise the parsed list replaces it
            // entirely, so the picker's result stands for the full selection.
            if (!json.equals("")) {
                Log.i(TAG, "onActivityResult: REQUEST_CODE_SELECT_VIDEO" + json);
                videoBeanDatas = JSONArray.parseArray(json, VideoBean.class);
                showVideo();
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_SCORE_TYPE) {
            int type = data.getIntExtra("data", -1);
            // -1 means nothing was chosen. For example, a result of 0 shows the first label, and 1
            // or any other value shows the second.
            if (type != -1) {
                scoreType = type;
                if (type == 0) {
                    tvScoreType.setText("全部相加法");
                } else {
                    tvScoreType.setText("去除首尾法");
                }
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_PUBLIC_FLAG) {
            String publicFlagChild = data.getStringExtra("data");
            // "-1" means nothing was chosen, so the stored flag and its label stay as they were.
            if (!publicFlagChild.equals("-1")) {
                publicFlag = publicFlagChild;
                if (publicFlag != null || !publicFlag.equals("")) {
                    // Trace for "0,2": the labels for 0 and 2 are each appended with a trailing
                    // comma. Codes other than 0, 1 and 2 add nothing.
                    String[] array = publicFlag.split(",");
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String s : array) {
                        switch (s) {
                            case "0":
                                stringBuffer.append("发起方,");
                                break;
                            case "1":
                                stringBuffer.append("主讲教师,");
                                break;
                            case "2":
                                stringBuffer.append("参与人,");
                                break;
                        }
                    }
                    // If no known code matched, the buffer is empty and the label keeps its old
                    // text. Otherwise substring drops the final comma.
                    if (stringBuffer.length() > 1) {
                        tvPublicFlag.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
                    }
                }
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_USER) {
            // The latest picks replace userDatas in place, so any contacts removed earlier are
            // gone unless they were picked again.
            List<BeanContacts> dataChild = ContactsAddManager.getInstance().getNewAddContacts();
            userDatas.clear();
            userDatas.addAll(dataChild);
            showUser();
        }
    }

    /*选择参与人*/
    private void selectUser() {
        Intent intent = new Intent(this, AddressBookActivity.class);
        // The address book receives the isAddContacts flag. Its picks come back through
        // ContactsAddManager, not through the result Intent.
        intent.putExtra("isAddContacts", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_USER);
    }

    private void showUser() {
        // The grid is rebuilt from scratch on every call, so the cell positions of all chips are
        // recomputed after any change.
        glAddUser.removeAllViews();

        // The row count is the ceiling of size divided by 3. For example, 7 users give 2 + 1 = 3
        // rows, and 6 users give exactly 2 rows.
        int row = userDatas.size() % 3 == 0 ? userDatas.size() / 3 : userDatas.size() / 3 + 1;
        int column = 3;
        glAddUser.setRowCount(row);
        glAddUser.setColumnCount(column);
        int index = 0;

        for (BeanContacts bean : userDatas) {
            // index is 1-based. Index 3 gives mod 0, so row 1 and column 3. Index 4 gives mod 1
            // and div 1, so row 2 and column 1.
            index++;
            int mod = index % column;
            int div = index / column;
            int rowNum = mod == 0 ? div : div + 1;
            int colNum = mod == 0 ? column : mod;
            Log.i(TAG, "selectUser: " + rowNum + "-" + colNum);
            View v = mInflater.inflate(R.layout.adapter_add_user_child, glAddUser, false);
            // The 1-based row and column become 0-based GridLayout cells here. The weight 1f lets
            // cells share the grid's extra space.
            GridLayout.Spec rowSpan = GridLayout.spec(rowNum - 1, 1f);
            GridLayout.Spec colSpan = GridLayout.spec(colNum - 1, 1f);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpan, colSpan);
            params.topMargin = SizeUtils.dp2px(7.5f);
            params.bottomMargin = SizeUtils.dp2px(7.5f);
            params.rightMargin = SizeUtils.dp2px(5f);
            params.height = SizeUtils.dp2px(36f);
            TextView tv_name = v.findViewById(R.id.tv_name);
            ImageView ic_close = v.findViewById(R.id.ic_close);
            // Names longer than five characters show their first three characters plus "...",
            // while names of five or fewer characters show whole.
            if (bean.getName().length() > 5) {
                tv_name.setText(bean.getName().substring(0, 3) + "...");
            } else {
                tv_name.setText(bean.getName());
            }
            ic_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own bean. Removing it redraws the grid, so the
                    // chips after it shift back one cell.
                    removeUser(bean);
                }
            });
            // The explicit params carry the row and column specs, so each chip lands in its
            // computed cell.
            glAddUser.addView(v, params);
        }
    }


    private void showVideo() {
        // The list is redrawn from videoBeanDatas on each call: old rows are removed and a row is
        // inflated for each bean.
        llAddVideo.removeAllViews();
        for (VideoBean bean : videoBeanDatas) {
            View view = mInflater.inflate(R.layout.item_initiate_class, llAddVideo, false);
            ImageView ic_cover = view.findViewById(R.id.ic_cover);
            TextView tv_name = view.findViewById(R.id.tv_name);
            ImageView ic_close = view.findViewById(R.id.ic_close);
            // The cover image is loaded from the bean's picture URL through GlideUtils into the
            // row's image view.
            GlideUtils.loadUrlImage(this, bean.getPicture(), ic_cover);
            tv_name.setText(bean.getVideo_name());
            ic_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeVideo(bean);
                }
            });
            llAddVideo.addView(view);
        }
    }

    private void removeVideo(VideoBean bean) {
        // List.remove(Object) drops the first element equal to bean. The list is then redrawn so
        // the screen matches the data.
        videoBeanDatas.remove(bean);
        showVideo();
    }

    private void removeUser(BeanContacts bean) {
        userDatas.remove(bean);
        showUser();
    }

    @OnClick({R.id.img_back, R.id.txt_menu, R.id.btn_add_video, R.id.ll_standard, R.id.ll_start_time, R.id.ll_end_time, R.id.ll_score_type, R.id.ll_public_flag, R.id.btn_add_user})
    public void onViewClicked(View view) {
        // Picker and dialog taps only open those screens. Their results reach the fields later,
        // through onActivityResult or the dialog listeners.
        switch (view.getId()) {
            case R.id.img_back:
                goBack();
                break;
            case R.id.txt_menu:
                submit();
                break;
            case R.id.ll_standard:
                selectStandard();
                break;
            case R.id.ll_start_time:
                selectStartTime();
                break;
            case R.id.ll_end_time:
                selectEndTime();
                break;
            case R.id.btn_add_video:
                selectVideo();
                break;
            case R.id.btn_add_user:
                selectUser();
                break;
            case R.id.ll_score_type:
                selectScoreType();
                break;
            case R.id.ll_public_flag:
                selectPublicFlag();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes through goBack so the discard prompt
            // can appear, and returning true stops the default finish.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // Each check runs only while nothing edited has been found, so the first non-empty field
        // decides. scoreType is not checked, since it always holds a value.
        boolean isEvert = false;
        //判断是否有编辑内容
        if (!isEvert) {
            isEvert = etName.getText().toString().trim().equals("") ? false : true;
        }
        if (!isEvert) {
            isEvert = etProfile.getText().toString().trim().equals("") ? false : true;
        }
        if (!isEvert) {
            isEvert = (videoBeanDatas == null || videoBeanDatas.size() <= 0) ? false : true;
        }
        if (!isEvert) {
            isEvert = (startTime == null || startTime.equals("")) ? false : true;
        }
        if (!isEvert) {
            isEvert = (endTime == null || endTime.equals("")) ? false : true;
        }
        if (!isEvert) {
            isEvert = (userDatas == null || userDatas.size() <= 0) ? false : true;
        }
        if (!isEvert) {
            isEvert = (standard != null) ? true : false;
        }
        if (!isEvert) {
            isEvert = publicFlag.equals("") ? false : true;
        }
        if (isEvert) {
            //有编辑内容,弹出提示框进行提示
            new CustomDialog(mContext, "退出将清除已输入的内容,确定退出吗？", new CustomDialog.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            }).show();
        } else {
            //不用提示
            finish();
        }
    }

    /**
     * The checks run in a fixed order: name, profile, videos, start and end time, time order,
     * participants, standard, visibility. The first failure shows a toast and returns before any
     * request is sent.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        String profile = etProfile.getText().toString().trim();
        if (name.equals("")) {
            ShowToast.showToast("请输入活动主题");
            return;
        }
        if (profile.equals("")) {
            ShowToast.showToast("请输入活动要求");
            return;
        }
        if (videoBeanDatas == null || videoBeanDatas.size() == 0) {
            ShowToast.showToast("请添加评课视频");
            return;
        }
        // The check above ensures at least one video. For example, ids 5 and 9 build "5,9,", and
        // the substring below trims it to "5,9".
        String videoId = "";
        for (VideoBean bean : videoBeanDatas) {
            videoId += bean.getId() + ",";
        }
        String videoString = videoId.substring(0, videoId.length() - 1);
        if (startTime == null || startTime.equals("")) {
            ShowToast.showToast("请设置活动时间");
            return;
        }
        if (endTime == null || endTime.equals("")) {
            ShowToast.showToast("请设置活动时间");
            return;
        }
        // Both strings are parsed into longs for comparison. Start must be strictly earlier, so
        // equal times are rejected as well.
        long startLong = DateFormat.getDayTime(startTime);
        long endLong = DateFormat.getDayTime(endTime);
        if (startLong >= endLong) {
            ShowToast.showToast("开始时间不能大于等于结束时间");
            return;
        }
        if (userDatas == null || userDatas.size() == 0) {
            ShowToast.showToast("请邀请评课参与人");
            return;
        }
        // The ids are joined the same way as the videos. The non-empty check above means a
        // trailing comma always exists to trim.
        String userId = "";
        for (BeanContacts contact : userDatas) {
            userId += contact.getId() + ",";
        }
        String userString = userId.substring(0, userId.length() - 1);
        if (standard == null) {
            ShowToast.showToast("请设置评估标准");
            return;
        }
        if (publicFlag.equals("") || publicFlag.equals("-1")) {
            ShowToast.showToast("请设置评估明细公开范围");
            return;
        }
        // One form POST carries every field. Ids go as comma-joined strings and score_type goes as
        // the int.
        PostFormBuilder builder = OkHttpUtils.post()
                .tag(TAG)
                .setPath("/appapi/network/eva_list");
        builder.addParams("userid", AppManager.getUserId());
        builder.addParams("name", name);
        builder.addParams("standard_id", standard.getId());
        builder.addParams("profile", profile);
        builder.addParams("start_time", startTime);
        builder.addParams("end_time", endTime);
        builder.addParams("score_type", scoreType);
        builder.addParams("public_flag", publicFlag);
        builder.addParams("video_string", videoString);
        builder.addParams("user_string", userString);
        builder.build().execute(new AppGenericsCallback<DataBeanList<StandardBean>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

            }

            @Override
            public void onAfter(int id, ErrCode err_code, String errMsg) {
                super.onAfter(id, err_code, errMsg);
                // Success is judged by err_code alone and the response body is not read. On
                // success the screen closes; otherwise the server's message is shown.
                if (err_code == ErrCode.SUCCESS) {
                    ShowToast.showToast("发布成功");
                    mContext.finish();
                } else {
                    ShowToast.showToast(errMsg);
                }
            }

            @Override
            public void onResponse(DataBeanList<StandardBean> response, int id) {
                super.onResponse(response, id);
            }
        });
    }

    private void selectPublicFlag() {
        Intent intent = new Intent(this, SelectPublicFlagActivity.class);
        // The current flag string goes to the picker as its "data" extra.
        intent.putExtra("data", publicFlag);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PUBLIC_FLAG);
    }

    private void selectScoreType() {
        Intent intent = new Intent(this, SelectScoreTypeActivity.class);
        // The current score type goes to the picker as an int "data" extra.
        intent.putExtra("data", scoreType);
        startActivityForResult(intent, REQUEST_CODE_SELECT_SCORE_TYPE);
    }

    private void selectStandard() {
        // Each tap on the standard row sends a new request. Page 1 with a page size of 1000000
        // fetches the active standards (status 1) in a single page.
        GetBuilder getBuilder = OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/network/eva_standard");
        getBuilder.addParams("status", 1);
        getBuilder.addParams("user_id", AppManager.getUserId());
        getBuilder.addParams("page_index", 1);
        getBuilder.addParams("page_size", 1000000);
        getBuilder.build().execute(new AppGenericsCallback<DataBeanList<StandardBean>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id, ErrCode err_code, String errMsg) {
                super.onAfter(id, err_code, errMsg);
            }

            @Override
            public void onResponse(DataBeanList<StandardBean> response, int id) {
                super.onResponse(response, id);
                // Each level is null-checked in turn: the response, its data, then the inner list.
                // Only a non-empty list opens the dialog.
                if (response != null && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                    selectStandardDialog(response.getData().getData());
                } else {
                    ShowToast.showToast("评估标准为空");
                }
            }
        });
    }

    private void selectStandardDialog(List<StandardBean> data) {
        // The guard repeats the caller's check so this method also handles a null or empty list on
        // its own.
        if (data == null || data.size() == 0) {
            ShowToast.showToast("评估标准为空");
            return;
        }
        new DialogBuilder()
                .setGravity(Gravity.BOTTOM)
                .setLayoutId(R.layout.pop_bottom_list)
                .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                    @Override
                    public void initView(BaseDialog dialog, View view) {
                        RecyclerView recyclerView = view.findViewById(R.id.list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext, getResources().getDimensionPixelSize(R.dimen.line)));
                        //修改List最大高度
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                        // Above seven items, the list height is fixed at seven 48dp rows and the
                        // rest scroll. For example, 10 items get 336dp. With seven or fewer, the
                        // layout's own height is kept.
                        int size = DensityUtil.dp2px(48);
                        if (data.size() > 7) layoutParams.height = size * 7;
                        StandardAdapter adapter = new StandardAdapter(mContext);
                        adapter.setDataList(data);
                        recyclerView.setAdapter(adapter);
                        //设置监听
                        Button btn = view.findViewById(R.id.bt_cancel);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        adapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<StandardBean>() {
                            @Override
                            public void onItemClick(int position, StandardBean item) {
                                // Tapping an item stores the whole bean, so submit can read its
                                // id, and shows its name on the form. The cancel button leaves the
                                // previous choice unchanged.
                                standard = item;
                                tvStandard.setText(item.getName());
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .build(mContext).show();
    }

    private void selectEndTime() {
        SelectDateDialog selectDateDialog = new SelectDateDialog(this);
        selectDateDialog.setOnDateTimeListener(new SelectDateDialog.OnDateTimeListener() {
            @Override
            public void onDateTime(String year, String month, String day, String hour, String minute) {
                // The seconds are fixed at 00. The same string is parsed here to find the weekday
                // label and parsed again in submit for the order check. The shown text adds the
                // weekday and omits the seconds.
                endTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                long dayTime = DateFormat.getDayTime(endTime);
                DateFormat dateFormat = new DateFormat(dayTime);
                String week = dateFormat.getWeekStr();
                String time = year + "-" + month + "-" + day + " " + week + " " + hour + ":" + minute;
                tvEndDate.setText(time);
            }
        });
        selectDateDialog.show();
    }

    private void selectStartTime() {
        SelectDateDialog selectDateDialog = new SelectDateDialog(this);
        selectDateDialog.setOnDateTimeListener(new SelectDateDialog.OnDateTimeListener() {
            @Override
            public void onDateTime(String year, String month, String day, String hour, String minute) {
                // This builds the start time in the same format as the end time, so submit can
                // compare the two parsed values directly.
                startTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                long dayTime = DateFormat.getDayTime(startTime);
                DateFormat dateFormat = new DateFormat(dayTime);
                String week = dateFormat.getWeekStr();
                String time = year + "-" + month + "-" + day + " " + week + " " + hour + ":" + minute;
                tvStartDate.setText(time);
            }
        });
        selectDateDialog.show();
    }

    private void selectVideo() {
        Intent intent = new Intent(this, SelectVideoActivity.class);
        // The current selection is sent to the picker as a JSON array string. The picker's reply
        // is parsed back in onActivityResult.
        intent.putExtra("data", JSONObject.toJSONString(videoBeanDatas));
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
    }


    private void initData() {
    }

    private class StandardAdapter extends ListBaseAdapter<StandardBean> {
        /**
         * Computed once per adapter; it matches the 48dp row size that selectStandardDialog uses
         * to cap the list height.
         */
        int txtHeight = DensityUtil.dp2px(48f);

        public StandardAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_txt;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // Each row is forced to one line with an ellipsis at the end. Appending "" shows a
            // null name as the text "null".
            TextView txt = holder.getView(R.id.txt);
            txt.setLines(1);
            txt.setSingleLine();
            txt.setEllipsize(TextUtils.TruncateAt.END);
            txt.setHeight(txtHeight);
            txt.setText(getDataList().get(position).getName() + "");
        }
    }
}
