/*
 * Fetches one page with Jsoup using the given cookies and returns what mode selects. Mode 0
 * classifies the page into a JoinRequest by its forms and inputs, mode 1 returns the src of the
 * first image, and any other mode returns text from the first image's parent title. The
 * constructor prefixes the base address and testing path for every mode except 1 and 2. call is
 * the entry point and hands every mode but 0 to parseResult. An IOException yields the default
 * result instead of propagating.
 */
package app.lister;

import android.util.Log;

import com.google.android.material.materialswitch.uvuB.itCaVHr;

import it.mirko.beta.app.PlayPages;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jsoup.select.Elements;

public final class ProfilePicTask implements Callable {
    public final Map cookies;
    public final int mode;
    public final String url;

    public ProfilePicTask(String url, HashMap cookies, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                Log.e("PPT", "ProfilePicTask: "+url);
                this.url = url;
                this.cookies = cookies;
                return;
            case 2:
                this.url = url;
                this.cookies = cookies;
                return;
            default:
                // url is appended after /apps/testing/, so mode 0 and modes above 2 expect a path
                // segment, not a full address.
                this.url = PlayPages.base + "/apps/testing/" + url;
                this.cookies = cookies;
                return;
        }
    }

    /**
     * Returns null when the fetch fails or the page has no image. In mode 1, an image without src
     * gives an empty string, as Jsoup's attr does for a missing attribute.
     */
    public final String parseResult() {
        String url2 = null;
        int mode = this.mode;
        Map cookies = this.cookies;
        String url = this.url;
        switch (mode) {
            case 1:
                try {
                    Connection connection = Jsoup.connect(url);
                    connection.cookies(cookies);
                    Element imgs = connection.get().select("img").first();
                    Log.e("PPT", "call: element " + imgs);
                    if (imgs != null) {
                        url2 = imgs.attr( "src");
                    }

                } catch (IOException e) {
                    Log.e("PPT", "call: " + e);

                }
                Log.e("PPT", "call: " + url2);
                return url2;
            default:
                try {
                    Connection connection = Jsoup.connect(url);
                    connection.cookies(cookies);
                    Element imgs2 = connection.get().select("img").first();
                    // The account name is the title of the image's parent
                    if (!(imgs2 == null || imgs2.parent() == null)) {
                        // The fixed prefix is removed and only the trimmed first line is kept. A
                        // title made of the prefix, a name, a newline and a second line yields
                        // just the name.
                        url2 = imgs2.parent().attr("title").replace("Google Account: ", "").split("\n")[0].trim();
                    }
                } catch (IOException e) {
                }
                return url2;
        }
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                // Stays at -1 when the fetch throws, the page has no body, or no element matches.
                JoinRequest joinRequest = new JoinRequest(-1);
                try {
                    Connection connection = Jsoup.connect(url);
                    connection.cookies(cookies);
                    Element body = connection.get().getElementsByTag("body").first();
                    if (body != null) {
                        // Collect the body's elements, then classify the page by its forms
                        Elements elements = body.getAllElements();
                        Iterator it = elements.iterator();
                        // Elements are visited in document order and each match replaces
                        // joinRequest, so the last matching element decides the status. For
                        // example, an email input after a join form turns the result into 3.
                        while (it.hasNext()) {
                            Element element = (Element) it.next();
                            if (element.tagName().equals("input") && element.attr("type").equals("email")) {
                                joinRequest = new JoinRequest(3);
                            }
                            String elementId = element.attributes() != null ? element.attributes().get("id") : "";
                            if (elementId.equals("gaia_loginform")) {
                                joinRequest = new JoinRequest(3);
                            }

                            if (element.id().equals(itCaVHr.lKLT)) {
                                joinRequest = new JoinRequest(2);
                            }

                            if (element.id().equals("leaveForm")) {
                                joinRequest = new JoinRequest(0);
                                // The action attribute is joined to the base address as a path.
                                // The token must be the value of the form's first child: with no
                                // children get(0) throws, and only IOException is caught here.
                                String actionUrl = PlayPages.base + element.attr("action");
                                String token = element.children().get(0).attr("value");
                                joinRequest.action = actionUrl;
                                joinRequest.token = token;
                            }
                            if (element.id().equals("joinForm")) {
                                joinRequest = new JoinRequest(1);
                                String actionUrl = PlayPages.base + element.attr("action");
                                String token = element.children().get(0).attr("value");
                                joinRequest.action = actionUrl;
                                joinRequest.token = token;
                            }
                        }
                    }

                } catch (IOException e) {
                }
                return joinRequest;

            case 1:
                return parseResult();
            // Mode 2 and any other value reach the title branch of parseResult.
            default:
                return parseResult();
        }
    }
}
