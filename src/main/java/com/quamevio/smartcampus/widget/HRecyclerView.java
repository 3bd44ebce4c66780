/*
 * Builds a schedule table as a vertical stack: a header row, a divider, and a RecyclerView of
 * rows. Each row has a fixed first cell and a move layout that scrolls sideways. Once a horizontal
 * drag passes a threshold, it is taken from the children and turned into a clamped offset.
 * scrollTo then applies that offset to the header's move layout and to every row move layout the
 * adapter has created. The adapter stores the latest offset, so rows created later start at the
 * same position. setDataList resets the offset to zero, and the section map adds a second line to
 * each row's first cell.
 */
package com.quamevio.smartcampus.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课表视图
 */
public class HRecyclerView extends LinearLayout {

    private RecyclerView mRecyclerView;
    /**
     * X of the last ACTION_DOWN, recorded in onInterceptTouchEvent and used by onTouchEvent as the
     * origin of the drag.
     */
    private float mStartX = 0;
    /**
     * Live horizontal offset in pixels, kept between 0 and rightTitleTotalWidth() minus the
     * visible width of the header's move layout.
     */
    private int mMoveOffsetX = 0;
    /**
     * Offset committed on ACTION_UP; the next drag adds its distance to this value, so it
     * continues from where the last one stopped.
     */
    private int mFixX = 0;
    private LinearLayout mRightTitleLayout;
    /**
     * Week titles loaded in createHeadLayout; entries 1 to 7 label the moving columns and entry 0
     * is not shown.
     */
    private String[] mRightTitleList = {};
    /**
     * Becomes the adapter's own list by reference, so scrollTo reaches rows created after
     * construction.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    private ClassScheduleAdapter classScheduleAdapter;
    private Map<Integer, String> sectionMap;
    /**
     * Zero means not yet computed; filled on first use by rightTitleTotalWidth().
     */
    private int mRightTotalWidth = 0;
    /**
     * Cell sizes in dp, converted with DensityUtil.dp2px where used; rows and header share them so
     * their columns line up.
     */
    private int mRightItemWidth = 80;
    private int mLeftViewWidth = 88;
    private int mLeftViewHeight = 40;
    /**
     * Minimum horizontal travel in pixels before a move is taken away from the children.
     */
    private int mTriggerMoveDis = 30;
    private Context context;

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        setOrientation(VERTICAL);
        // createHeadLayout must run first: it fills mRightTitleList and mRightTitleLayout, which
        // rightTitleTotalWidth and scrollTo read later.
        addView(createHeadLayout());
        addView(createLine());
        addView(createMoveRecyclerView());
    }

    /**
     * 创建分隔线
     *
     * @return
     */
    private View createLine() {
        View lineView = new View(context);
        lineView.setBackgroundColor(ContextCompat.getColor(context,R.color.line));
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.line));
        lineView.setLayoutParams(params);
        return lineView;
    }

    private View createHeadLayout() {
        // Inflates the same row layout the adapter uses, so header columns match row columns.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_row_schedule, null);

        TextView[] txtViewArrays = new TextView[8];
        txtViewArrays[0] = (TextView) view.findViewById(R.id.txt_0);
        txtViewArrays[1] = (TextView) view.findViewById(R.id.txt_1);
        txtViewArrays[2] = (TextView) view.findViewById(R.id.txt_2);
        txtViewArrays[3] = (TextView) view.findViewById(R.id.txt_3);
        txtViewArrays[4] = (TextView) view.findViewById(R.id.txt_4);
        txtViewArrays[5] = (TextView) view.findViewById(R.id.txt_5);
        txtViewArrays[6] = (TextView) view.findViewById(R.id.txt_6);
        txtViewArrays[7] = (TextView) view.findViewById(R.id.txt_7);

        ((TableHeadTextView) txtViewArrays[0]).setTableHead(true);

        // The corner cell is 88 dp wide and 40 dp high; rows reuse the 88 dp width for their fixed
        // first column.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dp2px(mLeftViewWidth),
                DensityUtil.dp2px(mLeftViewHeight));
        txtViewArrays[0].setLayoutParams(params);

        // The array needs at least 8 entries, since indexes 1 to 7 are read below.
        mRightTitleList = getResources().getStringArray(R.array.class_schedule_week);
        for (int i = 1; i < 8; i++) {
            params = new LinearLayout.LayoutParams(
                    DensityUtil.dp2px(mRightItemWidth),
                    DensityUtil.dp2px(mLeftViewHeight));
            txtViewArrays[i].setText(mRightTitleList[i]);
            txtViewArrays[i].setLayoutParams(params);
        }

        // The header's move layout, scrolled together with the rows; its visible width bounds the
        // drag.
        mRightTitleLayout = (LinearLayout) view.findViewById(R.id.id_move_layout);
        return view;
    }

    private View createMoveRecyclerView() {
        mRecyclerView = new RecyclerView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(layoutParams);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.addItemDecoration(new SimpleDividerDecoration(
                ContextCompat.getColor(context, R.color.line),
                getResources().getDimensionPixelOffset(R.dimen.line)));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        classScheduleAdapter = new ClassScheduleAdapter(context);
        mRecyclerView.setAdapter(classScheduleAdapter);

        // Still empty at this point; it fills as the adapter creates row holders.
        mMoveViewList = classScheduleAdapter.getMoveViewList();
        return mRecyclerView;
    }

    /**
     * 设置数据集合
     *
     * @param list
     */
    public void setDataList(List<Map<Integer, String>> list) {
        classScheduleAdapter.setDataList(list);
        // Resets both the live and the committed offset to 0, then scrolls the header and rows
        // back to the start.
        scrollTo(mMoveOffsetX = mFixX = 0);
    }

    public void clear(){
        classScheduleAdapter.clear();
    }

    /**
     * 设置课节列表
     *
     * @param list
     */
    public void setSectionMap(Map<Integer, String> list) {
        this.sectionMap = list;
        // Rebinds all rows so each first cell picks up its section label.
        classScheduleAdapter.notifyDataSetChanged();
    }

    public void clearSection(){
        if(sectionMap != null){
            // Clears the caller's map in place, because the field holds the reference passed to
            // setSectionMap.
            sectionMap.clear();
        }
        classScheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // DOWN only records the origin, so children still get taps; a MOVE more than 30 px away
        // horizontally is intercepted. For example, down at x = 100 and a move to x = 135 gives 35
        // > 30, so onTouchEvent handles the rest.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                return (int) Math.abs(ev.getX() - mStartX) > mTriggerMoveDis;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private int rightTitleTotalWidth() {
        if (mRightTotalWidth == 0) {
            // Seven moving columns (length − 1 for an 8-entry array) at dp2px(81) each; at a
            // density of 2 this is 7 × 162 = 1134 px.
            mRightTotalWidth = (mRightTitleList.length - 1) * DensityUtil.dp2px(mRightItemWidth+1);
        }
        return mRightTotalWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the gesture coming to this view when a DOWN reaches it
                // directly.
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((int) Math.abs(event.getX() - mStartX) > 30) {
                    // Dragging left raises the offset: start 500, current 400 and mFixX 100 give
                    // 200.
                    mMoveOffsetX = (int) (mStartX - event.getX() + mFixX);
                    // Clamped to [0, total − visible width]. With a total of 1134 and a visible
                    // width of 600, anything above 534 becomes 534.
                    if (mMoveOffsetX < 0) {
                        mMoveOffsetX = 0;
                    } else if (mRightTitleLayout.getWidth() + mMoveOffsetX > rightTitleTotalWidth()) {
                        mMoveOffsetX = rightTitleTotalWidth() - mRightTitleLayout.getWidth();
                    }

                    scrollTo(mMoveOffsetX);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Commits the offset, so the next drag, measured from a new mStartX, starts here.
                mFixX = mMoveOffsetX;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the header and every recorded row move layout to the same x offset, and tells the
     * adapter so rows created later match.
     */
    private void scrollTo(int offset) {
        mRightTitleLayout.scrollTo(offset, 0);
        classScheduleAdapter.setFixX(offset);
        if (mMoveViewList == null) {
            return;
        }
        for (int i = 0; i < mMoveViewList.size(); i++) {
            mMoveViewList.get(i).scrollTo(offset, 0);
        }
    }

    /**
     * Binds one map per row. Its mFixX is separate from the outer field of that name and holds the
     * last offset passed to setFixX.
     */
    public class ClassScheduleAdapter extends ListBaseAdapter<Map<Integer, String>> {

        private ArrayList<View> mMoveViewList = new ArrayList<>();
        private int mFixX;

        public ClassScheduleAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_row_schedule;
        }

        @Override
        public SuperViewHolder onCreateCustomViewHolder(View view) {
            LinearLayout moveLayout = (LinearLayout) view.findViewById(R.id.id_move_layout);
            // New rows start at the current offset, so they line up with rows already scrolled.
            moveLayout.scrollTo(mFixX, 0);
            // Each call adds the layout to the shared list, letting the outer scrollTo move it
            // with the others.
            mMoveViewList.add(moveLayout);
            return super.onCreateCustomViewHolder(view);
        }

        public ArrayList<View> getMoveViewList() {
            return mMoveViewList;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder,int p) {

            TextView[] txtViewArrays = new TextView[8];
            txtViewArrays[0] = ((TextView) holder.getView(R.id.txt_0));
            txtViewArrays[1] = ((TextView) holder.getView(R.id.txt_1));
            txtViewArrays[2] = ((TextView) holder.getView(R.id.txt_2));
            txtViewArrays[3] = ((TextView) holder.getView(R.id.txt_3));
            txtViewArrays[4] = ((TextView) holder.getView(R.id.txt_4));
            txtViewArrays[5] = ((TextView) holder.getView(R.id.txt_5));
            txtViewArrays[6] = ((TextView) holder.getView(R.id.txt_6));
            txtViewArrays[7] = ((TextView) holder.getView(R.id.txt_7));

            Map<Integer, String> map = getDataList().get(p);
            for (int i = 0; i < 8; i++) {

                LinearLayout.LayoutParams params;
                if (i == 0) {
                    ((TableHeadTextView) txtViewArrays[i]).setTableHead(false);
                    // Cell 0 uses the 88 dp width and the other cells 80 dp, matching the header;
                    // the height wraps two text lines.
                    params = new LinearLayout.LayoutParams(DensityUtil.dp2px(mLeftViewWidth),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    txtViewArrays[i].setLayoutParams(params);
                } else {
                    params = new LinearLayout.LayoutParams(DensityUtil.dp2px(mRightItemWidth),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    txtViewArrays[i].setLayoutParams(params);
                }

                txtViewArrays[i].setGravity(Gravity.CENTER);
                txtViewArrays[i].setLines(2);
                // Map keys 0–7 are column indexes. A missing key leaves the cell empty.
                if (map.containsKey(i)) {
                    txtViewArrays[i].setText(map.get(i));
                } else {
                    txtViewArrays[i].setText("");
                }

                // Section keys start at 1: row position p uses key p + 1, appended as a second
                // line. For example, row 0 with cell text "1" and section entry 1 → "X" shows "1",
                // a line break, then "X".
                if (i == 0 && sectionMap != null) {
                    if (sectionMap.containsKey(p + 1)) {
                        txtViewArrays[i].setText(txtViewArrays[i].getText() + "\n" + sectionMap.get(p + 1));
                    }
                }
            }
        }

        /**
         * Called by the outer scrollTo on every offset change.
         */
        public void setFixX(int fixX) {
            this.mFixX = fixX;
        }
    }
}
