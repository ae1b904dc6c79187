// Stands in for the browser's applet host: it creates the applet, runs its lifecycle and
// asks for the addresses as the login page's script would.
public class AppletHost {

	public static void main(String[] args) {
		LoginModule applet = new LoginModule();
		applet.init();
		applet.start();
		System.out.println(applet.registIpInfos());
		applet.stop();
		applet.destroy();
	}

}
