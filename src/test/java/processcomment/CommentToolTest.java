/*
 * Writes small Java sources to temporary files and runs addCommentClass or addCommentMethod on
 * them, then compares the whole file with the expected lines. The cases cover insert versus
 * overwrite and append, repeat runs, comments owned by another member, comments at the file's
 * first line, and error reporting.
 */
package processcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs CommentTool on temporary files, as CommentTest uses it.
 */
public class CommentToolTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each call creates a fresh temporary file and writes one given string per line.
	 */
	private File write(String... lines) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), Arrays.asList(lines));
		return file;
	}

	private List<String> read(File file) throws Exception {
		return Files.readAllLines(file.toPath());
	}

	@Test
	public void classCommentInsertedThenOverwrittenAlike() throws Exception {
		File file = write("package readfile;", "", "public class TestMy {", "\tint count;", "\t/**", "\t * Old comment", "\t */",
				"\tpublic void setCount(int count) {", "\t}", "}");
		CommentTool tool = new CommentTool();
		// The class text holds two tag lines joined by a newline. Each comes out as its own line
		// inside a new block whose closing line ends in a space.
		tool.addCommentClass(file.getPath(), "TestMy", " * @author:Sample Writer\n * @return String", CommentWriterType.writeOver);
		tool.addCommentMethod(file.getPath(), "setCount(", "* @return String", CommentWriterType.writeOver);
		// The method's old comment keeps its own opening and closing lines; only its body is
		// swapped, with a tab prefixed to the given text.
		List<String> expected = Arrays.asList("package readfile;", "", "/**", " * @author:Sample Writer", " * @return String", " */ ",
				"public class TestMy {", "\tint count;", "\t/**", "\t* @return String", "\t */", "\tpublic void setCount(int count) {",
				"\t}", "}");
		assertEquals(expected, read(file));
		// A second identical run must leave the file unchanged, so the class comment inserted the
		// first time is overwritten rather than duplicated.
		tool.addCommentClass(file.getPath(), "TestMy", " * @author:Sample Writer\n * @return String", CommentWriterType.writeOver);
		tool.addCommentMethod(file.getPath(), "setCount(", "* @return String", CommentWriterType.writeOver);
		assertEquals(expected, read(file));
	}

	@Test
	public void appendKeepsOldLines() throws Exception {
		File file = write("public class TestMy {", "\t/**", "\t * Old comment", "\t */", "\tpublic void setCount(int count) {", "\t}", "}");
		// Append puts the new line just before the existing closing marker and keeps the old body.
		new CommentTool().addCommentMethod(file.getPath(), "setCount(", "* appended", CommentWriterType.writeAppend);
		assertEquals(Arrays.asList("public class TestMy {", "\t/**", "\t * Old comment", "\t* appended", "\t */",
				"\tpublic void setCount(int count) {", "\t}", "}"), read(file));
	}

	@Test
	public void methodCommentOfAnotherMethodNotReused() throws Exception {
		File file = write("public class TestMy {", "\t/**", "\t * All", "\t */", "\tpublic void setCountAll(int count) {", "\t}",
				"\tpublic void setCount(int count) {", "\t}", "}");
		new CommentTool().addCommentMethod(file.getPath(), "setCount(", "* New", CommentWriterType.writeOver);
		assertEquals(Arrays.asList("public class TestMy {", "\t/**", "\t * All", "\t */", "\tpublic void setCountAll(int count) {", "\t}",
				"\t/**", "\t* New", "\t*/ ", "\tpublic void setCount(int count) {", "\t}", "}"), read(file));
	}

	@Test
	public void commentOnFirstLineReplaced() throws Exception {
		File file = write("/**", " * Old", " */", "public class TestMy {", "}");
		new CommentTool().addCommentClass(file.getPath(), "TestMy", " * New", CommentWriterType.writeOver);
		assertEquals(Arrays.asList("/**", " * New", " */", "public class TestMy {", "}"), read(file));
	}

	@Test
	public void fieldCommentNotTakenForMethod() throws Exception {
		// The comment precedes the field, not the method, so the method gets its own new block.
		File file = write("public class TestMy {", "\t/**", "\t * The count", "\t */", "\tint count;", "\tpublic void setCount(int count) {", "\t}", "}");
		new CommentTool().addCommentMethod(file.getPath(), "setCount(", "* New", CommentWriterType.writeOver);
		assertEquals(Arrays.asList("public class TestMy {", "\t/**", "\t * The count", "\t */", "\tint count;", "\t/**", "\t* New", "\t*/ ",
				"\tpublic void setCount(int count) {", "\t}", "}"), read(file));
	}

	@Test
	public void oneLineCommentOnFirstLineReplaced() throws Exception {
		// A one-line comment is replaced by the three-line form.
		File file = write("/** Old */", "public class TestMy {", "}");
		new CommentTool().addCommentClass(file.getPath(), "TestMy", " * New", CommentWriterType.writeOver);
		assertEquals(Arrays.asList("/**", " * New", " */", "public class TestMy {", "}"), read(file));
	}

	@Test
	public void missingFileOrNameReportedAndNothingWritten() throws Exception {
		// Never created, so the class call targets a file that does not exist.
		File file = new File(folder.getRoot(), "Missing.java");
		File other = write("public class TestMy {", "\t/**", "\t * Old", "\t */", "\tpublic void setCount(int count) {", "\t}", "}");
		CommentTool tool = new CommentTool();
		// The first overwrite settles the file, so the snapshot below can expose any change made
		// by the later failed lookup.
		tool.addCommentMethod(other.getPath(), "setCount(", "* New", CommentWriterType.writeOver);
		List<String> lines = read(other);
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes each printed error land in the buffer before it is checked.
		System.setErr(new PrintStream(buffer, true));
		try {
			tool.addCommentClass(file.getPath(), "TestMy", " * New", CommentWriterType.writeOver);
			tool.addCommentMethod(other.getPath(), "getCount(", "* New", CommentWriterType.writeOver);
		} finally {
			System.setErr(err);
		}
		// Both failures must print to System.err starting with "Error:", and the message must name
		// the missing method text. Neither failure may create the missing file or alter the other
		// one.
		assertTrue(buffer.toString().startsWith("Error:"));
		assertTrue(buffer.toString().contains("getCount("));
		assertFalse(file.exists());
		assertEquals(lines, read(other));
	}
}
