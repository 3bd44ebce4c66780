/* Stand-in for sj.keyboard.widget.SimpleAppsGridView of the XhsEmoticonsKeyboard library (com.keyboard.view), not served by any registry: the apps panel (picture, camera) that
 * reports the tapped app to its listener. */
package sj.keyboard.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import sj.keyboard.AppBean;
import sj.keyboard.interfaces.EmoticonAppsListener;

public class SimpleAppsGridView extends GridView {

    private EmoticonAppsListener emoticonAppsListener;

    public SimpleAppsGridView(Context context) {
        super(context);
        setNumColumns(4);
        final AppBean[] apps = {new AppBean(1, "图片"), new AppBean(2, "拍摄")};
        String[] names = {apps[0].getFuncName(), apps[1].getFuncName()};
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                return tv;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (emoticonAppsListener != null) {
                    emoticonAppsListener.onClickApps(apps[position]);
                }
            }
        });
    }

    public SimpleAppsGridView setEmoticonAppsListener(EmoticonAppsListener l) {
        emoticonAppsListener = l;
        return this;
    }
}
