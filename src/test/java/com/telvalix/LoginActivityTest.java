package com.telvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.telvalix.utility.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: log in from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInTest {

    LoginActivity login(String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etEmail)).setText(EMAIL);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void seededUserLogsInAndOpensMainActivity() throws Exception {
        LoginActivity activity = login(PASSWORD);
        idleUntil(activity::isFinishing);

        SessionManagement session = new SessionManagement(activity);
        assertEquals(EMAIL, session.getUserDetails().get(SessionManagement.KEY_EMAIL));
        assertEquals("7", session.getEmployeeID().get(SessionManagement.KEY_EMPLOYEE_ID));
        assertEquals("3", session.getAreaID().get(SessionManagement.KEY_AREA_ID));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity activity = login("salah");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Email atau password salah", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManagement(activity).isLoggedIn());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsErrorAndStaysLoggedOut() throws Exception {
        server.stop();
        LoginActivity activity = login(PASSWORD);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertFalse(new SessionManagement(activity).isLoggedIn());
        assertFalse(activity.progress.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void errorStatusShowsItsTextAndStaysLoggedOut() throws Exception {
        System.setProperty("survey.base_url", "http://127.0.0.1:" + server.getPort() + "/none/");
        LoginActivity activity = login(PASSWORD);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        assertFalse(new SessionManagement(activity).isLoggedIn());
    }
}
