package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.test.platform.app.InstrumentationRegistry;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import com.google.gson.JsonObject;
import org.robolectric.shadows.ShadowToast;

/** Test support of the resume and application screens. */
final class ResumeScreens {
    private ResumeScreens() {
    }

    /** The texts a view shows, joined by "|". */
    static String texts(View v) {
        StringBuilder into = new StringBuilder();
        collect(v, into);
        return into.toString();
    }

    private static void collect(View v, StringBuilder into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.append('|').append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** The first child of the list that shows the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** The text of the last toast (ToastUtils shows it in its own layout). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The user comes back to the screen: it pauses and resumes, and its replies are in. */
    static void back(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Run.idleFor(300);
    }

    /** A resume of the stand-in's store. */
    static JsonObject resume(int id) {
        return Run.standin().store.find("resume_resumes", "ResumeID", id);
    }
}
