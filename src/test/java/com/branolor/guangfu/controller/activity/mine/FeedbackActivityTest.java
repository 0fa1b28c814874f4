/*
 * Checks the feedback form reached through settings. A submit with no content, or with a blank
 * contact, shows a prompt toast and stores nothing. This is tried from both the footer button and
 * the header's right-hand button. A complete form is stored with the signed-in user's id and
 * closes the screen.
 */
package com.branolor.guangfu.controller.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.toast;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.type;
import static org.junit.Assert.assertEquals;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void feedbackNeedsContentAndContactThenIsSent() {
        // Signs in as user 2, the id the stored feedback must carry.
        Run.login(2);
        FeedbackActivity screen = click(click(MineTab.open().get(), R.id.tvSettings, SettingsActivity.class),
                R.id.rlFeedback, FeedbackActivity.class);
        type(screen, R.id.elec_rv_foot_email_et, "13800000002");
        screen.findViewById(R.id.elec_rv_foot_submit_btn).performClick();
        assertEquals(screen.getString(R.string.please_input_feed_content), toast());
        type(screen, R.id.elec_rv_foot_msg_et, "历史记录希望能按频道筛选");
        // A lone space as contact counts as missing, so the header submit must refuse it too.
        type(screen, R.id.elec_rv_foot_email_et, " ");
        screen.findViewById(R.id.custom_head_right_tv).performClick();
        assertEquals(screen.getString(R.string.please_input_contact_way), toast());
        // Neither refused submit reached the store's mine_feedback list.
        assertEquals(0, Run.standin().store.list("mine_feedback").size());
        type(screen, R.id.elec_rv_foot_email_et, "13800000002");
        Run.idleFor(2100); // each button takes one click in two seconds
        screen.findViewById(R.id.elec_rv_foot_submit_btn).performClick();
        // The screen finishes only after a successful send, so this is the wait for the request.
        Run.until(screen::isFinishing);
        assertEquals(screen.getString(R.string.feedback_success), toast());
        JsonObject sent = Run.standin().store.list("mine_feedback").get(0).getAsJsonObject();
        assertEquals("历史记录希望能按频道筛选", sent.get("content").getAsString());
        assertEquals(2, sent.get("userId").getAsInt());
    }
}
