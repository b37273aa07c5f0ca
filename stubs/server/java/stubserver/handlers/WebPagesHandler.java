/*
 * Part of the web back end stand-in (stubs/server): the pages the web container opens on the
 * community host (the community's home, the member's page, publish and support), the service
 * centre, the warranty policy, the "My" tab's all-services and hardware-check pages, and the other
 * pages that the served data links: the shop's (orders, favourites, coupons, trade-in), the member
 * centre, support's (repair, service centres, spare parts), the community's, and the products,
 * promotions, navigation, press and other pages of the home, shop and search data. A small
 * HTML page a path, naming the page, the account its cookie (vvc_openid) signs
 * in (or "visitor"), the campaign of the utm parameters, and links back into the app.
 */
package stubserver.handlers;

import stubserver.Handler;
import stubserver.Request;
import stubserver.Response;

public class WebPagesHandler implements Handler {
    @Override
    public String[] paths() {
        return new String[] {"/", "/my", "/publish", "/support", "/service-center", "/warranty-policy",
                "/all-services", "/hardware-check", "/member", "/price/query", "/shop/*", "/support/*", "/service/*",
                "/community/*", "/products/*", "/promotion/*", "/nav/*", "/press/*", "/about.html", "/bestsellers.html",
                "/compare.html", "/flashsale.html", "/gift.html", "/press.html", "/products.html", "/tradein.html"};
    }

    @Override
    public Response handle(Request request) {
        String account = "visitor";
        String cookies = request.header("Cookie");
        for (String cookie : cookies == null ? new String[0] : cookies.split(";\\s*")) {
            if (cookie.startsWith("vvc_openid=") && cookie.length() > "vvc_openid=".length()) {
                account = cookie.substring("vvc_openid=".length());
            }
        }
        String title = "/".equals(request.path) ? "Community" : request.path.substring(1);
        return Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1><p>Signed in: " + escape(account) + "</p>"
                + "<p>Campaign: " + escape(request.param("utm_campaign", "")) + "</p>"
                + "<a href=\"website://com.vivo.website/app/mainpage?target_tab=0\">Home</a></body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
