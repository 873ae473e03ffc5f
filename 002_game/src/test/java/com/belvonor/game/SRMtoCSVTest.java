/*
 * Runs SRMtoCSV.main on an input of 0xFF bytes with one record filled in, checks both CSV files it
 * writes, then calls printAttrs and printTime directly on 4-byte records of minutes, seconds,
 * frames and a flag byte.
 */
package com.belvonor.game;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SRMtoCSVTest {
	
	@Test
	public void writesHeaderAndOneRowPerLevel() throws Exception {
		byte[] srm = new byte[2912];
		// Every record left as 0xFF prints as empty: --'--"-- and -------- in the text file, -1
		// and -------- in the frames file.
		Arrays.fill(srm, (byte)0xFF);
		// first record of Yoshi's House, the first row: 1 min 2 s 3 f, flags 0x80 and 1 set
		int offset = 0x28 * 0x20;
		srm[offset] = 1;
		srm[offset+1] = 2;
		srm[offset+2] = 3;
		// 0x81 sets the highest and lowest flag bits, which print as the uppercase S and B of
		// Sho-ygrB.
		srm[offset+3] = (byte)0x81;
		File file = File.createTempFile("input", ".srm");
		file.deleteOnExit();
		Files.write(file.toPath(), srm);
		
		SRMtoCSV.main(new String[] { file.getPath() });
		
		List<String> text = Files.readAllLines(Paths.get("output_text.csv"));
		List<String> frames = Files.readAllLines(Paths.get("output_frames.csv"));
		String header = "Level Name,Normal Exit Low%,,Normal Exit No Cape,,Normal Exit Normal,,Normal Exit Lunar Dragon,,"
				+ "Secret Exit Low%,,Secret Exit No Cape,,Secret Exit Normal,,Secret Exit Lunar Dragon,";
		assertEquals(header, text.get(0));
		assertEquals(header, frames.get(0));
		assertEquals("Yoshi's House,01'02\"03,Sho-ygrB" + ",--'--\"--,--------".repeat(7), text.get(1));
		// 1 min 2 s 3 f gives (1*60+2)*60+3 = 3723 frames.
		assertEquals("Yoshi's House,3723,Sho-ygrB" + ",-1,--------".repeat(7), frames.get(1));
		assertEquals(1 + SRMtoCSV.levelOrder.length, text.size());
		assertEquals(1 + SRMtoCSV.levelOrder.length, frames.size());
	}
	
	@Test
	public void formatsRecordFields() {
		// bit 0x10 prints "-" set or not; two-digit values are not padded
		assertEquals("SHO-YGRB", SRMtoCSV.printAttrs(new byte[] { 0, 0, 0, (byte)0xFF }, 0));
		assertEquals("sho-ygrb", SRMtoCSV.printAttrs(new byte[] { 0, 0, 0, 0x10 }, 0));
		assertEquals("10'59\"09,sho-ygrb", SRMtoCSV.printTime(new byte[] { 10, 59, 9, 0 }, 0));
	}
}
