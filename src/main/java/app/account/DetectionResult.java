/*
 * Immutable holder for six device-check flags, built by the integrity coroutine, with value-based
 * equality, hashing and a labelled string form.
 */
package app.account;

public final class DetectionResult {
    public final boolean developerMode;
    public final boolean usbDebugging;
    public final boolean rooted;
    public final boolean emulator;
    public final boolean xposed;
    public final boolean frida;

    public DetectionResult(boolean developerMode, boolean usbDebugging, boolean rooted, boolean emulator, boolean xposed, boolean frida) {
        this.developerMode = developerMode;
        this.usbDebugging = usbDebugging;
        this.rooted = rooted;
        this.emulator = emulator;
        this.xposed = xposed;
        this.frida = frida;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DetectionResult)) {
            return false;
        }
        DetectionResult detectionResult = (DetectionResult) other;
        // Two results are equal only when all six flags match, so a single changed signal makes
        // them differ.
        return this.developerMode == detectionResult.developerMode && this.usbDebugging == detectionResult.usbDebugging && this.rooted == detectionResult.rooted && this.emulator == detectionResult.emulator && this.xposed == detectionResult.xposed && this.frida == detectionResult.frida;
    }

    @Override
    public final int hashCode() {
        // Folds the flags with a multiplier of 31 in declaration order, adding frida after the
        // last multiply; equal results therefore always hash equally, as equals requires.
        return Boolean.hashCode(this.frida) + ((((Boolean.hashCode(this.developerMode) * 31 + Boolean.hashCode(this.usbDebugging)) * 31 + Boolean.hashCode(this.rooted)) * 31 + Boolean.hashCode(this.emulator)) * 31 + Boolean.hashCode(this.xposed)) * 31;
    }

    @Override
    public final String toString() {
        // The labels use is/has prefixes that differ from the field names, for example
        // "isRooted=true" for the rooted field.
        return "DetectionResult(isDeveloperMode=" + this.developerMode + ", isUsbDebugging=" + this.usbDebugging + ", isRooted=" + this.rooted + ", isEmulator=" + this.emulator + ", hasXposed=" + this.xposed + ", hasFrida=" + this.frida + ")";
    }
}
