package authorization;

import java.io.File;

/**
 * Opens a folder the app wrote (and everything in it) to other apps for reading, as the launcher
 * reads the themed icons from it. The answer's code is 0 when every file could be opened.
 */
public class FileAuthorizer {

    public static class Response {
        public final int code;
        public final String msg;

        Response(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public static Response authorize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return new Response(-1, "no such file: " + path);
        }
        return open(file) ? new Response(0, "ok") : new Response(-2, "not permitted: " + path);
    }

    private static boolean open(File file) {
        boolean ok = file.setReadable(true, false);
        if (file.isDirectory()) {
            ok &= file.setExecutable(true, false);
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= open(child);
                }
            }
        }
        return ok;
    }
}
