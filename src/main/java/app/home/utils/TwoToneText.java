/*
 * Builds one Spannable that shows text1 in dark grey and text2 in blue, by parsing inline HTML
 * font tags.
 */
package app.home.utils;

import android.text.Html;
import android.text.Spannable;

public class TwoToneText {

    public static Spannable buildTwoToneText(String text1, String text2) {
        return (Spannable) Html.fromHtml("<font color='#333333'>" + text1 + "</font><font color='#65A1FC'>" + text2 + "</font>");
    }

}
