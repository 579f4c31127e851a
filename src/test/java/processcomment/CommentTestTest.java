/*
 * Copies the shipped sample source into a temporary folder and runs CommentTest.main against that
 * copy. It then reads the copy back and checks that comments were inserted above the class and the
 * method.
 */
package processcomment;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the demo on a copy of the shipped src/readfile/CommentClass.java.
 */
public class CommentTestTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void demoCommentsClassAndMethod() throws Exception {
		File root = folder.getRoot();
		File file = new File(root, "src" + File.separator + "readfile" + File.separator + "CommentClass.java");
		file.getParentFile().mkdirs();
		Files.copy(Paths.get("src", "readfile", "CommentClass.java"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		String userDir = System.getProperty("user.dir");
		// user.dir points at the temporary root only while main runs, so code resolving paths from
		// it sees the copy. The finally restores the old value even if main throws.
		System.setProperty("user.dir", root.getAbsolutePath());
		try {
			CommentTest.main(new String[0]);
		} finally {
			System.setProperty("user.dir", userDir);
		}
		List<String> lines = Files.readAllLines(file.toPath());
		int classLine = lines.indexOf("class TestMy {");
		int methodLine = -1;
		// The loop never breaks, so it keeps the last line mentioning setCount(.
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).contains("setCount(")) {
				methodLine = i;
			}
		}
		// Assumes a block made of an opening marker, tag lines and a closing marker. Three lines
		// above the class is then the author line, and two above the method is its single tag
		// line.
		assertTrue(lines.toString(), lines.get(classLine - 3).contains("@author:Sample Writer"));
		assertTrue(lines.toString(), lines.get(methodLine - 2).contains("@return String"));
	}
}
