/*
 * Gathers the host's dotted addresses and the hardware addresses of their interfaces, and renders
 * them as a JSON-like object string. registIpInfos wraps the fields that getIpAddress builds, and
 * getIpAddress calls getMacAddress once for each address that contains a dot. The applet lifecycle
 * methods only log.
 */
import java.applet.Applet;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class LoginModule extends Applet {

	private static final long serialVersionUID = 1L;

	public void init() {

		System.out.println("init method call...");

	}

	public void start() {

		System.out.println("start method call..!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

	}

	public void stop() {
		System.out.println("stop method call..");
	}

	public void destroy() {
		System.out.println("destroy method call..");

	}

	public String registIpInfos() {
		String urlParameters = "{" + getIpAddress() + "}";
		System.out.println("Result Params : " + urlParameters);
		return urlParameters;
	}

	private String getIpAddress() {

		System.out.println("-----------------getIpAddress()-----------------");

		// Used as sets: repeated addresses collapse to one key, and output order follows HashMap
		// iteration, not interface order.
		Map<String, String> ipAddrMap = new HashMap<String, String>();
		Map<String, String> macAddrMap = new HashMap<String, String>();
		StringBuffer ipAddrStr = new StringBuffer("[");
		StringBuffer macAddrStr = new StringBuffer("[");

		try {
			for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements();) {
				NetworkInterface n = e.nextElement();
				for (Enumeration<InetAddress> ee = n.getInetAddresses(); ee.hasMoreElements();) {
					InetAddress inet = ee.nextElement();
					String ip = inet.getHostAddress();
					System.out.println("IP : " + ip);
					// Skips addresses whose text has no dot, such as IPv6 forms.
					if (!ip.contains(".")) {
						System.out.println("=============================================");
						continue;
					}

					String macAddr = getMacAddress(inet);
					System.out.println("=============================================");
					// Keeps an address only when its interface reports a hardware address not
					// starting with 00-00. IPs and MACs go into separate maps, so which IP belongs
					// to which MAC is not kept.
					if (macAddr != null && macAddr.length() != 0 && !macAddr.startsWith("00-00")) {
						ipAddrMap.put(ip, "");
						macAddrMap.put(macAddr, "");
					}
				}
			}

			for (String key : ipAddrMap.keySet()) {
				// A buffer holding just "[" has no element yet, so commas go only between entries.
				if (ipAddrStr.toString().length() != 1) {
					ipAddrStr.append(",");
				}
				ipAddrStr.append("\"" + key + "\"");
			}
			ipAddrStr.append("]");

			for (String key : macAddrMap.keySet()) {
				if (macAddrStr.toString().length() != 1) {
					macAddrStr.append(",");
				}
				macAddrStr.append("\"" + key + "\"");
			}
			macAddrStr.append("]");

			System.out.println("IP  List : " + ipAddrStr);
			System.out.println("MAC List : " + macAddrStr);

			return "\"ip\":" + ipAddrStr + "," + "\"mac\":" + macAddrStr;

		} catch (Exception e) {
			e.printStackTrace();
			return "\"ip\":[],\"mac\":[]";
		}
	}

	/**
	 * Returns an empty string when no interface matches, it has no hardware address, or lookup
	 * throws. The caller rejects that through its length check.
	 */
	private String getMacAddress(InetAddress inet) {

		StringBuffer resultStr = new StringBuffer();
		try {

			NetworkInterface netif = NetworkInterface.getByInetAddress(inet);
			if (netif != null) {
				byte[] mac = netif.getHardwareAddress();
				if (mac != null) {
					for (int i = 0; i < mac.length; i++) {
						// Each byte becomes two uppercase hex digits, joined by dashes with none
						// after the last: bytes 0x1A, 0x2B give "1A-2B".
						resultStr.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
					}
				}
				System.out.println("MAC:" + resultStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultStr.toString();
	}

}
