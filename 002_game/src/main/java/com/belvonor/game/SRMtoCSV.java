/*
 * Converts a binary save file into two CSV files that list eight timed records per level. The
 * level list comes from levelOrder, and levelNames gives each row its label. Every 4-byte record
 * becomes two columns: printTime writes it as minutes, seconds and frames, and calcFrames writes
 * it as a total frame count. Both also add the flag string from printAttrs.
 */
package com.belvonor.game;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;

public class SRMtoCSV {
	
	/**
	 * Takes exactly one argument, the input path. Both CSVs are written to the working directory,
	 * and any existing files there are overwritten.
	 */
	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println("USAGE: java SRMtoCSV < file>");
			return;
		}
		
		String filename = args[0];
		
		try(FileInputStream in = new FileInputStream(filename);
				PrintWriter outText = new PrintWriter(new BufferedWriter(new FileWriter("output_text.csv", false)));
				PrintWriter outFrames = new PrintWriter(new BufferedWriter(new FileWriter("output_frames.csv", false))))
		{
			
			// Reads the whole file into memory. It must reach at least (largest levelOrder entry +
			// 1) * 32 bytes, or indexing throws and the catch below prints the stack trace instead
			// of the success message.
			byte[] srm = new byte[(int)in.getChannel().size()];
			in.read(srm, 0, srm.length);
			
			// Each record fills two columns (value, flags), which is why every exit heading is
			// followed by an empty column.
			String header = "Level Name,Normal Exit Low%,,Normal Exit No Cape,,Normal Exit Normal,,Normal Exit Lunar Dragon,,"
					+ "Secret Exit Low%,,Secret Exit No Cape,,Secret Exit Normal,,Secret Exit Lunar Dragon,";
			
			outText.println(header);
			outFrames.println(header);
			
			// Rows follow the order of levelOrder, not byte order. Entry 0x28, for example, reads
			// from offset 0x28 * 0x20 = 1280.
			for (int levelIndex = 0; levelIndex < levelOrder.length; levelIndex++) {
				int level = levelOrder[levelIndex];
				// each level occupies 32 bytes: 8 records of 4 bytes (minutes, seconds, frames, flags)
				int offset = level * 0x20;
				
				outText.print(levelNames[level]+",");
				outFrames.print(levelNames[level]+",");
				for (int i = 0; i < 8; i++) {
					outText.print(printTime(srm, offset+4*i)+(i==7?"":","));
					// The last of the eight records gets no trailing comma, so each row has 17
					// columns to match the header.
					outFrames.print(calcFrames(srm, offset+4*i)+(i==7?"":","));
				}
				outText.println();
				outFrames.println();
			}
			System.out.println("Output files generated successfully.");
		}
		
		catch (Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * A first byte of 0xFF marks an empty record and yields "-1". Otherwise, bytes 1, 30 and 15
	 * give 3600*1 + 60*30 + 15 = 5415 frames.
	 */
	public static String calcFrames(byte[] srm, int offset) {
		if (srm[offset] == (byte)0xFF)
			return "-1"+",--------";
		
		int min = srm[offset];
		int sec = srm[offset+1];
		int frame = srm[offset+2];
		int frames = 60*60*min+60*sec+frame;
		return String.format("%d,%s", frames, printAttrs(srm, offset));
	}
	
	/**
	 * Bytes 1, 30, 15 with flags 0x81 give 01'30"15,Sho-ygrB. An empty record (0xFF) gives dashes
	 * in both columns.
	 */
	public static String printTime(byte[] srm, int offset) {
		if (srm[offset] == (byte)0xFF)
			return "--'--\"--"+",--------";
		
		String m = hex2Dec(srm[offset]);
		String s = hex2Dec(srm[offset+1]);
		String f = hex2Dec(srm[offset+2]);
		
		return m+"'"+s+"\""+f+","+printAttrs(srm, offset);
	}
	
	/**
	 * Builds an 8-character string from the record's fourth byte, from high bit to low. A set bit
	 * gives the uppercase letter and a clear bit the lowercase one. Position four is always a
	 * dash.
	 */
	public static String printAttrs(byte[] srm, int offset) {
		byte flags = srm[offset+3];
		String rtn = "";
		rtn += (flags & 0x80) == 0 ? "s" : "S";
		rtn += (flags & 0x40) == 0 ? "h" : "H";
		rtn += (flags & 0x20) == 0 ? "o" : "O";
		rtn += (flags & 0x10) == 0 ? "-" : "-";
		
		rtn += (flags & 8) == 0 ? "y" : "Y";
		rtn += (flags & 4) == 0 ? "g" : "G";
		rtn += (flags & 2) == 0 ? "r" : "R";
		rtn += (flags & 1) == 0 ? "b" : "B";
		
		return rtn;
	}
	
	/**
	 * Prints the signed byte as a decimal number and pads it to two digits with zeros, so 5
	 * becomes 05.
	 */
	public static String hex2Dec(byte num) {
		return String.format("%2d", num).replace(' ', '0');
	}
	
	/**
	 * Indexed by level number, so duplicate and empty names keep each later entry at its index.
	 */
	static String[] levelNames = new String[] {
		"",
		"Vanilla Secret 2",
		"Vanilla Secret 3",
		"Top Secret Area",
		"Donut Ghost House",
		"Donut Plains 3",
		"Donut Plains 4",
		"#2 Morton's Castle",
		"Green Switch Palace",
		"Donut Plains 2",
		"Donut Secret 1",
		"Vanilla Fortress",
		"Butter Bridge 1",
		"Butter Bridge 2",
		"#4 Ludwig's Castle",
		"Cheese Bridge Area",
		"Cookie Mountain",
		"Soda Lake",
		"Star Road",
		"Donut Secret House",
		"Yellow Switch Palace",
		"Donut Plains 1",
		"Star Road",
		"#2 Morton's Plains",
		"Sunken Ghost Ship",
		"#2 Morton's Plains",
		"#6 Wendy's Castle",
		"Chocolate Fortress",
		"Chocolate Island 5",
		"Chocolate Island 4",
		"Star Road",
		"Forest Fortress",
		"#5 Roy's Castle",
		"Choco-Ghost House",
		"Chocolate Island 1",
		"Chocolate Island 3",
		"Chocolate Island 2",
		"#1 Iggy's Castle",
		"Yoshi's Island 4",
		"Yoshi's Island 3",
		"Yoshi's House",
		"Yoshi's Island 1",
		"Yoshi's Island 2",
		"Vanilla Ghost House",
		"Star Road",
		"Vanilla Secret 1",
		"Vanilla Dome 3",
		"Donut Secret 2",
		"Star Road",
		"Front Door",
		"Back Door",
		"Valley of Bowser 4",
		"#7 Larry's Castle",
		"Valley Fortress",
		"",
		"Valley of Bowser 3",
		"Valley Ghost House",
		"Valley of Bowser 2",
		"Valley of Bowser 1",
		"Chocolate Secret",
		"Vanilla Dome 2",
		"Vanilla Dome 4",
		"Vanilla Dome 1",
		"Red Switch Palace",
		"#3 Lemmy's Castle",
		"Forest Ghost House",
		"Forest of Illusion 1",
		"Forest of Illusion 4",
		"Forest of Illusion 2",
		"Blue Switch Palace",
		"Forest Secret Area",
		"Forest of Illusion 3",
		"Funky",
		"Funky",
		"Outrageous",
		"Mondo",
		"Groovy",
		"Star Road",
		"Gnarly",
		"Tubular",
		"Way Cool",
		"Awesome",
		"Star Road",
		"Star Road",
		"Star World 2",
		"Star Road",
		"Star World 3",
		"Star Road",
		"Star World 1",
		"Star World 4",
		"Star World 5",
		"Star Road",
		"Star Road",
		"",
		"",
		""
	};
	
	/**
	 * Level numbers in output order. Each one indexes levelNames and, multiplied by 32, gives the
	 * record offset in the save data.
	 */
	static byte[] levelOrder = {
		0x28, 0x29, 0x2A, 0x27, 0x26,
		0x15, 0x9, 0x5, 0x6, 0xA, 0x2F,
		0x4, 0x13, 0x3, 0x3E, 0x3C, 0x2E,
		0x3D, 0x2D, 0x1, 0x2, 0x2B, 0xB,
		0xC, 0xD, 0xF, 0x10, 0x11, 0x42,
		0x44, 0x47, 0x43, 0x46, 0x41, 0x1F,
		0x22, 0x24, 0x23, 0x1D, 0x1C, 0x3B,
		0x21, 0x1B, 0x18, 0x3A, 0x39, 0x37,
		0x33, 0x38, 0x35, 0x25, 0x7,
		0x40, 0xE, 0x20, 0x1A, 0x34,
		0x31, 0x32, 0x14, 0x8, 0x3F,
		0x45, 0x58, 0x54, 0x56, 0x59,
		0x5A, 0x4E, 0x4F, 0x50, 0x51,
		0x4C, 0x4B, 0x4A, 0x48, 
		
	};
}
