/*
 * Hosts the app's single screen: a toolbar, a navigation drawer and a fragment container whose
 * content fragment transactions swap. On creation it shows the main menu directly, unless a full
 * persisted session exists in the "USER_SESSION" preferences. In that case it starts a
 * SessionValidityTask and decides in onResult whether to show the menu, the login screen or a
 * retry dialog. Drawer items go through onNavigationItemSelected. Protected items read session
 * data from those preferences when "stay logged in" is "YES", and from the static SessionStore
 * fields otherwise. Every logout path ends in openLoginFragment, which prefills the login and then
 * clears both session stores.
 */
package oblavik.mathobac;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import app.account.AboutFragment;
import app.account.AccountInfoListener;
import app.account.AccountInfoTask;
import app.account.AccountManagementFragment;
import app.account.AdminDashboardFragment;
import app.account.ConfirmationDialogFragment;
import app.account.LoginFragment;
import app.account.MainMenuFragment;
import app.account.SessionValidityListener;
import app.account.SessionStore;
import app.account.SessionValidityTask;
import app.account.SuperAdminDashboardFragment;

import java.util.List;

/**
 * Acts as the drawer's item listener and as the listener of both background session tasks, so
 * their outcomes come back to this activity.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SessionValidityListener, AccountInfoListener{

    /**
     * The view fields are assigned in initialize and stay null until it has run.
     */
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Toolbar toolbar;

    /**
     * Created once in initialize and reused each time the exit item is chosen.
     */
    public ConfirmationDialogFragment confirmationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation, so the stored session is checked again
        // each time.
        initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards the result only to the first fragment tagged as the review-order or map
            // fragment; no other fragment receives it.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment.getTag().equals("REVIEW_ORDER_FRAGMENT_TAG") || fragment.getTag().equals("MAP_FRAGMENT_TAG")) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go only to the map fragment, and only if a fragment is currently
        // registered under that tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("MAP_FRAGMENT_TAG");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        Fragment fragment;
        FragmentTransaction fragmentTransaction;

        // Two session sources are used below: the persisted preferences when "stay logged in" is
        // "YES", and the in-memory SessionStore fields otherwise.
        SharedPreferences pref = getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);

        switch (itemId) {

            // Account details are loaded by an AccountInfoTask with this activity as its listener;
            // onAccountInfo handles the outcome.
            case R.id.account_management_item:
                // contains is checked first, so getString cannot fall back to its null default
                // before equals is called.
                if (pref.contains("CHECKBOX_STAY_LOGGED_IN_STATE") && pref.getString("CHECKBOX_STAY_LOGGED_IN_STATE", null).equals("YES")) {
                    if (pref.contains("USER_LOGIN_TAG") && pref.getString("USER_LOGIN_TAG", null) != null) {
                        AccountInfoTask accountInfoTask = new AccountInfoTask(this);
                        accountInfoTask.setListener(this);
                        accountInfoTask.execute(pref.getString("USER_LOGIN_TAG", null));
                    } else {
                        // A missing login means the stored session is incomplete. The dialog
                        // cannot be cancelled, so its only way out is the button that opens the
                        // login screen and clears the session.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setTitle("Session endommagée")
                                .setMessage("Désolé, les données de cette session sont endommagées! Veuillez vous reconnecter.")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        returnToLogin(MainActivity.this);
                                    }
                                })
                                .setCancelable(false);
                        builder.show();
                    }
                } else {
                    // An empty savedCategory counts as no in-memory session. clearSession sets
                    // these fields to "" rather than null, which keeps isEmpty usable.
                    if (!SessionStore.savedCategory.isEmpty()) {
                        AccountInfoTask accountInfoTask = new AccountInfoTask(this);
                        accountInfoTask.setListener(this);
                        accountInfoTask.execute(SessionStore.savedPassword);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setTitle("Session endommagée")
                                .setMessage("Désolé, les données de cette session sont endommagées! Veuillez vous reconnecter.")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        returnToLogin(MainActivity.this);
                                    }
                                })
                                .setCancelable(false);
                        builder.show();
                    }
                }
                break;

            case R.id.about_item:
                fragment = new AboutFragment();
                // Each screen change replaces the container's content and is added to the back
                // stack, so Back returns to the previous screen.
                fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "aboutFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.exit_item:
                // Shows the dialog instance created in initialize under a fixed tag. What happens
                // after confirmation depends on ConfirmationDialogFragment.
                confirmationDialog.show(getSupportFragmentManager(), "dialogFragmentForConfirmationRequest");
                break;

            case R.id.home_item:
                fragment = new MainMenuFragment();
                fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "mainFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.share_item:
                // Sends a plain-text invitation through the system chooser, which lets the user
                // pick the receiving app.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Invitation à l'application MathOBac");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Salut, j'ai téléchargé l'application MathOBac et c'est formidable. Je vous invite à la découvrir via le lien suivant: https://play.google.com/store/apps/details?id=oblavik.mathobac");
                startActivity(Intent.createChooser(sharingIntent, "Partager avec"));
                break;

            case R.id.admin_item:
                // The stored category decides the dashboard, either "ADMIN" or "SUPER_ADMIN". Any
                // other category opens nothing, and only the drawer closes.
                if (pref.contains("CHECKBOX_STAY_LOGGED_IN_STATE") && pref.getString("CHECKBOX_STAY_LOGGED_IN_STATE", null).equals("YES")) {
                    if (pref.contains("USER_CATEGORY_TAG")) {
                        if (pref.getString("USER_CATEGORY_TAG", null).equals("ADMIN")) {
                            fragment = new AdminDashboardFragment();
                            fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "adminDashboardFragment");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        } else if (pref.getString("USER_CATEGORY_TAG", null).equals("SUPER_ADMIN")) {
                            fragment = new SuperAdminDashboardFragment();
                            fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "superAdminDashboardFragment");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    } else {
                        // A missing category marks the persisted session as damaged and takes the
                        // same non-cancellable route to login as above.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setTitle("Session endommagée")
                                .setMessage("Désolé, les données de cette session sont endommagées! Veuillez vous reconnecter.")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        returnToLogin(MainActivity.this);
                                    }
                                })
                                .setCancelable(false);
                        builder.show();
                    }
                } else {
                    // For an in-memory session, the same category check runs on
                    // SessionStore.savedCategory.
                    if (!SessionStore.savedCategory.isEmpty()) {
                        if (SessionStore.savedCategory.equals("ADMIN")) {
                            fragment = new AdminDashboardFragment();
                            fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "adminDashboardFragment");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        } else if (SessionStore.savedCategory.equals("SUPER_ADMIN")) {
                            fragment = new SuperAdminDashboardFragment();
                            fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "superAdminDashboardFragment");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                .setTitle("Session endommagée")
                                .setMessage("Désolé, les données de cette session sont endommagées! Veuillez vous reconnecter.")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        returnToLogin(MainActivity.this);
                                    }
                                })
                                .setCancelable(false);
                        builder.show();
                    }
                }
                break;
        }


        // Every selection closes the drawer, including one that only started a task or showed a
        // dialog. Returning true marks the item as handled.
        drawerLayout.closeDrawer(8388611);

        return true;
    }


    /**
     * Called by the dialog buttons; it only delegates to openLoginFragment.
     */
    public static void returnToLogin(MainActivity activity) {
        activity.openLoginFragment();
    }


    private void setupToolbar() {
        // Must run before setupDrawer, which passes this toolbar to the drawer toggle. The toolbar
        // then serves as the action bar with its home button enabled.
        toolbar = findViewById(R.id.acticity_main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("MathOBac");
    }

    private void setupDrawer() {
        drawerLayout = findViewById(R.id.activity_main_drawer_layout);
        // The toggle links the toolbar button to the drawer. syncState makes its icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void setupNavigationView() {
        navigationView = findViewById(R.id.acticity_main_nav_view);
        // Taps on drawer items are delivered to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Builds a login screen prefilled with the last login. A value starting with '+' is passed as
     * a phone number; anything else is passed as an email.
     */
    private void openLoginFragment() {

        Fragment loginFragment = new LoginFragment();
        FragmentTransaction fragmentTransaction;
        Bundle bundle = new Bundle();
        SharedPreferences pref = getSharedPreferences("USER_SESSION",Context.MODE_PRIVATE);
        // The persisted login is used when "stay logged in" is "YES" and a login is stored.
        // Otherwise the in-memory value is used, and if neither exists the fragment gets no
        // arguments.
        if (pref.contains("CHECKBOX_STAY_LOGGED_IN_STATE") && pref.getString("CHECKBOX_STAY_LOGGED_IN_STATE",null).equals("YES") && pref.contains("USER_LOGIN_TAG")){
            if(pref.getString("USER_LOGIN_TAG",null).startsWith("+")){
                bundle.putString("USER_PHONE_NUMBER_TAG",pref.getString("USER_LOGIN_TAG",null));
            }else {
                bundle.putString("USER_EMAIL_TAG",pref.getString("USER_LOGIN_TAG",null));
            }
            loginFragment.setArguments(bundle);
        }else {
            if(!SessionStore.savedPassword.isEmpty()){
                if (SessionStore.savedPassword.startsWith("+")){
                    bundle.putString("USER_PHONE_NUMBER_TAG",SessionStore.savedPassword);
                }else {
                    bundle.putString("USER_EMAIL_TAG",SessionStore.savedPassword);
                }
                loginFragment.setArguments(bundle);
            }

        }
        // Must come after the arguments are built, because it wipes both the preferences and the
        // SessionStore fields they are read from.
        this.clearSession();

        fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, loginFragment, "loginFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Reveals a protected drawer item; hideProtectedMenuItems hides it again.
     */
    public void showAccountMenuItem(){
        navigationView.getMenu().findItem(R.id.account_management_item).setVisible(true);
    }

    public void showAdminMenuItem(){
        navigationView.getMenu().findItem(R.id.admin_item).setVisible(true);
    }

    /**
     * Called from initialize, so both protected items start hidden on every creation until a show
     * method makes them visible.
     */
    public void hideProtectedMenuItems() {
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.account_management_item).setVisible(false);
        menu.findItem(R.id.admin_item).setVisible(false);
    }

    /**
     * The order matters. The layout must be set before any view is looked up, the toolbar must
     * exist before the drawer toggle, and the navigation view before its items are hidden.
     */
    public void initialize() {
        setContentView(R.layout.activity_main);
        setupToolbar();
        setupDrawer();
        setupNavigationView();
        hideProtectedMenuItems();
        confirmationDialog = new ConfirmationDialogFragment();

        SharedPreferences pref = getSharedPreferences("USER_SESSION",Context.MODE_PRIVATE);

        // All four keys must be present before a session restore is attempted. The check's result
        // arrives in onResult, and no fragment is placed in the container until then.
        if (pref.contains("USER_FULL_NAME_TAG") && pref.contains("USER_LOGIN_TAG") && pref.contains("USER_PASSWORD_TAG") && pref.contains("USER_CATEGORY_TAG")) {
            SessionValidityTask sessionValidityTask = new SessionValidityTask(this);
            sessionValidityTask.listen(this);
            sessionValidityTask.execute(pref.getString("USER_LOGIN_TAG", null), pref.getString("USER_PASSWORD_TAG", null), pref.getString("USER_CATEGORY_TAG", null));
        } else {

            // Without a full persisted session, the main menu is shown at once.
            Fragment mainMenuFragment = new MainMenuFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainMenuFragment, "mainFragment");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }


    }

    /**
     * Removes every key in the "USER_SESSION" preferences and resets the in-memory copies to empty
     * strings, which the isEmpty checks elsewhere rely on.
     */
    public void clearSession() {
        SharedPreferences.Editor editor = getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE).edit();
        editor.clear();
        // apply updates the in-memory preferences immediately and writes them to disk in the
        // background, so reads right after this call already see them cleared.
        editor.apply();

        SessionStore.savedLogin = "";
        SessionStore.savedPassword = "";
        SessionStore.savedPhone = "";
        SessionStore.savedCategory = "";

    }

    @Override
    public void onResult(boolean taskIsSuccessful, boolean sessionDataAreValid) {

        final SharedPreferences pref = getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
        AlertDialog.Builder errorAlertBuilder;
        if (taskIsSuccessful) {
            if (sessionDataAreValid) {
                Fragment mainMenuFragment = new MainMenuFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainMenuFragment, "mainFragment");
                fragmentTransaction.addToBackStack(null);
                // commitAllowingStateLoss lets the change go through even if the result arrives
                // after the activity has saved its state, where commit would throw
                // IllegalStateException.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                errorAlertBuilder = new AlertDialog.Builder(this)
                        .setTitle("Session invalide")
                        .setMessage("Les données de la précédente session ne sont plus valides ou ont été effacées. Veuillez vous reconnecter")
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FragmentTransaction fragmentTransaction;
                                Fragment loginFragment = new LoginFragment();
                                Bundle bundle = new Bundle();
                                // The login is read before clearSession runs at the end of this
                                // handler, because once the preferences are cleared getString
                                // returns null here.
                                if (pref.getString("USER_LOGIN_TAG", null).startsWith("+")) {
                                    bundle.putString("USER_PHONE_NUMBER_TAG", pref.getString("USER_LOGIN_TAG", null));
                                } else {
                                    bundle.putString("USER_EMAIL_TAG", pref.getString("USER_LOGIN_TAG", null));
                                }
                                loginFragment.setArguments(bundle);
                                fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, loginFragment, "loginFragment");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                clearSession();
                            }
                        })
                        .setCancelable(false);
                errorAlertBuilder.show();
            }
        } else {

            // A failed check is split by connectivity. When offline, the user can retry or log
            // out; any other failure leads straight to the login screen.
            if(!SessionStore.isInternetAvailable()){
                errorAlertBuilder = new AlertDialog.Builder(this)
                        .setTitle("Pas de connexion internet")
                        .setMessage("Nous avons détecté une session d'utilisateur qui était ouverte. Nous avons besoin de connexion internet pour pouvoir vérifier la validité des données de cette session.")
                        .setPositiveButton("Réessayer", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retrying repeats the check with the same stored values, and its
                                // new result comes back into this method.
                                SessionValidityTask sessionValidityTask = new SessionValidityTask(MainActivity.this);
                                sessionValidityTask.listen(MainActivity.this);
                                sessionValidityTask.execute(pref.getString("USER_LOGIN_TAG", null), pref.getString("USER_PASSWORD_TAG", null), pref.getString("USER_CATEGORY_TAG", null));
                            }
                        })
                        .setNegativeButton("Se déconnecter", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                returnToLogin(MainActivity.this);
                            }
                        })
                        .setCancelable(false);
            }else {
                errorAlertBuilder = new AlertDialog.Builder(this)
                        .setTitle("Une erreur s'est produite")
                        .setMessage("Désolé, nous n'avons pas pu vérifier les données de session. Veuillez réssayer plus tard.")
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                returnToLogin(MainActivity.this);
                            }
                        })
                        .setCancelable(false);
            }

            // Both failure branches assign errorAlertBuilder, so a single show call covers them.
            errorAlertBuilder.show();
        }
    }

    @Override
    public void onAccountInfo(boolean sessionDataAreValid, boolean accountExists, String name, String phone, String email) {
        AlertDialog.Builder alertDialogBuilder;
        String ErrorTitle;
        String errorMessage;

        if (sessionDataAreValid) {
            if (accountExists) {
                // On success, the account screen opens with the fetched name, phone and email, and
                // the method returns before the shared show call at the end.
                Fragment fragment = new AccountManagementFragment();
                Bundle bundle = new Bundle();
                bundle.putString("USER_FULL_NAME_TAG", name);
                bundle.putString("USER_PHONE_NUMBER_TAG", phone);
                bundle.putString("USER_EMAIL_TAG", email);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "userAccountManagementFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                return;
            } else {
                // If the account screen is on display, the dialog cannot be cancelled and its
                // button leaves for the main menu; otherwise a plain dismissable dialog is enough.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("userAccountManagementFragment");
                if (fragment instanceof AccountManagementFragment && fragment.isAdded()) {
                    alertDialogBuilder = new AlertDialog.Builder(this)
                            .setTitle("Compte inexistant")
                            .setMessage("Dommage, ce compte n'existe plus dans notre base de données. Veuillez contacter l'équipe MathOBac pour plus de détails.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Fragment mainMenuFragment = new MainMenuFragment();
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainMenuFragment, "mainFragment");
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                }
                            })
                            .setCancelable(false);
                } else {
                    alertDialogBuilder = new AlertDialog.Builder(this)
                            .setTitle("Compte inexistant")
                            .setMessage("Dommage, ce compte n'existe plus dans notre base de données. Veuillez contacter l'équipe MathOBac pour plus de détails.")
                            .setPositiveButton("Ok", null);
                }
            }
        } else {
            // A failed lookup is split the same way: the message depends on connectivity, and a
            // visible account screen is replaced by the main menu when the user presses the
            // button.
            if (!SessionStore.isInternetAvailable()) {
                ErrorTitle = "Pas de connexion internet";
                errorMessage = "Pour pouvoir afficher et rectifier les informations de votre compte, nous avons besoin de connexion internet. Merci de vérifier la vôtre!";

                Fragment fragment = getSupportFragmentManager().findFragmentByTag("userAccountManagementFragment");
                if (fragment instanceof AccountManagementFragment && fragment.isAdded()) {
                    alertDialogBuilder = new AlertDialog.Builder(this)
                            .setTitle(ErrorTitle)
                            .setMessage(errorMessage)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Fragment mainMenuFragment = new MainMenuFragment();
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainMenuFragment, "mainFragment");
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                }
                            })
                            .setCancelable(false);
                } else {
                    alertDialogBuilder = new AlertDialog.Builder(this)
                            .setTitle(ErrorTitle)
                            .setMessage(errorMessage)
                            .setPositiveButton("Ok", null);
                }


            } else {
                ErrorTitle = "Opération échouée";
                errorMessage = "Désolé, une erreur s'est produite lors de la récupération des informations de votre compte. Veuillez réssayer plus tard.";

                Fragment fragment = getSupportFragmentManager().findFragmentByTag("userAccountManagementFragment");
                if (fragment instanceof AccountManagementFragment && fragment.isAdded()) {
                    alertDialogBuilder = new AlertDialog.Builder(this)
                            .setTitle(ErrorTitle)
                            .setMessage(errorMessage)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Fragment mainMenuFragment = new MainMenuFragment();
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainMenuFragment, "mainFragment");
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                }
                            })
                            .setCancelable(false);
                } else {
                    alertDialogBuilder = new AlertDialog.Builder(this)
                            .setTitle(ErrorTitle)
                            .setMessage(errorMessage)
                            .setPositiveButton("Ok", null);
                }
            }
        }
        // Every branch that did not return has assigned alertDialogBuilder before this point.
        alertDialogBuilder.show();
    }

}
