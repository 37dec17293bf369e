// Stand-in for the 3-D Secure SDK's public entry class: only its name is read, by CcaProcessor's caller check.
package app.auth.mobile;

public final class MobileSdk {
}
