// Stand-in for the 3-D Secure SDK's label style customization.
package sdk.threeds.shared.customization;

public class LabelStyle extends TextStyle {
}
