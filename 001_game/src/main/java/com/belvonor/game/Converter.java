/*
 * Copies one input file to output.srm with bytes 1 and 2 of each of the first three 4 KB blocks
 * set to zero.
 */
package com.belvonor.game;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Converter {
	public static void main(String[] args) {
		if (args.length != 1)
			System.out.println("USAGE: java -jar Converter.jar < file>");

		else {
			String file = args[0];
			// Output always goes to output.srm in the working directory, replacing any existing
			// file.
			try (FileInputStream in = new FileInputStream(file); FileOutputStream out = new FileOutputStream("output.srm")) {
				byte[] srm = new byte[(int) in.getChannel().size()];
				in.read(srm, 0, srm.length);
				// Clear bytes 1 and 2 in each of the first three 0x1000-byte blocks
				srm[0x01] = 0;
				srm[0x02] = 0;
				srm[0x1001] = 0;
				srm[0x1002] = 0;
				srm[0x2001] = 0;
				srm[0x2002] = 0;
				out.write(srm);
				System.out.println("Output file generated successfully.");
			} catch (Exception e) {
				// Inputs shorter than 0x2003 bytes throw on the stores above, so output.srm is
				// left empty.
				e.printStackTrace();
			}
		}
	}
}
