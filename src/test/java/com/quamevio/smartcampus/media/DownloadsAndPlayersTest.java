/*
 * Exercises the downloads list, a video file handed over by a VIEW intent, and the resource audio
 * player, under Robolectric against the test's CampusServer. lesson() writes a download record
 * straight into okdownload's breakpoint store so MyDownloadActivity lists it. The test treats a
 * record whose file exists as finished and one without a file as unfinished. Where work runs on
 * other threads, the tests poll with short sleeps plus settle().
 */
package com.quamevio.smartcampus.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointSQLiteHelper;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.my.MyDownloadActivity;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.activity.video.LocalMediaPlayActivity;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My downloads (the lesson tab), a local video handed over by another app, and resource audio played to the engine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsAndPlayersTest extends MediaTestBase {

    /** A lesson download as the lesson screen records it. */
    private DownloadTask lesson(int id, String name) {
        // The same directory goes into both the bean and the task, so the saved file and the
        // record point at the same place.
        File dir = FileAccessor.getFilePathName();
        // The URL points at the server's videodownload path with the id as its query, which is why
        // the resumed request below carries {id=52}.
        DownloadResBean bean = new DownloadInfoBuild().setFileName(name).setResourceId(id).setDownloadType(0).setCategory("语文")
                .setDownoadFileUrl(server.url() + "/index/openclass/videodownload?id=" + id).setFileFormat(".mp4").setDir(dir).build();
        // The file name comes from the bean's getFileSaveName, and the bean's details are attached
        // as the task's video info.
        DownloadTask task = new DownloadTask.Builder(bean.getDownoadFileUrl(), dir).setFilename(bean.getFileSaveName())
                .setVideoInfo(DownloadInfoBuild.getDownloadInfo(bean)).build();
        // Inserting the record is what makes the entry appear on the downloads screen.
        BreakpointSQLiteHelper.getInstance(application()).insertDownloadRecord(task);
        return task;
    }

    private static List<String> names(RecyclerView list) {
        return texts(tall(list), R.id.txt_name);
    }

    @Test
    public void myDownloadsOpenFinishedFilesResumeTheOthersAndDeleteTheChosen() throws Exception {
        teacher();
        bindDownloads();
        // Only one answer is queued, because only the resumed download requests the file.
        server.answer("GET", "/index/openclass/videodownload", "视频数据");
        DownloadTask done = lesson(51, "古诗朗读");
        // Writing one byte creates the file for the first record, and the second record gets no
        // file.
        try (FileOutputStream out = new FileOutputStream(done.getFile())) {
            out.write(1);
        }
        DownloadTask half = lesson(52, "分数讲解");
        MyDownloadActivity downloads = start(MyDownloadActivity.class, new Intent(application(), MyDownloadActivity.class));
        RecyclerView rows = downloads.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("分数讲解", "古诗朗读"), names(rows)); // newest first
        // The unfinished row shows its progress layout and the finished row hides it.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.layoutProgress).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.layoutProgress).getVisibility());
        // Clicking a finished row starts an ACTION_CHOOSER intent to open the file.
        click(rows.getChildAt(1));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(downloads).getAction());

        click(rows.getChildAt(0).findViewById(R.id.ic_start_pause)); // resume the unfinished one
        // Polls up to 100 times at 50 ms until the resumed download has written its file.
        for (int i = 0; i < 100 && !half.getFile().exists(); i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals("{id=52}", server.requests("GET", "/index/openclass/videodownload").get(0).query.toString());
        assertTrue(half.getFile().exists());

        TextView edit = downloads.findViewById(R.id.txt_menu);
        // txt_menu switches the list into edit mode, where each row shows a check icon.
        click(edit);
        assertEquals(View.VISIBLE, tall(rows).getChildAt(0).findViewById(R.id.ic_check).getVisibility());
        // Deleting with nothing chosen only shows a toast.
        click(downloads.findViewById(R.id.btn_right));
        assertEquals("请选择要删除的对象", toast());
        click(rows.getChildAt(0)); // choose the unfinished one
        click(downloads.findViewById(R.id.btn_right));
        Dialog confirm = dialog();
        assertEquals("删除资源后需重新下载", ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        // Confirming removes the chosen row and its breakpoint record, and leaves the finished
        // one.
        click(confirm.findViewById(R.id.txt_sure));
        assertEquals(Arrays.asList("古诗朗读"), names(rows));
        assertFalse(BreakpointSQLiteHelper.getInstance(application()).hasRecord(half.getUrl()));
        assertTrue(BreakpointSQLiteHelper.getInstance(application()).hasRecord(done.getUrl()));
    }

    @Test
    public void anotherAppHandsAVideoFileToTheLocalPlayer() throws Exception {
        teacher();
        File video = new File(application().getFilesDir(), "春游.mp4");
        video.createNewFile();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/mp4");
        List<String> handlers = new ArrayList<>();
        // Querying the package manager checks that this VIEW intent resolves only to
        // LocalMediaPlayActivity.
        for (ResolveInfo r : application().getPackageManager().queryIntentActivities(view, 0)) handlers.add(r.activityInfo.name);
        assertEquals(Arrays.asList(LocalMediaPlayActivity.class.getName()), handlers);
        view.setClassName(application(), LocalMediaPlayActivity.class.getName());
        start(LocalMediaPlayActivity.class, view);
        assertEquals(video.getAbsolutePath(), GSYVideoManager.instance().getUrl());
    }

    @Test
    public void aResourcesAudioGoesToThePlayerWhichReportsWhatItCannotPlay() throws Exception {
        teacher();
        bindDownloads();
        // The two answers serve the two starts in order: an .mp3 resource and an .amr resource,
        // both with file_type 5.
        server.answer("GET", "/appapi/resource/resource", ok("[{\"id\":43,\"name\":\"朗读\",\"file_type\":5,\"path\":\"/up/langdu.mp3\",\"u_id\":9,\"is_download\":0}]"));
        server.answer("GET", "/appapi/resource/resource", ok("[{\"id\":44,\"name\":\"录音\",\"file_type\":5,\"path\":\"/up/luyin.amr\",\"u_id\":9,\"is_download\":0}]"));
        Intent intent = new Intent(application(), SubjectDetailActivity.class);
        intent.putExtra("id", 43);
        SubjectDetailActivity mp3 = start(SubjectDetailActivity.class, intent);
        // An audio resource shows the music layout.
        assertEquals(View.VISIBLE, mp3.getLayoutMusic().getVisibility());
        View play = mp3.findViewById(R.id.ic_start_pause);
        click(play);
        assertEquals(str(R.string.err_audio_player), toast()); // the engine here decodes nothing
        // After the failure the play button is not left selected.
        assertFalse(play.isSelected());
        intent.putExtra("id", 44);
        // The .amr resource gets the format error toast instead of the general player error.
        click(start(SubjectDetailActivity.class, intent).findViewById(R.id.ic_start_pause));
        assertEquals(str(R.string.err_audio_player_format), toast());
    }
}
