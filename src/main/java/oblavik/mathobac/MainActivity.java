package oblavik.mathobac;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import b.c.b.b_2;
import b.c.b.d_2;
import b.c.b.e_2;
import b.n.b.r;

import com.google.android.material.navigation.NavigationView;

import app.account.AboutFragment;
import app.account.AccountInfoListener;
import app.account.AccountInfoTask;
import app.account.AccountManagementFragment;
import app.account.AdminDashboardFragment;
import app.account.ConfirmationDialogFragment;
import app.account.LoginFragment;
import app.account.MainMenuFragment;
import app.account.ResultCallback;
import app.account.SessionStore;
import app.account.SessionValidityTask;
import app.account.SuperAdminDashboardFragment;

import java.util.List;

public class MainActivity extends e_2 implements NavigationView.OnNavigationItemSelectedListener, ResultCallback, AccountInfoListener{

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Toolbar toolbar;

    public ConfirmationDialogFragment confirmationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            List<Fragment> fragmentList = i().e();
            for (Fragment fragment : fragmentList) {
                if (fragment.K().equals("REVIEW_ORDER_FRAGMENT_TAG") || fragment.K().equals("MAP_FRAGMENT_TAG")) {
                    fragment.a(requestCode, resultCode, data);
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
        Fragment fragment = i().a("MAP_FRAGMENT_TAG");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        Fragment fragment;
        r fragmentTransaction;

        SharedPreferences pref = getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);

        switch (itemId) {

            case R.id.account_management_item:
                if (pref.contains("CHECKBOX_STAY_LOGGED_IN_STATE") && pref.getString("CHECKBOX_STAY_LOGGED_IN_STATE", null).equals("YES")) {
                    if (pref.contains("USER_LOGIN_TAG") && pref.getString("USER_LOGIN_TAG", null) != null) {
                        AccountInfoTask accountInfoTask = new AccountInfoTask(this);
                        accountInfoTask.setListener(this);
                        accountInfoTask.execute(pref.getString("USER_LOGIN_TAG", null));
                    } else {
                        d_2.a_2 builder = new d_2.a_2(this)
                                .b("Session endommagée")
                                .a("Désolé, les données de cette session sont endommagées! Veuillez vous reconnecter.")
                                .c("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        returnToLogin(MainActivity.this);
                                    }
                                })
                                .a(false);
                        builder.c();
                    }
                } else {
                    if (!SessionStore.savedCategory.isEmpty()) {
                        AccountInfoTask accountInfoTask = new AccountInfoTask(this);
                        accountInfoTask.setListener(this);
                        accountInfoTask.execute(SessionStore.savedPassword);
                    } else {
                        d_2.a_2 builder = new d_2.a_2(this)
                                .b("Session endommagée")
                                .a("Désolé, les données de cette session sont endommagées! Veuillez vous reconnecter.")
                                .c("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        returnToLogin(MainActivity.this);
                                    }
                                })
                                .a(false);
                        builder.c();
                    }
                }
                break;

            case R.id.about_item:
                fragment = new AboutFragment();
                fragmentTransaction = i().a().b(R.id.fragment_container, fragment, "aboutFragment");
                fragmentTransaction.a((String) null);
                fragmentTransaction.f();
                break;

            case R.id.exit_item:
                confirmationDialog.a(i(), "dialogFragmentForConfirmationRequest");
                break;

            case R.id.home_item:
                fragment = new MainMenuFragment();
                fragmentTransaction = i().a().b(R.id.fragment_container, fragment, "mainFragment");
                fragmentTransaction.a((String) null);
                fragmentTransaction.f();
                break;

            case R.id.share_item:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Invitation à l'application MathOBac");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Salut, j'ai téléchargé l'application MathOBac et c'est formidable. Je vous invite à la découvrir via le lien suivant: https://play.google.com/store/apps/details?id=oblavik.mathobac");
                startActivity(Intent.createChooser(sharingIntent, "Partager avec"));
                break;

            case R.id.admin_item:
                if (pref.contains("CHECKBOX_STAY_LOGGED_IN_STATE") && pref.getString("CHECKBOX_STAY_LOGGED_IN_STATE", null).equals("YES")) {
                    if (pref.contains("USER_CATEGORY_TAG")) {
                        if (pref.getString("USER_CATEGORY_TAG", null).equals("ADMIN")) {
                            fragment = new AdminDashboardFragment();
                            fragmentTransaction = i().a().b(R.id.fragment_container, fragment, "adminDashboardFragment");
                            fragmentTransaction.a((String) null);
                            fragmentTransaction.f();
                        } else if (pref.getString("USER_CATEGORY_TAG", null).equals("SUPER_ADMIN")) {
                            fragment = new SuperAdminDashboardFragment();
                            fragmentTransaction = i().a().b(R.id.fragment_container, fragment, "superAdminDashboardFragment");
                            fragmentTransaction.a((String) null);
                            fragmentTransaction.f();
                        }
                    } else {
                        d_2.a_2 builder = new d_2.a_2(this)
                                .b("Session endommagée")
                                .a("Désolé, les données de cette session sont endommagées! Veuillez vous reconnecter.")
                                .c("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        returnToLogin(MainActivity.this);
                                    }
                                })
                                .a(false);
                        builder.c();
                    }
                } else {
                    if (!SessionStore.savedCategory.isEmpty()) {
                        if (SessionStore.savedCategory.equals("ADMIN")) {
                            fragment = new AdminDashboardFragment();
                            fragmentTransaction = i().a().b(R.id.fragment_container, fragment, "adminDashboardFragment");
                            fragmentTransaction.a((String) null);
                            fragmentTransaction.f();
                        } else if (SessionStore.savedCategory.equals("SUPER_ADMIN")) {
                            fragment = new SuperAdminDashboardFragment();
                            fragmentTransaction = i().a().b(R.id.fragment_container, fragment, "superAdminDashboardFragment");
                            fragmentTransaction.a((String) null);
                            fragmentTransaction.f();
                        }
                    } else {
                        d_2.a_2 builder = new d_2.a_2(this)
                                .b("Session endommagée")
                                .a("Désolé, les données de cette session sont endommagées! Veuillez vous reconnecter.")
                                .c("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        returnToLogin(MainActivity.this);
                                    }
                                })
                                .a(false);
                        builder.c();
                    }
                }
                break;
        }


        drawerLayout.a(8388611);

        return true;
    }


    public static void returnToLogin(MainActivity activity) {
        activity.openLoginFragment();
    }


    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.acticity_main_toolbar);
        a(toolbar);
        q().j(true);
        q().d(true);
        q().c("MathOBac");
    }

    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_main_drawer_layout);
        b_2 toggle = new b_2(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.a(toggle);
        toggle.f();
    }

    private void setupNavigationView() {
        navigationView = (NavigationView) findViewById(R.id.acticity_main_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void openLoginFragment() {

        Fragment loginFragment = new LoginFragment();
        r fragmentTransaction;
        Bundle bundle = new Bundle();
        SharedPreferences pref = getSharedPreferences("USER_SESSION",Context.MODE_PRIVATE);
        if (pref.contains("CHECKBOX_STAY_LOGGED_IN_STATE") && pref.getString("CHECKBOX_STAY_LOGGED_IN_STATE",null).equals("YES") && pref.contains("USER_LOGIN_TAG")){
            if(pref.getString("USER_LOGIN_TAG",null).startsWith("+")){
                bundle.putString("USER_PHONE_NUMBER_TAG",pref.getString("USER_LOGIN_TAG",null));
            }else {
                bundle.putString("USER_EMAIL_TAG",pref.getString("USER_LOGIN_TAG",null));
            }
            loginFragment.m(bundle);
        }else {
            if(!SessionStore.savedPassword.isEmpty()){
                if (SessionStore.savedPassword.startsWith("+")){
                    bundle.putString("USER_PHONE_NUMBER_TAG",SessionStore.savedPassword);
                }else {
                    bundle.putString("USER_EMAIL_TAG",SessionStore.savedPassword);
                }
                loginFragment.m(bundle);
            }

        }
        this.clearSession();

        fragmentTransaction = i().a().b(R.id.fragment_container, loginFragment, "loginFragment");
        fragmentTransaction.a((String) null);
        fragmentTransaction.f();
    }

    public void showAccountMenuItem(){
        navigationView.getMenu().findItem(R.id.account_management_item).setVisible(true);
    }

    public void showAdminMenuItem(){
        navigationView.getMenu().findItem(R.id.admin_item).setVisible(true);
    }

    public void hideProtectedMenuItems() {
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.account_management_item).setVisible(false);
        menu.findItem(R.id.admin_item).setVisible(false);
    }

    public void initialize() {
        setContentView(R.layout.activity_main);
        setupToolbar();
        setupDrawer();
        setupNavigationView();
        hideProtectedMenuItems();
        confirmationDialog = new ConfirmationDialogFragment();

        SharedPreferences pref = getSharedPreferences("USER_SESSION",Context.MODE_PRIVATE);

        if (pref.contains("USER_FULL_NAME_TAG") && pref.contains("USER_LOGIN_TAG") && pref.contains("USER_PASSWORD_TAG") && pref.contains("USER_CATEGORY_TAG")) {
            SessionValidityTask sessionValidityTask = new SessionValidityTask(this);
            sessionValidityTask.listen(this);
            sessionValidityTask.execute(pref.getString("USER_LOGIN_TAG", null), pref.getString("USER_PASSWORD_TAG", null), pref.getString("USER_CATEGORY_TAG", null));
        } else {

            Fragment mainMenuFragment = new MainMenuFragment();
            r fragmentTransaction = i().a().b(R.id.fragment_container, mainMenuFragment, "mainFragment");
            fragmentTransaction.a((String) null);
            fragmentTransaction.f();
        }


    }

    public void clearSession() {
        SharedPreferences.Editor editor = getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        SessionStore.savedLogin = "";
        SessionStore.savedPassword = "";
        SessionStore.savedPhone = "";
        SessionStore.savedCategory = "";

    }

    @Override
    public void onResult(boolean taskIsSuccessful, boolean sessionDataAreValid) {

        final SharedPreferences pref = getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
        d_2.a_2 errorAlertBuilder;
        if (taskIsSuccessful) {
            if (sessionDataAreValid) {
                Fragment mainMenuFragment = new MainMenuFragment();
                r fragmentTransaction = i().a().b(R.id.fragment_container, mainMenuFragment, "mainFragment");
                fragmentTransaction.a((String) null);
                fragmentTransaction.g();
            } else {
                errorAlertBuilder = new d_2.a_2(this)
                        .b("Session invalide")
                        .a("Les données de la précédente session ne sont plus valides ou ont été effacées. Veuillez vous reconnecter")
                        .a("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                r fragmentTransaction;
                                Fragment loginFragment = new LoginFragment();
                                Bundle bundle = new Bundle();
                                if (pref.getString("USER_LOGIN_TAG", null).startsWith("+")) {
                                    bundle.putString("USER_PHONE_NUMBER_TAG", pref.getString("USER_LOGIN_TAG", null));
                                } else {
                                    bundle.putString("USER_EMAIL_TAG", pref.getString("USER_LOGIN_TAG", null));
                                }
                                loginFragment.m(bundle);
                                fragmentTransaction = i().a().b(R.id.fragment_container, loginFragment, "loginFragment");
                                fragmentTransaction.a((String) null);
                                fragmentTransaction.f();
                                clearSession();
                            }
                        })
                        .a(false);
                errorAlertBuilder.c();
            }
        } else {

            if(!SessionStore.isInternetAvailable()){
                errorAlertBuilder = new d_2.a_2(this)
                        .b("Pas de connexion internet")
                        .a("Nous avons détecté une session d'utilisateur qui était ouverte. Nous avons besoin de connexion internet pour pouvoir vérifier la validité des données de cette session.")
                        .c("Réessayer", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SessionValidityTask sessionValidityTask = new SessionValidityTask(MainActivity.this);
                                sessionValidityTask.listen(MainActivity.this);
                                sessionValidityTask.execute(pref.getString("USER_LOGIN_TAG", null), pref.getString("USER_PASSWORD_TAG", null), pref.getString("USER_CATEGORY_TAG", null));
                            }
                        })
                        .a("Se déconnecter", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                returnToLogin(MainActivity.this);
                            }
                        })
                        .a(false);
            }else {
                errorAlertBuilder = new d_2.a_2(this)
                        .b("Une erreur s'est produite")
                        .a("Désolé, nous n'avons pas pu vérifier les données de session. Veuillez réssayer plus tard.")
                        .a("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                returnToLogin(MainActivity.this);
                            }
                        })
                        .a(false);
            }

            errorAlertBuilder.c();
        }
    }

    @Override
    public void onAccountInfo(boolean sessionDataAreValid, boolean accountExists, String name, String phone, String email) {
        d_2.a_2 alertDialogBuilder;
        String ErrorTitle;
        String errorMessage;

        if (sessionDataAreValid) {
            if (accountExists) {
                Fragment fragment = new AccountManagementFragment();
                Bundle bundle = new Bundle();
                bundle.putString("USER_FULL_NAME_TAG", name);
                bundle.putString("USER_PHONE_NUMBER_TAG", phone);
                bundle.putString("USER_EMAIL_TAG", email);
                fragment.m(bundle);
                r fragmentTransaction = i().a().b(R.id.fragment_container, fragment, "userAccountManagementFragment");
                fragmentTransaction.a((String) null);
                fragmentTransaction.f();
                return;
            } else {
                Fragment fragment = i().a("userAccountManagementFragment");
                if (fragment instanceof AccountManagementFragment && fragment.e0()) {
                    alertDialogBuilder = new d_2.a_2(this)
                            .b("Compte inexistant")
                            .a("Dommage, ce compte n'existe plus dans notre base de données. Veuillez contacter l'équipe MathOBac pour plus de détails.")
                            .c("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Fragment mainMenuFragment = new MainMenuFragment();
                                    r fragmentTransaction = i().a().b(R.id.fragment_container, mainMenuFragment, "mainFragment");
                                    fragmentTransaction.a((String) null);
                                    fragmentTransaction.f();
                                }
                            })
                            .a(false);
                } else {
                    alertDialogBuilder = new d_2.a_2(this)
                            .b("Compte inexistant")
                            .a("Dommage, ce compte n'existe plus dans notre base de données. Veuillez contacter l'équipe MathOBac pour plus de détails.")
                            .c("Ok", null);
                }
            }
        } else {
            if (!SessionStore.isInternetAvailable()) {
                ErrorTitle = "Pas de connexion internet";
                errorMessage = "Pour pouvoir afficher et rectifier les informations de votre compte, nous avons besoin de connexion internet. Merci de vérifier la vôtre!";

                Fragment fragment = i().a("userAccountManagementFragment");
                if (fragment instanceof AccountManagementFragment && fragment.e0()) {
                    alertDialogBuilder = new d_2.a_2(this)
                            .b(ErrorTitle)
                            .a(errorMessage)
                            .c("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Fragment mainMenuFragment = new MainMenuFragment();
                                    r fragmentTransaction = i().a().b(R.id.fragment_container, mainMenuFragment, "mainFragment");
                                    fragmentTransaction.a((String) null);
                                    fragmentTransaction.f();
                                }
                            })
                            .a(false);
                } else {
                    alertDialogBuilder = new d_2.a_2(this)
                            .b(ErrorTitle)
                            .a(errorMessage)
                            .c("Ok", null);
                }


            } else {
                ErrorTitle = "Opération échouée";
                errorMessage = "Désolé, une erreur s'est produite lors de la récupération des informations de votre compte. Veuillez réssayer plus tard.";

                Fragment fragment = i().a("userAccountManagementFragment");
                if (fragment instanceof AccountManagementFragment && fragment.e0()) {
                    alertDialogBuilder = new d_2.a_2(this)
                            .b(ErrorTitle)
                            .a(errorMessage)
                            .c("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Fragment mainMenuFragment = new MainMenuFragment();
                                    r fragmentTransaction = i().a().b(R.id.fragment_container, mainMenuFragment, "mainFragment");
                                    fragmentTransaction.a((String) null);
                                    fragmentTransaction.f();
                                }
                            })
                            .a(false);
                } else {
                    alertDialogBuilder = new d_2.a_2(this)
                            .b(ErrorTitle)
                            .a(errorMessage)
                            .c("Ok", null);
                }
            }
        }
        alertDialogBuilder.c();
    }

}
