// Stand-in for androidx FragmentTransaction under its short name: the same transaction class.
package b.n.b;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class r extends FragmentTransaction {
    public r(FragmentManager manager) {
        super(manager);
    }
}
