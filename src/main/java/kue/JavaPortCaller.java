/*
 * Provides port and driver calls that do nothing; each boolean method returns false, so callers
 * see the driver as closed and every read and execute as failing.
 */
package kue;

// Port access stubs; no hardware I/O is performed.

public class JavaPortCaller {

    public static void InitPort(Object object) {
    }

    public static void FinishPort() {
    }

    public static boolean OpenDriver() {
	return false;
    }

    public static void CloseDriver() {
    }

    public static void ReOpen(boolean open) {
    }
    public static boolean IsOpen() {
	return false;
    }

    public static void WriteByte(int port, int data) {
    }

    public static boolean ReadByte( int port) {
	return false;
    }

    public static boolean execute() {
	return false;
    }
}
