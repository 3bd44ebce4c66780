/*
 * Registration screen with two tabs in a ViewPager: an invite-code fragment and a no-invite
 * fragment. Tapping a tab label changes the page, and changing the page, by swipe or tap, updates
 * the label colors and moves the LineIndicateView under the chosen label. When the Intent carries
 * isStu=true, both fragments get an argument Bundle with isStu. The fragments are created as
 * fields and kept in a list that the pager adapter serves by position.
 */
package com.quamevio.smartcampus.activity.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.CustomeActionbar;
import com.quamevio.smartcampus.fragments.my.TeacherInvitedRegFragment;
import com.quamevio.smartcampus.fragments.my.TeacherNoInvitedRegFragment;
import com.quamevio.smartcampus.widget.LineIndicateView;

import java.util.ArrayList;
import java.util.List;

public class RegisterTeacherActivity extends AppCompatActivity {
    TextView invitecode,no_invitecode;
    RelativeLayout regCategoryRl;
    LineIndicateView indicateView;
    ViewPager viewPager;
    /**
     * Created with the activity; RegisterTeacherAdapter returns these same instances from the
     * fragments list.
     */
    Fragment invitedfragment=new TeacherInvitedRegFragment();
    Fragment noinvitedfragment=new TeacherNoInvitedRegFragment();
    FragmentManager fm=getSupportFragmentManager();
    List<Fragment> fragments=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_teacher);
        CustomeActionbar.setActionbar(this,getSupportActionBar(),"注册");
        initView(getIntent().getBooleanExtra("isStu",false));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initView(boolean isStu){
        invitecode=(TextView)findViewById(R.id.reg_teacher_invitecode);
        no_invitecode=(TextView)findViewById(R.id.reg_teacher_noinvitecode);
        regCategoryRl=(RelativeLayout)findViewById(R.id.reg_teacher_rl);
        indicateView=(LineIndicateView)findViewById(R.id.line_indicate);
        indicateView.setDrawUp(true);


        invitecode.setOnClickListener(new RegisterTeacherOnClick());
        no_invitecode.setOnClickListener(new RegisterTeacherOnClick());
        viewPager=(ViewPager)findViewById(R.id.reg_teacher_vp);
        // One Bundle is shared by both fragments. The arguments are set here, before the pager
        // adapter is attached below.
        if(isStu){
            Bundle bundle=new Bundle();
            bundle.putBoolean("isStu",true);
            invitedfragment.setArguments(bundle);
            noinvitedfragment.setArguments(bundle);

        }
        // List order sets page order: invite code at 0, no invite at 1, matching the index checks
        // in onPageSelected and the click handler.
        fragments.add(invitedfragment);
        fragments.add(noinvitedfragment);

        viewPager.setAdapter(new RegisterTeacherAdapter(fm));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if(i==0){
                    invitecode.setTextColor(ContextCompat.getColor(RegisterTeacherActivity.this,R.color.colorAccent));
                    no_invitecode.setTextColor(0xff444444);
                    // Indicator x is the container's left plus the label's left plus half its
                    // width, the label's centre. For example 0 + 100 + 200/2 = 200.
                    indicateView.setStartX(regCategoryRl.getLeft()+invitecode.getLeft()+invitecode.getWidth()/2);
                }else if(i==1){
                    no_invitecode.setTextColor(ContextCompat.getColor(RegisterTeacherActivity.this,R.color.colorAccent));
                    invitecode.setTextColor(0xff444444);
                    indicateView.setStartX(regCategoryRl.getLeft()+no_invitecode.getLeft()+no_invitecode.getWidth()/2);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Posted so the position is read after layout, when getLeft and getWidth are set. It
        // places the indicator under the first label at start.
        invitecode.post(()-> indicateView.setStartX(regCategoryRl.getLeft()+invitecode.getLeft()+invitecode.getWidth()/2));
    }

     /**
      * Shared by both tab labels. It sets the colors at once and switches the page, and
      * onPageSelected then moves the indicator.
      */
     class RegisterTeacherOnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.reg_teacher_invitecode:
                    invitecode.setTextColor(ContextCompat.getColor(RegisterTeacherActivity.this,R.color.colorAccent));
                    no_invitecode.setTextColor(0xff444444);
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.reg_teacher_noinvitecode:
                    no_invitecode.setTextColor(ContextCompat.getColor(RegisterTeacherActivity.this,R.color.colorAccent));
                    invitecode.setTextColor(0xff444444);
                    viewPager.setCurrentItem(1);
                    break;
            }

        }
    }

     /**
      * Backed by the activity's fragments list, so the count is 2 and position i maps straight to
      * fragments.get(i).
      */
     class RegisterTeacherAdapter extends FragmentPagerAdapter{

        public RegisterTeacherAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
