package com.telvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telvalix.retrofit.ApiService;
import com.telvalix.retrofit.ApiUtils;
import com.telvalix.utility.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/** Jobs 3 to 7: the session guard, log out, both survey lists and deleting from them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {

    /** Logs the seeded employee in and saves two supply and two sell surveys for it, one for another. */
    MainActivity startLoggedIn() throws Exception {
        SessionManagement session = new SessionManagement(RuntimeEnvironment.getApplication());
        session.createLoginSession(EMAIL);
        session.createEmpIDSession("7");
        session.createAreaID("3");
        ApiService apiService = ApiUtils.getApiService();
        apiService.saveCommoditySupply("3", "1", "Petani", "Pak Joko", "Pasar Baru", "", "1", "2.5", "7").execute();
        apiService.saveCommoditySupply("3", "2", "Pengepul", "Pak Slamet", "Pasar Baru", "Blok B", "2", "4", "7").execute();
        apiService.saveSell("3", "2", "Pedagang", "Bu Ani", "Pasar Lama", "Blok A", "3", "12", "7").execute();
        apiService.saveSell("3", "1", "Pedagang", "Bu Rini", "Pasar Lama", "", "1", "7.5", "7").execute();
        apiService.saveSell("4", "1", "Pedagang", "Bu Tuti", "Pasar Kota", "", "1", "9", "8").execute();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ListView waitForRows(MainActivity activity, int listId, int rows) throws Exception {
        ListView listView = activity.findViewById(listId);
        idleUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == rows);
        return listView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEmployeesSupplyAndSellRows() throws Exception {
        MainActivity activity = startLoggedIn();
        ListView supply = waitForRows(activity, R.id.lvCommoditySurvey, 2);
        ListView sell = waitForRows(activity, R.id.lvSellSurvey, 2);

        View row = supply.getAdapter().getView(0, null, supply);
        assertEquals("2.5 ton", text(row, R.id.tvSupply));
        assertEquals("-", text(row, R.id.tvSubArea));
        assertEquals("Beras", text(row, R.id.tvCommodity));
        assertEquals("Toko Makmur", text(row, R.id.tvStore));
        assertEquals("Pak Joko", text(row, R.id.tvSellerName));
        row = sell.getAdapter().getView(0, null, sell);
        assertEquals("12 ton", text(row, R.id.tvSell));
        assertEquals("Blok A", text(row, R.id.tvSubArea));
        assertEquals("Kedelai", text(row, R.id.tvCommodity));
        assertEquals("UD Sumber Rejeki", text(row, R.id.tvStore));
    }

    /** Clicks the first row's btnDelete and answers the dialog with the given button. */
    static void answerDelete(MainActivity activity, int listId, int rows, int button) throws Exception {
        ListView listView = waitForRows(activity, listId, rows);
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    void deletesFirstRow(int listId, int amountId, String kept) throws Exception {
        MainActivity activity = startLoggedIn();
        answerDelete(activity, listId, 2, DialogInterface.BUTTON_NEGATIVE);
        assertNull(ShadowToast.getTextOfLatestToast());
        answerDelete(activity, listId, 2, DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Data berhasil dihapus", ShadowToast.getTextOfLatestToast());

        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getIntent().getComponent(), relaunch.getComponent());
        assertTrue(activity.isFinishing());
        MainActivity reloaded = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        ListView listView = waitForRows(reloaded, listId, 1);
        assertEquals(kept, text(listView.getAdapter().getView(0, null, listView), amountId));
    }

    @Test
    public void deletesSupplyRowOnlyAfterYa() throws Exception {
        deletesFirstRow(R.id.lvCommoditySurvey, R.id.tvSupply, "4 ton");
    }

    @Test
    public void deletesSellRowOnlyAfterYa() throws Exception {
        deletesFirstRow(R.id.lvSellSurvey, R.id.tvSell, "7.5 ton");
    }

    @Test
    public void deleteAnsweredWithErrorStatusShowsItsTextAndStays() throws Exception {
        MainActivity activity = startLoggedIn();
        waitForRows(activity, R.id.lvSellSurvey, 2);
        int port = server.getPort();
        server.stop();
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        bare.start();
        try {
            for (int listId : new int[]{R.id.lvCommoditySurvey, R.id.lvSellSurvey}) {
                ShadowToast.reset();
                answerDelete(activity, listId, 2, DialogInterface.BUTTON_POSITIVE);
                idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            bare.stop(0);
        }
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedOutStartGoesToLoginAndLoadsNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(200);
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(((ListView) activity.findViewById(R.id.lvCommoditySurvey)).getAdapter());
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() throws Exception {
        MainActivity activity = startLoggedIn();
        activity.findViewById(R.id.btnLogout).performClick();

        SessionManagement session = new SessionManagement(activity);
        assertFalse(session.isLoggedIn());
        assertNull(session.getEmployeeID().get(SessionManagement.KEY_EMPLOYEE_ID));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
