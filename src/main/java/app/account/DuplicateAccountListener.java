/*
 * Callback that receives whether the check ran and, on success, the matching phone numbers.
 */
package app.account;

import java.util.ArrayList;

public interface DuplicateAccountListener {
    void onDuplicateAccountResult(boolean succeeded, ArrayList<String> phoneNumbers);
}
