package cn.com.syrevan.electricityheadline.utils;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class HtmlUtils {

    /**
     * Stretches images to full width and applies the reading layout to the body.
     */
    public static String applyDisplayStyles(String html) {
        org.jsoup.nodes.Document doc = Jsoup.parse(html);

        org.jsoup.select.Elements elements = doc.select("img");
        if (elements.size() != 0) {
            for (org.jsoup.nodes.Element element : elements) {
                element.attr("style", "width:100%").attr("height", "auto");
            }
        }
        elements = doc.select("body");
        if (elements.size() != 0) {
            for (org.jsoup.nodes.Element element : elements) {
                element.attr("style", "margin:0;padding:12;line-height:1.5;text-align:justify;text-justify:inter-ideograph");
            }
        }

        return doc.toString();
    }


    public static String wrapInHtml(String content) {
        // Trimming first means leading or trailing line breaks give no <br>; only "\r\n" pairs
        // become <br>, while a bare "\n" stays as is.
        return "<html>"
                + "<body style='margin:0;padding:12;line-height:1.5;text-align:justify;text-justify:inter-ideograph'>"
                + content.trim().replaceAll("\r\n", "<br>")
                + "</body>"
                + "</html>";
    }

    /**
     * Returns the src values of all images, or null if there are none.
     */
    public static ArrayList getImageSources(String html) {
        org.jsoup.nodes.Document doc = Jsoup.parse(html);
        org.jsoup.select.Elements elements = doc.select("img");
        // Callers get null, not an empty list, when there are no images.
        ArrayList imageSrcList = null;
        if (elements.size() != 0) {
            imageSrcList = new ArrayList();
            for (org.jsoup.nodes.Element element : elements) {
                imageSrcList.add(element.attr("src"));
            }
        }
        return imageSrcList;
    }

    /**
     * Joins the content of the non-empty paragraphs, or uses the fallback text
     * when there are no paragraphs, and cuts the result to 60 characters.
     */
    public static String getSummary(String html, String title) {
        org.jsoup.nodes.Document doc = Jsoup.parse(html);
        org.jsoup.select.Elements elements = doc.select("p");
        StringBuffer sb = new StringBuffer();
        // The title is used only when there are no paragraphs at all; if every paragraph is
        // skipped, the summary is empty rather than the title.
        if (elements.size() != 0) {
            for (org.jsoup.nodes.Element element : elements) {
                if (element.childNodeSize() != 0) {
                    sb.append(element.text());
                }
            }
        } else {
            sb.append(title);
        }

        String summary = sb.toString();
        // The cut counts UTF-16 chars, so a result is at most 60 chars; a 75-char join keeps its
        // first 60, and one of 60 or fewer is kept whole.
        if (summary.length() >= 60) {
            summary = summary.substring(0, 60);
        }

        return summary;
    }
}
