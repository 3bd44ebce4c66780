/*
 * Collects class invitation codes in a list of input rows and, on Next, looks each code up on the
 * server before opening RegconfirmActivity with the matched classes. The adapter keeps
 * invitedcodelist in step with the rows: each row's TextWatcher writes its text into the entry at
 * the row's position, and a teacher can add rows through the first row's button or remove any
 * later row. The Next click filters the entries and refreshes the list, then starts a background
 * thread once the refreshed rows are laid out. That thread sends one request per code and hands
 * each response to setInvitedCodeStatus, whose posted UI blocks fill classBeansList and set
 * isError.
 */
package com.quamevio.smartcampus.fragments.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.register.RegconfirmActivity;
import com.quamevio.smartcampus.bean.data.GetClassBean;
import com.quamevio.smartcampus.bean.data.RegisterInfoBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.RemoveDuplicateWithOrder;
import com.net.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import okhttp3.Response;

public class TeacherInvitedRegFragment extends Fragment {

    View rootview;
    RecyclerView teacherinvited_list;
    Button nextbtn;
    boolean isStu = false;//是否是学生
    /**
     * One entry per input row, holding that row's current text; it starts with one empty string
     * added in initview and is replaced with the filtered codes on each Next click.
     */
    List<String> invitedcodelist = new ArrayList<>();
    /**
     * Classes matched by the codes of the latest Next click, in the order their UI blocks ran;
     * cleared at the start of each click.
     */
    List<GetClassBean.DataBean> classBeansList = new ArrayList<>();
    /**
     * Written only inside UI-thread blocks posted by setInvitedCodeStatus and reset to false on
     * each Next click.
     */
    boolean isError = false;//判断邀请码输入是否错误

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_teacherinvitedreg, null);
        Bundle bundle = getArguments();
        if (bundle != null)
            isStu = bundle.getBoolean("isStu");
        initview();
        return rootview;
    }

    public void initview() {
        teacherinvited_list = (RecyclerView) rootview.findViewById(R.id.reg_teacher_invited_list);
        nextbtn = (Button) rootview.findViewById(R.id.reg_teacher_invited_next);
        // Seeds one empty row so the list shows a single input before anything is typed.
        invitedcodelist.add("");
        teacherinvited_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        teacherinvited_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 pixels above and below every row.
                outRect.top = 10;
                outRect.bottom = 10;
            }
        });
        teacherinvited_list.setAdapter(new TeacherRecyclerAdapter(getActivity()));
        teacherinvited_list.setItemAnimator(new DefaultItemAnimator());
        teacherinvited_list.setNestedScrollingEnabled(false);


        nextbtn.setOnClickListener((v) -> {
            nextbtn.setEnabled(false);//禁止多次点击
            classBeansList.clear();
            isError = false;
            List<String> tempStrings = new ArrayList<>();//去除空值之后约课码集合

            for (int i = 0; i < invitedcodelist.size(); i++) {
                // A code made only of spaces is skipped, but a kept code is added untrimmed, so
                // surrounding spaces stay in it.
                if (!TextUtils.isEmpty(invitedcodelist.get(i).trim())) {
                    tempStrings.add(invitedcodelist.get(i));
                }
            }
            // With no non-blank code the button is enabled again and nothing is sent.
            if (tempStrings.size() == 0) {
                ShowToast.showToast(getActivity(), "请输入邀请码");
                nextbtn.setEnabled(true);
                return;
            }
            // The returned list replaces the row data, so the refresh below redraws the rows with
            // only these codes, and its indexes are the ones the thread pairs with child indexes.
            invitedcodelist = RemoveDuplicateWithOrder.removeDuplicateWithOrder(tempStrings);
            Thread lookupThread = new Thread(() -> {
                try {
                    // Starts once the refresh below has laid out the rows again. The loop below then finds
                    // each code's EditText by child index, so row i must show code i.
                    for (int i = 0; i < invitedcodelist.size(); i++) {
                        TextInputEditText editText = (TextInputEditText) teacherinvited_list.getChildAt(i).findViewById(R.id.reg_teacher_edt_item);
                        // Runs synchronously on the background thread, so the codes are looked up
                        // one after another, each sent as the password parameter.
                        Response response = OkHttpUtils.get().setPath("/appapi/login/get_class_by_classpassword")
                                .addParams("password", invitedcodelist.get(i)).build().execute();
                        setInvitedCodeStatus(response, editText);
                    }
                    // isError and classBeansList are only updated in the UI-thread blocks posted
                    // by setInvitedCodeStatus. Waiting for a block posted after them lets those blocks
                    // run before the results are read.
                    FutureTask<Void> uiDone = new FutureTask<>(() -> nextbtn.setEnabled(true), null);
                    getActivity().runOnUiThread(uiDone);
                    uiDone.get();
                    // isError is true when any code got a successful reply with no classes; the
                    // rows then keep their error marks and no screen is opened.
                    if (!isError) {
                        StringBuilder sb = new StringBuilder();
                        // Every id gets a leading comma, so ids 3 and 7 build ",3,7" and
                        // substring(1) gives "3,7".
                        for (int i = 0; i < classBeansList.size(); i++) {
                            sb.append(",");
                            sb.append(classBeansList.get(i).getId());
                        }
                        RegisterInfoBean.setClass_ids(sb.substring(1));
                        Intent intent = new Intent(getActivity(), RegconfirmActivity.class);
                        Bundle bundle = new Bundle();
                        // classBeansList was created as an ArrayList, which the cast to
                        // Serializable relies on.
                        bundle.putSerializable("classList", (Serializable) classBeansList);
                        if (isStu) {
                            // The isStu extra is only added for students; for teachers the key is
                            // absent.
                            intent.putExtra("isStu", true);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // post runs the block on the UI thread, where the button and toast can be
                    // touched.
                    nextbtn.post(() -> {
                        nextbtn.setEnabled(true);
                        ShowToast.showToast("请求失败：" + e.getLocalizedMessage());
                    });
                }
            });
            // Registered before notifyDataSetChanged so the layout pass the refresh causes starts
            // the thread; the listener removes itself, so each click starts its thread once.
            teacherinvited_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    teacherinvited_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    lookupThread.start();
                }
            });
            teacherinvited_list.getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * Binds one input row per invitedcodelist entry, or a single row for a student; for a teacher,
     * row 0 carries the add button and every later row a remove button.
     */
    class TeacherRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;

        public TeacherRecyclerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TeacherViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.reg_invitedcode_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TeacherViewHolder viewHolder = (TeacherViewHolder) holder;
            // Created per bind and reads the holder's current adapter position on each edit, so
            // writes follow the row even after rows above it are removed.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    invitedcodelist.set(holder.getAdapterPosition(), s.toString());
                    // Typing clears the red color that a failed lookup left on the row.
                    viewHolder.editText.setTextColor(Color.BLACK);
                }
            };

            // Keeps exactly one watcher on each EditText, however often a recycled holder is
            // rebound.
            viewHolder.editText.removeTextChangedListener(viewHolder.textWatcher);
            viewHolder.textWatcher = textWatcher;
            viewHolder.editText.addTextChangedListener(textWatcher);
            if (isStu) {
                viewHolder.img.setVisibility(View.GONE);
                return;
            } else {
                if (position != 0) {
                    viewHolder.img.setImageResource(R.drawable.login_but_jianshao_defalut);
                    viewHolder.img.setOnClickListener((v) -> {
                        // A click on a row that no longer has an adapter position is ignored.
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            int pos = holder.getAdapterPosition();
                            invitedcodelist.remove(pos);
                            notifyItemRemoved(pos);
                            // Rebinds the rows that shifted up: with 4 rows, removing position 1
                            // leaves 3, so positions 1 and 2 are rebound.
                            notifyItemRangeChanged(pos, getItemCount() - pos);
                        }
                    });
                } else {
                    viewHolder.img.setImageResource(R.drawable.login_but_zengjia_defalut);
                    viewHolder.img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invitedcodelist.add("");
                            // The new empty row is appended as the last item.
                            notifyItemInserted(invitedcodelist.size() - 1);
                        }
                    });
                }
            }
            viewHolder.editText.setTextColor(Color.BLACK);
            // setText fires the watcher attached above, which writes the same text back into the
            // entry.
            viewHolder.editText.setText(invitedcodelist.get(position));
        }

        @Override
        public int getItemCount() {
            // A student always gets exactly one row, whatever invitedcodelist holds.
            if (isStu)
                return 1;
            return invitedcodelist.size();
        }

        class TeacherViewHolder extends RecyclerView.ViewHolder {
            TextInputEditText editText;
            ImageView img;
            TextWatcher textWatcher;

            public TeacherViewHolder(View itemView) {
                super(itemView);
                editText = (TextInputEditText) itemView.findViewById(R.id.reg_teacher_edt_item);
                img = (ImageView) itemView.findViewById(R.id.reg_teacher_img_item);
            }
        }
    }

    /**
     * Reads and parses the body on the calling thread, then posts the row and result updates to
     * the UI thread; synchronized locks on the fragment, so two calls never parse at once.
     */
    private synchronized void setInvitedCodeStatus(Response response, TextInputEditText editText) {
        try {
            GetClassBean classBean = JSON.parseObject(response.body().string(), GetClassBean.class);
            getActivity().runOnUiThread(() -> {
                // A reply that isn't successful only shows a toast; it neither sets isError nor
                // adds a class.
                if (classBean.isRequstSuccess()) {
                    //成功
                    editText.setTextColor(Color.RED);
                    // Success with no classes marks the code as wrong and blocks navigation
                    // through isError.
                    if (classBean.getData().size() == 0) {
                        editText.setTextColor(Color.RED);
                        editText.setError("邀请码不正确");
                        isError = true;
                    } else {
                        editText.setTextColor(Color.BLACK);
                        editText.setError(null);
                        // Only the first class of the reply is kept for each code.
                        classBeansList.add(classBean.getData().get(0));
                    }
                } else {
                    ShowToast.showToast("请求失败：" + classBean.getMsg());
                }
            });
        } catch (Exception e) {
            // A read or parse failure only shows a toast; isError is left as it was.
            getActivity().runOnUiThread(() -> ShowToast.showToast("网络连接失败：" + e.getLocalizedMessage()));
        }
    }
}
