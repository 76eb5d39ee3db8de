/*
 * Returns true if any line of a remote text file contains "0.2", and also on any error; otherwise
 * it returns false.
 */
package net.taltedex.ac.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class Updater {

	public static boolean checkForUpdate() {
		try {
			// This sets the user agent for the whole JVM, not just this request.
			System.setProperty("http.agent", "MCAC-Plugin");
			URL url = new URL("https://updates.example/mcac.txt");
			InputStream is = url.openStream();
			String line;
			try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
				while ((line = br.readLine()) != null) {
					if (line.contains("0.2"))
						return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return false;
	}
	
}
