// Stand-in for profileinstaller's DiagnosticsCallback under a renamed interface (profile.InstallDiagnostics; no artifact holds it).
package profile;

public interface InstallDiagnostics {
    void logDiagnostic();

    void logInstallResult(int code, Object data);
}
