package ehmoo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * A plain stand-in for an eh MOO server (a game's server, not rebuilt here),
 * so that the eh World Editor can Log on and Submit Changes on this machine.
 * It listens on 127.0.0.1 only, serves one client at a time and prints each
 * line it receives. It welcomes a "connect" and asks for protocol negotiation,
 * answers each create request ("oc 0 0 0 4 ..." for a room, "oc 0 0 0 8 ..."
 * for an exit) with "oc" and a number it has not given before, and takes
 * every other line silently.
 *
 * Usage: java -cp target/classes ehmoo.MOOServer port
 */
public class MOOServer implements Runnable {

	protected ServerSocket server;
	protected PrintStream log;
	protected int nextID = 1000;

	public MOOServer(ServerSocket server, PrintStream log) {
		this.server = server;
		this.log = log;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("MOO stand-in listening on 127.0.0.1:" + port);
		new MOOServer(server, System.out).run();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				serve(client);
				client.close();
			}
			catch (IOException e) {
				log.println("MOO stand-in: " + e.getMessage());
			}
		}
	}

	protected void serve(Socket client) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
		PrintWriter out = new PrintWriter(client.getOutputStream(), true);
		String line;
		while ((line = in.readLine()) != null) {
			log.println(line);
			StringTokenizer tokens = new StringTokenizer(line);
			if (!tokens.hasMoreTokens()) {
				continue;
			}
			String command = tokens.nextToken();
			if (command.equals("connect")) {
				String character = tokens.hasMoreTokens() ? tokens.nextToken() : "guest";
				out.println("Welcome to the MOO stand-in, " + character + ".");
				out.println("pn 1");
			}
			else if (command.equals("oc") && isCreateRequest(tokens)) {
				out.println("oc " + nextID++);
			}
		}
	}

	// "0 0 0 4 <room>" creates a room, "0 0 0 8 <spec> <spec> <room> <room>" an exit
	protected boolean isCreateRequest(StringTokenizer tokens) {
		if (tokens.countTokens() < 4) {
			return false;
		}
		String id = tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		String depth = tokens.nextToken();
		return id.equals("0") && (depth.equals("4") || depth.equals("8"));
	}
}
