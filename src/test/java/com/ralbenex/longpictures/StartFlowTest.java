/*
 * Robolectric tests that walk the launch path: most tests build StartActivity, run its queued
 * main-looper work, then check the dialog shown, the next activity started or what consent was
 * stored. launch and started are the shared helpers, and every test reads the same preference keys
 * that SpUtil and PrivacyPreference expose. The looper is paused, so the splash delay only passes
 * when a test steps the clock with idleFor. That is how the tests bracket the moment the home
 * screen opens.
 */
package com.ralbenex.longpictures;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralbenex.longpictures.mainpager.MainActivity;
import com.ralbenex.longpictures.mainpager.PrivacyActivity;
import com.ralbenex.longpictures.mainpager.UseragreeActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ads.vungle.VungleAdapter;
import app.ads.AdsShowUtil;
import app.core.PrivacyPreference;
import prefs.SpUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: app init, splash, consent dialog (agree, exit, links) and the home screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * AdsShowUtil.INSTANCE is a singleton that outlives each test's application, so it is reset
     * here after every test.
     */
    @After
    public void forgetAds() {
        // Without this, a VungleAdapter set by one test would break the assertNull checks in
        // appInitStartsAdsOnlyOnceConsentIsStored and exitClosesTheAppWithoutStoringConsent when
        // they run later.
        AdsShowUtil.INSTANCE.setAdsImpl(null);
    }

    static StartActivity launch() {
        // setup() drives the activity through create, start, resume and visible, so the splash and
        // any dialog it opens are already in place.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs work queued on the paused main looper during those callbacks, such as a pending
        // fragment transaction, before the test inspects the screen.
        shadowOf(getMainLooper()).idle();
        return start;
    }

    static String started(Activity from) {
        // Consumes a recorded start, so a second call doesn't return the same intent again;
        // theTwoLinksOpenThePagesWhoseBackCloses relies on this to check two launches in turn.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Gives null when nothing was started, so tests can assert that no navigation happened
        // yet.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void appInitStartsAdsOnlyOnceConsentIsStored() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // The application Robolectric created for this test is the one BaseApp hands out as its
        // instance.
        assertSame(app, BaseApp.getInstance());
        // The application's onCreate has already run with no consent stored, and no ad
        // implementation was set up.
        assertNull(AdsShowUtil.INSTANCE.getAdsImpl());

        // Stores consent first and then reruns onCreate. This shows that the ads are set up from
        // the stored flag at creation time, not from anything else.
        SpUtil.INSTANCE.putBoolean("privacy", true);
        app.onCreate();
        assertTrue(AdsShowUtil.INSTANCE.getAdsImpl() instanceof VungleAdapter);
    }

    @Test
    public void splashShowsTheNameAndAsksForConsentOnFirstRun() {
        StartActivity start = launch();
        assertEquals(start.getString(R.string.app_name), ((TextView) start.findViewById(R.id.start_name)).getText().toString());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The dialog body must be exactly the two strings joined by a newline, as built by
        // consentText.
        assertEquals(consentText(start), ((TextView) consent.findViewById(R.id.dialog_content1)).getText().toString());
    }

    /** The splash's own line above the fixed consent text. */
    static String consentText(Activity start) {
        // Built from resources rather than a literal, so the expected text follows whatever the
        // string resources hold.
        return start.getString(R.string.agree_privacy) + "\n" + start.getString(R.string.dialog_privacy_policy_user_agreement_content1);
    }

    @Test
    public void recreatedWhileAskingItAsksAgainWithTheSameText() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // recreate destroys and rebuilds the activity. The fragment manager must then restore the
        // consent dialog rather than lose it.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertFalse(controller.get().getSupportFragmentManager().getFragments().isEmpty());
        // Each restored fragment is cast to DialogFragment, so any other kind of fragment would
        // fail here. The text is checked on each, which catches a restored dialog that came back
        // without its splash line.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            TextView content = ((DialogFragment) f).getDialog().findViewById(R.id.dialog_content1);
            assertEquals(consentText(controller.get()), content.getText().toString());
        }
        // The confirm button of the restored dialog must still work and store consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(SpUtil.INSTANCE.isPrivacyAgreed());
    }

    @Test
    public void agreeStoresConsentStartsAdsAndOpensHomeAfterThreeSeconds() {
        StartActivity start = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.dialog_confirm).performClick();
        // Lets the work posted by the click run, such as dismissing the dialog and scheduling the
        // move home.
        shadowOf(getMainLooper()).idle();

        assertTrue(SpUtil.INSTANCE.isPrivacyAgreed());
        // Consent has to be recorded in both stores; the app's init reads the "privacy" key
        // through SpUtil.
        assertTrue(PrivacyPreference.getPrivacyAccepted());
        assertTrue(AdsShowUtil.INSTANCE.getAdsImpl() instanceof VungleAdapter);
        assertFalse(consent.isShowing());

        // Together with the next step the clock moves 2900 + 200 = 3100 ms past the click. Nothing
        // starts at 2900 ms, and MainActivity has started by 3100 ms, which brackets a
        // three-second delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(started(start));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), started(start));
        // The splash finishes itself, so back from home doesn't return to it.
        assertTrue(start.isFinishing());
    }

    @Test
    public void withConsentStoredTheSplashGoesHomeWithoutAsking() {
        // Consent is stored before launch, so the splash must skip the dialog.
        SpUtil.INSTANCE.putBoolean("privacy", true);
        StartActivity start = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Exactly 3 s is enough, because idleFor runs tasks due at the target time itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), started(start));
    }

    @Test
    public void exitClosesTheAppWithoutStoringConsent() {
        StartActivity start = launch();
        // Cancel must finish the activity and leave both the consent flag and the ad
        // implementation unset.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(start.isFinishing());
        assertFalse(SpUtil.INSTANCE.isPrivacyAgreed());
        assertNull(AdsShowUtil.INSTANCE.getAdsImpl());
    }

    @Test
    public void theTwoLinksOpenThePagesWhoseBackCloses() {
        StartActivity start = launch();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content1);
        Spanned text = (Spanned) content.getText();
        // Exactly two clickable spans must be in the dialog text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String first = text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString();
        String second = text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString();
        // The span order isn't assumed: whichever span's text contains "Privacy" is taken as the
        // privacy link, and the other as the agreement.
        ClickableSpan privacy = first.contains("Privacy") ? links[0] : links[1];
        ClickableSpan agreement = privacy == links[0] ? links[1] : links[0];
        // The two span texts are joined with "|" so that a label can't match by running across the
        // boundary between them.
        assertTrue((first + "|" + second).contains("Privacy Policy"));
        assertTrue((first + "|" + second).contains("User Agreement"));

        // Clicks are called on the spans directly. Each must start its page, and started consumes
        // each launch in turn.
        privacy.onClick(content);
        assertEquals(PrivacyActivity.class.getName(), started(start));
        agreement.onClick(content);
        assertEquals(UseragreeActivity.class.getName(), started(start));

        // Robolectric records started intents without launching them, so each page is built on its
        // own to test its back button. The two pages use different ids, pri_back and back.
        Activity page = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        page.findViewById(R.id.pri_back).performClick();
        assertTrue(page.isFinishing());
        page = Robolectric.buildActivity(UseragreeActivity.class).setup().get();
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void homeScreenShowsTheAppLabelAndThreeCarouselImages() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(home.getString(R.string.app_name), ((TextView) home.findViewById(R.id.textview1)).getText().toString());
        // getRealCount is the banner's data count without any pages added for looping, so exactly
        // three images were supplied.
        assertEquals(3, ((Banner<?, ?>) home.findViewById(R.id.recycleView)).getRealCount());
    }
}
