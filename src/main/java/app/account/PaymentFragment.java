/*
 * Lets the user choose a payment method and a subscription scope, then builds an order summary and
 * shows it in ReviewOrderFragment. Two radio-group listeners record the choices in paymentType and
 * subscriptionType and update the help texts under each group. The submit button checks that both
 * choices were made and derives labels, module count, discount and prices into a Bundle. Prices
 * for a complete subscription come from SessionStore, and partial ones come from fixed amounts
 * keyed by the module name in SessionStore.savedState. Cash uses MRU and online uses euros.
 * Choosing cash turns part of the help text into a link that opens the cash payment guide as a
 * PDF.
 */
package app.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import oblavik.mathobac.R;

public class PaymentFragment extends Fragment {

    public RadioGroup paymentTypeGroup;
    public RadioGroup cashPaymentGroup;
    public TextView paymentInfo;
    public TextView warningText;
    public View rootView;
    public Button submitButton;
    /**
     * 0 means nothing chosen yet, 1 means cash and 2 means online; the submit handler turns these
     * codes into labels and picks the currency.
     */
    public int paymentType = 0;
    /**
     * 0 means nothing chosen yet, 1 means a complete subscription (all modules) and 2 means a
     * partial one (only the module named by SessionStore.savedState).
     */
    public int subscriptionType = 0;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_module_payment, container, false);


        paymentTypeGroup = rootView.findViewById(R.id.group_radio_payment_type);
        cashPaymentGroup = rootView.findViewById(R.id.group_radio_cash_payment);
        paymentInfo = rootView.findViewById(R.id.payment_info);
        // Stays hidden until a payment type is picked or a submit attempt reports that none was
        // chosen.
        paymentInfo.setVisibility(View.GONE);


        paymentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two buttons resets the choice to 0; for example,
                // RadioGroup.clearCheck reports -1, which lands in default.
                switch (checkedId) {
                    case R.id.online_payment:
                        paymentInfo.setVisibility(View.VISIBLE);
                        paymentInfo.setText("Le paiement en ligne peut être effectué par compte PayPal ou par carte bancaire.");
                        paymentInfo.setTextColor(Color.BLACK);
                        paymentType =2;
                        break;

                    case R.id.cash_payment:
                        paymentInfo.setVisibility(View.VISIBLE);
                        paymentInfo.setText("Cliquez ici pour visualiser les étapes de la procédure de paiement en cash.");
                        paymentInfo.setTextColor(Color.BLACK);
                        paymentType = 1;
                        // The span is set on a copy of the text just assigned, and that spanned
                        // copy then replaces the plain text.
                        SpannableString spannableCashPdfName = new SpannableString(paymentInfo.getText());
                        ClickableSpan cashInfoClickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Opens the cash payment guide in OfflinePdfReaderFragment,
                                // passing the file name from SessionStore and a fixed password
                                // string as arguments; the back stack entry lets Back return to
                                // this form.
                                Fragment readerFragment = new OfflinePdfReaderFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("FILE_NAME_TAG", SessionStore.cashPdfName);
                                bundle.putString("PDF_PASSWORD_TAG", "PDF_PASSWORD_PLACEHOLDER");

                                readerFragment.setArguments(bundle);

                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction
                                        .replace(R.id.fragment_container, readerFragment, "pdfReaderFragment")
                                        .addToBackStack(null)
                                        .commit();
                            }
                        };

                        // "ici" (characters 8 to 11) opens the cash payment guide
                        spannableCashPdfName.setSpan(cashInfoClickableSpan,8,11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Without LinkMovementMethod the TextView would not pass taps to the
                        // ClickableSpan, so the link would do nothing.
                        paymentInfo.setMovementMethod(LinkMovementMethod.getInstance());

                        paymentInfo.setText(spannableCashPdfName);
                        break;

                    default:
                        paymentType = 0;
                        break;
                }

            }

        });



        cashPaymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // warningText is looked up further down in onCreateView, but this listener only
                // runs after user input, by which time the field is set.
                switch (checkedId) {
                    case R.id.only_this_one:
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText("L'abonnement partiel que vous avez sollicité vous permet d'accéder uniquement au module "
                                + SessionStore.savedState + ".");
                        warningText.setTextColor(Color.BLACK);
                        subscriptionType = 2;
                        break;

                    case R.id.all:
                        warningText.setVisibility(View.VISIBLE);
                        warningText.setText("Un abonnement complet vous permet d'accéder à tous les modules payants de MathOBac avec une réduction de 20%.");
                        warningText.setTextColor(Color.BLACK);
                        subscriptionType = 1;
                        break;

                    default:
                        subscriptionType = 0;
                        break;
                }

            }

        });


        warningText = rootView.findViewById(R.id.warning);
        // Hidden until a subscription type is picked or a submit attempt reports that none was
        // chosen.
        warningText.setVisibility(View.GONE);

        submitButton = rootView.findViewById(R.id.submit_cash_payment);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment type is checked first, so when both choices are missing only the payment
                // message appears until that one is fixed.
                if (paymentType==0) {
                    paymentInfo.setVisibility(View.VISIBLE);
                    paymentInfo.setText("Veuillez sélectionner un type de paiement: en cash ou en ligne.");
                    paymentInfo.setTextColor(Color.RED);
                }

                else if (subscriptionType==0) {
                    warningText.setVisibility(View.VISIBLE);
                    warningText.setText("Veuillez sélectionner un type d'abonnement: complet ou partiel.");
                    warningText.setTextColor(Color.RED);
                }

                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("PAYMENT_TYPE_TAG", paymentType==1? "En cash":(paymentType==2 ? "En ligne": "--"));
                    bundle.putString("SUBSCRIPTION_TYPE_TAG", subscriptionType==1? "Complet" : (subscriptionType==2 ? "Partiel" : "--"));
                    bundle.putInt("SUBSCRIPTION_TYPE_VALUE", subscriptionType);
                    // A complete subscription takes its module count from
                    // SessionStore.defaultStep, while a partial one always counts 1 module.
                    bundle.putString("MODULES_NUMBER_TAG", String.valueOf(subscriptionType==1? SessionStore.defaultStep : 1));
                    // Only a complete subscription sets MODULES_NAME_TAG; a partial one sets just
                    // MODULES_NAME_VALUE to the chosen module's name.
                    if (subscriptionType==1) {bundle.putString("MODULES_NAME_TAG", "Modules sollicités");
                        bundle.putString("MODULES_NAME_VALUE", "Tous les modules");}
                    else if (subscriptionType==2) bundle.putString("MODULES_NAME_VALUE", SessionStore.savedState);


                    // Gives "20%" for a complete subscription and "0%" for a partial one, matching
                    // the reduction promised in the help text.
                    bundle.putString("DISCOUNT_TAG", (subscriptionType==1? "20": "0")+"%");

                    String mruInitPrice = "";
                    String mruFinalPrice = "";

                    // For cash, a complete subscription uses the total and discounted prices from
                    // SessionStore; a partial one uses a fixed MRU amount per module with no
                    // discount, so the final price equals the initial price. If savedState matches
                    // none of the three names, both stay empty.
                    if (paymentType==1) {
                        if (subscriptionType==1){
                            mruInitPrice = SessionStore.totalPrice;
                            mruFinalPrice = SessionStore.discountedPrice;
                        }
                        else {
                            if (SessionStore.savedState.equals("Tests d'évaluation")){
                                mruInitPrice = "400";

                            }
                            else if (SessionStore.savedState.equals("Méthodes et astuces")){
                                mruInitPrice = "300";

                            }
                            else if (SessionStore.savedState.equals("Exercices corrigés")){
                                mruInitPrice = "200";

                            }
                            mruFinalPrice = mruInitPrice;
                        }


                        // For example, a partial cash order for "Tests d'évaluation" gives "400
                        // MRU" for both price labels and "400" as the bare value.
                        bundle.putString("INITIAL_PRICE_TAG", mruInitPrice.concat(" ").concat("MRU"));
                        bundle.putString("FINAL_PRICE_TAG", mruFinalPrice.concat(" ").concat("MRU"));
                        bundle.putString("FINAL_PRICE_AS_INT_TAG", mruFinalPrice);
                    }

                    String euroInitPrice = "";
                    String euroFinalPrice = "";

                    // For online payment, a complete subscription uses SessionStore.testPrice and
                    // discountedTestPrice; a partial one uses a fixed euro amount per module, so
                    // "Méthodes et astuces" gives "7.5€" for both labels and "7.5" as the bare
                    // value.
                    if (paymentType==2) {
                        if (subscriptionType==1){

                            euroInitPrice = SessionStore.testPrice;
                            euroFinalPrice = SessionStore.discountedTestPrice;

                        }
                        else{
                            if (SessionStore.savedState.equals("Tests d'évaluation")){
                                euroInitPrice = "10";

                            }
                            else if (SessionStore.savedState.equals("Méthodes et astuces")){
                                euroInitPrice = "7.5";

                            }
                            else if (SessionStore.savedState.equals("Exercices corrigés")){
                                euroInitPrice = "5";

                            }
                            euroFinalPrice = euroInitPrice;


                        }
                        bundle.putString("INITIAL_PRICE_TAG", euroInitPrice.concat("€"));
                        bundle.putString("FINAL_PRICE_TAG", euroFinalPrice.concat("€"));
                        bundle.putString("FINAL_PRICE_AS_INT_TAG", euroFinalPrice);
                    }


                    // Replaces the current screen with the order review and adds the change to the
                    // back stack, so Back returns to these choices.
                    Fragment reviewFragment = new ReviewOrderFragment();
                    reviewFragment.setArguments(bundle);

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction
                            .replace(R.id.fragment_container, reviewFragment, "REVIEW_ORDER_FRAGMENT_TAG")
                            .addToBackStack(null)
                            .commit();

                }
            }
        });



        return rootView;
    }
}
