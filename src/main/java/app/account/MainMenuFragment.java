/*
 * Builds the home screen: a welcome line, a logout switch, and an expandable list of five content
 * sections that each open their own fragment. Session data comes from the USER_SESSION shared
 * preferences when the stay-logged-in flag is YES, and otherwise from the static SessionStore
 * fields. bindViews either shows role-based menu items in MainActivity or, when the data is
 * incomplete, wipes both stores through clearSession. Turning the switch off asks for
 * confirmation, then clears the session, empties the back stack and shows LoginFragment prefilled
 * with the last login.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.suke.widget.SwitchButton;

import java.util.ArrayList;

import oblavik.mathobac.MainActivity;
import oblavik.mathobac.R;

public class MainMenuFragment extends Fragment {

    public  TextView welcomeText;
    public  RelativeLayout logoutLayout;
    public  SwitchButton logoutSwitch;
    public  ExpandableListView menuList;

    public  GroupedListAdapter menuAdapter;
    public  ArrayList<String> menuItems;

    public  FragmentTransaction fragmentTransaction;
    /**
     * Set just before the cancel path re-checks the switch, so the next change callback is skipped
     * once instead of reopening the confirmation dialog; the listener resets it to false.
     */
    public  boolean ignoreToggle;

    public MainMenuFragment(){
        ignoreToggle = false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(oblavik.mathobac.R.layout.fragment_main, container, false);
        bindViews(rootView);
        return rootView;
    }

    public void bindViews(View view){
        //Constructing welcome message
        welcomeText = view.findViewById(R.id.user_id);
        welcomeText.setSelected(true);
        logoutSwitch = view.findViewById(R.id.logout);
        logoutSwitch.setChecked(true); logoutSwitch.isChecked(); logoutSwitch.toggle(); logoutSwitch.toggle(true);
        logoutSwitch.setShadowEffect(false);
        logoutSwitch.setEnableEffect(true);
        // Every change to the switch goes through this listener. Unless ignoreToggle is set, any
        // change asks for logout confirmation.
        logoutSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isOn) {
                if (ignoreToggle) {
                    ignoreToggle = false;
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle("Demande de confirmation")
                        .setMessage("Êtes-vous sûr de vouloir vous déconnecter ?")
                        .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The login screen gets arguments only when a saved login is found
                                // below; otherwise it opens with no prefill.
                                Fragment fragment = new LoginFragment(); //Account fragment
                                Bundle bundle = new Bundle();
                                //Set default values to be used for logout
                                //Get params of last access
                                SharedPreferences preferences = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
                                if (preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE") && preferences
                                        .getString("CHECKBOX_STAY_LOGGED_IN_STATE", null).equals("YES")
                                        && preferences.contains("USER_LOGIN_TAG")) {
                                    //Simply pass login credentials to log in fragment and log out
                                    if (!preferences.getString("USER_LOGIN_TAG", null).startsWith("+"))
                                        bundle.putString("USER_EMAIL_TAG", preferences.getString("USER_LOGIN_TAG", null));
                                    else
                                        bundle.putString("USER_PHONE_NUMBER_TAG", preferences.getString("USER_LOGIN_TAG", null));
                                    fragment.setArguments(bundle);
                                } else {
                                    // Fallback when the preferences hold no usable login:
                                    // SessionStore.savedPassword is split by the same leading "+"
                                    // rule, and when it is empty the fragment gets no arguments.
                                    if (!SessionStore.savedPassword.isEmpty()) {
                                        if (!SessionStore.savedPassword.startsWith("+"))
                                            bundle.putString("USER_EMAIL_TAG", SessionStore.savedPassword);
                                        else
                                            bundle.putString("USER_PHONE_NUMBER_TAG", SessionStore.savedPassword);
                                        fragment.setArguments(bundle);
                                    }
                                }
                                // The login values must be read before this call, because logout
                                // wipes both the preferences and the SessionStore fields.
                                logout(MainMenuFragment.this);
                                //Clear back stack
                                getActivity().getSupportFragmentManager().popBackStack(null, 1);
                                // The preceding popBackStack with a null name and flag 1
                                // (POP_BACK_STACK_INCLUSIVE) removes every entry, so back cannot
                                // return to logged-in screens. LoginFragment is then committed
                                // without addToBackStack, which makes it the root screen.
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "loginFragment").commit();
                            }
                        })
                        .setNegativeButton("Non", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel puts the switch back on; ignoreToggle makes the listener
                                // skip that change instead of opening another dialog.
                                ignoreToggle = true;
                                logoutSwitch.setChecked(true);
                            }
                        })
                        .setCancelable(false)
                        .show();

            }
        });
        logoutLayout = view.findViewById(R.id.logout_layout);

        //Check for login credentials in shared preferences
        SharedPreferences preferences = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE);
        // Session restore with stay-logged-in YES requires all four keys (name, password, login,
        // category); if any is missing, everything is cleared.
        if (preferences.contains("CHECKBOX_STAY_LOGGED_IN_STATE") &&
                preferences.getString("CHECKBOX_STAY_LOGGED_IN_STATE", null).equals("YES")){
            //Check for saved credentials
            if (preferences.contains("USER_FULL_NAME_TAG") && preferences.contains("USER_PASSWORD_TAG")
                    && preferences.contains("USER_LOGIN_TAG") && preferences.contains("USER_CATEGORY_TAG")){
                //All saved credentials exists. Get them and login
                welcomeText.setText("Bienvenue "+SessionStore.unescapeQuotes(preferences
                        .getString("USER_FULL_NAME_TAG", null))+" !");
                String category = preferences.getString("USER_CATEGORY_TAG", null);
                // The category decides which extra MainActivity menu items appear.
                setupRoleMenu(category);
                //Enable switch
                logoutSwitch.setEnabled(true);
                logoutLayout.setVisibility(View.VISIBLE);
            } else clearSession();
        } else {
            // Without the stay-logged-in flag, all four SessionStore fields must be non-empty, or
            // the session is cleared.
            if (SessionStore.savedLogin.isEmpty() || SessionStore.savedPassword.isEmpty()
                    || SessionStore.savedPhone.isEmpty() || SessionStore.savedCategory.isEmpty()) clearSession();
            else {
                // In this branch savedLogin is what the greeting shows as the name.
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

    /**
     * Runs after the session branch in every case, so the content menu is built whether or not
     * anyone is logged in.
     */
    public void setupMenuList(View view){
        menuList = view.findViewById(R.id.main_expandable_listview);

        //Prepare menu items
        menuItems = new ArrayList<>();
        // Positions 0 to 4 map in this order to the cases of the click listener below, so
        // reordering titles requires reordering the cases.
        menuItems.add("Formulaire de Maths");
        menuItems.add("Symboles mathématiques");
        menuItems.add("Exercices corrigés");
        menuItems.add("Méthodes et astuces");
        menuItems.add("Tests d'évaluation");

        //Plug adapter
        menuAdapter = new GroupedListAdapter(getActivity(), menuItems);
        menuList.setAdapter(menuAdapter);

        menuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                Fragment fragment;
                FragmentTransaction transaction;
                String tag;
                // Each case only picks the fragment, starts a transaction and sets a tag; the
                // single replace, addToBackStack and commit below apply them.
                switch (i){
                    case 0 :
                        fragment = new FormulaireDescriptionFragment();
                        transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        tag = "formulaireDeMathsDescriptionFragment";
                        break;
                    case 1:
                        fragment = new SymbolsAndNotationsDescriptionFragment();
                        transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        tag = "symbolsAndNotationsDescriptionFragment";
                        break;
                    case 2:
                        fragment = new CorrectedExercisesDescriptionFragment();
                        transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        tag = "correctedExercisesSummaryDescriptionFragment";
                        break;
                    case 3:
                        fragment = new MethodsDescriptionFragment();
                        transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        tag = "methodesAndTipsDescriptionFragment";
                        break;
                    case 4:
                        fragment = new TestsDescriptionFragment();
                        transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        tag = "testsDescriptionFragment";
                        break;
                    default: return false;
                }
                //Replace current fragment and add it to the back stack
                transaction = transaction.replace(R.id.fragment_container, fragment, tag);
                transaction.addToBackStack(null);
                transaction.commit();
                // Returning false leaves the click unconsumed, so the list keeps its default
                // expand/collapse handling.
                return false;
            }
        });
    }

    /**
     * Static entry point used by the confirmation dialog; it only delegates to clearSession on the
     * given fragment.
     */
    public static void logout(MainMenuFragment menuFragment){menuFragment.clearSession();}

    /**
     * Does nothing when the fragment is not attached to an activity. Otherwise it empties
     * USER_SESSION with apply, which writes asynchronously, resets the four SessionStore fields to
     * empty strings, and hides the protected MainActivity items, the greeting and the switch.
     */
    private void clearSession(){
        if (getActivity() != null) {
            //Clear preferences values
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("USER_SESSION", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();

            //clear local values
            SessionStore.savedLogin = "";
            SessionStore.savedPassword = "";
            SessionStore.savedPhone = "";
            SessionStore.savedCategory= "";

            //Modify displayed values
            ((MainActivity)getActivity()).hideProtectedMenuItems();
            welcomeText.setText("");
            logoutSwitch.setEnabled(false);
            logoutSwitch.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every logged-in category gets the account menu item, and only ADMIN and SUPER_ADMIN also get
     * the admin item. category must be non-null, since equals is called on it.
     */
    private void setupRoleMenu(String category){
        ((MainActivity)getActivity()).showAccountMenuItem();
        if (category.equals("ADMIN") || category.equals("SUPER_ADMIN"))
            ((MainActivity)getActivity()).showAdminMenuItem();
    }
}
