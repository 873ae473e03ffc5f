/*
 * Runs Converter.main on a temporary input file and checks the output.srm it writes into the
 * working directory: bytes 1 and 2 of the blocks at 0, 0x1000 and 0x2000 become zero, all else is
 * copied, and a 0x2002-byte input gives an empty file.
 */
package com.belvonor.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class ConverterTest {
	
	static byte[] convert(byte[] srm) throws Exception {
		File file = File.createTempFile("input", ".srm");
		file.deleteOnExit();
		Files.write(file.toPath(), srm);
		Converter.main(new String[] { file.getPath() });
		return Files.readAllBytes(Paths.get("output.srm"));
	}
	
	@Test
	public void clearsBytesOneAndTwoOfTheFirstThreeBlocks() throws Exception {
		byte[] srm = new byte[0x2010];
		// i + 1 wraps at 256, but the cleared offsets start as 2 and 3, so zeroing them visibly
		// changes the array.
		for (int i = 0; i < srm.length; i++)
			srm[i] = (byte)(i + 1);
		
		byte[] expected = srm.clone();
		for (int block = 0; block < 0x3000; block += 0x1000) {
			expected[block+1] = 0;
			expected[block+2] = 0;
		}
		assertArrayEquals(expected, convert(srm));
	}
	
	@Test
	public void shortInputLeavesOutputEmpty() throws Exception {
		assertEquals(0, convert(new byte[0x2002]).length);
	}
}
