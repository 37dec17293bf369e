package app.account;

/**
 * Carries a boxed Boolean for the account dialog fragment's visibility.
 */
public interface ResultCallback5
{
    void onResult(Boolean accountDialogFragmentVisibility);
}
