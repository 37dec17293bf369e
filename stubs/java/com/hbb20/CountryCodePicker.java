// Stand-in for CountryCodePicker: shows "+<country code>" of the selected country (Mauritania at
// first, where the app's cash agents are), splits a full number "+<code><digits>" between itself
// and the registered EditText, and checks the length of the national number.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class CountryCodePicker extends TextView {
    // region code, calling code, digits of a national number
    private static final String[][] COUNTRIES = {
            {"MR", "222", "8"}, {"SN", "221", "9"}, {"ML", "223", "8"}, {"MA", "212", "9"},
            {"DZ", "213", "9"}, {"TN", "216", "8"}, {"FR", "33", "9"}};
    private String[] country = COUNTRIES[0];
    private String nationalNumber = "";
    private EditText carrierField;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+" + country[1]);
    }

    // The stand-in keeps the digits as typed.
    public void setNumberAutoFormattingEnabled(boolean enabled) {
    }

    // the field then holds the national number
    public void registerCarrierNumberEditText(EditText field) {
        carrierField = field;
    }

    public void setFullNumber(String fullNumber) {
        String digits = fullNumber == null ? "" : fullNumber.replaceAll("[^0-9]", "");
        // Only seven codes are tried, unlike the real picker; an unknown prefix such as +1555
        // keeps the country and leaves 1555 as the national number.
        for (String[] candidate : COUNTRIES) {
            if (digits.startsWith(candidate[1])) {
                country = candidate;
                digits = digits.substring(candidate[1].length());
                break;
            }
        }
        nationalNumber = digits;
        if (carrierField != null) {
            carrierField.setText(digits);
        }
        setText("+" + country[1]);
    }

    private String national() {
        return carrierField == null ? nationalNumber : carrierField.getText().toString().replaceAll("[^0-9]", "");
    }

    // Country code and national number, without "+".
    public String getFullNumber() {
        return country[1] + national();
    }

    public boolean isValidFullNumber() {
        // Counts digits only; the real picker validates with libphonenumber.
        return national().length() == Integer.parseInt(country[2]);
    }

    public String getSelectedCountryNameCode() {
        return country[0];
    }
}
