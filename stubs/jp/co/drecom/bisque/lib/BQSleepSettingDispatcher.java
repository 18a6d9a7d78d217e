// Replacement for the Bisque library's sleep setting dispatcher.
package jp.co.drecom.bisque.lib;

public interface BQSleepSettingDispatcher {
	void setDeviceSleep(boolean set);
}
