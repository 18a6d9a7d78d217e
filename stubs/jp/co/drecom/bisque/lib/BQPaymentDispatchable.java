// Replacement for the Bisque library's payment interface: takes the payment bridge.
package jp.co.drecom.bisque.lib;

public interface BQPaymentDispatchable {
	void setBQPaymentBridge(BQPaymentBridge bridge);
}
