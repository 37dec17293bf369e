/*
 * Drives the administration screens end to end under Robolectric, through a Screen that types,
 * taps and reads back the visible text, with the backend from TestBackend behind the app. Most
 * tests first have the seed user file a cash request with cashRequest, which logs in, orders and
 * logs out, so the login screen is up when login runs next. The administrator then opens a list
 * with openAdmin, settles the seed user's row with decide, and refreshToEmpty checks that the row
 * is gone. The user then logs back in to see the outcome. Other tests add administrators, read the
 * count dialogs, and stop the backend to check each screen's offline message.
 */
package oblavik.mathobac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Screen;
import support.TestApp;
import support.TestBackend;

/** The administration screens, after an administrator's login, on requests the seed USER makes through the app. */
@RunWith(RobolectricTestRunner.class)
public class AdministrationTest {
    /**
     * The id of the password field in the administrator's confirmation dialog, kept exactly as the
     * app spells it. Both decide and the rejection test type into it.
     */
    private static final String PASSWORD_FIELD = "password_from_dialog_altert_confirmation_admin";
    private Screen screen;

    @Before
    public void setUp() {
        // Each test starts from the Screen that TestApp.start returns, and the helpers below all
        // act on that one field.
        screen = TestApp.start();
    }

    /** The seed USER asks to pay one module in cash (from this device), then logs out. */
    private void cashRequest(String module) {
        TestApp.login(screen, "eleve@app.example", "Eleve2024", false);
        screen.tap(module);
        screen.tap("Accéder au module");
        screen.tap("Découvrir");
        // Both boxes are ticked: cash as the way to pay, and the request tied only to this device,
        // which the device test relies on.
        screen.check("cash_payment");
        screen.check("only_this_one");
        screen.tap("Continuer");
        screen.tap("Acheter");
        screen.tap("Oui");
        // The success text is checked here, so a request that failed stops the test at its cause
        // rather than later in the administrator's list.
        assertShows("Votre demande de paiement en cash a été envoyée avec succès");
        screen.tap("Continuer");
        // «Annuler» leaves the screen opened by «Continuer», so that the menu can be reached for
        // the logout.
        screen.tap("Annuler");
        // Ending on logout leaves the login screen showing, which the private login below expects.
        logout();
    }

    /**
     * Goes through the menu's home entry, ticks the logout box and confirms with «Oui». The login
     * screen is left showing.
     */
    private void logout() {
        screen.menu();
        screen.tap("Accueil");
        screen.check("logout");
        screen.tap("Oui");
    }

    /** From the login screen. */
    private void login(String login, String password) {
        screen.type("login", login);
        screen.type("password", password);
        screen.tap("Se connecter");
    }

    /**
     * The «Administration» menu entry lists the administrator's items. The item is then tapped by
     * its visible title.
     */
    private void openAdmin(String item) {
        screen.menu();
        screen.tap("Administration");
        screen.tap(item);
    }

    /** «Approuver» or «Rejeter» on the row shown, then the reason (null: none) and the password. */
    private void decide(String action, String reason, String password) {
        // The row is tapped by the seed user's displayed name, so this works only while that row
        // is listed.
        screen.tap("Élodie Martin");
        screen.tap(action);
        // Approvals pass null and leave the reason field untouched. A rejection needs a reason of
        // at least 10 characters, as the rejection test shows.
        if (reason != null) {
            screen.type("proof", reason);
        }
        screen.type(PASSWORD_FIELD, password);
        screen.tap("Continuer");
    }

    private void assertShows(String text) {
        // The whole screen text becomes the failure message, so a failed check shows what was on
        // screen.
        assertTrue(screen.text(), screen.text().contains(text));
    }

    /** Actualiser: the row handled is gone from the screen, the empty list says so. */
    private void refreshToEmpty(String none) {
        screen.tap("Actualiser");
        assertShows(none);
        // The empty-list message alone could sit beside a stale row, so the absence of the user's
        // name is checked as well.
        assertFalse(screen.text(), screen.text().contains("Élodie Martin"));
    }

    @Test
    public void approvedCashPaymentOpensTheModule() {
        cashRequest("Méthodes et astuces");
        login("admin@app.example", "Admin2024");
        openAdmin("Abonnements en attente");
        // The row shows the name, phone, e-mail, then the module with its price, each on its own
        // line.
        assertShows("Élodie Martin\n+22236000003\neleve@app.example\nMéthodes et astuces : 300MRU");
        decide("Approuver", null, "Admin2024");
        assertShows("La demande de paiement en cash a été validée avec succès.");
        refreshToEmpty("Pas d'abonnements en attente !");

        logout();
        login("eleve@app.example", "Eleve2024");
        screen.tap("Méthodes et astuces");
        screen.tap("Accéder au module");
        // A topic inside the module is listed only once the approved payment has opened it.
        assertShows("Nombres complexes");
    }

    @Test
    public void rejectionNeedsAReasonAndTheOwnPasswordAndTheUserReadsTheReason() {
        cashRequest("Méthodes et astuces");
        login("admin@app.example", "Admin2024");
        openAdmin("Abonnements en attente");
        decide("Rejeter", "Trop bref", "Admin2024");
        // «Trop bref» has 9 characters, one short of the 10 the message asks for. The dialog
        // therefore refuses it before the password is considered.
        assertShows("Veuillez fournir un motif de 10 caractères au moins !");
        screen.type("proof", "Reçu de paiement illisible");
        // A single space counts as no password at all.
        screen.type(PASSWORD_FIELD, " ");
        screen.tap("Continuer");
        assertShows("Veuillez saisir votre mot de passe!");
        // The seed user's password is refused here: the administrator must give their own.
        screen.type(PASSWORD_FIELD, "Eleve2024");
        screen.tap("Continuer");
        assertShows("Mot de passe incorrect!");
        screen.type(PASSWORD_FIELD, "Admin2024");
        screen.tap("Continuer");
        assertShows("La demande de paiement en cash a été rejetée avec succès.");
        refreshToEmpty("Pas d'abonnements en attente !");

        logout();
        login("eleve@app.example", "Eleve2024");
        screen.tap("Méthodes et astuces");
        screen.tap("Accéder au module");
        assertShows("Paiement non validé");
        assertShows("Le motif du rejet est le suivant : Reçu de paiement illisible");
    }

    @Test
    public void deviceRequestRejectedIsDroppedThenApprovedOneLetsTheUserIn() {
        cashRequest("Méthodes et astuces");
        // From now on the device id differs, so the user's login comes from a device the
        // subscription is not tied to, and «Mettre à jour» is offered.
        screen.device("new-phone-0001");
        // The same request is filed twice. The rejected one must leave nothing behind, so that a
        // second request can be filed and then approved.
        for (String action : new String[] {"Rejeter", "Approuver"}) {
            login("eleve@app.example", "Eleve2024");
            screen.tap("Mettre à jour");
            assertShows("Votre demande d'association d'abonnement à cet appareil à été envoyée");
            screen.tap("Ok");
            login("admin@app.example", "Admin2024");
            openAdmin("Gestion de clés de licence");
            assertShows("Élodie Martin\n+22236000003\neleve@app.example\nNouvel appareil : new-phone-0001");
            // Only a rejection carries a reason. For an approval the null skips the reason field.
            decide(action, action.equals("Rejeter") ? "Appareil inconnu" : null, "Admin2024");
            assertShows(action.equals("Rejeter") ? "a été rejetée avec succès" : "a été validée avec succès");
            refreshToEmpty("Pas de demandes en attente !");
            logout();
        }
        login("eleve@app.example", "Eleve2024");
        // The welcome text appears only once the approved device is accepted.
        assertShows("Bienvenue Élodie Martin !");
    }

    /**
     * Types the five fields of the add-administrator form in screen order, then submits. Callers
     * confirm with «Oui» where the form asks.
     */
    private void fill(String name, String phone, String password, String confirmation, String email) {
        screen.type("new_admin_full_name", name);
        screen.type("new_admin_phone_number_edt", phone);
        screen.type("new_admin_password", password);
        screen.type("new_admin_confirm_password", confirmation);
        screen.type("new_admin_email", email);
        screen.tap("Ajouter l'administrateur");
    }

    @Test
    public void superAdminAddsAnAdministratorWhoReachesTheAdminDashboard() {
        // The outbox length is taken before the action, so the substring below holds only the mail
        // this test sends.
        int mailsBefore = TestBackend.outbox().length();
        TestApp.login(screen, "superadmin@app.example", "SuperAdmin2024", false);
        openAdmin("Ajouter un administrateur");
        fill("Awa Ba", "36000009", "Nouveau2024", "Nouveau2024", "awa@app.example");
        screen.tap("Oui");
        assertShows("Le compte de l'administrateur Awa Ba a été créé avec succès.");
        screen.tap("Suivant");
        assertShows("Le courrier a été envoyé avec succès.");
        String mail = TestBackend.outbox().substring(mailsBefore);
        assertTrue(mail, mail.startsWith("To: awa@app.example\nSubject: Bienvenue sur MathOBac!\n\nBienvenue Awa Ba"));
        assertTrue(mail, mail.contains("Le Super Administrateur (Moussa Diop)"));
        assertTrue(mail, mail.contains("Numéro de téléphone : +22236000009\nMot de passe : Nouveau2024"));

        screen.tap("Ok");
        logout();
        // The form took eight digits. The mail shows them with a prefix, and the new administrator
        // logs in with that prefixed number.
        login("+22236000009", "Nouveau2024");
        screen.menu();
        screen.tap("Administration");
        // A plain administrator sees the two request lists but not the entry for adding
        // administrators, which the super administrator's menu has.
        assertShows("Abonnements en attente\nGestion de clés de licence");
        assertFalse(screen.text().contains("Ajouter un administrateur"));
    }

    @Test
    public void newAdministratorFieldsAreCheckedAndAUsedPhoneOrEmailRefused() {
        TestApp.login(screen, "superadmin@app.example", "SuperAdmin2024", false);
        openAdmin("Ajouter un administrateur");
        // Each row holds the five field values and the expected message. Each row mends the
        // previous row's fault and breaks the next check, in form order. For example, the password
        // rows test the length of at least 8, then a lower-case letter, an upper-case letter and a
        // digit. The last two rows reuse a phone or an e-mail that already has an account.
        String[][] steps = {
                {"", "", "", "", "", "Veuillez saisir le nom complet de l'administrateur"},
                {"Awa Ba", "", "", "", "", "Veuillez saisir le numéro de téléphone de l'administrateur"},
                {"Awa Ba", "3600", "", "", "", "Numéro invalide"},
                {"Awa Ba", "36000009", "", "", "", "Veuillez saisir un mot de passe"},
                {"Awa Ba", "36000009", "Nou2024", "", "", "au moins 8 caractères"},
                {"Awa Ba", "36000009", "NOUVEAU2024", "", "", "au moins une lettre minuscule"},
                {"Awa Ba", "36000009", "nouveau2024", "", "", "au moins une lettre majuscule"},
                {"Awa Ba", "36000009", "NouveauMdp", "", "", "au moins un chiffre"},
                {"Awa Ba", "36000009", "Nouveau2024", "", "", "Veuillez confirmer le mot de passe"},
                {"Awa Ba", "36000009", "Nouveau2024", "Nouveau2025", "", "La confirmation n'est pas identique au mot de passe"},
                {"Awa Ba", "36000009", "Nouveau2024", "Nouveau2024", "", "Veuillez saisir l'adresse électronique de l'administrateur"},
                {"Awa Ba", "36000009", "Nouveau2024", "Nouveau2024", "awa@", "Syntaxe incorrecte"},
                {"Awa Ba", "36000003", "Nouveau2024", "Nouveau2024", "awa@app.example", "Ce compte existe déjà"},
                {"Awa Ba", "36000009", "Nouveau2024", "Nouveau2024", "admin@app.example", "Ce compte existe déjà"}};
        for (String[] step : steps) {
            fill(step[0], step[1], step[2], step[3], step[4]);
            screen.tap("Oui");
            assertShows(step[5]);
            // No step may create an account, so every row starts from the same state.
            assertFalse(screen.text().contains("créé avec succès"));
            screen.tap("Ok");
        }
    }

    /** The count dialog's title and number. */
    private String count(String item) {
        screen.tap(item);
        String shown = screen.text();
        screen.tap("Ok");
        // The marker "---- dialog\n" is 12 characters long, so adding 12 keeps the title, number
        // and button lines that follow it. Without a marker, indexOf gives -1, the substring
        // starts at 11, and the comparison fails.
        return shown.substring(shown.indexOf("---- dialog\n") + 12);
    }

    @Test
    public void userCountsFollowTheBackendUsers() {
        cashRequest("Tests d'évaluation");
        login("superadmin@app.example", "SuperAdmin2024");
        screen.menu();
        screen.tap("Administration");
        String[] items = {"Nombre total d'utilisateurs", "Nombre d'abonnés", "Nombre d'utilisateurs non abonnés",
                "Nombre d'abonnés aux Tests d'évaluation"};
        // The first row is read before any approval: one user and no subscriber. The second row is
        // read after the evaluation-tests request is approved: the same user now counts as a
        // subscriber, and as one of that module's.
        String[][] expected = {{"1", "0", "1", "0"}, {"1", "1", "0", "1"}};
        for (String[] numbers : expected) {
            for (int i = 0; i < items.length; i++) {
                assertEquals(items[i] + "\n" + numbers[i] + "\nOk\n", count(items[i]));
            }
            // Only between the two passes is the waiting request approved and the list refreshed.
            // «back» then returns to the administration menu for the second pass.
            if (numbers[1].equals("0")) {
                screen.tap("Abonnements en attente");
                assertShows("Tests d'évaluation : ");
                decide("Approuver", null, "SuperAdmin2024");
                screen.tap("Actualiser");
                screen.back();
            }
        }
    }

    @Test
    public void withoutConnectionEachAdminScreenSaysSo() {
        TestApp.login(screen, "superadmin@app.example", "SuperAdmin2024", false);
        screen.menu();
        screen.tap("Administration");
        // The backend is stopped only once the administration menu is open, so only the actions
        // below meet the lost connection. The finally block restarts it whatever the outcome.
        TestBackend.stop();
        try {
            for (String list : new String[] {"Abonnements en attente", "Gestion de clés de licence"}) {
                screen.tap(list);
                assertShows("Merci de vérifier votre connexion internet!");
                screen.back();
            }
            screen.tap("Nombre total d'utilisateurs");
            assertShows("Pas de connexion internet");
            screen.tap("Ok");
            screen.tap("Ajouter un administrateur");
            fill("Awa Ba", "36000009", "Nouveau2024", "Nouveau2024", "awa@app.example");
            // The add form reports the lost connection on submission, without waiting for the
            // «Oui» confirmation.
            assertShows("Pas de connexion internet");
        } finally {
            TestBackend.start();
        }
    }
}
