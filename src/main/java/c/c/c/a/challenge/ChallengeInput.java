/*
 * Holds the user's challenge response as char arrays, plus a flag for an out-of-band continue.
 */
package c.c.c.a.challenge;

/**
 * What the user did on a challenge screen: at most one of the entries is set.
 */
public class ChallengeInput {
    public char[] cancel;
    public char[] verify;
    public char[] htmlDataEntry;
    public char[] resend;
    public char[] whitelistingDataEntry;
    public boolean oobContinue;

    public char[] getWhitelistingDataEntry() {
        return whitelistingDataEntry;
    }
}
