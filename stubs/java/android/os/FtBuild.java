// Stand-in for the maker's framework class android.os.FtBuild: part of the phone's system (a device),
// which no host here has. The app reads it by reflection; it answers from the system properties the
// phone's system sets, so a try or a test sets them (ShadowSystemProperties.override) as a phone would.
package android.os;

/** The maker's OS on this phone. */
public class FtBuild {
    private FtBuild() {
    }

    /** The OS name (ro.vivo.os.name), "" where the system names none. */
    public static String getOsName() {
        return SystemProperties.get("ro.vivo.os.name", "");
    }

    /** The OS version, e.g. "15.0" (ro.vivo.os.version), "" where the system names none. */
    public static String getOsVersion() {
        return SystemProperties.get("ro.vivo.os.version", "");
    }
}
