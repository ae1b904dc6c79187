/*
 * Checks LoginModule in two ways: it captures standard output around the lifecycle calls and
 * compares the exact lines printed, and it parses the bracketed ip and mac lists that
 * registIpInfos returns. The second test checks each entry's format, then walks this machine's
 * interfaces itself, rebuilding each MAC as hyphenated hex. It requires every IPv4 address on an
 * interface with a qualifying MAC to be listed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class LoginModuleTest {

	@Test
	public void lifecyclePrintsOneLineEach() {
		LoginModule applet = new LoginModule();
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer before System.out is restored.
		System.setOut(new PrintStream(buffer, true));
		try {
			applet.init();
			applet.start();
			applet.stop();
			applet.destroy();
		} finally {
			// Restoring in finally keeps later tests printing to the console even when a lifecycle
			// call throws.
			System.setOut(out);
		}
		// The \R pattern splits on \n or \r\n, so the line-separator style does not matter.
		assertEquals(Arrays.asList("init method call...",
				"start method call..!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", "stop method call..",
				"destroy method call.."), Arrays.asList(buffer.toString().split("\\R")));
	}

	@Test
	public void registIpInfosListsThisMachinesIpv4AddressesAndMacs() throws Exception {
		String result = new LoginModule().registIpInfos();
		Matcher m = Pattern.compile("\\{\"ip\":\\[(.*)\\],\"mac\":\\[(.*)\\]\\}").matcher(result);
		assertTrue(result, m.matches());
		List<String> ips = split(m.group(1));
		List<String> macs = split(m.group(2));
		for (String ip : ips) {
			assertTrue(ip, ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
		}
		for (String mac : macs) {
			assertTrue(mac, mac.matches("[0-9A-F]{2}(-[0-9A-F]{2})*") && !mac.startsWith("00-00"));
		}
		// Every IPv4 address on an interface with a MAC that passes the rules is listed.
		for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] mac = n.getHardwareAddress();
			if (mac == null || mac.length == 0) {
				continue;
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : mac) {
				// For example, bytes 0x0A and 0x1B give "0A-1B"; %02X zero-pads and uppercases to
				// match the MAC format asserted above.
				hex.append(hex.length() == 0 ? "" : "-").append(String.format("%02X", b));
			}
			if (hex.toString().startsWith("00-00")) {
				continue;
			}
			for (InetAddress inet : Collections.list(n.getInetAddresses())) {
				if (inet instanceof Inet4Address) {
					assertTrue(result, ips.contains(inet.getHostAddress()) && macs.contains(hex.toString()));
				}
			}
		}
	}

	private static List<String> split(String list) {
		return list.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(list.replace("\"", "").split(","));
	}

}
