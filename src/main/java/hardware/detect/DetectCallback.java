package hardware.detect;

/**
 * Receives the result of a hardware sensor test.
 */
public interface DetectCallback {
    /**
     * Not called when starting a sensor test in HardwareDetector throws.
     */
    void onResult(boolean success, String errorCode);
}
