package app.account;

/**
 * Carries a boxed Boolean for the account dialog fragment's visibility.
 */
public interface PostRequestListener
{
    void onResult(Boolean accountDialogFragmentVisibility);
}
