package webconfig;

import java.util.ArrayList;
import java.util.HashMap;

/** The cookies for a page load and the urls they are set on. */
public class WebResourceWrapper {
    public final HashMap<String, String> cookies;
    public final ArrayList<String> urls;

    public WebResourceWrapper(HashMap<String, String> cookies, ArrayList<String> urls) {
        this.cookies = cookies;
        this.urls = urls;
    }
}
