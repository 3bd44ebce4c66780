/*
 * Groups three RecyclerView holders for a settings list: a key/value row with an icon and a
 * divider, a row whose only content is a centered borderless button built in code, and a row with
 * a tappable protocol link that opens ProtocolActivity. Each holder finishes its view setup in its
 * constructor.
 */
package com.quamevio.smartcampus.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.login.ProtocolActivity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SettingViewHolder {

  public static class MainSettingViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView text;
    public TextView value;
    public View line;

    public MainSettingViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.myinfo_img);
      text = itemView.findViewById(R.id.myinfo_key);
      value = itemView.findViewById(R.id.myinfo_value);
      line = itemView.findViewById(R.id.myinfo_line);
    }
  }

  public static class OnlyButtonViewHolder extends RecyclerView.ViewHolder {
    public Button button;

    public OnlyButtonViewHolder(View itemView) {
      super(itemView);
      // The button is built in code rather than found by id. itemView must be a LinearLayout, or
      // the cast below throws ClassCastException.
      button = new Button(itemView.getContext());
      button.setTextColor(Color.BLACK);
      button.setGravity(Gravity.CENTER);
      button.setBackground(null);
      LinearLayout ll = (LinearLayout) itemView;
      ll.addView(button);
      ll.setGravity(Gravity.CENTER);
      // addView without parameters gives the button default LinearLayout parameters, which makes
      // this cast valid. The width is then widened to match the row.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
      layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
      layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
    }
  }

  public static class OnlyProtocolViewHolder extends RecyclerView.ViewHolder {
    public TextView txt;
    Context mContext;

    public OnlyProtocolViewHolder(Context context, View itemView) {
      super(itemView);
      mContext = context;
      txt = itemView.findViewById(R.id.txt);
      SpannableStringBuilder ssb = new SpannableStringBuilder();
      ssb.append("用户协议和");
      int primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
      ForegroundColorSpan primary = new ForegroundColorSpan(primaryColor);
      int dp2px = DensityUtil.dp2px(16f);
      // 16 dp of top padding, converted to pixels.
      txt.setPadding(0, dp2px, 0, 0);
      // The text is five characters long, so the range 0 to 5 colors all of it.
      // SPAN_EXCLUSIVE_INCLUSIVE means text later appended at the end would take the color too.
      ssb.setSpan(primary, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      txt.setText(ssb);
      txt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          context.startActivity(new Intent(context, ProtocolActivity.class));
        }
      });
    }

  }
}
