/*
 * Decides, for one of three paid modules numbered 1 to 3, where the user goes next, and it does so
 * as soon as the router is constructed. It reads the session either from the "USER_SESSION"
 * preferences or from the in-memory SessionStore fields, depending on whether the stay-logged-in
 * checkbox key is present. Based on that, it shows a module summary fragment, the login screen,
 * the payment form or an explanatory dialog. When a payment is still pending, it starts a
 * SubscriptionCheckTask and handles the answer in onSubscriptionUpdated. That method writes PAID
 * or cleared states back to the same store and then shows the matching dialog.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import oblavik.mathobac.R;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class PaymentRouter implements SubscriptionListener {

    /**
     * Payment state of the requested module only, set before any decision is made and read again
     * by showRejectedDialog; starts empty so comparisons never see null before routing.
     */
    public String status = "";
    /**
     * Module selector: 1 is evaluation tests, 2 is methods and tips, 3 is corrected exercises; any
     * other value ends in the error-001 dialog.
     */
    public int moduleType;
    public FragmentActivity activity;
    /**
     * Assigned only when routing to the login screen; every other route builds its own local
     * transaction.
     */
    public FragmentTransaction pendingTransaction;

    /**
     * Routing happens inside the constructor, so creating the router immediately changes the
     * screen or shows a dialog; callers need nothing else.
     */
    public PaymentRouter(FragmentActivity activity, int moduleType) {
        this.activity = activity;
        this.moduleType = moduleType;
        checkSession();
    }

    /**
     * A stored session needs all four user keys plus a non-null category; without one, a non-empty
     * SessionStore.savedPassword still counts as logged in.
     */
    private void checkSession() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
        boolean noSession = true;

        if (sharedPreferences.contains("USER_FULL_NAME_TAG") && sharedPreferences.contains("USER_PASSWORD_TAG") && 
            sharedPreferences.contains("USER_LOGIN_TAG") && sharedPreferences.contains("USER_CATEGORY_TAG") &&
            sharedPreferences.getString("USER_CATEGORY_TAG", null) != null)
            noSession = false;

        if (noSession && SessionStore.savedPassword.isEmpty()) {
            // No session in either store, so the login fragment replaces the container and is
            // pushed on the back stack.
            LoginFragment loginFragment = new LoginFragment();
            pendingTransaction = activity.getSupportFragmentManager().beginTransaction().replace(
                R.id.fragment_container, loginFragment, "loginFragment");
            pendingTransaction.addToBackStack(null);
            pendingTransaction.commit();
        } else {
            // The presence of the checkbox key picks the source for every value below: preferences
            // when present, SessionStore fields otherwise.
            String userCategory = (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) ?
                sharedPreferences.getString("USER_CATEGORY_TAG", null) : SessionStore.savedCategory;

            // Administrators skip all payment checks and go straight to the module summary.
            if (userCategory.equals("ADMIN") || userCategory.equals("SUPER_ADMIN")) {
                switch (moduleType) {
                    case 1:
                        showQuestionSummary();
                        return;
                    case 2:
                        showMethodsSummary();
                        return;
                    case 3:
                        showCorrectedSummary();
                        return;
                    default:
                        // Reached only for a moduleType outside 1 to 3.
                        new AlertDialog.Builder(activity)
                            .setTitle("Opération échouée")
                            .setMessage("Une erreur système s'est produite, veuillez contacter les administrateurs " +
                                "MathOBac.\nCode d'erreur : 001.")
                            .setNegativeButton("Ok", null)
                            .show();
                        return;
                }
            } else {
                // Session is valid - check subscription status
                String fullStatus = (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) ?
                    sharedPreferences.getString("FULL_SUBSCRIPTION_TAG", null) : SessionStore.savedFullSubscription;

                // Remember which payment entry belongs to the requested module
                switch (moduleType) {
                    // Each case picks the module's payment state and records in
                    // SessionStore.savedId where that entry lives. A non-empty in-memory
                    // subscription value is used as savedId directly; otherwise the preference key
                    // name is used, which showRejectedDialog later uses as a key to clear.
                    case 1:
                        status = (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) ?
                            sharedPreferences.getString("EVALUATION_TEST_PAYMENT_TAG", null) : SessionStore.savedTestSubscription;
                        if (!SessionStore.savedTestSubscription.isEmpty())
                            SessionStore.savedId = SessionStore.savedTestSubscription;
                        else if (sharedPreferences.contains("EVALUATION_TEST_PAYMENT_TAG"))
                            SessionStore.savedId = "EVALUATION_TEST_PAYMENT_TAG";
                        break;
                    case 2:
                        status = (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) ?
                            sharedPreferences.getString("METHODS_AND_TIPS_PAYMENT_TAG", null) : SessionStore.savedMethodsSubscription;
                        if (!SessionStore.savedMethodsSubscription.isEmpty())
                            SessionStore.savedId = SessionStore.savedMethodsSubscription;
                        else if (sharedPreferences.contains("METHODS_AND_TIPS_PAYMENT_TAG"))
                            SessionStore.savedId = "METHODS_AND_TIPS_PAYMENT_TAG";
                        break;
                    case 3:
                        status = (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) ?
                            sharedPreferences.getString("CORRECTED_EXERCISES_PAYMENT_TAG", null) : SessionStore.savedCorrectedSubscription;
                        if (!SessionStore.savedCorrectedSubscription.isEmpty())
                            SessionStore.savedId = SessionStore.savedCorrectedSubscription;
                        else if (sharedPreferences.contains("CORRECTED_EXERCISES_PAYMENT_TAG"))
                            SessionStore.savedId = "CORRECTED_EXERCISES_PAYMENT_TAG";
                        break;
                    default:
                        new AlertDialog.Builder(activity)
                            .setTitle("Opération échouée")
                            .setMessage("Une erreur système s'est produite, veuillez contacter les administrateurs " +
                                "MathOBac.\nCode d'erreur : 001.")
                            .setNegativeButton("Ok", null)
                            .show();
                        // Returning here guarantees that the code below only sees moduleType 1, 2
                        // or 3.
                        return;
                }

                // Statuses are checked in the order PAID, WAITING, REJECTED, and the full
                // subscription counts alongside the module's own status. For example, fullStatus
                // "PAID" with status "WAITING" routes straight to the module.
                if (fullStatus.equals("PAID") || status.equals("PAID")) {
                    // ALREADY APPROVED — route directly
                    switch (moduleType) {
                        case 1:
                            showQuestionSummary();
                            break;
                        case 2:
                            showMethodsSummary();
                            break;
                        // Because of the earlier return, default here can only be module 3.
                        default:
                            showCorrectedSummary();
                            break;
                    }
                } else if (fullStatus.equals("WAITING") || status.equals("WAITING")) {
                    // WAITING FOR VALIDATION — refresh the subscription status
                    String loginValue = (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) ?
                        sharedPreferences.getString("USER_LOGIN_TAG", null) : SessionStore.savedPassword;

                    // The check runs with this router as callback, so its result comes back
                    // through onSubscriptionUpdated. The login value comes from USER_LOGIN_TAG in
                    // preferences, or from SessionStore.savedPassword when the checkbox key is
                    // absent.
                    SubscriptionCheckTask subscriptionCheckTask = new SubscriptionCheckTask(activity);
                    subscriptionCheckTask.setCallback(this);
                    subscriptionCheckTask.execute(loginValue);
                } else if (fullStatus.equals("REJECTED") || status.equals("REJECTED")) {
                    // LAST REQUEST REJECTED
                    String motive = (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) ?
                        sharedPreferences.getString("PROOF_TAG", null) : SessionStore.savedName;
                    // The rejection motive comes from PROOF_TAG in preferences, or from
                    // SessionStore.savedName otherwise.
                    showRejectedDialog(motive, fullStatus);
                } else {
                    // NEW SUBSCRIPTION WITHOUT ACCESS
                    new AlertDialog.Builder(activity)
                        .setTitle((moduleType != 3) ? "Accès au module payant" : "Accès à la partie payante")
                        .setMessage(((moduleType != 3) ? "Bienvenue, vous demandez l'accès à un module payant de MathOBac. " :
                            "Vous demandez l'accès à un exercice payant du module Exercices corrigés. ") +
                            "Le paiement peut se faire en cash ou en ligne. Veuillez cliquer sur Découvrir pour " +
                            "visualiser le formulaire de paiement.")
                        .setPositiveButton("Quitter", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("Découvrir", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // Stores the module's label in SessionStore.savedState before the
                                // payment form opens; no case matches outside 1 to 3, but those
                                // values returned earlier.
                                switch (moduleType) {
                                    case 1:
                                        SessionStore.savedState = "Tests d'évaluation";
                                        break;
                                    case 2:
                                        SessionStore.savedState = "Méthodes et astuces";
                                        break;
                                    case 3:
                                        SessionStore.savedState = "Exercices corrigés";
                                        break;
                                }

                                PaymentFragment paymentFragment = new PaymentFragment();
                                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(
                                    R.id.fragment_container, paymentFragment, "paymentFormFragment");
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }
                        })
                        .show();
                }
            }
        }
    }

    /**
     * Clears the rejected entries before showing the dialog, so that the next routing falls
     * through to the new-subscription branch instead of showing the rejection again. The
     * per-module status is read from the status field, not passed in.
     */
    private void showRejectedDialog(String motive, String fullStatus) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);

        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        // With stay-logged-in, edits go to preferences and are applied together; otherwise only
        // the in-memory fields are reset.
        if (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) {
            if (fullStatus.equals("REJECTED"))
                sharedPreferencesEditor.putString("FULL_SUBSCRIPTION_TAG", "");

            // savedId is used as the preference key here; for example, for module 1 it is
            // "EVALUATION_TEST_PAYMENT_TAG".
            if (status.equals("REJECTED"))
                sharedPreferencesEditor.putString(SessionStore.savedId, "");

            sharedPreferencesEditor.apply();
        } else {
            if (fullStatus.equals("REJECTED"))
                SessionStore.savedFullSubscription = "";

            if (status.equals("REJECTED"))
                SessionStore.savedId = "";
        }

        new AlertDialog.Builder(activity)
            .setTitle("Paiement non validé")
            .setMessage("Votre demande de paiement en cash a été rejetée. Le motif du rejet est le suivant : " + motive + ".")
            .setPositiveButton("Nouvelle demande", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // The array is indexed by moduleType, and slot 0 is empty so indexes 1 to 3
                    // line up with the modules; for example, 2 gives "Méthodes et astuces".
                    SessionStore.savedState = new String[] {"", "Tests d'évaluation", "Méthodes et astuces", "Exercices corrigés"}[moduleType];
                    PaymentFragment paymentFragment = new PaymentFragment();
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(
                        R.id.fragment_container, paymentFragment, "paymentFormFragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            })
            .setNegativeButton("Annuler", null)
            .show();
    }

    /**
     * Each show method replaces fragment_container and adds to the back stack, so Back returns to
     * the screen that opened the router.
     */
    private void showQuestionSummary() {
        TestEvaluationSummaryFragment evaluationSummaryFragment = new TestEvaluationSummaryFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(
            R.id.fragment_container, evaluationSummaryFragment, "questionAnswerSummaryFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showMethodsSummary() {
        MethodsAndTipsFragment methodsAndTipsFragment = new MethodsAndTipsFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(
            R.id.fragment_container, methodsAndTipsFragment, "methodAndTipsSummaryFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showCorrectedSummary() {
        CorrectedExercisesFragment correctedExercisesFragment = new CorrectedExercisesFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(
            R.id.fragment_container, correctedExercisesFragment, "correctedExercisesSummaryFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Receives the refreshed statuses from SubscriptionCheckTask. When hasProof is false, the
     * check failed and only an error dialog is shown. Otherwise, the module's status is recomputed
     * exactly as in checkSession, and PAID, WAITING and REJECTED are handled in that order. The
     * dialog builder is assigned on every path that reaches the final show; all other paths return
     * early.
     */
    @Override
    public void onSubscriptionUpdated(boolean hasProof, boolean paymentWaiting, String fullSubscription, String correctedSubscription,
                                      String testSubscription, String methodsSubscription, String proof, String motive) {
        AlertDialog.Builder dialog;

        if (hasProof) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

            // Mirrors the savedId selection in checkSession, so the write-back below targets the
            // same entry that was read.
            if (moduleType == 1) {
                status = testSubscription;
                if (!SessionStore.savedTestSubscription.isEmpty())
                    SessionStore.savedId = SessionStore.savedTestSubscription;
                else if (sharedPreferences.contains("EVALUATION_TEST_PAYMENT_TAG"))
                    SessionStore.savedId = "EVALUATION_TEST_PAYMENT_TAG";
            }

            if (moduleType == 2) {
                status = methodsSubscription;
                if (!SessionStore.savedMethodsSubscription.isEmpty())
                    SessionStore.savedId = SessionStore.savedMethodsSubscription;
                else if (sharedPreferences.contains("METHODS_AND_TIPS_PAYMENT_TAG"))
                    SessionStore.savedId = "METHODS_AND_TIPS_PAYMENT_TAG";
            }

            if (moduleType == 3) {
                status = correctedSubscription;
                if (!SessionStore.savedCorrectedSubscription.isEmpty())
                    SessionStore.savedId = SessionStore.savedCorrectedSubscription;
                else if (sharedPreferences.contains("CORRECTED_EXERCISES_PAYMENT_TAG"))
                    SessionStore.savedId = "CORRECTED_EXERCISES_PAYMENT_TAG";
            }

            // A PAID full subscription or a PAID module status both grant access; the store is
            // updated first, then a dialog offers entry to the module.
            if (fullSubscription.equals("PAID") || status.equals("PAID")) {
                switch (moduleType) {
                    case 1:
                        if (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) {
                            if (fullSubscription.equals("PAID"))
                                sharedPreferencesEditor.putString("FULL_SUBSCRIPTION_TAG", "PAID");

                            if (status.equals("PAID")) {
                                // When savedId is the preference key name, the preference entry is
                                // marked PAID.
                                if (SessionStore.savedId.equals("EVALUATION_TEST_PAYMENT_TAG"))
                                    sharedPreferencesEditor.putString("EVALUATION_TEST_PAYMENT_TAG", "PAID");

                                // When savedId was taken from the in-memory value, that in-memory
                                // field is marked PAID.
                                if (SessionStore.savedId.equals(SessionStore.savedTestSubscription))
                                    SessionStore.savedTestSubscription = "PAID";
                            }
                        } else {
                            if (fullSubscription.equals("PAID"))
                                SessionStore.savedFullSubscription = "PAID";

                            // The per-module preference write also happens in the non-checkbox
                            // branch; only the full subscription goes to memory here.
                            if (status.equals("PAID")) {
                                if (SessionStore.savedId.equals("EVALUATION_TEST_PAYMENT_TAG"))
                                    sharedPreferencesEditor.putString("EVALUATION_TEST_PAYMENT_TAG", "PAID");

                                if (SessionStore.savedId.equals(SessionStore.savedTestSubscription))
                                    SessionStore.savedTestSubscription = "PAID";
                            }
                        }

                        // Commits whatever was queued on the editor, which may be nothing in the
                        // non-checkbox branch.
                        sharedPreferencesEditor.apply();

                        dialog = new AlertDialog.Builder(activity)
                            .setTitle("Paiement validé")
                            .setMessage("Félicitations! Votre demande d'abonnement a été validée par l'équipe MathOBac.")
                            .setNegativeButton("Accéder au module", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    // The listener is an anonymous class, so it passes
                                    // PaymentRouter.this to the static helper to reach the private
                                    // show method.
                                    proceedToQuestionSummary(PaymentRouter.this);
                                }
                            });
                        break;
                    case 2:
                        if (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) {
                            if (fullSubscription.equals("PAID"))
                                sharedPreferencesEditor.putString("FULL_SUBSCRIPTION_TAG", "PAID");

                            if (status.equals("PAID")) {
                                if (SessionStore.savedId.equals("METHODS_AND_TIPS_PAYMENT_TAG"))
                                    sharedPreferencesEditor.putString("METHODS_AND_TIPS_PAYMENT_TAG", "PAID");

                                if (SessionStore.savedId.equals(SessionStore.savedMethodsSubscription))
                                    SessionStore.savedMethodsSubscription = "PAID";
                            }
                        } else {
                            if (fullSubscription.equals("PAID"))
                                SessionStore.savedFullSubscription = "PAID";

                            if (status.equals("PAID")) {
                                if (SessionStore.savedId.equals("METHODS_AND_TIPS_PAYMENT_TAG"))
                                    sharedPreferencesEditor.putString("METHODS_AND_TIPS_PAYMENT_TAG", "PAID");

                                if (SessionStore.savedId.equals(SessionStore.savedMethodsSubscription))
                                    SessionStore.savedMethodsSubscription = "PAID";
                            }
                        }

                        // Same commit as for module 1; the editor may be empty when the checkbox
                        // key is absent.
                        sharedPreferencesEditor.apply();

                        dialog = new AlertDialog.Builder(activity)
                            .setTitle("Paiement validé")
                            .setMessage("Félicitations! Votre demande d'abonnement a été validée par l'équipe MathOBac.")
                            .setNegativeButton("Accéder au module", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    proceedToMethodsSummary(PaymentRouter.this);
                                }
                            });
                        break;
                    case 3:
                        if (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) {
                            if (fullSubscription.equals("PAID"))
                                sharedPreferencesEditor.putString("FULL_SUBSCRIPTION_TAG", "PAID");

                            if (status.equals("PAID")) {
                                if (SessionStore.savedId.equals("CORRECTED_EXERCISES_PAYMENT_TAG"))
                                    sharedPreferencesEditor.putString("CORRECTED_EXERCISES_PAYMENT_TAG", "PAID");

                                if (SessionStore.savedId.equals(SessionStore.savedCorrectedSubscription))
                                    SessionStore.savedCorrectedSubscription = "PAID";
                            }
                        } else {
                            if (fullSubscription.equals("PAID"))
                                SessionStore.savedFullSubscription = "PAID";

                            if (status.equals("PAID")) {
                                if (SessionStore.savedId.equals("CORRECTED_EXERCISES_PAYMENT_TAG"))
                                    sharedPreferencesEditor.putString("CORRECTED_EXERCISES_PAYMENT_TAG", "PAID");

                                if (SessionStore.savedId.equals(SessionStore.savedCorrectedSubscription))
                                    SessionStore.savedCorrectedSubscription = "PAID";
                            }
                        }

                        // Same commit as for the other modules.
                        sharedPreferencesEditor.apply();

                        dialog = new AlertDialog.Builder(activity)
                            .setTitle("Paiement validé")
                            .setMessage("Félicitations! Votre demande d'abonnement a été validée par l'équipe MathOBac.")
                            .setNegativeButton("Accéder au module", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    proceedToCorrectedSummary(PaymentRouter.this);
                                }
                            });
                        break;
                    default:
                        // Unreachable for valid modules; returning here avoids calling show on an
                        // unassigned builder.
                        return;
                }
            } else if (fullSubscription.equals("WAITING") || status.equals("WAITING")) {
                dialog = new AlertDialog.Builder(activity)
                    .setTitle("En attente de validation")
                    .setMessage("Votre demande d'abonnement a été bien envoyée aux administrateurs MathOBac et serait validée " +
                        "après avoir payé en cash. Cliquez sur Détails pour visualiser la localisation du point de " +
                        "paiement le plus proche")
                    .setPositiveButton("Détails", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // The map opens only when SessionStore.checkPlayServices returns true;
                            // otherwise the tap does nothing more.
                            if (SessionStore.checkPlayServices(activity)) {
                                MapFragment mapFragment = new MapFragment();
                                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(
                                    R.id.fragment_container, mapFragment, "MAP_FRAGMENT_TAG");
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }
                        }
                    })
                    .setNegativeButton("Annuler", null);
            } else if (fullSubscription.equals("REJECTED") || status.equals("REJECTED")) {
                // Unlike checkSession, a fresh rejection clears all four subscription entries, not
                // just the current module's. showRejectedDialog then clears the matching entries
                // again.
                if (sharedPreferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE")) {
                    sharedPreferencesEditor.putString("FULL_SUBSCRIPTION_TAG", "");
                    sharedPreferencesEditor.putString("CORRECTED_EXERCISES_PAYMENT_TAG", "");
                    sharedPreferencesEditor.putString("EVALUATION_TEST_PAYMENT_TAG", "");
                    sharedPreferencesEditor.putString("METHODS_AND_TIPS_PAYMENT_TAG", "");
                    sharedPreferencesEditor.apply();
                } else {
                    SessionStore.savedFullSubscription = "";
                    SessionStore.savedCorrectedSubscription = "";
                    SessionStore.savedTestSubscription = "";
                    SessionStore.savedMethodsSubscription = "";
                }

                showRejectedDialog(motive, fullSubscription);
                // showRejectedDialog shows its own dialog, so this path returns before the shared
                // show call.
                return;
            } else {
                // Any other status, such as empty, shows nothing after a refresh.
                return;
            }
        } else {
            String title = null;
            String message = null;

            // The connectivity check only chooses the wording; both cases end in the same
            // single-button dialog.
            if (!SessionStore.isInternetAvailable()) {
                title = "Pas de connexion internet";
                message = "Merci de vérifier votre connexion internet!";
            } else {
                title = "Une erreur s'est produite";
                message = "Désolé, nous n'avons pas pu vérifier les informations de votre demande. Veuillez réssayer " +
                    "plus tard.";
            }

            dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("Ok", null);
        }

        dialog.show();
    }

    /**
     * Static entry points that let dialog listeners open the module summaries; each needs a router
     * instance whose activity is still usable.
     */
    public static void proceedToQuestionSummary(PaymentRouter router) {
        router.showQuestionSummary();
    }

    public static void proceedToMethodsSummary(PaymentRouter router) {
        router.showMethodsSummary();
    }

    public static void proceedToCorrectedSummary(PaymentRouter router) {
        router.showCorrectedSummary();
    }
}
