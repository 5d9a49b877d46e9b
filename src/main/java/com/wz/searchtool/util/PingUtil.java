package com.wz.searchtool.util;

import com.wz.library.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingUtil {
    private static String TAG = PingUtil.class.getName();
    /**
     * ping 判断连通性 <br/>
     *
     * @param ip ip <br/>
     * @return boolean true:ping通
     */
    public static boolean isNetworkOnline(String ip) {
        Runtime runtime = Runtime.getRuntime();
        Process pingProcess = null;
        try {
            // -c 1 是指ping 1次
            pingProcess = runtime.exec("ping -c 1 "+ip);

            // 读取ping的内容
            InputStream input = pingProcess.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Output is drained fully before waitFor, so the process cannot stall on a full output
            // pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);

            }
            LogUtils.d(TAG,"----" + stringBuffer.toString());
            // PING的状态: with one packet, a non-zero exit means no reply came back.
            return pingProcess.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();

        } finally {
            // Runs on every path, including the return of the ping result.
            if (pingProcess != null) {
                pingProcess.destroy();
            }
            runtime.gc();
        }
        // Reached only when exec, reading or waitFor throws.
        return false;
    }
}
