/*
 * Drives the account tasks under Robolectric against a local replacement backend, resetting its
 * data before each test. Each helper or test gives a task a lambda listener that writes into an
 * array, starts the task, then polls with Ui.waitFor until the listener has written. The results
 * are then read on the test thread. The tests cover a user lookup in three outcomes, a phone
 * update read back, and a device request going through listing, approval and clearing.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;
import support.Ui;

/** The account tasks against the running backend replacement (seed user: eleve@app.example). */
@RunWith(RobolectricTestRunner.class)
public class AccountTasksNetworkTest {
    private static final String USER = "eleve@app.example";
    private Activity activity;

    @Before
    public void setUp() {
        // Resetting first keeps the device and phone writes of one test from reaching the next.
        TestBackend.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Object[] existence(String login) {
        Object[] result = new Object[3];
        UserExistenceTask task = new UserExistenceTask(activity);
        task.setListener((succeeded, exists, fullName) -> {
            result[0] = succeeded;
            result[1] = exists;
            result[2] = fullName;
        });
        task.execute(login);
        // Every callback writes succeeded, so a non-null first slot means all three slots are set.
        Ui.waitFor(() -> result[0] != null);
        return result;
    }

    @Test
    public void userExistenceTellsKnownUnknownAndUnreachable() {
        Object[] known = existence("+22236000003");
        assertEquals(true, known[0]);
        assertEquals(true, known[1]);
        assertEquals("\u00c9lodie Martin", known[2]);

        Object[] unknown = existence("nobody@app.example");
        assertEquals(true, unknown[0]);
        assertEquals(false, unknown[1]);
        assertNull(unknown[2]);

        // With the backend stopped, the task must report failure. The finally block restarts the
        // backend so later tests still have a server.
        TestBackend.stop();
        try {
            assertEquals(false, existence(USER)[0]);
        } finally {
            TestBackend.start();
        }
    }

    @Test
    public void newPhoneNumberIsSeenByTheNextRead() {
        Boolean[] written = {null};
        PhoneNumberUpdateTask update = new PhoneNumberUpdateTask(activity);
        update.setCallback(ok -> written[0] = ok);
        update.execute(USER, "+22246000099");
        Ui.waitFor(() -> written[0] != null);
        assertTrue(written[0]);

        String[] read = new String[2];
        AccountInfoTask info = new AccountInfoTask(activity);
        info.setListener((success, found, fullName, phoneNumber, email) -> {
            // A failed or empty lookup writes a marker instead of null, so the wait ends and the
            // equality check fails visibly.
            read[0] = success && found ? email : "failed";
            read[1] = phoneNumber;
        });
        info.execute("+22246000099");
        Ui.waitFor(() -> read[0] != null);
        assertEquals(USER, read[0]);
        assertEquals("+22246000099", read[1]);
    }

    private List<PendingSubscription> pendingRequests() {
        List<PendingSubscription> found = new ArrayList<>();
        boolean[] done = {false};
        PendingRequestsTask task = new PendingRequestsTask(activity);
        // The listener asserts success itself and adds rows only when the reply is not empty. done
        // is set last to end the wait.
        task.setListener((succeeded, empty, requests) -> {
            assertTrue(succeeded);
            if (!empty) {
                found.addAll(requests);
            }
            done[0] = true;
        });
        task.execute();
        Ui.waitFor(() -> done[0]);
        return found;
    }

    @Test
    public void deviceRequestIsListedThenApprovedAndCleared() {
        Boolean[] sent = {null};
        SsaidUpdateTask request = new SsaidUpdateTask(activity);
        request.setListener(ok -> sent[0] = ok);
        request.execute(USER, "device-2");
        Ui.waitFor(() -> sent[0] != null);
        assertTrue(sent[0]);

        List<PendingSubscription> pending = pendingRequests();
        assertEquals(1, pending.size());
        assertEquals(USER, pending.get(0).getEmail());
        assertEquals("device-2", pending.get(0).getSsaid());

        Boolean[] approved = {null};
        SubmitRequestTask approve = new SubmitRequestTask(activity);
        approve.setListener(ok -> approved[0] = ok);
        // The first argument is the script name, followed by the email and device id taken from
        // the listed row.
        approve.execute("update_new_ssaid.php", pending.get(0).getEmail(), pending.get(0).getSsaid());
        Ui.waitFor(() -> approved[0] != null);
        assertTrue(approved[0]);
        // A second listing confirms that approval removed the request.
        assertTrue(pendingRequests().isEmpty());
    }
}
