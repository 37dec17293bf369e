/*
 * Static state and helpers shared by the screens, read and written directly with no instance. The
 * session fields live only as long as the process. initialize must run before pagesBySection is
 * read. showConnectionError relies on isInternetAvailable, while the other helpers stand alone.
 */
package app.account;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oblavik.mathobac.R;

/**
 * Holds the session of a login made without "Rester connecté", the app's fixed data (bundled PDF
 * names, prices, paid exercises) and the helpers the screens share.
 */
public class SessionStore {

    /*
     * In-memory session, written by LoginFragment: savedLogin is the full name, savedPassword the
     * login (e-mail or "+phone"), savedPhone the password hash and savedName the rejection motive.
     */
    public static String savedLogin = "";
    public static String savedPassword = "";
    public static String savedPhone = "";
    public static String savedName = "";
    public static String savedCategory = "";
    public static String savedFullSubscription = "";
    public static String savedCorrectedSubscription = "";
    public static String savedTestSubscription = "";
    public static String savedMethodsSubscription = "";
    public static String savedAssociateAdmin = "";

    /** The paid module being bought (its display name) and the preference tag of its state. */
    public static String savedState = "";
    public static String savedId = "";

    // Bundled documents (src/main/assets)
    public static final String mathFormPdfName = "formulaire.pdf";
    public static final String SymbolsPdfName = "symboles.pdf";
    public static final String termsPdfName = "conditions_utilisation.pdf";
    public static final String cashPdfName = "paiement_cash.pdf";
    public static final String stayLoggedInFileName = "rester_connecte.pdf";

    /** Number of paid modules a full subscription opens. */
    public static final int defaultStep = 3;

    /*
     * Full subscription prices: the three modules together (cash: 400 + 300 + 200 MRU, online:
     * 10 + 7.5 + 5 euros), less 20%.
     */
    public static final String totalPrice = "900";
    /**
     * 900 less 20% gives 720. testPrice is the online sum 10 + 7.5 + 5 = 22.5, which less 20%
     * gives 18.
     */
    public static final String discountedPrice = "720";
    public static final String testPrice = "22.5";
    public static final String discountedTestPrice = "18";

    /** The host the app's scripts live on; reaching it is what "internet" means to the app. */
    public static final String BACKEND_HOST = "app.example";

    /**
     * Paid exercises of each corrected exercises section (keys 0 to 6): the first FREE_EXERCISES
     * of a section are free, the others are paid.
     */
    public static final HashMap<Integer, List<Integer>> pagesBySection = new HashMap<>();
    public static final int FREE_EXERCISES = 3;
    /**
     * Exercise counts per section, indexed like the map's keys. Section 0 has 27, so its paid list
     * runs from 3 to 26, which is 24 entries; section 4, with 6, gets [3, 4, 5].
     */
    private static final int[] EXERCISES_BY_SECTION = {27, 25, 12, 15, 6, 7, 12};

    /**
     * The map starts empty until this runs. Exercise numbers start at 0, so 0 to 2 stay free. A
     * second call rebuilds every list and replaces the old ones with equal ones.
     */
    public static void initialize() {
        for (int section = 0; section < EXERCISES_BY_SECTION.length; section++) {
            List<Integer> paid = new ArrayList<>();
            for (int exercise = FREE_EXERCISES; exercise < EXERCISES_BY_SECTION[section]; exercise++) {
                paid.add(exercise);
            }
            pagesBySection.put(section, paid);
        }
    }

    /**
     * Tells whether the backend answers on its HTTPS port. The probe runs on its own thread, so
     * callers on the UI thread may use it.
     */
    public static boolean isInternetAvailable() {
        // A one-element array lets the anonymous thread hand back its result. join makes the
        // thread's write visible to the caller.
        final boolean[] reachable = {false};
        Thread probe = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = new Socket()) {
                    // The connect gives up after 3000 ms, and the host name is resolved inside the
                    // probe thread as well.
                    socket.connect(new InetSocketAddress(BACKEND_HOST, 443), 3000);
                    reachable[0] = true;
                } catch (IOException e) {
                    reachable[0] = false;
                }
            }
        });
        probe.start();
        try {
            // The caller waits here for the probe, so even on the UI thread the call blocks for up
            // to about three seconds plus the name lookup.
            probe.join();
        } catch (InterruptedException e) {
            // If interrupted, the flag is restored, and the method returns whatever the probe had
            // stored by then, which is false unless it already connected.
            Thread.currentThread().interrupt();
        }
        return reachable[0];
    }

    /** Base64 (no wrap) of the SHA-256 of the UTF-8 bytes: the form in which passwords are sent. */
    public static String hash(String s) throws NoSuchAlgorithmException {
        // SHA-256 gives 32 bytes, so the result is always 44 Base64 characters, padding included.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    /**
     * Each ' becomes \' and each " becomes \", so it's becomes it\'s. Backslashes already in the
     * string are left alone.
     */
    public static String escapeQuotes(String s) {
        return s.replace("'", "\\'").replace("\"", "\\\"");
    }

    /**
     * Reverses escapeQuotes, so it\'s becomes it's again.
     */
    public static String unescapeQuotes(String s) {
        return s.replace("\\\"", "\"").replace("\\'", "'");
    }

    /**
     * The whole string must match the platform's e-mail pattern, so surrounding spaces make it
     * fail.
     */
    public static boolean isValidEmail(String s) {
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /**
     * "PASSWORD_IS_STRONG", or the reason the password is too weak: at least 8 characters, with
     * a lower-case and an upper-case letter and a digit.
     */
    public static String checkPasswordStrength(String password) {
        // The checks run in this order, and only the first failure is reported. For example,
        // "abcdefgh" passes the length and lower-case checks and gets the upper-case message. Only
        // ASCII letters and digits count, so é is not a lower-case letter here.
        if (password.length() < 8)
            return "Le mot de passe doit contenir au moins 8 caractères";
        if (!password.matches(".*[a-z].*"))
            return "Le mot de passe doit contenir au moins une lettre minuscule";
        if (!password.matches(".*[A-Z].*"))
            return "Le mot de passe doit contenir au moins une lettre majuscule";
        if (!password.matches(".*[0-9].*"))
            return "Le mot de passe doit contenir au moins un chiffre";
        return "PASSWORD_IS_STRONG";
    }

    private static final SecureRandom random = new SecureRandom();

    public static String randomDigits(int length) {
        return randomString("0123456789", length);
    }

    public static String randomAlphanumeric(int length) {
        return randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", length);
    }

    private static String randomString(String alphabet, int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the alphabet. randomDigits(6) may give
            // "042917", leading zeros included, and a length of 0 gives "".
            builder.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return builder.toString();
    }

    /** Tells whether the activity can still show the map screen (it is not closing). */
    public static boolean checkPlayServices(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /** The dialog shown when a request failed: no connection, or another error. */
    public static void showConnectionError(Activity activity) {
        // The probe runs before the dialog is built, so the dialog appears only after the probe
        // answers or times out.
        boolean online = isInternetAvailable();
        new AlertDialog.Builder(activity)
                .setTitle(online ? "Une erreur s'est produite" : "Pas de connexion internet")
                .setMessage(online ? "Désolé, votre demande n'a pas pu aboutir. Veuillez réessayer plus tard."
                        : "Merci de vérifier votre connexion internet!")
                .setNegativeButton("Ok", null)
                .show();
    }

    /** Opens the sign-up screen, its fields filled in from data. */
    public static void openCreateAccount(FragmentActivity activity, Bundle data) {
        Fragment fragment = new CreateAccountFragment();
        fragment.setArguments(data);
        // The fragment is added to the back stack, so back returns to the screen it replaced.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, "createAccountFragment")
                .addToBackStack(null)
                .commit();
    }
}
