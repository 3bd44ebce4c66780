/*
 * Types into the rich editor of a new discussion, applies bold and underline from its panel,
 * returns a picture through the picker result, and checks the HTML and image list the editor then
 * reports.
 */
package com.quamevio.smartcampus.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.pelmenia.view.RichView;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.subjectcirclegroup.AddDiscussActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/** The rich-text editor of a new discussion: styles from the panel and a picture from the picker end up in its HTML. */
@RunWith(RobolectricTestRunner.class)
public class RichEditorTest extends MediaTestBase {

    /**
     * Inserts at the end of the selection, as typing would, so the text picks up whatever style
     * the editor applies there.
     */
    private static void type(EditText edit, String text) {
        edit.getText().insert(edit.getSelectionEnd(), text);
    }

    @Test
    public void stylesAndAPictureGoIntoTheHtml() throws Exception {
        teacher();
        allowStorage();
        grant(LiveCreatorTest.CAMERA);
        Intent intent = new Intent(application(), AddDiscussActivity.class); // as the group's add menu builds it
        intent.putExtra("groupId", "8");
        AddDiscussActivity add = start(AddDiscussActivity.class, intent);
        RichView rich = add.findViewById(R.id.rich_content);
        EditText edit = rich.getRichEditText();
        edit.requestFocus();
        type(edit, "ab");
        // Bold switched on with an empty selection applies to the text typed next, so CD is bold
        // and ab is not.
        click(rich.findViewById(R.id.btn_bold));
        type(edit, "CD");
        // Selecting offsets 0 to 2 and pressing underline styles only ab.
        edit.setSelection(0, 2);
        click(rich.findViewById(R.id.btn_underline));
        edit.setSelection(edit.length());
        assertTrue(rich.findViewById(R.id.btn_bold).isSelected());
        // Offset 1 lies inside ab, which is not bold, so the bold button must deselect.
        edit.setSelection(1);
        assertTrue(!rich.findViewById(R.id.btn_bold).isSelected()); // the panel follows the cursor's style
        edit.setSelection(edit.length());

        click(rich.findViewById(R.id.ic_img));
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // A real 40 by 20 PNG in the app's files directory serves as the picked photo.
        File photo = new File(application().getFilesDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker result carries the path under EXTRA_SELECTED_PHOTOS. The cursor was left at
        // the end, so the img follows CD.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        String html = rich.getHtmlText();
        // html is passed as the message so a failure shows the actual markup.
        assertTrue(html, html.contains("<u>ab</u><b>CD</b><img src=\"" + photo.getAbsolutePath() + "\">"));
        assertEquals(Collections.singletonList(photo.getAbsolutePath()), rich.getImgs());
    }
}
