/*
 * Shows a two-page discovery screen whose header holds a class tab with a dropdown arrow, an
 * attention tab and a sliding indicator, with a ViewPager below holding a DiscoverGradeFragment
 * and a DiscoverAttenFragment. When the view is created, and again on each role-switch or
 * class-change event from the EventBus, it fetches the user's classes for the current role. On a
 * non-empty result it fills the dropdown list, keeps the stored class if it is still present or
 * falls back to the first one, and pushes the chosen class into the grade page through the pager
 * adapter. An empty result marks the user as having no class and asks MainActivity to refresh this
 * screen. The class id and name, the fragment array and the popup reference are shared by the
 * click listeners, the network callback and the adapter.
 */
package com.quamevio.smartcampus.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.MainActivity;
import com.quamevio.smartcampus.adapter.TabClassAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.event.EventSwitchRole;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.fragments.discover.DiscoverAttenFragment;
import com.quamevio.smartcampus.fragments.discover.DiscoverGradeFragment;
import com.quamevio.smartcampus.pop.CommonPopupWindow;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends Fragment {
    /**
     * Set in onCreate to the simple class name plus the hex hash code, so every instance tags its
     * own network request.
     */
    public String TAG;
    LinearLayout layoutTab;
    ImageView icIndicator;
    LinearLayout layoutGrade;
    TextView txtGrade;
    ImageView icGradeRight;
    TextView txtAttention;
    ViewPager viewPager;
    AdapterFragmentDiscover adapterFragmentDiscover;
    /**
     * Fixed two-slot array: index 0 is the grade page and index 1 the attention page. The pager
     * adapter, back handling, network forwarding and result forwarding all read it by these
     * indexes.
     */
    BaseFragment[] fragments = null;
    CommonPopupWindow commonPopupWindow;

    /**
     * The currently chosen class. It is null until a class is picked from the dropdown or a server
     * list arrives, and getItemPosition hands it to the grade page.
     */
    public String classId;
    public String className;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);

        layoutTab = view.findViewById(R.id.layout_tab);
        icIndicator = view.findViewById(R.id.ic_tab_indicator);

        layoutGrade = view.findViewById(R.id.layout_grade);
        txtGrade = view.findViewById(R.id.txt_grade);
        icGradeRight = view.findViewById(R.id.ic_indicator);
        // Stays hidden unless eventClassUpdate receives more than one class, because show()
        // refuses to open the dropdown for a single class.
        icGradeRight.setVisibility(View.GONE);
        txtAttention = view.findViewById(R.id.txt_attention);
        viewPager = view.findViewById(R.id.viewPager);

        fragments = new BaseFragment[2];
        DiscoverGradeFragment fragment1 = new DiscoverGradeFragment();
        Bundle bundle = new Bundle();
        // The page gets whatever class is known at view creation. Concatenation turns a still-null
        // id into the text "null"; the real class reaches the page later through getItemPosition.
        bundle.putString("gradeId", "" + classId);
        bundle.putString("gradeName", "" + className);
        fragment1.setArguments(bundle);
        fragments[0] = fragment1;
        fragments[1] = new DiscoverAttenFragment();
        // The child fragment manager keeps the pages scoped to this fragment rather than to the
        // activity.
        adapterFragmentDiscover = new AdapterFragmentDiscover(getChildFragmentManager());
        viewPager.setAdapter(adapterFragmentDiscover);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // Restyles the tabs, moves the indicator, and tells the grade page both the
                // position stored by onPageSelected(int) and the new inner page.
                setSelectUi(i);
                ((DiscoverGradeFragment) fragments[0]).onPageSelected(indexPosition, i);
            }
        });

        adapterListString = new TabClassAdapter(getContext());
        adapterListString.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int position, CateOrgBean cateOrgBean) {
                // A dropdown pick marks the row, closes the popup, stores the class and calls
                // notifyDataSetChanged. That call only serves to run getItemPosition, which passes
                // the new class to the existing grade page.
                adapterListString.setCurrSelectPositon(position);
                if (commonPopupWindow != null) {
                    commonPopupWindow.dismiss();
                }
                txtGrade.setText("" + cateOrgBean.getOrg_tre_name());
                classId = cateOrgBean.getId();
                className = cateOrgBean.getOrg_tre_name();

                //要重新加载数据
                adapterFragmentDiscover.notifyDataSetChanged();
            }
        });

        layoutGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the class tab on page 0 opens the dropdown, except for role id "4". On
                // the attention page it only switches back to page 0.
                if (viewPager.getCurrentItem() == 0) {
                    if (!AppManager.getCurrentUserRoleId().equals("4"))
                        show(v);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        });

        txtAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is tied to the view's lifetime, so the event handlers only run while the
        // header views exist.
        EventBus.getDefault().register(this);
        requestUserClass();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    private int indexPosition;
    /**
     * Records the position given by the caller in indexPosition. If the grade page already exists,
     * it passes that position and the current inner page to it.
     */
    public void onPageSelected(int i) {
        indexPosition = i;
        if (fragments != null && fragments[0] != null) {
            DiscoverGradeFragment fragment1 = (DiscoverGradeFragment) fragments[0];
            fragment1.onPageSelected(i, viewPager.getCurrentItem());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeRoleAfter(EventSwitchRole eventSwitchRole) {
        // A role change can change the class list, so the list is fetched again.
        requestUserClass();
    }

    /**
     * 更换班级
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeUserInfo(CateOrgBean bean) {
        // A changed class also triggers a fresh fetch, and the event's own bean is ignored.
        requestUserClass();
    }

    /**
     * 获取班级
     */
    boolean isRequestDone = true;
    private void requestUserClass() {
        // isRequestDone keeps a second request from starting while one is still in flight. A call
        // made during that time is dropped, not queued.
        if (!isRequestDone) return;
        isRequestDone = false;
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/org/class_userid")
                .addParams("user_id", AppManager.getUserId())
                .addParams("role_id", AppManager.getCurrentUserRoleId())
                .build()
                .execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
                    @Override
                    public void onAfter(int id, @Nullable ErrCode errCode, @Nullable String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // Clears the in-flight flag whatever the outcome, so a failed request does
                        // not block later fetches.
                        isRequestDone = true;
                    }

                    @Override
                    public void onResponse(ListBean<CateOrgBean> response, int id) {
                        super.onResponse(response, id);

                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            AppManager.setHasClass(true);
                            // The flag must be true before eventClassUpdate runs, because that
                            // method returns at once while a request is marked in flight.
                            isRequestDone = true;
                            eventClassUpdate(response.getData());
                        } else {
                            // When no class is returned, the activity rebuilds the discover screen
                            // instead of showing an empty list.
                            AppManager.setHasClass(false);
                            if (getActivity() != null && getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).refreshDiscoverFragment();
                            }
                        }
                    }
                });
    }

    /**
     * Applies a class list. An empty or null list takes the same no-class path as an empty
     * response. Otherwise it keeps the stored classId if the list contains it, or falls back to
     * the first class.
     */
    public void eventClassUpdate(List<CateOrgBean> data) {
        if (!isRequestDone) return;
        if (data == null || data.size() == 0) {
            AppManager.setHasClass(false);
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).refreshDiscoverFragment();
            }
            return;
        }

        // Returns early when the header views were never bound, for example when called before
        // onCreateView.
        if(icGradeRight == null) return;
        AppManager.setHasClass(true);
        // The arrow shows only when there is a choice. Two classes make it visible; one class
        // keeps it hidden.
        icGradeRight.setVisibility(data.size() > 1 ? View.VISIBLE : View.GONE);
        adapterListString.setDataList(data);

        // Looks for the stored id in the list by string equality. If it is found, only the label
        // and name are refreshed, with no pager update, because the grade page already has that
        // class.
        boolean classNotFound = true;
        if (null != classId) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId().equals(classId)){
                    className = "" + data.get(i).getOrg_tre_name();
                    txtGrade.setText(className);
                    txtGrade.setTextSize(16);

                    classNotFound = false;
                    break;
                }
            }
        }

        // 没有班级的 切换
        if (classNotFound) {
            // No stored class, or a class missing from the list: the first entry is selected, the
            // row is marked, and notifyDataSetChanged pushes it to the grade page.
            if (txtGrade != null) {
                className = "" + data.get(0).getOrg_tre_name();
                txtGrade.setText(className);
                txtGrade.setTextSize(16);
                classId = data.get(0).getId();

                adapterListString.setCurrSelectPositon(0);
                //要重新加载数据
                adapterFragmentDiscover.notifyDataSetChanged();
                // Moves the indicator back under the current tab once layout has caught
                // up.
                mHandler.sendEmptyMessageDelayed(viewPager.getCurrentItem(), 100);
            }
        }

    }

    /**
     * Forwards network-state changes to both pages. It assumes both array slots are filled, which
     * onCreateView guarantees.
     */
    public void onNetInfo(boolean isConnect, int typeCode, String typeStr) {
        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                fragment.onNetInfo(isConnect, typeCode, typeStr);
            }
        }
    }

    private boolean isPausePlayer;
    /**
     * Back presses are handled only by the grade page while it is visible. Returning false leaves
     * the press to the caller.
     */
    public boolean pressedBack() {
        if (getActivity() == null) {
            return false;
        }

        if (fragments != null && viewPager.getCurrentItem() == 0) {
            return ((DiscoverGradeFragment) fragments[0]).pressedBack();
        }
        return false;
    }

    /**
     * The selected tab gets 16-sized text and the other 14. On the attention page the arrow resets
     * to its downward image. The indicator moves after a 100 ms delay so it uses widths measured
     * after the text size change.
     */
    private void setSelectUi(int position) {
        boolean isAttention = position == 1;
        txtAttention.setSelected(isAttention);
        txtGrade.setSelected(!isAttention);
        if (isAttention) {
            icGradeRight.setImageResource(R.drawable.banjitongzhi_ibut_xiangxia_defalut);
            txtAttention.setTextSize(16);
            txtGrade.setTextSize(14);
            layoutGrade.getRight();
        } else {
            txtGrade.setTextSize(16);
            txtAttention.setTextSize(14);
            layoutGrade.getRight();
        }

        mHandler.sendEmptyMessageDelayed(position, 100);

    }

    /**
     * The message's what value is the page index: 0 centres the indicator under the class tab, 1
     * under the attention tab, and any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icIndicator.getLayoutParams();
                // Centring example: tab left 40, tab width 200, indicator width 60 gives a margin
                // of 40 + (200 - 60) / 2 = 110.
                lp.leftMargin = layoutGrade.getLeft() + (layoutGrade.getWidth() - icIndicator.getWidth()) / 2;
                icIndicator.setLayoutParams(lp);
            } else if (msg.what == 1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icIndicator.getLayoutParams();
                lp.leftMargin = txtAttention.getLeft() + (txtAttention.getWidth() - icIndicator.getWidth()) / 2;
                icIndicator.setLayoutParams(lp);
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the grade page, and only once it has been built.
        if (fragments != null && fragments[0] != null) {
            fragments[0].onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves the pages straight from the fragments array, so the page count is always the array
     * length.
     */
    private class AdapterFragmentDiscover extends FragmentPagerAdapter {
        public AdapterFragmentDiscover(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments[i];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // With the default POSITION_UNCHANGED result the pages are kept, so each
            // notifyDataSetChanged uses this method to hand the current classId and className to
            // the existing grade page.
            if (object instanceof DiscoverGradeFragment) {
                ((DiscoverGradeFragment) object).setGradeId(classId, className);
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * Toggles the class dropdown. It does nothing with fewer than two classes; otherwise it
     * dismisses an open popup or builds a new one.
     */
    private void show(View v) {
        if (adapterListString == null || adapterListString.getDataList().size() <= 1)
            return;
        // The popup normally spans the pager height plus 48dp for the tab bar. Before layout the
        // pager height is 0, so the screen height minus 100dp and 60px is used instead.
        int height = viewPager.getHeight();
        if (height == 0) {
            // 视图高度未知时按屏幕高度计算
            WindowManager manager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            int screenHeight = display.getHeight();
            height = screenHeight - DensityUtil.dp2px(100) - 60;
        } else {
            height = height + DensityUtil.dp2px(48);
        }

        // A second tap closes the open popup and clears both references, so the next tap builds a
        // fresh one.
        if (null != commonPopupWindow && null != commonPopupWindow.mInstance) {
            commonPopupWindow.dismiss();
            commonPopupWindow.mInstance = null;
            commonPopupWindow = null;
        } else {
            // The arrow points up while the popup is open; the dismiss listener turns it back
            // down.
            icGradeRight.setImageResource(R.drawable.banjitongzhi_ibut_xiangshang_defalut);
            commonPopupWindow = new CommonPopupWindow(getContext(), R.layout.pop_discover_down, ViewGroup.LayoutParams.MATCH_PARENT, height) {
                @Override
                protected void initView() {
                    RecyclerView popRecyclerView = (RecyclerView) getView(R.id.recyclerView);
                    popRecyclerView.setBackgroundColor(ContextCompat.getColor(DiscoverFragment.this.getContext(), R.color.itc_white));
                    popRecyclerView.setLayoutManager(new LinearLayoutManager(DiscoverFragment.this.getContext()));
                    popRecyclerView.addItemDecoration(new SimpleDividerDecoration(DiscoverFragment.this.getContext()));
                    popRecyclerView.setAdapter(adapterListString);
                    // Tapping the popup's outer layout, outside the list, closes it.
                    getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commonPopupWindow != null) {
                                commonPopupWindow.dismiss();
                                commonPopupWindow = null;
                            }
                        }
                    });
                }

            };
            commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    icGradeRight.setImageResource(R.drawable.banjitongzhi_ibut_xiangxia_defalut);
                    // Clearing the reference here covers dismissals from item clicks, outside taps
                    // and toggles alike, so show() never reuses a closed popup.
                    commonPopupWindow = null;
                }
            });

            commonPopupWindow.showAsDropDown(v, 0, 0);

        }
    }

    /**
     * Created in onCreateView and shared by the dropdown list, eventClassUpdate and the item-click
     * listener, so it keeps the last class list even while no popup is open.
     */
    TabClassAdapter adapterListString;

}
