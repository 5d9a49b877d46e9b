package com.wz.searchtool.ui;

import android.app.IntentService;
import android.content.Intent;

/**
 * IntentService hands each incoming intent to one worker thread, handling them one at a time.
 */
public class TestService extends IntentService {

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public TestService(String name) {
        super(name);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }


}
