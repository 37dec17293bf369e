package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.suke.widget.SwitchButton;

import java.util.ArrayList;

import b.c.b.d_2.a_2;
import b.n.b.r;
import oblavik.mathobac.MainActivity;
import oblavik.mathobac.R;

public class MainMenuFragment extends Fragment {

    public  TextView welcomeText;
    public  RelativeLayout logoutLayout;
    public  SwitchButton logoutSwitch;
    public  ExpandableListView menuList;

    public  GroupedListAdapter menuAdapter;
    public  ArrayList<String> menuItems;

    public  r fragmentTransaction;
    public  boolean ignoreToggle;

    public MainMenuFragment(){
        ignoreToggle = false;
    }
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(oblavik.mathobac.R.layout.fragment_main, container, false);
        bindViews(rootView);
        return rootView;
    }

    public void bindViews(View view){
        //Constructing welcome message
        welcomeText = view.findViewById(R.id.user_id);
        welcomeText.setSelected(true);
        logoutSwitch = view.findViewById(R.id.logout);
        logoutSwitch.setChecked(true); logoutSwitch.isChecked(); logoutSwitch.toggle(); logoutSwitch.a(true);
        logoutSwitch.setShadowEffect(false);
        logoutSwitch.setEnableEffect(true);
        logoutSwitch.setOnCheckedChangeListener(new SwitchButton.d_2() {
            @Override
            public void a(SwitchButton view, boolean isOn) {
                if (ignoreToggle) {
                    ignoreToggle = false;
                    return;
                }
                new a_2(i())
                        .b("Demande de confirmation")
                        .a("Êtes-vous sûr de vouloir vous déconnecter ?")
                        .c("Oui", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Fragment fragment = new LoginFragment(); //Account fragment
                                Bundle bundle = new Bundle();
                                //Set default values to be used for logout
                                //Get params of last access
                                SharedPreferences preferences = i().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
                                if (preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE") && preferences
                                        .getString("CHECKBOX_STAY_LOGGED_IN_STATE", null).equals("YES")
                                        && preferences.contains("USER_LOGIN_TAG")) {
                                    //Simply pass login credentials to log in fragment and log out
                                    if (!preferences.getString("USER_LOGIN_TAG", null).startsWith("+"))
                                        bundle.putString("USER_EMAIL_TAG", preferences.getString("USER_LOGIN_TAG", null));
                                    else
                                        bundle.putString("USER_PHONE_NUMBER_TAG", preferences.getString("USER_LOGIN_TAG", null));
                                    fragment.m(bundle);
                                } else {
                                    if (!SessionStore.savedPassword.isEmpty()) {
                                        if (!SessionStore.savedPassword.startsWith("+"))
                                            bundle.putString("USER_EMAIL_TAG", SessionStore.savedPassword);
                                        else
                                            bundle.putString("USER_PHONE_NUMBER_TAG", SessionStore.savedPassword);
                                        fragment.m(bundle);
                                    }
                                }
                                logout(MainMenuFragment.this);
                                //Clear back stack
                                i().i().a(null, 1);
                                i().i().a().b(R.id.fragment_container, fragment, "loginFragment").f();
                            }
                        })
                        .a("Non", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ignoreToggle = true;
                                logoutSwitch.setChecked(true);
                            }
                        })
                        .a(false)
                        .c();

            }
        });
        logoutLayout = view.findViewById(R.id.logout_layout);

        //Check for login credentials in shared preferences
        SharedPreferences preferences = i().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
        if (preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE") &&
                preferences.getString("CHECKBOX_STAY_LOGGED_IN_STATE", null).equals("YES")){
            //Check for saved credentials
            if (preferences.contains("USER_FULL_NAME_TAG") && preferences.contains("USER_PASSWORD_TAG")
                    && preferences.contains("USER_LOGIN_TAG") && preferences.contains("USER_CATEGORY_TAG")){
                //All saved credentials exists. Get them and login
                welcomeText.setText("Bienvenue "+SessionStore.unescapeQuotes(preferences
                        .getString("USER_FULL_NAME_TAG", null))+" !");
                String category = preferences.getString("USER_CATEGORY_TAG", null);
                setupRoleMenu(category);
                //Enable switch
                logoutSwitch.setEnabled(true);
                logoutLayout.setVisibility(View.VISIBLE);
            } else clearSession();
        } else {
            if (SessionStore.savedLogin.isEmpty() || SessionStore.savedPassword.isEmpty()
                    || SessionStore.savedPhone.isEmpty() || SessionStore.savedCategory.isEmpty()) clearSession();
            else {
                welcomeText.setText("Bienvenue "+SessionStore.savedLogin+" !");
                //All saved credentials exists
                String category = SessionStore.savedCategory;
                setupRoleMenu(category);
                //Enable switch
                logoutSwitch.setEnabled(true);
                logoutLayout.setVisibility(View.VISIBLE);
            }
        }

        //Construct main menu
        setupMenuList(view);
    }

    public void setupMenuList(View view){
        menuList = view.findViewById(R.id.main_expandable_listview);

        //Prepare menu items
        menuItems = new ArrayList<>();
        menuItems.add("Formulaire de Maths");
        menuItems.add("Symboles mathématiques");
        menuItems.add("Exercices corrigés");
        menuItems.add("Méthodes et astuces");
        menuItems.add("Tests d'évaluation");

        //Plug adapter
        menuAdapter = new GroupedListAdapter(i(), menuItems);
        menuList.setAdapter(menuAdapter);

        menuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                Fragment fragment;
                r transaction;
                String tag;
                switch (i){
                    case 0 :
                        fragment = new FormulaireDescriptionFragment();
                        transaction = i().i().a();
                        tag = "formulaireDeMathsDescriptionFragment";
                        break;
                    case 1:
                        fragment = new SymbolsAndNotationsDescriptionFragment();
                        transaction = i().i().a();
                        tag = "symbolsAndNotationsDescriptionFragment";
                        break;
                    case 2:
                        fragment = new CorrectedExercisesDescriptionFragment();
                        transaction = i().i().a();
                        tag = "correctedExercisesSummaryDescriptionFragment";
                        break;
                    case 3:
                        fragment = new MethodsDescriptionFragment();
                        transaction = i().i().a();
                        tag = "methodesAndTipsDescriptionFragment";
                        break;
                    case 4:
                        fragment = new TestsDescriptionFragment();
                        transaction = i().i().a();
                        tag = "testsDescriptionFragment";
                        break;
                    default: return false;
                }
                //Replace current fragment and add it to the back stack
                transaction = transaction.b(R.id.fragment_container, fragment, tag);
                transaction.a((String) null);
                transaction.f();
                return false;
            }
        });
    }

    public static void logout(MainMenuFragment menuFragment){menuFragment.clearSession();}

    private void clearSession(){
        if (i() != null) {
            //Clear preferences values
            SharedPreferences.Editor editor = i().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();

            //clear local values
            SessionStore.savedLogin = "";
            SessionStore.savedPassword = "";
            SessionStore.savedPhone = "";
            SessionStore.savedCategory= "";

            //Modify displayed values
            ((MainActivity)i()).hideProtectedMenuItems();
            welcomeText.setText("");
            logoutSwitch.setEnabled(false);
            logoutSwitch.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }
    }

    private void setupRoleMenu(String category){
        ((MainActivity)i()).showAccountMenuItem();
        if (category.equals("ADMIN") || category.equals("SUPER_ADMIN"))
            ((MainActivity)i()).showAdminMenuItem();
    }
}
