// Stand-in for the 3-D Secure SDK's heading style customization.
package sdk.threeds.shared.customization;

public class HeadingStyle extends TextStyle {
}
