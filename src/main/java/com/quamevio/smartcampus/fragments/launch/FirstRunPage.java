/*
 * Shows one page of a first-run introduction: an image, a title, an info text and an optional
 * click hint. The setters return the page for chaining and may be called before or after the view
 * exists. Values set before creation are kept in fields and applied in onCreateView, and
 * onSaveInstanceState and onCreate carry them across recreation. When built with toLogin true,
 * tapping anywhere on the page stores the FirstRun preference as false and opens the login screen
 * in a fresh task.
 */
package com.quamevio.smartcampus.fragments.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.LoginActivity;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.SPUtils;

public class FirstRunPage extends Fragment {
    private int resId = 0;
    private String title = "";
    private String info = "";
    private boolean isShowClick;
    View rootView;
    ImageView img;
    TextView titleText;
    TextView infoText;
    TextView txtClick;

    /**
     * When true, onCreateView makes the whole root view a tap target that leaves the introduction;
     * the no-argument constructor leaves it false.
     */
    private boolean toLogin = false;

    public FirstRunPage(boolean toLogin) {
        this.toLogin = toLogin;
    }

    public FirstRunPage() {
        this(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved bundle overrides the constructor argument and any earlier setter
        // calls; each key falls back to the current field value if it is absent.
        if (savedInstanceState != null) {
            toLogin = savedInstanceState.getBoolean("firstrun_toLogin", toLogin);
            resId = savedInstanceState.getInt("firstrun_resId", resId);
            title = savedInstanceState.getString("firstrun_title", title);
            info = savedInstanceState.getString("firstrun_info", info);
            isShowClick = savedInstanceState.getBoolean("firstrun_showClick", isShowClick);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("firstrun_toLogin", toLogin);
        outState.putInt("firstrun_resId", resId);
        outState.putString("firstrun_title", title);
        outState.putString("firstrun_info", info);
        outState.putBoolean("firstrun_showClick", isShowClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_firstrun, container, false);
        img = rootView.findViewById(R.id.firstrun_img);
        titleText =  rootView.findViewById(R.id.firstrun_text);
        infoText =  rootView.findViewById(R.id.firstrun_info);
        txtClick = rootView.findViewById(R.id.txt_click);

        // Setters called before this point only updated the fields, so the stored values are
        // pushed onto the newly found views here.
        setImageResource(resId);
        setTextTitle(title);
        setInfoText(info);
        txtClick.setVisibility(isShowClick ? View.VISIBLE : View.GONE);
        if (toLogin) {
            rootView.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Stores false under "FirstRun" before leaving. NEW_TASK together with
                    // CLEAR_TASK clears the existing task before login starts, so Back cannot
                    // return to the introduction.
                    SPUtils.put(getContext(), "FirstRun", false);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
        }
        return rootView;
    }

    public void showClick(boolean isShow) {
        this.isShowClick = isShow;
        // titleText and txtClick are assigned together in onCreateView, so a non-null titleText
        // means the hint view also exists.
        if (titleText != null) {
            txtClick.setVisibility(isShowClick ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Always stores the id, and applies it only once the view exists; the same pattern is used by
     * setTextTitle and setInfoText.
     */
    public FirstRunPage setImageResource(int resId) {
        if (this.resId != resId) {
            this.resId = resId;
        }
        if (img != null) {
            img.setImageResource(this.resId);
        }
        return this;
    }

    public FirstRunPage setTextTitle(String title) {
        if (!this.title.equals(title)) {
            this.title = title;
        }
        if (titleText != null) {
            titleText.setText(this.title);
        }
        return this;
    }

    public FirstRunPage setInfoText(String info) {
        if (!this.info.equals(info)) {
            this.info = info;
        }

        if (infoText != null) {
            infoText.setText(this.info);
        }
        return this;
    }
}
