/*
 * Checks that the launcher screen, SearchCameraActivity, starts with its title bar texts, its
 * camera list, a header saying no WiFi is connected when the host sets up no WiFi, and a
 * PreferenceUtil instance available.
 */
package com.wz.searchtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wz.searchtool.ui.search.SearchCameraActivity;
import com.wz.searchtool.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends AppHost {

    @Test
    public void launcherOpensWithTitleBarListAndHeader() {
        SearchCameraActivity activity = Robolectric.setupActivity(SearchCameraActivity.class);

        assertNotNull(findText(activity.mTitleBar, "摄像头"));
        assertNotNull(findText(activity.mTitleBar, "PING"));
        assertNotNull((RecyclerView) activity.findViewById(R.id.rv_main_list));
        // Exact text of the header when no WiFi connection is configured in the host.
        assertEquals("当前未连接WIFI", ((TextView) activity.findViewById(R.id.tvWifiName)).getText().toString());
        assertNotNull(PreferenceUtil.getInstance());
    }
}
