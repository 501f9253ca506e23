package kr.co.dranelin.common;

import android.os.Environment;

/**
 * Server base address and a local storage folder.
 */
public class URLInfo {

    /**
     * The system property dranelin.server points the app at another server, such as the stand-in
     * on this machine.
     */
    public static final String WEB_SERVER_IP = System.getProperty("dranelin.server", "https://api.server.example:502");
    /**
     * The path is worked out once, when the class loads, and ends with a slash so a file name can
     * be added directly.
     */
    public static final String SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dranelin/";
}
