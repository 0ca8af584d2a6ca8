/*
 * Opens the privacy guide screen and taps the clickable span over the policy title inside its text
 * until that tap starts an activity. The policy web page is then built from the started intent. It
 * must show the policy title and load the policy path on the test server's base URL.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import static cn.selrilia.android.easyhome.teacher.ServerApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.ServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The privacy screen's policy link opens the policy page the server names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProfileSecurityWebViewActivityTest {

    /**
     * The text must be a Spanned that contains linkText, or the cast or the [0] lookup fails; only
     * the first ClickableSpan over that range is clicked.
     */
    private static void tap(TextView view, String linkText) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(linkText);
        text.getSpans(at, at + linkText.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void policyOpensFromThePrivacyScreen() throws Exception {
        GuidePrivacyActivity privacy = Robolectric.buildActivity(GuidePrivacyActivity.class).setup().get();
        // the link answers once the addresses have come from the server
        waitFor(() -> {
            // The tap is repeated on every poll, because a tap made too early starts nothing and
            // would never be retried otherwise.
            tap(privacy.tvContent, "《隐私政策》");
            return shadowOf(privacy).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(privacy).getNextStartedActivity();

        ProfileSecurityWebViewActivity page = Robolectric.buildActivity(ProfileSecurityWebViewActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) page.tbPrivacy.findViewById(R.id.tv_title_content)).getText().toString());
        // The expected URL is built from the running test server's url(), so it does not depend on
        // a fixed host or port.
        assertEquals(ServerApp.server.url() + "/pages/privacy", shadowOf(page.wvPrivacy).getLastLoadedUrl());
    }
}
