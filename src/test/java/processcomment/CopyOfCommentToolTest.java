/*
 * Checks that CopyOfCommentTool leaves a plain single-star block comment above a method in place.
 */
package processcomment;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the older copy on a temporary file.
 */
public class CopyOfCommentToolTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void plainCommentBeforeMethodKept() throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), Arrays.asList("public class TestMy {", "\tint count;", "\t/* plain", "\t */",
				"\tpublic void setCount(int count) {", "\t}", "}"));
		new CopyOfCommentTool().addCommentMethod(file.getPath(), "setCount(", "* New", CommentWriterType.writeOver);
		assertEquals(Arrays.asList("public class TestMy {", "\tint count;", "\t/* plain", "\t */", "\t/**", "\t* New", "\t*/ ",
				"\tpublic void setCount(int count) {", "\t}", "}"), Files.readAllLines(file.toPath()));
	}
}
