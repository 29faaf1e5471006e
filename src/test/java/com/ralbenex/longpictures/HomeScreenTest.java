/*
 * Drives the home screen and the screens reached from it under Robolectric. Each test builds an
 * activity with setup(), clicks views by id, then checks the next started intent, the dialog or
 * fragment on screen, the latest toast or a stored flag. home() waits until the home screen's rate
 * prompt is attached, or until the grade flag says it was already offered, so tests that use the
 * prompt find it in place. That flag persists within a test, so a second home() call in the same
 * test sees the effect of an earlier click on the prompt.
 */
package com.ralbenex.longpictures;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralbenex.longpictures.dialog.GradeDialog;
import com.ralbenex.longpictures.login.RegisterActivity;
import com.ralbenex.longpictures.mainpager.CustomercareActivity;
import com.ralbenex.longpictures.mainpager.LoginActivity;
import com.ralbenex.longpictures.mainpager.MainActivity;
import com.ralbenex.longpictures.mainpager.MoreActivity;
import com.ralbenex.longpictures.mainpager.PrivacyActivity;
import com.ralbenex.longpictures.mainpager.SelectActivity;
import com.ralbenex.longpictures.mainpager.UseragreeActivity;
import com.ralbenex.longpictures.mainpager.temp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.core.PrivacyPreferenceKt;
import app.ui.click.LoadingDialog;
import toast.ToastHolder;

import static android.os.Looper.getMainLooper;
import static com.ralbenex.longpictures.StartFlowTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's buttons, the rate prompt, the ad places and the side screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** The home screen as the splash opens it, after its background task has run. */
    static MainActivity home() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible; the rate prompt
        // arrives later, from work that the loop below lets finish.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 250 times at 20 ms, about five seconds, idling the main looper so posted
        // results run. It stops early once the prompt is attached or the flag already marks it
        // offered, because then no prompt will come. On timeout it still returns the activity.
        for (int i = 0; i < 250 && gradeDialog(home) == null && !PrivacyPreferenceKt.isGradeShowed(); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return home;
    }

    /**
     * Looks for the rate prompt among the activity's support fragments; null when it was never
     * shown or has been dismissed.
     */
    static GradeDialog gradeDialog(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof GradeDialog) return (GradeDialog) f;
        }
        return null;
    }

    @Test
    public void stitchAndNineGridOpenTheStitchingActivityWithTheirPositions() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.btn_pingjie).performClick();
        Intent stitch = shadowOf(home).getNextStartedActivity();
        assertEquals(LordeVoStitchingActivity.class.getName(), stitch.getComponent().getClassName());
        assertEquals(1, stitch.getIntExtra("pos", -1));

        home.findViewById(R.id.btn_jiugong).performClick();
        Intent grid = shadowOf(home).getNextStartedActivity();
        assertEquals(LordeVoStitchingActivity.class.getName(), grid.getComponent().getClassName());
        // The default of 1 makes a missing extra fail too, so the nine-grid button must send its
        // own position, different from the stitch button's 1.
        assertNotEquals(1, grid.getIntExtra("pos", 1));
    }

    @Test
    public void moreScreenRowsOpenTheirPagesAndBackCloses() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.ibtn_more).performClick();
        assertEquals(MoreActivity.class.getName(), started(home));

        // Robolectric only records the intent that started it without launching the More screen,
        // so the test builds that screen itself.
        Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.ct_contact).performClick();
        assertEquals(CustomercareActivity.class.getName(), started(more));
        more.findViewById(R.id.ct_privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(), started(more));
        more.findViewById(R.id.ct_useragree).performClick();
        assertEquals(UseragreeActivity.class.getName(), started(more));
        // The interstitial place stays empty while the remote switch is off.
        assertEquals(0, ((ViewGroup) more.findViewById(R.id.tableplaque1)).getChildCount());
        more.findViewById(R.id.ibtn_back).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void customerCareShowsItsContactAndBackCloses() {
        Activity care = Robolectric.buildActivity(CustomercareActivity.class).setup().get();
        // Only checks that some contact text is filled in.
        assertFalse(((TextView) care.findViewById(R.id.textView_emailid)).getText().toString().isEmpty());
        care.findViewById(R.id.ibt_contact).performClick();
        assertTrue(care.isFinishing());
    }

    @Test
    public void ratePromptWithoutMarketToastsAndIsNotOfferedAgain() throws Exception {
        MainActivity home = home();
        GradeDialog prompt = gradeDialog(home);
        prompt.getView().findViewById(R.id.tv_good).performClick();
        // Idling lets the dismissal and the toast run before the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(prompt.isAdded());
        assertEquals(home.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
        assertTrue(PrivacyPreferenceKt.isGradeShowed());

        // With the flag now set, home()'s wait ends at once and the fresh home screen attaches no
        // prompt.
        assertNull(gradeDialog(home()));
    }

    @Test
    public void openingTheMarketWithNoStoreInstalledKeepsTheHomeScreen() throws Exception {
        MainActivity home = home();
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // that no installed activity resolves, as on a device with no store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity.openMarket(home, home, home.getPackageName(), false);
        // The isComment flag in app_config ends up set even though no store could open, and the
        // failed start does not close the home screen.
        assertTrue(home.getSharedPreferences("app_config", Context.MODE_PRIVATE).getBoolean("isComment", false));
        assertFalse(home.isFinishing());
    }

    @Test
    public void ratePromptCloseOnlyDismisses() throws Exception {
        MainActivity home = home();
        GradeDialog prompt = gradeDialog(home);
        prompt.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(prompt.isAdded());
        // Closing leaves the grade flag unset, so a later home() call waits for the prompt again.
        assertFalse(PrivacyPreferenceKt.isGradeShowed());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void bannerPlaceStaysEmptyWhileTheSwitchIsOff() throws Exception {
        assertEquals(0, ((ViewGroup) home().findViewById(R.id.longpic_main_banner)).getChildCount());
    }

    @Test
    public void selectScreenShowsThePrivilegesPopupAndGoesHome() {
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        select.findViewById(R.id.select_btn1).performClick();
        // getLatestDialog returns the last dialog shown in this test, here the privileges popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(popup.findViewById(R.id.textView2) != null);
        select.findViewById(R.id.select_ibtn1).performClick();
        assertEquals(MainActivity.class.getName(), started(select));
    }

    @Test
    public void loginBackOpensMoreThenRegisterShowsItsForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ibtn6).performClick();
        assertEquals(MoreActivity.class.getName(), started(login));
        login.findViewById(R.id.btn7).performClick();
        Intent link = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), link.getComponent().getClassName());
        // Building from the captured intent gives the register screen whatever extras the login
        // screen put in it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, link).setup().get();
        assertTrue(register.findViewById(R.id.editTextNumberSigned).isShown());
        // temp is only checked to get through setup without finishing.
        assertFalse(Robolectric.buildActivity(temp.class).setup().get().isFinishing());
    }

    @Test
    public void toastHolderAndLoadingDialogShow() {
        Activity care = Robolectric.buildActivity(CustomercareActivity.class).setup().get();
        ToastHolder.show(care, R.string.no_market, 0);
        // Idling first runs anything the holder posted to the main thread before the toast text is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals(care.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
        LoadingDialog loading = new LoadingDialog(care, "wait");
        loading.show();
        assertEquals("wait", ((TextView) loading.findViewById(R.id.tv_load_message)).getText().toString());
    }
}
