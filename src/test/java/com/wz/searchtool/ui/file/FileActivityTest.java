/*
 * Tests the firmware upload flow against a camera served on 127.0.0.6. Files are written into the
 * public Downloads folder. The settings screen's upgrade entry asks for a password, which is
 * checked against the camera before FileActivity starts. FileActivity lists the files and uploads
 * the tapped one to the address in ConfigConstants.RETROFIT_IP. Other tests cover an empty
 * Downloads folder, and uploads that fail at the camera or hit a refused connection.
 */
package com.wz.searchtool.ui.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wz.searchtool.AppHost;
import com.wz.searchtool.R;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.ui.set.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import camera.Camera;

public class FileActivityTest extends AppHost {

    /**
     * Creates Downloads if needed and overwrites any file with that name, returning the written
     * file.
     */
    private static File download(String name, byte[] bytes) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), bytes).toFile();
    }

    /**
     * Taps every visible row containing the name, then presses the confirm button of the latest
     * dialog, which the tap is expected to have opened.
     */
    private static void upload(FileActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.gvFilePicker);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                list.getChildAt(i).performClick();
            }
        }
        click(dialogView(), "确定");
    }

    @Test
    public void theCheckedPasswordOpensTheFileListAndTheChosenFileIsUploaded() throws Exception {
        Camera camera = camera("127.0.0.6", "IPC-UPGRADE01");
        byte[] firmware = new byte[200_000];
        // The pattern i*31 wraps within a byte, for example index 9 gives 279, stored as 23, so
        // the received bytes can be compared exactly.
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 31);
        }
        download("fw_b.bin", firmware);
        // A subfolder sits in Downloads beside the two files, and the list below must still hold
        // only the two files.
        new File(download("fw_a.bin", new byte[]{1}).getParentFile(), "folder").mkdir();
        // RETROFIT_IP sends the app's requests to the camera started above.
        ConfigConstants.RETROFIT_IP = "http://127.0.0.6";
        SetActivity settings = Robolectric.buildActivity(SetActivity.class, new Intent().putExtra("URL", "http://127.0.0.6:80")).setup().get();
        runFor(1000);

        click(settings.mTitleBar.getRootView(), "固件升级");
        View dialog = dialogView();
        EditText password = dialog.findViewById(R.id.editPwd);
        dialog.findViewById(R.id.btnCommit).performClick();
        // An empty password is refused locally with a toast, before any request is made.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("wrong");
        dialog.findViewById(R.id.btnCommit).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password is reported only after the camera answers, and the dialog stays open
        // for another try.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        password.setText(ConfigConstants.userPwd2);
        dialog.findViewById(R.id.btnCommit).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda saves it the first time it is
        // non-null.
        waitUntil(() -> (started[0] = shadowOf(settings).getNextStartedActivity()) != null);

        FileActivity files = Robolectric.buildActivity(FileActivity.class, started[0]).setup().get();
        runFor(1000);
        RecyclerView list = files.findViewById(R.id.gvFilePicker);
        assertEquals(2, list.getAdapter().getItemCount());
        // The rows are expected in the order fw_a.bin then fw_b.bin, with the path row showing the
        // absolute file path.
        assertEquals("fw_a.bin", ((TextView) list.getChildAt(0).findViewById(R.id.tvFileName)).getText().toString());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fw_b.bin").getAbsolutePath(),
                ((TextView) list.getChildAt(1).findViewById(R.id.tvFilePath)).getText().toString());
        assertEquals(View.GONE, files.findViewById(R.id.tdNoData).getVisibility());

        upload(files, "fw_b.bin");
        waitUntil(() -> camera.upgradeBytes != null);
        // The camera has the bytes before the app has its reply, so the looper runs a while longer
        // for the success toast to be posted.
        runFor(1000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("fw_b.bin", camera.upgradeName);
        assertArrayEquals(firmware, camera.upgradeBytes);
        List<Dialog> waits = ShadowDialog.getShownDialogs().stream()
                .filter(d -> findText(d.getWindow().getDecorView(), "上传中…") != null).collect(Collectors.toList());
        assertFalse(waits.isEmpty());
        assertTrue(waits.stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void noUpgradeFilesShowTheNoDataView() {
        FileActivity files = Robolectric.setupActivity(FileActivity.class);
        runFor(1000);

        // In this test nothing has been written to Downloads, so the no-data view must be visible.
        assertEquals(View.VISIBLE, files.findViewById(R.id.tdNoData).getVisibility());
    }

    @Test
    public void aReplyWithAnExceptionOrARefusedConnectionFailsTheUpload() throws Exception {
        camera("127.0.0.6", "IPC-UPGRADE02");
        // A zero-byte file is uploaded to the camera in the first attempt, and that upload must
        // fail.
        download("empty.bin", new byte[0]);
        ConfigConstants.RETROFIT_IP = "http://127.0.0.6";
        FileActivity files = Robolectric.setupActivity(FileActivity.class);
        runFor(1000);

        upload(files, "empty.bin");
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));

        // Resetting the toasts keeps the next wait from passing on the first failure's toast.
        ShadowToast.reset();
        ConfigConstants.RETROFIT_IP = "http://127.0.0.7";
        upload(files, "empty.bin");
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
